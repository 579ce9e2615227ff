/*
 * Binds coupon rows in a RecyclerView list. For each item of the coupon bean type, convert fills
 * in the face value and name, picks a category label, limit text and colours from the coupon type
 * and status, and formats the server and validity times for the expiry line. A tap on the rules
 * row shows or hides the rules text and swaps the left panel between its plain and dropdown
 * backgrounds. A tap on the use button is passed to the listener set through
 * setOnImmediateUseListener, along with the bean and row position.
 */
package com.galnevex.jfcrowdfunding.adapter.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.coupon.CouponListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Items are typed as Object, so the list can hold other kinds of entries; convert draws only the
 * coupon bean type and leaves any other item's views as they are.
 */
public class CouponListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

  /**
   * -1 stands for no selection; it is only stored and returned by the two accessors below.
   */
  private int mSelectedPos = -1;

  public int getSelectedPos() {
    return mSelectedPos;
  }

  /**
   * Returns the value it just stored, so a caller can set and use the position in one expression.
   */
  public int setSelectedPos(int mSelectedPos) {
    this.mSelectedPos = mSelectedPos;
    return mSelectedPos;
  }

  public CouponListAdapter(int layoutResId, List<Object> data) {
    super(layoutResId, data);

  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    if (item instanceof CouponListResponse.DataBean.MyCouponVOBean) {
      final CouponListResponse.DataBean.MyCouponVOBean bean = (CouponListResponse.DataBean.MyCouponVOBean) item;

      // The face value goes through HelpUtil.changeF2Y before display; the name is set as given.
      helper
          .setText(R.id.tv_coupon_money, HelpUtil.changeF2Y(mContext, bean.getFaceValueMoney()))
          .setText(R.id.tv_coupon_name, bean.getCouponName());

      TextView tvRmb = helper.getView(R.id.tv_rmb);
      TextView tvCouponMoney = helper.getView(R.id.tv_coupon_money);
      LinearLayout llCouponCategory = helper.getView(R.id.ll_coupon_category);
      TextView tvCouponCategory = helper.getView(R.id.tv_coupon_category);
      TextView tvLimitDescription = helper.getView(R.id.tv_limit_description);
      TextView tvLimitDescriptionTips = helper.getView(R.id.tv_limit_description_tips);
      // Type 1 and type 2 each have their own case; any other type value takes the default branch,
      // which shares type 2's layout but uses its own fallback label.
      switch (bean.getCouponType()) {
        case 1:
          // A non-empty subhead always wins; otherwise an application type of 1 picks the first
          // label and any other value picks the second.
          tvCouponCategory
              .setText(!TextUtils.isEmpty(bean.getSubhead()) ? bean.getSubhead() :
                  bean.getApplicationType() == 1 ? "全品类商品券" : "限品类商品券");
          // Only a threshold flag of 1 shows the minimum-spend line built from the formatted
          // threshold money; any other flag shows the no-threshold text.
          if (bean.getThresholdFlag()==1){
            tvLimitDescription.setText("满"+HelpUtil.changeF2Y(mContext, bean.getThresholdMoney())+"元可用");
          }else {
            tvLimitDescription.setText("无门槛");
          }
          tvLimitDescription.setVisibility(View.VISIBLE);
          tvLimitDescriptionTips.setText(bean.getApplicationIntro());
          break;
        case 2:
          tvCouponCategory
              .setText(!TextUtils.isEmpty(bean.getSubhead()) ? bean.getSubhead() :
                  bean.getApplicationType() == 1 ? "全品类运费券" : "限品类运费券");
          // Only type 1 keeps the limit line visible, so types 2 and others hide it on every bind.
          tvLimitDescription.setVisibility(View.GONE);
          tvLimitDescriptionTips.setText(bean.getApplicationIntro());
          break;
        default:
          tvCouponCategory
              .setText(!TextUtils.isEmpty(bean.getSubhead()) ? bean.getSubhead() :
                  bean.getApplicationType() == 1 ? "全品类折扣券" : "限品类折扣券");
          tvLimitDescription.setVisibility(View.GONE);
          tvLimitDescriptionTips.setText(bean.getApplicationIntro());
          break;
      }

      TextView tvCouponRulesContent = helper.getView(R.id.tv_coupon_rules_content);
      // Builds the text used for both the rules panel and the toggle check below, so an empty
      // result disables expanding.
      String applicationIntroAndSummery = "";
      // With no summary, only the intro is shown. When both are present they are
      // separated by a newline, and with no intro only the summary is shown.
      if (TextUtils.isEmpty(bean.getSummery())) {
        applicationIntroAndSummery = bean.getApplicationIntro();
      } else {
        if (TextUtils.isEmpty(bean.getApplicationIntro())) {
          applicationIntroAndSummery = bean.getSummery();
        } else {
          applicationIntroAndSummery = bean.getApplicationIntro() + "\n" + bean.getSummery();
        }
      }
      tvCouponRulesContent.setText(applicationIntroAndSummery);

      // These stay empty if any of the three times fails to parse, and the expiry text below
      // depends on that.
      String serverTime = "";
      String validityStartTime = "";
      String validityEndTime = "";
      try {
        // The first pattern parses server strings with seconds, and the second formats them back
        // without seconds, so later code can take the first 10 characters as the yyyy-MM-dd day.
        SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat minuteSdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
        // The three parses run in sequence, so one bad value stops the formatting of all three and
        // leaves every string empty.
        Date serverTimeStamp = sdf.parse(bean.getServerTime());
        Date validityStartTimeStamp = sdf.parse(bean.getValidityStartTime());
        Date validityEndTimeStamp = sdf.parse(bean.getValidityEndTime());
        serverTime = minuteSdf.format(serverTimeStamp);
        validityStartTime = minuteSdf.format(validityStartTimeStamp);
        validityEndTime = minuteSdf.format(validityEndTimeStamp);
      } catch (ParseException e) {
      }
      RelativeLayout mRlCouponLeft = helper.getView(R.id.rl_coupon_left);
      final ImageView mIvRulesArrow = helper.getView(R.id.iv_rules_arrow);
      RelativeLayout rlCouponRules = helper.getView(R.id.rl_coupon_rules);
      final RelativeLayout mRlCouponRulesContent = helper.getView(R.id.rl_coupon_rules_content);
      // Each bind resets the row to collapsed, with the down arrow and the rules content hidden,
      // before the listener is attached.
      mIvRulesArrow.setBackgroundResource(R.drawable.icon_coupon_rules_bottom);
      mRlCouponRulesContent.setVisibility(View.GONE);
      // Copied to a final local so the anonymous listener can capture it.
      final String tempApplicationIntroAndSummery = applicationIntroAndSummery;
      rlCouponRules.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The current visibility of the rules content is the only expand state. With empty rules
          // text the tap changes nothing, though it is still reported to the tracker.
          if (!TextUtils.isEmpty(tempApplicationIntroAndSummery)) {
            if (mRlCouponRulesContent.getVisibility() == View.GONE) {
              mIvRulesArrow.setBackgroundResource(R.drawable.icon_coupon_rules_top);
              mRlCouponRulesContent.setVisibility(View.VISIBLE);
              helper.setVisible(R.id.view_rules, true);
              // Status 1 picks a dropdown background by type, while statuses 2 and 3 share the
              // disabled one. A type or status outside these cases leaves the left panel's
              // background as it was.
              switch (bean.getCouponStatus()) {
                case 1:
                  switch (bean.getCouponType()) {
                    case 1:
                      mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_gift_dropdown);
                      break;
                    case 2:
                      mRlCouponLeft.setBackgroundResource(
                          R.drawable.shape_coupon_left_freight_dropdown);
                  }
                  break;
                case 2:
                case 3:
                  mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_disable_dropdown);
                  break;
              }
            } else {
              // Collapsing mirrors the expand branch: down arrow, content and divider hidden, and
              // the non-dropdown backgrounds for the same status and type cases.
              mIvRulesArrow.setBackgroundResource(R.drawable.icon_coupon_rules_bottom);
              mRlCouponRulesContent.setVisibility(View.GONE);
              helper.setVisible(R.id.view_rules, false);
              switch (bean.getCouponStatus()) {
                case 1:
                  switch (bean.getCouponType()) {
                    case 1:
                      mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_gift);
                      break;
                    case 2:
                      mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_freight);
                  }
                  break;
                case 2:
                case 3:
                  mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_disable);
                  break;
              }
            }
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });


      // The position is read when the tap happens, not when the row was bound, and nothing is sent
      // if no listener has been set.
      helper.setOnClickListener(R.id.tv_immediate_use, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mOnImmediateUseListener != null) {
            mOnImmediateUseListener.onImmediateUse(view, bean, helper.getLayoutPosition());
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });

      // Status 1 gets type-specific colours and a validity-based time line. Statuses 2 and 3 share
      // grey/white styling and differ only in badge image. Any other status gets no styling here.
      switch (bean.getCouponStatus()) {
        case 1:
          // A status-1 coupon whose type is neither 1 nor 2 falls to the empty default and keeps
          // the colours from its layout.
          switch (bean.getCouponType()) {
            case 1:
              mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_gift);
              llCouponCategory.setBackgroundResource(R.drawable.icon_gift_coupon_top);
              tvCouponCategory.setTextColor(mContext.getResources().getColor(R.color.blue_4BC0FF));
              tvRmb.setTextColor(
                  mContext.getResources().getColor(R.color.coupon_gift_color));
              tvCouponMoney.setTextColor(
                  mContext.getResources().getColor(R.color.coupon_gift_color));
              tvLimitDescription.setTextColor(mContext.getResources().getColor(R.color.blue_4BC0FF));
              tvLimitDescriptionTips
                  .setTextColor(mContext.getResources().getColor(R.color.black_666666));
              helper.setBackgroundRes(R.id.tv_immediate_use,
                  R.drawable.shape_all_ellipse_button);
              break;
            case 2:
              mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_freight);
              llCouponCategory.setBackgroundResource(R.drawable.icon_freight_coupon_top);
              tvCouponCategory.setTextColor(mContext.getResources().getColor(R.color.orange_BA7C4A));
              tvRmb.setTextColor(
                  mContext.getResources().getColor(R.color.coupon_freight_color));
              tvCouponMoney.setTextColor(
                  mContext.getResources().getColor(R.color.coupon_freight_color));
              tvLimitDescription
                  .setTextColor(mContext.getResources().getColor(R.color.orange_BA7C4A));
              tvLimitDescriptionTips
                  .setTextColor(mContext.getResources().getColor(R.color.black_666666));
              helper
                  .setBackgroundRes(R.id.tv_immediate_use, R.drawable.shape_all_ellipse_button_ba7c4a);
              break;
            default:
              break;
          }
          tvCouponRulesContent.setTextColor(mContext.getResources().getColor(R.color.black_333333));
          // An isValidity of 0 shows the badge and hides the use button; any other value does the
          // reverse.
          helper.setBackgroundRes(R.id.iv_coupon, R.drawable.icon_coupon_validity);
          helper.setVisible(R.id.iv_coupon, bean.getIsValidity() == 0 ? true : false);
          helper.setVisible(R.id.tv_immediate_use, bean.getIsValidity() == 0 ? false : true);
          try {
            if (bean.getIsValidity() == 0) {
              // With isValidity 0 the line shows the start and end minute-precision times joined
              // by "~", which is just "~" plus the suffix if parsing failed.
              helper.setText(R.id.tv_coupon_time,
                  validityStartTime + "~" + validityEndTime + "有效")
                  .setTextColor(R.id.tv_coupon_time,
                      mContext.getResources().getColor(R.color.black_999999));
            } else {
              // Compares the yyyy-MM-dd prefix of server time and end time: on the same day the
              // red due-today text is shown, otherwise the end time with the due suffix. If
              // parsing left the strings empty, substring throws and the catch leaves the time
              // text unchanged.
              if (serverTime.substring(0, 10).equals(validityEndTime.substring(0, 10))) {
                helper.setText(R.id.tv_coupon_time, "今日到期")
                    .setTextColor(R.id.tv_coupon_time,
                        mContext.getResources().getColor(R.color.red_EC2525));
              } else {
                helper.setText(R.id.tv_coupon_time, validityEndTime + "到期")
                    .setTextColor(R.id.tv_coupon_time,
                        mContext.getResources().getColor(R.color.black_999999));
              }
            }
          } catch (Exception e) {
          }
          // isValidity 0 dims the name, tips, time and detail-rules views to half opacity, and any
          // other value restores full opacity, so a bound row never keeps the previous value.
          if (bean.getIsValidity() == 0) {
            helper.setAlpha(R.id.tv_coupon_name, 0.5f);
            tvLimitDescriptionTips.setAlpha(0.5f);
            helper.setAlpha(R.id.tv_coupon_time, 0.5f);
            helper.setAlpha(R.id.tv_detail_rules, 0.5f);
          } else {
            helper.setAlpha(R.id.tv_coupon_name, 1f);
            tvLimitDescriptionTips.setAlpha(1f);
            helper.setAlpha(R.id.tv_coupon_time, 1f);
            helper.setAlpha(R.id.tv_detail_rules, 1f);
          }
          break;
        // Status 2 uses the disabled colours with the used badge always shown and the use button
        // hidden.
        case 2:
          mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_disable);
          llCouponCategory.setBackgroundResource(R.drawable.icon_disable_coupon_top);
          tvCouponCategory.setTextColor(mContext.getResources().getColor(R.color.white));
          tvRmb.setTextColor(
              mContext.getResources().getColor(R.color.white));
          tvCouponMoney.setTextColor(
              mContext.getResources().getColor(R.color.white));
          tvLimitDescription
              .setTextColor(mContext.getResources().getColor(R.color.white));
          tvLimitDescriptionTips
              .setTextColor(mContext.getResources().getColor(R.color.black_666666));
          tvCouponRulesContent.setTextColor(mContext.getResources().getColor(R.color.black_999999));
          helper.setBackgroundRes(R.id.iv_coupon, R.drawable.icon_coupon_used);
          helper.setVisible(R.id.iv_coupon, true);
          helper.setVisible(R.id.tv_immediate_use, false);
          try {
            // Same day check as the status-1 branch, but both outcomes use the same grey colour,
            // so only the text differs.
            if (serverTime.substring(0, 10).equals(validityEndTime.substring(0, 10))) {
              helper.setText(R.id.tv_coupon_time, "今日到期")
                  .setTextColor(R.id.tv_coupon_time,
                      mContext.getResources().getColor(R.color.gray_999999));
            } else {
              helper.setText(R.id.tv_coupon_time, validityEndTime + "到期")
                  .setTextColor(R.id.tv_coupon_time,
                      mContext.getResources().getColor(R.color.gray_999999));
            }
          } catch (Exception e) {
          }
          break;
        // Status 3 matches status 2 except for the expired badge image.
        case 3:
          mRlCouponLeft.setBackgroundResource(R.drawable.shape_coupon_left_disable);
          llCouponCategory.setBackgroundResource(R.drawable.icon_disable_coupon_top);
          tvCouponCategory.setTextColor(mContext.getResources().getColor(R.color.white));
          tvRmb.setTextColor(
              mContext.getResources().getColor(R.color.white));
          tvCouponMoney.setTextColor(
              mContext.getResources().getColor(R.color.white));
          tvLimitDescription
              .setTextColor(mContext.getResources().getColor(R.color.white));
          tvLimitDescriptionTips
              .setTextColor(mContext.getResources().getColor(R.color.black_666666));
          tvCouponRulesContent.setTextColor(mContext.getResources().getColor(R.color.black_999999));
          helper.setBackgroundRes(R.id.iv_coupon, R.drawable.icon_coupon_expired);
          helper.setVisible(R.id.iv_coupon, true);
          helper.setVisible(R.id.tv_immediate_use, false);
          try {
            if (serverTime.substring(0, 10).equals(validityEndTime.substring(0, 10))) {
              helper.setText(R.id.tv_coupon_time, "今日到期")
                  .setTextColor(R.id.tv_coupon_time,
                      mContext.getResources().getColor(R.color.gray_999999));
            } else {
              helper.setText(R.id.tv_coupon_time, validityEndTime + "到期")
                  .setTextColor(R.id.tv_coupon_time,
                      mContext.getResources().getColor(R.color.gray_999999));
            }
          } catch (Exception e) {
          }
          break;
      }
    }
    // Marks every holder, coupon or not, as not recyclable, so RecyclerView does not hand it to
    // another position while the flag is set.
    helper.setIsRecyclable(false);
  }

  public interface onCheckedListener {

    /**
     * 选中
     * @param position
     */
    void onCheck(int position);

  }

  public onCheckedListener mListener;

  public void setOnCheckedListener(onCheckedListener mListener) {
    this.mListener = mListener;
  }

  /**
   * Set through setOnImmediateUseListener and checked for null before each use-button tap is
   * passed on.
   */
  public onImmediateUseListener mOnImmediateUseListener;

  public interface onImmediateUseListener {

    /**
     * 立即使用
     *
     * @param view
     * @param bean
     * @param position
     */
    void onImmediateUse(View view, CouponListResponse.DataBean.MyCouponVOBean bean, int position);

  }

  /**
   * Replaces any earlier listener; passing null stops the use button from reporting taps.
   */
  public void setOnImmediateUseListener(onImmediateUseListener mOnImmediateUseListener) {
    this.mOnImmediateUseListener = mOnImmediateUseListener;
  }
}
