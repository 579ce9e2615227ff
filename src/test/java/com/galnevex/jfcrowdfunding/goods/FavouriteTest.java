/*
 * Tests the favourite toggle on goods 7's details. The heart starts from the collection status the
 * server returns. Each tap sends collect/goods with goods id 7 and a type: 1 to favour and 2 to
 * unfavour. A success flips the heart, while a refusal keeps it and toasts the server's message.
 * Guests are sent to login without any request.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Favourite and unfavourite a goods item from its details. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    /**
     * Reads the type digit of the i-th collect/goods body after checking it names goods 7. The
     * pattern matches the whole body, so replaceAll leaves only the captured digit: a body with
     * "type":"1" gives 1. A body with no type is returned whole and fails the caller's comparison.
     */
    private static String typeSent(ServerRule server, int i) {
        String body = server.server.requests("collect/goods").get(i).body;
        assertTrue(body, body.contains("\"goodsId\":\"7\""));
        return body.replaceAll(".*\"type\":\"(\\d)\".*", "$1");
    }

    @Test
    public void theHeartFavouritesAndASecondTapTakesItBack() throws Exception {
        App.login("tk", 5);
        server.ok("goods/collection/status", "{\"collectionStatus\":0}");
        Activity details = Goods.openDetails(server);
        assertFalse(Goods.view(details, R.id.iv_collection).isSelected());

        App.click(details, R.id.ll_collection);
        assertEquals("1", typeSent(server, 0));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Goods.view(details, R.id.iv_collection).isSelected());

        App.click(details, R.id.ll_collection);
        // The second tap sends type 2 because the first success left the heart selected.
        assertEquals("2", typeSent(server, 1));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(Goods.view(details, R.id.iv_collection).isSelected());
    }

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        Activity details = Goods.openDetails(server);
        // Cleared so that the login screen read below is the one started by the tap.
        shadowOf(App.app()).clearNextStartedActivities();

        App.click(details, R.id.ll_collection);

        Intent next = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("com.galnevex.jfcrowdfunding.activity.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(server.server.requests("collect/goods").isEmpty());
    }

    // ---- the toggle rests on the state the server gave ----

    @Test
    public void anAlreadyFavouredItemIsUnfavouredAndARefusalKeepsTheHeart() throws Exception {
        App.login("tk", 5);
        // Status 1 makes the heart start selected, so the first tap unfavours.
        server.ok("goods/collection/status", "{\"collectionStatus\":1}");
        Activity details = Goods.openDetails(server);
        assertTrue(Goods.view(details, R.id.iv_collection).isSelected());
        // The refusal: error code 5001 with a message that the app is expected to toast.
        server.json("collect/goods", "{\"errCode\":5001,\"errMsg\":\"操作太频繁\"}");

        App.click(details, R.id.ll_collection);

        assertEquals("2", typeSent(server, 0));
        assertEquals("操作太频繁", ShadowToast.getTextOfLatestToast());
        assertTrue(Goods.view(details, R.id.iv_collection).isSelected());
    }
}
