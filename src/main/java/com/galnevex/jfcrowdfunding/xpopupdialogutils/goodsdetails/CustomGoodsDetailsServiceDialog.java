/*
 * Shows a goods item's service descriptions in a bottom popup fixed at 70% of the app height. The
 * caller fills the service list through setCustomGoodsDetailsServiceDialog before the popup is
 * created. onCreate then builds a CustomGoodsDetailsServiceAdapter over that list with a vertical
 * layout and a divider decoration. The cancel row dismisses the popup and then reports the click
 * to the analytics tracker.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:商品详情的服务弹窗
 */
public class CustomGoodsDetailsServiceDialog extends BottomPopupView {
    //商品服务的RecyclerView布局id
    private int layoutIdGoodsMainServiceList = R.layout.item_xpopup_custom_goods_details_service;
    //商品服务的Recycler列表
    private List<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> listGoodsMainServiceList = new ArrayList<>();
    public CustomGoodsDetailsServiceDialog(Context context) {
        super(context);
        this.context=context;
    }

    //商品服务列表
    public void setCustomGoodsDetailsServiceDialog(List<GoodsDetailResponse.DataBean.ServiceDescriptionsBean> serviceDescriptionsBeanList){
        // Must run before onCreate, because the adapter is built over this list there and this
        // method refreshes no adapter.
        this.listGoodsMainServiceList.clear();
        this.listGoodsMainServiceList.addAll(serviceDescriptionsBeanList);
    }

    /**
     * Assigned in onCreate and null before the popup is created.
     */
    RecyclerView mRvService;
    LinearLayout mLlCancel;
    CustomGoodsDetailsServiceAdapter customGoodsDetailsServiceAdapter;
    /**
     * Kept from the constructor and used in onCreate to build the adapter and the layout manager.
     */
    Context context;

    @Override
    protected void onCreate() {
        super.onCreate();
        //初始化控件
        mRvService = findViewById(R.id.rv_service);
        mLlCancel = findViewById(R.id.ll_cancel);
        //初始化Recycler
        customGoodsDetailsServiceAdapter = new CustomGoodsDetailsServiceAdapter(context,listGoodsMainServiceList,layoutIdGoodsMainServiceList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        mRvService.setLayoutManager(layoutManager);
        // The divider uses the app default colour for both colour arguments and the dp_0 size
        // resource as its offset.
        mRvService.addItemDecoration(new DividerLinearItemDecoration(
                (getResources().getColor(R.color.app_default_color)),
                (getResources().getDimensionPixelOffset(R.dimen.dp_0)),
                (getResources().getColor(R.color.app_default_color)),
                0));
        //绑定Recycler
        mRvService.setAdapter(customGoodsDetailsServiceAdapter);
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭dialog
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Override
    protected int getMaxHeight() {
        // Equal to getPopupHeight, so the popup neither grows nor shrinks with its rows: an app
        // height of 1800 px gives 1260 px.
        return (int) (XPopupUtils.getAppHeight(getContext())*.7f);
    }
    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext())*.7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_goods_details_service;
    }

}
