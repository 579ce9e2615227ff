/*
 * Drives the after-sale screens through IntentUtils entry points under Robolectric. Each API path
 * is answered from a JSON file that ServerRule writes before the screen opens. setUp calls
 * App.agreed and App.login before every test. A test then opens a screen, moves through it with
 * the AfterSale helpers tap, tapText and type, follows launched screens with App.next, and checks
 * shown text, toasts and the requests ShopServer recorded. Tests above the rules marker walk whole
 * flows; those below each check one rule, and money in the JSON is in fen, shown as yuan with two
 * decimals.
 */
package com.galnevex.jfcrowdfunding.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galnevex.jfcrowdfunding.aftersale.AfterSale.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleOrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.GoodsCustomerActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.GoodsCustomerTypeActivity;
import com.galnevex.jfcrowdfunding.activity.me.CommentAfterSaleActivity;
import com.galnevex.jfcrowdfunding.activity.me.WaybillNumberActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.vondear.rxtool.RxEncryptTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Apply for a return or exchange, follow the after-sale records, enter the return waybill, rate the
 * service; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    /**
     * Starts ShopServer on a free port with an empty data folder and resets shared state before
     * setUp runs, so stubs written in one test never reach another.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * One order group with one item, orderId 31, canAfterSale 1 and afterSaleNum 0, so the row
     * offers 申请售后 and no already-applied link.
     */
    private static final String APPLY_PAGE = "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"storeName\":\"云待自营\","
            + "\"combineOrderId\":9100,\"orderItem\":[{\"orderId\":31,\"goodsId\":5,\"name\":\"蓝牙音箱\",\"goodsNum\":1,"
            + "\"canAfterSale\":1,\"afterSaleNum\":0}]}]}";
    /**
     * Prices are in fen, so 19900 shows as 199.00; canRefund and canExchange 1 make both the
     * return and the exchange entries usable.
     */
    private static final String SPEAKER = "{\"orderId\":31,\"goodsName\":\"蓝牙音箱\",\"goodsNum\":1,\"price\":19900,"
            + "\"applyPrice\":19900,\"canRefund\":1,\"canExchange\":1}";
    /**
     * The id of the chosen reason is what is sent as reasonId, so picking 质量问题 sends 7.
     */
    private static final String REASONS = "{\"list\":[{\"id\":7,\"content\":\"质量问题\"},{\"id\":8,\"content\":\"发错货\"}]}";
    /**
     * A pending return (applyStatus 1, applyType 2) with service id 777; overTime 48 becomes the
     * 48-hour promise, and other tests swap applyStatus in with String.replace.
     */
    private static final String DETAIL = "{\"id\":777,\"applyStatus\":1,\"applyType\":2,\"goodsName\":\"蓝牙音箱\",\"goodsNum\":1,"
            + "\"price\":19900,\"totalRefundPrice\":19900,\"reason\":\"质量问题\",\"overTime\":48,"
            + "\"sendExpress\":{\"sendName\":\"售后仓\",\"sendPhone\":\"01055550123\",\"sendAddress\":\"北京市朝阳区1号\"}}";

    @Before
    public void setUp() {
        App.agreed();
        App.login("tok", 7);
    }

    @Test
    public void applyForAReturn() throws Exception {
        server.ok("find/after/sale/order/page", APPLY_PAGE);
        server.ok("find/after/sale/info", SPEAKER);
        server.ok("check/if/all/refund", "{\"ifUnionRefund\":0,\"canAfterSaleVO\":{\"canAfterSale\":1}}");
        server.ok("data/dictionary/list", REASONS);
        server.ok("apply/after/sale", "{\"serviceId\":777}");
        server.ok("after/sale/order/detail", DETAIL);

        IntentUtils.gotoAfterSaleServiceActivity(null, 0, false); // the 售后申请 tab
        Activity service = App.next();
        // App.texts joins the shown texts with " | ", so a contains check also fixes which texts
        // sit next to each other.
        assertTrue(App.texts(service), App.texts(service).contains("云待自营 | 蓝牙音箱 | 数量：1"));
        tapText(service, "申请售后");
        Activity type = App.next();
        assertTrue(type instanceof GoodsCustomerTypeActivity);
        // Tapping the row asked for the item's details by its orderId, 31 from APPLY_PAGE.
        assertTrue(query("find/after/sale/info").contains("orderId=31"));
        assertTrue(App.texts(type), App.texts(type).contains("蓝牙音箱 | ¥ | 199.00"));

        tap(type, R.id.ll_return);
        Activity apply = App.next();
        assertTrue(apply instanceof GoodsCustomerActivity);
        assertTrue(App.texts(apply), App.texts(apply).contains("退货商品请在审核通过后寄回"));
        // The return screen loads its reasons with reasonType=3, while the exchange screen uses
        // reasonType=2.
        assertTrue(query("data/dictionary/list").contains("reasonType=3"));

        // Submitting checks the reason first, so an empty form gets the reason toast and sends
        // nothing.
        tap(apply, R.id.ll_btn_submit); // nothing filled in
        assertEquals("请选择申请原因！", toast());
        tap(apply, R.id.ll_model_reason);
        tapText(apply, "质量问题"); // a tap chooses and closes the sheet
        assertEquals("质量问题", text(apply, R.id.tv_reason));
        type(apply, R.id.edt_explain, "开机没有声音");
        // The counter shows the description's length over 200: 开机没有声音 is six characters, so it
        // reads 6/200.
        assertEquals("6/200", text(apply, R.id.tv_words_number));
        File voucher = pickImage(apply);
        // The upload answer is keyed by the MD5 of the picked file, so it can only be written
        // after pickImage; its URL must then appear in the apply body.
        server.ok("upload/more", "{\"" + RxEncryptTool.encryptMD5File2String(voucher) + "\":\"http://img.test/v1.png\"}");

        tap(apply, R.id.ll_btn_submit);
        // The upload runs before the apply request, so await waits for the apply request, and
        // settle then lets its answer open the next screen.
        ServerRule.await(() -> server.server.requests("apply/after/sale").size() == 1);
        App.settle();
        String body = server.server.requests("apply/after/sale").get(0).body;
        // Both values travel as strings: afterSaleType "2" for a return and reasonId "7" for 质量问题;
        // the body also carries a sign field.
        assertTrue(body, body.contains("\"afterSaleType\":\"2\"") && body.contains("\"reasonId\":\"7\""));
        assertTrue(body, body.contains("开机没有声音") && body.contains("http://img.test/v1.png") && body.contains("\"sign\""));

        // The serviceId 777 from the apply answer is the id the detail request asks for.
        Activity detail = App.next(); // the new service order
        assertTrue(detail instanceof AfterSaleOrderDetailActivity);
        assertTrue(query("after/sale/order/detail").contains("777"));
        assertTrue(App.texts(detail), App.texts(detail).contains("蓝牙音箱"));
        assertTrue(App.texts(detail).contains("将在48小时内为您处理"));
    }

    @Test
    public void followMyAfterSaleRecords() throws Exception {
        server.ok("after/sale/order/list", "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"id\":777,"
                + "\"orderId\":31,\"applyType\":2,\"applyStatus\":1,\"goodsName\":\"蓝牙音箱\",\"goodsNum\":1}]}");
        server.ok("after/sale/order/detail", DETAIL);

        IntentUtils.gotoAfterSaleServiceActivity(null, 1, false); // the 处理中 tab, as OrderDetail opens it
        Activity service = App.next();
        String shown = App.texts(service);
        // applyType 2 shows as 退货, and a pending record offers both cancel and change.
        assertTrue(shown, shown.contains("服务单号：777 | 退货"));
        assertTrue(shown, shown.contains("取消申请") && shown.contains("修改申请"));
        // Every tab page asks at once (all are kept off screen), so their requests arrive in either order.
        assertTrue(server.server.requests("after/sale/order/list").stream().anyMatch(r -> r.query.contains("afterStatus=1")));
        // The screen opens on the pager page given as the tab argument, here 1.
        assertEquals(1, ((ViewPager) service.findViewById(R.id.viewPager)).getCurrentItem());

        // Cancelling goes through a confirm dialog, and only 确认取消 sends the id, as the string
        // "777".
        tapText(service, "取消申请");
        tapText(service, "确认取消");
        ServerRule.await(() -> server.server.requests("cancel/apply/after/sale").size() == 1);
        App.settle();
        assertTrue(server.server.requests("cancel/apply/after/sale").get(0).body.contains("\"id\":\"777\""));
        assertEquals("取消申请成功", toast());

        // tapText climbs from the goods name to the clickable row, which opens that record's
        // detail.
        tapText(service, "蓝牙音箱"); // the record's detail
        Activity detail = App.next();
        assertTrue(detail instanceof AfterSaleOrderDetailActivity);
        assertTrue(App.texts(detail), App.texts(detail).contains("服务单号 | 777 | 申请时间 | 服务类型 | 退货 | 申请原因 | 质量问题"));
    }

    @Test
    public void enterTheReturnWaybill() throws Exception {
        server.ok("data/dictionary/list", "{\"list\":[{\"id\":1,\"content\":\"顺丰速运\"},{\"id\":2,\"content\":\"中通快递\"}]}");

        // Opens in "add" mode for service 777; the courier list comes from data/dictionary/list.
        IntentUtils.gotoWaybillNumberActivity(null, "add", 777, false); // 填写运单号 of a record
        Activity waybill = App.next();
        assertTrue(waybill instanceof WaybillNumberActivity);
        assertTrue(App.texts(waybill), App.texts(waybill).contains("填写运单号"));
        // The form checks the courier first and the number second, and sends nothing until both
        // are set.
        tap(waybill, R.id.ll_btn_submit);
        assertEquals("请选择快递公司", toast());

        tap(waybill, R.id.ll_select_courier_company);
        tapText(waybill, "中通快递");
        assertEquals("中通快递", text(waybill, R.id.tv_select_courier_company));
        tap(waybill, R.id.ll_btn_submit); // the number is still empty
        assertEquals("请填写您的运单号", toast());
        assertEquals(0, server.server.requests("commit/logistics/info").size());

        type(waybill, R.id.edt_waybill_number, "ZT1234567890");
        tap(waybill, R.id.ll_btn_submit);
        ServerRule.await(() -> server.server.requests("commit/logistics/info").size() == 1);
        App.settle();
        String body = server.server.requests("commit/logistics/info").get(0).body;
        assertTrue(body, body.contains("ZT1234567890") && body.contains("中通快递") && body.contains("777"));
        assertTrue(App.texts(waybill), App.texts(waybill).contains("物流信息提交成功"));

        tapText(waybill, "查看详情");
        // getNextStartedActivity reads the intent without creating the detail screen; its
        // serviceId must be the long 777 given at the start.
        Intent detail = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(AfterSaleOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(777L, detail.getLongExtra("serviceId", 0));
    }

    @Test
    public void rateAnAfterSaleService() throws Exception {
        IntentUtils.gotoCommentAfterSaleActivity(null, 777, false); // 评价 of a finished record
        Activity comment = App.next();
        assertTrue(comment instanceof CommentAfterSaleActivity);
        assertEquals("一般般", text(comment, R.id.tv_evaluate_point_description)); // three stars to start with

        // Five stars set both the score text and the label of the speed checkbox.
        tap(comment, R.id.iv_goods_5);
        assertEquals("非常满意", text(comment, R.id.tv_evaluate_point_description));
        assertEquals("解决速度快", text(comment, R.id.tv_processingSpeed_text));
        tap(comment, R.id.cb_processingSpeed);
        tap(comment, R.id.cb_professionalDegree);
        type(comment, R.id.edt_tips, "处理很快");
        tap(comment, R.id.ll_confirm);
        ServerRule.await(() -> server.server.requests("after/sale/evaluate").size() == 1);
        App.settle();
        // Checked boxes go as 1 and unchecked ones as 0: speed and professional degree were
        // tapped, attitude was not.
        String body = server.server.requests("after/sale/evaluate").get(0).body;
        assertTrue(body, body.contains("\"servicePoint\":5") && body.contains("\"processingSpeed\":1")
                && body.contains("\"serviceAttitude\":0") && body.contains("\"professionalDegree\":1"));
        assertTrue(body, body.contains("777") && body.contains("处理很快"));
        assertTrue(App.texts(comment), App.texts(comment).contains("提交评价成功"));
        // Confirming the success dialog finishes the rating screen.
        tapText(comment, "确认");
        assertTrue(comment.isFinishing());
    }

    // ---------------------------------------------------------------- rules

    /** Without real-name authentication the server refuses more after-sales; the app offers to authenticate. */
    @Test
    public void afterSaleNeedsRealNameBeyondTheFreeOnes() throws Exception {
        server.ok("find/after/sale/order/page", APPLY_PAGE);
        // errCode 401001 from the count check keeps the type screen closed and shows the real-name
        // dialog instead.
        server.json("get/no/real/name/user/apply/after/sale/number", "{\"errCode\":401001,\"errMsg\":\"请先实名\"}");
        IntentUtils.gotoAfterSaleServiceActivity(null, 0, false);
        Activity service = App.next();
        tapText(service, "申请售后");
        assertNull(shadowOf(App.app()).peekNextStartedActivity());
        String shown = App.texts(service);
        assertTrue(shown, shown.contains(service.getString(R.string.dialog_apply_sale_tips)));
        tap(service, R.id.ll_button); // 确定: on to the real-name screen
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        // The dialog's confirm button opens a screen whose class name contains AddBankCard.
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().contains("AddBankCard"));
    }

    /** Goods already in after-sale lead to the 处理中 tab; a search by goods name reloads the shown tab with it. */
    @Test
    public void appliedGoodsLeadToTheirRecordsAndSearch() throws Exception {
        server.ok("find/after/sale/order/page", "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"storeName\":\"店\","
                + "\"orderItem\":[{\"orderId\":34,\"name\":\"蓝牙音箱\",\"goodsNum\":3,\"canAfterSale\":1,\"afterSaleNum\":1}]}]}");
        server.ok("after/sale/order/list", "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"id\":780,"
                + "\"applyType\":3,\"applyStatus\":1,\"goodsName\":\"蓝牙音箱\"}]}");
        IntentUtils.gotoAfterSaleServiceActivity(null, 0, false);
        Activity service = App.next();
        // The link counts afterSaleNum items (1 here); tapping it switches the pager to page 1,
        // where applyType 3 shows as 换货.
        tapText(service, "有1个商品已申请售后 >");
        androidx.viewpager.widget.ViewPager pager = service.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(App.texts(service), App.texts(service).contains("服务单号：780 | 换货"));

        // Every tab asks for the list on load, so the count is taken first and await waits for any
        // later request.
        int before = server.server.requests("after/sale/order/list").size();
        type(service, R.id.et_search, "音箱");
        tap(service, R.id.tv_search);
        ServerRule.await(() -> server.server.requests("after/sale/order/list").size() > before);
        standin.server.ShopServer.Request last = server.server.requests("after/sale/order/list")
                .get(server.server.requests("after/sale/order/list").size() - 1);
        // Query and body are decoded together, so the check holds wherever goodsName and
        // afterStatus are sent.
        String sent = java.net.URLDecoder.decode(last.query + " " + last.body, "UTF-8");
        assertTrue(sent, sent.contains("goodsName=音箱") && sent.contains("afterStatus=1"));
    }

    /** Goods that can no longer be returned are shown off; goods with an open after-sale say how many. */
    @Test
    public void whatCanStillBeApplied() throws Exception {
        // canAfterSale 0 makes 申请售后 do nothing, while afterSaleNum 1 still shows the applied link.
        server.ok("find/after/sale/order/page", "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"storeName\":\"店\","
                + "\"orderItem\":[{\"orderId\":32,\"name\":\"旧音箱\",\"goodsNum\":3,\"canAfterSale\":0,\"afterSaleNum\":1}]}]}");
        server.ok("find/after/sale/info", "{\"orderId\":32,\"goodsName\":\"旧音箱\",\"goodsNum\":3,\"canRefund\":0,"
                + "\"cantRefundReason\":0,\"canExchange\":1}");
        IntentUtils.gotoAfterSaleServiceActivity(null, 0, false);
        Activity service = App.next();
        assertTrue(App.texts(service), App.texts(service).contains("有1个商品已申请售后 >"));
        tapText(service, "申请售后"); // off: nothing happens
        // The tap on the off row makes no real-name count request.
        assertEquals(0, server.server.requests("get/no/real/name/user/apply/after/sale/number").size());

        // Opens the type screen directly for order 32; canRefund 0 with cantRefundReason 0 shows
        // 已超过退货期限.
        IntentUtils.gotoApplyAfterSaleTypeActivity(null, "add", 0L, 32, false);
        Activity type = App.next();
        assertTrue(App.texts(type), App.texts(type).contains("已超过退货期限"));
        tap(type, R.id.ll_return);
        // With the return refused, tapping the return entry sends no refund check.
        assertEquals(0, server.server.requests("check/if/all/refund").size());
    }

    /** An exchange asks for a count within the goods bought; a return takes them all. A too short interval is refused. */
    @Test
    public void exchangeCountAndApplyInterval() throws Exception {
        server.ok("find/after/sale/info", "{\"orderId\":33,\"goodsName\":\"水杯\",\"goodsNum\":2,\"price\":1000,\"applyPrice\":2000,"
                + "\"canRefund\":1,\"canExchange\":1}");
        server.ok("check/if/all/refund", "{\"ifUnionRefund\":0,\"canAfterSaleVO\":{\"canAfterSale\":1}}");
        IntentUtils.gotoApplyAfterSaleTypeActivity(null, "add", 0L, 33, false);
        Activity type = App.next();
        tap(type, R.id.ll_exchange);
        Activity exchange = App.next();
        assertTrue(App.texts(exchange), App.texts(exchange).contains("换货"));
        // The count starts at goodsNum, 2, which is also its cap, so plus is disabled; minus stops
        // at 1, where it is disabled in turn.
        assertEquals("2", text(exchange, R.id.tv_apply_num));
        assertFalse(exchange.findViewById(R.id.rl_plus).isEnabled());
        tap(exchange, R.id.rl_minus);
        assertEquals("1", text(exchange, R.id.tv_apply_num));
        assertFalse(exchange.findViewById(R.id.rl_minus).isEnabled());
        tap(exchange, R.id.rl_plus);
        assertEquals("2", text(exchange, R.id.tv_apply_num));
        // query reads the first dictionary request, which the exchange screen made, so exchanges
        // ask with reasonType=2.
        assertTrue(query("data/dictionary/list").contains("reasonType=2"));

        // canAfterSale 0 shows the message, then "，请于", the banTime and "后再试": 申请过于频繁 with 10分钟
        // gives 申请过于频繁，请于10分钟后再试, and no screen opens.
        server.ok("check/if/all/refund", "{\"canAfterSaleVO\":{\"canAfterSale\":0,\"message\":\"申请过于频繁\",\"banTime\":\"10分钟\"}}");
        tap(type, R.id.ll_return);
        assertTrue(App.texts(type), App.texts(type).contains("申请过于频繁，请于10分钟后再试"));
        assertNull(shadowOf(App.app()).peekNextStartedActivity());

        // 原因里本身带“后再试”也照样提示
        tap(type, R.id.ll_button);
        server.ok("check/if/all/refund", "{\"canAfterSaleVO\":{\"canAfterSale\":0,\"message\":\"操作太频繁，请稍后再试\",\"banTime\":\"10分钟\"}}");
        tap(type, R.id.ll_return);
        assertTrue(App.texts(type), App.texts(type).contains("操作太频繁，请稍后再试，请于10分钟后再试"));
        assertNull(shadowOf(App.app()).peekNextStartedActivity());
    }

    /** The applied amount can be lowered but not raised above what was paid. */
    @Test
    public void returnAmountIsCappedAtThePaidPrice() throws Exception {
        server.ok("find/after/sale/info", SPEAKER);
        server.ok("check/if/all/refund", "{\"ifUnionRefund\":0,\"canAfterSaleVO\":{\"canAfterSale\":1}}");
        IntentUtils.gotoApplyAfterSaleTypeActivity(null, "add", 0L, 31, false);
        tap(App.next(), R.id.ll_return);
        Activity apply = App.next();
        EditText price = apply.findViewById(R.id.edt_apply_price);
        // applyPrice 19900 fen both fills the field as 199.00 and caps it.
        assertEquals("199.00", price.getText().toString());
        assertEquals("可修改，最多¥199.00，不含发货运费", text(apply, R.id.tv_apply_price_tips));
        // 250 is above the cap, so on Done the field returns to 199.00 and a tip states the limit.
        price.setText("250");
        price.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        App.settle();
        assertEquals("199.00", price.getText().toString());
        assertTrue(text(apply, R.id.tv_money_tips), text(apply, R.id.tv_money_tips).contains("不可超过¥199.00"));
        // .5 is read as 0.5 and written back with two decimals.
        price.setText(".5");
        price.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        App.settle();
        assertEquals("0.50", price.getText().toString());
        // A lone decimal point is left for the user to finish.
        price.setText(".");
        price.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        App.settle();
        assertEquals(".", price.getText().toString());
    }

    /** The amount the user lowered to is the one asked for, to the fen. */
    @Test
    public void theLoweredAmountIsSent() throws Exception {
        server.ok("modify/after/sale/info", "{\"orderId\":31,\"goodsName\":\"蓝牙音箱\",\"goodsNum\":1,\"price\":19900,"
                + "\"applyPrice\":19900,\"refundMoney\":19900,\"refundNum\":1,\"afterSaleType\":2,\"reasonId\":7,"
                + "\"reason\":\"质量问题\",\"description\":\"开机没有声音\",\"voucherImageList\":\"http://img.test/v1.png\","
                + "\"canRefund\":1,\"canExchange\":1}");
        server.ok("check/if/all/refund", "{\"ifUnionRefund\":0,\"canAfterSaleVO\":{\"canAfterSale\":1}}");
        server.ok("data/dictionary/list", REASONS);
        // "modify" mode for service 777 loads modify/after/sale/info instead of
        // find/after/sale/info.
        IntentUtils.gotoApplyAfterSaleTypeActivity(null, "modify", 777L, 31, false);
        tap(App.next(), R.id.ll_return);
        Activity apply = App.next();
        EditText price = apply.findViewById(R.id.edt_apply_price);
        // 0.29 yuan must go out as 29 fen; in double arithmetic 0.29 × 100 comes out just under
        // 29, so a truncating conversion would send 28.
        price.setText("0.29");
        price.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        tap(apply, R.id.ll_btn_submit);
        ServerRule.await(() -> server.server.requests("modify/after/sale").size() == 1);
        String body = server.server.requests("modify/after/sale").get(0).body;
        // refundPrice sits in a JSON string nested in the body, so its quotes arrive escaped, and
        // the trailing comma keeps a value such as 290 from matching.
        assertTrue(body, body.contains("\\\"refundPrice\\\":29,"));
    }

    /** A return needs a reason, a description and a voucher, asked in that order. */
    @Test
    public void returnFormAsksForWhatIsMissing() throws Exception {
        server.ok("find/after/sale/info", SPEAKER);
        server.ok("check/if/all/refund", "{\"ifUnionRefund\":0,\"canAfterSaleVO\":{\"canAfterSale\":1}}");
        server.ok("data/dictionary/list", REASONS);
        IntentUtils.gotoApplyAfterSaleTypeActivity(null, "add", 0L, 31, false);
        tap(App.next(), R.id.ll_return);
        Activity apply = App.next();
        tap(apply, R.id.ll_model_reason);
        // Once a reason is chosen, the check moves on to the description and then to the voucher.
        tapText(apply, "发错货");
        tap(apply, R.id.ll_btn_submit);
        assertEquals("请填写补充说明！", toast());
        type(apply, R.id.edt_explain, "颜色不对");
        tap(apply, R.id.ll_btn_submit);
        assertEquals("请上传凭证！", toast());
        assertEquals(0, server.server.requests("apply/after/sale").size());
    }

    /** A record's footer follows its status: waiting for the goods offers the waybill, done offers the rating. */
    @Test
    public void recordStatusDecidesItsButtons() throws Exception {
        // Record 1 has applyStatus 3 and offers cancel and the waybill; record 2 has applyStatus 4
        // with evaluate 0 and offers the rating.
        server.ok("after/sale/order/list", "{\"page\":{\"totalCount\":2,\"totalPageCount\":1},\"list\":["
                + "{\"id\":1,\"applyType\":2,\"applyStatus\":3,\"goodsName\":\"甲\"},"
                + "{\"id\":2,\"applyType\":3,\"applyStatus\":4,\"evaluate\":0,\"goodsName\":\"乙\"}]}");
        IntentUtils.gotoAfterSaleServiceActivity(null, 1, false);
        Activity service = App.next();
        String shown = App.texts(service);
        Activity a = service;
        assertTrue(shown, shown.contains(a.getString(R.string.after_sale_apply_2) + " | " + a.getString(R.string.after_sale_apply_2_tips)
                + " | 取消申请 | 填写运单号"));
        assertTrue(shown, shown.contains(a.getString(R.string.after_sale_apply_5) + " | " + a.getString(R.string.after_sale_apply_5_tips)
                + " | 评价"));

        tapText(service, "填写运单号");
        Intent waybill = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(WaybillNumberActivity.class.getName(), waybill.getComponent().getClassName());
        // The waybill screen gets the record's id as serviceId with mode "add"; the rating screen
        // gets it as id.
        assertEquals(1L, waybill.getLongExtra("serviceId", 0));
        assertEquals("add", waybill.getStringExtra("type"));
        tapText(service, "评价");
        Intent rate = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(CommentAfterSaleActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(2L, rate.getLongExtra("id", 0));
    }

    /** Changing a waybill loads the one sent before and sends the change to its own address. */
    @Test
    public void modifyAWaybill() throws Exception {
        // "modify" mode prefills from change/logistics/info and sends to update/logistics/info
        // rather than commit/logistics/info.
        server.ok("change/logistics/info", "{\"logisticsNo\":\"SF001\",\"logisticsCompany\":\"顺丰速运\"}");
        IntentUtils.gotoWaybillNumberActivity(null, "modify", 778, false);
        Activity waybill = App.next();
        assertTrue(App.texts(waybill), App.texts(waybill).contains("修改运单号"));
        assertEquals("SF001", text(waybill, R.id.edt_waybill_number));
        assertEquals("顺丰速运", text(waybill, R.id.tv_select_courier_company));
        type(waybill, R.id.edt_waybill_number, "SF002");
        tap(waybill, R.id.ll_btn_submit);
        ServerRule.await(() -> server.server.requests("update/logistics/info").size() == 1);
        App.settle();
        assertTrue(server.server.requests("update/logistics/info").get(0).body.contains("SF002"));
        assertTrue(App.texts(waybill), App.texts(waybill).contains("运单信息修改成功"));
    }

    /** Without touching the stars the rating sent is the three shown; a server error is told. */
    @Test
    public void ratingWithoutTouchingTheStars() throws Exception {
        // errCode 5001 shows its errMsg as a toast, and the screen stays open.
        server.json("after/sale/evaluate", "{\"errCode\":5001,\"errMsg\":\"已评价过\"}");
        IntentUtils.gotoCommentAfterSaleActivity(null, 779, false);
        Activity comment = App.next();
        tap(comment, R.id.ll_confirm);
        ServerRule.await(() -> server.server.requests("after/sale/evaluate").size() == 1);
        App.settle();
        String body = server.server.requests("after/sale/evaluate").get(0).body;
        // Untouched stars send the default servicePoint 3, and unticked boxes send 0.
        assertTrue(body, body.contains("\"servicePoint\":3") && body.contains("\"processingSpeed\":0"));
        assertEquals("已评价过", toast());
        assertFalse(comment.isFinishing());
        // One star rewrites both the score text and the professional degree label.
        tap(comment, R.id.ll_goods_1);
        assertEquals("非常不满意", text(comment, R.id.tv_evaluate_point_description));
        assertEquals("服务不专业", text(comment, R.id.tv_professionalDegree_text));
    }

    /** The detail of a service order follows its status: approved shows where to send the goods, refused says why. */
    @Test
    public void afterSaleDetailFollowsItsStatus() throws Exception {
        // applyStatus 3 shows the block with where to send the goods and drops 修改申请.
        server.ok("after/sale/order/detail", DETAIL.replace("\"applyStatus\":1", "\"applyStatus\":3"));
        IntentUtils.gotoAfterSaleOrderDetailActivity(777);
        Activity approved = App.next();
        String shown = App.texts(approved);
        assertTrue(shown, shown.contains(approved.getString(R.string.after_sale_apply_2)));
        assertTrue(shown, shown.contains("售后仓") && shown.contains("北京市朝阳区1号") && shown.contains("审核通过"));
        assertFalse(shown, shown.contains("修改申请"));
        tap(approved, R.id.ll_me_send_waybill);
        Intent waybill = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(WaybillNumberActivity.class.getName(), waybill.getComponent().getClassName());
        assertEquals(777L, waybill.getLongExtra("serviceId", 0));

        // applyStatus 2 with a refuseReason shows that reason after 审核详情：.
        server.ok("after/sale/order/detail", DETAIL.replace("\"applyStatus\":1", "\"applyStatus\":2,\"refuseReason\":\"超过售后期\""));
        IntentUtils.gotoAfterSaleOrderDetailActivity(777);
        Activity refused = App.next();
        // Opening another detail finishes the one already open.
        assertTrue(approved.isFinishing()); // one detail page at a time
        assertTrue(App.texts(refused), App.texts(refused).contains("审核详情：超过售后期"));
        assertTrue(App.texts(refused).contains(refused.getString(R.string.after_sale_apply_7)));
    }

    /** A pending application is cancelled from its detail, which then reloads. */
    @Test
    public void cancelFromTheDetail() throws Exception {
        server.ok("after/sale/order/detail", DETAIL);
        IntentUtils.gotoAfterSaleOrderDetailActivity(777);
        Activity detail = App.next();
        tapText(detail, "取消申请");
        // 返回 closes the dialog without sending anything.
        tapText(detail, "返回"); // changed mind
        assertEquals(0, server.server.requests("cancel/apply/after/sale").size());
        tapText(detail, "取消申请");
        tapText(detail, "确认取消");
        ServerRule.await(() -> server.server.requests("cancel/apply/after/sale").size() == 1);
        App.settle();
        assertEquals("取消申请成功", toast());
        // Two detail requests are expected: the first load and the reload after the cancel.
        assertEquals(2, server.server.requests("after/sale/order/detail").size());
    }

    /** Changing an application starts from what was sent: its reason, words and vouchers, and sends the change. */
    @Test
    public void modifyAnApplication() throws Exception {
        server.ok("after/sale/order/detail", DETAIL);
        server.ok("modify/after/sale/info", "{\"orderId\":31,\"goodsName\":\"蓝牙音箱\",\"goodsNum\":1,\"price\":19900,"
                + "\"applyPrice\":19900,\"refundMoney\":15000,\"refundNum\":1,\"afterSaleType\":2,\"reasonId\":7,"
                + "\"reason\":\"质量问题\",\"description\":\"开机没有声音\",\"voucherImageList\":\"http://img.test/v1.png\","
                + "\"canRefund\":1,\"canExchange\":1}");
        server.ok("check/if/all/refund", "{\"ifUnionRefund\":0,\"canAfterSaleVO\":{\"canAfterSale\":1}}");
        server.ok("data/dictionary/list", REASONS);
        IntentUtils.gotoAfterSaleOrderDetailActivity(777);
        Activity detail = App.next();
        tapText(detail, "修改申请");
        Activity type = App.next();
        assertTrue(query("modify/after/sale/info").contains("777"));
        tap(type, R.id.ll_return);
        Activity apply = App.next();
        assertEquals("质量问题", text(apply, R.id.tv_reason));
        assertEquals("开机没有声音", text(apply, R.id.edt_explain));
        // refundMoney 15000 fen prefills 150.00 rather than the 199.00 maximum.
        assertEquals("150.00", text(apply, R.id.edt_apply_price));
        type(apply, R.id.edt_explain, "开机没有声音，换了电源也一样");
        tap(apply, R.id.ll_btn_submit);
        ServerRule.await(() -> server.server.requests("modify/after/sale").size() == 1);
        App.settle();
        String body = server.server.requests("modify/after/sale").get(0).body;
        // The voucher URL from the loaded application is sent again together with the id 777.
        assertTrue(body, body.contains("换了电源也一样") && body.contains("http://img.test/v1.png") && body.contains("777"));
        assertEquals(0, server.server.requests("upload/more").size()); // the voucher is already on the server
        // After the change, the detail of service 777 is started.
        Intent shown = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(AfterSaleOrderDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(777L, shown.getLongExtra("serviceId", 0));
    }

    /** At most five vouchers: picking more keeps five, and the add tile goes away. */
    @Test
    public void atMostFiveVouchers() throws Exception {
        server.ok("find/after/sale/info", SPEAKER);
        server.ok("check/if/all/refund", "{\"ifUnionRefund\":0,\"canAfterSaleVO\":{\"canAfterSale\":1}}");
        IntentUtils.gotoApplyAfterSaleTypeActivity(null, "add", 0L, 31, false);
        tap(App.next(), R.id.ll_return);
        Activity apply = App.next();
        tapText(apply, "＋");
        ShadowActivity.IntentForResult request = shadowOf(apply).getNextStartedActivityForResult();
        android.content.ClipData clip = null;
        // Six files in one ClipData act as a multi-select result; the first item creates the clip,
        // and the rest are added to it.
        for (int i = 0; i < 6; i++) {
            File file = File.createTempFile("voucher" + i, ".png");
            try (InputStream in = AfterSaleTest.class.getResourceAsStream("/aftersale/voucher.png")) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            android.content.ClipData.Item item = new android.content.ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new android.content.ClipData("images", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(apply).receiveResult(request.intent, Activity.RESULT_OK, data);
        App.settle();
        androidx.recyclerview.widget.RecyclerView images = apply.findViewById(R.id.recyclerView);
        // Only five of the six are kept, and with five shown the ＋ tile is gone, so find returns
        // null.
        assertEquals(5, images.getAdapter().getItemCount());
        assertNull(find(apply.getWindow().getDecorView(), "＋"));
    }

    // ---------------------------------------------------------------- helpers

    /** Picks the voucher image in the system picker the app opened; returns the file picked. */
    private static File pickImage(Activity activity) throws Exception {
        // Tapping ＋ must start the picker for a result, which is answered with the file's Uri as
        // its data.
        tapText(activity, "＋");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(request != null);
        File file = File.createTempFile("voucher", ".png");
        try (InputStream in = AfterSaleTest.class.getResourceAsStream("/aftersale/voucher.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        App.settle();
        // The file is returned so the caller can key the upload answer by its MD5.
        return file;
    }

    /**
     * Only the first recorded request of the path is read; query and body are joined so a check
     * finds parameters sent in either.
     */
    private String query(String path) {
        standin.server.ShopServer.Request r = server.server.requests(path).get(0);
        return r.query + " " + r.body;
    }

}
