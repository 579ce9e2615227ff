/*
 * Tests the order screens under Robolectric against a scripted local server. Each test stubs
 * endpoint responses on the ServerRule, opens a screen through App, ARouter paths or IntentUtils,
 * and taps views. It then checks the requests the server recorded, the text on screen, toasts and
 * the activities started. Before every test, setUp logs in and stubs the order list and order
 * detail with fixture files, and a test re-stubs a path when it needs a different response. The
 * helpers query and sent read recorded query strings URL-decoded, while orderList, row and
 * findShownList find the rows of the list tab on screen.
 */
package com.galnevex.jfcrowdfunding.orders;

import static com.galnevex.jfcrowdfunding.orders.Orders.last;
import static com.galnevex.jfcrowdfunding.orders.Orders.p;
import static com.galnevex.jfcrowdfunding.orders.Orders.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.goods.OrderPaymentActivity;
import com.galnevex.jfcrowdfunding.activity.me.InvoiceDetailActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderAddressModifyActivity;
import com.galnevex.jfcrowdfunding.activity.me.ViewLogisticsActivity;
import com.galnevex.jfcrowdfunding.activity.me.ViewLogisticsMultiActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.ReceiveSuccessActivity;

import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** My orders, order details and actions, changing the address, logistics, after receipt, and invoices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrdersTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule and
     * its own record of requests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // Agreement and login are set before any stub or screen, with a fixed token for this
        // class.
        App.agreed();
        App.login("tok-orders", 42);
        Orders.reset();
        // Default responses for the whole class: order_list.json gives the three rows the
        // row-based tests index into, and order_detail.json gives an unpaid order that other tests
        // edit with String.replace to get other statuses.
        server.ok(p(Cons.ORDER_LIST()), res("order_list.json"));
        server.ok(p(Cons.ORDER_DETAIL()), res("order_detail.json"));
    }

    private static String query(String url, ServerRule server) {
        // This reads only the most recent request to the URL, so an assertion made after a later
        // request to the same path sees that later query. Decoding lets Chinese goods names and
        // the '=' and '&' separators be compared as plain text.
        return URLDecoder.decode(last(server.server, url).query, StandardCharsets.UTF_8);
    }

    /** Whether any request to this URL carried this query part. */
    private boolean sent(String url, String part) {
        // Unlike query, this scans every recorded request for the path. Requests with no query
        // string are skipped. Matching "orderStatus=&" checks for an empty status followed by
        // another parameter: "orderStatus=&currentPage=1" matches, but
        // "orderStatus=1&currentPage=1" does not.
        for (standin.server.ShopServer.Request r : server.server.requests(p(url))) {
            if (r.query != null && URLDecoder.decode(r.query, StandardCharsets.UTF_8).contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The order list as "我的订单" opens it, on its first tab. */
    private static Activity orderList() {
        Bundle b = new Bundle();
        b.putInt("labelPosition", 0);
        return App.open("/Me/OrderActivity", b);
    }

    /** Row i of the list on the shown tab. */
    private static View row(Activity list, int i) {
        // The index counts the RecyclerView's attached child views, so row i is the i-th row laid
        // out on screen, not an adapter position. The class's h1200dp qualifier makes the screen
        // tall enough for all three fixture rows to be attached.
        return findShownList(list.getWindow().getDecorView()).getChildAt(i);
    }

    /**
     * Depth-first search for the first RecyclerView with id rv_goods_list that has rows and a
     * visible on-screen rect. The isShown and getGlobalVisibleRect checks skip any same-id list
     * that is laid out but not on screen. If nothing matches, null comes back and row then fails
     * with a NullPointerException.
     */
    private static RecyclerView findShownList(View view) {
        // An invisible or gone view ends the search of its whole subtree at once.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && view.getId() == R.id.rv_goods_list && ((RecyclerView) view).getChildCount() > 0
                && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findShownList(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static boolean shown(View row, int id) {
        // GONE and INVISIBLE both count as not shown. The id must exist in the row layout, or
        // findViewById returns null and this throws.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // The 云待 list pulled up loads each next page the server has.
    @Test
    public void cloudWaitListLoadsItsNextPages() throws Exception {
        // Raising totalPageCount from 1 to 3 makes the list think two more pages exist, so each
        // load-more sends a request instead of stopping after page 1.
        server.ok(p(Cons.WAIT_ORDER_LIST()), res("wait_orders.json").replace("\"totalPageCount\":1", "\"totalPageCount\":3"));
        Activity main = Orders.mainOnTab(R.id.navigation_third);
        View list = main.findViewById(R.id.rv_order);
        // autoLoadMore belongs to the refresh layout, so the loop climbs from the list view
        // through its parents until it reaches the enclosing SmartRefreshLayout.
        while (!(list instanceof SmartRefreshLayout)) {
            list = (View) list.getParent();
        }
        // server.json sends the whole response envelope, here an error code with null data, while
        // server.ok takes only the data part.
        server.json(p(Cons.WAIT_ORDER_LIST()), "{\"errCode\":500,\"errMsg\":\"系统繁忙\",\"data\":null}");
        ((SmartRefreshLayout) list).autoLoadMore();
        App.settle();
        // The failed page shows the server's errMsg as a toast.
        assertEquals("系统繁忙", Orders.toast());
        // The success response is restored before the retry so that the next load can succeed.
        server.ok(p(Cons.WAIT_ORDER_LIST()), res("wait_orders.json").replace("\"totalPageCount\":1", "\"totalPageCount\":3"));
        // The count is taken before the retry, so the next assertion proves exactly one new
        // request was sent.
        int loads = server.server.requests(p(Cons.WAIT_ORDER_LIST())).size();
        ((SmartRefreshLayout) list).autoLoadMore(); // the failed page is asked for again
        App.settle();
        assertEquals(loads + 1, server.server.requests(p(Cons.WAIT_ORDER_LIST())).size());
        // Page 1 came with the tab. The failed request asked for page 2, and the retry asks for
        // page 2 again, so a failure does not advance the page counter. The next load then reaches
        // page 3 of 3.
        assertTrue(query(Cons.WAIT_ORDER_LIST(), server).contains("currentPage=2"));
        ((SmartRefreshLayout) list).autoLoadMore();
        App.settle();
        assertTrue(query(Cons.WAIT_ORDER_LIST(), server).contains("currentPage=3"));
    }

    // My orders list every status with its goods; a search asks the server for that goods name; a tab filters by status.
    @Test
    public void orderListShowsOrdersSearchesAndFilters() {
        Activity list = orderList();
        String shown = App.texts(list);
        assertTrue(shown, shown.contains("保温杯") && shown.contains("待付款") && shown.contains("竹筷十双")
                && shown.contains("待收货") && shown.contains("砧板") && shown.contains("已完成"));
        // The first load of the all-orders tab sends an empty status, page 1 and no goodsName
        // parameter at all.
        assertTrue(sent(Cons.ORDER_LIST(), "orderStatus=&") && sent(Cons.ORDER_LIST(), "currentPage=1"));
        assertTrue(!sent(Cons.ORDER_LIST(), "goodsName="));

        ((EditText) list.findViewById(R.id.et_search)).setText("保温杯");
        App.click(list, R.id.tv_search);
        // The search sends the typed name as goodsName on a new list request.
        assertTrue(query(Cons.ORDER_LIST(), server).contains("goodsName=保温杯"));

        com.google.android.material.tabs.TabLayout tabs = list.findViewById(R.id.tl_order);
        tabs.getTabAt(1).select();
        App.settle();
        // Selecting the tab at index 1 sends a new list request with orderStatus=1.
        assertTrue(query(Cons.ORDER_LIST(), server).contains("orderStatus=1"));
    }

    // Rules: the status of an order decides the buttons of its row.
    @Test
    public void rowButtonsFollowTheOrderStatus() {
        Activity list = orderList();
        // Fixture order: row 0 is unpaid, row 1 awaits receipt and row 2 is finished, matching the
        // statuses checked in the test above.
        View unpaid = row(list, 0);
        View shipped = row(list, 1);
        View done = row(list, 2);
        assertTrue(shown(unpaid, R.id.ll_pay));
        assertTrue(!shown(unpaid, R.id.ll_confirm_receipt) && !shown(unpaid, R.id.ll_delete_order) && !shown(unpaid, R.id.ll_view_logistics));
        assertTrue(shown(shipped, R.id.ll_confirm_receipt) && shown(shipped, R.id.ll_view_logistics));
        assertTrue(!shown(shipped, R.id.ll_pay) && !shown(shipped, R.id.ll_delete_order));
        // A finished row shows delete, invoice and logistics, but not evaluation.
        assertTrue(shown(done, R.id.ll_delete_order) && shown(done, R.id.ll_view_invoice) && shown(done, R.id.ll_view_logistics));
        assertTrue(!shown(done, R.id.ll_pay) && !shown(done, R.id.ll_confirm_receipt) && !shown(done, R.id.ll_evaluation));
    }

    // My orders (and paying for an unpaid order): "付款" releases the held wallet, then opens the pay desk for that bill.
    @Test
    public void payRowReleasesTheWalletThenOpensThePayDesk() {
        Activity list = orderList();
        App.tap(row(list, 0).findViewById(R.id.ll_pay));
        // The wallet-release request carries the row's bill id as a JSON number. The cancel
        // request below sends the same id as a string.
        assertTrue(last(server.server, Cons.ORDER_PAY_FAIL_RELEASE_WALLET()).body.contains("\"billId\":770001"));
        // The pay desk is read from Robolectric's queue of started activities and checked by class
        // name and its billId extra.
        Intent desk = org.robolectric.Shadows.shadowOf(App.app()).getNextStartedActivity();
        assertEquals(OrderPaymentActivity.class.getName(), desk.getComponent().getClassName());
        assertEquals(770001L, desk.getExtras().getLong("billId"));
    }

    // Deleting a finished order warns that after-sale and reviews end, then deletes it.
    @Test
    public void deleteAFinishedOrder() {
        Activity list = orderList();
        // Row 2 is the finished order, whose combined id 880003 must appear in the delete request.
        App.tap(row(list, 2).findViewById(R.id.ll_delete_order));
        assertTrue(App.texts(list).contains("删除订单后无法再申请售后和评价且不可恢复，是否确定删除订单？"));
        // The confirm dialog's button is found by its text and tapped.
        Orders.tap(list, "确定");
        assertTrue(last(server.server, Cons.DELETE_ORDER()).toString().contains("880003"));
        assertEquals("删除订单成功", Orders.toast());
    }

    // The detail of an unpaid order shows what and where; cancelling asks first, then cancels the bill.
    @Test
    public void orderDetailShowsAnUnpaidOrderAndCancelsIt() {
        // 880001 is the combined order id of the unpaid fixture order, and it is sent as
        // combineOrderId.
        IntentUtils.gotoOrderDetailActivity(880001);
        Activity detail = App.next();
        String shown = App.texts(detail);
        assertTrue(shown, shown.contains("待付款  ¥100.00") && shown.contains("林晓") && shown.contains("浙江省杭州市西湖区文三路 90 号")
                && shown.contains("880001") && shown.contains("取消订单") && shown.contains("去付款"));
        assertTrue(query(Cons.ORDER_DETAIL(), server).contains("combineOrderId=880001"));

        App.click(detail, R.id.ll_cancle_order);
        assertTrue(App.texts(detail).contains("是否确认取消订单？"));
        Orders.tap(detail, "确定");
        // Cancelling goes through the bill id 770001, not the combined order id the page was
        // opened with.
        assertTrue(last(server.server, Cons.COMBINEORDERCANCLE()).body.contains("\"billId\":\"770001\""));
        assertEquals("订单取消成功", Orders.toast());
    }

    // A shipped order offers confirm receipt; confirming opens the receipt page, whose
    // "evaluate" asks for that goods' review form.
    @Test
    public void confirmReceiptThenEvaluate() throws Exception {
        // Both the order status and the goods status change from 1 to 4, turning the fixture into
        // an order awaiting receipt with no cancel button.
        server.ok(p(Cons.ORDER_DETAIL()), res("order_detail.json").replace("\"orderStatus\":1", "\"orderStatus\":4")
                .replace("\"goodsOrderStatus\":1", "\"goodsOrderStatus\":4"));
        server.ok(p(Cons.GET_EVALUATE_DETAIL_INFO()), "{\"id\":\"e1\",\"goodsId\":9001,\"goodsName\":\"保温杯\",\"imgList\":[]}");
        IntentUtils.gotoOrderDetailActivity(880001);
        Activity detail = App.next();
        String shown = App.texts(detail);
        assertTrue(shown, shown.contains("待收货") && shown.contains("确认收货") && !shown.contains("取消订单"));

        App.click(detail, R.id.ll_confirm_receipt);
        Orders.tap(detail, "确定");
        // Confirming receipt posts the combined order id, and the receipt page opens afterwards.
        assertTrue(last(server.server, Cons.CONFIRM_RECEIVE_GOODS()).body.contains("880001"));
        Activity received = App.next();
        assertEquals(ReceiveSuccessActivity.class, received.getClass());
        // The receipt page asks for recommended goods as soon as it opens.
        assertTrue(server.server.requests(p(Cons.RECOMMEND_GOODS_LIST())).size() > 0);

        App.click(received, R.id.ll_immediate_evaluate);
        String q = query(Cons.GET_EVALUATE_DETAIL_INFO(), server);
        // With a single goods line, evaluate asks for that goods order's review form by orderId
        // 550001 with type=1.
        assertTrue(q, q.contains("orderId=550001") && q.contains("type=1"));
        assertTrue(Orders.peek(), Orders.peek().endsWith("EvaluateGoodsActivity"));
    }

    // After receipt of several goods the page recommends goods; "evaluate" opens the list of goods to
    // review, "home" closes the order pages and goes back to the home tab.
    @Test
    public void afterReceiptOfSeveralGoods() throws Exception {
        server.ok(p(Cons.RECOMMEND_GOODS_LIST()), "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"id\":9005,\"name\":\"青瓷茶杯\",\"money\":2500}]}");
        server.ok(p(Cons.GET_EVALUATE_ORDER_LIST()), "{\"list\":[{\"orderId\":550001,\"goodsId\":9001,\"goodsName\":\"保温杯\"},"
                + "{\"orderId\":550002,\"goodsId\":9002,\"goodsName\":\"竹筷十双\"}]}");
        // A second goods line with status 5 is put at the front of goodsOrderInfoVOList, so the
        // order holds two goods. With more than one goods, evaluate opens the to-be-evaluated list
        // instead of the single review form from the test above.
        OrderDetailResponse.DataBean order = new Gson().fromJson(res("order_detail.json").replace("\"goodsOrderInfoVOList\":[",
                "\"goodsOrderInfoVOList\":[{\"orderId\":550002,\"goodsId\":9002,\"goodsName\":\"竹筷十双\",\"goodsNum\":1,\"goodsOrderStatus\":5},"),
                OrderDetailResponse.DataBean.class);
        IntentUtils.gotoReceiveSuccessActivity(880001, order);
        Activity received = App.next();
        assertTrue(App.texts(received), App.texts(received).contains("青瓷茶杯"));

        App.click(received, R.id.ll_immediate_evaluate);
        String q = query(Cons.GET_EVALUATE_ORDER_LIST(), server);
        // The list is requested by combined order id with buttonType=1.
        assertTrue(q, q.contains("combineOrderId=880001") && q.contains("buttonType=1"));
        assertTrue(Orders.peek(), Orders.peek().endsWith("ToBeEvaluateListActivity"));

        App.click(received, R.id.ll_return_home);
        // The home button finishes the receipt page.
        assertTrue(received.isFinishing());
    }

    /**
     * Builds an order in status 2 with isNeedApplyRefundButton set to 1, and stubs the address
     * book for the select button. It then goes from the detail page to the address page and
     * returns that page.
     */
    private Activity addressPage() throws Exception {
        server.ok(p(Cons.ORDER_DETAIL()), res("order_detail.json").replace("\"orderStatus\":1", "\"orderStatus\":2")
                .replace("\"goodsOrderStatus\":1", "\"goodsOrderStatus\":2").replace("\"isNeedApplyRefundButton\":0", "\"isNeedApplyRefundButton\":1"));
        server.ok(p(Cons.RECEIVE_ADDRESS_LIST()), res("addresses.json"));
        IntentUtils.gotoOrderDetailActivity(880001);
        Activity detail = App.next();
        App.click(detail, R.id.ll_modify_address);
        Activity modify = App.next();
        assertEquals(OrderAddressModifyActivity.class, modify.getClass());
        return modify;
    }

    // The address of an unshipped order is changed within its province.
    @Test
    public void changeTheAddressOfAnUnshippedOrder() throws Exception {
        Activity modify = addressPage();
        assertEquals("林晓", ((EditText) modify.findViewById(R.id.edt_buyer_name)).getText().toString());
        assertEquals("文三路 90 号", ((EditText) modify.findViewById(R.id.edt_buyer_detail)).getText().toString());
        assertTrue(App.texts(modify).contains("浙江省杭州市西湖区"));

        ((EditText) modify.findViewById(R.id.edt_buyer_detail)).setText("文三路 100 号");
        App.click(modify, R.id.bt_confirm_modify);
        String body = last(server.server, Cons.MODIFYRECEIVEADDRESS()).body;
        // The request keeps the order id and the original province code and carries only the new
        // street detail.
        assertTrue(body, body.contains("\"orderId\":\"880001\"") && body.contains("\"detailAddress\":\"文三路 100 号\"")
                && body.contains("\"provinceCode\":\"330000\""));
        assertEquals("收货地址修改成功", Orders.toast());
        // The address page closes itself after a successful change.
        assertTrue(modify.isFinishing());
    }

    // Harmless mistake: a phone number that is too short. Then the address book: the same-province
    // address tapped is the one taken, though the list also holds an address of another province.
    @Test
    public void addressChecksThePhoneAndTakesAnAddressFromTheBook() throws Exception {
        Activity modify = addressPage();
        ((EditText) modify.findViewById(R.id.edt_buyer_phone)).setText("1380000");
        App.click(modify, R.id.bt_confirm_modify);
        assertEquals("手机号格式有误", Orders.toast());
        assertTrue(server.server.requests(p(Cons.MODIFYRECEIVEADDRESS())).isEmpty());

        App.click(modify, R.id.tv_select);
        // The address book marks some entries as out of delivery range, and the same-province
        // entry is tapped by its full address text.
        assertTrue(App.texts(modify).contains("以下地址超出配送范围"));
        Orders.tap(modify, "浙江省杭州市西湖区文一路 8 号");
        assertEquals("文一路 8 号", ((EditText) modify.findViewById(R.id.edt_buyer_detail)).getText().toString());
        // Taking an entry from the book replaces both the detail field and the phone field.
        assertEquals("13900000000", ((EditText) modify.findViewById(R.id.edt_buyer_phone)).getText().toString());
        App.click(modify, R.id.bt_confirm_modify);
        String body = last(server.server, Cons.MODIFYRECEIVEADDRESS()).body;
        assertTrue(body, body.contains("\"detailAddress\":\"文一路 8 号\"") && body.contains("\"phone\":\"13900000000\""));
    }

    // One parcel opens its tracking page with the courier's steps.
    @Test
    public void trackTheParcelOfAShippedOrder() throws Exception {
        // With exactly one parcel in the front list, the row goes straight to the tracking page.
        server.ok(p(Cons.VIEW_LOGISTICS_FRONT()), "{\"list\":[{\"nu\":\"YD1234567890\",\"expressName\":\"韵达快递\",\"state\":0,\"goodsCount\":1,\"imgList\":[]}]}");
        server.ok(p(Cons.VIEW_LOGISTICS()), res("logistics.json"));
        Activity list = orderList();
        App.tap(row(list, 1).findViewById(R.id.ll_view_logistics));
        // Row 1's combined id 880002 identifies the order on the front endpoint.
        assertTrue(query(Cons.VIEW_LOGISTICS_FRONT(), server).contains("combineOrderId=880002"));
        Activity track = App.next();
        assertEquals(ViewLogisticsActivity.class, track.getClass());
        String q = query(Cons.VIEW_LOGISTICS(), server);
        // The tracking request pairs the order id with the parcel number nu from the front list.
        assertTrue(q, q.contains("orderId=880002") && q.contains("logisticsNo=YD1234567890"));
        String shown = App.texts(track);
        assertTrue(shown, shown.contains("YD1234567890") && shown.contains("韵达快递") && shown.contains("快件已到达杭州转运中心"));
    }

    // Logistics rule: a courier's number in a step dials that step's number.
    @Test
    public void aStepsCourierNumberDialsThatNumber() throws Exception {
        server.ok(p(Cons.VIEW_LOGISTICS_FRONT()), "{\"list\":[{\"nu\":\"YD1234567890\",\"expressName\":\"韵达快递\",\"state\":0,\"goodsCount\":1,\"imgList\":[]}]}");
        // Each step's text holds a different phone number, so the test can tell which number the
        // tapped link dials.
        server.ok(p(Cons.VIEW_LOGISTICS()), "{\"nu\":\"YD1234567890\",\"expressName\":\"韵达快递\",\"state\":0,\"goodsCount\":1,\"imgList\":[],\"data\":["
                + "{\"context\":\"派送员13811112222正在派送\",\"ftime\":\"2030-01-02 08:00:00\",\"status\":\"派件\"},"
                + "{\"context\":\"快件已由13933334444揽收\",\"ftime\":\"2030-01-01 18:00:00\",\"status\":\"揽收\"}]}");
        Activity list = orderList();
        App.tap(row(list, 1).findViewById(R.id.ll_view_logistics));
        Activity track = App.next();
        // Child 0 is the first step in the server's list, which holds 13811112222.
        android.widget.TextView first = ((RecyclerView) track.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) first.getText();
        // The first ClickableSpan in that step's text is invoked directly, just as a tap on the
        // link would.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(first);
        Intent dial = org.robolectric.Shadows.shadowOf(App.app()).getNextStartedActivity();
        assertEquals("tel:13811112222", dial.getDataString());
    }

    // Logistics rule: several parcels open the parcel list first.
    @Test
    public void severalParcelsOpenTheParcelList() throws Exception {
        // Two entries in the front list send the row to the parcel-list page instead of a single
        // tracking page.
        server.ok(p(Cons.VIEW_LOGISTICS_FRONT()), "{\"list\":[{\"nu\":\"YD1\",\"expressName\":\"韵达快递\",\"goodsCount\":1,\"imgList\":[]},"
                + "{\"nu\":\"SF2\",\"expressName\":\"顺丰速运\",\"goodsCount\":1,\"imgList\":[]}]}");
        Activity list = orderList();
        App.tap(row(list, 1).findViewById(R.id.ll_view_logistics));
        assertEquals(ViewLogisticsMultiActivity.class.getName(), Orders.peek());
    }

    // The invoice of a finished order; the electronic invoice is sent to a typed e-mail address; its
    // download page copies the link.
    @Test
    public void invoiceIsSentByEmail() throws Exception {
        server.ok(p(Cons.INVOICE_DETAIL()), res("invoice.json"));
        Activity list = orderList();
        App.tap(row(list, 2).findViewById(R.id.ll_view_invoice));
        Activity invoice = App.next();
        assertEquals(InvoiceDetailActivity.class, invoice.getClass());
        assertTrue(query(Cons.INVOICE_DETAIL(), server).contains("880003"));
        String shown = App.texts(invoice);
        // The amount comes from invoice.json and is shown next to its label.
        assertTrue(shown, shown.contains("已开发票金额") && shown.contains("39.00"));

        Orders.tap(invoice, "发送邮箱");
        Orders.tap(invoice, "确定");
        // Confirming with an empty e-mail field shows a toast and sends nothing.
        assertEquals("请填写邮箱", Orders.toast());
        assertTrue(server.server.requests(p(Cons.INVOICE_SEND_EMAIL())).isEmpty());

        ((EditText) invoice.findViewById(R.id.et_email)).setText("lin@example.com");
        Orders.tap(invoice, "确定");
        String body = last(server.server, Cons.INVOICE_SEND_EMAIL()).body;
        assertTrue(body, body.contains("\"toAddress\":\"lin@example.com\"") && body.contains("\"orderId\":\"880003\""));
        assertEquals("发送成功", Orders.toast());

        Orders.tap(invoice, "下载发票");
        Activity download = App.next();
        // The download page shows the invoice file link, and copying it puts that exact text on
        // the system clipboard.
        assertTrue(App.texts(download), App.texts(download).contains("http://localhost/invoice/31.pdf"));
        Orders.tap(download, "复制链接");
        assertEquals("复制成功", Orders.toast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) App.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost/invoice/31.pdf", clip.getText().toString());
    }

    // An order without an invoice applies for an electronic one with a company title; the tax number
    // is asked for first.
    @Test
    public void applyForAnInvoiceWithACompanyTitle() throws Exception {
        // An id of 0 and an invoiceType of 0 make the detail page show the not-applied state.
        // supportInvoiceType 4 comes back as invoiceType "4" in the apply request.
        server.ok(p(Cons.INVOICE_DETAIL()), "{\"id\":0,\"orderId\":880003,\"orderStatus\":5,\"invoiceType\":0,\"supportInvoiceType\":4,"
                + "\"invoicePrice\":3900,\"invoiceMoney\":3900,\"invoiceRiseType\":1}");
        Bundle b = new Bundle();
        b.putLong("orderId", 880003);
        Activity invoice = App.open("/Me/InvoiceDetailActivity", b);
        assertTrue(App.texts(invoice), App.texts(invoice).contains("未申请"));

        Orders.tap(invoice, "申请开票");
        Activity apply = App.next();
        // Choosing the company title changes invoiceRiseType from the detail's 1 to "2" in the
        // request.
        Orders.tap(apply, "单位");
        ((EditText) apply.findViewById(R.id.edt_company_name)).setText("杭州云仓科技有限公司");
        Orders.tap(apply, "提交");
        // A company title without a tax number is rejected on the device before any request.
        assertEquals("请输入纳税人识别号", Orders.toast());
        assertTrue(server.server.requests(p(Cons.APPLY_INVOICE())).isEmpty());

        App.waitBetweenTaps(); // the button ignores a second tap within 3 s
        ((EditText) apply.findViewById(R.id.edt_taxpayer)).setText("91330100MA2B000000");
        Orders.tap(apply, "提交");
        String body = last(server.server, Cons.APPLY_INVOICE()).body;
        assertTrue(body, body.contains("\"orderId\":\"880003\"") && body.contains("\"invoiceType\":\"4\"")
                && body.contains("\"invoiceRiseType\":\"2\"") && body.contains("\"invoiceRise\":\"杭州云仓科技有限公司\"")
                && body.contains("\"taxNumber\":\"91330100MA2B000000\"") && body.contains("\"invoiceMold\":\"1\""));
        assertEquals("申请开票成功", Orders.toast());
        assertTrue(apply.isFinishing());
        // One detail request comes from opening the page and one more after the apply page closes.
        assertEquals(2, server.server.requests(p(Cons.INVOICE_DETAIL())).size()); // the detail page loads again
    }
}
