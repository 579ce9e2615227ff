/*
 * Binds the widgets of the order-detail screen to fields on an OrderDetailActivity and routes taps
 * on eighteen of those widgets to that activity's single onViewClicked method. The constructor
 * looks up each widget by resource id within a root view, checks its type, stores it on the
 * activity, and wraps the click handlers in debouncing listeners. Views that get a listener are
 * also kept in this object's own fields, because unbind needs them later. unbind reverses the
 * whole setup: it clears the activity's fields and detaches every listener, and it may run only
 * once per binding.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.enjoytoday.shadow.ShadowLayout;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

/**
 * Implements Unbinder so that the activity can release every bound reference with one unbind call
 * when its views are torn down.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind uses a null value here to detect a
   * second call.
   */
  private OrderDetailActivity target;

  /**
   * Each field of this form keeps one widget that received a click listener. unbind can then
   * detach that listener even for widgets the activity holds no field for.
   */
  private View view7f09075d;

  private View view7f09042e;

  private View view7f090554;

  private View view7f090402;

  private View view7f0905d5;

  private View view7f0905d4;

  private View view7f09052c;

  private View view7f0904bd;

  private View view7f0904c7;

  private View view7f09048b;

  private View view7f090444;

  private View view7f090429;

  private View view7f090571;

  private View view7f090570;

  private View view7f0905d3;

  private View view7f090758;

  private View view7f0907da;

  private View view7f0907db;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up anywhere in
   * the activity's content. The activity's layout must already be inflated, or the lookups fail.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws at once if the id is absent from source or the view has a different type. A
   * layout change therefore surfaces here, not as a later null field.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message. It names both the field and
    // the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    view7f09075d = view;
    // The debouncing wrapper drops repeated taps that arrive in quick succession, so a double tap
    // cannot trigger an action such as payment or cancellation twice. Every listener forwards the
    // tapped view, and onViewClicked has to tell the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType get no listener, so they need no entry in the
    // saved-view fields and are only cleared on the activity in unbind.
    target.mRlPayMoney = Utils.findRequiredViewAsType(source, R.id.rl_pay_money, "field 'mRlPayMoney'", RelativeLayout.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancle_order, "field 'mLlCancleOrder' and method 'onViewClicked'");
    target.mLlCancleOrder = Utils.castView(view, R.id.ll_cancle_order, "field 'mLlCancleOrder'", LinearLayout.class);
    view7f09042e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_money, "field 'mLlPayMoney' and method 'onViewClicked'");
    target.mLlPayMoney = Utils.castView(view, R.id.ll_pay_money, "field 'mLlPayMoney'", LinearLayout.class);
    view7f090554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_sale, "field 'mLlApplySale' and method 'onViewClicked'");
    target.mLlApplySale = Utils.castView(view, R.id.ll_apply_sale, "field 'mLlApplySale'", LinearLayout.class);
    view7f090402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_logistics, "field 'mLlViewLogistics' and method 'onViewClicked'");
    target.mLlViewLogistics = Utils.castView(view, R.id.ll_view_logistics, "field 'mLlViewLogistics'", LinearLayout.class);
    view7f0905d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_invoice, "field 'mLlViewInvoice' and method 'onViewClicked'");
    target.mLlViewInvoice = Utils.castView(view, R.id.ll_view_invoice, "field 'mLlViewInvoice'", LinearLayout.class);
    view7f0905d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_address, "field 'mLlModifyAddress' and method 'onViewClicked'");
    target.mLlModifyAddress = Utils.castView(view, R.id.ll_modify_address, "field 'mLlModifyAddress'", LinearLayout.class);
    view7f09052c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_immediate_delivery, "field 'mLlImmediateDelivery' and method 'onViewClicked'");
    target.mLlImmediateDelivery = Utils.castView(view, R.id.ll_immediate_delivery, "field 'mLlImmediateDelivery'", LinearLayout.class);
    view7f0904bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each text view here sits next to the action layout bound just above it. This lets the
    // activity change the label without replacing the clickable container.
    target.mTvImmediateDelivery = Utils.findRequiredViewAsType(source, R.id.tv_immediate_delivery, "field 'mTvImmediateDelivery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_invite_reward, "field 'mLlInviteReward' and method 'onViewClicked'");
    target.mLlInviteReward = Utils.castView(view, R.id.ll_invite_reward, "field 'mLlInviteReward'", LinearLayout.class);
    view7f0904c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvInviteReward = Utils.findRequiredViewAsType(source, R.id.tv_invite_reward, "field 'mTvInviteReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_evaluation, "field 'mLlEvaluation' and method 'onViewClicked'");
    target.mLlEvaluation = Utils.castView(view, R.id.ll_evaluation, "field 'mLlEvaluation'", LinearLayout.class);
    view7f09048b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'mTvEvaluation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_confirm_receipt, "field 'mLlConfirmReceipt' and method 'onViewClicked'");
    target.mLlConfirmReceipt = Utils.castView(view, R.id.ll_confirm_receipt, "field 'mLlConfirmReceipt'", LinearLayout.class);
    view7f090444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name is used exactly as declared on the activity. The cast and the unbind line
    // must use this same spelling, or the build fails.
    view = Utils.findRequiredView(source, R.id.ll_buy_again, "field 'mLlBugAgain' and method 'onViewClicked'");
    target.mLlBugAgain = Utils.castView(view, R.id.ll_buy_again, "field 'mLlBugAgain'", LinearLayout.class);
    view7f090429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This block binds the scroll container, title bar, back arrow and frame images without click
    // handling. Taps on the back action reach the activity only through the relative layout bound
    // first.
    target.mLlStretchContent = Utils.findRequiredViewAsType(source, R.id.ll_stretch_content, "field 'mLlStretchContent'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mIvFrame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'mIvFrame'", ImageView.class);
    // The before and after refund layouts get separate ids but share the same handler. The
    // activity therefore has to check the id to tell which refund path was tapped.
    view = Utils.findRequiredView(source, R.id.ll_refund_order_before, "field 'mLlRefundOrderBefore' and method 'onViewClicked'");
    target.mLlRefundOrderBefore = Utils.castView(view, R.id.ll_refund_order_before, "field 'mLlRefundOrderBefore'", LinearLayout.class);
    view7f090571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund_order_after, "field 'mLlRefundOrderAfter' and method 'onViewClicked'");
    target.mLlRefundOrderAfter = Utils.castView(view, R.id.ll_refund_order_after, "field 'mLlRefundOrderAfter'", LinearLayout.class);
    view7f090570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The loading indicator uses a custom view type from the base library. castView checks against
    // that class, so replacing it in the layout with a different widget fails here at startup.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingFlashView.class);
    target.mLlExtendReceiving = Utils.findRequiredViewAsType(source, R.id.ll_extend_receiving, "field 'mLlExtendReceiving'", LinearLayout.class);
    target.mTvExtendReceivingTime = Utils.findRequiredViewAsType(source, R.id.tv_extend_receiving_time, "field 'mTvExtendReceivingTime'", TextView.class);
    // The three shadow containers and their tip texts come in pairs: after-sale, settle-after and
    // settle-before. Each container has a matching clickable layout that is wired near the end of
    // the constructor.
    target.mSlAfterSale = Utils.findRequiredViewAsType(source, R.id.sl_after_sale, "field 'mSlAfterSale'", ShadowLayout.class);
    target.mTvAfterSaleTips = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_tips, "field 'mTvAfterSaleTips'", TextView.class);
    target.mSlSettleAfter = Utils.findRequiredViewAsType(source, R.id.sl_settle_after, "field 'mSlSettleAfter'", ShadowLayout.class);
    target.mTvSettleAfterTips = Utils.findRequiredViewAsType(source, R.id.tv_settle_after_tips, "field 'mTvSettleAfterTips'", TextView.class);
    target.mSlSettleBefore = Utils.findRequiredViewAsType(source, R.id.sl_settle_before, "field 'mSlSettleBefore'", ShadowLayout.class);
    target.mTvSettleBeforeTips = Utils.findRequiredViewAsType(source, R.id.tv_settle_before_tips, "field 'mTvSettleBeforeTips'", TextView.class);
    target.mSrAddress = Utils.findRequiredViewAsType(source, R.id.sl_address, "field 'mSrAddress'", ShadowLayout.class);
    target.mTvYunbNum = Utils.findRequiredViewAsType(source, R.id.tv_yunb_num, "field 'mTvYunbNum'", TextView.class);
    // This is the last widget that gets both an activity field and a click listener. The next
    // binding is a plain field.
    view = Utils.findRequiredView(source, R.id.ll_view_details, "field 'mLlViewDetails' and method 'onViewClicked'");
    target.mLlViewDetails = Utils.castView(view, R.id.ll_view_details, "field 'mLlViewDetails'", LinearLayout.class);
    view7f0905d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.obtainYbLayout = Utils.findRequiredViewAsType(source, R.id.obtain_yb_layout, "field 'obtainYbLayout'", ShadowLayout.class);
    // This lookup passes no field description, so the activity never receives this view. The only
    // reference to it is the saved field, which is what lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_after_sale, "method 'onViewClicked'");
    view7f090758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This works like the after-sale row. It is bound only for clicks, and the shadow container
    // bound earlier is the part the activity controls.
    view = Utils.findRequiredView(source, R.id.rl_settle_after, "method 'onViewClicked'");
    view7f0907da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settle_before, "method 'onViewClicked'");
    view7f0907db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call this once, when the activity's views are no longer used. Afterwards the activity's widget
   * fields are null, so any code still reading them would throw.
   */
  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds the target already cleared and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before any other step. Even if a later step threw, the binding
    // would still count as released, and a repeat call would hit the check above.
    this.target = null;

    // Every field assigned in the constructor is reset here, including those without listeners.
    // The activity then holds no reference into the view hierarchy after unbind.
    target.mRlBack = null;
    target.mRlPayMoney = null;
    target.mTvPayMoney = null;
    target.mLlCancleOrder = null;
    target.mLlPayMoney = null;
    target.mLlApplySale = null;
    target.mLlViewLogistics = null;
    target.mLlViewInvoice = null;
    target.mLlModifyAddress = null;
    target.mLlImmediateDelivery = null;
    target.mTvImmediateDelivery = null;
    target.mLlInviteReward = null;
    target.mTvInviteReward = null;
    target.mLlEvaluation = null;
    target.mTvEvaluation = null;
    target.mLlConfirmReceipt = null;
    target.mLlBugAgain = null;
    target.mLlStretchContent = null;
    target.mNestedScrollView = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvFrameBg = null;
    target.mIvFrame = null;
    target.mLlRefundOrderBefore = null;
    target.mLlRefundOrderAfter = null;
    target.mLoadingView = null;
    target.mLlExtendReceiving = null;
    target.mTvExtendReceivingTime = null;
    target.mSlAfterSale = null;
    target.mTvAfterSaleTips = null;
    target.mSlSettleAfter = null;
    target.mTvSettleAfterTips = null;
    target.mSlSettleBefore = null;
    target.mTvSettleBeforeTips = null;
    target.mSrAddress = null;
    target.mTvYunbNum = null;
    target.mLlViewDetails = null;
    target.obtainYbLayout = null;

    // Each saved view has its listener set to null before the saved reference is dropped. The
    // anonymous listeners capture the activity, so a view that outlives the binding would
    // otherwise keep the activity reachable.
    view7f09075d.setOnClickListener(null);
    view7f09075d = null;
    view7f09042e.setOnClickListener(null);
    view7f09042e = null;
    view7f090554.setOnClickListener(null);
    view7f090554 = null;
    view7f090402.setOnClickListener(null);
    view7f090402 = null;
    view7f0905d5.setOnClickListener(null);
    view7f0905d5 = null;
    view7f0905d4.setOnClickListener(null);
    view7f0905d4 = null;
    view7f09052c.setOnClickListener(null);
    view7f09052c = null;
    view7f0904bd.setOnClickListener(null);
    view7f0904bd = null;
    view7f0904c7.setOnClickListener(null);
    view7f0904c7 = null;
    view7f09048b.setOnClickListener(null);
    view7f09048b = null;
    view7f090444.setOnClickListener(null);
    view7f090444 = null;
    view7f090429.setOnClickListener(null);
    view7f090429 = null;
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f090570.setOnClickListener(null);
    view7f090570 = null;
    view7f0905d3.setOnClickListener(null);
    view7f0905d3 = null;
    view7f090758.setOnClickListener(null);
    view7f090758 = null;
    view7f0907da.setOnClickListener(null);
    view7f0907da = null;
    // The listener is removed first because the reference is needed to reach the view; nulling it
    // first would make the detach impossible. This last pair completes the eighteen listeners set
    // in the constructor.
    view7f0907db.setOnClickListener(null);
    view7f0907db = null;
  }
}
