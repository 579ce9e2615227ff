/*
 * Runs a fresh install's start under Robolectric against server answers stubbed in ServerRule. The
 * test builds IndexActivity from the package's launcher Intent, accepts the agreement and lets the
 * splash animation's delay pass. It takes the started guide with App.next(), moves it to its last
 * page and taps its button. It then takes MainActivity and checks the text it shows. setUp calls
 * App.beforeStart() rather than App.agreed() so that the agreement still appears, and it stubs
 * four server answers.
 */
package com.galnevex.jfcrowdfunding.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.index.IndexActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start as a user of a fresh install sees it: the launcher Intent, the privacy agreement, the one-time guide,
 * then the main screen's home tab filled from the server. (The agreement's single steps: shell/StartTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // before the agreement: only what the JVM needs (App.agreed() would skip the agreement)
        App.beforeStart();
        // None of this banner's fields is among the texts checked at the end of the test.
        server.ok("circle/image/list", "{\"list\":[{\"id\":1,\"name\":\"开学季\",\"imgUrl\":\"img/b.png\",\"refType\":1,\"refContent\":\"h5/a\"}]}");
        // The test expects the card to show the shorterName 热水壶 rather than the name, and the
        // price 8800 as ¥88.00, that is, the amount divided by 100; originPrice is not checked.
        server.ok("home/data", "{\"mainList\":[{\"id\":2,\"name\":\"家电馆\",\"imgUrl\":\"img/v.png\",\"refType\":4,\"refContent\":\"5\"}],"
                + "\"activityList\":[{\"id\":3,\"type\":2,\"title\":\"限时好货\",\"detailTitle\":\"今日上新\",\"contentList\":["
                + "{\"id\":7,\"name\":\"电热水壶\",\"shorterName\":\"热水壶\",\"imgUrl\":\"img/g.png\",\"price\":8800,\"originPrice\":9900,\"tagList\":[]}]}]}");
        server.ok("get/tab/list", "{\"list\":[{\"id\":4,\"name\":\"猜你喜欢\"}]}");
        server.ok("get/tab/goods", "{\"goodsItemPageVO\":{\"page\":{\"totalCount\":1,\"totalPageCount\":1},"
                + "\"list\":[{\"id\":8,\"name\":\"羊毛围巾\",\"mainImage\":\"img/s.png\",\"money\":15900,\"originMoney\":19900,\"saleFlag\":1}]}}");
    }

    @Test
    public void theLauncherGoesThroughTheAgreementAndTheGuideToTheHomeFeed() {
        // The launcher Intent gives IndexActivity the same action and category that a tap on the
        // app icon would; the Activity class is still named explicitly.
        Intent launch = App.app().getPackageManager().getLaunchIntentForPackage(App.app().getPackageName());
        Activity index = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
        App.settle();
        App.click(index, R.id.ll_do_yes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)); // the splash animation
        // idleFor moves the paused main looper's clock on by 1.6 s and runs whatever falls due, so
        // the animation's delayed work has run before this check.
        assertTrue(index.isFinishing());

        Activity guide = App.next();
        assertEquals("GuideActivity", guide.getClass().getSimpleName());
        ViewPager pages = guide.findViewById(R.id.viewPager);
        // The last page's index is count - 1, for example item 2 of 3 pages; the page is set
        // directly rather than reached by swiping.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        App.settle();
        App.click(guide, R.id.ll_btn_go);

        Activity main = App.next();
        assertTrue(main instanceof MainActivity);
        App.settle();
        String shown = App.texts(main);
        // Substring checks on all the shown text test neither order nor position. 首页 comes from
        // none of the stubbed answers, and the failure message prints everything that was shown.
        for (String text : new String[]{"家电馆", "限时好货", "热水壶", "¥88.00", "猜你喜欢", "羊毛围巾", "首页"}) {
            assertTrue(text + " in: " + shown, shown.contains(text));
        }
    }
}
