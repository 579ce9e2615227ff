package com.galnevex.jfcrowdfunding.orders;

import static com.galnevex.jfcrowdfunding.orders.Orders.last;
import static com.galnevex.jfcrowdfunding.orders.Orders.p;
import static com.galnevex.jfcrowdfunding.orders.Orders.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart.ShoppingCartActivity;
import com.galnevex.jfcrowdfunding.activity.invite.InviteFriendActivity;
import com.galnevex.jfcrowdfunding.activity.invite.ShareFriendsActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 云待 tab, early delivery, sharing an order for rewards, and a friend's shared goods list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CloudWaitTest {

    /** A 1x1 PNG, as the server sends the mini-program QR code. */
    private static final String QR = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-wait", 42);
        Orders.reset();
        server.ok(p(Cons.WAIT_ORDER_LIST()), res("wait_orders.json"));
    }

    private static Activity cloudTab() {
        return Orders.mainOnTab(R.id.navigation_third);
    }

    /** The first combined-order card of the 云待 list. */
    private static View card(Activity main) {
        return ((RecyclerView) main.findViewById(R.id.rv_order)).getChildAt(0);
    }

    // The 云待 tab lists the paid orders waiting for their group; a goods row opens the order, "全部订单" the order list.
    @Test
    public void cloudTabListsWaitingOrders() {
        Activity main = cloudTab();
        String shown = App.texts(card(main));
        assertTrue(shown, shown.contains("云仓自营") && shown.contains("保温杯") && shown.contains("距成团还差3件")
                && shown.contains("提前发货") && shown.contains("邀请有奖"));
        assertTrue(last(server.server, Cons.WAIT_ORDER_LIST()).query.contains("currentPage=1"));

        RecyclerView goods = card(main).findViewById(R.id.rv_combine_order);
        App.tap(goods.getChildAt(0));
        Intent detail = org.robolectric.Shadows.shadowOf(App.app()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(660001L, detail.getExtras().getLong("combineOrderId"));

        App.click(main, R.id.ll_all_order);
        assertEquals(OrderActivity.class.getName(), Orders.peek());
    }

    // Early delivery asks once more, sends the request and shows the success page, which leads to the orders.
    @Test
    public void earlyDeliveryConfirmsAndShowsSuccess() throws Exception {
        Activity main = cloudTab();
        App.tap(card(main).findViewById(R.id.ll_delivery));
        assertTrue(App.texts(main), App.texts(main).contains("您确定要提前发货吗？"));
        Orders.tap(main, "确定");

        assertTrue(last(server.server, Cons.IMMEDIATE_DELIVERY()).body.contains("\"combineOrderId\":\"660001\""));
        Activity success = App.next();
        assertTrue(App.texts(success), App.texts(success).contains("提前发货成功"));
        Orders.tap(success, "完成");
        assertEquals(OrderActivity.class.getName(), Orders.peek());
    }

    // Early delivery, second thoughts: "再等等" sends nothing and reloads the list.
    @Test
    public void earlyDeliveryCanWait() {
        Activity main = cloudTab();
        int loads = server.server.requests(p(Cons.WAIT_ORDER_LIST())).size();
        App.tap(card(main).findViewById(R.id.ll_delivery));
        Orders.tap(main, "再等等");
        Orders.later(300);
        assertTrue(server.server.requests(p(Cons.IMMEDIATE_DELIVERY())).isEmpty());
        assertEquals(loads + 1, server.server.requests(p(Cons.WAIT_ORDER_LIST())).size());
    }

    // The reward card opens the invite page; inviting makes a share id and the share dialog; Moments finds no WeChat app.
    @Test
    public void shareAnOrderForRewards() throws Exception {
        server.ok(p(Cons.GOODS_COMBINES_ORDER_REWARD_LIST()), res("rewards.json"));
        server.ok(p(Cons.CONFIG_TO_APP()), "{\"userType\":1,\"awardCoin\":20,\"awardTimes\":2}");
        server.ok(p(Cons.GENERATE_SHARE_ID()), "{\"shareId\":\"S-77\"}");
        server.ok(p(Cons.QRCODE_BASE_64()), "{\"base64Code\":\"" + QR + "\"}");
        Activity main = cloudTab();
        App.tap(card(main).findViewById(R.id.ll_invite_reward));
        assertTrue(last(server.server, Cons.GOODS_COMBINES_ORDER_REWARD_LIST()).query.contains("combineOrderId=660001"));

        Activity invite = App.next();
        assertEquals(InviteFriendActivity.class, invite.getClass());
        String shown = App.texts(invite);
        assertTrue(shown, shown.contains("每成功分享一位好友，即可获得20云币奖励；若好友为新用户，则将获得2倍云币奖励。") && shown.contains("保温杯"));

        App.click(invite, R.id.tv_invite_friends);
        String body = last(server.server, Cons.GENERATE_SHARE_ID()).body;
        assertTrue(body, body.contains("\"goodsId\":\"9001\"") && body.contains("\"orderId\":550001"));
        assertTrue(last(server.server, Cons.QRCODE_BASE_64()).query.contains("shareId=S-77"));
        assertTrue(App.texts(invite), App.texts(invite).contains("分享至") && App.texts(invite).contains("朋友圈"));

        App.click(invite, R.id.ll_weixin_circle);
        Orders.later(600);
        assertEquals("分享失败", Orders.toast());
    }

    // Share rewards, nothing left to share: the group has ended.
    @Test
    public void shareRewardsOfAnEndedGroup() throws Exception {
        server.ok(p(Cons.GOODS_COMBINES_ORDER_REWARD_LIST()), "{\"goodsOrderRewardsList\":[]}");
        Activity main = cloudTab();
        App.tap(card(main).findViewById(R.id.ll_invite_reward));
        assertEquals("抱歉，当前团购已结束", Orders.toast());
        assertEquals(null, Orders.peek());
    }

    // A friend's share link opens the shared goods; "add all" puts the buyable ones in the cart and opens it.
    @Test
    public void friendsSharedGoodsGoToTheCart() throws Exception {
        server.ok(p(Cons.SHARE_GOODS_LIST()), res("share_goods.json"));
        Intent link = new Intent(App.app(), MainActivity.class)
                .putExtra("host", "goodsShare").putExtra("shareId", "S-77").putExtra("phone", "13912345678");
        Robolectric.buildActivity(MainActivity.class, link).setup();
        Orders.later(3000);
        Activity shared = App.next();
        assertEquals(ShareFriendsActivity.class, shared.getClass());
        String shown = App.texts(shared);
        assertTrue(shown, shown.contains("好友139******78") && shown.contains("保温杯") && shown.contains("砧板"));

        App.click(shared, R.id.tv_share_friends);
        String body = last(server.server, Cons.ADD_TO_SHOP_LIST_CART()).body;
        assertTrue(body, body.contains("\"id\":9001") && body.contains("\"invitationOrderId\":550001") && !body.contains("9003"));
        assertEquals(ShoppingCartActivity.class.getName(), Orders.peek());
    }

    // A friend's shared goods, nothing buyable any more.
    @Test
    public void friendsSharedGoodsAllSoldOut() throws Exception {
        server.ok(p(Cons.SHARE_GOODS_LIST()), res("share_goods.json").replace("\"saleFlag\":1", "\"saleFlag\":3"));
        Activity shared = App.open("/Invite/ShareFriendsActivity", shareExtras());
        App.click(shared, R.id.tv_share_friends);
        assertEquals("当前商品不可购买", Orders.toast());
        assertTrue(server.server.requests(p(Cons.ADD_TO_SHOP_LIST_CART())).isEmpty());
    }

    // Rules of a 云待 card: a refunded goods shows its refund state, and a combined order without delivery or
    // reward offers shows no button bar.
    @Test
    public void refundedCardShowsNoButtons() throws Exception {
        server.ok(p(Cons.WAIT_ORDER_LIST()), res("wait_orders.json").replace("\"deliverButton\":1,\"shareRewardsButton\":1", "\"deliverButton\":0,\"shareRewardsButton\":0")
                .replace("\"goodsOrderStatus\":2", "\"goodsOrderStatus\":8"));
        Activity main = cloudTab();
        String shown = App.texts(card(main));
        assertTrue(shown, shown.contains("已退款") && !shown.contains("距成团还差"));
        assertEquals(View.GONE, card(main).findViewById(R.id.ll_buttons).getVisibility());
    }

    private static android.os.Bundle shareExtras() {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("shareId", "S-77");
        b.putString("phone", "13912345678");
        return b;
    }
}
