/*
 * Binds combined orders, one row per merchant, and each row holds a nested vertical RecyclerView
 * whose WaitOrderList2Adapter lists that order's goods. A row with more than two goods starts
 * folded to two and gets a toggle bar. The fold state lives in the bean and is pushed into the
 * inner adapter on each click. Delivery and invite buttons appear according to two integer flags
 * from the bean. Their clicks, and the toggle, are forwarded to listeners that the host sets
 * through the setters. One DividerLinearItemDecoration instance is shared by every nested list.
 */
package com.galnevex.jfcrowdfunding.adapter.newthirdfragmenttab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.newthirdfragment.WaitOrderListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 我的云仓订单列表adapter
 */
public class WaitOrderCombineListAdapter extends BaseRecycleAdapter<WaitOrderListResponse.DataBean.ListBean> {

    /**
     * 内部rv布局id
     */
    private int layoutIdWaiting = R.layout.item_rv_cloud_waiting2;


    /**
     * This one field is shared by all rows and is written by whichever row's toggle was clicked
     * last. Each row's own fold state is kept in its bean.
     */
    private boolean mIsShowOnlyTwo = true;

    public WaitOrderCombineListAdapter(Context context, List<WaitOrderListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final WaitOrderListResponse.DataBean.ListBean bean) {


        holder.setTextViewText(R.id.tv_shop_name, bean.getMerchantName());


        RecyclerView rvCombine = holder.getView(R.id.rv_combine_order);


        // The nested list cannot take focus and does not scroll on its own, so the outer list does
        // all the scrolling. Turning off the item animator stops the inner rows from animating
        // when the fold changes.
        rvCombine.setFocusable(false);
        rvCombine.setFocusableInTouchMode(false);
        rvCombine.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvCombine.setHasFixedSize(true);
        rvCombine.setNestedScrollingEnabled(false);
        rvCombine.setItemAnimator(null);
        // A new inner adapter is built on every bind, over the bean's goods list.
        final WaitOrderList2Adapter waitOrderListAdapter = new WaitOrderList2Adapter(context, bean.getWaitGoodsOrderInfoVOList(), layoutIdWaiting);
        // The decoration is created lazily once and then reused. On later binds it is removed
        // before being added, so a recycled nested RecyclerView carries it only once instead of
        // stacking extra spacing.
        if (dividerLinearItemDecoration == null) {
            dividerLinearItemDecoration = new DividerLinearItemDecoration(
                    context.getResources().getColor(R.color.transparent),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_21),
                    context.getResources().getColor(R.color.transparent),
                    0);
            rvCombine.addItemDecoration(dividerLinearItemDecoration);
        } else {
            rvCombine.removeItemDecoration(dividerLinearItemDecoration);
            rvCombine.addItemDecoration(dividerLinearItemDecoration);
        }

        LinearLayout mLlStretch = holder.getView(R.id.ll_streatch);
        TextView mTvStretch = holder.getView(R.id.tv_stretch);
        ImageView mIvStretch = holder.getView(R.id.iv_stretch);
        // On every bind, a row with more than two goods is reset to folded, so an expanded row
        // folds again when it is rebound. For example, 5 goods shows two of them and the text
        // "还有3种商品", meaning three more kinds.
        if (bean.getWaitGoodsOrderInfoVOList().size() > 2) {
            bean.setShowOnlyTwo(true);
            waitOrderListAdapter.setShowOnlyTwo(true);
            mLlStretch.setVisibility(View.VISIBLE);
            mTvStretch.setText("还有" + (bean.getWaitGoodsOrderInfoVOList().size() - 2) + "种商品");
            mIvStretch.setBackgroundResource(R.drawable.icon_stretch_down);
            mLlStretch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean's flag is inverted. Folding always reports false to the stretch
                    // listener, but expanding reports true only for the row at position 0.
                    mIsShowOnlyTwo = !bean.isShowOnlyTwo();
                    bean.setShowOnlyTwo(mIsShowOnlyTwo);
                    if (mIsShowOnlyTwo) {
                        if (onStretchClickListener != null) {
                            onStretchClickListener.onClickStretch(false);
                        }
                        mTvStretch.setText("还有" + (bean.getWaitGoodsOrderInfoVOList().size() - 2) + "种商品");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_down);
                    } else {
                        if (position == 0 && onStretchClickListener != null) {
                            onStretchClickListener.onClickStretch(true);
                        }
                        mTvStretch.setText("收起");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top);
                    }

                    mLlStretch.requestFocus();
                    // The inner adapter learns the new fold state only after the bar text and icon
                    // are updated.
                    waitOrderListAdapter.setShowOnlyTwo(mIsShowOnlyTwo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {

            // Two or fewer goods need no folding, so the toggle bar is hidden.
            mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top);
            mLlStretch.setVisibility(View.GONE);
        }

        rvCombine.setAdapter(waitOrderListAdapter);
        // A tap on any inner item opens the detail page for the whole combined order. The inner
        // position parameter hides the outer one and is not used.
        waitOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntentUtils.gotoOrderDetailActivity(bean.getCombineOrderId());
            }
        });


        final LinearLayout llButtons = holder.getView(R.id.ll_buttons);
        final LinearLayout llDelivery = holder.getView(R.id.ll_delivery);
        final TextView tvDelivery = holder.getView(R.id.tv_delivery);
        final LinearLayout llInviteReward = holder.getView(R.id.ll_invite_reward);
        final TextView tvInviteReward = holder.getView(R.id.tv_invite_reward);
        // Both buttons pass the outer row position and the combined order id to their listeners.
        // They call the listeners directly, so the listeners are expected to be set before the
        // first click.
        llDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeliveryClickListener.onItemClick(view, position, bean.getCombineOrderId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        llInviteReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInviteClickListener.onItemClick(v, position, bean.getCombineOrderId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int deliverButton = bean.getDeliverButton();
        int shareRewardsButton = bean.getShareRewardsButton();
        // The button bar is hidden when both flags are 0. Otherwise each button is visible only
        // when its flag is exactly 1. For example, deliver=1 and share=2 shows only the delivery
        // button inside a visible bar.
        if (deliverButton == 0 && shareRewardsButton == 0) {
            llButtons.setVisibility(View.GONE);
        } else {

            if (deliverButton == 1) {
                llDelivery.setVisibility(View.VISIBLE);
            } else {
                llDelivery.setVisibility(View.GONE);
            }

            if (shareRewardsButton == 1) {
                llInviteReward.setVisibility(View.VISIBLE);
            } else {
                llInviteReward.setVisibility(View.GONE);
            }
            llButtons.setVisibility(View.VISIBLE);
        }
        LinearLayout llStatus = holder.getView(R.id.ll_status);
        // The status area is set visible on every bind, whatever the item.
        llStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {
    }

    /**
     * 即时发货的点击事件
     */
    private OnDeliveryClickListener onDeliveryClickListener;
    private OnInviteClickListener onInviteClickListener;
    private OnStretchClickListener onStretchClickListener;

    public void setOnDeliveryClickListener(OnDeliveryClickListener onDeliveryClickListener) {
        this.onDeliveryClickListener = onDeliveryClickListener;
    }

    public void setOnInviteClickListener(OnInviteClickListener onInviteClickListener) {
        this.onInviteClickListener = onInviteClickListener;
    }

    public void setOnStretchClickListener(OnStretchClickListener onStretchClickListener) {
        this.onStretchClickListener = onStretchClickListener;
    }

    public interface OnDeliveryClickListener {
        void onItemClick(View view, int position, Long combineOrderId);
    }

    public interface OnInviteClickListener {
        void onItemClick(View v, int position, long combineOrderId);
    }

    public interface OnStretchClickListener {
        void onClickStretch(boolean value);
    }

    /**
     * 设置数据
     */
    public void setData(List<WaitOrderListResponse.DataBean.ListBean> list) {
        // The list is replaced in place and fully redrawn, which also rebuilds every nested
        // adapter.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<WaitOrderListResponse.DataBean.ListBean> list) {
        // The old size marks where the inserted range begins. For example, 6 rows plus 3 new ones
        // gives notifyItemRangeInserted(6, 3). A null list is ignored.
        int start = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * This is the single decoration instance that bindView shares across every nested
     * RecyclerView.
     */
    private DividerLinearItemDecoration dividerLinearItemDecoration;
}
