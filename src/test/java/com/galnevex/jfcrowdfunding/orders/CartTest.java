/*
 * Exercises the cart tab and the standalone cart page under Robolectric with a stub server:
 * listing, quantity changes, selection totals, deleting, and settling. setUp logs in as user 42,
 * resets Orders, and registers answers for the cart, estimated prices, address, free-shipping
 * info, recommendations and coupon goods. Tests swap in other answers before opening the cart.
 * Settling is a chain of requests (purchase ban, then best discounts, then settlement), and each
 * test checks where the chain stops and what was sent. Prices come in fen and show in yuan with
 * two decimals.
 */
package com.galnevex.jfcrowdfunding.orders;

import static com.galnevex.jfcrowdfunding.orders.Orders.last;
import static com.galnevex.jfcrowdfunding.orders.Orders.p;
import static com.galnevex.jfcrowdfunding.orders.Orders.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The shopping cart, settling the cart, and the cart's rules. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * A fresh stub server per test. Registering a path again replaces its answer, which the
     * per-test overrides below rely on.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-cart", 42);
        Orders.reset();
        server.ok(p(Cons.SHOP_CART_LIST()), res("cart.json"));
        server.ok(p(Cons.GET_GOODS_ESTIMATE_PRICE_LIST()), res("estimate.json"));
        server.ok(p(Cons.GET_USER_SHIPPING_ADDRESS()), res("address.json"));
        // needPriceToFree 1200 fen is the 12.00 still missing for free shipping, shown on the
        // cart.
        server.ok(p(Cons.GET_GOODS_FREIGHT_FREE_INFO()), "{\"isShow\":1,\"goodsType\":0,\"needPriceToFree\":1200}");
        server.ok(p(Cons.RECOMMEND_GOODS_LIST()), "{\"page\":{\"currentPage\":1,\"totalPage\":1},\"list\":[]}");
        server.ok(p(Cons.SELECT_COUPON_GOODS()), "{\"list\":[]}");
    }

    /**
     * The cart is the main screen's tab under navigation_fifth.
     */
    private Activity cart() {
        return Orders.mainOnTab(R.id.navigation_fifth);
    }

    /** Row i of the first store in the cart. */
    private static View row(Activity a, int i) {
        // The store list's first child holds its own goods list. getChildAt returns only laid-out
        // rows, so index i is a visible row.
        RecyclerView stores = a.findViewById(R.id.rv_normal);
        RecyclerView goods = stores.getChildAt(0).findViewById(R.id.rv_goods);
        return goods.getChildAt(i);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // The cart tab lists the stores' goods with the selection's total; "+" asks the server for one more.
    @Test
    public void cartTabListsGoodsAndPlusChangesTheQuantity() throws Exception {
        // The answer to "+" carries a per-item estimate of 5000 fen, so three items total 3 ×
        // 50.00 = 150.00.
        server.ok(p(Cons.MODIFY_GOODS_NUM()), "{\"canBuyNum\":10,\"estimatePrice\":5000}");
        Activity main = cart();
        String shown = App.texts(main);
        assertTrue(shown, shown.contains("云仓自营") && shown.contains("保温杯") && shown.contains("竹筷十双"));
        assertTrue(shown, shown.contains("配送至：浙江省杭州市西湖区"));
        assertTrue(shown, shown.contains("还差12.00元免运费"));
        assertEquals("100.00", text(main, R.id.tv_all_price)); // 2 x 59.00 less 2 x 9.00 estimated saving
        assertEquals("去结算(2)", text(main, R.id.tv_settlement));

        // "+" on row 0 (cart id 501, quantity 2) asks for quantity 3.
        App.tap(row(main, 0).findViewById(R.id.ll_plus));

        String body = last(server.server, Cons.MODIFY_GOODS_NUM()).body;
        // The request names the cart row id and the new count as JSON strings. The row, total and
        // settle count follow the answer.
        assertTrue(body, body.contains("\"id\":\"501\"") && body.contains("\"num\":\"3\""));
        assertEquals("3", ((TextView) row(main, 0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("150.00", text(main, R.id.tv_all_price));
        assertEquals("去结算(3)", text(main, R.id.tv_settlement));
    }

    // With two stores fully selected, both stores' estimates enter the total and "select all" shows checked.
    @Test
    public void twoSelectedStoresAreBothTotalledAndShowAllSelected() throws Exception {
        // Two stores with one selected row each (clickStatus 1).
        server.ok(p(Cons.SHOP_CART_LIST()), "{\"list\":["
                + "{\"storeName\":\"云仓自营\",\"goodsList\":[{\"id\":501,\"goodsId\":9001,\"name\":\"保温杯\",\"num\":2,\"money\":5900,"
                + "\"estimatePrice\":5000,\"checkEstimatePrice\":0,\"canBuyNum\":10,\"appLimitStock\":10,\"clickStatus\":1}]},"
                + "{\"storeName\":\"山野小店\",\"goodsList\":[{\"id\":503,\"goodsId\":9003,\"name\":\"竹编篮\",\"num\":1,\"money\":2000,"
                + "\"estimatePrice\":1500,\"checkEstimatePrice\":0,\"canBuyNum\":10,\"appLimitStock\":10,\"clickStatus\":1}]}],"
                + "\"invalidGoodsList\":[],\"ineffectiveGoodsList\":[]}");
        // Estimates are matched by goods id: 5000 fen for 9001 and 1500 for 9003.
        server.ok(p(Cons.GET_GOODS_ESTIMATE_PRICE_LIST()), "{\"couponTemplateId\":0,\"finalReducePrice\":0,\"priceStatus\":0,"
                + "\"goodsEstimatedPriceVOList\":[{\"goodsId\":9001,\"estimatePrice\":5000},{\"goodsId\":9003,\"estimatePrice\":1500}]}");
        Activity main = cart();
        assertEquals("115.00", text(main, R.id.tv_all_price)); // 2 x 50.00 + 1 x 15.00
        assertEquals("去结算(3)", text(main, R.id.tv_settlement));
        // The bottom bar's box is checked because every row of both stores is selected.
        assertTrue(((CheckBox) main.findViewById(R.id.ll_bottom).findViewById(R.id.cb_check)).isChecked());
    }

    // The store's box ticks every goods row of the store; unticking it clears them all.
    @Test
    public void storeBoxSelectsAndClearsItsGoods() throws Exception {
        Activity main = cart();
        RecyclerView stores = main.findViewById(R.id.rv_normal);
        // Ticking the store box also selects the second row, so the count goes from 2 to 3: the
        // second row adds one item.
        App.tap(stores.getChildAt(0).findViewById(R.id.cb_check));
        assertTrue(((CheckBox) row(main, 1).findViewById(R.id.cb_check)).isChecked());
        assertEquals("去结算(3)", text(main, R.id.tv_settlement));

        // Ticking the store box again clears every row, so the total is 0.00 and the count 0.
        App.tap(stores.getChildAt(0).findViewById(R.id.cb_check));
        assertFalse(((CheckBox) row(main, 0).findViewById(R.id.cb_check)).isChecked());
        assertEquals("0.00", text(main, R.id.tv_all_price));
        assertEquals("去结算(0)", text(main, R.id.tv_settlement));
    }

    // Harmless mistake: deleting in edit mode with nothing selected.
    @Test
    public void deleteWithNothingSelectedAsksToChoose() throws Exception {
        Activity main = cart();
        App.tap(row(main, 0).findViewById(R.id.cb_check)); // unselect the only selected row
        App.settle();
        // rl_edit switches to edit mode, turning its label into 完成. In that mode ll_delete checks
        // the selection before any request.
        App.click(main, R.id.rl_edit);
        assertEquals("完成", text(main, R.id.tv_edit));
        App.click(main, R.id.ll_delete);
        assertEquals("请选择商品", Orders.toast());
        assertTrue(server.server.requests(p(Cons.DELETE_GOODS())).isEmpty());
    }

    // Settle checks the purchase ban, the best discounts and the settlement, then opens the order page.
    @Test
    public void settleOpensTheOrderPageWithTheSelectedGoods() throws Exception {
        // No ban, no better offers and no invalid goods let the chain run through to the order
        // page.
        server.ok(p(Cons.USER_CANNOT_PURCHASE()), "{\"status\":0}");
        server.ok(p(Cons.OPTIMALLIST()), "{\"list\":[]}");
        server.ok(p(Cons.SETTLEMENT()), "{\"invalidSaleGoodsList\":[]}");
        Activity main = cart();
        App.click(main, R.id.ll_settlement);

        // Only the selected row goes out: goods id 9001 to the ban check, cart row id 501 to the
        // discount lookup, and goods 9001 with quantity 2 to settlement.
        assertTrue(last(server.server, Cons.USER_CANNOT_PURCHASE()).body.contains("\"goodsIds\":[9001]"));
        assertTrue(last(server.server, Cons.OPTIMALLIST()).body.contains("\"ids\":[501]"));
        String settlement = last(server.server, Cons.SETTLEMENT()).body;
        assertTrue(settlement, settlement.contains("\"goodsId\":9001") && settlement.contains("\"num\":2"));
        // The selected rows reach the order page as a serializable list under
        // listSelectedShopCartList, one entry here.
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(OrderManageActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> goods =
                (List<ShopCartListResponse.DataBean.ListBean.GoodsListBean>) next.getExtras().getSerializable("listSelectedShopCartList");
        assertEquals(1, goods.size());
        assertEquals(9001, goods.get(0).getGoodsId());
    }

    // Harmless mistake: settle with nothing selected.
    @Test
    public void settleWithNothingSelectedAsksToChoose() throws Exception {
        Activity main = cart();
        // Unticking the only selected row zeroes the total and the count. Settle then only toasts,
        // and the ban check is never requested.
        App.tap(row(main, 0).findViewById(R.id.cb_check));
        assertEquals("0.00", text(main, R.id.tv_all_price));
        assertEquals("去结算(0)", text(main, R.id.tv_settlement));
        App.click(main, R.id.ll_settlement);
        assertEquals("请选择商品", Orders.toast());
        assertTrue(server.server.requests(p(Cons.USER_CANNOT_PURCHASE())).isEmpty());
    }

    // The standalone cart page (goods menu, H5, shared lists) hosts the same cart, with a back arrow.
    @Test
    public void shoppingCartPageShowsTheSameCart() {
        // Opened by route with no extras. It lists the same cart and, unlike the tab, shows a back
        // arrow.
        Activity page = App.open("/Goods/ShoppingCart/ShoppingCartActivity", null);
        assertTrue(App.texts(page), App.texts(page).contains("保温杯"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_back).getVisibility());
    }

    // Rules of "+": a refusal over stock shows the server's message and turns "+" off.
    @Test
    public void plusRefusedOverStock() throws Exception {
        // The full answer with an error code is served. Its message is toasted, the count stays 2,
        // and "+" turns disabled.
        server.json(p(Cons.MODIFY_GOODS_NUM()), "{\"errCode\":12000001,\"errMsg\":\"库存不足\",\"data\":null}");
        Activity main = cart();
        App.tap(row(main, 0).findViewById(R.id.ll_plus));
        assertEquals("库存不足", Orders.toast());
        assertEquals("2", ((TextView) row(main, 0).findViewById(R.id.tv_number)).getText().toString());
        assertFalse(row(main, 0).findViewById(R.id.ll_plus).isEnabled());
    }

    // Rules of settling: no delivery address yet asks to set one, and "去设置" opens the new-address page.
    @Test
    public void settleWithoutAddressAsksToSetOne() throws Exception {
        // A null address answer shows the add-address prompt. Settle then stops at the address
        // dialog, before the ban check.
        server.ok(p(Cons.GET_USER_SHIPPING_ADDRESS()), "null");
        Activity main = cart();
        assertTrue(App.texts(main).contains("点击添加收货地址"));
        App.click(main, R.id.ll_settlement);
        assertTrue(App.texts(main).contains("您还没有设置地址"));
        Orders.tap(main, "去设置");
        assertTrue(Orders.peek(), Orders.peek().endsWith("AddReceivingAddressActivity"));
        assertTrue(server.server.requests(p(Cons.USER_CANNOT_PURCHASE())).isEmpty());
    }

    // Rules of settling: an account under a purchase ban sees the reminder with its end; nothing is settled.
    @Test
    public void purchaseBanStopsSettling() throws Exception {
        // status 1 is a ban. The dialog shows its end time, and the chain stops before the
        // discount lookup.
        server.ok(p(Cons.USER_CANNOT_PURCHASE()), "{\"status\":1,\"disableDueTime\":\"2030-02-01 00:00:00\"}");
        Activity main = cart();
        App.click(main, R.id.ll_settlement);
        String shown = App.texts(main);
        assertTrue(shown, shown.contains("您的账号处于禁购期，暂时无法购买商品") && shown.contains("(截止至2030-02-01 00:00:00)"));
        assertTrue(server.server.requests(p(Cons.OPTIMALLIST())).isEmpty());
    }

    // Rules of settling: better discounts are offered first; accepting asks again with isChange 1 and settles.
    @Test
    public void betterDiscountIsOfferedBeforeSettling() throws Exception {
        server.ok(p(Cons.USER_CANNOT_PURCHASE()), "{\"status\":0}");
        // One better offer for goods 9001: sale 31 at 4800 fen, with a time window that drives a
        // countdown in the dialog.
        server.ok(p(Cons.OPTIMALLIST()), "{\"list\":[{\"goodsId\":9001,\"goodsSaleId\":31,\"name\":\"保温杯\",\"money\":4800,"
                + "\"serviceTime\":\"2030-01-01 10:00:00\",\"endTime\":\"2030-01-01 11:00:00\"}]}");
        server.ok(p(Cons.SETTLEMENT()), "{\"invalidSaleGoodsList\":[]}");
        Activity main = cart();
        App.click(main, R.id.ll_settlement);
        assertTrue(App.texts(main).contains("更多优惠"));
        // The countdown view is kept while the dialog is open, so its text can be compared after
        // the dialog closes.
        RecyclerView offers = main.getWindow().getDecorView().findViewById(R.id.discount_recyclerview);
        TextView countdown = offers.getChildAt(0).findViewById(R.id.down_time);
        // Accepting repeats the discount lookup with isChange 1, then settles with goodsSaleId 31
        // and opens the order page.
        Orders.tap(main, "确定");
        assertTrue(last(server.server, Cons.OPTIMALLIST()).body.contains("\"isChange\":1"));
        assertTrue(last(server.server, Cons.SETTLEMENT()).body.contains("\"goodsSaleId\":31"));
        assertEquals(OrderManageActivity.class.getName(), Orders.peek());
        String left = countdown.getText().toString();
        // Advancing 3000 ms would change the text of a countdown that was still running.
        Orders.later(3000);
        assertEquals(left, countdown.getText().toString()); // the closed offer's countdown has stopped
    }

    // Rules of settling: quantities over what can be bought are set down to it, and the user is told.
    @Test
    public void settlementOverStockAdjustsQuantities() throws Exception {
        // canBuyNum drops from 10 to 1, and settlement is refused for stock. The app then sets row
        // 501 to 1 through MODIFY_CATE_NUMBER, shows the adjustment toast, and starts no page.
        server.ok(p(Cons.SHOP_CART_LIST()), res("cart.json").replace("\"canBuyNum\":10", "\"canBuyNum\":1"));
        server.ok(p(Cons.USER_CANNOT_PURCHASE()), "{\"status\":0}");
        server.ok(p(Cons.OPTIMALLIST()), "{\"list\":[]}");
        server.json(p(Cons.SETTLEMENT()), "{\"errCode\":12000004,\"errMsg\":\"库存不足\",\"data\":null}");
        Activity main = cart();
        App.click(main, R.id.ll_settlement);
        String body = last(server.server, Cons.MODIFY_CATE_NUMBER()).body;
        assertTrue(body, body.contains("\"id\":501") && body.contains("\"num\":1"));
        assertEquals("超出库存/限购数，已为您调整数量", Orders.toast());
        assertEquals(null, Orders.peek());
    }
}
