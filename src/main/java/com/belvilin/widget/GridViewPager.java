package com.belvilin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list of items as grids: each page is a GridView of pageSize items in 4 columns, shown
 * through GridViewAdapter. The pager is as tall as its tallest page.
 */
public class GridViewPager extends ViewPager {
    private static final int COLUMN_COUNT = 4;

    private int pageSize = 8;
    private GridItemClickListener gridItemClickListener;
    private GridItemLongClickListener gridItemLongClickListener;
    private final List<GridView> gridViews = new ArrayList<>();

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //每页显示的个数
    public GridViewPager setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener gridItemClickListener) {
        this.gridItemClickListener = gridItemClickListener;
        return this;
    }

    public GridViewPager setGridItemLongClickListener(GridItemLongClickListener gridItemLongClickListener) {
        this.gridItemLongClickListener = gridItemLongClickListener;
        return this;
    }

    /**
     * Builds one grid page per pageSize items. Clicks report the position on the page, the
     * position in the whole list (the adapter's item id), the name and the item's own id.
     */
    public void init(List<ClassisList.DataBean.ListBean> list) {
        gridViews.clear();
        int pageCount = (int) Math.ceil(list.size() * 1.0 / pageSize);
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(COLUMN_COUNT);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            final GridViewAdapter adapter = new GridViewAdapter(getContext(), list, i, pageSize);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (gridItemClickListener != null) {
                        ClassisList.DataBean.ListBean bean = adapter.getItem(position);
                        gridItemClickListener.click(position, (int) id, bean.getName(), bean.getId());
                    }
                }
            });
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (gridItemLongClickListener != null) {
                        gridItemLongClickListener.click(position, (int) id, adapter.getItem(position).getName());
                        return true;
                    }
                    return false;
                }
            });
            gridViews.add(gridView);
        }
        setAdapter(new ViewPagerAdapter<>(gridViews));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass adds the pages.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A GridView shows all its rows only when measured AT_MOST, so measure the pages that
            // way and take the tallest.
            int height = 0;
            int childHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, childHeightSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
