/*
 * Exercises the post detail screen and its author's home page under Robolectric, against a server
 * rule that answers named endpoints with fixed JSON and records what each screen sent. setUp
 * accepts the agreement, logs in and registers replies for the post, its comments, the like status
 * and the author's home. Individual tests override those replies before opening a screen. Each
 * test drives the screens through the Steps helpers and then checks both the visible text and the
 * recorded request bodies. Screens open through the router path with a "dynamicId" extra, or
 * through a deep link that passes from the launcher to the main screen.
 */
package com.galnevex.jfcrowdfunding.me;

import static com.galnevex.jfcrowdfunding.me.Steps.body;
import static com.galnevex.jfcrowdfunding.me.Steps.tap;
import static com.galnevex.jfcrowdfunding.me.Steps.toast;
import static com.galnevex.jfcrowdfunding.me.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.dynamic.DynamicDetailActivity;
import com.vondear.rxtool.RxSPTool;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.index.IndexActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

/** A shared post (a "dynamic") and its author's home. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own rule.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // The agreement and the login must be in place before any screen opens, because every test
        // reads them as it starts.
        App.agreed();
        App.login("tok-d", 7);
        // Post 5 by sponsor 8 has no pictures, price 9900 and originPrice 12900. The detail test
        // expects these to render as "¥99.00" and "¥129", so the screen divides by 100 and drops a
        // zero fraction.
        server.ok("dynamic/list", "{\"list\":[{\"id\":5,\"sponsorId\":8,\"name\":\"阿云\",\"time\":\"2小时前\",\"content\":\"新买的耳机很好用\","
                + "\"imageList\":[],\"goodsId\":31,\"goodsName\":\"蓝牙耳机\",\"price\":9900,\"originPrice\":12900,\"isAttention\":0,"
                + "\"supportNum\":3,\"evaluationNum\":1}],\"page\":{\"totalCount\":1,\"totalPageCount\":1}}");
        // One top-level comment with no replies, so its name and text both appear on the detail
        // screen.
        server.ok("dynamic/evaluation/list", "{\"list\":[{\"id\":71,\"name\":\"小明\",\"content\":\"求链接\",\"time\":\"1小时前\","
                + "\"subEvaluationList\":[]}]}");
        server.ok("dynamic/suppotr/status", "{\"supportStatus\":0}");
        // The author's home starts unfollowed (isAttention 0) with fansNum 10; the home test reads
        // "10" from this reply.
        server.ok("user/home/page", "{\"id\":8,\"name\":\"阿云\",\"introduce\":\"爱数码\",\"focusUserNum\":2,\"fansNum\":10,\"isAttention\":0}");
    }

    /**
     * The id 5 here must match the id in the registered post list, or the detail request and its
     * reply would not line up.
     */
    private static Activity openPost() {
        Bundle extras = new Bundle();
        extras.putLong("dynamicId", 5);
        return App.open("/Dynamic/DynamicDetailActivity", extras); // as MainActivity does for the link
    }

    // A shared link opens the post through the launcher and the main screen
    @Test
    public void aSharedLinkOpensThePost() throws Exception {
        server.ok("get/access/token", "{\"token\":\"tok-d\",\"refreshToken\":\"refresh-tok-d\"}"); // the launcher renews the login
        // The URI host "dynamicdetails" and its query id 5 must survive two hops; the launcher's
        // "host" extra is checked next, and the id is checked in the detail request.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yundai://dynamicdetails?dynamicId=5"));
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class, link).setup();
        // Advances the paused main looper by 1.6 s so the launcher's delayed work runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The intent the launcher started builds MainActivity, so its extras reach the main screen
        // unchanged.
        Intent main = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("dynamicdetails", main.getStringExtra("host"));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        // Gives the main screen 1.1 s of looper time to run its own delayed jump to the post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity post = App.next();
        assertEquals("com.galnevex.jfcrowdfunding.activity.dynamic.DynamicDetailActivity", post.getClass().getName());
        assertTrue(App.texts(post), App.texts(post).contains("新买的耳机很好用"));
        // Proves the id from the link query reached the detail request.
        assertTrue(body(server, "dynamic/list").getString("dynamicId").equals("5"));
        home.pause().stop().destroy(); // the main screen stops listening to the app's events
        index.pause().stop().destroy();
    }

    // The post, its comments; the user comments, likes and follows; an empty comment cannot be sent
    @Test
    public void readCommentLikeAndFollowAPost() throws Exception {
        Activity post = openPost();
        String shown = App.texts(post);
        assertTrue(shown, shown.contains("阿云 | 2小时前"));
        assertTrue(shown, shown.contains("新买的耳机很好用"));
        assertTrue(shown, shown.contains("蓝牙耳机 | ¥99.00 | ¥129"));
        assertTrue(shown, shown.contains("小明"));
        assertTrue(shown, shown.contains("求链接"));

        // The send button stays unclickable while the reply box is empty, which is how an empty
        // comment is refused.
        assertFalse(post.findViewById(R.id.btn_send).isClickable()); // nothing typed
        type(post, R.id.edt_reply, "同款");
        assertTrue(post.findViewById(R.id.btn_send).isClickable());
        tap(post, R.id.btn_send);
        // The body is read back as JSON, and getString turns a number into text. The check
        // therefore passes whether the screen sent 5 or "5".
        JSONObject comment = body(server, "evaluate/dynamic");
        assertEquals("5", comment.getString("dynamicId"));
        assertEquals("同款", comment.getString("content"));

        // A like on a post that is not yet liked is sent as type 1.
        tap(post, R.id.ll_thumb);
        JSONObject like = body(server, "support/dynamic");
        assertEquals("5", like.getString("dynamicId"));
        assertEquals("1", like.getString("type"));

        // Following targets the author, so userId is the sponsor id 8, not the post id 5.
        tap(post, R.id.ll_follow);
        JSONObject follow = body(server, "focus/user");
        assertEquals("8", follow.getString("userId"));
        assertEquals("1", follow.getString("type"));
    }

    // A post with pictures stays open when the screen is turned
    @Test
    public void aPostWithPicturesSurvivesTurningTheScreen() throws Exception {
        // Two image URLs make the picture pager show its "1/2" indicator.
        server.ok("dynamic/list", "{\"list\":[{\"id\":5,\"sponsorId\":8,\"name\":\"阿云\",\"time\":\"2小时前\",\"content\":\"新买的耳机很好用\","
                + "\"imageList\":[\"http://localhost:9/img/p1.png\",\"http://localhost:9/img/p2.png\"],\"goodsId\":31,\"goodsName\":\"蓝牙耳机\","
                + "\"price\":9900,\"originPrice\":12900,\"isAttention\":0,\"supportNum\":3,\"evaluationNum\":1}],\"page\":{\"totalCount\":1,\"totalPageCount\":1}}");
        Bundle extras = new Bundle();
        extras.putLong("dynamicId", 5);
        // Navigation goes through the router directly, and the controller is built from the
        // started intent. That keeps a controller whose recreate() can be called.
        ARouterUtils.navigation("/Dynamic/DynamicDetailActivity", extras);
        ActivityController<DynamicDetailActivity> post = Robolectric.buildActivity(DynamicDetailActivity.class,
                shadowOf(App.app()).getNextStartedActivity()).setup();
        App.settle();
        assertTrue(App.texts(post.get()), App.texts(post.get()).contains("1/2"));

        // recreate() tears the activity down and rebuilds it as a configuration change would; the
        // post text must be back once the screen settles.
        post.recreate();
        App.settle();
        assertTrue(App.texts(post.get()), App.texts(post.get()).contains("新买的耳机很好用"));
    }

    // The author's home, following and unfollowing counts the fans
    @Test
    public void theAuthorsHomeFollowsAndUnfollows() throws Exception {
        // Tapping the avatar opens the home with sponsorId 8, and the home request then carries
        // userId "8".
        Activity post = openPost();
        tap(post, R.id.iv_header_pic);
        Activity home = App.next();
        assertEquals(8L, home.getIntent().getLongExtra("sponsorId", 0));
        assertEquals("8", body(server, "user/home/page").getString("userId"));
        String shown = App.texts(home);
        assertTrue(shown, shown.contains("阿云"));
        assertTrue(shown, shown.contains("爱数码"));
        assertTrue(shown, shown.contains("10"));

        // after a follow the page asks the server again (it counts the fan now)
        server.ok("user/home/page", "{\"id\":8,\"name\":\"阿云\",\"introduce\":\"爱数码\",\"focusUserNum\":2,\"fansNum\":11,\"isAttention\":1}");
        tap(home, R.id.ll_follow);
        assertEquals("1", body(server, "focus/user").getString("type"));
        assertEquals(home.getString(R.string.personal_focused), toast());
        // The refetch is asynchronous, so the test waits until a second home-page request is
        // recorded before settling the UI.
        ServerRule.await(() -> server.server.requests("user/home/page").size() >= 2);
        App.settle();
        assertTrue(App.texts(home), App.texts(home).contains("11 | 粉丝"));
        // The unfollow view appears once isAttention is 1. The same ll_follow view then sends type
        // 2 instead of 1.
        assertTrue(Steps.shown(home, R.id.ll_unfollow_do));
        tap(home, R.id.ll_follow);
        assertEquals("2", body(server, "focus/user").getString("type"));
        assertEquals(home.getString(R.string.personal_unfocused), toast());
    }

    // Sharing the post finds no client app; logged out, a like asks to log in
    @Test
    public void shareFindsNoAppAndLoggedOutLikeAsksToLogIn() throws Exception {
        Activity post = openPost();
        // The share sheet is an alert dialog, and its first item is the client app the environment
        // lacks.
        tap(post, R.id.ll_share);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // QQ
        // The share result arrives through a posted callback, so the looper must settle before the
        // toast is read.
        App.settle();
        assertEquals("分享失败没有安装QQ客户端", toast()); // the stand-in finds no QQ client

        // Emptying the stored token logs the user out. The post still loads, but the like tap
        // starts a login activity instead of sending a request.
        RxSPTool.putString(App.app(), "token", "");
        Activity loggedOut = openPost();
        assertTrue(App.texts(loggedOut), App.texts(loggedOut).contains("新买的耳机很好用"));
        tap(loggedOut, R.id.ll_thumb);
        assertTrue(Steps.startedName(), Steps.startedName().contains("Login"));
    }

    // A post that could not be loaded stays open when its author or share is tapped
    @Test
    public void aPostThatFailedToLoadIgnoresTheAuthorAndShareTaps() throws Exception {
        // The post list answers with errCode 500. The author and share taps must then leave the
        // screen open rather than act on a post that never loaded.
        server.json("dynamic/list", "{\"errCode\":500,\"errMsg\":\"动态不存在\"}");
        Activity post = openPost();
        tap(post, R.id.iv_header_pic);
        tap(post, R.id.ll_share);
        assertFalse(post.isFinishing());
    }

    // The author's home lists the goods and the posts the author published; a post with pictures pages them
    @Test
    public void theHomeListsGoodsAndPostsAndAPostPagesItsPictures() throws Exception {
        // The author published one goods item; the goods tab shows it first and asks with the
        // author's id.
        server.ok("user/publish/goods/list", "{\"list\":[{\"id\":31,\"name\":\"二手耳机\",\"money\":5000,\"stock\":1}],"
                + "\"page\":{\"totalCount\":1,\"totalPageCount\":1}}");
        // Post 5 has goodsId -1, meaning no linked goods. Post 6 links goods 31, whose name is
        // later tapped in the posts tab.
        server.ok("user/publish/dynamic/list", "{\"list\":[{\"id\":5,\"sponsorId\":8,\"content\":\"新买的耳机很好用\",\"time\":\"2小时前\","
                + "\"imageList\":[],\"goodsId\":-1,\"supportNum\":3,\"evaluationNum\":1},{\"id\":6,\"sponsorId\":8,\"content\":\"耳套也换了\","
                + "\"time\":\"1小时前\",\"imageList\":[],\"goodsId\":31,\"goodsName\":\"降噪耳套\",\"price\":1500}],\"page\":{\"totalCount\":2,\"totalPageCount\":1}}");
        Bundle who = new Bundle();
        who.putLong("sponsorId", 8);
        who.putString("UserName", "阿云");
        // sponsorId 8 becomes userId=8 in the goods list query checked below.
        Activity home = App.open("/Me/PersonalInfoActivity", who);
        assertTrue(App.texts(home), App.texts(home).contains("二手耳机"));
        assertTrue(Steps.sent(server, "user/publish/goods/list").get(0).query.contains("userId=8"));
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Tab 1 is the posts list, which loads when it is selected, hence the settle.
        tabs.getTabAt(1).select();
        App.settle();
        assertTrue(App.texts(home), App.texts(home).contains("新买的耳机很好用"));
        // Clears earlier started intents so the next one read is the one the goods-name tap
        // starts.
        shadowOf(App.app()).clearNextStartedActivities();
        Steps.tapText(home, "降噪耳套"); // the goods a post links to opens that goods
        Intent goods = shadowOf(App.app()).getNextStartedActivity();
        assertTrue(goods.getComponent().getClassName().endsWith("GoodsDetailsActivity"));
        assertEquals(31L, goods.getLongExtra("GoodsId", 0));

        // This reply has no page object and goodsId -1. The detail therefore shows a "1/2" pager
        // and hides the goods block.
        server.ok("dynamic/list", "{\"list\":[{\"id\":5,\"sponsorId\":8,\"name\":\"阿云\",\"content\":\"两张图\","
                + "\"imageList\":[\"http://localhost/a.png\",\"http://localhost/b.png\"],\"goodsId\":-1}]}");
        Activity post = openPost();
        assertTrue(App.texts(post), App.texts(post).contains("1/2"));
        assertFalse(Steps.shown(post, R.id.ll_goods_info));
        ((androidx.viewpager.widget.ViewPager) post.findViewById(R.id.viewPager)).setCurrentItem(1);
        App.settle();
        assertTrue(App.texts(post), App.texts(post).contains("2/2"));
    }
}
