/*
 * Shows a centered popup that splits an order's freight into a non-fresh section and a fresh
 * section, each with base freight, an overweight surcharge, an overweight tip line and the total
 * weight. The caller passes the freight result through setCustomDialog and a confirm callback
 * through setOnDoYesClickListener before the popup is created. onCreate then looks up the views in
 * initView and binds the data in initData. Any row whose amount is not positive is hidden, and a
 * whole section is hidden once all of its rows are. Tapping confirm reports true to the callback,
 * and tapping the question row opens the distribution service web page.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Des 运费说明对话框(弹窗 - 通用 - 模型化 利用xpopup)
 */
public class CustomFreightDetailsDialog extends CenterPopupView {
    /**
     * Context kept from the constructor; initData uses it to read the R.string.rmb currency text.
     */
    Context context;
    /**
     * Freight result read only by initData; while it is null nothing is bound and the layout's own
     * visibility stays as it is.
     */
    private SettlementResponse2.DataBean.FreightCalculateResultInfoVO mFreightCalculateResultInfoVO;
    private LinearLayout mLlNonFresh;
    private LinearLayout mLlNonFreshBasicFreight;
    private TextView mTvNonFreshBasicFreightMoney;
    private LinearLayout mLlNonFreshChFreight;
    private TextView mTvNonFreshChFreightMoney;
    private LinearLayout mLlNonFreshWeight;
    private TextView mTvNonFreshWeight;
    private TextView mTvNonFreshTips;
    private LinearLayout mLlFresh;
    private LinearLayout mLlFreshBasicFreight;
    private TextView mTvFreshBasicFreightMoney;
    private LinearLayout mLlFreshChFreight;
    private TextView mTvFreshChFreightMoney;
    private LinearLayout mLlFreshWeight;
    private TextView mTvFreshWeight;
    private TextView mTvFreshTips;
    // 运费说明
    private LinearLayout mLlFreightDetailsQuestion;
    private LinearLayout mLlConfirm;


    public CustomFreightDetailsDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the value, because it is read when onCreate runs initData, so it has to be
     * called before the popup is shown.
     */
    public void setCustomDialog(SettlementResponse2.DataBean.FreightCalculateResultInfoVO freightCalculateResultInfoVO) {
        this.mFreightCalculateResultInfoVO = freightCalculateResultInfoVO;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        return super.getPopupHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_freight_details;
    }

    /**
     * Looks up every row and text view of both sections, then wires the question row and the
     * confirm button.
     */
    private void initView() {
        mLlNonFresh = (LinearLayout) findViewById(R.id.ll_non_fresh);
        mLlNonFreshBasicFreight = (LinearLayout) findViewById(R.id.ll_non_fresh_basic_freight);
        mTvNonFreshBasicFreightMoney = (TextView) findViewById(R.id.tv_non_fresh_basic_freight_money);
        mLlNonFreshChFreight = (LinearLayout) findViewById(R.id.ll_non_fresh_ch_freight);
        mTvNonFreshChFreightMoney = (TextView) findViewById(R.id.tv_non_fresh_ch_freight_money);
        mLlNonFreshWeight = (LinearLayout) findViewById(R.id.ll_non_fresh_weight);
        mTvNonFreshWeight = (TextView) findViewById(R.id.tv_non_fresh_weight);
        mTvNonFreshTips = (TextView) findViewById(R.id.tv_non_fresh_tips);
        mLlFresh = (LinearLayout) findViewById(R.id.ll_fresh);
        mLlFreshBasicFreight = (LinearLayout) findViewById(R.id.ll_fresh_basic_freight);
        mTvFreshBasicFreightMoney = (TextView) findViewById(R.id.tv_fresh_basic_freight_money);
        mLlFreshChFreight = (LinearLayout) findViewById(R.id.ll_fresh_ch_freight);
        mTvFreshChFreightMoney = (TextView) findViewById(R.id.tv_fresh_ch_freight_money);
        mLlFreshWeight = (LinearLayout) findViewById(R.id.ll_fresh_weight);
        mTvFreshWeight = (TextView) findViewById(R.id.tv_fresh_weight);
        mTvFreshTips = (TextView) findViewById(R.id.tv_fresh_tips);
        // 运费说明
        mLlFreightDetailsQuestion = (LinearLayout) findViewById(R.id.ll_freight_details_question);
        mLlFreightDetailsQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page at Cons.DISTRIBUTION_SERVICE() with an empty second argument,
                // then records the click for Sensors Data analytics.
                IntentUtils.gotoWebViewActivity(Cons.DISTRIBUTION_SERVICE(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 确认
        mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
        // Nothing in this class dismisses the popup on confirm, so closing it is left to the
        // callback.
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
        initData();
    }

    private void initData() {
        // All amounts are ints and are displayed only when greater than zero, so a zero or
        // negative value hides the row instead of showing a zero charge.
        if (mFreightCalculateResultInfoVO != null) {
            int unFreshBaseFreight = mFreightCalculateResultInfoVO.getUnFreshBaseFreight();
            int unFreshOverWeightFreight = mFreightCalculateResultInfoVO.getUnFreshOverWeightFreight();
            SettlementResponse2.DataBean.FreightCalculateResultInfoVO.UnfreshOverWeightDetailInfoVO unfreshOverWeightDetailInfoVO = mFreightCalculateResultInfoVO.getUnfreshOverWeightDetailInfoVO();
            // 非生鲜基础运费
            if (unFreshBaseFreight > 0) {
                mTvNonFreshBasicFreightMoney.setText(context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(unFreshBaseFreight, false));
                mLlNonFreshBasicFreight.setVisibility(View.VISIBLE);
            } else {
                mLlNonFreshBasicFreight.setVisibility(View.GONE);
            }
            // 非生鲜超重附加运费
            if (unFreshOverWeightFreight > 0) {
                mTvNonFreshChFreightMoney.setText(context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(unFreshOverWeightFreight, false));
                mLlNonFreshChFreight.setVisibility(View.VISIBLE);
                mTvNonFreshTips.setText("总重" +
                        HelpUtil.changeG2KG(unfreshOverWeightDetailInfoVO.getRealSumWeight()) +
                        "kg，超出重量" +
                        HelpUtil.changeG2KG(unfreshOverWeightDetailInfoVO.getRealOverWeight()) +
                        "kg，" +
                        "超出部分" +
                        unfreshOverWeightDetailInfoVO.getOverweightRatio() +
                        "元/kg");
                mTvNonFreshTips.setVisibility(View.VISIBLE);
            } else {
                mLlNonFreshChFreight.setVisibility(View.GONE);
                mTvNonFreshTips.setVisibility(View.GONE);
            }
            // 非生鲜实际重量
            int realSumWeight = unfreshOverWeightDetailInfoVO.getRealSumWeight();
            if ((unFreshBaseFreight > 0 || unFreshOverWeightFreight > 0)
                    && realSumWeight > 0) {
                mTvNonFreshWeight.setText(HelpUtil.changeG2KG(realSumWeight) + "kg");
                mLlNonFreshWeight.setVisibility(View.VISIBLE);
            } else {
                mLlNonFreshWeight.setVisibility(View.GONE);
            }
            // This check must come after the row updates above, since it reads their visibility.
            // If base and surcharge are both 0, all four children are GONE and the whole non-fresh
            // section is hidden.
            if (mLlNonFreshBasicFreight.getVisibility() == View.GONE
                    && mLlNonFreshChFreight.getVisibility() == View.GONE
                    && mLlNonFreshWeight.getVisibility() == View.GONE
                    && mTvNonFreshTips.getVisibility() == View.GONE) {
                mLlNonFresh.setVisibility(View.GONE);
            } else {
                mLlNonFresh.setVisibility(View.VISIBLE);
            }
            // The fresh section follows the same rules as the non-fresh one, using the fresh
            // fields and the fresh views.
            int freshBaseFreight = mFreightCalculateResultInfoVO.getFreshBaseFreight();
            int freshOverWeightFreight = mFreightCalculateResultInfoVO.getFreshOverWeightFreight();
            SettlementResponse2.DataBean.FreightCalculateResultInfoVO.FreshOverWeightDetailInfoVO freshOverWeightDetailInfoVO = mFreightCalculateResultInfoVO.getFreshOverWeightDetailInfoVO();
            // 生鲜基础运费
            if (freshBaseFreight > 0) {
                mTvFreshBasicFreightMoney.setText(context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(freshBaseFreight, false));
                mLlFreshBasicFreight.setVisibility(View.VISIBLE);
            } else {
                mLlFreshBasicFreight.setVisibility(View.GONE);
            }
            // 生鲜超重附加运费
            if (freshOverWeightFreight > 0) {
                mTvFreshChFreightMoney.setText(context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(freshOverWeightFreight, false));
                mLlFreshChFreight.setVisibility(View.VISIBLE);
                mTvFreshTips.setText("总重" +
                        HelpUtil.changeG2KG(freshOverWeightDetailInfoVO.getRealSumWeight()) +
                        "kg，超出重量" +
                        HelpUtil.changeG2KG(freshOverWeightDetailInfoVO.getRealOverWeight()) +
                        "kg，" +
                        "超出部分" +
                        freshOverWeightDetailInfoVO.getOverweightRatio() +
                        "元/kg");
                mTvFreshTips.setVisibility(View.VISIBLE);
            } else {
                mLlFreshChFreight.setVisibility(View.GONE);
                mTvFreshTips.setVisibility(View.GONE);
            }
            // 生鲜实际重量
            int freshRealSumWeight = freshOverWeightDetailInfoVO.getRealSumWeight();
            if ((freshBaseFreight > 0 || freshOverWeightFreight > 0)
                    && freshRealSumWeight > 0) {
                mTvFreshWeight.setText(HelpUtil.changeG2KG(freshRealSumWeight) + "kg");
                mLlFreshWeight.setVisibility(View.VISIBLE);
            } else {
                mLlFreshWeight.setVisibility(View.GONE);
            }
            // Same rule as for the non-fresh section: the fresh container is hidden only when its
            // base, surcharge, weight and tip views are all GONE.
            if (mLlFreshBasicFreight.getVisibility() == View.GONE
                    && mLlFreshChFreight.getVisibility() == View.GONE
                    && mLlFreshWeight.getVisibility() == View.GONE
                    && mTvFreshTips.getVisibility() == View.GONE) {
                mLlFresh.setVisibility(View.GONE);
            } else {
                mLlFresh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the clicked view and true to the callback, then logs the click.
     * setOnDoYesClickListener must be called before the user taps, because the field is used
     * without a check.
     */
    class DoYesOnClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(android.view.View view) {
            onDoYesClickListener.onItemClick(view, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Works like the confirm listener but reports false through the same callback.
     */
    class DoNoOnClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(android.view.View view) {
            onDoYesClickListener.onItemClick(view, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

    private OnDoYesClickListener onDoYesClickListener;

    /**
     * Single callback shared by both listeners; doYesOrNo tells the caller which one fired.
     */
    public interface OnDoYesClickListener {
        // doYesOrNo true 是 false 否
        void onItemClick(View view, boolean doYesOrNo);
    }

}
