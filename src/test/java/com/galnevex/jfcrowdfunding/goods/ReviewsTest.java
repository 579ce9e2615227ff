/*
 * Opens the review section of a goods details page from its review preview and checks the list,
 * the filter kinds, the order switch and one review's full page. openReviews stubs two reviews,
 * opens the details and taps the first preview row. The review section appears inside the details
 * activity itself, and its back button hides it again. Each list request's query is read by
 * arrival index with query, so the order of taps decides which index holds which filter.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Read a goods item's reviews, page by kind and order, and one review in full. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

    /**
     * Two reviews, e1 and e2; the full-page stub for e2 has longer content than its list row, so
     * the full page can be told apart from the list.
     */
    private static final String REVIEWS = "{\"defaultEvaluateCount\":2,\"appGoodsEvaluateListVO\":{\"list\":["
            + "{\"id\":\"e1\",\"dataType\":1,\"userName\":\"小明\",\"evaluateTime\":\"2024-05-02 10:00:00\",\"evaluateGrade\":5,"
            + "\"evaluateContent\":\"声音清楚\",\"evaluateImgList\":[],\"specificationName\":\"白色\"},"
            + "{\"id\":\"e2\",\"dataType\":1,\"userName\":\"小红\",\"evaluateTime\":\"2024-05-03 10:00:00\",\"evaluateGrade\":4,"
            + "\"evaluateContent\":\"续航一般\",\"evaluateImgList\":[],\"specificationName\":\"白色\"}]}}";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    /**
     * Query of the i-th list request in arrival order: 0 comes from opening, then one more for
     * each kind or order change.
     */
    private static String query(ServerRule server, int i) {
        return server.server.requests("goods/evaluate/list").get(i).query;
    }

    private Activity openReviews() throws Exception {
        server.ok("goods/evaluate/list", REVIEWS);
        Activity details = Goods.openDetails(server);
        RecyclerView preview = (RecyclerView) Goods.view(details, R.id.rlv_evaluation);
        preview.getChildAt(0).performClick(); // the review shown in the details
        App.settle();
        // Returns the details activity, since the review page is a section within it.
        return details;
    }

    @Test
    public void theReviewPageListsReviewsAndOpensOneInFull() throws Exception {
        Activity details = openReviews();
        assertEquals(View.VISIBLE, Goods.view(details, R.id.ll_evaluation_page).getVisibility());
        String shown = App.texts(Goods.view(details, R.id.ll_evaluation_page));
        assertTrue(shown, shown.contains("小明") && shown.contains("声音清楚") && shown.contains("续航一般"));
        // The opening request asks for status 1, sort 2 and page 1 for goods 7.
        assertTrue(query(server, 0), query(server, 0).contains("evaluateStatus=1") && query(server, 0).contains("goodsId=7")
                && query(server, 0).contains("evaluateSortStatus=2") && query(server, 0).contains("currentPage=1"));

        server.ok("goods/evaluate", "{\"userName\":\"小红\",\"evaluateTime\":\"2024-05-03 10:00:00\",\"evaluateGrade\":4,"
                + "\"evaluateContent\":\"续航一般，音质不错\",\"specificationName\":\"白色\",\"auditStatus\":1,\"evaluateImgList\":[]}");
        shadowOf(App.app()).clearNextStartedActivities();
        RecyclerView list = (RecyclerView) Goods.view(details, R.id.evaluate_fragment_rlv);
        // Child 1 is review e2, so its id goes out both as an extra and in the full-review
        // request.
        list.getChildAt(1).performClick();
        Activity review = App.next();

        assertEquals("e2", review.getIntent().getStringExtra("EvaluateId"));
        assertTrue(server.server.requests("goods/evaluate").get(0).query.contains("id=e2"));
        String full = App.texts(review);
        assertTrue(full, full.contains("小红") && full.contains("2024-05-03") && full.contains("续航一般，音质不错"));
    }

    // ---- kinds, order and the way back ----

    @Test
    public void aKindAndTheNewestOrderAreAskedForAndBackReturnsToTheDetails() throws Exception {
        Activity details = openReviews();
        RecyclerView kinds = (RecyclerView) Goods.view(details, R.id.rv_evaluation_title);
        String titles = App.texts(kinds);
        assertTrue(titles, titles.contains("全部") && titles.contains("差评") && titles.contains("图片"));

        // The tap on this kind sends request 1 with evaluateStatus 4.
        kinds.getChildAt(3).performClick(); // 差评
        App.settle();
        assertTrue(query(server, 1), query(server, 1).contains("evaluateStatus=4"));

        // Switching order sends sort 1 and keeps status 4, so the chosen kind survives a change of
        // order.
        App.click(details, R.id.new_short_rl);
        assertTrue(query(server, 2), query(server, 2).contains("evaluateSortStatus=1") && query(server, 2).contains("evaluateStatus=4"));

        // Back hides the review section and shows the details' refresh layout again.
        App.click(details, R.id.rl_evaluation_back);
        assertEquals(View.GONE, Goods.view(details, R.id.ll_evaluation_page).getVisibility());
        assertEquals(View.VISIBLE, Goods.view(details, R.id.srl_goods_details).getVisibility());
    }
}
