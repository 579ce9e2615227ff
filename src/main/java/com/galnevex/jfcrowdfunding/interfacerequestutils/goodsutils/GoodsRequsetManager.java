/*
 * Wraps the goods-related HTTP endpoints behind one lazily created shared instance, covering top
 * and recommended lists, categories, search and suggestions, detail, evaluations, flash-sale
 * status, favourites, specifications, invitation awards and logistics. Each method starts from a
 * base parameter map supplied by LibApplication and adds its own entries. It then sends a GET,
 * POST or DELETE through a new HLHttpUtils object, using an endpoint string from Cons. The typed
 * AbstarctGenericityHttpUtils.CallBack it registers hands the result to the caller's
 * ICurrencyResultCallBack through onSuccess, onError and onResult. The class keeps no per-request
 * state beyond the singleton reference, so the methods have no required call order.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils;

import android.text.TextUtils;
import android.util.Log;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetAppGoodsHotSearchLisResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetSalingGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsCollectionStatusResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsEvaluateDetail;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsEvaluateResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.QueryRewriteSearchGoodsPageResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.RecommendGoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.SeckillMsgResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.TopGoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsInvitationAwardResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsNormListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.RecommendGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SupportLogisticsListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.UserCannotPurchaseRemindersResponse;
import com.galnevex.jfcrowdfunding.bean.me.CollectedGoodsListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 商品接口请求单例
 */
public class GoodsRequsetManager {
    public static final String TAG = GoodsRequsetManager.class
            .getSimpleName();

    /**
     * Marked volatile so that the double-checked locking in getInstance is correct: a thread that
     * reads a non-null reference also sees the fully constructed object, not one whose write was
     * reordered ahead of construction.
     */
    private static volatile GoodsRequsetManager instance = null;

    /**
     * Lazily creates the shared instance. The first, unsynchronized null check keeps later calls
     * from taking the lock once the instance exists. Every caller receives the same object after
     * the first successful creation.
     */
    public static GoodsRequsetManager getInstance() {
        if (instance == null) {
            synchronized (GoodsRequsetManager.class) {
                // Checked again inside the lock because two threads can both pass the outer check
                // while the field is still null. Without this second test, the thread that entered
                // second would overwrite the first thread's instance.
                if (instance == null) {
                    instance = new GoodsRequsetManager();
                }
            }
        }
        return instance;
    }


    /**
     * Fetches the top goods list without extra parameters. The parsed response reaches the caller
     * only when its data is present.
     */
    public void getTopGoodsList(final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        // The token slot gets the literal empty string rather than a token from the caller, unlike
        // the methods that take a token parameter.
        new HLHttpUtils().get(mapList, Cons.TOP_GOODS_LIST(), "").
                setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<TopGoodsListResponse>() {
                    @Override
                    public void onSuccess(TopGoodsListResponse topGoodsListResponse) {
                        // When getData() is null this handler returns without calling onSuccess,
                        // so the caller receives no success callback for that response.
                        if (topGoodsListResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(topGoodsListResponse);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        // Failure codes and messages pass through unchanged, so callers see
                        // exactly what the HTTP layer reported.
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        // The raw JSON text goes to the caller as well, separately from the parsed
                        // object.
                        iCurrencyResultCallBack.onResult(json);
                    }
                });
    }


    /**
     * Requests the recommended goods list. The token comes from HelpUtil.getUserToken() when this
     * method is called, not from a parameter, so whatever token that helper holds at that moment
     * is sent.
     */
    public void getRecommendGoodsList(final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils().get(mapList, Cons.RECOMMEND_GOODS_LIST(), HelpUtil.getUserToken()).
                setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<RecommendGoodsListResponse>() {
                    @Override
                    public void onSuccess(RecommendGoodsListResponse recommendGoodsList) {
                        if (recommendGoodsList.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(recommendGoodsList);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });
    }


    /**
     * Loads the category list with only the base parameters and the empty token string. Results
     * whose data is null are not passed on as a success.
     */
    public void getClassisList(final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils().get(mapList, Cons.CLASSIS_LIST(), "")
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ClassisListResponse>() {

                    @Override
                    public void onSuccess(ClassisListResponse response) {
                        if (response.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });
    }

    /**
     * Builds a recommendation request around one goods item, sending the caller's token as given.
     */
    public void getRecommendByGoodsData(long goodsId, int limitNum, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        // goodsId is optional and is sent only when positive. For example, goodsId 0 with limitNum
        // 6 yields just limitNum=6 on top of the base map, while goodsId 42 adds goodsId=42 as
        // well.
        if (goodsId > 0) {
            mapList.put("goodsId", String.valueOf(goodsId));
        }
        // limitNum is always sent, including zero or negative values, which become "0" or "-3"
        // style strings.
        mapList.put("limitNum", String.valueOf(limitNum));
        new HLHttpUtils().get(mapList, Cons.GOODS_RECOMMEND(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<RecommendGoodsResponse>() {
                    @Override
                    public void onSuccess(RecommendGoodsResponse recommendGoodsResponse) {
                        // This success path forwards the response without checking getData(),
                        // unlike most other methods in the class.
                        iCurrencyResultCallBack.onSuccess(recommendGoodsResponse);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);

                    }
                });
    }


    /**
     * Pages through goods, optionally filtered by name, category and sort order, using the empty
     * token string.
     */
    public void getGoodsList(String goodsName, long classisId, int sort, int currentPage, int pageSize, int totalPage, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        // TextUtils.isEmpty is true for both null and "", so the name filter is left out in either
        // case instead of being sent blank.
        if (!TextUtils.isEmpty(goodsName)) {
            mapList.put("goodsName", String.valueOf(goodsName));
        }
        // Category and sort filters are each added only when greater than zero. For example, name
        // "", classisId 12, sort 0, page 1, size 20 sends classisId=12, currentPage=1 and
        // pageSize=20 only.
        if (classisId > 0) {
            mapList.put("classisId", String.valueOf(classisId));
        }
        if (sort > 0) {
            mapList.put("sort", String.valueOf(sort));
        }
        // The paging values are always added, whatever their sign.
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));

        new HLHttpUtils().get(mapList, Cons.GOODS_LIST(), "")
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsListResponse>() {
                    @Override
                    public void onSuccess(GoodsListResponse goodsListResponse) {
                        // Without braces this if still guards only the following single call.
                        // Adding a second statement here would place that statement outside the
                        // null check.
                        if (goodsListResponse.getData() != null)
                            iCurrencyResultCallBack.onSuccess(goodsListResponse);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });

    }

    /**
     * Fetches the hot-search keyword list for the app with base parameters only. Data-less
     * responses are not reported as a success.
     */
    public void getAppGoodsHotSearchList(final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils().get(mapList, Cons.GET_APP_GOODS_HOT_SEARCH_LIST(), "")
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetAppGoodsHotSearchLisResponse>() {
                    @Override
                    public void onSuccess(GetAppGoodsHotSearchLisResponse getAppGoodsHotSearchLisResponse) {
                        if (getAppGoodsHotSearchLisResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(getAppGoodsHotSearchLisResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        iCurrencyResultCallBack.onError(code, msg);

                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });
    }

    /**
     * Fetches the goods currently on sale using the token passed in by the caller, and forwards
     * the response only when its data is present.
     */
    public void getSalingGoods(String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils().get(mapList, Cons.GET_SALING_GOODS(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetSalingGoodsResponse>() {
                    @Override
                    public void onSuccess(GetSalingGoodsResponse getSalingGoodsResponse) {
                        if (getSalingGoodsResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(getSalingGoodsResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        iCurrencyResultCallBack.onError(code, msg);

                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });
    }


    /**
     * Requests search suggestions for a typed prefix.
     */
    public void suggestPullDownList(String prefix, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        // String.valueOf with a String argument resolves to valueOf(Object), so a null prefix is
        // sent as the four-letter text "null" rather than being left out.
        mapList.put("prefix", String.valueOf(prefix));
        new HLHttpUtils().get(mapList, Cons.SUGGEST_PULL_DOWN_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<SearchGoodsResponse>() {
                    @Override
                    public void onSuccess(SearchGoodsResponse searchGoodsResponse) {
                        if (searchGoodsResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(searchGoodsResponse);
                        }

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        iCurrencyResultCallBack.onError(code, msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);

                    }
                });
    }


    /**
     * Runs a keyword search with paging and a sort type. Unlike getGoodsList, all four values are
     * always added with no filtering. A null keyword is therefore sent as the text "null", and a
     * sortType of 0 is sent as "0".
     */
    public void queryRewriteSearchGoodsPageList(String keyword, int currentPage, int pageSize, int sortType, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("keyword", String.valueOf(keyword));
        mapList.put("pageSize", String.valueOf(pageSize));
        mapList.put("sortType", String.valueOf(sortType));
        new HLHttpUtils().get(mapList, Cons.QUERY_REWRITE_GOODS_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<QueryRewriteSearchGoodsPageResponse>() {
                    @Override
                    public void onSuccess(QueryRewriteSearchGoodsPageResponse queryRewriteSearchGoodsPageResponse) {
                        if (queryRewriteSearchGoodsPageResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(queryRewriteSearchGoodsPageResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        iCurrencyResultCallBack.onError(code, msg);

                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });
    }


    /*
    商品搜索
     */
    public void getGoodsListSearchResult(String goodsName, long classisId, int sort, int currentPage, int pageSize, int totalPage, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        // Accepts the same parameters and applies the same filtering rules as getGoodsList, and
        // calls the same Cons.GOODS_LIST() endpoint. The difference is that the reply is parsed as
        // GetTabGoodsResponse instead of GoodsListResponse.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        if (!TextUtils.isEmpty(goodsName)) {
            mapList.put("goodsName", String.valueOf(goodsName));
        }
        if (classisId > 0) {
            mapList.put("classisId", String.valueOf(classisId));
        }
        if (sort > 0) {
            mapList.put("sort", String.valueOf(sort));
        }
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));

        // Because the endpoint is shared with getGoodsList, any change to the parameter rules in
        // one method must be mirrored here to keep both requests consistent.
        new HLHttpUtils().get(mapList, Cons.GOODS_LIST(), "")
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetTabGoodsResponse>() {
                    @Override
                    public void onSuccess(GetTabGoodsResponse getTabGoodsResponse) {
                        if (getTabGoodsResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(getTabGoodsResponse);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });

    }

    /**
     * Loads one goods item's detail. goodsId is always sent, while the sale id, activity id and a
     * reference time are added conditionally below.
     */
    public void getGoodsDetail(long goodsId, Long goodsSaleId, int status, String tomorrowBeginTime, String aid, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("goodsId", String.valueOf(goodsId));
        // The null check comes first and short-circuits, so the unboxing in goodsSaleId > 0 never
        // runs on a null Long. Zero or negative sale ids are left out.
        if (goodsSaleId != null && goodsSaleId > 0) {
            mapList.put("goodsSaleId", String.valueOf(goodsSaleId));
        }
        if (!TextUtils.isEmpty(aid)) {
            // The aid parameter is sent under the key activityId, and only when it is neither null
            // nor empty.
            mapList.put("activityId", aid);
        }
        //获取现在时间
        long time = System.currentTimeMillis();
        // A new SimpleDateFormat is created on every call. That class is not thread-safe, so a
        // local instance avoids sharing one across concurrent requests.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // DateFormat.format accepts a Number and treats it as epoch milliseconds. The result uses
        // the device's default time zone and looks like "yyyy-MM-dd 14:05:09".
        String date = simpleDateFormat.format(time);
        // A caller-supplied tomorrowBeginTime is sent unchanged. When it is null or empty, the
        // current time formatted above is sent instead, so the key is always present.
        if (!TextUtils.isEmpty(tomorrowBeginTime)) {
            mapList.put("tomorrowBeginTime", tomorrowBeginTime);
        } else {
            mapList.put("tomorrowBeginTime", date);
        }
        new HLHttpUtils().get(mapList, Cons.GOODS_DETAIL(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsDetailResponse>() {
                    @Override
                    public void onSuccess(GoodsDetailResponse goodsDetailResponse) {
                        if (goodsDetailResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(goodsDetailResponse);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);

                    }
                });
    }


    /**
     * Fetches one evaluation by its id, which is put into the map exactly as given, null included.
     * The response is forwarded only when its data is non-null.
     */
    public void getGoodsEvaluateDetail(String id, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("id", id);
        new HLHttpUtils().get(mapList, Cons.GOODS_EVALUATE(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsEvaluateDetail>() {
                    @Override
                    public void onSuccess(GoodsEvaluateDetail goodsEvaluateDetail) {
                        if (goodsEvaluateDetail.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(goodsEvaluateDetail);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });

    }


    /**
     * Pages through the evaluations of one goods item. All six numeric filters are always sent, so
     * a zero status or sort value is transmitted as "0" rather than being omitted.
     */
    public void getGoodsEvaluate(int currentPage, int evaluateSortStatus, int evaluateStatus, long goodsId, int goodsStatus, int pageSize, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("evaluateSortStatus", String.valueOf(evaluateSortStatus));
        mapList.put("evaluateStatus", String.valueOf(evaluateStatus));
        mapList.put("goodsId", String.valueOf(goodsId));
        mapList.put("goodsStatus", String.valueOf(goodsStatus));
        mapList.put("pageSize", String.valueOf(pageSize));
        Log.d("999999", "getGoodsEvaluate: " + goodsId);
        new HLHttpUtils().get(mapList, Cons.GOODS_EVALUATE_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsEvaluateResponse>() {
                    @Override
                    public void onSuccess(GoodsEvaluateResponse goodsEvaluateResponse) {
                        if (goodsEvaluateResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(goodsEvaluateResponse);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });
    }


    /**
     * Posts a flash-sale status query for one goods item and activity, using tokenAndObject as the
     * token argument of postWithTokenAndObject.
     */
    public void getSeckillMsg(String activityId, String beginTime, String endTime, long goodsId, int status, String tokenAndObject, final ICurrencyResultCallBack iCurrencyResultCallBack) {

        // Declared as a raw Map, so its puts are unchecked and the map can be passed where a
        // differently parameterised Map is expected.
        Map mapList = LibApplication.getBaseMapList();
        // A null activityId becomes the text "null" here, because String.valueOf(Object) does not
        // skip null.
        mapList.put("activityId", String.valueOf(activityId));
        //获取现在时间
        long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = simpleDateFormat.format(time);
        // beginTime and endTime fall back to the current time independently. If both are empty
        // they carry the same timestamp; if only beginTime is given, endTime alone takes the
        // current time.
        if (TextUtils.isEmpty(beginTime)) {
            mapList.put("beginTime", String.valueOf(date));
        } else {
            mapList.put("beginTime", String.valueOf(beginTime));
        }
        if (TextUtils.isEmpty(endTime)) {
            mapList.put("endTime", String.valueOf(date));
        } else {
            mapList.put("endTime", String.valueOf(endTime));
        }
        mapList.put("goodsId", String.valueOf(goodsId));
        mapList.put("status", String.valueOf(status));

        // The POST path registers its handler with setCallBack, while the GET methods use
        // setCallBackGet and the DELETE method uses setCallBackDelete.
        new HLHttpUtils().postWithTokenAndObject(mapList, Cons.MSG_STATUS(), tokenAndObject)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<SeckillMsgResponse>() {
                    @Override
                    public void onSuccess(SeckillMsgResponse seckillMsgResponse) {
                        // The response is forwarded without a getData() check.
                        iCurrencyResultCallBack.onSuccess(seckillMsgResponse);
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);

                    }
                });

    }

    /**
     * 查询商品收藏状态
     */
    public void getGoodsCollectionStatus(long goodsId, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        // Sends goodsId as a query value with the caller's token. The collection-status response
        // is handed on only when its data is present.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("goodsId", String.valueOf(goodsId));
        new HLHttpUtils().get(mapList, Cons.GOODS_COLLECTION_STATUS(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsCollectionStatusResponse>() {
                    @Override
                    public void onSuccess(GoodsCollectionStatusResponse getGoodsCollectionStatusResponse) {
                        if (getGoodsCollectionStatusResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(getGoodsCollectionStatusResponse);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });
    }


    /**
     * @describe 收藏商品
     */
    public void doCollectGoods(long goodsId, int type, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        // Uses the Object-valued base map, yet both goodsId and type are still added as strings,
        // so the request body carries textual values such as type "1".
        Map<String, Object> mapList = LibApplication.getBaseMapListObject();
        mapList.put("goodsId", String.valueOf(goodsId));
        mapList.put("type", String.valueOf(type));
        new HLHttpUtils().postWithTokenAndObject(mapList, Cons.COLLECT_GOODS(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The guard here tests the response object itself rather than getData(),
                        // so a non-null reply is forwarded even when it carries no data.
                        if (baseResponse != null) {
                            iCurrencyResultCallBack.onSuccess(baseResponse);
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        iCurrencyResultCallBack.onError(error_code, error_msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });

    }


    /**
     * Removes favourites by sending the ids string exactly as given through a DELETE request. Any
     * joining of several ids into one string has to be done by the caller before this call.
     */
    public void DeleteGoodsCollectionList(String ids, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, Object> maplist = LibApplication.getBaseMapListObject();
        maplist.put("ids", ids);
        new HLHttpUtils().delete(maplist, Cons.DELETE_GOODS_COLLECTION(), token)
                .setCallBackDelete(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        iCurrencyResultCallBack.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        iCurrencyResultCallBack.onError(code, msg);

                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);

                    }
                });

    }


    /**
     * Pages through the user's favourite goods with the caller's token. Only currentPage and
     * pageSize are added to the base map.
     */
    public void getCollectedGoodsList(int currentPage, int pageSize, int totalPage, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> maplist = LibApplication.getBaseMapList();
        maplist.put("currentPage", String.valueOf(currentPage));
        maplist.put("pageSize", String.valueOf(pageSize));
        new HLHttpUtils().get(maplist, Cons.COLLECTED_GOODS_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CollectedGoodsListResponse>() {
                    @Override
                    public void onSuccess(CollectedGoodsListResponse collectedGoodsListResponse) {
                        if (collectedGoodsListResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(collectedGoodsListResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        iCurrencyResultCallBack.onError(code, msg);

                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);

                    }
                });

    }



    /**
     * Fetches the specification list for one goods item. goodsId is always sent, while goodsSaleId
     * follows the same rule as in getGoodsDetail: it is added only when non-null and positive,
     * with the null test short-circuiting before unboxing.
     */
    public void getGoodsNormList(long goodsId, Long goodsSaleId, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> maplist = LibApplication.getBaseMapList();
        maplist.put("goodsId", String.valueOf(goodsId));
        if (goodsSaleId != null && goodsSaleId > 0) {
            maplist.put("goodsSaleId", String.valueOf(goodsSaleId));
        }
        new HLHttpUtils().get(maplist, Cons.GOODS_NORM_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsNormListResponse>() {
                    @Override
                    public void onSuccess(GoodsNormListResponse goodsNormListResponse) {
                        if (goodsNormListResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(goodsNormListResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        iCurrencyResultCallBack.onError(code, msg);

                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });


    }


    /**
     * Posts a list of goods ids to ask which ones the user cannot buy, sending the token through
     * postWithToken rather than postWithTokenAndObject.
     */
    public void getUserCannotPurchaseReminders(List<Long> goodId,  String token,final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, Object> maplist = LibApplication.getBaseMapListObject();
        // The List<Long> is stored in the map as the list object itself, not converted to a
        // string, which is why the Object-valued base map is used. A null list is stored as a null
        // value.
        maplist.put("goodsIds", goodId);

        new HLHttpUtils().postWithToken(maplist, Cons.USER_CANNOT_PURCHASE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<UserCannotPurchaseRemindersResponse>() {
                    @Override
                    public void onSuccess(UserCannotPurchaseRemindersResponse userCannotPurchaseRemindersResponse) {
                        // The parsed response is passed to onSuccess without any null or data
                        // check.
                        iCurrencyResultCallBack.onSuccess(userCannotPurchaseRemindersResponse);
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void result(String json) {

                    }
                });

    }


    /**
     * Looks up the invitation award for one order id with the caller's token. The award response
     * is forwarded only when its data is non-null.
     */
    public void getGoodsInvitationAward(long orderId, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        Map<String, String> maplist = LibApplication.getBaseMapList();
        maplist.put("orderId", String.valueOf(orderId));

        new HLHttpUtils().get(maplist, Cons.GOODS_INVITATION_AWARD(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsInvitationAwardResponse>() {
                    @Override
                    public void onSuccess(GoodsInvitationAwardResponse getGoodsInvitationAwardResponse) {
                        if (getGoodsInvitationAwardResponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(getGoodsInvitationAwardResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        iCurrencyResultCallBack.onError(code, msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });

    }


    //查询商品支持运送方式列表

    public void getSupportLogisticsList(int goodsId, String token, final ICurrencyResultCallBack iCurrencyResultCallBack) {
        // Unlike the other goods calls, this one takes goodsId as an int. It is still converted
        // with String.valueOf before being added, and the response is forwarded only when
        // getData() is non-null.
        Map<String, String> maplist = LibApplication.getBaseMapList();
        maplist.put("goodsId", String.valueOf(goodsId));

        new HLHttpUtils().get(maplist, Cons.SUPPORT_LOGISTICS_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<SupportLogisticsListResponse>() {
                    @Override
                    public void onSuccess(SupportLogisticsListResponse getSupportLogisticsListReponse) {
                        if (getSupportLogisticsListReponse.getData() != null) {
                            iCurrencyResultCallBack.onSuccess(getSupportLogisticsListReponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        iCurrencyResultCallBack.onError(code, msg);
                    }

                    @Override
                    public void result(String json) {
                        iCurrencyResultCallBack.onResult(json);
                    }
                });
    }


}
