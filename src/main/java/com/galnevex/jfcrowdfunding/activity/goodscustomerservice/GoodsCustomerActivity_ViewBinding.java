/*
 * Binds the views of GoodsCustomerActivity's layout to that activity and releases them later. The
 * constructor resolves each required id under the source view, assigns the cast result to the
 * target, and gives four views (reason row, submit button, minus and plus controls) click
 * listeners that all call the activity's onViewClicked with the clicked view. unbind, allowed
 * once, nulls every field it assigned, removes the four listeners through views saved here, and
 * drops the target. The amount-entry and goods-list views are only bound, with no listener.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.view.View;
import android.widget.EditText;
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

public class GoodsCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null check is what blocks a second unbind.
   */
  private GoodsCustomerActivity target;

  /**
   * Each of these four fields keeps a clickable view so unbind can detach its listener after the
   * target's own reference is gone.
   */
  private View mLlModelReasonView;

  private View mLlBtnSubmitView;

  private View mRlMinusView;

  private View mRlPlusView;

  public GoodsCustomerActivity_ViewBinding(GoodsCustomerActivity target) {
    // Looks up ids from the whole window, so the layout must be set first or the first lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsCustomerActivity_ViewBinding(final GoodsCustomerActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException naming the field and method from this string, and
    // none of the later views get bound.
    view = Utils.findRequiredView(source, R.id.ll_model_reason, "field 'mLlModelReason' and method 'onViewClicked'");
    target.mLlModelReason = Utils.castView(view, R.id.ll_model_reason, "field 'mLlModelReason'", LinearLayout.class);
    mLlModelReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_submit, "field 'mLlBtnSubmit' and method 'onViewClicked'");
    target.mLlBtnSubmit = Utils.castView(view, R.id.ll_btn_submit, "field 'mLlBtnSubmit'", LinearLayout.class);
    mLlBtnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWordsNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'mTvWordsNumber'", TextView.class);
    // Minus and plus share the same handler as submit and the reason row; onViewClicked receives
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_minus, "field 'mRlMinus' and method 'onViewClicked'");
    target.mRlMinus = Utils.castView(view, R.id.rl_minus, "field 'mRlMinus'", RelativeLayout.class);
    mRlMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'mIvMinus'", ImageView.class);
    target.mTvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'mTvApplyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_plus, "field 'mRlPlus' and method 'onViewClicked'");
    target.mRlPlus = Utils.castView(view, R.id.rl_plus, "field 'mRlPlus'", RelativeLayout.class);
    mRlPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    // Assigned as a plain View without a type check.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvApplyPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_apply_price_tips, "field 'mTvApplyPriceTips'", TextView.class);
    target.mEdtApplyPrice = Utils.findRequiredViewAsType(source, R.id.edt_apply_price, "field 'mEdtApplyPrice'", EditText.class);
    // Cast to RelativeLayout, so the layout element with this id must be one.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", RelativeLayout.class);
    target.mTvButtonDescription = Utils.findRequiredViewAsType(source, R.id.tv_button_description, "field 'mTvButtonDescription'", TextView.class);
    target.mTvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'mTvMoneyTips'", TextView.class);
    target.mRvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mRvGoodsList'", RecyclerView.class);
    target.mRlStretch = Utils.findRequiredViewAsType(source, R.id.rl_stretch, "field 'mRlStretch'", RelativeLayout.class);
    target.mTvStretch = Utils.findRequiredViewAsType(source, R.id.tv_stretch, "field 'mTvStretch'", TextView.class);
    target.mIvStretch = Utils.findRequiredViewAsType(source, R.id.iv_stretch, "field 'mIvStretch'", ImageView.class);
    target.mLlMultiple = Utils.findRequiredViewAsType(source, R.id.ll_multiple, "field 'mLlMultiple'", LinearLayout.class);
    target.mLlSimple = Utils.findRequiredViewAsType(source, R.id.ll_simple, "field 'mLlSimple'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    GoodsCustomerActivity target = this.target;
    // A second unbind throws here instead of hitting a NullPointerException on the already-nulled
    // saved views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlModelReason = null;
    target.mLlBtnSubmit = null;
    target.mTvWordsNumber = null;
    target.mRlMinus = null;
    target.mIvMinus = null;
    target.mTvApplyNum = null;
    target.mRlPlus = null;
    target.mIvPlus = null;
    target.mViewLine = null;
    target.mTvApplyPriceTips = null;
    target.mEdtApplyPrice = null;
    target.mLlContainer = null;
    target.mTvButtonDescription = null;
    target.mTvMoneyTips = null;
    target.mRvGoodsList = null;
    target.mRlStretch = null;
    target.mTvStretch = null;
    target.mIvStretch = null;
    target.mLlMultiple = null;
    target.mLlSimple = null;
    target.loadingView = null;

    // Removing each listener drops its captured target reference; nulling the saved view then
    // frees this binding's reference.
    mLlModelReasonView.setOnClickListener(null);
    mLlModelReasonView = null;
    mLlBtnSubmitView.setOnClickListener(null);
    mLlBtnSubmitView = null;
    mRlMinusView.setOnClickListener(null);
    mRlMinusView = null;
    mRlPlusView.setOnClickListener(null);
    mRlPlusView = null;
  }
}
