/*
 * Looks up the three view fields of CustomAddressListDialog by id and assigns them. The lookup
 * fails if a view is missing or has the wrong type. unbind clears the fields and can run only
 * once.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;

public class CustomAddressListDialog_ViewBinding implements Unbinder {
  private CustomAddressListDialog target;

  public CustomAddressListDialog_ViewBinding(CustomAddressListDialog target) {
    // Uses the dialog itself as the root view that is searched.
    this(target, target);
  }

  public CustomAddressListDialog_ViewBinding(CustomAddressListDialog target, View source) {
    this.target = target;

    // Throws, with the field name in the message, when the id is absent or the view is not a
    // RelativeLayout. The next two lines do the same for their types.
    target.mRlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'mRlCancel'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlIsOK = Utils.findRequiredViewAsType(source, R.id.ll_is_ok, "field 'mLlIsOK'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomAddressListDialog target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCancel = null;
    target.mRecyclerView = null;
    target.mLlIsOK = null;
  }
}
