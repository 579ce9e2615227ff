/*
 * Robolectric tests of the Me tab: the main screen is opened, its fourth bottom item selected, and
 * the figures, badges and started screens are checked. setUp stubs the profile, order counts,
 * balance and favourites endpoints, so each test only decides whether to log in first. meTab()
 * opens and settles the tab, and text() reads one view's text. Tests then read the started Intents
 * from the application's shadow or the main pager's position.
 */
package com.galnevex.jfcrowdfunding.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vondear.rxtool.RxSPTool;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The Me tab (tab 4 of the main screen). */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws IOException {
        App.agreed();
        // Each stub feeds one figure: balance 12345 must show as "123.45", waitReceiveOrderNum 120
        // as "99+", and a count of 0 hides its badge.
        server.ok("user/information", "{\"nickName\":\"阿云\",\"headImageUrl\":\"\"}");
        server.ok("order/num", "{\"waitPayOrderNum\":2,\"waitSendOrderNum\":0,\"waitReceiveOrderNum\":120,"
                + "\"waitEvaluateOrderNum\":1,\"afterSaleProcessingOrderNum\":0}");
        server.ok("my/balance", "{\"balance\":12345,\"yunCoin\":88}");
        server.ok("collected/goods/list", "{\"list\":[],\"page\":{\"totalCount\":6,\"totalPageCount\":1}}");
    }

    private static Activity meTab() {
        Activity main = App.open("/Home/MainActivity", new Bundle());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_fourth);
        App.settle();
        return main;
    }

    private static String text(Activity activity, int id) {
        // Strips the " | " that App.texts output can contain, so a view's text compares as a plain
        // string.
        return App.texts(activity.findViewById(id)).replace(" | ", "");
    }

    @Test
    public void theMeTabShowsTheUserTheirFiguresAndOrderBadges() {
        App.login("t-3", 3);
        // The shown account comes from the stored "account" preference, not from the profile
        // answer.
        RxSPTool.putString(App.app(), "account", "13700003333");
        Activity main = meTab();
        assertEquals("阿云", text(main, R.id.tv_user_name));
        assertEquals("13700003333", text(main, R.id.tv_user_account));
        assertEquals("6", text(main, R.id.tv_collection_num));
        // The balance is sent in hundredths: 12345 shows as "123.45".
        assertEquals("123.45", text(main, R.id.tv_balance));
        assertEquals("88", text(main, R.id.tv_yun_coin));
        assertEquals("2", text(main, R.id.tv_wait_pay_num));
        assertEquals("99+", text(main, R.id.tv_wait_receive_num));
        assertEquals(View.GONE, main.findViewById(R.id.tv_wait_send_num).getVisibility());

        App.click(main, R.id.ll_wait_pay);
        Intent orders = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(".activity.me.OrderActivity", orders.getComponent().getShortClassName());
        // The wait-pay entry opens the order list on label position 1.
        assertEquals(1, orders.getIntExtra("labelPosition", -1));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeTheCoupons() {
        Activity main = meTab();
        // A guest sees the login prompt in place of a name.
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        App.click(main, R.id.ll_coupon);
        assertEquals(".activity.login.LoginActivity", shadowOf(App.app()).getNextStartedActivity().getComponent().getShortClassName());
        // A guest's tab must never ask for the order counts.
        assertTrue(server.server.requests("order/num").isEmpty());
    }

    // --- what the entries and refresh events lead to ---

    @Test
    public void waitingToShipLeadsToTheYunDaiTab() {
        App.login("t-3", 3);
        Activity main = meTab();
        App.click(main, R.id.ll_wait_send);
        // The wait-to-ship entry does not open a new screen but turns the main pager to page 2,
        // the YunDai tab.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theSettingsOpenForAGuestToo() {
        Activity main = meTab();
        App.click(main, R.id.rl_settings);
        assertEquals(".activity.me.SettingsActivity", shadowOf(App.app()).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void aLoanUserSeesTheLoanEntryAndEveryoneTheCustomerService() {
        App.login("t-3", 3);
        // The stored "canLoan" flag of 1 is what makes the loan entry visible.
        RxSPTool.putInt(App.app(), "canLoan", 1);
        Activity main = meTab();
        App.click(main, R.id.ll_customer_service);
        assertTrue(shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName().endsWith("JXChatUIActivity"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_loan).getVisibility());
        App.click(main, R.id.ll_loan);
        assertTrue(shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName().endsWith(".LoanHomeNewActivity"));
    }

    @Test
    public void aChangedOrderAsksForTheCountsAgain() throws IOException {
        App.login("t-3", 3);
        Activity main = meTab();
        // Counted before the event so only requests caused by the refresh are compared.
        int before = server.server.requests("order/num").size();
        server.ok("order/num", "{\"waitPayOrderNum\":0,\"waitSendOrderNum\":0,\"waitReceiveOrderNum\":0,"
                + "\"waitEvaluateOrderNum\":0,\"afterSaleProcessingOrderNum\":0}");
        // REFRESH_ORDER_NUM on the default EventBus must make the tab fetch the counts again; the
        // zero counts then hide the wait-pay badge.
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
        ServerRule.await(() -> main.findViewById(R.id.tv_wait_pay_num).getVisibility() == View.GONE);
        assertTrue(server.server.requests("order/num").size() > before);
    }
}
