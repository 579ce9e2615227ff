/*
 * Binds an UpdateAuthActivity's three clickable views and its loading view into the activity's
 * fields, and sends clicks on all three to onViewClicked, which tells them apart by view id.
 * unbind clears the fields and listeners and may run only once.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class UpdateAuthActivity_ViewBinding implements Unbinder {
  private UpdateAuthActivity target;

  /**
   * The three clickable views are held here so unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View tvWithdrawView;

  private View tvUnbindView;

  private View llIsOkView;

  public UpdateAuthActivity_ViewBinding(UpdateAuthActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this binding
    // is made.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateAuthActivity_ViewBinding(final UpdateAuthActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast to TextView, and a missing id or wrong type throws. The
    // same view object serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'mTvWithDraw' and method 'onViewClicked'");
    target.mTvWithDraw = Utils.castView(view, R.id.tv_withdraw, "field 'mTvWithDraw'", TextView.class);
    tvWithdrawView = view;
    // Each clickable view gets its own debouncing listener, and all three call the same
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind' and method 'onViewClicked'");
    target.mTvUnbind = Utils.castView(view, R.id.tv_unbind, "field 'mTvUnbind'", TextView.class);
    tvUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_is_ok, "field 'mLlIsOk' and method 'onViewClicked'");
    target.mLlIsOk = Utils.castView(view, R.id.ll_is_ok, "field 'mLlIsOk'", LinearLayout.class);
    llIsOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The loading view gets only a field, no listener.
    target.loadingFlashView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingFlashView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    UpdateAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the null check above.
    this.target = null;

    target.mTvWithDraw = null;
    target.mTvUnbind = null;
    target.mLlIsOk = null;
    target.loadingFlashView = null;

    // Listeners are removed from the views held here, not from the activity fields, which are
    // already null at this point.
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
    llIsOkView.setOnClickListener(null);
    llIsOkView = null;
  }
}
