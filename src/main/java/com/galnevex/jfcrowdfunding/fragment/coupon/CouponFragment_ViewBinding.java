/*
 * Binds the four views of a CouponFragment's layout to its fields and clears them on unbind. Each
 * id is required and type-checked, and unbind throws if called a second time because the stored
 * target is nulled first.
 */
package com.galnevex.jfcrowdfunding.fragment.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    // Lookup fails with an error naming the quoted field if the id is absent or the view has a
    // different class.
    target.mRlCouponReceive = Utils.findRequiredViewAsType(source, R.id.rl_coupon_receive, "field 'mRlCouponReceive'", RelativeLayout.class);
    target.mRvCouponList = Utils.findRequiredViewAsType(source, R.id.rv_coupon_list, "field 'mRvCouponList'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code reading these view fields sees null.
    target.mRlCouponReceive = null;
    target.mRvCouponList = null;
    target.mNestedScrollView = null;
    target.mLlNoData = null;
  }
}
