/*
 * Shows a system-message list in which types 14 and 15 use an interactive card and every other
 * type uses a card holding a nested list of sub-items. getItemViewType picks the layout and
 * onCreateViewHolder inflates it. bindView then either fills the question, answer and image of the
 * first sub-item, or builds a MessageNoticeSystemListAllSubAdapter for the nested list. For that
 * nested list it wires a collapse/expand toggle and routes clicks by message type. setData
 * replaces the list and addData appends pages to it; both notify the RecyclerView.
 */
package com.galnevex.jfcrowdfunding.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.message.SystemMessageListResponse;
import com.lihang.ShadowLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MessageNoticeSystemListAllAdapter extends BaseRecycleAdapter<SystemMessageListResponse.DataBean.ListBean> {

    /**
     * Holds the most recently created holder, reassigned on every onCreateViewHolder call.
     */
    private BaseRecycleHolder baseRecycleHolder;
    /**
     * Row layout passed to every nested sub-adapter.
     */
    private int layoutIdWaiting = R.layout.item_activity_message_notice_system_sub_all;
    /**
     * One decoration instance shared by all nested lists; it is created lazily on the first bind
     * of a normal row.
     */
    private DividerLinearItemDecoration dividerLinearItemDecoration;
    /**
     * Scratch value for the toggle handler; the lasting expand state is kept on each ListBean.
     */
    private boolean mIsShowOnlyTwo = true;
    private final int LIST_NORMAL = 0x11;
    private final int LIST_INTERACTIVE_MSG = 0x22;
    private MessageNoticeSystemListAdapter.OnInteractiveMsgClickListener onInteractiveMsgClickListener;

    public MessageNoticeSystemListAllAdapter(Context context, List<SystemMessageListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);

    }

    @Override
    public int getItemViewType(int position) {
        // Decided per item from its type, so a single list can mix both layouts.
        if (list.get(position).getType() == 14 || list.get(position).getType() == 15) {
            return LIST_INTERACTIVE_MSG;
        } else {
            return LIST_NORMAL;
        }

    }

    @Override
    public BaseRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_activity_message_notice_system_all;
        if (viewType == LIST_INTERACTIVE_MSG) {
            layoutId = R.layout.item_activity_message_notice_system_all_interactive;

        }
        // The returned holder is also stored in baseRecycleHolder as a side effect of the
        // assignment.
        return baseRecycleHolder = new BaseRecycleHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), context);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final SystemMessageListResponse.DataBean.ListBean listBean) {
        // Holders are never reused, so the click listeners and nested adapter built below stay
        // with this one row.
        holder.setIsRecyclable(false);
        int itemViewType = holder.getItemViewType();
        if (itemViewType == LIST_INTERACTIVE_MSG) {
            holder.setTextViewText(R.id.tv_title2, listBean.getTitle())
                    .setTextViewText(R.id.tv_date2, listBean.getCreateTime());
            // Only the first sub-item feeds the interactive card; when the sub-list is empty, the
            // question, answer and image views keep their inflated defaults.
            if (listBean.getMessageContentImgVoList().size() > 0) {
                holder.setTextViewText(R.id.tv_question, listBean.getMessageContentImgVoList().get(0).getQuestion())
                        .setTextViewText(R.id.tv_answer, listBean.getMessageContentImgVoList().get(0).getAnswer())
                        .setTextViewText(R.id.tv_goods_name, listBean.getMessageContentImgVoList().get(0).getContent());
                // TextUtils.isEmpty treats null like "", so a missing answer hides the whole
                // answer row.
                holder.setVisable(R.id.ll_answer, TextUtils.isEmpty(listBean.getMessageContentImgVoList().get(0).getAnswer()) ? View.GONE : View.VISIBLE);
                GlideUtil.getInstance().loadImageWithCache(context, listBean.getMessageContentImgVoList().get(0).getImgUrl(), (ImageView) holder.getView(R.id.iv_main_image));
            }
            ShadowLayout mShadowLayout = (ShadowLayout) holder.getView(R.id.mShadowLayout);
            mShadowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInteractiveMsgClickListener != null) {
                        // The host receives the outer position and the message bean; with no
                        // listener set, only the tracking call runs.
                        onInteractiveMsgClickListener.onItemClick(v, position, listBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.setTextViewText(R.id.tv_title, listBean.getTitle())
                    .setTextViewText(R.id.tv_date, listBean.getCreateTime());
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_combine_notice);
            // The nested list takes no focus and does no nested scrolling, so the outer list keeps
            // scrolling as one surface.
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(null);
            //非订单消息：首条子项使用消息自身的图片和内容
            if (listBean.getType() != 1 && listBean.getMessageContentImgVoList().size() > 0) {
                // This writes into the shared bean, so later binds of the same message rewrite the
                // same values.
                listBean.getMessageContentImgVoList().get(0).setImgUrl(listBean.getImgUrl());
                listBean.getMessageContentImgVoList().get(0).setContent(listBean.getContent());
            }
            final MessageNoticeSystemListAllSubAdapter messageNoticeSystemListSubCombineAdapter = new MessageNoticeSystemListAllSubAdapter(context, listBean.getMessageContentImgVoList(), listBean.getType(), layoutIdWaiting);
            // The first normal row creates the decoration, which is transparent with a dp_21 gap.
            if (dividerLinearItemDecoration == null) {
                dividerLinearItemDecoration = new DividerLinearItemDecoration(context.getResources().getColor(R.color.transparent), context.getResources().getDimensionPixelOffset(R.dimen.dp_21), context.getResources().getColor(R.color.transparent), 0);
                recyclerView.addItemDecoration(dividerLinearItemDecoration);
            } else {
                // Removing before adding keeps a RecyclerView that already holds this decoration
                // from getting it twice.
                recyclerView.removeItemDecoration(dividerLinearItemDecoration);
                recyclerView.addItemDecoration(dividerLinearItemDecoration);
            }
            LinearLayout llStreatch = (LinearLayout) holder.getView(R.id.ll_streatch);
            final TextView mTvStretch = (TextView) holder.getView(R.id.tv_stretch);
            final ImageView mIvStretch = (ImageView) holder.getView(R.id.iv_stretch);
            // With two or more sub-items, each bind starts collapsed, because both the bean flag
            // and the adapter are reset to true. The sub-adapter's setShowOnlyTwo then caps the
            // visible rows at one.
            if (listBean.getMessageContentImgVoList().size() > 1) {
                listBean.setShowOnlyTwo(true);
                messageNoticeSystemListSubCombineAdapter.setShowOnlyTwo(true);
                llStreatch.setVisibility(View.VISIBLE);
                mTvStretch.setText("更多");
                mIvStretch.setBackgroundResource(R.drawable.icon_stretch_down);
                llStreatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the state stored on the bean, so repeated taps alternate: true
                        // means collapsed (down arrow), false means expanded (up arrow).
                        mIsShowOnlyTwo = !listBean.isShowOnlyTwo();
                        listBean.setShowOnlyTwo(mIsShowOnlyTwo);
                        if (mIsShowOnlyTwo) {
                            mTvStretch.setText("更多");
                            mIvStretch.setBackgroundResource(R.drawable.icon_stretch_down);
                        } else {
                            mTvStretch.setText("收起");
                            mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top);
                        }
                        // Pushes the new state to the nested adapter, whose notifyDataSetChanged
                        // shows either one row or all of them.
                        messageNoticeSystemListSubCombineAdapter.setShowOnlyTwo(mIsShowOnlyTwo);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // With zero or one sub-item there is nothing to expand, so the toggle is hidden.
                mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top);
                llStreatch.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(messageNoticeSystemListSubCombineAdapter);
            // Any tap on a nested row navigates by the parent message's type and ignores the
            // tapped position. Types not listed here do nothing.
            messageNoticeSystemListSubCombineAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (listBean.getType() == 1) {// 1订单
                        IntentUtils.gotoOrderDetailActivity(listBean.getCombineOrderId(), listBean.getOrderHasDeleted());
                    } else if (listBean.getType() == 2) {// 2商品状态变更
                        IntentUtils.gotoGoodsDetailsActivity(listBean.getGoodsId());
                    } else if (listBean.getType() == 4 || listBean.getType() == 5) {// 4优惠券到期 5提现异常
                        // This cast needs the adapter's context to be an Activity for types 4 and
                        // 5; otherwise the click throws ClassCastException.
                        IntentUtils.gotoCouponActivity((Activity) context, true);
                    } else if (listBean.getType() == 7) {// 支付前退款
                        IntentUtils.gotoBillingBeforeRefundDetailActivity(listBean.getApplyId());
                    } else if (listBean.getType() == 8) {// 支付后退款
                        IntentUtils.gotoBillingAfterRefundDetailActivity(listBean.getApplyId());
                    } else if (listBean.getType() == 10) {// 营销售后
                        IntentUtils.gotoAfterSaleOrderDetailActivity(listBean.getApplyId());
                    } else if (listBean.getType() == 13) {// 秒杀
                        // Appends the activity id and the current user token as query parameters
                        // to the page URL.
                        IntentUtils.gotoWebViewActivity(Cons.SECONDS_KILL() + "?toGetActivityId=" + listBean.getActivityId() + "&token=" + HelpUtil.getUserToken(), "");
                    }
                }
            });
        }
    }


    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * Replaces the contents of the list the adapter holds rather than swapping the reference. data
     * must be non-null, because addAll throws on null.
     */
    public void setData(List<SystemMessageListResponse.DataBean.ListBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a page and notifies only the new range. For example, with 10 rows and 5 new ones,
     * notifyItemRangeInserted(10, 5) is called. A null page is ignored.
     */
    public void addData(List<SystemMessageListResponse.DataBean.ListBean> data) {
        int dataCount = list.size();
        if (data != null) {
            list.addAll(data);
            notifyItemRangeInserted(dataCount, data.size());
        }
    }

    public void setOnInteractiveMsgClickListener(MessageNoticeSystemListAdapter.OnInteractiveMsgClickListener onInteractiveMsgClickListener) {
        this.onInteractiveMsgClickListener = onInteractiveMsgClickListener;
    }

    public interface OnInteractiveMsgClickListener {
        void onItemClick(View view, int position, SystemMessageListResponse.DataBean.ListBean listBean);
    }
}
