/*
 * Robolectric tests of the H5 pages and the script bridge they call. page() opens a web route with
 * "H5Url" as the URL to load and "Flags" as the title. web() reads the WebView's shadow for the
 * last loaded URL and the clients the page set. js() finds the object registered under
 * "JFCrowdFunding" and invokes one of its methods by reflection, as page script would, then
 * settles. Tests check the screens started, the URLs loaded and the title bar, with or without a
 * login.
 */
package com.galnevex.jfcrowdfunding.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** H5 pages in WebViewActivity and the app's JS bridge ("JFCrowdFunding") the pages call. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    private static Activity page(String url, String title) {
        return page("/WebView/WebViewActivity", url, title);
    }

    private static Activity page(String route, String url, String title) {
        Bundle extras = new Bundle();
        // "H5Url" is the URL the page loads and "Flags" the title text it shows.
        extras.putString("H5Url", url);
        extras.putString("Flags", title);
        return App.open(route, extras);
    }

    private static ShadowWebView web(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view));
    }

    /** The page finished loading, as the WebView reports it. */
    private static void loaded(Activity page) {
        WebView view = page.findViewById(R.id.web_view);
        // Progress 100 is how the chrome client learns the page finished; the title only appears
        // after it.
        web(page).getWebChromeClient().onProgressChanged(view, 100);
    }

    /** The page's script calls the app through the bridge. */
    private static void js(Activity page, String method, Object... args) throws Exception {
        // The object the activity registered through addJavascriptInterface under this name.
        Object bridge = web(page).getJavascriptInterface("JFCrowdFunding");
        // Methods are matched by name and argument count only, and the first match is called;
        // getDeclaredMethods covers the bridge's own class, not inherited ones.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                // Bridge calls can post their work to the main looper, so settle runs it before
                // the test reads the result.
                App.settle();
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    private static Intent next() {
        // Null when nothing was started since the last read.
        return shadowOf(App.app()).getNextStartedActivity();
    }

    @Test
    public void theNewcomerZoneLoadsWithItsTitleAndItsScriptOpensTheCoupons() throws Exception {
        App.login("tk-1", 1);
        // The URL with its token query must be loaded unchanged.
        String url = Cons.NEW_BORN_ZONE() + "?token=tk-1";
        Activity page = page(url, "新人专区");
        assertEquals(url, web(page).getLastLoadedUrl());
        loaded(page);
        assertTrue(App.texts(page), App.texts(page).contains("新人专区"));
        js(page, "toCouponPage");
        assertEquals(".activity.coupon.CouponActivity", next().getComponent().getShortClassName());
    }

    @Test
    public void aPageAskingAGuestToLogInGetsTheSmsLogin() throws Exception {
        Activity page = page(Cons.SECONDS_KILL(), "");
        // A guest's page asking for a login gets the SMS-code login screen.
        js(page, "gotoLogin");
        assertEquals(".activity.login.LoginActivity", next().getComponent().getShortClassName());
    }

    @Test
    public void aLinkToAnotherSiteOpensTheBrowserAndTheAppsOwnLinksStayInThePage() {
        // All five web routes must behave alike: no mixed content, a foreign link handed to an
        // ACTION_VIEW Intent, and the app's own URLs loaded in the same page.
        for (String route : new String[]{"/WebView/WebViewActivity", "/WebView/HelpWebViewActivity", "/WebView/NoTitleWebViewActivity",
                "/WebView/WebViewMineMemberShipLevelActivity", "/WebView/WebViewAllQuestionsActivity"}) {
            Activity page = page(route, Cons.SECONDS_KILL(), "");
            WebView view = page.findViewById(R.id.web_view);
            assertEquals(route, WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
            // Returning true keeps the WebView from loading the foreign link, so the last loaded
            // URL stays the flash-sale page.
            assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/a.html"));
            assertEquals(Cons.SECONDS_KILL(), web(page).getLastLoadedUrl());
            Intent browser = next();
            assertEquals(route, Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://example.com/a.html", browser.getDataString());
            web(page).getWebViewClient().shouldOverrideUrlLoading(view, Cons.NEW_BORN_ZONE());
            assertEquals(Cons.NEW_BORN_ZONE(), web(page).getLastLoadedUrl());
            // The app's own link starts no activity; it is loaded in place.
            assertNull(next());
        }
    }

    // --- what the bridge's calls do ---

    @Test
    public void thePageGetsTheTokenAndIsReloadedAfterALogin() throws Exception {
        App.login("tk-2", 2);
        Activity page = page(Cons.SECONDS_KILL(), "");
        js(page, "loadUserToken");
        // The bridge answers by loading a javascript: URL that calls the page's reload with the
        // current token.
        assertEquals("javascript:reload('tk-2')", web(page).getLastLoadedUrl());
        App.login("tk-3", 3);
        // After a new login, LOGIN_SUCCESS_REFRESH_H5 makes the page call reload again, now with
        // the new token.
        EventBus.getDefault().post(new MessageEventObject(WebViewActivity.LOGIN_SUCCESS_REFRESH_H5, ""));
        App.settle();
        assertEquals("javascript:reload('tk-3')", web(page).getLastLoadedUrl());
    }

    @Test
    public void theBridgeOpensGoodsCalendarAndCart() throws Exception {
        App.login("tk-4", 4);
        Activity page = page(Cons.SECONDS_KILL(), "");
        // The goods id passed by the script becomes the long extra "GoodsId".
        js(page, "toGoodsDetail", 501L);
        Intent goods = next();
        assertEquals(".activity.goods.GoodsDetailsActivity", goods.getComponent().getShortClassName());
        assertEquals(501L, goods.getLongExtra("GoodsId", 0));
        js(page, "gotoCheckCalendar");
        // The calendar page is opened with the logged-in token appended as a query.
        assertEquals(Cons.CHECK_CALENDAR() + "?token=tk-4", next().getStringExtra("H5Url"));
        js(page, "toShopCartPage");
        assertTrue(next().getComponent().getClassName().endsWith("ShoppingCartActivity"));
    }

    @Test
    public void backToTheHomePageClosesThePageAndShowsTheHomeTab() throws Exception {
        // The main screen must already be open and turned away from the home tab, page 3, so the
        // switch back can be seen.
        Activity main = App.open("/Home/MainActivity", new Bundle());
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        Activity page = page(Cons.SECONDS_KILL(), "");
        js(page, "toHomePage");
        // toHomePage both finishes the web page and turns the main pager back to page 0.
        assertTrue(page.isFinishing());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theScriptCanHideAndShowTheTitleBar() throws Exception {
        Activity page = page(Cons.SECONDS_KILL(), "秒杀");
        // Hiding and showing act on the title bar title_ll, which the script can toggle both ways.
        js(page, "hiddenWebNav");
        assertEquals(View.GONE, page.findViewById(R.id.title_ll).getVisibility());
        js(page, "showWebNav");
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_ll).getVisibility());
    }

    @Test
    public void theGrowthPageHasAHelpButtonAndTheLevelPageItsRules() {
        for (String route : new String[]{"/WebView/WebViewActivity", "/WebView/NoTitleWebViewActivity"}) {
            // The URL is the growth constant plus a token, and the help button rl_settings must
            // open the growth description with its own title.
            Activity growth = page(route, Cons.GROWTH_VALUE() + "tk", "成长值");
            App.click(growth, R.id.rl_settings);
            Intent help = next();
            assertEquals(Cons.GROWTH_VALUE_DESCRIPTION(), help.getStringExtra("H5Url"));
            assertEquals("成长值说明", help.getStringExtra("Flags"));

            Activity level = page(route, Cons.MINE_MEMBER_SHIP_LEVEL_H5() + "tk", "我的等级");
            // The level page shows a rules entry whose button rl_right_txt opens the level
            // description.
            assertTrue(App.texts(level), App.texts(level).contains("等级规则"));
            App.click(level, R.id.rl_right_txt);
            assertEquals(Cons.LEVEL_DESCRIPTION(), next().getStringExtra("H5Url"));
        }
    }

    @Test
    public void theQuestionsPageShowsTheNewcomerGuideALayerATap() throws Exception {
        Activity page = page("/WebView/WebViewAllQuestionsActivity", Cons.COMMON_PROBLEM(), "常见问题");
        // Seven mask layers; none shows before the script starts the newcomer guide.
        int[] masks = {R.id.iv_mask_1, R.id.iv_mask_2, R.id.iv_mask_3, R.id.iv_mask_4, R.id.iv_mask_5, R.id.iv_mask_6, R.id.iv_mask_7};
        assertFalse(page.findViewById(masks[0]).isShown());
        js(page, "newUserGuide");
        for (int mask : masks) {
            // Each tap must hide the mask it lands on.
            App.click(page, mask);
            assertFalse(page.findViewById(mask).isShown());
        }
    }

    @Test
    public void theLevelPageOpensWithTheUsersCertificationAndNotForAGuest() throws Exception {
        Activity page = page(Cons.SECONDS_KILL(), "");
        // For a guest the call starts nothing and sends no certification request.
        js(page, "toUserLevel");
        assertNull(next());
        assertTrue(server.server.requests("certification/info").isEmpty());

        App.login("tk-5", 5);
        server.ok("certification/info", "{\"name\":\"张三\",\"idCardNo\":\"110101199001011234\",\"idCardFrontImage\":\"\",\"idCardBackImage\":\"\"}");
        js(page, "toUserLevel");
        // The certification fetch is asynchronous; peek waits for the start without taking it from
        // the queue.
        ServerRule.await(() -> shadowOf(App.app()).peekNextStartedActivity() != null);
        Intent level = next();
        assertTrue(level.getComponent().getClassName().endsWith("WebViewMineMemberShipLevelActivity"));
        // The fetched name is passed on as "userName", and the level URL is built from the
        // constant plus the token.
        assertEquals("张三", level.getStringExtra("userName"));
        assertEquals(Cons.MINE_MEMBER_SHIP_LEVEL_H5() + "tk-5", level.getStringExtra("H5Url"));
    }
}
