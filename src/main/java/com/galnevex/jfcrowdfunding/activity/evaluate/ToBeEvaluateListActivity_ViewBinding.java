/*
 * Assigns the empty-state layout, the list RecyclerView and the loading view of a
 * ToBeEvaluateListActivity by id. Each lookup is required and type-checked, so construction fails
 * if any view is missing. With no click handlers, unbind only nulls the three fields, and calling
 * it twice throws.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class ToBeEvaluateListActivity_ViewBinding implements Unbinder {
  private ToBeEvaluateListActivity target;

  public ToBeEvaluateListActivity_ViewBinding(ToBeEvaluateListActivity target) {
    // Searches the window's decor view, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ToBeEvaluateListActivity_ViewBinding(ToBeEvaluateListActivity target, View source) {
    this.target = target;

    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mRvEvaluateList = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_list, "field 'mRvEvaluateList'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    ToBeEvaluateListActivity target = this.target;
    // A null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoData = null;
    target.mRvEvaluateList = null;
    target.mLoadingView = null;
  }
}
