/*
 * Tests checkout and payment under Robolectric against a scripted local server. setUp stubs the
 * checkout endpoints, so OrderManageActivity can open with the goods from CheckoutTest.selected().
 * It also registers the test on EventBus, and tearDown unregisters it. A checkout test submits the
 * order, picks a method in SubmitOrderDialogFragment and confirms. Each test then checks the pay
 * request body, any follow-on requests (SMS code, balance pay, pay-result polling, wallet
 * release), toasts and the next activity. payByBalance is the shared balance-payment flow used by
 * the pay-result tests.
 */
package com.galnevex.jfcrowdfunding.orders;

import static com.galnevex.jfcrowdfunding.orders.Orders.last;
import static com.galnevex.jfcrowdfunding.orders.Orders.p;
import static com.galnevex.jfcrowdfunding.orders.Orders.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OrderPaymentActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.wxapi.WXPayEntryActivity;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.SubmitOrderDialogFragment;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Pay for an order (WeChat finds no app here and the order stays unpaid; balance goes through the server). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Tags of every MessageEvent posted while this test is registered, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getTag());
    }

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-pay", 42);
        Orders.reset();
        // The test registers before any screen opens, so events posted during payment are caught.
        // tearDown unregisters it so the default bus does not hold this instance into later tests.
        EventBus.getDefault().register(this);
        // A coupon response with isDraw 0 and an empty list of supported logistics keep the order
        // page on its plain path.
        server.ok(p(Cons.GET_USER_BEST_COUPON_TO_APP()), "{\"isDraw\":0}");
        server.ok(p(Cons.GET_USER_SHIPPING_ADDRESS()), res("address.json"));
        server.ok(p(Cons.SUPPORT_LOGISTICS_LIST()), "{\"list\":[]}");
        server.ok(p(Cons.SETTLEMENT()), res("settlement.json"));
        server.ok(p(Cons.SUBMIT_ORDER()), res("submit.json"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Confirms the order and returns the pay dialog's view. */
    private static View submit(Activity order) {
        // Tapping submit shows the pay dialog, which is found by its fragment tag. Its root view
        // is returned so that payment options can be tapped inside it.
        App.click(order, R.id.tv_submit);
        SubmitOrderDialogFragment pay = (SubmitOrderDialogFragment) ((FragmentActivity) order).getSupportFragmentManager()
                .findFragmentByTag("submitOrderDialogFragment");
        return pay.getView();
    }

    private static void tap(View root, int id) {
        App.tap(root.findViewById(id));
    }

    /** The pay desk as the server sends it: the unpaid order cancels itself 29 minutes from now. */
    private static String payDesk(int balancePrice) {
        // The cancel time is 29 minutes, or 1,740,000 ms, after now, so the countdown starts below
        // half an hour. The check for "剩余00:2" passes whether a few seconds have gone by
        // (00:28:5x) or none (00:29:00).
        String cancel = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 29 * 60 * 1000));
        // Amounts are in hundredths: totalPrice 10000 is shown as 100.00. balancePrice is the part
        // paid from the balance.
        return "{\"autoCancelTime\":\"" + cancel + "\",\"balancePrice\":" + balancePrice + ",\"goodsCount\":2,\"imgList\":[],\"totalPrice\":10000}";
    }

    // WeChat chosen for the new order; no WeChat app answers, and on return the server says unpaid: the order list opens.
    @Test
    public void wechatPayEndsUnpaidAndLeadsToTheOrderList() throws Exception {
        // payParam is itself a JSON string nested inside the response, hence the doubled escapes.
        server.ok(p(Cons.COMBINEORDERPAY()), "{\"orderId\":880001,\"totalPrice\":10000,\"payType\":2,\"needSMSVerify\":0,"
                + "\"payParam\":\"{\\\"appId\\\":\\\"wx0\\\",\\\"prepayId\\\":\\\"pre1\\\"}\"}");
        // Error 500502 from the status check means the order is still unpaid.
        server.json(p(Cons.CHECKPAYMENTSTATUS()), "{\"errCode\":500502,\"errMsg\":\"订单未支付\",\"data\":null}");
        ARouterUtils.navigation("/Order/OrderManageActivity", CheckoutTest.selected());
        // The controller is kept so that leaveAndReturn can drive the page's lifecycle, as when
        // leaving for WeChat and coming back.
        ActivityController<OrderManageActivity> order = Orders.start();

        View pay = submit(order.get());
        tap(pay, R.id.ll_payment_wx);
        tap(pay, R.id.ll_is_ok);
        String body = last(server.server, Cons.COMBINEORDERPAY()).body;
        // The pay request takes the combined id 880001 from submit.json and payType "2" for
        // WeChat, both as strings.
        assertTrue(body, body.contains("\"combinedOrderId\":\"880001\"") && body.contains("\"payType\":\"2\""));
        assertTrue(server.server.requests(p(Cons.GOODS_PAY_SUCCESS())).isEmpty());

        Orders.leaveAndReturn(order); // back from the (absent) WeChat app
        // On return, the page checks the payment status of the combined order id.
        assertTrue(last(server.server, Cons.CHECKPAYMENTSTATUS()).query.contains("id=880001"));
        Orders.later(Cons.PAY_DELAY_TIME);
        // After the pay delay, an unpaid result opens the order list, and the pay-success endpoint
        // is never called.
        assertEquals(OrderActivity.class.getName(), Orders.peek());
        assertTrue(server.server.requests(p(Cons.GOODS_PAY_SUCCESS())).isEmpty());
    }

    // Balance path: the SMS code is typed on the pad; five digits send nothing, the sixth pays; paid orders wait in 云待.
    @Test
    public void balancePayVerifiesByCodeAndShowsCloudWaiting() throws Exception {
        // A balance of 20000 covers the 10000 total and is shown as 200.00. needSMSVerify 1 brings
        // up the code pad after the pay request.
        server.ok(p(Cons.SETTLEMENT()), res("settlement.json").replace("\"balance\":0", "\"balance\":20000"));
        server.ok(p(Cons.COMBINEORDERPAY()), "{\"orderId\":880001,\"totalPrice\":10000,\"payType\":3,\"needSMSVerify\":1}");
        server.ok(p(Cons.GOODS_PAY_SUCCESS()), "{\"combineOrderId\":880001,\"unsettleCount\":1,\"settleCount\":0,\"cloudCoin\":5}");
        Activity order = App.open("/Order/OrderManageActivity", CheckoutTest.selected());

        View pay = submit(order);
        assertTrue(App.texts(pay), App.texts(pay).contains("200.00"));
        tap(pay, R.id.ll_is_ok);
        assertTrue(last(server.server, Cons.COMBINEORDERPAY()).body.contains("\"payType\":\"3\""));
        assertTrue(App.texts(order), App.texts(order).contains("余额支付验证"));
        // Exactly one SMS code request is sent when the pad appears.
        assertEquals(1, server.server.requests(p(Cons.GET_VERIFYCODE())).size());

        for (String digit : new String[]{"1", "2", "3", "4", "5"}) {
            App.tap(Orders.withText(order, digit));
        }
        App.settle();
        // Five digits make an incomplete code, so no balance-pay request is sent yet.
        assertTrue(server.server.requests(p(Cons.BALANCE_PAY())).isEmpty());
        App.tap(Orders.withText(order, "6"));

        String body = last(server.server, Cons.BALANCE_PAY()).body;
        // The sixth digit sends all six digits as verifyCode "123456" with the order id.
        assertTrue(body, body.contains("\"orderId\":\"880001\"") && body.contains("\"verifyCode\":\"123456\""));
        assertTrue(last(server.server, Cons.GOODS_PAY_SUCCESS()).body.contains("880001"));
        // unsettleCount 1 means goods are still waiting, so a tab-3 refresh event is posted and
        // the order page closes.
        assertTrue(events.toString(), events.contains(MainActivity.REFRESH_AND_JUMP_TO_TAB_3));
        assertTrue(order.isFinishing());
    }

    // From an unpaid order: the pay desk shows the bill; WeChat finds no app and the order stays unpaid.
    @Test
    public void payDeskOfAnUnpaidOrder() throws Exception {
        // balancePrice 0 makes this a WeChat-only payment.
        server.ok(p(Cons.PAY_DESK()), payDesk(0));
        server.ok(p(Cons.COMBINEORDERPAY()), "{\"orderId\":880001,\"totalPrice\":10000,\"payType\":2,\"payParam\":\"{\\\"appId\\\":\\\"wx0\\\"}\"}");
        // The first argument is the bill id 770001 and the second the order id 880001. The desk
        // loads and pays by the bill id.
        IntentUtils.gotoOrderPaymentActivity(770001, 880001);
        Activity desk = App.next();
        String shown = App.texts(desk);
        assertTrue(shown, shown.contains("本支付单包含商品（共2件）") && shown.contains("100.00") && shown.contains("剩余00:2"));
        assertTrue(last(server.server, Cons.PAY_DESK()).query.contains("770001"));

        App.click(desk, R.id.ll_wx);
        App.click(desk, R.id.ll_submit);
        String body = last(server.server, Cons.COMBINEORDERPAY()).body;
        assertTrue(body, body.contains("\"combinedOrderId\":\"770001\"") && body.contains("\"payType\":\"2\""));
        // Without a WeChat app the desk stays open and no success request follows.
        assertFalse(desk.isFinishing());
        assertTrue(server.server.requests(p(Cons.GOODS_PAY_SUCCESS())).isEmpty());
    }

    /** Submits the order paid in full from the balance and types the six code digits. */
    private Activity payByBalance() throws Exception {
        server.ok(p(Cons.SETTLEMENT()), res("settlement.json").replace("\"balance\":0", "\"balance\":20000"));
        server.ok(p(Cons.COMBINEORDERPAY()), "{\"orderId\":880001,\"totalPrice\":10000,\"payType\":3,\"needSMSVerify\":1}");
        Activity order = App.open("/Order/OrderManageActivity", CheckoutTest.selected());
        tap(submit(order), R.id.ll_is_ok);
        for (String digit : new String[]{"1", "2", "3", "4", "5", "6"}) {
            App.tap(Orders.withText(order, digit));
        }
        // The extra settle lets the payment flow after the sixth digit finish before the caller
        // checks its results.
        App.settle();
        return order;
    }

    // Pay-result rules: goods already settled lead to the "支付成功" page, not to 云待; from there the user views the order.
    @Test
    public void paidSettledGoodsOpenTheSuccessPage() throws Exception {
        // unsettleCount 0 with settleCount 1 sends the flow to the success page instead of posting
        // the tab-3 event.
        server.ok(p(Cons.GOODS_PAY_SUCCESS()), "{\"combineOrderId\":880001,\"unsettleCount\":0,\"settleCount\":1,\"cloudCoin\":0,\"tipsFlag\":0}");
        server.ok(p(Cons.RECOMMEND_GOODS_LIST()), "{\"page\":{\"currentPage\":1,\"totalPage\":1},\"list\":[]}");
        Activity order = payByBalance();
        assertTrue(order.isFinishing());
        assertTrue(!events.contains(MainActivity.REFRESH_AND_JUMP_TO_TAB_3));
        Activity success = App.next();
        assertTrue(App.texts(success), App.texts(success).contains("支付成功"));

        Orders.tap(success, "查看订单");
        assertTrue(success.isFinishing());
        Intent detail = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Viewing the order opens the detail by the combined order id from the pay-result
        // response.
        assertEquals(880001L, detail.getExtras().getLong("combineOrderId"));
    }

    // Pay-result rules: while the server still reports "paying" (400710) the result is asked again after a delay.
    @Test
    public void payingResultIsAskedAgain() throws Exception {
        // Error 400710 means the payment is still in progress.
        server.json(p(Cons.GOODS_PAY_SUCCESS()), "{\"errCode\":400710,\"errMsg\":\"支付中\",\"data\":null}");
        payByBalance();
        // One result request is sent right after the balance payment, and waiting PAY_DELAY_TIME
        // brings exactly one more.
        assertEquals(1, server.server.requests(p(Cons.GOODS_PAY_SUCCESS())).size());
        Orders.later(Cons.PAY_DELAY_TIME);
        assertEquals(2, server.server.requests(p(Cons.GOODS_PAY_SUCCESS())).size());
    }

    // Payment failure rules: balance + WeChat at the pay desk; WeChat finds no app and the server says unpaid,
    // so the balance held for the order is released.
    @Test
    public void failedBalanceAndWechatReleasesTheWallet() throws Exception {
        // A balancePrice of 3000 together with WeChat makes the combined pay type 6 seen in the
        // request.
        server.ok(p(Cons.PAY_DESK()), payDesk(3000));
        server.ok(p(Cons.COMBINEORDERPAY()), "{\"orderId\":880001,\"totalPrice\":10000,\"payType\":6,\"payParam\":\"{\\\"appId\\\":\\\"wx0\\\"}\"}");
        server.json(p(Cons.CHECKPAYMENTSTATUS()), "{\"errCode\":500502,\"errMsg\":\"订单未支付\",\"data\":null}");
        IntentUtils.gotoOrderPaymentActivity(770001, 880001);
        ActivityController<OrderPaymentActivity> desk = Orders.start();
        App.click(desk.get(), R.id.ll_wx);
        App.click(desk.get(), R.id.ll_submit);
        assertTrue(last(server.server, Cons.COMBINEORDERPAY()).body.contains("\"payType\":\"6\""));
        // The held balance is not released while the user is away. The release comes only after
        // the return, when the status check says the order is unpaid.
        assertTrue(server.server.requests(p(Cons.ORDER_PAY_FAIL_RELEASE_WALLET())).isEmpty());

        Orders.leaveAndReturn(desk);
        // The release carries 880001 as a number, the order id in the pay response, not the bill
        // id 770001 the desk was opened with.
        assertTrue(last(server.server, Cons.ORDER_PAY_FAIL_RELEASE_WALLET()).body.contains("\"billId\":880001"));
    }

    // WeChat's answer (WXPayEntryActivity): a cancel releases the balance held with WeChat (type 6) and returns to
    // the order list; a success releases nothing.
    @Test
    public void wechatAnswerHandling() throws Exception {
        // The pay type and desk order id are stored before the entry activity is built. The
        // released billId below matches the id stored here.
        HelpUtil.putPayType(App.app(), 6);
        HelpUtil.putPayDeskOrderId(App.app(), 880001L);
        // A static field keeps its value across tests in the same JVM, so it is set explicitly
        // here.
        Cons.isComeOrderPaymentAcitivty = false;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user cancel shows a toast, releases the held balance, finishes the entry page and,
        // after the pay delay, opens the order list.
        entry.onResp(cancel);
        App.settle();
        assertEquals("支付取消", Orders.toast());
        assertTrue(last(server.server, Cons.ORDER_PAY_FAIL_RELEASE_WALLET()).body.contains("\"billId\":880001"));
        assertTrue(entry.isFinishing());
        Orders.later(Cons.PAY_DELAY_TIME);
        assertEquals(OrderActivity.class.getName(), Orders.peek());

        WXPayEntryActivity again = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        again.onResp(ok);
        App.settle();
        assertEquals("支付成功", Orders.toast());
        // The count stays at the one release from the cancel, so a successful answer releases
        // nothing.
        assertEquals(1, server.server.requests(p(Cons.ORDER_PAY_FAIL_RELEASE_WALLET())).size());
    }
}
