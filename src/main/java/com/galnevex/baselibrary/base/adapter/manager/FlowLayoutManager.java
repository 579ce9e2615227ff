/*
 * Lays items out left to right and starts a new line when the next item would pass the content
 * width. Every layout pass binds and places all items, subtracting the current scroll offset from
 * each top. onLayoutChildren records the total content height, and scrollVerticallyBy uses it to
 * keep scrolling between the top and the bottom of the content.
 */
package com.galnevex.baselibrary.base.adapter.manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局（如搜索标签）：条目从左到右排列，一行放不下就换行；内容超出高度时可竖向滚动。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int totalHeight = 0;
    /**
     * Distance in pixels that the content is scrolled up; it is kept between 0 and totalHeight
     * minus the visible height.
     */
    private int verticalScrollOffset = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            verticalScrollOffset = 0;
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidth = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int childHeight = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // The x > 0 check puts an item wider than the whole row on a line of its own, instead
            // of leaving an empty line before it.
            if (x + childWidth > width && x > 0) {
                // 换行
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + params.leftMargin;
            int top = getPaddingTop() + y + params.topMargin - verticalScrollOffset;
            layoutDecorated(child, left, top, left + getDecoratedMeasuredWidth(child), top + getDecoratedMeasuredHeight(child));
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        totalHeight = y + lineHeight;
        int visibleHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Re-clamps the offset after a data change: with totalHeight 500, visible height 300 and
        // offset 250, the offset becomes 200 and the children move down by 50.
        int clampedOffset = Math.min(verticalScrollOffset, Math.max(totalHeight - visibleHeight, 0));
        offsetChildrenVertical(verticalScrollOffset - clampedOffset);
        verticalScrollOffset = clampedOffset;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int visibleHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int maxOffset = Math.max(totalHeight - visibleHeight, 0);
        int travel = dy;
        if (verticalScrollOffset + dy < 0) {
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > maxOffset) {
            // Example: offset 180, maximum 200 and dy 50 give travel 20. Returning the clamped
            // travel tells RecyclerView how much of dy was used.
            travel = maxOffset - verticalScrollOffset;
        }
        verticalScrollOffset += travel;
        // Children move opposite to the scroll direction.
        offsetChildrenVertical(-travel);
        return travel;
    }
}
