/*
 * Exercises the customer-service chat from the app's side. Each test opens the chat through
 * CustomServiceJXImUtils.doJXImJump, mostly via openServiceChat. It then taps views and links and
 * checks the chat rows, toasts, started screens and the server requests the chat makes. Agent
 * messages are written straight into the conversation from service() before the chat opens, so
 * rowWithText can find them. setUp logs in and stubs real-name status 1, which single tests
 * override to 0 to drive the authentication path.
 */
package com.galnevex.jfcrowdfunding.me;

import static com.galnevex.jfcrowdfunding.me.Steps.tap;
import static com.galnevex.jfcrowdfunding.me.Steps.toast;
import static com.galnevex.jfcrowdfunding.me.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.App;
import com.vondear.rxtool.RxSPTool;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.rongim.customservice.NotificationService;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.callback.ClickNotificationCallBack;
import com.quavenia.ui.view.JXChatFragment;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The customer-service chat (the chat module over the IM stand-in), and the app's chat rules. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-c", 7);
        RxSPTool.putString(App.app(), "account", "13800001234");
        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
    }

    private static Activity host() {
        // A plain activity, created and resumed, to launch the chat from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static JXConversation service() {
        // The conversation keyed service, of the customer-service type; agentSays and the message
        // counts both work on it.
        return JXImManager.Conversation.getInstance().getConversation("service", JXMessage.ChatType.CUSTOMER_SERVICE);
    }

    /** What an agent wrote into the conversation (the stand-in has no agent). */
    private static TextMessage agentSays(String text) {
        TextMessage message = new TextMessage(JXMessage.ChatType.CUSTOMER_SERVICE, "7", text);
        // Marked as received, so the row reads as the agent's rather than the user's.
        message.setDirect(JXMessage.Direction.RECEIVE);
        service().addMessage(message);
        return message;
    }

    /** The Me tab's customer-service entry. */
    private static Activity openServiceChat() {
        CustomServiceJXImUtils.getInstance().doJXImJump(host(), 0, "", "", "", 0, "", "", 0, "10001", "service", "在线客服");
        return App.next();
    }

    /** Every row of the chat list (a list view shows only the rows that fit). */
    private static String rows(Activity chat) {
        ListView list = chat.findViewById(R.id.jx_lv_chat);
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        // Builds every row from the adapter, so rows off screen are included too.
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(App.texts(adapter.getView(i, null, list)));
        }
        return out.toString();
    }

    /** The shown row with this text, scrolled into view. */
    private static TextView rowWithText(Activity chat, String text) {
        ListView list = chat.findViewById(R.id.jx_lv_chat);
        // Searches from the newest row backwards. When a built row has the text, it selects that
        // position so the list scrolls to it, settles, and returns the child view found in the
        // list itself rather than the detached adapter view. If the text is not found on screen,
        // the search goes on with earlier rows.
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            if (Steps.withText(list.getAdapter().getView(i, null, list), text) != null) {
                list.setSelection(i);
                App.settle();
                TextView found = Steps.withText(list, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // The failure message carries the text of all rows.
        throw new AssertionError("no row " + text + " in " + rows(chat));
    }

    // From an order the user asks customer service, sends the order card and a text
    @Test
    public void chatAboutAnOrderSendsTheCardAndText() throws Exception {
        // Opened from an order: order 9001 named 蓝牙耳机, 2 items and 9900 fen, which the card shows
        // as 合计¥99.00.
        CustomServiceJXImUtils.getInstance().doJXImJump(host(), 2, "31", "9001", "", 9900, "蓝牙耳机",
                "2024-05-01 10:00", 2, "10001", "service", "在线客服");
        Activity chat = App.next();
        String shown = App.texts(chat);
        assertTrue(shown, shown.contains("在线客服"));
        assertTrue(shown, shown.contains("蓝牙耳机 | 合计¥99.00 | 共2件商品 | 发送订单链接"));
        // The chat opens with the robot's greeting.
        assertTrue(rows(chat), rows(chat).contains("您好，我是智能客服，请问有什么可以帮您？")); // the robot serves

        // Sending the order card hides the send-link bar.
        tap(chat, R.id.tv_send_button);
        assertFalse(Steps.shown(chat, R.id.rc_send_layout_link));
        // The count is taken after the card was sent, so the one new message below is the typed
        // text.
        int before = service().getMessages().size();
        tap(chat, R.id.jx_btn_send); // nothing typed: nothing sent
        assertEquals(before, service().getMessages().size());
        type(chat, R.id.jx_et_input, "什么时候发货？");
        tap(chat, R.id.jx_btn_send);

        assertEquals(before + 1, service().getMessages().size());
        // A sent text clears the input.
        assertEquals("", Steps.text(chat, R.id.jx_et_input));
        assertTrue(rows(chat), rows(chat).contains("蓝牙耳机 | ¥99.00 | 订单号：9001 | 什么时候发货？"));

        // A quick-question row, answered with the logistics string resource.
        Steps.tapText(chat, "物流与发货时间");
        assertTrue(rows(chat), rows(chat).contains("物流与发货时间 | " + chat.getString(R.string.dialog_custom_service_message_question_logistics)));

        Steps.tapText(chat, "留言");
        Intent page = Steps.started();
        // The message page's URL carries the login token tok-c.
        assertTrue(page.getStringExtra("H5Url"), page.getStringExtra("H5Url").endsWith("h5/leave/msg/h5?token=tok-c"));
    }

    // An agent's order link asks for a refund check; without real name it asks to authenticate first
    @Test
    public void orderLinksCheckTheRefundOrAskForRealName() throws Exception {
        // The agent's order link is in the conversation before the chat opens; the 123 in the link
        // is the order number sent later.
        agentSays("请确认要退款的订单 http://orderId.123");
        server.ok("certification/status", "{\"realNameCertificationStatus\":0}");
        Activity chat = openServiceChat();
        // With real-name status 0, tapping the link shows the not-authenticated dialog instead of
        // checking a refund.
        Steps.tapLink(rowWithText(chat, "请确认要退款的订单 http://orderId.123"), "http://orderId.123");
        assertTrue(App.texts(chat), App.texts(chat).contains(chat.getString(R.string.dialog_real_name_incomplete_tips)));
        Steps.tapText(chat, chat.getString(R.string.dialog_real_name_ceil_tips));
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.setting.AddBankCardOneActivity", Steps.startedName());

        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
        // errCode 400600 from the refund check becomes the unusable-order toast, and the request's
        // combineOrderId is the 123 from the link.
        server.json("before/settle/refund/check", "{\"errCode\":400600,\"errMsg\":\"no\"}");
        Activity again = openServiceChat();
        Steps.tapLink(rowWithText(again, "请确认要退款的订单 http://orderId.123"), "http://orderId.123");
        assertEquals("订单号不可用，请确认后重新填写", toast());
        assertTrue(Steps.sent(server, "before/settle/refund/check").get(0).query.contains("combineOrderId=123"));

        // A null body counts as a passed check, so the refund screen opens.
        server.ok("before/settle/refund/check", "null");
        Thread.sleep(500); // a second tap within 500 ms is taken for a double tap
        Steps.tapLink(rowWithText(again, "请确认要退款的订单 http://orderId.123"), "http://orderId.123");
        assertEquals("com.galnevex.jfcrowdfunding.activity.goodscustomerservice.CustomerRefundActivity", Steps.startedName());
    }

    // Back from the authentication the chat asks again for the order to refund (its number kept)
    @Test
    public void afterAuthenticatingTheChatAsksForTheOrderToRefund() throws Exception {
        // Order 124 here, so the prefilled field below can be traced back to this link.
        agentSays("需要退款请点 http://orderId.124");
        server.ok("certification/status", "{\"realNameCertificationStatus\":0}");
        Activity chat = openServiceChat();
        Steps.tapLink(rowWithText(chat, "需要退款请点 http://orderId.124"), "http://orderId.124");
        Steps.tapText(chat, chat.getString(R.string.dialog_real_name_ceil_tips));

        server.ok("certification/status", "{\"realNameCertificationStatus\":1}");
        // Posts the refresh event, opens the authentication screen and backs out of it. After 700
        // ms of looper time, the chat shows the order field already filled with 124.
        EventBus.getDefault().post(new MessageEventObject(JXChatFragment.REFRESH_REAL_NAME_CERTIFICATION_STATUS, ""));
        Activity auth = App.open("/Me/AccountSecurityAuthActivity", null);
        tap(auth, R.id.rl_back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        App.settle();
        assertEquals("124", Steps.text(chat, R.id.edt_order_id));
        // Emptying the field makes confirm stop with a toast.
        type(chat, R.id.edt_order_id, "");
        tap(chat, R.id.ll_is_ok);
        assertEquals("请输入订单编号", toast()); // a harmless mistake
        type(chat, R.id.edt_order_id, "124");
        tap(chat, R.id.ll_is_ok);
        // The retyped 124 reaches the refund check as combineOrderId.
        assertTrue(Steps.sent(server, "before/settle/refund/check").get(0).query.contains("combineOrderId=124"));
    }

    // A real-name-change link is for its own user only; a sent goods card opens its goods
    @Test
    public void realNameLinksAreForTheirOwnUserAndCardsOpenTheirPage() throws Exception {
        agentSays("更换实名请点 http://changeRealName.8");
        Activity chat = openServiceChat();
        // The link carries 8; with this login, the chat refuses it with the identity-mismatch
        // toast.
        Steps.tapLink(rowWithText(chat, "更换实名请点 http://changeRealName.8"), "http://changeRealName.8");
        assertEquals("当前链接身份信息与您身份信息不符", toast());

        // Opened from goods 31 of 4500 fen, so the bar offers the goods link rather than an order
        // link.
        CustomServiceJXImUtils.getInstance().doJXImJump(host(), 0, "31", "", "", 4500, "保温杯", "2024-05-02", 0,
                "10001", "service", "在线客服");
        Activity goods = App.next();
        assertEquals(goods.getString(R.string.rongim_send_goods_link_tip), Steps.text(goods, R.id.tv_send_button));
        tap(goods, R.id.tv_send_button);
        Steps.tapOn(rowWithText(goods, "保温杯"));
        // Tapping the sent card opens the goods page with GoodsId 31, passed as a long.
        assertEquals(31L, Steps.started().getLongExtra("GoodsId", 0));
    }

    // When the session ends the chat offers to reconnect, and reconnecting brings the robot back
    @Test
    public void anEndedSessionCanBeReconnected() throws Exception {
        Activity chat = openServiceChat();
        // Ends the service session; the chat then adds an end row with a reconnect action, and the
        // conversation becomes Deactived.
        JXImManager.McsUser.getInstance().releaseCustomerService(JXImManager.McsUser.getInstance().getSuborgId(), "service");
        App.settle();
        assertTrue(rows(chat), rows(chat).contains("本次会话已结束 | 重新接入客服"));
        assertEquals(JXConversation.SessionStatus.Deactived, service().getSessionStatus());

        // Tapping reconnect returns the session to Robot and removes the end row.
        Steps.tapOn(rowWithText(chat, "重新接入客服"));
        assertEquals(JXConversation.SessionStatus.Robot, service().getSessionStatus());
        assertFalse(rows(chat), rows(chat).contains("本次会话已结束"));
    }

    // Unread service messages count until read; a message for a closed chat becomes a notification
    @Test
    public void unreadMessagesAndNotificationsOpenTheChat() throws Exception {
        // Marks everything read first, so the count below starts from zero.
        CustomServiceJXImUtils.getInstance().doReadMessage();
        TextMessage message = agentSays("您的退款已到账[微笑]");
        assertEquals(1, CustomServiceJXImUtils.getInstance().getUnreadMessageNum());
        CustomServiceJXImUtils.getInstance().doReadMessage();
        assertEquals(0, CustomServiceJXImUtils.getInstance().getUnreadMessageNum());

        // The notification service is created before the notification callback is used.
        Robolectric.buildService(NotificationService.class).create();
        Context context = App.app();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The skillsId of service is what the notification's intent carries as EXTRA_CHAT_KEY.
        message.setAttributes("skillsId", "service");
        ClickNotificationCallBack.getIntence().getOnClickCallback().showIncomingMessageNotify(context, message, manager);

        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The [微笑] emoticon is replaced by the jx_expression_tips string in the notification text.
        assertEquals("您的退款已到账" + context.getString(R.string.jx_expression_tips),
                shadowOf(shown).getContentText().toString());
        // The content intent opens JXChatUIActivity for the service conversation.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.galnevex.jfcrowdfunding.activity.rongim.JXChatUIActivity", open.getComponent().getClassName());
        assertEquals("service", open.getStringExtra("EXTRA_CHAT_KEY"));
    }
}
