/*
 * Binds a goods cell in a list or grid, filling the image (with placeholder and error drawables),
 * the name, a discount block set through setLinearLayoutHide, the current price and a
 * struck-through original price. The holder setters are chained, and the two price views are then
 * set directly. setData replaces the base list and redraws it, and addData appends one page and
 * notifies only that range.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsClassicsAllAdapter extends BaseRecycleAdapter<GoodsListResponse.DataBean.ListBean> {

    public GoodsClassicsAllAdapter(Context mContext, int layoutId) {
        super(mContext, new ArrayList<GoodsListResponse.DataBean.ListBean>(),layoutId);
    }

    public GoodsClassicsAllAdapter(Context mContext, List<GoodsListResponse.DataBean.ListBean> list,int layoutId) {
        super(mContext,list,layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, GoodsListResponse.DataBean.ListBean data) {

        // The placeholder shows while the main image loads, and the error drawable replaces it if
        // the load fails.
        holder.setImageViewURI(R.id.iv_goods,data.getMainImage(), R.drawable.picasso_placeholder,R.drawable.picasso_error)
                .setTextViewText(R.id.tv_goods_name,data.getName())
                .setLinearLayoutHide(R.id.ll_discount, 1,"新首页折扣");
        ((TextView)holder.getView(R.id.tv_goods_present)).setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(data.getMoney(), false)));
        TextView originPrcie=(TextView)holder.getView(R.id.tv_goods_orginal_price);
        // Made visible on every bind, so a recycled holder always shows the original price.
        originPrcie.setVisibility(View.VISIBLE);
        HelpUtil.setTextViewTextStrikeThru(originPrcie, StringUtils.getString(R.string.rmb)+HelpUtil.changeF2Y(data.getOriginMoney(), true));
    }

    /**
     * Replaces the whole list; a null argument throws NullPointerException from addAll.
     */
    public void setData(List<GoodsListResponse.DataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsListResponse.DataBean.ListBean> data) {
        // For example, 20 goods plus a page of 10 gives notifyItemRangeInserted(20, 10); a null
        // page notifies zero rows.
        int positionStart = list.size();

        if(data!=null) {
            list.addAll(data);
        }

        notifyItemRangeInserted(positionStart, data == null ? 0 : data.size());
    }
}
