/*
 * Connects BankActivity's annotated view fields to views found under a root view, and routes taps
 * on the two action rows to onViewClicked. The one-argument constructor uses the window's decor
 * view as that root. unbind reverses every assignment, detaches the listeners, and may run only
 * once.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class BankActivity_ViewBinding implements Unbinder {
  private BankActivity target;

  /**
   * Kept so unbind can detach the click listener from the change-card row; the next field does the
   * same for the unbind row.
   */
  private View view2131297742;

  private View view2131297739;

  public BankActivity_ViewBinding(BankActivity target) {
    // Lookups start from the decor view, so setContentView must already have run for the layout's
    // ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  public BankActivity_ViewBinding(final BankActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the id is missing or the view has
    // a different type.
    target.mIvBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'mIvBankLogo'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'mTvBankCardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_update_bank, "field 'mLlUpdateBank' and method 'onViewClicked'");
    target.mLlUpdateBank = Utils.castView(view, R.id.ll_update_bank, "field 'mLlUpdateBank'", LinearLayout.class);
    view2131297742 = view;
    // Both rows send their clicks to the same onViewClicked, which tells them apart by view id.
    // The debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unbind_bank, "field 'mLlUnbindBank' and method 'onViewClicked'");
    target.mLlUnbindBank = Utils.castView(view, R.id.ll_unbind_bank, "field 'mLlUnbindBank'", LinearLayout.class);
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBankLogo = null;
    target.mTvBankName = null;
    target.mTvBankCardNo = null;
    target.mLlUpdateBank = null;
    target.mLlUnbindBank = null;

    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
  }
}
