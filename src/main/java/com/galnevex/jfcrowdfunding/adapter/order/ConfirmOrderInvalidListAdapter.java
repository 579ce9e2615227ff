/*
 * Binds each invalid goods entry from the settlement response into an order row showing image,
 * name, spec, money, quantity and the reason from getInvalidReason. The row's checkbox, quantity
 * stepper, weight tips, multi-price and limit views, bottom shape and both divider lines are
 * hidden. What remains is a fixed quantity with the invalid reason.
 */
package com.galnevex.jfcrowdfunding.adapter.order;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;

import java.util.List;

public class ConfirmOrderInvalidListAdapter extends BaseQuickAdapter<SettlementResponse2.DataBean.InvalidGoodsListBean, BaseViewHolder> {

    public ConfirmOrderInvalidListAdapter(int layoutResId, List<SettlementResponse2.DataBean.InvalidGoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementResponse2.DataBean.InvalidGoodsListBean item) {
        ImageView imgvMainImage = helper.getView(R.id.iv_main_image);
        GlideUtil.getInstance().loadImage(mContext, item.getMainImage(), imgvMainImage);

        helper.setVisible(R.id.cb_check,false);


        // The money goes through changeF2Y and changeTVsize with no currency prefix, unlike the
        // delivery list adapter.
        helper.setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_norm, item.getNorm())
                .setText(R.id.tv_goods_money, HelpUtil
                        .changeTVsize(HelpUtil.changeF2Y(item.getMoney(), false)))
                .setText(R.id.tv_num, "x" + item.getNum())
                .setVisible(R.id.tv_num, true)
                .setVisible(R.id.tv_is_weight_tips, false)
                .setVisible(R.id.ll_num, true)
                .setVisible(R.id.ll_plus_minus, false)
                .setVisible(R.id.tv_multi_price, false)
                .setVisible(R.id.ll_limit_num, false)
                .setVisible(R.id.ll_shape_bottom,false)
                .setText(R.id.tv_invalid_reason,item.getInvalidReason())
                .setVisible(R.id.ll_invalid_reason,true)
                .setVisible(R.id.ll_multi_price,false);

        // Both divider lines are hidden, so invalid rows sit without separators.
        helper.setVisible(R.id.view_line1,false);
        helper.setVisible(R.id.view_line2,false);

    }
}
