/*
 * First step of adding a bank card: collects cardholder name, card number and an 18-character ID
 * number, checks them locally, then asks the server to vet the name and ID. If that check passes,
 * the card number is looked up and the form values plus the returned bank name and card type are
 * handed to the second step through the router. A risk error code opens a dialog that lets the
 * user re-enter or appeal to customer service. The title depends on an intent flag and a shared
 * static flag in Cons, and EventBus events from the payment-account and wallet screens close this
 * one.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.WalletNewActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.setting.BankCardResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonXDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 添加银行卡1
public class AddBankCardOneActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private RelativeLayout mRlTips;
    private RelativeLayout mRlDel;
    private String name;
    private String bankCardNo;
    private String identityNo;
    private EditText mEdtName;
    private EditText mEdtBankCard;
    private EditText mEdtIdentity;
    private LinearLayout mLlIsOk;
    private String bankID;
    private String bankCode;
    private String cardName;
    private String bankName;
    private String cardType;
    private int creditCard;
    /**
     * Read from the intent (0 when absent), used to choose the title and passed on unchanged to
     * the second step.
     */
    private int isComeFromAuthentication = 0;
    private LoadingFlashView loadingFlashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_one);
        context = this;
        EventBus.getDefault().register(context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isComeFromAuthentication = bundle.getInt("isComeFromAuthentication");
        }
        // A value of 1 picks one of two authentication titles depending on the static Cons flag;
        // any other value uses the add-payment-account title.
        if (isComeFromAuthentication == 1) {
            if (Cons.isComeUpdateAuthActivity3){
                showTitleNameAndBackArrow("实名认证", true);
            }else{
                showTitleNameAndBackArrow("快捷认证", true);
            }
        } else {
            showTitleNameAndBackArrow(getString(R.string.payment_account_add), true);
        }
        initView();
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
        loadingFlashView=findViewById(R.id.loadingView);
        mRlTips = findViewById(R.id.rl_tips);
        mRlDel = findViewById(R.id.rl_del);
        mRlDel.setOnClickListener(this);
        mEdtName = findViewById(R.id.edt_name);
        mEdtBankCard = findViewById(R.id.edt_bank_card);
        mEdtIdentity = findViewById(R.id.edt_identity);
        mLlIsOk = findViewById(R.id.ll_is_ok);
        mLlIsOk.setOnClickListener(this);
    }

    // 主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (PaymentAccountActivity.REFRESH_BANK_CAED.equals(event.getTag())) {
            finish();
        } else if (WalletNewActivity.REFRESH_WALLET_WITHDRAWAL.equals(event.getTag())) {
            finish();
        }
    }

    // 银行卡信息
    public void getBankCard(String bankCard) {
        showLoadingYD(loadingFlashView,2);
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("bankcard", bankCard);
        // 请求
        new HLHttpUtils().postWithToken(map, Cons.BANK_CARD(), "").setCallBack(new AbstarctGenericityHttpUtils.CallBack<BankCardResponse>() {

            @Override
            public void onSuccess(BankCardResponse t) {
                if (t.getData() != null) {
                    // Only a response that carries data moves on to the second step; otherwise the
                    // user stays on this form.
                    insertData(t);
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

    /**
     * Builds the bundle for the second step from the name, card number and ID saved by onClick
     * together with the response's bank name and card type, so it relies on onClick having run
     * first.
     */
    private void insertData(BankCardResponse t) {
        if (t.getData() != null) {
            bankID = t.getData().getBankID();
            bankName = t.getData().getBankName();
            bankCode = t.getData().getBankCode();
            cardName = t.getData().getCardName();
            cardType = t.getData().getCardType();
            creditCard = t.getData().getCreditCard();
            Bundle bundle = new Bundle();
            bundle.putString("cardHolder", name);
            bundle.putString("bankCardNo", bankCardNo);
            bundle.putString("identityNo", identityNo);
            bundle.putString("bankName", bankName);
            bundle.putString("cardType", cardType);
            bundle.putInt("isComeFromAuthentication", isComeFromAuthentication);
            ARouterUtils.navigation("/Settings/AddBankCardTwoActivity", bundle);
        }
    }

    /**
     * Called only after local validation succeeds; on success it continues with the card lookup
     * using the bankCardNo field, not a parameter.
     */
    public void checkUserNewRealName(String name, String identityNo, String userToken) {
        HomeRequsetManager.getInstance().checkUserNewRealName(name, identityNo, userToken, new IHomeResultCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse t) {
                hideLoadingYD(loadingFlashView);
                getBankCard(bankCardNo);
            }

            @Override
            public void onError(String errorNumber, String errorMessage) {
                hideLoadingYD(loadingFlashView);
                // Error code 100502 opens the risk dialog with the server's message; any other
                // error is only shown as a toast.
                if (TextUtils.equals(errorNumber, "100502")) {
                    showCheckUserNewRealNameDialog(errorMessage);// 用户有风险, 弹框
                } else {
                    ToastUtils.showShort(errorMessage);
                }
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    // 用户有风险, 弹框
    private void showCheckUserNewRealNameDialog(String errorMessage) {
        final CustomCommonXDialog customCommonXDialog = new CustomCommonXDialog(AddBankCardOneActivity.this);
        customCommonXDialog.setCustomCommonDialog("提示", errorMessage, "重新填写", "去申诉", true);
        customCommonXDialog.setOnDoClickListener(new CustomCommonXDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                // When the shared flag is set, the flag is cleared and this screen finishes, so
                // later screens start with it false; otherwise only the dialog closes and the user
                // can edit the form.
                if (Cons.isComeUpdateAuthActivity3) {
                    customCommonXDialog.dismiss();
                    Cons.isComeUpdateAuthActivity3 = false;
                    finish();
                }else {
                    customCommonXDialog.dismiss();
                }
            }

            @Override
            public void onRightClick(View view) {
                customCommonXDialog.dismiss();
                CustomServiceJXImUtils.getInstance().doJXImJump(AddBankCardOneActivity.this, 0, "", "", "", 0, "", "", 0, "10001", "service", "在线客服");
            }
        });

        // Neither back press nor outside taps dismiss the dialog, so the user must choose one of
        // its buttons.
        new XPopup.Builder(AddBankCardOneActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonXDialog)
                .show();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_del:// 关闭温馨提示
                mRlTips.setVisibility(View.GONE);
                break;
            case R.id.ll_is_ok:
                // Saved to fields because insertData reads them later, after the two network
                // calls.
                name = editTextContent(mEdtName);
                bankCardNo = editTextContent(mEdtBankCard);
                identityNo = editTextContent(mEdtIdentity);

                // Checks run in order name, card number, ID presence, then ID length; the first
                // failure shows its toast, records the click and stops.
                if (TextUtils.isEmpty(name)) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_cardholder_hide));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (TextUtils.isEmpty(bankCardNo)) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_card_no_hide));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (TextUtils.isEmpty(identityNo)) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_identity_hide));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Exactly 18 characters are required, e.g. a 15-character ID is rejected here
                // before any request is sent.
                if (identityNo.length() != 18) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_identity_erroe));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                checkUserNewRealName(name, identityNo, HelpUtil.getUserToken());
                break;
        }
        // The tap is tracked on every path, including the early returns above, which record it
        // themselves before leaving.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Message 10 from getBankCard's callbacks hides the loading view; returning false lets Handler
     * fall back to its own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    hideLoadingYD(loadingFlashView);
                    break;
            }
            return false;
        }
    });
}
