/*
 * Connects CouponGoodsListActivity's annotated fields and the search click to views in its layout,
 * using ButterKnife. The constructor looks up each required view and sets a debounced listener on
 * the search area that calls onViewClicked. unbind reverses this: it nulls the activity's view
 * fields and removes the listener, and it may run only once.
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

public class CouponGoodsListActivity_ViewBinding implements Unbinder {
  private CouponGoodsListActivity target;

  /**
   * Kept so that unbind can take the search view's listener off again.
   */
  private View view7f0907d3;

  public CouponGoodsListActivity_ViewBinding(CouponGoodsListActivity target) {
    // Uses the window's decor view as the root when searching for the views.
    this(target, target.getWindow().getDecorView());
  }

  public CouponGoodsListActivity_ViewBinding(final CouponGoodsListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has a different
    // type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.loadingFlashView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingFlashView'", LoadingFlashView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    view7f0907d3 = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked fires once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CouponGoodsListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.loadingFlashView = null;

    // Removing the listener drops the view's reference to the activity.
    view7f0907d3.setOnClickListener(null);
    view7f0907d3 = null;
  }
}
