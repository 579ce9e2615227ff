/*
 * Drives a checkout screen for a single product. It reads the product, spec and quantity from the
 * launching Intent and loads the user's address list. Once a default or chosen address is known,
 * it asks the settlement endpoint for price, freight, stock and supported invoice type. The
 * minus/plus buttons, address picker, payment-type dialog and invoice dialog update fields that
 * the settlement request and the order submission later read back, and a quantity change
 * re-queries settlement whenever an address is set. Submitting posts the order, then dispatches on
 * the server-returned payType to Alipay on a worker thread, WeChat through its open SDK, or a
 * balance payment with or without an SMS step. Results return through the main-thread Handler, the
 * balance-pay callback and EventBus events, which open the payment-success screen or close the
 * page.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SubmitOrderResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomSettlementInvoiceDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomSettlementPaymentTypeDialog;
import com.lxj.xpopup.XPopup;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结算页面
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * EventBus tag compared with equals() in Event(). A MessageEventObject posted with this tag
     * must carry a ReceiveAddressListResponse.DataBean.ListBean as its message, because Event()
     * casts it without a type check.
     */
    public static String SETTLEMENT_CHOOSE_ADDRESS_SUCCESS = "选择地址成功结算页面刷新地址";
    /**
     * EventBus tag that makes Event() open the payment-success screen for the current orderId and
     * post a refresh to NewThirdTabFragment. Nothing in this class posts it.
     */
    public static String SETTLEMENT_PAYMENT_SUCCESS = "结算页面付款成功";

    /**
     * Message.what that doAliPay() uses to hand the Alipay result map to the handler. The only
     * other case the handler acts on is 10, which closes the loading dialog.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Set to this in onCreate() and used for toasts, Picasso, loading dialogs, the WeChat API and
     * EventBus registration.
     */
    Context context;

    private LinearLayout mLlTopTips;
    private LinearLayout mLlCancel;
    private TextView mTvTopTips;
    private LinearLayout mLlNoAddress;
    private ImageView mIvHasAddressIcon;
    private TextView mTvName;
    private TextView mTvPhone;
    private LinearLayout mLlName;
    private TextView mTvAddress;
    private LinearLayout mLlAddress;
    private RelativeLayout mRlHasAddress;
    private ImageView mIvPaymentType;
    private TextView mTvPaymentType;
    private LinearLayout mLlPayment;
    private RoundImageView mIvGoods;
    private TextView mTvGoodsName;
    private TextView mTvRmb;
    private TextView mTvGoodsPresent;
    private TextView mTvGoodsOrginal;
    private LinearLayout mLlGoodsInfo;
    private ImageView mIvMinus;
    private LinearLayout mLlMinus;
    private TextView mTvGoodsNum;
    private ImageView mIvPlus;
    private LinearLayout mLlPlus;
    private TextView mTvGoodsGoodsSpecifications;
    private TextView mTvGoodsPriceGoods;
    private TextView mTvGoodsFreiht;
    private EditText mEdtRemarks;
    private LinearLayout mLlGoods;
    private CheckBox mCbCheck;
    private TextView mTvAgreement;
    private LinearLayout mLlAgree;
    private TextView mTvTotalPrice;
    private TextView mTvSubmit;
    private TextView mTvGoodsInvoice;
    private LinearLayout mLlInvoice;
    private TextView mTvTotalNum;

    //商品主图
    private String goodsMainImageUrl = "";
    //品名
    private String goodsName = "";
    //用户收货地址id
    private int receiveAddressId = 0;
    //商品数量
    private int goodsNum = 1;
    //支付方式1支付宝、2微信、其他余额
    private int payType = 0;
    //商品id
    private int goodsId;
    //返回商品的最大库存
    private int goodsStockNum;
    //返回商品的最低售价
    private int goodsPrice;
    //是否原价购买
    private int isOriginPriceBuy;
    //商品是否支持现款现货
    private int supportAdvanceShipment;
    //返回记录的订单号
    private Long orderId;
    //订单金额
    private int totalPrice;
    //主规格id
    private int mainNormId;
    //辅规格id
    private int auxiliaryNormId;
    //主规格名称
    private String mainNormSelectedName;
    //辅规格名称
    private String auxiliaryNormSelectedName;
    //发票类型
    private int invoiceType = 0;
    /**
     * Selected row inside the invoice dialog, kept next to invoiceType so that reopening the
     * dialog restores the previous choice. It is not part of the order submission.
     */
    private int invoiceTypePosition = 0;
    //发票抬头类型
    private int invoiceRiseType = 1;
    //发票内容类型
    private int invoiceContentType = 1;

    //发票抬头
    private String invoiceRise;
    //纳税人识别号
    private String taxNumber;
    //收票人手机号
    private String ticketCollectorPhone;
    //收票人邮箱
    private String ticketCollectorEmail;
    //邀约订单id，大于0时随订单提交
    private long invitationOrderId = 0;
    //返回商品所支持的发票类型
    private int invoiceTypeSupport = 0;

    //上游需要参数
    private String payParam;
    //是否需要短信验证码
    private int needSMSVerify;

    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs the
     * activity, which is the main thread. Code here may therefore update views and call finish().
     * Returning false lets Handler fall through to its own empty handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case SDK_PAY_FLAG: {
                    // The message object is the Map returned by PayTask.payV2 in doAliPay().
                    // PayResult is read here only for its status and result text, which are
                    // logged.
                    PayResult payResult = new PayResult((Map<String, String>) message.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    // Three outcomes: "9000" opens the payment-success screen, "6001" shows a
                    // cancel toast, and any other status shows a failure toast. The cancel and
                    // failure branches both notify the screen the user came from and then close
                    // this page.
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e("OrderPaymentActivity--resultInfo==", "" + resultInfo);
                    LogUtil.e("OrderPaymentActivity--payResult==", "" + payResult);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                        Bundle bundle = new Bundle();
                        // orderId was set by insertDataSubmit() before doAliPay() started, so it
                        // names the order just paid. The bundle carries the same six keys as the
                        // balance-pay path and the SETTLEMENT_PAYMENT_SUCCESS path.
                        bundle.putLong("orderId", orderId);
                        bundle.putInt("goodsId", goodsId);
                        bundle.putInt("mainNormId", mainNormId);
                        bundle.putInt("auxiliaryNormId", auxiliaryNormId);
                        bundle.putInt("isOriginPriceBuy", isOriginPriceBuy);
                        bundle.putInt("supportAdvanceShipment", supportAdvanceShipment);
                        ARouterUtils.navigation("/Goods/PaymentSuccessActivity", bundle);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "6001")) {
                            HelpUtil.showToast(context, "用户取消付款");
                            // The static flag on OrderDetailActivity picks which tag is posted:
                            // the order-detail tag when it is set, otherwise the goods-detail tag.
                            // Event() on this page also answers the goods-detail tag by calling
                            // finish().
                            if (OrderDetailActivity.isComeFromOrderDetail) { //从订单详情来
                                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                            } else { //默认商品详情
                                EventBus.getDefault().post(new MessageEventObject(GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS, ""));
                            }
                            finish();
                        } else {
                            HelpUtil.showToast(context, "支付失败");
                            if (OrderDetailActivity.isComeFromOrderDetail) { //从订单详情来
                                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                            } else { //默认商品详情
                                EventBus.getDefault().post(new MessageEventObject(GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS, ""));
                            }
                            finish();
                        }
                    }
                    break;
                }
                // Sent on every request outcome here (success, empty data or failure) to close the
                // loading dialog on the main thread.
                case 10:
                    RxDialogToolCustom.loadingHttpCancel();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Registers with EventBus before reading the Intent, so a sticky event already posted is
     * delivered at registration. Values missing from the bundle read as 0 or null, so an Intent
     * without buyGoodsNum sets goodsNum to 0 rather than to the field default of 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        context = this;
        //接收跳转
        EventBus.getDefault().register(context);

        // Without extras every field keeps its initializer, for example goodsNum 1 and
        // goodsStockNum 0, which initData() turns into both quantity buttons disabled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsId = bundle.getInt("goodsId");
            // Stays 0 when the key is absent, and doSubmitOrder() sends it only when it is greater
            // than 0.
            invitationOrderId = bundle.getLong("invitationOrderId");

            goodsName = bundle.getString("goodsName");//商品名称
            goodsMainImageUrl = bundle.getString("goodsMainImageUrl"); //商品主图
            isOriginPriceBuy = bundle.getInt("isOriginPriceBuy");

            supportAdvanceShipment = bundle.getInt("supportAdvanceShipment");
            mainNormId = bundle.getInt("mainNormId");
            auxiliaryNormId = bundle.getInt("auxiliaryNormId"); //主辅规格
            goodsNum = bundle.getInt("buyGoodsNum"); //商品数量
            mainNormSelectedName = bundle.getString("mainNormSelectedName"); //主规格名称
            auxiliaryNormSelectedName = bundle.getString("auxiliaryNormSelectedName"); //辅助规格名称
            // goodsStockNum is the upper bound for the plus button until insertData() replaces it
            // with the server's stock. goodsPrice is shown through HelpUtil.changeF2Y in
            // initData().
            goodsStockNum = bundle.getInt("goodsStock"); //最大库存
            goodsPrice = bundle.getInt("goodsMoneyNow"); //最低售价
        }

        // The title is set first. initView() must run before initData(), because initData() writes
        // into the views that initView() binds.
        showTitleNameAndBackArrow(getString(R.string.settlement_settlement), true);
        //初始化View
        initView();
        //初始化数据
        initData();
    }

    /**
     * Forces a white status bar. autoDarkModeEnable lets ImmersionBar switch the status-bar
     * content to dark so that it stays visible on white.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    //初始化View
    private void initView() {
        // Binds every view once. Nine of them use this activity as click listener: the cancel,
        // address, payment, minus, plus, agree and invoice rows, plus the agreement text and the
        // submit text. All nine are handled in onClick().
        mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
        mTvTopTips.setFocusable(true);
        mLlCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        mLlCancel.setOnClickListener(this);
        mLlTopTips = (LinearLayout) findViewById(R.id.ll_top_tips);
        mLlNoAddress = (LinearLayout) findViewById(R.id.ll_no_address);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mRlHasAddress = (RelativeLayout) findViewById(R.id.rl_has_address);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mLlAddress.setOnClickListener(this);
        mIvHasAddressIcon = (ImageView) findViewById(R.id.iv_has_address_icon);
        mIvPaymentType = (ImageView) findViewById(R.id.iv_payment_type);
        mTvPaymentType = (TextView) findViewById(R.id.tv_payment_type);
        mLlPayment = (LinearLayout) findViewById(R.id.ll_payment);
        mLlPayment.setOnClickListener(this);
        mIvGoods = (RoundImageView) findViewById(R.id.iv_goods);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvRmb = (TextView) findViewById(R.id.tv_rmb);
        mTvGoodsPresent = (TextView) findViewById(R.id.tv_goods_present);
        // The original-price view is drawn struck through. ANTI_ALIAS_FLAG is OR-ed in because
        // Paint.setFlags replaces the paint's whole flag set.
        mTvGoodsOrginal = (TextView) findViewById(R.id.tv_goods_orginal);
        //中间横线
        mTvGoodsOrginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mLlGoodsInfo = (LinearLayout) findViewById(R.id.ll_goods_info);
        mIvMinus = (ImageView) findViewById(R.id.iv_minus);
        mLlMinus = (LinearLayout) findViewById(R.id.ll_minus);
        mLlMinus.setOnClickListener(this);
        mTvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
        mIvPlus = (ImageView) findViewById(R.id.iv_plus);
        mLlPlus = (LinearLayout) findViewById(R.id.ll_plus);
        mLlPlus.setOnClickListener(this);
        mTvGoodsGoodsSpecifications = (TextView) findViewById(R.id.tv_goods_goods_specifications);
        mTvGoodsPriceGoods = (TextView) findViewById(R.id.tv_goods_price_goods);
        mTvGoodsFreiht = (TextView) findViewById(R.id.tv_goods_freiht);
        mEdtRemarks = (EditText) findViewById(R.id.edt_remarks);
        mLlGoods = (LinearLayout) findViewById(R.id.ll_goods);
        mCbCheck = (CheckBox) findViewById(R.id.cb_check);
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement);
        mTvAgreement.setOnClickListener(this);
        mLlAgree = (LinearLayout) findViewById(R.id.ll_agree);
        mLlAgree.setOnClickListener(this);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(this);
        mTvGoodsInvoice = (TextView) findViewById(R.id.tv_goods_invoice);
        mLlInvoice = (LinearLayout) findViewById(R.id.ll_invoice);
        mLlInvoice.setOnClickListener(this);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);

        //默认勾选
        mCbCheck.setChecked(true);
    }

    //初始化数据
    private void initData() {
        //查询收货地址
        getReceiveAddressList(Cons.token);

        //处理数量
        if (1 == isOriginPriceBuy) {
            // The address request above runs asynchronously. Its callback may call
            // getSettlement(), which later overwrites the placeholder dashes set at the end of
            // this method. The tip text switches only when isOriginPriceBuy is exactly 1.
            mTvTopTips.setText(getString(R.string.settlement_top_tips_1));
        } else {
            mTvTopTips.setText(getString(R.string.settlement_top_tips));
        }
        //分三种 1.大于1小于最大库存 2.等于1兼容0  3.另外就都够不着
        //注意减法要大于0才不错
        if (goodsNum > 1) {
            //还够得着也就是>1
            mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_minus);
            // Minus is usable only above 1, so the quantity cannot be lowered to 0 from the
            // screen. For example, goodsNum 3 enables it, while goodsNum 1 or 0 disables it.
            mLlMinus.setEnabled(true);
            mLlMinus.setClickable(true);
        } else {
            //等于1时候够不着
            mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_not_minus);
            mLlMinus.setEnabled(false);
            mLlMinus.setClickable(false);
        }

        // Plus is usable while goodsNum is below the stock passed in. For example, goodsNum 2 with
        // stock 5 enables it, and goodsNum 5 with stock 5 disables it.
        if (goodsNum < goodsStockNum) {
            //小于最大库存全正常
            //够得着
            mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_plus);
            mLlPlus.setEnabled(true);
            mLlPlus.setClickable(true);
        } else {
            //够不着
            mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
            mLlPlus.setEnabled(false);
            mLlPlus.setClickable(false);
        }
        // This check runs after the one above and overrides its clickable state. Stock 0 or 1
        // disables plus whatever goodsNum is. Any other stock makes plus clickable, while keeping
        // the icon chosen above.
        if (0 == goodsStockNum || 1 == goodsStockNum) {
            //不管放到哪都有可能等于
            //够不着
            mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
            mLlPlus.setEnabled(false);
            mLlPlus.setClickable(false);
        } else {
            //够得着
            mLlPlus.setEnabled(true);
            mLlPlus.setClickable(true);
        }

        // The image loads only when a URL came in. insertData() loads the server's image later in
        // the same way.
        if (!TextUtils.isEmpty(goodsMainImageUrl)) {
            Picasso.with(context)
                    .load(goodsMainImageUrl)
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(mIvGoods);
        }
        mTvGoodsName.setText(goodsName);
        // Shows the unit price from the Intent through changeF2Y and changeTVsize. The goods
        // amount, freight and total stay as dashes until a settlement response arrives.
        mTvGoodsPresent.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsPrice)));
        mTvGoodsNum.setText(String.valueOf(goodsNum));

        //规格要拼接
        if (auxiliaryNormId > 0) { //0说明没有辅助规格
            //有两个规格
            mTvGoodsGoodsSpecifications.setText(mainNormSelectedName + " " + auxiliaryNormSelectedName);
        } else {
            //只有一种规格
            mTvGoodsGoodsSpecifications.setText(mainNormSelectedName);
        }
        //先给一个默认的-
        mTvGoodsPriceGoods.setText("-");
        mTvGoodsFreiht.setText("-");
        mTvTotalNum.setText("共" + goodsNum + "件，");
        mTvTotalPrice.setText("-");
    }

    /**
     * 跳转
     * @param messageEventObject
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        // Sticky main-thread subscription, so an address chosen before this page registered is
        // still delivered. Tags are compared with equals(), and a tag matching none of the three
        // branches is ignored.
        if (SETTLEMENT_CHOOSE_ADDRESS_SUCCESS.equals(messageEventObject.getTag())) {
            mLlNoAddress.setVisibility(View.GONE);
            mRlHasAddress.setVisibility(View.VISIBLE);
            //成功选择地址跳转过来
            ReceiveAddressListResponse.DataBean.ListBean address = (ReceiveAddressListResponse.DataBean.ListBean) messageEventObject.getMessage();
            receiveAddressId = (int) address.getId();
            mTvName.setText(address.getName());
            mTvPhone.setText(address.getPhone());
            // The next call re-queries settlement with the new address and the current quantity
            // and specs, without a loading dialog.
            mTvAddress.setText(address.getProvince() + address.getCity() + address.getRegion() + address.getDetailAddress());
            //重新调取接口
            getSettlement(receiveAddressId, goodsId, goodsNum, isOriginPriceBuy, mainNormId, auxiliaryNormId, Cons.token, false);
        } else if (GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS.equals(messageEventObject.getTag())) {
            // The Alipay cancel and failure branches in the handler post this tag, and this page
            // closes on it too.
            finish();
        } else if (SETTLEMENT_PAYMENT_SUCCESS.equals(messageEventObject.getTag())) {
            //结算支付成功 带着所有参数进入支付成功页面
            Bundle bundle = new Bundle();
            // Same bundle as the Alipay "9000" path and doBalancePay(). orderId is unboxed into
            // putLong, so insertDataSubmit() must have set it before this tag arrives.
            bundle.putLong("orderId", orderId);
            bundle.putInt("goodsId", goodsId);
            bundle.putInt("mainNormId", mainNormId);
            bundle.putInt("auxiliaryNormId", auxiliaryNormId);
            bundle.putInt("isOriginPriceBuy", isOriginPriceBuy);
            bundle.putInt("supportAdvanceShipment", supportAdvanceShipment);
            ARouterUtils.navigation("/Goods/PaymentSuccessActivity", bundle);
            //刷新待付款数据
            EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Network requests start only in the minus and plus branches when
        // an address is known, and in the submit branch once its checks pass.
        switch (v.getId()) {
            case R.id.ll_cancel: //取消提示
                mLlTopTips.setVisibility(View.GONE);
                break;
            case R.id.ll_address: //选择地址
                Bundle bundle = new Bundle();
                // The flag tells the address screen it was opened from checkout. This page takes a
                // chosen address only through the SETTLEMENT_CHOOSE_ADDRESS_SUCCESS branch of
                // Event().
                bundle.putBoolean("isComeFromSellement", true);
                ARouterUtils.navigation("/Settings/ReceivingAddressActivity", bundle);
                break;
            case R.id.ll_payment: //选择付款方式
                // A new dialog is built on each click. Its callback stores the chosen code in
                // payType and sets the matching icon and label: 1 Alipay, 2 WeChat, any other
                // value the balance option.
                CustomSettlementPaymentTypeDialog customSettlementPaymentTypeDialog = new CustomSettlementPaymentTypeDialog(this);
                customSettlementPaymentTypeDialog.setOnSelectedClickListener(new CustomSettlementPaymentTypeDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View view, int payTypeStatus) {
                        // payType stays 0 until a choice is made here, and the submit branch
                        // rejects 0.
                        payType = payTypeStatus;
                        if (payType == 1) {
                            mIvPaymentType.setBackgroundResource(R.drawable.icon_new_payment_zfb);
                            mTvPaymentType.setText(getString(R.string.new_settlement_payment_zfb));
                        } else if (payType == 2) {
                            mIvPaymentType.setBackgroundResource(R.drawable.icon_new_payment_wx);
                            mTvPaymentType.setText(getString(R.string.new_settlement_payment_wx));
                        } else {
                            mIvPaymentType.setBackgroundResource(R.drawable.icon_new_payment_ye);
                            mTvPaymentType.setText(getString(R.string.new_settlement_payment_ye));
                        }
                        customSettlementPaymentTypeDialog.dismiss();
                    }
                });
                new XPopup.Builder(this)
                        .asCustom(customSettlementPaymentTypeDialog)
                        .show();
                break;
            case R.id.ll_minus: //-减
                //存在-可点情况所有+默认开启，再根据-情况判断是否需要加减
                mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_plus);
                // Lowering the quantity always re-enables plus. For example, goodsNum 3 becomes 2
                // and minus stays on, while goodsNum 2 becomes 1 and minus is disabled.
                mLlPlus.setEnabled(true);
                mLlPlus.setClickable(true);

                if (goodsNum > 1) {
                    goodsNum = goodsNum - 1;
                    if (goodsNum == 1) {
                        mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_not_minus);
                        mLlMinus.setEnabled(false);
                        mLlMinus.setClickable(false);
                    }
                } else { //保底
                    //够不着
                    mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_not_minus);
                    mLlMinus.setEnabled(false);
                    mLlMinus.setClickable(false);
                }
                // Settlement is re-queried only when receiveAddressId is set. Without an address,
                // only the displayed count changes.
                mTvGoodsNum.setText(String.valueOf(goodsNum));
                if (receiveAddressId > 0) {
                    //先选地址
                    getSettlement(receiveAddressId, goodsId, goodsNum, isOriginPriceBuy, mainNormId, auxiliaryNormId, Cons.token, false);
                }
                break;
            case R.id.ll_plus: //+加
                //-默认是打开的可以直接加减
                mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_minus);
                // Raising the quantity always re-enables minus. With stock 5: goodsNum 4 becomes 5
                // and plus is disabled; goodsNum 5 stays 5 and plus is disabled; goodsNum 0 is not
                // raised.
                mLlMinus.setEnabled(true);
                mLlMinus.setClickable(true);
                if (goodsNum > 0) {
                    if (goodsNum < goodsStockNum) {
                        //可能够的着
                        goodsNum = goodsNum + 1;
                        if (goodsNum == goodsStockNum) {
                            //够不着
                            mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                            mLlPlus.setEnabled(false);
                            mLlPlus.setClickable(false);
                        }
                    } else {
                        //够不着
                        mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                        mLlPlus.setEnabled(false);
                        mLlPlus.setClickable(false);
                    }
                } else {
                    //保底这种不太可能
                    mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                    mLlPlus.setEnabled(false);
                    mLlPlus.setClickable(false);
                }
                // The count is redrawn even when it did not change, and the settlement call below
                // uses the same rule as the minus branch.
                mTvGoodsNum.setText(String.valueOf(goodsNum));
                if (receiveAddressId > 0) {
                    //先选地址
                    getSettlement(receiveAddressId, goodsId, goodsNum, isOriginPriceBuy, mainNormId, auxiliaryNormId, Cons.token, false);
                }
                break;
            case R.id.ll_agree: //同意买家须知
                // The whole row toggles the checkbox. The submit branch requires it to be checked.
                if (mCbCheck.isChecked()) {
                    mCbCheck.setChecked(false);
                } else {
                    mCbCheck.setChecked(true);
                }
                break;
            case R.id.tv_agreement:
                Bundle bundle1 = new Bundle();
                // Opens the buyer notice in the web-view screen, passing the URL from Cons and the
                // page title.
                bundle1.putString("H5Url", Cons.CUSTOMER_AGREEMENT_H5());
                bundle1.putString("Flags", "买家须知");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle1);
                break;
            case R.id.ll_invoice: //选择发票
                CustomSettlementInvoiceDialog customSettlementInvoiceDialog = new CustomSettlementInvoiceDialog(this);
                // All current invoice fields are handed in so the dialog opens on the last choice.
                // invoiceTypeSupport comes from the latest settlement response, or 0 before one
                // arrives.
                customSettlementInvoiceDialog.setCustomSettlementInvoiceDialog(invoiceType, invoiceTypeSupport, invoiceTypePosition, invoiceRiseType, invoiceContentType,
                        invoiceRise, ticketCollectorPhone, ticketCollectorEmail, taxNumber);
                customSettlementInvoiceDialog.setOnSelectedClickListener(new CustomSettlementInvoiceDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View view, int invoiceType, int invoiceTypeSupport, int typePosition, int invoiceRiseType, int invoiceContentType,
                                            String invoiceRise, String ticketCollectorPhone, String ticketCollectorEmail, String taxNumber) {
                        // The callback parameters shadow the field names, so each value is written
                        // back through SettlementActivity.this. doSubmitOrder() reads these fields
                        // at submit time.
                        customSettlementInvoiceDialog.dismiss();

                        SettlementActivity.this.invoiceType = invoiceType;
                        SettlementActivity.this.invoiceTypeSupport = invoiceTypeSupport;
                        SettlementActivity.this.invoiceTypePosition = typePosition;
                        SettlementActivity.this.invoiceRiseType = invoiceRiseType;
                        SettlementActivity.this.invoiceContentType = invoiceContentType;
                        SettlementActivity.this.ticketCollectorPhone = ticketCollectorPhone;
                        SettlementActivity.this.ticketCollectorEmail = ticketCollectorEmail;
                        SettlementActivity.this.invoiceRise = invoiceRise;
                        SettlementActivity.this.taxNumber = taxNumber;

                    }
                });
                new XPopup.Builder(this)
                        .asCustom(customSettlementInvoiceDialog)
                        .show();
                break;
            case R.id.tv_submit: //提交订单
                //需要现判空，没收货地址提示选择地址
                if (receiveAddressId == 0) {
                    // Checks run in this order and stop at the first failure: an address, a
                    // payment type other than 0, then the agreement box.
                    HelpUtil.showToast(context, "请选择收货地址");
                } else if (payType == 0) { //0未选择
                    HelpUtil.showToast(context, "请选择支付方式");
                } else if (!mCbCheck.isChecked()) {
                    HelpUtil.showToast(context, "请阅读并同意《买家须知》");
                } else {
                    // The remark is read from the EditText at submit time. The invoice strings are
                    // still null if the invoice dialog was never confirmed.
                    doSubmitOrder(receiveAddressId, goodsId, goodsNum, payType, isOriginPriceBuy, editTextContent(mEdtRemarks), mainNormId, auxiliaryNormId, invoiceType,
                            invoiceRiseType, invoiceContentType, ticketCollectorPhone, ticketCollectorEmail, invoiceRise, taxNumber, invitationOrderId, Cons.token);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询收货地址
     *
     * @param Token
     */
    public void getReceiveAddressList(String Token) {
        // Opens the loading dialog, which every outcome closes through handler message 10: the
        // failure callback, an empty data body, or processData().
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));

        Map<String, String> map = LibApplication.getBaseMapList();
        new HLHttpUtils<ReceiveAddressListResponse>()
                .postWithToken(map, Cons.RECEIVE_ADDRESS_LIST(), Token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<ReceiveAddressListResponse>() {
                    // The raw JSON is not used. Handling happens in onSuccess and onFailure.
                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onSuccess(ReceiveAddressListResponse responseBean) {
                        if (responseBean.getData() != null) {
                            processData(responseBean);
                        } else {
                            handler.sendEmptyMessage(10);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }
                });
    }

    //处理数据
    private void processData(ReceiveAddressListResponse responseBean) {
        // Fills the address card from an entry whose isDefault is 1. Each such entry triggers its
        // own settlement request, so with several defaults the last one is left on screen.
        if (null == responseBean.getData().getList()) { //没有返回数据
            handler.sendEmptyMessage(10);
            return;
        }
        //有地址赋值
        List<ReceiveAddressListResponse.DataBean.ListBean> beanList = responseBean.getData().getList();
        if (beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                ReceiveAddressListResponse.DataBean.ListBean listBean = beanList.get(i);
                if (listBean.getIsDefault() == 1) {
                    mLlNoAddress.setVisibility(View.GONE);
                    mRlHasAddress.setVisibility(View.VISIBLE);

                    // Recording the id enables quantity-driven settlement requests and lets the
                    // submit check pass.
                    receiveAddressId = (int) listBean.getId(); //记录地址id
                    mTvName.setText(listBean.getName());
                    mTvPhone.setText(listBean.getPhone());
                    mTvAddress.setText(listBean.getProvince() + listBean.getCity() + listBean.getRegion() + listBean.getDetailAddress());

                    //先选地址调取一次结算接口
                    getSettlement(receiveAddressId, goodsId, goodsNum, isOriginPriceBuy, mainNormId, auxiliaryNormId, Cons.token, false);
                }
            }
            // Closes the loading dialog whether or not a default was found. With none,
            // receiveAddressId stays 0 and the address views are not changed.
            handler.sendEmptyMessage(10);
        } else {
            //没有地址
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * 查询结算
     * @param receiveAddressId  用户收货地址id
     * @param goodsId   商品id
     * @param goodsNum  购买数量
     * @param isOriginPriceBuy  是否原价购买0否1是
     * @param mainNormId    主规格id
     * @param auxiliaryNormId   辅规格id（如果有）
     * @param Token
     * @param isShowLoading 是否显示加载框
     */
    private void getSettlement(int receiveAddressId, int goodsId, int goodsNum, int isOriginPriceBuy, int mainNormId, int auxiliaryNormId, String Token, boolean isShowLoading) {
        // Every caller here passes false, so this request opens no dialog. Success and failure
        // still send message 10, which closes any dialog already open.
        if (isShowLoading) {
            RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        }

        // Starts from the base parameters from LibApplication and adds the settlement fields on
        // top, with every value converted to a string.
        Map<String, String> map = LibApplication.getBaseMapList();
        //添加自己字段继续向上添加
        map.put("receiveAddressId", String.valueOf(receiveAddressId));
        map.put("goodsId", String.valueOf(goodsId));
        map.put("goodsNum", String.valueOf(goodsNum));
        map.put("isOriginPriceBuy", String.valueOf(isOriginPriceBuy));
        map.put("mainNormId", String.valueOf(mainNormId));
        // An auxiliaryNormId of 0 means the product has no second spec, so the key is left out
        // instead of being sent as 0.
        if (auxiliaryNormId > 0) {
            map.put("auxiliaryNormId", String.valueOf(auxiliaryNormId));
        }
        new HLHttpUtils<SettlementResponse>()
                .postWithToken(map, Cons.SETTLEMENT(), Token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<SettlementResponse>() {
                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onSuccess(SettlementResponse responseBean) {
                        // A response without data leaves on screen the dashes from initData() or
                        // the values from the previous settlement.
                        if (responseBean.getData() != null) {
                            insertData(responseBean);
                        }
                        //取消加载框
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }
                });
    }

    //给界面赋值
    private void insertData(SettlementResponse responseBean) {
        //只取第一组的第一个商品赋值
        SettlementResponse.DataBean dataBean = responseBean.getData();
        // Reads only the first goods entry of the first group. The server's stock and quantity
        // replace the local values, so the next plus or minus click works from the server's count.
        goodsStockNum = dataBean.getList().get(0).getGoodsList().get(0).getStock(); //返回限制购买数量也就是最大库存
        // totalPrice fills both the goods-amount line and the total. The freight line comes from
        // the group's own freight.
        totalPrice = dataBean.getTotalPrice();

        //返回的商品图片
        goodsMainImageUrl = dataBean.getList().get(0).getGoodsList().get(0).getImage();
        //返回购买个数
        goodsNum = dataBean.getList().get(0).getGoodsList().get(0).getNum();
        //返回商品的最大库存
        goodsStockNum = dataBean.getList().get(0).getGoodsList().get(0).getStock();
        if (!TextUtils.isEmpty(goodsMainImageUrl)) {
            Picasso.with(context)
                    .load(goodsMainImageUrl)
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(mIvGoods);
        }
        mTvGoodsNum.setText(String.valueOf(goodsNum));

        mTvGoodsPriceGoods.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(totalPrice));
        mTvGoodsFreiht.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(dataBean.getList().get(0).getFreight()));
        mTvTotalNum.setText("共" + goodsNum + "件，");
        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPrice)));

        // Stored for the invoice dialog, which receives it as the supported invoice type the next
        // time it opens.
        invoiceTypeSupport = dataBean.getInvoiceType();
    }

    /**
     * 提交订单
     * @param receiveAddressId  用户收货地址id
     * @param goodsId   商品id
     * @param goodsNum  购买数量
     * @param payType   支付方式1支付宝、2微信、其他余额
     * @param isOriginPriceBuy  是否原价购买0否1是
     * @param remark    备注
     * @param invoiceType   发票类型
     * @param invoiceRiseType   发票抬头类型
     * @param invoiceContentType    发票内容类型
     * @param ticketCollectorPhone  收票人手机号
     * @param ticketCollectorEmail  收票人邮箱
     * @param invoiceRise   发票抬头
     * @param taxNumber 纳税人识别号
     * @param invitationOrderId 邀约订单id（如果有）
     * @param Token
     */
    private void doSubmitOrder(int receiveAddressId, int goodsId, int goodsNum, int payType, int isOriginPriceBuy, String remark, int mainNormId, int auxiliaryNormId, int invoiceType,
                               int invoiceRiseType, int invoiceContentType, String ticketCollectorPhone, String ticketCollectorEmail, String invoiceRise, String taxNumber, Long invitationOrderId, String Token) {
        // Opens a loading dialog that message 10 closes, either after insertDataSubmit() has
        // started payment or on failure.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));

        Map<String, String> map = LibApplication.getBaseMapList();
        //添加自己字段继续向上添加
        map.put("receiveAddressId", String.valueOf(receiveAddressId));
        map.put("goodsId", String.valueOf(goodsId));
        map.put("goodsNum", String.valueOf(goodsNum));
        map.put("payType", String.valueOf(payType));
        map.put("isOriginPriceBuy", String.valueOf(isOriginPriceBuy));
        // The remark and the invoice strings are put without a null check.
        map.put("remark", remark);
        map.put("mainNormId", String.valueOf(mainNormId));
        if (auxiliaryNormId > 0) {
            map.put("auxiliaryNormId", String.valueOf(auxiliaryNormId));
        }
        // The three invoice codes are always sent. If the dialog was never used, they keep their
        // defaults of 0, 1 and 1.
        map.put("invoiceType", String.valueOf(invoiceType));
        map.put("invoiceRiseType", String.valueOf(invoiceRiseType));
        map.put("invoiceContentType", String.valueOf(invoiceContentType));
        map.put("ticketCollectorPhone", ticketCollectorPhone);
        map.put("ticketCollectorEmail", ticketCollectorEmail);
        map.put("invoiceRise", invoiceRise);
        map.put("taxNumber", taxNumber);
        // The invitation order id is sent only when positive, which matches the Intent default of
        // 0.
        if (invitationOrderId > 0) {
            map.put("invitationOrderId", String.valueOf(invitationOrderId));
        }

        new HLHttpUtils<SubmitOrderResponse>()
                .postWithToken(map, Cons.SUBMIT_ORDER(), Token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<SubmitOrderResponse>() {
                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onSuccess(SubmitOrderResponse responseBean) {
                        // insertDataSubmit() runs before message 10 is sent, so for Alipay the
                        // worker thread has already started when the dialog closes.
                        if (responseBean.getData() != null) {
                            insertDataSubmit(responseBean);
                        }
                        //取消加载框
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }
                });
    }

    //处理提交订单结果
    private void insertDataSubmit(SubmitOrderResponse responseBean) {
        //返回记录的订单号
        orderId = responseBean.getData().getOrderId();
        //订单金额
        totalPrice = responseBean.getData().getTotalPrice();
        //支付方式1支付宝、2微信、其他余额
        payType = responseBean.getData().getPayType();
        //上游需要参数
        payParam = responseBean.getData().getPayParam();
        //是否需要短信验证码
        needSMSVerify = responseBean.getData().getNeedSMSVerify();

        // The server's payType replaces the one picked on screen before dispatching. This method
        // returns once payment has started. Alipay reports back through the handler, and balance
        // payment through doBalancePay()'s callback.
        if (1 == payType) {
            //支付宝支付
            doAliPay(payParam);
        } else if (2 == payType) {
            //微信支付
            doWXPay(payParam);
        } else {
            //余额支付
            if (1 == needSMSVerify) {
                //跳转到验证码界面
                Bundle bundle = new Bundle();
                // With needSMSVerify 1, payment continues on the verification screen, which
                // receives the order id and two flags. Otherwise doBalancePay() is called with an
                // empty verification code.
                bundle.putLong("orderId", orderId);
                bundle.putInt("isOriginPriceBuy", isOriginPriceBuy);
                bundle.putInt("supportAdvanceShipment", supportAdvanceShipment);
                ARouterUtils.navigation("/Goods/OrderPaymentBalanceVerifyActivity", bundle);
            } else {
                //直接触发支付
                doBalancePay(orderId, "", Cons.token);
            }
        }
    }

    /**
     * 支付宝
     * @param AliPayParam   支付参数
     */
    /*****************支付宝支付业务*********************/
    private void doAliPay(String AliPayParam) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted to the main-thread handler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask gets this activity so it can show the Alipay UI. The true passed to
                // payV2 asks it to show its loading indicator.
                PayTask alipay = new PayTask(SettlementActivity.this);
                //带入上游参数调起支付
                Map<String, String> result = alipay.payV2(AliPayParam, true);
                //真实的支付结果
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes through a Message because views must not be touched from this
                // worker thread.
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信
     * @param wxPayParamJson    支付参数
     */
    /*****************微信支付业务*********************/
    private void doWXPay(String wxPayParamJson) {
        // The payParam string from the server is parsed as JSON into WxPayParam, and the local
        // variable shadows the field of the same name. Each value is copied one to one into the
        // WeChat PayReq.
        final String jsonData = wxPayParamJson;
        WxPayParam payParam = new Gson().fromJson(jsonData, WxPayParam.class);
        // The API is created without an app id and registered with the id from the server payload
        // just before sendReq.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        PayReq payReq = new PayReq(); //拉起微信支付的类
        payReq.appId = payParam.getAppId();
        payReq.partnerId = payParam.getPartnerId();
        payReq.prepayId = payParam.getPrepayId();
        payReq.packageValue = payParam.getPackageValue();
        payReq.nonceStr = payParam.getNonceStr();
        payReq.timeStamp = payParam.getTimeStamp();
        payReq.sign = payParam.getSign();

        iwxapi.registerApp(payParam.getAppId());
        // sendReq only hands the request to WeChat. This method neither waits for nor reads a
        // payment result.
        iwxapi.sendReq(payReq);
    }

    /**
     * 余额支付
     *
     * @param orderId    订单号
     * @param verifyCode 短信验证码
     * @param Token
     */
    private void doBalancePay(Long orderId, String verifyCode, String Token) {
        // Posts the order id and verification code to the balance endpoint. Success opens the
        // payment-success screen with the same six keys as the other paths, and failure shows the
        // server message.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));

        Map<String, String> map = LibApplication.getBaseMapList();
        //添加自己字段继续向上添加
        map.put("orderId", String.valueOf(orderId));
        map.put("verifyCode", verifyCode); //不需要验证码传空串
        new HLHttpUtils<BaseResponse>()
                .postWithToken(map, Cons.BALANCE_PAY(), Token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        // The dialog is closed before navigating, and this page is not finished
                        // here.
                        handler.sendEmptyMessage(10);
                        Bundle bundle = new Bundle();
                        bundle.putLong("orderId", orderId);
                        bundle.putInt("goodsId", goodsId);
                        bundle.putInt("mainNormId", mainNormId);
                        bundle.putInt("auxiliaryNormId", auxiliaryNormId);
                        bundle.putInt("isOriginPriceBuy", isOriginPriceBuy);
                        bundle.putInt("supportAdvanceShipment", supportAdvanceShipment);
                        ARouterUtils.navigation("/Goods/PaymentSuccessActivity", bundle);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps unregister from running when this object is not registered.
        // Removing the registration stops events, sticky or not, from reaching the destroyed page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
