/*
 * Lists express companies from a data dictionary and shows each entry's content text in
 * tv_company_name; setData replaces all entries and addData appends.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;

import java.util.List;

public class ExpressCompanyListAdapter extends BaseRecycleAdapter<DataDictionaryListResponse.DataBean.ListBean> {
    public ExpressCompanyListAdapter(Context context, List<DataDictionaryListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, DataDictionaryListResponse.DataBean.ListBean model) {
        TextView textView = (TextView) holder.getView(R.id.tv_company_name);
        textView.setText(model.getContent());
    }

    /**
     * Clears the list and then copies the new items in, so later changes to the passed list do not
     * reach the adapter; every row is then refreshed.
     */
    public void setData(List<DataDictionaryListResponse.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<DataDictionaryListResponse.DataBean.ListBean> list) {
        // Only the appended range is notified, beginning at the old size; a null list is ignored.
        int startIndex = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }
}
