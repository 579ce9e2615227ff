/*
 * Robolectric tests for three comment screens, each opened through its route with the extras its
 * caller would put, with the ServerRule's server recording every request by path. The first test
 * goes through three steps in order. It rates an order and checks the PUT to evalute/goods. It
 * then replaces that path's answer with an error and checks the toast. Last, it opens the
 * finished-comment screen with a received-goods list and checks that an unrated send is refused.
 * The second test checks that a rating made on one finished-comment screen does not count for the
 * next one. The helper received builds those extras, and urlEncoded lets the tag check accept a
 * form-encoded body.
 */
package com.galnevex.jfcrowdfunding.legacy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

/**
 * The old comment screens, opened by their routes with the extras their helpers put: the grade-and-tag screens send
 * the chosen grades and tags and show the server's answer; the finished-comment screen lists the received goods
 * and refuses to send before they are rated.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCommentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // Runs before each test, so every screen opens with the same agreed state and logged-in
        // session.
        App.agreed();
        App.login("tok-comment", 7);
    }

    @Test
    public void oldCommentScreensSendGradesAndTagsAndListTheGoods() throws Exception {
        // 按订单打分：商品 5 分、选一个标签，提交
        Bundle order = new Bundle();
        // These key names are the extras the comment screen reads; isEvaluateOnce is set as its
        // caller sets it.
        order.putLong("orderId", 701);
        order.putBoolean("isEvaluateOnce", true);
        Activity comment = App.open("/Me/CommentOrderActivity", order);
        // The fifth goods star gives the grade that goodsGrade must carry in the request.
        App.click(comment, R.id.iv_goods_5);
        TagFlowLayout tags = comment.findViewById(R.id.flowLayout);
        // The tag's text is read before the click, so the sent body can be matched against what
        // the user saw.
        String tag = App.texts(tags.getChildAt(0));
        tags.getChildAt(0).performClick();
        App.click(comment, R.id.ll_confirm);
        // Requests to a path are kept in arrival order, so index 0 is the first send of this test.
        String sent = server.server.requests("evalute/goods").get(0).toString();
        // The request's text begins with its HTTP method, which is why startsWith checks for PUT.
        assertTrue(sent, sent.startsWith("PUT") && sent.contains("701") && sent.contains("goodsGrade"));
        // App.texts joins view texts with " | ", so that separator is removed first; the tag may
        // appear raw or UTF-8 form-encoded, for example "篮" becomes "%E7%AF%AE".
        assertTrue(sent + " / " + tag, sent.contains(tag.replace(" | ", "")) || sent.contains(urlEncoded(tag)));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());

        // 确认收货并评价（IntentUtils.gotoConfirmAndCommentActivity 放的参数）：服务器拒绝时显示其信息
        server.json("evalute/goods", "{\"errCode\":5003,\"errMsg\":\"订单已评价\"}");
        // From here on, evalute/goods answers with errCode 5003, and the screen must show the
        // errMsg as a toast instead of the success text.
        Bundle confirm = new Bundle();
        confirm.putLong("orderId", 702);
        Activity confirmAndComment = App.open("/Me/ConfirmAndCommentActivity", confirm);
        assertTrue(App.texts(confirmAndComment), App.texts(confirmAndComment).contains("提交评价"));
        App.click(confirmAndComment, R.id.ll_confirm);
        assertEquals("订单已评价", ShadowToast.getTextOfLatestToast());
        // Index 1 is this screen's send, because the first step's request is still recorded at
        // index 0 of the same path.
        assertTrue(server.server.requests("evalute/goods").get(1).toString().contains("702"));

        // 收货成功后评价：列出收到的商品，未打分不提交
        GetTabGoodsResponse received = new Gson().fromJson("{\"data\":{\"list\":[{\"id\":5,\"name\":\"竹编篮\","
                + "\"mainImage\":\"\",\"settlementBeforeRefund\":0},{\"id\":6,\"name\":\"已退款的杯子\",\"mainImage\":\"\","
                + "\"settlementBeforeRefund\":1}]}}", GetTabGoodsResponse.class);
        // The list is parsed with Gson as a server reply would be; the goods with
        // settlementBeforeRefund 1 must not be listed.
        Bundle finished = new Bundle();
        finished.putLong("orderId", 703);
        finished.putBoolean("isEvaluateOnce", true);
        finished.putString("from", "receiveSuccess");
        // putSerializable needs a Serializable, so the parsed list is cast; this holds only if the
        // runtime list type is serializable.
        finished.putSerializable("goodsOrder", (Serializable) received.getData().getList());
        Activity rate = App.open("/Me/FinishedCommentActivity", finished);
        String shown = App.texts(rate);
        assertTrue(shown, shown.contains("竹编篮") && !shown.contains("已退款的杯子"));
        // No stars have been set, so sending must be refused with a toast and nothing reaches
        // evalute/goods/new.
        App.click(rate, R.id.sure_comment);
        assertEquals("您尚未完成评价,请继续完成", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.requests("evalute/goods/new").isEmpty());
    }

    /** Goods rated for one order are not sent again with the next order, whose goods are not rated yet. */
    @Test
    public void ratingsOfAnEarlierOrderAreNotSentWithTheNext() throws Exception {
        // Order 703 with goods 5; this screen is rated and sent so that one request exists before
        // the next screen opens.
        Activity first = App.open("/Me/FinishedCommentActivity", received(703, 5));
        androidx.recyclerview.widget.RecyclerView rows = first.findViewById(R.id.recyclerView);
        View stars = rows.getChildAt(0).findViewById(R.id.ratingBar);
        // A single ACTION_UP at the right edge of the star bar, one pixel below its top, sets the
        // highest rating on the first row.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        App.click(first, R.id.good_radio);
        App.click(first, R.id.sure_comment);
        // Exactly one send proves the star rating and the good_radio choice were enough for this
        // order.
        assertEquals(1, server.server.requests("evalute/goods/new").size());

        // A new screen for order 704 with goods 6; only good_radio is chosen, so if stars stayed
        // from order 703 this send would go through.
        Activity next = App.open("/Me/FinishedCommentActivity", received(704, 6));
        App.click(next, R.id.good_radio);
        App.click(next, R.id.sure_comment);
        assertEquals("您尚未完成评价,请继续完成", ShadowToast.getTextOfLatestToast());
        // The count is still 1, so the refused send made no request.
        assertEquals(1, server.server.requests("evalute/goods/new").size());
    }

    /** The extras the receive-success screen puts for rating one received goods. */
    private static Bundle received(long orderId, int goodsId) {
        // goodsId is spliced into the JSON, so each call yields a one-item list with its own id.
        GetTabGoodsResponse goods = new Gson().fromJson("{\"data\":{\"list\":[{\"id\":" + goodsId + ",\"name\":\"竹编篮\","
                + "\"mainImage\":\"\",\"settlementBeforeRefund\":0}]}}", GetTabGoodsResponse.class);
        Bundle extras = new Bundle();
        extras.putLong("orderId", orderId);
        extras.putBoolean("isEvaluateOnce", true);
        extras.putString("from", "receiveSuccess");
        extras.putSerializable("goodsOrder", (Serializable) goods.getData().getList());
        return extras;
    }

    /**
     * Strips the " | " separators and form-encodes with UTF-8; Java always supports UTF-8, so the
     * checked exception is rethrown as an AssertionError.
     */
    private static String urlEncoded(String text) {
        try {
            return java.net.URLEncoder.encode(text.replace(" | ", ""), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
