/*
 * Shows a goods item's parameter groups in a bottom popup sized to 70% of the app height. The
 * caller fills the group list through setCustomGoodsDetailsParamDialog, and onCreate then builds
 * the outer adapter over that same list. Each outer row nests its own inner list of name/value
 * rows. The cancel row dismisses the popup and then reports the click to the analytics tracker.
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
 * describe:商品详情的参数弹窗
 */
public class CustomGoodsDetailsParamDialog extends BottomPopupView {
    //商品参数的子内容1的RecyclerView布局id
    private int layoutIdGoodsMainParamsList = R.layout.item_xpopup_custom_goods_details_param_outer;
    //商品参数的子内容1的Recycler列表
    private List<GoodsDetailResponse.DataBean.MainParamsListBean> listGoodsMainParamsList = new ArrayList<>();
    public CustomGoodsDetailsParamDialog(Context context) {
        super(context);
        this.context=context;
    }

    //商品参数列表
    public void setCustomGoodsDetailsParamDialog(List<GoodsDetailResponse.DataBean.MainParamsListBean> mainParamsListBeanList){
        // Fill this before the popup is created, since onCreate builds the adapter over this list
        // and this method triggers no adapter refresh.
        listGoodsMainParamsList.clear();
        listGoodsMainParamsList.addAll(mainParamsListBeanList);
    }

     /**
      * The views and the adapter are assigned in onCreate and stay null until then.
      */
     RecyclerView mRvParam;
     LinearLayout mLlCancel;
    CustomGoodsDetailsParamOuterAdapter customGoodsDetailsParamOuterAdapter;
    Context context;

    @Override
    protected void onCreate() {
        super.onCreate();
        //初始化控件
        mRvParam = findViewById(R.id.rv_param);
        mLlCancel = findViewById(R.id.ll_cancel);
        //初始化外层Recycler
        customGoodsDetailsParamOuterAdapter = new CustomGoodsDetailsParamOuterAdapter(context,listGoodsMainParamsList,layoutIdGoodsMainParamsList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        mRvParam.setLayoutManager(layoutManager);
        // Guards against stacking a second divider onto the same RecyclerView if onCreate runs
        // again for this view.
        if (mRvParam.getItemDecorationCount()==0) {
            mRvParam.addItemDecoration(new DividerLinearItemDecoration(
                    (context.getResources().getColor(R.color.gray_F5F5F5)),
                    (context.getResources().getDimensionPixelOffset(R.dimen.dp_0)),
                    (context.getResources().getColor(R.color.transparent)),
                    0));
        }
        //绑定外层Recycler
        mRvParam.setAdapter(customGoodsDetailsParamOuterAdapter);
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
        // Same value as getPopupHeight, so the popup opens at a fixed height: an app height of
        // 2000 px gives (int)(2000 × 0.7) = 1400 px.
        return (int) (XPopupUtils.getAppHeight(getContext())*.7f);
    }
    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext())*.7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_goods_details_param;
    }

}
