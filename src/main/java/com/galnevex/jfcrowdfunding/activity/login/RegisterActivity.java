/*
 * Runs the sign-up screen with the same phone, code and password fields and the same checks as the
 * forgot-password flow. It adds a link to the user agreement. The code button validates the phone,
 * starts a 60-second lock and requests a code with type 1. The register button validates all
 * fields and posts the account, the MD5 of the password and the code to the register endpoint.
 * Responses are parsed as RegisterResponse. Each network callback sends message 10 to the handler
 * to close the loading dialog shown before the request.
 */
package com.galnevex.jfcrowdfunding.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.login.RegisterResponse;
import com.vondear.rxtool.RxEncryptTool;
import com.vondear.rxtool.RxSPTool;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvLine1, mTvLine2, mTvLine3, mTvLine4, mTvVerification, mTvAgree, mTvAgreement;
    private ImageView mIvAccount, mIvPassword;
    private EditText mEdtAccount, mEdtVerification, mEdtPassword, mEdtConfirm;
    private RelativeLayout mRlAccount, mRlVerification, mRlPassword, mRlConfirm,
            mLlAgreement;
    private Button mBtnRegister;
    Context context;

    public static final int PHONE_LENGTH = 11;
    public static final int PASSWORD_MIN = 6;
    public String userAccount, verification, userPassword, confirmPassword;

    /**
     * Locks the code button for 60 seconds in one-second steps. onClick starts it after a valid
     * phone check, and onDestroy cancels it.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {//参数表示距离结束的时间，间隔表示每隔多少时间执行一次
            // With 42 500 ms left, 42 500 / 1000 gives 42, so the label reads 42 followed by the
            // register_resend text.
            mTvVerification.setText(millisUntilFinished / 1000 + getString(R.string.register_resend));
            mTvVerification.setEnabled(false);
            mTvVerification.setClickable(false);
            mTvVerification.setBackgroundResource(R.drawable.btn_register_verification_pressed);
        }

        @Override
        public void onFinish() {
            // Makes the button usable again and restores its text and background once the minute
            // is over.
            mTvVerification.setEnabled(true);
            mTvVerification.setText(getString(R.string.register_reobtain));
            mTvVerification.setBackgroundResource(R.drawable.shape_settlement_submit);
            mTvVerification.setClickable(true);
        }
    };
    /**
     * Created with the activity, so the loading dialog is dismissed on that thread whichever
     * thread the HTTP callbacks use. Message 10 closes the dialog and 2 is ignored; returning
     * false lets the Handler's default handling run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    break;
                case 10: // dismiss the loading dialog
                    RxDialogToolCustom.loadingHttpCancel();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        showTitleNameAndBackArrow(getString(R.string.register_register), true);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the timer from updating the code button after the screen is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    /**
     * Looks up the views and registers this activity as the click listener for three of them: the
     * code button, the register button and the agreement text.
     */
    private void initView() {
        mIvAccount = findViewById(R.id.iv_account);
        mEdtAccount = findViewById(R.id.edt_account);
        editTextSelection(mEdtAccount);
        mRlAccount = findViewById(R.id.rl_account);
        mTvLine1 = findViewById(R.id.tv_line1);
        mEdtVerification = findViewById(R.id.edt_verification);
        editTextSelection(mEdtVerification);
        mTvVerification = findViewById(R.id.tv_verification);
        mTvVerification.setOnClickListener(this);
        mRlVerification = findViewById(R.id.rl_verification);
        mTvLine2 = findViewById(R.id.tv_line2);
        mIvPassword = findViewById(R.id.iv_password);
        mEdtPassword = findViewById(R.id.edt_password);
        editTextSelection(mEdtPassword);
        mRlPassword = findViewById(R.id.rl_password);
        mTvLine3 = findViewById(R.id.tv_line3);
        mEdtConfirm = findViewById(R.id.edt_confirm);
        editTextSelection(mEdtConfirm);
        mRlConfirm = findViewById(R.id.rl_confirm);
        mTvLine4 = findViewById(R.id.tv_line4);
        mBtnRegister = findViewById(R.id.btn_register);
        mBtnRegister.setOnClickListener(this);
        mTvAgree = findViewById(R.id.tv_agree);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvAgreement.setOnClickListener(this);
        mLlAgreement = findViewById(R.id.ll_agreement);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verification:
                userAccount = editTextContent(mEdtAccount);
                // Only the phone number is being checked here. The same string resource fills the
                // code, password and confirmation slots, so the equality check passes, and the
                // other two checks depend only on that resource's text.
                boolean phoneIsTrue = validateInfo(userAccount, getString(R.string.test_text),
                        getString(R.string.test_text), getString(R.string.test_text));
                if (!phoneIsTrue)
                    return;
                // The lock starts before the request is sent and is not undone if the request
                // fails.
                timer.start();
                // Type 1 marks this as a registration code request, unlike the forgot-password
                // screen's 2.
                getVerifyCode(userAccount, 1);
                break;
            case R.id.btn_register:
                userAccount = editTextContent(mEdtAccount);
                verification = editTextContent(mEdtVerification);
                userPassword = editTextContent(mEdtPassword);
                confirmPassword = editTextContent(mEdtConfirm);
                boolean canLogin = validateInfo(userAccount, verification, userPassword, confirmPassword);
                if (!canLogin)
                    return;
                // Sends the MD5 string from RxEncryptTool instead of the plain password. The
                // confirmation is never sent.
                doRegister(userAccount, RxEncryptTool.encryptMD5ToString(userPassword), verification);
                break;
            // Opens the WebView screen through ARouter with the agreement page URL under H5Url and
            // a title string under Flags.
            case R.id.tv_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("H5Url", Cons.USER_AGREEMENT_H5());
                bundle.putString("Flags", getString(R.string.register_agreement_detail));
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
        }
    }

    /**
     * 验证用户信息是否可用
     */
    public boolean validateInfo(String userAccount, String verifyCode, String userPassword, String confirmPwd) {
        // 手机号验证
        if (TextUtils.isEmpty(userAccount)) {
            // The first failing check shows its toast and ends the method. An empty phone and a
            // phone of the wrong length show the same message.
            HelpUtil.showToast(context, getString(R.string.toast_login_phone_error));
            return false;
        }

        // Only the length is compared: "138001380000" (12 characters) fails, and any 11 characters
        // pass.
        if (PHONE_LENGTH != userAccount.length()) {
            HelpUtil.showToast(context, getString(R.string.toast_login_phone_error));
            return false;
        }

        // 验证码验证
        if (TextUtils.isEmpty(verifyCode)) {
            HelpUtil.showToast(context, getString(R.string.toast_register_verification));
            return false;
        }

        // 密码验证
        if (TextUtils.isEmpty(userPassword)) {
            HelpUtil.showToast(context, getString(R.string.toast_login_password));
            return false;
        }

        // Rejects passwords shorter than 6 characters: five characters fail and six pass.
        if (PASSWORD_MIN > userPassword.length()) {
            HelpUtil.showToast(context, getString(R.string.toast_login_password));
            return false;
        }

        if (TextUtils.isEmpty(confirmPwd)) {
            HelpUtil.showToast(context, getString(R.string.toast_register_compare));
            return false;
        }

        // Matching is exact character-for-character equality, including case.
        if (!confirmPwd.equals(userPassword)) {
            HelpUtil.showToast(context, getString(R.string.toast_register_compare));
            return false;
        }

        return true;
    }

    /**
     * 发送验证码
     */
    public void getVerifyCode(String mEdtAccount, int type) {
        // Shows the loading dialog, which stays until one of the callbacks below sends message 10.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("account", mEdtAccount);
        params.put("type", String.valueOf(type));//注册type传1,找回密码type传2
        new HLHttpUtils<BaseResponse>().post(params, Cons.GET_VERIFYCODE()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse okVerificationcode) {
                // The response body is not read; success only closes the dialog and tells the user
                // the code was sent.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, getString(R.string.register_sended));
            }

            @Override
            public void result(String string) {

            }

            @Override
            public void onFailure(String errorCode, String string) {
                // Shows the failure text supplied by the HTTP layer after closing the dialog.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, string);
            }
        });
    }

    /**
     * 注册
     */
    public void doRegister(String userAccount, String userPassword, String code) {
        //提交账号、密码和验证码
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("account", userAccount);
        params.put("password", userPassword);
        params.put("verifyCode", code);
        new HLHttpUtils<RegisterResponse>().post(params, Cons.REGISTER()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse registerResponse) {
                // The dialog is closed before the data check, so it never stays open even when the
                // data is null.
                handler.sendEmptyMessage(10);
                // If getData() returns null, nothing is saved, no toast appears and the screen
                // stays open.
                if (registerResponse.getData() != null) {
                    RxSPTool.putString(context, "account", userAccount);
                    // Stores the new account and clears any saved password, so the next login
                    // starts with the phone filled in and the password blank.
                    RxSPTool.putString(context, "password", "");
                    // Posts the same REGISTER_SUCCESS event that the forgot-password screen uses,
                    // carrying the account, for any EventBus subscriber.
                    EventBus.getDefault().post(new MessageEvent(LoginActivity.REGISTER_SUCCESS, userAccount));
                    HelpUtil.showToast(context, getString(R.string.register_success));
                    finish();
                }
            }

            @Override
            public void result(String string) {

            }

            @Override
            public void onFailure(String errorCode, String string) {
                // Closes the dialog and shows the server or network message. The user stays on the
                // form to retry.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, string);
            }
        });
    }
}
