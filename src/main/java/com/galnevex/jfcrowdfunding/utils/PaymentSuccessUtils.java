/*
 * After a payment succeeds, broadcasts EventBus messages that tell tabs and order lists to
 * refresh, finishes each tracked screen whose static mInstance (or mIntance) field is set and not
 * already finishing, and then, after the caller's delay, posts two more events through a Handler.
 * gotoYundaiActivity finishes the wider set of screens and also posts
 * MainActivity.REFRESH_AND_JUMP_TO_TAB_3 and SHOP_CARP_CLOSE_DIALOG. gotoAllOrderListActivity
 * finishes a smaller set, adds OrderManageActivity and OrderPaymentActivity, and then opens the
 * success screen through IntentUtils. Both create their Handler with the no-argument constructor,
 * so they must be called on a thread that has a Looper, such as the main thread.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.app.Activity;
import android.os.Handler;

import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponActivity;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponCanUseGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateCenterActivity;
import com.galnevex.jfcrowdfunding.activity.evaluate.ToBeEvaluateListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.ActivityDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goods.BestSellGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CategoryActivityListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CategoryListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CouponGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsClassisAllActivity;
import com.galnevex.jfcrowdfunding.activity.goods.ImmediateDeliveryOrPaymentSuccessActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OptionalGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OrderPaymentActivity;
import com.galnevex.jfcrowdfunding.activity.goods.QuestionActivity;
import com.galnevex.jfcrowdfunding.activity.goods.QuestionDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsTwoActivity;
import com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart.ShoppingCartActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleOrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.BillingAfterRefundDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.BillingBeforeRefundDetailActivity;
import com.galnevex.jfcrowdfunding.activity.me.BrowsingHistoryActivity;
import com.galnevex.jfcrowdfunding.activity.me.MyCollectionActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeOrderActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemAllActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.activity.order.PaymentSuccess2Activity;
import com.galnevex.jfcrowdfunding.activity.order.PaymentSuccessActivity;
import com.galnevex.jfcrowdfunding.activity.order.ReceiveSuccessActivity;
import com.galnevex.jfcrowdfunding.activity.web.WebViewActivity;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功后的工具类
 */

public class PaymentSuccessUtils {

    /**
     * Filled on the first getInstance call and reused afterwards; the class keeps no other fields,
     * so this object carries no per-payment data between calls.
     */
    private static PaymentSuccessUtils instance;

    public static PaymentSuccessUtils getInstance() {
        // The first call finds null and creates the object; every later call skips this branch and
        // returns the stored one.
        if (instance == null) {
            instance = new PaymentSuccessUtils();
        }
        return instance;
    }

    /**
     * Public as well, so getInstance is not the only way to get an object; nothing is set up here,
     * so any instance behaves the same.
     */
    public PaymentSuccessUtils(){
        super();
    }

    /**
     * 云待发货
     * @param context
     * @param cloudCoinNumber
     */
    public void gotoYundaiActivity(Activity context, final int cloudCoinNumber,int topRightTipsNum,long delayMillis){
        //通知我的tab刷新角标
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS,String.valueOf(topRightTipsNum)));
        // The tips count goes out twice, once as MessageEvent and once as MessageEventObject;
        // EventBus picks subscribers by event class, so this reaches handlers written for either
        // type. The number is sent as its decimal string, e.g. 3 becomes "3".
        EventBus.getDefault().post(new MessageEventObject(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS,String.valueOf(topRightTipsNum)));

        //通知我的订单列表刷新
        EventBus.getDefault().post(new MessageEvent(OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS,""));

        //通知首页潮选频道，刷新
        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_TAB_3,""));

        //通知我的tab关闭支付的activity
        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_CLOSE_SHOPPING_CART_ACTIVITY,""));
        //通知购物车 关闭dialog
        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.SHOP_CARP_CLOSE_DIALOG,""));

        //通知消息tab 刷新订单角标
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));

        //关闭 搜索页，一级分类页，二级分类页，可选商品
        if (SearchGoodsActivity.mInstance != null && !SearchGoodsActivity.mInstance.isFinishing()){
            // Every block below follows one pattern: the null check skips a screen that is not
            // open, and isFinishing() skips one already closing, so finish() is not called again
            // on an instance that is on its way out.
            SearchGoodsActivity.mInstance.finish();
        }
        if (SearchGoodsTwoActivity.mInstance!= null && !SearchGoodsTwoActivity.mInstance.isFinishing()){
            SearchGoodsTwoActivity.mInstance.finish();
        }
        if (GoodsClassisAllActivity.mInstance!= null && !GoodsClassisAllActivity.mInstance.isFinishing()){
            GoodsClassisAllActivity.mInstance.finish();
        }
        if (CategoryListActivity.mInstance!= null && !CategoryListActivity.mInstance.isFinishing()){
            CategoryListActivity.mInstance.finish();
        }
        if (OptionalGoodsListActivity.mInstance!= null && !OptionalGoodsListActivity.mInstance.isFinishing()){
            OptionalGoodsListActivity.mInstance.finish();
        }
        if (CouponGoodsListActivity.mInstance!= null && !CouponGoodsListActivity.mInstance.isFinishing()){
            CouponGoodsListActivity.mInstance.finish();
        }
        if (CouponActivity.mInstance!= null && !CouponActivity.mInstance.isFinishing()){
            CouponActivity.mInstance.finish();
        }
        if (CategoryActivityListActivity.mInstance !=null && !CategoryActivityListActivity.mInstance.isFinishing()){
            CategoryActivityListActivity.mInstance.finish();
        }
        if (BestSellGoodsActivity.mInstance !=null && !BestSellGoodsActivity.mInstance.isFinishing()){
            BestSellGoodsActivity.mInstance.finish();
        }
        if (ShoppingCartActivity.mInstance !=null && !ShoppingCartActivity.mInstance.isFinishing()){
            // The cart screen is finished directly here, in addition to the
            // REFRESH_CLOSE_SHOPPING_CART_ACTIVITY event posted earlier for subscribers of that
            // event.
            ShoppingCartActivity.mInstance.finish();
        }
        if (ActivityDetailActivity.mInstance !=null && !ActivityDetailActivity.mInstance.isFinishing()){
            ActivityDetailActivity.mInstance.finish();
        }
        if (MyCollectionActivity.mInstance !=null && !MyCollectionActivity.mInstance.isFinishing()){
            MyCollectionActivity.mInstance.finish();
        }
        if (BrowsingHistoryActivity.mInstance !=null && !BrowsingHistoryActivity.mInstance.isFinishing()){
            BrowsingHistoryActivity.mInstance.finish();
        }
        if (AfterSaleServiceActivity.mInstance !=null && !AfterSaleServiceActivity.mInstance.isFinishing()){
            AfterSaleServiceActivity.mInstance.finish();
        }
        if (AfterSaleOrderDetailActivity.mInstance !=null && !AfterSaleOrderDetailActivity.mInstance.isFinishing()){
            AfterSaleOrderDetailActivity.mInstance.finish();
        }
        // OrderActivity exposes its instance as mIntance, not mInstance, and the same field is
        // checked again a few blocks further down.
        if (OrderActivity.mIntance !=null && !OrderActivity.mIntance.isFinishing()){
            OrderActivity.mIntance.finish();
        }
        if (OrderDetailActivity.mInstance !=null && !OrderDetailActivity.mInstance.isFinishing()){
            OrderDetailActivity.mInstance.finish();
        }
        if (MessageNoticeSystemAllActivity.mInstance !=null && !MessageNoticeSystemAllActivity.mInstance.isFinishing()){
            MessageNoticeSystemAllActivity.mInstance.finish();
        }
        if (MessageNoticeSystemActivity.mInstance !=null && !MessageNoticeSystemActivity.mInstance.isFinishing()){
            MessageNoticeSystemActivity.mInstance.finish();
        }
        if (MessageNoticeOrderActivity.mInstance !=null && !MessageNoticeOrderActivity.mInstance.isFinishing()){
            MessageNoticeOrderActivity.mInstance.finish();
        }

        //关闭订单页面
        if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
            // If the earlier OrderActivity block already called finish(), isFinishing() now
            // returns true and this block does nothing.
            OrderActivity.mIntance.finish();
        }
        //关闭收货成功页面
        if (ReceiveSuccessActivity.mInstance != null && !ReceiveSuccessActivity.mInstance.isFinishing()) {
            ReceiveSuccessActivity.mInstance.finish();
        }

        //关闭支付成功页1（支付成功云待发货）
        if (PaymentSuccessActivity.mInstance != null && !PaymentSuccessActivity.mInstance.isFinishing()){
            // finish() only asks the system to close the screen and returns at once, so if the
            // calling Activity is one of these tracked screens the method still runs to its end,
            // including the delayed post below.
            PaymentSuccessActivity.mInstance.finish();
        }
        //关闭支付成功2 （支付成功已发货）
        if (PaymentSuccess2Activity.mInstance !=null && !PaymentSuccess2Activity.mInstance.isFinishing()){
            PaymentSuccess2Activity.mInstance.finish();
        }
        //关闭webview
        if (WebViewActivity.mInstance !=null && !WebViewActivity.mInstance.isFinishing()){
            // The web screen is closed in both methods, so any payment flow hosted there ends
            // together with the native screens.
            WebViewActivity.mInstance.finish();
        }
        //关闭下单成功《立即预约》
        if (ImmediateDeliveryOrPaymentSuccessActivity.mInstance !=null && !ImmediateDeliveryOrPaymentSuccessActivity.mInstance.isFinishing()){
            ImmediateDeliveryOrPaymentSuccessActivity.mInstance.finish();
        }
        //关闭 发货前退款详情订单
        if (BillingBeforeRefundDetailActivity.mInstance !=null && !BillingBeforeRefundDetailActivity.mInstance.isFinishing()){
            BillingBeforeRefundDetailActivity.mInstance.finish();
        }
        //关闭 发货后退款详情订单
        if (BillingAfterRefundDetailActivity.mInstance !=null && !BillingAfterRefundDetailActivity.mInstance.isFinishing()){
            BillingAfterRefundDetailActivity.mInstance.finish();
        }
        //评价中心
        if (EvaluateCenterActivity.mInstance !=null && !EvaluateCenterActivity.mInstance.isFinishing()){
            EvaluateCenterActivity.mInstance.finish();
        }
        //去评价列表
        if (ToBeEvaluateListActivity.mInstance !=null && !ToBeEvaluateListActivity.mInstance.isFinishing()){
            ToBeEvaluateListActivity.mInstance.finish();
        }
        //用券购买
        if (CouponCanUseGoodsListActivity.mInstance !=null && !CouponCanUseGoodsListActivity.mInstance.isFinishing()){
            // Only gotoYundaiActivity finishes this coupon-purchase list; gotoAllOrderListActivity
            // leaves it alone.
            CouponCanUseGoodsListActivity.mInstance.finish();
        }
        //问题
        if (QuestionActivity.mInstance !=null && !QuestionActivity.mInstance.isFinishing()){
            QuestionActivity.mInstance.finish();
        }
        //问题详情
        if (QuestionDetailsActivity.mInstance !=null && !QuestionDetailsActivity.mInstance.isFinishing()){
            QuestionDetailsActivity.mInstance.finish();
        }

        //延迟后，通知我的tab【待发货】跳转的云  以及 通知【我的tab】显示获得的启点币
        new Handler().postDelayed(new Runnable() {
            // Runs on the calling thread's Looper delayMillis later; even a delay of 0 waits for a
            // later turn of the message loop, after the finish() calls above have returned.
            // cloudCoinNumber is final so this anonymous Runnable can capture it. Here
            // SHOW_CLOUD_COIN is posted as MessageEvent, unlike gotoAllOrderListActivity, which
            // posts it as MessageEventObject.
            @Override
            public void run() {

                //通知我的tab【待发货】跳转的云
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS,""));

                //通知fragment刷新云币数量
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.SHOW_CLOUD_COIN,String.valueOf(cloudCoinNumber)));
            }
        },delayMillis);
    }

    /**
     * 已经发货的（即兑换实物的，支付成功后，跳到下单成功页面）
     * @param context
     * @param orderId
     * @param cloudCoinNumber
     */
    public void gotoAllOrderListActivity(Activity context, final long orderId, final int cloudCoinNumber, int topRightTipsNum, int status, long delayMillis){
        //通知我的tab刷新角标
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS,String.valueOf(topRightTipsNum)));
        // The same double post of the tips count as in gotoYundaiActivity. This method does not
        // post REFRESH_AND_JUMP_TO_TAB_3 or SHOP_CARP_CLOSE_DIALOG, and it does not finish the
        // search, category, coupon, cart, collection, history, after-sale, receive-success or
        // payment-success screens that gotoYundaiActivity closes.
        EventBus.getDefault().post(new MessageEventObject(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS,String.valueOf(topRightTipsNum)));

        //通知我的订单列表刷新
        EventBus.getDefault().post(new MessageEvent(OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS,""));

        //通知我的tab关闭支付的activity
        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_CLOSE_SHOPPING_CART_ACTIVITY,""));

        //通知消息tab 刷新订单角标
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));

        // OrderManageActivity and OrderPaymentActivity are finished only by this method, never by
        // gotoYundaiActivity.
        if (OrderManageActivity.mInstance != null && !OrderManageActivity.mInstance.isFinishing()) {
            OrderManageActivity.mInstance.finish();
        }
        // OrderActivity is checked once here, through its mIntance field.
        if (OrderActivity.mIntance !=null && !OrderActivity.mIntance.isFinishing()){
            OrderActivity.mIntance.finish();
        }
        if (OrderDetailActivity.mInstance !=null && !OrderDetailActivity.mInstance.isFinishing()){
            OrderDetailActivity.mInstance.finish();
        }
        if (MessageNoticeSystemAllActivity.mInstance !=null && !MessageNoticeSystemAllActivity.mInstance.isFinishing()){
            MessageNoticeSystemAllActivity.mInstance.finish();
        }
        if (MessageNoticeSystemActivity.mInstance !=null && !MessageNoticeSystemActivity.mInstance.isFinishing()){
            MessageNoticeSystemActivity.mInstance.finish();
        }
        if (MessageNoticeOrderActivity.mInstance !=null && !MessageNoticeOrderActivity.mInstance.isFinishing()){
            MessageNoticeOrderActivity.mInstance.finish();
        }

        if (OrderPaymentActivity.mInstance != null && !OrderPaymentActivity.mInstance.isFinishing()) {
            // If context is this same payment Activity, finish() only marks it for closing, so it
            // can still be handed to IntentUtils below to open the next screen.
            OrderPaymentActivity.mInstance.finish();
        }
        //关闭webview
        if (WebViewActivity.mInstance !=null && !WebViewActivity.mInstance.isFinishing()){
            WebViewActivity.mInstance.finish();
        }
        //关闭下单成功《立即预约》
        if (ImmediateDeliveryOrPaymentSuccessActivity.mInstance !=null && !ImmediateDeliveryOrPaymentSuccessActivity.mInstance.isFinishing()){
            // This check runs before the IntentUtils call below opens a new success screen, so it
            // can only finish one left open from an earlier payment.
            ImmediateDeliveryOrPaymentSuccessActivity.mInstance.finish();
        }
        //关闭 发货前退款详情订单
        if (BillingBeforeRefundDetailActivity.mInstance !=null && !BillingBeforeRefundDetailActivity.mInstance.isFinishing()){
            BillingBeforeRefundDetailActivity.mInstance.finish();
        }
        //关闭 发货后退款详情订单
        if (BillingAfterRefundDetailActivity.mInstance !=null && !BillingAfterRefundDetailActivity.mInstance.isFinishing()){
            BillingAfterRefundDetailActivity.mInstance.finish();
        }
        //评价中心
        if (EvaluateCenterActivity.mInstance !=null && !EvaluateCenterActivity.mInstance.isFinishing()){
            EvaluateCenterActivity.mInstance.finish();
        }
        //去评价列表
        if (ToBeEvaluateListActivity.mInstance !=null && !ToBeEvaluateListActivity.mInstance.isFinishing()){
            ToBeEvaluateListActivity.mInstance.finish();
        }

        //问题
        if (QuestionActivity.mInstance !=null && !QuestionActivity.mInstance.isFinishing()){
            QuestionActivity.mInstance.finish();
        }
        //问题详情
        if (QuestionDetailsActivity.mInstance !=null && !QuestionDetailsActivity.mInstance.isFinishing()){
            // Last screen closed before the jump; every finish() call above has returned by the
            // time IntentUtils is called with context, orderId and status.
            QuestionDetailsActivity.mInstance.finish();
        }

        //跳转下单成功页面
        IntentUtils.gotoImmediateDeliveryOrPaymentSuccessActivity(context,1,orderId,status,false);

        //延迟后，通知我的tab【待发货】跳转的云  以及 通知【我的tab】显示获得的启点币
        new Handler().postDelayed(new Runnable() {
            // The same deferred pair as in gotoYundaiActivity, run delayMillis after the success
            // screen was requested. The coin count is sent as its decimal string, e.g. 20 becomes
            // "20", and goes out here as MessageEventObject.
            @Override
            public void run() {

                //通知我的tab【待发货】跳转的云
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS,""));

                //通知fragment刷新云币数量
                EventBus.getDefault().post(new MessageEventObject(NewThirdTabFragment.SHOW_CLOUD_COIN,String.valueOf(cloudCoinNumber)));
            }
        },delayMillis);
    }
}
