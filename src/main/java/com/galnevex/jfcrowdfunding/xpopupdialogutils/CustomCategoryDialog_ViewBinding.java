/*
 * Binds the four annotated views of CustomCategoryDialog by id when ButterKnife.bind runs in
 * onCreate, and clears them on unbind.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class CustomCategoryDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private CustomCategoryDialog target;

  public CustomCategoryDialog_ViewBinding(CustomCategoryDialog target) {
    // The popup is itself a View, so it serves both as the target and as the root searched for the
    // ids.
    this(target, target);
  }

  public CustomCategoryDialog_ViewBinding(CustomCategoryDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name appears in
    // that error.
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'recyclerCategory'", RecyclerView.class);
    target.recyclerBrand = Utils.findRequiredViewAsType(source, R.id.recycler_brand, "field 'recyclerBrand'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingFlashView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CustomCategoryDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCategory = null;
    target.recyclerBrand = null;
    target.mLoadingView = null;
    target.mNestedScrollView = null;
  }
}
