/*
 * Checks that GoodsRequsetManager's top-goods request reaches the ShopServer that ServerRule
 * starts, and that it delivers the parsed data file or its error code to ICurrencyResultCallBack.
 * load fires the request and its callbacks fill goods or error. Each test polls with
 * ServerRule.await before asserting.
 */
package com.galnevex.jfcrowdfunding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.utils.normalutils.httputil.HttpManager;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.TopGoodsListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A request manager of the app reaches the server stand-in and gets its data file's answer back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibApplication.class)
public class ServerStandInTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Each test makes one request on a fresh test instance, so these fields are never reset.
     */
    private TopGoodsListResponse goods;
    private String error;

    @Before
    public void setUp() {
        // The HTTP layer is initialised with the Robolectric application before the manager sends
        // anything.
        HttpManager.initX(LibApplication.application);
    }

    private void load() {
        GoodsRequsetManager.getInstance().getTopGoodsList(new ICurrencyResultCallBack<TopGoodsListResponse>() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onSuccess(TopGoodsListResponse result) {
                goods = result;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                error = errorCode + " " + errorMsg;
            }
        });
    }

    @Test
    public void topGoodsComeFromTheDataFile() throws Exception {
        // The nested list carries classisName and goodsList, both of which must survive parsing
        // into TopGoodsListResponse.
        server.ok("top/goods/list", "{\"list\":[{\"classisName\":\"数码\",\"goodsList\":[{\"id\":7,\"name\":\"耳机\"}]}]}");
        load();
        ServerRule.await(() -> goods != null);
        assertEquals("数码", goods.getData().getList().get(0).getClassisName());
        assertEquals("耳机", goods.getData().getList().get(0).getGoodsList().get(0).getName());
        assertEquals("GET", server.server.requests("top/goods/list").get(0).method);
    }

    @Test
    public void aFailureCodeFromTheDataReachesOnError() throws Exception {
        // errCode 5002 goes to onError as code and message joined by a space, and onSuccess never
        // runs, so goods stays null.
        server.json("top/goods/list", "{\"errCode\":5002,\"errMsg\":\"商品已下架\"}");
        load();
        ServerRule.await(() -> error != null);
        assertEquals("5002 商品已下架", error);
        assertNull(goods);
    }
}
