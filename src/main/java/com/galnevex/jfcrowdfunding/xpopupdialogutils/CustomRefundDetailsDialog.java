/*
 * A centered XPopup dialog that breaks down a refund: the amounts returned to each payment channel
 * (Alipay, WeChat, wallet balance or a balance-plus-channel mix), the wallet refund, and the
 * deducted compensation and gift amounts. It then reports a confirm tap. Callers store the amounts
 * with setCustomDialog before the popup is created. onCreate binds the views in initView, and
 * initData chooses which of the three payment text views show and fills every row. Each amount is
 * an int formatted through HelpUtil.changeF2Y behind the rmb string resource. The confirm button
 * forwards to OnDoYesClickListener and then records the click with the Sensors Data tracker.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomRefundDetailsDialog extends CenterPopupView {

    /**
     * 1支付宝，2微信，3钱包余额，4微信，5钱包余额+支付宝，6/7钱包余额+微信
     */
    private int mPayType;
    /**
     * Wallet-balance amount, shown for pay types 3 and 5 to 7.
     */
    private int mPayBalance;
    /**
     * Third-party channel amount, shown for pay types 1, 2, 4 and 5 to 7.
     */
    private int mPayThird;
    /**
     * Shown as the wallet-refund row, hidden when zero. Any non-zero value also moves the payment
     * text off mTvPayOnlyOneLine.
     */
    private int mMinerPrice;
    private int mCompensation;
    private int mRefundCompensation;
    /**
     * Gift deduction row amount. It counts the same way as mMinerPrice when choosing the payment
     * line.
     */
    private int mRefundRewardMoney;
    private TextView mTvPayOnlyOneLine; //单行
    private TextView mTvPayOneLine; //第一行
    private TextView mTvPayTwoLine; //第二行
    private TextView mTvWalletRefund;
    private LinearLayout mLlCompensation;
    private TextView mTvCompensation;
    private LinearLayout mLlRefunded;
    private TextView mTvDetectGift;
    private LinearLayout mLlConfirm;

    /**
     * Used for resource lookups in the mixed-payment branch, while the other branches use
     * getResources() directly.
     */
    Context context;
    private OnDoYesClickListener onDoYesClickListener;

    /**
     * Only stores values; the views are filled during onCreate. Call it before the popup is shown,
     * because later calls do not refresh the text. Unset fields stay 0, and a pay type outside 1
     * to 7 matches no branch in initData, so the three payment views keep their layout defaults.
     */
    public void setCustomDialog(int payType, int payBalance, int payThird, int minerPrice, int compensation,
                                int refundCompensation, int refundRewardMoney) {
        mPayType = payType;
        mPayBalance = payBalance;
        mPayThird = payThird;
        mMinerPrice = minerPrice;
        mCompensation = compensation;
        mRefundCompensation = refundCompensation;
        mRefundRewardMoney = refundRewardMoney;
    }


    public CustomRefundDetailsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView already ends by calling initData, so the data pass runs twice on creation. Both
        // passes read the same fields and set the same text and visibility.
        initView();
        initData();
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 70% of the screen, e.g. 1080 px wide gives (int)(1080 × 0.7) = 756 px.
        // getPopupWidth uses the same figure.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7f);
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
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7f);
    }

    @Override
    protected int getPopupHeight() {
        return super.getPopupHeight();
    }

    /**
     * Must run after the layout from getImplLayoutId is attached, since every findViewById here
     * looks inside it.
     */
    private void initView() {
        mTvPayOnlyOneLine = findViewById(R.id.tv_pay_only_one_line);
        mTvPayOneLine = findViewById(R.id.tv_pay_one_line);
        mTvPayTwoLine = findViewById(R.id.tv_pay_two_line);
        mTvWalletRefund = findViewById(R.id.tv_wallet_refund);
        mLlCompensation = findViewById(R.id.ll_compensation);
        mTvCompensation = findViewById(R.id.tv_compensation);
        mLlRefunded = findViewById(R.id.ll_refunded);
        mTvDetectGift = findViewById(R.id.tv_detect_gift);
        mLlConfirm = findViewById(R.id.ll_confirm);
        // Only the confirm row gets a listener here.
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
        initData();
    }

    private void initData() {
        // For single-channel types, mTvPayOnlyOneLine is used when the wallet-refund, compensation
        // and gift rows will all be hidden, and mTvPayOneLine otherwise. Types 1 and 3 read
        // different fields: type 1 shows mPayThird, type 3 shows mPayBalance. Types 2 and 4
        // produce identical WeChat text.
        if (mPayType == 1) {
            if (mMinerPrice == 0 && mCompensation == 0 && mRefundRewardMoney == 0) {
                mTvPayOnlyOneLine.setText("支付宝：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayThird, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.VISIBLE);
                mTvPayOneLine.setVisibility(View.GONE);
                mTvPayTwoLine.setVisibility(View.GONE);
            } else {
                mTvPayOneLine.setText("支付宝：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayThird, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.GONE);
                mTvPayOneLine.setVisibility(View.VISIBLE);
                mTvPayTwoLine.setVisibility(View.GONE);
            }
        } else if (mPayType == 2) {
            if (mMinerPrice == 0 && mCompensation == 0 && mRefundRewardMoney == 0) {
                mTvPayOnlyOneLine.setText("微信：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayThird, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.VISIBLE);
                mTvPayOneLine.setVisibility(View.GONE);
                mTvPayTwoLine.setVisibility(View.GONE);
            } else {
                mTvPayOneLine.setText("微信：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayThird, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.GONE);
                mTvPayOneLine.setVisibility(View.VISIBLE);
                mTvPayTwoLine.setVisibility(View.GONE);
            }
        } else if (mPayType == 3) {
            if (mMinerPrice == 0 && mCompensation == 0 && mRefundRewardMoney == 0) {
                mTvPayOnlyOneLine.setText("钱包余额：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayBalance, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.VISIBLE);
                mTvPayOneLine.setVisibility(View.GONE);
                mTvPayTwoLine.setVisibility(View.GONE);
            } else {
                mTvPayOneLine.setText("钱包余额：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayBalance, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.GONE);
                mTvPayOneLine.setVisibility(View.VISIBLE);
                mTvPayTwoLine.setVisibility(View.GONE);
            }
        } else if (mPayType == 4) {
            if (mMinerPrice == 0 && mCompensation == 0 && mRefundRewardMoney == 0) {
                mTvPayOnlyOneLine.setText("微信：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayThird, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.VISIBLE);
                mTvPayOneLine.setVisibility(View.GONE);
                mTvPayTwoLine.setVisibility(View.GONE);
            } else {
                mTvPayOneLine.setText("微信：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayThird, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.GONE);
                mTvPayOneLine.setVisibility(View.VISIBLE);
                mTvPayTwoLine.setVisibility(View.GONE);
            }
        } else if (mPayType == 5 || mPayType == 6 || mPayType == 7) {
            // Mixed payments fit on one line only while both amounts are below 100000. For
            // example, balance 150000 and third 2000 fail both tests and fall to the last branch,
            // which puts the balance on mTvPayOneLine and the channel on mTvPayTwoLine. Type 5
            // labels the channel Alipay, while 6 and 7 label it WeChat.
            if (mMinerPrice == 0 && mCompensation == 0 && mRefundRewardMoney == 0 && mPayBalance < 100000 && mPayThird < 100000) {
                mTvPayOnlyOneLine.setText("钱包余额：" + context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayBalance, false) + "，" + (mPayType == 5 ? "支付宝：" : "微信：") + context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayThird, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.VISIBLE);
                mTvPayOneLine.setVisibility(View.GONE);
                mTvPayTwoLine.setVisibility(View.GONE);
            } else if (mPayBalance < 100000 && mPayThird < 100000) {
                mTvPayOneLine.setText("钱包余额：" + context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayBalance, false) + "，" + (mPayType == 5 ? "支付宝：" : "微信：") + context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayThird, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.GONE);
                mTvPayOneLine.setVisibility(View.VISIBLE);
                mTvPayTwoLine.setVisibility(View.GONE);
            } else {
                mTvPayOneLine.setText("钱包余额：" + context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayBalance, false) + "；");
                mTvPayTwoLine.setText((mPayType == 5 ? "支付宝：" : "微信：") + context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mPayThird, false) + "；");
                mTvPayOnlyOneLine.setVisibility(View.GONE);
                mTvPayOneLine.setVisibility(View.VISIBLE);
                mTvPayTwoLine.setVisibility(View.VISIBLE);
            }
        }

        // The text is set even when the row will be hidden. Visibility alone decides whether it
        // appears.
        mTvWalletRefund.setText("钱包返款：" + getResources().getString(R.string.rmb) +
                HelpUtil.changeF2Y(mMinerPrice, false) + "；");
        mTvWalletRefund.setVisibility(mMinerPrice == 0 ? View.GONE : View.VISIBLE);
        mTvCompensation.setText("扣除补偿金：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mCompensation, false) + "；");
        mTvCompensation.setVisibility(mCompensation == 0 ? View.GONE : View.VISIBLE);
        // The refunded row needs both a non-zero compensation and a positive refundCompensation.
        // For example, compensation 500 with refundCompensation 0 keeps it hidden.
        mLlRefunded.setVisibility(mCompensation==0||mRefundCompensation<=0?View.GONE:View.VISIBLE);
        // The whole compensation container follows mCompensation only, independent of
        // mRefundCompensation.
        mLlCompensation.setVisibility(mCompensation==0?View.GONE:View.VISIBLE);
        mTvDetectGift.setText("扣除所赠：" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mRefundRewardMoney, false) + "；");
        mTvDetectGift.setVisibility(mRefundRewardMoney == 0 ? View.GONE : View.VISIBLE);
    }

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_refund_details;
    }

    /**
     * Passes true to the callback. setOnDoYesClickListener must be called before the user can tap,
     * because a null field here throws NullPointerException before the tracking call.
     */
    class DoYesOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDoYesClickListener.onItemClick(v, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Reports false through the same onDoYesClickListener field.
     */
    class DoNoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDoYesClickListener.onItemClick(v, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Callback for the dialog's buttons. yesOrNo is true from the confirm listener and false from
     * DoNoOnClickListener.
     */
    public interface OnDoYesClickListener {


        void onItemClick(View view, boolean yesOrNo);
    }
}
