/*
 * Wires BankAddActivity's add row to its onViewClicked handler. When only the activity is given,
 * the window's decor view is used as the lookup root. No view fields are assigned, so unbind only
 * clears target and detaches the one listener.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class BankAddActivity_ViewBinding implements Unbinder {
  private BankAddActivity target;

  private View view2131297298;

  public BankAddActivity_ViewBinding(BankAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankAddActivity_ViewBinding(final BankAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_bank_add, "method 'onViewClicked'");
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This guards against a second unbind, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297298.setOnClickListener(null);
    view2131297298 = null;
  }
}
