/*
 * Robolectric tests of the start: the splash built from the package's launch Intent, the privacy
 * agreement prompt, login renewal at start and the first-run guide. launch() builds and settles
 * IndexActivity, and afterSplash() advances the main looper 1600 ms so the splash's delayed jump
 * runs, then returns that start. Tests after the agreement call App.agreed() themselves and may
 * log in first; renewal is checked through the stored "token", "refreshToken" and "userId" values
 * and the requests the fake server saw.
 */
package com.galnevex.jfcrowdfunding.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.index.GuideActivity;
import com.galnevex.jfcrowdfunding.activity.index.IndexActivity;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start (privacy agreement, login renewal) and the first-run guide, from the launcher Intent.
 * The agreement tests start before the agreement, so they set up only what App.agreed() does before it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.beforeStart();
    }

    private static Activity launch() {
        // The Intent the launcher would send, resolved from the manifest's launcher entry.
        Intent launch = App.app().getPackageManager().getLaunchIntentForPackage(App.app().getPackageName());
        Activity index = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
        App.settle();
        return index;
    }

    private static Intent afterSplash() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(App.app()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void aFirstStartAsksForTheAgreementThenOpensTheGuide() {
        Activity index = launch();
        assertTrue(App.texts(index), App.texts(index).contains("《云待用户协议》"));
        // Accepting stores the agreement; only after the splash delay does the first start go on
        // to the guide.
        App.click(index, R.id.ll_do_yes);
        assertEquals(true, SPUtils.getAgreePolicy(App.app()));
        Intent next = afterSplash();
        assertEquals(".activity.index.GuideActivity", screen(next));
        assertTrue(index.isFinishing());
        // the guide shows once: the next start goes to the main screen
        assertEquals(false, SPUtils.get(App.app(), "isFirstStart", true));
    }

    @Test
    public void refusingTheAgreementClosesTheAppWithoutGoingOn() {
        Activity index = launch();
        // Refusing finishes the splash at once; even after the full delay nothing is started and
        // the agreement stays unstored.
        App.click(index, R.id.ll_do_no);
        assertTrue(index.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(App.app()).getNextStartedActivity());
        assertEquals(false, SPUtils.getAgreePolicy(App.app()));
    }

    @Test
    public void theAgreementLinkOpensTheUserAgreementPage() throws Exception {
        Activity index = launch();
        // The agreement text sits in a popup window, so it is looked up from the decor view rather
        // than the activity's content.
        android.widget.TextView content = index.getWindow().getDecorView().findViewById(R.id.tv_content1);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // The first clickable span in the text is the user-agreement link, which must open the web
        // page with USER_AGREEMENT_H5.
        links[0].onClick(content);
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(".activity.web.WebViewActivity", screen(next));
        assertEquals(com.galnevex.baselibrary.cons.Cons.USER_AGREEMENT_H5(), next.getStringExtra("H5Url"));
    }

    @Test
    public void theGuideShowsFourPagesAndItsLastPageGoesToTheMainScreen() {
        App.agreed();
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // The guide has four pages; the go button stays hidden until the last, index 3, is shown.
        assertEquals(4, pager.getAdapter().getCount());
        View go = guide.findViewById(R.id.ll_btn_go);
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(3);
        App.settle();
        assertEquals(View.VISIBLE, go.getVisibility());
        assertTrue(App.texts(guide), App.texts(guide).contains("立即体验"));
        // Going on from the guide opens the main screen and finishes the guide, so back does not
        // return to it.
        go.performClick();
        assertEquals(".activity.MainActivity", screen(shadowOf(App.app()).getNextStartedActivity()));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aLaterStartRenewsTheLoginAndGoesToTheMainScreen() throws Exception {
        App.agreed();
        // App.login stores a refresh token derived from the login token, which the renewal request
        // must send as "refresh-old-token".
        App.login("old-token", 7);
        server.ok("get/access/token", "{\"token\":\"new-token\",\"refreshToken\":\"new-refresh\",\"userId\":7}");
        launch();
        // Renewal runs asynchronously; the test waits until the new token replaces the old one.
        ServerRule.await(() -> "new-token".equals(RxSPTool.getString(App.app(), "token")));
        assertTrue(server.server.requests("get/access/token").get(0).query.contains("refreshToken=refresh-old-token"));
        assertEquals("new-refresh", RxSPTool.getString(App.app(), "refreshToken"));
        assertEquals(".activity.MainActivity", screen(afterSplash()));
    }

    // --- rules the start rests on ---

    @Test
    public void anInvalidLoginAtStartLogsTheUserOut() throws Exception {
        App.agreed();
        App.login("old-token", 7);
        // server.json answers with an error body, errCode 4001, instead of a success; the start
        // must then clear the token and reset userId to -1.
        server.json("get/access/token", "{\"errCode\":4001,\"errMsg\":\"登录已失效\"}");
        launch();
        ServerRule.await(() -> RxSPTool.getString(App.app(), "token").isEmpty());
        assertEquals(-1L, RxSPTool.getLong(App.app(), "userId"));
    }

    @Test
    public void aTokenThatCannotBeRenewedLogsOutWithoutAsking() {
        App.agreed();
        App.login("old-token", 7);
        // With no refresh token left, the start logs out at once, before any request is sent.
        RxSPTool.remove(App.app(), "refreshToken");
        launch();
        assertEquals("", RxSPTool.getString(App.app(), "token"));
        assertTrue(server.server.requests("get/access/token").isEmpty());
    }

    @Test
    public void theFirstInstallIsMarkedAsTheFirstStart() {
        // CrowdFundingApplication.onCreate ran for this test's fresh install
        assertEquals(true, SPUtils.get(App.app(), "isFirstStart", false));
    }
}
