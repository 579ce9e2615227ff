/*
 * Reserves and paints gaps around grid items. getItemOffsets splits the column gap so every column
 * loses the same width and adds a row gap under each item; onDraw fills the bands below, right of
 * and left of every visible child with one paint. Instances come only from the Builder, which
 * turns dimension and colour resources into pixel and colour values before build.
 */
package com.galnevex.baselibrary.base.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间隔：列与列之间 horizontalSpan，行与行之间 verticalSpan（尺寸资源），用 color 填充；
 * showLastLine 为 true 时最后一行下面也留间隔。用 Builder 创建。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column, which makes the
        // left and right offsets 0 and leaves only the row gap.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        int count = state.getItemCount();
        int column = position % spanCount;
        // With 10 items and 4 spans the last row index is 9/4=2, so positions 8 and 9 form the
        // last row.
        boolean lastRow = position / spanCount == (count - 1) / spanCount;
        outRect.left = column * horizontalSpan / spanCount;
        // With horizontalSpan 12 and 3 columns, column 0 gets left 0 and right 8, column 1 gets 4
        // and 4, and column 2 gets 8 and 0, so each column loses 8 px.
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        // The last row loses its bottom gap only when showLastLine is false.
        outRect.bottom = lastRow && !showLastLine ? 0 : verticalSpan;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            parent.getLayoutManager().calculateItemDecorationsForChild(child, offsets);
            // The bottom band also spans the left and right insets, so the corners where row and
            // column gaps meet are filled.
            c.drawRect(child.getLeft() - offsets.left, child.getBottom(), child.getRight() + offsets.right,
                    child.getBottom() + offsets.bottom, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom(), paint);
            c.drawRect(child.getLeft() - offsets.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        /**
         * Defaults to true. The span fields stay 0 if their setters are not called, so a Builder
         * with no setters produces no column or row gaps.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 列间隔，尺寸资源 id。
         */
        public Builder setHorizontalSpan(int dimenRes) {
            // getDimensionPixelSize converts the dimension resource to whole pixels.
            this.horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /**
         * 行间隔，尺寸资源 id。
         */
        public Builder setVerticalSpan(int dimenRes) {
            this.verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /**
         * 间隔颜色，颜色资源 id。
         */
        public Builder setColorResource(int colorRes) {
            this.color = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
