/*
 * Binds the nine @BindView fields of GoodsCustomerSuccessActivity to their views and clears them
 * again. The one-argument constructor searches the window's decor view, and each lookup uses
 * ButterKnife's required-view helpers. Those helpers throw when an id is absent from the layout or
 * the view has a different type. unbind sets every bound field back to null and refuses a second
 * call.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsCustomerSuccessActivity_ViewBinding implements Unbinder {
    private GoodsCustomerSuccessActivity target;

    @UiThread
    public GoodsCustomerSuccessActivity_ViewBinding(GoodsCustomerSuccessActivity target) {
        // The activity's content view must already be set, so this constructor runs after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsCustomerSuccessActivity_ViewBinding(GoodsCustomerSuccessActivity target, View source) {
        this.target = target;

        target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
        target.mTvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'mTvCompleted'", TextView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The string argument names the field in the error message raised when the view cannot be
        // found.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsCustomerSuccessActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding no longer refers to the activity
        // once unbind returns.
        this.target = null;

        target.mTopView = null;
        target.mTvCompleted = null;
        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mIvFrameBg = null;
        target.mNestedScrollView = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.loadingView = null;
    }
}
