/*
 * Exercises the message centre, which takes unread counts per category from one endpoint and its
 * messages from another. setUp logs in and registers counts plus a single order-shipped message.
 * Tests check the badges and the title total. They check that a category's list request is
 * filtered by businessType, that a message opens its order, that clearing marks everything read,
 * and that logged-out or empty replies fall back to the empty view.
 */
package com.galnevex.jfcrowdfunding.me;

import static com.galnevex.jfcrowdfunding.me.Steps.sent;
import static com.galnevex.jfcrowdfunding.me.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.vondear.rxtool.RxSPTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre (unread counts per category, the messages, a category's list). */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * A new rule per test, since JUnit builds a new instance for every test method.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * One message of type 1 carrying combineOrderId 9001; tapping its content text later opens the
     * order detail with that id.
     */
    private static final String ORDER_MESSAGE = "{\"list\":[{\"type\":1,\"title\":\"订单已发货\",\"createTime\":\"2024-05-01 09:00\","
            + "\"combineOrderId\":9001,\"content\":\"您的蓝牙耳机已发货\",\"messageContentImgVoList\":[{\"content\":\"您的蓝牙耳机已发货\"}]}],"
            + "\"page\":{\"totalCount\":1,\"totalPageCount\":1}}";

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tok-m", 7);
        // Counts 3, 0, 120 and 1. The centre caps 120 as "99+", sums 3+0+120+1 = 124 into the
        // title, and hides the badge whose count is 0.
        server.ok("message/type/no/read/num", "{\"dealReadNum\":3,\"questionReadNum\":0,\"accountReadNum\":120,\"serviceReadNum\":1}");
        server.ok("systemtem/list/by/type", ORDER_MESSAGE);
    }

    // The Me tab's bell opens the centre; a category lists its messages; a message opens its order
    @Test
    public void centreShowsUnreadCountsAndOpensACategory() throws Exception {
        IntentUtils.gotoMessageNoticeSystemAllActivity();
        Activity centre = App.next();
        String shown = App.texts(centre);
        assertTrue(shown, shown.contains("3 | 交易物流"));
        assertTrue(shown, shown.contains("99 | + | 账号通知"));
        assertTrue(shown, shown.contains("1 | 服务通知"));
        assertFalse(Steps.shown(centre, R.id.ll_interactive_msg_num));
        assertTrue(shown, shown.contains("消息通知 | (124)"));
        assertTrue(shown, shown.contains("订单已发货"));
        // The centre's own list covers every category, so its first request has no businessType.
        assertFalse(sent(server, "systemtem/list/by/type").get(0).query.contains("businessType"));

        tap(centre, R.id.ll_trade_logistics);
        Activity trade = App.next();
        assertTrue(App.texts(trade), App.texts(trade).contains("交易物流"));
        // The second list request comes from the trade category and is filtered by businessType=1.
        assertTrue(server.server.requests("systemtem/list/by/type").get(1).query.contains("businessType=1"));
        Steps.tapText(trade, "您的蓝牙耳机已发货");
        assertEquals("com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity", Steps.startedName());
        assertEquals(9001L, Steps.started().getLongExtra("combineOrderId", 0));

        // Clearing marks everything read with a PUT, then hides both the trade badge and the clear
        // icon.
        tap(centre, R.id.iv_clear);
        assertEquals("PUT", sent(server, "set/message/read").get(0).method);
        assertFalse(Steps.shown(centre, R.id.ll_trade_logistics_num));
        assertFalse(Steps.shown(centre, R.id.iv_clear));
    }

    // Logged out, the centre asks nothing and shows that there is nothing
    @Test
    public void loggedOutTheCentreIsEmpty() throws Exception {
        // With an empty token the centre makes neither request and shows the empty view with no
        // title count.
        RxSPTool.putString(App.app(), "token", "");
        IntentUtils.gotoMessageNoticeSystemAllActivity();
        Activity centre = App.next();
        assertTrue(Steps.shown(centre, R.id.ll_no_data));
        assertFalse(Steps.shown(centre, R.id.tv_title_num));
        assertTrue(server.server.requests("systemtem/list/by/type").isEmpty());
        assertTrue(server.server.requests("message/type/no/read/num").isEmpty());
    }

    // An interactive (Q&A) category shows its entry to my questions; an empty category shows none
    @Test
    public void categoriesShowTheirEmptyStateAndQuestionEntry() throws Exception {
        // An empty list makes both the centre and the account category fall back to the empty
        // view.
        server.ok("systemtem/list/by/type", "{\"list\":[],\"page\":{\"totalCount\":0,\"totalPageCount\":0}}");
        IntentUtils.gotoMessageNoticeSystemAllActivity();
        Activity centre = App.next();
        assertTrue(Steps.shown(centre, R.id.ll_no_data));
        tap(centre, R.id.ll_account_notice);
        Activity account = App.next();
        assertTrue(App.texts(account), App.texts(account).contains("账户通知"));
        assertTrue(Steps.shown(account, R.id.ll_no_data));

        // A type 15 message carries question and answer fields; the Q&A category shows them with
        // its entry view.
        server.ok("systemtem/list/by/type", "{\"list\":[{\"type\":15,\"title\":\"有人回答了你的问题\",\"createTime\":\"t\","
                + "\"goodsId\":31,\"questionId\":5,\"messageContentImgVoList\":[{\"question\":\"能防水吗\",\"answer\":\"能\",\"content\":\"蓝牙耳机\"}]}],"
                + "\"page\":{\"totalCount\":1,\"totalPageCount\":1}}");
        Thread.sleep(500);
        tap(centre, R.id.ll_interactive_msg);
        Activity qa = App.next();
        assertTrue(App.texts(qa), App.texts(qa).contains("能防水吗"));
        assertTrue(Steps.shown(qa, R.id.ll_ask_answer));
    }
}
