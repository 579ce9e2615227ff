/*
 * Adds even spacing between grid items. It uses a span count given at construction, not one read
 * from the layout manager, and converts the spacing from dp to pixels once using the system
 * display density.
 */
package com.galnevex.baselibrary.base.adapter.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格留白（dp）：列间 horizontalSpacing，行间 verticalSpacing；includeEdge 为 true 时四周也留白。
 */
public class GridSpaceingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public GridSpaceingItemDecoration(int spanCount, int horizontalSpacingDp, int verticalSpacingDp, boolean includeEdge) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.spanCount = spanCount;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 is 13.75,
        // which becomes 14.
        this.horizontalSpacing = (int) (horizontalSpacingDp * density + 0.5f);
        this.verticalSpacing = (int) (verticalSpacingDp * density + 0.5f);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With 3 columns and 30 px, column 0 gets left 30 and right 10, column 1 gets 20 and
            // 20, and column 2 gets 10 and 30, so the outer edges and the inner gaps are all 30
            // px.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // Without edges, only rows after the first get a top gap, so nothing is added above
            // the first row or below the last.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
