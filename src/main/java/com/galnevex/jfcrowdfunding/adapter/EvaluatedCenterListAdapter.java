/*
 * Binds each order item in the review center list into a row, turning the bean's review state,
 * flags and reward counts into view visibility, text and sizes, then wiring the click handlers.
 * bindView sets visibility in a fixed order: content and button flags first, then the two button
 * rows derived from them, then the two containers derived from the rows. Later checks read
 * visibility set earlier in the same call, so reordering these steps changes what shows. Four
 * optional listener fields, set through the setters, receive button clicks, while image, name and
 * rating taps open screens directly. setData replaces the list and addData appends to it.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.EvaluatedListResponse;
import com.galnevex.jfcrowdfunding.utils.RatingBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class EvaluatedCenterListAdapter extends BaseRecycleAdapter<EvaluatedListResponse.DataBean.ListBean> {
    /**
     * Listener fields stay null until the matching setter runs; every handler checks for null, so
     * a missing listener only skips the callback and the click is still passed to tracking.
     */
    private OnEvaluateSelectClickListener onEvaluateSelectClickListener;
    private OnEvaluateLogisticsClickListener onEvaluateLogisticsClickListener;
    private OnReviewClickListener onReviewClickListener;
    private OnEvaluateRuleClickListener onEvaluateRuleClickListener;

    public EvaluatedCenterListAdapter(Context context, List<EvaluatedListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final EvaluatedListResponse.DataBean.ListBean bean) {
        // The shop label is a fixed string and is not read from the bean.
        holder.setTextViewText(R.id.tv_shop_name, "云待自营")
                .setTextViewText(R.id.tv_goods_name, bean.getGoodsName());
        GlideUtil.getInstance().loadImageWithCache(context, bean.getMainImg(), (ImageView) holder.getView(R.id.iv_goods));
        TextView mTvAnonymous = holder.getView(R.id.tv_anonymoused);
        RatingBar mRbEvaluate = holder.getView(R.id.rb_evaluate);
        LinearLayout mLlEvaluateScore = holder.getView(R.id.ll_evaluate_score);
        TextView mTvEvaluateContent = holder.getView(R.id.tv_evaluate_content);
        TextView mTvHideOrReview = holder.getView(R.id.tv_hide_or_review);
        LinearLayout mLlEvaluateRewardsCount = holder.getView(R.id.ll_evaluate_rewards_count);
        ImageView mIvEvaluateRewards = holder.getView(R.id.iv_evaluate_rewards);
        TextView mTvEvaluateRewardsCountLeft = holder.getView(R.id.tv_evaluate_rewards_count_left);
        TextView mTvEvaluateRewardsCountRight = holder.getView(R.id.tv_evaluate_rewards_count_right);
        TextView mTvMaxEvaluateRewardsCount = holder.getView(R.id.tv_max_evaluate_rewards_count);
        LinearLayout mLlEvaluateLogistics = holder.getView(R.id.ll_evaluate_logistics);
        LinearLayout mLlEvaluateLogistics2 = holder.getView(R.id.ll_evaluate_logistics2);
        LinearLayout mLlReview = holder.getView(R.id.ll_review);
        LinearLayout mLlReview2 = holder.getView(R.id.ll_review2);
        LinearLayout mLlEvaluateSelect = holder.getView(R.id.ll_evaluate_select);
        ImageView mIvEvaluateSelect = holder.getView(R.id.iv_evaluate_select);
        LinearLayout mLlContainerButton = holder.getView(R.id.ll_container_button);
        LinearLayout mLlContainerButton2 = holder.getView(R.id.ll_container_button2);
        RelativeLayout mRlContainer = holder.getView(R.id.rl_container);
        RelativeLayout mRlContainer2 = holder.getView(R.id.rl_container2);
        RCRelativeLayout mRcImage = holder.getView(R.id.rc_image);
        TextView mTvGoodsName = holder.getView(R.id.tv_goods_name);
        RelativeLayout mRlRating = holder.getView(R.id.rl_rating);
        LinearLayout mLlBottom = holder.getView(R.id.ll_bottom);
        LinearLayout mLlCheck = holder.getView(R.id.ll_check);
        TextView mTvCheckText = holder.getView(R.id.tv_check_text);

        // The star value is set on every row, including unreviewed ones where the score layout is
        // then hidden.
        mRbEvaluate.setStar(bean.getEvaluateGrade());
        int dataType = bean.getDataType();
        String evaluateContent = bean.getEvaluateContent();
        // dataType 2 marks an item not yet reviewed: score and anonymous tag are hidden and a
        // placeholder text is shown, so in this branch the content view is always visible whatever
        // the bean holds.
        if (dataType == 2) {//未评价
            mLlEvaluateScore.setVisibility(View.GONE);
            mTvAnonymous.setVisibility(View.GONE);
            mTvEvaluateContent.setText("您没有填写评价内容");//未做评价默认数据
            mTvEvaluateContent.setVisibility(View.VISIBLE);
        } else {//已评
            mLlEvaluateScore.setVisibility(View.VISIBLE);
            // For reviewed items, evaluateStatus 2 hides the anonymous tag and any other status
            // shows it.
            if (bean.getEvaluateStatus() == 2) {//隐藏
                mTvAnonymous.setVisibility(View.GONE);
            } else {
                mTvAnonymous.setVisibility(View.VISIBLE);
            }
            mTvEvaluateContent.setText(evaluateContent);
            // Empty or null review text hides the content view, which later lets the first
            // container collapse.
            mTvEvaluateContent.setVisibility(TextUtils.isEmpty(evaluateContent) ? View.GONE : View.VISIBLE);
        }
        int evaluateStatus = bean.getEvaluateStatus();
        // Status 0 hides the label, 1 shows the follow-up label and 2 shows the hidden label.
        if (evaluateStatus == 0) {
            mTvHideOrReview.setVisibility(View.GONE);
        } else if (evaluateStatus == 1) {
            mTvHideOrReview.setText("已追评");
            mTvHideOrReview.setVisibility(View.VISIBLE);
        } else if (evaluateStatus == 2) {
            mTvHideOrReview.setText("已隐藏");
            mTvHideOrReview.setVisibility(View.VISIBLE);
        }
        int evaluateRewardsCount = bean.getEvaluateRewardsCount();
        int maxEvaluateRewardsCount = bean.getMaxEvaluateRewardsCount();
        // The left and right views both show the earned count and the max view shows the limit
        // after a slash, e.g. 3 of 5 gives "3" and "/5".
        mTvEvaluateRewardsCountLeft.setText(evaluateRewardsCount + "");
        mTvMaxEvaluateRewardsCount.setText("/" + maxEvaluateRewardsCount + "");
        // Counts above 99 switch both numbers to the sp_9 size, otherwise sp_10, e.g. 120 is
        // smaller than 99. Both branches set the size because holders are reused, so a row that
        // once showed 120 would otherwise keep the small text. The pixel dimension goes through
        // DisplayUtils.px2dp because setTextSize(float) takes scaled units, not pixels.
        if (evaluateRewardsCount>99){
            mTvEvaluateRewardsCountLeft.setTextSize(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_9)));
            mTvMaxEvaluateRewardsCount.setTextSize(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_9)));
        }else {
            mTvEvaluateRewardsCountLeft.setTextSize(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_10)));
            mTvMaxEvaluateRewardsCount.setTextSize(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_10)));
        }
        mTvEvaluateRewardsCountRight.setText(evaluateRewardsCount + "");
        // The semicircle icon shows while the count is below the maximum and the full circle once
        // it reaches or passes it, e.g. 3/5 gives semicircle and 5/5 gives circle.
        if (evaluateRewardsCount < maxEvaluateRewardsCount) {
            mIvEvaluateRewards.setBackgroundResource(R.drawable.icon_evaluate_semicircle);
        } else {
            mIvEvaluateRewards.setBackgroundResource(R.drawable.icon_evaluate_circle);
        }
        // A count of zero hides the whole reward block, which feeds the second container check
        // below.
        if (evaluateRewardsCount > 0) {
            mLlEvaluateRewardsCount.setVisibility(View.VISIBLE);
        } else {
            mLlEvaluateRewardsCount.setVisibility(View.GONE);
        }
        // moreButtonFlag toggles only the arrow icon; the select layout keeps its click listener
        // either way.
        if (bean.getMoreButtonFlag() == 0) {
            mIvEvaluateSelect.setVisibility(View.GONE);
        } else {
            mIvEvaluateSelect.setVisibility(View.VISIBLE);
        }
        // Each button flag drives a pair of views, one in each button row, so both rows agree and
        // the row choice below alone decides which pair is seen.
        if (bean.getAdditionalEvaluateButtonFlag() == 0) {//追评按钮
            mLlReview.setVisibility(View.GONE);
            mLlReview2.setVisibility(View.GONE);
        } else {
            mLlReview.setVisibility(View.VISIBLE);
            mLlReview2.setVisibility(View.VISIBLE);
        }
        if (bean.getEvaluateLogisticsButtonFlag() == 0) {
            mLlEvaluateLogistics.setVisibility(View.GONE);
            mLlEvaluateLogistics2.setVisibility(View.GONE);
        } else {
            mLlEvaluateLogistics.setVisibility(View.VISIBLE);
            mLlEvaluateLogistics2.setVisibility(View.VISIBLE);
        }
        // Row one shows only for unreviewed items (dataType 2) that have at least one button;
        // reviewed items never use it. Example: dataType 2 with logistics flag 1 and review flag 0
        // makes row one visible.
        if (mLlEvaluateLogistics.getVisibility() == View.GONE && mLlReview.getVisibility() == View.GONE) {
            mLlContainerButton.setVisibility(View.GONE);
        } else {
            if (dataType == 2) {
                mLlContainerButton.setVisibility(View.VISIBLE);
            } else {
                mLlContainerButton.setVisibility(View.GONE);
            }
        }
        // Row two serves reviewed items: with a button present it is hidden only when the content
        // is visible and dataType is 2, which covers every unreviewed row since that branch always
        // shows content. So at most one button row is visible per item.
        if (mLlEvaluateLogistics2.getVisibility() == View.GONE && mLlReview2.getVisibility() == View.GONE) {
            mLlContainerButton2.setVisibility(View.GONE);
        } else {
            if (mTvEvaluateContent.getVisibility() == View.VISIBLE) {
                if (dataType == 2) {//未评价
                    mLlContainerButton2.setVisibility(View.GONE);
                } else {
                    mLlContainerButton2.setVisibility(View.VISIBLE);
                }
            } else {
                mLlContainerButton2.setVisibility(View.VISIBLE);
            }

        }
        // Containers come after the rows because they read them: the first collapses when there is
        // neither text nor row one, the second when there is neither a reward count nor row two.
        if (mTvEvaluateContent.getVisibility() == View.GONE && mLlContainerButton.getVisibility() == View.GONE) {
            mRlContainer.setVisibility(View.GONE);
        } else {
            mRlContainer.setVisibility(View.VISIBLE);
        }
        if (mLlEvaluateRewardsCount.getVisibility() == View.GONE && mLlContainerButton2.getVisibility() == View.GONE) {
            mRlContainer2.setVisibility(View.GONE);
        } else {
            mRlContainer2.setVisibility(View.VISIBLE);
        }

        int auditStatus = bean.getAuditStatus();
        int additionalAuditStatus = bean.getAdditionalAuditStatus();
        // A rejected main review (auditStatus 2) takes precedence; the follow-up rejection text
        // shows only when the main review passed (auditStatus 1) and additionalAuditStatus is 2.
        // Any other combination hides the notice.
        if (auditStatus == 2) {//评价审核不通过
            mTvCheckText.setText("对不起，您评价的文字/图片未通过审核；");
            mLlCheck.setVisibility(View.VISIBLE);
        } else if (auditStatus == 1 && additionalAuditStatus == 2) {//追评审核不通过
            mTvCheckText.setText("对不起，您追评的文字/图片未通过审核；");
            mLlCheck.setVisibility(View.VISIBLE);
        } else {
            mLlCheck.setVisibility(View.GONE);
        }
        // Fresh params are built on each bind so no margin carries over from a reused holder: the
        // second container drops its dp_17 top gap only when the audit notice is also visible,
        // e.g. rewards shown plus a rejected review gives top margin 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (mRlContainer2.getVisibility() == View.VISIBLE && mLlCheck.getVisibility() == View.VISIBLE) {
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_0), context.getResources().getDimensionPixelSize(R.dimen.dp_0), context.getResources().getDimensionPixelSize(R.dimen.dp_0), 0);
        } else {
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_0), context.getResources().getDimensionPixelSize(R.dimen.dp_17), context.getResources().getDimensionPixelSize(R.dimen.dp_0), 0);
        }
        mRlContainer2.setLayoutParams(layoutParams);
        // Both logistics buttons report to the same listener with the position and bean captured
        // at bind time, then hand the click to the auto-track helper.
        mLlEvaluateLogistics.setOnClickListener(view -> {
            if (onEvaluateLogisticsClickListener != null) {
                onEvaluateLogisticsClickListener.onItemClick(view, position, bean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mLlEvaluateLogistics2.setOnClickListener(view -> {
            if (onEvaluateLogisticsClickListener != null) {
                onEvaluateLogisticsClickListener.onItemClick(view, position, bean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mLlReview.setOnClickListener(view -> {
            if (onReviewClickListener != null) {
                onReviewClickListener.onItemClick(view, position, bean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mLlReview2.setOnClickListener(view -> {
            if (onReviewClickListener != null) {
                onReviewClickListener.onItemClick(view, position, bean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The select callback gets the select layout and its arrow icon instead of the clicked
        // view, so the listener can act on both.
        mLlEvaluateSelect.setOnClickListener(view -> {
            if (onEvaluateSelectClickListener != null) {
                onEvaluateSelectClickListener.onItemClick(mLlEvaluateSelect, mIvEvaluateSelect, position, bean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mLlCheck.setOnClickListener(view -> {
            if (onEvaluateRuleClickListener != null) {
                onEvaluateRuleClickListener.onItemClick(view, position, bean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Image and name taps open goods details by goodsId with no listener involved; the rating
        // and bottom areas open the review screen for the bean id with a fixed second argument of
        // 1.
        mRcImage.setOnClickListener(view -> {
            IntentUtils.gotoGoodsDetailsActivity(bean.getGoodsId());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mTvGoodsName.setOnClickListener(view -> {
            IntentUtils.gotoGoodsDetailsActivity(bean.getGoodsId());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mRlRating.setOnClickListener(view -> {
            IntentUtils.gotoEvaluateActivity(bean.getId(),1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mLlBottom.setOnClickListener(view -> {
            IntentUtils.gotoEvaluateActivity(bean.getId(),1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }


    /**
     * Clears and refills the existing list instance in place, then redraws every row.
     */
    public void setData(List<EvaluatedListResponse.DataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only the new range is notified: the start is read before adding, e.g. 10 rows plus 5 new
     * ones notifies an insertion at 10 for 5 rows. A null list changes nothing.
     */
    public void addData(List<EvaluatedListResponse.DataBean.ListBean> data) {
        int positionStart = list.size();
        if (data != null) {
            list.addAll(data);
            notifyItemRangeInserted(positionStart, data.size());
        }
    }


    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    //定义接口
    public interface OnEvaluateSelectClickListener {
        /**
         * Receives the row's select layout and arrow icon together with the bound position and
         * bean.
         */
        void onItemClick(LinearLayout linearLayout, ImageView imageView, int position, EvaluatedListResponse.DataBean.ListBean bean);
    }

    /**
     * The logistics, review and rule callbacks share this shape: the clicked view, the bound
     * position and the row's bean.
     */
    public interface OnEvaluateLogisticsClickListener {
        void onItemClick(View view, int position, EvaluatedListResponse.DataBean.ListBean bean);
    }

    public interface OnReviewClickListener {
        void onItemClick(View view, int position, EvaluatedListResponse.DataBean.ListBean bean);
    }

    public interface OnEvaluateRuleClickListener {
        void onItemClick(View view, int position, EvaluatedListResponse.DataBean.ListBean bean);
    }

    public void setOnEvaluateSelectClickListener(OnEvaluateSelectClickListener onEvaluateSelectClickListener) {
        this.onEvaluateSelectClickListener = onEvaluateSelectClickListener;
    }

    public void setOnEvaluateLogisticsClickListener(OnEvaluateLogisticsClickListener onEvaluateLogisticsClickListener) {
        this.onEvaluateLogisticsClickListener = onEvaluateLogisticsClickListener;
    }

    public void setOnReviewClickListener(OnReviewClickListener onReviewClickListener) {
        this.onReviewClickListener = onReviewClickListener;
    }

    public void setOnEvaluateRuleClickListener(OnEvaluateRuleClickListener onEvaluateRuleClickListener) {
        this.onEvaluateRuleClickListener = onEvaluateRuleClickListener;
    }
}
