/*
 * Drives the categories tab of the main screen and the goods lists it opens under Robolectric,
 * answering each request path with canned JSON through ServerRule and checking the queries the
 * server recorded. Before opening a list, tests set the static Cons.GOODS_TYPE the way the home
 * feed does, and it stays set for later tests, while isTransformerGoodsList is reset once the list
 * has opened. The live-feed test writes a server-sent event file under the server's data folder so
 * the list reloads with the id that event carries.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The categories tab of the main screen and the goods lists it opens, with their sorting and the live feed. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Two first-level categories, each with one group of leaves; the leaf ids 301, 302 and 401 are
     * what goods/list receives as classisId.
     */
    private static final String LEVELS = "{\"list\":["
            + "{\"id\":1,\"name\":\"数码\",\"imgUrl\":\"\",\"refType\":0,\"list\":[{\"name\":\"耳机\",\"list\":["
            + "{\"id\":301,\"name\":\"蓝牙耳机\",\"imgUrl\":\"\"},{\"id\":302,\"name\":\"有线耳机\",\"imgUrl\":\"\"}]}]},"
            + "{\"id\":2,\"name\":\"家居\",\"imgUrl\":\"\",\"refType\":0,\"list\":[{\"name\":\"收纳\",\"list\":["
            + "{\"id\":401,\"name\":\"收纳盒\",\"imgUrl\":\"\"}]}]}]}";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    /**
     * Query of the i-th request recorded for path, as listed by Goods.sent.
     */
    private static String query(ServerRule server, String path, int i) {
        return Goods.sent(server, path).get(i).query;
    }

    @Test
    public void aCategoryLeadsToItsGoodsList() throws Exception {
        server.ok("goods/level/list", LEVELS);
        // goods/list answers the same page whichever category asks.
        server.ok("goods/list", Goods.goodsPage(server, "降噪耳机", "运动耳机"));
        Activity main = App.open("/Home/MainActivity", new Bundle());
        BottomNavigationView nav = (BottomNavigationView) Goods.view(main, R.id.bottom_navigation);
        // The second bottom item shows the categories tab.
        nav.setSelectedItemId(R.id.navigation_second);
        App.settle();
        String shown = App.texts(main);
        assertTrue(shown, shown.contains("数码") && shown.contains("家居") && shown.contains("蓝牙耳机") && shown.contains("有线耳机"));

        RecyclerView firstLevel = (RecyclerView) Goods.shown(main, R.id.recycler_category);
        firstLevel.getChildAt(1).performClick(); // 家居
        App.settle();
        shown = App.texts(main);
        // Choosing another first level replaces the leaves: its own leaf appears and the leaves of
        // the first level disappear.
        assertTrue(shown, shown.contains("收纳盒") && !shown.contains("有线耳机"));

        ((RecyclerView) Goods.shown(main, R.id.recycler_sub_brand)).getChildAt(0).performClick(); // 收纳盒
        App.settle();
        Activity list = App.next();
        assertEquals("收纳盒", list.getIntent().getStringExtra("title"));
        // The list's first load carries the leaf id 401 and sortRule 5.
        assertTrue(query(server, "goods/list", 0), query(server, "goods/list", 0).contains("classisId=401")
                && query(server, "goods/list", 0).contains("sortRule=5"));
        shown = App.texts(list);
        assertTrue(shown, shown.contains("收纳盒") && shown.contains("降噪耳机") && shown.contains("运动耳机"));
    }

    @Test
    public void theLiveFeedSwitchesTheListToTheIdItSends() throws Exception {
        Cons.SHARE_PRODUCT_LINK_H5(); // Cons keeps the H5 base of the last URL it built: this test's server
        Path feed = server.server.data().resolve("h5/sse/awaitz-sms/sse/v1/sseConnect.sse"); // one event: the id to show
        Files.createDirectories(feed.getParent());
        // One event whose data line is 88, ended by the blank line the event-stream format
        // requires.
        Files.write(feed, "data: 88\n\n".getBytes(StandardCharsets.UTF_8));
        server.ok("activity/more/goods/list", Goods.goodsPage(server, "限时好物"));
        App.login("tk", 5);

        Cons.GOODS_TYPE = 5; // as the home feed's "more" of a low-price activity does
        IntentUtils.gotoClassisAllActivity(66, "低价好物", 5);
        Activity list = App.next();
        // The list first loads with activity id 66 from the intent, then reloads with 88 once the
        // event arrives; the wait is for the reload.
        ServerRule.await(() -> server.server.requests("activity/more/goods/list").stream().anyMatch(r -> r.query.contains("activityId=88")));

        // The feed connection carries the logged-in user id 5.
        assertTrue(server.server.requests("h5/sse/awaitz-sms/sse/v1/sseConnect").get(0).query.contains("userId=5"));
        assertTrue(query(server, "activity/more/goods/list", 0).contains("activityId=66"));
        App.settle();
        assertTrue(App.texts(list).contains("限时好物"));

        // Counting from here keeps only the requests the sort tab causes.
        int before = Goods.sent(server, "activity/more/goods/list").size();
        ((TabLayout) Goods.shown(list, R.id.tabLayout)).getTabAt(3).select(); // 价格 after the rebuild: one ascending reload
        App.settle();
        List<String> sent = new ArrayList<>();
        Goods.sent(server, "activity/more/goods/list").subList(before, Goods.sent(server, "activity/more/goods/list").size())
                .forEach(r -> sent.add(r.query.replaceAll(".*sortRule=(\\d).*", "$1")));
        // Exactly one reload, with ascending price sent as sortRule 1.
        assertEquals(Arrays.asList("1"), sent);
    }

    @Test
    public void aFailedCategoryRequestStillShowsTheGoods() throws Exception {
        // The category request fails with errCode 500, yet the goods still come from
        // optional/goods/list.
        server.json("optional/category/list", "{\"errCode\":500,\"errMsg\":\"服务繁忙\"}");
        server.ok("optional/goods/list", Goods.goodsPage(server, "降噪耳机"));
        Cons.GOODS_TYPE = 1; // as the home feed's banner of optional goods does
        Cons.isTransformerGoodsList = true;
        IntentUtils.gotoClassisAllActivity(66, "任选好物", 1);
        Activity list = App.next();
        // Reset to false once the list has opened, so later tests start without it.
        Cons.isTransformerGoodsList = false;
        assertTrue(App.texts(list).contains("降噪耳机"));
    }

    // ---- the sort tabs ----

    @Test
    public void sortTabsSendTheirRuleAndThePriceTabTogglesItsOrder() throws Exception {
        server.ok("goods/list", Goods.goodsPage(server, "降噪耳机"));
        Cons.GOODS_TYPE = 3;
        IntentUtils.gotoClassisAllActivity(301, "蓝牙耳机");
        Activity list = App.next();
        TabLayout sorts = (TabLayout) Goods.shown(list, R.id.tabLayout);
        // Requests made before the taps, including the first load, are left out of the comparison.
        int before = Goods.sent(server, "goods/list").size();

        sorts.getTabAt(3).select(); // 价格: ascending
        App.settle();
        sorts.getTabAt(3).select(); // again: descending
        App.settle();

        List<String> sent = new ArrayList<>();
        Goods.sent(server, "goods/list").subList(before, Goods.sent(server, "goods/list").size())
                .forEach(r -> sent.add(r.query.replaceAll(".*sortRule=(\\d).*", "$1")));
        // Two taps on the price tab give one reload each: sortRule 1, then 2.
        assertEquals(Arrays.asList("1", "2"), sent);
    }
}
