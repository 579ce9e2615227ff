/*
 * Drives the coupon screens under Robolectric against the ServerRule fake server: the My Coupons
 * list, the list of goods a coupon applies to, and the search within that list. Each test
 * registers JSON answers per request path, opens a screen through IntentUtils, takes the started
 * activity from App.next, then checks the texts shown, the intents launched and the query strings
 * the app sent. The statically imported AfterSale helpers (tap, tapText, type, toast) act on the
 * views. The queries and lastQuery helpers read back the recorded requests, so any request under
 * test must have been made before they are called.
 */
package com.galnevex.jfcrowdfunding.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.galnevex.jfcrowdfunding.aftersale.AfterSale.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponCanUseGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponCanUseGoodsListSearchActivity;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponManager;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.coupon.CouponListResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.time.Duration;

/** My coupons, and the goods a coupon applies to with their search; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * One unused coupon with applicationType 2 and an empty goodsIdList, which routes 立即使用 to the
     * goods list. Money is in cents, so thresholdMoney 10000 is ¥100.00 and faceValueMoney 1000 is
     * ¥10.00. The counts 2, 1 and 0 feed the three tab titles.
     */
    private static final String MY_COUPONS = "{\"canUseCount\":2,\"usedCount\":1,\"endTimeCount\":0,\"myCouponVO\":["
            + "{\"serverTime\":\"2024-05-01 10:00:00\",\"validityStartTime\":\"2024-04-01 00:00:00\",\"validityEndTime\":\"2024-06-30 23:59:59\",\"isValidity\":1,\"id\":1,\"couponName\":\"家居满减券\",\"couponStatus\":1,\"faceValueMoney\":1000,\"thresholdFlag\":1,"
            + "\"thresholdMoney\":10000,\"applicationType\":2,\"couponTemplateId\":55,\"goodsIdList\":[],"
            + "\"applicationIntro\":\"限家居类商品\"}]}";
    /**
     * Two goods on a single page (totalPageCount 1) with no brands or categories; the first, id
     * 501, is the one the cart tap is expected to send.
     */
    private static final String GOODS = "{\"goodsBrandSonVOList\":[],\"goodsCategoryTreeVOList\":[],"
            + "\"goodsItemByCouponVOPage\":{\"page\":{\"totalCount\":2,\"totalPageCount\":1},\"list\":["
            + "{\"id\":501,\"name\":\"木质衣架\",\"money\":3000},{\"id\":502,\"name\":\"收纳箱\",\"money\":4500}]}}";

    /**
     * Runs before every test, so each screen opens after App.agreed and with the login whose token
     * "tok" the CouponManager test passes as well.
     */
    @Before
    public void setUp() {
        App.agreed();
        App.login("tok", 7);
    }

    @Test
    public void myCoupons() throws Exception {
        server.ok("get/my/coupon", MY_COUPONS);

        IntentUtils.gotoCouponActivity(null, false); // the Me tab's 优惠券
        Activity coupons = App.next();
        String shown = App.texts(coupons);
        // The tab titles carry canUseCount, usedCount and endTimeCount from MY_COUPONS.
        assertTrue(shown, shown.contains("未使用(2) | 已使用(1) | 已过期(0)"));
        // The end time 2024-06-30 23:59:59 is shown to the minute, followed by 到期.
        assertTrue(shown, shown.contains("家居满减券 | 限家居类商品 | 2024-06-30 23:59到期 | 详细规则 | 立即使用"));
        // The first load asks for couponStatus=1, the unused tab, which is why that tab's coupon
        // is listed.
        assertTrue(queries("get/my/coupon"), queries("get/my/coupon").contains("couponStatus=1"));

        tapText(coupons, "立即使用"); // a coupon for several goods: the list of its goods
        // getNextStartedActivity takes the oldest recorded start and removes it, so later calls in
        // the same test see only starts made after this one.
        Intent goods = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(CouponCanUseGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("55", goods.getStringExtra("couponTemplateId"));
        // Both extras travel as strings: the coupon's couponTemplateId 55 and thresholdMoney
        // 10000.
        assertEquals("10000", goods.getStringExtra("thresholdMoney"));

        tap(coupons, R.id.rl_settings); // the coupon rules page
        Intent rules = shadowOf(App.app()).getNextStartedActivity();
        // The rules page is a web page; only its path inside the extras is checked, not the
        // activity class.
        assertTrue(String.valueOf(rules.getExtras()), String.valueOf(rules.getExtras()).contains("coupon/state/h5"));
    }

    @Test
    public void goodsACouponAppliesTo() throws Exception {
        server.ok("select/goods/page/by/coupon", GOODS);
        server.ok("get/goods/price", "{\"goodsTotalPrice\":3000}");
        server.ok("check/goods/num/to/collect", "{\"list\":[]}");

        // Arguments as the tests use them: template id 55, threshold flag "1", threshold 10000
        // cents, face value 1000 cents, then false.
        IntentUtils.gotoCouponCanUseGoodsListActivity(null, "55", "1", "10000", "1000", false);
        Activity list = App.next();
        // Advances the main looper 100 ms so posts with a short delay run before App.settle and
        // the text read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        App.settle();
        String shown = App.texts(list);
        assertTrue(shown, shown.contains("木质衣架") && shown.contains("收纳箱"));
        // Worked example: threshold 10000 minus the chosen total 3000 leaves 7000 cents, shown as
        // ¥70.00.
        assertTrue(shown, shown.contains("再买¥70.00可享受优惠")); // 30.00 chosen of 100.00
        assertTrue(queries("select/goods/page/by/coupon").contains("couponTemplateId=55"));

        tapText(list, "价格"); // price, low to high
        // The first tap on 价格 sends sortRule=1 and the second sends sortRule=2, so the order
        // depends on the tap count.
        assertTrue(lastQuery("select/goods/page/by/coupon"), lastQuery("select/goods/page/by/coupon").contains("sortRule=1"));
        tapText(list, "价格"); // and high to low
        assertTrue(lastQuery("select/goods/page/by/coupon").contains("sortRule=2"));

        // Registered before the tap so the total fetched after the cart add is 10500, which is at
        // or above the 10000 threshold.
        server.ok("get/goods/price", "{\"goodsTotalPrice\":10500}");
        tap(list, R.id.iv_go_shopping); // the first goods into the cart
        // The cart add is asynchronous; waiting for exactly one recorded request keeps the body
        // check from reading an empty list.
        ServerRule.await(() -> server.server.requests("add/to/shop/cart/list").size() == 1);
        App.settle();
        assertTrue(server.server.requests("add/to/shop/cart/list").get(0).body.contains("501"));
        assertEquals("加入成功", toast());
        // Once the total reaches the threshold, the prompt names the full face value: 1000 cents,
        // shown as ¥10.00.
        assertTrue(App.texts(list), App.texts(list).contains("已满足优惠条件，下单使用该券可立减¥10.00"));

        tap(list, R.id.tv_search); // search among these goods
        Activity search = App.next();
        assertTrue(search instanceof CouponCanUseGoodsListSearchActivity);
        type(search, R.id.edt_search, "衣架");
        tap(search, R.id.tv_search);
        assertTrue(search.isFinishing());
        // The Chinese keyword is percent-encoded in the query, so it is decoded as UTF-8 before
        // matching.
        String searched = URLDecoder.decode(lastQuery("select/goods/page/by/coupon"), "UTF-8");
        // The search screen finishes and the goods list reloads with the keyword as goodsName and
        // sortRule=3, even though the price sort last sent 2.
        assertTrue(searched, searched.contains("goodsName=衣架") && searched.contains("sortRule=3"));
        // The goods list shows the keyword from the search screen in its search box.
        assertEquals("衣架", ((TextView) list.findViewById(R.id.tv_search_tips)).getText().toString());
    }

    // ---------------------------------------------------------------- rules

    /** A coupon's 立即使用 goes where it applies: its link first, one goods to that goods, every goods to the shop. */
    @Test
    public void useACouponWhereItApplies() throws Exception {
        // goodsIdList holds one id, so 立即使用 opens that goods' details with id 888 in the extras.
        server.ok("get/my/coupon", "{\"canUseCount\":1,\"myCouponVO\":[{\"serverTime\":\"2024-05-01 10:00:00\",\"validityStartTime\":\"2024-04-01 00:00:00\",\"validityEndTime\":\"2024-06-30 23:59:59\",\"isValidity\":1,\"id\":2,\"couponName\":\"单品券\",\"couponStatus\":1,"
                + "\"faceValueMoney\":500,\"applicationType\":2,\"goodsIdList\":[\"888\"]}]}");
        IntentUtils.gotoCouponActivity(null, false);
        Activity coupons = App.next();
        tapText(coupons, "立即使用");
        Intent goods = shadowOf(App.app()).getNextStartedActivity();
        // Matched by name suffix because the details activity class is not referenced here.
        assertTrue(goods.getComponent().getClassName(), goods.getComponent().getClassName().endsWith("GoodsDetailsActivity"));
        assertTrue(String.valueOf(goods.getExtras()), String.valueOf(goods.getExtras()).contains("888"));
        // Each case finishes its screen, so the next App.next returns the freshly opened coupon
        // list.
        coupons.finish();

        server.ok("get/my/coupon", "{\"canUseCount\":1,\"myCouponVO\":[{\"serverTime\":\"2024-05-01 10:00:00\",\"validityStartTime\":\"2024-04-01 00:00:00\",\"validityEndTime\":\"2024-06-30 23:59:59\",\"isValidity\":1,\"id\":3,\"couponName\":\"活动券\",\"couponStatus\":1,"
                + "\"faceValueMoney\":500,\"applicationType\":2,\"jumpLink\":\"http://localhost/h5/activity\"}]}");
        IntentUtils.gotoCouponActivity(null, false);
        coupons = App.next();
        tapText(coupons, "立即使用");
        Intent web = shadowOf(App.app()).getNextStartedActivity();
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("http://localhost/h5/activity"));
        coupons.finish();

        server.ok("get/my/coupon", "{\"canUseCount\":1,\"myCouponVO\":[{\"serverTime\":\"2024-05-01 10:00:00\",\"validityStartTime\":\"2024-04-01 00:00:00\",\"validityEndTime\":\"2024-06-30 23:59:59\",\"isValidity\":1,\"id\":4,\"couponName\":\"全场券\",\"couponStatus\":1,"
                + "\"faceValueMoney\":500,\"applicationType\":1}]}");
        IntentUtils.gotoCouponActivity(null, false);
        coupons = App.next();
        tapText(coupons, "立即使用");
        // applicationType 1 with no link or goods ids: the coupon screen finishes rather than
        // starting anything.
        assertTrue(coupons.isFinishing()); // back to the shop
    }

    /** No coupons: the list says so, and the unused tab offers the coupon centre. */
    @Test
    public void noCoupons() throws Exception {
        server.ok("get/my/coupon", "{\"canUseCount\":0,\"usedCount\":0,\"endTimeCount\":0,\"myCouponVO\":[]}");
        IntentUtils.gotoCouponActivity(null, false);
        Activity coupons = App.next();
        assertTrue(App.texts(coupons), App.texts(coupons).contains("未使用(0)"));
        // With an empty myCouponVO no row is drawn, so no 立即使用 text exists.
        assertFalse(App.texts(coupons).contains("立即使用"));
        tap(coupons, R.id.rl_coupon_receive);
        Intent centre = shadowOf(App.app()).getNextStartedActivity();
        assertNotNull(centre);
        // The coupon-centre link is recognised by the collection/center path in the extras.
        assertTrue(String.valueOf(centre.getExtras()), String.valueOf(centre.getExtras()).contains("collection/center"));
    }

    /** CouponManager fetches the coupons of a status from the coupon list and hands back that list. */
    @Test
    public void couponManagerFetchesTheCouponsOfAStatus() throws Exception {
        server.ok("get/my/coupon", MY_COUPONS);
        // A one-slot array lets the anonymous callback store its result, because a local variable
        // captured by it must be effectively final.
        Object[] got = new Object[1];
        CouponManager.getInstance().getMyCoupon("1", "tok", new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                got[0] = response;
            }

            @Override
            public void onError(String code, String message) {
                // An error is stored as text, so the cast below fails with a ClassCastException
                // and the test reports it.
                got[0] = code + " " + message;
            }

            @Override
            public void onResult(String errors) {
            }
        });
        // Blocks until either callback has written the slot; onResult leaves it empty.
        ServerRule.await(() -> got[0] != null);
        // canUseCount 2 comes straight from MY_COUPONS, showing the parsed response is what is
        // handed back.
        assertEquals(2, ((CouponListResponse) got[0]).getData().getCanUseCount());
        assertTrue(queries("get/my/coupon"), queries("get/my/coupon").contains("couponStatus=1"));
    }

    /** The running total against the coupon: nothing chosen, below the threshold, reached; a coupon without threshold. */
    @Test
    public void runningTotalAgainstTheCoupon() throws Exception {
        server.ok("select/goods/page/by/coupon", GOODS);
        // Each row is threshold flag, goodsTotalPrice in cents, and the expected tv_prompt_tips
        // text. With the flag at 1, 9999 leaves 1 cent (¥0.01) and 10000 reaches the threshold;
        // with the flag at 0, the rows at 500 and 1500 expect the texts given.
        String[][] cases = {
                {"1", "0", "快去选购商品享受优惠吧～"},
                {"1", "9999", "再买¥0.01可享受优惠"},
                {"1", "10000", "已满足优惠条件，下单使用该券可立减¥10.00"},
                {"0", "500", ""},
                {"0", "1500", "下单使用该券可立减¥10.00"}};
        for (String[] row : cases) {
            server.ok("get/goods/price", "{\"goodsTotalPrice\":" + row[1] + "}");
            // The same threshold of 10000 and face value of 1000 are passed every time; only the
            // flag and the fetched price change per row.
            IntentUtils.gotoCouponCanUseGoodsListActivity(null, "55", row[0], "10000", "1000", false);
            Activity list = App.next();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            App.settle();
            // The price is the failure message, so a failing row names itself.
            assertEquals(row[1], row[2], ((TextView) list.findViewById(R.id.tv_prompt_tips)).getText().toString());
            // The threshold tips row is visible exactly when the flag is "1".
            assertEquals("1".equals(row[0]), list.findViewById(R.id.rl_coupon_threshold_tips).getVisibility() == View.VISIBLE);
            // Finishing the screen keeps App.next in the next loop pass on the new screen.
            list.finish();
        }
    }

    /** No goods found for a search says so; the plain list with no goods says there are none. */
    @Test
    public void emptyResults() throws Exception {
        server.ok("select/goods/page/by/coupon", "{\"goodsBrandSonVOList\":[],\"goodsCategoryTreeVOList\":[],"
                + "\"goodsItemByCouponVOPage\":{\"page\":{\"totalCount\":0,\"totalPageCount\":0},\"list\":[]}}");
        // The empty page with no keyword shows 暂无可用商品.
        IntentUtils.gotoCouponCanUseGoodsListActivity(null, "56", "0", "0", "500", false);
        Activity list = App.next();
        assertTrue(App.texts(list), App.texts(list).contains("暂无可用商品"));
        tap(list, R.id.tv_search);
        Activity search = App.next();
        type(search, R.id.edt_search, "不存在");
        tap(search, R.id.tv_search);
        // After a search, the same empty page shows the no-match text on the goods list, not on
        // the search screen.
        assertTrue(App.texts(list), App.texts(list).contains("没有找到相关商品，换个词试试吧"));
    }

    /** A brand coupon filters by brand: choosing brands sends their ids. */
    @Test
    public void brandFilter() throws Exception {
        // Two brands with ids 3 and 7; the brand list makes the 全部品牌 label appear.
        server.ok("select/goods/page/by/coupon", "{\"goodsBrandSonVOList\":[{\"serverTime\":\"2024-05-01 10:00:00\",\"validityStartTime\":\"2024-04-01 00:00:00\",\"validityEndTime\":\"2024-06-30 23:59:59\",\"isValidity\":1,\"id\":3,\"name\":\"木匠\"},{\"id\":7,\"name\":\"好收纳\"}],"
                + "\"goodsCategoryTreeVOList\":[],\"goodsItemByCouponVOPage\":{\"page\":{\"totalCount\":2,\"totalPageCount\":1},"
                + "\"list\":[{\"id\":501,\"name\":\"木质衣架\",\"money\":3000}]}}");
        IntentUtils.gotoCouponCanUseGoodsListActivity(null, "57", "0", "0", "500", false);
        Activity list = App.next();
        assertTrue(App.texts(list), App.texts(list).contains("全部品牌"));
        // ll_label1 opens the brand chooser; both brands are picked, then 确定 applies the choice.
        tap(list, R.id.ll_label1);
        tapText(list, "木匠");
        tapText(list, "好收纳");
        tapText(list, "确定");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        App.settle();
        // The ids are joined by a comma, which may arrive percent-encoded as %2C or raw, so either
        // form passes.
        assertTrue(lastQuery("select/goods/page/by/coupon"), lastQuery("select/goods/page/by/coupon").contains("brandIdList=3%2C7")
                || lastQuery("select/goods/page/by/coupon").contains("brandIdList=3,7"));
        // The label shows the chosen brand names in the order they were tapped, joined by a comma.
        assertEquals("木匠,好收纳", ((TextView) list.findViewById(R.id.tv_label1)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private String queries(String path) {
        // Joins the query and body of every request recorded for the path, one per line, so a
        // check passes if any request carried the text.
        StringBuilder all = new StringBuilder();
        for (standin.server.ShopServer.Request r : server.server.requests(path)) {
            all.append(r.query).append(' ').append(r.body).append('\n');
        }
        return all.toString();
    }

    private String lastQuery(String path) {
        // Throws IndexOutOfBoundsException if the path was never requested; callers use it only
        // after a request was made.
        standin.server.ShopServer.Request r = server.server.requests(path).get(server.server.requests(path).size() - 1);
        return r.query + " " + r.body;
    }

}
