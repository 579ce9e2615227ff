/*
 * Bottom sheet that lists addresses in two sections: available addresses and unavailable ones,
 * drawn with a separate row layout. setCustomOrderDetailsModifyAddressDialog copies both lists
 * into the dialog's own lists, and onCreate then builds one adapter over each, so the setter must
 * run first. Only taps in the available list reach OnSelectedClickListener, with the position
 * inside that list. The cancel row dismisses the sheet, and the height is fixed at 70% of the app
 * height.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderDetailsModifyAddressDialog extends BottomPopupView {


    private OnSelectedClickListener onSelectedClickListener;
    RelativeLayout mRlCancel;
    RecyclerView mRvService,mRvServiceNo;
    Context context;
    LinearLayout mLlServiceNo;

    CustomOrderDetailsModifyAddressAdapter customOrderDetailsModifyAddressAdapter,customOrderDetailsModifyAddressNoAdapter;
    private int layoutIdAddressList = R.layout.item_xpopup_custom_order_details_modify_address;
    private int layoutIdAddressNoList = R.layout.item_xpopup_custom_order_details_modify_address_no;

    private List<ReceiveAddressListResponse.DataBean.ListBean> listReceiveAddressList = new ArrayList<>();
    private List<ReceiveAddressListResponse.DataBean.ListBean> listReceiveAddressNoList = new ArrayList<>();

    public CustomOrderDetailsModifyAddressDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Copies the items instead of keeping the caller's lists, so later changes by the caller do
     * not reach the adapters. Both arguments must be non-null, because addAll is called on each.
     */
    public void setCustomOrderDetailsModifyAddressDialog(List<ReceiveAddressListResponse.DataBean.ListBean> listAddress,List<ReceiveAddressListResponse.DataBean.ListBean> listAddressNo) {
        listReceiveAddressList.clear();
        listReceiveAddressList.addAll(listAddress);

        listReceiveAddressNoList.clear();
        listReceiveAddressNoList.addAll(listAddressNo);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mRvService = findViewById(R.id.rv_service);
        mRlCancel = findViewById(R.id.rl_cancel);
        mLlServiceNo = findViewById(R.id.ll_service_no);
        mRvServiceNo = findViewById(R.id.rv_service_no);

        // The unavailable section is shown only when its list has at least one entry; otherwise
        // the whole container is removed from the layout.
        if (listReceiveAddressNoList != null && listReceiveAddressNoList.size() > 0){
            mLlServiceNo.setVisibility(View.VISIBLE);
        }else {
            mLlServiceNo.setVisibility(View.GONE);
        }

        /*可用地址列表*/
        customOrderDetailsModifyAddressAdapter = new CustomOrderDetailsModifyAddressAdapter(context, listReceiveAddressList, layoutIdAddressList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvService.setLayoutManager(linearLayoutManager);
        // Draws dividers in the app default color, with a thickness read from the dp_0 dimension
        // resource.
        mRvService.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getColor(R.color.app_default_color), 0));
        // The adapter wraps listReceiveAddressList itself, so its rows are exactly the items
        // copied in by the setter.
        mRvService.setAdapter(customOrderDetailsModifyAddressAdapter);
        customOrderDetailsModifyAddressAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is an index into the available list only, so the listener has to
                // look it up in the first list passed to the setter.
                if (onSelectedClickListener != null) {
                    onSelectedClickListener.onItemClick(view,position);
                }
            }
        });

        /*不可用地址列表*/
        customOrderDetailsModifyAddressNoAdapter = new CustomOrderDetailsModifyAddressAdapter(context, listReceiveAddressNoList, layoutIdAddressNoList);
        LinearLayoutManager linearLayoutManagerNo = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvServiceNo.setLayoutManager(linearLayoutManagerNo);
        mRvServiceNo.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getColor(R.color.app_default_color), 0));
        // This adapter gets no item click listener, so unavailable addresses cannot be selected.
        mRvServiceNo.setAdapter(customOrderDetailsModifyAddressNoAdapter);

        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Both maximum and actual height are 70% of the app height, truncated to int; for example,
        // 1000 px gives 700 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_order_details_modify_address;
    }

    /**
     * Receives the tapped row view and its position in the available list.
     */
    public interface OnSelectedClickListener {
        void onItemClick(View view, int position);
    }

}
