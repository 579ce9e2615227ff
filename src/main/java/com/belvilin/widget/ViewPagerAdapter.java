/*
 * Pages through a fixed list of ready-made views. Each page's view is added to the container when
 * instantiated and removed when destroyed.
 */
package com.belvilin.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private List<T> mViewList = new ArrayList<>();

    //构造函数
    public ViewPagerAdapter(List<T> views) {
        mViewList.clear();
        mViewList = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view itself as the page key, which is what lets isViewFromObject match by
        // identity.
        container.addView(mViewList.get(position));

        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
