/*
 * Issues the home screen's goods, tab, advert and sign-in requests, plus account, real-name and
 * recommendation requests, and hands each outcome to a callback the caller supplies. Most methods
 * start from LibApplication.getBaseMapList(), add their own keys, and pass the map, an endpoint
 * from Cons and a user token to a new HLHttpUtils. GET requests register their handler with
 * setCallBackGet and POST requests made with postWithToken use setCallBack. Each anonymous
 * CallBack forwards failure, success and, in some methods, the raw result string. No state is kept
 * between requests; besides TAG, the only static field holds the instance returned by getInstance.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils;

import android.text.TextUtils;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.callback.INetEaseResultCallBack;
import com.galnevex.jfcrowdfunding.bean.NewsSubscriptionsResponse;
import com.galnevex.jfcrowdfunding.bean.RecommendStatusResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ADListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.CircleImageListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetSalingGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetUserSignInResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.login.QuickLoginResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.WatchMan;

import java.util.HashMap;
import java.util.Map;

/**
 * Callers normally reach it through getInstance. The methods read no instance fields, so every
 * instance behaves the same and requests can run side by side without sharing state.
 */
public class HomeRequsetManager {

    /**
     * volatile makes the object written inside the synchronized block visible to threads that read
     * this field on the unlocked fast path in getInstance, so none sees a half-built instance.
     */
    private static volatile HomeRequsetManager instance = null;
    /**
     * Log tag, used by getNetEaseToken when it logs the token result.
     */
    public static final String TAG = HomeRequsetManager.class.getSimpleName();

    /**
     * Lazy double-checked creation: once the instance exists, the outer check returns it without
     * taking the lock.
     */
    public static HomeRequsetManager getInstance() {
        if (instance == null) {
            synchronized (HomeRequsetManager.class) {
                // Checked again under the lock because two threads can both pass the outer null
                // check; only the first to enter creates the object, and the second then finds it
                // set.
                if (instance == null) {
                    instance = new HomeRequsetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the carousel image list with imgSize set to "2", passing an empty string where
     * other methods pass a user token.
     */
    public void getCircleImageList(final ICurrencyResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("imgSize", "2");
        new HLHttpUtils<CircleImageListResponse>()
                .get(mapList, Cons.CIRCLE_IMAGE_LIST(), "")
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CircleImageListResponse>() {
                    @Override
                    public void onSuccess(CircleImageListResponse circleImageListResponse) {
                        // A response whose data is null is dropped here: neither onSuccess nor
                        // onError reaches the caller, so a screen waiting on this callback gets no
                        // signal in that case. The same check appears in the other home-list
                        // methods down to getUserSignIn.
                        if (circleImageListResponse.getData() != null) {
                            callBack.onSuccess(circleImageListResponse);
                        }
                    }

                    @Override
                    public void result(String result) {
                        // The raw response text is handed on unchanged through onResult,
                        // separately from the parsed object.
                        callBack.onResult(result);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * currentPage is not added to the request; only the base parameters and, when present, the
     * device id go out, with the caller's token.
     */
    public void getHomeData(final int currentPage, String deviceId, String userToken, final ICurrencyResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        // TextUtils.isEmpty is true for both null and "", so either leaves macAddress out of the
        // map and the request carries no device id.
        if (!TextUtils.isEmpty(deviceId)) {
            mapList.put("macAddress", deviceId);
        }
        new HLHttpUtils<HomeDataResponse>()
                .get(mapList, Cons.HOME_DATA(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<HomeDataResponse>() {
                    @Override
                    public void onSuccess(HomeDataResponse homeDataResponse) {
                        if (homeDataResponse.getData() != null) {
                            callBack.onSuccess(homeDataResponse);
                        }
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Fetches the home tab list from GET_TAB_LIST with only the base parameters and an empty token
     * string.
     */
    public void getTabList(final int currentPage, final ICurrencyResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<GetTabListResponse>()
                .get(mapList, Cons.GET_TAB_LIST(), "")
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetTabListResponse>() {
                    @Override
                    public void onSuccess(GetTabListResponse getTabListResponse) {
                        if (getTabListResponse.getData() != null) {
                            callBack.onSuccess(getTabListResponse);
                        }
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Unlike the methods that take the token as a parameter, this one reads the current token from
     * HelpUtil.getUserToken() at call time, so it sends whatever token is stored when the call is
     * made.
     */
    public void getAdvertisementInfo(int showLocation, final ICurrencyResultCallBack callBack) {
        Map<String ,String> map = LibApplication.getBaseMapList();
        // showLocation goes out as its decimal string; for example 3 becomes "3".
        map.put("showLocation", String.valueOf(showLocation));
        new HLHttpUtils<ADListResponse>()
                .get(map, Cons.ADVERTISEMENT_INFO(), HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ADListResponse>() {
                    @Override
                    public void onSuccess(ADListResponse ADListResponse) {
                        if (ADListResponse.getData() != null) {
                            callBack.onSuccess(ADListResponse);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * Loads one page of goods for a tab using the caller's token.
     */
    public void getTabGoods(final long tabId, final int currentPage, final int pageSize, int supportSize, final String userToken, final ICurrencyResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        // Numbers are converted with String.valueOf, so tabId 12L, currentPage 1 and pageSize 20
        // are sent as tabId=12, currentPage=1, pageSize=20.
        mapList.put("tabId", String.valueOf(tabId));
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils<HomeTabGoodsResponse>()
                .get(mapList, Cons.GET_TAB_GOODS(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<HomeTabGoodsResponse>() {
                    @Override
                    public void onSuccess(HomeTabGoodsResponse homeTabGoodsResponse) {
                        if (homeTabGoodsResponse.getData() != null) {
                            callBack.onSuccess(homeTabGoodsResponse);
                        }
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Fetches the goods list from GET_SALING_GOODS with only the base parameters and the caller's
     * token; null data is filtered as above.
     */
    public void getSalingGoods(final String userToken, final ICurrencyResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();

        new HLHttpUtils<GetSalingGoodsResponse>()
                .get(mapList, Cons.GET_SALING_GOODS(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetSalingGoodsResponse>() {
                    @Override
                    public void onSuccess(GetSalingGoodsResponse getSalingGoodsResponse) {
                        if (getSalingGoodsResponse.getData() != null) {
                            callBack.onSuccess(getSalingGoodsResponse);
                        }
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Sign-in is a POST through postWithToken using the stored token from HelpUtil.getUserToken(),
     * so its handler is registered with setCallBack rather than setCallBackGet.
     */
    public void getUserSignIn(final ICurrencyResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();

        new HLHttpUtils<GetUserSignInResponse>()
                .postWithToken(mapList, Cons.USER_SIGN_IN(), HelpUtil.getUserToken())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<GetUserSignInResponse>() {
                    @Override
                    public void onSuccess(GetUserSignInResponse getUserSignInResponse) {
                        if (getUserSignInResponse.getData() != null) {
                            callBack.onSuccess(getUserSignInResponse);
                        }
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Loads one page of recommended goods. From here on, onSuccess is forwarded without a
     * null-data check, so the caller must handle a response whose data is null.
     */
    public void getRecommendGoodsList(final String userToken, final int currentPage, final int pageSize, final ICurrencyResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils<GetTabGoodsResponse>()
                .get(mapList, Cons.RECOMMEND_GOODS_LIST(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetTabGoodsResponse>() {
                    // The response type is GetTabGoodsResponse, not the HomeTabGoodsResponse used
                    // by getTabGoods, so the two paged lists parse different shapes.
                    @Override
                    public void onSuccess(GetTabGoodsResponse getTabGoodsResponse) {
                        callBack.onSuccess(getTabGoodsResponse);
                    }

                    // Left empty, so the caller's onResult is never called for this request; the
                    // same holds for every later method whose result handler is empty.
                    @Override
                    public void result(String token) {
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Builds a plain HashMap instead of the base parameter map, so only token and refreshToken are
     * sent, with an empty string as the token argument to the HTTP layer. A null accessToken or
     * refreshToken is stored as a null value, which HashMap allows.
     */
    public void getAccessToken(final String accessToken, final String refreshToken, final IHomeResultCallBack callBack) {
        Map<String, String> mapList = new HashMap<>();
        mapList.put("token", accessToken);
        mapList.put("refreshToken", refreshToken);

        new HLHttpUtils<QuickLoginResponse>()
                .get(mapList, Cons.GET_ACCESS_TOKEN(), "")
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<QuickLoginResponse>() {
                    // The parsed login response is forwarded as is, and the raw text also reaches
                    // onResult, so the caller receives both.
                    @Override
                    public void onSuccess(QuickLoginResponse quickLoginResponse) {
                        callBack.onSuccess(quickLoginResponse);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * POSTs only the base parameters with the given token and forwards the result as a plain
     * BaseResponse, with no check on its contents.
     */
    public void checkAccountBeforeChange(final String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();

        new HLHttpUtils<BaseResponse>()
                .postWithToken(mapList, Cons.CHECK_ACCOUNT_BEFORE_CHANGE(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse getTabGoodsResponse) {
                        callBack.onSuccess(getTabGoodsResponse);
                    }

                    @Override
                    public void result(String token) {
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Sends four identity fields with the caller's token. Two keys differ from the parameter
     * names: ownerPhone goes out as phone and verityCode as verifyCode, so renaming the parameters
     * does not change the request.
     */
    public void checkUserRealName(String userName, String idCardNumber, String ownerPhone,
                                  String verityCode, String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("userName", userName);
        mapList.put("idCardNumber", idCardNumber);
        mapList.put("phone", ownerPhone);
        // A null argument is put into the map as is; what the HTTP layer does with a null value
        // depends on HLHttpUtils.
        mapList.put("verifyCode", verityCode);

        new HLHttpUtils<BaseResponse>()
                .postWithToken(mapList, Cons.CHECK_USER_REAL_NAME(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse getTabGoodsResponse) {
                        callBack.onSuccess(getTabGoodsResponse);
                    }

                    @Override
                    public void result(String token) {
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Lighter real-name check that sends only the name and ID number, and uses the key idCardNo,
     * where checkUserRealName uses idCardNumber, on a different endpoint.
     */
    public void checkUserNewRealName(String userName, String idCardNumber, String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("userName", userName);
        mapList.put("idCardNo", idCardNumber);

        new HLHttpUtils<BaseResponse>()
                .postWithToken(mapList, Cons.CHECK_USER_NEW_REAL_NAME(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse getTabGoodsResponse) {
                        // Success is passed on without looking at the response body, so the caller
                        // must read BaseResponse to learn whether the check passed.
                        callBack.onSuccess(getTabGoodsResponse);
                    }

                    @Override
                    public void result(String token) {
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * GETs the goods subscription list from GET_GOODS_SUBSCRIPTIONS_LIST with the caller's token;
     * the parsed response goes to onSuccess unchecked and the raw result is dropped.
     */
    public void NewsSubScription(final String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<NewsSubscriptionsResponse>()
                .get(mapList, Cons.GET_GOODS_SUBSCRIPTIONS_LIST(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<NewsSubscriptionsResponse>() {
                    @Override
                    public void onSuccess(NewsSubscriptionsResponse newsSubscriptionsResponse) {
                        callBack.onSuccess(newsSubscriptionsResponse);
                    }

                    @Override
                    public void result(String result) {
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Makes no HTTP request. It asks WatchMan.getToken for a token and, when the SDK answers,
     * passes code, reason and token to the caller's onSuccess.
     */
    public void getNetEaseToken(final INetEaseResultCallBack callBack) {
        WatchMan.getToken(new GetTokenCallback() {
            @Override
            public void onResult(int code, String reason, String token) {
                LogUtil.e(TAG, "Register, code = " + code  + " msg = " + reason + " Token:" + token);
                // Called whatever the code is, so the caller must check code and reason to tell a
                // valid token from a failure; INetEaseResultCallBack gets no separate error path
                // here.
                callBack.onSuccess(code, reason, token);
            }
        });
    }

    /**
     * Reads the recommendation status by POST, parsed as RecommendStatusResponse; openRecommend
     * and closeRecommend below share this shape but post to their own endpoints and parse only a
     * BaseResponse.
     */
    public void getRecommendStatus(final String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();

        new HLHttpUtils<RecommendStatusResponse>()
                .postWithToken(mapList, Cons.GET_RECOMMEND_STATUS(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<RecommendStatusResponse>() {
                    @Override
                    public void onSuccess(RecommendStatusResponse getTabGoodsResponse) {
                        // Forwarded without a null check on the response's data, so the caller
                        // must handle a missing status.
                        callBack.onSuccess(getTabGoodsResponse);
                    }

                    @Override
                    public void result(String token) {
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * POSTs to OPEN_RECOMMEND with the base parameters and the caller's token; the caller learns
     * the outcome only from onSuccess or onError.
     */
    public void openRecommend(final String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();

        new HLHttpUtils<BaseResponse>()
                .postWithToken(mapList, Cons.OPEN_RECOMMEND(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse getTabGoodsResponse) {
                        // The BaseResponse is handed over unchanged; whether the server accepted
                        // the change must be read from it.
                        callBack.onSuccess(getTabGoodsResponse);
                    }

                    @Override
                    public void result(String token) {
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

    /**
     * Counterpart of openRecommend that posts to CLOSE_RECOMMEND; apart from the endpoint the two
     * methods are the same, so a change to one's parameters or callback handling should usually be
     * made to both.
     */
    public void closeRecommend(final String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();

        new HLHttpUtils<BaseResponse>()
                .postWithToken(mapList, Cons.CLOSE_RECOMMEND(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse getTabGoodsResponse) {
                        callBack.onSuccess(getTabGoodsResponse);
                    }

                    @Override
                    public void result(String token) {
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        // Failures pass the server's error code and message through unchanged, as
                        // in every other HTTP request method here.
                        callBack.onError(error_code, error_msg);
                    }
                });
    }

}
