/*
 * Robolectric tests for old screens that no live code reaches. Each is opened through its route,
 * through an IntentUtils helper, or by Intent with the extras its old caller put. One long test
 * walks through them in order, each step setting its server replies first and then checking the
 * shown texts, the recorded requests, the loaded page URL, or what a picker hands back. The coupon
 * and express pickers post MessageEventObjects on the default EventBus, collected by a Posted
 * subscriber registered around each test. The city picker returns its choice in the activity
 * result. The find helper searches the view tree for views that have no id to look up.
 */
package com.galnevex.jfcrowdfunding.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cretin.tools.cityselect.model.CityModel;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponSelectActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.ExpressCompanyActivity;
import com.galnevex.jfcrowdfunding.activity.me.SelfSelectCityActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.activity.web.WebViewActivity;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.galnevex.jfcrowdfunding.fragment.goods.SearchGoodsTwoResultFragment;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The other screens no live code reaches: the ones with a route open by it (or by the IntentUtils helper that has
 * no caller), the others by Intent with the extras their old callers put. Each shows the stand-in's data (or its
 * page address), and the pickers hand back what the user picked.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherOldScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** What the pickers post on the app's EventBus. */
    public static class Posted {
        final List<MessageEventObject> events = new ArrayList<>();

        @Subscribe
        public void on(MessageEventObject event) {
            events.add(event);
        }
    }

    /**
     * One collector per test instance; tests read its last element as the latest pick.
     */
    private final Posted posted = new Posted();

    @Before
    public void setUp() {
        App.agreed();
        App.login("tok-other", 7);
        // The default EventBus is shared across the process, so the collector is unregistered
        // after each test; registering the same subscriber twice makes EventBus throw.
        EventBus.getDefault().register(posted);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(posted);
    }

    /**
     * Builds the activity with the given extras through setup(), then settles its start-up
     * requests.
     */
    private static <T extends Activity> T start(Class<T> type, Bundle extras) {
        T activity = Robolectric.buildActivity(type, new Intent(App.app(), type).putExtras(extras)).setup().get();
        App.settle();
        return activity;
    }

    /**
     * Reads through Robolectric's WebView shadow the last URL the screen asked the WebView to
     * load.
     */
    private static String loaded(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void otherOldScreensShowTheirDataAndHandBackThePick() throws Exception {
        // 热卖商品（路由）
        server.ok("finish/soon/goods", "{\"page\":{\"totalPageCount\":3},\"list\":[{\"id\":5,\"name\":\"竹编篮\","
                + "\"money\":2500,\"originMoney\":3000,\"mainImage\":\"\",\"activeNames\":[\"限时\"]}]}");
        // money 2500 shows as 25.00 and originMoney 3000 as ¥30, with the active name between
        // them.
        Activity bestSell = App.open("/Goods/BestSellGoodsActivity", null);
        String shown = App.texts(bestSell);
        assertTrue(shown, shown.contains("竹编篮 | 限时 | ¥ | 25.00 | ¥30"));
        // 刷新和加载第 2 页失败：下拉头和上拉尾都收起，再拉一次仍要第 2 页
        server.json("finish/soon/goods", "{\"errCode\":500,\"errMsg\":\"服务繁忙\"}");
        // From here on, every reply on this path is an error, so refresh and load-more both fail.
        SmartRefreshLayout refresh = bestSell.findViewById(R.id.swipeRefreshLayout);
        refresh.autoRefresh();
        // The second request is the refresh, the first having been made on open; each wait is
        // needed because requests are asynchronous.
        ServerRule.await(() -> server.server.requests("finish/soon/goods").size() == 2);
        App.settle();
        // autoLoadMore returns true only if a load starts, so it also shows that the failed
        // refresh left the layout idle.
        assertTrue(refresh.autoLoadMore());
        ServerRule.await(() -> server.server.requests("finish/soon/goods").size() == 3);
        App.settle();
        // A second load-more must also start, meaning the failed one closed its footer.
        assertTrue(refresh.autoLoadMore());
        ServerRule.await(() -> server.server.requests("finish/soon/goods").size() == 4);
        // The fourth request still asks for page 2 as a string field in a JSON body, because the
        // failed page-2 load did not move the page on.
        assertTrue(server.server.requests("finish/soon/goods").get(3).body.contains("\"currentPage\":\"2\""));

        // 搜索结果页的旧版列表（没有宿主：放在普通 Activity 里，由宿主调 initData 搜索）
        server.ok("goods/list", "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"id\":5,\"name\":\"竹编篮\","
                + "\"money\":2500,\"originMoney\":3000,\"activeNames\":[]}]}");
        // The fragment is hosted in a plain activity, so the search is started by calling
        // initData, as its old host would.
        SearchGoodsTwoResultFragment searchResult = SearchGoodsTwoResultFragment.newInstance(0, 0, "篮");
        Activity results = LegacyTabsTest.host(searchResult);
        searchResult.initData("篮");
        App.settle();
        assertTrue(App.texts(results), App.texts(results).contains("竹编篮"));
        // The keyword is form-encoded in the query: "篮" is sent as %E7%AF%AE.
        assertTrue(server.server.requests("goods/list").get(0).query.contains("goodsName=%E7%AF%AE"));

        // 单品邀请好友（路由）：可得云币、可邀人数、会员等级
        server.ok("goods/invitation/award", "{\"invitationMoney\":30,\"canInvitationNum\":4}")
                .ok("mine/member/ship/level", "{\"level\":2}");
        Bundle invite = new Bundle();
        invite.putLong("orderId", 901);
        invite.putInt("rewardsCoinMultiple", 2);
        // The texts combine three replies and one extra: level 2, canInvitationNum 4,
        // invitationMoney 30, and rewardsCoinMultiple 2 shown as x2.
        Activity single = App.open("/Invite/InviteFriendSingleActivity", invite);
        shown = App.texts(single);
        assertTrue(shown, shown.contains("2 | 4 | 邀请好友一起来买 | 30 | x2"));
        assertTrue(server.server.requests("goods/invitation/award").get(0).query.contains("orderId=901"));

        // 帮助中心（路由）：各条目打开对应的 H5 页
        Activity help = App.open("/Me/CommonProblemActivity", null);
        App.click(help, R.id.yun_bi);
        // Reads and removes the next started Intent, which must target WebViewActivity with the
        // coin page in H5Url.
        Intent page = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Cons.ABOUT_COIN_H5(), page.getStringExtra("H5Url"));

        // 三个旧网页（路由；后两个由无人调用的 IntentUtils 助手打开）
        Bundle questions = new Bundle();
        questions.putString("H5Url", Cons.COMMON_PROBLEM());
        // The route screen loads the H5Url extra unchanged.
        assertEquals(Cons.COMMON_PROBLEM(), loaded(App.open("/WebView/WebViewAllQuestionsActivity", questions), R.id.web_view));
        // The token is appended to the level page address, and the same string must be the URL
        // loaded.
        IntentUtils.gotoHelpWebViewActivity(Cons.MINE_MEMBER_SHIP_LEVEL_H5() + "tok-other", "会员等级");
        Activity level = App.next();
        assertEquals(Cons.MINE_MEMBER_SHIP_LEVEL_H5() + "tok-other", loaded(level, R.id.web_view));
        assertTrue(App.texts(level), App.texts(level).contains("等级规则"));
        Thread.sleep(600); // the helpers ignore a second tap within 500 ms
        IntentUtils.gotoNoTitleWebViewActivity(Cons.ABOUT_COIN_H5(), "云币说明");
        assertEquals(Cons.ABOUT_COIN_H5(), loaded(App.next(), R.id.web_view));

        // 选择优惠券（无路由，结算页的可选券）：预选的券随确定带回
        SettlementResponse2.DataBean settlement = new Gson().fromJson("{\"optionalCouponVO\":{\"couponId\":42,"
                + "\"optionalCouponItemVOList\":[{\"id\":41,\"couponName\":\"满50减5\",\"faceValueMoney\":500},"
                + "{\"id\":42,\"couponName\":\"满100减15\",\"faceValueMoney\":1500}]}}", SettlementResponse2.DataBean.class);
        Bundle coupons = new Bundle();
        coupons.putLong("couponId", 42);
        coupons.putSerializable("optionalCouponList", (Serializable) settlement.getOptionalCouponVO().getOptionalCouponItemVOList());
        // couponId 42 preselects the second list item (id 42), so confirming without a tap hands
        // that item back.
        CouponSelectActivity couponSelect = start(CouponSelectActivity.class, coupons);
        assertEquals(2, ((RecyclerView) couponSelect.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        App.click(couponSelect, R.id.rl_bottom);
        // The latest posted event is the picker's result.
        MessageEventObject picked = posted.events.get(posted.events.size() - 1);
        assertEquals(OrderManageActivity.SETTLEMENT_COUPON_SELECT, picked.getTag());
        // assertSame requires the very object from the list given in the extras, not an equal
        // copy.
        assertSame(settlement.getOptionalCouponVO().getOptionalCouponItemVOList().get(1), picked.getMessage());
        assertTrue(couponSelect.isFinishing());

        // 选择快递公司（无路由）：列出服务器的快递公司，选中的带回
        server.ok("data/dictionary/list", "{\"list\":[{\"id\":1,\"content\":\"顺丰速运\"},{\"id\":2,\"content\":\"中通快递\"}]}");
        ExpressCompanyActivity express = start(ExpressCompanyActivity.class, new Bundle());
        assertTrue(App.texts(express), App.texts(express).contains("顺丰速运 | 中通快递"));
        ((RecyclerView) express.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        App.settle();
        picked = posted.events.get(posted.events.size() - 1);
        assertEquals(AfterSaleServiceActivity.REFRESH_SELECT_EXPRESS_COMPANY, picked.getTag());
        // The message type is not fixed here, so it is serialized with Gson and checked for the
        // picked name.
        assertTrue(String.valueOf(picked.getMessage()), new Gson().toJson(picked.getMessage()).contains("中通快递"));

        // 自选城市（SelfSelectCityActivity.start）：热门城市，全部城市（assets/city.json）里搜到的城市作为结果返回
        SelfSelectCityActivity.start(express, 1, new CityModel("常州市", "320400"));
        Activity city = App.next();
        // Hot cities load asynchronously, so this polls until a known one appears.
        ServerRule.await(() -> App.texts(city).contains("北京市"));
        ((EditText) find(city, EditText.class)).setText("无锡");
        App.settle();
        ListView rows = (ListView) find(city, ListView.class);
        // Typing the search text must narrow the full city list to one row.
        assertEquals(1, rows.getCount());
        // performItemClick needs a row view, so the adapter's view for position 0 is passed.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        App.settle();
        assertTrue(city.isFinishing());
        // The pick is returned as the Serializable extra model, with the city code in its extra
        // field.
        CityModel result = (CityModel) shadowOf(city).getResultIntent().getSerializableExtra("model");
        assertEquals("无锡市", result.getCityName());
        assertEquals("320200", result.getExtra());
    }

    /**
     * Breadth-first from the decor view, so the shallowest view of the given type is returned; a
     * layout with none fails the test with an AssertionError naming the type.
     */
    private static android.view.View find(Activity activity, Class<?> type) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (type.isInstance(view)) {
                return view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
