/*
 * Connects CustomerRefundNextActivity's annotated fields to views in its layout and routes three
 * clicks to onViewClicked. The constructor looks up each id under a root view and casts the view
 * to the field's type. For rl_back, ll_model_reason and ll_bottom, it also keeps the view and sets
 * a debounced click listener. unbind reverses this by dropping the target, nulling every bound
 * field and removing the three listeners.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class CustomerRefundNextActivity_ViewBinding implements Unbinder {
  private CustomerRefundNextActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View rlBackView;

  private View llModelReasonView;

  private View llBottomView;

  @UiThread
  public CustomerRefundNextActivity_ViewBinding(CustomerRefundNextActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerRefundNextActivity_ViewBinding(final CustomerRefundNextActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, then hands the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
    target.mRvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'mRvPictureList'", RecyclerView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvLimitTips = Utils.findRequiredViewAsType(source, R.id.tv_limit_tips, "field 'mTvLimitTips'", TextView.class);
    target.mEdtTips = Utils.findRequiredViewAsType(source, R.id.edt_tips, "field 'mEdtTips'", EditText.class);
    target.mTvWordNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'mTvWordNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_model_reason, "field 'mLlModelReason' and method 'onViewClicked'");
    target.mLlModelReason = Utils.castView(view, R.id.ll_model_reason, "field 'mLlModelReason'", LinearLayout.class);
    llModelReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onViewClicked'");
    target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerRefundNextActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the layout's views.
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvFrameBg = null;
    target.mNestedScrollView = null;
    target.mRlBack = null;
    target.mIvBack = null;
    target.mRvPictureList = null;
    target.mTvMoney = null;
    target.mTvLimitTips = null;
    target.mEdtTips = null;
    target.mTvWordNumber = null;
    target.mLlModelReason = null;
    target.mTvReason = null;
    target.mLlBottom = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llModelReasonView.setOnClickListener(null);
    llModelReasonView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
  }
}
