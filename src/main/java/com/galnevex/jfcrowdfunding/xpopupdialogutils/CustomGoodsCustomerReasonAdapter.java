/*
 * Adapter that shows each reason as a text row with a selected or unselected icon, taken from the
 * item's own selected flag. Selection lives in the list items, so the list's owner decides what is
 * selected and then refreshes this adapter.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomGoodsCustomerReasonAdapter extends BaseRecycleAdapter<DataDictionaryListResponse.DataBean.ListBean> {

    public CustomGoodsCustomerReasonAdapter(Context context, List<DataDictionaryListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    public CustomGoodsCustomerReasonAdapter(Context context, int layoutId) {
        super(context, new ArrayList<>(), layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, DataDictionaryListResponse.DataBean.ListBean item) {
        holder.setTextViewText(R.id.tv_content, item.getContent());
        ImageView mIvSelecte = holder.getView(R.id.iv_selecte);
        // Both branches set a background, so a recycled row never keeps the icon of the item it
        // showed before.
        if (item.isSelected()) {
            mIvSelecte.setBackgroundResource(R.drawable.icon_new_payment_selected);
        } else {
            mIvSelecte.setBackgroundResource(R.drawable.icon_new_payment_normal);
        }
    }

    /**
     * Replaces every row and redraws them all; a null list fails in addAll.
     */
    public void setData(List<DataDictionaryListResponse.DataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<DataDictionaryListResponse.DataBean.ListBean> data) {
        // The old size is where the inserted range starts: with 3 rows and 2 new ones, rows 3 and
        // 4 are announced. Null input changes nothing.
        int size = list.size();
        if (data != null) {
            list.addAll(data);
            notifyItemRangeInserted(size, data.size());
        }
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

}
