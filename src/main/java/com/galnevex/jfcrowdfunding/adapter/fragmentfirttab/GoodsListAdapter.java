/*
 * Binds a goods row with its image, a days-left label, the name, the current price, a
 * struck-through original price and the number sold. The days-left count is computed by
 * HelpUtil.leftDays from the row's own serverTime and endTime. Both prices carry the rmb prefix
 * and are converted with changeF2Y. setData replaces the base list and redraws it, while addData
 * appends a page and notifies only the new range.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseRecycleAdapter<GoodsListResponse.DataBean.ListBean> {

    public GoodsListAdapter(Context mContext, int layoutId) {
        super(mContext, new ArrayList<GoodsListResponse.DataBean.ListBean>(),layoutId);
    }

    public GoodsListAdapter(Context mContext, List<GoodsListResponse.DataBean.ListBean> list,int layoutId) {
        super(mContext,list,layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, GoodsListResponse.DataBean.ListBean data) {

        // All views are set in one chain of holder setters. The days-left text wraps the leftDays
        // result between "剩余" and "天", and the sold text wraps getSaleNum between "已售出" and "件".
        holder.setImageViewURI(R.id.iv_goods,data.getMainImage(), R.drawable.picasso_placeholder,R.drawable.picasso_error)
                .setTextViewText(R.id.tv_left_date,"剩余"+ HelpUtil.leftDays(data.getServerTime(),data.getEndTime())+"天")
                .setTextViewText(R.id.tv_goods_name,data.getName())
                .setTextViewText(R.id.tv_goods_price,StringUtils.getString(R.string.rmb)+HelpUtil.changeF2Y(data.getMoney(), false))
                .setTextViewTextStrikeThru(R.id.tv_goods_price_origin,StringUtils.getString(R.string.rmb)+HelpUtil.changeF2Y(data.getOriginMoney(), true))
                .setTextViewText(R.id.tv_goods_selled,"已售出"+data.getSaleNum()+"件");
    }

    /**
     * Replaces the whole list and rebinds every row; a null argument throws NullPointerException
     * from addAll.
     */
    public void setData(List<GoodsListResponse.DataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsListResponse.DataBean.ListBean> data) {
        // For example, 15 rows plus a page of 5 gives notifyItemRangeInserted(15, 5); a null page
        // notifies zero rows and leaves the list unchanged.
        int positionStart = list.size();

        if(data!=null) {
            list.addAll(data);
        }

        notifyItemRangeInserted(positionStart, data == null ? 0 : data.size());
    }
}
