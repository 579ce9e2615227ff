/*
 * Lays out a list as horizontally swiped pages of grids. setPageDatas splits the list into pages
 * of mRowCount * SPAN_COUNT items and installs a PagerAdapter in which every page is a fresh
 * three-column RecyclerView, driven by an EntranceAdapter that is given the page index and the
 * page size. The inner WrapContentViewPager then measures the attached pages and takes the tallest
 * as its own height. Row count and data are read when setPageDatas runs, so call setRowCount first
 * and setPageDatas after it.
 */
package com.galnevex.jfcrowdfunding.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hq.lib_horizontal_recycler.adapter.EntranceAdapter;
import com.hq.lib_horizontal_recycler.holder.PageMenuViewHolderCreator;

import java.util.List;

/**
 * 横向分页的商品格子: a ViewPager whose pages are grids of SPAN_COUNT columns and rowCount rows, so
 * each page holds rowCount * SPAN_COUNT items (7 items in 2 rows give 2 pages: 6 and 1). The pager
 * is as tall as its tallest page.
 */
public class HorizontalViewLayout<T> extends LinearLayout {

    private static final int SPAN_COUNT = 3;

    private final ViewPager mViewPager;
    private int mRowCount = 1;

    public HorizontalViewLayout(Context context) {
        this(context, null);
    }

    public HorizontalViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mViewPager = new WrapContentViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes effect at the next setPageDatas.
     */
    public void setRowCount(int rowCount) {
        mRowCount = rowCount;
    }

    public void setPageDatas(final List<T> datas, final PageMenuViewHolderCreator creator) {
        final int pageSize = mRowCount * SPAN_COUNT;
        // Ceiling division: with one row (page size 3), 7 items give (7 + 2) / 3 = 3 pages and 6
        // items give 2; an empty list gives 0 pages.
        final int pageCount = (datas.size() + pageSize - 1) / pageSize;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView recyclerView = new RecyclerView(container.getContext());
                recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), SPAN_COUNT));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new EntranceAdapter<>(creator, datas, position, pageSize));
                container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return recyclerView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page view; a page scrolled back into range is rebuilt from scratch
                // by instantiateItem.
                container.removeView((View) object);
            }
        });
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    /**
     * A ViewPager sized to its tallest page when its height is wrap_content.
     */
    private static class WrapContentViewPager extends ViewPager {

        WrapContentViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // An exact height from the parent is kept as is. Otherwise each attached page is
            // measured at the pager's width with unlimited height, and the largest result becomes
            // an exact height; with no pages attached the pager is 0 px tall.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
