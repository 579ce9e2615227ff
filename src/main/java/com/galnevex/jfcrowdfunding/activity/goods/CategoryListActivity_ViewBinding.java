/*
 * Connects CategoryListActivity's annotated view fields and its search-bar click handler, and
 * undoes both in unbind. Views are looked up by id under the given root, and a missing id or a
 * wrong view type raises an exception naming the field or method. The search bar view is kept in
 * rlSearchView so that unbind can detach its listener. unbind may run only once.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryListActivity_ViewBinding implements Unbinder {
    private CategoryListActivity target;

    /**
     * Kept only so that unbind can remove the click listener it installed.
     */
    private View rlSearchView;

    public CategoryListActivity_ViewBinding(CategoryListActivity target) {
        // Searches the whole window, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public CategoryListActivity_ViewBinding(final CategoryListActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.loadingFlashView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingFlashView'", LoadingFlashView.class);
        View view;
        // The search bar is bound only for its click, so the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
        rlSearchView = view;
        // The debouncing listener ignores further taps until the first has been handled, so a
        // quick double tap opens search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CategoryListActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.loadingFlashView = null;

        // Detaches the listener so the view no longer calls into the activity after unbinding.
        rlSearchView.setOnClickListener(null);
        rlSearchView = null;
    }
}
