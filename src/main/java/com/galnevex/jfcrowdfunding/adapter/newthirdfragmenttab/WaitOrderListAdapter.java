/*
 * Fills recycler rows for orders that are still pending, each built from a ListBean holding shop,
 * goods and order data. bindView puts one row into one of three states. A row whose goodsStatus is
 * above 1, or whose status is 3, shows a settlement countdown in minutes and hides prices and
 * buttons. Any other row shows a shipping countdown in days or hours, its prices, and optional
 * delivery and invite buttons. Rows are recycled, so every branch sets the visibility of each view
 * it uses. Button clicks go to listeners set through the two setters. setData replaces the list
 * and addData appends to it.
 */
package com.galnevex.jfcrowdfunding.adapter.newthirdfragmenttab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newthirdfragment.WaitOrderListResponse;
import com.vondear.rxtool.RxTextTool;

import java.util.List;

public class WaitOrderListAdapter extends BaseRecycleAdapter<WaitOrderListResponse.DataBean.ListBean>{
    /**
     * Overwritten on every bind, so it only refers to the holder of the row bound most recently.
     */
    private BaseRecycleHolder baseRecycleHolder;
    private OnDeliveryClickListener onDeliveryClickListener;
    private OnInviteClickListener onInviteClickListener;
    private boolean isScrolling=false;//当前是否在滑动

    public WaitOrderListAdapter(Context context, List<WaitOrderListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, WaitOrderListResponse.DataBean.ListBean listBean) {
        baseRecycleHolder = holder;

        // The setters return the holder so they can be chained. A stock of 0 shows the
        // last-item-in-payment text; any other value shows the remaining count, e.g. 4 gives
        // "本期剩余4件".
        holder.setTextViewText(R.id.tv_shop_name, listBean.getSponsorName())
                .setImageViewURI(R.id.iv_goods, listBean.getGoodsDetail().getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                .setTextViewText(R.id.tv_goods_name, listBean.getGoodsDetail().getName())
                .setTextViewText(R.id.tv_stock, listBean.getGoodsDetail().getStock() == 0 ? "本期最后1件付款中" : "本期剩余" + listBean.getGoodsDetail().getStock() + "件")
                .setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb))
                .setTextViewText(R.id.tv_rmb_depreciate, StringUtils.getString(R.string.rmb))
                .setTextViewTextSpannableString(R.id.tv_money, HelpUtil.changeTVsize(HelpUtil.changeF2Y(listBean.getGoodsDetail().getMoney(), false)))
                .setTextViewTextSpannableString(R.id.tv_money_depreciate, HelpUtil.changeTVsize(HelpUtil.changeF2Y(listBean.getDifferencePrice(), false)));


        final ImageView iv_in_settlement = (ImageView) holder.getView(R.id.iv_in_settlement);
        final TextView tv_left_time = (TextView) holder.getView(R.id.tv_left_time);
        final TextView tv_line = (TextView) holder.getView(R.id.tv_line);
        // leftTimes is measured in milliseconds, as the hour and day thresholds below show (one
        // day = 86,400,000).
        long leftTimes = HelpUtil.leftTimes(listBean.getGoodsDetail().getServerTime(), listBean.getGoodsDetail().getEndTime());

        final LinearLayout ll_status = (LinearLayout)holder.getView(R.id.ll_status);
        final TextView tv_delivery_status = (TextView) holder.getView(R.id.tv_delivery_status);
        final LinearLayout ll_delivery_soon = (LinearLayout) holder.getView(R.id.ll_delivery_soon);

        TextView tv_stock = (TextView)holder.getView(R.id.tv_stock);
        RelativeLayout rl_price_info = (RelativeLayout) holder.getView(R.id.rl_price_info);
        LinearLayout ll_mask_new_price = (LinearLayout) holder.getView(R.id.ll_mask_new_price);

        final LinearLayout ll_buttons = (LinearLayout) holder.getView(R.id.ll_buttons);
        final LinearLayout ll_delivery = (LinearLayout) holder.getView(R.id.ll_delivery);
        LinearLayout ll_invite_reward = (LinearLayout) holder.getView(R.id.ll_invite_reward);

        // goodsStatus is tested first, so the status 3 branch only applies when goodsStatus is 1
        // or less; both branches set up the views the same way.
        if (listBean.getGoodsStatus() > 1) {
            tv_stock.setVisibility(View.GONE);//本期剩余
            iv_in_settlement.setVisibility(View.VISIBLE);//结算中图标
            tv_line.setVisibility(View.GONE);

            // Rounds the minutes up and removes the ".0" that String.valueOf adds to a whole
            // double: 150,000 ms gives 2.5, ceil gives 3.0, and the text becomes "3".
            String tempTime = String.valueOf(Math.ceil((double) leftTimes / (60 * 1000)));
            tv_left_time.setText("结算剩余" + (tempTime.contains(".0") ? tempTime.split("\\.")[0] : tempTime) + "分钟");

            tv_delivery_status.setVisibility(View.VISIBLE);
            ll_delivery_soon.setVisibility(View.GONE);

            ll_status.setVisibility(View.GONE);//还有大于一天剩余发货时间的倒计时用蓝色背景  有小于一天而且大于3小时剩余时间同样用红色背景
            // The background is still set while ll_status is hidden, so a recycled row does not
            // keep the red color from an earlier bind.
            ll_status.setBackgroundResource(R.color.blue_DFF3FF);

            RxTextTool.getBuilder("").append("正在出库").setForegroundColor(Color.parseColor("#4BC0FF")).into(tv_delivery_status);

            rl_price_info.setVisibility(View.GONE);//价格消失

            ll_buttons.setVisibility(View.GONE);//按钮消失
        } else if (3 == listBean.getStatus()) {//结算中
            tv_stock.setVisibility(View.GONE);//本期剩余
            iv_in_settlement.setVisibility(View.VISIBLE);//结算中图标
            tv_line.setVisibility(View.GONE);

            String tempTime = String.valueOf(Math.ceil((double) leftTimes / (60 * 1000)));
            tv_left_time.setText("结算剩余" + (tempTime.contains(".0") ? tempTime.split("\\.")[0] : tempTime) + "分钟");

            tv_delivery_status.setVisibility(View.VISIBLE);
            ll_delivery_soon.setVisibility(View.GONE);

            ll_status.setVisibility(View.GONE);//还有大于一天剩余发货时间的倒计时用蓝色背景  有小于一天而且大于3小时剩余时间同样用红色背景
            ll_status.setBackgroundResource(R.color.blue_DFF3FF);

            RxTextTool.getBuilder("").append("正在出库").setForegroundColor(Color.parseColor("#4BC0FF")).into(tv_delivery_status);

            rl_price_info.setVisibility(View.GONE);//价格消失

            ll_buttons.setVisibility(View.GONE);//按钮消失
        } else {
            // Clearing tv_left_time matters because a recycled row may still show a settlement
            // countdown from its last bind.
            tv_stock.setVisibility(View.VISIBLE);//本期剩余
            iv_in_settlement.setVisibility(View.GONE);//结算中图标
            tv_line.setVisibility(View.VISIBLE);

            tv_left_time.setText("");

            // One day (86,400,000 ms) or less shows red; 3 hours (10,800,000 ms) or less shows the
            // ship-soon text instead of an hour count; anything longer shows a day count in blue.
            if(leftTimes <= 24*60*60*1000){
                if(leftTimes <= 3*60*60*1000){//剩余时间小于3小时,显示即将发货
                    tv_delivery_status.setVisibility(View.VISIBLE);
                    ll_delivery_soon.setVisibility(View.GONE);

                    ll_status.setVisibility(View.VISIBLE);//还有大于一天剩余发货时间的倒计时用蓝色背景  有小于一天而且大于3小时剩余时间同样用红色背景
                    ll_status.setBackgroundResource(R.color.gray_FFEDEA);

                    RxTextTool.getBuilder("").append("即将发货").setForegroundColor(Color.parseColor("#FF4E2D")).into(tv_delivery_status);
                }else{//剩余时间大于3小时,显示向上取整的剩余小时数
                    // Hours are rounded up: 15,120,000 ms / 3,600,000 = 4.2, ceil gives 5.0, and
                    // the text becomes "5小时后发货".
                    String tempHours = String.valueOf(Math.ceil((double)leftTimes/(60*60*1000)));
                    String hours = tempHours.contains(".0") ? tempHours.split("\\.")[0] : tempHours;
                    tv_delivery_status.setVisibility(View.VISIBLE);
                    ll_delivery_soon.setVisibility(View.GONE);

                    ll_status.setVisibility(View.VISIBLE);//还有大于一天剩余发货时间的倒计时用蓝色背景  有小于一天而且大于3小时剩余时间同样用红色背景
                    ll_status.setBackgroundResource(R.color.gray_FFEDEA);

                    RxTextTool.getBuilder("").append(hours).setForegroundColor(Color.parseColor("#FF4E2D")).append("小时后发货").setForegroundColor(Color.parseColor("#FF4E2D")).into(tv_delivery_status);
                }
            }else{
                tv_delivery_status.setVisibility(View.VISIBLE);
                ll_delivery_soon.setVisibility(View.GONE);

                ll_status.setVisibility(View.VISIBLE);//还有大于一天剩余发货时间的倒计时用蓝色背景  有小于一天而且大于3小时剩余时间同样用红色背景
                ll_status.setBackgroundResource(R.color.blue_DFF3FF);

                // The day count comes from HelpUtil.leftDays on the same two times and is shown in
                // blue.
                RxTextTool.getBuilder("").append(HelpUtil.leftDays(listBean.getGoodsDetail().getServerTime(), listBean.getGoodsDetail().getEndTime())).setForegroundColor(Color.parseColor("#4BC0FF")).append("天后发货").setForegroundColor(Color.parseColor("#4BC0FF")).into(tv_delivery_status);
            }

            rl_price_info.setVisibility(View.VISIBLE);//价格出现

            // Both flags count as on only when greater than 0; 0 or a negative value hides the
            // matching button.
            int supportImmediateDelivery = listBean.getSupportImmediateDelivery();//是否支持立即发货 大于0:是 不大于0为否
            int invitationMoney = listBean.getInvitationMoney();//奖励金额大于0有 不大于0没有 按钮状态

            // The button bar is hidden only when both flags are off; otherwise each button is
            // shown or hidden on its own.
            if(supportImmediateDelivery <= 0 && invitationMoney <= 0){
                ll_buttons.setVisibility(View.GONE);//按钮消失
            }else{
                ll_buttons.setVisibility(View.VISIBLE);

                if(supportImmediateDelivery > 0){
                    ll_delivery.setVisibility(View.VISIBLE);
                    // A new listener is attached on every bind and holds the position and item
                    // from that bind. setOnDeliveryClickListener must be called before a click,
                    // because the callback is used without a null check.
                    ll_delivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The delivery callback gets the order id from listBean.getId(), while
                            // the invite callback gets the goods id.
                            onDeliveryClickListener.onItemClick(view, position, listBean.getId());
                        }
                    });
                }else{
                    ll_delivery.setVisibility(View.GONE);
                }

                if(invitationMoney > 0){
                    ll_invite_reward.setVisibility(View.VISIBLE);
                    ll_invite_reward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // As with delivery, setOnInviteClickListener must be called before
                            // this button is clicked.
                            onInviteClickListener.onItemClick(view, position, listBean.getGoodsDetail().getId());
                        }
                    });
                }else{
                    ll_invite_reward.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public interface OnDeliveryClickListener {
        void onItemClick(View view, int position, Long orderId);
    }
    public void setOnDeliveryClickListener(OnDeliveryClickListener itemClickListener) {
        this.onDeliveryClickListener = itemClickListener;
    }

    public interface OnInviteClickListener {
        void onItemClick(View view, int position, long goodId);
    }
    public void setOnInviteClickListener(OnInviteClickListener itemClickListener) {
        this.onInviteClickListener = itemClickListener;
    }



    /**
     * Replaces the whole list and redraws every row; the adapter keeps its own list and copies the
     * given items into it.
     */
    public void setData(List<WaitOrderListResponse.DataBean.ListBean> list){
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addData(List<WaitOrderListResponse.DataBean.ListBean> list){
        // oldSize is read before appending, so the inserted range starts at the first new row: 10
        // rows plus 5 new ones gives notifyItemRangeInserted(10, 5). A null list adds nothing and
        // reports 0 inserted items.
        int oldSize = this.list.size();
        if (list != null) {
            this.list.addAll(list);
        }
        this.notifyItemRangeInserted(oldSize, list == null ? 0 : list.size());
    }


    /**
     * 设置当前是否滑动
     * @param isScrolling
     */
    public void setScrolling(boolean isScrolling) {
        // Only stores the flag; bindView does not read it.
        this.isScrolling = isScrolling;
    }
}
