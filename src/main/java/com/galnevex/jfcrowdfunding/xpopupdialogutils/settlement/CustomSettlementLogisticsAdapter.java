/*
 * Binds logistics company entries to list rows, showing each company name with an optional freight
 * price and a selected or normal state icon. The adapter only reads each bean's selected flag
 * during bind, so after the flags change, a refresh is what updates the icons. setData replaces
 * the whole content, while addData appends and announces only the new range.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.SupportLogisticsListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物流公司
 */
public class CustomSettlementLogisticsAdapter extends BaseRecycleAdapter<SupportLogisticsListResponse.DataBean.ListBean> {

    public CustomSettlementLogisticsAdapter(Context context, int layoutId) {
        super(context, new ArrayList<>(), layoutId);

    }

    public CustomSettlementLogisticsAdapter(Context context, List<SupportLogisticsListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, SupportLogisticsListResponse.DataBean.ListBean listBean) {
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivSelectedState = holder.getView(R.id.iv_select_state);

        // An empty or null freight shows only the name and a trailing space. Otherwise the rmb
        // string and the freight follow, so freight "12" gives the name, a space, the rmb text,
        // then 12.
        if (TextUtils.isEmpty(listBean.getFreight())) {
            tvName.setText(listBean.getLogisticsCompanyName() + " ");
        } else {
            tvName.setText(listBean.getLogisticsCompanyName() + " " + context.getString(R.string.rmb) + listBean.getFreight());
        }

        if (listBean.isSelected()) {
            ivSelectedState.setBackgroundResource(R.drawable.icon_settlement_logistics_selected);
        } else {
            ivSelectedState.setBackgroundResource(R.drawable.icon_settlement_logistics_normal);
        }


    }

    public void setData(List<SupportLogisticsListResponse.DataBean.ListBean> list) {
        // Expects a non-null list: clearing and then adding replaces every row, and the full
        // refresh redraws them all.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<SupportLogisticsListResponse.DataBean.ListBean> list) {
        // Read before appending, so it marks where the new rows start: with 5 rows and 3 added,
        // rows 5 to 7 are reported as inserted. A null list changes nothing.
        int positionStart = this.list.size();

        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }
}
