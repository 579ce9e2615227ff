/*
 * A GridLayoutManager that keeps RecyclerView's auto-measure on, so under wrap_content the grid is
 * measured from its laid-out rows.
 */
package com.galnevex.baselibrary.base.adapter.pictureselector;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 放在可滚动容器里的网格：高度随全部条目撑开（wrap_content 时量出所有行）。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning true lets RecyclerView measure by laying out the children.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
