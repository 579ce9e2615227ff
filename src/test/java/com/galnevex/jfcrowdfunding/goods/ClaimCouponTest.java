/*
 * Tests the cash-coupon popup of goods 7's details against a stubbed server. Each test stubs the
 * coupon list, opens the details through Goods.openDetails and taps the cash button. The claim
 * tests then check the request sent, the toast, and the screen that the coupon's goods link
 * starts. A guest who claims is routed to login, and no claim request is sent. A second tab sorts
 * the coupons by status, and an empty answer shows the empty-list text.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Claim a coupon shown on a goods item; its link to the goods it can be used on. */
@RunWith(RobolectricTestRunner.class)
public class ClaimCouponTest {

    /**
     * Two coupons. Id 31 has status 1, so it is claimable; its amounts are in hundredths
     * (threshold 10000 is expected to show as 100 yuan), and it is valid for relativeDays 7 after
     * claiming. Id 32 has status 2 and thresholdFlag 0, and it belongs only to the claimed tab.
     */
    private static final String COUPONS = "{\"listBean\":["
            + "{\"id\":31,\"couponName\":\"耳机立减券\",\"couponType\":1,\"faceValueMoney\":2000,\"thresholdFlag\":1,\"thresholdMoney\":10000,"
            + "\"applicationType\":2,\"goodsIdList\":[\"7\",\"8\"],\"status\":1,\"validityType\":2,\"relativeDays\":7},"
            + "{\"id\":32,\"couponName\":\"已领的券\",\"couponType\":1,\"faceValueMoney\":500,\"thresholdFlag\":0,"
            + "\"applicationType\":1,\"goodsIdList\":[],\"status\":2,\"validityType\":1,\"isValidity\":0,"
            + "\"validityStartTime\":\"2024-05-01 00:00:00\",\"validityEndTime\":\"2024-06-01 00:00:00\",\"serverTime\":\"2024-05-10 00:00:00\"}]}";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    private Activity openCoupons() throws Exception {
        // Stubbed before the details open, so the coupon request gets this answer whenever it is
        // sent.
        server.ok("select/coupon/goods", COUPONS);
        Activity details = Goods.openDetails(server);
        App.click(details, R.id.cash_btn);
        return details;
    }

    @Test
    public void aClaimedCouponTurnsIntoALinkToItsGoods() throws Exception {
        App.login("tk", 5);
        Activity details = openCoupons();
        String shown = App.texts(details);
        assertTrue(shown, shown.contains("耳机立减券") && shown.contains("满100元可用") && shown.contains("领券当日起7天可用"));
        // The coupon list is asked for the opened goods, 7, under goodsIdList.
        assertTrue(server.server.requests("select/coupon/goods").get(0).query.contains("goodsIdList=7"));

        App.click(details, R.id.immediate_claim);

        // The claim names the template by the coupon's id, 31, sent as a string.
        assertTrue(server.server.requests("immediately/draw/coupon").get(0).body.contains("\"couponTemplateId\":\"31\""));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        View link = Goods.view(details, R.id.available_goods);
        assertEquals(View.VISIBLE, link.getVisibility());
        // Cleared so that the next started activity read below is the one the link starts, not an
        // earlier one.
        shadowOf(App.app()).clearNextStartedActivities();
        link.performClick();
        App.settle();
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("com.galnevex.jfcrowdfunding.activity.coupon.CouponCanUseGoodsListActivity", next.getComponent().getClassName());
    }

    @Test
    public void aGuestWhoClaimsIsSentToLogIn() throws Exception {
        Activity details = openCoupons();
        shadowOf(App.app()).clearNextStartedActivities();

        App.click(details, R.id.immediate_claim);

        assertTrue(server.server.requests("immediately/draw/coupon").isEmpty());
        assertEquals("com.galnevex.jfcrowdfunding.activity.login.LoginActivity",
                shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the two tabs sort coupons by their status ----

    @Test
    public void theClaimedTabHoldsTheClaimedCouponsAndAnEmptyTabSaysSo() throws Exception {
        App.login("tk", 5);
        Activity details = openCoupons();

        App.click(details, R.id.claimed);
        String shown = App.texts(details);
        // Coupon 32 shows with its no-threshold text, while the claimable coupon 31 must be absent
        // from this tab.
        assertTrue(shown, shown.contains("已领的券") && shown.contains("无门槛"));
        assertTrue(shown, !shown.contains("耳机立减券"));

        // A fresh details screen and a fresh tap of the cash button are needed for the empty
        // answer to be requested and shown.
        server.ok("select/coupon/goods", "{\"listBean\":[]}");
        details.finish();
        details = Goods.openDetails(server);
        App.click(details, R.id.cash_btn);
        assertTrue(App.texts(details).contains("暂无可领的现金券"));
    }
}
