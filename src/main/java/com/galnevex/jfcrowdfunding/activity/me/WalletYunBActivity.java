/*
 * Shows the user's coin balance, fetched with a GET to Cons.MY_BALANCE() using the stored user
 * token. getMyBalance runs once from initData and again when EventBus delivers either
 * WalletNewActivity refresh tag. Its success callback copies the balance fields into this
 * activity, then updates the coin amount text and the locked-amount row. The details row opens the
 * wallet details route on the coin tab. The help icon opens the coin rules web page, but not on a
 * fast double click. EventBus registration is made in onCreate and released in onDestroy.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.annotation.SuppressLint;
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
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.MyBalanceResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//钱包 云币
public class WalletYunBActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used as the EventBus subscriber and as the toast context.
     */
    Context context;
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
    private LinearLayout mLlYunbProportion;
    private TextView mTvMoney;
    private TextView mTvMoney1;
    private LinearLayout mLlCashInWithdrawal;
    private TextView mTvLockMoney;


    /**
     * Filled from the balance response in onSuccess. Only yunCoin and lockYunCoin are shown by
     * this class.
     */
    private int balance;
    private int takeOutLimit;
    private int hasTakeOutList;
    private int yunCoin;
    private int lockBalance;
    private int lockYunCoin;
    private String takeOutToCardDescription;
    private int realNameCertificationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_yunb);
        context = WalletYunBActivity.this;
        // Registered here so that the refresh events posted elsewhere reload the balance while
        // this screen exists.
        EventBus.getDefault().register(context);

        String name = getString(R.string.wallet_account_yunb);
        showTitleNameAndBackArrow(name, true);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)//通过修改颜色值来设置状态栏颜色
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mToolBar = findViewById(R.id.tool_bar);
        mRlBack = findViewById(R.id.rl_back);
        mIvBackArrow = findViewById(R.id.iv_back_arrow);
        mTvTitleBar = findViewById(R.id.tv_title_bar);
        mRlSettings = findViewById(R.id.rl_settings);
        mIvSettings = findViewById(R.id.iv_settings);
        mRlRightTxt = findViewById(R.id.rl_right_txt);
        mTvRightName = findViewById(R.id.tv_right_name);
        mLlDetails = findViewById(R.id.ll_details);
        mTvDetails = (TextView) findViewById(R.id.tv_details);
        mLlYunbProportion = findViewById(R.id.ll_yunb_proportion);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvMoney1 = (TextView) findViewById(R.id.tv_money1);
        mLlCashInWithdrawal = findViewById(R.id.ll_cash_in_withdrawal);
        mTvLockMoney = (TextView) findViewById(R.id.tv_lock_money);

        // Both clickable areas go to this activity's onClick, which branches on the view id.
        mLlDetails.setOnClickListener(this);
        mRlSettings.setOnClickListener(this);

    }

    private void initData() {
        // Shows the settings area and puts the coin help icon on it, which onClick then treats as
        // the rules link.
        mRlSettings.setVisibility(View.VISIBLE);
        mIvSettings.setBackgroundResource(R.drawable.icon_yunb_help);


        getMyBalance(HelpUtil.getUserToken(), false);
    }


    //是否需要刷新账户余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        // Both refresh tags run the same reload, because this screen shows only one balance view.
        if (WalletNewActivity.REFRESH_WALLET_AMOUNT.equals(messageEventObject.getTag())) {
            getMyBalance(HelpUtil.getUserToken(), false);

        } else if (WalletNewActivity.REFRESH_WALLET_WITHDRAWAL.equals(messageEventObject.getTag())) {
            getMyBalance(HelpUtil.getUserToken(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });


    private void getMyBalance(String token, boolean isShow) {
        // The shared base parameter map is sent along with the token. The response is parsed as
        // MyBalanceResponse.
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        HLHttpUtils<MyBalanceResponse> hLHttpUtils = new HLHttpUtils<>();
        hLHttpUtils
                .get(baseMapList, Cons.MY_BALANCE(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MyBalanceResponse>() {

                    @Override
                    public void onSuccess(MyBalanceResponse response) {
                        // When data is null, the stored fields and the views keep their previous
                        // values.
                        if (response.getData() != null) {
                            balance = response.getData().getBalance();
                            takeOutLimit = response.getData().getTakeOutLimit();
                            hasTakeOutList = response.getData().getHasTakeOutList();
                            yunCoin = response.getData().getYunCoin();

                            takeOutToCardDescription = response.getData().getTakeOutToCardDescription();
                            lockBalance = response.getData().getLockBalance();
                            lockYunCoin = response.getData().getLockYunCoin();

                            // A negative balance shows "0" in the main text and the real value in
                            // parentheses beside it. For example, -5 gives "0" and "(-5)", while
                            // 12 gives "12" with the second view hidden.
                            if (yunCoin < 0) {
                                mTvMoney1.setVisibility(View.VISIBLE);
                                mTvMoney.setText("0");
                                mTvMoney1.setText("(" + String.valueOf(yunCoin) + ")");
                            } else {
                                mTvMoney1.setVisibility(View.GONE);
                                mTvMoney.setText(String.valueOf(yunCoin));
                            }

                            // The locked-amount row appears only for a positive locked count. For
                            // example, 3 shows "3", and 0 hides the row.
                            if (lockYunCoin > 0) {
                                mLlCashInWithdrawal.setVisibility(View.VISIBLE);
                                mTvLockMoney.setText(String.valueOf(lockYunCoin));
                            } else {
                                mLlCashInWithdrawal.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void result(String e) {

                    }

                    @Override
                    public void onFailure(String code, String exception) {
                        // On failure, the server's message is shown as a toast and the values
                        // already on screen stay.
                        HelpUtil.showToast(context, exception);
                    }
                });

    }


    /**
     * A switch on R.id values raises the NonConstantResourceId lint warning, which is suppressed
     * here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_details:
                Bundle bundle = new Bundle();
                // labelPosition 1 opens the details screen on its coin tab, matching the mapping
                // used in WalletNewActivity.
                bundle.putInt("labelPosition", 1);
                ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
                break;
            case R.id.rl_settings:
                // A fast double click is tracked and then returns early, skipping the web page.
                // The tracking call is repeated here because the return bypasses the one at the
                // end.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Opens the web view at the URL from Cons.ABOUT_COIN_H5() with the fixed rules
                // title.
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COIN_H5(), "云币规则");
                break;
        }
        // Every path that does not return early reaches this tracking call, including ids the
        // switch does not list.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
