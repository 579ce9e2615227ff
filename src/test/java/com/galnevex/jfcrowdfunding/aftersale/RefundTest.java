/*
 * Drives the refund screens end to end under Robolectric, with each request path answered by
 * canned JSON registered on the ServerRule. Each test registers answers, opens a screen through
 * IntentUtils and taps views. It then checks what the screen shows and the queries or bodies of
 * the requests the server recorded. Screens are taken one after another with App.next, and
 * ServerRule.await blocks until a request count is reached, so a recorded body is read only after
 * that wait. The helpers build on each other: pickCupAndConfirm reaches the check, toRefundReason
 * the screen after it, and applyWithReason the submitted refund.
 */
package com.galnevex.jfcrowdfunding.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galnevex.jfcrowdfunding.aftersale.AfterSale.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.BillingAfterRefundDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.CustomerRefundAfterNextActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.CustomerRefundNext2Activity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.server.ShopServer;

/** Refund before shipment, refund after shipment or settlement, refund progress; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own rule with its own
     * registered answers and recorded requests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** One order of two goods: a cup and a lamp, both refundable. */
    private static final String ORDER = "{\"combineOrderId\":9001,\"orderStatus\":%d,\"payMoney\":8900,\"freight\":600,"
            + "\"receiveUserName\":\"王五\",\"receiveUserPhone\":\"13812345678\",\"goodsOrderInfoVOList\":["
            + "{\"orderId\":11,\"goodsName\":\"保温杯\",\"goodsNum\":1,\"goodsStatus\":2,\"goodsOrderStatus\":1,\"payMoney\":5900},"
            + "{\"orderId\":12,\"goodsName\":\"台灯\",\"goodsNum\":2,\"goodsStatus\":2,\"goodsOrderStatus\":1,\"payMoney\":3000}]}";
    /**
     * The cup alone, in the shape the check endpoints return it inside unRefundOrderInfoList.
     */
    private static final String CUP = "{\"orderId\":11,\"goodsName\":\"保温杯\",\"goodsNum\":1,\"goodsStatus\":2,\"payMoney\":5900}";
    /**
     * Two reasons with ids 3 and 4; picking the second sends reasonId 4 and picking the first
     * sends reasonId 3.
     */
    private static final String REASONS = "{\"list\":[{\"id\":3,\"content\":\"不想要了\"},{\"id\":4,\"content\":\"拍错了\"}]}";

    @Before
    public void setUp() {
        App.agreed();
        App.login("tok", 7);
    }

    @Test
    public void refundBeforeShipment() throws Exception {
        // With status 2 the check answers status 1, which leads straight to the reason screen with
        // refundPrice 5900 for the cup.
        server.ok("order/detail", String.format(ORDER, 2));
        server.ok("check/apply/before/settle", "{\"status\":1,\"refundPrice\":5900,\"unRefundOrderInfoList\":[" + CUP + "]}");
        server.ok("data/dictionary/list", REASONS);
        // idList carries the id of the refund the apply created.
        server.ok("apply/after/sale/v3", "{\"idList\":[501],\"notRefundOrderNum\":0}");

        IntentUtils.gotoCustomerRefundActivity(null, 9001, false); // as OrderDetail does after its group check
        Activity refund = App.next();
        assertTrue(App.texts(refund), App.texts(refund).contains("订单编号：9001"));
        assertTrue(App.texts(refund).contains("台灯"));

        tap(refund, R.id.ll_confirm); // nothing picked yet
        assertEquals("请选择退款商品", toast());
        // No check was recorded, so an empty selection is refused on the screen before any request
        // goes out.
        assertEquals(0, server.server.requests("check/apply/before/settle").size());

        tapText(refund, "保温杯");
        tap(refund, R.id.ll_confirm);
        // await holds until the server has recorded the check; reading the list before then could
        // find it empty.
        ServerRule.await(() -> server.server.requests("check/apply/before/settle").size() == 1);
        String check = server.server.requests("check/apply/before/settle").get(0).body;
        // Order ids go out as strings, so the cup's orderId 11 appears as "11".
        assertTrue(check, check.contains("\"orderIdList\":[\"11\"]"));

        Activity next = App.next();
        assertTrue(next instanceof CustomerRefundNext2Activity);
        // The receiver's phone is masked to its first three and last four digits.
        assertTrue(App.texts(next), App.texts(next).contains("王五 | 联系电话 | 138****5678"));
        // 5900 cents renders as 59.00, followed by the quantity x1.
        assertTrue(App.texts(next).contains("保温杯 | ¥ | 59.00 | x1"));
        // Opens the reason sheet, picks the second reason and confirms; the chosen text then
        // replaces the prompt in tv_reason.
        tap(next, R.id.tv_reason);
        tapText(next, "拍错了");
        tap(next, R.id.ll_btn_confirm);
        assertEquals("拍错了", text(next, R.id.tv_reason));
        tap(next, R.id.ll_bottom);
        ServerRule.await(() -> server.server.requests("apply/after/sale/v3").size() == 1);
        // Lets the apply's answer be handled before the success text is checked.
        App.settle();
        String apply = server.server.requests("apply/after/sale/v3").get(0).body;
        // Here reasonId goes as the string "4", while the after-settlement apply sends a bare
        // number.
        assertTrue(apply, apply.contains("\"reasonId\":\"4\"") && apply.contains("11"));
        assertTrue(App.texts(next), App.texts(next).contains("提交成功"));

        tapText(next, "我知道了"); // back to the order detail, which shows the refund
        // The order detail start is read from the application's shadow, which records the next
        // activity started through it.
        Intent detail = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9001L, detail.getLongExtra("combineOrderId", 0));
        // Both refund screens are closed on the way back to the order detail.
        assertTrue(next.isFinishing() && refund.isFinishing());
    }

    @Test
    public void refundAfterShipment() throws Exception {
        server.ok("order/detail", String.format(ORDER, 4)); // delivered, waiting for receipt
        // This check answers combineOrderStatus 3 along with the refundable cup.
        server.ok("check/order/apply/after/settlement", "{\"status\":1,\"combineOrderStatus\":3,\"unRefundOrderInfoList\":["
                + CUP + "]}");
        server.ok("data/dictionary/list", REASONS);
        // The new service id 601 comes back as the serviceId extra of the progress screen.
        server.ok("apply/aftersettle/service", "{\"id\":601}");

        IntentUtils.gotoCustomerRefundAfterActivity(null, 9001, false);
        Activity refund = App.next();
        assertTrue(App.texts(refund), App.texts(refund).contains("保温杯"));
        tapText(refund, "保温杯");
        tap(refund, R.id.ll_confirm);
        ServerRule.await(() -> server.server.requests("check/order/apply/after/settlement").size() == 1);

        Activity next = App.next();
        assertTrue(next instanceof CustomerRefundAfterNextActivity);
        tap(next, R.id.ll_bottom); // no reason yet: the button is disabled
        // Nothing was recorded, which confirms the disabled button sent no request.
        assertEquals(0, server.server.requests("apply/aftersettle/service").size());
        tap(next, R.id.tv_reason);
        tapText(next, "不想要了");
        tap(next, R.id.ll_btn_confirm);
        tap(next, R.id.ll_bottom);
        ServerRule.await(() -> server.server.requests("apply/aftersettle/service").size() == 1);
        App.settle();
        ShopServer.Request apply = server.server.requests("apply/aftersettle/service").get(0);
        // This apply is checked for its method as well: it goes as PUT.
        assertEquals("PUT", apply.method);
        // Unlike the before-settlement apply, reasonId is a number here, while combineOrderId is a
        // string.
        assertTrue(apply.body, apply.body.contains("\"reasonId\":3") && apply.body.contains("\"combineOrderId\":\"9001\""));
        assertTrue(apply.body, apply.body.contains("\"applyType\":1")); // a delivered order is refunded as received goods
        assertEquals("提交成功", toast());

        // After success, the progress screen of the new service opens with serviceId 601.
        Intent progress = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(BillingAfterRefundDetailActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(601L, progress.getLongExtra("serviceId", 0));
    }

    @Test
    public void refundProgress() throws Exception {
        // Amounts are in cents: refundPrice 5900 plus minerPrice 100 gives the 60.00 total.
        // compensation 300 shows as 3.00, freightRefund 600 as 6.00, and refundCoin 5 as a count.
        // Status 1 is the in-progress state.
        server.ok("after/settle/refund/detail", "{\"status\":1,\"refundPrice\":5900,\"minerPrice\":100,\"compensation\":300,"
                + "\"freightRefund\":600,\"refundCoin\":5,\"orderInfoList\":[{\"goodsName\":\"保温杯\",\"goodsNum\":1}]}");
        // actualRefundPrice 8900 shows as 89.00. freightCoin equal to freightRefund (600 each)
        // gives the wording for freight paid wholly by coins; compare 200 of 600 in
        // refundAmountsBeforeSettlement.
        server.ok("before/settle/refund/detail", "{\"actualRefundPrice\":8900,\"refundReason\":\"拍错了\","
                + "\"refundTime\":\"2024-05-01 10:00\",\"freightRefund\":600,\"freightCoin\":600,\"orderInfoList\":[{\"goodsName\":\"台灯\",\"goodsNum\":2}]}");

        // The after-settlement page is keyed by service id and requests its detail with id=601.
        IntentUtils.gotoBillingAfterRefundDetailActivity(601);
        Activity after = App.next();
        String shown = App.texts(after);
        assertTrue(shown, shown.contains("退款处理中 | 您的退款申请已提交，请耐心等待处理"));
        assertTrue(shown, shown.contains("60.00")); // 59.00 back the way it was paid + 1.00 to the wallet
        assertTrue(shown, shown.contains("退款补偿金¥3.00") && shown.contains("运费¥6.00") && shown.contains("5个"));
        assertTrue(shown, shown.contains("保温杯"));
        assertFalse(shown.contains("联系客服")); // offered once the refund is done
        tap(after, R.id.ll_refund_detail); // the amount opens its breakdown
        assertTrue(App.texts(after), App.texts(after).contains("钱包返款：¥1.00"));
        // The regex keeps only the id=601 part of the joined query and body, so the assertion
        // passes wherever the id was sent.
        assertEquals("id=601", query("after/settle/refund/detail").replaceAll(".*(id=601).*", "$1"));

        // The before-settlement page is keyed by the combined order id instead of a service id.
        IntentUtils.gotoBillingBeforeRefundDetailActivity(9001);
        Activity before = App.next();
        shown = App.texts(before);
        assertTrue(shown, shown.contains("89.00") && shown.contains("拍错了") && shown.contains("2024-05-01 10:00"));
        assertTrue(shown, shown.contains("运费¥6.00（云币抵扣）"));
        // Unlike the in-progress after-settlement page, this page offers customer service.
        assertTrue(shown, shown.contains("联系客服"));
        assertTrue(query("before/settle/refund/detail").contains("combineOrderId=9001"));
    }

    // ---------------------------------------------------------------- rules

    /** The refund button stays off until a reason is chosen; confirming the sheet without one keeps it off. */
    @Test
    public void refundNeedsAReason() throws Exception {
        server.ok("order/detail", String.format(ORDER, 2));
        // Check status 2 also reaches the reason screen, which toRefundReason takes as the next
        // activity.
        server.ok("check/apply/before/settle", "{\"status\":2,\"unRefundOrderInfoList\":[" + CUP + "]}");
        server.ok("data/dictionary/list", REASONS);
        Activity next = toRefundReason();
        // Before any reason is chosen, the submit area is disabled.
        assertFalse(next.findViewById(R.id.ll_bottom).isEnabled());
        tap(next, R.id.tv_reason);
        tap(next, R.id.ll_btn_confirm); // no reason tapped
        assertEquals("请选择取消订单的原因", toast());
        // tv_reason keeps its prompt when the sheet is confirmed without a choice.
        assertEquals("请选择申请原因", text(next, R.id.tv_reason));
        assertFalse(next.findViewById(R.id.ll_bottom).isEnabled());
        // Reasons are fetched with reasonType=1.
        assertTrue(query("data/dictionary/list").contains("reasonType=1"));
    }

    /** Goods waiting for another group cannot be chosen; an order of only such goods cannot be refunded at all. */
    @Test
    public void goodsWaitingForTheirGroupCannotBeRefunded() throws Exception {
        // Goods 21 still waits for its group (goodsStatus 1, ifOtherGroup 1). Goods 22 has
        // goodsOrderStatus 7 and is left out of the list, so the only listed goods cannot be
        // picked.
        server.ok("order/detail", "{\"combineOrderId\":9002,\"goodsOrderInfoVOList\":["
                + "{\"orderId\":21,\"goodsName\":\"拼团锅\",\"goodsNum\":1,\"goodsStatus\":1,\"ifOtherGroup\":1,\"goodsOrderStatus\":1},"
                + "{\"orderId\":22,\"goodsName\":\"已退碗\",\"goodsNum\":1,\"goodsStatus\":2,\"goodsOrderStatus\":7}]}");
        IntentUtils.gotoCustomerRefundActivity(null, 9002, false);
        Activity refund = App.next();
        String shown = App.texts(refund);
        assertTrue(shown, shown.contains("拼团锅"));
        assertFalse(shown.contains("已退碗")); // refunded goods are not listed
        // With no goods that can be picked, both the confirm area and the checkbox stay disabled,
        // and tapping the row leaves the box unchecked.
        assertFalse(refund.findViewById(R.id.ll_confirm).isEnabled());
        assertFalse(refund.findViewById(R.id.cb_check).isEnabled());
        tapText(refund, "拼团锅");
        assertFalse(((android.widget.CheckBox) refund.findViewById(R.id.cb_check)).isChecked());
    }

    /** What the check answers decides the next step: status 3 asks to cancel the order or pay the freight, 4 to cancel. */
    @Test
    public void checkStatusDecidesTheNextStep() throws Exception {
        server.ok("order/detail", String.format(ORDER, 2));
        // Status 3 keeps the refund screen open and offers two choices instead of moving to the
        // reason screen.
        server.ok("check/apply/before/settle", "{\"status\":3,\"unRefundOrderInfoList\":[" + CUP + "]}");
        Activity refund = pickCupAndConfirm();
        String shown = App.texts(refund);
        assertTrue(shown, shown.contains("整单取消") && shown.contains("补齐运费"));
        tapText(refund, "整单取消"); // the whole order is checked again, group status included
        // This is the second check; its body lists both goods, 11 and 12, and sets
        // ifCheckGroupStatus.
        ServerRule.await(() -> server.server.requests("check/apply/before/settle").size() == 2);
        String again = server.server.requests("check/apply/before/settle").get(1).body;
        assertTrue(again, again.contains("\"ifCheckGroupStatus\":\"1\"") && again.contains("\"11\"") && again.contains("\"12\""));
    }

    /** The refund carries the group flag the check answered for its status, not the whole-cancel choice. */
    @Test
    public void refundSendsTheGroupFlagOfTheCheck() throws Exception {
        server.ok("order/detail", String.format(ORDER, 2));
        // ifDeductFee in the apply must follow ifGroup (0), not allIfGroup (1).
        server.ok("check/apply/before/settle", "{\"status\":1,\"ifGroup\":0,\"allIfGroup\":1,\"unRefundOrderInfoList\":[" + CUP + "]}");
        server.ok("data/dictionary/list", REASONS);
        server.ok("apply/after/sale/v3", "{\"idList\":[501],\"notRefundOrderNum\":0}");
        applyWithReason();
        String apply = server.server.requests("apply/after/sale/v3").get(0).body;
        assertTrue(apply, apply.contains("\"ifDeductFee\":0"));
    }

    /** Server refusals: goods already in refund close the screen; a changed order offers the way back. */
    @Test
    public void refusalsOfTheServer() throws Exception {
        server.ok("order/detail", String.format(ORDER, 2));
        // An answer with errCode 400706 makes the screen show a fixed message and finish.
        server.json("check/apply/before/settle", "{\"errCode\":400706,\"errMsg\":\"已申请\"}");
        Activity refund = pickCupAndConfirm();
        assertEquals("商品已提交退款申请，请勿重复操作", toast());
        assertTrue(refund.isFinishing());

        // Registering the path again makes the second round pass the check with status 1.
        server.ok("check/apply/before/settle", "{\"status\":1,\"unRefundOrderInfoList\":[" + CUP + "]}");
        server.ok("data/dictionary/list", REASONS);
        // errCode 400601 ends with a retry-later message on the reason screen.
        server.json("apply/after/sale/v3", "{\"errCode\":400601,\"errMsg\":\"状态变了\"}");
        Activity next = applyWithReason();
        App.settle();
        assertTrue(App.texts(next), App.texts(next).contains("订单状态改变，请稍后重试"));
    }

    /** The refund page shows each status with its own words and step; only a finished refund offers customer service. */
    @Test
    public void refundStatusShowsItsProgress() throws Exception {
        // Each row pairs a status code with the headline the page shows for it.
        String[][] expected = {
                {"1", "退款处理中"}, {"2", "退款已取消"}, {"3", "退款成功"}, {"4", "等待退款到账"}};
        for (String[] row : expected) {
            server.ok("after/settle/refund/detail", "{\"status\":" + row[0] + ",\"refundPrice\":100,\"orderInfoList\":[]}");
            IntentUtils.gotoBillingAfterRefundDetailActivity(1);
            Activity page = App.next();
            assertEquals(row[1], text(page, R.id.tv_status_progress));
            // Every status shows the same three-step progress bar.
            assertEquals(3, ((ViewGroup) page.findViewById(R.id.ll_progress)).getChildCount());
            // Customer service is offered only for status 3.
            assertEquals("3".equals(row[0]), App.texts(page).contains("联系客服"));
            page.finish();
        }
    }

    /** Freight paid partly with coins says so; nothing refunded hides the amount's detail link. */
    @Test
    public void refundAmountsBeforeSettlement() throws Exception {
        // freightCoin 200 below freightRefund 600 gives the wording for freight paid partly with
        // coins. actualRefundPrice 0 hides the breakdown link, and compensation 0 hides the
        // compensation line.
        server.ok("before/settle/refund/detail", "{\"actualRefundPrice\":0,\"freightRefund\":600,\"freightCoin\":200,"
                + "\"compensation\":0,\"orderInfoList\":[]}");
        IntentUtils.gotoBillingBeforeRefundDetailActivity(9003);
        Activity page = App.next();
        assertTrue(App.texts(page), App.texts(page).contains("运费¥6.00（云币抵扣部分）"));
        assertFalse(App.texts(page).contains("退款补偿金"));
        // INVISIBLE rather than GONE, so the link keeps its space in the layout.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll_refund_detail).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the refund screen, picks the cup and confirms; returns the refund screen once the check answered. */
    private Activity pickCupAndConfirm() {
        IntentUtils.gotoCustomerRefundActivity(null, 9001, false);
        Activity refund = App.next();
        tapText(refund, "保温杯");
        // Counting from the current size lets this helper run more than once in one test, as
        // refusalsOfTheServer does.
        int before = server.server.requests("check/apply/before/settle").size();
        tap(refund, R.id.ll_confirm);
        ServerRule.await(() -> server.server.requests("check/apply/before/settle").size() == before + 1);
        App.settle();
        return refund;
    }

    /**
     * Returns the activity opened after the check, which is the reason screen in every test that
     * calls it.
     */
    private Activity toRefundReason() {
        pickCupAndConfirm();
        return App.next();
    }

    /** From the reason screen: picks 不想要了, submits, and waits for the refund request. */
    private Activity applyWithReason() {
        Activity next = toRefundReason();
        tap(next, R.id.tv_reason);
        tapText(next, "不想要了");
        tap(next, R.id.ll_btn_confirm);
        tap(next, R.id.ll_bottom);
        // Waits for exactly one apply, so a test can submit through this helper only once.
        ServerRule.await(() -> server.server.requests("apply/after/sale/v3").size() == 1);
        return next;
    }

    /**
     * Joins the query and body of the first request recorded for path, so a parameter is found
     * whichever way it was sent; it throws if nothing was recorded.
     */
    private String query(String path) {
        return server.server.requests(path).get(0).query + " " + server.server.requests(path).get(0).body;
    }

}
