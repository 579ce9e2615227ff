/*
 * Connects CouponSelectFragment's view fields to views found by ID under the inflated root, and
 * routes clicks on the recommend row to the fragment's onViewClicked. unbind undoes this by
 * nulling those fields and removing the click listener, and it may run only once.
 */
package com.galnevex.jfcrowdfunding.fragment.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class CouponSelectFragment_ViewBinding implements Unbinder {
  private CouponSelectFragment target;

  /**
   * Kept so unbind can remove the click listener from the recommend row.
   */
  private View view2131297644;

  public CouponSelectFragment_ViewBinding(final CouponSelectFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing view or one of the wrong type fails here during
    // binding instead of leaving a null field.
    target.mRvCouponList = Utils.findRequiredViewAsType(source, R.id.rv_coupon_list, "field 'mRvCouponList'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mRlRecomend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'mRlRecomend'", RelativeLayout.class);
    target.mTvCouponSelectTips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_select_tips, "field 'mTvCouponSelectTips'", TextView.class);
    target.mLlCouponSelectedTips = Utils.findRequiredViewAsType(source, R.id.ll_coupon_selected_tips, "field 'mLlCouponSelectedTips'", LinearLayout.class);
    target.mTvCouponSelectedTips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_selected_tips, "field 'mTvCouponSelectedTips'", TextView.class);
    target.mTvMoneyCoupon = Utils.findRequiredViewAsType(source, R.id.tv_money_coupon, "field 'mTvMoneyCoupon'", TextView.class);
    // One view serves both as the mLlRecommendCoupon field and as the click source for
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_recommend_coupon, "field 'mLlRecommendCoupon' and method 'onViewClicked'");
    target.mLlRecommendCoupon = Utils.castView(view, R.id.ll_recommend_coupon, "field 'mLlRecommendCoupon'", LinearLayout.class);
    view2131297644 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so the bulk selection does not run twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CouponSelectFragment target = this.target;
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCouponList = null;
    target.mNestedScrollView = null;
    target.mLlNoData = null;
    target.mRlRecomend = null;
    target.mTvCouponSelectTips = null;
    target.mLlCouponSelectedTips = null;
    target.mTvCouponSelectedTips = null;
    target.mTvMoneyCoupon = null;
    target.mLlRecommendCoupon = null;

    view2131297644.setOnClickListener(null);
    view2131297644 = null;
  }
}
