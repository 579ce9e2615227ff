/*
 * Hosts each tab fragment in a bare AppCompatActivity and checks the texts it shows from
 * ServerRule's canned replies. The fragment is added to android.R.id.content with commitNow, the
 * same placement MainActivity uses. The first test drives paging on the home goods list: a failed
 * page-2 load, a retry that asks for page 2 again, then an activity recreate. The other test walks
 * each tab and a screen it leads to. tearDown resets the static Cons fields the fourth tab reads,
 * and param is shared with the other tests of this package.
 */
package com.galnevex.jfcrowdfunding.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.App;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.ServerRule;
import com.galnevex.jfcrowdfunding.activity.dynamic.PublishingDynamicActivity;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsClassisDetailsActivity;
import com.galnevex.jfcrowdfunding.fragment.firstfragment.FirstTabFragment;
import com.galnevex.jfcrowdfunding.fragment.fourthfragment.FourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newsecondfragment.NewSecondTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newsecondfragment.NewSecondTabFragment1_4;
import com.galnevex.jfcrowdfunding.fragment.secondfragment.SecondTabFragment;
import com.galnevex.jfcrowdfunding.fragment.thirdfragment.ThirdTabFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The legacy tabs MainActivity no longer creates: each one hosted in a plain activity through its FragmentManager
 * (as MainActivity hosts its tabs), with the server stand-in's data. The tabs that hold pages (home goods lists,
 * community lists, category goods lists) show their first page too.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyTabsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        App.agreed();
        App.login("tok-tabs", 7);
    }

    /**
     * Cons.token and Cons.userId are static and set directly by a test, so they are cleared after
     * each test to keep those values out of the next one.
     */
    @After
    public void tearDown() {
        Cons.token = "";
        Cons.userId = 0;
    }

    /**
     * commitNow runs the add at once, so the fragment's view exists when this returns. The method
     * is package-visible and static so other tests in the package can use it.
     */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        App.settle();
        return host;
    }

    @Test
    public void theOldHomesGoodsListAsksForAFailedPageAgainAndOutlivesARecreate() throws Exception {
        // totalPageCount 3 tells the list that more pages exist, so a load-more is allowed after
        // the first page.
        server.ok("classis/list", "{\"list\":[{\"id\":21,\"name\":\"家居\",\"image\":\"\"}]}")
                .ok("goods/list", "{\"page\":{\"totalCount\":3,\"totalPageCount\":3},\"list\":[{\"id\":5,\"name\":\"竹编篮\"}]}");
        // Built through a kept controller instead of host() because the test needs
        // controller.recreate() later.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FirstTabFragment()).commitNow();
        App.settle();
        assertTrue(App.texts(controller.get()), App.texts(controller.get()).contains("竹编篮"));

        // 上拉加载第 2 页失败：加载结束，再拉一次仍要第 2 页
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.swipeRefreshLayout);
        // Remembers how many goods/list requests exist, so later requests can be found by index:
        // asked is the failed one and asked + 1 the retry.
        int asked = server.server.requests("goods/list").size();
        // Makes the next goods/list reply an error, so the page-2 load fails.
        server.json("goods/list", "{\"errCode\":500,\"errMsg\":\"服务繁忙\"}");
        refresh.autoLoadMore();
        ServerRule.await(() -> server.server.requests("goods/list").size() > asked);
        App.settle();
        server.ok("goods/list", "{\"page\":{\"totalCount\":3,\"totalPageCount\":3},\"list\":[{\"id\":6,\"name\":\"藤编筐\"}]}");
        // autoLoadMore returning true shows that the failed load finished and a new one started.
        assertTrue(refresh.autoLoadMore());
        ServerRule.await(() -> server.server.requests("goods/list").size() > asked + 1);
        App.settle();
        // The retry still asks for currentPage=2, so the page counter did not move on the failure.
        assertTrue(server.server.requests("goods/list").get(asked + 1).query.contains("currentPage=2"));

        // 系统重建页面（如旋转屏幕）：不崩溃，分类页签还在
        controller.recreate();
        App.settle();
        assertTrue(App.texts(controller.get()), App.texts(controller.get()).contains("家居"));
    }

    @Test
    public void eachLegacyTabShowsItsData() throws Exception {
        // 首页旧版：轮播、今日推荐、分类页签和第一页分类商品（HomeGoodsListFragment）
        server.ok("circle/image/list", "{\"list\":[{\"id\":1,\"name\":\"春季上新\",\"imgUrl\":\"\",\"refType\":3,\"refContent\":\"21\"}]}")
                .ok("top/goods/list", "{\"list\":[{\"classisName\":\"数码\",\"goodsList\":[{\"id\":3,\"name\":\"耳机\"}]}]}")
                .ok("recommend/goods/list", "{\"list\":[{\"id\":4,\"name\":\"保温杯\",\"money\":3900,\"originMoney\":5900,\"saleNum\":12,"
                        + "\"serverTime\":\"2024-05-01 00:00:00\",\"endTime\":\"2024-05-04 00:00:00\"}]}")
                .ok("classis/list", "{\"list\":[{\"id\":21,\"name\":\"家居\",\"image\":\"\"},{\"id\":22,\"name\":\"服饰\",\"image\":\"\"}]}")
                .ok("goods/list", "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"id\":5,\"name\":\"竹编篮\","
                        + "\"money\":2500,\"originMoney\":3000,\"saleNum\":8,\"activeNames\":[\"新品\"]}]}");
        AppCompatActivity home = host(new FirstTabFragment());
        String first = App.texts(home);
        assertTrue(first, first.contains("保温杯 | ¥39.00 | ¥59.00 | 已售出12件") && first.contains("剩余3天"));
        assertTrue(first, first.contains("全部") && first.contains("家居") && first.contains("服饰"));
        // The category goods list shows originMoney 3000 as ¥30 with no decimals, unlike the
        // recommended list.
        assertTrue(first, first.contains("竹编篮 | ¥25.00 | ¥30 | 已售出8件"));
        // 轮播图（refType 3）打开分类详情，列出该分类的商品
        ((MZBannerView) home.findViewById(R.id.banner)).getViewPager().getChildAt(0).performClick();
        Activity classis = App.next();
        assertTrue(classis instanceof GoodsClassisDetailsActivity);
        assertTrue(App.texts(classis), App.texts(classis).contains("竹编篮 | ¥25.00 | ¥30 | 已售出8件"));
        assertTrue(server.server.requests("goods/list").get(server.server.requests("goods/list").size() - 1).query
                .contains("classisId=21"));

        // 社区：精选和关注两页（CommunityFragment），精选页是当前页
        server.ok("dynamic/list", "{\"page\":{\"totalCount\":1,\"totalPageCount\":1},\"list\":[{\"id\":9,\"name\":\"阿梅\","
                + "\"time\":\"2024-05-01 10:00\",\"content\":\"今天收到货了\",\"imageList\":[],\"goodsId\":5,\"goodsName\":\"竹编篮\","
                + "\"price\":2500,\"originPrice\":3000,\"supportNum\":6,\"evaluationNum\":2}]}");
        // The community tab shows the dynamic/list reply on its featured page.
        AppCompatActivity community = host(new SecondTabFragment());
        String second = App.texts(community);
        assertTrue(second, second.contains("精选") && second.contains("阿梅 | 2024-05-01 10:00"));
        assertTrue(second, second.contains("今天收到货了") && second.contains("竹编篮"));
        // 发布动态：空内容不发，写好后发布
        App.click(community, R.id.ll_release);
        Activity publish = App.next();
        assertTrue(publish instanceof PublishingDynamicActivity);
        App.click(publish, R.id.rl_right_txt);
        // Publishing with empty content sends no create/dynamic request; after text is entered,
        // the content is sent exactly as typed.
        assertTrue(server.server.requests("create/dynamic").isEmpty());
        ((EditText) publish.findViewById(R.id.edt_dynamic)).setText("新到的竹编篮很结实");
        App.click(publish, R.id.rl_right_txt);
        assertEquals("新到的竹编篮很结实", param(server.server.requests("create/dynamic").get(0).body, "content"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // 消息：没有服务器数据，只有两个入口
        ThirdTabFragment messages = new ThirdTabFragment();
        AppCompatActivity messagesHost = host(messages);
        String third = App.texts(messagesHost);
        assertTrue(third, third.contains("消息 | 消息通知 | 我的回复"));
        // 切走再切回：Fragment 还在，视图重建
        messagesHost.getSupportFragmentManager().beginTransaction().detach(messages).commitNow();
        messagesHost.getSupportFragmentManager().beginTransaction().attach(messages).commitNow();
        App.settle();
        assertTrue(App.texts(messagesHost), App.texts(messagesHost).contains("消息 | 消息通知 | 我的回复"));

        // 我的旧版：读 Cons.token（登录与启动时写入），有令牌时取用户主页
        Cons.token = "tok-tabs";
        Cons.userId = 7;
        server.ok("user/home/page", "{\"id\":7,\"name\":\"王小二\",\"headImageUrl\":\"\",\"focusUserNum\":3,\"fansNum\":15}");
        String fourth = App.texts(host(new FourthTabFragment()));
        assertTrue(fourth, fourth.contains("王小二 | 3 | 关注 | 15 | 粉丝"));
        // Cons.userId 7 is what the home page request sends as userId.
        assertEquals("7", param(server.server.requests("user/home/page").get(0).body, "userId"));

        // 逛：已登录且有关注的人时，显示关注的人和街区商品
        server.ok("focus/user/list", "{\"list\":[{\"id\":31,\"name\":\"小林\",\"headImageUrl\":\"\"}]}")
                .ok("street/goods/list", "{\"page\":{\"totalPageCount\":1},\"list\":[{\"id\":41,\"name\":\"手工皂\","
                        + "\"storeName\":\"小林的店\",\"storeIcon\":\"\",\"mainImage\":\"\",\"money\":1200,\"originMoney\":1500,"
                        + "\"isShowRecommend\":0,\"list\":[]}]}")
                .ok("may/like/store/list", "{\"list\":[{\"id\":51,\"name\":\"手作坊\",\"headImageUrl\":\"\"}]}");
        String street = App.texts(host(new NewSecondTabFragment()));
        assertTrue(street, street.contains("小林") && street.contains("小林的店") && street.contains("手工皂") && street.contains("手作坊"));

        // 商品分类 1.4：全部 + 各分类页签，当前页（全部）是分类商品列表（AllGoodsClassicsFragment1_4）
        String classics = App.texts(host(new NewSecondTabFragment1_4()));
        assertTrue(classics, classics.contains("全部") && classics.contains("家居") && classics.contains("服饰"));
        assertTrue(classics, classics.contains("竹编篮"));
    }

    /** A field of a form body or JSON body as the app sent it. */
    static String param(String body, String name) {
        // Takes the first "name": in the body, skips an optional opening quote and captures up to
        // the next quote, comma or closing brace. For example, {"userId":7} gives "7" and
        // {"content":"abc"} gives "abc"; a value holding a comma is cut there.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(body);
        // Returns null when the field is not in the body.
        return m.find() ? m.group(1) : null;
    }
}
