/*
 * Tests four goods-list screens opened through their IntentUtils helpers, each with its list
 * endpoint stubbed by Goods.goodsPage. Each test checks the title and goods names shown, that the
 * loading view is gone, and the ids that the first request to that exact path carried. A last test
 * covers two cases: the empty view, and taps, where a sold-out item starts nothing and others
 * start details with their GoodsId.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The other goods-list screens (category, optional, coupon, activity goods), as their IntentUtils helpers open them. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    /**
     * Fails with the whole shown text as its message, so a missing title or name is easy to see.
     * The loading view must end GONE, not merely invisible.
     */
    private static void assertListed(Activity list, String title, String... goods) {
        String shown = App.texts(list);
        assertTrue(shown, shown.contains(title));
        for (String name : goods) {
            assertTrue(shown, shown.contains(name));
        }
        assertEquals("the loading animation ends", View.GONE, Goods.view(list, R.id.loadingView).getVisibility());
    }

    /**
     * Uses Goods.sent, which matches the path exactly. requests(path) would also take longer paths
     * with the same ending, such as optional/goods/list for goods/list.
     */
    private String query(String path) {
        return Goods.sent(server, path).get(0).query;
    }

    @Test
    public void aCategoryList() throws Exception {
        server.ok("goods/list", Goods.goodsPage(server, "降噪耳机", "运动耳机"));
        IntentUtils.gotoCategoryListActivity(301, "蓝牙耳机");
        Activity list = App.next();

        assertListed(list, "蓝牙耳机", "降噪耳机", "运动耳机");
        // Category 301 is sent as classisId, and sortRule 5 is sent even though the test chose no
        // order.
        assertTrue(query("goods/list"), query("goods/list").contains("classisId=301") && query("goods/list").contains("sortRule=5"));
    }

    @Test
    public void anOptionalGoodsList() throws Exception {
        server.ok("optional/goods/list", Goods.goodsPage(server, "自选耳机"));
        IntentUtils.gotoOptionalGoodsListActivity(2, 66, "自选好物");
        Activity list = App.next();

        assertListed(list, "自选好物", "自选耳机");
        // The helper's first two arguments, 2 and 66, arrive as type and id.
        assertTrue(query("optional/goods/list"), query("optional/goods/list").contains("type=2") && query("optional/goods/list").contains("id=66"));
    }

    @Test
    public void theGoodsACouponCanBeUsedOn() throws Exception {
        server.ok("coupon/goods/list", Goods.goodsPage(server, "满减耳机"));
        IntentUtils.gotoCouponGoodsListActivity(1, 31, "券可用商品");
        Activity list = App.next();

        assertListed(list, "券可用商品", "满减耳机");
        assertTrue(query("coupon/goods/list"), query("coupon/goods/list").contains("id=31"));
    }

    @Test
    public void anActivitysGoodsList() throws Exception {
        server.ok("activity/more/goods/list", Goods.goodsPage(server, "活动耳机"));
        IntentUtils.gotoCategoryActivityListActivity(12, "夏日大促");
        Activity list = App.next();

        assertListed(list, "夏日大促", "活动耳机");
        assertTrue(query("activity/more/goods/list"), query("activity/more/goods/list").contains("activityId=12"));
    }

    // ---- what a list shows and opens ----

    @Test
    public void anEmptyListSaysSoAndASoldOutItemOpensNothing() throws Exception {
        // Zero items and zero pages must show the empty view.
        server.ok("goods/list", "{\"page\":{\"totalCount\":0,\"totalPageCount\":0},\"list\":[]}");
        IntentUtils.gotoCategoryListActivity(302, "有线耳机");
        Activity empty = App.next();
        assertEquals(View.VISIBLE, Goods.view(empty, R.id.empty_view).getVisibility());
        empty.finish();

        // replaceFirst marks only the first goods, 101, as sold out; 102 stays on sale.
        server.ok("goods/list", Goods.goodsPage(server, "售罄耳机", "在售耳机").replaceFirst("\"sellOutFlag\":0", "\"sellOutFlag\":1"));
        Thread.sleep(600); // IntentUtils drops a second open within half a second
        IntentUtils.gotoCategoryListActivity(301, "蓝牙耳机");
        Activity list = App.next();
        RecyclerView goods = (RecyclerView) Goods.view(list, R.id.recyclerView);
        shadowOf(App.app()).clearNextStartedActivities();
        // Child 0 is goods 101, the sold-out one, so no activity may start.
        goods.getChildAt(0).performClick();
        App.settle();
        assertNull(shadowOf(App.app()).getNextStartedActivity());
        // Waits again so that the second tap is not dropped as a repeat open.
        Thread.sleep(600);
        goods.getChildAt(1).performClick();
        App.settle();
        // Child 1 is goods 102, the second id that goodsPage hands out.
        assertEquals(102, shadowOf(App.app()).getNextStartedActivity().getLongExtra("GoodsId", 0));
    }
}
