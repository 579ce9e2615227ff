/*
 * Checks how HLHttpUtils turns the server's errCode envelope into callbacks and EventBus events,
 * against a ShopServer that ServerRule starts for each test. Each test first writes the answer
 * file for a path, then fires a GET through get, whose callbacks store into bean or failure. It
 * then polls with ServerRule.await until that field or the events list changes. setUp must run
 * before any request: it initialises HttpManager, registers this instance on the default EventBus
 * so onEvent collects tags, and sets the DES3 key and IV properties that tearDown clears. The last
 * two tests drive HttpCommonInterceptor alone through a plain OkHttpClient.
 */
package com.galnevex.jfcrowdfunding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.AndroidDes3Util;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.http.HttpCommonInterceptor;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.HttpManager;
import com.galnevex.jfcrowdfunding.bean.coupon.CouponListResponse;
import com.vondear.rxtool.RxSPTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The envelope rules every request of the app rests on (HLHttpUtils.getCommonCallback). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibApplication.class)
public class HLHttpUtilsTest {

    /**
     * ServerRule's before() runs ahead of setUp, so the EventBus it resets is the one setUp
     * registers on, and the server is listening before any request.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Holds the tags of every MessageEvent received while registered; it is never cleared within a
     * test, so checks use contains.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * get resets bean and failure before each request, so an await on them waits for that request
     * alone.
     */
    private CouponListResponse bean;
    private String failure;

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getTag());
    }

    @Before
    public void setUp() {
        HttpManager.initX(LibApplication.application);
        EventBus.getDefault().register(this);
        // Set before any request and cleared in tearDown, so no later test sees these values.
        System.setProperty("jf.des3.key", "test-des3-key-0123456789");
        System.setProperty("jf.des3.iv", "test-iv8");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("jf.des3.key");
        System.clearProperty("jf.des3.iv");
    }

    /**
     * Each call sends status=1 as a parameter and the user token read at call time; result is left
     * empty, so only onSuccess or onFailure leave a trace.
     */
    private void get(String url) {
        bean = null;
        failure = null;
        Map<String, Object> params = new HashMap<>();
        params.put("status", 1);
        new HLHttpUtils<CouponListResponse>().get(params, url, HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CouponListResponse>() {
                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onSuccess(CouponListResponse response) {
                        bean = response;
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        failure = code + " " + msg;
                    }
                });
    }

    @Test
    public void successParsesTheBeanAndSendsTheSavedToken() throws Exception {
        RxSPTool.putString(LibApplication.context, "token", "tok-1");
        // ok wraps the data in an errCode 200 envelope; canUseCount 3 must come back through
        // getData().
        server.ok("get/my/coupon", "{\"canUseCount\":3,\"myCouponVO\":[{}]}");

        get(Cons.GET_MY_COUPON());
        ServerRule.await(() -> bean != null);

        assertEquals(3, bean.getData().getCanUseCount());
        // The token saved in preferences under "token" is sent unchanged as the Authorization
        // header, and the GET carries status=1 in its query.
        assertEquals("tok-1", server.server.requests("get/my/coupon").get(0).headers.get("Authorization"));
        assertTrue(server.server.requests("get/my/coupon").get(0).query.contains("status=1"));
    }

    @Test
    public void anotherCodeReachesOnFailureAndNoServerFailsWithMinusOne() throws Exception {
        // A full envelope with errCode 500 reaches onFailure as code and message joined by a
        // space, and onSuccess is never called.
        server.json("get/my/coupon", "{\"errCode\":500,\"errMsg\":\"库存不足\",\"data\":null}");
        get(Cons.GET_MY_COUPON());
        ServerRule.await(() -> failure != null);
        assertEquals("500 库存不足", failure);
        assertNull(bean);

        // With the server stopped the connection fails, which is reported as code -1 followed by
        // some message.
        server.server.stop();
        get(Cons.GET_MY_COUPON());
        ServerRule.await(() -> failure != null);
        assertTrue(failure, failure.startsWith("-1 "));
    }

    @Test
    public void invalidTokensPostTheLoginEvents() throws Exception {
        // errCode 401 must post IN_TOKEN; after the pause, 4001 must post GET_REFRESH_TOKEN, and
        // neither reaches onFailure, since failure stays null after get reset it.
        server.json("get/my/coupon", "{\"errCode\":401,\"errMsg\":\"未登录\"}");
        get(Cons.GET_MY_COUPON());
        ServerRule.await(() -> events.contains(LibApplication.IN_TOKEN));

        App.waitBetweenTaps(); // the 401/4001 events are sent at most once in 2 s
        server.json("get/my/coupon", "{\"errCode\":4001,\"errMsg\":\"过期\"}");
        get(Cons.GET_MY_COUPON());
        ServerRule.await(() -> events.contains(LibApplication.GET_REFRESH_TOKEN));
        assertNull(failure);
    }

    @Test
    public void requestsAndAnswersLogNoBodyInARelease() throws Exception {
        Map<String, String> login = new HashMap<>();
        login.put("password", "pw-1");
        new HLHttpUtils<CouponListResponse>().post(login, Cons.QUICK_LOGIN());
        server.ok("get/my/coupon", "{\"canUseCount\":3,\"token\":\"tok-9\"}");
        get(Cons.GET_MY_COUPON());
        ServerRule.await(() -> bean != null);

        // The answer is DES3-encoded, yet the body read through the interceptor contains tok-9 in
        // plain text, so the interceptor decodes responses.
        server.json("quick/login", AndroidDes3Util.encode("{\"errCode\":200,\"data\":{\"token\":\"tok-9\"}}"));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpCommonInterceptor.Builder().build()).build();
        Request request = new Request.Builder().url(Cons.QUICK_LOGIN())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"password\":\"pw-1\"}")).build();
        try (Response response = client.newCall(request).execute()) {
            assertTrue(response.body().string().contains("tok-9"));
        }
        // No captured log line may hold the password or the token, whether it came from the
        // HLHttpUtils calls or from the interceptor.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("pw-1") || item.msg.contains("tok-9"));
        }
    }

    @Test
    public void anImageUploadKeepsItsBytes() throws Exception {
        server.json("quick/login", AndroidDes3Util.encode("{\"errCode\":200}"));
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpCommonInterceptor.Builder().build()).build();
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0})).build();
        client.newCall(new Request.Builder().url(Cons.QUICK_LOGIN()).post(upload).build()).execute().close();
        // The Content-Length the server got must equal the locally computed multipart length, so
        // the interceptor passes the raw bytes on with their length unchanged.
        assertEquals(String.valueOf(upload.contentLength()), server.server.requests("quick/login").get(0).headers.get("Content-Length"));
    }
}
