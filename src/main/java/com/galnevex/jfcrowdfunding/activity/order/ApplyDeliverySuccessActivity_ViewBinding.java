/*
 * Binds an ApplyDeliverySuccessActivity to its layout: each view is looked up by resource id and
 * stored in the activity's fields, and two views get debounced click listeners that forward to the
 * activity's onViewClicked. Those two clickable views are also kept in this object's fields so
 * that unbind can detach their listeners. unbind may run only once for each binding.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApplyDeliverySuccessActivity_ViewBinding implements Unbinder {
  private ApplyDeliverySuccessActivity target;

  private View view7f0909e5;

  private View view7f0907ee;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public ApplyDeliverySuccessActivity_ViewBinding(ApplyDeliverySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the field in its message, when the
   * id is absent. A layout change that drops one of these ids therefore fails at bind time.
   */
  public ApplyDeliverySuccessActivity_ViewBinding(final ApplyDeliverySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mRvPaySuccessGoods = Utils.findRequiredViewAsType(source, R.id.rv_payment_success_goods, "field 'mRvPaySuccessGoods'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_completed, "field 'mTvCompleted' and method 'onViewClicked'");
    target.mTvCompleted = Utils.castView(view, R.id.tv_completed, "field 'mTvCompleted'", TextView.class);
    view7f0909e5 = view;
    // The debouncing listener ignores clicks that arrive before the current click has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mRvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mRvGoodsList'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    // Bound only for its click. The activity has no field for this view, so the reference in
    // view7f0907ee is the only one unbind can use to clear it.
    view = Utils.findRequiredView(source, R.id.rl_view_order, "method 'onViewClicked'");
    view7f0907ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyDeliverySuccessActivity target = this.target;
    // The first unbind clears target, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mRvPaySuccessGoods = null;
    target.mTvCompleted = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvFrameBg = null;
    target.mNestedScrollView = null;
    target.mSwipeRefreshLayout = null;
    target.mRvGoodsList = null;
    target.loadingView = null;

    // The listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity.
    view7f0909e5.setOnClickListener(null);
    view7f0909e5 = null;
    view7f0907ee.setOnClickListener(null);
    view7f0907ee = null;
  }
}
