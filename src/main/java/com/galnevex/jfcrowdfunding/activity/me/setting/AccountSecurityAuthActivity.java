/*
 * Shows the signed-in user's real-name verification details in masked form and offers two ways to
 * reach customer service. onCreate takes any details passed in the intent, then asks the server
 * for the verification status. A status of 1 triggers a second request whose result replaces those
 * details and fills the name and ID views. A sticky EventBus subscription repeats the status
 * request when a submission-success event arrives and closes the screen on logout. Every way back,
 * toolbar or hardware key, goes through onClickBack, which finishes at once and posts a follow-up
 * event 600 ms later.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.rongim.ConversationFragmentEx;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.CertificationInfoResponse;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 账户安全验证
public class AccountSecurityAuthActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvName;
    private TextView mTvIdentity;
    private LinearLayout mLlAuthenticationInfo;
    private LinearLayout mLlAuthentication;
    Context context;
    private String userName;
    private String userIdCardNo;
    private String userIdCardFrontImage;
    private String userIdCardBackImage;
    private String userAlipayAccount;// 支付宝账号
    private int realNameCertificationStatus;
    /**
     * Assigned in onCreate to the most recently created instance of this screen.
     */
    public static AccountSecurityAuthActivity mInstance;
    // 实名认证审核提交成功
    public static String AUTHENTICATION_COMMIT_SUCCESS = "Account authentication application submitted successfully";
    private LinearLayout mLlBg;
    private TextView mTvCustomer;
    private TextView mTvUpdateAuth;
    private RelativeLayout mRlBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security_auth);
        mInstance = this;
        context = this;
        // Registering here lets a sticky event posted before this screen opened be delivered
        // straight away; onDestroy unregisters it.
        EventBus.getDefault().register(context);
        // Intent values are only a starting point; getCertificationInfo overwrites the same fields
        // when the status is 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("userName");
            userIdCardNo = bundle.getString("userIdCardNo");
            userIdCardFrontImage = bundle.getString("userIdCardFrontImage");
            userIdCardBackImage = bundle.getString("userIdCardBackImage");
        }
        showTitleNameAndBackArrow2(getString(R.string.account_security_auth_title), true);
        initView();
        initData();
    }

    public void showTitleNameAndBackArrow2(String title, boolean isShowBack) {
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.tool_bar);

        if (TextUtils.isEmpty(title)) {
            // An empty title makes the toolbar transparent (color int 0); any other title makes it
            // opaque white (-1 is 0xFFFFFFFF).
            toolbar.setBackgroundColor(0);
        } else {
            toolbar.setBackgroundColor(-1);
        }

        TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

        final RelativeLayout mRlBackgroud = (RelativeLayout) findViewById(R.id.rl_back);
        ImageView mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        // When the back area is shown, its click uses the same onClickBack path as the hardware
        // back key, so both exits behave the same way.
        if (isShowBack) {
            if (mRlBackgroud != null && mIvBackArrow != null) {
                mRlBackgroud.setVisibility(View.VISIBLE);
                mIvBackArrow.setVisibility(View.VISIBLE);
                mRlBackgroud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountSecurityAuthActivity.this.onClickBack();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else if (mRlBackgroud != null && mIvBackArrow != null) {
            mRlBackgroud.setVisibility(View.GONE);
            mIvBackArrow.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)//指定状态栏颜色
                .autoDarkModeEnable(true)//自动设置状态栏字体黑白颜色,默认就是true
                .init();
    }

    private void initView() {
        mTvName = findViewById(R.id.tv_name);
        mTvIdentity = findViewById(R.id.tv_identity);
        mLlAuthenticationInfo = findViewById(R.id.ll_authentication_info);
        mLlAuthentication = findViewById(R.id.ll_authentication);
        mLlBg = findViewById(R.id.ll_bg);
        mTvCustomer = findViewById(R.id.tv_customer);
        mTvCustomer.setOnClickListener(this);
        mTvUpdateAuth = findViewById(R.id.tv_update_auth);
        mTvUpdateAuth.setOnClickListener(this);
        mRlBottom = findViewById(R.id.rl_bottom);
    }

    /**
     * Also called from Event, so every status refresh follows this single path.
     */
    private void initData() {
        // 获取实名认证状态
        getCertificationStatus(HelpUtil.getUserToken());
    }

    // 主线程
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

        if (AUTHENTICATION_COMMIT_SUCCESS.equals(event.getTag())) {
            // 实名认证提交成功，获取实名认证状态
            initData();
        } else if ("LOGOUT".equals(event.getTag())) {
            finish();
        }
    }

    // 实名认证状态
    private void getCertificationStatus(String userToken) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // 请求
        new HLHttpUtils().get(map, Cons.CERTIFICATION_STATUS(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {

            @Override
            public void onSuccess(CertificationStatusResponse t) {
                if (t.getData() != null) {
                    realNameCertificationStatus = t.getData().getRealNameCertificationStatus();
                    // Any other status value leaves the views showing whatever the layout holds
                    // and keeps the intent-supplied fields as they were.
                    if (realNameCertificationStatus == 1) {
                        getCertificationInfo(HelpUtil.getUserToken());
                    }
                }

                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String errorNumber, String errorString) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, errorString);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    // 获取实名认证信息
    private void getCertificationInfo(String userToken) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // 请求
        new HLHttpUtils().get(map, Cons.CERTIFICATION_INFO(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {

            @Override
            public void onSuccess(CertificationInfoResponse t) {
                if (t.getData() != null) {
                    userName = t.getData().getName();
                    userIdCardNo = t.getData().getIdCardNo();
                    userIdCardFrontImage = t.getData().getIdCardFrontImage();
                    userIdCardBackImage = t.getData().getIdCardBackImage();
                    userAlipayAccount = t.getData().getAlipayAccount();

                    // Keeps only the last character, e.g. a three-character name becomes "**" plus
                    // its last character; an empty name throws from substring and a null one
                    // throws NullPointerException.
                    mTvName.setText("**" + userName.substring(userName.length() - 1));
                    // Keeps the first and last characters with 16 asterisks between them, so an
                    // 18-character ID still shows as 18 characters.
                    mTvIdentity.setText(userIdCardNo.substring(0, 1) + "****************" + userIdCardNo.substring(userIdCardNo.length() - 1));
                }
            }

            @Override
            public void onFailure(String errorNumber, String errorString) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, errorString);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_auth: // 更换实名
                showTipsDialog();
                break;
            case R.id.tv_customer: // 在线客服
                // A rapid repeat tap is still tracked, then returns before the customer-service
                // jump so only one chat opens.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The same customer-service jump is used by the confirm button of the tips dialog.
                CustomServiceJXImUtils.getInstance().doJXImJump(this, 0, "", "", "", 0, "", "", 0, "10001", "service", "在线客服");

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled; auto-repeated events (repeat count above 0) go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClickBack();
            // Returning true consumes the key so the default back behaviour does not run as well
            // as onClickBack.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击物理返回键
     */
    private void onClickBack() {
        // A new Handler is bound to the calling thread's looper, so the delayed event still posts
        // after finish() tears this screen down.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Posted 600 ms after leaving, so the event reaches the screen underneath once it
                // is back in front.
                EventBus.getDefault().post(new MessageEventObject(ConversationFragmentEx.POP_UP_ORDER_DIALOG, ""));
            }
        };
        handler.postDelayed(runnable, 600);
        finish();
    }

    // 温馨提示
    private void showTipsDialog() {
        final CustomCommonDialog customCommonDialog = new CustomCommonDialog(AccountSecurityAuthActivity.this);
        customCommonDialog.setCustomCommonDialog("提示", "为保证您的账户安全，请您联系客服进行实名更换", "取消", "确定");
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                customCommonDialog.dismiss();
                CustomServiceJXImUtils.getInstance().doJXImJump(AccountSecurityAuthActivity.this, 0, "", "", "", 0, "", "", 0, "10001", "service", "在线客服");
            }
        });

        // Back press and outside taps cannot close the dialog, so only its two buttons dismiss it.
        new XPopup.Builder(AccountSecurityAuthActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customCommonDialog).show();
    }

    /**
     * Receives message 10 from both request callbacks; no case matches it, and returning false
     * lets Handler fall back to its own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            }
            return false;
        }
    });
}
