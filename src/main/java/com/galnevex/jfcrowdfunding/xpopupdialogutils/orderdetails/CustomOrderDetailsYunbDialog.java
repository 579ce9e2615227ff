/*
 * Shows a bottom sheet that lists an order's coin rewards. The caller stores a total and a detail
 * list with setCustomOrderDetailsYunbDialog. onCreate later reads both once, fills the total text,
 * and shows either the list or an empty-state panel. Because the fields are read only at that
 * point, the data must be set before the popup is created. Rows are rendered by
 * CustomOrderDetailsYunbAdapter, and the sheet is sized to 80% of the app height and closes from
 * its cancel area.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.orderdetails;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderDetailsYunbDialog extends BottomPopupView {
    RelativeLayout mRlCancel;
    LinearLayout mLlNormal;
    TextView mTvTotalYunb; // 总的云币+Num
    RecyclerView mRvYunbDetails; // 具体的云币列表数据
    LinearLayout mLlNoData; // 数据为空的UI界面


    Context context;

    // 总的云币数据
    private int invitationYunCoinNum;
    // 所有的云币数据列表集合
    private List<OrderDetailResponse.DataBean.OrderRewardsCloudCoinDetailVOListBean> mCloudCoinDetailList = new ArrayList<>();

    /**
     * Built in onCreate only when the detail list has entries; it stays null otherwise.
     */
    CustomOrderDetailsYunbAdapter customOrderDetailsYunbAdapter;

    /**
     * Row layout handed to the adapter and inflated for each entry.
     */
    private int layoutId = R.layout.item_xpopup_custom_order_details_yunb;

    public CustomOrderDetailsYunbDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 设置数据
     *
     * @param invitationYunCoinNum 总的(全部活动获取)云币数目
     * @param mCloudCoinDetailList 所有的云币数据列表集合
     */
    public void setCustomOrderDetailsYunbDialog(int invitationYunCoinNum, List<OrderDetailResponse.DataBean.OrderRewardsCloudCoinDetailVOListBean> mCloudCoinDetailList) {
        // These values are only stored; nothing on screen changes until onCreate runs. The list
        // reference is kept as given, so it replaces the default empty list and may be null.
        this.invitationYunCoinNum = invitationYunCoinNum;
        this.mCloudCoinDetailList = mCloudCoinDetailList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // 绑定View
        mRlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        mLlNormal = (LinearLayout) findViewById(R.id.ll_normal);
        mTvTotalYunb = (TextView) findViewById(R.id.tv_total_yunb); // 总的云币+Num
        mRvYunbDetails = (RecyclerView) findViewById(R.id.rv_yunb_details); // 具体的云币rv
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data); // 数据为空的UI界面

        mLlNormal.setVisibility(View.VISIBLE);
        // 总的云币
        mTvTotalYunb.setText(String.valueOf(invitationYunCoinNum));

        // A null or empty list shows the no-data panel in place of the list, and no adapter is
        // built.
        if (mCloudCoinDetailList == null || mCloudCoinDetailList.size() <= 0){
            mRvYunbDetails.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }else{
            mRvYunbDetails.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);

            // The adapter receives the dialog's own list reference rather than a fresh list.
            customOrderDetailsYunbAdapter = new CustomOrderDetailsYunbAdapter(context, mCloudCoinDetailList, layoutId);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

            mRvYunbDetails.setNestedScrollingEnabled(false);
            mRvYunbDetails.setLayoutManager(manager);
            // Adds transparent dividers sized by dp_19, which space the rows apart without drawing
            // a visible line.
            mRvYunbDetails.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.transparent),
                    getResources().getDimensionPixelOffset(R.dimen.dp_19), getResources().getColor(R.color.transparent), 0));
            mRvYunbDetails.setAdapter(customOrderDetailsYunbAdapter);
        }

        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then reports the click to Sensors analytics.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

    }

    @Override
    protected int getMaxHeight() {
        // The maximum and the actual height are both 80% of the app height, so the sheet opens at
        // that size. For example, an app height of 2000 px gives 1600 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .8f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_order_details_yunb;
    }
}
