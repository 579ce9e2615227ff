/*
 * Implements the phone-number login screen, which requests a verification code and then hands the
 * number to the next login step. The account field's text watcher and the agreement checkbox
 * listener both restyle the "go" button. The button itself stays clickable, so `onClick`
 * re-validates both the number length and the agreement box before calling `getVerifyCode`. A
 * successful request navigates to "/Login/LoginTwo2Activity" with the account and a verification
 * flag. A sticky EventBus subscription closes this screen once a `LOGIN_SUCCESS_BECAUSE_PHONE`
 * event is seen.
 */
package com.galnevex.jfcrowdfunding.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.login.VerifyCodeBean;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1.4 登录 (验证码手机号登录)
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public static final int PASSWORD_MIN = 6;//密码最小值
    /**
     * Exact length that `onClick` requires of the entered account; for example, a 10-character
     * entry triggers the phone-error toast and no request is sent.
     */
    public static final int PHONE_LENGTH = 11;//手机号位数
    private RelativeLayout mRlToolbar;
    private View mViewStatus;
    private ImageView mIvBackArrow;
    private TextView mTvTitle, mTvNext;
    private EditText mEdtAccount;
    private RelativeLayout mRlCancel, mRlLocalMobile;
    private LinearLayout mLlGo, mLlAgreement, mLlPolicy;
    private CheckBox mCbAgree;
    /**
     * Static reference to the most recently created instance, assigned in `onCreate`.
     */
    public static LoginActivity mInstance; //Activity实例
    public static String REGISTER_SUCCESS = "login was successful";
    Context context;
    //验证码登录成功事件
    public static String LOGIN_SUCCESS_BECAUSE_PHONE = "Mobile phone number verification code login succeeded";

    private LoadingFlashView loadingFlashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_1_4);
        // `context` must be set before the `EventBus` registration on the next lines, because
        // registration uses it.
        mInstance = LoginActivity.this;
        context = LoginActivity.this;
        // The subscription is sticky, so a matching event posted before this screen opened is
        // delivered right after registration and closes the screen immediately.
        EventBus.getDefault().register(context);
        showTitleNameAndBackArrow(getString(R.string.login_login), true);
        initView();
        initData();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The `isRegistered` check keeps `unregister` from being called on an object that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.TRANSPARENT).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        loadingFlashView = (LoadingFlashView) findViewById(R.id.loadingView);
        mViewStatus = findViewById(R.id.view_status);
        mViewStatus.setBackgroundResource(R.color.transparent);
        mRlToolbar = (RelativeLayout) findViewById(R.id.tool_bar);
        mRlToolbar.setBackgroundResource(R.color.transparent);
        mTvTitle = (TextView) findViewById(R.id.tv_title_bar);
        mTvTitle.setText("");
        mEdtAccount = (EditText) findViewById(R.id.edt_account);
        // `editTextSelection` is defined outside this class; the watcher added next drives the
        // button and cancel-icon styling as the user types.
        editTextSelection(mEdtAccount);
        mEdtAccount.addTextChangedListener(new MyTextWatcherListener());
        mRlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(this);
        mLlGo = (LinearLayout) findViewById(R.id.ll_go);
        mLlGo.setOnClickListener(this);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mLlAgreement = (LinearLayout) findViewById(R.id.ll_agreement);
        mLlAgreement.setOnClickListener(this);
        mLlPolicy = (LinearLayout) findViewById(R.id.ll_policy);
        mLlPolicy.setOnClickListener(this);
        mCbAgree = (CheckBox) findViewById(R.id.cb_agree);
        mCbAgree.setOnClickListener(this);
        // The go button is made clickable from the start, whatever the input state, so every tap
        // reaches `onClick`, which does the real validation.
        mLlGo.setFocusable(true); //设置控件聚焦
        mLlGo.setClickable(true);//设置控件可以点击
        mRlLocalMobile = (RelativeLayout) findViewById(R.id.rl_local_mobile);
        mRlLocalMobile.setOnClickListener(this);
        // Reads the stored "prefetchResult" flag, defaulting to `false` when it was never saved,
        // so the one-tap login entry stays hidden unless that flag is true.
        boolean isPreSuccess = (boolean) SPUtils.get(context, "prefetchResult", false);
        if (isPreSuccess) {//一键登录预加载数据成功，显示一键登录
            mRlLocalMobile.setVisibility(View.VISIBLE);
        } else {
            mRlLocalMobile.setVisibility(View.GONE);//隐藏一键登录
        }
    }

    /**
     * Starts unchecked before the listener is attached, so this initial `setChecked` does not
     * reach the listener.
     */
    private void initData() {
        mIvBackArrow.setBackgroundResource(R.drawable.icon_back_white);
        mCbAgree.setChecked(false);
        mCbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user-pressed changes restyle the button; programmatic changes are still
                // tracked once and then ignored. Calling `setChecked` with the value it already
                // has, as the branches below do, changes nothing and fires no new callback.
                if (!buttonView.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                // Checking the box brightens the button only when the trimmed account text is
                // non-empty; with empty text the button keeps its current background.
                if (isChecked) {
                    mCbAgree.setChecked(true);
                    if (!TextUtils.isEmpty(mEdtAccount.getText().toString().trim())) {
                        mLlGo.setBackgroundResource(R.drawable.shape_all_custom_ffffff_bg_radius_17);
                        mLlGo.setFocusable(true); //设置控件聚焦
                        mLlGo.setClickable(true);//设置控件可以点击
                    }
                } else {
                    // Unchecking always switches to the dimmed background, even if a valid number
                    // is typed.
                    mCbAgree.setChecked(false);
                    mLlGo.setBackgroundResource(R.drawable.shape_all_custom_91d3ff_bg_radius_17);
                    mLlGo.setFocusable(true); //设置控件聚焦
                    mLlGo.setClickable(true);//设置控件可以点击
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * 接受消息EventBus发送的
     *
     * @param messageEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Any other tag is ignored; a matching tag finishes this screen, for example after the
        // code-login flow succeeds elsewhere.
        if (LOGIN_SUCCESS_BECAUSE_PHONE.equals(messageEvent.getTag())) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every path through this method, including each early return, records exactly one
        // click-tracking call for `v`.
        switch (v.getId()) {
            case R.id.rl_cancel://点击清空输入的账号
                mEdtAccount.setText("");
                break;
            case R.id.ll_agreement: //用户协议
                Bundle bundle = new Bundle();
                bundle.putString("H5Url", Cons.USER_AGREEMENT_H5());
                bundle.putString("Flags", "云待用户协议");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
            case R.id.ll_policy: //隐私政策
                Bundle bundle1 = new Bundle();
                bundle1.putString("H5Url", Cons.PRIVACH_POLICY());
                bundle1.putString("Flags", "云待隐私政策");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle1);
                break;
            case R.id.ll_go:
                // Taps that `ClickUtils.isFastDoubleClick` flags are dropped after tracking, so no
                // second verification request is started.
                if (!ClickUtils.isFastDoubleClick()) { //禁止重复点击
                    // Length is checked before the agreement box, so a short number shows the
                    // phone error even when the box is unchecked.
                    if (editTextContent(mEdtAccount).length() != PHONE_LENGTH) {
                        HelpUtil.showToast(context, getString(R.string.toast_login_phone_error));
                        /** * 神策埋点 */
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (mCbAgree.isChecked()) {
                        // The second argument is passed unchanged to `UserRequsetManager` as the
                        // send type.
                        getVerifyCode(editTextContent(mEdtAccount), 6);
                    } else {
                        HelpUtil.showToast(LoginActivity.this,
                                "请" + getResources().getString(R.string.login_login_tips_1) + getResources().getString(R.string.login_login_agreement)
                                        + getResources().getString(R.string.login_login_tips_2) + getResources().getString(R.string.login_login_policy)
                        );
                        /** * 神策埋点 */
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else {
                    /** * 神策埋点 */
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            case R.id.rl_local_mobile:
                //进入一键登录页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task runs 300 ms after the tap and reads
                        // `Cons.isComeHomeCoupon` at that moment to choose between the coupon and
                        // plain one-tap login entry points.
                        if (Cons.isComeHomeCoupon) { //来自弹出券弹框
                            IntentUtils.toLoginCoupon(context);
                        } else {
                            IntentUtils.toLogin(context);
                        }
                    }
                }, 300);
                break;
        }
        /** * 神策埋点 */
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(String userAccount, int sendType) {
        // The loading view shown here is hidden in both `onSuccess` and `onError`; `onResult` does
        // neither.
        showLoadingYD(loadingFlashView, 2);
        UserRequsetManager.getInstance().getVerifyCode(userAccount, sendType, new ICurrencyResultCallBack<VerifyCodeBean>() {
            @Override
            public void onSuccess(VerifyCodeBean mBean) {
                hideLoadingYD(loadingFlashView);
                // Stays 0 when the response has no data object, so the next screen always receives
                // an int flag.
                int verificationFlag = 0;//验证码标记
                if (mBean.getData() != null) {
                    verificationFlag = mBean.getData().getVerificationFlag();
                }
                Bundle bundle = new Bundle();
                // The account is read again from the input field at response time rather than
                // taken from the `userAccount` parameter.
                bundle.putString("userAccount", editTextContent(mEdtAccount));
                bundle.putInt("verificationFlag", verificationFlag);
                ARouterUtils.navigation("/Login/LoginTwo2Activity", bundle);
            }

            @Override
            public void onResult(String data) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(LoginActivity.this, errorMessage);
            }
        });
    }


    /**
     * Restyles the cancel icon, the button background and the "next" text colour on every edit,
     * based on whether the field is empty and the agreement box state.
     */
    class MyTextWatcherListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With text present the cancel icon shows; the button brightens only if the box is
            // checked, and otherwise keeps its background.
            if (s.length() > 0) {
                mEdtAccount.setTextColor(getResources().getColor(R.color.white));
                mRlCancel.setVisibility(View.VISIBLE);
                if (mCbAgree.isChecked()) {
                    mLlGo.setBackgroundResource(R.drawable.shape_all_custom_ffffff_bg_radius_17);
                    mLlGo.setFocusable(true); //设置控件聚焦
                    mLlGo.setClickable(true);//设置控件可以点击
                }
                mTvNext.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
            } else {
                // An empty field hides the cancel icon and dims the button regardless of the
                // checkbox.
                mEdtAccount.setTextColor(getResources().getColor(R.color.white));
                mRlCancel.setVisibility(View.GONE);
                mLlGo.setBackgroundResource(R.drawable.shape_all_custom_91d3ff_bg_radius_17);
                mLlGo.setFocusable(true); //设置控件聚焦
                mLlGo.setClickable(true);//设置控件可以点击
                mTvNext.setTextColor(getResources().getColor(R.color.blue_DEF3FF));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

}
