/*
 * Robolectric tests that drive the main screen against the fake server of ServerRule: the tab
 * labels, the waiting-order badge, the back-key exit, the update dialog, the newcomer red
 * envelope, and where share links and tapped pushes lead. A test stubs endpoints with server.ok,
 * opens a screen and then reads the Intents queued on the application's shadow. Link and push
 * tests share one path: link() or push() builds the Intent the system would hand over, and
 * throughTheSplash() runs IndexActivity and then MainActivity on the idled main looper. It returns
 * whatever the main screen started next. getNextStartedActivity consumes the queue, so each
 * started screen can be read only once and in start order.
 */
package com.galnevex.jfcrowdfunding.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.index.IndexActivity;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.checkupdate.CheckUpdateDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.redenvelope.CustomRedEnvelopeDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The main tab frame, the in-app update, the newcomer red envelope, deep links and push jumps.
 * Links come in through the launcher screen, tapped pushes through the app's push receiver, as the app receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

    /**
     * A fresh rule per test; server.server.requests(path) lists what the app actually sent to a
     * path, in order.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // Without this, the launch screen stops at the agreement prompt, as StartTest shows, and
        // no link or push would get past the splash.
        App.agreed();
    }

    /**
     * An upgrade answer with isUpgrade 0, so no update dialog is offered and only the red envelope
     * can pop up.
     */
    private static final String NO_UPDATE = "{\"isUpgrade\":0,\"isCompulsoryUpgrade\":0,\"version\":0,\"versionName\":\"V1.0.0\"}";

    /** The splash handed over to the main screen, which then made its own jump (if any). */
    private static Intent throughTheSplash(Intent intent) {
        // setup() runs create, start and resume with the link or push Intent, so the splash sees
        // the same data a real launch would.
        Robolectric.buildActivity(IndexActivity.class, intent).setup();
        // The splash's handover is posted with a delay on the main looper; idling 1600 ms of
        // Robolectric's clock lets it fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The splash's first start must be the main screen, never the link's target directly;
        // reading it also removes it from the queue.
        Intent main = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is built from the splash's Intent, so any jump data the splash put into
        // it reaches MainActivity.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // A second idle and settle let the main screen's own delayed jump and background work run
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        App.settle();
        // Null when the main screen started nothing, which aPushWithoutExtrasOpensNothingMore
        // relies on.
        return shadowOf(App.app()).getNextStartedActivity();
    }

    /** The user taps a share link: the system hands it to the screen of the app whose filter takes it. */
    private static Intent link(String uri) {
        // ACTION_VIEW with CATEGORY_BROWSABLE is how a browser hands over a tapped link;
        // setPackage limits the lookup to this app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(App.app().getPackageName());
        // MATCH_DEFAULT_ONLY only accepts filters that also declare CATEGORY_DEFAULT, the same
        // rule startActivity applies to implicit Intents.
        ResolveInfo taker = App.app().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen takes " + uri, taker);
        // The manifest must route links to the splash; the target screen is chosen later, after
        // the splash and main screen have run.
        assertEquals(IndexActivity.class.getName(), taker.activityInfo.name);
        // Made explicit so buildActivity gets exactly the component the package manager resolved.
        return link.setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
    }

    /** The user taps a push notification: the push service hands it to the receiver the manifest declares. */
    private static Intent push(String extras) {
        // The JPush broadcast action, with the package name as category; the receiver the manifest
        // declares for it is the one that handles taps.
        Intent jpush = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(App.app().getPackageName());
        List<ResolveInfo> receivers = App.app().getPackageManager().queryBroadcastReceivers(jpush, 0);
        // Exactly one receiver must match; zero or two would make the tapped push ambiguous.
        assertEquals(1, receivers.size());
        // The extras string is the JSON the receiver reads, for example {"order":"55"}; an empty
        // string carries no jump.
        NotificationMessage message = new NotificationMessage();
        message.notificationContent = "您有一条新消息";
        message.notificationExtras = extras;
        // The receiver class is instantiated by the name the manifest gives, so the test follows
        // whatever receiver is declared; onNotifyMessageOpened is JPush's tap callback.
        try {
            ((JPushMessageReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance())
                    .onNotifyMessageOpened(App.app(), message);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test instead of surfacing as a checked exception.
            throw new AssertionError(e);
        }
        Intent started = shadowOf(App.app()).getNextStartedActivity();
        // A tapped push must restart the app through the splash, like a link.
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * The short class name is relative to the package, which is why expected names start with a
     * dot, such as ".activity.login.LoginActivity".
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void theMainFrameShowsFiveTabsAndCachesTheRegionTree() throws IOException {
        // The main screen fetches the region tree and caches the raw answer in shared preferences
        // under "MultilevelListResponse".
        server.ok("multilevel/list", "{\"list\":[{\"id\":\"11\",\"areaName\":\"北京市\",\"cityList\":[]}]}");
        Activity main = App.open("/Home/MainActivity", new Bundle());
        // App.texts gathers the shown texts, so every one of the five tab labels must be visible.
        String shown = App.texts(main);
        for (String tab : new String[]{"首页", "逛", "云待", "购物车", "我的"}) {
            assertTrue(shown, shown.contains(tab));
        }
        // The fetch is asynchronous, so this polls until the cached answer contains the city name.
        ServerRule.await(() -> ((String) SPUtils.get(App.app(), "MultilevelListResponse", "")).contains("北京市"));
        // the customer-service chat notifications run in their own service
        assertTrue(shadowOf(App.app()).getNextStartedService().getComponent().getClassName().endsWith("NotificationService"));
    }

    @Test
    public void theYunDaiBadgeCountsTheWaitingOrders() throws IOException {
        // The badge is checked for a logged-in user, token "t1" and user id 7.
        App.login("t1", 7);
        // totalCount 120 is above 99, so the badge must show the cap "99+", as the Me tab does for
        // its counts.
        server.ok("wait/order/list", "{\"page\":{\"totalCount\":120,\"totalPageCount\":6},\"list\":[]}");
        Activity main = App.open("/Home/MainActivity", new Bundle());
        View badge = main.findViewById(R.id.ll_yundai_num);
        // The count arrives asynchronously; the badge stays hidden until then.
        ServerRule.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("99+", ((android.widget.TextView) main.findViewById(R.id.tv_yundai_num)).getText().toString());
    }

    @Test
    public void backOnceWarnsAndBackTwiceLeaves() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        App.settle();
        Activity main = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast; no time passes before the second, so it falls
        // inside the exit window and finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        // Drives the finished activity through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndDownloadsIt() throws IOException {
        // Version 999 is above the installed one, and downloadUrl points at the fake server so the
        // download request can be seen there.
        server.ok("app/upgrade", "{\"isUpgrade\":1,\"isCompulsoryUpgrade\":0,\"version\":999,\"versionName\":\"V9.9.9\","
                + "\"updateContent\":\"修复若干问题\",\"downloadUrl\":\"" + server.server.url() + "download/jf.apk\"}");
        Activity main = App.open("/Home/MainActivity", new Bundle());
        String shown = App.texts(main);
        assertTrue(shown, shown.contains("V9.9.9"));
        assertTrue(shown, shown.contains("修复若干问题"));
        // The upgrade request body must name the app's package.
        String sent = server.server.requests("app/upgrade").get(0).body;
        assertTrue(sent, sent.contains("com.galnevex.jfcrowdfunding"));
        // ll_right is the dialog's confirm button; clicking it must start fetching the file from
        // the stubbed URL.
        Shell.popup(main, CheckUpdateDialog.class).findViewById(R.id.ll_right).performClick();
        ServerRule.await(() -> !server.server.requests("download/jf.apk").isEmpty());
    }

    @Test
    public void aCompulsoryUpdateCannotBePutOff() throws IOException {
        // isCompulsoryUpgrade is 1; the download URL is never requested in this test.
        server.ok("app/upgrade", "{\"isUpgrade\":1,\"isCompulsoryUpgrade\":1,\"version\":999,\"versionName\":\"V9.9.9\","
                + "\"updateContent\":\"\",\"downloadUrl\":\"http://localhost:9/jf.apk\"}");
        Activity main = App.open("/Home/MainActivity", new Bundle());
        View dialog = Shell.popup(main, CheckUpdateDialog.class);
        // With a compulsory update the put-off button ll_left is gone and only the confirm button
        // stays.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_right).getVisibility());
    }

    @Test
    public void theRedEnvelopeLeadsAGuestToTheCouponLogin() throws IOException {
        server.ok("app/upgrade", NO_UPDATE);
        Activity main = App.open("/Home/MainActivity", new Bundle());
        // A guest opening the main screen gets the envelope popup.
        View envelope = Shell.popup(main, CustomRedEnvelopeDialog.class);
        assertEquals(View.VISIBLE, envelope.getVisibility());
        // Tapping the envelope image must lead to the login and set the shared flag
        // Cons.isComeHomeCoupon.
        envelope.findViewById(R.id.iv_image).performClick();
        App.settle();
        // one-click login finds no carrier here and falls back to the SMS-code login
        assertEquals(".activity.login.LoginActivity", screen(shadowOf(App.app()).getNextStartedActivity()));
        assertTrue(Cons.isComeHomeCoupon);
    }

    @Test
    public void aLoggedInUserGetsNoRedEnvelope() throws IOException {
        App.login("t1", 7);
        server.ok("app/upgrade", NO_UPDATE);
        Activity main = App.open("/Home/MainActivity", new Bundle());
        // A logged-in user's screen holds no envelope view at all, so the lookup returns null.
        assertNull(Shell.popup(main, CustomRedEnvelopeDialog.class));
    }

    @Test
    public void aShareLinkOpensTheSharedInvitation() {
        // The link's query parameters must arrive as extras on the invitation screen; resource is
        // parsed into an int, 2.
        Intent next = throughTheSplash(
                link("yundai://goodsShare?shareId=s-88&headImageUrl=http://localhost:9/h.png&phone=13800001111&resource=2"));
        assertEquals(".activity.invite.ShareFriendsActivity", screen(next));
        assertEquals("s-88", next.getStringExtra("shareId"));
        assertEquals("13800001111", next.getStringExtra("phone"));
        assertEquals(2, next.getIntExtra("resource", 0));
    }

    @Test
    public void aGoodsLinkOpensTheGoodsAndAPostLinkThePost() {
        // goodsId 501 becomes the long extra "GoodsId" and orderId 9 the long "invitationOrderId";
        // each throughTheSplash consumes its own starts, so two links fit in one test.
        Intent goods = throughTheSplash(link("yundai://goodsdetails?goodsId=501&orderId=9&resource=1"));
        assertEquals(".activity.goods.GoodsDetailsActivity", screen(goods));
        assertEquals(501L, goods.getLongExtra("GoodsId", 0));
        assertEquals(9L, goods.getLongExtra("invitationOrderId", 0));

        Intent post = throughTheSplash(link("yundai://dynamicdetails?dynamicId=42"));
        assertEquals(".activity.dynamic.DynamicDetailActivity", screen(post));
        assertEquals(42L, post.getLongExtra("dynamicId", 0));
    }

    @Test
    public void aPostLinkWithAnIdBeyondTheIntRangeOpensThePost() {
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the id must be parsed and passed
        // as a long to survive.
        Intent post = throughTheSplash(link("yundai://dynamicdetails?dynamicId=3000000000"));
        assertEquals(".activity.dynamic.DynamicDetailActivity", screen(post));
        assertEquals(3000000000L, post.getLongExtra("dynamicId", 0));
    }

    @Test
    public void anOrderPushOpensTheOrder() {
        App.login("t1", 7);
        // For a logged-in user the order push's "55" becomes the long extra "combineOrderId" 55.
        Intent next = throughTheSplash(push("{\"order\":\"55\"}"));
        assertEquals(".activity.me.OrderDetailActivity", screen(next));
        assertEquals(55L, next.getLongExtra("combineOrderId", 0));
    }

    // --- which screen each push opens ---

    @Test
    public void anOrderPushAsksAGuestToLogInFirst() {
        // The same order push for a guest lands on the login instead of the order.
        Intent next = throughTheSplash(push("{\"order\":\"55\"}"));
        assertEquals(".activity.login.LoginActivity", screen(next));
    }

    @Test
    public void pushesForCouponsMessagesAndRefundsOpenTheirScreens() {
        App.login("t1", 7);
        // Each extras key picks its own screen: issue_coupons the coupons, systemNotification the
        // system messages, beforeSettleRefund the refund detail, serviceApply the service with
        // "serviceId" 77.
        assertEquals(".activity.coupon.CouponActivity", screen(throughTheSplash(push("{\"issue_coupons\":\"1\"}"))));
        assertEquals(".activity.message.MessageNoticeSystemAllActivity",
                screen(throughTheSplash(push("{\"systemNotification\":\"1\"}"))));
        Intent refund = throughTheSplash(push("{\"beforeSettleRefund\":\"66\"}"));
        assertEquals(".activity.goodscustomerservice.BillingBeforeRefundDetailActivity", screen(refund));
        Intent service = throughTheSplash(push("{\"serviceApply\":\"77\"}"));
        assertEquals(77L, service.getLongExtra("serviceId", 0));
    }

    @Test
    public void pushesForPagesAndFlashSalesOpenTheWebPage() {
        // The "url" key opens the web page with that URL unchanged as "H5Url", here for a guest.
        Intent page = throughTheSplash(push("{\"url\":\"http://localhost:9/h5/event\"}"));
        assertEquals(".activity.web.WebViewActivity", screen(page));
        assertEquals("http://localhost:9/h5/event", page.getStringExtra("H5Url"));
        Intent seckill = throughTheSplash(push("{\"seckill_activity_msg\":\"12\"}"));
        // The flash-sale key builds the page URL from the flash-sale base plus
        // "?toGetActivityId=12"; startsWith lets further parameters follow.
        assertTrue(seckill.getStringExtra("H5Url"), seckill.getStringExtra("H5Url").startsWith(Cons.SECONDS_KILL() + "?toGetActivityId=12"));
    }

    @Test
    public void aPushWithoutExtrasOpensNothingMore() {
        // With empty extras the splash and main screen still run, but the main screen starts
        // nothing further.
        assertNull(throughTheSplash(push("")));
    }
}
