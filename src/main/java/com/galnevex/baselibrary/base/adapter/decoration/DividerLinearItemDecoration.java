/*
 * Reserves and paints dividers for RecyclerView items. getItemOffsets reserves room for each item
 * according to the layout manager, and onDraw reads those insets back for each visible child and
 * fills them with the two paints. In a grid the cross gap is split so that every column loses the
 * same width, and the last row or last item gets no main divider.
 */
package com.galnevex.baselibrary.base.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线（像素值）：
 * mainColor/mainSize 是沿列表方向、相邻两条之间的分割（竖向列表在条目下方，横向列表在条目右侧），最后一条后面没有；
 * crossColor/crossSize 是网格里相邻两列之间的分割（GridLayoutManager 时才有）。
 */
public class DividerLinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int mainSize;
    private final int crossSize;
    private final Paint mainPaint = new Paint();
    private final Paint crossPaint = new Paint();

    public DividerLinearItemDecoration(int mainColor, int mainSize, int crossColor, int crossSize) {
        this.mainSize = mainSize;
        this.crossSize = crossSize;
        mainPaint.setColor(mainColor);
        crossPaint.setColor(crossColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A view that is being removed has a negative adapter position, so it gets no offsets.
        if (position < 0) {
            return;
        }
        // GridLayoutManager extends LinearLayoutManager, so the grid check has to come first.
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            // Rows are compared by integer division: with 7 items and 3 spans the last row index
            // is 6/3=2, so only position 6 is in the last row.
            boolean lastRow = position / spanCount == (count - 1) / spanCount;
            // 每列让出相同的宽度，保证各列等宽
            outRect.left = column * crossSize / spanCount;
            // With spanCount 3 and crossSize 30, column 0 gets left 0 and right 20, column 1 gets
            // 10 and 10, and column 2 gets 20 and 0. Each column gives up 20 px, and neighbouring
            // columns share a 30 px gap.
            outRect.right = crossSize - (column + 1) * crossSize / spanCount;
            outRect.bottom = lastRow ? 0 : mainSize;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.right = position == count - 1 ? 0 : mainSize;
        } else {
            outRect.bottom = position == count - 1 ? 0 : mainSize;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Uses the same grid exclusion as getItemOffsets, so every grid, including a horizontal
        // one, is drawn by the vertical branch.
        boolean horizontal = !(manager instanceof GridLayoutManager) && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect offsets = new Rect();
            // Reads the insets the layout manager recorded for this child, so the painted bands
            // match the space that was actually reserved.
            manager.calculateItemDecorationsForChild(child, offsets);
            if (horizontal) {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + offsets.right, child.getBottom(), mainPaint);
            } else {
                int top = child.getBottom() + params.bottomMargin;
                // The bottom band is widened by the left and right insets, so it also covers the
                // cross gaps beside the item.
                c.drawRect(child.getLeft() - offsets.left, top, child.getRight() + offsets.right, top + offsets.bottom, mainPaint);
                if (offsets.right > 0) {
                    int left = child.getRight() + params.rightMargin;
                    c.drawRect(left, child.getTop(), left + offsets.right, child.getBottom(), crossPaint);
                }
                if (offsets.left > 0) {
                    int right = child.getLeft() - params.leftMargin;
                    c.drawRect(right - offsets.left, child.getTop(), right, child.getBottom(), crossPaint);
                }
            }
        }
    }
}
