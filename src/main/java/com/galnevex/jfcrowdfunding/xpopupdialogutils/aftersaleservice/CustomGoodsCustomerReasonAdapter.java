/*
 * Binds reason-dictionary entries to list rows that show each entry's text and a selected or
 * normal icon according to its selected flag. The dialogs change those flags and then call
 * notifyDataSetChanged to redraw. setData replaces the whole list, while addData appends a page
 * and notifies only the inserted range.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.aftersaleservice;

import android.content.Context;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomGoodsCustomerReasonAdapter extends BaseRecycleAdapter<DataDictionaryListResponse.DataBean.ListBean> {


    public CustomGoodsCustomerReasonAdapter(Context context, int layoutID) {
        super(context, new ArrayList<DataDictionaryListResponse.DataBean.ListBean>(), layoutID);
    }

    public CustomGoodsCustomerReasonAdapter(Context context, List<DataDictionaryListResponse.DataBean.ListBean> list, int mLayoutId) {
        super(context, list, mLayoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, DataDictionaryListResponse.DataBean.ListBean bean) {
        holder.setTextViewText(R.id.tv_content, bean.getContent());
        ImageView mIvSelecte = (ImageView) holder.getView(R.id.iv_selecte);
        // The icon is chosen only from the flag stored on the bean; the adapter keeps no selection
        // of its own.
        if (bean.isSelected()) {
            mIvSelecte.setBackgroundResource(R.drawable.icon_new_payment_selected);
        } else {
            mIvSelecte.setBackgroundResource(R.drawable.icon_new_payment_normal);
        }
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }


    public void setData(List<DataDictionaryListResponse.DataBean.ListBean> data) {
        // This replaces the contents of the adapter's list in place and redraws everything.
        // Passing null would fail at addAll.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     *
     * @param data
     */
    public void addData(List<DataDictionaryListResponse.DataBean.ListBean> data) {
        // New rows start at the old size; for example, 5 rows plus 3 new ones notifies an insert
        // at 5 with count 3. When data is null, nothing changes.
        int position = list.size();
        if (data != null) {
            list.addAll(data);
            notifyItemRangeInserted(position, data.size());
        }

    }


}
