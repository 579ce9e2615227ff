/*
 * Fills one row for each reward entry of an order detail. Each row gets the goods image, then a
 * title, a coloured amount and an optional multiple badge, all picked from the entry's type code.
 * Rows come from the list held by the base adapter, which bindView reads position by position.
 * setData replaces that list's contents and addData appends to it. Credit types show the amount
 * with a leading "+" in blue, while types 19, 11 and 16 show it without a prefix in dark grey.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.orderdetails;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderDetailsYunbAdapter extends BaseRecycleAdapter<OrderDetailResponse.DataBean.OrderRewardsCloudCoinDetailVOListBean> {



    /**
     * Starts with an empty list, so rows can be supplied later through setData or addData.
     */
    public CustomOrderDetailsYunbAdapter(Context context, int layoutId) {
        super(context, new ArrayList<OrderDetailResponse.DataBean.OrderRewardsCloudCoinDetailVOListBean>(), layoutId);
    }

    /**
     * Uses the caller's list as the row source; the dialog passes its detail list through this
     * constructor.
     */
    public CustomOrderDetailsYunbAdapter(Context context, List<OrderDetailResponse.DataBean.OrderRewardsCloudCoinDetailVOListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, OrderDetailResponse.DataBean.OrderRewardsCloudCoinDetailVOListBean bean) {
        ImageView iv_goods = (ImageView) holder.getView(R.id.iv_goods);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_yunb = (TextView) holder.getView(R.id.tv_yunb);
        LinearLayout ll_newer = (LinearLayout) holder.getView(R.id.ll_newer);
        TextView tv_newer = (TextView) holder.getView(R.id.tv_newer);

        // The image loads before the switch, so every row gets its goods image, including rows
        // whose type has no case.
        GlideUtil.getInstance().loadImageWithCache(context,bean.getGoodsImg(),iv_goods);

        int type  = bean.getType();
        // Cases 2 and 17 render the same way, and so do 14 and 15 apart from the badge. The badge
        // container ll_newer is hidden in every listed case except 18 and 15, so a recycled row
        // that showed the badge loses it when it is rebound to another listed type.
        switch (type){
            case 2:
                tv_title.setText("分享奖励");
                tv_yunb.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                // For example, a coin value of 30 shows "+30" followed by the order_detail_yunb
                // string.
                tv_yunb.setText("+"+bean.getCloudCoin()+context.getString(R.string.order_detail_yunb));
                ll_newer.setVisibility(View.GONE);
                break;
            case 17:
                tv_title.setText("分享奖励");
                tv_yunb.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                tv_yunb.setText("+"+bean.getCloudCoin()+context.getString(R.string.order_detail_yunb));
                ll_newer.setVisibility(View.GONE);
                break;
            case 18:
                // 分享奖励（带倍数）
                tv_title.setText("分享奖励");
                tv_yunb.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                tv_yunb.setText("+"+bean.getCloudCoin()+context.getString(R.string.order_detail_yunb));
                // The multiple is concatenated as stored, so a multiple of 2 gives "2倍奖励".
                tv_newer.setText(bean.getFeedbackMultiple()+"倍奖励");
                ll_newer.setVisibility(View.VISIBLE);
                break;
            case 19:
                tv_title.setText("退款扣除分享所获云币");
                tv_yunb.setTextColor(context.getResources().getColor(R.color.black_333333));
                // No "+" is added for this type, so the amount appears with whatever sign the
                // stored value carries.
                tv_yunb.setText(bean.getCloudCoin()+context.getString(R.string.order_detail_yunb));
                ll_newer.setVisibility(View.GONE);
                break;
            case 7:
                tv_title.setText("受邀奖励");
                tv_yunb.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                tv_yunb.setText("+"+bean.getCloudCoin()+context.getString(R.string.order_detail_yunb));
                ll_newer.setVisibility(View.GONE);
                break;
            case 11:
                tv_title.setText("未邀请成功");
                tv_yunb.setTextColor(context.getResources().getColor(R.color.black_333333));
                tv_yunb.setText(bean.getCloudCoin()+context.getString(R.string.order_detail_yunb));
                ll_newer.setVisibility(View.GONE);
                break;
            case 14:
                tv_title.setText("购物返云币");
                tv_yunb.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                tv_yunb.setText("+"+bean.getCloudCoin()+context.getString(R.string.order_detail_yunb));
                ll_newer.setVisibility(View.GONE);
                break;
            case 15:
                // 购物返云币（带倍数）
                tv_title.setText("购物返云币");
                tv_yunb.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
                tv_yunb.setText("+"+bean.getCloudCoin()+context.getString(R.string.order_detail_yunb));
                tv_newer.setText(bean.getFeedbackMultiple()+"倍奖励");
                ll_newer.setVisibility(View.VISIBLE);
                break;
            case 16:
                tv_title.setText("退款扣除购物所获云币");
                tv_yunb.setTextColor(context.getResources().getColor(R.color.black_333333));
                tv_yunb.setText(bean.getCloudCoin()+context.getString(R.string.order_detail_yunb));
                ll_newer.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Empty override; bindView does all of the per-row work.
     */
    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * Replaces the contents in place rather than the reference, so the base adapter keeps working
     * on the same list object. A full notifyDataSetChanged then redraws every row.
     */
    public void setData(List<OrderDetailResponse.DataBean.OrderRewardsCloudCoinDetailVOListBean> list){
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addData(List<OrderDetailResponse.DataBean.OrderRewardsCloudCoinDetailVOListBean> list){
        // The size is read before appending, so it marks where the new rows begin. With 5 existing
        // rows and 3 added, rows 5 to 7 are announced as inserted.
        int positionStart = this.list.size();
        // A null argument is ignored and nothing is notified.
        if (list != null) {
            this.list.addAll(list);
            this.notifyItemRangeInserted(positionStart, list.size());
        }
    }

}
