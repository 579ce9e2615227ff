/*
 * Second step of adding a bank card. It takes the holder name, card number, ID number, bank name
 * and card type from the launching intent, shows the bank name and type, and collects an 11-digit
 * phone number and an SMS code. onClick checks the input. It then either starts a 60-second
 * countdown and requests a code, or calls doBindBankCard. On a successful bind it shows a toast
 * that depends on isComeFromAuthentication and closes any open authentication screens. It then
 * posts refresh events on EventBus and finishes. The static Cons.isComeUpdateAuthActivity2 flag is
 * shared with other screens: it picks the request type here and is cleared after success.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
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
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.me.WalletNewActivity;
import com.galnevex.jfcrowdfunding.activity.rongim.ConversationFragmentEx;
import com.galnevex.jfcrowdfunding.activity.web.WebViewMineMemberShipLevelActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.CertificationInfoResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：添加银行卡第二个界面
 */
public class AddBankCardTwoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity once onCreate runs; used for toasts and as the object registered with
     * EventBus.
     */
    Context context;
    /**
     * Shown by getVerifyCode and doBindBankCard and hidden in each of their callbacks;
     * getCertificationInfo does not show it.
     */
    private LoadingFlashView loadingFlashView;
    //银行名称
    private TextView mTvBankName;
    //银行卡类型
    private TextView mTvBankType;
    //手机号
    private EditText mEdtPhone;
    //验证码编辑
    private EditText mEdtVerification;
    //发送验证码
    private LinearLayout mLlObtain;
    /**
     * Shows either the resend label or the live countdown text written by the timer.
     */
    private TextView mTvObtain;
    //立即添加并验证
    private LinearLayout mLlIsOk;

    //开户姓名
    private String cardHolder = "";
    //银行卡编号
    private String bankCardNo = "";
    //身份证号/组织机构代码
    private String identityNo = "";
    private String bankID;
    //银行名称
    private String bankName;
    //银行代码
    private String bankCode;
    // 传递参数cardType
    private String cardType;
    //传递参数creditCard
    private int creditCard;
    //从哪个界面而来
    private int isComeFromAuthentication = 0;

    /**
     * These four are filled only from a successful certification-info response and then passed on
     * to AccountSecurityAuthActivity in a bundle.
     */
    private String userName;
    private String userIdCardNo;
    private String userIdCardFrontImage;
    private String userIdCardBackImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration needs the Event method at the bottom, because EventBus rejects a
        // subscriber class with no @Subscribe method.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_two);
        context = this;
        EventBus.getDefault().register(context);

        // Bundle.getInt returns 0 for a missing key, so a launch without extras runs the
        // non-authentication flow with empty holder, card and ID strings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cardHolder = bundle.getString("cardHolder");
            bankCardNo = bundle.getString("bankCardNo");
            identityNo = bundle.getString("identityNo");
            bankName = bundle.getString("bankName");
            cardType = bundle.getString("cardType");
            // 1 means the user came from authentication and 0 means they did not; any other value
            // reaches the else branch in ll_is_ok, which sends asCertification -1.
            isComeFromAuthentication = bundle.getInt("isComeFromAuthentication");
        }

        showTitleNameAndBackArrow("填写手机号", true);

        // initView must run before initData, because initData writes into the TextViews that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable switches the status-bar icons to dark so they stay
        // visible on white.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {

        loadingFlashView = findViewById(R.id.loadingView);
        //银行名称
        mTvBankName = findViewById(R.id.tv_bank_name);
        //银行卡类型
        mTvBankType = findViewById(R.id.tv_bank_type);
        //手机号
        mEdtPhone = findViewById(R.id.edt_phone);
        //验证码编辑
        mEdtVerification = findViewById(R.id.edt_verification);
        //发送验证码
        mLlObtain = findViewById(R.id.ll_obtain);
        // Only this row and the confirm row get click listeners; the timer turns this row on and
        // off to limit resend requests.
        mLlObtain.setOnClickListener(this);
        mTvObtain = findViewById(R.id.tv_obtain);
        //立即添加并验证
        mLlIsOk = findViewById(R.id.ll_is_ok);
        mLlIsOk.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops onTick and onFinish from touching views after the activity is
        // gone; unregister is guarded so a second call cannot throw.
        timer.cancel();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        mTvBankName.setText(bankName);
        mTvBankType.setText(cardType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The phone check only tests that the text is non-empty and has exactly 11 characters;
            // both failures show the same toast.
            case R.id.ll_obtain:
                //发送验证码
                if (TextUtils.isEmpty(editTextContent(mEdtPhone))) {
                    HelpUtil.showToast(context, getString(R.string.toast_login_phone_error));
                    return;
                }
                if (editTextContent(mEdtPhone).length() != 11) {
                    HelpUtil.showToast(context, getString(R.string.toast_login_phone_error));
                    return;
                }
                // For isComeFromAuthentication 0 or 1 both branches give type 3; any other value
                // leaves -1, which is sent to the server as is.
                int smsType = -1;
                if (isComeFromAuthentication == 1) {
                    if (Cons.isComeUpdateAuthActivity2) {
                        smsType = 3;
                    } else {
                        smsType = 3;
                    }
                } else if (isComeFromAuthentication == 0) {
                    smsType = 3;
                }
                // The countdown starts before the request, so the button stays disabled for the
                // full minute even if getVerifyCode fails.
                timer.start();
                getVerifyCode(editTextContent(mEdtPhone), smsType);

                break;

            case R.id.tv_agreement:
                //注册协议
                Bundle bundle = new Bundle();
                // Opens the agreement web page through the router path, passing the URL and a
                // title string under the keys that page reads.
                bundle.putString("H5Url", Cons.USER_AGREEMENT_H5());
                bundle.putString("Flags", getString(R.string.register_agreement_detail));
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;


            // Binding repeats the phone checks and also requires a non-empty code; the code's
            // format is left to the server.
            case R.id.ll_is_ok:
                if (TextUtils.isEmpty(editTextContent(mEdtPhone))) {
                    HelpUtil.showToast(context, getString(R.string.toast_login_phone_error));
                    return;
                }
                if (editTextContent(mEdtPhone).length() != 11) {
                    HelpUtil.showToast(context, getString(R.string.toast_login_phone_error));
                    return;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtVerification))) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_verify_hide));
                    return;
                }

                // Mapping: from authentication (1), type is 1 when the update flag is set and 0
                // otherwise, with asCertification 1. From elsewhere (0), both are 0. For any other
                // value, type is 0 and asCertification is -1. Example: value 1 with the flag true
                // sends type=1, asCertification=1.
                int typeCommit = 0;
                int asCertification = 0;
                if (isComeFromAuthentication == 1) {
                    if (Cons.isComeUpdateAuthActivity2) {
                        typeCommit = 1;
                    } else {
                        typeCommit = 0;
                    }
                    asCertification = 1;
                } else if (isComeFromAuthentication == 0) {
                    typeCommit = 0;
                    asCertification = 0;
                } else {
                    typeCommit = 0;
                    asCertification = -1;
                }
                // typeCommit arrives in the parameter named smsType and is sent as the "type"
                // field, not as an SMS type.
                doBindBankCard(typeCommit, cardHolder, identityNo, bankCardNo, editTextContent(mEdtPhone), editTextContent(mEdtVerification), asCertification, HelpUtil.getUserToken());


                break;

            default:
                break;
        }
    }

    /**
     * Runs 60000 ms with 1000 ms ticks. The shown seconds use integer division: at 59400 ms left,
     * 59400/1000 gives 59.
     */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onFinish() {
            // Restores the enabled blue resend button after the 60 seconds, so the user can ask
            // for another code.
            mTvObtain.setText(getString(R.string.payment_account_resent));
            mLlObtain.setEnabled(true);
            mLlObtain.setClickable(true);
            mTvObtain.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
            mLlObtain.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_blue_4bc0ff);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Builds the resend label, a space, the remaining whole seconds and the seconds
            // suffix; each tick also re-applies the disabled gray style.
            String msg = getString(R.string.payment_account_resent) + " " + millisUntilFinished / 1000 + getString(R.string.payment_account_resent_second);
            mTvObtain.setText(msg);
            mLlObtain.setEnabled(false);
            mLlObtain.setClickable(false);
            mTvObtain.setTextColor(getResources().getColor(R.color.gray_999999));
            mLlObtain.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_gray_999999);

        }
    };

    /**
     * 发送验证码
     *
     * @param mobile
     */
    public void getVerifyCode(String mobile, int status) {
        showLoadingYD(loadingFlashView, 2);
        UserRequsetManager.getInstance().getVerifyCode(mobile, status, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object response) {

                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(context, getString(R.string.register_sended));

            }

            @Override
            public void onResult(String response) {

            }

            @Override
            public void onError(String errorType, String errorDetail) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(context, errorDetail);

            }
        });

    }

    /**
     * 绑定银行卡
     *
     * @param phone
     */
    public void doBindBankCard(int smsType, String cardHolder, String identityNo, String bankCardNo, String phone, String verificationCode, int isCheckAuth, String token) {
        showLoadingYD(loadingFlashView, 2);
        // Starts from the shared base parameter map and adds the bind fields; the server sees the
        // verification code under "verifyCode" and the mapped flags as strings.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("name", cardHolder);
        mapList.put("idCardNo", identityNo);
        mapList.put("bankCardNo", bankCardNo);
        mapList.put("phone", phone);
        mapList.put("verifyCode", verificationCode);
        mapList.put("asCertification", String.valueOf(isCheckAuth));
        mapList.put("type", String.valueOf(smsType));

        // POSTs the form to the bind-card endpoint with the user token; only onSuccess and
        // onFailure act on the response.
        new HLHttpUtils<BaseResponse>().postWithToken(mapList, Cons.BIND_BANK_CARD(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                hideLoadingYD(loadingFlashView);
                if (isComeFromAuthentication == 1) {
                    if (Cons.isComeUpdateAuthActivity2) {
                        // Clearing the static flag makes a later entry from authentication send
                        // type 0 and show the plain bind toast, unless another screen sets the
                        // flag again.
                        Cons.isComeUpdateAuthActivity2 = false;
                        HelpUtil.showToast(context, getString(R.string.update_payment_account_bind_success));
                    } else {
                        HelpUtil.showToast(context, getString(R.string.payment_account_bind_success));
                    }

                    // The authentication screens are reached through their static mInstance
                    // fields; each is finished only if it exists and is not already finishing.
                    if (AccountSecurityAuthActivity.mInstance != null) {

                        if (!AccountSecurityAuthActivity.mInstance.isFinishing()) {
                            // 如果该类已存活，则销毁之。
                            AccountSecurityAuthActivity.mInstance.finish();
                        }
                    }

                    if (UpdateAuthActivity.mInstance != null) {

                        if (!UpdateAuthActivity.mInstance.isFinishing()) {
                            // 如果该类已存活，则销毁之。
                            UpdateAuthActivity.mInstance.finish();
                        }
                    }

                    if (UpdateAuthInfoActivity.mInstance != null) {

                        if (!UpdateAuthInfoActivity.mInstance.isFinishing()) {
                            // 如果该类已存活，则销毁之。
                            UpdateAuthInfoActivity.mInstance.finish();
                        }
                    }
                    // Fetches certification info and then opens AccountSecurityAuthActivity with
                    // it; this only happens in the authentication flow.
                    getCertificationInfo(HelpUtil.getUserToken());
                } else if (isComeFromAuthentication == 0) {
                    HelpUtil.showToast(context, getString(R.string.payment_account_update_success));
                }

                // Tells other screens to reload bank cards, nickname, wallet, authentication
                // state, chat certification, membership page and order detail. The wallet key is
                // posted as both MessageEvent and MessageEventObject, so subscribers of either
                // type receive it.
                EventBus.getDefault().post(new MessageEvent(PaymentAccountActivity.REFRESH_BANK_CAED, ""));
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_NICKNAME, ""));
                EventBus.getDefault().post(new MessageEvent(WalletNewActivity.REFRESH_WALLET_WITHDRAWAL, ""));
                EventBus.getDefault().post(new MessageEventObject(WalletNewActivity.REFRESH_WALLET_WITHDRAWAL, ""));
                EventBus.getDefault().post(new MessageEvent(AccountSecurityActivity.AUTHENTICATION_COMMIT_SUCCESS, ""));
                EventBus.getDefault().post(new MessageEventObject(ConversationFragmentEx.REFRESH_REAL_NAME_CERTIFICATION_STATUS, ""));
                EventBus.getDefault().post(new MessageEvent(WebViewMineMemberShipLevelActivity.REFRESH_WEBVIEW_MINE_SHIP_LEVEL, ""));
                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ACCOUNT_AUTHENTICATION_SUCCESSED, ""));
                // finish runs at once, so the navigation started by getCertificationInfo happens
                // later, from its network callback, after this screen has closed.
                finish();
            }

            @Override
            public void result(String response) {

            }

            @Override
            public void onFailure(String loadingErrorType, String errorDetail) {

                // On failure the screen stays open with the entered phone and code, so the user
                // can retry.
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(context, errorDetail);

            }

        });
    }

    /**
     * 认证信息获取
     */
    private void getCertificationInfo(String userToken1) {
        Map<String, String> paramsMap = LibApplication.getBaseMapList();

        // Sends a GET to the certification-info endpoint with the given token; no loading view is
        // shown for this call.
        new HLHttpUtils<CertificationInfoResponse>().get(paramsMap, Cons.CERTIFICATION_INFO(), userToken1).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {
            @Override
            public void onSuccess(CertificationInfoResponse result) {

                // Navigation happens only when the response carries data; a null data object ends
                // the flow with no message.
                if (result.getData() != null) {
                    userName = result.getData().getName();
                    userIdCardNo = result.getData().getIdCardNo();
                    userIdCardFrontImage = result.getData().getIdCardFrontImage();
                    userIdCardBackImage = result.getData().getIdCardBackImage();

                    Bundle bundle = new Bundle();
                    bundle.putString("userName", userName);
                    bundle.putString("userIdCardNo", userIdCardNo);
                    bundle.putString("userIdCardFrontImage", userIdCardFrontImage);
                    bundle.putString("userIdCardBackImage", userIdCardBackImage);
                    ARouterUtils.navigation("/Me/AccountSecurityAuthActivity", bundle);
                }

            }

            @Override
            public void result(String result) {

            }

            @Override
            public void onFailure(String loadingErrorType, String errorDetail) {
                // A failure shows only the error text; the bind has already succeeded and this
                // activity is finishing.
                HelpUtil.showToast(context, errorDetail);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {


    }
}
