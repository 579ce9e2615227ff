/*
 * Binds one group's name/value rows of a goods parameter list into a RecyclerView, one row per
 * entry. The outer parameter adapter creates one of these for each group and passes in that
 * group's list. bindView hides the divider on the last row. setData replaces the rows and redraws
 * them all, while addData appends and announces only the new range.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:商品参数的内层请求回来数据的RecyclerView适配器
 */
public class CustomGoodsDetailsParamAdapter extends BaseRecycleAdapter<GoodsDetailResponse.DataBean.MainParamsListBean.ListBean> {

    public CustomGoodsDetailsParamAdapter(Context context, int layoutID) {
        super(context, new ArrayList<>(), layoutID);
    }

    public CustomGoodsDetailsParamAdapter(Context context, List<GoodsDetailResponse.DataBean.MainParamsListBean.ListBean> list, int layoutID) {
        super(context, list, layoutID);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, GoodsDetailResponse.DataBean.MainParamsListBean.ListBean bean) {
        //参数名和参数值
        holder.setTextViewText(R.id.tv_param_name,bean.getName())
                .setTextViewText(R.id.tv_param_value,bean.getValue());
        TextView tvLine=(TextView) holder.getView(R.id.tv_line);
        //最后一项不显示分割线
        if (position==list.size()-1){
            tvLine.setVisibility(View.INVISIBLE);
        }else{
            tvLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<GoodsDetailResponse.DataBean.MainParamsListBean.ListBean> dataList) {
        // Expects a non-null list and rebinds every row.
        list.clear();
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsDetailResponse.DataBean.MainParamsListBean.ListBean> dataList) {
        // Captured before appending so the range starts at the old end: 5 rows plus 3 new gives
        // notifyItemRangeInserted(5, 3). A null list changes nothing.
        int index = list.size();
        if (dataList != null) {
            list.addAll(dataList);
            this.notifyItemRangeInserted(index, dataList.size());
        }
    }


}
