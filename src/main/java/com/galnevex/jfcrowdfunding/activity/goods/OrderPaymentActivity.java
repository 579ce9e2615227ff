/*
 * Runs the checkout screen for one combined bill. It loads the cashier data for the bill id from
 * the launching intent and shows the total, the coin balance, the goods images and a countdown to
 * automatic cancellation. The user picks Alipay, WeChat, coins, or coins plus one of those.
 * Submitting sends the bill id, the pay type and the usable coin amount to the server, and the
 * reply decides whether the Alipay SDK, the WeChat SDK or an SMS verification dialog takes over.
 * The order id and pay type are stored through HelpUtil so that the later settlement query and the
 * wallet release can read them back. EventBus events and the static mInstance let other screens
 * disable the submit button or close this one.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.presenter.PaymentSuccessPresenter;
import com.galnevex.jfcrowdfunding.activity.order.view.IPaymentSuccessView;
import com.galnevex.jfcrowdfunding.adapter.me.ViewLogisticsGoodsAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse2;
import com.galnevex.jfcrowdfunding.bean.goods.PayDeskResponse;
import com.galnevex.jfcrowdfunding.bean.goods.PayOrderResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.PaymentSuccessUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.counterdownutils.CustomCounterDownTimer;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement.CustomSettlementVerificationDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单支付页面
 */
public class OrderPaymentActivity extends BaseActivity implements IPaymentSuccessView, View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for toasts, stored preferences and the goods
     * adapter.
     */
    Context context;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points here. The success and error paths finish the screen through it after checking
     * that it is not already finishing.
     */
    public static OrderPaymentActivity mInstance;

    private View mTopView;
    private RelativeLayout mBack;
    private LinearLayout mLlAlipay;
    private CheckBox mCbSelectedAlipay;
    private LinearLayout mLlWx;
    private CheckBox mCbSelectedWx;
    private LinearLayout mLlBalance;
    private CheckBox mCbSelectedBalance;
    private TextView mTvTotalPrice;
    private TextView mTvTotalPrice2;
    private LinearLayout mLlSubmit;

    /**
     * Its getGoodsPaySuccess answers through setPaymentSuccessData or onPaymentError on this view.
     */
    private PaymentSuccessPresenter mPresenter;
    /*** 彩币不足*/
    private TextView mTvBalanceInsufficient;
    /*** 彩币 */
    private TextView mTvBalance;
    /**
     * Shown when coins are unchecked in mode 3 and hidden again when they are checked.
     */
    private TextView mTvCombinePayRemind;

    private TextView mTvGoodsTitle;
    private RecyclerView mRvGoods;

    private ViewLogisticsGoodsAdapter viewLogisticsGoodsAdapter;
    /**
     * Row layout for each goods image in the horizontal list.
     */
    private int layoutIdGoodsImg = R.layout.item_view_purchase_goods;
    /**
     * The adapter holds this same list, so the pay-desk reply clears and refills it in place
     * rather than replacing it, and notifyDataSetChanged then redraws.
     */
    private List<String> listGoodsImgList = new ArrayList<>();
    /**
     * Only passed on to the SMS verification dialog; nothing in this class sets it to true.
     */
    private boolean isBuyMultipleGoods = false;

    /**
     * Pay type code sent to the server: 1 Alipay, 2 WeChat, 3 coins, 5 coins plus Alipay, 6 coins
     * plus WeChat. It gets defaults in getPayDesk, changes in the two listener classes, and is
     * finally overwritten by the server's reply in insertDataPayOrder.
     */
    int mPayType = 1;   // 支付方式
    /**
     * Chosen once in getPayDesk from the balance and the total. After that only the listener
     * classes read it, to decide whether the choice is exclusive (modes 1 and 2) or whether coins
     * combine with another method (mode 3).
     */
    int mPayMode;       // 支付模式;  1：单用微信或支付宝; 2：彩币支付, 3：彩币 + 微信或支付宝

    private LinearLayout mLlCountDown;
    private TextView mTvCountDown;

    /**
     * Both come from the launching intent's extras and stay null when an extra is absent.
     * billIdLong keys both the pay-desk request and the payment request.
     */
    private Long combinedOrderIdLong, billIdLong;
    /**
     * Cancel deadline from the pay desk, compared with the current time in countDownTime.
     */
    private String autoCancelTime;
    /**
     * Server amounts, formatted by changeF2Y for display. The relation between totalPrice and
     * balancePrice fixes mPayMode.
     */
    private int totalPrice;
    /**
     * Also sent with the payment request as the coin amount to use.
     */
    private int balancePrice;
    /**
     * Order id from the payment reply. It is also saved through HelpUtil.putPayDeskOrderId and
     * used to release reserved coins when a combined payment fails.
     */
    private long orderId;
    /**
     * For Alipay this is passed straight to payV2; for WeChat it is parsed as JSON into
     * WxPayParam.
     */
    private String payParam;
    /**
     * A value of 1 makes a coin payment open the SMS verification dialog.
     */
    private int needSMSVerify;

    /**
     * Counts the delayed retries of the settlement query after onPaymentError receives code
     * 400710; the count stops at 10.
     */
    private int mCallGoodPaySuccessCount = 0;   // 主动查询支付结果请求次数
    /**
     * The what value that tags Alipay results sent from the payment thread to the handler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built during field setup on the main thread, so it handles messages there. This lets the
     * Alipay result produced on the worker thread in doAliPay show toasts and post events.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // Only this status is inspected. The result text is only logged.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                LogUtil.e("OrderPaymentActivity--resultInfo==","" + resultInfo);
                LogUtil.e("OrderPaymentActivity--payResult==","" + payResult);

                // On success the submit button is disabled through SUBMIT_NO_CLICK, and after
                // Cons.PAY_DELAY_TIME the settlement query runs.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_NO_CLICK,""));

                    // The delayed task reads the order id saved in preferences by
                    // insertDataPayOrder, not the field, and passes it as text.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            //execute the task
                            long payDeskOrderId = HelpUtil.getPayDeskOrderId(OrderPaymentActivity.this);
                            getGoodsPaySuccess(payDeskOrderId + "");
                        }
                    }, Cons.PAY_DELAY_TIME);

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消
                        HelpUtil.showToast(context, "支付取消");
                        // Re-enables submit so the user can choose and pay again.
                        EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_HAS_CLICK,""));
                        // A stored pay type of 5 means coins were reserved together with Alipay.
                        // The coins for orderId are released and the stored type is reset to 0, so
                        // a second failure report no longer finds 5 and sends no second release.
                        if(HelpUtil.getPayType(context) == 5){//彩币+支付宝
                            OrderRequsetManager.getInstance().orderPayFailReleaseWallet(orderId);
                            HelpUtil.putPayType(context,0);
                        }
                    } else {
                        // 其他值就可以判断为支付失败，包括用户点击了返回等动作
                        HelpUtil.showToast(context, "支付失败");
                        // Same handling as a cancel; only the toast text differs.
                        EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_HAS_CLICK,""));
                        if(HelpUtil.getPayType(context) == 5){//彩币+支付宝
                            OrderRequsetManager.getInstance().orderPayFailReleaseWallet(orderId);
                            HelpUtil.putPayType(context,0);
                        }
                    }
                }
            }
            return false;
        }
    });

    /**
     * 设置顶部视图的高度以及StatusBar的状态
     */
    private void setTopViewHeight() {
        // The view fills the parent's width and its height equals the status bar height, so the
        // content below starts under the status bar. It needs mTopView, so it must run after
        // initView.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 宽度填满父节点
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;

        // 获取状态栏的高度
        lp.height = ImmersionBar.getStatusBarHeight(this);

        mTopView.setLayoutParams(lp);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Attaches mTopView as the status bar spacer and requests dark status bar text.
        ImmersionBar.with(this).statusBarView(mTopView).fullScreen(false).statusBarDarkFont(true).autoDarkModeEnable(true).addTag("PicAndColor").init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment);
        context = this;
        mInstance = this;
        // Event is a sticky subscriber, so the latest sticky MessageEventObject is also delivered
        // on registration. onDestroy removes the registration.
        EventBus.getDefault().register(context);

        // When billId is missing, billIdLong stays null. The calls that follow must keep their
        // order: initView finds the views that setTopViewHeight and initData use, and
        // initPresenter must run before any settlement query. Cons.isWechatPay is cleared last so
        // that onResume does not query WeChat status for a payment started elsewhere.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            if (bd.containsKey("combinedOrderId")) {
                combinedOrderIdLong = bd.getLong("combinedOrderId");
            }
            if (bd.containsKey("billId")) {
                billIdLong = bd.getLong("billId");
            }
        }

        //初始化控件
        initView();
        //设置顶部StatusBar高度
        setTopViewHeight();
        //初始化presenter
        initPresenter();
        //初始化数据
        initData();

        //重置微信支付状态
        Cons.isWechatPay = false;
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        mPresenter = new PaymentSuccessPresenter(this);
    }

    /**
     * 请求购买商品支付成功之后台页面信息
     *
     * @param payDeskOrderId
     */
    private void getGoodsPaySuccess(String payDeskOrderId) {
        // Every success path ends here with the stored order id as text: the Alipay 9000 result,
        // the WeChat status check, the ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI event and the 400710
        // retries.
        mPresenter.getGoodsPaySuccess(payDeskOrderId, HelpUtil.getUserToken());
    }
    
    /**
     * 初始化布局
     */
    private void initView() {
        mTopView = findViewById(R.id.top_view);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mBack.setOnClickListener(this);

        mLlAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        mCbSelectedAlipay = (CheckBox) findViewById(R.id.cb_selected_alipay);

        mLlWx = (LinearLayout) findViewById(R.id.ll_wx);
        mCbSelectedWx = (CheckBox) findViewById(R.id.cb_selected_wx);

        mLlBalance = (LinearLayout) findViewById(R.id.ll_balance);
        mCbSelectedBalance = (CheckBox) findViewById(R.id.cb_selected_balance);

        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mTvTotalPrice2 = (TextView) findViewById(R.id.tv_total_price2);

        mLlSubmit = (LinearLayout) findViewById(R.id.ll_submit);

        mTvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        mRvGoods = (RecyclerView) findViewById(R.id.rv_goods);

        mLlCountDown = (LinearLayout) findViewById(R.id.ll_countdown);
        mTvCountDown = (TextView) findViewById(R.id.tv_countdown);
        mTvBalanceInsufficient = (TextView) findViewById(R.id.tv_balance_insufficient);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvCombinePayRemind = (TextView) findViewById(R.id.tv_combine_pay_remind);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Horizontal strip of goods images with a 5dp transparent gap between items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRvGoods.setLayoutManager(layoutManager);

        viewLogisticsGoodsAdapter = new ViewLogisticsGoodsAdapter(context, listGoodsImgList, layoutIdGoodsImg);
        mRvGoods.addItemDecoration(new DividerLinearItemDecoration(context.getResources().getColor(R.color.transparent),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_5),
                context.getResources().getColor(R.color.transparent),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_0)));
        mRvGoods.setAdapter(viewLogisticsGoodsAdapter);

        // 1：支付宝  2：微信  3：彩币
        mLlAlipay.setOnClickListener(new PaymentTypeOnClickListener(1));
        mLlWx.setOnClickListener(new PaymentTypeOnClickListener(2));
        mLlBalance.setOnClickListener(new PaymentTypeOnClickListener(3));

        // Each row and its checkbox carry the same code, so tapping either one applies the same
        // selection rules.
        mCbSelectedAlipay.setOnCheckedChangeListener(new PaymentTypeOnCheckedChangeListener(1));
        mCbSelectedWx.setOnCheckedChangeListener(new PaymentTypeOnCheckedChangeListener(2));
        mCbSelectedBalance.setOnCheckedChangeListener(new PaymentTypeOnCheckedChangeListener(3));

        mLlSubmit.setOnClickListener(this);

        //获取收银台信息
        getPayDesk();
    }

    /**
     * 购买商品支付成功之后台页面回调数据
     *
     * @param response
     */
    @Override
    public void setPaymentSuccessData(GoodsPaySuccessResponse2 response) {
        int settleCount = response.getData().getSettleCount();                       //可即时结算数量
        int unsettleCount = response.getData().getUnsettleCount();                  //不可即时结算数量
        int cloudCoin = response.getData().getCloudCoin();                          //赠送彩币数量
        long combineOrderId = response.getData().getCombineOrderId();               //合并ID
        int tipsFlag = response.getData().getTipsFlag();                            //显示android提醒标志(1:显示)

        // Routes by the two counts. For example, settleCount 2 and unsettleCount 0 open the
        // all-orders list. settleCount 2 and unsettleCount 1 call gotoYundaiActivity with flag 1.
        // settleCount 0 and unsettleCount 1 call it with flag 0. When both counts are 0 no screen
        // is opened, but both activities below are still finished.
        if (unsettleCount == 0 && settleCount > 0) {
            //已是最新的订单价格,请跳转到全部订单列表
            PaymentSuccessUtils.getInstance().gotoAllOrderListActivity((Activity)context,combineOrderId, cloudCoin, 0, tipsFlag, Cons.PAY_DELAY_TIME_ALI_WECAHT);
        } else if (unsettleCount > 0 && settleCount > 0) {
            //订单价格已变化,请跳转到未入账订单列表 在显示的同时还显示可以立即结算的订单
            PaymentSuccessUtils.getInstance().gotoYundaiActivity((Activity)context,cloudCoin, 1, Cons.PAY_DELAY_TIME_ALI_WECAHT);
        } else if (unsettleCount > 0 && settleCount == 0) {
            //跳转至云袋彩头界面
            PaymentSuccessUtils.getInstance().gotoYundaiActivity((Activity)context,cloudCoin, 0, Cons.PAY_DELAY_TIME_ALI_WECAHT);
        }

        // Finishes the order management screen if it is alive, then this screen through mInstance.
        if (OrderManageActivity.mInstance != null && !OrderManageActivity.mInstance.isFinishing()) {
            OrderManageActivity.mInstance.finish();
        }

        if (mInstance != null && !mInstance.isFinishing()) {
            mInstance.finish();
        }
    }

    /**
     * 购买商品支付成功之后台页面请求错误
     * @param code 错误码
     */
    @Override
    public void onPaymentError(String code) {

        // Only code 400710 triggers a retry. Each retry waits Cons.PAY_DELAY_TIME and re-reads the
        // stored order id. Other codes leave the screen as it is.
        if(TextUtils.equals(code,"400710")){
            new Handler().postDelayed(new Runnable(){
                public void run() {

                    // Trace: with the counter at 9, one more query goes out and the counter
                    // becomes 10. The next 400710 then only resets it to 0 and sends nothing, so a
                    // query from another path that fails the same way starts a fresh run of 10.
                    if (mCallGoodPaySuccessCount < 10) {
                        getGoodsPaySuccess(HelpUtil.getPayDeskOrderId(OrderPaymentActivity.this) + "");
                        mCallGoodPaySuccessCount ++;
                    }else {
                        mCallGoodPaySuccessCount = 0;
                    }
                }
            }, Cons.PAY_DELAY_TIME);
        }
    }

    /**
     * 启用点击提交按钮
     */
    private void enableTvSubmit2() {
        // Called on SUBMIT_HAS_CLICK, which the Alipay failure paths and the WeChat status error
        // post.
        mLlSubmit.setClickable(true);
        mLlSubmit.setEnabled(true);
    }

    /**
     * 禁用点击提交按钮
     */
    private void disEnableTvSubmit2() {
        // Called at submit time and on SUBMIT_NO_CLICK; further submit taps are blocked until
        // SUBMIT_HAS_CLICK arrives.
        mLlSubmit.setClickable(false);
        mLlSubmit.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_submit:
                //提交按钮
                if (ClickUtils.isFastDoubleClick()) {
                    // A fast double tap is only tracked and then ignored, and the button stays
                    // enabled.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    //禁用点击提交按钮
                    disEnableTvSubmit2();
                    // The request is sent only for a positive bill id; otherwise the button stays
                    // disabled.
                    if (billIdLong > 0) {
                        doPayCombinedOrder(billIdLong,mPayType, balancePrice, HelpUtil.getUserToken() );
                    }

                    break;
                }
            case R.id.rl_back:
                //返回按钮
                finish();
                break;
        }
        // Tracking runs once per click here. The fast double tap is the exception: it tracks
        // before returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //check wechat payment is success or not
        if (Cons.isWechatPay && !Cons.wechatTouchOnResp) {
            // Runs on return to the screen only while Cons.isWechatPay is true and
            // Cons.wechatTouchOnResp has not been set since insertDataPayOrder cleared it. In that
            // case the server is asked about the payment directly.
            checkPaymentStatus();
        }
    }

    /**
     * check wechat payment is success or not
     */
    private void checkPaymentStatus() {

        // Queries with the stored order id. A reply whose errcode equals BaseResponse.HTTP_SUCCESS
        // counts as paid; any other reply on the success path does nothing.
        ConfirmOrderManager.getInstance().checkPaymentStatus(HelpUtil.getPayDeskOrderId(this), HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && ((BaseResponse) result).getErrcode() == BaseResponse.HTTP_SUCCESS) {
                    wechatPaySuccess();
                }
            }

            @Override
            public void onError(String errorCode,String errorMSg) {
                // Re-enables submit. A stored pay type of 6 (coins plus WeChat) releases the coins
                // for orderId once and resets the stored type to 0.
                EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_HAS_CLICK,""));
                if(HelpUtil.getPayType(context) == 6){//彩币+微信
                    OrderRequsetManager.getInstance().orderPayFailReleaseWallet(orderId);
                    HelpUtil.putPayType(context,0);
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 微信支付成功
     */
    private void wechatPaySuccess() {
        // Same sequence as the Alipay success branch: disable submit, wait Cons.PAY_DELAY_TIME,
        // then run the settlement query. A NullPointerException inside that delayed task is caught
        // and printed.
        EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_NO_CLICK,""));
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                try {
                    long payDeskOrderId = HelpUtil.getPayDeskOrderId(OrderPaymentActivity.this);
                    getGoodsPaySuccess(payDeskOrderId + "");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, Cons.PAY_DELAY_TIME);
    }

    //接收到分发到事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject eventBean) {
        // ORDER_PAYMENT_PAY_SUCCESS closes this screen only when
        // OrderDetailActivity.isComeFromOrderDetail is false. The order-detail and order-list tags
        // close it in every case.
        if (Constant.ORDER_PAYMENT_PAY_SUCCESS.equals(eventBean.getTag())) {
            if (!OrderDetailActivity.isComeFromOrderDetail) {
                finish();
            }

        } else if (OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS.equals(eventBean.getTag())) {
            finish();

        } else if (OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS.equals(eventBean.getTag())) {
            finish();

        } else if (Constant.ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI.equals(eventBean.getTag())) {
            //Payment_PAY_SUCCESS_EXCEPT_ALI
            new Handler().postDelayed(new Runnable() {
                // The EXCEPT_ALI tag starts the same delayed settlement query as the Alipay
                // success path, using the stored order id.
                public void run() {
                    //execute the task
                    long payDeskOrderId = HelpUtil.getPayDeskOrderId(context);
                    getGoodsPaySuccess(payDeskOrderId + "");
                }
            }, Cons.PAY_DELAY_TIME);

        } else if (OrderManageActivity.SUBMIT_NO_CLICK.equals(eventBean.getTag())) {
            //set no-click
            disEnableTvSubmit2();
        } else if (OrderManageActivity.SUBMIT_HAS_CLICK.equals(eventBean.getTag())) {
            //set has-click
            enableTvSubmit2();
        }
    }

    /**
     * 倒计时,并计算距离自动取消时间倒计时
     */
    private void countDownTime() {
        //取消之前的倒计时
        if (mCustomCounterDownTimer != null) {
            // Cancels any earlier timer first, so a repeated pay-desk reply does not leave two
            // timers writing the label.
            mCustomCounterDownTimer.cancel();
            mCustomCounterDownTimer = null;
        }

        // Remaining time from now until autoCancelTime, as computed by HelpUtil.leftTimes.
        long leftTimes = HelpUtil.leftTimes(HelpUtil.getCurrentData2(), autoCancelTime);

        // The deadline has already passed: the label shows zero and submit is hidden. After 2
        // seconds the close event that matches the entry route and the order-count refresh are
        // posted, and the screen finishes.
        if (leftTimes < 0) {

            mTvCountDown.setText("剩余00:00:00");
            mLlSubmit.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (OrderDetailActivity.isComeFromOrderDetail) {
                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                    } else {
                        EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
                    }
                    EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                    finish();
                }
            }, 2 * 1000);
            return;
        }

        (mCustomCounterDownTimer = new CustomCounterDownTimer(leftTimes + 1 * 1000, 1 * 1000) {
            @Override
            public void onTick(long l) {

                // The timer is started with leftTimes plus 1000 and a tick of 1000; for example,
                // leftTimes 59000 gives 60000. At 00:00:00 the same events as the expired case are
                // posted after 2 seconds. This branch does not call finish itself; the posted
                // close event reaches Event, which finishes the screen while it is still
                // registered.
                if (toClock(l).equals("00:00:00")) {
                    mTvCountDown.setText("剩余00:00:00");
                    mLlSubmit.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (OrderDetailActivity.isComeFromOrderDetail) {
                                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                            } else {
                                EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
                            }
                            EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                        }
                    }, 2 * 1000);

                } else {
                    mTvCountDown.setText("剩余" + toClock(l));
                    // Every non-zero tick shows submit again.
                    mLlSubmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public String toClock(long leftTime) {

                // Keeps the base formatting unchanged.
                return super.toClock(leftTime);
            }

        }).start();
    }

    /**
     * 获取支付收银台页面信息
     */
    private void getPayDesk() {

        // Loads the cashier data for billIdLong. An error only shows the server's message.
        OrderRequsetManager.getInstance().getPayDesk(HelpUtil.getUserToken(), billIdLong, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof PayDeskResponse) {
                    PayDeskResponse response = (PayDeskResponse) result;
                    // Stored before countDownTime runs, because countDownTime reads
                    // autoCancelTime.
                    autoCancelTime = response.getData().getAutoCancelTime();
                    totalPrice = response.getData().getTotalPrice();
                    balancePrice = response.getData().getBalancePrice();

                    countDownTime();

                    mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPrice, false)));
                    mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPrice, false)));
                    mTvBalance.setText("(可用 " +getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(balancePrice,false)) + ")");

                    // A zero balance disables both the coins row and its checkbox.
                    if (balancePrice == 0) {
                        mCbSelectedBalance.setEnabled(false);
                        mLlBalance.setEnabled(false);

                    } else {
                        mCbSelectedBalance.setEnabled(true);
                        mLlBalance.setEnabled(true);
                    }

                    // Examples: balance 0 gives mode 1. Balance 5000 with total 3000 gives mode 2.
                    // Balance 1000 with total 3000 gives mode 3.
                    if (balancePrice == 0 ) {
                        mPayMode = 1;

                    } else if (balancePrice >= totalPrice) {
                        mPayMode = 2;

                    } else {
                        mPayMode = 3;
                    }

                    // Initial selection per mode: mode 1 checks Alipay only (type 1), mode 2
                    // checks coins only (type 3), and mode 3 checks Alipay and coins (type 5).
                    // These setChecked calls are not presses, so
                    // PaymentTypeOnCheckedChangeListener ignores them.
                    switch (mPayMode) {
                        case 1:
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(false);
                            mPayType = 1;
                            break;

                        case 2:
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(true);
                            mPayType = 3;
                            break;

                        case 3:
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(true);
                            mPayType = 5;
                            break;
                    }

                    mTvGoodsTitle.setText("本支付单包含商品（共" + response.getData().getGoodsCount() + "件）");
                    // Refills the list the adapter already holds, as described for the field.
                    listGoodsImgList.clear();
                    listGoodsImgList.addAll(response.getData().getImgList());
                    viewLogisticsGoodsAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(String errorCode,String errorMRsg) {
                HelpUtil.showToast(context, errorMRsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 合单支付下单
     *
     * @param billIdLong
     * @param payType:     支付方式：1.支付宝 2.微信支付 3.彩币 5.彩币+支付宝 6.彩币+微信
     * @param balancePrice 使用彩币金额
     * @param token
     */
    private void doPayCombinedOrder(Long billIdLong,int payType, int balancePrice, String token) {

        // The server's reply, not the mPayType sent here, decides the payment route in
        // insertDataPayOrder.
        OrderRequsetManager.getInstance().doPayCombinedOrder(billIdLong, payType, balancePrice, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {

                if (result instanceof PayOrderResponse) {
                    PayOrderResponse response = (PayOrderResponse) result;
                    insertDataPayOrder(response);

                }

            }

            @Override
            public void onError(String errorCode,String msg) {
                // Shows the message. After Cons.PAY_DELAY_TIME it posts the close event for the
                // entry route and the order-count refresh, then finishes this screen.
                HelpUtil.showToast(context, msg);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (OrderDetailActivity.isComeFromOrderDetail) {
                            EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                        } else {
                            EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
                        }
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));

                        if(mInstance != null && !mInstance.isFinishing()){
                            mInstance.finish();
                        }
                    }
                }, Cons.PAY_DELAY_TIME);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 下单请求
     */
    private void insertDataPayOrder(PayOrderResponse response) {

        // The reply overwrites page state, including mPayType and totalPrice. The order id and
        // type saved just below are what the settlement query, checkPaymentStatus and the wallet
        // release read later.
        orderId = response.getData().getOrderId();
        totalPrice = response.getData().getTotalPrice();
        mPayType = response.getData().getPayType();
        payParam = response.getData().getPayParam();
        needSMSVerify = response.getData().getNeedSMSVerify();

        //保存订单号
        HelpUtil.putPayDeskOrderId(this, orderId);
        //保存支付方式
        HelpUtil.putPayType(context, mPayType);

        // Types 1 and 5 go to Alipay and types 2 and 6 to WeChat. Every other value, such as 3, is
        // a coin payment; it opens the SMS dialog only when needSMSVerify is 1 and otherwise does
        // nothing more here.
        switch (mPayType) {
            case 1:
            case 5:
                Cons.isWechatPay = false;
                doAliPay(payParam);
                break;

            case 2:
            case 6:
                // Setting isWechatPay and clearing wechatTouchOnResp makes onResume query the
                // payment status when the user comes back.
                Cons.isWechatPay = true;
                Cons.wechatTouchOnResp = false;
                Cons.isComeOrderPaymentAcitivty = true;
                doWXPay(payParam);

                break;

            default:
                Cons.isWechatPay = false;
                if (1 == needSMSVerify) {   //彩币支付显示验证码
                    CustomSettlementVerificationDialog settlementVerificationDialog = new CustomSettlementVerificationDialog(this, true);
                    settlementVerificationDialog.setCustomSettlementVerificationDialog(this,orderId,isBuyMultipleGoods);

                    // The verification dialog cannot be dismissed with back or with a tap outside
                    // it.
                    new XPopup.Builder(this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(settlementVerificationDialog)
                            .show();
                }
                break;
        }
    }

    /**
     * 去支付宝支付
     *
     * @param payParam
     */
    private void doAliPay(final String payParam) {

        // payV2 is called with true as its second argument. Its result map is handed to the
        // handler as msg.obj, tagged with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderPaymentActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payParam, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 去微信支付
     *
     * @param payParamJson
     */
    private void doWXPay(String payParamJson) {
        // The JSON must map onto WxPayParam. Each of its fields is copied into the PayReq, and the
        // app id is also used to register with the WeChat API.
        WxPayParam param = new Gson().fromJson(payParamJson, WxPayParam.class);
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        PayReq request = new PayReq();
        request.appId = param.getAppId();
        request.partnerId = param.getPartnerId();
        request.prepayId = param.getPrepayId();
        request.packageValue = param.getPackageValue();
        request.nonceStr = param.getNonceStr();
        request.timeStamp = param.getTimeStamp();
        request.sign = param.getSign();

        // 将该app注册到微信
        api.registerApp(param.getAppId());
        // 发起请求，调起微信前去支付
        api.sendReq(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears mInstance only while it still refers to this activity, so a newer instance is
        // kept.
        if (mInstance == this) {
            mInstance = null;
        }
        // Unregisters from EventBus and cancels the countdown, so neither delivers further
        // callbacks to this screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mCustomCounterDownTimer != null) {
            mCustomCounterDownTimer.cancel();
            mCustomCounterDownTimer = null;
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the view's context.
        return this;
    }

    /**
     * Row click handler. The code is 1 Alipay, 2 WeChat, 3 coins. In modes 1 and 2 the choice is
     * exclusive and mPayType becomes the code. In mode 3 Alipay and WeChat exclude each other
     * while the coins row toggles. mPayType then becomes 5 or 6 when coins are checked, or 1 or 2
     * when they are not.
     */
    class PaymentTypeOnClickListener implements View.OnClickListener {

        int mClickSelectCheckBox;

        private PaymentTypeOnClickListener(int checkbox) {
            mClickSelectCheckBox = checkbox;
        }

        @Override
        public void onClick(View v) {
            switch (mPayMode) {
                case 1:
                case 2:
                    switch (mClickSelectCheckBox) {
                        case 1:
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(false);
                            break;

                        case 2:
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(true);
                            mCbSelectedBalance.setChecked(false);
                            break;

                        case 3:
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(true);
                            break;

                    }

                    // In modes 1 and 2 the code doubles as the pay type: 1, 2 or 3.
                    mPayType = mClickSelectCheckBox;
                    break;

                case 3:
                    switch (mClickSelectCheckBox) {
                        case 1:
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);

                            // Example: with coins checked, a tap on the Alipay row gives type 5;
                            // with coins unchecked it gives type 1.
                            if (mCbSelectedBalance.isChecked()) {
                                mPayType = 5;
                            } else {
                                mPayType = 1;
                            }
                            break;

                        case 2:
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(true);

                            if (mCbSelectedBalance.isChecked()) {
                                mPayType = 6;
                            } else {
                                mPayType = 2;
                            }
                            break;

                        case 3:
                            // Flips the coins box and the reminder. If neither Alipay nor WeChat
                            // is checked, mPayType is left unchanged.
                            if (mCbSelectedBalance.isChecked()) {
                                mCbSelectedBalance.setChecked(false);
                                mTvCombinePayRemind.setVisibility(View.VISIBLE);

                                if (mCbSelectedAlipay.isChecked()) {
                                    mPayType = 1;
                                } else if (mCbSelectedWx.isChecked()) {
                                    mPayType = 2;
                                }

                            } else {
                                mCbSelectedBalance.setChecked(true);
                                mTvCombinePayRemind.setVisibility(View.INVISIBLE);

                                if (mCbSelectedAlipay.isChecked()) {
                                    mPayType = 5;
                                } else if (mCbSelectedWx.isChecked()) {
                                    mPayType = 6;
                                }
                            }

                            break;

                    }

                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Checkbox handler with the same rules as the row handler. It acts only on presses, so
     * setChecked calls made by either handler or by getPayDesk do not re-enter it.
     */
    class PaymentTypeOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        int mClickSelectCheckBox;

        private PaymentTypeOnCheckedChangeListener(int checkbox) {
            mClickSelectCheckBox = checkbox;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            //只处理用户手动点击
            if(!buttonView.isPressed()){
                // Changes made in code, not by a press, are only tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }

            switch (mPayMode) {
                case 1:
                case 2:
                    switch (mClickSelectCheckBox) {
                        case 1:
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(false);
                            break;

                        case 2:
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(true);
                            mCbSelectedBalance.setChecked(false);
                            break;

                        case 3:
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(true);
                            break;

                    }

                    // A press that unchecks the only checked box re-checks it, because each case
                    // sets its own box to true.
                    mPayType = mClickSelectCheckBox;
                    break;

                case 3:
                    switch (mClickSelectCheckBox) {
                        case 1:
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);

                            if (mCbSelectedBalance.isChecked()) {
                                mPayType = 5;
                            } else {
                                mPayType = 1;
                            }
                            break;

                        case 2:
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(true);

                            if (mCbSelectedBalance.isChecked()) {
                                mPayType = 6;
                            } else {
                                mPayType = 2;
                            }
                            break;

                        case 3:
                            // isChecked is the state after the press. The coins box and the
                            // reminder follow it, and mPayType switches between 5 or 6 and 1 or 2
                            // depending on whether Alipay or WeChat is checked.
                            if (isChecked) {
                                mCbSelectedBalance.setChecked(true);
                                mTvCombinePayRemind.setVisibility(View.INVISIBLE);

                                if (mCbSelectedAlipay.isChecked()) {
                                    mPayType = 5;
                                } else if (mCbSelectedWx.isChecked()) {
                                    mPayType = 6;
                                }
                            } else {
                                mCbSelectedBalance.setChecked(false);
                                mTvCombinePayRemind.setVisibility(View.VISIBLE);

                                if (mCbSelectedAlipay.isChecked()) {
                                    mPayType = 1;
                                } else if (mCbSelectedWx.isChecked()) {
                                    mPayType = 2;
                                }
                            }
                            break;
                    }

                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

    /** 倒计时Timer */
    private CustomCounterDownTimer mCustomCounterDownTimer;


}
