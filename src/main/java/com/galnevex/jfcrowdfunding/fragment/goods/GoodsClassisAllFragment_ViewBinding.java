/*
 * Binds four views from the fragment's layout into its fields and clears them on unbind. Each
 * lookup is required, so binding fails if the layout lacks any of these ids, and the field names
 * in the messages label that failure.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsClassisAllFragment_ViewBinding implements Unbinder {
    private GoodsClassisAllFragment target;

    public GoodsClassisAllFragment_ViewBinding(GoodsClassisAllFragment target, View source) {
        this.target = target;

        target.mRvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mRvGoodsList'", RecyclerView.class);
        target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    }

    @Override
    public void unbind() {
        GoodsClassisAllFragment target = this.target;
        // Unbinding clears the stored target, so a second unbind call fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvGoodsList = null;
        target.mLlNoData = null;
        target.mSmartRefreshLayout = null;
        target.loadingView = null;
    }
}
