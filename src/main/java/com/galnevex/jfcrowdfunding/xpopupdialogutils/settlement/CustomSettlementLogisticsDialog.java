/*
 * Shows a bottom sheet that lists logistics companies, lets the user pick at most one and, on
 * confirm, passes the list and the chosen index to a listener. setCustomSettlementLogisticsDialog
 * must run before the sheet is created, because onCreate builds the adapter from that list. Each
 * bean's selected flag holds the choice, and selectedPosition mirrors it. Item taps toggle the
 * flags and refresh the whole list, cancel dismisses the sheet, and confirm either shows a prompt
 * when nothing is chosen or calls the listener, which must be set beforehand.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.SupportLogisticsListResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算时选择物流公司
 */
public class CustomSettlementLogisticsDialog extends BottomPopupView {

    Context context;
    RecyclerView mRecyclerView;
    RelativeLayout mRlCancel;
    LinearLayout mLlIsOk;
    CustomSettlementLogisticsAdapter customSettlementLogisticsAdapter;
    private int layoutId = R.layout.item_xpopup_custom_settlement_logistics;
    /**
     * This dialog's own list, but addAll copies references, so the beans are the caller's objects
     * and selection flags set here are visible to the caller.
     */
    private List<SupportLogisticsListResponse.DataBean.ListBean> listSupportLogisticsList = new ArrayList<>();
    /**
     * Index of the chosen entry, or -1 when none is chosen; confirm checks this value, not the
     * flags.
     */
    private int selectedPosition = -1;

    private OnSelectedClickListener onSelectedClickListener;


    public CustomSettlementLogisticsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Clears first, so repeated calls replace the entries instead of adding to them.
     */
    public void setCustomSettlementLogisticsDialog(List<SupportLogisticsListResponse.DataBean.ListBean> listSupportLogisticsList) {
        this.listSupportLogisticsList.clear();
        this.listSupportLogisticsList.addAll(listSupportLogisticsList);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRlCancel = findViewById(R.id.rl_cancel);
        mLlIsOk = findViewById(R.id.ll_is_ok);

        //设置数据
        customSettlementLogisticsAdapter = new CustomSettlementLogisticsAdapter(context, listSupportLogisticsList, layoutId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(
                getResources().getColor(R.color.app_default_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getColor(R.color.app_default_color), 0));
        mRecyclerView.setAdapter(customSettlementLogisticsAdapter);

        //列表中的item点击事件
        customSettlementLogisticsAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                // Tapping the chosen entry clears every flag and sets -1. Tapping any other entry
                // clears all flags and marks only that one. With B chosen among A, B, C, tapping B
                // leaves none chosen, and tapping C chooses C at index 2.
                if (listSupportLogisticsList.get(position).isSelected()) {
                    for (SupportLogisticsListResponse.DataBean.ListBean bean : listSupportLogisticsList) {
                        bean.setSelected(false);
                        selectedPosition = -1;
                    }
                } else {
                    for (SupportLogisticsListResponse.DataBean.ListBean bean : listSupportLogisticsList) {
                        bean.setSelected(false);
                    }
                    listSupportLogisticsList.get(position).setSelected(true);
                }

                customSettlementLogisticsAdapter.notifyDataSetChanged();
            }
        });

        //取消
        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //确定
        mLlIsOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the whole list and the index; this handler does not
                // dismiss the sheet, only cancel does.
                if (selectedPosition < 0) {
                    HelpUtil.showToast(context, "请选择物流公司");
                } else {
                    onSelectedClickListener.onItemClick(v, listSupportLogisticsList, selectedPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //判断老的数据,设置选中状态
        for (int i = 0; i < listSupportLogisticsList.size(); i++) {
            if (listSupportLogisticsList.get(i).isSelected()) {
                selectedPosition = i;
                break;
            }
        }
    }


    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70 percent of the app height, while the preferred height is 50
        // percent: an app height of 2000 pixels gives 1400 and 1000.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }


    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .5f);
    }

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_settlement_logistics;
    }

    public interface OnSelectedClickListener {
        void onItemClick(View view, List<SupportLogisticsListResponse.DataBean.ListBean> listSupportLogisticsList, int selectedPosition);
    }

}
