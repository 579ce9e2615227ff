/*
 * Runs the second login step, where the user enters an SMS verification code and, when required, a
 * six-character invite code, then signs in. Submitting the form starts a chain of calls:
 * getNetEaseToken, then doQuickLogin, which saves the session, then getUserHomePage, then
 * getUserIsNew, and finally doLoginJump, which broadcasts refresh events and closes the page.
 * mVerificationFlag is set from the intent and may be replaced by a resend response; it decides
 * whether the invite row is shown, whether the invite code is checked and how the two text
 * watchers style the submit button. A shared 60-second CountDownTimer locks the resend label and
 * must be cancelled when the activity is destroyed.
 */
package com.galnevex.jfcrowdfunding.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.INetEaseResultCallBack;
import com.galnevex.jfcrowdfunding.activity.web.WebViewActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.IsUserNewResponse;
import com.galnevex.jfcrowdfunding.bean.login.QuickLoginResponse;
import com.galnevex.jfcrowdfunding.bean.login.VerifyCodeBean;
import com.galnevex.jfcrowdfunding.bean.me.setting.UserInformationResponse;
import com.galnevex.jfcrowdfunding.fragment.newfirstfragment.NewFirstTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.galnevex.jfcrowdfunding.receiver.TagAliasOperatorHelper;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.vondear.rxtool.RxSPTool;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @功能描述 第二步，手机验证码登录页面
 */
public class LoginTwo2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; the network callbacks use it for toasts and preference
     * writes.
     */
    Context context;

    private View mViewStatus;
    private RelativeLayout mRlToolbar;
    private RelativeLayout mRlCancel;
    private LoadingFlashView loadingFlashView;
    private ImageView mIvBackArrow;
    private TextView mTvTitle;
    private TextView mTvAccount;
    private TextView mTvCountdown;
    private EditText mEdtVerification;
    private LinearLayout mLlComplete;
    private TextView mTvComplete;
    private LinearLayout mLlAgreement;
    private LinearLayout mLlPolicy;
    /**
     * Account from the intent extras. It is shown on screen, used to resend the code, sent with
     * the login, stored under "account" and used as the push alias.
     */
    private String userAccount;
    /**
     * 0 means no invite code, 1 means one is required. It starts from the extras and is replaced
     * when a resend response carries data; any other value leaves the invite row's visibility as
     * it was.
     */
    private int mVerificationFlag = 0;
    private LinearLayout mLlInviteCode;
    private EditText mEtInviteCode;
    /**
     * Read from the field only at submit time, after trimming.
     */
    private String mVerificationCode;
    /**
     * Starts empty, so a login that never needed an invite code sends "" as the invite code.
     */
    private String mInviteCode = "";

    /**
     * Each flag is true only while its field holds exactly 6 characters; the watchers combine the
     * two flags to pick the button style.
     */
    private boolean mVerifyCodeAsh = false;
    private boolean mInviteCodeAsh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_two2);
        context = this;
        // With no extras, userAccount stays null and the flag stays 0, so the invite row is
        // hidden.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userAccount = bundle.getString("userAccount");
            mVerificationFlag = bundle.getInt("verificationFlag");
        }
        showTitleNameAndBackArrow(getString(R.string.login_login), true);
        // initView must run before initData, because initData and the timer write to the views it
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Draws under a transparent status bar and lets the bar switch icon tint to match the
        // page.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.TRANSPARENT)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the label after the activity is gone.
        // The timer is a field set at construction, so it is never null here.
        timer.cancel();
        super.onDestroy();
    }

    private void initView() {
        loadingFlashView = (LoadingFlashView) findViewById(R.id.loadingView);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mViewStatus = findViewById(R.id.view_status);
        mViewStatus.setBackgroundResource(R.color.transparent);

        mRlToolbar = (RelativeLayout) findViewById(R.id.tool_bar);
        mRlToolbar.setBackgroundResource(R.color.transparent);
        mTvTitle = (TextView) findViewById(R.id.tv_title_bar);
        mRlCancel = (RelativeLayout) findViewById(R.id.rl_back);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mTvCountdown = (TextView) findViewById(R.id.tv_countdown);
        mEdtVerification = (EditText) findViewById(R.id.edt_verification);
        mLlComplete = (LinearLayout) findViewById(R.id.ll_complete);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mLlAgreement = (LinearLayout) findViewById(R.id.ll_agreement);
        mLlAgreement.setOnClickListener(this);
        mLlPolicy = (LinearLayout) findViewById(R.id.ll_policy);
        mLlPolicy.setOnClickListener(this);
        mLlInviteCode = (LinearLayout) findViewById(R.id.ll_invite_code);
        mEtInviteCode = (EditText) findViewById(R.id.edt_invite_code);
    }

    public static final int PHONE_LENGTH = 11;
    public static final int PASSWORD_MIN = 6;

    private void initData() {

        mIvBackArrow.setBackgroundResource(R.drawable.icon_back_white);
        mTvTitle.setText("");
        mTvAccount.setText(userAccount);
        mTvCountdown.setOnClickListener(this);
        mLlComplete.setOnClickListener(this);
        // The button stays clickable in every state; the watchers only change its colours, and
        // onClick performs the real length checks.
        mLlComplete.setFocusable(true);//设置可获取焦点
        mLlComplete.setClickable(true);//设置可点击
        mEdtVerification.addTextChangedListener(new VerifyTextWatcherListener());
        mRlCancel.setOnClickListener(this);

        // Sets invite-row visibility from the starting flag, then starts the cooldown at once, so
        // resending is disabled when the page opens.
        isShowInviteCode();
        mEtInviteCode.addTextChangedListener(new InviteTextWatcherListener());
        timer.start();

        //延时弹toast
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HelpUtil.showToast(context, getString(R.string.register_sended));
            }
        }, 100);
    }


    /**
     * Focus is requested first because showSoftInput acts on the focused view; SHOW_IMPLICIT asks
     * for the keyboard without forcing it.
     */
    private void showSoftKeyboard(EditText edt) {
        edt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_complete:
                // Every early return calls trackViewOnClick itself, because the call at the end of
                // the method is skipped once it returns.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The trimmed code must be exactly 6 characters: "12345" and "1234567" each get a
                // toast and stop here.
                mVerificationCode = mEdtVerification.getText().toString().trim();
                if (TextUtils.isEmpty(mVerificationCode)) {
                    HelpUtil.showToast(this, "请填写验证码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (mVerificationCode.length() < 6) {
                    HelpUtil.showToast(this, "请输入6位验证码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (mVerificationCode.length() > 6) {
                    HelpUtil.showToast(this, "请输入6位验证码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Only when the flag is 1 is the invite code re-read and required to be exactly 6
                // characters; otherwise mInviteCode keeps its current value.
                if (mVerificationFlag == 1) {
                    //需要公测码
                    mInviteCode = mEtInviteCode.getText().toString().trim();
                    if (TextUtils.isEmpty(mInviteCode)) {
                        HelpUtil.showToast(this, "请填写公测码！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (mInviteCode.length() != 6) {
                        HelpUtil.showToast(this, "请输入6位公测码！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                // The loading view stays up through the whole chain; only the failure callbacks
                // and the final jump hide it.
                showLoadingYD(loadingFlashView, 2);
                //先获取token,然后登录
                HomeRequsetManager.getInstance().getNetEaseToken(new INetEaseResultCallBack() {
                    @Override
                    public void onSuccess(int code, String msg, String resultToken) {
                        LogUtil.e(LibApplication.class.getSimpleName(), "onSuccess , code = " + code + " msg = " + msg + ", token =" + resultToken);
                        doQuickLogin(resultToken, userAccount, mVerificationCode, mInviteCode);
                    }
                });

                break;
            case R.id.tv_countdown:
                // Restarting the timer disables the label straight away, before the type-6 code
                // request returns.
                timer.start();
                getVerifyCode(userAccount, 6);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_agreement:
                //打开云待用户协议
                Bundle bundle = new Bundle();
                // Opens the web page through the router path, passing the URL and a title under
                // the keys "H5Url" and "Flags"; the policy case below works the same way.
                bundle.putString("H5Url", Cons.USER_AGREEMENT_H5());
                bundle.putString("Flags", "云待用户协议");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
            case R.id.ll_policy:
                //打开云待隐私政策
                Bundle bundle1 = new Bundle();
                bundle1.putString("H5Url", Cons.PRIVACH_POLICY());
                bundle1.putString("Flags", "云待隐私政策");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle1);
                break;
        }
        // Records the click for analytics on every path that reaches the end of the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Counts down 60 000 ms and ticks every 1000 ms. Integer division truncates, so 59 400 ms left
     * shows "59s".
     */
    private final CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvCountdown.setText(millisUntilFinished / 1000 + "s");
            // While counting, the label is disabled, cannot be clicked and is greyed out, which
            // blocks repeated resends.
            mTvCountdown.setEnabled(false);
            mTvCountdown.setClickable(false);
            mTvCountdown.setTextColor(getResources().getColor(R.color.gray_EEEEEE));
        }

        @Override
        public void onFinish() {
            // When the count ends, the label changes to a resend prompt and is enabled in white
            // again.
            mTvCountdown.setText("重新发送");
            mTvCountdown.setEnabled(true);
            mTvCountdown.setClickable(true);
            mTvCountdown.setTextColor(getResources().getColor(R.color.white));
        }
    };


    /**
     * Asks for a new code for phone. On success the invite flag is taken from the response data
     * and the invite row is shown or hidden again, but the button style waits for the next edit.
     */
    public void getVerifyCode(String phone, int type) {
        UserRequsetManager.getInstance().getVerifyCode(phone, type, new ICurrencyResultCallBack<VerifyCodeBean>() {
            @Override
            public void onSuccess(VerifyCodeBean verifyCodeBean) {
                //验证码已发送
                HelpUtil.showToast(context, getString(R.string.register_sended));

                // A response without data keeps the current flag.
                if (verifyCodeBean.getData() != null) {
                    mVerificationFlag = verifyCodeBean.getData().getVerificationFlag();
                }
                isShowInviteCode();
            }

            @Override
            public void onResult(String json) {

            }

            @Override
            public void onError(String code, String error) {
                // Also hides the loading view, even though a resend does not show it.
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(context, error);
            }
        });
    }

    // 快速登录
    public void doQuickLogin(String netEaseToken, String userAccount, String verificationCode, String inviteCode) {
        // Sends the token, account, code and invite code. On success it saves the session and
        // continues to the profile request.
        UserRequsetManager.getInstance().doQuickLogin(netEaseToken, userAccount, verificationCode, inviteCode, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                HelpUtil.showToast(context, "登录成功");
                // Only a QuickLoginResponse goes on with the chain; any other success object just
                // gets the toast.
                if (o instanceof QuickLoginResponse) {
                    hideLoadingYD(loadingFlashView);
                    QuickLoginResponse quickLoginResponse = (QuickLoginResponse) o;
                    // The token is written both to preferences and to Cons.token, so code in this
                    // process sees it without reading storage. The stored password is set to ""
                    // because this login used a code.
                    RxSPTool.putString(context, "token", quickLoginResponse.getData().getToken());
                    Cons.token = quickLoginResponse.getData().getToken();
                    RxSPTool.putString(context, "refreshToken", quickLoginResponse.getData().getRefreshToken());
                    RxSPTool.putLong(context, "userId", quickLoginResponse.getData().getUserId());
                    RxSPTool.putInt(context, "isAuth", quickLoginResponse.getData().getIsAuth());
                    RxSPTool.putInt(context, "canLoan", quickLoginResponse.getData().getCanLoan());
                    RxSPTool.putString(context, "account", userAccount);
                    RxSPTool.putString(context, "password", "");

                    // Posting to a new Handler runs the alias setup after this callback returns,
                    // on the thread the Handler was created on.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            //设置jpush 别名为 手机号
                            setJPushAlias(userAccount);
                        }
                    });

                    // Uses the userId and token from this response directly rather than reading
                    // them back from storage.
                    getUserHomePage(quickLoginResponse.getData().getUserId(), quickLoginResponse.getData().getToken());

                    //云待用户登录
                    SensorsDataAPI.sharedInstance().loginWithKey("$identity_login_id", String.valueOf(quickLoginResponse.getData().getUserId()));
                    //注册全局属性
                    BuriedPointUtils.setPublicProperties(true);

                }
            }

            @Override
            public void onResult(String json) {
            }

            @Override
            public void onError(String code, String error) {
                HelpUtil.showToast(LoginTwo2Activity.this, error);
                // On a login error the resend label is hidden and the loading view is dismissed,
                // leaving the user on this page.
                mTvCountdown.setVisibility(View.GONE);
                hideLoadingYD(loadingFlashView);
            }
        });
    }


    /**
     * 先调用用户的个人信息接口，然后判断是否满足首页的条件
     */
    private void getUserHomePage(long userId, String token) {
        // Adds the userId to the base parameter map and passes the fresh login token to the
        // request.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("userId", String.valueOf(userId));
        new HLHttpUtils<UserInformationResponse>().get(map, Cons.USER_INFORMATION(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserInformationResponse>() {
            @Override
            public void onSuccess(UserInformationResponse userInformationResponse) {
                // Only a response with data updates the name and avatar. The new-comer check, which
                // makes the jump, runs either way.
                if (userInformationResponse.getData() != null) {
                    Cons.userNickName = userInformationResponse.getData().getNickName();
                    Cons.userHeadImg = userInformationResponse.getData().getHeadImageUrl();
                    RxSPTool.putString(context, "userNickName", Cons.userNickName);
                    RxSPTool.putString(context, "userHeadImg", Cons.userHeadImg);
                }

                //判断是否新人后跳转
                getUserIsNew();
            }

            @Override
            public void onFailure(String code, String failure) {
                // A profile failure stops the chain, so no jump happens and the page stays open.
                HelpUtil.showToast(context, failure);
                hideLoadingYD(loadingFlashView);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * 判断用户是否是首次
     */
    private void getUserIsNew() {
        Map<String, String> map = LibApplication.getBaseMapList();
        // Sends the device identifier from HelpUtil.UUID under the "macAddress" key.
        String androidid = HelpUtil.UUID();
        map.put("macAddress", androidid);
        new HLHttpUtils<IsUserNewResponse>().get(map, Cons.GETUSERISNEW(),HelpUtil.getUserToken()).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<IsUserNewResponse>() {
            @Override
            public void onSuccess(IsUserNewResponse isUserNewResponse) {
                // A null response or a response without data counts as false, so the user is
                // treated as not new.
                boolean b = isUserNewResponse != null && isUserNewResponse.getData() != null;
                // For example, data with isShow() true gives doLoginJump(true), and a missing body
                // gives doLoginJump(false).
                doLoginJump(b && isUserNewResponse.getData().isShow());
            }

            @Override
            public void onFailure(String code, String failure) {
                HelpUtil.showToast(context, failure);
                // As with the profile request, a failure here leaves the page open with the
                // loading view hidden.
                hideLoadingYD(loadingFlashView);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    private void getIMToken(String account) {
        // A success is ignored; only errors reach the user, as a toast.
        UserRequsetManager.getInstance().getIMToken(account, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onResult(String json) {

            }

            @Override
            public void onError(String code, String error) {
                HelpUtil.showToast(context, error);
            }
        });
    }

    /**
     * Restyles the submit button as the verification code changes, based on the current invite
     * flag.
     */
    class VerifyTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only an exact length of 6 counts as complete; 5 or 7 characters both give false.
            if (s.length() == 6) {
                mVerifyCodeAsh = true;
            } else {
                mVerifyCodeAsh = false;
            }
            // 不需要公测码
            if (mVerificationFlag == 0) {
                if (mVerifyCodeAsh) {
                    mLlComplete.setBackgroundResource(R.drawable.shape_all_custom_ffffff_bg_radius_17);
                    mLlComplete.setFocusable(true);//设置可获取焦点
                    mLlComplete.setClickable(true);//设置可点击
                    mTvComplete.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                } else {
                    mLlComplete.setBackgroundResource(R.drawable.shape_all_custom_91d3ff_bg_radius_17);
                    mLlComplete.setFocusable(true);//设置可获取焦点
                    mLlComplete.setClickable(true);//设置可点击
                    mTvComplete.setTextColor(getResources().getColor(R.color.blue_DEF3FF));
                }
            } else {
                if (mVerifyCodeAsh && mInviteCodeAsh) {
                    mLlComplete.setBackgroundResource(R.drawable.shape_all_custom_ffffff_bg_radius_17);
                    mLlComplete.setFocusable(true);//设置可获取焦点
                    mLlComplete.setClickable(true);//设置可点击
                    mTvComplete.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                } else {
                    mLlComplete.setBackgroundResource(R.drawable.shape_all_custom_91d3ff_bg_radius_17);
                    mLlComplete.setFocusable(true);//设置可获取焦点
                    mLlComplete.setClickable(true);//设置可点击
                    mTvComplete.setTextColor(getResources().getColor(R.color.blue_DEF3FF));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Maps the flag to the visibility of the invite row; values other than 0 and 1 leave it
     * unchanged.
     */
    private void isShowInviteCode() {
        if (mVerificationFlag == 0) {//不显示公测码
            mLlInviteCode.setVisibility(View.GONE);
        } else if (mVerificationFlag == 1) {//需要公测码
            mLlInviteCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always records whether the invite code is complete, but restyles the button only when the
     * flag is 1.
     */
    class InviteTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Like the verification watcher, this needs exactly 6 characters.
            if (s.length() == 6) {
                mInviteCodeAsh = true;
            } else {
                mInviteCodeAsh = false;
            }

            if (mVerificationFlag == 1) {//需要公测码
                if (mVerifyCodeAsh && mInviteCodeAsh) {
                    mLlComplete.setBackgroundResource(R.drawable.shape_all_custom_ffffff_bg_radius_17);
                    mLlComplete.setFocusable(true);//设置可获取焦点
                    mLlComplete.setClickable(true);//设置可点击
                    mTvComplete.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                } else {
                    mLlComplete.setBackgroundResource(R.drawable.shape_all_custom_91d3ff_bg_radius_17);
                    mLlComplete.setFocusable(true);//设置可获取焦点
                    mLlComplete.setClickable(true);//设置可点击
                    mTvComplete.setTextColor(getResources().getColor(R.color.blue_DEF3FF));
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 设置极光推送别名
     */
    private void setJPushAlias(String phone) {
        // Fills the tag/alias bean with the phone as alias and hands it to the helper with the
        // action and sequence values below.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.alias = phone;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
        // Also saves the alias under "JPushAlias" in preferences.
        RxSPTool.putString(context, "JPushAlias", phone);
    }

    /**
     * Ends the login. It posts refresh and login-success events for the main screen, the login
     * page and the web page, then picks a destination from isShow and Cons.isComeHomeCoupon.
     */
    private void doLoginJump(boolean isShow) {
        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_BECAUSE_LOGIN, ""));
        EventBus.getDefault().post(new MessageEventObject(MainActivity.REFRESH_BECAUSE_LOGIN, ""));
        EventBus.getDefault().post(new MessageEvent(LoginActivity.LOGIN_SUCCESS_BECAUSE_PHONE, ""));
        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_MAIN_LOGIN, ""));
        EventBus.getDefault().post(new MessageEventObject(WebViewActivity.LOGIN_SUCCESS_REFRESH_H5, ""));
        // Four cases: new user with the flag set opens the new-comer web page with the token
        // appended; new user without it refreshes home. An existing user always refreshes home
        // and, if the flag is set, also sees a returning-user toast.
        if (isShow) {//跳转新人专属
            if (Cons.isComeHomeCoupon) {
                IntentUtils.gotoWebViewActivity1(Cons.NEW_BORN_ZONE() + "?token=" + HelpUtil.getUserToken(), getResources().getString(R.string.new_comer_task));
            } else {
                EventBus.getDefault().post(new MessageEvent(NewFirstTabFragment.REFRESH_HOME, ""));
            }
        } else {//刷新首页
            EventBus.getDefault().post(new MessageEvent(NewFirstTabFragment.REFRESH_HOME, ""));
            if (Cons.isComeHomeCoupon) {
                HelpUtil.showToast(context, "您已经是老朋友了");
            }
        }

        // Every branch ends by hiding the loading view and finishing this activity.
        hideLoadingYD(loadingFlashView);
        finish();//关闭登录页面
    }
}
