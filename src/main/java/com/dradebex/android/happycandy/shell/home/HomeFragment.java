/*
 * Builds the home screen: a ViewPager of banners made from health.json, and two lists filled from
 * made.json and color.json through HomeAdapter. onCreateView keeps the inflated root in mRootView,
 * and onActivityCreated looks everything up in it and wires it, so that view must exist first.
 * Banner taps and taps on made.json rows open DetailsActivity with a section label and the tapped
 * item; rows of the color list get no listener, so tapping them does nothing. Two side buttons
 * step the pager one page back or forward.
 */
package com.dradebex.android.happycandy.shell.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.DetailsActivity;
import com.dradebex.android.happycandy.shell.data.Data;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment  extends Fragment {

    private View mRootView;
    private final List<View> views = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_layout, container, false);
        // The freshly inflated view has no parent yet, so getRootView returns mRootView itself.
        return mRootView.getRootView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewPager viewPager=mRootView.findViewById(R.id.view_pager);
        FrameLayout bannerLeft=mRootView.findViewById(R.id.banner_left);
        FrameLayout bannerRight=mRootView.findViewById(R.id.banner_right);

        // Returning false from canScrollVertically stops the list from scrolling by itself, so a
        // vertical drag on it is not consumed by the list.
        LinearLayoutManager madeLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView madeRecycler=mRootView.findViewById(R.id.made_recycler);
        madeRecycler.setLayoutManager(madeLayoutManager);

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView colorRecycler=mRootView.findViewById(R.id.color_recycler);
        colorRecycler.setLayoutManager(colorLayoutManager);
        // 获取有用数据
        List<Data> datas = Data.getData(getContext(), "health.json");
        // The banners, both lists and the side buttons are set up only when health.json yields at
        // least one item; otherwise the lists keep a layout manager but no adapter and show
        // nothing.
        if (datas != null && datas.size() >= 1) {
            // The fragment outlives its view, so banners made for an earlier view are dropped.
            views.clear();
            for (Data data : datas) {
                // Inflated without a parent because the pager adds it later; the lint warning
                // about the null root is silenced.
                @SuppressLint("InflateParams") View banner = LayoutInflater.from(getContext()).inflate(R.layout.banner_layout_item, null);
                TextView titleTicker = banner.findViewById(R.id.title);
                titleTicker.setText(data.getTitle());
                TextView contentTicker = banner.findViewById(R.id.content);
                contentTicker.setText(data.getContent());
                // Each loop pass has its own data variable, so every banner opens its own item.
                banner.setOnClickListener(v -> {
                    DetailsActivity.jumpActivity(getActivity(), "营养与健康", data);
                });
                views.add(banner);
            }
            viewPager.setAdapter(new viewpageAdapter(views));
            viewPager.setCurrentItem(0);


            List<Data> madeData=Data.getData(getContext(), "made.json");
            HomeAdapter homeAdapter=new HomeAdapter(madeData);
            homeAdapter.setListener(new HomeAdapter.ClickListener() {
                @Override
                public void itemClick(Data data) {
                    DetailsActivity.jumpActivity(getActivity(),"糖果制作", data);
                }
            });
            madeRecycler.setAdapter(homeAdapter);


            List<Data> colorData=Data.getData(getContext(), "color.json");
            HomeAdapter homeColorAdapter=new HomeAdapter(colorData);
            colorRecycler.setAdapter(homeColorAdapter);

            // From page 0 the request is -1, which ViewPager clamps to the first page, so nothing
            // moves; the right button likewise stops at the last page.
            bannerLeft.setOnClickListener(v -> {
                int currentItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentItem-1);
            });

            bannerRight.setOnClickListener(v -> {
                int currentItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentItem+1);
            });
        }
    }

}
