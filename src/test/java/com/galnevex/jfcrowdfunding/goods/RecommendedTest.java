/*
 * Checks the recommended-goods block on the goods details page, the recommended page reached from
 * it, and that page's adapter on its own. goods builds a stub reply of n items with ids from 101
 * upward, so list position i maps to id 101+i. With six items, the details page shows a button
 * that leads to the recommended page; with three, the button is hidden. The last test hosts the
 * adapter in a bare activity and feeds it one page, then a second.
 */
package com.galnevex.jfcrowdfunding.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.goods.RecommendedDetailAdapter;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeTabGoodsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The "recommended for this item" list, from the goods details to its own page. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
    }

    /**
     * Item i gets id 100+i, a name ending in i, money 1000·i and originMoney 2000·i; for n = 2 the
     * ids are 101 and 102, with money 1000 and 2000. Image urls point at the stub server.
     */
    private String goods(int n) {
        StringBuilder list = new StringBuilder("{\"list\":[");
        for (int i = 1; i <= n; i++) {
            // A comma goes before each item except the first, so the reply stays valid JSON for
            // any n; n = 0 gives an empty list.
            list.append(i > 1 ? "," : "").append("{\"id\":").append(100 + i).append(",\"name\":\"推荐").append(i)
                    .append("\",\"mainImage\":\"").append(server.server.url()).append("img/").append(i).append(".jpg\",\"money\":").append(1000 * i).append(",\"originMoney\":").append(2000 * i).append("}");
        }
        return list.append("]}").toString();
    }

    @Test
    public void moreOpensTheRecommendedPageWhoseItemsLeadToTheirDetails() throws Exception {
        server.ok("goods/recommend", goods(6));
        Activity details = Goods.openDetails(server);
        assertTrue(App.texts(Goods.view(details, R.id.fl_recommended)).contains("推荐1"));

        // Tapping this button starts the recommended page with the shown item's id, name and price
        // as extras.
        App.click(details, R.id.rl_recommended_right);
        Activity page = App.next();

        String shown = App.texts(page);
        assertTrue(shown, shown.contains("为你推荐"));
        assertEquals(7, page.getIntent().getLongExtra("recommendedId", 0));
        assertEquals("蓝牙耳机", page.getIntent().getStringExtra("RecommendedName"));
        assertEquals(12900, page.getIntent().getIntExtra("RecommendedPrice", 0));
        assertTrue(shown, shown.contains("推荐1") && shown.contains("推荐6"));
        // Request index 1 is the recommended page's own, since the details page made the first; it
        // names goods 7.
        assertTrue(server.server.requests("goods/recommend").get(1).query.contains("goodsId=7"));

        shadowOf(App.app()).clearNextStartedActivities();
        RecyclerView grid = (RecyclerView) Goods.view(page, R.id.recommended_rv);
        // The second child is id 102 from the goods builder, so its details open with that
        // GoodsId.
        grid.getChildAt(1).performClick();
        App.settle();
        assertEquals(102, shadowOf(App.app()).getNextStartedActivity().getLongExtra("GoodsId", 0));
    }

    // ---- only a list of six or more offers "more" ----

    @Test
    public void threeRecommendationsShowInOneRowWithoutMore() throws Exception {
        server.ok("goods/recommend", goods(3));
        Activity details = Goods.openDetails(server);

        assertTrue(App.texts(Goods.view(details, R.id.fl_recommended)).contains("推荐3"));
        assertEquals(View.GONE, Goods.view(details, R.id.rl_recommended_right).getVisibility());
    }

    // ---- the recommended goods list refilled with a fresh page, then paged on ----

    @Test
    public void aFreshPageOfGoodsIsShown() {
        // A bare host activity is enough, because the adapter is exercised outside any page.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Starts empty, so the rows seen afterwards come only from setData.
        RecommendedDetailAdapter adapter = new RecommendedDetailAdapter(host, new ArrayList<>(), R.layout.item_rv_ceiling_suction);
        list.setAdapter(adapter);
        host.setContentView(list);

        // A TypeToken is needed because Gson cannot learn a generic List's element type from a
        // class alone.
        List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean> page = new Gson().fromJson("[{\"id\":101,\"name\":\"推荐1\",\"money\":1000,\"originMoney\":2000}]",
                new TypeToken<List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean>>() { }.getType());
        adapter.setData(page);
        // Settling after each change lets the RecyclerView lay out its new rows before texts are
        // read.
        App.settle();
        assertTrue(App.texts(list), App.texts(list).contains("推荐1"));

        // the next page is added below the first
        adapter.addData(new Gson().fromJson("[{\"id\":102,\"name\":\"推荐2\",\"money\":2000,\"originMoney\":4000}]",
                new TypeToken<List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean>>() { }.getType()));
        App.settle();
        assertTrue(App.texts(list), App.texts(list).contains("推荐1") && App.texts(list).contains("推荐2"));
    }
}
