/*
 * Shows each delivered goods entry with image, name, paid amount, spec and quantity, plus a
 * difference-refund line that is visible only when getRefundMoney is positive. Tapping that line
 * opens CustomOrderImmediateDeliverySuccessQuestionDialog through XPopup, which closes only on the
 * dialog's yes result, and reports the click to Sensors Data auto-tracking.
 */
package com.galnevex.jfcrowdfunding.adapter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.ImmediateDeleveryResponse;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderimmediatedelivery.CustomOrderImmediateDeliverySuccessQuestionDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

import java.util.List;

public class ApplyDeliverySuccessListAdapter extends BaseQuickAdapter<ImmediateDeleveryResponse.DataBean.ListBean, BaseViewHolder> {

    public ApplyDeliverySuccessListAdapter(int layoutResId, List<ImmediateDeleveryResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImmediateDeleveryResponse.DataBean.ListBean item) {

        ImageView imgvMainImage = helper.getView(R.id.iv_main_image);
        // Image, name, spec and count come from getGoodsDetail, while the paid and refund amounts
        // come from the item itself.
        GlideUtil.getInstance().loadImage(mContext, item.getGoodsDetail().getMainImage(), imgvMainImage);
        helper.setVisible(R.id.tv_tips, false);
        helper.setText(R.id.tv_goods_name, item.getGoodsDetail().getName())
                .setText(R.id.tv_goods_money, mContext.getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil
                        .changeF2Y(item.getPayMoney(), false)))
                .setText(R.id.tv_norm, item.getGoodsDetail().getNorm())
                .setText(R.id.tv_num, "x" + item.getGoodsDetail().getNum());

        TextView tvRewardYunCoin = helper.getView(R.id.tv_reward_yun_coin);
        // The refund text is built for every row, and the container visibility set next decides
        // whether it is seen.
        RxTextTool.getBuilder("")
                .append("此件商品返回差价").setForegroundColor(mContext.getResources().getColor(R.color.black_333333))
                .append(mContext.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(item.getRefundMoney(), false)).setForegroundColor(mContext.getResources().getColor(R.color.red_EC2525))
                .into(tvRewardYunCoin);
        helper.setVisible(R.id.ll_reward_yun_coin, item.getRefundMoney() > 0);
        // Each tap builds a fresh dialog instance, so no dialog state carries over between taps.
        helper.setOnClickListener(R.id.ll_reward_yun_coin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomOrderImmediateDeliverySuccessQuestionDialog customOrderImmediateDeliverySuccessQuestionDialog = new CustomOrderImmediateDeliverySuccessQuestionDialog(mContext);
                customOrderImmediateDeliverySuccessQuestionDialog.setOnDoYesClickListener(new CustomOrderImmediateDeliverySuccessQuestionDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isYES) {
                        // Only the yes result dismisses the dialog. Back presses and outside
                        // touches are disabled in the builder below, so any other result leaves it
                        // open.
                        if (isYES) {
                            customOrderImmediateDeliverySuccessQuestionDialog.dismiss();
                        }
                    }
                });
                new XPopup.Builder(mContext)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customOrderImmediateDeliverySuccessQuestionDialog).show();


                // Reports the click to the Sensors Data auto-track helper after the dialog is
                // shown.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


}
