/*
 * Binds one cash-coupon row per list entry, choosing texts and which views show from the entry's
 * coupon type, status and validity fields and from the page type set beforehand. setPageType fixes
 * the tip text that convert places on the row; call it before rows are bound, or pageTips stays
 * null. Server, start and end times are reparsed from second to minute precision, and the server
 * and end dates are compared to mark coupons that expire today. The rules panel starts collapsed
 * on every bind and toggles on tap. Both action buttons forward clicks through the base adapter's
 * child-click mechanism.
 */
package com.galnevex.jfcrowdfunding.adapter.coupon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.coupon.CashListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CashCouponListAdapter extends BaseQuickAdapter<CashListResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Stored by setOnCheckedListener; the shown code never calls it.
     */
    public onCheckedListener mListener;
    public OnGetClickListener onGetClickListener;

    private Activity activity;

    /**
     * Starts at -1; the adapter only stores and returns it and does not read it when binding rows.
     */
    private int mSelectedPos = -1;

    /**
     * Any value other than 1 falls through to the shopping-bag tip in setPageType.
     */
    private int pageType; //1 当前商品页面, 2 购物车商品页面
    private String pageTips; //页面提示语

    public void setPageType(int type) {
        this.pageType = type;
        if (pageType == 1) {
            pageTips = "满足条件后即可用于当前商品";
        } else {
            pageTips = "领取后可用于购物袋商品";
        }
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    /**
     * Returns the value just assigned, so callers can store and read it in one expression.
     */
    public int setSelectedPos(int pos) {
        return mSelectedPos = pos;
    }

    public CashCouponListAdapter(int layoutResId, List<CashListResponse.DataBean.ListBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CashListResponse.DataBean.ListBean bean) {
        boolean showPageTips = false; //当前优惠券是否展示页面提示

        // The tip shows only on the first row, and only when the status matches the page: status 2
        // on page type 1, or status 1 on page type 2. Every other row keeps it hidden.
        if ((bean.getStatus() == 2 && pageType == 1) ||
                (bean.getStatus() == 1 && pageType == 2)) {
            showPageTips = true;
            if (helper.getLayoutPosition() == 0) {
                showPageTips = true;
            } else {
                showPageTips = false;
            }
        }


        helper.setText(R.id.tv_coupon_money, HelpUtil.changeF2Y(mContext, bean.getFaceValueMoney()))
                .setText(R.id.tv_coupon_name, bean.getCouponName())
                .setText(R.id.cash_tips, pageTips)
                .setGone(R.id.cash_tips, showPageTips);

        View placeholder = helper.getView(R.id.placeholder);
        // Only the first row gets the top placeholder spacing.
        if (helper.getLayoutPosition() == 0) {
            placeholder.setVisibility(View.VISIBLE);
        } else {
            placeholder.setVisibility(View.GONE);
        }

        //title
        final TextView tvCode = helper.getView(R.id.tv_coupon_category);
        final TextView tvLimit = helper.getView(R.id.tv_limit_description);
        final TextView tvLimitTips = helper.getView(R.id.tv_limit_description_tips);
        final TextView immediateClaim = helper.getView(R.id.immediate_claim);
        final TextView availableGoods = helper.getView(R.id.available_goods);
        final ImageView ivCoupon = helper.getView(R.id.iv_coupon);
        if (bean.isShowIvCoupon()) {
            ivCoupon.setVisibility(View.VISIBLE);
        } else {
            ivCoupon.setVisibility(View.GONE);
        }
        // Type 1 has a threshold line: with thresholdFlag 1 it shows the converted threshold
        // amount followed by "元可用", otherwise "无门槛". Type 2 and every other type hide that line. A
        // non-empty subhead replaces the default category label in all three cases.
        switch (bean.getCouponType()) {
            case 1:

                tvCode.setText(
                        !TextUtils.isEmpty(bean.getSubhead()) ?
                                bean.getSubhead()
                                :
                                (bean.getApplicationType() == 1 ? "全品类商品券" : "限品类商品券")
                );
                if (bean.getThresholdFlag() == 1) {
                    tvLimit.setText("满" + HelpUtil.changeF2Y(mContext, bean.getThresholdMoney()) + "元可用");
                } else {
                    tvLimit.setText("无门槛");
                }
                tvLimit.setVisibility(View.VISIBLE);
                tvLimitTips.setText(bean.getApplicationIntro());
                break;
            case 2:
                tvCode.setText(
                        !TextUtils.isEmpty(bean.getSubhead()) ?
                                bean.getSubhead()
                                :
                                (bean.getApplicationType() == 1 ?
                                        "全品类运费券"
                                        :
                                        "限品类运费券")
                );
                tvLimit.setVisibility(View.GONE);
                tvLimitTips.setText(bean.getApplicationIntro());
                break;
            default:
                tvCode.setText(
                        !TextUtils.isEmpty(bean.getSubhead()) ?
                                bean.getSubhead()
                                :
                                (bean.getApplicationType() == 1 ?
                                        "全品类折扣券"
                                        :
                                        "限品类折扣券")
                );
                tvLimit.setVisibility(View.GONE);
                tvLimitTips.setText(bean.getApplicationIntro());
                break;
        }
        //规则
        final TextView tvRules = helper.getView(R.id.tv_coupon_rules_content);
        // If summery is empty, only the intro is shown. If the intro is empty, only summery is
        // shown. If both are present, they are joined with a newline, intro first.
        tvRules.setText(
                //优惠券描述 + 优惠券内容
                TextUtils.isEmpty(bean.getSummery()) ?
                        bean.getApplicationIntro()
                        : TextUtils.isEmpty(bean.getApplicationIntro()) ?
                        bean.getSummery()
                        : bean.getApplicationIntro() + '\n' + bean.getSummery()
        );
        SimpleDateFormat sdf = null;
        SimpleDateFormat simpleDateFormat1 = null;
        String serverTime = "";//后台当前时间,系统时间
        String startTime = ""; //开始时间
        String endTime = "";//结束时间

        // Each timestamp is parsed as seconds-precision text and reformatted without seconds. An
        // empty field, or a ParseException, leaves that string and any later ones empty. Strings
        // parsed before the failure keep their values.
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            if (!TextUtils.isEmpty(bean.getServerTime())) {
                Date serverDate = sdf.parse(bean.getServerTime());
                serverTime = simpleDateFormat1.format(serverDate);
            }
            if (!TextUtils.isEmpty(bean.getValidityStartTime())) {

                Date startDate = sdf.parse(bean.getValidityStartTime());
                startTime = simpleDateFormat1.format(startDate);

            }
            if (!TextUtils.isEmpty(bean.getValidityEndTime())) {
                Date endDate = sdf.parse(bean.getValidityEndTime());
                endTime = simpleDateFormat1.format(endDate);
            }

        } catch (ParseException e) {

        }

        //左侧区域
        RelativeLayout rl_coupon_left = helper.getView(R.id.rl_coupon_left);
        //点击展开规则
        final RelativeLayout rlCouponRules = helper.getView(R.id.rl_coupon_rules);

        final RelativeLayout mRlCouponRulesContent = helper.getView(R.id.rl_coupon_rules_content);
        final ImageView mIvRulesArrow = helper.getView(R.id.iv_rules_arrow);
        // Forced back to collapsed on every bind, so a rebind always shows the rules folded
        // regardless of the last tap.
        mIvRulesArrow.setBackgroundResource(R.drawable.icon_coupon_rules_bottom);
        mRlCouponRulesContent.setVisibility(View.GONE);
        rlCouponRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no intro and no summery there is nothing to expand, so the tap is only
                // tracked and the panel stays closed.
                if (TextUtils.isEmpty(bean.getApplicationIntro()) && TextUtils.isEmpty(bean.getSummery())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (mRlCouponRulesContent.getVisibility() == View.GONE) {
                    mIvRulesArrow.setBackgroundResource(R.drawable.icon_coupon_rules_top);
                    mRlCouponRulesContent.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.view_rules, true);
                } else {
                    mIvRulesArrow.setBackgroundResource(R.drawable.icon_coupon_rules_bottom);
                    mRlCouponRulesContent.setVisibility(View.GONE);
                    helper.setVisible(R.id.view_rules, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Routed through BaseQuickAdapter's item-child click listener, so whoever sets that
        // listener on the adapter handles the claim action.
        helper.addOnClickListener(R.id.immediate_claim);


        //type 优惠券类型：1商品券 2运费券
        if (bean.getStatus() == 1) {
            helper.addOnClickListener(R.id.available_goods);
            if (bean.isShowAvailableGoods()) {
                //立即使用
                availableGoods.setVisibility(View.VISIBLE);
                immediateClaim.setVisibility(View.GONE);
            } else {
                //立即领取
                availableGoods.setVisibility(View.GONE);
                immediateClaim.setVisibility(View.VISIBLE);
            }
            // Validity type 1 shows a fixed window, type 2 a number of days after claiming, and
            // type 4 the claim month. Any other type leaves tv_coupon_time untouched.
            switch (bean.getValidityType()) {
                case 1:
                    if (bean.getIsValidity() == 1) {
                        helper.setText(R.id.tv_coupon_time, endTime + "到期");
                    } else {
                        helper.setText(R.id.tv_coupon_time, startTime + "~" + endTime + " 有效");
                    }
                    break;
                case 2:
                    helper.setText(R.id.tv_coupon_time, "领券当日起" + bean.getRelativeDays() + "天可用");
                    break;
                case 4:
                    helper.setText(R.id.tv_coupon_time, "领券当月有效");
                    break;
            }
        } else {
            helper.addOnClickListener(R.id.available_goods);
            immediateClaim.setVisibility(View.GONE);
            availableGoods.setVisibility(View.VISIBLE);


            // isValidity 0 shows the full start-to-end window in grey; any other value shows an
            // expiry line, red only when the dates match.
            if (bean.getIsValidity() == 0) {
                helper.setText(R.id.tv_coupon_time, startTime + "~" + endTime + "有效").setTextColor(R.id.tv_coupon_time, mContext.getResources().getColor(R.color.black_999999));
            } else {
                // 比较日期部分 (yyyy-MM-dd)，时间缺失时按普通到期显示
                if (serverTime.length() >= 10 && endTime.length() >= 10
                        && serverTime.substring(0, 10).equals(endTime.substring(0, 10))) {
                    helper.setText(R.id.tv_coupon_time, "今日到期").setTextColor(R.id.tv_coupon_time, mContext.getResources().getColor(R.color.red_EC2525));
                } else {
                    helper.setText(R.id.tv_coupon_time, endTime + "到期").setTextColor(R.id.tv_coupon_time, mContext.getResources().getColor(R.color.black_999999));
                }
            }

        }
        // The holder is never recycled, so each row keeps the listeners and visibility set here
        // instead of having them reused by another coupon.
        helper.setIsRecyclable(false);
    }

    public void setOnCheckedListener(onCheckedListener mListener) {
        this.mListener = mListener;
    }

    public interface onCheckedListener {
        void onCheck(int position);
    }

    /**
     * 抢券接口回调
     */
    public interface OnGetClickListener {
        /**
         * Passes the row's limit views and coupon image so the handler can update them after a
         * claim; the shown code only stores this listener.
         */
        void onGetCheck(int position, TextView tvLimit, TextView tvLimitTips, ImageView ivCoupon);
    }

    public void setOnGetCheckedListener(OnGetClickListener onGetCheckedListener) {
        this.onGetClickListener = onGetCheckedListener;
    }
}
