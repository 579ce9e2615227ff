/*
 * Bottom sheet that lists reasons for a single choice and reports the chosen reason's id and text
 * to a listener when confirm is tapped. The caller fills the list with
 * setCustomGoodsDetailsParamDialog before the popup is created, because onCreate builds the
 * adapter over that same list and initData preselects its first entry. Selection is kept both in
 * reasonId and reasonContent and in each item's selected flag, which the adapter reads to draw its
 * icon.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomGoodsCustomerReasonDialog extends BottomPopupView {

    CustomGoodsCustomerReasonAdapter customGoodsCustomerReasonAdapter;
    RelativeLayout mRlCancel;
    RecyclerView mRecyclerView;
    LinearLayout mLlBtnConfirm;

    private int layoutIdDataDictionaryList;
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList;

    private OnSelectedClickListener onSelectedClickListener;

    Context context;
    /**
     * These stay 0 and empty when the list is empty, and confirm then reports those values.
     */
    int reasonId = 0;
    String reasonContent = "";

    /**
     * Copies the items into the dialog's own list, but the item objects themselves are shared, so
     * selection flags set here also show on the caller's beans.
     */
    public void setCustomGoodsDetailsParamDialog(List<DataDictionaryListResponse.DataBean.ListBean> listReason) {
        listDataDictionaryList.clear();
        listDataDictionaryList.addAll(listReason);
    }

    public CustomGoodsCustomerReasonDialog(@NonNull Context context) {
        super(context);
        layoutIdDataDictionaryList = R.layout.item_xpopup_custom_goods_customer_reason;
        listDataDictionaryList = new ArrayList<>();
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView runs first so the adapter and click handlers exist; initData then preselects
        // the first reason.
        initView();
        initData();
    }

    /**
     * 设置最大高度
     */
    @Override
    protected int getMaxHeight() {
        // Both height hooks return 70% of the window height, e.g. 1400 px on a 2000 px window, so
        // the sheet opens at its full allowed height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    private void initView() {
        mRlCancel = findViewById(R.id.rl_cancel);
        mRecyclerView = findViewById(R.id.recyclerView);
        mLlBtnConfirm = findViewById(R.id.ll_btn_confirm);

        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        customGoodsCustomerReasonAdapter = new CustomGoodsCustomerReasonAdapter(context, listDataDictionaryList, layoutIdDataDictionaryList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(customGoodsCustomerReasonAdapter);
        customGoodsCustomerReasonAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Records the tapped reason, then sets the flag on that row and clears it on every
                // other, so exactly one row is marked; the full refresh redraws every icon.
                reasonId = listDataDictionaryList.get(position).getId();
                reasonContent = listDataDictionaryList.get(position).getContent();
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    if (position == i) {
                        listDataDictionaryList.get(position).setSelected(true);
                    } else {
                        listDataDictionaryList.get(i).setSelected(false);
                    }
                }
                customGoodsCustomerReasonAdapter.notifyDataSetChanged();
            }
        });

        mLlBtnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before confirm is tapped; the sheet stays open, so
                // dismissing it is left to the listener.
                onSelectedClickListener.onItemClick(v, reasonId, reasonContent);
            }
        });
    }

    private void initData() {
        if (listDataDictionaryList.size() > 0) {
            reasonId = listDataDictionaryList.get(0).getId();
            reasonContent = listDataDictionaryList.get(0).getContent();
            listDataDictionaryList.get(0).setSelected(true);
        }
    }

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_goods_customer_reason;
    }

    public interface OnSelectedClickListener {
        void onItemClick(View v, int reasonID, String reasonContent);
    }
}
