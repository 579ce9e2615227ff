/*
 * Opens a goods details page, taps its entrance to show the quick-menu popup, and checks the
 * menu's unread count and where its entries lead, first for a logged-in user and then for a guest.
 * openMenu asserts that the popup shows and clears started activities, so tap reports only the
 * activity that its entry started.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quick menu of the goods details (messages, search, home, cart, favourites...). */
@RunWith(RobolectricTestRunner.class)
public class QuickMenuTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    private PopupWindow openMenu(Activity details) {
        App.click(details, R.id.rl_entrance);
        PopupWindow menu = shadowOf(App.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        shadowOf(App.app()).clearNextStartedActivities();
        return menu;
    }

    /**
     * Clicks inside the popup's own content view, which belongs to the popup's window; returns the
     * started class name, or null if nothing started.
     */
    private static String tap(PopupWindow menu, int id) {
        menu.getContentView().findViewById(id).performClick();
        App.settle();
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theMenuShowsUnreadMessagesAndLeadsToTheCart() throws Exception {
        App.login("tk", 5);
        // Unread counts of 2, 1, 0 and 2 add up to 5, the figure the menu is expected to show.
        server.ok("message/type/no/read/num", "{\"dealReadNum\":2,\"questionReadNum\":1,\"accountReadNum\":0,\"serviceReadNum\":2}");
        Activity details = Goods.openDetails(server);

        PopupWindow menu = openMenu(details);

        // For a logged-in user, opening the menu asks for the counts exactly once.
        assertEquals(1, server.server.requests("message/type/no/read/num").size());
        assertTrue(App.texts(menu.getContentView()).contains("5"));
        assertEquals("com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart.ShoppingCartActivity", tap(menu, R.id.ll_entrance_shop));
        // Tapping an entry also closes the menu.
        assertFalse(menu.isShowing());
    }

    // ---- a guest's menu ----

    @Test
    public void aGuestCanSearchButIsAskedToLogInForFavourites() throws Exception {
        Activity details = Goods.openDetails(server);

        PopupWindow menu = openMenu(details);
        // A guest's menu asks for no counts and hides the count view.
        assertTrue(server.server.requests("message/type/no/read/num").isEmpty());
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.ll_trade_logistics_num).getVisibility());
        assertEquals("com.galnevex.jfcrowdfunding.activity.login.LoginActivity", tap(menu, R.id.ll_entrance_collection));

        // A fresh menu is opened for the second entry.
        menu = openMenu(details);
        assertEquals("com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity", tap(menu, R.id.ll_entrance_search));
    }
}
