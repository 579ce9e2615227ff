/*
 * Runs the screen for replacing a user's real-name verification. The user enters a name, an
 * identity number and an SMS code sent to the masked account shown on screen. The code button
 * starts a 60-second countdown and requests a code of type 9. The confirm button stays disabled
 * until the trimmed code is exactly 6 characters. Confirming checks each field for emptiness, then
 * calls checkUserRealName; on success it sets Cons.isComeUpdateAuthActivity3 and opens the
 * add-bank-card flow, and onResume clears that flag again. doBindBankCard posts card details with
 * the user token and broadcasts refresh events over EventBus when the call succeeds.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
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
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.rongim.ConversationFragmentEx;
import com.galnevex.jfcrowdfunding.activity.web.WebViewMineMemberShipLevelActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 更换实名认证
 */
public class UpdateAuthInfoActivity extends BaseActivity {
    /**
     * Filled from the edit texts only when confirm is tapped, so they hold the last submitted
     * values, not live input.
     */
    private String verificationCode, name, identityNo;
    /**
     * Static handle to the running screen, set in onCreate; onDestroy clears it only if it still
     * points at this instance, so destroying an older copy cannot wipe a newer one.
     */
    public static UpdateAuthInfoActivity mInstance;
    @BindView(R.id.ll_obtain)
    LinearLayout mLlObtain;
    @BindView(R.id.tv_obtain)
    TextView mTvObtain;
    @BindView(R.id.ll_is_ok)
    LinearLayout mLlIsOk;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingFlashView;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_identity)
    EditText mEdtIdentity;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.edt_verification)
    EditText mEdtVerification;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_auth_info);
        mInstance=this;
        // Binding has to follow setContentView so the views exist; every @BindView field stays
        // null until this line, and initData below depends on them.
        ButterKnife.bind(this);
        showTitleNameAndBackArrow("更换实名",true);
        initData();
    }

    private void initData(){
        // The length check keeps the substrings in range: the first 3 and last 4 characters are
        // kept, e.g. "12345678901" shows as "123****8901". Accounts of 4 characters or fewer leave
        // the layout's default text.
        if(HelpUtil.getUserAccount()!=null && HelpUtil.getUserAccount().length()>4){
            mTvPhone.setText("发送短信验证码至 "+HelpUtil.getUserAccount().substring(0,3)+"****" +HelpUtil.getUserAccount().substring(HelpUtil.getUserAccount().length() - 4));
        }
        // Confirm starts disabled; only the verification watcher below can enable it.
        mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
        mLlIsOk.setEnabled(false);
        mLlIsOk.setFocusable(false);
        mLlIsOk.setClickable(false);
        mEdtVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled, focusable and clickable are switched together with the background. A
                // trimmed length of exactly 6 enables the button; 5 or 7 characters disable it
                // again.
                if(s!=null && s.toString().trim().length()==6){
                    mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_button);
                    mLlIsOk.setEnabled(true);
                    mLlIsOk.setFocusable(true);
                    mLlIsOk.setClickable(true);
                }else{
                    mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                    mLlIsOk.setEnabled(false);
                    mLlIsOk.setFocusable(false);
                    mLlIsOk.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.ll_obtain, R.id.ll_is_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_obtain:
                //获取验证码
                timer.start();
                getVerifyCode(HelpUtil.getUserAccount(), 9);
                break;
            case R.id.ll_is_ok:
                // Fields are checked in order: name, identity, code. The first empty one shows its
                // toast and stops the submit.
                name = editTextContent(mEdtName);
                identityNo = editTextContent(mEdtIdentity);
                verificationCode = editTextContent(mEdtVerification);
                if (TextUtils.isEmpty(name)) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_cardholder_hide));
                    return;
                }
                if (TextUtils.isEmpty(identityNo)) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_identity_hide));
                    return;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    HelpUtil.showToast(this, getString(R.string.payment_account_verify_hide));
                    return;
                }
                // The phone number and token passed here come from HelpUtil, not from the masked
                // text on screen.
                checkUserRealName(name, identityNo, HelpUtil.getUserAccount(), verificationCode, HelpUtil.getUserToken());
                break;
        }
    }

    /**
     * Runs 60000 ms in 1000 ms steps. Each tick keeps the code button disabled; onFinish
     * re-enables it and restores the resend label and blue styling.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 59400 ms shows as 59 seconds.
            mTvObtain.setText((millisUntilFinished / 1000) + getString(R.string.payment_account_resent_second) + "后重发");
            mLlObtain.setEnabled(false);
            mLlObtain.setClickable(false);
            mTvObtain.setTextColor(getResources().getColor(R.color.gray_999999));
            mLlObtain.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_gray_999999);
        }

        public void onFinish() {
            mTvObtain.setText(getString(R.string.payment_account_resent));
            mLlObtain.setEnabled(true);
            mLlObtain.setClickable(true);
            mTvObtain.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
            mLlObtain.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_blue_4bc0ff);
        }
    };

    /**
     * 获取手机验证码
     */
    public void getVerifyCode(String userAccount, int type) {
        // The loading view is hidden in both onSuccess and onError; onResult does nothing.
        showLoadingYD(loadingFlashView, 2);
        UserRequsetManager.getInstance().getVerifyCode(userAccount, type, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(UpdateAuthInfoActivity.this, getString(R.string.register_sended));
            }

            @Override
            public void onError(String code, String message) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(UpdateAuthInfoActivity.this, message);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 绑定银行卡
     */
    public void doBindBankCard(String bankCardNo, String phone, String verifyCode, String token) {
        showLoadingYD(loadingFlashView, 2);
        // Params start from the shared base map; the token travels separately through
        // postWithToken rather than in the map.
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("bankCardNo", bankCardNo);
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(params, Cons.MODIFY_BANK_CARD(), token).
                setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        hideLoadingYD(loadingFlashView);
                        //刷新提现首页银行卡
                        EventBus.getDefault().post(new MessageEvent(PaymentAccountActivity.REFRESH_BANK_CAED, ""));
                        //刷新个人中心的账户信息
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_NICKNAME, ""));
                        //刷新钱包里的银行卡信息
                        EventBus.getDefault().post(new MessageEvent(WalletNewActivity.REFRESH_WALLET_WITHDRAWAL, ""));
                        // The same key is posted both as MessageEvent and as MessageEventObject,
                        // so subscribers listening for either event type get the wallet refresh.
                        EventBus.getDefault().post(new MessageEventObject(WalletNewActivity.REFRESH_WALLET_WITHDRAWAL, ""));
                        //刷新账号管理页面
                        EventBus.getDefault().post(new MessageEvent(AccountSecurityActivity.AUTHENTICATION_COMMIT_SUCCESS, ""));
                        //刷新实名认证状态
                        EventBus.getDefault().post(new MessageEventObject(ConversationFragmentEx.REFRESH_REAL_NAME_CERTIFICATION_STATUS, ""));
                        //刷新会员等级页面
                        EventBus.getDefault().post(new MessageEvent(WebViewMineMemberShipLevelActivity.REFRESH_WEBVIEW_MINE_SHIP_LEVEL, ""));
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoadingYD(loadingFlashView);
                        HelpUtil.showToast(UpdateAuthInfoActivity.this, message);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 认证校验接口
     */
    public void checkUserRealName(String name, String identityNo, String mobilePhone, String verificationCode, String token) {
        showLoadingYD(loadingFlashView, 2);
        HomeRequsetManager.getInstance().checkUserRealName(name, identityNo, mobilePhone, verificationCode, token, new IHomeResultCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                hideLoadingYD(loadingFlashView);
                // Set before navigating; onResume resets it to false, so it stays true only until
                // this screen resumes again.
                Cons.isComeUpdateAuthActivity3 = true;
                IntentUtils.gotoAddBankCardOneActivity(1);
            }

            @Override
            public void onError(String code, String message) {
                hideLoadingYD(loadingFlashView);
                // Failures here toast through ToastUtils, while the other requests on this screen
                // use HelpUtil.showToast.
                ToastUtils.showShort(message);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Cons.isComeUpdateAuthActivity3=false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the screen is gone.
        timer.cancel();
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}
