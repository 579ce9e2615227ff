/*
 * Attaches the views of CustomerRefundNext2Activity's layout to that activity's fields and
 * detaches them again. The constructor finds each required id under the given source view, casts
 * it to the field's type and assigns it, while the back row, reason text and bottom bar also get
 * click listeners that forward to the activity's onViewClicked. unbind clears all those fields
 * including mTvShowTips, removes the three listeners via views retained in this object, and
 * refuses a second call.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.enjoytoday.shadow.ShadowLayout;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class CustomerRefundNext2Activity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind; any call to unbind after that throws.
   */
  private CustomerRefundNext2Activity target;

  /**
   * Retained for unbind, since the listener must be removed from the same view object it was set
   * on.
   */
  private View mRlBackView;

  private View mTvReasonView;

  private View mLlBottomView;

  public CustomerRefundNext2Activity_ViewBinding(CustomerRefundNext2Activity target) {
    // Delegates with the window's decor view, which only contains these ids once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerRefundNext2Activity_ViewBinding(final CustomerRefundNext2Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null, so every later line can assume a
    // non-null view; the string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    mRlBackView = view;
    // The anonymous listener holds the final target parameter, which ties the activity's lifetime
    // to this view until unbind clears it.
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
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTipsContent = Utils.findRequiredViewAsType(source, R.id.tips_content, "field 'mTipsContent'", TextView.class);
    // Bound both as a field and as a click source; castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'mTvReason' and method 'onViewClicked'");
    target.mTvReason = Utils.castView(view, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    mTvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRefundContact = Utils.findRequiredViewAsType(source, R.id.tv_refund_contact, "field 'mTvRefundContact'", TextView.class);
    target.mTvRefundPhone = Utils.findRequiredViewAsType(source, R.id.tv_refund_phone, "field 'mTvRefundPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onViewClicked'");
    target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    mLlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSrlPicMulti = Utils.findRequiredViewAsType(source, R.id.srl_pic_multi, "field 'mSrlPicMulti'", ShadowLayout.class);
    target.mSrlPicSimple = Utils.findRequiredViewAsType(source, R.id.srl_pic_simple, "field 'mSrlPicSimple'", ShadowLayout.class);
    target.mRvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'mRvPictureList'", RecyclerView.class);
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // Required like the rest: a layout without this id fails construction here, after the earlier
    // fields are already assigned.
    target.mTvShowTips = Utils.findRequiredViewAsType(source, R.id.tv_show_tips, "field 'mTvShowTips'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    CustomerRefundNext2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field so a repeated unbind fails fast instead of throwing
    // NullPointerException on already-nulled saved views.
    this.target = null;

    target.mRlBack = null;
    target.mIvBack = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvFrameBg = null;
    target.mTvCompleted = null;
    target.mTopView = null;
    target.mTipsContent = null;
    target.mTvReason = null;
    target.mTvRefundContact = null;
    target.mTvRefundPhone = null;
    target.mLlBottom = null;
    target.mSrlPicMulti = null;
    target.mSrlPicSimple = null;
    target.mRvPictureList = null;
    target.mIvGoods = null;
    target.mTvGoodsName = null;
    target.mTvGoodsNum = null;
    target.mTvPrice = null;
    target.mTvShowTips = null;
    target.loadingView = null;

    // Uses the saved views rather than the target fields, which were just nulled above.
    mRlBackView.setOnClickListener(null);
    mRlBackView = null;
    mTvReasonView.setOnClickListener(null);
    mTvReasonView = null;
    mLlBottomView.setOnClickListener(null);
    mLlBottomView = null;
  }
}
