/*
 * Shows a bottom sheet where the user picks one of three payment methods for an amount, sees their
 * balance and a countdown, and then confirms or cancels. initView wires every view once the popup
 * is created. A shared paymentType code is set by the row and checkbox listeners and read by the
 * confirm listener, which hands it to the caller's OnSelectedClickListener. A SecondKillUtil
 * countdown runs until the dismissal stops it, or until it ends and cancels the payment itself.
 * Both cancel paths post EventBus events, open the order list route after a delay, and finish the
 * host activity.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.time.SecondKillUtil;
import com.galnevex.baselibrary.utils.time.TimeUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The constructor's context must be a FragmentActivity, because initView casts it to one to get a
 * Lifecycle and the cancel paths cast it to Activity to finish it.
 */
public class CustomSettlementPaymentTypeDialog extends BottomPopupView {

    /**
     * Countdown timer. It is null whenever no countdown is running, so destroyCountDown can be
     * called any number of times.
     */
    private SecondKillUtil mKillUtil;
    Context context;
    private int totalPrice;
    private int balancePrice;
    private String serverTime;
    private String delayTime;


    /**
     * Selected method code: 1 for the Alipay checkbox, 2 for the Wx checkbox and 3 for the balance
     * checkbox. Any other value leaves all three unchecked but is still passed on at confirm.
     */
    int paymentType = 1;

    public CustomSettlementPaymentTypeDialog(Context context, int paymentType, int totalPrice, int balancePrice, String serverTime, String delayTime) {
        super(context);
        this.context = context;
        this.paymentType = paymentType;
        this.totalPrice = totalPrice;
        this.balancePrice = balancePrice;
        this.serverTime = serverTime;
        this.delayTime = delayTime;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Stops the countdown so its onFinish cannot cancel a payment after the popup has closed.
        destroyCountDown();

    }

    //自定义PopupView的高
    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 55% of the app height. For example, an app height of 2000 px gives
        // 1100 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .55f);
    }


    //覆盖此方法，返回的值决定你的弹窗内容的高度;这里让高度是所有高度的55%
    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .55f);
    }

    /**
     * 销毁定时器
     */
    public void destroyCountDown() {
        // Nulling the field lets initView build a fresh timer after stopping an earlier one.
        if (null != mKillUtil) {
            mKillUtil.destroy();
            mKillUtil = null;
        }
    }

    /**
     * Posts SUBMIT_NO_CLICK at once, then waits Cons.PAY_DELAY_TIME ms before leaving the screen.
     * new Handler() binds to the calling thread's looper, so this must run on a looper thread such
     * as the UI thread.
     */
    public void canclePayment() {
        EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_NO_CLICK, ""));

        // After the delay, opens the order list route, asks the tab fragment to refresh its order
        // count, and closes the host activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //取消支付，返回到“订单列表”界面
                ARouterUtils.navigation("/Me/OrderActivity");
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                ((Activity) context).finish();
            }
        }, Cons.PAY_DELAY_TIME);
    }

    /**
     * Same sequence as canclePayment but with a fixed 1200 ms delay. Only the countdown's onFinish
     * calls it.
     */
    public void canclePayment2() {
        EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_NO_CLICK, ""));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //取消支付，返回到“订单列表”界面
                ARouterUtils.navigation("/Me/OrderActivity");
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                ((Activity) context).finish();
            }
        }, 1200);
    }


    private void initView() {

        mRlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first triggers onDismiss, which stops the countdown so it cannot also
                // start canclePayment2.
                dismiss();
                canclePayment();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mLlPaymentZfb = (LinearLayout) findViewById(R.id.ll_payment_zfb);
        mLlPaymentWx = (LinearLayout) findViewById(R.id.ll_payment_wx);
        mLlPaymentYe = (LinearLayout) findViewById(R.id.ll_payment_ye);

        mCbSelectedAlipay = (CheckBox) findViewById(R.id.cb_selected_alipay);
        mCbSelectedWx = (CheckBox) findViewById(R.id.cb_selected_wx);
        mCbSelectedBalance = (CheckBox) findViewById(R.id.cb_selected_balance);
        // The checkboxes and their rows share one listener type with the same codes, so tapping
        // either one selects the same method.
        mCbSelectedAlipay.setOnClickListener(new PaymentTypeOnClickListener(1));
        mCbSelectedWx.setOnClickListener(new PaymentTypeOnClickListener(2));
        mCbSelectedBalance.setOnClickListener(new PaymentTypeOnClickListener(3));


        mLlIsOk = (LinearLayout) findViewById(R.id.ll_is_ok);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvBalanceInsufficient = (TextView) findViewById(R.id.tv_balance_insufficient);

        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        // Both amounts are in the same unit: they go through the same HelpUtil formatting and are
        // compared directly below.
        mTvPayMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPrice, false)));
        mTvBalance.setText("(可用 " + getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(balancePrice, false)) + ")");


        // 钱包余额是否足够
        if (totalPrice > balancePrice) {
            // Balance is disabled only when the total strictly exceeds it. For example, a total of
            // 5000 against a balance of 4999 disables it, while equal amounts keep it enabled. A
            // disabled row and checkbox do not fire their click listeners.
            mTvBalanceInsufficient.setText("余额不足");
            mTvBalanceInsufficient.setVisibility(View.VISIBLE);
            mCbSelectedBalance.setVisibility(View.VISIBLE);
            mCbSelectedBalance.setEnabled(false);
            mLlPaymentYe.setEnabled(false);
        } else {
            mTvBalanceInsufficient.setVisibility(View.GONE);
            mCbSelectedBalance.setVisibility(View.VISIBLE);
            mCbSelectedBalance.setEnabled(true);
            mLlPaymentYe.setEnabled(true);
        }


        // These listeners are attached after the enabled state is set. They only react while their
        // view is enabled.
        mLlPaymentZfb.setOnClickListener(new PaymentTypeOnClickListener(1));
        mLlPaymentWx.setOnClickListener(new PaymentTypeOnClickListener(2));
        mLlPaymentYe.setOnClickListener(new PaymentTypeOnClickListener(3));

        // Confirm passes the current paymentType to the caller and does not dismiss the popup.
        mLlIsOk.setOnClickListener(new IsOkOnClickListener());


        // Shows the method passed to the constructor as checked, before the user taps anything.
        switch (paymentType) {
            case 1:
                mCbSelectedAlipay.setChecked(true);
                mCbSelectedWx.setChecked(false);
                mCbSelectedBalance.setChecked(false);
                break;

            case 2:
                mCbSelectedAlipay.setChecked(false);
                mCbSelectedWx.setChecked(true);
                mCbSelectedBalance.setChecked(false);
                break;

            case 3:
                mCbSelectedAlipay.setChecked(false);
                mCbSelectedWx.setChecked(false);
                mCbSelectedBalance.setChecked(true);
                break;

            default:
                break;
        }


        switch (paymentType) {
            case 1:
                mCbSelectedAlipay.setChecked(true);
                mCbSelectedWx.setChecked(false);
                mCbSelectedBalance.setChecked(false);
                break;

            case 2:
                mCbSelectedAlipay.setChecked(false);
                mCbSelectedWx.setChecked(true);
                mCbSelectedBalance.setChecked(false);
                break;

            case 3:
                mCbSelectedAlipay.setChecked(false);
                mCbSelectedWx.setChecked(false);
                mCbSelectedBalance.setChecked(true);
                break;

            default:
                break;
        }


        // Countdown display. onProcess writes minute:second here, and the day and hour parts are
        // not shown.
        mTvCountDownTime = (TextView) findViewById(R.id.tv_countdown);

        /**
         * 获取时间
         */
        long sTime = TimeUtils.dateToTimestamp(serverTime);
        // Both timestamps are parsed with the same TimeUtils call and passed to the timer as its
        // start and end bounds.
        long delayTime2 = TimeUtils.dateToTimestamp(delayTime);

        // Stops any earlier timer before starting a new one, so only one countdown drives the
        // text.
        destroyCountDown();
        if (mKillUtil == null) {
            // The timer is tied to the host activity's Lifecycle rather than to the popup.
            mKillUtil = new SecondKillUtil(((FragmentActivity) context).getLifecycle());
        }

        mKillUtil.start(sTime, delayTime2, new SecondKillUtil.OnCountDownCallBack() {
            @Override
            public void onProcess(String day, String hour, String minute, String second) {
                mTvCountDownTime.setText(minute + ":" + second);
            }

            @Override
            public void onFinish() {
                // When time runs out, the popup closes and the payment is cancelled using the
                // shorter fixed delay.
                dismiss();
                canclePayment2();
            }
        });

    }

    CheckBox mCbSelectedAlipay;
    CheckBox mCbSelectedWx;
    CheckBox mCbSelectedBalance;
    TextView mTvCountDownTime;
    LinearLayout mLlPaymentZfb;
    LinearLayout mLlPaymentWx;
    LinearLayout mLlPaymentYe;
    LinearLayout mLlIsOk;
    TextView mTvBalanceInsufficient;
    TextView mTvBalance;
    TextView mTvPayMoney;
    RelativeLayout mRlCancel;

    /**
     * position receives the paymentType code (1, 2 or 3), not a list index.
     */
    public interface OnSelectedClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain every id looked up in initView, or findViewById returns null and
        // the setup calls fail.
        return R.layout.xpopup_custom_settlement_payment_type;  //popupview的id，自己设置
    }

    /**
     * Holds one fixed method code. A click stores that code in the outer paymentType and checks
     * only the matching checkbox.
     */
    class PaymentTypeOnClickListener implements View.OnClickListener {

        int payType = 1;

        private PaymentTypeOnClickListener(int payType) {
            this.payType = payType;
        }

        @Override
        public void onClick(View view) {
            // Stored before the checkboxes are updated, so confirm always reads the last tapped
            // method.
            paymentType = payType;
            switch (payType) {
                case 1:
                    mCbSelectedAlipay.setChecked(true);
                    mCbSelectedWx.setChecked(false);
                    mCbSelectedBalance.setChecked(false);
                    break;

                case 2:
                    mCbSelectedAlipay.setChecked(false);
                    mCbSelectedWx.setChecked(true);
                    mCbSelectedBalance.setChecked(false);
                    break;

                case 3:
                    mCbSelectedAlipay.setChecked(false);
                    mCbSelectedWx.setChecked(false);
                    mCbSelectedBalance.setChecked(true);
                    break;

                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    // 确定
    class IsOkOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // setOnSelectedClickListener must have been called before the user taps confirm,
            // because the field is used without a null check.
            onSelectedClickListener.onItemClick(view, paymentType);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    // 引入接口
    private OnSelectedClickListener onSelectedClickListener;

    /**
     * Holds a single receiver; a later call replaces the earlier one.
     */
    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }
}
