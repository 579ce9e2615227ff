/*
 * Looks up the brand popup's grid, reset button and confirm button by view id and assigns them to
 * its fields, then clears them again on unbind. The one-argument constructor searches within the
 * popup itself, since the popup is its own view.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.utils.MaxHeightRecyclerView;

public class CustomBrandDialog_ViewBinding implements Unbinder {
  private CustomBrandDialog target;

  public CustomBrandDialog_ViewBinding(CustomBrandDialog target) {
    this(target, target);
  }

  public CustomBrandDialog_ViewBinding(CustomBrandDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // type, so the layout must keep these three ids.
    target.recyclerBrand = Utils.findRequiredViewAsType(source, R.id.recycler_brand, "field 'recyclerBrand'", MaxHeightRecyclerView.class);
    target.mLlReset = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'mLlReset'", LinearLayout.class);
    target.mLlSure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'mLlSure'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomBrandDialog target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBrand = null;
    target.mLlReset = null;
    target.mLlSure = null;
  }
}
