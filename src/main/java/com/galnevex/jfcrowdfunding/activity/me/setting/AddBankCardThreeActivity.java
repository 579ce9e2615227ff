/*
 * Last step of adding a bank card. It shows the phone number from the launching intent and
 * requests a verification code for that number on entry. It then sends the holder name, ID number,
 * card number, phone and typed code to the bind endpoint. A 60-second CountDownTimer locks the
 * resend view after each request. Both network calls open a loading dialog that their callbacks
 * close by sending message 10 to the shared handler. A successful bind posts a refresh event over
 * EventBus and then closes the screen.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 第三步:输入验证码
 * </pre>
 */
public class AddBankCardThreeActivity extends BaseActivity implements View.OnClickListener {

    Context context;

    /**
     * The empty defaults hold only when no extras arrive at all. If a bundle exists but lacks a
     * key, getString returns null, and that null is what gets displayed and sent.
     */
    private String cardHolder = "", bankCardNo = "", userPhone = "", identityNo = "";
    private String bankCode, bankName, cardName, bankID, cardType;
    private int creditCard;

    private Button mBtnComplete;
    private TextView mTvPhone, mTvVerification;
    private EditText mEdtVerification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_three);

        context = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cardHolder = extras.getString("cardHolder");
            bankCardNo = extras.getString("bankCardNo");
            identityNo = extras.getString("identityNo");
            userPhone = extras.getString("userPhone");
            bankName = extras.getString("bankName");
            cardType = extras.getString("cardType");
        }

        showTitleNameAndBackArrow(getString(R.string.payment_account_add), true);

        initView();

        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)//状态栏颜色
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mTvPhone = (TextView) findViewById(R.id.tv_phone);

        mEdtVerification = (EditText) findViewById(R.id.edt_verification);
        mTvVerification = (TextView) findViewById(R.id.tv_verification);
        mTvVerification.setOnClickListener(this);

        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
    }

    private void initData() {
        mTvPhone.setText(userPhone);

        // The countdown starts together with the request, so the resend view is locked while the
        // first code is on its way. onClick repeats the same pairing.
        timer.start();
        getVerifyCode(userPhone, 3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                // An empty code is rejected here with a toast, so no loading dialog is opened and
                // no bind request is sent.
                if (TextUtils.isEmpty(editTextContent(mEdtVerification))) {
                    HelpUtil.showToast(context, "请输入验证码");
                    return;
                }
                doBindBankCard(cardHolder, identityNo, bankCardNo, userPhone, editTextContent(mEdtVerification), Cons.token);
                break;
            case R.id.tv_verification:
                // Each tick disables the resend view and only onFinish enables it again, so this
                // branch can't fire again until the 60 seconds have run out.
                timer.start();
                getVerifyCode(userPhone, 3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops any pending ticks from writing to mTvVerification after the
        // activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    //倒计时
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long intervalTime) {
            // Ticks pass the remaining milliseconds, and integer division turns them into whole
            // seconds. For example, 59500 ms shows as 59 between the two resent strings.
            mTvVerification.setText(getString(R.string.payment_account_resent) + intervalTime / 1000 + getString(R.string.payment_account_resent_second));
            mTvVerification.setEnabled(false);
            mTvVerification.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the seconds are dropped from the label and the view can be
            // tapped again.
            mTvVerification.setEnabled(true);
            mTvVerification.setText(getString(R.string.payment_account_resent));
            mTvVerification.setClickable(true);
        }
    };

    /**
     * 获取验证码接口
     *
     * @param account 内容
     * @param type    类型
     */
    public void getVerifyCode(String account, int type) {
        // The loading dialog opened here is closed only by handler message 10. Both callbacks send
        // that message before their toast, so success and failure each dismiss it.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> parameter = LibApplication.getBaseMapList();
        parameter.put("account", account);
        parameter.put("type", String.valueOf(type));
        // account and type go into the map from getBaseMapList, and the map is posted to the code
        // endpoint without a token.
        new HLHttpUtils<>().post(parameter, Cons.GET_VERIFYCODE()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void result(String json) {
            }

            @Override
            public void onSuccess(BaseResponse info) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, getString(R.string.register_sended));
            }

            @Override
            public void onFailure(String code, String mes) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, mes);
            }
        });
    }

    /**
     * 绑定银行卡接口
     *
     * @param name       姓名
     * @param idCardNo   身份证号
     * @param bankCardNo 银行卡号
     * @param phone      手机号
     * @param verifyCode 验证码
     * @param token      用户token
     */
    public void doBindBankCard(String name, String idCardNo, String bankCardNo, String phone, String verifyCode, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> parameter = LibApplication.getBaseMapList();
        parameter.put("name", name);
        parameter.put("idCardNo", idCardNo);
        parameter.put("bankCardNo", bankCardNo);
        parameter.put("phone", phone);
        parameter.put("verifyCode", verifyCode);
        // Unlike the code request, the token goes to postWithToken as its own argument rather than
        // into the parameter map.
        new HLHttpUtils<>().postWithToken(parameter, Cons.BIND_BANK_CARD(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void result(String json) {
            }

            @Override
            public void onSuccess(BaseResponse info) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, getString(R.string.payment_account_bind_success));
                //刷新列表
                EventBus.getDefault().post(new MessageEvent(PaymentAccountActivity.REFRESH_BANK_CAED, ""));
                // finish comes after the REFRESH_BANK_CAED event has been posted, so subscribers
                // are notified before this screen closes.
                finish();
            }

            @Override
            public void onFailure(String code, String mes) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, mes);
            }
        });
    }

    /**
     * The handler is built during field initialisation, so it uses the looper of the thread that
     * constructs the activity. It acts only on message 10. Returning false lets the Handler's own
     * handleMessage see the message as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }

            return false;
        }
    });

}
