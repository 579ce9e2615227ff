/*
 * Lets the user enter an amount to withdraw from a wallet balance received as an intent extra,
 * pick a bank card, and move on to a second withdrawal screen. The screen registers with the
 * default EventBus in onCreate and unregisters in onDestroy; between those, Event receives the
 * chosen card and a wallet-refresh signal that closes the screen. onClick validates the input and
 * passes the card number, user account and converted amount onward in a Bundle.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.BindBankCardListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrashWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    /**
     * Tag string compared against incoming event tags in Event; any sender must use this exact
     * value for the card to be shown.
     */
    public static String CHOOSE_PAYMENT_ACCONUT_SUCCESS = "Collection account selection page";
    private int checkBandPosition = 0;
    private String[] bankCardName;
    private String[] bankCardId;
    private String[] bankCardInfo;
    private LinearLayout mLlSelectBankCard;
    private LinearLayout mLlChooseBankCard;
    private TextView mTvBandCardName;
    private TextView mTvBankCardNo;
    private RelativeLayout mRlBackCardInfo;
    private EditText mEdtAmount;
    private TextView mTvBalance;
    private TextView mTvWithdrawalAll;
    private Button mBtnCrashWithdrawal;
    /**
     * Set only when a card-selection event arrives; stays null until then.
     */
    private String bankCardNo;
    /**
     * Stays 0 when the intent carries no extras, so "withdraw all" then fills in the converted
     * zero and any positive amount fails the balance check.
     */
    private int balance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_withdrawal);

        context = this;
        // Registered here and unregistered in onDestroy, so Event only runs while this screen
        // exists.
        EventBus.getDefault().register(context);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            balance = bundle.getInt("balance");
        }

        showTitleNameAndBackArrow(getString(R.string.withdrawal_withdrawal), true);

        initView();

        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mLlChooseBankCard = findViewById(R.id.ll_choose_bank_card);
        mTvBandCardName = findViewById(R.id.tv_band_card_name);
        mTvBankCardNo = findViewById(R.id.tv_bank_card_no);
        mRlBackCardInfo = findViewById(R.id.rl_back_card_info);

        mLlSelectBankCard = findViewById(R.id.ll_select_bank_card);
        mLlSelectBankCard.setOnClickListener(this);

        mEdtAmount = findViewById(R.id.edt_amount);
        mTvBalance = findViewById(R.id.tv_balance);
        mTvWithdrawalAll = findViewById(R.id.tv_withdrawal_all);
        mTvWithdrawalAll.setOnClickListener(this);

        mBtnCrashWithdrawal = findViewById(R.id.btn_crash_withdrawal);
        mBtnCrashWithdrawal.setOnClickListener(this);
    }

    private void initData() {
        // The balance is stored as an int and converted with HelpUtil.changeF2Y only for display;
        // comparisons in onClick use the raw int.
        mTvBalance.setText(HelpUtil.changeF2Y(balance, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        // A wallet refresh ends this screen, so the user lands back on whatever screen opened it.
        if (WalletNewActivity.REFRESH_WALLET_AMOUNT.equals(messageEventObject.getTag())) {
            CrashWithdrawalActivity.this.finish();
        } else if (CHOOSE_PAYMENT_ACCONUT_SUCCESS.equals(messageEventObject.getTag())) {
            // Swaps the "choose a card" prompt for the card details once a card is chosen.
            mLlChooseBankCard.setVisibility(View.GONE);
            mRlBackCardInfo.setVisibility(View.VISIBLE);
            BindBankCardListResponse.DataBean.ListBean listBean = (BindBankCardListResponse.DataBean.ListBean) messageEventObject.getMessage();
            mTvBandCardName.setText(listBean.getBankName());
            bankCardNo = listBean.getBankCardNo();
            // Show only the last four digits followed by the card type
            mTvBankCardNo.setText(bankCardNo.substring(bankCardNo.length() - 4) + listBean.getBankCardType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering is only attempted when registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_bank_card:
                Bundle bundle = new Bundle();
                // The flag tells the payment account screen it was opened from here; this screen
                // learns of the chosen card only through the CHOOSE_PAYMENT_ACCONUT_SUCCESS event.
                bundle.putBoolean("isComeFromCrashWithdrawal", true);
                ARouterUtils.navigation("/Settings/PaymentAccountActivity", bundle);
                break;
            case R.id.tv_withdrawal_all:
                mEdtAmount.setText(HelpUtil.changeF2Y(balance, false));
                // Places the cursor in the amount field after filling it.
                editTextSelection(mEdtAmount);
                break;
            case R.id.btn_crash_withdrawal:
                // The card-number text is only filled by Event, so an empty label means no card
                // has been chosen yet.
                if (TextUtils.isEmpty(textViewTextContent(mTvBankCardNo))) {
                    HelpUtil.showToast(context, "请选择银行卡");
                    // Each early return tracks the click itself because it skips the tracking call
                    // at the end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtAmount))) {
                    HelpUtil.showToast(context, "请输入提现金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                double convertMoney;
                try {
                    convertMoney = Double.parseDouble(editTextContent(mEdtAmount));
                } catch (NumberFormatException e) {
                    HelpUtil.showToast(context, "请输入提现金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The entered amount is converted with changeY2F into the same integer units as
                // balance before comparing, so decimal input is checked against the stored value.
                if (HelpUtil.changeY2F(convertMoney) > balance) {
                    HelpUtil.showToast(context, "提现金额不能超过账户余额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Zero and negative amounts get past the balance check, because they never exceed
                // a non-negative balance, and are rejected here.
                if (convertMoney <= 0) {
                    HelpUtil.showToast(context, "提现金额必须大于0元");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Bundle bundleCrashPhone = new Bundle();
                bundleCrashPhone.putString("bankCardNo", bankCardNo);
                bundleCrashPhone.putString("userPhone", HelpUtil.getUserAccount());
                // The amount is sent as the converted integer rather than the typed text.
                bundleCrashPhone.putInt("money", HelpUtil.changeY2F(convertMoney));
                ARouterUtils.navigation("/Me/CrashWithdrawalTwoActivity", bundleCrashPhone);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
