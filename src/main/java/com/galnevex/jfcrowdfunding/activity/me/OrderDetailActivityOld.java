/*
 * Shows one order's details and lets the user act on it according to the order's status. onCreate
 * reads the orderId extra, binds views in initView and loads the order through getOrderDetail.
 * Each successful load runs insertData, which first calls doHideAndDisplay to pick the status
 * label, the tip and the visible sections, and then fills every text field. The status-dependent
 * buttons go through onClick, either to payment navigation or to one of three POST actions. Each
 * action, on success, reloads the order with a toast and posts an EventBus refresh event; that
 * event also reaches this activity's own Event subscriber, so the page fetches once more quietly,
 * and the loading dialog is closed by sending message 10 to the handler.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.squareup.picasso.Picasso;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情界面
 */

public class OrderDetailActivityOld extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for dialogs, toasts, Picasso and phone calls; it
     * is null before onCreate runs.
     */
    Context context;
    //定义View
    private View viewStatus;
    private RelativeLayout rlToolBar;
    private ImageView ivBackArrow;
    private TextView tvTitleBar;
    private LinearLayout mLlContactSeller;
    private TextView mTvSellerPhone;
    private Button mBtnImmediate;
    private Button mBtnRefund;
    private RelativeLayout mLlBottom;
    private TextView mTvOrderStatus;
    private LinearLayout mLlLeftTime;
    private TextView mTvPaymentLeftDate;
    private TextView mTvTips;
    private RelativeLayout mRlOrderStatus;
    private TextView mTvBuyerName;
    private TextView mTvBuyerPhone;
    private TextView mTvLocation;
    private LinearLayout mLlBuyerInfo;
    private ImageView mIvGoods;
    private LinearLayout mLlIsOriginal;
    private TextView mTvIsOriginal;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPresent;
    private TextView mTvGoodsNumber;
    private LinearLayout mLlGoodsInfo;
    private TextView mTvGoodsPrice;
    private RelativeLayout mRlGoodsPrice;
    private TextView mTvFreight;
    private RelativeLayout mRlFreight;
    private TextView mTvAllPrice;
    private RelativeLayout mRlAllPrice;
    private TextView mTvRefundMargin;
    private RelativeLayout mRlRefundMargin;
    private LinearLayout mLlPrice;
    private TextView mTvRemarks;
    private LinearLayout mLlRemarks;
    private TextView mTvOrderId;
    private LinearLayout mLlOrderIdCopy;
    private TextView mTvCreateDate;
    private TextView mTvPaymentDate;
    private LinearLayout mLlPaymentDate;
    private LinearLayout mLlLogisticsInfo;
    private TextView mTvDeliveryTime;
    private LinearLayout mLlDeliveryTime;
    private TextView mTvLogisticsCompany;
    private LinearLayout mLlLogisticsCompany;
    private TextView mTvLogisticsId;
    private LinearLayout mLlLogisticsIdCopy;
    private LinearLayout mLlLogisticsId;
    private LinearLayout mLlOrderInfo;
    private LinearLayout mLlBg;


    //定义跳转的变量
    private Long orderId;
    /**
     * Raw pay amount from the last load, taken from getPayMoney before changeF2Y formatting, and
     * passed as the totalPrice extra when the payment screen opens; it stays 0 until a load
     * succeeds.
     */
    private int totalPrice;

    /**
     * Latest order data, replaced in doHideAndDisplay. It starts as an empty DataBean so that
     * onClick can call getStatus before the first response arrives without dereferencing null.
     */
    private OrderDetailResponse.DataBean dataBean = new OrderDetailResponse.DataBean();
    /**
     * Status label and tip chosen by doHideAndDisplay and written to views by insertData right
     * after. orderTips is cleared on every pass but orderStatusContent is not, so a status outside
     * 1 to 8 keeps the previous label.
     */
    private String orderStatusContent = "";
    private String orderTips = "";
    /**
     * Goods id from the last load, sent as the GoodsId extra when the goods block is tapped; it is
     * 0 before any load.
     */
    private int goodsId;

    /**
     * EventBus tag that makes Event reload this order with the loading dialog. Event compares tags
     * with equals, so a sender must post this same string value.
     */
    public static String ORDER_DETAIL_PAYMENT_PAY_SUCCESS = "订单详情页面支付订单成功";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView's findViewById calls, and the EventBus
        // registration here is balanced by the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        context = this;
        EventBus.getDefault().register(this);
        //获取传递过来的值
        Bundle extras = getIntent().getExtras();
        // Without extras orderId stays null; Bundle.getLong returns 0 when the key is absent.
        if (extras != null) {
            orderId = extras.getLong("orderId");
        }
        showTitleNameAndBackArrow(getString(R.string.order_detail_detail), true);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色(android 6.0以后)
                .init();
    }

    /**
     * Looks up every view used later. Views that get a colour or a listener here must exist in
     * activity_order_detail, since a missing id gives null. The toolbar and status strip are made
     * transparent, with a white arrow and title. Only the contact row, the two buttons, the goods
     * block and the two copy rows get click listeners, and all of them go to onClick.
     */
    private void initView() {
        viewStatus = (View) findViewById(R.id.view_status);
        rlToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        ivBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        tvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        viewStatus.setBackgroundColor(Color.TRANSPARENT);
        rlToolBar.setBackgroundColor(Color.TRANSPARENT);
        ivBackArrow.setBackgroundResource(R.drawable.icon_back_arrow_white);
        tvTitleBar.setTextColor(Color.WHITE);

        mLlContactSeller = (LinearLayout) findViewById(R.id.ll_contact_seller);
        mLlContactSeller.setOnClickListener(this);
        mTvSellerPhone = (TextView) findViewById(R.id.tv_seller_phone);
        mBtnImmediate = (Button) findViewById(R.id.btn_immediate);
        mBtnImmediate.setOnClickListener(this);
        mBtnRefund = (Button) findViewById(R.id.btn_refund);
        mBtnRefund.setOnClickListener(this);
        mLlBottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mLlLeftTime = (LinearLayout) findViewById(R.id.ll_left_time);
        mTvPaymentLeftDate = (TextView) findViewById(R.id.tv_payment_left_date);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mRlOrderStatus = (RelativeLayout) findViewById(R.id.rl_order_status);
        mTvBuyerName = (TextView) findViewById(R.id.tv_buyer_name);
        mTvBuyerPhone = (TextView) findViewById(R.id.tv_buyer_phone);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mLlBuyerInfo = (LinearLayout) findViewById(R.id.ll_buyer_info);
        mIvGoods = (ImageView) findViewById(R.id.iv_goods);
        mLlIsOriginal = (LinearLayout) findViewById(R.id.ll_is_original);
        mTvIsOriginal = (TextView) findViewById(R.id.tv_is_original);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvGoodsPresent = (TextView) findViewById(R.id.tv_goods_present);
        mTvGoodsNumber = (TextView) findViewById(R.id.tv_goods_number);
        mLlGoodsInfo = (LinearLayout) findViewById(R.id.ll_goods_info);
        mLlGoodsInfo.setOnClickListener(this);
        mTvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        mRlGoodsPrice = (RelativeLayout) findViewById(R.id.rl_goods_price);
        mTvFreight = (TextView) findViewById(R.id.tv_freight);
        mRlFreight = (RelativeLayout) findViewById(R.id.rl_freight);
        mTvAllPrice = (TextView) findViewById(R.id.tv_all_price);
        mRlAllPrice = (RelativeLayout) findViewById(R.id.rl_all_price);
        mTvRefundMargin = (TextView) findViewById(R.id.tv_refund_margin);
        mRlRefundMargin = (RelativeLayout) findViewById(R.id.rl_refund_margin);
        mLlPrice = (LinearLayout) findViewById(R.id.ll_price);
        mTvRemarks = (TextView) findViewById(R.id.tv_remarks);
        mLlRemarks = (LinearLayout) findViewById(R.id.ll_remarks);
        mTvOrderId = (TextView) findViewById(R.id.tv_order_id);
        mLlOrderIdCopy = (LinearLayout) findViewById(R.id.ll_order_id_copy);
        mLlOrderIdCopy.setOnClickListener(this);
        mTvCreateDate = (TextView) findViewById(R.id.tv_create_date);
        mTvPaymentDate = (TextView) findViewById(R.id.tv_payment_date);
        mLlPaymentDate = (LinearLayout) findViewById(R.id.ll_payment_date);
        mLlLogisticsInfo = (LinearLayout) findViewById(R.id.ll_logistics_info);
        mTvDeliveryTime = (TextView) findViewById(R.id.tv_delivery_time);
        mLlDeliveryTime = (LinearLayout) findViewById(R.id.ll_delivery_time);
        mTvLogisticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
        mLlLogisticsCompany = (LinearLayout) findViewById(R.id.ll_logistics_company);
        mTvLogisticsId = (TextView) findViewById(R.id.tv_logistics_id);
        mLlLogisticsIdCopy = (LinearLayout) findViewById(R.id.ll_logistics_id_copy);
        mLlLogisticsIdCopy.setOnClickListener(this);
        mLlLogisticsId = (LinearLayout) findViewById(R.id.ll_logistics_id);
        mLlOrderInfo = (LinearLayout) findViewById(R.id.ll_order_info);
        mLlBg = (LinearLayout) findViewById(R.id.ll_bg);

    }

    /**
     * The first load shows the loading dialog. Its empty tip is never used, because tips are only
     * read when isShowDialog is false.
     */
    private void initData() {
        getOrderDetail(orderId, Cons.token, true, "");
    }

    //接收通知跳转到这里的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        // Runs on the main thread. The payment-success tag reloads with the dialog, and the shared
        // order-click tag refreshes silently. getOrderDetail with isShowDialog false posts that
        // same tag with its tip, so this activity receives its own post and fetches the order a
        // second time.
        if (ORDER_DETAIL_PAYMENT_PAY_SUCCESS.equals(event.getTag())) {
            getOrderDetail(orderId, Cons.token, true, "");
        } else if (OrderActivity.ORDER_DETAIL_SOME_CLICK.equals(event.getTag())) {
            // event.getMessage() must be non-null, since toString is called on it before the
            // emptiness check; an empty message causes no refresh.
            if (!TextUtils.isEmpty(event.getMessage().toString())) {
                getOrderDetailRefresh(orderId, Cons.token);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard avoids calling unregister for a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 重置跳转标志位
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the static flag that is set just before navigating to payment, so it reads false
        // again whenever this screen resumes.
        isComeFromOrderDetail = false;
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(Long orderId, String token, final boolean isShowDialog, final String tips) {
        // isShowDialog also marks the kind of call. It is true for the first load and for
        // payment-success loads, and false for reloads after an action, whose caller has already
        // opened the loading dialog.
        if (isShowDialog) {
            RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        }
        // The request body is the base parameter map from LibApplication with the order id added
        // as a string.
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("orderId", String.valueOf(orderId));
        HLHttpUtils<OrderDetailResponse> mBaseHttp = new HLHttpUtils<>();
        mBaseHttp.postWithToken(params, Cons.ORDER_DETAIL(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<OrderDetailResponse>() {
                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        // A response without data leaves the screen unchanged but still closes the
                        // dialog below.
                        if (response.getData() != null) {
                            insertData(response);
                        }
                        // Closes the loading dialog through the handler. For action reloads, this
                        // closes the dialog opened by doImmediateDelivery, doConfirmReceiveGoods
                        // or doRefundOrder.
                        handler.sendEmptyMessage(10);
                        // Only action reloads toast their tip and broadcast the refresh tag with
                        // that tip as its message. After confirming receipt, for example, the same
                        // success string is both shown and sent.
                        if (!isShowDialog) {
                            HelpUtil.showToast(context, tips);
                            //刷新列表
                            EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, tips));
                        }
                    }

                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        // Failure also closes the dialog; the toast shows the code argument rather
                        // than message.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, code);
                    }

                });
    }

    /**
     * 获取订单详情刷新数据
     */
    private void getOrderDetailRefresh(Long orderId, String token) {
        // Same request as getOrderDetail, but with no dialog, no toast and no event post. A
        // refresh started from Event therefore does not post again and cannot repeat itself.
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("orderId", String.valueOf(orderId));
        HLHttpUtils<OrderDetailResponse> mBaseHttp = new HLHttpUtils<>();
        mBaseHttp.postWithToken(params, Cons.ORDER_DETAIL(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<OrderDetailResponse>() {
                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        if (response.getData() != null) {
                            insertData(response);
                        }
                    }

                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        HelpUtil.showToast(context, code);
                    }

                });
    }


    /**
     * Main-thread callback. Message 10 is the only code handled, and it closes the shared loading
     * dialog; returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }
            return false;
        }
    });

    /**
     * Fills the screen from a response whose data is non-null, which both callers check.
     * doHideAndDisplay must run first because it sets orderStatusContent and orderTips, which are
     * read below.
     */
    private void insertData(OrderDetailResponse response) {
        //设置显示与隐藏
        doHideAndDisplay(response);
        mTvOrderStatus.setText(orderStatusContent);
        // The auto-cancel time is appended to a prefix string. doHideAndDisplay hides this row for
        // statuses 2 to 8.
        mTvPaymentLeftDate.setText(getString(R.string.order_detail_tipsone) + response.getData().getAutoCancelTime());
        // An empty tip, as for statuses 5, 7 and 8, hides the tip line instead of showing a blank
        // one.
        if (TextUtils.isEmpty(orderTips)) {
            mTvTips.setVisibility(View.GONE);
        } else {
            mTvTips.setVisibility(View.VISIBLE);
            mTvTips.setText(orderTips);
        }
        mTvBuyerName.setText(response.getData().getReceiveUserName());
        mTvBuyerPhone.setText(response.getData().getReceiveUserPhone());
        mTvLocation.setText(response.getData().getReceiveUserAddress());
        // The goods detail must be present and its image list non-empty, because get(0) on an
        // empty list throws IndexOutOfBoundsException. Only the first image is displayed.
        goodsId = response.getData().getGoodsDetail().getId();
        String avatarUrl = response.getData().getGoodsDetail().getGoodsImageList().get(0);
        // Picasso shows the placeholder while loading and the error drawable if loading fails. An
        // empty URL skips loading and leaves whatever image was there before.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(context).load(avatarUrl)
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(mIvGoods);
        }
        // The value 1 marks an original-price purchase; any other value gets the group-price badge
        // and label.
        if (1 == response.getData().getIsOriginPriceBuy()) {
            mLlIsOriginal.setBackgroundResource(R.drawable.icon_order_goods_original);
            mTvIsOriginal.setText(getString(R.string.order_original_price));
        } else {
            mLlIsOriginal.setBackgroundResource(R.drawable.icon_order_goods_group);
            mTvIsOriginal.setText(getString(R.string.order_group_price));
        }
        mTvGoodsName.setText(response.getData().getGoodsDetail().getName());
        mTvGoodsNumber.setText(getString(R.string.order_number) + response.getData().getGoodsDetail().getNum());
        // Each amount is an int from the response, passed through HelpUtil.changeF2Y and prefixed
        // with the rmb string.
        mTvGoodsPrice.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(response.getData().getGoodsTotalMoney()));
        mTvFreight.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(response.getData().getFreight()));
        mTvAllPrice.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(response.getData().getPayMoney()));
        mTvRefundMargin.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(response.getData().getRefundMoney()));
        mTvRemarks.setText(response.getData().getRemark());
        mTvOrderId.setText(String.valueOf(response.getData().getId()));
        mTvCreateDate.setText(response.getData().getCreateTime());
        mTvPaymentDate.setText(response.getData().getPayTime());
        mTvDeliveryTime.setText(response.getData().getDeliverGoodsTime());
        mTvLogisticsCompany.setText(response.getData().getLogisticsCompany());
        mTvLogisticsId.setText(response.getData().getLogisticsNo());
        mTvSellerPhone.setText(response.getData().getSponsorPhone());
        // Kept unformatted for the payment screen's totalPrice extra.
        totalPrice = response.getData().getPayMoney();
    }

    /**
     * 设置显示与隐藏
     */
    private void doHideAndDisplay(OrderDetailResponse response) {
        // Stores the response data for onClick, then resets shared state. The tip is cleared and
        // five sections are made visible again, so a refresh after a status change does not keep
        // sections hidden by the earlier status. The two buttons are not part of this reset; a
        // case that does not set a button leaves it as the layout or an earlier pass left it.
        dataBean = response.getData();
        orderTips = "";
        mLlBottom.setVisibility(View.VISIBLE);
        mLlLeftTime.setVisibility(View.VISIBLE);
        mRlRefundMargin.setVisibility(View.VISIBLE);
        mLlPaymentDate.setVisibility(View.VISIBLE);
        mLlLogisticsInfo.setVisibility(View.VISIBLE);
        // Each case sets the label and tip and hides what does not apply. A status outside 1 to 8
        // matches no case and keeps the reset visibility with an empty tip.
        switch (dataBean.getStatus()) {
            case 1://待付款
                orderStatusContent = getString(R.string.order_detail_paymenttobemade);
                orderTips = getString(R.string.order_detail_tipstwo);
                // This label matches onClick's status-1 branch, which opens payment.
                mBtnImmediate.setVisibility(View.VISIBLE);
                mBtnImmediate.setText(getString(R.string.order_detail_paymentimmediate));
                mRlRefundMargin.setVisibility(View.GONE);
                mLlPaymentDate.setVisibility(View.GONE);
                mLlLogisticsInfo.setVisibility(View.GONE);
                break;
            case 2://已付款
                orderStatusContent = getString(R.string.order_detail_paymentmade);
                orderTips = getString(R.string.order_detail_buyerpaymentmade);
                // The button shows only when immediate delivery is supported, mirroring the same
                // check in onClick, which then calls doImmediateDelivery.
                if (1 == response.getData().getSupportImmediateDelivery()) {
                    mBtnImmediate.setVisibility(View.VISIBLE);
                    mBtnImmediate.setText(getString(R.string.order_detail_deliverimmediate));
                } else {
                    mBtnImmediate.setVisibility(View.GONE);
                }
                mLlLeftTime.setVisibility(View.GONE);
                mRlRefundMargin.setVisibility(View.GONE);
                mLlLogisticsInfo.setVisibility(View.GONE);
                break;

            case 3://待发货
                orderStatusContent = getString(R.string.order_detail_tobeshipped);
                orderTips = getString(R.string.order_detail_buyerpaymentmade);
                // Original-price orders get the refund button, which calls doRefundOrder. Other
                // orders hide the whole bottom bar.
                if (1 == response.getData().getIsOriginPriceBuy()) {
                    mBtnRefund.setVisibility(View.VISIBLE);
                    mBtnRefund.setText(getString(R.string.order_detail_applyforrefund));
                    mRlRefundMargin.setVisibility(View.GONE);
                } else {
                    mBtnRefund.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.GONE);
                }
                mBtnImmediate.setVisibility(View.GONE);
                mLlLeftTime.setVisibility(View.GONE);
                mLlLogisticsInfo.setVisibility(View.GONE);
                break;
            case 4://待收货
                orderStatusContent = getString(R.string.order_detail_tobereceived);
                orderTips = getString(R.string.order_detail_goodsdeliver);
                // This label matches onClick's status-4 branch, which calls doConfirmReceiveGoods.
                // Logistics, payment date and refund margin stay visible for this status.
                mBtnImmediate.setVisibility(View.VISIBLE);
                mBtnImmediate.setText(getString(R.string.order_detail_receipt));
                mLlLeftTime.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                break;
            case 5://收货完成
                // Status 5 sets no tip, so the cleared tip hides the tip line, while its logistics
                // and payment sections stay visible.
                orderStatusContent = getString(R.string.order_detail_received);
                mBtnImmediate.setVisibility(View.GONE);
                mLlLeftTime.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.GONE);
                break;
            case 6://已关闭
                orderStatusContent = getString(R.string.order_detail_cancelled);
                orderTips = getString(R.string.order_detail_buyerpaymentovertime);
                mBtnImmediate.setVisibility(View.GONE);
                mLlLeftTime.setVisibility(View.GONE);
                mRlRefundMargin.setVisibility(View.GONE);
                mLlPaymentDate.setVisibility(View.GONE);
                mLlLogisticsInfo.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.GONE);
                break;
            // Statuses 7 and 8 hide the same sections and set no tip; only the label differs.
            case 7://退款中
                orderStatusContent = getString(R.string.order_detail_inrefund);
                mBtnImmediate.setVisibility(View.GONE);
                mLlLeftTime.setVisibility(View.GONE);
                mRlRefundMargin.setVisibility(View.GONE);
                mLlLogisticsInfo.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.GONE);
                break;
            case 8://已退款
                orderStatusContent = getString(R.string.order_detail_refunded);
                mBtnImmediate.setVisibility(View.GONE);
                mLlLeftTime.setVisibility(View.GONE);
                mRlRefundMargin.setVisibility(View.GONE);
                mLlLogisticsInfo.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.GONE);
                break;
        }
    }

    //跳转标志位
    public static boolean isComeFromOrderDetail = false;

    @Override
    public void onClick(View v) {
        // dataBean comes from the latest load, so each action follows the status last shown on
        // screen.
        switch (v.getId()) {
            case R.id.btn_immediate:
                // One button does three things depending on status, matching the labels
                // doHideAndDisplay gave it. For any other status the tap does nothing.
                if (1 == dataBean.getStatus()) {
                    isComeFromOrderDetail = true;
                    //去支付
                    Bundle data = new Bundle();
                    // The payment screen receives the order id and the raw pay amount stored by
                    // insertData. The static flag is set first, so it is true while that route
                    // opens.
                    data.putLong("orderId", orderId);
                    data.putInt("totalPrice", totalPrice);
                    ARouterUtils.navigation("/Goods/OrderPaymentActivity", data);
                } else if (2 == dataBean.getStatus()
                        && 1 == dataBean.getSupportImmediateDelivery()) {
                    //立即发货
                    doImmediateDelivery(orderId, Cons.token);
                } else if (4 == dataBean.getStatus()) {
                    //确认收货
                    doConfirmReceiveGoods(orderId, Cons.token);
                }
                break;
            case R.id.ll_contact_seller:
                //联系卖家
                HelpUtil.callPhone(textViewTextContent(mTvSellerPhone), context);
                break;
            case R.id.btn_refund:
                //申请退款
                doRefundOrder(orderId, Cons.token);
                break;
            case R.id.ll_goods_info:
                Bundle data = new Bundle();
                // Opens the goods page by route, using goodsId stored from the last load.
                data.putInt("GoodsId", goodsId);
                ARouterUtils.navigation("/Goods/GoodsDetailsActivity", data);
                break;
            case R.id.ll_order_id_copy:
                // Copies the text shown in the view, which is the order id as insertData wrote it;
                // the logistics row below copies its number the same way.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mTvOrderId.getText());
                HelpUtil.showToast(context, "订单编号已复制");
                break;
            case R.id.ll_logistics_id_copy:
                ClipboardManager cmb2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb2.setText(mTvLogisticsId.getText());
                HelpUtil.showToast(context, "物流单号已复制");
                break;
            default:
                break;
        }


    }

    /**
     * Opens the loading dialog itself but does not close it on success. Instead it hands over to
     * getOrderDetail with isShowDialog false, which reloads the order, closes the dialog, toasts
     * the tip and posts the refresh event. On failure it closes the dialog and toasts the code.
     */
    private void doImmediateDelivery(Long orderId, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("orderId", String.valueOf(orderId));
        HLHttpUtils<BaseResponse> mBaseHttp = new HLHttpUtils<>();
        mBaseHttp.postWithToken(params, Cons.IMMEDIATE_DELIVERY(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Passes Cons.token as read at this moment, not the token parameter.
                        getOrderDetail(orderId, Cons.token, false, "提醒卖家立即发货成功");
                    }

                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, code);
                    }

                });
    }

    /**
     * Same flow as doImmediateDelivery, but against the confirm-receipt endpoint; after the reload
     * it shows its own success tip.
     */
    private void doConfirmReceiveGoods(Long orderId, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("orderId", String.valueOf(orderId));
        HLHttpUtils<BaseResponse> mBaseHttp = new HLHttpUtils<>();
        mBaseHttp.postWithToken(params, Cons.CONFIRM_RECEIVE_GOODS(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        getOrderDetail(orderId, Cons.token, false, "确认收货成功");
                    }

                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, code);
                    }

                });
    }

    /**
     * Same flow against the refund endpoint. It is reached from the refund button, which
     * doHideAndDisplay shows for original-price orders in status 3.
     */
    private void doRefundOrder(Long orderId, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("orderId", String.valueOf(orderId));
        HLHttpUtils<BaseResponse> mBaseHttp = new HLHttpUtils<>();
        mBaseHttp.postWithToken(params, Cons.REFUND_ORDER(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        getOrderDetail(orderId, Cons.token, false, "申请退款成功");
                    }

                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, code);
                    }

                });
    }
}
