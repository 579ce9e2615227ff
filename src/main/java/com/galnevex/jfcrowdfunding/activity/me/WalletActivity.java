/*
 * Shows the signed-in user's wallet. On creation it fetches the balance and the real-name
 * certification status over HTTP with the user token. The balance reply fills the balance fields
 * and views, while the certification status is only stored for later clicks. A loading view is
 * shown only on the first balance fetch and is hidden through a handler message once that fetch
 * succeeds or fails. The activity is an EventBus subscriber from onCreate to onDestroy, and wallet
 * refresh events re-run both fetches without the loading view; clicks open the detail screen on a
 * tab, or go to withdrawal or bank-card setup depending on the stored status.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.galnevex.jfcrowdfunding.bean.me.MyBalanceResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包activity
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity; it is the EventBus subscriber and the context for error toasts.
     */
    Context context;
    private View mViewStatus;
    private LoadingFlashView loadingView;
    private RelativeLayout mToolBar;
    private RelativeLayout mRlBack;
    private ImageView mIvBackArrow;
    private TextView mTvTitleBar;
    private RelativeLayout mRlSettings;
    private ImageView mIvSettings;
    private RelativeLayout mRlRightTxt;
    private TextView mTvRightName;
    private LinearLayout mLlBalance1;
    private LinearLayout mLlBalanceTips;
    private TextView mTvBalanceTips;
    private LinearLayout mLlBalance2;
    private TextView mTvRmb;
    private TextView mTvBalance;
    private LinearLayout mLlBalance3;
    private LinearLayout mLlCashWithdrawal;
    private LinearLayout mLlViewBalance;
    private LinearLayout mLlYunb1;
    private LinearLayout mLlYunbTips;
    private TextView mTvYunbTips;
    private LinearLayout mLlYunb2;
    private TextView mTvYunb;
    private LinearLayout mLlYunb3;
    private LinearLayout mLlViewYunb;

    private int balance;//钱包余额，单位分
    private int takeOutLimit;//银行卡提现最低金额，单位分
    private int hasTakeOutList;//提现申请状态（0：无提现申请，1：提现申请处理中）
    private int yunCoin;//云币，单位个
    private String takeOutToCardDescription;//银行卡提现规则描述
    private int lockBalance;//锁定金额（有正在进行中的银行卡提现申请），单位分
    private int lockYunCoin;//锁定云币（在待付款订单中），单位个
    /**
     * 实名认证状态（1：可进入提现选择界面，其他：需先添加银行卡）
     */
    private int realNameCertificationStatus;

    /**
     * Built while the activity is constructed, so it runs on the main looper and the network
     * callbacks can post here to touch the loading view; message 10 hides it, and returning false
     * lets the Handler's own empty handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                hideLoadingYD(loadingView);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallet);
        // context must be set before registering it with EventBus, and initView must run before
        // initData because the fetch callbacks write straight into the bound views.
        context = this;
        EventBus.getDefault().register(context);
        showTitleNameAndBackArrow(getString(R.string.wallet_wallet), true);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Paints the status bar white and lets ImmersionBar choose the icon shade from that
        // colour.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)// 使用颜色值设置状态栏颜色
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Binds the views of activity_wallet and makes this activity the click listener for just three
     * rows: withdrawal, balance details and coin details.
     */
    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        loadingView = (LoadingFlashView) findViewById(R.id.loadingView);
        mToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mTvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        mRlSettings = (RelativeLayout) findViewById(R.id.rl_settings);
        mIvSettings = (ImageView) findViewById(R.id.iv_settings);
        mRlRightTxt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        mTvRightName = (TextView) findViewById(R.id.tv_right_name);
        mLlBalance1 = (LinearLayout) findViewById(R.id.ll_balance_1);
        mLlBalanceTips = (LinearLayout) findViewById(R.id.ll_balance_tips);
        mTvBalanceTips = (TextView) findViewById(R.id.tv_balance_tips);
        mLlBalance2 = (LinearLayout) findViewById(R.id.ll_balance_2);
        mTvRmb = (TextView) findViewById(R.id.tv_rmb);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mLlBalance3 = (LinearLayout) findViewById(R.id.ll_balance_3);
        mLlCashWithdrawal = (LinearLayout) findViewById(R.id.ll_cash_withdrawal);
        mLlCashWithdrawal.setOnClickListener(this);
        mLlViewBalance = (LinearLayout) findViewById(R.id.ll_view_balance);
        mLlViewBalance.setOnClickListener(this);
        mLlYunb1 = (LinearLayout) findViewById(R.id.ll_yunb_1);
        mLlYunbTips = (LinearLayout) findViewById(R.id.ll_yunb_tips);
        mTvYunbTips = (TextView) findViewById(R.id.tv_yunb_tips);
        mLlYunb2 = (LinearLayout) findViewById(R.id.ll_yunb_2);
        mTvYunb = (TextView) findViewById(R.id.tv_yunb);
        mLlYunb3 = (LinearLayout) findViewById(R.id.ll_yunb_3);
        mLlViewYunb = (LinearLayout) findViewById(R.id.ll_view_yunb);
        mLlViewYunb.setOnClickListener(this);
    }

    /**
     * Starts both requests at once with the same token; their replies can arrive in either order,
     * and only the balance request turns the loading view on.
     */
    private void initData() {
        getMyBalance(HelpUtil.getUserToken(), true);
        getCertificationStatus(HelpUtil.getUserToken());
    }

    /**
     * Called on the main thread for every MessageEventObject posted while registered; only the two
     * wallet tags from WalletNewActivity trigger a reload, which passes false so no loading view
     * appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        if (WalletNewActivity.REFRESH_WALLET_AMOUNT.equals(event.getTag()) ||
                WalletNewActivity.REFRESH_WALLET_WITHDRAWAL.equals(event.getTag())) {//刷新余额数据
            getMyBalance(HelpUtil.getUserToken(), false);
            getCertificationStatus(HelpUtil.getUserToken());//获取认证状态及审核结果
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, so a destroyed activity stops receiving refresh
        // events.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取我的余额信息
     *
     * @param userToken             用户token
     * @param isShowLoadingProgress 是否显示loading
     */
    private void getMyBalance(String userToken, final boolean isShowLoadingProgress) {
        // With false the loading view is left as it is, yet both callbacks below still send
        // message 10, so a hide is requested after every fetch.
        if (isShowLoadingProgress) {
            showLoadingYD(loadingView, 2);
        }
        // The base parameters from LibApplication go with the token, and the reply is parsed into
        // MyBalanceResponse.
        Map<String, String> params = LibApplication.getBaseMapList();
        HLHttpUtils<MyBalanceResponse> baseApi = new HLHttpUtils<>();
        baseApi.get(params, Cons.MY_BALANCE(), userToken).setCallBackGet(
                new AbstarctGenericityHttpUtils.CallBack<MyBalanceResponse>() {
                    @Override
                    public void result(String body) {

                    }

                    @Override
                    public void onSuccess(MyBalanceResponse myBalanceResponse) {
                        // A reply without data leaves the stored fields and the views at their
                        // previous values, but the loading view is still hidden below.
                        if (null != myBalanceResponse.getData()) {
                            balance = myBalanceResponse.getData().getBalance();
                            takeOutLimit = myBalanceResponse.getData().getTakeOutLimit();
                            hasTakeOutList = myBalanceResponse.getData().getHasTakeOutList();
                            yunCoin = myBalanceResponse.getData().getYunCoin();
                            takeOutToCardDescription = myBalanceResponse.getData().getTakeOutToCardDescription();
                            lockBalance = myBalanceResponse.getData().getLockBalance();
                            lockYunCoin = myBalanceResponse.getData().getLockYunCoin();

                            //钱包余额
                            mTvRmb.setText(getString(R.string.rmb));
                            // balance is in fen and passes through HelpUtil.changeF2Y before
                            // display, while the yunCoin count is shown as a plain integer.
                            mTvBalance.setText(HelpUtil.changeF2Y(balance, false));
                            //云币余额
                            mTvYunb.setText(String.valueOf(yunCoin));

                            // Only the value 1 hides the withdrawal row and shows the pending tip
                            // built from lockBalance; 0 or any other value shows the withdrawal
                            // row again, so once a request is finished the row returns on the next
                            // refresh.
                            if (hasTakeOutList == 1) {//0：无提现申请，1：提现申请处理中
                                mLlBalanceTips.setVisibility(View.VISIBLE);
                                mLlCashWithdrawal.setVisibility(View.GONE);
                                mTvBalanceTips.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(lockBalance, false) + "的提现正在处理中");
                            } else {
                                mLlBalanceTips.setVisibility(View.GONE);
                                mLlCashWithdrawal.setVisibility(View.VISIBLE);
                            }

                            // For example lockYunCoin 3 shows the tip with 3 in it; 0 or a
                            // negative count hides the tip.
                            if (lockYunCoin > 0) {
                                mLlYunbTips.setVisibility(View.VISIBLE);
                                mTvYunbTips.setText("有" + lockYunCoin + "云币在待付款订单中");
                            } else {
                                mLlYunbTips.setVisibility(View.GONE);
                            }
                        }

                        // Hides the loading view through the handler rather than directly, so the
                        // hide runs on the main looper.
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure the loading view is hidden and the message is toasted; the
                        // stored balance fields keep their last values.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }
                });
    }

    /**
     * 获取实名认证状态及审核结果
     *
     * @param userToken 用户token
     */
    private void getCertificationStatus(String userToken) {
        // Unlike the balance request, this one never shows or hides the loading view.
        Map<String, String> params = LibApplication.getBaseMapList();
        HLHttpUtils<CertificationStatusResponse> baseApi = new HLHttpUtils<>();
        baseApi.get(params, Cons.CERTIFICATION_STATUS(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {
            @Override
            public void result(String body) {

            }

            @Override
            public void onSuccess(CertificationStatusResponse response) {
                // realNameCertificationStatus starts at 0 and keeps its value until a reply with
                // data arrives, so a withdrawal click before that, or after a failed request, goes
                // to bank-card setup.
                if (null != response.getData()) {
                    realNameCertificationStatus = response.getData().getRealNameCertificationStatus();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                HelpUtil.showToast(context, msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_view_balance://查看钱包明细
                bundle = new Bundle();
                // Both detail rows open the same screen; labelPosition picks the tab it starts on.
                bundle.putInt("labelPosition", 0);//0:钱包；1:云币
                ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
                break;
            case R.id.ll_view_yunb://查看云币明细
                bundle = new Bundle();
                bundle.putInt("labelPosition", 1);//0:钱包；1:云币
                ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
                break;
            case R.id.ll_cash_withdrawal://提现
                if (realNameCertificationStatus == 1) {
                    bundle = new Bundle();
                    // The description comes from the last balance reply that had data and is null
                    // if none has arrived yet.
                    bundle.putString("takeOutToCardDescription", takeOutToCardDescription);
                    ARouterUtils.navigation("/Me/WithdrawalChooseActivity", bundle);
                } else {
                    //其他状态先去添加银行卡完成认证
                    bundle = new Bundle();
                    // The bank-card screen is opened with isComeFromAuthentication set to 1
                    // whenever the status is anything but 1, including the default 0.
                    bundle.putInt("isComeFromAuthentication", 1);
                    ARouterUtils.navigation("/Settings/AddBankCardOneActivity", bundle);
                }
                break;
        }
        // Hands every click to the autotrack helper after routing, including clicks whose id
        // matches no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
