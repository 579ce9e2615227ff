/*
 * Wires a WaybillNumberActivity to its layout in the ButterKnife style. The constructor looks up
 * each required view by id and stores it in the activity's fields. It also attaches debounced
 * click listeners to two views; both forward to target.onViewClicked, so that method must tell the
 * two views apart by the view it receives. unbind reverses all of this and may run only once.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class WaybillNumberActivity_ViewBinding implements Unbinder {
  private WaybillNumberActivity target;

  private View viewBtnSubmit;

  /**
   * The courier-selection row is bound only for clicks and has no activity field, so this is the
   * only reference unbind can use to clear its listener.
   */
  private View viewSelectCourierCompany;

  public WaybillNumberActivity_ViewBinding(WaybillNumberActivity target) {
    // Searches the window's decor view, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WaybillNumberActivity_ViewBinding(final WaybillNumberActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSelectCourierCompany = Utils.findRequiredViewAsType(source, R.id.tv_select_courier_company, "field 'mTvSelectCourierCompany'", TextView.class);
    target.mEtWaybillNumber = Utils.findRequiredViewAsType(source, R.id.edt_waybill_number, "field 'mEtWaybillNumber'", EditText.class);
    View view;
    // One lookup serves both the field cast and the click listener, which is why the description
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_btn_submit, "field 'mLlBtnSubmit' and method 'onViewClicked'");
    target.mLlBtnSubmit = Utils.castView(view, R.id.ll_btn_submit, "field 'mLlBtnSubmit'", LinearLayout.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_courier_company, "method 'onViewClicked'");
    viewSelectCourierCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaybillNumberActivity target = this.target;
    // Clearing target first means a second unbind throws here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvSelectCourierCompany = null;
    target.mEtWaybillNumber = null;
    target.mLlBtnSubmit = null;
    target.loadingView = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewSelectCourierCompany.setOnClickListener(null);
    viewSelectCourierCompany = null;
  }
}
