/*
 * Sends the order-evaluation requests: listing orders and goods that await or already have an
 * evaluation, fetching evaluation details, submitting, adding to, modifying and hiding
 * evaluations, and grading logistics. Each public method takes a parameter map from
 * LibApplication, adds its own fields, builds a new HLHttpUtils typed to the expected response,
 * and issues either a GET or a postWithToken to an address from Cons. The library callback is
 * mapped onto the caller's IHomeResultCallBack: onFailure becomes onError, result passes the raw
 * body to onResult, and onSuccess is forwarded. The four GET methods turn a success with null data
 * into onError, while the POST methods forward every success. The shared instance keeps no
 * per-request state, so calls do not depend on each other or on call order.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.CommonBooleanResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateLogisticsOrderGoodsVO;
import com.galnevex.jfcrowdfunding.bean.EvaluateOrderListResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluatedListResponse;
import com.galnevex.jfcrowdfunding.bean.ToBeEvaluatedListResponse;

import java.util.List;
import java.util.Map;

/**
 * @描述        订单评价
 */
public class EvaluateRequsetManager {
    public static final String TAG = EvaluateRequsetManager.class.getSimpleName();

    /**
     * Marked volatile so that a thread reading this field outside the lock in getInstance sees a
     * fully constructed object, not a reference published before construction finished.
     */
    private static volatile EvaluateRequsetManager instance;

    /**
     * Uses double-checked lazy creation. The outer null check skips locking once the instance
     * exists. The inner check, made while holding the class lock, stops two threads that both saw
     * null from each creating an instance.
     */
    public static EvaluateRequsetManager getInstance() {
        if (instance == null) {
            synchronized (EvaluateRequsetManager.class) {
                if (instance == null) {
                    instance = new EvaluateRequsetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取待评价订单列表
     *
     * @param buttonType
     * @param combineOrderId
     * @param requestCode
     * @param resultCallBack
     */
    public void getEvaluateOrderList(int buttonType, String combineOrderId, String requestCode, IHomeResultCallBack resultCallBack) {
        // Starts from the base parameters LibApplication supplies and then adds the endpoint's own
        // fields. Every value is a String because this map is sent with get.
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        // The int is sent as decimal text, so buttonType 2 becomes "2".
        paramsMap.put("buttonType", String.valueOf(buttonType));
        paramsMap.put("combineOrderId", combineOrderId);
        HLHttpUtils<EvaluateOrderListResponse> httpUtils = new HLHttpUtils<>();
        // In this class every get is paired with setCallBackGet and every postWithToken with
        // setCallBack. Keep that pairing if the request type of a method changes.
        httpUtils.get(paramsMap, Cons.GET_EVALUATE_ORDER_LIST(), requestCode).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<EvaluateOrderListResponse>() {
            @Override
            public void onSuccess(EvaluateOrderListResponse evaluateOrderListResponse) {
                // A success whose getData() is null is reported through onError, so a screen that
                // waits for onSuccess or onError still finishes.
                if (evaluateOrderListResponse.getData() != null)
                    resultCallBack.onSuccess(evaluateOrderListResponse);
                else
                    resultCallBack.onError("", "");
            }

            // Passes the failure's code and message to the caller unchanged. Only a null-data
            // success sends empty strings instead.
            @Override
            public void onFailure(String code, String message) {
                resultCallBack.onError(code, message);
            }

            // Hands the raw response body to onResult without parsing it. This lets a caller
            // inspect the body itself, separately from the typed success or error path.
            @Override
            public void result(String body) {
                resultCallBack.onResult(body);
            }
        });
    }

    /**
     * @param type
     * @param orderId        订单id
     * @param requestCode
     * @param resultCallBack
     * @描述 获取评价详情信息
     */
    public void getEvaluateDetailInfo(int type, String orderId, String requestCode,
                                      IHomeResultCallBack resultCallBack) {
        // Same shape as getEvaluateOrderList, but keyed by type and orderId. The response is
        // parsed as EvaluateDetailInfoResponse.
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        // For example, type 1 is sent as "1".
        paramsMap.put("type", String.valueOf(type));
        paramsMap.put("orderId", orderId);
        HLHttpUtils<EvaluateDetailInfoResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(paramsMap, Cons.GET_EVALUATE_DETAIL_INFO(), requestCode).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<EvaluateDetailInfoResponse>() {
            @Override
            public void onSuccess(EvaluateDetailInfoResponse evaluateDetailInfoResponse) {
                // Same rule as the order list: a success with null data is reported through
                // onError.
                if (evaluateDetailInfoResponse.getData() != null)
                    resultCallBack.onSuccess(evaluateDetailInfoResponse);
                else
                    resultCallBack.onError("", "");
            }

            @Override
            public void onFailure(String code, String message) {
                resultCallBack.onError(code, message);
            }

            @Override
            public void result(String body) {
                resultCallBack.onResult(body);
            }
        });
    }

    /**
     * @param goodsId                   商品id
     * @param orderId                   订单id
     * @param evaluateGrade             评价等级 5 非常好 4 好 3 普通 2 一般 1 差
     * @param evaluateContent           评价内容
     * @param imgList                   评论图片
     * @param touchButton               点击按钮：0发表评价 1发表评价并评论物流 2保存评价
     * @param orderGoodsLogisticsDto
     * @param requestCode
     * @param resultCallBack
     * @描述 评价订单-保存/提交
     */
    public void evaluateOrderGoods(String goodsId, String orderId, int evaluateGrade,
                                   String evaluateContent, List<String> imgList,
                                   int touchButton, EvaluateLogisticsOrderGoodsVO orderGoodsLogisticsDto,
                                   String requestCode, IHomeResultCallBack resultCallBack) {
        // Uses an Object-valued map so that the ints, the image list and the logistics object go
        // in as they are rather than as text. All three write methods built on this map use
        // postWithToken.
        Map<String, Object> paramsMap = LibApplication.getBaseMapListObject();
        paramsMap.put("goodsId", goodsId);
        paramsMap.put("orderId", orderId);
        // The javadoc gives 5 as the best grade and 1 as the worst, but nothing here checks the
        // range. Any int is sent as given.
        paramsMap.put("evaluateGrade", evaluateGrade);
        paramsMap.put("evaluateContent", evaluateContent);
        paramsMap.put("imgList", imgList);
        // The javadoc lists 0 (publish), 1 (publish and rate logistics) and 2 (save). The value is
        // not checked here, so the server alone interprets it.
        paramsMap.put("touchButton", touchButton);
        // The logistics key is added only when a DTO is given. A call without logistics therefore
        // sends no orderGoodsLogisticsEvaluateDTO entry at all, rather than an entry holding null.
        if (orderGoodsLogisticsDto != null) {
            paramsMap.put("orderGoodsLogisticsEvaluateDTO", orderGoodsLogisticsDto);
        }

        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        // Unlike the GET methods, a success is forwarded without checking its data. BaseResponse
        // is the only type the response is parsed into.
        httpUtils.postWithToken(paramsMap, Cons.EVALUATE_ORDER_GOODS(), requestCode).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                resultCallBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String code, String message) {
                resultCallBack.onError(code, message);
            }

            @Override
            public void result(String body) {
                resultCallBack.onResult(body);
            }
        });
    }

    /**
     * @param evaluateId
     * @param additionalEvaluateContent
     * @param imgList
     * @param touchButton               点击按钮：0发表追评 1发表追评并评论物流 2保存追评
     * @param requestCode
     * @param resultCallBack
     * @描述 添加追加评价-保存/提交
     */
    public void evaluateReview(String evaluateId, String additionalEvaluateContent,
                               List<String> imgList, int touchButton,
                               String requestCode, IHomeResultCallBack resultCallBack) {
        // A follow-up evaluation is addressed by evaluateId alone, not by goods and order as in
        // evaluateOrderGoods.
        Map<String, Object> paramsMap = LibApplication.getBaseMapListObject();
        paramsMap.put("evaluateId", evaluateId);
        paramsMap.put("additionalEvaluateContent", additionalEvaluateContent);
        paramsMap.put("imgList", imgList);
        // Follows the same three-value scheme as evaluateOrderGoods, but for follow-ups (0
        // publish, 1 publish and rate logistics, 2 save), according to the javadoc.
        paramsMap.put("touchButton", touchButton);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(paramsMap, Cons.EVALUATE_REVIEW(), requestCode).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                resultCallBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String code, String message) {
                resultCallBack.onError(code, message);
            }

            @Override
            public void result(String body) {
                resultCallBack.onResult(body);
            }
        });
    }

    /**
     * @param id
     * @param evaluateGrade   修改后评价等级 5TOP 1Bad
     * @param evaluateContent 修改后评价内容
     * @param imgList
     * @param requestCode
     * @param resultCallBack
     * @描述 修改评价
     */
    public void evaluateModify(String id, int evaluateGrade, String evaluateContent, List<String> imgList,
                               String requestCode, IHomeResultCallBack resultCallBack) {
        // The evaluation to change is identified by id. The grade, content and images sent here
        // are the replacement values.
        Map<String, Object> paramsMap = LibApplication.getBaseMapListObject();
        paramsMap.put("id", id);
        paramsMap.put("evaluateGrade", evaluateGrade);
        paramsMap.put("evaluateContent", evaluateContent);
        paramsMap.put("imgList", imgList);
        // This is the only method here that parses its response as CommonBooleanResponse. The
        // response object is passed to onSuccess whole, without reading the boolean.
        HLHttpUtils<CommonBooleanResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(paramsMap, Cons.EVALUATE_MODIFY(), requestCode).setCallBack(new AbstarctGenericityHttpUtils.CallBack<CommonBooleanResponse>() {
            @Override
            public void onSuccess(CommonBooleanResponse evaluateModifyResponse) {
                resultCallBack.onSuccess(evaluateModifyResponse);
            }

            @Override
            public void onFailure(String code, String message) {
                resultCallBack.onError(code, message);
            }

            @Override
            public void result(String body) {
                resultCallBack.onResult(body);
            }
        });
    }

    /**
     * @param evaluateId
     * @param packageGrade
     * @param deliverGrade
     * @param courierGrade
     * @param touchButton    点击按钮：1发表评价并评论物流 2保存评价
     * @param requestCode
     * @param resultCallBack
     * @描述 物流评价-保存/提交
     */
    public void evaluateLogistics(String evaluateId, int packageGrade, int deliverGrade,
                                  int courierGrade, int touchButton,
                                  String requestCode, IHomeResultCallBack resultCallBack) {
        // Three separate grades are sent, one each for packaging, delivery and courier. None is
        // range-checked here.
        Map<String, Object> paramsMap = LibApplication.getBaseMapListObject();
        paramsMap.put("evaluateId", evaluateId);
        paramsMap.put("packageGrade", packageGrade);
        paramsMap.put("deliverGrade", deliverGrade);
        paramsMap.put("courierGrade", courierGrade);
        // The javadoc lists only 1 (publish with logistics) and 2 (save) for this endpoint. 0 is
        // not among them.
        paramsMap.put("touchButton", touchButton);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(paramsMap, Cons.EVALUATE_LOGISTICS(), requestCode).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                resultCallBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String code, String message) {
                resultCallBack.onError(code, message);
            }

            @Override
            public void result(String body) {
                resultCallBack.onResult(body);
            }
        });
    }

    /**
     * @param currentPage
     * @param pageCount
     * @param requestCode
     * @param resultCallBack
     * @描述 获取待评价商品列表
     */
    public void getWaitEvaluateGoodsList(int currentPage, int pageCount, String requestCode, IHomeResultCallBack resultCallBack) {
        // This is one page of the list of goods still waiting for an evaluation. The caller
        // chooses the page number and its size.
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        paramsMap.put("currentPage", String.valueOf(currentPage));
        // The pageCount argument is sent under the key "pageSize". For example, currentPage 1 and
        // pageCount 20 become currentPage "1" and pageSize "20".
        paramsMap.put("pageSize", String.valueOf(pageCount));
        HLHttpUtils<ToBeEvaluatedListResponse> httpUtils = new HLHttpUtils<>();
        // The response is parsed as ToBeEvaluatedListResponse. A null data field goes to onError,
        // as the comment inside onSuccess describes.
        httpUtils.get(paramsMap, Cons.GET_WAIT_EVLUATE_GOODS_LIST(), requestCode).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ToBeEvaluatedListResponse>() {
            @Override
            public void onSuccess(ToBeEvaluatedListResponse toBeEvaluatedListResponse) {
                // A page with null data is reported through onError, so a loading or paging state
                // still finishes.
                if (toBeEvaluatedListResponse.getData() != null)
                    resultCallBack.onSuccess(toBeEvaluatedListResponse);
                else
                    resultCallBack.onError("", "");
            }

            @Override
            public void onFailure(String code, String message) {
                resultCallBack.onError(code, message);
            }

            @Override
            public void result(String body) {
                resultCallBack.onResult(body);
            }
        });
    }

    /**
     * @param currentPage
     * @param pageCount
     * @param requestCode
     * @param resultCallBack
     * @描述 获取填写评价列表(已评价)
     */
    public void getOrderGoodsEvaluatePageList(int currentPage, int pageCount, String requestCode, IHomeResultCallBack resultCallBack) {
        // Uses the same paging parameters as getWaitEvaluateGoodsList, including pageCount sent as
        // "pageSize". It asks a different endpoint for goods that already have an evaluation.
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        paramsMap.put("currentPage", String.valueOf(currentPage));
        paramsMap.put("pageSize", String.valueOf(pageCount));
        HLHttpUtils<EvaluatedListResponse> httpUtils = new HLHttpUtils<>();
        // The response is parsed as EvaluatedListResponse. Only the response type and the Cons
        // address differ from the to-be-evaluated list.
        httpUtils.get(paramsMap, Cons.GET_ORDER_GOODS_EVALUATE_PAGE_LIST(), requestCode).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<EvaluatedListResponse>() {
            @Override
            public void onSuccess(EvaluatedListResponse evaluatedListResponse) {
                // A page with null data is reported through onError.
                if (evaluatedListResponse.getData() != null)
                    resultCallBack.onSuccess(evaluatedListResponse);
                else
                    resultCallBack.onError("", "");
            }

            @Override
            public void onFailure(String code, String message) {
                resultCallBack.onError(code, message);
            }

            @Override
            public void result(String body) {
                resultCallBack.onResult(body);
            }
        });
    }

    /**
     * @param id             评价ID
     * @param requestCode
     * @param resultCallBack
     * @描述 隐藏评价
     */
    public void hideEvaluate(String id,
                             String requestCode, IHomeResultCallBack resultCallBack) {
        // Although this is a token-bearing POST, it uses the String-valued base map, because its
        // only added field is the String id.
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        paramsMap.put("id", id);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        // Every success is forwarded without checking its data, as in the other POST methods. The
        // caller receives the BaseResponse as it was parsed.
        httpUtils.postWithToken(paramsMap, Cons.HIDE_EVALUATE(), requestCode).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                resultCallBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String code, String message) {
                resultCallBack.onError(code, message);
            }

            @Override
            public void result(String body) {
                resultCallBack.onResult(body);
            }
        });
    }
}
