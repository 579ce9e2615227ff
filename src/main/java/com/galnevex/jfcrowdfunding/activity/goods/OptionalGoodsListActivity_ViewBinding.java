/*
 * Binds OptionalGoodsListActivity's views for ButterKnife: the constructor fills the activity's
 * view fields and attaches the search click, and unbind clears them again.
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

public class OptionalGoodsListActivity_ViewBinding implements Unbinder {
  private OptionalGoodsListActivity target;

  private View rlSearchView;

  public OptionalGoodsListActivity_ViewBinding(OptionalGoodsListActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public OptionalGoodsListActivity_ViewBinding(OptionalGoodsListActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the layout lacks that id or
    // the view has another type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.loadingFlashView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingFlashView'", LoadingFlashView.class);
    View view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchView = view;
    // Clicks go through a debouncing listener, so rapid repeated taps on the search row do not
    // each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OptionalGoodsListActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.loadingFlashView = null;

    // The click listener is detached so the view no longer calls back into the released activity.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
