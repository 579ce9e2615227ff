/*
 * Looks up CouponSelectActivity's views by id and assigns them to its fields. It routes clicks on
 * rl_bottom to onViewClicked through a debouncing listener, and unbind later clears those fields
 * and the listener.
 */
package com.galnevex.jfcrowdfunding.activity.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class CouponSelectActivity_ViewBinding implements Unbinder {
  private CouponSelectActivity target;

  private View rlBottomView;

  public CouponSelectActivity_ViewBinding(CouponSelectActivity target) {
    // Uses the window's decor view as the lookup root, so it only finds views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public CouponSelectActivity_ViewBinding(final CouponSelectActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the view is missing or has the wrong type.
    target.mRlHasData = Utils.findRequiredViewAsType(source, R.id.rl_has_data, "field 'mRlHasData'", RelativeLayout.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom' and method 'onViewClicked'");
    target.mRlBottom = Utils.castView(view, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    // Kept so that unbind can detach the click listener.
    rlBottomView = view;
    // The ButterKnife debouncing listener drops a repeat click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponSelectActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlHasData = null;
    target.mLlNoData = null;
    target.mRlBottom = null;
    target.mRecyclerView = null;

    // Detaching the listener stops the view from keeping a reference to the activity.
    rlBottomView.setOnClickListener(null);
    rlBottomView = null;
  }
}
