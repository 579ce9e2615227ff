/*
 * Connects CategoryActivityListActivity's annotated view fields to the views in its layout, and
 * clears them again. The one-argument constructor searches the window's decor view. Each lookup
 * throws an exception naming the field if the id is missing or the view has the wrong type. unbind
 * nulls the fields and may be called only once.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryActivityListActivity_ViewBinding implements Unbinder {
    private CategoryActivityListActivity target;

    public CategoryActivityListActivity_ViewBinding(CategoryActivityListActivity target) {
        // The decor view is the root of the whole window, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public CategoryActivityListActivity_ViewBinding(CategoryActivityListActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
        target.loadingFlashView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingFlashView'", LoadingFlashView.class);
    }

    @Override
    public void unbind() {
        CategoryActivityListActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks this binding as used up before the fields are nulled.
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mRlSearch = null;
        target.loadingFlashView = null;
    }
}
