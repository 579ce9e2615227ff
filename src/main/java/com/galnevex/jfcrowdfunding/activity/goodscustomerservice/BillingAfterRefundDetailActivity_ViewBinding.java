/*
 * Links the four ButterKnife-annotated views of the refund detail screen to its fields, and clears
 * them again. The constructor looks up each id under the given root view and fails if a view is
 * missing or of the wrong type. unbind nulls the four fields.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class BillingAfterRefundDetailActivity_ViewBinding implements Unbinder {
  private BillingAfterRefundDetailActivity target;

  @UiThread
  public BillingAfterRefundDetailActivity_ViewBinding(BillingAfterRefundDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingAfterRefundDetailActivity_ViewBinding(BillingAfterRefundDetailActivity target,
      View source) {
    this.target = target;

    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLlBackYunb = Utils.findRequiredViewAsType(source, R.id.ll_back_yunb, "field 'mLlBackYunb'", LinearLayout.class);
    target.mTvYunbNum = Utils.findRequiredViewAsType(source, R.id.tv_yunb_num, "field 'mTvYunbNum'", TextView.class);
    target.mLlRefundDetail = Utils.findRequiredViewAsType(source, R.id.ll_refund_detail, "field 'mLlRefundDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingAfterRefundDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewLine = null;
    target.mLlBackYunb = null;
    target.mTvYunbNum = null;
    target.mLlRefundDetail = null;
  }
}
