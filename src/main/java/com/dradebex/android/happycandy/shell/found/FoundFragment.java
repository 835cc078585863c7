/*
 * Builds a discovery page from three lists: a three-column grid of types, a news list and a weirdo
 * list. Each list is filled by Data.getData from its own named .json source and has its own
 * adapter. Tapping an item opens DetailsActivity with that item and a fixed heading string for its
 * list. The view is inflated in onCreateView and kept in mRootView, so onActivityCreated, which
 * runs later, can find the three RecyclerViews.
 */
package com.dradebex.android.happycandy.shell.found;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.DetailsActivity;
import com.dradebex.android.happycandy.shell.data.Data;

import java.util.List;

public class FoundFragment extends Fragment {
  private View mRootView;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    mRootView = inflater.inflate(R.layout.found_layout, container, false);
    return mRootView.getRootView();
  }

  /**
   * Wiring happens here rather than in onCreateView; it relies on mRootView having been set there
   * first.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    RecyclerView typeRecycler = mRootView.findViewById(R.id.type_recycler);
    RecyclerView newsRecycler = mRootView.findViewById(R.id.news_recycler);
    RecyclerView weirdoRecycler = mRootView.findViewById(R.id.weirdo_recycler);
    // Each of the three layout managers refuses vertical scrolling, so the lists do not scroll on
    // their own inside the page. The grid has 3 columns, so for example 7 types fill rows of 3, 3
    // and 1.
    typeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3) {
      @Override public boolean canScrollVertically() {
        return false;
      }
    });
    List<Data> types = Data.getData(getContext(), "type.json");
    TypeAdapter typeAdapter = new TypeAdapter(types);
    // The three listeners differ only in the heading passed on. getActivity() is read when the tap
    // happens, not when the listener is created.
    typeAdapter.setClickListener(data -> {
      DetailsActivity.jumpActivity(getActivity(), "糖果分类", data);
    });
    typeRecycler.setAdapter(typeAdapter);
    newsRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
      @Override public boolean canScrollVertically() {
        return false;
      }
    });
    List<Data> news = Data.getData(getContext(), "news.json");
    NewsAdapter newsAdapter = new NewsAdapter(news);
    newsAdapter.setClickListener(data -> {
      DetailsActivity.jumpActivity(getActivity(), "糖果趣闻", data);
    });
    newsRecycler.setAdapter(newsAdapter);
    weirdoRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
      @Override public boolean canScrollVertically() {
        return false;
      }
    });
    List<Data> weirdos = Data.getData(getContext(), "weirdo.json");
    WeirdoAdapter weirdoAdapter = new WeirdoAdapter(weirdos);
    weirdoAdapter.setClickListener(data -> {
      DetailsActivity.jumpActivity(getActivity(), "奇葩糖果", data);
    });
    weirdoRecycler.setAdapter(weirdoAdapter);
  }
}
