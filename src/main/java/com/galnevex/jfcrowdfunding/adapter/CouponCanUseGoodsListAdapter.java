/*
 * Lists the goods a coupon can be used on. Each row has an image, a labelled name, a price, up to
 * two activity names and an add-to-cart button. A click on that button passes the row position
 * captured at bind time to the listener set through setOnAddShoppingClickListener, then reports
 * the click to the Sensors Data auto-track helper. updateItem and deleteItem change the list in
 * place and notify the RecyclerView so the rows rebind.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CouponCanUseGoodsListAdapter extends BaseRecycleAdapter<SelectGoodsListByCouponResponse.DataBean.GoodsItemByCouponVOPageBean.ListBean> {

    /**
     * May be null, in which case button clicks are only tracked.
     */
    private OnAddShoppingClickListener onAddShoppingClickListener;

    public CouponCanUseGoodsListAdapter(Context context, List<SelectGoodsListByCouponResponse.DataBean.GoodsItemByCouponVOPageBean.ListBean> list, int layoutId) {

        super(context, list, layoutId);
    }


    @Override
    public void bindView(BaseRecycleHolder holder, int position, SelectGoodsListByCouponResponse.DataBean.GoodsItemByCouponVOPageBean.ListBean bean) {


        ImageView iv_goods = (ImageView) holder.getView(R.id.iv_goods);
        GlideUtil.getInstance().loadImage(context, bean.getMainImage(), iv_goods);

        // A new listener is attached on every bind, so it carries the position of the latest bind.
        // The tracking call runs whether or not a listener is set.
        holder.setOnClickListener(R.id.iv_go_shopping, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddShoppingClickListener != null) {
                    onAddShoppingClickListener.onItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView tv_goods_name = (TextView) holder.getView(R.id.tv_goods_name);
        TextView tv_sp = (TextView) holder.getView(R.id.tv_name);
        ImageView iv_sp = (ImageView) holder.getView(R.id.img_label);
        // The name text view, the label text and image views, the label image URL and the goods
        // name are all handed to TextSpannable.labelText.
        TextSpannable.labelText(context, tv_goods_name, tv_sp, iv_sp, bean.getMarketLabelImgUrl(), bean.getName());

        TextView tv_rmb = (TextView) holder.getView(R.id.tv_rmb);
        tv_rmb.setText(context.getResources().getString(R.string.rmb));

        TextView tv_money = (TextView) holder.getView(R.id.tv_goods_price);
        String money = HelpUtil.changeF2Y(bean.getMoney(), false);
        tv_money.setText(HelpUtil.changeTVsize(money));

        LinearLayout ll_activity = (LinearLayout) holder.getView(R.id.ll_activity_list);
        LinearLayout ll_one = (LinearLayout) holder.getView(R.id.ll_activity);
        TextView tv_activity = (TextView) holder.getView(R.id.tv_activity);
        LinearLayout ll_two = (LinearLayout) holder.getView(R.id.ll_activity_1);
        TextView tv_activity_1 = (TextView) holder.getView(R.id.tv_activity_1);
        // Null or empty names hide the container and both slots. One name fills the first slot and
        // hides the second. Two or more fill both, so ["A","B","C"] shows A and B and drops C.
        if (bean.getActiveNames() != null) {
            if (bean.getActiveNames().size() > 0) {
                ll_activity.setVisibility(View.VISIBLE);
                if (bean.getActiveNames().size() > 1) {
                    ll_one.setVisibility(View.VISIBLE);
                    tv_activity.setText(bean.getActiveNames().get(0));
                    ll_two.setVisibility(View.VISIBLE);
                    tv_activity_1.setText(bean.getActiveNames().get(1));
                } else {
                    ll_one.setVisibility(View.VISIBLE);
                    tv_activity.setText(bean.getActiveNames().get(0));
                    ll_two.setVisibility(View.GONE);
                }
            } else {
                ll_activity.setVisibility(View.GONE);
                ll_one.setVisibility(View.GONE);
                ll_two.setVisibility(View.GONE);
            }
        } else {
            ll_activity.setVisibility(View.GONE);
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.GONE);
        }


    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }


    /**
     * Receives the clicked view and the position of the row whose add-to-cart button was pressed.
     */
    public interface OnAddShoppingClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * datas must be non-null here. addData tolerates null and then notifies an empty range.
     */
    public void setData(List<SelectGoodsListByCouponResponse.DataBean.GoodsItemByCouponVOPageBean.ListBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<SelectGoodsListByCouponResponse.DataBean.GoodsItemByCouponVOPageBean.ListBean> datas) {
        int beginPos = list.size();
        if (datas != null) {
            list.addAll(datas);
        }
        notifyItemRangeInserted(beginPos, datas == null ? 0 : datas.size());
    }


    /**
     * The money changes only for a valid position, but the whole list is redrawn either way.
     */
    public void updateItem(int position, int money) {
        if (position >= 0 && position < list.size()) {
            list.get(position).setMoney(money);
        }
        notifyDataSetChanged();
    }

    /**
     * After a removal, the rows from that position to the end are marked changed, so they rebind
     * and their click listeners pick up the new positions. With 5 items, deleting index 1 notifies
     * removed(1) and changed(1, 3). An out-of-range position does nothing.
     */
    public void deleteItem(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, list.size() - position);
        }
    }

    public void setOnAddShoppingClickListener(OnAddShoppingClickListener onAddShoppingClickListener) {
        this.onAddShoppingClickListener = onAddShoppingClickListener;
    }

}
