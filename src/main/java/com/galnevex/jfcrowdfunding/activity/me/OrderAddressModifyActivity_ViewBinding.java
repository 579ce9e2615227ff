/*
 * Connects OrderAddressModifyActivity's annotated fields and click method to the views of its
 * layout, and detaches them again. The constructor finds each required view under the source root,
 * casts it into the activity's field, and attaches debounced listeners to four views that all call
 * onViewClicked. unbind nulls those fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class OrderAddressModifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private OrderAddressModifyActivity target;

  /**
   * These references exist only so unbind can remove the listeners; the select-area row has no
   * field on the activity.
   */
  private View ivDelView;
  private View tvSelectView;
  private View rlSelectAreaView;
  private View btConfirmModifyView;

  public OrderAddressModifyActivity_ViewBinding(OrderAddressModifyActivity target) {
    // Uses the window's decor view as the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  public OrderAddressModifyActivity_ViewBinding(final OrderAddressModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, with this description in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // delivered, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtBuyerName = Utils.findRequiredViewAsType(source, R.id.edt_buyer_name, "field 'edtBuyerName'", EditText.class);
    target.edtBuyerPhone = Utils.findRequiredViewAsType(source, R.id.edt_buyer_phone, "field 'edtBuyerPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.edtBuyerDetail = Utils.findRequiredViewAsType(source, R.id.edt_buyer_detail, "field 'edtBuyerDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm_modify, "field 'btConfirmModify' and method 'onViewClicked'");
    target.btConfirmModify = Utils.castView(view, R.id.bt_confirm_modify, "field 'btConfirmModify'", Button.class);
    btConfirmModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    // Only the click method is bound for this id, so the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.rl_select_area, "method 'onViewClicked'");
    rlSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAddressModifyActivity target = this.target;
    // A second unbind fails fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.rlTips = null;
    target.tvSelect = null;
    target.edtBuyerName = null;
    target.edtBuyerPhone = null;
    target.tvArea = null;
    target.edtBuyerDetail = null;
    target.btConfirmModify = null;
    target.loadingView = null;

    // Removing the listeners stops the views from keeping the released activity reachable.
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    btConfirmModifyView.setOnClickListener(null);
    btConfirmModifyView = null;
    rlSelectAreaView.setOnClickListener(null);
    rlSelectAreaView = null;
  }
}
