/*
 * Renders the optional coupons on a checkout screen as a RecyclerView list and lets the user
 * choose which to apply. Each bind styles a row by coupon type, formats its validity text, and
 * wires three handlers: the rules toggle, the checkbox and the whole row. Selection and expansion
 * flags live on the coupon beans, so the handlers update the shared list, report the change
 * through onCheckedListener, then redraw every row from those flags. Goods coupons are
 * single-choice. Freight coupons are multi-choice, capped by the total freight set through
 * setTotalFreight.
 */
package com.galnevex.jfcrowdfunding.adapter.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows are bound from the beans in mData, and each bean's select and expansion flags are the only
 * per-row state. The adapter itself keeps only the listener, the freight cap and the position
 * flag.
 */
public class CouponSelectListAdapter extends BaseQuickAdapter<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean, BaseViewHolder> {

    /**
     * Must be set through setOnCheckedListener before the user taps a usable coupon, because the
     * checkbox and row handlers call it without a null check.
     */
    public onCheckedListener mListener;
    private int mSelectedPos = -1;
    /**
     * Read only when binding, where a value of 0 asks for the checkbox to be shown.
     */
    private int mCurrentPostion = 0;
    /**
     * Compared directly against the summed getFaceValueMoney values of selected freight coupons,
     * so it must use the same unit as those values.
     */
    private int mTotalFreight;

    public CouponSelectListAdapter(int layoutResId, List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Stores the value without refreshing any row, so it takes effect on the next bind.
     */
    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPostion = currentPosition;
    }

    /**
     * Read at click time, not bind time, so a new cap applies to the next freight selection
     * without a redraw.
     */
    public void setTotalFreight(int totalFreight) {
        this.mTotalFreight = totalFreight;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean bean) {
        helper.setText(R.id.tv_coupon_money, HelpUtil.changeF2Y(mContext, bean.getFaceValueMoney()))
                .setText(R.id.tv_coupon_name, bean.getCouponName());

        TextView tvRmb = helper.getView(R.id.tv_rmb);
        TextView tvCouponMoney = helper.getView(R.id.tv_coupon_money);
        LinearLayout llCouponCategory = helper.getView(R.id.ll_coupon_category);
        TextView tvCouponCategory = helper.getView(R.id.tv_coupon_category);
        TextView tvLimitDescription = helper.getView(R.id.tv_limit_description);
        TextView tvLimitDescriptionTips = helper.getView(R.id.tv_limit_description_tips);
        RelativeLayout mRlCouponLeft = helper.getView(R.id.rl_coupon_left);

        // Only types 1 and 2 are styled; a coupon of any other type keeps the layout's default
        // text and colours for these views.
        switch (bean.getCouponType()) {//商品券:1, 运费券:2
            case 1:
                // A non-empty subhead always wins. Otherwise applicationType 1 gives the
                // all-category goods label and any other value gives the limited-category label.
                tvCouponCategory.setText(TextUtils.isEmpty(bean.getSubhead()) ? bean.getApplicationType() == 1 ? "全品类商品券" : "限品类商品券" : bean.getSubhead()
                );
                // A thresholdFlag of 1 shows the minimum spend built from getThresholdMoney; any
                // other value shows the no-threshold text.
                if (bean.getThresholdFlag() == 1) {
                    //当前优惠券有门槛
                    tvLimitDescription.setText("满" + HelpUtil.changeF2Y(mContext, bean.getThresholdMoney()) + "元可用");
                } else {
                    //当前优惠券没门槛
                    tvLimitDescription.setText("无门槛");
                }
                tvLimitDescription.setVisibility(View.VISIBLE);
                tvLimitDescriptionTips.setText(bean.getApplicationIntro());
                mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_gift);
                llCouponCategory.setBackgroundResource(R.drawable.icon_gift_coupon_top);
                tvCouponCategory.setTextColor(mContext.getResources().getColor(R.color.blue_4BC0FF));

                tvRmb.setTextColor(mContext.getResources().getColor(R.color.coupon_gift_color));
                tvCouponMoney.setTextColor(mContext.getResources().getColor(R.color.coupon_gift_color));
                tvLimitDescription.setTextColor(mContext.getResources().getColor(R.color.blue_4BC0FF));
                tvLimitDescriptionTips.setTextColor(mContext.getResources().getColor(R.color.black_666666));
                break;
            case 2:
                tvCouponCategory.setText(TextUtils.isEmpty(bean.getSubhead()) ? bean.getApplicationType() == 1 ? "全品类运费券" : "限品类运费券" : bean.getSubhead());
                // Freight coupons carry no threshold line, so it is removed from the layout
                // instead of being left blank.
                tvLimitDescription.setVisibility(View.GONE);
                tvLimitDescriptionTips.setText(bean.getApplicationIntro());
                mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_freight);
                llCouponCategory.setBackgroundResource(R.drawable.icon_freight_coupon_top);
                tvCouponCategory.setTextColor(mContext.getResources().getColor(R.color.orange_BA7C4A));

                tvRmb.setTextColor(mContext.getResources().getColor(R.color.coupon_freight_color));
                tvCouponMoney.setTextColor(mContext.getResources().getColor(R.color.coupon_freight_color));
                tvLimitDescription.setTextColor(mContext.getResources().getColor(R.color.orange_BA7C4A));
                tvLimitDescriptionTips.setTextColor(mContext.getResources().getColor(R.color.black_666666));
                break;
        }
        try {
            // The incoming times are parsed with seconds and shown only to the minute. Both
            // formatters are built fresh on each bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date serverTime = simpleDateFormat.parse(bean.getServerTime());
            Date validityStartTime = simpleDateFormat.parse(bean.getValidityStartTime());
            Date validityEndTime = simpleDateFormat.parse(bean.getValidityEndTime());

            String serverTimeText = dateFormat.format(serverTime);
            String startText = dateFormat.format(validityStartTime);
            String endText = dateFormat.format(validityEndTime);

            // An isValidity of 0 shows the full start-to-end range. Any other value shows only the
            // end, or the expires-today text.
            if (bean.getIsValidity() == 0) {
                helper.setText(R.id.tv_coupon_time, startText + "~" + endText + "有效")
                        .setTextColor(R.id.tv_coupon_time, mContext.getResources().getColor(R.color.black_999999));
            } else {
                // The first ten characters of the minute-level text are the yyyy-MM-dd part. If
                // the server time and the end time fall on the same calendar day, the row says it
                // expires today.
                if (serverTimeText.substring(0, 10).equals(endText.substring(0, 10))) {
                    helper.setText(R.id.tv_coupon_time, "今日到期")
                            .setTextColor(R.id.tv_coupon_time, bean.getIsCanUse() == 1 ? mContext.getResources().getColor(R.color.red_EC2525) :
                                    mContext.getResources().getColor(R.color.red_EC2525));
                } else {
                    helper.setText(R.id.tv_coupon_time, endText + "到期")
                            .setTextColor(R.id.tv_coupon_time, mContext.getResources().getColor(R.color.black_999999));
                }
            }
        } catch (ParseException e) {
        }

        RelativeLayout rlCouponRules = helper.getView(R.id.rl_coupon_rules);
        TextView tvDetailRules = helper.getView(R.id.tv_detail_rules);
        ImageView mIvRulesArrow = helper.getView(R.id.iv_rules_arrow);
        RelativeLayout mRlCouponRulesContent = helper.getView(R.id.rl_coupon_rules_content);
        TextView tvCouponRulesContent = helper.getView(R.id.tv_coupon_rules_content);
        // Usable coupons get the expandable rules row. Unusable ones reuse the same row to show
        // why they cannot be used.
        if (bean.getIsCanUse() == 1) {
            // 正常情况下
            tvDetailRules.setText("详细规则");
            mIvRulesArrow.setBackgroundResource(R.drawable.icon_coupon_rules_bottom);
            mIvRulesArrow.setVisibility(View.VISIBLE);
            // With both texts present this gives intro, newline, summary. With one empty, only the
            // other is shown. With both empty the content is empty, and the click guard below
            // keeps it from expanding.
            tvCouponRulesContent.setText(TextUtils.isEmpty(bean.getSummery()) ? bean.getApplicationIntro() : TextUtils.isEmpty(bean.getApplicationIntro()) ? bean.getSummery() : bean.getApplicationIntro() + "\n" + bean.getSummery());
            tvCouponRulesContent.setTextColor(mContext.getResources().getColor(R.color.black_333333));

            // The saved expansion flag restores the open or closed state after a rebind.
            if (bean.isExpansion()) {
                helper.setVisible(R.id.view_rules, true);
                mRlCouponRulesContent.setVisibility(View.VISIBLE);
            } else {
                helper.setVisible(R.id.view_rules, false);
                mRlCouponRulesContent.setVisibility(View.GONE);
            }
        } else {
            // 不可使用的情况下用来展示原因
            tvDetailRules.setText(bean.getCanNotUseReason());
            mIvRulesArrow.setVisibility(View.GONE);
            mRlCouponRulesContent.setVisibility(View.GONE);
        }

        rlCouponRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored for unusable coupons and for coupons with neither rules text.
                // The tracking call still runs before returning.
                if (bean.getIsCanUse() == 0 || (TextUtils.isEmpty(bean.getApplicationIntro()) && TextUtils.isEmpty(bean.getSummery()))) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The toggle reads the content view's current visibility. It writes the result to
                // the bean so the next rebind keeps the state.
                if (mRlCouponRulesContent.getVisibility() == View.GONE) {
                    bean.setExpansion(true);
                    mIvRulesArrow.setBackgroundResource(R.drawable.icon_coupon_rules_top);
                    mRlCouponRulesContent.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.view_rules, true);
                    switch (bean.getCouponType()) {
                        case 1:
                            // While the rules are open, the left block switches to its dropdown
                            // background for the coupon's type.
                            mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_gift_dropdown);
                            break;
                        case 2:
                            mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_freight_dropdown);
                            break;
                    }
                } else {
                    bean.setExpansion(false);
                    mIvRulesArrow.setBackgroundResource(R.drawable.icon_coupon_rules_bottom);
                    mRlCouponRulesContent.setVisibility(View.GONE);
                    helper.setVisible(R.id.view_rules, false);
                    switch (bean.getCouponType()) {
                        case 1:
                            mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_gift);
                            break;
                        case 2:
                            mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_freight);
                            break;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        CheckBox mCb = helper.getView(R.id.cb_check);
        helper.setVisible(R.id.cb_check, mCurrentPostion == 0);

        if (bean.getIsCanUse() == 1) {
            mCb.setEnabled(true);
            mCb.setVisibility(View.VISIBLE);
        } else {
            mCb.setEnabled(false);
            mCb.setVisibility(View.GONE);
        }

        // This runs before the new listener is attached, so any listener left from an earlier bind
        // of this holder may still fire here. The isPressed check below filters that out.
        mCb.setChecked(bean.isSelect());

        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a real touch counts. Programmatic setChecked calls during binding leave the
                // beans and the listener untouched.
                if (!buttonView.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                if (mCb.isEnabled()) {
                    // Unchecking a goods coupon clears the flag on every goods coupon, which holds
                    // because at most one can be selected.
                    if (bean.isSelect()) {
                        if (bean.getCouponType() == 1) {
                            //判断优惠卷的类型
                            for (int i = 0; i < mData.size(); i++) {
                                //循环遍历当前展开页面的所有的优惠卷的类型。如果当前position和当前索引相等，或者不相等。都选为false
                                if (mData.get(i).getCouponType() == 1) {
                                    mData.get(i).setSelect(false);
                                }
                            }
                            mListener.onCheck(helper.getPosition(), false, false);
                        } else if (bean.getCouponType() == 2) {
                            // Freight coupons are deselected one at a time. Only the tapped index
                            // is cleared, and other selected freight coupons stay selected.
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getCouponType() == 2) {
                                    if (i == helper.getPosition()) {
                                        mData.get(i).setSelect(false);
                                    }
                                }
                            }
                            mListener.onCheck(helper.getPosition(), false, true);
                        }
                    } else {
                        // Selecting a goods coupon works like a radio button: the tapped one is
                        // set and every other goods coupon is cleared.
                        if (bean.getCouponType() == 1) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getCouponType() == 1) {
                                    if (i == helper.getPosition()) {
                                        mData.get(i).setSelect(true);
                                    } else {
                                        mData.get(i).setSelect(false);
                                    }
                                }
                            }
                            mListener.onCheck(helper.getPosition(), true, false);
                        } else if (bean.getCouponType() == 2) {
                            // Sums the face values of freight coupons already selected, before the
                            // tapped one is added.
                            int totalFaceValue = 0;
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getCouponType() == 2 && mData.get(i).isSelect()) {
                                    totalFaceValue += mData.get(i).getFaceValueMoney();
                                }
                            }

                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getCouponType() == 2) {
                                    if (i == helper.getPosition()) {
                                        // The tapped coupon is added only while that earlier sum
                                        // is below the freight. With freight 1000 and 600 already
                                        // selected, a 500 coupon is accepted, for a total of 1100.
                                        // With 1000 already selected, it is refused and the
                                        // listener is not called.
                                        if (totalFaceValue < mTotalFreight) {
                                            mData.get(i).setSelect(true);
                                        }
                                    }
                                }
                            }
                            if (totalFaceValue < mTotalFreight) {
                                mListener.onCheck(helper.getPosition(), true, true);
                            }
                        }
                    }
                    // Redrawing every row also resets the tapped checkbox to its bean flag. A
                    // refused freight selection therefore appears unchecked again.
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Tapping anywhere on the row runs the same selection logic as the checkbox. No pressed
        // check is needed, because only user clicks reach this listener.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCb.isEnabled()) {
                    if (bean.isSelect()) {
                        if (bean.getCouponType() == 1) {
                            //判断优惠卷的类型
                            for (int i = 0; i < mData.size(); i++) {
                                //循环遍历当前展开页面的所有的优惠卷的类型。如果当前position和当前索引相等，或者不相等。都选为false
                                if (mData.get(i).getCouponType() == 1) {
                                    mData.get(i).setSelect(false);
                                }
                            }
                            mListener.onCheck(helper.getPosition(), false, false);

                        } else if (bean.getCouponType() == 2) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getCouponType() == 2) {
                                    if (i == helper.getPosition()) {
                                        mData.get(i).setSelect(false);
                                    }
                                }
                            }
                            mListener.onCheck(helper.getPosition(), false, true);

                        }
                    } else {
                        if (bean.getCouponType() == 1) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getCouponType() == 1) {
                                    if (i == helper.getPosition()) {
                                        mData.get(i).setSelect(true);
                                    } else {
                                        mData.get(i).setSelect(false);
                                    }
                                }
                            }
                            mListener.onCheck(helper.getPosition(), true, false);
                        } else if (bean.getCouponType() == 2) {
                            int totalFaceValue = 0;
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getCouponType() == 2 && mData.get(i).isSelect()) {
                                    totalFaceValue += mData.get(i).getFaceValueMoney();
                                }
                            }
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getCouponType() == 2) {
                                    if (i == helper.getPosition()) {
                                        if (totalFaceValue < mTotalFreight) {
                                            mData.get(i).setSelect(true);
                                        }
                                    }
                                }
                            }
                            if (totalFaceValue < mTotalFreight) {
                                // As with the checkbox, a refused freight coupon gets no listener
                                // call, but the redraw below still runs.
                                mListener.onCheck(helper.getPosition(), true, true);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Keeps RecyclerView from putting this holder into its recycled pool. Its views and the
        // listeners that capture bean are then not handed to another coupon.
        helper.setIsRecyclable(false);
    }

    /**
     * Replaces any previous listener. Only one receiver gets the selection events.
     */
    public void setOnCheckedListener(onCheckedListener mListener) {
        this.mListener = mListener;
    }

    public interface onCheckedListener {
        /**
         * pos is the adapter position of the tapped row and isCheck is its new selection state.
         * isFreightCoupon is true only for type 2 coupons.
         */
        void onCheck(int pos, boolean isCheck, boolean isFreightCoupon);
    }
}
