/*
 * Exercises the main screen's home tab against stubbed server answers, most of them read from JSON
 * resources under /shell on the test classpath. setUp stubs the carousel, home data, tab list and
 * tab goods, so openMain can open MainActivity by route and settle before any text is read. Tests
 * then assert on the joined visible text from App.texts, on the requests the server recorded, and
 * on the next started intent. Some tests replace a stub before calling openMain, so the new answer
 * is the one served; one test builds CeilingSuctionHomePurposeAdapter directly in a bare activity
 * to check row updates without the server.
 */
package com.galnevex.jfcrowdfunding.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionHomePurposeAdapter;
import com.galnevex.jfcrowdfunding.base.MultipleTypes;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeTabGoodsResponse;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home feed, tab 0 of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * A JUnit rule on an instance field, so every test gets its own server and its own stubs.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws IOException {
        App.agreed();
        server.ok("circle/image/list", "{\"list\":[{\"id\":1,\"name\":\"春季大促\",\"imgUrl\":\"http://localhost:9/img/c.png\",\"refType\":1,\"refContent\":\"http://localhost/h5/spring\"}]}");
        // The larger payloads come from resource files, loaded by data().
        server.ok("home/data", data("home-data.json"));
        server.ok("get/tab/list", data("tab-list.json"));
        server.ok("get/tab/goods", data("tab-goods.json"));
    }

    /**
     * Reads a classpath resource under /shell as UTF-8; for a missing file getResourceAsStream
     * gives null, readAllBytes then throws a NullPointerException and the test fails in setUp.
     */
    static String data(String name) throws IOException {
        try (InputStream in = HomeFeedTest.class.getResourceAsStream("/shell/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Activity openMain() {
        // An empty Bundle means no extras; settling afterwards lets the feed requests answer and
        // render before the caller reads anything.
        Activity main = App.open("/Home/MainActivity", new Bundle());
        App.settle();
        return main;
    }

    @Test
    public void theHomeTabShowsTheServersEntriesModulesTabsAndGoods() {
        Activity main = openMain();
        // App.texts yields all visible text of the screen as one string, which also serves as the
        // failure message below.
        String shown = App.texts(main);
        assertTrue(shown, shown.contains("数码专区"));
        assertTrue(shown, shown.contains("生鲜直达"));
        assertTrue(shown, shown.contains("品质好物"));
        assertTrue(shown, shown.contains("无线耳机"));
        assertTrue(shown, shown.contains("精选"));
        assertTrue(shown, shown.contains("家电"));
        assertTrue(shown, shown.contains("保温杯"));
        // The first two tab pages ask at once, so their requests arrive in either order.
        assertTrue(server.server.requests("get/tab/goods").stream()
                .anyMatch(r -> r.query.replaceAll(".*tabId=(\\d+).*", "$1").equals("1")));

        // Tapping 首页 again reloads the feed; the goods are shown once, not once more.
        int asked = server.server.requests("get/tab/goods").size();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_first);
        // Reselecting the home item must fire another tab goods request; settling lets the reload
        // render before texts are read again.
        App.settle();
        assertTrue(server.server.requests("get/tab/goods").size() > asked);
        shown = App.texts(main);
        // split with limit -1 keeps trailing empty parts, so the piece count minus one counts
        // occurrences: text with 保温杯 once splits into 2 pieces, giving 1, while a duplicated list
        // would give 2.
        assertEquals(shown, 1, shown.split("保温杯", -1).length - 1);
    }

    @Test
    public void tappingTheSearchBarOpensTheSearch() throws IOException {
        // The end time is five seconds after the server time, so the search screen starts a
        // countdown for this goods.
        server.ok("get/saling/goods", "{\"list\":[{\"goodsId\":701,\"goodsTitle\":\"拼团水杯\",\"price\":990,"
                + "\"serverTime\":\"2024-05-01 10:00:00\",\"endTime\":\"2024-05-01 10:00:05\"}]}");
        Activity main = openMain();
        // Clearing earlier starts makes the next started intent the one the tap caused.
        shadowOf(App.app()).clearNextStartedActivities();
        App.click(main, R.id.ll_search);
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        // The full class name is compared, so the intent must target SearchGoodsActivity directly.
        assertEquals("com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity", next.getComponent().getClassName());

        // Leaving the search while a group-buy countdown runs: the countdown ends with the screen
        ActivityController<SearchGoodsActivity> search = Robolectric.buildActivity(SearchGoodsActivity.class, next).setup();
        // Settling lets the saling goods answer render before the goods title is checked.
        App.settle();
        assertTrue(App.texts(search.get()), App.texts(search.get()).contains("拼团水杯"));
        // Taking the activity through pause, stop and destroy must end its countdown along with
        // the screen.
        search.pause().stop().destroy();
        // Counts requests after destruction, then advances the main looper 10 s, well past the 5 s
        // countdown; a request from a countdown still running would raise the count.
        int asked = server.server.requests("get/saling/goods").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        App.settle();
        assertEquals(asked, server.server.requests("get/saling/goods").size());
    }

    @Test
    public void aTabGoodsRowUpdatedAfterItsListWasSetShowsTheUpdate() {
        // A plain host activity keeps the adapter test apart from MainActivity and the server.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        // TypeToken keeps the generic list type so Gson can build ListBean objects.
        Type beans = new TypeToken<List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean>>() { }.getType();
        // The parsed beans are copied into a list of MultipleTypes, which compiles only because
        // ListBean is a MultipleTypes.
        List<MultipleTypes> goods = new ArrayList<>(new Gson().<List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean>>fromJson(
                "[{\"id\":501,\"name\":\"保温杯\",\"money\":3900}]", beans));
        // The same list goes to the constructor and again to setData below.
        CeilingSuctionHomePurposeAdapter adapter = new CeilingSuctionHomePurposeAdapter(host, goods, R.layout.item_rv_ceiling_suction);
        rows.setAdapter(adapter);
        host.setContentView(rows);
        adapter.setData(goods);
        App.settle();

        // update gets a new list holding the changed row and position 0; after settling the
        // rendered row must show the new name.
        adapter.update(new ArrayList<>(new Gson().<List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean>>fromJson(
                "[{\"id\":501,\"name\":\"保温杯 大号\",\"money\":4900}]", beans)), 0);
        App.settle();
        assertTrue(App.texts(rows), App.texts(rows).contains("保温杯 大号"));
    }

    @Test
    public void aLoggedInUserSignsInAndSeesTheCalendar() throws IOException {
        // Logs in first; a guest's tap leads to the login screen instead, as a later test checks.
        App.login("tk-6", 6);
        server.ok("user/sign/in", "{\"continuousDays\":3,\"rewardCoin\":5,\"firstSignInFlag\":0}");
        Activity main = openMain();
        shadowOf(App.app()).clearNextStartedActivities();
        // The expected toast combines continuousDays 3 and rewardCoin 5 from the stubbed answer.
        App.click(main, R.id.iv_sign_in);
        assertEquals("POST", server.server.requests("user/sign/in").get(0).method);
        assertEquals("签到成功，已连续签到3天，获得5云币", ShadowToast.getTextOfLatestToast());
        Intent calendar = shadowOf(App.app()).getNextStartedActivity();
        // The calendar page URL is Cons.CHECK_CALENDAR() with the user's token appended as a query
        // parameter.
        assertEquals(Cons.CHECK_CALENDAR() + "?token=tk-6", calendar.getStringExtra("H5Url"));
    }

    @Test
    public void aHotGoodsStockNoteEndingInItsNumberIsShown() throws IOException {
        // Replaces the resource-backed home data with one type 4 module of three goods, of which
        // only the first carries a lowStr.
        server.ok("home/data", "{\"mainList\":[],\"activityList\":[{\"id\":32,\"type\":4,\"title\":\"爆品推荐\",\"contentList\":["
                + "{\"id\":601,\"shorterName\":\"台灯\",\"price\":6800,\"lowStr\":\"仅剩5\"},"
                + "{\"id\":602,\"shorterName\":\"水杯\",\"price\":1900},{\"id\":603,\"shorterName\":\"毛巾\",\"price\":900}]}]}");
        String shown = App.texts(openMain());
        // The stock note must be shown as given, its number included.
        assertTrue(shown, shown.contains("台灯") && shown.contains("仅剩5"));
    }

    // --- the parts around the feed ---

    @Test
    public void aGuestTappingSignInIsAskedToLogIn() {
        Activity main = openMain();
        shadowOf(App.app()).clearNextStartedActivities();
        App.click(main, R.id.iv_sign_in);
        assertEquals(".activity.login.LoginActivity", shadowOf(App.app()).getNextStartedActivity().getComponent().getShortClassName());
        // Without App.login the tap must start LoginActivity and send nothing to the server.
        assertTrue(server.server.requests("user/sign/in").isEmpty());
    }

    @Test
    public void theAdvertisementShowsOnceAndLeadsToItsPage() throws IOException {
        server.ok("advertisement/info", "{\"id\":8,\"name\":\"周年庆\",\"imgUrl\":\"http://localhost:9/img/ad.png\",\"refType\":1,\"refContent\":\"http://localhost:9/h5/anniversary\"}");
        Activity main = openMain();
        // The home screen asks for its advertisement with showLocation=1.
        assertTrue(server.server.requests("advertisement/info").get(0).query.contains("showLocation=1"));
        View ad = main.findViewById(R.id.rl_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        shadowOf(App.app()).clearNextStartedActivities();
        // Tapping the image hides the ad layer and opens its refContent URL as the H5Url extra.
        App.click(main, R.id.iv_ad);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals("http://localhost:9/h5/anniversary", shadowOf(App.app()).getNextStartedActivity().getStringExtra("H5Url"));
    }

    @Test
    public void theMessageDotShowsUnreadMessagesOfALoggedInUser() throws IOException {
        App.login("tk-6", 6);
        // Only a logged-in user's screen is expected to show the dot for this answer.
        server.ok("has/unread/message", "{\"hasUnreadMessage\":true}");
        Activity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_message_dot).getVisibility());
    }

    @Test
    public void tappingAModulesGoodsOpensTheGoods() {
        Activity main = openMain();
        shadowOf(App.app()).clearNextStartedActivities();
        // The expected GoodsId 501 comes from the stubbed home data.
        App.click(main, R.id.rcrl_goods1_1);
        Intent goods = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(".activity.goods.GoodsDetailsActivity", goods.getComponent().getShortClassName());
        assertEquals(501L, goods.getLongExtra("GoodsId", 0));
    }

    @Test
    public void tappingAnIconEntryOpensItsCategory() {
        Activity main = openMain();
        shadowOf(App.app()).clearNextStartedActivities();
        RecyclerView icons = main.findViewById(R.id.rv_vajra_district);
        // Clicks ll_goods inside the first child of the icon grid; the expected id 11 and title
        // come from the stubbed home data.
        icons.getChildAt(0).findViewById(R.id.ll_goods).performClick();
        Intent category = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(".activity.goods.GoodsClassisAllActivity", category.getComponent().getShortClassName());
        assertEquals(11L, category.getLongExtra("id", 0));
        assertEquals("数码专区", category.getStringExtra("title"));
    }

    @Test
    public void withoutANetworkTheLastFeedIsShownFromTheCache() {
        openMain();
        // The first openMain has fetched the feed; a null active network then makes the second
        // open show the cached feed.
        shadowOf(App.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        String shown = App.texts(openMain());
        assertTrue(shown, shown.contains("数码专区"));
        assertTrue(shown, shown.contains("品质好物"));
    }
}
