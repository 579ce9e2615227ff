/*
 * Connects the success activity's fields to views found under a source view, and routes clicks on
 * the view-order row and the completed text to onViewClicked. The one-argument constructor uses
 * the window's decor view as that source. unbind undoes the work by nulling the fields and
 * detaching both click listeners, and a second call throws IllegalStateException.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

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

public class ImmediateDeliveryOrPaymentSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private ImmediateDeliveryOrPaymentSuccessActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view; tvCompletedView below
   * serves the same purpose.
   */
  private View llViewOrderView;

  private View tvCompletedView;

  public ImmediateDeliveryOrPaymentSuccessActivity_ViewBinding(
      ImmediateDeliveryOrPaymentSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImmediateDeliveryOrPaymentSuccessActivity_ViewBinding(
      final ImmediateDeliveryOrPaymentSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, when the id is absent under
    // source, so every bound id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ll_view_order, "field 'mLlViewOrder' and method 'onViewClicked'");
    target.mLlViewOrder = Utils.castView(view, R.id.ll_view_order, "field 'mLlViewOrder'", LinearLayout.class);
    llViewOrderView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier debounced click is still
    // being handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mRvGoodsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_completed, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_completed, "field 'mTvComplete'", TextView.class);
    tvCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvDescriptionTips = Utils.findRequiredViewAsType(source, R.id.tv_description_tips, "field 'mTvDescriptionTips'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    ImmediateDeliveryOrPaymentSuccessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlViewOrder = null;
    target.mRvGoodsList = null;
    target.mTvComplete = null;
    target.mTopView = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvFrameBg = null;
    target.mNestedScrollView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvTips = null;
    target.mTvDescriptionTips = null;
    target.loadingView = null;

    // Removing the listeners stops these views from still holding the activity after unbind.
    llViewOrderView.setOnClickListener(null);
    llViewOrderView = null;
    tvCompletedView.setOnClickListener(null);
    tvCompletedView = null;
  }
}
