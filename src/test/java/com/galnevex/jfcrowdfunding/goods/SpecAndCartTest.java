/*
 * Drives the spec dialog of the goods details screen under Robolectric and checks what it sends
 * and starts. Each test logs in, opens the details screen with a spec JSON body and taps buy-now
 * to show the dialog. It then clicks the dialog's views and checks three things: the requests the
 * ServerRule recorded, the latest toast and the next started activity. Spec variants come from a
 * text replace of "restrictionQuantity":0, so the norms.json resource must hold that exact
 * substring. Some tests replace a path's reply with server.ok after the dialog opens and before
 * the click that makes the call.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Choose a spec in the goods details, then add to cart or buy now; the rules the spec dialog keeps. */
@RunWith(RobolectricTestRunner.class)
public class SpecAndCartTest {

    /**
     * JUnit builds a new test instance, and so a new ServerRule, for each test method, so recorded
     * requests start empty in every test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
        // Logs in with a token and a numeric id before each test; the guest test overwrites the
        // token afterwards.
        App.login("tk", 5);
    }

    /**
     * The norms string is the spec body handed to Goods.openDetails. The details activity is
     * returned rather than the dialog because the tests look up the dialog's views through it with
     * Goods.view.
     */
    private Activity openSpecDialog(String norms) throws Exception {
        Activity details = Goods.openDetails(server, Goods.res("detail.json"), norms);
        App.click(details, R.id.ll_buy_now);
        return details;
    }

    /**
     * Reads the quantity as shown, so tests compare strings such as "2", not numbers.
     */
    private static String buyNum(Activity details) {
        return ((TextView) Goods.view(details, R.id.tv_buy_num)).getText().toString();
    }

    @Test
    public void addToCartSendsTheChosenGoodsAndCount() throws Exception {
        // A limit of 3 keeps the plus button enabled, so one click can move the quantity from 1 to
        // 2.
        Activity details = openSpecDialog(Goods.res("norms.json").replace("\"restrictionQuantity\":0", "\"restrictionQuantity\":3"));
        String shown = App.texts(details);
        assertTrue(shown, shown.contains("已选：白色") && shown.contains("加入购物车"));

        App.click(details, R.id.rl_plus);
        assertEquals("2", buyNum(details));
        App.click(details, R.id.ll_add_to_cart);

        // Exactly one collect check must run before the add, and it carries goodsIds=7, the goods
        // id the details screen loaded.
        assertEquals(1, server.server.requests("check/goods/num/to/collect").size());
        assertTrue(server.server.requests("check/goods/num/to/collect").get(0).query.contains("goodsIds=7"));
        String body = server.server.requests("add/to/shop/cart/list").get(0).body;
        // Checks the start of the cart body: goods 7 with num 2, the quantity reached by the one
        // plus click.
        assertTrue(body, body.contains("\"addCartDTOS\":[{\"id\":7,\"num\":2"));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestAddingToCartGetsTheLogin() throws Exception {
        // An empty token makes the user a guest for this test only, since setUp logs in again
        // before the next one.
        RxSPTool.putString(App.app(), "token", "");
        Activity details = openSpecDialog(Goods.res("norms.json"));
        // Clears activities started while the screen opened, so the next started activity is the
        // one from the click.
        shadowOf(App.app()).clearNextStartedActivities();

        App.click(details, R.id.ll_add_to_cart);

        // one-click login finds no carrier here and falls back to the SMS-code login
        assertEquals("com.galnevex.jfcrowdfunding.activity.login.LoginActivity",
                shadowOf(App.app()).getNextStartedActivity().getComponent().getClassName());
        // The guest is sent to login and no cart request is made.
        assertTrue(server.server.requests("add/to/shop/cart/list").isEmpty());
    }

    @Test
    public void buyNowPassesTheCheckAndOpensOrderConfirmation() throws Exception {
        Activity details = openSpecDialog(Goods.res("norms.json"));
        // A status of 0 lets the purchase go on; it is set after the dialog opens and before the
        // click that asks for it.
        server.ok("user/cannot/purchase", "{\"status\":0}");
        shadowOf(App.app()).clearNextStartedActivities();

        App.click(details, R.id.ll_is_ok);

        // The purchase check sends the goods ids as a JSON array.
        assertTrue(server.server.requests("user/cannot/purchase").get(0).body.contains("\"goodsIds\":[7]"));
        Intent order = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity", order.getComponent().getClassName());
        // The order screen gets the chosen goods as a serialized list extra, so the cast is
        // unchecked.
        @SuppressWarnings("unchecked")
        List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> goods =
                (List<ShopCartListResponse.DataBean.ListBean.GoodsListBean>) order.getSerializableExtra("listSelectedShopCartList");
        assertEquals(7, goods.get(0).getGoodsId());
        // Num 1 is the starting quantity, since no plus was clicked.
        assertEquals(1, goods.get(0).getNum());
        assertEquals("蓝牙耳机", goods.get(0).getName());
        // Marks the order as coming from the goods details screen.
        assertTrue(order.getBooleanExtra("isFromGoodsDetails", false));
    }

    @Test
    public void withNoSpecChosenTheDialogAsksForOne() throws Exception {
        Activity details = openSpecDialog(Goods.res("norms.json"));
        ViewGroup colours = (ViewGroup) Goods.view(details, R.id.flowLayout_main);
        colours.getChildAt(0).performClick(); // taps the selected white again: nothing chosen
        App.settle();

        App.click(details, R.id.ll_is_ok);

        // With no colour chosen the dialog only toasts; it makes no purchase check and starts no
        // activity.
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.requests("user/cannot/purchase").isEmpty());
        assertNull(shadowOf(App.app()).getNextStartedActivity());
    }

    // ---- rules of the spec dialog ----

    @Test
    public void quantityStopsAtThePurchaseLimitAndNeverDropsBelowOne() throws Exception {
        // A limit of 2 shows the limit label and leaves minus disabled at the starting quantity of
        // 1.
        Activity details = openSpecDialog(Goods.res("norms.json").replace("\"restrictionQuantity\":0", "\"restrictionQuantity\":2"));
        assertTrue(App.texts(details).contains("(限购2件)"));
        assertFalse(Goods.view(details, R.id.rl_minus).isEnabled());

        // 1 + 1 = 2 reaches the limit, so plus turns off.
        App.click(details, R.id.rl_plus);
        assertEquals("2", buyNum(details));
        assertFalse("plus is off at the limit", Goods.view(details, R.id.rl_plus).isEnabled());

        // Back at 1, minus turns off again and plus comes back on.
        App.click(details, R.id.rl_minus);
        assertEquals("1", buyNum(details));
        assertFalse(Goods.view(details, R.id.rl_minus).isEnabled());
        assertTrue(Goods.view(details, R.id.rl_plus).isEnabled());
    }

    @Test
    public void aLimitOfZeroKeepsOnePieceAndNoLimitStopsAtFifty() throws Exception {
        Activity details = openSpecDialog(Goods.res("norms.json"));
        // With restrictionQuantity 0, plus is already off at quantity 1, so one piece is all that
        // can be bought.
        assertFalse("restrictionQuantity 0: plus off", Goods.view(details, R.id.rl_plus).isEnabled());
        // Finishes the first details screen before a second one is opened in the same test.
        details.finish();

        // With -1 the loop clicks plus while it is enabled: 49 clicks take the quantity from 1 to
        // 50, where plus turns off. The bound of 60 ends the loop if it never turns off, and then
        // the assert fails.
        details = openSpecDialog(Goods.res("norms.json").replace("\"restrictionQuantity\":0", "\"restrictionQuantity\":-1"));
        for (int i = 0; i < 60 && Goods.view(details, R.id.rl_plus).isEnabled(); i++) {
            Goods.view(details, R.id.rl_plus).performClick();
        }
        assertEquals("50", buyNum(details));
    }

    @Test
    public void choosingAnotherSpecLoadsThatSpecsGoods() throws Exception {
        Activity details = openSpecDialog(Goods.res("norms.json"));
        ViewGroup colours = (ViewGroup) Goods.view(details, R.id.flowLayout_main);
        // The second colour chip is the black spec, the one the test switches to.
        assertEquals("黑色", ((TextView) colours.getChildAt(1)).getText().toString());

        colours.getChildAt(1).performClick();
        App.settle();

        assertTrue(App.texts(details).contains("已选：黑色"));
        // Index 1 is the second goods/detail request; the first one was made when the details
        // screen opened, and this one asks for the black spec's goods id 8.
        assertTrue(server.server.requests("goods/detail").get(1).query.contains("goodsId=8"));
    }

    @Test
    public void aBlockedBuyerGetsTheNoticeInsteadOfTheOrder() throws Exception {
        Activity details = openSpecDialog(Goods.res("norms.json"));
        // Status 1 blocks the purchase; the server's text is shown in the notice as sent.
        server.ok("user/cannot/purchase", "{\"status\":1,\"disableDueTime\":\"2030-01-01前不可购买\"}");
        shadowOf(App.app()).clearNextStartedActivities();

        App.click(details, R.id.ll_is_ok);

        String shown = App.texts(details);
        // The notice joins the reminders_content string resource with the server's text, and no
        // order screen starts.
        assertTrue(shown, shown.contains(details.getString(R.string.reminders_content)) && shown.contains("2030-01-01前不可购买"));
        assertNull(shadowOf(App.app()).getNextStartedActivity());
    }

    @Test
    public void aFullBagAsksBeforeAddingAndAddsOnConfirm() throws Exception {
        Activity details = openSpecDialog(Goods.res("norms.json"));
        // A non-empty list in the collect reply makes the dialog ask before adding; its showInfo
        // text is shown in that prompt.
        server.ok("check/goods/num/to/collect", "{\"list\":[{\"mainImage\":\"\",\"showInfo\":\"将移出最早加入的1件商品\"}]}");

        App.click(details, R.id.ll_add_to_cart);

        String shown = App.texts(details);
        assertTrue(shown, shown.contains("购物袋已满") && shown.contains("将移出最早加入的1件商品"));
        assertTrue(server.server.requests("add/to/shop/cart/list").isEmpty());
        App.click(details, R.id.ll_right); // 确认加购
        assertEquals(1, server.server.requests("add/to/shop/cart/list").size());
    }
}
