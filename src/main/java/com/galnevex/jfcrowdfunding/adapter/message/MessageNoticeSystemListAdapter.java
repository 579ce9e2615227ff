/*
 * Shows system messages in two layouts chosen per item. Types 14 and 15 become a single
 * interactive card, and every other type gets a title, a date and a nested list of sub items. The
 * nested list collapses to two rows when it has more than one sub item, and a tap on a sub item
 * opens a screen picked by the message type. Taps on interactive cards go to a callback the screen
 * registers.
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

public class MessageNoticeSystemListAdapter extends BaseRecycleAdapter<SystemMessageListResponse.DataBean.ListBean> {

    private BaseRecycleHolder baseRecycleHolder;

    public MessageNoticeSystemListAdapter(Context context, List<SystemMessageListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder and
     * bindView, so all three places must agree on them.
     */
    private final int LIST_NORMAL = 17;
    private final int LIST_INTERACTIVE_MSG = 34;

    /**
     * Reads the type of the item at this position: 14 or 15 maps to the interactive layout, and
     * anything else, including unknown types, maps to the normal one.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = LIST_NORMAL;
        if (list.get(position).getType() == 14 || list.get(position).getType() == 15) {
            viewType = LIST_INTERACTIVE_MSG;
        }
        return viewType;
    }

    @Override
    public BaseRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any view type other than the interactive one gets the normal layout; each new holder
        // also overwrites the baseRecycleHolder field.
        int viewId = R.layout.item_activity_message_notice_system;
        if (viewType == LIST_INTERACTIVE_MSG) {
            viewId = R.layout.item_activity_message_notice_system_all_interactive;
        }
        view = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
        baseRecycleHolder = new BaseRecycleHolder(view, context);

        return baseRecycleHolder;
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, SystemMessageListResponse.DataBean.ListBean listBean) {
        // Flags this holder as not recyclable, so RecyclerView keeps it out of its reuse pool
        // while the flag stays false.
        holder.setIsRecyclable(false);

        int type = holder.getItemViewType();
        if (type != LIST_INTERACTIVE_MSG) {
            holder.setTextViewText(R.id.tv_title, listBean.getTitle())
                    .setTextViewText(R.id.tv_date, listBean.getCreateTime());

            // The nested list is made non-focusable and has nested scrolling turned off, so the
            // outer list handles focus and scrolling; a fresh layout manager is set on every bind.
            RecyclerView mRvNotice = (RecyclerView) holder.getView(R.id.rv_notice);
            mRvNotice.setFocusable(false);
            mRvNotice.setFocusableInTouchMode(false);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mRvNotice.setLayoutManager(linearLayoutManager);
            mRvNotice.setHasFixedSize(true);
            mRvNotice.setNestedScrollingEnabled(false);

            mRvNotice.setItemAnimator(null);

            // For every type except 1, the first sub item is overwritten with the message's own
            // image URL and content, so the first nested row shows them; an empty sub list is left
            // alone.
            if (listBean.getType() != 1) {
                if (listBean.getMessageContentImgVoList().size() > 0) {
                    listBean.getMessageContentImgVoList().get(0).setImgUrl(listBean.getImgUrl());
                    listBean.getMessageContentImgVoList().get(0).setContent(listBean.getContent());

                }
            }


            // A new sub adapter is built on every bind from the sub list, the message type and the
            // sub item layout held in layoutIdWaiting.
            final MessageNoticeSystemListSubAdapter messageNoticeSystemListSubAdapter = new MessageNoticeSystemListSubAdapter(context, listBean.getMessageContentImgVoList(), listBean.getType(), layoutIdWaiting);

            // One transparent dp_21 divider instance is shared by every nested list. The first
            // bind creates and adds it; later binds remove it before adding it again, so the same
            // list never holds it twice.
            if (dividerLinearItemDecoration == null) {
                mRvNotice.addItemDecoration(dividerLinearItemDecoration = new DividerLinearItemDecoration(context.getResources().getColor(R.color.transparent), context.getResources().getDimensionPixelOffset(R.dimen.dp_21), context.getResources().getColor(R.color.transparent), 0));
            } else {
                mRvNotice.removeItemDecoration(dividerLinearItemDecoration);
                mRvNotice.addItemDecoration(dividerLinearItemDecoration);
            }
            //拉伸更多
            final LinearLayout stretchLayout = (LinearLayout) holder.getView(R.id.ll_stretch);
            //只展示两条数据，点击更多了展示全部
            final TextView mTvStretch = (TextView) holder.getView(R.id.tv_stretch);
            final ImageView mIvStretch = (ImageView) holder.getView(R.id.iv_stretch);
            // With more than one sub item the toggle is shown. Every bind starts collapsed: the
            // item's flag and the sub adapter are reset to two rows, even if the user had expanded
            // the row before it was rebound.
            if (listBean.getMessageContentImgVoList().size() > 1) {
                listBean.setShowOnlyTwo(true);
                messageNoticeSystemListSubAdapter.setShowOnlyTwo(true);
                stretchLayout.setVisibility(View.VISIBLE);
                mTvStretch.setText("更多");
                mIvStretch.setBackgroundResource(R.drawable.icon_stretch_down);
                stretchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the item's own flag and mirrors it into mIsShowOnlyTwo. The label,
                        // arrow and sub adapter then follow it: collapsed (true) becomes false
                        // with "收起" and the up arrow, and a second tap restores "更多" and the down
                        // arrow.
                        mIsShowOnlyTwo = !listBean.isShowOnlyTwo();
                        listBean.setShowOnlyTwo(mIsShowOnlyTwo);
                        if (mIsShowOnlyTwo) {
                            mTvStretch.setText("更多");
                            mIvStretch.setBackgroundResource(R.drawable.icon_stretch_down);
                        } else {
                            mTvStretch.setText("收起");
                            mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top);
                        }

                        messageNoticeSystemListSubAdapter.setShowOnlyTwo(mIsShowOnlyTwo);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // With one sub item or none there is nothing to expand, so the toggle row is
                // hidden.
                mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top);
                stretchLayout.setVisibility(View.GONE);
            }

            mRvNotice.setAdapter(messageNoticeSystemListSubAdapter);
            messageNoticeSystemListSubAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Routes by message type: 1 opens order detail, 2 goods detail, 4 and 5
                    // coupons, 7 and 8 the two refund details, 10 after-sale detail, and 13 a web
                    // page whose URL appends the activity id and the user token (activity 42 gives
                    // "?toGetActivityId=42&token=" plus the token). Other types do nothing. The
                    // coupon case casts context to Activity, so the adapter must be built with an
                    // Activity context.
                    if (listBean.getType() == 1) {
                        //订单
                        IntentUtils.gotoOrderDetailActivity(listBean.getCombineOrderId(), listBean.getOrderHasDeleted());

                    } else if (listBean.getType() == 2) {
                        //商品
                        IntentUtils.gotoGoodsDetailsActivity(listBean.getGoodsId());

                    } else if (listBean.getType() == 4 || listBean.getType() == 5) {
                        //优惠券
                        IntentUtils.gotoCouponActivity((Activity) context, true);

                    } else if (listBean.getType() == 7) {
                        IntentUtils.gotoBillingBeforeRefundDetailActivity(listBean.getApplyId());

                    } else if (listBean.getType() == 8) {
                        IntentUtils.gotoBillingAfterRefundDetailActivity(listBean.getApplyId());

                    } else if (listBean.getType() == 10) {
                        //售后
                        IntentUtils.gotoAfterSaleOrderDetailActivity(listBean.getApplyId());

                    } else if (listBean.getType() == 13) {
                        //秒杀
                        IntentUtils.gotoWebViewActivity(Cons.SECONDS_KILL() + "?toGetActivityId=" + listBean.getActivityId() + "&token=" + HelpUtil.getUserToken(), "");
                    }

                }
            });
        } else {
            final ShadowLayout view = (ShadowLayout) holder.getView(R.id.mShadowLayout);

            // Gives the interactive card wrap-content size, with dp_8 side margins and no vertical
            // margin, on every bind.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_8), context.
                    getResources().getDimensionPixelSize(R.dimen.dp_0), context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_0));
            view.setLayoutParams(layoutParams);

            holder.setTextViewText(R.id.tv_title2, listBean.getTitle())
                    .setTextViewText(R.id.tv_date2, listBean.getCreateTime());
            // Only the first sub item feeds the card: question, answer, goods name and image. The
            // answer row is hidden when the answer is empty, and an empty sub list leaves these
            // views as inflated.
            if (listBean.getMessageContentImgVoList().size() > 0) {
                holder.setTextViewText(R.id.tv_question, listBean.getMessageContentImgVoList().get(0).getQuestion())
                        .setTextViewText(R.id.tv_answer, listBean.getMessageContentImgVoList().get(0).getAnswer())
                        .setTextViewText(R.id.tv_goods_name, listBean.getMessageContentImgVoList().get(0).getContent());
                holder.setVisable(R.id.ll_answer, !TextUtils.isEmpty(listBean.getMessageContentImgVoList().get(0).getAnswer()) ? View.VISIBLE : View.GONE);
                GlideUtil.getInstance().loadImageWithCache(context, listBean.getMessageContentImgVoList().get(0).getImgUrl(), (ImageView) holder.getView(R.id.iv_main_image));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the sub item clicks, this callback is optional: with no listener set,
                    // only the forward is skipped.
                    if (onInteractiveMsgClickListener != null)
                        onInteractiveMsgClickListener.onItemClick(v, position, listBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Works like the other list adapters: setData needs a non-null list and refreshes everything,
     * while addData notifies only the appended range and ignores null.
     */
    public void setData(List<SystemMessageListResponse.DataBean.ListBean> temp) {
        list.clear();
        list.addAll(temp);
        notifyDataSetChanged();
    }

    public void addData(List<SystemMessageListResponse.DataBean.ListBean> temp) {
        int size = list.size();
        if (temp != null) {
            list.addAll(temp);
            notifyItemRangeInserted(size, temp.size());
        }
    }

    private DividerLinearItemDecoration dividerLinearItemDecoration;
    private int layoutIdWaiting = R.layout.item_activity_message_notice_system_sub;
    /**
     * Shared by all rows and written only by toggle clicks, so it holds the last toggled value,
     * not any one item's state; each item's own flag lives in its bean.
     */
    private boolean mIsShowOnlyTwo = true;

    private OnInteractiveMsgClickListener onInteractiveMsgClickListener;

    public interface OnInteractiveMsgClickListener {
        void onItemClick(View view, int position, SystemMessageListResponse.DataBean.ListBean listBean);
    }

    public void setOnInteractiveMsgClickListener(OnInteractiveMsgClickListener onInteractiveMsgClickListener) {
        this.onInteractiveMsgClickListener = onInteractiveMsgClickListener;
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }
}
