/*
 * Shows after-sale orders grouped by store: each outer row shows the store name and hosts a nested
 * vertical RecyclerView whose AfterSaleServiceApplySubListAdapter lists that order's goods. Clicks
 * in the nested list travel outward. An apply click reaches OnApplySaleClickListener with both the
 * outer and inner positions, while an applied-records click reaches the sub adapter's listener
 * type with only the inner position. A plain item click opens the goods details screen for that
 * item's goods id. Listeners are read when a click occurs, so setting them after binding still
 * takes effect.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.me.AfterSaleOrderListResponse;

import java.util.List;

public class AfterSaleServiceApplyListAdapter
        extends BaseRecycleAdapter<AfterSaleOrderListResponse.DataBean.ListBean> {

    /**
     * 售后
     */
    private AfterSaleServiceApplySubListAdapter.OnApplyedSaleClickListener onApplyedSaleClickListener;
    /**
     * Outer listener type, which adds the outer row position to what the sub adapter reports.
     */
    private OnApplySaleClickListener onApplySaleClickListener;
    //子adapter布局
    private int layoutIdAfterSale = R.layout.item_rv_after_sale_service_apply_sub;

    /**
     * @param context
     * @param list     数据
     * @param layoutId
     */
    public AfterSaleServiceApplyListAdapter(Context context, List<AfterSaleOrderListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, AfterSaleOrderListResponse.DataBean.ListBean bean) {
        holder.setTextViewText(R.id.tv_shop_name, bean.getStoreName());
        RecyclerView rvGoodsList = holder.getView(R.id.rv_goods_list);
        //商品列表采用RecycleView实现
        rvGoodsList.setFocusable(false);
        rvGoodsList.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvGoodsList.setLayoutManager(linearLayoutManager);
        rvGoodsList.setHasFixedSize(true);
        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // one.
        rvGoodsList.setNestedScrollingEnabled(false);
        // With no item animator, inner rows change without animation when rebound.
        rvGoodsList.setItemAnimator(null);
        // A new sub adapter is created on every bind over this order's item list; the listeners
        // below capture this bean and position.
        AfterSaleServiceApplySubListAdapter adapter = new AfterSaleServiceApplySubListAdapter(context, bean.getOrderItem(), layoutIdAfterSale);
        rvGoodsList.setAdapter(adapter);
        adapter.setOnApplySaleClickListener(new AfterSaleServiceApplySubListAdapter.OnApplySaleClickListener() {
            @Override
            public void onItemClick(View view, int subPosition, AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean item) {
                if (onApplySaleClickListener != null) {
                    // position is the outer row captured at bind time and is passed first;
                    // subPosition is the goods row within the order.
                    onApplySaleClickListener.onItemClick(view, position, subPosition, item);
                }
            }
        });
        adapter.setOnApplyedSaleClickListener(new AfterSaleServiceApplySubListAdapter.OnApplyedSaleClickListener() {
            @Override
            public void onItemClick(View view, int subPosition, AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean item) {
                if (onApplyedSaleClickListener != null) {
                    // Only the inner position is passed on; the outer row is not included.
                    onApplyedSaleClickListener.onItemClick(view, subPosition, item);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // index is the position in the nested list and selects the goods id from this
                // order's item list.
                IntentUtils.gotoGoodsDetailsActivity(bean.getOrderItem().get(index).getGoodsId());
            }
        });
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<AfterSaleOrderListResponse.DataBean.ListBean> list) {
        // Replaces all rows and refreshes the whole list; a null argument would throw in addAll.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param list
     */
    public void addData(List<AfterSaleOrderListResponse.DataBean.ListBean> list) {
        // Read before appending so it marks the first inserted position; a null list changes
        // nothing and sends no notification.
        int positionStart = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    //已申请售后
    public void setOnApplyedSaleClickListener(AfterSaleServiceApplySubListAdapter.OnApplyedSaleClickListener onApplyedSaleClickListener) {
        this.onApplyedSaleClickListener = onApplyedSaleClickListener;
    }

    //申请售后
    public void setOnApplySaleClickListener(OnApplySaleClickListener onApplySaleClickListener) {
        this.onApplySaleClickListener = onApplySaleClickListener;
    }

    public interface OnApplySaleClickListener {
        /**
         * item点击(商品)
         *
         * @param view      点击item
         * @param position  列表位置标识
         * @param position2 item位置
         * @param item      数据
         */
        void onItemClick(View view, int position, int position2, AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean item);
    }

    public interface OnApplyedSaleClickListener {
        /**
         * item点击(商品列表)
         *
         * @param view     点击item
         * @param position 列表位置标识
         * @param item     数据
         */
        void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean item);
    }

}
