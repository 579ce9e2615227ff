package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GalleryUtils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gallery: items in one row (or column) that always come to rest with one item in the middle.
 * attach puts the selected item in the middle; after every layout and scroll each visible item
 * goes through the ItemTransformer with its distance from the middle.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private ItemTransformer mItemTransformer;
    private int mPendingCenterPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Becomes the list's layout manager (once; later calls only change the selection) and centres
     * item selectedPosition at the next layout.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        mPendingCenterPosition = selectedPosition;
        recyclerView.setLayoutManager(this);
        mSnapHelper.attachToRecyclerView(recyclerView);
        requestLayout();
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        mItemTransformer = itemTransformer;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int space = getOrientation() == HORIZONTAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        if (mPendingCenterPosition != RecyclerView.NO_POSITION && !state.isPreLayout()
                && state.getItemCount() > 0 && space > 0) {
            int position = Math.min(mPendingCenterPosition, state.getItemCount() - 1);
            mPendingCenterPosition = RecyclerView.NO_POSITION;
            // Measure the item once to know the offset that puts it in the middle.
            View item = recycler.getViewForPosition(position);
            measureChildWithMargins(item, 0, 0);
            int size = getOrientation() == HORIZONTAL
                    ? getDecoratedMeasuredWidth(item) : getDecoratedMeasuredHeight(item);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) item.getLayoutParams();
            int startMargin = getOrientation() == HORIZONTAL ? lp.leftMargin : lp.topMargin;
            recycler.recycleView(item);
            scrollToPositionWithOffset(position, (space - size) / 2 - startMargin);
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformItems();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformItems();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformItems();
        return scrolled;
    }

    /**
     * fraction: the item's distance from the middle in item sizes, negative before it, clamped to
     * -1..1 (0 = centred).
     */
    private void transformItems() {
        if (mItemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = horizontal
                ? (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f
                : (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            int size = horizontal ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            float fraction = size == 0 ? 0 : (childCenter - center) / size;
            fraction = Math.max(-1f, Math.min(1f, fraction));
            mItemTransformer.transformItem(this, child, fraction);
        }
    }

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
