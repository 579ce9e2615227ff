/*
 * Binds the goods lines of an order detail. It loads the image through GlideUtil, fills in name,
 * price and count, and manages a status strip that can hold a refund status and a price-difference
 * refund. setOrderStatus supplies the order-level status that bindView reads, and it does not
 * notify, so call it before rows are bound. setShowOnlyCount caps getItemCount so that only the
 * first rows are shown. setData and addData replace or extend the backing list.
 */
package com.galnevex.jfcrowdfunding.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;

import java.util.List;

public class OrderDetailGoodsListAdapter extends BaseRecycleAdapter<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> {

    //是否只显示前mCount条数据
    private boolean mIsShowOnlyCount;
    /**
     * The cap getItemCount applies while mIsShowOnlyCount is set; setShowOnlyCount replaces it.
     */
    private int mCount = 2;
    /**
     * Order-level status. The default -1 matches none of 3, 4, 5 or 8, so the price-difference row
     * stays hidden until a status is set.
     */
    private int mOrderStatus = -1;

    public OrderDetailGoodsListAdapter(Context context, List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list, int layoutResId) {
        super(context, list, layoutResId);

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean item) {
        //商品图片
        ImageView ivMainImage = (ImageView) holder.getView(R.id.iv_main_image);
        GlideUtil.getInstance().loadImageWithCache(context, item.getMainImg(), ivMainImage);
        holder.setTextViewText(R.id.tv_goods_name, item.getGoodsName())
                .setTextViewText(R.id.tv_rmb, context.getResources().getString(R.string.rmb))
                .setTextViewText(R.id.tv_money, HelpUtil.changeF2Y(item.getGoodsPrice(), false))
                .setTextViewText(R.id.tv_goods_num, "x" + item.getGoodsNum());

        //是否显示商品标签
        holder.setVisable(R.id.rc_clustered, item.getIfOtherGroup() == 0 ? View.GONE : View.VISIBLE);
        //差价退还和无售后状态
        RelativeLayout rlReturnDifference = (RelativeLayout) holder.getView(R.id.rl_return_difference);
        LinearLayout llReturnDifference = (LinearLayout) holder.getView(R.id.ll_return_difference);
        TextView tvReturnDifference = (TextView) holder.getView(R.id.tv_return_difference);
        TextView tvReturnStatus = (TextView) holder.getView(R.id.tv_return_status);

        //退款情况
        int goodsOrderStatus = item.getGoodsOrderStatus();
        //售后情况(1=不属于售后状态，0=属于售后状态)
        int hasNoWorkOrderAfterSale = item.getHasNoWorkOrderAfterSale();
        int settlementBeforeRefund = item.getSettlementBeforeRefund();
        // The refund status text shows only when the after-sale flag is 1 and goodsOrderStatus is
        // 7 or 8, each with its own text. For example, flag 0 with status 8 shows nothing.
        if (hasNoWorkOrderAfterSale == 1) {
            if (goodsOrderStatus == 7) {
                tvReturnStatus.setText("退款中");
                tvReturnStatus.setVisibility(View.VISIBLE);
            } else if (goodsOrderStatus == 8) {
                tvReturnStatus.setText("已退款");
                tvReturnStatus.setVisibility(View.VISIBLE);
            } else {
                tvReturnStatus.setVisibility(View.GONE);
            }
        } else {
            tvReturnStatus.setVisibility(View.GONE);
        }

        //差价退还显示
        if (mOrderStatus == 3 || mOrderStatus == 4 || mOrderStatus == 5 || mOrderStatus == 8) {
            // The difference row needs order status 3, 4, 5 or 8, settlementBeforeRefund 0 and
            // refundMoney above 0. Its text is set even when the row stays hidden.
            if (settlementBeforeRefund == 0) {
                llReturnDifference.setVisibility(item.getRefundMoney() > 0 ? View.VISIBLE : View.GONE);
                tvReturnDifference.setText(String.format("差价返还%s", (context.getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(item.getRefundMoney(), false)))));
            } else {
                llReturnDifference.setVisibility(View.GONE);
            }
        } else {
            llReturnDifference.setVisibility(View.GONE);
        }

        //凑单逻辑
        int salesModel = item.getSalesModel();
        LinearLayout llNoGroupSaleTag = (LinearLayout) holder.getView(R.id.ll_no_group_sale_tag);
        // Both branches hide the tag, so the container below depends only on the difference row
        // and the status text.
        if (salesModel == 0) {
            //如果是0非凑单模式,也不显示标签
            llNoGroupSaleTag.setVisibility(View.GONE);
        } else {
            //如果是1凑单模式,则不显示标签
            llNoGroupSaleTag.setVisibility(View.GONE);
        }

        // The outer container collapses when all three parts are GONE, so an empty strip leaves no
        // gap.
        if ((llReturnDifference.getVisibility() == View.GONE && tvReturnStatus.getVisibility() == View.GONE) && llNoGroupSaleTag.getVisibility() == View.GONE) {
            rlReturnDifference.setVisibility(View.GONE);
        } else {
            rlReturnDifference.setVisibility(View.VISIBLE);
            //同时显示时,差价返还只显示
            if (llReturnDifference.getVisibility() == View.VISIBLE && llNoGroupSaleTag.getVisibility() == View.VISIBLE) {
                llReturnDifference.setVisibility(View.VISIBLE);
                llNoGroupSaleTag.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Replaces the contents of the adapter's own list in place, then redraws every row.
     */
    public void setData(List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list) {
        // The insert range is measured with the capped getItemCount. For example, when a cap of 2
        // is already reached, the counts before and after are both 2 and the range is empty.
        int size = getItemCount();
        if (null != list) {
            this.list.addAll(list);
            notifyItemRangeInserted(size, getItemCount() - size);
        }
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setShowOnlyTwo(boolean showOnlyTwo) {
        setShowOnlyCount(showOnlyTwo, 2);
    }

    /**
     * Sets the cap flag and the count together, then redraws every row, because the visible count
     * may change.
     */
    public void setShowOnlyCount(boolean isShowOnlyCount, int count) {
        mIsShowOnlyCount = isShowOnlyCount;
        this.mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With the cap on and mCount 2, a list of 5 items reports 2 and a list of 1 item reports
        // 1.
        if (mIsShowOnlyCount && super.getItemCount() > mCount) {
            return mCount;
        } else {
            return super.getItemCount();
        }
    }

    /**
     * Stores the status without notifying. Rows already bound keep the old difference display
     * until they are rebound.
     */
    public void setOrderStatus(int orderStatus) {
        mOrderStatus = orderStatus;
    }
}
