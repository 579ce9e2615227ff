/*
 * Tests goods details opened for goods 7 from the shared detail.json and norms.json answers. Most
 * cases are made by replacing one field's text in detail.json. The tests check what the screen
 * shows, that the favourite state is asked only for a logged-in user, and that the details survive
 * recreation. They also check which bottom-bar state each saleFlag gives: 2 buyable, 3 off shelf,
 * 4 restocking with an arrival reminder, and 1 with salesModel 1 a coming flash sale with a start
 * reminder.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** View a goods item's details; the sale states the bottom bar shows. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    @Test
    public void detailsShowTheGoodsFromTheServer() throws Exception {
        App.login("tk", 5);
        Activity details = Goods.openDetails(server);

        String shown = App.texts(details);
        // Adjacent texts are expected to be joined by " | ", so each check covers order as well as
        // presence.
        assertTrue(shown, shown.contains("蓝牙耳机 | 满减 | 领券 | 已选 | 白色"));
        assertTrue(shown, shown.contains("129.00") && shown.contains("¥199"));
        assertTrue(shown, shown.contains("正品保障.极速退款"));
        assertTrue(shown, shown.contains("好评度98% | 小明 | 白色 | 声音清楚"));
        assertTrue(shown, shown.contains("音质怎么样？ | 5个回答"));
        assertTrue(shown, shown.contains("立即购买"));
        assertTrue(server.server.requests("goods/detail").get(0).query.contains("goodsId=7"));
        // One favourite-state request for a logged-in user; the guest test below expects none.
        assertEquals(1, server.server.requests("goods/collection/status").size());
    }

    @Test
    public void turningTheScreenKeepsTheDetailsOpen() throws Exception {
        server.json("goods/detail", Goods.res("detail.json"));
        server.json("goods/norm/list", Goods.res("norms.json"));
        IntentUtils.gotoGoodsDetailsActivity(7L);
        // Built through a controller from the started intent, rather than App.next, so the test
        // holds the controller and can recreate the activity as a rotation does.
        ActivityController<GoodsDetailsActivity> details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                shadowOf(App.app()).getNextStartedActivity()).setup();
        App.settle();

        details.recreate();
        App.settle();

        String shown = App.texts(details.get());
        assertTrue(shown, shown.contains("129.00") && shown.contains("立即购买"));
    }

    // ---- what the details rest on ----

    @Test
    public void aGuestIsNotAskedForTheFavouriteStateAndAServerRefusalIsShown() throws Exception {
        // Goods 9 gets only an error answer. The toast must carry its errMsg, and no favourite
        // state is asked for because no user is logged in.
        server.json("goods/detail", "{\"errCode\":5002,\"errMsg\":\"商品不存在\"}");
        IntentUtils.gotoGoodsDetailsActivity(9L);
        App.next();

        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.requests("goods/collection/status").isEmpty());
    }

    @Test
    public void offShelfGoodsCannotBeBought() throws Exception {
        // Each replace needs the exact text in detail.json. If that text changes, the replace does
        // nothing and the test runs on saleFlag 2.
        Activity details = Goods.openDetails(server, Goods.res("detail.json").replace("\"saleFlag\":2", "\"saleFlag\":3"), Goods.res("norms.json"));

        assertTrue(App.texts(details).contains("已下架"));
        assertEquals(View.GONE, Goods.view(details, R.id.ll_buy_now).getVisibility());
    }

    // Goods whose answer has no sale items open fully, the group-ended branch included
    @Test
    public void goodsWithoutSaleItemsOpenAlsoWhenTheirGroupHasEnded() throws Exception {
        // Dropping the key leaves the answer with no sale items at all, rather than an empty list.
        Activity plain = Goods.openDetails(server, Goods.res("detail.json").replace("\"goodsSaleItems\":[],", ""), Goods.res("norms.json"));
        assertTrue(App.texts(plain), App.texts(plain).contains("立即购买"));
        // Opening also records the goods in the browsing history kept under BrowsingHistoryList in
        // SPUtils.
        assertTrue(((String) SPUtils.get(App.app(), "BrowsingHistoryList", "")).contains("蓝牙耳机"));

        // Setting an end time and groupModel 1, with the sale items key removed, takes the
        // group-ended branch. That branch shows a toast, keeps buy shown and hides the sale items
        // row.
        Activity details = Goods.openDetails(server, Goods.res("detail.json").replace("\"endTime\":\"\",\"goodsSaleItems\":[],", "\"endTime\":\"2024-05-01 09:00:00\",")
                .replace("\"groupModel\":0", "\"groupModel\":1"), Goods.res("norms.json"));
        assertEquals("该团已结束，您可以参与其他团购", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, Goods.view(details, R.id.ll_buy_now).getVisibility());
        assertEquals(View.GONE, Goods.view(details, R.id.ll_sale_items).getVisibility());
    }

    @Test
    public void restockingGoodsOfferAnArrivalReminder() throws Exception {
        App.login("tk", 5);
        Activity details = Goods.openDetails(server, Goods.res("detail.json").replace("\"saleFlag\":2", "\"saleFlag\":4"), Goods.res("norms.json"));
        assertTrue(App.texts(details).contains("补货中，设置到货提醒"));

        // The status tip opens the reminder choice, and arrived_attention then sends the
        // subscription.
        App.click(details, R.id.tv_status_tip);
        App.click(details, R.id.arrived_attention);

        String body = server.server.requests("add/goods/subscriptions").get(0).body;
        // Only checks that the goods id 7 appears somewhere in the body.
        assertTrue(body, body.contains("7"));
        assertEquals("设置成功，到货后会提醒您", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aComingFlashSaleOffersAStartReminder() throws Exception {
        App.login("tk", 5);
        // Both fields are replaced in one string, so they must sit side by side in detail.json for
        // this case to be built.
        Activity details = Goods.openDetails(server,
                Goods.res("detail.json").replace("\"saleFlag\":2,\"salesModel\":0", "\"saleFlag\":1,\"salesModel\":1"), Goods.res("norms.json"));
        assertTrue(App.texts(details).contains("开抢提醒"));
        assertFalse(Goods.view(details, R.id.ll_buy_now).getVisibility() == View.VISIBLE);

        App.click(details, R.id.tv_status_tip);

        String body = server.server.requests("message/v1/openSeckillMsg").get(0).body;
        // The reminder is sent for goods 7 with status 1, both as strings.
        assertTrue(body, body.contains("\"goodsId\":\"7\"") && body.contains("\"status\":\"1\""));
        assertEquals("设置成功，开抢前会提醒您", ShadowToast.getTextOfLatestToast());
    }
}
