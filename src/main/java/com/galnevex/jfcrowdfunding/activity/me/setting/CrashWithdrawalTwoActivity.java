/*
 * Shows the second withdrawal step: the user enters an SMS verification code and submits a
 * withdrawal of a whole-number amount to a bank card passed in through the intent extras. A code
 * is requested as soon as the page opens, and a shared 60-second countdown disables the resend
 * link until it runs out. Tapping complete posts the card number, amount and code with the user
 * token. On success a dialog that cannot be dismissed broadcasts wallet and home refresh events
 * and closes the page.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.WalletNewActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.fragment.newfirstfragment.NewFirstTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CrashWithdrawalTwoActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    private Button mBtnComplete;
    private TextView mTvPhone;
    private EditText mEdtVerification;
    private TextView mTvVerification;
    private LinearLayout mLlVerification;
    private LoadingFlashView loadingFlashView;

    /**
     * These "" defaults only survive when the intent has no extras at all; if a Bundle is present
     * but a key is absent, getString returns null and overwrites them.
     */
    private String cardHolder = "";
    private String bankCardNo = "";
    private String userPhone = "";
    private String bankCode;
    private String bankName;
    private String bankID;
    private String cardName;
    private int creditCard;
    private String cardType;
    /**
     * Whole-number amount, sent as the "money" form field via String.valueOf; getInt yields 0 when
     * the extra is missing.
     */
    private int money;


    /**
     * The countdown runs 60 s with a tick each second; a tick at 42300 ms left shows the resend
     * label, then 42, then the seconds label. The link stays disabled and unclickable while
     * counting, so a resend tap cannot restart the timer early.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvVerification.setText(getString(R.string.payment_account_resent) + millisUntilFinished / 1000 + getString(R.string.payment_account_resent_second));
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_withdrawal_two);

        context = this;

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            cardHolder = extras.getString("cardHolder");
            bankCardNo = extras.getString("bankCardNo");
            userPhone = extras.getString("userPhone");
            bankName = extras.getString("bankName");
            cardType = extras.getString("cardType");
            money = extras.getInt("money");
        }

        initPageView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further tick or finish callback writes to the
        // views of a destroyed page.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 状态栏颜色
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initPageView() {
        showTitleNameAndBackArrow(getString(R.string.withdrawal_withdrawal), true);

        loadingFlashView = (LoadingFlashView) findViewById(R.id.loadingView);

        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEdtVerification = (EditText) findViewById(R.id.edt_verification);
        mTvVerification = (TextView) findViewById(R.id.tv_verification);
        mTvVerification.setOnClickListener(this);
        mLlVerification = (LinearLayout) findViewById(R.id.ll_verification);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);

    }

    /**
     * The phone is shown and the countdown starts together with the first code request. Both use
     * the same code type 4 as the resend tap, so the page opens already in the "wait before
     * resending" state.
     */
    private void initData() {
        mTvPhone.setText(userPhone);
        timer.start();
        getVerifyCode(userPhone, 4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verification:
                // Reaching this case means the countdown has finished, because the link is
                // unclickable while it runs.
                timer.start();
                getVerifyCode(userPhone, 4);
                break;
            case R.id.btn_complete:
                // An empty code stops here with a toast and no request. The tracking call is
                // repeated before the early return so the tap is still recorded.
                if (TextUtils.isEmpty(editTextContent(mEdtVerification))) {
                    HelpUtil.showToast(context, "请输入验证码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                doTakeOutMoney(bankCardNo, money, editTextContent(mEdtVerification), HelpUtil.getUserToken());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(String mobile, int codeType) {
        // The loading view is hidden in both onSuccess and onError. onResult is left empty, so it
        // does not affect loading or messages.
        showLoadingYD(loadingFlashView, 2);

        UserRequsetManager.getInstance().getVerifyCode(mobile, codeType, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String desc) {

            }

            @Override
            public void onSuccess(Object baseResponse) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(context, getString(R.string.register_sended));
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(context, msg);
            }
        });
    }

    /**
     * 提现
     *
     * @param bankCardNo
     * @param withdrawalAmount
     * @param validateCode
     * @param token
     */
    public void doTakeOutMoney(String bankCardNo, int withdrawalAmount, String validateCode, String token) {
        showLoadingYD(loadingFlashView, 2);

        // Request parameters are the base map from LibApplication plus the card number, the amount
        // as a decimal string and the entered code.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("bankCardNo", bankCardNo);
        mapList.put("money", String.valueOf(withdrawalAmount));
        mapList.put("verifyCode", validateCode);

        // Sent as a POST with the token to the withdrawal endpoint from Cons.
        new HLHttpUtils<BaseResponse>().postWithToken(mapList, Cons.TAKE_OUT_MONEY(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void result(String desc) {

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoadingYD(loadingFlashView);

                CustomSureDialog dialog = new CustomSureDialog(CrashWithdrawalTwoActivity.this);
                // Reuses the feedback-submitted success text as the message, with a single confirm
                // button.
                dialog.setCustomCommonDialog(getResources().getString(R.string.dialog_tips), getResources().getString(R.string.feedback_submit_success), "", "9", getResources().getString(R.string.dialog_sure));
                dialog.setOnDoClickListener(new CustomSureDialog.OnDoClickListener() {
                    @Override
                    public void onSureClick(View customSureView) {
                        // Before closing, the wallet balance and the home tab are told to reload,
                        // so they reflect the withdrawal.
                        EventBus.getDefault().post(new MessageEventObject(WalletNewActivity.REFRESH_WALLET_AMOUNT, ""));
                        EventBus.getDefault().post(new MessageEvent(NewFirstTabFragment.REFRESH_HOME, ""));

                        finish();
                    }
                });

                // Back press and outside taps are disabled, so the only way out of the dialog is
                // the confirm button, which fires the refresh events and finishes the page.
                new XPopup.Builder(CrashWithdrawalTwoActivity.this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(dialog)
                        .show();
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // On failure the page stays open with the entered code, so the user can correct it
                // and tap complete again.
                hideLoadingYD(loadingFlashView);

                HelpUtil.showToast(context, message);
            }
        });
    }
}
