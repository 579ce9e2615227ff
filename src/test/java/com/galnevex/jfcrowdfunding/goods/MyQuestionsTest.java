/*
 * Drives a logged-in user's questions-and-answers screen through its three tabs against a stubbed
 * server. Setup gives each tab's list endpoint one item, and each item uses the shared one-page
 * paging block. Each test opens the screen, may switch tab, taps views, and then checks what the
 * server received or which screen started. Before a tap whose result is read, the started-activity
 * queue is cleared so the next started activity is the one that tap caused. Refresh failures go
 * through one helper that swaps in an error reply and waits for the new request before it reads
 * the refresh indicator.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My questions and answers: invitations to answer, my questions, the questions I follow. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsTest {

    /**
     * Paging block spliced into every list reply: totalCount 1 and totalPageCount 1 match the
     * single item each list carries.
     */
    private static final String PAGE = "\"page\":{\"totalCount\":1,\"totalPageCount\":1}";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        App.agreed();
        App.login("tk", 5);
        // The ids stubbed here are what later checks look for: question 41 in the answer-check
        // query, question 42 in the delete body, and follow record 77 in the unfollow body.
        server.ok("get/invite/faq/page/list", "{" + PAGE + ",\"list\":[{\"questionId\":41,\"questionContent\":\"音质怎么样？\","
                + "\"goodsId\":7,\"goodsName\":\"蓝牙耳机\",\"goodsImg\":\"\",\"answerFlag\":0}]}");
        server.ok("get/user/goods/question/page/list", "{" + PAGE + ",\"list\":[{\"questionId\":42,\"questionContent\":\"能连两台手机吗？\","
                + "\"questionTime\":\"2024-05-01\",\"goodsId\":7,\"goodsName\":\"蓝牙耳机\",\"goodsImg\":\"\",\"answerCount\":2}]}");
        // The followed item has both id 77 and questionId 43; unfollowing sends the id, 77, not
        // the question id.
        server.ok("get/user/goods/question/attention/page/list", "{" + PAGE + ",\"list\":[{\"id\":77,\"questionId\":43,"
                + "\"questionContent\":\"防水吗？\",\"goodsId\":7,\"goodsName\":\"蓝牙耳机\",\"goodsImg\":\"\",\"answerCount\":1}]}");
    }

    private static Activity openMine() {
        return App.open("/Question/MyQuestionAndAnswerActivity", new Bundle());
    }

    /**
     * Index 0 is the invitations list, 1 my questions and 2 followed questions, judging by what
     * each test then reads; settling lets the next text read see the chosen tab.
     */
    private static void tab(Activity mine, int index) {
        ((TabLayout) Goods.view(mine, R.id.tl_tab)).getTabAt(index).select();
        App.settle();
    }

    /**
     * Returns the class name of the next started activity, or null if none started; Robolectric
     * takes it off the queue, so a second call reads the start after it.
     */
    private static String nextScreen() {
        Intent next = shadowOf(App.app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void anInvitationToAnswerOpensTheAnswerPage() throws Exception {
        Activity mine = openMine();
        String shown = App.texts(mine);
        assertTrue(shown, shown.contains("邀请我回答") && shown.contains("音质怎么样？") && shown.contains("去回答"));

        // Stubbed after opening, because only the tap asks for this check; a "true" reply lets the
        // answer page open.
        server.ok("check/answer/count", "true");
        // Drops the starts made while opening, so the next started activity is the answer page.
        shadowOf(App.app()).clearNextStartedActivities();
        App.click(mine, R.id.tv_go_answer);

        // The check carries the invitation's question id, 41, from the setup stub.
        assertTrue(server.server.requests("check/answer/count").get(0).query.contains("id=41"));
        Intent answer = shadowOf(App.app()).getNextStartedActivity();
        assertEquals("com.galnevex.jfcrowdfunding.activity.goods.PublishingProblemActivity", answer.getComponent().getClassName());
        // The answer page gets 2 as its source and the question id as a long extra.
        assertEquals(2, answer.getIntExtra("PageSource", 0));
        assertEquals(41, answer.getLongExtra("QuestionId", 0));
    }

    @Test
    public void myQuestionCanBeDeletedAfterConfirming() throws Exception {
        Activity mine = openMine();
        tab(mine, 1);
        assertTrue(App.texts(mine).contains("能连两台手机吗？"));

        // The delete button only opens a confirmation; the empty-request check below shows that
        // nothing is sent before the confirm tap.
        Goods.tap(Goods.shown(mine, R.id.ll_delete));
        assertTrue(App.texts(mine).contains("您的提问删除后将不再展示"));
        assertTrue(server.server.requests("delete/my/goods/question").isEmpty());
        App.click(mine, R.id.ll_right); // 删除提问

        // The id goes in the body as the string "42", the id of the my-questions item.
        assertTrue(server.server.requests("delete/my/goods/question").get(0).body.contains("\"id\":\"42\""));
    }

    @Test
    public void aFollowedQuestionCanBeUnfollowed() throws Exception {
        Activity mine = openMine();
        tab(mine, 2);
        assertTrue(App.texts(mine).contains("防水吗？"));

        // Unfollowing takes three taps: the item's selector, the small menu entry, then the
        // dialog's confirm button.
        Goods.tap(Goods.shown(mine, R.id.ll_attention_select));
        App.click(mine, R.id.tv_common); // the small menu's 取消关注
        assertTrue(App.texts(mine).contains("是否确认要取消关注这条内容？"));
        App.click(mine, R.id.ll_right); // 取消关注

        assertTrue(server.server.requests("cancel/attention/goods/question").get(0).body.contains("\"id\":\"77\""));
    }

    @Test
    public void aFailedRefreshOfMyQuestionsEndsThePullDown() throws Exception {
        Activity mine = openMine();
        tab(mine, 1);
        refreshFailsAndEnds(mine, "get/user/goods/question/page/list");
    }

    @Test
    public void aFailedRefreshOfInvitationsEndsThePullDown() throws Exception {
        Activity mine = openMine();
        refreshFailsAndEnds(mine, "get/invite/faq/page/list");
    }

    /** Pulls the list down while the server refuses path; the pull-down shows, then ends. */
    private void refreshFailsAndEnds(Activity mine, String path) throws Exception {
        // Replaces the stub for path with an errCode 500 reply, so the refresh gets a failure.
        server.json(path, "{\"errCode\":500,\"errMsg\":\"服务繁忙\"}");
        // Request count so far; the wait below passes once a request beyond this count, the
        // refresh's own, reaches the server.
        int asked = server.server.requests(path).size();
        ((SmartRefreshLayout) Goods.view(mine, R.id.swipeRefreshLayout)).autoRefresh();
        // The refreshing text must show right after autoRefresh, or the final check would prove
        // nothing.
        assertTrue(App.texts(mine).contains("正在刷新"));
        ServerRule.await(() -> server.server.requests(path).size() > asked);
        // Settles after the request arrives, so the reply is handled before the indicator text is
        // read.
        App.settle();
        assertFalse(App.texts(mine), App.texts(mine).contains("正在刷新"));
    }

    // ---- what opening an item rests on ----

    @Test
    public void aRefusedInvitationOpensNothingAndAGoneQuestionIsTold() throws Exception {
        // Stubbed before opening; a "false" answer check must leave no started activity.
        server.ok("check/answer/count", "false");
        Activity mine = openMine();
        shadowOf(App.app()).clearNextStartedActivities();
        App.click(mine, R.id.tv_go_answer);
        assertNull("the server refused another answer", nextScreen());

        Thread.sleep(1000); // the list ignores taps within a second
        // Errcode 300800 with its message; the test expects that message as a toast and no details
        // screen.
        server.json("check/question/status", "{\"errCode\":300800,\"errMsg\":\"该问题已删除\"}");
        App.click(mine, R.id.mShadowLayout);
        assertEquals("该问题已删除", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        // Another second passes, so the third tap is not ignored as too close to the second.
        Thread.sleep(1000);
        // With status "true", the same item tap opens the question details.
        server.ok("check/question/status", "true");
        App.click(mine, R.id.mShadowLayout);
        assertEquals("com.galnevex.jfcrowdfunding.activity.goods.QuestionDetailsActivity", nextScreen());
    }
}
