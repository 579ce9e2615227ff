/*
 * Drives goods search from the search page, whose hot words and suggestions are stubbed for every
 * test, through to the results page. typeAndSearch types into the box and fires the keyboard's
 * search action, settling after each, so suggestions are requested before the search opens the
 * results. The tests start results pages by a typed search, by a hot word or directly through
 * IntentUtils, then check the extras and the queries sent. Sleeps between opens keep repeated
 * opens from being dropped.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** Search goods: hot words, suggestions while typing, the results page, and recommendations when nothing matches. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Two hits with ids 7 and 8 on one page; built per call because the image url needs the
     * running server's url.
     */
    private String results() {
        String img = server.server.url() + "img/r.jpg";
        return "{\"page\":{\"totalCount\":2,\"totalPageCount\":1},\"list\":["
            + "{\"id\":7,\"goodsTitle\":\"蓝牙耳机\",\"mainImg\":\"" + img + "\",\"startingPrice\":12900,\"originalPrice\":19900,\"activeNames\":[],\"labelImgUrl\":[]},"
            + "{\"id\":8,\"goodsTitle\":\"降噪耳机\",\"mainImg\":\"" + img + "\",\"startingPrice\":29900,\"originalPrice\":39900,\"activeNames\":[],\"labelImgUrl\":[]}]}";
    }

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.agreed();
        server.ok("get/app/goods/hot/search/list", "{\"list\":[{\"hotSearchName\":\"耳机\"},{\"hotSearchName\":\"充电宝\"}]}");
        server.ok("suggest/pull/down/list", "{\"list\":[\"耳机 蓝牙\",\"耳机 降噪\"]}");
    }

    private static Activity openSearch() {
        IntentUtils.gotoSearchActivity(true, "商品分类"); // as the categories tab's search bar does
        return App.next();
    }

    private static void typeAndSearch(Activity search, String text) {
        EditText box = (EditText) Goods.view(search, R.id.edt_search);
        box.setText(text);
        App.settle();
        // Fires the search action the way the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.settle();
    }

    @Test
    public void typingSuggestsAndSearchingShowsTheResults() throws Exception {
        server.ok("query/rewrite/goods/list", results());
        Activity search = openSearch();
        assertTrue(App.texts(search).contains("充电宝"));

        typeAndSearch(search, "耳机");
        assertTrue(server.server.requests("suggest/pull/down/list").get(0).query.contains("prefix=%E8%80%B3%E6%9C%BA")); // 耳机
        assertTrue(App.texts(search).contains("耳机 降噪"));

        server.server.latency(300); // as over a network, the results come after the page's first frames
        Activity results = App.next();
        assertEquals("耳机", results.getIntent().getStringExtra("searchKey"));
        assertEquals("手动输入", results.getIntent().getStringExtra("keyWordType"));
        assertTrue(server.server.requests("query/rewrite/goods/list").get(0).query.contains("keyword=%E8%80%B3%E6%9C%BA")); // 耳机
        // Waits for the delayed reply instead of sleeping a fixed time; the results page is
        // already open before its list arrives.
        ServerRule.await(() -> App.texts(results).contains("降噪耳机"));
        String shown = App.texts(results);
        assertTrue(shown, shown.contains("蓝牙耳机") && shown.contains("降噪耳机"));
    }

    @Test
    public void anEmptySearchAsksForAName() throws Exception {
        Activity search = openSearch();
        shadowOf(App.app()).clearNextStartedActivities();

        // Two spaces count as empty, so the search text is trimmed before it is checked.
        typeAndSearch(search, "  ");

        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(App.app()).getNextStartedActivity());
        // After an empty search, the search page stays open.
        assertFalse(search.isFinishing());
    }

    // ---- history, hot words and no hits ----

    @Test
    public void aSearchIsRememberedAndAHotWordSearchesAtOnce() throws Exception {
        Activity search = openSearch();
        typeAndSearch(search, "移动电源");
        App.settle(); // the history is saved just after the results open
        shadowOf(App.app()).clearNextStartedActivities();

        Thread.sleep(600); // IntentUtils drops a second open within half a second
        Activity again = openSearch();
        assertEquals("com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity", again.getClass().getName());
        // The remembered word shows in the history list of the reopened search page.
        assertTrue(App.texts(Goods.view(again, R.id.recyclerView)).contains("移动电源"));
        shadowOf(App.app()).clearNextStartedActivities();
        // Another pause, so the hot-word tap's open is not dropped.
        Thread.sleep(600);
        ((RecyclerView) Goods.view(again, R.id.rv_hot_search)).getChildAt(0).findViewById(R.id.item_search_rel).performClick();
        App.settle();
        Intent hot = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("耳机", hot.getStringExtra("searchKey"));
        assertEquals("热词", hot.getStringExtra("keyWordType"));
    }

    @Test
    public void withNoHitsTheResultsPageRecommendsGoods() throws Exception {
        server.ok("query/rewrite/goods/list", "{\"page\":{\"totalCount\":0,\"totalPageCount\":0},\"list\":[]}");
        server.ok("recommend/goods/list", Goods.goodsPage(server, "热卖充电宝"));

        // Opens results directly with a keyword; the empty reply then leads to exactly one
        // recommendation request.
        IntentUtils.gotoSearchTwoActivity("不存在的东西", true, "手动输入");
        Activity results = App.next();

        assertEquals(1, server.server.requests("recommend/goods/list").size());
        assertTrue(App.texts(results).contains("热卖充电宝"));
    }
}
