/*
 * Lets the user choose between two withdrawal targets and shows a description passed in through
 * the starting intent. Both choices open the same "/Me/WithdrawalZfbCardActivity" route and differ
 * only in the "withdrawType" extra: 1 for ll_zfb, 0 for ll_bank. The activity registers itself on
 * the default EventBus in onCreate and unregisters in onDestroy. While registered, it closes
 * itself when a message tagged WalletNewActivity.REFRESH_WALLET_AMOUNT is posted.
 */
package com.galnevex.jfcrowdfunding.activity.me.withdrawal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.WalletNewActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawalChooseActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    /**
     * Taken from the "takeOutToCardDescription" extra; stays null when the intent carries no
     * extras.
     */
    private String takeOutToCardDescription;
    private LinearLayout mLlZfb;
    private TextView mTvDescription;
    private LinearLayout mLlBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_choose);
        context = WithdrawalChooseActivity.this;
        // context holds this activity, so this registers the activity itself, which lets Event
        // receive posts until onDestroy removes it.
        EventBus.getDefault().register(context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            takeOutToCardDescription = bundle.getString("takeOutToCardDescription");
        }
        showTitleNameAndBackArrow(getString(R.string.withdrawal_choose_title), true);
        // Must run after the extras are read, because initView copies takeOutToCardDescription
        // into tv_description.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks registration first so that unregister is only called for a subscriber that was
        // actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mLlZfb = (LinearLayout) findViewById(R.id.ll_zfb);
        mLlZfb.setOnClickListener(this);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mLlBank = (LinearLayout) findViewById(R.id.ll_bank);
        mLlBank.setOnClickListener(this);
        mTvDescription.setText(takeOutToCardDescription);
    }

    private void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        if (WalletNewActivity.REFRESH_WALLET_AMOUNT.equals(event.getTag())) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zfb: //支付宝提现
                Bundle bundle = new Bundle();
                bundle.putInt("withdrawType", 1);
                ARouterUtils.navigation("/Me/WithdrawalZfbCardActivity", bundle);
                break;
            case R.id.ll_bank: // 银行卡
                Bundle bundle2 = new Bundle();
                bundle2.putInt("withdrawType", 0);
                ARouterUtils.navigation("/Me/WithdrawalZfbCardActivity", bundle2);
                break;
            default:
                break;
        }
        // Click tracking is reported for every click, including ids that fall to the default
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
