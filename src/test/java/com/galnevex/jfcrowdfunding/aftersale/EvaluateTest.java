/*
 * Drives the review screens under Robolectric against the ServerRule fake server: the evaluation
 * centre with its waiting and reviewed tabs, the goods and logistics rating forms, follow-up,
 * edit, hide, and the multi-goods waiting list. Each test registers JSON answers per path, opens a
 * screen through IntentUtils, takes it from App.next, and checks texts, toasts, started intents
 * and the JSON bodies the app posted. Several checks wait with ServerRule.await for a request
 * count to grow, then run App.settle so callbacks on the main thread have shown their result.
 * Screens that close after a success are advanced two seconds on the main looper first.
 */
package com.galnevex.jfcrowdfunding.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galnevex.jfcrowdfunding.aftersale.AfterSale.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateModifyActivity;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateReviewActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Review the goods and logistics of an order, follow-up and edit a review, the evaluation centre; then rules. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * One waiting goods, order 41 and goods 5, with maxRewardsCount 10; sumWaitEvaluateCount 2
     * feeds the tab title, not the list length.
     */
    private static final String WAITING = "{\"sumWaitEvaluateCount\":2,\"waitEvaluateCombineOrderPageVO\":{"
            + "\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"waitEvaluateGoodsList\":["
            + "{\"orderId\":\"41\",\"goodsId\":5,\"goodsName\":\"保温杯\",\"maxRewardsCount\":10}]}]}}";
    /**
     * One reviewed goods, e9, with its more, follow-up and edit buttons all on.
     */
    private static final String EVALUATED = "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"id\":\"e9\","
            + "\"orderId\":42,\"goodsName\":\"台灯\",\"dataType\":1,\"evaluateGrade\":4,\"evaluateContent\":\"灯光柔和\","
            + "\"auditStatus\":1,\"moreButtonFlag\":1,\"additionalEvaluateButtonFlag\":1,\"updateEvaluateButtonFlag\":1}]}";
    /**
     * The reward settings of the cup: wordCount 10 words earn wordRewardsCount 5 coins, and a
     * picture earns imgRewardsCount 5.
     */
    private static final String CUP_DETAIL = "{\"id\":\"e1\",\"goodsId\":5,\"goodsName\":\"保温杯\",\"wordCount\":10,"
            + "\"wordRewardsCount\":5,\"imgRewardsCount\":5}";

    /**
     * Runs before every test, so each screen opens after App.agreed and the login with token
     * "tok".
     */
    @Before
    public void setUp() {
        App.agreed();
        App.login("tok", 7);
    }

    @Test
    public void reviewTheGoodsOfAnOrder() throws Exception {
        server.ok("get/wait/evluate/goods/list", WAITING);
        server.ok("get/evaluate/detail/info", CUP_DETAIL);

        Activity centre = openCentre(false);
        tapText(centre, "评价"); // the cup's 评价 button
        // The detail request is made on tap, before the form opens; the form is what App.next then
        // returns.
        assertTrue(query("get/evaluate/detail/info").contains("orderId=41"));
        Activity goods = App.next();
        assertTrue(goods instanceof EvaluateGoodsActivity);
        assertEquals(goods.getString(R.string.evaluate_star_5), text(goods, R.id.tv_star_goods_desc)); // five stars to start with
        // Before typing, the prompt asks for all wordCount 10 words.
        assertEquals("再写10个字可获5云币", text(goods, R.id.tv_words_reward));
        // Star children are zero-based, so child 3 is four stars and child 4 is five.
        tap(((ViewGroup) goods.findViewById(R.id.rb_goods)).getChildAt(3)); // four stars
        tap(((ViewGroup) goods.findViewById(R.id.rb_express_package)).getChildAt(4));
        type(goods, R.id.edt_evaluate, "杯子保温效果很好，外观也漂亮");
        assertEquals("14/500", text(goods, R.id.tv_words_number));
        // 14 characters meet the 10-word goal, so the prompt switches to the picture reward of 5
        // coins.
        assertEquals("已写14个字，加图片可获5云币", text(goods, R.id.tv_words_reward));
        tap(goods, R.id.ll_btn_submit);
        ServerRule.await(() -> server.server.requests("evaluate/order/goods").size() == 1);
        App.settle();
        String body = server.server.requests("evaluate/order/goods").get(0).body;
        assertTrue(body, body.contains("\"evaluateGrade\":4") && body.contains("杯子保温效果很好") && body.contains("\"orderId\":\"41\""));
        // packageGrade 5 comes from the fifth package star. touchButton 2 marks a real submit,
        // against 1 when leaving keeps a draft.
        assertTrue(body, body.contains("\"packageGrade\":5") && body.contains("\"touchButton\":2"));
        assertEquals("评价成功", toast());
        // The form closes two seconds after the success toast, so the looper is advanced before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(goods.isFinishing());

        // the logistics of an order are rated on their own screen, each of the three marks required
        EvaluateDetailInfoResponse.DataBean lamp = new Gson().fromJson(
                "{\"id\":\"e2\",\"goodsId\":6,\"goodsName\":\"台灯\",\"evaluateGrade\":4}", EvaluateDetailInfoResponse.DataBean.class);
        // The logistics form takes the parsed DataBean directly, without a detail request.
        IntentUtils.gotoEvaluateLogicsticsActivity(null, lamp);
        Activity logistics = App.next();
        tap(((ViewGroup) logistics.findViewById(R.id.rb_express_package)).getChildAt(4));
        tap(logistics, R.id.ll_btn_submit);
        // With only the package mark set, submitting shows the toast and sends nothing; all three
        // marks are needed.
        assertEquals("请完成所有评分", toast());
        tap(((ViewGroup) logistics.findViewById(R.id.rb_delivery_speed)).getChildAt(3));
        tap(((ViewGroup) logistics.findViewById(R.id.rb_courier_service)).getChildAt(4));
        tap(logistics, R.id.ll_btn_submit);
        ServerRule.await(() -> server.server.requests("evaluate/logistics").size() == 1);
        String rated = server.server.requests("evaluate/logistics").get(0).body;
        // The grades map to child index plus one (4 to 5, 3 to 4), and the body carries the
        // DataBean id e2.
        assertTrue(rated, rated.contains("\"packageGrade\":5") && rated.contains("\"deliverGrade\":4")
                && rated.contains("\"courierGrade\":5") && rated.contains("e2"));
    }

    @Test
    public void followUpAndEditAReview() throws Exception {
        server.ok("get/order/goods/evaluate/page/list", EVALUATED);
        server.ok("get/evaluate/detail/info", "{\"id\":\"e9\",\"goodsId\":6,\"goodsName\":\"台灯\",\"evaluateGrade\":4,"
                + "\"evaluateContent\":\"灯光柔和\"}");
        // Answer for the edit submitted later in this test.
        server.ok("evaluate/modify", "true");

        Activity centre = openCentre(true);
        tapText(centre, "追评");
        // The follow-up's detail request carries type=3.
        assertTrue(query("get/evaluate/detail/info").contains("type=3"));
        Activity review = App.next();
        assertTrue(review instanceof EvaluateReviewActivity);
        assertTrue(App.texts(review), App.texts(review).contains("台灯"));
        tap(review, R.id.ll_btn_submit); // nothing written
        // An empty follow-up is refused locally with a toast before any request.
        assertEquals("请填写评价内容", toast());
        type(review, R.id.edt_evaluate, "用了一个月依然很好");
        tap(review, R.id.ll_btn_submit);
        ServerRule.await(() -> server.server.requests("evaluate/review").size() == 1);
        String body = server.server.requests("evaluate/review").get(0).body;
        assertTrue(body, body.contains("用了一个月依然很好") && body.contains("e9"));
        App.settle();
        assertEquals("评价成功", toast());

        // ll_evaluate_select opens the 更多 popup whose 修改 entry starts the edit form.
        tap(centre, R.id.ll_evaluate_select); // 更多: edit or hide
        tapText(centre, "修改");
        Activity modify = App.next();
        assertTrue(modify instanceof EvaluateModifyActivity);
        // The edit form starts with an empty text box, although the detail answer holds 灯光柔和.
        assertEquals("", text(modify, R.id.edt_evaluate)); // the review is written anew
        type(modify, R.id.edt_evaluate, "灯光柔和，调光顺滑");
        tap(((ViewGroup) modify.findViewById(R.id.rb_goods)).getChildAt(0)); // the grade stays five here
        tap(modify, R.id.ll_btn_submit);
        ServerRule.await(() -> server.server.requests("evaluate/modify").size() == 1);
        App.settle();
        String modified = server.server.requests("evaluate/modify").get(0).body;
        // The edited text, a grade of 5 and the review id e9 all travel in one modify body.
        assertTrue(modified, modified.contains("调光顺滑") && modified.contains("\"evaluateGrade\":5") && modified.contains("e9"));
        assertEquals("评价成功", toast());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void evaluationCentre() throws Exception {
        server.ok("get/wait/evluate/goods/list", WAITING);
        server.ok("get/order/goods/evaluate/page/list", EVALUATED);

        Activity centre = openCentre(false);
        String shown = App.texts(centre);
        // The waiting tab's title shows sumWaitEvaluateCount, 2, not the one listed goods.
        assertTrue(shown, shown.contains("待评价· 2"));
        // The reward hint splits maxRewardsCount 10 into its own text piece between the two words.
        assertTrue(shown, shown.contains("保温杯") && shown.contains("评价最高可得 | 10 | 云币"));

        tapText(centre, "已评价");
        shown = App.texts(centre);
        assertTrue(shown, shown.contains("台灯") && shown.contains("灯光柔和"));
        tapText(centre, "灯光柔和"); // the review opens its detail
        // Tapping the review text opens its detail with the id under the EvaluateId extra.
        assertEquals("e9", shadowOf(App.app()).getNextStartedActivity().getStringExtra("EvaluateId"));
        tap(centre, R.id.ll_evaluate_select);
        // The first 隐藏 is in the popup and opens a confirm text; the second 隐藏 confirms and sends
        // the hide request.
        tapText(centre, "隐藏"); // in the 更多 popup
        assertTrue(App.texts(centre), App.texts(centre).contains("隐藏后该评价不会在评价列表展示，且不可恢复"));
        tapText(centre, "隐藏");
        ServerRule.await(() -> server.server.requests("hide/evaluate").size() == 1);
        App.settle();
        assertTrue(server.server.requests("hide/evaluate").get(0).body.contains("e9"));
        assertEquals("隐藏成功", toast());

        tapText(centre, "评价规则");
        Intent rules = shadowOf(App.app()).getNextStartedActivity();
        assertNotNull(rules);
        // The rules page is a web page identified only by the h5/ path in its extras.
        assertTrue(String.valueOf(rules.getExtras()), String.valueOf(rules.getExtras()).contains("h5/"));
    }

    /** A pull-down whose list request fails ends, on either tab. */
    @Test
    public void aFailedRefreshOfTheCentreEndsThePullDown() throws Exception {
        server.ok("get/wait/evluate/goods/list", WAITING);
        Activity centre = openCentre(false);
        // Each tab has its own list path, so the failing refresh is checked on both.
        refreshFailsAndEnds(centre, "get/wait/evluate/goods/list");

        tapText(centre, "已评价");
        refreshFailsAndEnds(centre, "get/order/goods/evaluate/page/list");
    }

    /** Pulls the list down while the server refuses path; the pull-down shows, then ends. */
    private void refreshFailsAndEnds(Activity centre, String path) throws Exception {
        // The path now answers with errCode 500, so the next list request fails.
        server.json(path, "{\"errCode\":500,\"errMsg\":\"服务繁忙\"}");
        // Counts the requests so far, so the wait below sees only the one made by this refresh.
        int asked = server.server.requests(path).size();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) centre.findViewById(R.id.swipeRefreshLayout)).autoRefresh();
        // autoRefresh shows the header text at once, before the request returns.
        assertTrue(App.texts(centre).contains("正在刷新"));
        ServerRule.await(() -> server.server.requests(path).size() > asked);
        App.settle();
        // After the failed answer is handled, the header text is gone; a pull-down left running
        // would keep it.
        assertFalse(App.texts(centre), App.texts(centre).contains("正在刷新"));
    }

    /** An order of several goods lists them first, each with the step it is at; goods with nothing to do are left out. */
    @Test
    public void severalGoodsGoThroughTheWaitingList() throws Exception {
        // Three goods: button type 1 shows 评价, type 3 shows the follow-up text, and type 0 is left
        // out of the list.
        server.ok("get/evaluate/order/list", "{\"list\":["
                + "{\"orderId\":51,\"goodsId\":5,\"goodsName\":\"保温杯\",\"evaluateButtonType\":1},"
                + "{\"orderId\":52,\"goodsId\":6,\"goodsName\":\"台灯\",\"evaluateButtonType\":3},"
                + "{\"orderId\":53,\"goodsId\":7,\"goodsName\":\"已评完的碗\",\"evaluateButtonType\":0}]}");
        server.ok("get/evaluate/detail/info", CUP_DETAIL);
        IntentUtils.gotoToBeEvaluateListActivity(null, 1, "9200", null); // OrderDetail's 评价 of a multi-goods order
        Activity list = App.next();
        String shown = App.texts(list);
        assertTrue(shown, shown.contains("保温杯 | " + list.getString(R.string.evaluate)));
        assertTrue(shown, shown.contains("台灯 | " + list.getString(R.string.evaluate_review)));
        assertFalse(shown, shown.contains("已评完的碗"));
        // The combined order id from the launch travels as combineOrderId.
        assertTrue(query("get/evaluate/order/list").contains("combineOrderId=9200"));

        tapText(list, list.getString(R.string.evaluate));
        // Tapping 评价 asks the detail for the first goods' order, 51.
        assertTrue(query("get/evaluate/detail/info"), query("get/evaluate/detail/info").contains("orderId=51"));
        Activity goods = App.next();
        assertTrue(goods instanceof EvaluateGoodsActivity);
        type(goods, R.id.edt_evaluate, "很好");
        tap(goods, R.id.ll_btn_submit);
        ServerRule.await(() -> server.server.requests("evaluate/order/goods").size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the submit and the two-second close, the list reloads: a second request, which
        // asks with buttonType=4.
        ServerRule.await(() -> server.server.requests("get/evaluate/order/list").size() == 2); // the list reloads
        assertTrue(query("get/evaluate/order/list").contains("buttonType=4"));
        assertTrue(goods.isFinishing());
    }

    // ---------------------------------------------------------------- rules

    /** A review holds at most nine images: with nine the add tile is gone, with fewer it stays. */
    @Test
    public void reviewImageLimit() throws Exception {
        StringBuilder nine = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            // Builds nine quoted image URLs joined by commas; the first gets no comma, so the
            // array stays valid JSON.
            nine.append(i == 0 ? "" : ",").append("\"http://img.test/").append(i).append(".png\"");
        }
        EvaluateDetailInfoResponse.DataBean full = new Gson().fromJson("{\"id\":\"e3\",\"goodsId\":6,\"goodsName\":\"台灯\","
                + "\"evaluateGrade\":5,\"evaluateContent\":\"好\",\"imgList\":[" + nine + "]}", EvaluateDetailInfoResponse.DataBean.class);
        IntentUtils.gotoEvaluateModifyActivity(null, full);
        Activity modify = App.next();
        // Nine images fill the adapter with exactly nine items, so no add tile is counted.
        assertEquals(9, ((androidx.recyclerview.widget.RecyclerView) modify.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // find gives null: nothing shows ＋ once nine images are held.
        assertNull(find(modify.getWindow().getDecorView(), "＋"));

        EvaluateDetailInfoResponse.DataBean none = new Gson().fromJson(CUP_DETAIL, EvaluateDetailInfoResponse.DataBean.class);
        IntentUtils.gotoEvaluateGoodsActivity(null, "41", none);
        Activity goods = App.next();
        // A review with no images shows the ＋ add tile.
        assertNotNull(find(goods.getWindow().getDecorView(), "＋")); // the empty add tile, which also tells the reward
    }

    /** Words and pictures earn coins: short reviews are told how many words are missing, long ones to add a picture. */
    @Test
    public void rewardForWordsAndPictures() throws Exception {
        // A DataBean with no reward fields: the prompt only counts the words written.
        EvaluateDetailInfoResponse.DataBean noReward = new Gson().fromJson("{\"id\":\"e4\",\"goodsId\":6}",
                EvaluateDetailInfoResponse.DataBean.class);
        IntentUtils.gotoEvaluateGoodsActivity(null, "43", noReward);
        Activity goods = App.next();
        type(goods, R.id.edt_evaluate, "不错");
        assertEquals("已写2个字", text(goods, R.id.tv_words_reward));
        // The star text starts at five stars; tapping child 0 changes it to the one-star text.
        assertEquals(goods.getString(R.string.evaluate_star_5), text(goods, R.id.tv_star_goods_desc));
        tap(((ViewGroup) goods.findViewById(R.id.rb_goods)).getChildAt(0));
        assertEquals(goods.getString(R.string.evaluate_star_1), text(goods, R.id.tv_star_goods_desc));
    }

    /** Leaving an edited review asks first; leaving it untouched does not. */
    @Test
    public void leavingAnEditedReviewAsks() throws Exception {
        EvaluateDetailInfoResponse.DataBean cup = new Gson().fromJson(CUP_DETAIL, EvaluateDetailInfoResponse.DataBean.class);
        IntentUtils.gotoEvaluateGoodsActivity(null, "41", cup);
        Activity untouched = App.next();
        // Nothing was typed, so back closes at once without asking.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        IntentUtils.gotoEvaluateGoodsActivity(null, "41", cup);
        Activity edited = App.next();
        type(edited, R.id.edt_evaluate, "还行");
        edited.onBackPressed();
        App.settle();
        // After typing, back keeps the form open and shows the confirm dialog.
        assertFalse(edited.isFinishing());
        assertTrue(App.texts(edited), App.texts(edited).contains("确定退出评价吗？"));
        tapText(edited, "退出评价"); // the draft is kept on the server
        ServerRule.await(() -> server.server.requests("evaluate/order/goods").size() == 1);
        // Leaving through 退出评价 posts the draft with touchButton 1, against 2 for a real submit.
        assertTrue(server.server.requests("evaluate/order/goods").get(0).body.contains("\"touchButton\":1"));
    }

    /** An order that can no longer be reviewed is told, and the centre refreshes. */
    @Test
    public void reviewRefusedByTheServer() throws Exception {
        server.ok("get/wait/evluate/goods/list", WAITING);
        // errCode 400804 with its message makes the detail request fail.
        server.json("get/evaluate/detail/info", "{\"errCode\":400804,\"errMsg\":\"订单不可评价\"}");
        Activity centre = openCentre(false);
        tapText(centre, "评价");
        assertEquals("订单不可评价", toast());
        // peekNextStartedActivity leaves the queue as it is; null means the refusal started no
        // screen.
        assertNull(shadowOf(App.app()).peekNextStartedActivity());
        // Counts the list requests so far, so the wait below sees only the reload.
        int before = server.server.requests("get/wait/evluate/goods/list").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds after the refusal the centre asks for its waiting list again.
        ServerRule.await(() -> server.server.requests("get/wait/evluate/goods/list").size() > before);
    }

    // ---------------------------------------------------------------- helpers

    private Activity openCentre(boolean evaluatedFirst) {
        // The flag goes to the launch, and the 已评价 tab is also tapped below when it is true.
        IntentUtils.gotoEvaluateCenterActivity(null, evaluatedFirst, false); // the Me tab's 评价中心
        Activity centre = App.next();
        if (evaluatedFirst) {
            tapText(centre, "已评价");
        }
        return centre;
    }

    private String query(String path) {
        // Query and body of the newest request for path; throws IndexOutOfBoundsException if there
        // is none.
        standin.server.ShopServer.Request r = server.server.requests(path).get(server.server.requests(path).size() - 1);
        return r.query + " " + r.body;
    }

}
