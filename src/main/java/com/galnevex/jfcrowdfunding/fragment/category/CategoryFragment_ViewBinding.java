/*
 * Wires the views of a CategoryFragment's layout into the fragment's fields and later clears them.
 * The constructor looks up each id under the given root view and stores the result in the matching
 * field, checking its type. unbind releases all twelve of those references so the fragment no
 * longer holds views after its layout is gone, and it may run only once per binding.
 */
package com.galnevex.jfcrowdfunding.fragment.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.galnevex.baselibrary.base.NoNetFrameLayout;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Each lookup is required: a missing id or a view of another class raises an error naming the
   * quoted field. The layout must therefore contain all twelve ids with these view types before
   * the fragment can be bound.
   */
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitleName'", TextView.class);
    // Unlike the others, the top view is stored as a plain View with no type check, so any view
    // class may carry this id.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'recyclerCategory'", RecyclerView.class);
    target.mRcImage = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'mRcImage'", RCRelativeLayout.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.recyclerBrand = Utils.findRequiredViewAsType(source, R.id.recycler_brand, "field 'recyclerBrand'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mNoNetFrameLayout = Utils.findRequiredViewAsType(source, R.id.noNetFrameLayout, "field 'mNoNetFrameLayout'", NoNetFrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingFlashView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled first, so a second call finds null and
    // throws instead of clearing twice.
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlSearch = null;
    target.mTvTitleName = null;
    target.mTopView = null;
    target.recyclerCategory = null;
    target.mRcImage = null;
    target.mIvImage = null;
    target.recyclerBrand = null;
    target.refreshLayout = null;
    target.mLlContent = null;
    target.mNoNetFrameLayout = null;
    target.mLoadingView = null;
    target.mNestedScrollView = null;
  }
}
