/*
 * Binds recommended goods to home-page cards. bindView sets every field of a card in one chained
 * call on the holder.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.RecommendGoodsListResponse;

import java.util.List;

/**
 * 说明：首页 推荐商品adapter
 */

public class RecommendGoodsListAdapter extends BaseRecycleAdapter<RecommendGoodsListResponse.DataBean.ListBean> {
    public RecommendGoodsListAdapter(Context context, List<RecommendGoodsListResponse.DataBean.ListBean> list, int item) {
        super(context, list, item);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, RecommendGoodsListResponse.DataBean.ListBean listBean) {
        // The days left come from the server time and the end time. Both the sale price and the
        // original price are formatted by HelpUtil.changeF2Y and prefixed with the rmb string. The
        // original price is struck through, and the sold count is wrapped in fixed Chinese text.
        baseRecycleHolder.setImageViewURI(R.id.iv_goods,listBean.getMainImage(),R.drawable.picasso_placeholder,R.drawable.picasso_error)
                .setTextViewText(R.id.tv_left_date,"剩余"+ HelpUtil.leftDays(listBean.getServerTime(),listBean.getEndTime())+"天")
                .setTextViewText(R.id.tv_goods_name,listBean.getName())
                .setTextViewText(R.id.tv_goods_price, StringUtils.getString(R.string.rmb)+ HelpUtil.changeF2Y((double)listBean.getMoney(),false))
                .setTextViewTextStrikeThru(R.id.tv_goods_price_origin,StringUtils.getString(R.string.rmb)+ HelpUtil.changeF2Y((double)listBean.getOriginMoney(),false))
                .setTextViewText(R.id.tv_goods_selled,"已售出"+listBean.getSaleNum()+"件");
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }
}
