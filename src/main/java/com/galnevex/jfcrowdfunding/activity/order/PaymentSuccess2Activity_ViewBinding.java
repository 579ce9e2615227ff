/*
 * Binds a PaymentSuccess2Activity to its layout: each view is looked up by resource id and stored
 * in an activity field, and four views get debounced click listeners. All four listeners call the
 * same onViewClicked with the clicked view, so that view is the only thing that tells them apart.
 * The four clickable views are also held in this object's fields so unbind can detach their
 * listeners, and unbind may be called only once.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class PaymentSuccess2Activity_ViewBinding implements Unbinder {
  private PaymentSuccess2Activity target;

  private View view7f0909e5;

  private View view7f090a77;

  private View view7f0909f2;

  private View view7f0902f8;

  /**
   * Searches from the window's decor view, so the content view must already be set on the
   * activity.
   */
  public PaymentSuccess2Activity_ViewBinding(PaymentSuccess2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups throw IllegalStateException naming the field when an id is missing or has the
   * wrong class. A failure part way through leaves the earlier fields and listeners in place on
   * the activity.
   */
  public PaymentSuccess2Activity_ViewBinding(final PaymentSuccess2Activity target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    // Each clickable view is found once, then cast for its field, then stored in this object's own
    // field, so that unbind still has a reference after the activity field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_completed, "field 'mTvCompleted' and method 'onViewClicked'");
    target.mTvCompleted = Utils.castView(view, R.id.tv_completed, "field 'mTvCompleted'", TextView.class);
    view7f0909e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRvPaySuccessGoods = Utils.findRequiredViewAsType(source, R.id.rv_payment_success_goods, "field 'mRvPaySuccessGoods'", RecyclerView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_immediate_delivery, "field 'mTvImmediateDelivery' and method 'onViewClicked'");
    target.mTvImmediateDelivery = Utils.castView(view, R.id.tv_immediate_delivery, "field 'mTvImmediateDelivery'", TextView.class);
    view7f090a77 = view;
    // Each listener debounces, so further clicks that arrive before one click is handled are
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_wait, "field 'mTvContinueWait' and method 'onViewClicked'");
    target.mTvContinueWait = Utils.castView(view, R.id.tv_continue_wait, "field 'mTvContinueWait'", TextView.class);
    view7f0909f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets a field but no listener here, so this binding does not report its state
    // changes.
    target.mCbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'mCbAll'", CheckBox.class);
    target.mLlMask11 = Utils.findRequiredViewAsType(source, R.id.ll_mask_11, "field 'mLlMask11'", LinearLayout.class);
    target.mLlMask11Bottom = Utils.findRequiredViewAsType(source, R.id.ll_mask_11_bottom, "field 'mLlMask11Bottom'", LinearLayout.class);
    target.mLlMask1 = Utils.findRequiredViewAsType(source, R.id.ll_mask_1, "field 'mLlMask1'", LinearLayout.class);
    target.mLlMask2 = Utils.findRequiredViewAsType(source, R.id.ll_mask_2, "field 'mLlMask2'", LinearLayout.class);
    target.mLlMaskCheck = Utils.findRequiredViewAsType(source, R.id.ll_mask_check, "field 'mLlMaskCheck'", LinearLayout.class);
    target.mLlFloating = Utils.findRequiredViewAsType(source, R.id.ll_floating, "field 'mLlFloating'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_floating, "field 'mIvFloating' and method 'onViewClicked'");
    target.mIvFloating = Utils.castView(view, R.id.iv_floating, "field 'mIvFloating'", ImageView.class);
    view7f0902f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The loading view is bound last, after all four listeners have been attached.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    PaymentSuccess2Activity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvFrameBg = null;
    target.mTvCompleted = null;
    target.mNestedScrollView = null;
    target.mRvPaySuccessGoods = null;
    target.mRlBottom = null;
    target.mTvImmediateDelivery = null;
    target.mTvContinueWait = null;
    target.mCbAll = null;
    target.mLlMask11 = null;
    target.mLlMask11Bottom = null;
    target.mLlMask1 = null;
    target.mLlMask2 = null;
    target.mLlMaskCheck = null;
    target.mLlFloating = null;
    target.mIvFloating = null;
    target.loadingView = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the activity. This has to use this object's fields, since the matching activity
    // fields were nulled above.
    view7f0909e5.setOnClickListener(null);
    view7f0909e5 = null;
    view7f090a77.setOnClickListener(null);
    view7f090a77 = null;
    view7f0909f2.setOnClickListener(null);
    view7f0909f2 = null;
    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
  }
}
