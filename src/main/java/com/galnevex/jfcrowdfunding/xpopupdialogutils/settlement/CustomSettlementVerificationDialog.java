/*
 * A bottom popup that collects a six-digit SMS verification code on its own number pad and then
 * pays an order from the account balance. onCreate wires the views, creates the presenter, starts
 * a 60-second resend countdown and requests a code. Each key press fills the next empty slot, and
 * filling the sixth slot posts the balance payment. A successful payment asks the presenter for
 * the settle result, which is re-queried on error 400710, and setPaymentSuccessData routes to a
 * result screen and dismisses. Dismissing without a payment posts a cancel event and, unless the
 * popup was opened from the payment screen, opens the order list and finishes the host activity.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.OrderPaymentActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.activity.order.presenter.PaymentSuccessPresenter;
import com.galnevex.jfcrowdfunding.activity.order.view.IPaymentSuccessView;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse2;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.galnevex.jfcrowdfunding.utils.PaymentSuccessUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：带有输入手机验证码键盘的底部弹窗
 */
public class CustomSettlementVerificationDialog extends BottomPopupView implements IPaymentSuccessView {
    Activity activity;
    RelativeLayout mRlCancel;
    TextView mTvVerificationBtn;

    /**
     * Slot ids in display order, so index i of listVerificationTextView is the i-th digit of the
     * code.
     */
    private int[] intTvVerification = {R.id.tv_verification_1, R.id.tv_verification_2,
            R.id.tv_verification_3, R.id.tv_verification_4,
            R.id.tv_verification_5, R.id.tv_verification_6};
    private List<TextView> listVerificationTextView = new ArrayList<>();
    /**
     * Mirrors the filled slots: keys fill the first empty slot and delete clears the last one, so
     * its length always equals the number of non-empty slots.
     */
    private String verificationCode = "";

    /**
     * Key order matters only for the listener index; index 9 is tv_btn_0, so the digit typed comes
     * from the key's text, not from its position.
     */
    private int[] intTvBtn = {R.id.tv_btn_1, R.id.tv_btn_2,
            R.id.tv_btn_3, R.id.tv_btn_4,
            R.id.tv_btn_5, R.id.tv_btn_6,
            R.id.tv_btn_7, R.id.tv_btn_8,
            R.id.tv_btn_9, R.id.tv_btn_0};
    private List<TextView> listBtnTextView = new ArrayList<>();

    private LinearLayout mLlDelete;

    private PaymentSuccessPresenter mPresenter;
    private Long orderId;
    /**
     * Set true only when the balance payment succeeds; onDismiss reads it to decide whether to
     * post a cancel event.
     */
    private boolean isPaySuccess = false;
    private boolean isBuyMultipleGoods = false;
    /**
     * Chooses between the two unpaid branches in onDismiss.
     */
    private boolean isComeFromOrderPaymentActivity;

    /**
     * Should be called before the popup is shown, since doBalancePay reads orderId and the unpaid
     * dismiss path finishes this activity.
     */
    public void setCustomSettlementVerificationDialog(Activity activity, long orderId, boolean isBuyMultipleGoods) {
        this.activity = activity;
        this.orderId = orderId;
        this.isBuyMultipleGoods = isBuyMultipleGoods;
    }

    /**
     * Fired from onDismiss with the popup itself as the view, whatever the payment result.
     */
    public interface OnDialogDismissListener {
        void onItemClick(View view);
    }

    private OnDialogDismissListener onDialogDismissListener;
    Context context;

    public CustomSettlementVerificationDialog(Context context, boolean isComeFromOrderPaymentActivity) {
        super(context);
        this.context = context;
        this.isComeFromOrderPaymentActivity = isComeFromOrderPaymentActivity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // initView must run before initData, because the timer started there writes to
        // mTvVerificationBtn on every tick.
        initView();

        initPresenter();

        initData();
    }

    private void initPresenter() {
        mPresenter = new PaymentSuccessPresenter(this);
    }

    private void getGoodsPaySuccess(String OrderId) {
        mPresenter.getGoodsPaySuccess(OrderId, HelpUtil.getUserToken());
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // cancel stops the ticks but does not call onFinish, so onFinish is called directly to put
        // the resend button back in its enabled state.
        timer.cancel();
        timer.onFinish();
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onItemClick(this);
        }
        // Paid: nothing is posted. Unpaid and not from the payment screen: SUBMIT_NO_CLICK now,
        // then after Cons.PAY_DELAY_TIME open the order list, refresh the order count and finish
        // the activity. Unpaid from the payment screen: only SUBMIT_HAS_CLICK.
        if (!isPaySuccess && !isComeFromOrderPaymentActivity) {
            //发送一个取消提交的标识
            EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_NO_CLICK, ""));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ARouterUtils.navigation("/Me/OrderActivity");
                    EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));

                    activity.finish();
                }
            }, Cons.PAY_DELAY_TIME);
        } else if (!isPaySuccess && isComeFromOrderPaymentActivity) {
            //发送一个取消提交的标识
            EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_HAS_CLICK, ""));

        }
    }

    private void initView() {
        mRlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        mTvVerificationBtn = (TextView) findViewById(R.id.tv_verification_btn);
        mTvVerificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarting the countdown disables this button until onFinish, so a second
                // request cannot be sent within 60 seconds; type 5 is the same value initData
                // sends.
                CustomSettlementVerificationDialog.this.timer.start();
                getVerifyCode(HelpUtil.getUserAccount(), 5);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);
        mLlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With code "123" this clears slot index 2 and leaves "12"; on an empty code
                // nothing changes.
                StringBuffer s = new StringBuffer(verificationCode);
                if (verificationCode.length() != 0) {
                    s.deleteCharAt(verificationCode.length() - 1);
                    listVerificationTextView.get(verificationCode.length() - 1).setText("");
                    verificationCode = s.toString();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        listVerificationTextView.clear();
        for (int id : intTvVerification) {
            listVerificationTextView.add(findViewById(id));
        }

        listBtnTextView.clear();
        for (int id : intTvBtn) {
            listBtnTextView.add(findViewById(id));
        }
        for (int i = 0; i < listBtnTextView.size(); i++) {
            // Each listener keeps its key's list index so it can read that key's text when
            // pressed.
            listBtnTextView.get(i).setOnClickListener(new KeyboardOnClickListener(i));
        }
    }


    class KeyboardOnClickListener implements View.OnClickListener {
        int currentNum;

        private KeyboardOnClickListener(int currentNum) {
            this.currentNum = currentNum;
        }

        @Override
        public void onClick(View v) {
            // With "12345" entered, slot 5 is the first empty one; it is filled, i equals size -
            // 1, and the six-digit code is sent to doBalancePay. The return means one press fills
            // only one slot, and when all six are full no slot is empty, so further presses are
            // ignored.
            StringBuffer s = new StringBuffer(verificationCode);
            // 填入第一个空位，填满最后一位时发起余额支付
            for (int i = 0; i < listVerificationTextView.size(); i++) {
                if (TextUtils.isEmpty(listVerificationTextView.get(i).getText())) {
                    listVerificationTextView.get(i).setText(listBtnTextView.get(currentNum).getText().toString().trim());
                    verificationCode = s.append(listBtnTextView.get(currentNum).getText().toString().trim()).toString();
                    if (i == listVerificationTextView.size() - 1) {
                        doBalancePay(orderId, verificationCode, HelpUtil.getUserToken());
                    }
                    return;
                }
            }

        }
    }

    private void initData() {
        timer.start();
        //向当前用户的手机发送验证码
        getVerifyCode(HelpUtil.getUserAccount(), 5);
    }

    /**
     * 60000 ms in total with a tick every 1000 ms; the label shows whole seconds left by integer
     * division, so 59400 ms shows 59s.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvVerificationBtn.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            mTvVerificationBtn.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
            mTvVerificationBtn.setEnabled(false);
            mTvVerificationBtn.setClickable(false);
        }

        @Override
        public void onFinish() {
            mTvVerificationBtn.setText("重新发送");
            mTvVerificationBtn.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
            mTvVerificationBtn.setEnabled(true);
            mTvVerificationBtn.setClickable(true);
        }
    };
    /**
     * Counts re-queries of the pay-success result after error 400710; onPaymentError caps it at
     * 10.
     */
    private int mCallGoodPaySuccessCount = 0;

    public void getVerifyCode(String phone, int type) {
        // The result is only shown as a toast; the code itself is typed in by the user.
        UserRequsetManager.getInstance().getVerifyCode(phone, type, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                HelpUtil.showToast(context, context.getString(R.string.register_sended));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                HelpUtil.showToast(context, errorMsg);
            }

            @Override
            public void onResult(String jsonData) {
            }
        });
    }

    private void doBalancePay(Long orderId, String verifyCode, String token) {
        // The base parameter map from LibApplication gets the order id and the typed code, then is
        // posted to Cons.BALANCE_PAY() with the user token.
        Map<String, String> parameters = LibApplication.getBaseMapList();
        parameters.put("orderId", String.valueOf(orderId));
        parameters.put("verifyCode", verifyCode);

        new HLHttpUtils<BaseResponse>()
                .postWithToken(parameters, Cons.BALANCE_PAY(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // Set before the result query, so the dismiss that setPaymentSuccessData
                        // later triggers does not post a cancel event.
                        isPaySuccess = true;
                        getGoodsPaySuccess("" + String.valueOf(orderId));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(context, msg);
                        // For 400611 a cancel event is posted, then after Cons.PAY_DELAY_TIME a
                        // payment-success event goes to the order detail or payment page depending
                        // on OrderDetailActivity.isComeFromOrderDetail, the order count refreshes
                        // and the activity finishes. Any other code only shows the toast and
                        // leaves all six digits in place, so the user must delete before typing
                        // again.
                        if (TextUtils.equals(code, "400611")) {
                            //发送一个取消提交的标识
                            EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_NO_CLICK, ""));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (OrderDetailActivity.isComeFromOrderDetail) {
                                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                                    } else {
                                        EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
                                    }
                                    EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                    activity.finish();
                                }
                            }, Cons.PAY_DELAY_TIME);
                        }

                    }

                    @Override
                    public void result(String json) {
                    }
                });
    }

    @Override
    public void setPaymentSuccessData(GoodsPaySuccessResponse2 response) {
        // The two counts choose the route: unsettled 0 and settled above 0 opens the order list
        // with combineOrderId; both above 0 calls gotoYundaiActivity with 1; unsettled above 0 and
        // settled 0 calls it with 0. When both are 0 no screen is opened, but the popup still
        // dismisses and the activities below are still finished.
        int settleCount = response.getData().getSettleCount();
        int unsettleCount = response.getData().getUnsettleCount();
        int cloudCoin = response.getData().getCloudCoin();
        long combineOrderId = response.getData().getCombineOrderId();
        int tipsFlag = response.getData().getTipsFlag();
        if (unsettleCount == 0 && settleCount > 0) {
            //全部是即买即送
            PaymentSuccessUtils.getInstance().gotoAllOrderListActivity((Activity) context,
                    combineOrderId, cloudCoin, 0,tipsFlag,Cons.PAY_DELAY_TIME_BALANCE);
        } else if (unsettleCount > 0 && settleCount > 0) {
            //部分即买即送
            PaymentSuccessUtils.getInstance().gotoYundaiActivity((Activity) context, cloudCoin, 1,Cons.PAY_DELAY_TIME_BALANCE);
        } else if (unsettleCount > 0 && settleCount == 0) {
            //全部不是即买即送
            PaymentSuccessUtils.getInstance().gotoYundaiActivity((Activity) context, cloudCoin, 0,Cons.PAY_DELAY_TIME_BALANCE);
        }
        // isPaySuccess is already true here, so onDismiss posts no cancel event; afterwards the
        // order-manage and payment screens are finished through their static instances if they are
        // still alive.
        dismiss();
        if (OrderManageActivity.mInstance != null && !OrderManageActivity.mInstance.isFinishing()) {
            OrderManageActivity.mInstance.finish();
        }
        if (OrderPaymentActivity.mInstance != null && !OrderPaymentActivity.mInstance.isFinishing()) {
            OrderPaymentActivity.mInstance.finish();
        }
    }

    @Override
    public void onPaymentError(String code) {
        // Only 400710 is retried, each time after Cons.PAY_DELAY_TIME. While the counter is 0 to 9
        // the result is queried again and the counter grows; at 10 it is reset to 0 and polling
        // stops, so at most 10 re-queries follow the first one.
        if (TextUtils.equals(code, "400710")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCallGoodPaySuccessCount < 10) {
                        getGoodsPaySuccess("" + String.valueOf(orderId));
                        mCallGoodPaySuccessCount++;
                    } else {
                        mCallGoodPaySuccessCount = 0;
                    }
                }
            }, Cons.PAY_DELAY_TIME);
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_settlement_verification;
    }

    // 最大高度为Window的0.7
    @Override
    protected int getMaxHeight() {
        // With an app height of 2000 px the popup is capped at 1400 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.7f);
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * The listener is called on every dismiss, including the one after a successful payment.
     */
    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

}
