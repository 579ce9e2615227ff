/*
 * Shows the user's account balance and the entry points for withdrawing it. onCreate registers
 * with EventBus, binds the views and starts two independent requests. getMyBalance fills the
 * balance fields and the pending-withdrawal block, and getCertificationStatus stores
 * realNameCertificationStatus and switches between the bound and unbound layouts. Both requests
 * run again whenever a refresh event arrives, so the screen picks up changes made on other
 * screens. onClick reads the cached certification status to decide whether a payout row opens the
 * withdrawal screen or the authentication flow, and onDestroy removes the EventBus registration
 * made in onCreate.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.enjoytoday.shadow.ShadowLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.withdrawal.WithdrawalZfbCardActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.galnevex.jfcrowdfunding.bean.me.MyBalanceResponse;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener: every row registered in initView is dispatched through onClick
 * by view id.
 */
public class WalletAssetsActivity extends BaseActivity implements View.OnClickListener{

    private View mViewStatus;
    private RelativeLayout mToolBar;
    private RelativeLayout mRlBack;
    private ImageView mIvBackArrow;
    private TextView mTvTitleBar;
    private RelativeLayout mRlSettings;
    private ImageView mIvSettings;
    private RelativeLayout mRlRightTxt;
    private TextView mTvRightName;
    private LinearLayout mLlDetails;
    private TextView mTvDetails;
    private TextView mTvMoneyIcon;
    private TextView mTvMoney;
    private RelativeLayout mRlCashInWithdrawal;
    private ShadowLayout mSlCashInWithdrawal;
    private TextView mTvLockMoneyIcon;
    private TextView mTvLockMoney;
    private LinearLayout mLlZfb;
    private LinearLayout mLlWx;
    private LinearLayout mLlBank;
    private TextView mTvOtherMode;
    private RelativeLayout mRlOtherMode;
    private ImageView mIvStretch;
    private LinearLayout mLlBound;
    private LinearLayout mLlUnbound;
    private LinearLayout mLlImmediateWithdraw;
    private TextView mTvBankTips;
    private int hasTakeOutList;//是否显示提现中是否显示，0-不显示，1-显示
    /**
     * The amounts from getMyBalance are kept as raw ints and only formatted through
     * HelpUtil.changeF2Y when displayed; they stay 0 until the first successful response.
     */
    private int lockBalance;//锁定金额
    private int balance;//账户余额
    private int commissionRate;//序列号佣金
    private int lockYunCoin;
    private int yunCoin;//云币金额
    private String takeOutToCardDescription;//说明
    private int takeOutLimit;
    /**
     * Set to this in onCreate before any request starts; the request callbacks use it for toasts
     * and dimension lookups.
     */
    Context context;
    /**
     * Starts at 0 as a Java int field, so until the certification request succeeds every payout
     * row routes to the authentication screen.
     */
    private int realNameCertificationStatus;//实名认证状态，0-未完成，1-完成
    /**
     * Threshold for card withdrawal, shown in mTvBankTips as text of the form (满X元可提现).
     */
    private int cardApplyCashThreshold;

    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_assets);
        // context is assigned before registering and before initData, since both request callbacks
        // read it.
        context = this;
        //注册事件
        EventBus.getDefault().register(context);
        showTitleNameAndBackArrow(getString(R.string.wallet_account_balance), true);
        // initView runs before initData because the request callbacks write into the views it
        // binds.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives the status bar a white background and lets ImmersionBar switch the status-bar
        // icons to dark automatically so they stay visible.
        ImmersionBar.with(this)
                .statusBarColorInt(0xffFFFFFF)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mTvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        mRlSettings = (RelativeLayout) findViewById(R.id.rl_settings);
        mIvSettings = (ImageView) findViewById(R.id.iv_settings);
        mRlRightTxt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        mTvRightName = (TextView) findViewById(R.id.tv_right_name);
        mLlDetails = (LinearLayout) findViewById(R.id.ll_details);
        mTvDetails = (TextView) findViewById(R.id.tv_details);
        mTvMoneyIcon = (TextView) findViewById(R.id.tv_money_icon);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mRlCashInWithdrawal = (RelativeLayout) findViewById(R.id.rl_cash_in_withdrawal);
        mSlCashInWithdrawal = (ShadowLayout) findViewById(R.id.sl_cash_in_withdrawal);
        mTvLockMoneyIcon = (TextView) findViewById(R.id.tv_lock_money_icon);
        mTvLockMoney = (TextView) findViewById(R.id.tv_lock_money);
        mLlZfb = (LinearLayout) findViewById(R.id.ll_zfb);
        mLlWx = (LinearLayout) findViewById(R.id.ll_wx);
        mLlBank = (LinearLayout) findViewById(R.id.ll_bank);
        mTvOtherMode = (TextView) findViewById(R.id.tv_other_mode);
        mRlOtherMode = (RelativeLayout) findViewById(R.id.rl_other_mode);
        mIvStretch = (ImageView) findViewById(R.id.iv_stretch);
        mLlBound = (LinearLayout) findViewById(R.id.ll_bound);
        mLlUnbound = (LinearLayout) findViewById(R.id.ll_unbound);
        mLlImmediateWithdraw = (LinearLayout) findViewById(R.id.ll_immediate_withdraw);
        mTvBankTips = (TextView) findViewById(R.id.tv_bank_tips);

        // Only these six views get the click listener; every other view bound above is
        // display-only or updated from the responses.
        mLlDetails.setOnClickListener(this);
        mLlBank.setOnClickListener(this);
        mLlZfb.setOnClickListener(this);
        mLlWx.setOnClickListener(this);
        mRlOtherMode.setOnClickListener(this);
        mLlImmediateWithdraw.setOnClickListener(this);
    }

    private void initData() {
        // The two requests run independently and may complete in either order; they touch
        // different properties of mLlBound (layout params versus visibility), so the order does
        // not matter.
        getMyBalance(HelpUtil.getUserToken(), false);
        getCertificationStatus(HelpUtil.getUserToken());
    }

    /**
     * Runs on the main thread because both branches touch views. The two refresh tags repeat the
     * initial pair of requests, the withdrawal-success tag opens a confirmation dialog, and any
     * other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject msg) {
        if (WalletNewActivity.REFRESH_WALLET_AMOUNT.equals(msg.getTag()) ||
                WalletNewActivity.REFRESH_WALLET_WITHDRAWAL.equals(msg.getTag())) {
            getMyBalance(HelpUtil.getUserToken(), false);
            getCertificationStatus(HelpUtil.getUserToken());

        } else if (WithdrawalZfbCardActivity.WITH_DRAWAL_SUCCESS_DIALOG.equals(msg.getTag())) {
            // The popup cannot be closed by the back key or an outside tap, so the sure button,
            // which calls dismiss, is the only way to close it.
            CustomSureDialog customSureDialog = new CustomSureDialog(WalletAssetsActivity.this);
            customSureDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_tips),
                    getResources().getString(R.string.feedback_submit_success), "", "9",
                    getResources().getString(R.string.dialog_sure));
            customSureDialog.setOnDoClickListener(new CustomSureDialog.OnDoClickListener() {
                @Override
                public void onSureClick(View view) {
                    customSureDialog.dismiss();
                }
            });
            new XPopup.Builder(WalletAssetsActivity.this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(customSureDialog).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an object that is not
        // registered; the activity registered itself in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取用户账户金额
     */
    private void getMyBalance(String token, boolean isRequestsSms) {
        // Each call takes a fresh base parameter map from LibApplication, and the token goes to
        // HLHttpUtils as a separate argument.
        Map<String, String> map = LibApplication.getBaseMapList();
        new HLHttpUtils<MyBalanceResponse>().get(map, Cons.MY_BALANCE(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MyBalanceResponse>() {
                    @Override
                    public void onSuccess(MyBalanceResponse classesResponse) {
                        // A response without data is ignored entirely: no field or view changes
                        // and no toast is shown.
                        if (classesResponse.getData() != null) {
                            balance = classesResponse.getData().getBalance();
                            takeOutLimit = classesResponse.getData().getTakeOutLimit();
                            hasTakeOutList = classesResponse.getData().getHasTakeOutList();
                            yunCoin = classesResponse.getData().getYunCoin();
                            takeOutToCardDescription = classesResponse.getData().getTakeOutToCardDescription();
                            lockBalance = classesResponse.getData().getLockBalance();
                            lockYunCoin = classesResponse.getData().getLockYunCoin();
                            cardApplyCashThreshold = classesResponse.getData().getCardApplyCashThreshold();
                            commissionRate = classesResponse.getData().getCommissionRate();
                            mTvMoneyIcon.setText(getString(R.string.rmb));
                            // The balance is formatted by changeF2Y and then restyled by
                            // changeTVsize before display.
                            mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(balance, false)));

                            mTvBankTips.setText("(满" + HelpUtil.changeF2Y(cardApplyCashThreshold, false) + "元可提现)");

                            // A new params object is built on every success and replaces
                            // mLlBound's current params with full width and wrapped height; only
                            // the top margin differs between the two branches.
                            LinearLayout.LayoutParams setLayoutParams =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                            // hasTakeOutList 1 shows the pending-withdrawal card with the locked
                            // amount and gives the bound layout a top margin of dp_13. Any other
                            // value hides the card and uses dp_19, which keeps the spacing when
                            // the card is gone.
                            if (hasTakeOutList == 1) {
                                //显示提现中模块
                                mSlCashInWithdrawal.setVisibility(View.VISIBLE);
                                mTvLockMoneyIcon.setText(getString(R.string.rmb));
                                mTvLockMoney.setText(HelpUtil.changeF2Y(lockBalance, false));
                                setLayoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_19),
                                        context.getResources().getDimensionPixelSize(R.dimen.dp_13),
                                        context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                                        context.getResources().getDimensionPixelSize(R.dimen.dp_17));

                            } else {
                                //隐藏提现中模块
                                mSlCashInWithdrawal.setVisibility(View.GONE);
                                setLayoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_19),
                                        context.getResources().getDimensionPixelSize(R.dimen.dp_19),
                                        context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                                        context.getResources().getDimensionPixelSize(R.dimen.dp_17));
                            }
                            mLlBound.setLayoutParams(setLayoutParams);
                        }

                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // On failure the cached fields and views keep their previous values; only
                        // the server's error message is shown.
                        HelpUtil.showToast(context, errorMessage);
                    }

                    @Override
                    public void result(String result) {

                    }

                });
    }

    /**
     * 获取实名认证状态
     */
    private void getCertificationStatus(String token) {
        Map<String, String> map = LibApplication.getBaseMapList();
        new HLHttpUtils<CertificationStatusResponse>().get(map, Cons.CERTIFICATION_STATUS(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {
                    @Override
                    public void onSuccess(CertificationStatusResponse classesResponse) {
                        // If data is missing the stored status is not changed, but the view switch
                        // still runs with the previous value.
                        if (classesResponse.getData() != null) {
                            realNameCertificationStatus = classesResponse.getData().getRealNameCertificationStatus();
                        }
                        showRealNameCertificationView();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        HelpUtil.showToast(context, errorMessage);
                    }

                    @Override
                    public void result(String result) {

                    }

                });
    }

    private void showRealNameCertificationView() {
        // Status 1 shows the bound layout and 0 shows the unbound one; any other value leaves both
        // visibilities as they are.
        if (realNameCertificationStatus == 1) {
            mLlBound.setVisibility(View.VISIBLE);
            mLlUnbound.setVisibility(View.GONE);
        } else if (realNameCertificationStatus == 0) {
            mLlBound.setVisibility(View.GONE);
            mLlUnbound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each guarded case still reports the click to analytics before returning, because the
            // early return skips the shared tracking call at the end of the method.
            case R.id.ll_details://钱包明细
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundleD = new Bundle();
                // labelPosition 0 makes WalletDetailsActivity use the 钱包明细 title and request type
                // 1.
                bundleD.putInt("labelPosition", 0);
                ARouterUtils.navigation("/Me/WalletDetailsActivity", bundleD);
                break;
            case R.id.ll_zfb://支付宝转账
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The three payout rows share one rule. With status 1 they open
                // WithdrawalZfbCardActivity with withdrawType 1 (ll_zfb), 2 (ll_wx) or 0
                // (ll_bank); any other status opens AddBankCardOneActivity with
                // isComeFromAuthentication set to 1.
                if (realNameCertificationStatus == 1) {
                    Bundle bundleZ = new Bundle();
                    bundleZ.putInt("withdrawType", 1);//1-转账支付宝，2-转账微信
                    ARouterUtils.navigation("/Me/WithdrawalZfbCardActivity", bundleZ);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isComeFromAuthentication", 1);
                    ARouterUtils.navigation("/Settings/AddBankCardOneActivity", bundle);
                }
                break;
            case R.id.ll_wx://微信转账
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (realNameCertificationStatus == 1) {
                    Bundle bundleW = new Bundle();
                    bundleW.putInt("withdrawType", 2);//1-转账支付宝，2-转账微信
                    ARouterUtils.navigation("/Me/WithdrawalZfbCardActivity", bundleW);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isComeFromAuthentication", 1);
                    ARouterUtils.navigation("/Settings/AddBankCardOneActivity", bundle);
                }
                break;
            case R.id.ll_bank://银行卡转账
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (realNameCertificationStatus == 1) {
                    Bundle bundleB = new Bundle();
                    bundleB.putInt("withdrawType", 0);//0-银行卡转账，1-转账支付宝，2-转账微信
                    ARouterUtils.navigation("/Me/WithdrawalZfbCardActivity", bundleB);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isComeFromAuthentication", 1);
                    ARouterUtils.navigation("/Settings/AddBankCardOneActivity", bundle);
                }
                break;
            case R.id.ll_immediate_withdraw://立即提现
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Unlike the payout rows, this button does not check the certification status and
                // always opens the authentication flow.
                Bundle bundleT = new Bundle();
                bundleT.putInt("isComeFromAuthentication", 1);
                ARouterUtils.navigation("/Settings/AddBankCardOneActivity", bundleT);
                break;
            case R.id.rl_other_mode://未认证状态的其他提现方式
                // Toggles the bank row and swaps the label and arrow icon between the expanded and
                // collapsed states. There is no double-click guard here, and two toggles return to
                // the starting state.
                if (mLlBank.getVisibility() == View.GONE) {
                    mLlBank.setVisibility(View.VISIBLE);
                    mTvOtherMode.setText("收起");
                    mIvStretch.setBackgroundResource(R.drawable.icon_withdraw_up);
                } else {
                    mLlBank.setVisibility(View.GONE);
                    mTvOtherMode.setText("其他提现方式");
                    mIvStretch.setBackgroundResource(R.drawable.icon_withdraw_down);
                }
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
