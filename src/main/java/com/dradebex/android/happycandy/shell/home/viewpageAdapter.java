/*
 * Shows a fixed list of caller-built views as ViewPager pages: the view at each position is added
 * to the container when the pager needs that page and removed when the pager drops it, and the
 * view itself serves as the page key.
 */
package com.dradebex.android.happycandy.shell.home;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the home banner: one ready-made view per page.
 */
public class viewpageAdapter extends PagerAdapter {

    private final List<View> views;

    public viewpageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Key and page are the same object, so identity is the whole match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
