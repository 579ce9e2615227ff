/*
 * Drives the three legacy RongCloud message screens under Robolectric against a stubbed server:
 * the notice list with its order-notice page, the reply list, and the conversation screen started
 * from a conversation URI. Each screen is built directly from an Intent, and App.settle lets the
 * stubbed answers arrive. The test then checks the joined screen texts and, for the conversation,
 * the request body the screen sent.
 */
package com.galnevex.jfcrowdfunding.legacy;

import static com.galnevex.jfcrowdfunding.legacy.LegacyTabsTest.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeOrderActivity;
import com.galnevex.jfcrowdfunding.activity.message.ReplyActivity;
import com.galnevex.jfcrowdfunding.activity.rongim.NotificationRongIMMessageListActivity;
import com.galnevex.jfcrowdfunding.activity.rongim.RongIMMessageDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old RongCloud message screens. None has a caller: the notice list and the reply list open by Intent, the
 * conversation screen by the conversation URI RongCloud starts it with; the order notices open from the notice
 * list by their route. They read Cons.token, which the login and the start set.
 */
@RunWith(RobolectricTestRunner.class)
public class RongCloudScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Logs in through App and also writes Cons.token and Cons.userId directly, because the screens
     * read those static fields; both places must hold the same token.
     */
    @Before
    public void setUp() {
        App.agreed();
        App.login("tok-im", 7);
        Cons.token = "tok-im";
        Cons.userId = 7;
    }

    /**
     * Clears the static Cons fields so a later test in the same process does not start with this
     * test's login.
     */
    @After
    public void tearDown() {
        Cons.token = "";
        Cons.userId = 0;
    }

    @Test
    public void messageScreensShowTheNoticesRepliesAndConversationTitle() throws Exception {
        // 通知消息 → 订单消息
        server.ok("order/message/list", "{\"list\":[{\"content\":\"您的订单已发货\",\"createTime\":\"2024-05-03 08:00\"}]}");
        NotificationRongIMMessageListActivity notices = Robolectric.buildActivity(NotificationRongIMMessageListActivity.class,
                new Intent(App.app(), NotificationRongIMMessageListActivity.class)).setup().get();
        App.settle();
        // App.texts joins the visible texts with " | ", so neighbouring labels are matched as one
        // string.
        assertTrue(App.texts(notices), App.texts(notices).contains("订单消息 | 系统消息"));
        App.click(notices, R.id.rl_order_info);
        // The order notices open from the list by their route, so the next started activity is
        // taken rather than built here.
        Activity orders = App.next();
        assertTrue(orders instanceof MessageNoticeOrderActivity);
        assertTrue(App.texts(orders), App.texts(orders).contains("2024-05-03 08:00 | 您的订单已发货"));

        // 我的回复
        server.ok("dynamic/reply/message/list", "{\"list\":[{\"id\":9,\"replyUserId\":31,\"replyUserName\":\"小林\","
                + "\"replyTime\":\"2024-05-04 12:00\",\"replyContent\":\"同款已下单\",\"content\":\"今天收到货了\",\"mainImage\":\"\"}]}");
        ReplyActivity replies = Robolectric.buildActivity(ReplyActivity.class, new Intent(App.app(), ReplyActivity.class))
                .setup().get();
        App.settle();
        String shown = App.texts(replies);
        assertTrue(shown, shown.contains("小林 | 2024-05-04 12:00 | 同款已下单") && shown.contains("今天收到货了"));

        // 会话页：标题取自会话 URI，向服务器要对方的资料
        Intent conversation = new Intent(App.app(), RongIMMessageDetailActivity.class)
                .setData(Uri.parse("rong://com.galnevex.jfcrowdfunding/conversation/private?targetId=31&title=小林"));
        RongIMMessageDetailActivity chat = Robolectric.buildActivity(RongIMMessageDetailActivity.class, conversation)
                .setup().get();
        App.settle();
        assertTrue(App.texts(chat), App.texts(chat).contains("小林"));
        // The userChatIds parameter sent to chat/message is the targetId from the conversation
        // URI, here 31; the shown title comes from the same URI's title parameter.
        assertEquals("31", param(server.server.requests("chat/message").get(0).body, "userChatIds"));
    }
}
