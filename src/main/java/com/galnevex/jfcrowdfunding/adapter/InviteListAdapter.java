/*
 * Binds invite reward rows, each showing one goods item in one of three states chosen from
 * goodsStatus and isSettlement: settling with a minutes countdown, invitable with an invite button
 * or coin reward, or waiting for release with gray text. The invitable layout depends on how many
 * rows the list holds, read through the data field, which refers to the list given to the
 * constructor. Taps on the invite button are registered as child clicks, so the hosting screen
 * handles them through the adapter's child click listener.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.InviteOrderRewardResponse;

import java.util.List;

public class InviteListAdapter extends BaseQuickAdapter<InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList, BaseViewHolder> {


    /**
     * The constructor's list, kept so convert can count rows.
     */
    List<InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList> data;
    public InviteListAdapter(int layoutResId, List<InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList item) {

        ImageView ivImg = (ImageView) helper.getView(R.id.iv_goods);
        GlideUtil.getInstance().loadImageWithCache(mContext, item.getMainImg(), ivImg);
        ImageView ivInSettlement = (ImageView) helper.getView(R.id.iv_in_settlement);
        ImageView ivWaitRelease = (ImageView) helper.getView(R.id.iv_wait_release);
        TextView tvGoodsName = (TextView) helper.getView(R.id.tv_goods_name);
        tvGoodsName.setText(item.getGoodsName());
        int goodsStatus = item.getGoodsStatus();
        LinearLayout llSettlement = (LinearLayout) helper.getView(R.id.ll_settlement);
        LinearLayout llYunb = (LinearLayout) helper.getView(R.id.ll_yunb);
        LinearLayout llYunb1 = (LinearLayout) helper.getView(R.id.ll_yunb1);
        TextView btn_invite = helper.getView(R.id.btn_invite);

        // Settling needs both goodsStatus 1 and isSettlement 1; isSettlement 1 with any other
        // goodsStatus falls through to the waiting branch. Here the button is disabled and also
        // hidden.
        if (goodsStatus == 1 && item.getIsSettlement() == 1){//结算中
            btn_invite.setBackgroundResource(R.drawable.shape_all_ellipse_button_disable);
            btn_invite.setEnabled(false);
            btn_invite.setClickable(false);
            ivInSettlement.setVisibility(View.VISIBLE);
            ivWaitRelease.setVisibility(View.GONE);
            llSettlement.setVisibility(View.VISIBLE);
            llYunb.setVisibility(View.GONE);
            btn_invite.setVisibility(View.GONE);
           //获取结算需要的时间
            String minute = String.valueOf(Math.ceil(HelpUtil.leftTimes(item.getServerTime(), item.getEndTime()) / (60000.0)));

            // The value from HelpUtil.leftTimes is divided by 60000.0 and rounded up, giving a
            // double whose text ends in ".0"; the split keeps the whole part, e.g. 150000 gives
            // 2.5, ceil 3.0, text "3.0", shown as "3".
            if (minute.contains(".0")){
                minute = minute.split("\\.")[0];
            }
            helper.setText(R.id.tv_settlement_num,""+minute);

            tvGoodsName.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        }else if (item.getIsSettlement() == 0){//立即邀请
            btn_invite.setBackgroundResource(R.drawable.shape_invite_friend);
            btn_invite.setEnabled(true);
            btn_invite.setClickable(true);
            ivInSettlement.setVisibility(View.GONE);
            ivWaitRelease.setVisibility(View.GONE);
            llSettlement.setVisibility(View.GONE);
            //当循环里面超过一条数据的时候 展示这一块
            if (data.size() >1){
                if (item.getCloudCoin() > 0){
                    helper.setText(R.id.tv_yunb_num,""+item.getCloudCoin());
                    llYunb.setVisibility(View.VISIBLE);
                }else{
                    llYunb.setVisibility(View.GONE);
                }
               btn_invite.setVisibility(View.VISIBLE);
                llYunb1.setVisibility(View.GONE);
            }else {//当只有一条数据的时候 展示这一块
                if (item.getCloudCoin() > 0){
                    helper.setText(R.id.tv_yunb_num1,""+item.getCloudCoin());
                    llYunb1.setVisibility(View.VISIBLE);
                }else{
                    llYunb1.setVisibility(View.GONE);
                }
                btn_invite.setVisibility(View.GONE);
                llYunb.setVisibility(View.GONE);
            }
            tvGoodsName.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        }else{

            // Any other combination is waiting for release: only the waiting icon shows and the
            // name turns gray.
            ivInSettlement.setVisibility(View.GONE);
            ivWaitRelease.setVisibility(View.VISIBLE);
            llSettlement.setVisibility(View.GONE);
            llYunb.setVisibility(View.GONE);
            btn_invite.setVisibility(View.GONE);
            tvGoodsName.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
        }
        //判断是最后一个隐藏底部线
        if (helper.getLayoutPosition() == mData.size() - 1){
            // Only the last row, found by layout position against the base adapter's list, hides
            // its bottom divider; every other row shows it.
            helper.setVisible(R.id.bottom_view,false);
        }else{
            helper.setVisible(R.id.bottom_view,true);
        }

        // Registers btn_invite so its taps reach the adapter's child click listener instead of a
        // per-view handler.
        helper.addOnClickListener(R.id.btn_invite);
    }


}
