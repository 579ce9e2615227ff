/*
 * Walks several checkout and payment-success screens in one test. The settlement screen gets goods
 * extras from an Intent, pays by balance and leads to the payment success page; the SMS-verified
 * balance page sends the code. A goods payment-success page then delivers at once, and two routed
 * success pages list the paid goods. Replies are set with server.ok before the screen that asks
 * for them opens. Several later screens reuse earlier replies, such as the recommended list and
 * goods/pay/success.
 */
package com.galnevex.jfcrowdfunding.legacy;

import static com.galnevex.jfcrowdfunding.legacy.LegacyTabsTest.param;
import static com.galnevex.jfcrowdfunding.legacy.MerchantTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.goods.ImmediateDeliverySuccessActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OrderPaymentBalanceVerifyActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SettlementActivity;
import com.galnevex.jfcrowdfunding.activity.order.PaymentSuccessActivity;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The old checkout and payment-success screens. The settlement and balance-code screens have no route (their
 * callers' paths are in no route table), so they open by Intent with the extras their callers put; the
 * payment-success screens open by their routes, or as the screen before them starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCheckoutTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
        App.login("tok-pay", 7);
    }

    /**
     * Same as the start helper in AuthenticationTest: the extras go into the Intent, and setup()
     * resumes the activity before the screen settles.
     */
    private static <T extends Activity> T start(Class<T> type, Bundle extras) {
        T activity = Robolectric.buildActivity(type, new Intent(App.app(), type).putExtras(extras)).setup().get();
        App.settle();
        return activity;
    }

    @Test
    public void settlementPaysByBalanceAndThePaymentSuccessScreensShowTheirOrders() throws Exception {
        // The one address has isDefault 1, so settlement selects it and sends id 12 as
        // receiveAddressId.
        server.ok("receive/address/list", "{\"list\":[{\"id\":12,\"isDefault\":1,\"name\":\"李雷\",\"phone\":\"13800000001\","
                        + "\"province\":\"江苏省\",\"city\":\"常州市\",\"region\":\"天宁区\",\"detailAddress\":\"青果巷1号\"}]}")
                .ok("settlement", "{\"invoiceType\":0,\"totalPrice\":5000,\"list\":[{\"freight\":600,"
                        + "\"goodsList\":[{\"image\":\"\",\"num\":2,\"stock\":3}]}]}")
                .ok("submit/order", "{\"orderId\":901,\"payType\":3,\"needSMSVerify\":0,\"totalPrice\":5000}")
                .ok("goods/pay/success", "{\"goodsList\":[{\"orderId\":901,\"name\":\"竹编篮\",\"currentMoney\":2500,"
                        + "\"getYunCoin\":0,\"isSettlement\":0,\"num\":2,\"ladderNum\":2,\"latestSettlementMoney\":2500,"
                        + "\"mainImage\":\"\",\"id\":5,\"money\":2500,\"supportImmediateDelivery\":1,\"norm\":\"大号\"}],"
                        + "\"goodsDetail\":{\"name\":\"竹编篮\",\"currentMoney\":2500,\"goodsImageList\":[\"\"]}}")
                .ok("recommend/goods/list", "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"id\":8,"
                        + "\"name\":\"藤编收纳筐\",\"money\":4500,\"originMoney\":5000,\"activeNames\":[]}]}");
        Bundle extras = new Bundle();
        extras.putInt("goodsId", 5);
        extras.putString("goodsName", "竹编篮");
        extras.putInt("mainNormId", 11);
        extras.putString("mainNormSelectedName", "大号");
        extras.putInt("buyGoodsNum", 2);
        extras.putInt("goodsStock", 3);
        extras.putInt("goodsMoneyNow", 2500);
        SettlementActivity settlement = start(SettlementActivity.class, extras);
        String shown = App.texts(settlement);
        assertTrue(shown, shown.contains("李雷 | 13800000001 | 江苏省常州市天宁区青果巷1号"));
        assertTrue(shown, shown.contains("竹编篮") && shown.contains("大号") && shown.contains("商品金额 | ¥50.00 | 运费 | ¥6.00")
                && shown.contains("共2件， | 合计：¥ | 50.00"));
        assertEquals("12", param(server.server.requests("settlement").get(0).body, "receiveAddressId"));

        // 未选支付方式不能提交
        App.click(settlement, R.id.tv_submit);
        // Without a chosen payment method, submit only toasts and sends no order.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.requests("submit/order").isEmpty());

        // 选余额支付，提交后以余额付款，再打开支付成功页
        App.click(settlement, R.id.ll_payment);
        App.click(settlement, R.id.ll_payment_ye);
        App.click(settlement, R.id.ll_is_ok);
        assertTrue(App.texts(settlement), App.texts(settlement).contains("余额支付"));
        App.click(settlement, R.id.tv_submit);
        assertEquals("3", param(server.server.requests("submit/order").get(0).body, "payType"));
        assertEquals("901", param(server.server.requests("balance/pay").get(0).body, "orderId"));
        Activity success = App.next();
        assertTrue(success instanceof PaymentSuccessActivity);
        shown = App.texts(success);
        assertTrue(shown, shown.contains("25.00") && shown.contains("恭喜您，购买成功！") && shown.contains("藤编收纳筐"));
        assertEquals("901", param(server.server.requests("goods/pay/success").get(0).body, "orderId"));

        // 要短信验证的余额支付：显示账号、发验证码，空码不付款
        RxSPTool.putString(App.app(), "account", "13800000007");
        Bundle verify = new Bundle();
        verify.putLong("orderId", 902);
        OrderPaymentBalanceVerifyActivity code = start(OrderPaymentBalanceVerifyActivity.class, verify);
        assertTrue(App.texts(code), App.texts(code).contains("13800000007"));
        // Opening the page sends a code request at once with type 5.
        assertEquals("5", param(server.server.requests("get/verifycode").get(0).body, "type"));
        App.click(code, R.id.btn_complete);
        // An empty code only toasts; the second balance/pay request is sent after a code is
        // entered.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.edt_verification)).setText("246810");
        App.click(code, R.id.btn_complete);
        // Index 1 is the balance payment from this page; index 0 was the settlement's.
        String pay = server.server.requests("balance/pay").get(1).body;
        assertEquals("902", param(pay, "orderId"));
        assertEquals("246810", param(pay, "verifyCode"));

        // 旧的商品支付成功页（无路由）：立即发货后打开立即发货成功页
        server.ok("order/detail", "{\"payMoney\":5000,\"refundMoney\":800}");
        Bundle paid = new Bundle();
        paid.putLong("orderId", 903);
        paid.putInt("supportAdvanceShipment", 1);
        // Fully qualified because the imported PaymentSuccessActivity is a different class in the
        // order package.
        Activity oldSuccess = start(com.galnevex.jfcrowdfunding.activity.goods.PaymentSuccessActivity.class, paid);
        assertTrue(App.texts(oldSuccess), App.texts(oldSuccess).contains("25.00"));
        App.click(oldSuccess, R.id.ll_immediate_delivery);
        // Confirms the immediate-delivery dialog, which sends the request for order 903.
        App.click(oldSuccess, R.id.ll_do_yes);
        assertEquals("903", param(server.server.requests("immediate/delivery").get(0).body, "orderId"));
        Activity delivered = App.next();
        assertTrue(delivered instanceof ImmediateDeliverySuccessActivity);
        shown = App.texts(delivered);
        assertTrue(shown, shown.contains("实付款 ¥ | 50.00 | 退差价 ¥ | 8.00") && shown.contains("藤编收纳筐"));
        // The delivery-success page asks for the order detail with the order id as combineOrderId.
        assertEquals("903", query(server.server.requests("order/detail").get(0).query, "combineOrderId"));

        // 多件支付成功页与申请发货成功页（路由）
        Bundle two = new Bundle();
        // This page takes orderId as a String, unlike the long extras used above.
        two.putString("orderId", "904");
        String second = App.texts(App.open("/Order/PaymentSuccess2Activity", two));
        // 2500 shows as ¥25.00, and num 2 shows as x2.
        assertTrue(second, second.contains("竹编篮 | 大号 | ¥25.00 | x2"));
        // Here payMoney 5000 shows as ¥50.00 next to num 2.
        server.ok("immediate/delivery/success", "{\"list\":[{\"id\":1,\"status\":2,\"payMoney\":5000,\"goodsDetail\":{"
                + "\"orderId\":905,\"id\":5,\"name\":\"竹编篮\",\"num\":2,\"norm\":\"大号\",\"currentMoney\":2500,\"image\":\"\"}}]}");
        Bundle ids = new Bundle();
        // The order ids are passed as a single String extra.
        ids.putString("orderIds", "905");
        String applied = App.texts(App.open("/Order/ApplyDeliverySuccessActivity", ids));
        assertTrue(applied, applied.contains("竹编篮 | 大号 | ¥50.00 | x2") && applied.contains("藤编收纳筐"));
    }
}
