/*
 * Lets the user pick a payment channel for a loan bill and starts the repayment. The bill id,
 * amount and next payment date arrive as intent extras; the three option rows set payType, and the
 * confirm row posts the bill to one of two server endpoints. A successful response carries a pay
 * string that launches the Alipay or WeChat SDK. The Alipay result and the close-loading signal
 * both come back through one handler. A success broadcasts refresh events over EventBus, and this
 * screen also finishes when it receives those events.
 */
package com.galnevex.smallloan.activity.repayment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.LoanHomeActivity;
import com.galnevex.smallloan.activity.LoanHomeNewActivity;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.loan.AdvanceRepaymentResponse;
import com.galnevex.smallloan.bean.loan.ReturnCurrentPhaseResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 还款类型
 */
public class RepaymentTypeActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    int payType = 1;//支付方式类型 1=支付宝2=微信 4=银联
    /**
     * Bill id, amount and date are filled from the intent extras in onCreate; if the extras bundle
     * is missing they keep the defaults 0, 0 and null.
     */
    int billId;
    int nextPaymentMoney;
    String nextPaymentDate;
    /**
     * Holds the pay string from the latest successful server response; it is handed to doAliPay or
     * doWXPay.
     */
    private String payParam;
    private View mViewStatus;
    private ImageView mIvBackArrow;
    private RelativeLayout mRlBack;
    private TextView mTvTitleBar;
    private ImageView mIvSettings;
    private RelativeLayout mRlSettings;
    private ImageView mIvCustomerTel;
    private RelativeLayout mRlLoanTel;
    private TextView mTvRightName;
    private RelativeLayout mRlRightTxt;
    private RelativeLayout mToolBar;
    private TextView mTvTips;
    private TextView mTvRepaymentMoney;
    private LinearLayout mLlRepaymentDate;
    private TextView mTvRepaymentDate;
    private ImageView mIvSelectedZfb;
    private LinearLayout mLlRepaymentZfb;
    private ImageView mIvSelectedWx;
    private LinearLayout mLlRepaymentWx;
    private ImageView mIvSelectedYl;
    private LinearLayout mLlRepaymentYl;
    private LinearLayout mLlConfirmRepayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_type);
        context = RepaymentTypeActivity.this;
        // Registered here and unregistered in onDestroy, so Event can finish this screen while it
        // exists.
        EventBus.getDefault().register(context);
        Bundle data = this.getIntent().getExtras();
        if (data != null) {
            billId = data.getInt("billId");
            nextPaymentMoney = data.getInt("nextPaymentMoney");
            nextPaymentDate = data.getString("nextPaymentDate");
        }
        showTitleNameAndBackArrow(getString(R.string.repayment_title), true);
        // Extras must be read before initView, because initView uses nextPaymentDate and
        // nextPaymentMoney to fill the amount and date rows.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(-1).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        mIvSettings = (ImageView) findViewById(R.id.iv_settings);
        mRlSettings = (RelativeLayout) findViewById(R.id.rl_settings);
        mIvCustomerTel = (ImageView) findViewById(R.id.iv_customer_tel);
        mRlLoanTel = (RelativeLayout) findViewById(R.id.rl_loan_tel);
        mTvRightName = (TextView) findViewById(R.id.tv_right_name);
        mRlRightTxt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        mToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvRepaymentMoney = (TextView) findViewById(R.id.tv_repayment_money);
        mLlRepaymentDate = (LinearLayout) findViewById(R.id.ll_repayment_date);
        mTvRepaymentDate = (TextView) findViewById(R.id.tv_repayment_date);
        mIvSelectedZfb = (ImageView) findViewById(R.id.iv_selected_zfb);
        mLlRepaymentZfb = (LinearLayout) findViewById(R.id.ll_repayment_zfb);
        mLlRepaymentZfb.setOnClickListener(this);
        mIvSelectedWx = (ImageView) findViewById(R.id.iv_selected_wx);
        mLlRepaymentWx = (LinearLayout) findViewById(R.id.ll_repayment_wx);
        mLlRepaymentWx.setOnClickListener(this);
        mIvSelectedYl = (ImageView) findViewById(R.id.iv_selected_yl);
        mLlRepaymentYl = (LinearLayout) findViewById(R.id.ll_repayment_yl);
        mLlRepaymentYl.setOnClickListener(this);
        mLlConfirmRepayment = (LinearLayout) findViewById(R.id.ll_confirm_repayment);
        mLlConfirmRepayment.setOnClickListener(this);


        // An empty or null date hides the date row; onClick uses the same check to choose advance
        // repayment over current-phase repayment.
        if (TextUtils.isEmpty(nextPaymentDate)) {
            mLlRepaymentDate.setVisibility(View.GONE);
        } else {
            mLlRepaymentDate.setVisibility(View.VISIBLE);
        }
        // The integer amount goes through HelpUtil.changeF2Y and is shown after the currency
        // string resource.
        mTvRepaymentMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(nextPaymentMoney));
        mTvRepaymentDate.setText(nextPaymentDate);
    }

    private void initData() {
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing is skipped when Cons.customerTel is null or empty, so the right-hand
                // button then does nothing.
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check stops unregister from running on a subscriber that EventBus does
        // not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread whichever thread posted the
     * event. Either repayment-success tag closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        if (LoanHomeActivity.REFRESH_AFTER_REPAYMENT_SUCCESS.equals(event.getTag())
                || LoanHomeNewActivity.REFRESH_AFTER_REPAYMENT_SUCCESS.equals(event.getTag())) {
            finish();
        }
    }

    /**
     * 当期还款
     */
    public void doReturnCurrentPhase(int billId, int payType, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> mMapList = LibApplication.getBaseMapList();
        mMapList.put("id", String.valueOf(billId));//选的当期账单ID
        mMapList.put("payType", String.valueOf(payType));//支付方式
        HLHttpUtils<ReturnCurrentPhaseResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithToken(mMapList, Cons.RETURN_CURRENT_PHASE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<ReturnCurrentPhaseResponse>() {
                    @Override
                    public void onSuccess(ReturnCurrentPhaseResponse result) {
                        if (result.getData() != null) {
                            processingReturnCurrentPhase(result);
                        }
                        // Sent even when getData() is null, so the dialog never stays open after a
                        // response.
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String s) {

                    }
                });
    }

    private void processingReturnCurrentPhase(ReturnCurrentPhaseResponse result) {
        // The SDK is chosen from the payType field rather than from the value sent to the server.
        // Both come from the same field in onClick, so they match.
        payParam = result.getData().getPayParam();
        if (1 == payType) {
            doAliPay(payParam);
        } else if (2 == payType) {
            doWXPay(payParam);
        }

    }

    /**
     *  提前还款
     */
    public void doAdvanceRepayment(int billId, int payType, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> mMapList = LibApplication.getBaseMapList();
        mMapList.put("id", String.valueOf(billId));//选的当期账单ID
        mMapList.put("payType", String.valueOf(payType));//支付方式
        HLHttpUtils<AdvanceRepaymentResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithToken(mMapList, Cons.ADVANCE_REPAYMENT(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<AdvanceRepaymentResponse>() {
                    @Override
                    public void onSuccess(AdvanceRepaymentResponse result) {
                        if (result.getData() != null) {
                            processingAdvanceRepayment(result);
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String s) {

                    }
                });
    }

    private void processingAdvanceRepayment(AdvanceRepaymentResponse result) {
        payParam = result.getData().getPayParam();
        // Alipay is launched for 1 and WeChat for 2, matching the codes set in onClick.
        if (1 == payType) {
            doAliPay(payParam);
        } else if (2 == payType) {
            doWXPay(payParam);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each option row shows only its own check mark and stores its code. If none is tapped,
        // payType keeps its initial value 1.
        if (R.id.ll_repayment_zfb == id) {
            mIvSelectedZfb.setVisibility(View.VISIBLE);
            mIvSelectedWx.setVisibility(View.GONE);
            mIvSelectedYl.setVisibility(View.GONE);
            payType = 1;
        } else if (R.id.ll_repayment_wx == id) {
            mIvSelectedZfb.setVisibility(View.GONE);
            mIvSelectedWx.setVisibility(View.VISIBLE);
            mIvSelectedYl.setVisibility(View.GONE);
            payType = 2;
        } else if (R.id.ll_repayment_yl == id) {
            mIvSelectedZfb.setVisibility(View.GONE);
            mIvSelectedWx.setVisibility(View.GONE);
            mIvSelectedYl.setVisibility(View.VISIBLE);
            payType = 4;
        } else if (R.id.ll_confirm_repayment == id) {
            // Cons.token is read at click time, so the request uses whatever token is current when
            // the user confirms.
            if(TextUtils.isEmpty(nextPaymentDate)){
                doAdvanceRepayment(billId, payType, Cons.token);
            }else{
                doReturnCurrentPhase(billId, payType, Cons.token);
            }
        }
    }

    /**
     * What value 1 marks an Alipay result message; 10 is the separate code that closes the loading
     * dialog.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the activity,
     * the main thread. Messages from the Alipay worker thread and the HTTP callbacks are therefore
     * handled where views and toasts may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by PayTask.payV2 in doAliPay; PayResult reads
                    // the status and result fields from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil.e("RepaymentTypeActivity--resultInfo==", "" + resultInfo);
                    LogUtil.e("RepaymentTypeActivity--payResult==", "" + payResult);
                    // On "9000" both refresh tags are posted so either home screen can reload, and
                    // this screen finishes. "6001" shows a cancel toast, and any other status
                    // shows a failure toast without closing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        HelpUtil.showToast(context, "支付成功");
                        EventBus.getDefault().post(new MessageEventObject(LoanHomeActivity.REFRESH_AFTER_REPAYMENT_SUCCESS, ""));
                        EventBus.getDefault().post(new MessageEventObject(LoanHomeNewActivity.REFRESH_AFTER_REPAYMENT_SUCCESS, ""));
                        finish();
                    } else {
                        // "6001"代表用户中途取消
                        if (TextUtils.equals(resultStatus, "6001")) {
                            HelpUtil.showToast(context, "用户取消付款");
                        } else {
                            // 其他值判断为支付失败
                            HelpUtil.showToast(context, "支付失败");
                        }
                    }
                    break;

                // 关闭加载框
                case 10: {
                    RxDialogToolCustom.loadingHttpCancel();
                }
                break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    /**
     * payV2 returns only once the Alipay flow ends, so it runs on a new thread. The result map is
     * sent back through the handler as an SDK_PAY_FLAG message.
     */
    private void doAliPay(final String payParam) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RepaymentTypeActivity.this);
                // The second argument, true, asks the SDK to show its own loading view while it
                // works.
                Map<String, String> result = alipay.payV2(payParam, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param payParamJson
     */
    private void doWXPay(String payParamJson) {
        // The pay string is parsed as JSON into WxPayParam. Its seven fields are copied one for
        // one into the PayReq that the WeChat API sends.
        WxPayParam wxPayParam = new Gson().fromJson(payParamJson, WxPayParam.class);
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        PayReq req = new PayReq();
        req.appId = wxPayParam.getAppId();
        req.partnerId = wxPayParam.getPartnerId();
        req.prepayId = wxPayParam.getPrepayId();
        req.packageValue = wxPayParam.getPackageValue();
        req.nonceStr = wxPayParam.getNonceStr();
        req.timeStamp = wxPayParam.getTimeStamp();
        req.sign = wxPayParam.getSign();
        // 将该app注册到微信
        api.registerApp(wxPayParam.getAppId());
        api.sendReq(req);
    }
}
