/*
 * Runs the last step of binding, changing or unbinding a bank card. It shows the card and a masked
 * phone number taken from the intent extras, asks the server to send an SMS code, and posts the
 * entered code with the card number and phone. Bind (type 1) and change (type 2) go to one
 * endpoint and unbind (type 3) to another; the type also picks the title, the button text and the
 * code type. The confirm button stays disabled until exactly six non-blank characters are typed,
 * and a 60-second countdown locks the resend button after each code request. On success it
 * broadcasts refresh events over EventBus, then closes or opens other bank screens depending on
 * static flags in Cons.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.WalletNewActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.rongim.ConversationFragmentEx;
import com.galnevex.jfcrowdfunding.activity.web.WebViewMineMemberShipLevelActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.squareup.picasso.Picasso;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：银行卡操作认证
 */

public class BankAddTwoActivity extends BaseActivity {


    /**
     * These view fields are set by ButterKnife.bind in onCreate, so nothing may touch them before
     * that call.
     */
    @BindView(R.id.iv_bank_logo)
    ImageView mIvbankLogo;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_card_no)
    TextView mTvBankCardNo;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.edt_verification)
    EditText mEdtVerification;
    @BindView(R.id.ll_obtain)
    LinearLayout mLlObtain;
    @BindView(R.id.tv_obtain)
    TextView mTvObtain;
    @BindView(R.id.ll_is_ok)
    LinearLayout mLlIsOk;
    @BindView(R.id.tv_is_ok)
    TextView mTvIsOk;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingFlashView;
    /**
     * mBankBindType
     * 类型 1绑定 2 更换 3 解绑
     */
    private int mBankBindType = 1;
    /**
     * Card details read from the intent extras in onCreate; any of them stays null when its extra
     * is absent, and a null phone skips the masked phone line.
     */
    private String mBankLogo;
    private String mBankName;
    private String mBankCardNo;
    /**
     * Shown in the card number view, while both requests send mBankCardNo instead.
     */
    private String mChangeBankCardNo;
    private String mBankPhone;
    /**
     * Code type passed to getVerifyCode: onCreate sets 3 for bind and change and 8 for unbind, and
     * any other bind type keeps the default 3.
     */
    private int mVericationType = 3;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets the library switch the status bar icons to
        // dark so they stay visible on white.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add_two);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the key is absent, and type 0 matches none of the branches
            // below, so the title and button text are not set and confirm sends no request.
            mBankBindType = bundle.getInt(BankAddActivity.BANK_BIND_TYPE);
            mBankLogo = bundle.getString("bankLogo");
            mBankName = bundle.getString("bankName");
            mBankCardNo = bundle.getString("bankCardNo");
            mChangeBankCardNo = bundle.getString("changeBankCardNo");
            mBankPhone = bundle.getString("bankPhone");
        }
        if (mBankBindType == 1) {
            showTitleNameAndBackArrow(getResources().getString(R.string.bank_bind), true);
            mTvIsOk.setText("确认绑定");
            mVericationType = 3;
        } else if (mBankBindType == 2) {
            showTitleNameAndBackArrow(getResources().getString(R.string.bank_update), true);
            mTvIsOk.setText("确认更换");
            mVericationType = 3;
        } else if (mBankBindType == 3) {
            showTitleNameAndBackArrow(getResources().getString(R.string.bank_unbind), true);
            mTvIsOk.setText("确认解绑");
            mVericationType = 8;
        }
        // initData runs after the views are bound and the type is known, since it writes into
        // those views.
        initData();
    }


    private void initData() {
        // Loads the logo URL with Picasso, showing a placeholder while loading and an error image
        // if the load fails.
        Picasso.with(context).load(mBankLogo).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).into(mIvbankLogo);
        mTvBankName.setText(mBankName);
        mTvBankCardNo.setText(mChangeBankCardNo);
        // Keeps the first three and last four characters, e.g. 13800001111 becomes 138****1111;
        // with exactly five characters the two parts overlap, and a null or shorter phone leaves
        // the layout text unchanged.
        if (mBankPhone != null && mBankPhone.length() > 4) {
            mTvPhone.setText("发送短信验证码至 " + mBankPhone.substring(0, 3) + "****" + mBankPhone.substring(mBankPhone.length() - 4));
        }
        // Confirm starts grey and disabled; the watcher below is the only code that enables it.
        mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
        mLlIsOk.setEnabled(false);
        mLlIsOk.setFocusable(false);
        mLlIsOk.setClickable(false);

        mEdtVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed length must be exactly 6, so a seventh character or a field of
                // spaces disables the button again.
                if (s != null && s.toString().trim().length() == 6) {
                    mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_button);
                    mLlIsOk.setEnabled(true);
                    mLlIsOk.setFocusable(true);
                    mLlIsOk.setClickable(true);
                } else {
                    mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                    mLlIsOk.setEnabled(false);
                    mLlIsOk.setFocusable(false);
                    mLlIsOk.setClickable(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.ll_obtain, R.id.ll_is_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_obtain://验证码
                // The countdown starts before the request is sent, so the resend row stays locked
                // for 60 seconds whether or not the code request succeeds.
                timer.start();
                getVerifyCode(mBankPhone, mVericationType);
                break;
            case R.id.ll_is_ok://是否确认
                // A second check on top of the watcher's six-character rule.
                if (TextUtils.isEmpty(editTextContent(mEdtVerification))) {
                    HelpUtil.showToast(BankAddTwoActivity.this, getString(R.string.payment_account_verify_hide));
                } else {
                    // Types 1 and 2 send the same request; they differ only in the screens closed
                    // and opened after success.
                    if (mBankBindType == 1) {
                        doBindBankCard(mBankCardNo, mBankPhone, editTextContent(mEdtVerification), HelpUtil.getUserToken());
                    } else if (mBankBindType == 2) {
                        doBindBankCard(mBankCardNo, mBankPhone, editTextContent(mEdtVerification), HelpUtil.getUserToken());
                    } else if (mBankBindType == 3) {
                        doUnBindBankCard(mBankCardNo, mBankPhone, editTextContent(mEdtVerification), HelpUtil.getUserToken());
                    }
                }
                break;
        }
    }

    //获取验证码
    public void getVerifyCode(String phone, int mVericationType) {
        // The loading overlay shown here is hidden in both onSuccess and onError; onResult does
        // nothing.
        showLoadingYD(loadingFlashView, 2);
        UserRequsetManager.getInstance().getVerifyCode(phone, mVericationType, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(BankAddTwoActivity.this, getString(R.string.register_sended));
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(BankAddTwoActivity.this, msg);
            }
        });
    }

    /**
     * Counts down 60 s in 1 s ticks, and integer division shows whole seconds, e.g. 45300 ms left
     * shows 45. Each tick reapplies the grey, disabled style, and onFinish restores the blue,
     * clickable resend state.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTvObtain.setText((millisUntilFinished / 1000) + getString(R.string.payment_account_resent_second) + "后重发");
            mLlObtain.setEnabled(false);
            mLlObtain.setClickable(false);
            mTvObtain.setTextColor(getResources().getColor(R.color.gray_999999));
            mLlObtain.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_gray_999999);

        }

        @Override
        public void onFinish() {
            mTvObtain.setText(getString(R.string.payment_account_resent));
            mLlObtain.setEnabled(true);
            mLlObtain.setClickable(true);
            mTvObtain.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
            mLlObtain.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_blue_4bc0ff);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing into the views of a destroyed activity and drops the
        // timer's hold on it.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * bankCardNo	银行卡号	yes
     * phone	银行卡绑定预留手机号码	yes
     * verifyCode	验证码	yes
     */
    public void doBindBankCard(String bankcardNo, String phone, String verifyCode, String token) {
        showLoadingYD(loadingFlashView, 2);
        // Starts from the shared base parameter map and adds the three fields; the user token is
        // passed separately through postWithToken.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("bankCardNo", bankcardNo);
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        new HLHttpUtils<>()
                .postWithToken(map, Cons.MODIFY_BANK_CARD(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String result) {
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        hideLoadingYD(loadingFlashView);
                        // Seven events tell the card list, profile tab, wallet, security, chat and
                        // member level screens to refresh. The wallet key is posted both as
                        // MessageEvent and as MessageEventObject, so subscribers of either event
                        // class receive it.
                        EventBus.getDefault().post(new MessageEvent(PaymentAccountActivity.REFRESH_BANK_CAED, ""));
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_NICKNAME, ""));
                        EventBus.getDefault().post(new MessageEvent(WalletNewActivity.REFRESH_WALLET_WITHDRAWAL, ""));
                        EventBus.getDefault().post(new MessageEventObject(WalletNewActivity.REFRESH_WALLET_WITHDRAWAL, ""));
                        EventBus.getDefault().post(new MessageEvent(AccountSecurityActivity.AUTHENTICATION_COMMIT_SUCCESS, ""));
                        EventBus.getDefault().post(new MessageEventObject(ConversationFragmentEx.REFRESH_REAL_NAME_CERTIFICATION_STATUS, ""));
                        EventBus.getDefault().post(new MessageEvent(WebViewMineMemberShipLevelActivity.REFRESH_WEBVIEW_MINE_SHIP_LEVEL, ""));

                        HelpUtil.showToast(BankAddTwoActivity.this, "操作成功");
                        // Cons.isFromBankCome picks the exit path. When set, earlier screens of
                        // the flow are finished through their static mInstance references and the
                        // bank card screen is opened; otherwise only BankAddOneActivity and this
                        // screen close.
                        if (Cons.isFromBankCome) {
                            if (mBankBindType == 1) {
                                // Null instances and instances already finishing are skipped.
                                if (BankAddActivity.mInstance != null && !BankAddActivity.mInstance.isFinishing()) {
                                    BankAddActivity.mInstance.finish();
                                }
                                if (BankAddOneActivity.mInstance != null && !BankAddOneActivity.mInstance.isFinishing()) {
                                    BankAddOneActivity.mInstance.finish();
                                }
                                IntentUtils.gotoBankActivity(BankAddTwoActivity.this, true);
                            } else if (mBankBindType == 2) {
                                // For a change, the existing BankActivity is closed instead of
                                // BankAddActivity before the bank card screen is opened again.
                                if (BankActivity.mInstance != null && !BankActivity.mInstance.isFinishing()) {
                                    BankActivity.mInstance.finish();
                                }
                                if (BankAddOneActivity.mInstance != null && !BankAddOneActivity.mInstance.isFinishing()) {
                                    BankAddOneActivity.mInstance.finish();
                                }
                                IntentUtils.gotoBankActivity(BankAddTwoActivity.this, true);
                            }
                        } else {
                            if (BankAddOneActivity.mInstance != null && !BankAddOneActivity.mInstance.isFinishing()) {
                                BankAddOneActivity.mInstance.finish();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String code, String reason) {
                        // On failure the overlay is hidden and the server's reason is shown; the
                        // user stays here and can retry with a new code.
                        hideLoadingYD(loadingFlashView);
                        HelpUtil.showToast(BankAddTwoActivity.this, reason);
                    }
                });
    }

    /**
     * bankCardNo	银行卡号	yes
     * phone	银行卡绑定预留手机号码	yes
     * verifyCode	验证码	yes
     */
    public void doUnBindBankCard(String bankcardNo, String phone, String verifyCode, String token) {
        showLoadingYD(loadingFlashView, 2);

        // Builds the same three parameters as doBindBankCard but posts them to the unbind
        // endpoint.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("bankCardNo", bankcardNo);
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        new HLHttpUtils<>()
                .postWithToken(map, Cons.UN_BIND_BANK_CARD(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String result) {
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        hideLoadingYD(loadingFlashView);
                        EventBus.getDefault().post(new MessageEvent(PaymentAccountActivity.REFRESH_BANK_CAED, ""));
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_NICKNAME, ""));
                        EventBus.getDefault().post(new MessageEvent(WalletNewActivity.REFRESH_WALLET_WITHDRAWAL, ""));
                        EventBus.getDefault().post(new MessageEventObject(WalletNewActivity.REFRESH_WALLET_WITHDRAWAL, ""));
                        EventBus.getDefault().post(new MessageEvent(AccountSecurityActivity.AUTHENTICATION_COMMIT_SUCCESS, ""));
                        EventBus.getDefault().post(new MessageEventObject(ConversationFragmentEx.REFRESH_REAL_NAME_CERTIFICATION_STATUS, ""));
                        EventBus.getDefault().post(new MessageEvent(WebViewMineMemberShipLevelActivity.REFRESH_WEBVIEW_MINE_SHIP_LEVEL, ""));
                        HelpUtil.showToast(BankAddTwoActivity.this, "操作成功");
                        // Only type 3 navigates; for any other type the toast is shown and the
                        // screen stays open.
                        if (mBankBindType == 3) {
                            if (BankActivity.mInstance != null && !BankActivity.mInstance.isFinishing()) {
                                BankActivity.mInstance.finish();
                            }
                            if (BankAddOneActivity.mInstance != null && !BankAddOneActivity.mInstance.isFinishing()) {
                                BankAddOneActivity.mInstance.finish();
                            }
                            // The flag is cleared as it is read, so it applies to one unbind only.
                            // When it is set this screen simply closes; otherwise the add-card
                            // screen is opened.
                            if (Cons.isComeUpdateAuthActivity) {
                                Cons.isComeUpdateAuthActivity = false;
                                finish();
                            } else {
                                IntentUtils.gotoBankAddActivity(BankAddTwoActivity.this, true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String reason) {
                        hideLoadingYD(loadingFlashView);
                        HelpUtil.showToast(BankAddTwoActivity.this, reason);
                    }
                });
    }
}
