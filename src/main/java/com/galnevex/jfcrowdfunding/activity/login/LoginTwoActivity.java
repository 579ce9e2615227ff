/*
 * Second step of a phone-code login: shows the account passed from the previous screen, runs a 60
 * second resend countdown and waits for a six-digit code. Once six characters are typed, it
 * fetches a token through HomeRequsetManager and passes it with the account and code to
 * doQuickLogin. A successful login stores the token and flags in preferences and sets the push
 * alias. It then loads the user profile, and a loaded profile leads to EventBus broadcasts and
 * closing the screen. The timer field is shared by initData, onClick and onDestroy, and initView
 * must run before initData.
 */
package com.galnevex.jfcrowdfunding.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.INetEaseResultCallBack;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.login.QuickLoginResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.UserInformationResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.galnevex.jfcrowdfunding.receiver.TagAliasOperatorHelper;
import com.jyn.vcview.VerificationCodeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxSPTool;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the resend label and its own code listener, so both kinds of
 * input arrive at methods of this class.
 */
public class LoginTwoActivity extends BaseActivity implements View.OnClickListener, VerificationCodeView.OnCodeFinishListener{
    //常用量定义
    Context context;
    //view
    private TextView mTvTitle;
    private TextView mTvAccount;
    private TextView mTvVerifiCodeInputTips;
    private TextView mTvCountdown;
    private VerificationCodeView mVerificationCodeView;
    /**
     * Read from the "userAccount" extra and stays null when the intent carries no extras; it is
     * then shown, sent on resend and stored exactly as given.
     */
    private String userAccount;
    /**
     * Written by both onTextChange and onComplete and read inside the token callback, so the login
     * sends whatever the field holds when that callback runs.
     */
    private String mVerificationCode;
    public static final int PASSWORD_MIN = 6;
    public static final int PHONE_LENGTH = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_two_1_4);
        this.context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userAccount = bundle.getString("userAccount");
        }
        showTitleNameAndBackArrow(getString(R.string.login_login), true);
        // initView must come first because initData uses every view field that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title_bar);
        mTvAccount = findViewById(R.id.tv_account);
        mTvVerifiCodeInputTips = findViewById(R.id.tv_verifi_code_input_tips);
        mTvCountdown = findViewById(R.id.tv_countdown);
        mVerificationCodeView = findViewById(R.id.verificationcode);
    }

    private void initData() {
        mTvTitle.setText("");
        mTvAccount.setText(userAccount);
        mTvCountdown.setOnClickListener(this);
        //监听验证码输入
        mVerificationCodeView.setOnCodeFinishListener(this);

        // The width is reduced by 112, converted, and split across six boxes; for example, 1080
        // gives dp2px(this, 968) / 6. Widths of 112 or less keep the view's default box width.
        int width = DisplayUtils.getScreenWidth(this);
        if (width > 112) {//必须所有输入框都显示出来
            mVerificationCodeView.setmEtWidth(DisplayUtils.dp2px(this, width - 112) / 6);//设置输入框宽度，默认适配屏幕
        }

        // Focuses only the first box, and only when the view has children; the cast expects child
        // 0 to be an EditText.
        if (mVerificationCodeView.getChildCount() > 0) {
            showSoftKeyboard((EditText) mVerificationCodeView.getChildAt(0));
        }

        mTvVerifiCodeInputTips.setVisibility(View.GONE);
        mTvCountdown.setVisibility(View.VISIBLE);
        // The countdown starts on entry, so resending stays disabled for the first 60 seconds; the
        // sent toast follows 100 ms later through a Handler posted on the creating thread.
        timer.start();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                HelpUtil.showToast(context, getString(R.string.register_sended));
            }
        }, 100);//延迟0.1s显示已发送提示
    }

    @Override
    public void onTextChange(View view, String content) {
        mVerificationCode = content;
        // Trims before counting, so exactly six non-space characters start a login and each such
        // change sends a new token request. Any other length hides the error tip and restores the
        // countdown label that a failed login replaced.
        if (content.trim().length() == 6) {
            HomeRequsetManager.getInstance().getNetEaseToken(new INetEaseResultCallBack() {
                @Override
                public void onSuccess(int code, String message, String token) {
                    LogUtil.e("LibApplication", "onSuccess , code = " + code + " msg = " + message + ", token =" + token);
                    // The token is sent as the ticket, the typed code as randstr, and the invite
                    // code is empty.
                    doQuickLogin(token,userAccount,mVerificationCode,"");
                }
            });
        } else {
            mTvVerifiCodeInputTips.setVisibility(View.GONE);
            mTvCountdown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete(View view, String content) {
        mVerificationCode = content;
    }


    /**
     * 显示软键盘
     */
    private void showSoftKeyboard(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 60000 ms total, with a tick every 1000 ms; integer division truncates, so 45300 ms left
     * shows 45. The label stays disabled and grey while ticking and becomes enabled and blue in
     * onFinish.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            mTvCountdown.setText(millisUntilFinished / 1000 + "s后重新获取验证码");
            mTvCountdown.setEnabled(false);
            mTvCountdown.setClickable(false);
            mTvCountdown.setTextColor(context.getResources().getColor(R.color.black_999999));
        }

        public void onFinish() {
            mTvCountdown.setText("重新发送");
            mTvCountdown.setEnabled(true);
            mTvCountdown.setClickable(true);
            mTvCountdown.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_countdown) {
            // Restarting sets the countdown back to 60 seconds before the new request; the label
            // only accepts clicks after onFinish has re-enabled it.
            timer.start();
            getVerifyCode(userAccount,6);
        }
        // Tracking runs for every click, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void getVerifyCode(String account,int type) {
        UserRequsetManager.getInstance().getVerifyCode(account,type, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String resultCode) {

            }

            @Override
            public void onSuccess(Object data) {
                // Success shows the sent toast, while errors show the server message unchanged;
                // onResult does nothing.
                HelpUtil.showToast(context, getString(R.string.register_sended));
            }

            @Override
            public void onError(String code, String message) {
                HelpUtil.showToast(context, message);
            }
        });
    }

    public void doQuickLogin(String ticket,String account,String randstr, String invite_code) {
        UserRequsetManager.getInstance().doQuickLogin(ticket,account,randstr, invite_code, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String resultCode) {

            }

            @Override
            public void onSuccess(Object data) {
                // Other data types are ignored. The stored token and flags come from
                // quickLoginResponse.
                if (data instanceof QuickLoginResponse) {
                    QuickLoginResponse quickLoginResponse = (QuickLoginResponse) data;
                    // Writes the "token", "isAuth", "canLoan" and "account" keys and overwrites
                    // the stored "password" with an empty string.
                    RxSPTool.putString(context, "token", quickLoginResponse.getData().getToken());
                    RxSPTool.putInt(context, "isAuth", quickLoginResponse.getData().getIsAuth());
                    RxSPTool.putInt(context, "canLoan", quickLoginResponse.getData().getCanLoan());
                    RxSPTool.putString(context, "account", account);
                    RxSPTool.putString(context, "password", "");
                    setJPushAlias(account);
                    // The profile request runs only after the preferences are written, and it uses
                    // the token just received.
                    getUserHomePage(quickLoginResponse.getData().getUserId(), quickLoginResponse.getData().getToken());
                }
            }

            @Override
            public void onError(String code, String message) {
                // The server message takes the countdown label's place until the code text next
                // changes to a length other than six.
                mTvVerifiCodeInputTips.setVisibility(View.VISIBLE);
                mTvVerifiCodeInputTips.setText(message);
                mTvCountdown.setVisibility(View.GONE);
            }
        });
    }

    private void getUserHomePage(long userId, String token) {
        // The base header map gets the userId added before the GET to the user information address
        // with the new token.
        Map<String, String> head = LibApplication.getBaseMapList();
        head.put("userId", String.valueOf(userId));
        new HLHttpUtils<UserInformationResponse>().get(head,Cons.USER_INFORMATION(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserInformationResponse>() {
            @Override
            public void onSuccess(UserInformationResponse response) {
                // When data is null, nothing is saved and doLoginJump is not called, so the screen
                // stays open.
                if(response.getData() != null){
                    // The nickname and avatar URL go into the static Cons fields for in-memory use
                    // and are also saved to preferences.
                    Cons.userNickName = response.getData().getNickName();
                    Cons.userHeadImg = response.getData().getHeadImageUrl();
                    RxSPTool.putString(context, "userNickName", Cons.userNickName);
                    RxSPTool.putString(context, "userHeadImg", Cons.userHeadImg);
                    doLoginJump();
                }
            }

            @Override
            public void result(String result) {

            }

            @Override
            public void onFailure(String resultCode, String message) {
                HelpUtil.showToast(context, message);
            }
        });
    }

    private void getIMToken(String userId) {
        // Only errors reach the user as a toast; a successful result is ignored.
        UserRequsetManager.getInstance().getIMToken(userId, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String resultCode) {

            }

            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String code, String message) {
                HelpUtil.showToast(context, message);
            }
        });
    }

    private void setJPushAlias(String alias) {
        // The alias is the login account; after handing the bean to TagAliasOperatorHelper, the
        // alias is also saved under "JPushAlias".
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
        RxSPTool.putString(context, "JPushAlias", alias);
    }

    private void doLoginJump() {
        // Posts three MessageEvents and one MessageEventObject, in this order, before finishing;
        // subscribers in MainActivity and LoginActivity receive them by these constants.
        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_BECAUSE_LOGIN,""));
        EventBus.getDefault().post(new MessageEventObject(MainActivity.REFRESH_BECAUSE_LOGIN,""));
        EventBus.getDefault().post(new MessageEvent(LoginActivity.LOGIN_SUCCESS_BECAUSE_PHONE,""));
        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_MAIN_LOGIN,""));
        finish();
    }
}
