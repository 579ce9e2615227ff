/*
 * Attaches BankAddOneActivity's annotated views, found under the window's decor view or a given
 * root, and routes taps on the tips close control and the confirm row to onViewClicked. Each view
 * must exist with its declared type, or binding fails with a message naming the field. unbind sets
 * every bound field to null, detaches both listeners, and throws if run twice.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class BankAddOneActivity_ViewBinding implements Unbinder {
  private BankAddOneActivity target;

  /**
   * Held so unbind can remove the close control's listener; the next field does the same for the
   * confirm row.
   */
  private View view2131298169;

  private View view2131297487;

  public BankAddOneActivity_ViewBinding(BankAddOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankAddOneActivity_ViewBinding(final BankAddOneActivity target, View source) {
    this.target = target;

    View view;
    // The activity's initData uses mLlIsOk, mEdtBankCardNo and mEdtPhone, so these assignments
    // must happen before it runs, as the bind call in onCreate ensures.
    target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'mRlDel' and method 'onViewClicked'");
    target.mRlDel = Utils.castView(view, R.id.rl_del, "field 'mRlDel'", RelativeLayout.class);
    view2131298169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtBankCardNo = Utils.findRequiredViewAsType(source, R.id.edt_bank_card_no, "field 'mEdtBankCardNo'", EditText.class);
    target.mTvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'mTvBankType'", TextView.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_is_ok, "field 'mLlIsOk' and method 'onViewClicked'");
    target.mLlIsOk = Utils.castView(view, R.id.ll_is_ok, "field 'mLlIsOk'", LinearLayout.class);
    view2131297487 = view;
    // Taps on confirm pass through the debouncing listener, which drops rapid repeats before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankAddOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so a second call reaches the exception above.
    this.target = null;

    target.mRlTips = null;
    target.mRlDel = null;
    target.mEdtBankCardNo = null;
    target.mTvBankType = null;
    target.mEdtPhone = null;
    target.mLlIsOk = null;

    view2131298169.setOnClickListener(null);
    view2131298169 = null;
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
  }
}
