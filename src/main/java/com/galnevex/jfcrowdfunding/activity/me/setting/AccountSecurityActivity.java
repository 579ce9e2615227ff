/*
 * Drives the account security menu. On creation it fetches the real-name certification status;
 * when that status is 1, a second request loads the name, ID number, ID card images and Alipay
 * account into fields. Those cached values decide where each menu row leads: certified users reach
 * the detail or certificate screens with the ID data in a bundle, while uncertified users are sent
 * to the add-bank-card flow or shown a toast. The bank row either opens add-card step one directly
 * or fetches the bound card list and picks the card list or add-card screen. A sticky EventBus
 * subscription, registered in onCreate and removed in onDestroy, reloads the status after an
 * authentication submission and closes the screen on a logout event.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.BindBankCardListResponse;
import com.galnevex.jfcrowdfunding.bean.me.CertificationInfoResponse;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the most recently created instance, assigned in onCreate; nothing here clears it.
     */
    public static AccountSecurityActivity mInstance = null;
    //背景
    private LinearLayout mLlBg;
    //账户认证
    private LinearLayout mLlAuthentication;
    //证书管理
    private LinearLayout mLlCertificates;
    //银行卡
    private LinearLayout mLlBank;
    //账号注销
    private LinearLayout mLlCancellation;

    /**
     * Assigned this in onCreate and used for EventBus registration and for toasts.
     */
    Context context;
    private String userName, userIdCardNo, userIdCardFrontImage, userIdCardBackImage, userAlipayAccount;
    /**
     * Every check here treats 1 as certified. The field stays 0 until the status request returns,
     * so taps made before then take the uncertified branches.
     */
    private int realNameCertificationStatus;//0未认证
    /**
     * Compared with the tag of incoming MessageEvents; it is public static so a sender can post
     * the same string.
     */
    public static String AUTHENTICATION_COMMIT_SUCCESS = "账号认证申请提交成功";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)//开启状态栏字体及图标反色
                .init();       //初始化
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        mInstance = this;
        context = this;
        // Registers this activity so the @Subscribe method below receives MessageEvents.
        EventBus.getDefault().register(context);
        showTitleNameAndBackArrow(getString(R.string.account_security_title), true);
        initView();
        initData();
    }

    private void initView() {
        mLlAuthentication = (LinearLayout) findViewById(R.id.ll_authentication);
        mLlAuthentication.setOnClickListener(this);
        mLlCertificates = (LinearLayout) findViewById(R.id.ll_certificates);
        mLlCertificates.setOnClickListener(this);
        mLlCancellation = (LinearLayout) findViewById(R.id.ll_cancellation);
        mLlCancellation.setOnClickListener(this);
        mLlBg = (LinearLayout) findViewById(R.id.ll_bg);
        mLlBank = (LinearLayout) findViewById(R.id.ll_bank);
        mLlBank.setOnClickListener(this);
    }

    private void initData() {
        // Also called from Event, so a successful authentication submission reloads the status
        // and, when certified, the cached ID data.
        getCertificationStatus(HelpUtil.getUserToken());
    }

    //EventBus会在onCreate注册后，在onDestroy中remove
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (AUTHENTICATION_COMMIT_SUCCESS.equals(messageEvent.getTag())) {
            initData();
        }
        else if ("LOGOUT".equals(messageEvent.getTag())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard makes unregistering happen only when this activity is currently registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 实名认证状态
     *
     * @param token
     */
    private void getCertificationStatus(String token) {
        // The application's base parameter map is passed with the token to the status endpoint.
        Map<String, String> map = LibApplication.getBaseMapList();
        HLHttpUtils<CertificationStatusResponse> loginHttpUtils = new HLHttpUtils<>();
        loginHttpUtils.get(map, Cons.CERTIFICATION_STATUS(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {
            @Override
            public void onSuccess(CertificationStatusResponse model) {
                // Null data leaves the previous status in place. Status 1 chains into the info
                // request. Both success and failure post message 10 to the handler.
                if (model.getData() != null) {
                    realNameCertificationStatus = model.getData().getRealNameCertificationStatus();
                    if (realNameCertificationStatus == 1) {
                        // The info request is asynchronous, so until it returns the name and ID
                        // fields can be null while the status already reads 1.
                        getCertificationInfo(HelpUtil.getUserToken());
                    }
                }
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String code, String error) {

                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, error);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 绑定银行卡列表
     *
     * @param token
     */
    public void getBindBankCardList(String token) {
        Map<String, String> map = LibApplication.getBaseMapList();
        HLHttpUtils<BindBankCardListResponse> loginHttpUtils = new HLHttpUtils<>();
        loginHttpUtils.get(map, Cons.BIND_BANKCARD_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BindBankCardListResponse>() {
            @Override
            public void onSuccess(BindBankCardListResponse model) {
                // A non-empty list opens the bound card list screen; null data or an empty list
                // opens the add-card screen. Both calls pass false.
                if (model.getData() != null && model.getData().getList().size() > 0) {
                    IntentUtils.gotoBankActivity(AccountSecurityActivity.this, false);
                } else {
                    IntentUtils.gotoBankAddActivity(AccountSecurityActivity.this, false);
                }
            }

            @Override
            public void onFailure(String code, String error) {

                HelpUtil.showToast(context, error);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 查询认证信息
     *
     * @param token
     */
    private void getCertificationInfo(String token) {
        Map<String, String> map = LibApplication.getBaseMapList();
        HLHttpUtils<CertificationInfoResponse> loginHttpUtils = new HLHttpUtils<>();
        loginHttpUtils.get(map, Cons.CERTIFICATION_INFO(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {
            @Override
            public void onSuccess(CertificationInfoResponse model) {
                if (model.getData() != null) {
                    // These values are kept in fields for the onClick bundles. The Alipay account
                    // is stored, but the shown code does not read it.
                    userName = model.getData().getName();
                    userIdCardNo = model.getData().getIdCardNo();
                    // 借条上的借款人/出借人：登录用户的实名与身份证号
                    Cons.userLoanIdCardName = userName;
                    Cons.userLoanIdCardNumber = userIdCardNo;
                    userIdCardFrontImage = model.getData().getIdCardFrontImage();
                    userIdCardBackImage = model.getData().getIdCardBackImage();
                    userAlipayAccount = model.getData().getAlipayAccount();
                }
            }

            @Override
            public void onFailure(String code, String error) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, error);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_authentication:
                // When certified, the cached name, ID number and both card image fields go to the
                // authentication detail route. Otherwise add-bank-card step one opens with
                // isComeFromAuthentication set to 1.
                if (realNameCertificationStatus == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", userName);
                    bundle.putString("userIdCardNo", userIdCardNo);
                    bundle.putString("userIdCardFrontImage", userIdCardFrontImage);
                    bundle.putString("userIdCardBackImage", userIdCardBackImage);
                    ARouterUtils.navigation("/Me/AccountSecurityAuthActivity", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isComeFromAuthentication", 1);
                    ARouterUtils.navigation("/Settings/AddBankCardOneActivity", bundle);
                }
                break;
            case R.id.ll_certificates:
                // Sends the same four cached values as the authentication row, to the certificate
                // screen instead; uncertified users only get a toast.
                if (realNameCertificationStatus == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", userName);
                    bundle.putString("userIdCardNo", userIdCardNo);
                    bundle.putString("userIdCardFrontImage", userIdCardFrontImage);
                    bundle.putString("userIdCardBackImage", userIdCardBackImage);
                    ARouterUtils.navigation("/Settings/AuthenticationPersonalActivity", bundle);
                } else {
                    HelpUtil.showToast(context, "请进行实名认证");
                }
                break;
            case R.id.ll_bank:
                // Only status 0 opens add-card step one directly, with argument 1. Any other value
                // goes through the bound card list request.
                if (realNameCertificationStatus == 0) {
                    IntentUtils.gotoAddBankCardOneActivity(1);
                } else {
                    getBindBankCardList(HelpUtil.getUserToken());
                }
                break;
            case R.id.ll_cancellation:
                ARouterUtils.navigation("/Me/AccountCancellationActivity");
                break;
            default:
                break;
        }
        // Tracked for every click, including ids that reach the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
