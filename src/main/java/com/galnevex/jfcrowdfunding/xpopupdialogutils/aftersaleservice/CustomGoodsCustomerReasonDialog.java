/*
 * Builds a bottom popup that lists return or exchange reasons and lets the user pick exactly one,
 * tracking the pick by a numeric id. The caller passes the title, the entries and the current id
 * through setCustomGoodsDetailsParamDialog before the popup is built. onCreate then builds the
 * list and, for a positive id, marks the matching entry and takes its content. Tapping a row moves
 * the selected flag to that row, redraws the list and reports the id and content to the listener
 * immediately. Cancel and confirm only dismiss. The popup height is fixed at 70% of the app
 * height.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.aftersaleservice;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomGoodsCustomerReasonDialog extends BottomPopupView {

    Context context;
    RecyclerView mRecyclerView;
    CustomGoodsCustomerReasonAdapter customGoodsCustomerReasonAdapter;
    RelativeLayout mRlCancel;
    TextView mTvTitle;
    /**
     * 标题
     */
    String mTitle;
    LinearLayout mLlBtnConfirm;

    private int layoutIdDataDictionaryList;
    /**
     * 退换货原因对应字典的集合
     */
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList;
    /**
     * Zero or any negative value means no current choice, because initData only searches for
     * positive ids.
     */
    long reasonId = 0;
    String reasonContent = "";

    private OnSelectedClickListener onSelectedClickListener;

    public CustomGoodsCustomerReasonDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.layoutIdDataDictionaryList = R.layout.item_xpopup_custom_goods_customer_reason;
        this.listDataDictionaryList = new ArrayList<>();
    }

    /**
     * The entry objects are shared with the caller, so selection flags set later change them too.
     * reasonContent is not passed in; initData fills it from the entry that matches. The title is
     * read once in initView, so this must be called before the popup is shown.
     */
    public void setCustomGoodsDetailsParamDialog(String title, List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList, long reasonId) {
        this.listDataDictionaryList.clear();
        this.listDataDictionaryList.addAll(listDataDictionaryList);
        this.reasonId = reasonId;
        this.mTitle = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }


    /**
     * 指定弹窗的最大高和最大宽度
     *
     * @return
     */
    @Override
    protected int getMaxHeight() {
        // The cap is 70% of the app height; for example, 2000 px gives 1400.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.7f);
    }

    /**
     * 获取弹窗的高度
     *
     * @return
     */
    @Override
    protected int getPopupHeight() {
        // Equals getMaxHeight, so the sheet height is fixed regardless of the number of rows.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.7f);
    }

    /**
     * 指定弹窗的布局id
     *
     * @return
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_goods_customer_reason;
    }



    private void initView() {
        mRlCancel = findViewById(R.id.rl_cancel);
        mRecyclerView = findViewById(R.id.recyclerView);
        mLlBtnConfirm = findViewById(R.id.ll_btn_confirm);
        mTvTitle = findViewById(R.id.tv_title);
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The title is set once; later calls to setCustomGoodsDetailsParamDialog do not update it.
        mTvTitle.setText(mTitle);
        // The adapter is given this same list, so flag changes show once it is notified.
        customGoodsCustomerReasonAdapter = new CustomGoodsCustomerReasonAdapter(context, listDataDictionaryList, layoutIdDataDictionaryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(customGoodsCustomerReasonAdapter);
        customGoodsCustomerReasonAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                reasonId = listDataDictionaryList.get(position).getId();
                reasonContent = listDataDictionaryList.get(position).getContent();
                // After this loop only the tapped row is selected. For example, tapping position 0
                // of 3 entries gives flags true, false, false.
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    if (position == i) {
                        listDataDictionaryList.get(position).setSelected(true);
                    } else {
                        listDataDictionaryList.get(i).setSelected(false);
                    }
                }
                // A full refresh redraws both the previously selected row and the newly selected
                // one.
                customGoodsCustomerReasonAdapter.notifyDataSetChanged();
                // The choice is delivered on every tap rather than on confirm, so the listener
                // must be set before the first tap.
                onSelectedClickListener.onItemClick(view, reasonId,reasonContent);
            }
        });
        // Confirm only closes the popup, because the listener already has the choice.
        mLlBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initData() {
        if (listDataDictionaryList.size() > 0) {
            // For example, reasonId 12 with entry ids 5 and 12 marks index 1 and copies its
            // content. With no match, nothing is selected and reasonContent stays as it was.
            if (reasonId > 0) {
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    if (listDataDictionaryList.get(i).getId() == reasonId) {
                        reasonId = listDataDictionaryList.get(i).getId();
                        reasonContent = listDataDictionaryList.get(i).getContent();
                        listDataDictionaryList.get(i).setSelected(true);
                        return;
                    }
                }
            }
        }
    }

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    public interface OnSelectedClickListener {
        /**
         * reasonId is the numeric id of the tapped entry, and reasonContent is that entry's text.
         */
        void onItemClick(View view, long reasonId,String reasonContent);
    }


}
