/*
 * Binds the views of a CustomerRefundActivity layout to the activity's fields, and sends clicks on
 * the back row, the confirm row and the question icon to its one onViewClicked handler. The
 * constructor finds each view by id under a source view and fails if any view is missing or has
 * the wrong type. It also keeps the three clickable views so their listeners can be removed later.
 * unbind may run only once after construction: it nulls the activity's fields and detaches those
 * listeners.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class CustomerRefundActivity_ViewBinding implements Unbinder {
  private CustomerRefundActivity target;

  /**
   * The clickable views are held here because unbind nulls the target's fields before it removes
   * listeners, so it can't read them back from the target.
   */
  private View rlBackView;

  private View llConfirmView;

  private View ivQuestionView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public CustomerRefundActivity_ViewBinding(CustomerRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerRefundActivity_ViewBinding(final CustomerRefundActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mTvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'mTvCompleted'", TextView.class);
    // Bound as a plain View, so no type check is made.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'mLlConfirm' and method 'onViewClicked'");
    target.mLlConfirm = Utils.castView(view, R.id.ll_confirm, "field 'mLlConfirm'", LinearLayout.class);
    llConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'mIvQuestion' and method 'onViewClicked'");
    target.mIvQuestion = Utils.castView(view, R.id.iv_question, "field 'mIvQuestion'", ImageView.class);
    ivQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTipsContent = Utils.findRequiredViewAsType(source, R.id.tips_content, "field 'mTipsContent'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    // The field is cleared before any other work, so a second unbind call hits the null check and
    // throws instead of clearing everything twice.
    CustomerRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mIvBack = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvFrameBg = null;
    target.mTvCompleted = null;
    target.mTopView = null;
    target.mTvOrderNumber = null;
    target.mRecyclerView = null;
    target.mCbCheck = null;
    target.mLlConfirm = null;
    target.mIvQuestion = null;
    target.mTipsContent = null;
    target.loadingView = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
    ivQuestionView.setOnClickListener(null);
    ivQuestionView = null;
  }
}
