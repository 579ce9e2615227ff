/*
 * Binds the views of a CustomerRefundAfterNextActivity layout onto fields of that activity and
 * undoes the binding later. Construction resolves every id under the source view, failing on a
 * missing id or wrong type, assigns the results to the target, and routes clicks on the back row,
 * reason text and bottom bar to the activity's onViewClicked. unbind must follow construction
 * exactly once: it nulls all assigned fields, removes the three listeners through the views saved
 * here, then leaves the binding unusable.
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

public class CustomerRefundAfterNextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind nulls it first so a repeated call throws
   * IllegalStateException.
   */
  private CustomerRefundAfterNextActivity target;

  private View mRlBackView;

  /**
   * Held apart from target.mTvReason because unbind clears that field before it detaches this
   * view's listener.
   */
  private View mTvReasonView;

  private View mLlBottomView;

  public CustomerRefundAfterNextActivity_ViewBinding(CustomerRefundAfterNextActivity target) {
    // Using the decor view as root means lookups see the whole window, so call this after the
    // layout has been inflated into the activity.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerRefundAfterNextActivity_ViewBinding(final CustomerRefundAfterNextActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException carrying this description; castView likewise
    // throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    mRlBackView = view;
    // Clicks pass through a debouncing listener that filters quick repeats before reaching
    // onViewClicked with the clicked view, so one handler serves all three clickable views.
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
    // Both ShadowLayout ids must be present in the layout; absence of either aborts construction
    // at that line.
    target.mSrlPicMulti = Utils.findRequiredViewAsType(source, R.id.srl_pic_multi, "field 'mSrlPicMulti'", ShadowLayout.class);
    target.mSrlPicSimple = Utils.findRequiredViewAsType(source, R.id.srl_pic_simple, "field 'mSrlPicSimple'", ShadowLayout.class);
    target.mRvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'mRvPictureList'", RecyclerView.class);
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    CustomerRefundAfterNextActivity target = this.target;
    // Guards against double unbinding, which would otherwise hit null saved views in the
    // listener-removal block below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.loadingView = null;

    // Removing the listeners releases their captured reference to the activity; setting the saved
    // views to null then drops this binding's own hold on the views.
    mRlBackView.setOnClickListener(null);
    mRlBackView = null;
    mTvReasonView.setOnClickListener(null);
    mTvReasonView = null;
    mLlBottomView.setOnClickListener(null);
    mLlBottomView = null;
  }
}
