/*
 * Opens a promotion page through IntentUtils against stubbed detail and goods-list replies, and
 * checks which layout it shows. With a non-empty circleGoodsList, the page shows the featured item
 * over a goods grid whose items open the goods details. With an empty circleGoodsList, it shows
 * sort tabs and asks for its goods with a sort rule.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** A promotion page: its banner of featured goods over a goods grid, or its sort tabs. */
@RunWith(RobolectricTestRunner.class)
public class PromotionPageTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    @Test
    public void aPromotionShowsItsBannerAndGoodsAndOpensAGoodsItem() throws Exception {
        // The featured price 9900 must show as 99.00, so the amount is in hundredths; the image
        // urls are built from the stub server's own url.
        server.ok("activity/detail", "{\"title\":\"夏日大促\",\"circleGoodsList\":[{\"id\":7,\"name\":\"蓝牙耳机\",\"imgUrl\":\"" + server.server.url()
                + "img/b.jpg\",\"backgroundImgUrl\":\"" + server.server.url() + "img/bg.jpg\",\"price\":9900,\"originPrice\":19900,\"saleFlag\":2,\"sellOutFlag\":0}]}");
        server.ok("activity/more/goods/list", Goods.goodsPage(server, "防晒霜", "遮阳帽"));

        // Activity id 12 and the title, then goods ids 101 and 102, which reach the more-goods
        // query as goodsIdStr joined by a comma, URL-encoded as %2C.
        IntentUtils.gotoActivityDetailActivity(12, "夏日大促", 101, 102);
        Activity page = App.next();

        String shown = App.texts(page);
        assertTrue(shown, shown.contains("夏日大促") && shown.contains("蓝牙耳机") && shown.contains("99.00"));
        assertTrue(shown, shown.contains("防晒霜") && shown.contains("遮阳帽"));
        assertTrue(server.server.requests("activity/detail").get(0).query.contains("12"));
        String more = Goods.sent(server, "activity/more/goods/list").get(0).query;
        assertTrue(more, more.contains("activityId=12") && more.contains("goodsIdStr=101%2C102"));

        // Clears earlier starts, so the next started activity is the one opened by the grid's
        // second child, which the test expects to carry GoodsId 102.
        shadowOf(App.app()).clearNextStartedActivities();
        ((RecyclerView) Goods.shown(page, R.id.recyclerView)).getChildAt(1).performClick();
        App.settle();
        Intent details = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(102, details.getLongExtra("GoodsId", 0));
        // The page source is the promotion title followed by a fixed suffix.
        assertEquals("夏日大促活动详情", details.getStringExtra("page_source"));
    }

    // ---- without featured goods the page shows sort tabs ----

    @Test
    public void withoutABannerThePageListsItsGoodsUnderSortTabs() throws Exception {
        server.ok("activity/detail", "{\"title\":\"清仓\",\"circleGoodsList\":[]}");
        server.ok("activity/more/goods/list", Goods.goodsPage(server, "收纳盒"));

        // Called with only an id and a title, with no goods ids.
        IntentUtils.gotoActivityDetailActivity(13, "清仓");
        Activity page = App.next();

        assertEquals(View.VISIBLE, Goods.view(page, R.id.ll_tab).getVisibility());
        String shown = App.texts(page);
        assertTrue(shown, shown.contains("清仓") && shown.contains("综合") && shown.contains("收纳盒"));
        // The sort rule may be on any of the more-goods requests, so the check searches them all.
        assertTrue(Goods.sent(server, "activity/more/goods/list").stream().anyMatch(r -> r.query.contains("activityId=13") && r.query.contains("sortRule=5")));
    }
}
