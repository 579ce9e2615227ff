/*
 * Drives the order confirmation screen under Robolectric against a stub server. setUp logs in and
 * stubs the coupon, address, logistics, settlement and submit paths. Each test then opens the
 * screen with one selected cart row, taps through it by visible text, and checks both the page and
 * the JSON bodies the app sent. A test changes an answer by stubbing the same path again before it
 * opens the screen.
 */
package com.galnevex.jfcrowdfunding.orders;

import static com.galnevex.jfcrowdfunding.orders.Orders.last;
import static com.galnevex.jfcrowdfunding.orders.Orders.p;
import static com.galnevex.jfcrowdfunding.orders.Orders.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.SubmitOrderDialogFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Confirm and submit an order (OrderManageActivity, as the cart's settle button opens it). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Each test gets its own stub server, and its recorded requests are read through
     * server.server.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-order", 42);
        // The cart screen keeps a static instance, so it is cleared here to stop one test's cart
        // reaching the next.
        Orders.reset();
        server.ok(p(Cons.GET_USER_BEST_COUPON_TO_APP()), "{\"isDraw\":0}");
        server.ok(p(Cons.GET_USER_SHIPPING_ADDRESS()), res("address.json"));
        server.ok(p(Cons.SUPPORT_LOGISTICS_LIST()), "{\"list\":[]}");
        server.ok(p(Cons.SETTLEMENT()), res("settlement.json"));
        server.ok(p(Cons.SUBMIT_ORDER()), res("submit.json"));
    }

    /** The extras the cart passes: the selected cart rows. */
    static Bundle selected() {
        // The row is built through Gson in the form the cart holds it: goods 9001, two pieces,
        // clickStatus 1. The submit checks later look for "goodsId":9001 and "num":2 from this
        // row.
        ShopCartListResponse.DataBean.ListBean.GoodsListBean cup = new Gson().fromJson(
                "{\"id\":501,\"goodsId\":9001,\"name\":\"保温杯\",\"num\":2,\"money\":5900,\"clickStatus\":1}",
                ShopCartListResponse.DataBean.ListBean.GoodsListBean.class);
        ArrayList<ShopCartListResponse.DataBean.ListBean.GoodsListBean> list = new ArrayList<>();
        list.add(cup);
        Bundle b = new Bundle();
        // The screen reads the selected rows under this key, so the list goes in as a serializable
        // ArrayList.
        b.putSerializable("listSelectedShopCartList", list);
        return b;
    }

    static Activity openConfirmOrder() {
        return App.open("/Order/OrderManageActivity", selected());
    }

    // The page shows address, goods and the amount to pay; the invoice entry takes an electronic invoice;
    // submitting sends the order with it and offers the ways to pay.
    @Test
    public void confirmShowsTheOrderAndSubmitSendsIt() throws Exception {
        // The replace adds a second goods entry right after the first one's closing brace, so the
        // settlement holds two goods of one store. It only takes effect if settlement.json
        // contains that exact text.
        server.ok(p(Cons.SETTLEMENT()), res("settlement.json").replace("\"estimatePrice\":5000}", "\"estimatePrice\":5000},"
                + "{\"id\":502,\"goodsId\":9002,\"name\":\"竹筷十双\",\"money\":3000,\"num\":1,\"appLimitStock\":10,\"appLimitNum\":5,\"estimatePrice\":3000}"));
        Activity order = openConfirmOrder();
        String shown = App.texts(order);
        assertTrue(shown, shown.contains("林晓") && shown.contains("13800000000") && shown.contains("浙江省杭州市西湖区文三路 90 号"));
        assertTrue(shown, shown.contains("云仓自营") && shown.contains("保温杯") && shown.contains("竹筷十双")); // both goods of the store
        assertEquals("100.00", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());
        // Settlement runs while the screen opens, so the selected goods id must already be in its
        // request.
        assertTrue(last(server.server, Cons.SETTLEMENT()).body.contains("\"goodsId\":9001"));

        // The invoice sheet opens first, then the electronic ordinary invoice is chosen and a
        // personal title is typed before confirming.
        Orders.tap(order, "发票");
        Orders.tap(order, "电子普通发票");
        ((EditText) order.findViewById(R.id.edt_invoice_rise)).setText("林晓");
        Orders.tap(order, "确定");
        assertEquals("电子普通发票-个人", ((TextView) order.findViewById(R.id.tv_goods_invoice)).getText().toString());

        Orders.tap(order, "提交订单");
        String body = last(server.server, Cons.SUBMIT_ORDER()).body;
        // Ids and the invoice type are sent as JSON strings, and goodsId and num as numbers, so
        // the quoting in these checks matters.
        assertTrue(body, body.contains("\"receiveAddressId\":\"7\"") && body.contains("\"goodsId\":9001")
                && body.contains("\"num\":2") && body.contains("\"invoiceType\":\"4\"") && body.contains("\"invoiceRise\":\"林晓\""));
        // The pay dialog is found by its fragment tag, and its view must show the same 100.00 as
        // the page.
        SubmitOrderDialogFragment pay = (SubmitOrderDialogFragment) ((FragmentActivity) order).getSupportFragmentManager()
                .findFragmentByTag("submitOrderDialogFragment");
        assertNotNull(pay);
        String payShown = App.texts(pay.getView());
        assertTrue(payShown, payShown.contains("100.00"));
    }

    // Choosing no invoice while the last ordinary invoice is still loading keeps no invoice.
    @Test
    public void noInvoiceChosenWhileTheLastInvoiceLoadsStays() throws Exception {
        server.ok(p(Cons.LAST_ORDER_INVOICE()), "{\"invoiceType\":4,\"invoiceRiseType\":1,\"invoiceRise\":\"林晓\",\"invoiceContentType\":1}");
        Activity order = openConfirmOrder();
        Orders.tap(order, "发票");
        // With 2500 ms latency, the last-invoice answer arrives only after the user has already
        // tapped no invoice.
        server.server.latency(2500); // the last invoice comes after the user's next choice
        Orders.tap(order, "电子普通发票");
        App.tap(order.getWindow().getDecorView().findViewById(R.id.ll_invoice_no));
        // Waiting as long as the latency lets the late answer arrive, and settle then runs its
        // callbacks on the main thread.
        Thread.sleep(2500);
        App.settle();
        // Latency goes back to zero so the confirm tap and later calls are not delayed.
        server.server.latency(0);
        Orders.tap(order, "确定");
        assertEquals("不开发票", ((TextView) order.findViewById(R.id.tv_goods_invoice)).getText().toString());
    }

    // The address row opens the address book; the address picked there is shown, settled and sent.
    @Test
    public void anotherAddressFromTheBookIsSettledAndSent() throws Exception {
        server.ok(p(Cons.RECEIVE_ADDRESS_LIST()), res("addresses.json"));
        Activity order = openConfirmOrder();
        Orders.tap(order, "浙江省杭州市西湖区文三路 90 号");
        // Tapping the address row starts the address book, and App.next opens that started
        // activity.
        Activity book = App.next();
        Orders.tap(book, "江苏省苏州市姑苏区人民路 1 号");
        // Picking an address closes the book and returns it to the order page, which settles again
        // with address 8.
        assertTrue(book.isFinishing());
        assertTrue(App.texts(order), App.texts(order).contains("江苏省苏州市姑苏区人民路 1 号"));
        assertTrue(last(server.server, Cons.SETTLEMENT()).body.contains("\"receiveAddressId\":\"8\""));
        Orders.tap(order, "提交订单");
        assertTrue(last(server.server, Cons.SUBMIT_ORDER()).body.contains("\"receiveAddressId\":\"8\""));
    }

    // Harmless mistake: no delivery address yet.
    @Test
    public void submitWithoutAddressAsksForOne() throws Exception {
        // A body of null gives the screen no default address.
        server.ok(p(Cons.GET_USER_SHIPPING_ADDRESS()), "null");
        Activity order = openConfirmOrder();
        App.click(order, R.id.tv_submit);
        assertEquals("请选择收货地址", Orders.toast());
        // The missing address stops the submit before any request is sent.
        assertTrue(server.server.requests(p(Cons.SUBMIT_ORDER())).isEmpty());
    }

    // Rules: a goods coupon the server preselects is applied to the amount and sent with the order.
    @Test
    public void preselectedCouponLowersTheAmount() throws Exception {
        // Coupon 41 is preselected with reducedPrice 1500 in cents. The page shows this as -¥15.00
        // and the total as 100.00 - 15.00 = 85.00.
        server.ok(p(Cons.SETTLEMENT()), res("settlement.json").replace("\"goodsCouponIdList\":[]", "\"goodsCouponIdList\":[41]")
                .replace("\"canOptionalCouponItemVOList\":[]",
                        "\"canOptionalCouponItemVOList\":[{\"id\":41,\"couponType\":1,\"reducedPrice\":1500,\"faceValueMoney\":1500,\"couponName\":\"满100减15\"}]"));
        Activity order = openConfirmOrder();
        assertEquals("-¥15.00", ((TextView) order.findViewById(R.id.tv_coupon)).getText().toString());
        assertEquals("已选1张", ((TextView) order.findViewById(R.id.tv_recommend_coupon)).getText().toString());
        assertEquals("85.00", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());

        App.click(order, R.id.tv_submit);
        String body = last(server.server, Cons.SUBMIT_ORDER()).body;
        // The coupon money goes out as the string "1500", with discountsType "2".
        assertTrue(body, body.contains("\"couponId\":41") && body.contains("\"couponMoney\":\"1500\"")
                && body.contains("\"discountsType\":\"2\""));
    }

    // Rules: a submit refused because the goods changed shows why, settles again and lets the user submit again.
    @Test
    public void refusedSubmitSettlesAgain() throws Exception {
        // The whole response is given here so it can carry a non-zero errCode and null data.
        server.json(p(Cons.SUBMIT_ORDER()), "{\"errCode\":1100016,\"errMsg\":\"商品信息已变化，请重新确认\",\"data\":null}");
        Activity order = openConfirmOrder();
        // Counting settlements before the submit lets the check below isolate the single
        // settlement caused by the refusal.
        int settlements = server.server.requests(p(Cons.SETTLEMENT())).size();
        App.click(order, R.id.tv_submit);
        assertEquals("商品信息已变化，请重新确认", Orders.toast());
        assertEquals(settlements + 1, server.server.requests(p(Cons.SETTLEMENT())).size());
        // The repeated settlement is marked with isOrderBack 1.
        assertTrue(last(server.server, Cons.SETTLEMENT()).body.contains("\"isOrderBack\":1"));
        // The submit button must be enabled again so the user can resend the order.
        assertTrue(order.findViewById(R.id.tv_submit).isEnabled());
    }
}
