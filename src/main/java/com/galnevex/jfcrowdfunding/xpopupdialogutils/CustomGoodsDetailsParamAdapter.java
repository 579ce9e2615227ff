/*
 * Adapter that shows each goods parameter as one row of name and value text.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsMainParamsListResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomGoodsDetailsParamAdapter extends BaseRecycleAdapter<GoodsMainParamsListResponse.DataBean.ListBean> {

    public CustomGoodsDetailsParamAdapter(Context context, List<GoodsMainParamsListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    public CustomGoodsDetailsParamAdapter(Context context, int layoutId) {
        super(context, new ArrayList<>(), layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, GoodsMainParamsListResponse.DataBean.ListBean item) {
        // The holder's setter returns the holder, which lets both text views be set in one chain.
        holder.setTextViewText(R.id.tv_param_name, item.getName())
                .setTextViewText(R.id.tv_param_value, item.getValue());
    }

    /**
     * Replaces every row and redraws them all; a null list fails in addAll.
     */
    public void setData(List<GoodsMainParamsListResponse.DataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsMainParamsListResponse.DataBean.ListBean> data) {
        // Size is read before appending so the notified range starts at the old end: 4 rows plus 3
        // new ones announce rows 4 to 6. Null input changes nothing.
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
