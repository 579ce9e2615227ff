/*
 * Runs a withdrawal screen that sends wallet balance to a bank card, an Alipay account or WeChat,
 * picked by the integer "withdrawType" extra (0, 1 or 2). onCreate reads that type, then initView
 * shows only the panels for it, and initData starts the balance, certification and (for cards)
 * bound-card requests, whose callbacks fill shared fields such as balance, commissionRate and
 * bankCardNo. Text watchers and EventBus events set input flags and account fields, and
 * buttonEnableOrDisable recolours the confirm button from them. Tapping confirm re-checks account,
 * amount and code in onClick, then calls doTakeOutMoney, which on success broadcasts refresh
 * events and closes the screen. EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.galnevex.jfcrowdfunding.activity.me.withdrawal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.WalletNewActivity;
import com.galnevex.jfcrowdfunding.activity.me.WalletNewAssetsYunBActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.PaymentAccountActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.WxUserInfoResponse;
import com.galnevex.jfcrowdfunding.bean.me.BindBankCardListResponse;
import com.galnevex.jfcrowdfunding.bean.me.CertificationInfoResponse;
import com.galnevex.jfcrowdfunding.bean.me.MyBalanceResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomBankDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one withdrawal; it listens to its own views through onClick and to EventBus through
 * the two Event methods.
 */
public class WithdrawalZfbCardActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read once in onCreate and never changed. Every branch in initView, onClick, the watchers and
     * buttonEnableOrDisable keys off it. A value other than 0, 1 or 2 sets no title, leaves every
     * panel in its layout state and makes buttonEnableOrDisable do nothing.
     */
    private int mWithdrawType; // 0:银行卡;1:支付宝;2:微信

    //微信
    public static String CALLBACK_WX_USER_INFO = "callback_wx_user_info";

    //银行卡
    public static String CHOOSE_PAYMENT_ACCONUT_SUCCESS = "Collection account selection page";
    /**
     * Tag posted just before this screen finishes after a successful withdrawal; this class's own
     * Event handlers do not react to it.
     */
    public static String WITH_DRAWAL_SUCCESS_DIALOG = "with_drawal_success_dialog";// 提现成功的dialog


    /**
     * Shown by showLoadingYD and hidden either directly in callbacks or through the handler's
     * message 10.
     */
    private LoadingFlashView loadingView;
    private ShadowNoRadiusLayout mSrlModelWithdrawal; // 提现的rl
    private LinearLayout mLlModelWithdrawal; // 提现的ll

    // 输入提现金额
    private EditText mEdtAmount;
    /**
     * Shared by several states: grey fee text for card withdrawals, or red text for over-balance,
     * card minimum and the WeChat 0.1 to 200 limits.
     */
    private TextView mTvOverBalance; // 超出余额 或者 手续费率
    private LinearLayout mLlBalanceAndWithdrawalAll; // 余额和 全部提现
    private View mViewWithdrawMoneyLine; // 提现金额下的线
    private TextView mTvBalance; // 余额

    // 全部提现
    private TextView mTvWithdrawalAll;

    // 验证码发送给
    private TextView mTvSendPhone; // 验证码发送给
    private EditText mEdtVerification; // 短信验证码
    private LinearLayout mLlSendVerify; // 获取验证码
    private TextView mTvSendVerify; // 获取验证码

    // 发送短信的rl
    private ShadowNoRadiusLayout mSrlModelSendMessage; // 发送短信的rl
    private LinearLayout mLlModelSendMessage;

    private LinearLayout mLlConfirm; // 确定
    private TextView mTvWithDrawalTips;// 提现的提示


    /**
     * Set to this activity in onCreate before anything uses it; the timer, the toasts and the
     * callbacks all read it.
     */
    Context context;
    /**
     * Set to true by the amount watcher after any edit; onClick repeats the amount checks itself
     * before submitting, so this flag only affects the button colour.
     */
    private boolean mIsInputCorrectWithdrawMoney = false;
    /**
     * True while the verification code field is non-empty.
     */
    private boolean mIsInputVerification = false;
    // 获取验证码倒计时
    private final CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        // Timer counts 60 seconds in one-second ticks after "send code" is tapped. Each tick shows
        // whole seconds left by integer division, e.g. 45900 ms left shows 45, and keeps the send
        // button greyed and unclickable.
        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendVerify.setText("重新发送" + millisUntilFinished / 1000 + getString(R.string.payment_account_resent_second));
            mTvSendVerify.setTextColor(context.getResources().getColor(R.color.gray_999999));
            mLlSendVerify.setEnabled(false);
            mLlSendVerify.setClickable(false);
            mLlSendVerify.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_gray_9f9f9f);
        }

        // Restores the send button's text, blue colour, outline and clickability so another code
        // can be requested; onDestroy cancels the timer so this does not run after the screen is
        // gone.
        @Override
        public void onFinish() {
            mTvSendVerify.setText(getString(R.string.withdrawal_zfb_card_send_message));
            mTvSendVerify.setTextColor(context.getResources().getColor(R.color.blue_4BC0FF));
            mLlSendVerify.setEnabled(true);
            mLlSendVerify.setClickable(true);
            mLlSendVerify.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_blue_4bc0ff);
        }
    };

    //银行卡
    private ShadowNoRadiusLayout mSrlModelBankInfo; // 银行卡信息
    /**
     * This panel and its shadow are shown once a card is known (hasBankInfo); tapping it reopens
     * the card dialog.
     */
    private RelativeLayout mRlModelBankInfo; // 银行卡信息
    private TextView mTvBankName; // 银行名字
    private LinearLayout mLlBankName; // 添加或者修改银行卡
    private TextView mTvBankAccount; // 银行账户


    /**
     * Prompt panel shown instead of the card info while no card is chosen or the bound-card list
     * is empty.
     */
    private ShadowNoRadiusLayout mSrlModelBankSelect; // 选择银行卡
    private LinearLayout mLlModelBankSelect; // 选择银行卡
    private CustomBankDialog mCustomBankDialog;
    /**
     * Last bound-card list response, handed to every new CustomBankDialog; it stays null until
     * getBindBankCardList succeeds.
     */
    private BindBankCardListResponse mBindBankCardListResponse;


    //提现相关的
    private int balance, takeOutLimit, cardApplyCashThreshold, commissionRate;
    /**
     * bankCardNo is set only in hasBankInfo, together with the masked text in mTvBankAccount, so
     * the confirm check on that text also guarantees a card number exists. The int fields on the
     * line above come from getMyBalance and stay 0 until it succeeds.
     */
    private String bankCardNo;


    //================================================ 支付宝 ================================================
    private EditText mEdtZfbAccount; // 支付宝账号
    /**
     * True while the Alipay account field is non-empty; also flips when getCertificationInfo
     * pre-fills that field.
     */
    private boolean mIsInputZfbAccount = false;
    private TextView mTvZfbName;
    private ShadowNoRadiusLayout mSrlModelZfb; // 支付宝的rl
    private LinearLayout mLlModelZfb; // 支付宝的ll
    /**
     * Filled by getCertificationInfo; the name is shown on the Alipay and WeChat panels and the
     * Alipay account pre-fills the input field.
     */
    private String userNameAuth, userIdCardNo, userIdCardFrontImage, userIdCardBackImage, userAlipayAccount;


    //================================================ 微信 ================================================
    private TextView mTvWxName;
    private ShadowNoRadiusLayout mSrlModelWx; // 微信的rl
    private LinearLayout mLlModelWx; // 微信的ll
    private LinearLayout mLlBindWx; // 绑定微信号
    private TextView mTvBindWx; // 绑定微信号
    private LinearLayout mLlWxUserInfo; // 显示 微信账号
    private ImageView mIvUserHeader; // 微信头像
    private TextView mTvWxAccount; // 微信账户
    /**
     * Set together by getWechatUserInfo; mOpenId is what gets sent as the account for WeChat
     * withdrawals.
     */
    private String mOpenId, mNickname, mHeadimgurl;

    /**
     * Order matters: the type has to be read before initView and initData, because both branch on
     * it, and EventBus registration comes first so events can reach the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_zfb_card);
        context = WithdrawalZfbCardActivity.this;
        EventBus.getDefault().register(context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so a bundle without "withdrawType" behaves
            // as a bank-card withdrawal, as does a missing bundle.
            mWithdrawType = bundle.getInt("withdrawType");
        }
        if (mWithdrawType == 0) {
            showTitleNameAndBackArrow(getString(R.string.withdrawal_zfb_card_title_card), true);
        } else if (mWithdrawType == 1) {
            showTitleNameAndBackArrow(getString(R.string.withdrawal_zfb_card_title_zfb), true);
        } else if (mWithdrawType == 2) {
            showTitleNameAndBackArrow(getString(R.string.withdrawal_zfb_card_title_wx), true);
        }
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }


    // 网络请求结束后隐藏加载框
    private Handler handler = new Handler(new Handler.Callback() {
        // Message 10 is the only one handled; the balance and withdrawal callbacks post it to hide
        // the loading view instead of hiding it themselves. Returning false leaves the message to
        // the Handler's default handling.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    hideLoadingYD(loadingView);
                    break;
            }
            return false;
        }
    });

    /**
     * Binds every view, attaches the three text watchers and click listeners, then shows only the
     * panels for mWithdrawType.
     */
    private void initView() {

        // 支付宝账号
        mEdtZfbAccount = findViewById(R.id.edt_zfb_account);
        // The watcher is attached before getCertificationInfo can pre-fill the field, so that
        // pre-fill also updates mIsInputZfbAccount and the button colour.
        mEdtZfbAccount.addTextChangedListener(new InputZfbAccountTextWatcherListener());

        loadingView = findViewById(R.id.loadingView);
        mViewWithdrawMoneyLine = findViewById(R.id.view_withdraw_money_line);
        editTextSelection(mEdtZfbAccount);

        mTvZfbName = findViewById(R.id.tv_zfb_name);
        mTvWxName = findViewById(R.id.tv_wx_name);

        mSrlModelZfb = findViewById(R.id.srl_model_zfb);
        mLlModelZfb = findViewById(R.id.ll_model_zfb);

        mSrlModelWx = findViewById(R.id.srl_model_wx);
        mLlModelWx = findViewById(R.id.ll_model_wx);
        mTvWxAccount = findViewById(R.id.tv_wx_account);
        mLlBindWx = findViewById(R.id.ll_bind_wx);
        mLlBindWx.setOnClickListener(this);
        mTvBindWx = findViewById(R.id.tv_bind_wx);
        mLlWxUserInfo = findViewById(R.id.ll_wx_userinfo);
        mIvUserHeader = findViewById(R.id.iv_user_header);

        // 银行
        mTvBankName = findViewById(R.id.tv_bank_name); // 显示银行
        mLlBankName = findViewById(R.id.ll_bank_name);
        mTvBankAccount = findViewById(R.id.tv_bank_account); // 银行账户
        mSrlModelBankInfo = findViewById(R.id.srl_model_bank_info);
        mRlModelBankInfo = findViewById(R.id.rl_model_bank_info);
        mRlModelBankInfo.setOnClickListener(this);

        mSrlModelBankSelect = findViewById(R.id.srl_model_bank_select);
        mLlModelBankSelect = findViewById(R.id.ll_model_bank_select);
        mLlModelBankSelect.setOnClickListener(this);


        // 输入提现金额
        mEdtAmount = findViewById(R.id.edt_amount);
        editTextSelection(mEdtAmount);
        mEdtAmount.addTextChangedListener(new WithdrawMoneyTextWatcherListener());
        mTvBalance = findViewById(R.id.tv_balance);
        mTvWithdrawalAll = findViewById(R.id.tv_withdrawal_all);
        mTvWithdrawalAll.setOnClickListener(this);
        mLlBalanceAndWithdrawalAll = findViewById(R.id.ll_balance_and_withdrawal_all);
        mTvOverBalance = findViewById(R.id.tv_over_balance);
        mSrlModelWithdrawal = findViewById(R.id.srl_model_withdrawal);
        mLlModelWithdrawal = findViewById(R.id.ll_model_withdrawal);

        //验证码发送给
        mTvSendPhone = findViewById(R.id.tv_send_phone);
        mEdtVerification = findViewById(R.id.edt_verification); // 短信验证码
        mEdtVerification.addTextChangedListener(new InputVerificationTextWatcherListener());
        editTextSelection(mEdtVerification);
        mLlSendVerify = findViewById(R.id.ll_send_verify);
        mLlSendVerify.setOnClickListener(this);
        mTvSendVerify = findViewById(R.id.tv_send_verify);
        mSrlModelSendMessage = findViewById(R.id.srl_model_send_message);
        mLlModelSendMessage = findViewById(R.id.ll_model_send_message);

        mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
        mLlConfirm.setOnClickListener(this);

        mTvWithDrawalTips = findViewById(R.id.tv_withdrawal_tips);

        // Card type starts with the "choose card" prompt and a grey fee line; insertData or
        // hasBankInfo swaps in the card panel once a card is known.
        if (mWithdrawType == 0) {
            mSrlModelZfb.setVisibility(View.GONE);
            mLlModelZfb.setVisibility(View.GONE);
            mSrlModelWx.setVisibility(View.GONE);
            mLlModelWx.setVisibility(View.GONE);
            mSrlModelBankInfo.setVisibility(View.GONE);
            mRlModelBankInfo.setVisibility(View.GONE);
            mSrlModelBankSelect.setVisibility(View.VISIBLE);
            mLlModelBankSelect.setVisibility(View.VISIBLE);
            mViewWithdrawMoneyLine.setVisibility(View.VISIBLE);
            mTvOverBalance.setVisibility(View.VISIBLE);
            mTvOverBalance.setTextColor(context.getResources().getColor(R.color.gray_999999));
            mTvWithDrawalTips.setVisibility(View.INVISIBLE);
            mTvWithDrawalTips.setText(getString(R.string.wallet_withdrawal_tips));
        } else if (mWithdrawType == 1) {
            mSrlModelZfb.setVisibility(View.VISIBLE);
            mLlModelZfb.setVisibility(View.VISIBLE);
            mSrlModelWx.setVisibility(View.GONE);
            mLlModelWx.setVisibility(View.GONE);
            mSrlModelBankInfo.setVisibility(View.GONE);
            mRlModelBankInfo.setVisibility(View.GONE);
            mSrlModelBankSelect.setVisibility(View.GONE);
            mLlModelBankSelect.setVisibility(View.GONE);
            mViewWithdrawMoneyLine.setVisibility(View.GONE);
            mTvOverBalance.setVisibility(View.GONE);
            mTvWithDrawalTips.setVisibility(View.VISIBLE);
            mTvWithDrawalTips.setText(getString(R.string.wallet_withdrawal_tips_zfb));
        } else if (mWithdrawType == 2) {
            mSrlModelZfb.setVisibility(View.GONE);
            mLlModelZfb.setVisibility(View.GONE);
            mSrlModelWx.setVisibility(View.VISIBLE);
            mLlModelWx.setVisibility(View.VISIBLE);
            mSrlModelBankInfo.setVisibility(View.GONE);
            mRlModelBankInfo.setVisibility(View.GONE);
            mSrlModelBankSelect.setVisibility(View.GONE);
            mLlModelBankSelect.setVisibility(View.GONE);
            mViewWithdrawMoneyLine.setVisibility(View.GONE);
            mTvOverBalance.setVisibility(View.GONE);
            mTvWithDrawalTips.setVisibility(View.VISIBLE);
            mTvWithDrawalTips.setText(getString(R.string.wallet_withdrawal_tips_wx));
        }


        // 遮罩验证码发送给
        if (HelpUtil.getUserAccount() != null && HelpUtil.getUserAccount().length() > 4) {
            // Masks the account the code goes to: the first three characters, "****", then the
            // last four. For an 11-character account that keeps 7 of 11 visible. A null account or
            // one of four or fewer characters leaves the label as laid out.
            mTvSendPhone.setText(getString(R.string.withdrawal_zfb_card_send_to) + " "
                    + HelpUtil.getUserAccount().substring(0, 3)
                    + "****"
                    + HelpUtil.getUserAccount().substring(HelpUtil.getUserAccount().length() - 4));
        }
    }

    /**
     * Fires the requests without waiting; their responses may arrive in any order, each updating
     * only its own fields. The closing buttonEnableOrDisable paints the initial grey button, since
     * every input flag starts false.
     */
    private void initData() {
        //请求余额
        getMyBalance(HelpUtil.getUserToken(), false);
        //获取认证信息
        getCertificationInfo(HelpUtil.getUserToken());

        //请求绑卡列表
        if (mWithdrawType == 0) {
            getBindBankCardList(HelpUtil.getUserToken());
        }
        buttonEnableOrDisable();
    }


    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        // Two tags handled on the main thread: CHOOSE_PAYMENT_ACCONUT_SUCCESS carries a bound-card
        // ListBean picked elsewhere and replaces the shown card; CALLBACK_WX_USER_INFO carries a
        // String code that is exchanged for WeChat user details. The casts require exactly those
        // message types.
        if (CHOOSE_PAYMENT_ACCONUT_SUCCESS.equals(messageEventObject.getTag())) { // 收款账户选择页，如果选择了
            BindBankCardListResponse.DataBean.ListBean listBean = (BindBankCardListResponse.DataBean.ListBean) messageEventObject.getMessage();
            hasBankInfo(listBean);
        } else if (CALLBACK_WX_USER_INFO.equals(messageEventObject.getTag())) {
            getWechatUserInfo((String) messageEventObject.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // On a card-list refresh the list is requested again and any open card dialog is closed,
        // so the next tap builds a fresh dialog from the new response.
        if (PaymentAccountActivity.REFRESH_BANK_CAED.equals(messageEvent.getTag())) { // 刷新银行卡列表
            // 重新请求收款列表的数据
            getBindBankCardList(HelpUtil.getUserToken());
            if (mCustomBankDialog != null && !mCustomBankDialog.isDismiss()) {
                mCustomBankDialog.dismiss();
            }
        }
    }

    //请求余额
    private void getMyBalance(String token, boolean showLoading) {
        // initData passes showLoading false, so no loading view is shown at start-up, yet both
        // callbacks still post message 10 to hide it.
        if (showLoading) {
            showLoadingYD(loadingView, 2);
        }
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<MyBalanceResponse>()
                .get(mapList, Cons.MY_BALANCE(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MyBalanceResponse>() {
                    @Override
                    public void onSuccess(MyBalanceResponse response) {
                        // Fields update only when data is present; otherwise balance stays 0 and
                        // the watcher and onClick treat any positive amount as over balance.
                        if (response.getData() != null) {
                            balance = response.getData().getBalance();
                            takeOutLimit = response.getData().getTakeOutLimit();
                            cardApplyCashThreshold = response.getData().getCardApplyCashThreshold();
                            commissionRate = response.getData().getCommissionRate();
                            mTvBalance.setText(HelpUtil.changeF2Y(balance, false));
                        }

                        if (mWithdrawType == 0) {
                            // Initial fee line for an empty amount. The rate is commissionRate
                            // divided by 10 and shown with a percent sign, e.g. commissionRate 6
                            // shows 0.6%.
                            mTvOverBalance.setText("手续费 ¥0（费率" + HelpUtil.round(commissionRate / 10.0, 2, 4, true) + "%，24小时到账）");
                        }

                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String returnCode, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * Loads the user's verified identity; on success it fills the user fields and, depending on
     * type, pre-fills the Alipay account or shows the name on the WeChat panel.
     */
    private void getCertificationInfo(String token) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<CertificationInfoResponse>()
                .get(mapList, Cons.CERTIFICATION_INFO(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {
                    @Override
                    public void onSuccess(CertificationInfoResponse response) {
                        if (response.getData() != null) {
                            userNameAuth = response.getData().getName();
                            userIdCardNo = response.getData().getIdCardNo();
                            userIdCardFrontImage = response.getData().getIdCardFrontImage();
                            userIdCardBackImage = response.getData().getIdCardBackImage();
                            userAlipayAccount = response.getData().getAlipayAccount();
                            if (mWithdrawType == 1) {
                                // 初始化支付宝账户
                                mEdtZfbAccount.setText(userAlipayAccount);
                                editTextSelection(mEdtZfbAccount);

                                // 设置用户姓名
                                mTvZfbName.setText(userNameAuth);
                            } else if (mWithdrawType == 2) {
                                mTvWxName.setText(userNameAuth);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String returnCode, String msg) {
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    //获取验证码
    public void getVerifyCode(String mobile, int type) {
        // Shows the loading view and hides it directly in both callbacks; onClick passes the
        // user's account and type 4 and has already started the countdown.
        showLoadingYD(loadingView, 2);
        UserRequsetManager.getInstance().getVerifyCode(mobile, type,
                new ICurrencyResultCallBack() {
                    @Override
                    public void onSuccess(Object i) {
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(context, getString(R.string.register_sended));
                    }

                    @Override
                    public void onError(String returnCode, String message) {
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(context, message);
                    }

                    @Override
                    public void onResult(String result) {
                    }
                });
    }

    //提现
    private void doTakeOutMoney(int type, String cardNo, int money, String verifyCode, String token) {
        // type is the request code chosen in onClick (1 card, 2 Alipay, 3 WeChat), account is the
        // card number, Alipay account or openId, and money is the amount already converted by
        // changeY2F.
        showLoadingYD(loadingView, 2);
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("type", String.valueOf(type));
        mapList.put("account", cardNo);
        mapList.put("money", String.valueOf(money));
        mapList.put("verifyCode", verifyCode);
        new HLHttpUtils<BaseResponse>()
                .postWithToken(mapList, Cons.TAKE_OUT_MONEY(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // After success, refresh events go to the wallet screen and the fourth tab
                        // before the success-dialog event, then this screen finishes.
                        handler.sendEmptyMessage(10);
                        // 刷新钱包-顶部的金额
                        EventBus.getDefault().post(new MessageEventObject(WalletNewActivity.REFRESH_WALLET_AMOUNT, ""));
                        // 刷新钱包-我的金额的余额
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_BECAUSE_OF_TOP_4, ""));
                        // Cons.isComeUpdateAuthActivity is a one-shot static flag: it is cleared
                        // here and, when set, the live WalletNewAssetsYunBActivity instance is
                        // finished too.
                        if (Cons.isComeUpdateAuthActivity) {
                            Cons.isComeUpdateAuthActivity = false;
                            if (WalletNewAssetsYunBActivity.mInstance != null && !WalletNewAssetsYunBActivity.mInstance.isFinishing()) {
                                WalletNewAssetsYunBActivity.mInstance.finish();
                            }
                        }
                        // 发送提现成功的dialog
                        EventBus.getDefault().post(new MessageEventObject(WITH_DRAWAL_SUCCESS_DIALOG, ""));

                        finish();
                    }

                    @Override
                    public void onFailure(String returnCode, String msg) {
                        handler.sendEmptyMessage(10);
                        if (TextUtils.equals(returnCode, "500504")) {
                            HelpUtil.showToast(context, msg);
                        } else {
                            HelpUtil.showToast(context, msg);
                        }
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the empty "choose card" prompt and the filled card panel open the same
            // selection dialog.
            case R.id.ll_model_bank_select:
            case R.id.rl_model_bank_info: {
                showBankSelectDialog();
                break;
            }
            case R.id.ll_bind_wx: { // 绑定微信
                // Binding needs the WeChat app installed; otherwise a toast shows and nothing is
                // sent. The screen receives a code only through the CALLBACK_WX_USER_INFO event
                // handled in Event.
                IWXAPI api = WXAPIFactory.createWXAPI(WithdrawalZfbCardActivity.this, Cons.Wx_AppID);
                if (!api.isWXAppInstalled()) {
                    HelpUtil.showToast(context, "绑定失败");
                    break;
                }
                // 授权登录
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);

                break;
            }
            case R.id.tv_withdrawal_all: // 全部提现
                // Fills the amount with the whole balance formatted by changeF2Y; the text change
                // runs the amount watcher, which updates hints and flags.
                mEdtAmount.setText(HelpUtil.changeF2Y(balance, false));
                editTextSelection(mEdtAmount);
                break;
            case R.id.ll_send_verify: // 获取验证码
                // The countdown starts before the request, so the send button stays locked for 60
                // seconds even if sending fails.
                timer.start();
                getVerifyCode(HelpUtil.getUserAccount(), 4);
                break;
            // Checks run in order (account, amount present and numeric, card limits, balance,
            // code, WeChat limits) and each failure toasts and breaks out of the switch, so
            // nothing is submitted.
            case R.id.ll_confirm: // 确定提现
                // 1、首先判断是否绑定数据
                String account = "";
                if (mWithdrawType == 0) { // 银行卡账户
                    // For cards the masked text and bankCardNo are set together in hasBankInfo, so
                    // a non-empty label means a card number is available.
                    if (TextUtils.isEmpty(textViewTextContent(mTvBankAccount))) {
                        HelpUtil.showToast(context, "请选择银行卡");
                        break;
                    }
                } else if (mWithdrawType == 1) { // 支付宝账户
                    if (TextUtils.isEmpty(editTextContent(mEdtZfbAccount))) {
                        HelpUtil.showToast(context, "请输入支付宝账号");
                        break;
                    }
                } else if (mWithdrawType == 2) { // 微信账户
                    if (TextUtils.isEmpty(textViewTextContent(mTvWxAccount))) {
                        HelpUtil.showToast(context, "请先绑定微信号");
                        break;
                    }
                }
                // 2、判断 输入的金额
                if (TextUtils.isEmpty(editTextContent(mEdtAmount))) {
                    HelpUtil.showToast(context, "请输入有效的提现金额");
                    break;
                }
                double withdrawMoney;
                try {
                    // Non-numeric input such as "." throws NumberFormatException and gets the same
                    // toast as an empty amount.
                    withdrawMoney = Double.parseDouble(editTextContent(mEdtAmount));
                } catch (NumberFormatException e) {
                    HelpUtil.showToast(context, "请输入有效的提现金额");
                    break;
                }
                if (mWithdrawType == 0) { // 输入金额
                    // Amounts above 21474836 get the over-balance toast here, checked on the raw
                    // double before any conversion.
                    if (withdrawMoney > 21474836) {
                        HelpUtil.showToast(context, "提现金额不能超过账户余额");
                        break;
                    }
                    // Card minimum: the converted amount is compared with cardApplyCashThreshold,
                    // and the message shows that threshold formatted by changeF2Y.
                    if (HelpUtil.changeY2F(withdrawMoney) < cardApplyCashThreshold) { // 最低提现多少
                        HelpUtil.showToast(context, "每笔提现金额最小为" + HelpUtil.changeF2Y(cardApplyCashThreshold, false) + "元");
                        break;
                    }
                }
                // 3、输入验证码
                if (withdrawMoney > 21474836 || HelpUtil.changeY2F(withdrawMoney) > balance) {
                    HelpUtil.showToast(context, "提现金额不能超过账户余额");
                    break;
                }
                if (TextUtils.isEmpty(editTextContent(mEdtVerification))) {
                    HelpUtil.showToast(context, "请输入验证码");
                    break;
                }
                if (mWithdrawType == 2) {
                    // WeChat limits are inclusive: 0.1 and 200 pass, while 0.09 or 200.01 are
                    // rejected.
                    if (withdrawMoney < 0.1) {
                        HelpUtil.showToast(context, "每笔提现金额最小为0.1元");
                        break;
                    } else if (withdrawMoney > 200) {
                        HelpUtil.showToast(context, "每笔提现金额最高为200元");
                        break;
                    }
                }
                // 4、提现
                int mWithdrawType2 = -1;
                if (mWithdrawType == 0) {
                    mWithdrawType2 = 1;
                    account = bankCardNo;
                } else if (mWithdrawType == 1) {
                    mWithdrawType2 = 2;
                    account = editTextContent(mEdtZfbAccount);
                } else if (mWithdrawType == 2) {
                    mWithdrawType2 = 3;
                    // mOpenId is set in getWechatUserInfo together with mTvWxAccount, so the
                    // earlier check on that label means an openId is present.
                    account = mOpenId;
                }
                doTakeOutMoney(mWithdrawType2, account, HelpUtil.changeY2F(withdrawMoney), editTextContent(mEdtVerification), HelpUtil.getUserToken());
                break;
            default:
                break;

        }
        // Runs after every click, including ones that stopped early, because break leaves only the
        // switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Only swaps the button drawable between active and grey; the button stays clickable either
     * way, and onClick does the real validation. Cards and WeChat need their account label filled,
     * Alipay needs its typed account, and all types need both the amount and code flags.
     */
    private void buttonEnableOrDisable() {
        if (mWithdrawType == 0) {
            if (!TextUtils.isEmpty(textViewTextContent(mTvBankAccount)) && mIsInputCorrectWithdrawMoney && mIsInputVerification) {
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button);
            } else {
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button_cccccc);
            }
        } else if (mWithdrawType == 1) {
            if (mIsInputZfbAccount && mIsInputCorrectWithdrawMoney && mIsInputVerification) {
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button);
            } else {
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button_cccccc);
            }
        } else if (mWithdrawType == 2) {
            if (!TextUtils.isEmpty(textViewTextContent(mTvWxAccount)) && mIsInputCorrectWithdrawMoney && mIsInputVerification) {
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button);
            } else {
                mLlConfirm.setBackgroundResource(R.drawable.shape_all_ellipse_button_cccccc);
            }
        }
    }

    /**
     * Exchanges the WeChat code for openId, nickname and avatar URL, then shows them in place of
     * the bind prompt.
     */
    private void getWechatUserInfo(String code) {
        showLoadingYD(loadingView, 2);
        OrderRequsetManager.getInstance().getWechatUserInfo(code,
                new ICurrencyResultCallBack() {
                    @Override
                    public void onSuccess(Object i) {
                        hideLoadingYD(loadingView);
                        // instanceof is false for null, so an empty result just hides the loading
                        // view and changes nothing else.
                        if (i != null && i instanceof WxUserInfoResponse) {
                            WxUserInfoResponse wxUserInfoResponse = (WxUserInfoResponse) i;
                            mOpenId = wxUserInfoResponse.getData().getOpenId();
                            mNickname = wxUserInfoResponse.getData().getNickname();
                            mHeadimgurl = wxUserInfoResponse.getData().getHeadimgurl();

                            // Avatar loads asynchronously; the default header image shows while
                            // loading and when loading fails.
                            Picasso.with(context)
                                    .load(mHeadimgurl)
                                    .placeholder(R.drawable.icon_home_fourth_default_header_2)
                                    .error(R.drawable.icon_home_fourth_default_header_2)
                                    .into(mIvUserHeader);

                            mTvWxAccount.setText(mNickname);

                            mTvBindWx.setVisibility(View.GONE);
                            mLlWxUserInfo.setVisibility(View.VISIBLE);

                            // Needed here because mTvWxAccount has no watcher; setting the
                            // nickname alone would not recolour the button.
                            buttonEnableOrDisable();
                        }
                    }

                    @Override
                    public void onError(String returnCode, String message) {
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(context, message);
                    }

                    @Override
                    public void onResult(String result) {
                    }
                });
    }

    //====================================================================================================
    // 验证码
    //====================================================================================================


    class InputVerificationTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text counts as entered; length and format are left to the server.
            String inputNumber = s.toString();
            if (TextUtils.isEmpty(inputNumber)) {
                mIsInputVerification = false;
            } else {
                mIsInputVerification = true;
            }

            buttonEnableOrDisable();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    //====================================================================================================
    // 提现金额
    //====================================================================================================

    class WithdrawMoneyTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text becomes "0" and unparsable text is treated as 0, so the checks below
            // always get a number.
            String withdrawMoney = s.toString();
            withdrawMoney = TextUtils.isEmpty(withdrawMoney) ? "0" : withdrawMoney;
            double mUserInputWithdrawMoney;
            try {
                mUserInputWithdrawMoney = Double.parseDouble(withdrawMoney);
            } catch (NumberFormatException e) {
                mUserInputWithdrawMoney = 0;
            }
            // Over-balance branch returns early with a red message; card withdrawals keep the
            // balance row and line, while Alipay and WeChat hide them.
            if (mUserInputWithdrawMoney > 21474836 || HelpUtil.changeY2F(mUserInputWithdrawMoney) > balance) {

                if (mWithdrawType == 0) {
                    mLlBalanceAndWithdrawalAll.setVisibility(View.VISIBLE);
                    mViewWithdrawMoneyLine.setVisibility(View.VISIBLE);
                    mTvOverBalance.setVisibility(View.VISIBLE);
                    mTvOverBalance.setText(context.getResources().getString(R.string.withdrawal_zfb_card_over_balance));
                    mTvOverBalance.setTextColor(context.getResources().getColor(R.color.red_D11321));
                } else {
                    mLlBalanceAndWithdrawalAll.setVisibility(View.GONE);
                    mViewWithdrawMoneyLine.setVisibility(View.GONE);
                    mTvOverBalance.setVisibility(View.VISIBLE);
                    mTvOverBalance.setText(context.getResources().getString(R.string.withdrawal_zfb_card_over_balance));
                    mTvOverBalance.setTextColor(context.getResources().getColor(R.color.red_D11321));
                }
                mIsInputCorrectWithdrawMoney = true;
                buttonEnableOrDisable();
                return;
            }

            if (mWithdrawType == 0) {
                // Below the card minimum shows it in red; otherwise the fee is amount times
                // commissionRate/1000, e.g. 100 with commissionRate 6 shows a fee of 0.6 at a rate
                // of 0.6%.
                if (HelpUtil.changeY2F(mUserInputWithdrawMoney) < cardApplyCashThreshold) {
                    mLlBalanceAndWithdrawalAll.setVisibility(View.VISIBLE);
                    mViewWithdrawMoneyLine.setVisibility(View.VISIBLE);
                    mTvOverBalance.setVisibility(View.VISIBLE);
                    mTvOverBalance.setText("每笔提现金额最小为" + HelpUtil.changeF2Y(cardApplyCashThreshold, false) + "元");
                    mTvOverBalance.setTextColor(context.getResources().getColor(R.color.red_D11321));
                } else {
                    mLlBalanceAndWithdrawalAll.setVisibility(View.VISIBLE);
                    mViewWithdrawMoneyLine.setVisibility(View.VISIBLE);
                    mTvOverBalance.setVisibility(View.VISIBLE);
                    mTvOverBalance.setText("手续费 ¥" + HelpUtil.round(mUserInputWithdrawMoney * (commissionRate / 1000.0), 2, 4, true) + "（费率" + HelpUtil.round(commissionRate / 10.0, 2, 4, true) + "%，24小时到账）");
                    mTvOverBalance.setTextColor(context.getResources().getColor(R.color.gray_999999));
                }

                mIsInputCorrectWithdrawMoney = true;
            } else if (mWithdrawType == 1) {
                // Alipay has no fee or limit hint, so only the balance row stays visible.
                mLlBalanceAndWithdrawalAll.setVisibility(View.VISIBLE);
                mViewWithdrawMoneyLine.setVisibility(View.GONE);
                mTvOverBalance.setVisibility(View.GONE);
                mIsInputCorrectWithdrawMoney = true;
            } else if (mWithdrawType == 2) {
                // WeChat shows red hints outside 0.1 to 200 and hides the hint inside that range.
                if (mUserInputWithdrawMoney < 0.1) {
                    mLlBalanceAndWithdrawalAll.setVisibility(View.GONE);
                    mViewWithdrawMoneyLine.setVisibility(View.GONE);
                    mTvOverBalance.setVisibility(View.VISIBLE);
                    mTvOverBalance.setTextColor(context.getResources().getColor(R.color.red_D11321));
                    mTvOverBalance.setText("每笔提现金额最小为0.1元");
                    mIsInputCorrectWithdrawMoney = true;
                } else if (mUserInputWithdrawMoney > 200) {
                    mLlBalanceAndWithdrawalAll.setVisibility(View.GONE);
                    mViewWithdrawMoneyLine.setVisibility(View.GONE);
                    mTvOverBalance.setVisibility(View.VISIBLE);
                    mTvOverBalance.setTextColor(context.getResources().getColor(R.color.red_D11321));
                    mTvOverBalance.setText("每笔提现金额最高为200元");
                    mIsInputCorrectWithdrawMoney = true;
                } else {
                    mLlBalanceAndWithdrawalAll.setVisibility(View.VISIBLE);
                    mViewWithdrawMoneyLine.setVisibility(View.GONE);
                    mTvOverBalance.setVisibility(View.GONE);
                    mIsInputCorrectWithdrawMoney = true;
                }

            }

            buttonEnableOrDisable();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    //====================================================================================================
    // 选择银行卡
    //====================================================================================================

    /**
     * 显示自定义银行卡的dialog
     */
    private void showBankSelectDialog() {
        // A new dialog is built on each tap from the latest list response, which is still null
        // before the list request succeeds. Back and outside taps do not close it; it closes from
        // its own controls or on a refresh event.
        mCustomBankDialog = new CustomBankDialog(this);

        mCustomBankDialog.setCustomBankDialog(mBindBankCardListResponse);

        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(mCustomBankDialog).show();
    }

    /**
     * 获取绑定的银行卡列表
     */
    public void getBindBankCardList(String token) {
        // Requested at start for card withdrawals and again on every refresh event; responses
        // without data are ignored, leaving the earlier list in place.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<BindBankCardListResponse>()
                .get(mapList, Cons.BIND_BANKCARD_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BindBankCardListResponse>() {
                    @Override
                    public void onSuccess(BindBankCardListResponse response) {
                        if (response.getData() != null) {
                            //无论列表有无数据，都要赋值
                            insertData(response);
                        }
                    }

                    @Override
                    public void onFailure(String returnCode, String msg) {
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 插入显示的数据
     */
    private void insertData(BindBankCardListResponse response) {
        // getData() is assumed non-null, which getBindBankCardList checks before calling. An empty
        // list shows the choose-card prompt; otherwise the first card becomes the default.
        mBindBankCardListResponse = response;
        if (mBindBankCardListResponse == null || mBindBankCardListResponse.getData().getList().size() <= 0) {
            mSrlModelBankInfo.setVisibility(View.GONE);
            mRlModelBankInfo.setVisibility(View.GONE);
            mSrlModelBankSelect.setVisibility(View.VISIBLE);
            mLlModelBankSelect.setVisibility(View.VISIBLE);
        } else {
            hasBankInfo(mBindBankCardListResponse.getData().getList().get(0));
        }
    }


    private void hasBankInfo(BindBankCardListResponse.DataBean.ListBean listBean) {
        // Shows the card panel in place of the prompt and stores the full number for the
        // withdrawal request.
        mSrlModelBankInfo.setVisibility(View.VISIBLE);
        mRlModelBankInfo.setVisibility(View.VISIBLE);
        mSrlModelBankSelect.setVisibility(View.GONE);
        mLlModelBankSelect.setVisibility(View.GONE);

        mTvBankName.setText(listBean.getBankName());
        bankCardNo = listBean.getBankCardNo();
        // Only the last four digits are shown, e.g. a number ending in 1234 displays "**** ****
        // *** 1234"; bankCardNo must have at least four characters.
        mTvBankAccount.setText("**** **** *** " + bankCardNo.substring(bankCardNo.length() - 4));
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops ticks from touching views after destroy; the isRegistered
        // check lets unregister run only once.
        super.onDestroy();
        timer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //====================================================================================================
    // 支付宝
    //====================================================================================================

    class InputZfbAccountTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text counts as an entered Alipay account; its format is not checked on
            // this screen.
            String inputNumber = s.toString();
            if (TextUtils.isEmpty(inputNumber)) {
                mIsInputZfbAccount = false;
            } else {
                mIsInputZfbAccount = true;
            }
            buttonEnableOrDisable();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


}
