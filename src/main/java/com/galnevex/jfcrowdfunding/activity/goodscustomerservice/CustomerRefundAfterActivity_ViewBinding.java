/*
 * Connects the views of a CustomerRefundAfterActivity layout to the activity's fields and later
 * releases them. The two-argument constructor looks up every required id under a source view,
 * casts it, stores it on the target, and wires three clickable views (back, confirm, question) to
 * the activity's single onViewClicked handler. unbind reverses this: it clears each field,
 * detaches those three listeners and drops the target, so it may run only once per binding.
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

public class CustomerRefundAfterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  private CustomerRefundAfterActivity target;

  /**
   * Kept only so unbind can remove the click listener after the target's own field has been
   * nulled; the other clickable views below have matching fields.
   */
  private View mRlBackView;

  private View mLlConfirmView;

  private View mIvQuestionView;

  public CustomerRefundAfterActivity_ViewBinding(CustomerRefundAfterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerRefundAfterActivity_ViewBinding(final CustomerRefundAfterActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws instead of returning null when the id is missing from the layout; the description
    // string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    mRlBackView = view;
    // The listener captures target, so it must be removed in unbind for this view to stop
    // referencing the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mTvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'mTvCompleted'", TextView.class);
    // Stored as a plain View with no cast, so any view type is accepted for this id.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'mLlConfirm' and method 'onViewClicked'");
    target.mLlConfirm = Utils.castView(view, R.id.ll_confirm, "field 'mLlConfirm'", LinearLayout.class);
    mLlConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'mIvQuestion' and method 'onViewClicked'");
    target.mIvQuestion = Utils.castView(view, R.id.iv_question, "field 'mIvQuestion'", ImageView.class);
    mIvQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTipsContent = Utils.findRequiredViewAsType(source, R.id.tips_content, "field 'mTipsContent'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    CustomerRefundAfterActivity target = this.target;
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

    // The saved views are used here because the target's fields were already nulled above.
    mRlBackView.setOnClickListener(null);
    mRlBackView = null;
    mLlConfirmView.setOnClickListener(null);
    mLlConfirmView = null;
    mIvQuestionView.setOnClickListener(null);
    mIvQuestionView = null;
  }
}
