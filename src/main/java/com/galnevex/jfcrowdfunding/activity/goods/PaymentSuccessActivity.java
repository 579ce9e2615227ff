/*
 * Shows the screen after a goods order is paid. onCreate reads the order id, goods ids and two
 * purchase flags from the intent extras, wires the views, picks the origin-price or group-buy
 * layout, then requests the pay-success details to show the price and keep the sharing data. The
 * buttons lead to the order list, back to the home tab, or to an immediate-delivery confirmation
 * whose request opens the delivery-success page with that sharing data. Every exit path posts the
 * two payment-success tags on EventBus so the order and goods screens can react; the activity is
 * registered on EventBus from onCreate until onDestroy.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomOrderImmediateDeliveryDialog;
import com.lxj.xpopup.XPopup;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentSuccessActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView mTvMoney, mTvRmb;

    private LinearLayout mLlGoToOrder;
    private LinearLayout mLlGroupBuy, mLlRepaymentGroup;

    private LinearLayout mLlImmediateDelivery;

    private LinearLayout mLlWait;

    private LinearLayout mLlOriginBuy;


    /**
     * Sharing data filled only by a successful pay-success response; doImmediateDelivery forwards
     * them as they stand, so they are still null if that response has not arrived or failed.
     */
    private String shareMainImage, shareGoodsName, shareGoodsIntroduce;

    /**
     * Filled from the intent extras in onCreate; getInt gives 0 for a missing key, so an absent
     * isOriginPriceBuy is treated as a group-buy order.
     */
    private int goodsId, mainNormId, auxiliaryNormId, money, isOriginPriceBuy;

    private int supportAdvanceShipment;//是否支持提前发货

    private LinearLayout mLlModelButton;


    /**
     * Boxed and set only when extras exist; getLong gives 0 for a missing key.
     */
    private Long orderId;

    /**
     * Created on the main thread, so message 10 sent from a network callback dismisses the shared
     * loading dialog on the UI thread; returning false lets Handler's own handleMessage run
     * afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 10){
                RxDialogToolCustom.loadingHttpCancel();
            }
            return false;
        }
    });


    RelativeLayout relativeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        context = this;
        // Registering here is what lets Event receive the sticky payment-success tag; onDestroy
        // undoes it.
        EventBus.getDefault().register(context);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getLong("orderId");
            goodsId = extras.getInt("goodsId");
            mainNormId = extras.getInt("mainNormId");
            auxiliaryNormId = extras.getInt("auxiliaryNormId");
            isOriginPriceBuy = extras.getInt("isOriginPriceBuy");
            supportAdvanceShipment = extras.getInt("supportAdvanceShipment");
        }
        // The title text comes from resources, with the back arrow shown.
        showTitleNameAndBackArrow(getString(R.string.payment_success_title), true);


        // initView must run first so initData has the layouts whose visibility it sets.
        initView();
        initData();

        // Passes false so no loading dialog is shown for this first request.
        getGoodsPaySuccess(orderId, Cons.token,false);


    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A white status bar with auto dark mode makes the library switch the status bar icons to
        // dark so they stay readable.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {


        // The back area posts the same two tags as the buttons before closing, so the order detail
        // and goods detail screens hear of the payment on every exit route.
        relativeLayout=findViewById(R.id.rl_back);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                EventBus.getDefault().post(new MessageEventObject(GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS, ""));
                finish();
            }
        });


        mLlGroupBuy = (LinearLayout) findViewById(R.id.ll_group_buy);

        mTvRmb = (TextView) findViewById(R.id.tv_rmb);

        mTvMoney = (TextView) findViewById(R.id.tv_money);

        mLlRepaymentGroup = (LinearLayout) findViewById(R.id.ll_repayment_group);
        mLlImmediateDelivery = (LinearLayout) findViewById(R.id.ll_immediate_delivery);
        mLlImmediateDelivery.setOnClickListener(this);

        mLlWait = (LinearLayout) findViewById(R.id.ll_wait);
        mLlWait.setOnClickListener(this);

        mLlModelButton = (LinearLayout) findViewById(R.id.ll_model_button);

        mLlOriginBuy = (LinearLayout) findViewById(R.id.ll_origin_buy);


        mLlGoToOrder = (LinearLayout) findViewById(R.id.ll_go_to_order);
        mLlGoToOrder.setOnClickListener(this);


    }


    private void initData() {
        // Example: isOriginPriceBuy 1 shows only the origin-buy block; 0 shows the group-buy block
        // and the wait button, plus the immediate-delivery button only when supportAdvanceShipment
        // is 1.
        if (1 == isOriginPriceBuy) {
            mLlGroupBuy.setVisibility(View.GONE);
            mLlOriginBuy.setVisibility(View.VISIBLE);
        } else {
            mLlGroupBuy.setVisibility(View.VISIBLE);
            mLlOriginBuy.setVisibility(View.GONE);
            mLlWait.setVisibility(View.VISIBLE);

            if (1 == supportAdvanceShipment) {
                mLlImmediateDelivery.setVisibility(View.VISIBLE);

            } else {
                mLlImmediateDelivery.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击回到首页参团
            case R.id.ll_wait:
                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                EventBus.getDefault().post(new MessageEventObject(GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS, ""));
                // Besides the two payment-success tags, this asks MainActivity to refresh and
                // switch to its third tab before the page closes.
                EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_TAB_3, ""));
                finish();
                break;

            case R.id.ll_immediate_delivery:



                // The dialog gets a title, a group-buy tip that is left empty for origin-price
                // orders, and three fixed tips.
                CustomOrderImmediateDeliveryDialog customOrderImmediateDeliveryDialog=new CustomOrderImmediateDeliveryDialog(this);

                customOrderImmediateDeliveryDialog.setCustomOrderImmediateDeliveryDialog(
                        getString(R.string.payment_success_dialog_title),
                        1 == isOriginPriceBuy ? "" : getString(R.string.payment_success_dialog_tips)
                        , getString(R.string.payment_success_dialog_tips_1),
                        getString(R.string.payment_success_dialog_tips_2),
                        getString(R.string.payment_success_dialog_tips_3)
                );

                customOrderImmediateDeliveryDialog.setOnDoYesClickListener(new CustomOrderImmediateDeliveryDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isYes) {

                        // The dialog is dismissed before the request starts, so the loading dialog
                        // shown by doImmediateDelivery is not stacked on it.
                        if (isYes) {
                            customOrderImmediateDeliveryDialog.dismiss();

                            doImmediateDelivery(orderId,Cons.token);


                        } else {
                            customOrderImmediateDeliveryDialog.dismiss();
                            //取消
                        }
                    }
                });
                new XPopup.Builder(this)
                        .asCustom(customOrderImmediateDeliveryDialog)
                        .show();


                break;

            case R.id.ll_go_to_order:
                // Opens the order list by route path, then posts the same tags and closes this
                // page.
                ARouterUtils.navigation("/Me/OrderActivity");
                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                EventBus.getDefault().post(new MessageEventObject(GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS, ""));
                finish();
                break;
        }
    }

    /**
     * Sticky, so a payment-success tag posted before registration can still arrive; origin-price
     * orders stay open while group-buy pages close. This activity also receives the tags it posts
     * itself, from the back area, the buttons and onDestroy.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEvent) {
        if (GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS.equals(messageEvent.getTag())) {
            if (1 != isOriginPriceBuy) {
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy but while still registered, so the tags go out on every way
        // the page ends, including the system closing it.
        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEventObject(GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS, ""));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    //获取支付成功信息
    private void getGoodsPaySuccess(long orderId, String token,boolean isRes) {

        // Only a true isRes shows the loading dialog; onFailure still sends message 10, which is
        // fine when no dialog is showing.
        if (isRes) {
            RxDialogToolCustom.loadingHttp(context,getString(R.string.dialog_loading));
        }

        // Request body is the base parameter map plus the order id as a decimal string, for
        // example 1024 becomes "1024".
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", orderId + "");
        new HLHttpUtils().postWithToken(map, Cons.GOOGS_PAY_SUCCESS(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsPaySuccessResponse>() {
                    @Override
                    public void result(String result) {

                    }

                    @Override
                    public void onSuccess(GoodsPaySuccessResponse response) {
                        //修改价格价格的字体大小
                        if (response.getData() != null){
                            // The current money passes through HelpUtil.changeF2Y and then
                            // changeTVsize before it is shown.
                            mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(
                                            response.getData().getGoodsDetail().getCurrentMoney())));

                            //订单分享信息
                            shareMainImage = response.getData().getGoodsDetail().getGoodsImageList().get(0);
                            // The goods name is used for both the sharing title and the sharing
                            // introduction.
                            shareGoodsName = response.getData().getGoodsDetail().getName();
                            shareGoodsIntroduce = response.getData().getGoodsDetail().getName();
                        }

                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // Clears any loading dialog before showing the server message as a toast.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context,message);
                    }
                });


    }

    //点击闪发
    private void doImmediateDelivery(Long orderId, String token){

        // Shown without a condition; every callback path sends message 10 to close it.
        RxDialogToolCustom.loadingHttp(context,getString(R.string.dialog_loading));

        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", orderId + "");
        // Same parameter shape as the pay-success request, sent to the immediate-delivery endpoint
        // with the caller's token.
        new HLHttpUtils().postWithToken(map, Cons.IMMEDIATE_DELIVERY(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String result) {

                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handler.sendEmptyMessage(10);
                        //先跳转到一个闪发成功的页面：ImmediateDeliverySuccessActivity
                        Bundle bundle = new Bundle();
                        // The order and goods ids plus the three sharing fields are what the
                        // delivery-success page receives.
                        bundle.putLong("orderId", orderId);
                        bundle.putInt("goodsId", goodsId);
                        bundle.putString("shareMainImage", shareMainImage);
                        bundle.putString("shareGoodsName", shareGoodsName);
                        bundle.putString("shareGoodsIntroduce", shareGoodsIntroduce);
                        ARouterUtils.navigation("/Goods/ImmediateDeliverySuccessActivity", bundle);

                        // Tells NewThirdTabFragment to refresh after a successful delivery; this
                        // page stays open after navigating.
                        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));

                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // On failure nothing is opened or posted; the loading dialog closes and
                        // the message is toasted.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context,message);
                    }
                });

    }
}
