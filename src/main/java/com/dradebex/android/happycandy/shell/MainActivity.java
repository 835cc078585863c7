/*
 * Hosts the app's three tab pages in a NoScrollViewPager and changes pages from a RadioGroup of
 * tabs. initView builds the fragment list in a fixed order and hands it to a FragmentPagerAdapter.
 * It also registers a listener that maps the checked radio button to a page by its position among
 * the group's children. So the order of buttons in activity_main must match the order the
 * fragments are added here.
 */
package com.dradebex.android.happycandy.shell;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.found.FoundFragment;
import com.dradebex.android.happycandy.shell.home.HomeFragment;
import com.dradebex.android.happycandy.shell.mine.MineFragment;
import com.dradebex.android.happycandy.shell.uitl.StatusBarPaddingUtil;
import com.dradebex.android.happycandy.shell.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
  private MyFragmentPageAdapter mAdapter;
  private List<Fragment> mFragmentList;
  private RadioGroup mTabRadioGroup;
  private NoScrollViewPager mViewpager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    StatusBarPaddingUtil.statusBar(this, true);
    initView();
  }

  private void initView() {
    mViewpager = findViewById(R.id.vp);
    mTabRadioGroup = findViewById(R.id.tabs_rg);
    mFragmentList = new ArrayList<>();
    // List index is the page index: the radio child at position 0 selects this page, 1 selects
    // FoundFragment and 2 selects MineFragment.
    mFragmentList.add(new HomeFragment());
    mFragmentList.add(new FoundFragment());
    mFragmentList.add(new MineFragment());
    mAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), mFragmentList);
    mViewpager.setAdapter(mAdapter);
    // The listener field is set by its initializer when the activity is constructed, so it already
    // exists when it is registered here.
    mTabRadioGroup.setOnCheckedChangeListener(mOnCheckChangeListener);
  }

  /**
   * Serves fragments straight from the list it is given, and treats a null list as having no
   * pages.
   */
  private class MyFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> list) {
      super(fm);
      mList = list;
    }

    @Override public int getCount() {
      return mList == null ? 0 : mList.size();
    }

    @Override public Fragment getItem(int position) {
      // The pager only asks for positions below getCount, so get stays in range whenever the list
      // is non-null.
      return mList == null ? null : mList.get(position);
    }
  }

  /**
   * Walks the group's children and shows the page whose index matches the checked child. For
   * example, checking the third button (index 2) shows MineFragment. If no child matches, as with
   * checkedId -1 when the check is cleared, the current page stays.
   */
  private RadioGroup.OnCheckedChangeListener mOnCheckChangeListener =
      new RadioGroup.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
          for (int index = 0; index < group.getChildCount(); ++index) {
            View radio = group.getChildAt(index);
            if (radio.getId() == checkedId) {
              mViewpager.setCurrentItem(index);
              return;
            }
          }
        }
      };
}
