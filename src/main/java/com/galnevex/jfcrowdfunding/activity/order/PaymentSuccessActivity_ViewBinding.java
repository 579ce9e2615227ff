/*
 * Binds the payment-success screen's views to the activity's fields by looking each one up by
 * resource id under a root view, and clears those fields again in unbind. The one-argument
 * constructor uses the activity window's decor view as the root, so it only works after the
 * activity's content view has been set. unbind can succeed once per binding, because it nulls its
 * own target reference and throws if it finds it already null.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, and a null value here is how a
   * repeated unbind is detected.
   */
  private PaymentSuccessActivity target;

  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target) {
    // The decor view contains the whole content layout, so every id looked up below must exist in
    // the layout passed to setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing from source, Utils throws, and the quoted field
   * text names the field in the error instead of leaving it null. The AsType variants also cast
   * the found view to the given class.
   */
  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target, View source) {
    this.target = target;

    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    // The next four views and mLlLastNPiece are bound as plain View with no cast, so their layout
    // may use any view type.
    target.mLayoutViewNormal = Utils.findRequiredView(source, R.id.layout_normal, "field 'mLayoutViewNormal'");
    target.mLayoutViewLastOne = Utils.findRequiredView(source, R.id.layout_last_one, "field 'mLayoutViewLastOne'");
    target.mLayoutViewLastN = Utils.findRequiredView(source, R.id.layout_last_n, "field 'mLayoutViewLastN'");
    target.mLayoutViewHasN = Utils.findRequiredView(source, R.id.layout_has_n, "field 'mLayoutViewHasN'");
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvBottomPrice = Utils.findRequiredViewAsType(source, R.id.tv_bottom_price, "field 'mTvBottomPrice'", TextView.class);
    target.mTvlastOnePieceNum = Utils.findRequiredViewAsType(source, R.id.tv_last_one_piece_num, "field 'mTvlastOnePieceNum'", TextView.class);
    target.mTvLastNPieceNum = Utils.findRequiredViewAsType(source, R.id.tv_last_n_piece_num, "field 'mTvLastNPieceNum'", TextView.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'mTvUnitPrice'", TextView.class);
    target.mTvHasNPieceNum = Utils.findRequiredViewAsType(source, R.id.tv_has_n_piece_num, "field 'mTvHasNPieceNum'", TextView.class);
    target.mLlLastNPiece = Utils.findRequiredView(source, R.id.ll_last_n_piece, "field 'mLlLastNPiece'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally and the field nulled before the fields are cleared, so a second
    // unbind call hits the null check and throws.
    PaymentSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the view tree, so the views are not
    // kept reachable through the activity after unbinding.
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvFrameBg = null;
    target.mNestedScrollView = null;
    target.mSwipeRefreshLayout = null;
    target.mLayoutViewNormal = null;
    target.mLayoutViewLastOne = null;
    target.mLayoutViewLastN = null;
    target.mLayoutViewHasN = null;
    target.mTvMoney = null;
    target.mTvBottomPrice = null;
    target.mTvlastOnePieceNum = null;
    target.mTvLastNPieceNum = null;
    target.mTvUnitPrice = null;
    target.mTvHasNPieceNum = null;
    target.mLlLastNPiece = null;
    target.loadingView = null;
  }
}
