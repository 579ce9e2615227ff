/*
 * Binds the goods of one after-sale order. Each row shows image, name and quantity, plus an apply
 * button whose style and clickability follow the item's after-sale flag. A link tells how many
 * units already have applications, and a divider is hidden on the last row. Taps on the link and
 * on the button go to the two listener types with the row position and item, and each tap is then
 * reported to the SensorsData auto-track helper. Listeners are looked up at tap time, so they may
 * be set after binding.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.AfterSaleOrderListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AfterSaleServiceApplySubListAdapter
        extends BaseRecycleAdapter<AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean> {

    /**
     * 已申请售后
     */
    private OnApplyedSaleClickListener onApplyedSaleClickListener;
    /**
     * Listener for the apply button; while it is null, taps are only tracked.
     */
    private OnApplySaleClickListener onApplySaleClickListener;

    /**
     * @param context
     * @param list     数据
     * @param layoutId
     */
    public AfterSaleServiceApplySubListAdapter(Context context, List<AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean bean) {
        ImageView ivGoods = holder.getView(R.id.iv_goods);
        GlideUtil.getInstance().loadImageWithCache(context, bean.getMainImage(), ivGoods);
        //售后标识（1：可申售后，其他：不可售后）
        LinearLayout llApplySale = holder.getView(R.id.ll_apply_sale);
        TextView tvApplySale = holder.getView(R.id.tv_apply_sale);
        // Both branches set every property, because holders are reused and a row must not keep a
        // previous item's style.
        if (bean.getCanAfterSale() == 1) {
            llApplySale.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_blue_4bc0ff);
            tvApplySale.setTextColor(context.getResources().getColor(R.color.blue_4bc0ff));
            llApplySale.setEnabled(true);
            llApplySale.setClickable(true);
        } else {
            llApplySale.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_gray_cccccc);
            tvApplySale.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            // A disabled view does not run its click listener, so the apply listener attached
            // below is not called for items whose flag is not 1.
            llApplySale.setEnabled(false);
            llApplySale.setClickable(false);
        }
        holder.setTextViewText(R.id.tv_goods_name, bean.getName())
                .setTextViewText(R.id.tv_goods_num, "数量：" + bean.getGoodsNum())
                .setTextViewText(R.id.tv_apply_num, "有" + bean.getAfterSaleNum() + "个商品已申请售后 >")
                .setVisable(R.id.tv_apply_num, bean.getAfterSaleNum() == 0 || bean.getAfterSaleNum() == bean.getGoodsNum() ? View.INVISIBLE : View.VISIBLE)
                .setOnClickListener(R.id.tv_apply_num, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onApplyedSaleClickListener != null) {
                            onApplyedSaleClickListener.onItemClick(view, position, bean);
                        }
                        // Tracking runs after the listener call, whether or not a listener is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setOnClickListener(R.id.ll_apply_sale, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onApplySaleClickListener != null) {
                            onApplySaleClickListener.onItemClick(view, position, bean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        View viewLine = holder.getView(R.id.view_line);
        // Only the final row hides its divider; the else branch restores it on reused holders.
        if (position == list.size() - 1) {
            viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean> list) {
        // Replaces all items and refreshes the whole list; a null argument would throw in addAll.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param list
     */
    public void addData(List<AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean> list) {
        // The old size becomes the first inserted position: 2 items plus 3 appended reports
        // positions 2 to 4; null input is ignored.
        int positionStart = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    //已申请售后
    public void setOnApplyedSaleClickListener(OnApplyedSaleClickListener onApplyedSaleClickListener) {
        this.onApplyedSaleClickListener = onApplyedSaleClickListener;
    }

    //申请售后
    public void setOnApplySaleClickListener(OnApplySaleClickListener onApplySaleClickListener) {
        this.onApplySaleClickListener = onApplySaleClickListener;
    }

    /**
     * The owning list adapter forwards this with the goods position only.
     */
    public interface OnApplyedSaleClickListener {
        /**
         * item点击(商品列表，已申请售后)
         *
         * @param view     点击item
         * @param position item位置
         * @param item     数据
         */
        void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean item);
    }

    /**
     * The owning list adapter forwards this and adds its outer row position.
     */
    public interface OnApplySaleClickListener {
        /**
         * item点击(商品列表，申请售后)
         *
         * @param view     点击item
         * @param position item位置
         * @param item     数据
         */
        void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean item);
    }
}
