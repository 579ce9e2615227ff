/*
 * Tests the questions and answers of goods 7. It covers the list opened from the details, a
 * question's details and following it, asking and answering through the publishing screen, and the
 * deleted-question and own-question cases. The publishing screen is either reached from the list's
 * ask button or opened directly by publishing with the extras it reads: PageSource 1 for asking
 * and 2 for answering. Each stub is set before the tap or open whose request it answers.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The questions and answers of a goods item: read them, follow a question, ask and answer. */
@RunWith(RobolectricTestRunner.class)
public class GoodsQuestionsTest {

    /**
     * A one-page list holding question 41 and its first answer.
     */
    private static final String QUESTIONS = "{\"goodsName\":\"蓝牙耳机\",\"mainImg\":\"\",\"goodsQueAndAnsPage\":{"
            + "\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"questionId\":41,\"questionContent\":\"音质怎么样？\","
            + "\"goodsAnswerVOList\":[{\"answerContent\":\"很清楚\"}]}]}}";
    /**
     * Details of question 41. Count is 3 but two answers are listed, and the test expects 2
     * answers shown, matching the list rather than the count. userId 9 is the owner that the last
     * test logs in as.
     */
    private static final String QUESTION = "{\"id\":41,\"goodsName\":\"蓝牙耳机\",\"mainImg\":\"\",\"count\":3,"
            + "\"questionContent\":\"音质怎么样？\",\"questionTime\":\"2024-05-01\",\"userId\":9,\"attentionFlag\":0,"
            + "\"goodsAnswerDetailVOList\":[{\"id\":1,\"answerContent\":\"很清楚\",\"userName\":\"小明\",\"answerTime\":\"2024-05-02\"},"
            + "{\"id\":2,\"answerContent\":\"低音不错\",\"userName\":\"小红\",\"answerTime\":\"2024-05-03\"}]}";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    private Activity openQuestions() throws Exception {
        server.ok("goods/question/list", QUESTIONS);
        Activity details = Goods.openDetails(server);
        App.click(details, R.id.shl_questions);
        return App.next();
    }

    /**
     * Opens the publishing screen by its route with the extras the list passes. questionId 0 with
     * pageSource 1 asks a new question; a real id with 2 answers it.
     */
    private static Activity publishing(long questionId, int pageSource) {
        Bundle extras = new Bundle();
        extras.putLong("GoodsId", 7);
        extras.putString("GoodsImg", "");
        extras.putString("GoodsName", "蓝牙耳机");
        extras.putInt("PageSource", pageSource);
        extras.putLong("QuestionId", questionId);
        extras.putString("QuestionName", "音质怎么样？");
        return App.open("/Goods/PublishingProblemActivity", extras);
    }

    @Test
    public void aQuestionOfTheGoodsShowsItsAnswersAndCanBeFollowed() throws Exception {
        App.login("tk", 5);
        Activity questions = openQuestions();
        String shown = App.texts(questions);
        assertTrue(shown, shown.contains("蓝牙耳机") && shown.contains("音质怎么样？") && shown.contains("很清楚"));
        assertTrue(server.server.requests("goods/question/list").get(0).query.contains("goodsId=7"));

        server.ok("goods/question/detail", QUESTION);
        // Tapping the first row asks for the question's detail, which is stubbed just above.
        App.tap(((RecyclerView) Goods.view(questions, R.id.recycler_question)).getChildAt(0));
        Activity question = App.next();
        shown = App.texts(question);
        assertTrue(shown, shown.contains("音质怎么样？") && shown.contains("共2条回答") && shown.contains("低音不错") && shown.contains("关注问题"));

        App.click(question, R.id.question_follow_ll);
        String body = server.server.requests("goods/question/attention").get(0).body;
        // The follow request carries the question id and the flag 0 that the detail gave, both as
        // strings.
        assertTrue(body, body.contains("\"id\":\"41\"") && body.contains("\"attentionFlag\":\"0\""));
    }

    @Test
    public void askingAQuestionSendsItAndConfirms() throws Exception {
        App.login("tk", 5);
        Activity questions = openQuestions();
        App.click(questions, R.id.question_button);
        Activity ask = App.next();
        // The ask button opens the publishing screen in asking mode, PageSource 1.
        assertEquals(1, ask.getIntent().getIntExtra("PageSource", 0));

        ((EditText) Goods.view(ask, R.id.ed_problem)).setText("续航能用多久？");
        App.tap(Goods.view(ask, R.id.commit_false));

        String body = server.server.requests("ask/question").get(0).body;
        assertTrue(body, body.contains("\"questionContent\":\"续航能用多久？\"") && body.contains("\"goodsId\":\"7\""));
        assertTrue(App.texts(ask).contains("发布成功"));
    }

    @Test
    public void askingStillOpensWhenTheQuestionsFailedToLoad() throws Exception {
        App.login("tk", 5);
        Activity details = Goods.openDetails(server);
        // Stubbed after the details open, so only the question list gets the error. The ask button
        // must still pass goods id 7, taken from what the screen was opened with.
        server.json("goods/question/list", "{\"errCode\":500,\"errMsg\":\"服务繁忙\"}");
        App.click(details, R.id.shl_questions);
        Activity questions = App.next();
        App.click(questions, R.id.question_button);
        Activity ask = App.next();
        assertEquals(7, ask.getIntent().getLongExtra("GoodsId", 0));
    }

    @Test
    public void aQuestionOfThreeCharactersCannotBeSent() throws Exception {
        App.login("tk", 5);
        Activity ask = publishing(0, 1);

        ((EditText) Goods.view(ask, R.id.ed_problem)).setText("好用吗");

        // At three characters the button stays unclickable, so the tap below sends nothing and the
        // counter reads 3 of 50.
        assertFalse(Goods.view(ask, R.id.commit_false).isClickable());
        App.tap(Goods.view(ask, R.id.commit_false));
        assertTrue(App.texts(ask).contains("3/50"));
        assertTrue(server.server.requests("ask/question").isEmpty());
    }

    // ---- answering, deleted questions, one's own question ----

    @Test
    public void anAnswerNeedsOneCharacter() throws Exception {
        App.login("tk", 5);
        Activity answer = publishing(41, 2);

        ((EditText) Goods.view(answer, R.id.ed_problem)).setText("好");
        App.tap(Goods.view(answer, R.id.commit_false));

        String body = server.server.requests("answer/question").get(0).body;
        // The question id 41 from the extras and the answer text are both sent as strings.
        assertTrue(body, body.contains("\"questionId\":\"41\"") && body.contains("\"answerContent\":\"好\""));
    }

    @Test
    public void aDeletedQuestionIsToldAndOnesOwnQuestionOffersDelete() throws Exception {
        // User 9 is the userId in QUESTION, so the question opened below is the user's own.
        App.login("tk", 9);
        Activity questions = openQuestions();
        // Error 300800 must give the deleted-question toast, and no detail screen may start.
        server.json("goods/question/detail", "{\"errCode\":300800,\"errMsg\":\"问题不存在\"}");
        shadowOf(App.app()).clearNextStartedActivities();
        RecyclerView list = (RecyclerView) Goods.view(questions, R.id.recycler_question);
        App.tap(list.getChildAt(0));
        assertEquals("该问题已被删除，看看其他提问吧", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(App.app()).getNextStartedActivity());

        server.ok("goods/question/detail", QUESTION);
        Bundle extras = new Bundle();
        extras.putLong("GoodsId", 7);
        extras.putLong("QuestionId", 41);
        // Opened by route with the working answer, since the tap above now starts nothing.
        Activity own = App.open("/Goods/QuestionDetailsActivity", extras);
        // On one's own question the follow button is hidden and delete is offered, with its
        // confirmation text.
        assertFalse(Goods.view(own, R.id.question_follow_ll).isShown());
        App.click(own, R.id.question_del_ll);
        assertTrue(App.texts(own).contains("您的提问删除后将不再展示"));
    }
}
