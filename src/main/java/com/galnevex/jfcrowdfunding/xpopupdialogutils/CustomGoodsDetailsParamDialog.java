/*
 * Bottom sheet that lists goods parameters as name and value rows, with a close control. The
 * caller fills the list through setCustomGoodsDetailsParamDialog, and onCreate wires a
 * CustomGoodsDetailsParamAdapter over that same list and adds a divider between rows.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsMainParamsListResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomGoodsDetailsParamDialog extends BottomPopupView {

    CustomGoodsDetailsParamAdapter customGoodsDetailsParamAdapter;
    RecyclerView mRvParam;
    RelativeLayout mRlCancel;

    private int layoutIdGoodsMainParamsList;
    private List<GoodsMainParamsListResponse.DataBean.ListBean> listGoodsMainParamsList;

    Context context;

    /**
     * Replaces the list contents; the adapter built in onCreate reads from this list, so fill it
     * before the popup is shown.
     */
    public void setCustomGoodsDetailsParamDialog(List<GoodsMainParamsListResponse.DataBean.ListBean> listGoodsMainParamsList) {
        this.listGoodsMainParamsList.clear();
        this.listGoodsMainParamsList.addAll(listGoodsMainParamsList);
    }

    public CustomGoodsDetailsParamDialog(@NonNull Context context) {
        super(context);
        // Row layout handed to the adapter in onCreate.
        layoutIdGoodsMainParamsList = R.layout.item_xpopup_custom_goods_details_param;
        listGoodsMainParamsList = new ArrayList<>();
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRvParam = findViewById(R.id.rv_param);
        mRlCancel = findViewById(R.id.rl_cancel);
        customGoodsDetailsParamAdapter = new CustomGoodsDetailsParamAdapter(context, listGoodsMainParamsList, layoutIdGoodsMainParamsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvParam.setLayoutManager(mLayoutManager);
        // The divider is built from a transparent colour, a 16 dp pixel size, the app default
        // colour and 0, in the order the decoration takes them.
        mRvParam.addItemDecoration(new DividerLinearItemDecoration(
                getResources().getColor(R.color.transparent)
                , getResources().getDimensionPixelOffset(R.dimen.dp_16)
                , getResources().getColor(R.color.app_default_color)
                , 0));
        mRvParam.setAdapter(customGoodsDetailsParamAdapter);

        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; no result is reported.
                dismiss();
            }
        });
    }

    /**
     * 设置最大高度
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        // The popup height is half the window and the cap is 70%: on a 2000 px window that is 1000
        // px, with an upper limit of 1400 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .5f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_goods_details_param;
    }
}
