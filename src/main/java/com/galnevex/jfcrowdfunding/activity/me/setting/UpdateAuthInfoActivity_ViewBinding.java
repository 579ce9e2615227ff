/*
 * Connects UpdateAuthInfoActivity's fields and click handler to its layout. Each required view is
 * looked up by id, cast and assigned to the activity. The code and confirm views also get a
 * debouncing click listener that forwards to onViewClicked, and they are kept here so unbind can
 * detach those listeners. unbind nulls every bound field and may run only once.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class UpdateAuthInfoActivity_ViewBinding implements Unbinder {
  private UpdateAuthInfoActivity target;

  private View view7f09054f;

  private View view7f0904cf;

  public UpdateAuthInfoActivity_ViewBinding(UpdateAuthInfoActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateAuthInfoActivity_ViewBinding(final UpdateAuthInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string appears in that error.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtIdentity = Utils.findRequiredViewAsType(source, R.id.edt_identity, "field 'mEdtIdentity'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEdtVerification = Utils.findRequiredViewAsType(source, R.id.edt_verification, "field 'mEdtVerification'", EditText.class);
    // The lookup and the cast are split because the raw view is also needed to attach the click
    // listener and to remember it for unbind.
    view = Utils.findRequiredView(source, R.id.ll_obtain, "field 'mLlObtain' and method 'onViewClicked'");
    target.mLlObtain = Utils.castView(view, R.id.ll_obtain, "field 'mLlObtain'", LinearLayout.class);
    view7f09054f = view;
    // ButterKnife's debouncing listener drops a further click until the first one has been
    // handled, which keeps a double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvObtain = Utils.findRequiredViewAsType(source, R.id.tv_obtain, "field 'mTvObtain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_is_ok, "field 'mLlIsOk' and method 'onViewClicked'");
    target.mLlIsOk = Utils.castView(view, R.id.ll_is_ok, "field 'mLlIsOk'", LinearLayout.class);
    view7f0904cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loadingFlashView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingFlashView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    UpdateAuthInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtName = null;
    target.mEdtIdentity = null;
    target.mTvPhone = null;
    target.mEdtVerification = null;
    target.mLlObtain = null;
    target.mTvObtain = null;
    target.mLlIsOk = null;
    target.loadingFlashView = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listeners.
    view7f09054f.setOnClickListener(null);
    view7f09054f = null;
    view7f0904cf.setOnClickListener(null);
    view7f0904cf = null;
  }
}
