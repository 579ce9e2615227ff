/*
 * Renders one order per row: the goods area shows either a single image with its name or a
 * horizontally scrolling strip of thumbnails, depending on how many goods entries the order holds,
 * and a switch on the order status code decides which footer buttons, status label, label colour
 * and price detail block appear. Shop name, goods total, item count and order amount are filled
 * for every order, with both money values passed through HelpUtil.changeF2Y and then
 * HelpUtil.changeTVsize. Every footer button forwards taps to a listener registered through its
 * setter, and callers replace rows with setData or append pages with addData.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.me.OrderListResponse;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class OrderListAdapter extends BaseRecycleAdapter<OrderListResponse.DataBean.ListBean> {
    /**
     * Each listener field stays null until its setter runs; the click handlers built in bindView
     * read these fields when the tap happens, not when the row is bound.
     */
    private OnDeleteOrderClickListener onDeleteOrderClickListener; // 删除订单点击监听
    private OnBuyAgainClickListener onBuyAgainClickListener; // 再次购买点击监听
    private OnViewLogisticsClickListener onViewLogisticsClickListener; // 查看物流点击监听
    private OnViewInvoiceClickListener onViewInvoiceClickListener; // 查看发票点击监听
    private OnApplyRefundClickListener onApplyRefundClickListener; // 申请退款点击监听
    private OnConfirmReceiptClickListener onConfirmReceiptClickListener; // 确认收货点击监听
    private OnEvaluationClickListener onEvaluationClickListener; // 去评价点击监听
    private OnPayClickListener onPayClickListener; // 付款点击监听
    private OnMoreClickListener onMoreClickListener; // 更多的监听

    /**
     * 构造方法，传入数据集合
     */
    public OrderListAdapter(Context context, List<OrderListResponse.DataBean.ListBean> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final OrderListResponse.DataBean.ListBean bean) {
        // 单个商品展示
        RCRelativeLayout rcImage = (RCRelativeLayout) holder.getView(R.id.rc_image);
        // Views are looked up on every bind because the holder is reused across orders, so each
        // bind must overwrite visibility and content left by the previous order shown in it.
        ImageView ivGoods = (ImageView) holder.getView(R.id.iv_goods);
        TextView tvGoodsName = (TextView) holder.getView(R.id.tv_goods_name);

        HorizontalScrollView hsImage = (HorizontalScrollView) holder.getView(R.id.hs_image);
        LinearLayout llImage = (LinearLayout) holder.getView(R.id.ll_image);
        View viewLine = holder.getView(R.id.view_line);

        // More than one goods entry: hide the single-item image, name and divider and build one
        // thumbnail per entry in the scroll strip. An empty goods list matches neither this branch
        // nor the single-item branch, so the goods views keep whatever state this holder had from
        // its previous bind.
        if (bean.getGoodsOrderInfoVOList().size() > 1) {
            rcImage.setVisibility(View.GONE);
            tvGoodsName.setVisibility(View.GONE);
            hsImage.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            // Resets the strip to its left end, since a reused holder may still be scrolled from
            // the order it showed before.
            hsImage.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            // Without this, thumbnails from earlier binds of this holder would stay in the strip
            // and the new ones would be appended after them.
            llImage.removeAllViews();// 移除所有的商品图片
            for (OrderListResponse.DataBean.ListBean.GoodsOrderInfoVOListBean bean1 : bean.getGoodsOrderInfoVOList()) {
                // Inflated with no parent for each goods entry; it becomes a child of llImage at
                // the end of this iteration.
                View view = View.inflate(context, R.layout.item_goods_image_order, null);
                RCRelativeLayout rcImage1 = (RCRelativeLayout) view.findViewById(R.id.rc_image);
                ImageView ivGoods1 = (ImageView) view.findViewById(R.id.iv_main_image);
                RCRelativeLayout rcClustered = (RCRelativeLayout) view.findViewById(R.id.rc_clustered);
                // 拼团标记
                GlideUtil.getInstance().loadImageWithCache(context, bean1.getMainImg(), ivGoods1);
                // The group badge shows for any ifOtherGroup value other than 0.
                rcClustered.setVisibility(bean1.getIfOtherGroup() == 0 ? View.GONE : View.VISIBLE);
                // 设置布局参数
                RelativeLayout.LayoutParams rcImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each thumbnail frame is forced to 61dp square with a 9dp gap on its right,
                // converted to pixels for the screen density; the params are replaced rather than
                // edited, so any size from the inflated layout is dropped.
                rcImageLayoutParams.width = DisplayUtils.dp2px(context, 61);
                rcImageLayoutParams.height = DisplayUtils.dp2px(context, 61);
                rcImageLayoutParams.setMargins(0, 0, DisplayUtils.dp2px(context, 9), 0);
                rcImage1.setLayoutParams(rcImageLayoutParams);
                llImage.addView(view);
            }
            // Tapping the thumbnail strip opens the order detail screen for the order's
            // combineOrderId, then records the click through the auto-track helper.
            llImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.gotoOrderDetailActivity(bean.getCombineOrderId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (bean.getGoodsOrderInfoVOList().size() == 1) {
            // Exactly one goods entry: the first element supplies image, name and group badge, and
            // the visibilities are swapped the other way so a holder last used for a multi-item
            // order shows the single-item layout.
            GlideUtil.getInstance().loadImageWithCache(context, bean.getGoodsOrderInfoVOList().get(0).getMainImg(), ivGoods);
            tvGoodsName.setText(bean.getGoodsOrderInfoVOList().get(0).getGoodsName());
            // 单品是否包含拼团
            holder.setVisable(R.id.rc_clustered, bean.getGoodsOrderInfoVOList().get(0).getIfOtherGroup() == 0 ? View.GONE : View.VISIBLE);
            rcImage.setVisibility(View.VISIBLE);
            tvGoodsName.setVisibility(View.VISIBLE);
            hsImage.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
        }
        // 相同部分展示内容
        holder.setTextViewText(R.id.tv_shop_name, bean.getMerchantName())// 店铺名称
                .setTextViewTextSpannableString(R.id.tv_total_price, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getGoodsTotalPrice(), false)))// 商品总价
                .setTextViewText(R.id.tv_goods_num, "共" + bean.getGoodsTotalNum() + "件")// 商品数量
                .setTextViewTextSpannableString(R.id.tv_goods_present, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getOrderMoney(), false)));// 订单金额
        // 获取布局
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_price_info);
        // 获取界面控件，再根据订单状态决定显示哪些
        LinearLayout llFooter = (LinearLayout) holder.getView(R.id.ll_footer);
        // The footer containers fetched here are each given an explicit visibility by status cases
        // 1 to 6 and 8; status 7 and unknown codes touch fewer of them.
        LinearLayout llBtnMore = (LinearLayout) holder.getView(R.id.ll_btn_more);
        LinearLayout llDeleteOrder = (LinearLayout) holder.getView(R.id.ll_delete_order);
        LinearLayout llBuyAgain = (LinearLayout) holder.getView(R.id.ll_buy_again);
        LinearLayout llViewLogistics = (LinearLayout) holder.getView(R.id.ll_view_logistics);
        LinearLayout llConfirmReceipt = (LinearLayout) holder.getView(R.id.ll_confirm_receipt);
        LinearLayout llEvaluation = (LinearLayout) holder.getView(R.id.ll_evaluation);
        LinearLayout llPay = (LinearLayout) holder.getView(R.id.ll_pay);
        LinearLayout llViewInvoice = (LinearLayout) holder.getView(R.id.ll_view_invoice);
        LinearLayout llApplyRefund = (LinearLayout) holder.getView(R.id.ll_apply_refund);
        TextView tvEvaluation = (TextView) holder.getView(R.id.tv_evaluation);  // 根据状态更改
        TextView tvOrderStatus = (TextView) holder.getView(R.id.tv_order_status);   // 根据状态更改
        // Stays empty for status codes outside 1 to 8, which clears the status text when it is set
        // after the switch.
        String status = "";
        // 只要有商品状态不是 7 或 8，已付款状态下就不显示再次购买
        boolean isRefunded = false; // 是否存在状态不是 7 或 8 的商品
        // Example: goods statuses [7, 8] leave isRefunded false, so a paid order (status 2) shows
        // buy-again; [7, 3] sets it true and hides the button. An empty goods list also leaves it
        // false.
        for (OrderListResponse.DataBean.ListBean.GoodsOrderInfoVOListBean bean1 : bean.getGoodsOrderInfoVOList()) {
            if ((bean1.getGoodsOrderStatus() != 7 && bean1.getGoodsOrderStatus() != 8)) {
                isRefunded = true;
            }
        }
        // The label colour splits by status: 5, 6 and 8 use gray_999999, while 1, 2, 3, 4 and 7
        // use red_D11321. The price detail block is hidden for 1, 2, 6 and 7 and shown for 3, 4, 5
        // and 8.
        switch (bean.getOrderStatus()) {
            case 1:
                // 待付款（1）
                llFooter.setVisibility(View.VISIBLE);// 底部
                llBtnMore.setVisibility(View.GONE);// 更多
                llDeleteOrder.setVisibility(View.GONE);// 删除订单
                llBuyAgain.setVisibility(View.GONE);// 再次购买
                llViewLogistics.setVisibility(View.GONE);// 查看物流
                llConfirmReceipt.setVisibility(View.GONE);// 确认收货
                llEvaluation.setVisibility(View.GONE);// 评价
                llPay.setVisibility(View.VISIBLE);// 付款，只有待付款（1），才显示
                llViewInvoice.setVisibility(View.GONE);// 查看发票
                relativeLayout.setVisibility(View.GONE);// 付款信息区
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red_D11321));
                status = "待付款";
                break;
            case 2:
                // 已付款（2）
                llBtnMore.setVisibility(View.GONE);// 更多，GONE：不展示、也不占空间，INVISIBLE：占空间，不展示
                llDeleteOrder.setVisibility(View.GONE);// 删除订单
                // Buy-again for a paid order depends on the goods scan above rather than on the
                // order status alone.
                if (!isRefunded) {
                    llBuyAgain.setVisibility(View.VISIBLE);// 再次购买
                } else {
                    llBuyAgain.setVisibility(View.GONE);// 再次购买
                }
                llViewLogistics.setVisibility(View.GONE);// 查看物流
                llConfirmReceipt.setVisibility(View.GONE);// 确认收货
                llEvaluation.setVisibility(View.GONE);// 评价
                llPay.setVisibility(View.GONE);// 付款
                llViewInvoice.setVisibility(View.GONE);// 查看发票
                relativeLayout.setVisibility(View.GONE);// 付款信息区
                llFooter.setVisibility(View.VISIBLE);// 底部
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red_D11321));
                status = "已付款";
                break;
            case 3:
                // 正在出库(3)
                llFooter.setVisibility(View.VISIBLE);// 底部
                llBtnMore.setVisibility(View.GONE);// 更多
                llDeleteOrder.setVisibility(View.GONE);// 删除订单
                llBuyAgain.setVisibility(View.GONE);// 再次购买
                llViewLogistics.setVisibility(View.VISIBLE);// 查看物流
                llConfirmReceipt.setVisibility(View.GONE);// 确认收货
                llEvaluation.setVisibility(View.GONE);// 评价
                llPay.setVisibility(View.GONE);// 付款
                llViewInvoice.setVisibility(View.GONE);// 查看发票
                // Status 3 offers only view-logistics among the footer buttons, while status 4
                // adds confirm-receipt.
                relativeLayout.setVisibility(View.VISIBLE);// 付款信息区
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red_D11321));
                status = "正在出库";
                break;
            case 4:
                // 待收货(4)
                llFooter.setVisibility(View.VISIBLE);// 底部
                llBtnMore.setVisibility(View.GONE);// 更多
                llDeleteOrder.setVisibility(View.GONE);// 删除订单
                llBuyAgain.setVisibility(View.GONE);// 再次购买
                llViewLogistics.setVisibility(View.VISIBLE);// 查看物流
                llConfirmReceipt.setVisibility(View.VISIBLE);// 确认收货，只有待收货，才显示
                llEvaluation.setVisibility(View.GONE);// 评价
                llPay.setVisibility(View.GONE);// 付款
                llViewInvoice.setVisibility(View.GONE);// 查看发票
                relativeLayout.setVisibility(View.VISIBLE);// 付款信息区
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red_D11321));
                status = "待收货";
                break;
            case 5:
                // 已完成（5）
                llFooter.setVisibility(View.VISIBLE);// 底部
                // Completed orders always allow delete and never buy-again or confirm-receipt; the
                // remaining buttons come from evaluateButtonType and logisticsButtonFlag below.
                // With evaluateButtonType 0, evaluation and more are hidden, invoice is shown, and
                // logistics shows only when logisticsButtonFlag is non-zero.
                llDeleteOrder.setVisibility(View.VISIBLE);// 删除订单
                llBuyAgain.setVisibility(View.GONE);// 再次购买
                llConfirmReceipt.setVisibility(View.GONE);// 确认收货
                // 给评价按钮赋值
                if (bean.getEvaluateButtonType() == 0) {
                    // 没有评价按钮时，展示查看发票
                    if (bean.getLogisticsButtonFlag() == 0) {
                        // 查看物流按钮是否显示
                        llViewLogistics.setVisibility(View.GONE);
                    } else {
                        llViewLogistics.setVisibility(View.VISIBLE);
                    }
                    llEvaluation.setVisibility(View.GONE);// 评价
                    llBtnMore.setVisibility(View.GONE);// 更多
                    llViewInvoice.setVisibility(View.VISIBLE);// 查看发票
                } else {
                    // Types 1, 2 and 3 choose the evaluation button label from string resources;
                    // any other non-zero type leaves the label the TextView already held from an
                    // earlier bind, yet the button is still shown.
                    switch (bean.getEvaluateButtonType()) {
                        case 1:
                            // 1：评价
                            tvEvaluation.setText(context.getResources().getString(R.string.evaluate));
                            break;
                        case 2:
                            // 2：评价物流
                            tvEvaluation.setText(context.getResources().getString(R.string.evaluate_logistics));
                            break;
                        case 3:
                            // 3:评价追评
                            tvEvaluation.setText(context.getResources().getString(R.string.evaluate_review));
                            break;
                        default:
                            break;
                    }
                    llEvaluation.setVisibility(View.VISIBLE);// 评价，只有已完成（5），展示
                    // With the evaluation button shown, flag 0 gives invoice only, and any other
                    // flag gives logistics plus more with invoice hidden. Example: type 2 with
                    // flag 1 shows the logistics-evaluation label, view logistics and more, and
                    // hides view invoice.
                    if (bean.getLogisticsButtonFlag() == 0) {
                        llViewLogistics.setVisibility(View.GONE);
                        llBtnMore.setVisibility(View.GONE);// 更多

                        // 查看发票
                        llViewInvoice.setVisibility(View.VISIBLE);
                    } else {
                        llViewLogistics.setVisibility(View.VISIBLE);
                        llBtnMore.setVisibility(View.VISIBLE);// 更多

                        // 查看发票
                        llViewInvoice.setVisibility(View.GONE);
                    }
                }
                llPay.setVisibility(View.GONE);// 付款
                relativeLayout.setVisibility(View.VISIBLE);// 付款信息区
                // Finished states share the gray label colour.
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.gray_999999));
                status = "已完成";
                break;
            case 6:
                // 已取消（6）
                llFooter.setVisibility(View.VISIBLE);// 底部
                llBtnMore.setVisibility(View.GONE);// 更多
                llDeleteOrder.setVisibility(View.VISIBLE);// 删除订单
                llBuyAgain.setVisibility(View.VISIBLE);// 再次购买
                llViewLogistics.setVisibility(View.GONE);// 查看物流
                llConfirmReceipt.setVisibility(View.GONE);// 确认收货
                llEvaluation.setVisibility(View.GONE);// 评价
                llPay.setVisibility(View.GONE);// 付款
                llViewInvoice.setVisibility(View.GONE);// 查看发票
                relativeLayout.setVisibility(View.GONE);// 付款信息区
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.gray_999999));
                status = "已取消";
                break;
            case 7:
                // 退款中（7）
                relativeLayout.setVisibility(View.GONE);// 付款信息区
                // Status 7 changes only the footer container and the price block; the individual
                // button containers keep whatever visibility this holder's previous bind gave
                // them.
                llFooter.setVisibility(View.GONE);// 底部
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.red_D11321));
                status = "退款中";
                break;
            case 8:
                // 已关闭（8）
                llFooter.setVisibility(View.VISIBLE);// 底部
                llBtnMore.setVisibility(View.GONE);// 更多
                llDeleteOrder.setVisibility(View.VISIBLE);// 删除订单
                llBuyAgain.setVisibility(View.VISIBLE);// 再次购买
                llViewLogistics.setVisibility(View.GONE);// 查看物流
                llConfirmReceipt.setVisibility(View.GONE);// 确认收货
                llEvaluation.setVisibility(View.GONE);// 评价
                llPay.setVisibility(View.GONE);// 付款
                llViewInvoice.setVisibility(View.GONE);// 查看发票
                relativeLayout.setVisibility(View.VISIBLE);// 付款信息区
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.gray_999999));
                status = "已关闭";
                break;
            default:
                status = "";
                break;
        }
        // The label is applied once here, so each case only has to pick the string. The price
        // block that follows is filled only if the switch left it visible, reading the visibility
        // just set, and its reduction row shows only when refundMoney is above 0.
        tvOrderStatus.setText(status);

        // 是否显示 申请售后按钮，按参数结算后退款
        if (bean.getSettlementAfterRefundButton() == 1) {
            // Decided from its own flag after the switch, so apply-refund can appear for any
            // status; only the value 1 shows it.
            llApplyRefund.setVisibility(View.VISIBLE);
        } else {
            llApplyRefund.setVisibility(View.GONE);
        }

        // 显示订单信息
        if (relativeLayout.getVisibility() == View.VISIBLE) {
            // 商品实付款，商品减免
            holder.setTextViewTextSpannableString(R.id.tv_money_pay, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getPayMoney(), false)))
                    .setTextViewTextSpannableString(R.id.tv_money_depreciate, HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getRefundMoney(), false)));
            // 根据是否有减免金额决定是否显示 商品减免
            holder.setVisable(R.id.ll_mask_depreciate, bean.getRefundMoney() > 0 ? View.VISIBLE : View.GONE);

        }

        // 设置 更多 点击监听
        llBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means the tap is only recorded by the auto-track helper; the
                // same pattern repeats for every footer button below.
                if (onMoreClickListener != null) {
                    // position and bean are the values captured when this row was last bound.
                    onMoreClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置 删除订单 点击监听
        llDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteOrderClickListener != null) {
                    // Delete is offered only for statuses 5, 6 and 8.
                    onDeleteOrderClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置 再次购买 点击监听
        llBuyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBuyAgainClickListener != null) {
                    onBuyAgainClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置 查看物流 点击监听
        llViewLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewLogisticsClickListener != null) {
                    onViewLogisticsClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置 查看发票 点击监听
        llViewInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewInvoiceClickListener != null) {
                    onViewInvoiceClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置 申请售后 点击监听
        llApplyRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onApplyRefundClickListener != null) {
                    onApplyRefundClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置 确认收货 点击监听
        llConfirmReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmReceiptClickListener != null) {
                    onConfirmReceiptClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置 评价 点击监听
        llEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEvaluationClickListener != null) {
                    onEvaluationClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置 付款 点击监听
        llPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPayClickListener != null) {
                    // Pay is offered only for status 1.
                    onPayClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private SpannableString getSpannableString(String content) {
        SpannableString spannableString = new SpannableString(content);
        int lineLimit = XPopupUtils.dp2px(context, 42);
        int space = XPopupUtils.dp2px(context, 6);
        int firstOffset = lineLimit + space;
        spannableString.setSpan(new LeadingMarginSpan.Standard(firstOffset, 0), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {
    }

    /**
     * 替换全部数据并刷新
     */
    public void setData(List<OrderListResponse.DataBean.ListBean> list) {
        // Clears before copying, so passing the adapter's own list would leave it empty;
        // notifyDataSetChanged then rebinds every visible row.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 追加数据（上拉加载）
     */
    public void addData(List<OrderListResponse.DataBean.ListBean> list) {
        // The old size is captured before appending so the inserted range starts at the former
        // end. Example: 10 rows plus a page of 5 gives notifyItemRangeInserted(10, 5). A null page
        // is ignored and no notify is sent.
        int start = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    // ====================================================================回调接口=======================================================================
    // 删除订单
    public interface OnDeleteOrderClickListener {
        /**
         * Receives the tapped button view, the position captured at bind time and the order bean;
         * the other callback interfaces below share this shape.
         */
        void onItemClick(View v, int position, OrderListResponse.DataBean.ListBean bean);
    }

    // 设置 删除订单 点击监听
    public void setOnDeleteOrderClickListener(OnDeleteOrderClickListener onDeleteOrderClickListener) {
        // Replaces any listener set before; passing null stops forwarding, leaving only the click
        // tracking.
        this.onDeleteOrderClickListener = onDeleteOrderClickListener;
    }

    // 再次购买
    public interface OnBuyAgainClickListener {
        void onItemClick(View v, int position, OrderListResponse.DataBean.ListBean bean);
    }

    // 设置 再次购买 点击监听
    public void setOnBuyAgainClickListener(OnBuyAgainClickListener onBuyAgainClickListener) {
        this.onBuyAgainClickListener = onBuyAgainClickListener;
    }

    // 查看物流
    public interface OnViewLogisticsClickListener {
        void onItemClick(View v, int position, OrderListResponse.DataBean.ListBean bean);
    }

    // 设置 查看物流 点击监听
    public void setOnViewLogisticsClickListener(OnViewLogisticsClickListener onViewLogisticsClickListener) {
        this.onViewLogisticsClickListener = onViewLogisticsClickListener;
    }

    // 查看发票
    public interface OnViewInvoiceClickListener {
        void onItemClick(View v, int position, OrderListResponse.DataBean.ListBean bean);
    }

    // 设置 查看发票 点击监听
    public void setOnViewInvoiceClickListener(OnViewInvoiceClickListener onViewInvoiceClickListener) {
        this.onViewInvoiceClickListener = onViewInvoiceClickListener;
    }

    // 申请售后
    public interface OnApplyRefundClickListener {
        void onItemClick(View v, int position, OrderListResponse.DataBean.ListBean bean);
    }

    // 设置 申请售后 点击监听
    public void setOnApplyRefundClickListener(OnApplyRefundClickListener onApplyRefundClickListener) {
        this.onApplyRefundClickListener = onApplyRefundClickListener;
    }

    // 确认收货
    public interface OnConfirmReceiptClickListener {
        void onItemClick(View v, int position, OrderListResponse.DataBean.ListBean bean);
    }

    // 设置 确认收货 点击监听
    public void setOnConfirmReceiptClickListener(OnConfirmReceiptClickListener onConfirmReceiptClickListener) {
        this.onConfirmReceiptClickListener = onConfirmReceiptClickListener;
    }

    // 评价
    public interface OnEvaluationClickListener {
        void onItemClick(View v, int position, OrderListResponse.DataBean.ListBean bean);
    }

    // 设置 评价 点击监听
    public void setOnEvaluationClickListener(OnEvaluationClickListener onEvaluationClickListener) {
        this.onEvaluationClickListener = onEvaluationClickListener;
    }

    // 付款
    public interface OnPayClickListener {
        void onItemClick(View v, int position, OrderListResponse.DataBean.ListBean bean);
    }

    // 设置 付款 点击监听
    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    // 更多
    public interface OnMoreClickListener {
        void onItemClick(View v, int position, OrderListResponse.DataBean.ListBean bean);
    }

    // 设置 更多 点击监听
    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }


    // ===========================================__________回调接口__________===========================================


}
