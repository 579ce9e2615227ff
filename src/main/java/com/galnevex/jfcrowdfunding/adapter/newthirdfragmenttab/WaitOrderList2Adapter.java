/*
 * Binds each waiting-order goods entry into a recycled row. goodsOrderStatus 8 or 7 shows only a
 * refund label. Otherwise goodsStatus chooses one of three layouts: a settlement estimate, a group
 * countdown with the pieces still needed, or the settled price. Holders are reused, so every
 * branch sets the visibility of each status view it owns. setData replaces the list, addData
 * appends with a range insert, and setShowOnlyCount caps what getItemCount reports, which limits
 * how many rows the RecyclerView binds.
 */
package com.galnevex.jfcrowdfunding.adapter.newthirdfragmenttab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newthirdfragment.WaitOrderListResponse;
import com.vondear.rxtool.RxTextTool;

import java.util.List;

public class WaitOrderList2Adapter extends BaseRecycleAdapter<WaitOrderListResponse.DataBean.ListBean.WaitGoodsOrderInfoVOListBean> {

    /**
     * When true, getItemCount reports at most mCount rows while the backing list keeps every
     * entry.
     */
    private boolean mIsShowOnlyCount;
    /**
     * Cap read by getItemCount while mIsShowOnlyCount is set; setShowOnlyTwo sets it to 2.
     */
    private int mCount = 2;

    public WaitOrderList2Adapter(Context context, List<WaitOrderListResponse.DataBean.ListBean.WaitGoodsOrderInfoVOListBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, WaitOrderListResponse.DataBean.ListBean.WaitGoodsOrderInfoVOListBean bean) {
        holder.setTextViewText(R.id.tv_goods_name, bean.getGoodsName());
        TextView tvStock = (TextView) holder.getView(R.id.tv_stock);

        ImageView ivGoods = (ImageView) holder.getView(R.id.iv_goods);
        GlideUtil.getInstance().loadImageWithCache(context, bean.getMainImg(), ivGoods);
        ImageView ivInSettlement = (ImageView) holder.getView(R.id.iv_in_settlement);
        ImageView ivClustering = (ImageView) holder.getView(R.id.iv_clustering);
        TextView tvLeftTime = (TextView) holder.getView(R.id.tv_left_time);
        LinearLayout llRemainTime = (LinearLayout) holder.getView(R.id.ll_remain_time);
        TextView tvRemainTime = (TextView) holder.getView(R.id.tv_remain_time);
        holder.getView(R.id.view_line);
        TextView tvTextDescription = (TextView) holder.getView(R.id.tv_text_description);
        TextView tvReturnStatus = (TextView) holder.getView(R.id.tv_return_status);

        RelativeLayout rlPriceInfo = (RelativeLayout) holder.getView(R.id.rl_price_info);
        LinearLayout llMaskDepreciate = (LinearLayout) holder.getView(R.id.ll_mask_depreciate);

        // goodsOrderStatus is checked first and overrides goodsStatus, so a refunded or refunding
        // order hides every price and countdown view whatever goodsStatus holds.
        int goodsStatus = bean.getGoodsStatus();
        int goodsOrderStatus = bean.getGoodsOrderStatus();

        // Status 8 shows the refunded label and hides stock, timers, price block, difference mask
        // and both badges; status 7 below does the same with the refund-in-progress label.
        if (goodsOrderStatus == 8) {
            //已退款
            tvReturnStatus.setText("已退款");
            tvReturnStatus.setVisibility(View.VISIBLE);
            tvStock.setVisibility(View.GONE);
            tvLeftTime.setVisibility(View.GONE);
            llRemainTime.setVisibility(View.GONE);
            rlPriceInfo.setVisibility(View.GONE);
            llMaskDepreciate.setVisibility(View.GONE);
            ivInSettlement.setVisibility(View.GONE);
            ivClustering.setVisibility(View.GONE);
        } else if (goodsOrderStatus == 7) {
            tvReturnStatus.setText("退款中");
            tvReturnStatus.setVisibility(View.VISIBLE);
            tvStock.setVisibility(View.GONE);
            tvLeftTime.setVisibility(View.GONE);
            llRemainTime.setVisibility(View.GONE);
            rlPriceInfo.setVisibility(View.GONE);
            llMaskDepreciate.setVisibility(View.GONE);
            ivInSettlement.setVisibility(View.GONE);
            ivClustering.setVisibility(View.GONE);
        } else {
            // Values below 2 share the sell-price display with the group-purchase label, and the
            // difference mask appears only when getDifferencePrice is non-zero.
            if (goodsStatus < 2) {
                if (bean.getDifferencePrice() == 0) {
                    //没差价
                    llMaskDepreciate.setVisibility(View.GONE);
                } else {
                    //有差价
                    llMaskDepreciate.setVisibility(View.VISIBLE);
                }

                tvReturnStatus.setVisibility(View.GONE);
                tvTextDescription.setText("团购价");
                tvTextDescription.setVisibility(View.VISIBLE);


                // The price is the goods sell price passed through changeF2Y and changeTVsize into
                // tv_money, with the currency sign set on tv_rmb.
                holder.setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb)).setTextViewStyle(R.id.tv_rmb, true)
                        .setTextViewTextSpannableString(R.id.tv_money, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getGoodsSellPrice(), false)));
                // goodsStatus 1 shows the settlement badge and an estimated settlement time in
                // minutes, in place of the stock text and the group countdown.
                if (goodsStatus == 1) {
                    tvStock.setVisibility(View.GONE);

                    // The minutes text is built only when both timestamps are present; tvLeftTime
                    // is made visible either way.
                    if (bean.getServerTime() != null && bean.getGoodsSaleEndTime() != null) {
                        // The divisor of 60000 treats the leftTimes result as milliseconds, and
                        // ceil rounds any partial minute up: 150000 gives ceil(2.5) = 3.0.
                        String remainTime = String.valueOf(Math.ceil(HelpUtil.leftTimes(bean.getServerTime(), bean.getGoodsSaleEndTime()) / (1000.0 * 60)));
                        // String.valueOf of the rounded double ends in .0 for ordinary values, so
                        // the split keeps only the integer part and 3.0 becomes 3.
                        if (remainTime.contains(".0")) {
                            remainTime = remainTime.split("\\.")[0];
                        }

                        RxTextTool.getBuilder("")
                                .append("结算预计")
                                .setForegroundColor(context.getResources().getColor(R.color.black_999999))
                                .append(remainTime)
                                .setForegroundColor(context.getResources().getColor(R.color.black_999999))
                                .append("分钟")
                                .setForegroundColor(context.getResources().getColor(R.color.black_999999))
                                .into(tvLeftTime);
                    }

                    tvLeftTime.setVisibility(View.VISIBLE);

                    ivInSettlement.setVisibility(View.VISIBLE);

                    llRemainTime.setVisibility(View.GONE);

                } else {
                    // Other values below 2 show how many pieces the group still needs, taken from
                    // getStock, plus a group countdown instead of the settlement text.
                    tvStock.setText("距成团还差" + bean.getStock() + "件");
                    tvStock.setVisibility(View.VISIBLE);

                    tvLeftTime.setVisibility(View.GONE);
                    ivInSettlement.setVisibility(View.GONE);

                    if (bean.getServerTime() != null && bean.getGoodsSaleEndTime() != null) {
                        long timeInterval = HelpUtil.leftTimes(bean.getServerTime(), bean.getGoodsSaleEndTime());

                        // The threshold is one hour in the same units. Exactly 3600000 still takes
                        // the minutes branch and reads as 60 minutes, while 5400000 goes to hours
                        // as ceil(1.5) = 2.
                        if (timeInterval <= 1000 * 60 * 60) {
                            //倒计时低于1小时  按分钟显示
                            String remainTime = String.valueOf(Math.ceil(timeInterval / (1000.0 * 60)));
                            if (remainTime.contains(".0")) {
                                remainTime = remainTime.split("\\.")[0];
                            }
                            // Only the number uses the red color resource; the label and the unit
                            // use black_333333.
                            RxTextTool.getBuilder("")
                                    .append("团购剩余")
                                    .setForegroundColor(context.getResources().getColor(R.color.black_333333))
                                    .append(remainTime)
                                    .setForegroundColor(context.getResources().getColor(R.color.red_EC2525))
                                    .append("分钟")
                                    .setForegroundColor(context.getResources().getColor(R.color.black_333333))
                                    .into(tvRemainTime);
                        } else {
                            //倒计时高于1小时  按小时显示
                            String remainTime = String.valueOf(Math.ceil(timeInterval / (1000.0 * 60 * 60)));
                            if (remainTime.contains(".0")) {
                                remainTime = remainTime.split("\\.")[0];
                            }
                            RxTextTool.getBuilder("")
                                    .append("团购剩余")
                                    .setForegroundColor(context.getResources().getColor(R.color.black_333333))
                                    .append(remainTime)
                                    .setForegroundColor(context.getResources().getColor(R.color.red_EC2525))
                                    .append("小时")
                                    .setForegroundColor(context.getResources().getColor(R.color.black_333333))
                                    .into(tvRemainTime);
                        }

                    }

                    llRemainTime.setVisibility(View.VISIBLE);


                }

            } else {

                // For goodsStatus 2 and above, the group-booking flag decides whether the
                // settled-price label and the difference mask can appear. Without the flag both
                // are hidden regardless of the difference.
                if (bean.getGroupBookingFlag() == 1) {
                    tvTextDescription.setText("成团价");
                    tvTextDescription.setVisibility(View.VISIBLE);
                    if (bean.getDifferencePrice() == 0) {
                        //没差价
                        llMaskDepreciate.setVisibility(View.GONE);
                    } else {
                        //有差价
                        llMaskDepreciate.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvTextDescription.setVisibility(View.GONE);
                    llMaskDepreciate.setVisibility(View.GONE);
                }

                // Shows the latest settlement money rather than the sell price used for lower
                // statuses.
                holder.setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb)).setTextViewStyle(R.id.tv_rmb, true).setTextViewTextSpannableString(R.id.tv_money, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getLatestSettlementMoney(), false)));

                tvStock.setVisibility(View.GONE);
                tvLeftTime.setVisibility(View.GONE);
                tvReturnStatus.setVisibility(View.GONE);
                ivInSettlement.setVisibility(View.GONE);

                llRemainTime.setVisibility(View.GONE);

            }

            // The clustering badge depends only on the group-booking flag, in every non-refund
            // state.
            if (bean.getGroupBookingFlag() == 1) {
                ivClustering.setVisibility(View.VISIBLE);
            } else {
                ivClustering.setVisibility(View.GONE);
            }

            // The mask title above goodsStatus 1 reads as this item's difference refund. Otherwise
            // it reads as a refund expected once the group price is bought. The amount is the same
            // getDifferencePrice value, formatted without changeTVsize.
            holder.setTextViewText(R.id.tv_depreciate_title, goodsStatus > 1 ? "本商品返差" : "预计团购价被购买后可返差").setTextViewText(R.id.tv_rmb_depreciate, StringUtils.getString(R.string.rmb)).setTextViewStyle(R.id.tv_rmb_depreciate, true).setTextViewText(R.id.tv_money_depreciate, HelpUtil.changeF2Y(bean.getDifferencePrice(), false));

            rlPriceInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Refills the adapter's own list object in place rather than adopting the argument, then
     * redraws every row.
     */
    public void setData(List<WaitOrderListResponse.DataBean.ListBean.WaitGoodsOrderInfoVOListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //添加新的数据到适配器中
    public void addData(List<WaitOrderListResponse.DataBean.ListBean.WaitGoodsOrderInfoVOListBean> newData) {
        // The insert notification starts at the old shown count. For example, 10 rows plus 5 new ones
        // gives notifyItemRangeInserted(10, 5). Null input changes nothing.
        int lastPosition = getItemCount();
        if (newData != null) {
            list.addAll(newData);
            notifyItemRangeInserted(lastPosition, getItemCount() - lastPosition);
        }
    }

    /**
     * Shortcut for a cap of 2; passing false turns the cap off and still sets mCount to 2.
     */
    public void setShowOnlyTwo(boolean isShowOnlyTwo) {
        setShowOnlyCount(isShowOnlyTwo, 2);
    }

    /**
     * Redraws all rows because the reported count may shrink or grow: with 5 items and a count of
     * 2, getItemCount returns 2, and turning the cap off returns 5 again.
     */
    public void setShowOnlyCount(boolean showOnlyCount, int count) {
        mIsShowOnlyCount = showOnlyCount;
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // While capped, returns the smaller of the real size and mCount.
        if (mIsShowOnlyCount) {
            return super.getItemCount() > mCount ? mCount : super.getItemCount();
        }
        return super.getItemCount();
    }
}
