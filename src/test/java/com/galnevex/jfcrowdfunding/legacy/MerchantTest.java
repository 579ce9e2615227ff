/*
 * Opens the merchant shop by its route with a sponsorId extra, then follows the merchant and opens
 * its evaluations and in-shop goods search. Along the way it checks the parameters each request
 * carries. All three replies are set before the shop opens, because the screens run in one flow.
 * query, shared with OldCheckoutTest, reads one GET parameter.
 */
package com.galnevex.jfcrowdfunding.legacy;

import static com.galnevex.jfcrowdfunding.legacy.LegacyTabsTest.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.merchant.MerchantCommentActivity;
import com.galnevex.jfcrowdfunding.activity.merchant.MerchantGoodsSearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The merchant shop screens, opened by their routes as the old tabs open them: the shop asks for the merchant's
 * information (its header is never filled from it), follows the merchant, and leads to its evaluations and to the
 * search in its goods.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
        App.login("tok-shop", 7);
    }

    @Test
    public void shopFollowsAndOpensItsEvaluationsAndGoodsSearch() throws Exception {
        // user/information, store/evaluation/list and user/publish/goods/list are each answered
        // from here for the whole flow.
        server.ok("user/information", "{\"id\":88,\"name\":\"老街杂货\"}")
                .ok("store/evaluation/list", "{\"summary\":{\"goodNum\":2,\"normalNum\":1,\"badNum\":0},"
                        + "\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"appraiserName\":\"阿梅\","
                        + "\"evaluationTime\":\"2024-05-02\",\"evaluationType\":1,\"content\":\"发货很快\",\"storeReply\":\"谢谢\"}]}")
                .ok("user/publish/goods/list", "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},"
                        + "\"list\":[{\"id\":61,\"name\":\"粗陶碗\",\"money\":1800,\"stock\":9,\"isWithdraw\":0,\"mainImage\":\"\"}]}");
        Bundle extras = new Bundle();
        // The sponsor id is put as a long; the shop sends it as userId on its information request.
        extras.putLong("sponsorId", 88);
        Activity shop = App.open("/Merchant/MerchantShopActivity", extras);
        assertEquals("88", query(server.server.requests("user/information").get(0).query, "userId"));

        // 关注：成功后按钮变为已关注，粉丝数加一
        App.click(shop, R.id.ll_follow);
        String body = server.server.requests("focus/user").get(0).body;
        assertEquals("88", param(body, "userId"));
        // The follow request sends the shop's id as userId with type 1.
        assertEquals("1", param(body, "type"));
        // After a successful follow the fan count shows 1 and the button reads as followed.
        assertTrue(App.texts(shop), App.texts(shop).contains("粉丝 | 1 | 商品") && App.texts(shop).contains("已关注"));

        // 店铺评价：页签带各类数目，当前页（全部）列出评价
        App.click(shop, R.id.ll_comment);
        Activity comments = App.next();
        assertTrue(comments instanceof MerchantCommentActivity);
        String shown = App.texts(comments);
        // The all-tab count is the sum of the summary: 2 + 1 + 0 = 3.
        assertTrue(shown, shown.contains("全部(3) | 好评(2) | 中评(1) | 差评(0)"));
        assertTrue(shown, shown.contains("阿梅 | 2024-05-02 | 发货很快"));
        assertEquals("88", param(server.server.requests("store/evaluation/list").get(0).body, "storeId"));

        // 店铺内搜索：先列出全部商品，按名称再搜
        App.click(shop, R.id.ll_search);
        Activity search = App.next();
        assertTrue(search instanceof MerchantGoodsSearchActivity);
        assertTrue(App.texts(search), App.texts(search).contains("粗陶碗"));
        ((EditText) search.findViewById(R.id.edt_search)).setText("碗");
        App.click(search, R.id.ll_search);
        // Index 1 is the second goods-list request; the first one listed all goods when the search
        // screen opened.
        String last = server.server.requests("user/publish/goods/list").get(1).query;
        assertEquals("88", query(last, "userId"));
        // Accepts the name either percent-encoded as UTF-8 or raw, since the test does not fix how
        // the query is encoded.
        assertTrue(last, last.contains("goodsName=%E7%A2%97") || last.contains("goodsName=碗"));
    }

    /** A parameter of a GET query as the app sent it. */
    static String query(String query, String name) {
        // Splits on & and returns the value of the first pair whose key equals name, exactly as
        // sent, with no URL decoding. Because "=" must follow, a name that is only the start of a
        // longer key does not match. Returns null when the parameter is absent.
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
