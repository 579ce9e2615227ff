/*
 * A screen that confirms paying an order from the account balance with a verification code. It
 * reads orderId and two flags from the intent extras, shows the user account, starts a 60 second
 * resend countdown and requests a code of type 5 as soon as it opens. Tapping the resend label
 * restarts the countdown and requests again; tapping complete checks that a code was typed and
 * posts orderId and code with the user token. Each request shows a shared loading dialog that is
 * closed in both its success and failure callbacks. The countdown is cancelled in onDestroy so its
 * callbacks stop touching views after the screen is gone.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;

import java.util.Map;

/**
 * 余额验证
 */
public class OrderPaymentBalanceVerifyActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    /**
     * 订单Id
     */
    private Long orderId;
    private TextView mTvPhone;
    private EditText mEdtVerification;
    private TextView mTvVerification;

    private LinearLayout mLlVerification;
    private Button mBtnComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_withdrawal_two);
        context = this;
        // With no extras, orderId stays null and both flags stay 0; with extras, getLong and
        // getInt return 0 for a missing key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getLong("orderId");
            isOriginPriceBuy = bundle.getInt("isOriginPriceBuy");
            supportAdvanceShipment = bundle.getInt("supportAdvanceShipment");
        }
        showTitleNameAndBackArrow(getString(R.string.order_payment_balance), true);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private int isOriginPriceBuy;//是否原价购买
    private int supportAdvanceShipment;//是否是预售

    private void initView() {
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEdtVerification = (EditText) findViewById(R.id.edt_verification);
        mTvVerification = (TextView) findViewById(R.id.tv_verification);
        mTvVerification.setOnClickListener(this);
        mLlVerification = (LinearLayout) findViewById(R.id.ll_verification);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
    }


    private void initData() {
        mTvPhone.setText(HelpUtil.getUserAccount());
        // The countdown starts before the request, so the resend label stays locked for the full
        // 60 seconds whether the request succeeds or fails.
        timer.start();
        getVerifyCode(HelpUtil.getUserAccount(), 5);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                // TextUtils.isEmpty is true for null or zero length, so a code of only spaces
                // still goes through to the payment call.
                if (TextUtils.isEmpty(editTextContent(mEdtVerification))) {
                    HelpUtil.showToast(context, "请输入验证码");
                    return;
                }
                doBalancePay(orderId, editTextContent(mEdtVerification), HelpUtil.getUserToken());
                break;
            case R.id.tv_verification:
                // This branch is reachable only while the label is clickable, which onFinish
                // restores once the previous countdown ends.
                timer.start();
                getVerifyCode(HelpUtil.getUserAccount(), 5);
                break;
        }
    }


    /**
     * 获取验证码
     */
    public void getVerifyCode(String account, int type) {
        // The loader shown here is closed in onSuccess and onError; onResult does nothing with the
        // loader.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        UserRequsetManager.getInstance().getVerifyCode(account, type, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                RxDialogToolCustom.loadingHttpCancel();
                HelpUtil.showToast(context, getString(R.string.register_sended));
            }

            @Override
            public void onResult(String data) {

            }

            @Override
            public void onError(String errorCode, String message) {
                RxDialogToolCustom.loadingHttpCancel();
                HelpUtil.showToast(context, message);
            }
        });

    }


    /**
     * Runs 60000 ms in 1000 ms steps; each tick shows whole seconds by integer division, e.g.
     * 45800 ms left shows 45 between the two resend strings.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvVerification.setText(getString(R.string.payment_account_resent) + millisUntilFinished / 1000 + getString(R.string.payment_account_resent_second));
            // Both enabled and clickable are cleared on every tick so taps on the label cannot
            // restart the timer mid-count.
            mTvVerification.setEnabled(false);
            mTvVerification.setClickable(false);
        }

        @Override
        public void onFinish() {
            mTvVerification.setEnabled(true);
            mTvVerification.setText(getString(R.string.payment_account_resent));
            mTvVerification.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick or finish callback writes to the label
        // after the views are torn down.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * 余额支付
     */
    private void doBalancePay(Long orderId, String verifyCode, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        // The base parameter map from LibApplication is extended with the order id, turned into a
        // string, and the typed code.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", String.valueOf(orderId));
        map.put("verifyCode", verifyCode);
        new HLHttpUtils<BaseResponse>().postWithToken(map, Cons.BALANCE_PAY(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse entity) {
                RxDialogToolCustom.loadingHttpCancel();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 500);

            }

            @Override
            public void onFailure(String failue, String message) {
                // On failure the loader closes and the server message is shown as a toast.
                RxDialogToolCustom.loadingHttpCancel();
                HelpUtil.showToast(context, message);
            }

            @Override
            public void result(String success) {

            }
        });
    }
}
