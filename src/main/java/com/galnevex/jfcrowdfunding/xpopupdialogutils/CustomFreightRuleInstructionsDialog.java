/*
 * Shows a centered popup with one sentence explaining the free-shipping rule for non-fresh goods.
 * The sentence is built from a GoodsFreightFreeInfoResponse that the caller sets with
 * setCustomDialog before the popup is created. onCreate looks up the text and confirm views in
 * initView, and initData then fills in the sentence. Tapping confirm reports true to the callback
 * given through setOnDoYesClickListener.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.GoodsFreightFreeInfoResponse;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Des 免运费规则说明对话框(弹窗 - 通用 - 模型化 利用xpopup)
 */
public class CustomFreightRuleInstructionsDialog extends CenterPopupView {
    Context context;
    /**
     * Read only by initData; while it is null, the text view keeps whatever the layout defines.
     */
    private GoodsFreightFreeInfoResponse mGoodsFreightFreeInfoResponse;
    private TextView mTvFreightRuleInstructions;
    private LinearLayout mLlConfirm;

    public CustomFreightRuleInstructionsDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the response, since the text is built when onCreate runs, so this must be called
     * before the popup is shown.
     */
    public void setCustomDialog(GoodsFreightFreeInfoResponse goodsFreightFreeInfoResponse) {
        this.mGoodsFreightFreeInfoResponse = goodsFreightFreeInfoResponse;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    @Override
    protected int getMaxWidth() {
        // The popup is fixed at 70% of the screen width, because getPopupWidth returns this same
        // value.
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
        return R.layout.xpopup_custom_freight_rule_instructions;
    }

    private void initView() {
        mTvFreightRuleInstructions = (TextView) findViewById(R.id.tv_rule_instructions);
        mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
        // Confirm goes through DoYesOnClickListener, and closing the popup is left to the
        // callback.
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
        initData();
    }

    /**
     * Prices go through HelpUtil.changeF2Y and weights through HelpUtil.changeG2KG. A
     * maxGoodsWeight of 0 drops both weight clauses, leaving 非生鲜商品…元免运费，还差…元免运费. Any other value
     * adds the weight limit in parentheses and the selected total weight. getData() is
     * dereferenced as soon as the response is non-null.
     */
    private void initData() {
        if (mGoodsFreightFreeInfoResponse != null) {
            int goodsSumPrice = mGoodsFreightFreeInfoResponse.getData().getGoodsSumPrice();
            int maxGoodsWeight = mGoodsFreightFreeInfoResponse.getData().getMaxGoodsWeight();
            int goodsSumWeight = mGoodsFreightFreeInfoResponse.getData().getGoodsSumWeight();
            int needPriceToFree = mGoodsFreightFreeInfoResponse.getData().getNeedPriceToFree();
            mTvFreightRuleInstructions.setText("非生鲜商品" +
                    HelpUtil.changeF2Y(goodsSumPrice, false) +
                    "元" +
                    (maxGoodsWeight == 0 ? "" : "（" + HelpUtil.changeG2KG(maxGoodsWeight) + "kg内）") +
                    "免运费，" +
                    (maxGoodsWeight == 0 ? "" : "已选非生鲜商品总重" + HelpUtil.changeG2KG(goodsSumWeight) + "kg，") +
                    "还差" +
                    HelpUtil.changeF2Y(needPriceToFree, false) +
                    "元免运费");
        }
    }

    /**
     * Sends the clicked view and true to the callback, then logs the click; the callback must be
     * set before the user taps.
     */
    class DoYesOnClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(android.view.View view) {
            onDoYesClickListener.onItemClick(view, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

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

    public interface OnDoYesClickListener {
        // doYesOrNo true 是 false 否
        void onItemClick(View view, boolean doYesOrNo);
    }

}
