/*
 * Fills the activity's six annotated view fields by id from a view tree and clears them again on
 * unbind. Each lookup requires the view to exist with the stated type.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImmediateDeliverySuccessActivity_ViewBinding implements Unbinder {
    private ImmediateDeliverySuccessActivity target;

    public ImmediateDeliverySuccessActivity_ViewBinding(ImmediateDeliverySuccessActivity target) {
        // With no view given, the window decor view is used as the source, so lookups search the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public ImmediateDeliverySuccessActivity_ViewBinding(ImmediateDeliverySuccessActivity target, View source) {
        this.target = target;

        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    }

    @Override
    public void unbind() {
        ImmediateDeliverySuccessActivity target = this.target;
        // A second unbind call throws because `target` was nulled by the first one; after
        // unbinding, the activity's bound fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mIvFrameBg = null;
        target.mNestedScrollView = null;
        target.mSwipeRefreshLayout = null;
        target.loadingView = null;
    }
}
