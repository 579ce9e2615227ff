/*
 * Wraps after-sale, logistics, order-reward, config, QR code, sharing and cart server calls, one
 * method per call. Each request method starts from a base parameter map supplied by LibApplication
 * and adds its own keys, if any, turning numbers into decimal strings. It then sends the map
 * through a new HLHttpUtils, either as a GET bound with setCallBackGet or as a token-carrying POST
 * bound with setCallBack, to an endpoint taken from Cons. In every method the anonymous callback
 * forwards onSuccess to the caller's onSuccess, onFailure to onError, and result to onResult,
 * passing each argument through unchanged. The class keeps no per-request state; its only mutable
 * field is the lazily created shared instance handed out by getInstance.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.bean.ApplySaleInfoResponse;
import com.galnevex.jfcrowdfunding.bean.Base64Response;
import com.galnevex.jfcrowdfunding.bean.CheckIfAllRefundResponse;
import com.galnevex.jfcrowdfunding.bean.CreateCartBean;
import com.galnevex.jfcrowdfunding.bean.CustomerRefundResponse;
import com.galnevex.jfcrowdfunding.bean.ImmediateDeliveryListResponse;
import com.galnevex.jfcrowdfunding.bean.InviteFriendItemsBean;
import com.galnevex.jfcrowdfunding.bean.InviteFriendShareResponse;
import com.galnevex.jfcrowdfunding.bean.InviteOrderRewardResponse;
import com.galnevex.jfcrowdfunding.bean.LogisticsInfoResponse;
import com.galnevex.jfcrowdfunding.bean.SelectShardGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.SysConfigToAppResponse;
import com.galnevex.jfcrowdfunding.bean.ViewLogisticsMultiResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;

import java.util.List;
import java.util.Map;

/**
 * Stateless request facade: callers get the shared object from getInstance and may call any
 * request method in any order, since no call depends on an earlier one.
 */
public class AfterSaleRequsetManager {

    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully constructed object rather than a reference published before construction finished.
     */
    private static volatile AfterSaleRequsetManager instance;
    public static final String TAG = AfterSaleRequsetManager.class.getSimpleName();

    /**
     * Double-checked lazy initialisation: the object is created on first use, and later calls
     * return it without taking the class lock.
     */
    public static AfterSaleRequsetManager getInstance() {
        // The first check skips the lock on every call after creation, which is the common case.
        if (instance == null) {
            synchronized (AfterSaleRequsetManager.class) {
                // The second check is needed because two threads may both pass the first check;
                // the one entering the lock second must find the object already built and not
                // replace it.
                if (instance == null) {
                    instance = new AfterSaleRequsetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 售后服务 -- 售后服务内容查询
     *
     * @param orderId
     */
    public void findAfterSaleInfo(long orderId, String loginToken, final ICurrencyResultCallBack callBack) {
        // The base map comes from LibApplication and is filled with this call's keys; orderId is
        // sent as its decimal text, so 1024 becomes "1024".
        Map<String, String> maps = LibApplication.getBaseMapList();
        maps.put("orderId", String.valueOf(orderId));
        HLHttpUtils<ApplySaleInfoResponse> httpUtils = new HLHttpUtils<>();
        // GET requests are paired with setCallBackGet, while the POST methods below pair
        // postWithToken with setCallBack; the login token travels alongside the map rather than
        // inside it.
        httpUtils.get(maps, Cons.FIND_AFTER_SALE_INFO(), loginToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ApplySaleInfoResponse>() {
            @Override
            public void onSuccess(ApplySaleInfoResponse applySaleInfoResponse) {
                callBack.onSuccess(applySaleInfoResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                // The HTTP layer's onFailure is renamed to onError on the caller's interface; the
                // error code and body are passed through as received.
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                // The raw result string is forwarded separately from the parsed object, so a
                // caller receives both onResult and onSuccess or onError depending on what the
                // HTTP layer calls.
                callBack.onResult(result);
            }
        });
    }

    /**
     * 售后服务 -- 售后服务修改售后内容
     *
     * @param serviceId
     */
    public void modifyAfterSaleInfo(long serviceId, String loginToken, final ICurrencyResultCallBack callBack) {
        // Keyed by serviceId instead of orderId, but the reply is parsed as ApplySaleInfoResponse,
        // the same type findAfterSaleInfo uses, so both can feed the same caller code.
        Map<String, String> maps = LibApplication.getBaseMapList();
        maps.put("serviceId", String.valueOf(serviceId));
        HLHttpUtils<ApplySaleInfoResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(maps, Cons.MODIFY_AFTER_SALE_INFO(), loginToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ApplySaleInfoResponse>() {
            @Override
            public void onSuccess(ApplySaleInfoResponse applySaleInfoResponse) {
                callBack.onSuccess(applySaleInfoResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 售后服务 -- 售后服务修改物流内容
     *
     * @param serviceId
     */
    public void changeLogisticsInfo(long serviceId, String loginToken, final ICurrencyResultCallBack callBack) {
        Map<String, String> maps = LibApplication.getBaseMapList();
        maps.put("serviceId", String.valueOf(serviceId));
        // Same serviceId query shape as modifyAfterSaleInfo, but the reply is parsed as
        // LogisticsInfoResponse.
        HLHttpUtils<LogisticsInfoResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(maps, Cons.CHANGE_LOGISTICS_INFO(), loginToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<LogisticsInfoResponse>() {
            @Override
            public void onSuccess(LogisticsInfoResponse logisticsInfoResponse) {
                callBack.onSuccess(logisticsInfoResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 检测是不是全部退款
     *
     * @param createOrUpdate
     * @param serviceType
     * @param orderId
     * @param loginToken
     * @param callBack
     */
    public void checkIfAllRefund(int createOrUpdate, int serviceType, long orderId, String loginToken, final ICurrencyResultCallBack callBack) {
        // All three integer arguments are sent as strings, for example createOrUpdate 1,
        // serviceType 2 and orderId 88 become "1", "2" and "88"; the server alone interprets their
        // meaning.
        Map<String, String> maps = LibApplication.getBaseMapList();
        maps.put("createOrUpdate", String.valueOf(createOrUpdate));
        maps.put("serviceType", String.valueOf(serviceType));
        maps.put("orderId", String.valueOf(orderId));
        HLHttpUtils<CheckIfAllRefundResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(maps, Cons.CHECK_IF_ALL_REFUND(), loginToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CheckIfAllRefundResponse>() {
            @Override
            public void onSuccess(CheckIfAllRefundResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }


    /**
     * 售后服务 -- 提交物流信息
     *
     * @param loginToken
     * @param id
     * @param logisticsNo
     * @param logisticsCompany
     * @param strs
     */
    public void commitLogisticsInfo(String loginToken, long id, String logisticsNo, String logisticsCompany, String[] strs, final ICurrencyResultCallBack callBack) {
        // The object-valued base map is used here, so the same raw Map could also hold non-string
        // values; in this method every value put is a String.
        Map objectsMap = LibApplication.getBaseMapListObject();
        String expressVoucher = "";
        // Concatenation with an empty string turns the long id into its decimal text, matching
        // what String.valueOf does in the GET methods.
        objectsMap.put("id", "" + id);
        objectsMap.put("logisticsNo", logisticsNo);
        objectsMap.put("logisticsCompany", logisticsCompany);
        // strs must not be null because its length is read directly. An empty array leaves
        // expressVoucher out of the map entirely instead of sending an empty value.
        if (strs.length > 0) {
            for (int i = 0; i < strs.length; i++) {
                // Joins the vouchers with commas and no trailing comma: ["a","b","c"] yields "a,",
                // then "a,b,", then "a,b,c"; a single element ["a"] skips the first branch and
                // yields "a".
                if (i < strs.length - 1) {
                    expressVoucher += strs[i] + ",";
                } else if (i == strs.length - 1) {
                    expressVoucher += strs[i];
                }
            }
            // Only reached with at least one element, so the value sent is never the empty
            // starting string.
            objectsMap.put("expressVoucher", expressVoucher);
        }
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        // The reply is parsed only as BaseResponse, so the caller learns success or failure but
        // receives no domain payload.
        httpUtils.postWithToken(objectsMap, Cons.COMMIT_LOGISTICS_INFO(), loginToken).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 售后服务 -- 修改物流的接口
     * @param loginToken
     * @param id
     * @param logisticsNo
     * @param logisticsCompany
     * @param strs
     * @param callBack
     */
    public void updateLogisticsInfo(String loginToken, long id, String logisticsNo, String logisticsCompany, String[] strs, final ICurrencyResultCallBack callBack) {
        // Builds exactly the same body as commitLogisticsInfo, including the comma-joined
        // expressVoucher and its omission for an empty array; only the endpoint differs.
        Map objectsMap = LibApplication.getBaseMapListObject();
        String expressVoucher = "";
        objectsMap.put("id", "" + id);
        objectsMap.put("logisticsNo", logisticsNo);
        objectsMap.put("logisticsCompany", logisticsCompany);
        if (strs.length > 0) {
            for (int i = 0; i < strs.length; i++) {
                if (i < strs.length - 1) {
                    expressVoucher += strs[i] + ",";
                } else if (i == strs.length - 1) {
                    expressVoucher += strs[i];
                }
            }
            objectsMap.put("expressVoucher", expressVoucher);
        }
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(objectsMap, Cons.UPDATE_LOGISTICS_INFO(), loginToken).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 查看物流信息
     * @param combineOrderId
     * @param userToken
     * @param callBack
     */
    public void viewLogisticsFront(long combineOrderId, String userToken, final ICurrencyResultCallBack callBack) {
        // Uses the object-valued map even though this is a GET, and stringifies combineOrderId
        // first so the query value is text.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("combineOrderId", "" + combineOrderId);
        HLHttpUtils<ViewLogisticsMultiResponse> httpUtils = new HLHttpUtils<>();
        // The response type covers multiple logistics entries under one combined order id.
        httpUtils.get(objectsMap, Cons.VIEW_LOGISTICS_FRONT(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ViewLogisticsMultiResponse>() {
            @Override
            public void onSuccess(ViewLogisticsMultiResponse viewLogisticsResponse) {
                callBack.onSuccess(viewLogisticsResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 查询立即交付信息
     *
     * @param combineOrderId
     * @param token
     * @param callBack
     */
    public void getGoodsOrderImmediateDeliveryList(long combineOrderId, String token, final ICurrencyResultCallBack callBack) {
        // Same combineOrderId-only query as viewLogisticsFront, sent to the immediate-delivery
        // list endpoint.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("combineOrderId", "" + combineOrderId);
        HLHttpUtils<ImmediateDeliveryListResponse> httpUtils = new HLHttpUtils<>();
        // Parsed as ImmediateDeliveryListResponse; the callback parameter name is reused from the
        // logistics method and says nothing about its type.
        httpUtils.get(objectsMap, Cons.GOODS_ORDER_IMMEDIATEDELIVERY_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ImmediateDeliveryListResponse>() {
            @Override
            public void onSuccess(ImmediateDeliveryListResponse viewLogisticsResponse) {
                callBack.onSuccess(viewLogisticsResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 查询订单奖励列表
     *
     * @param combineOrderId
     * @param token
     * @param callBack
     */
    public void getGoodsOrderRewardsList(long combineOrderId, String token, final ICurrencyResultCallBack callBack) {
        // Takes a combineOrderId like the neighbouring order queries; the rewards are returned as
        // InviteOrderRewardResponse.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("combineOrderId", "" + combineOrderId);
        HLHttpUtils<InviteOrderRewardResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(objectsMap, Cons.GOODS_ORDER_REWARD_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<InviteOrderRewardResponse>() {
            @Override
            public void onSuccess(InviteOrderRewardResponse viewLogisticsResponse) {
                callBack.onSuccess(viewLogisticsResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 查询配置项
     *
     * @param token
     * @param callBack
     */
    public void getConfigToApp(String token, final ICurrencyResultCallBack callBack) {
        // Adds no keys, so the request carries only the base parameters and the token.
        Map objectsMap = LibApplication.getBaseMapListObject();
        HLHttpUtils<SysConfigToAppResponse> httpUtils = new HLHttpUtils<>();
        // The parsed SysConfigToAppResponse is handed to the caller as is; this method neither
        // caches nor inspects it.
        httpUtils.get(objectsMap, Cons.CONFIG_TO_APP(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<SysConfigToAppResponse>() {
            @Override
            public void onSuccess(SysConfigToAppResponse viewLogisticsResponse) {
                callBack.onSuccess(viewLogisticsResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 查询合并订单的奖励列表
     *
     * @param combineOrderId
     * @param token
     * @param callBack
     */
    public void getGoodsCombinesOrderRewardsList(long combineOrderId, String token, final ICurrencyResultCallBack callBack) {
        // Same key and response type as getGoodsOrderRewardsList; only the endpoint from Cons
        // differs, so callers can treat both results alike.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("combineOrderId", "" + combineOrderId);
        HLHttpUtils<InviteOrderRewardResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(objectsMap, Cons.GOODS_COMBINES_ORDER_REWARD_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<InviteOrderRewardResponse>() {
            @Override
            public void onSuccess(InviteOrderRewardResponse viewLogisticsResponse) {
                callBack.onSuccess(viewLogisticsResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 二维码生成的base64解析
     *
     * @param pageUrl
     * @param shareId
     * @param token
     * @param callBack
     */
    public void getQrcodeBase64(String pageUrl, String shareId, String token, final ICurrencyResultCallBack callBack) {
        // pageUrl and shareId are put as given, without encoding or validation here, and sent as
        // GET parameters.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("pageUrl", pageUrl);
        objectsMap.put("shareId", shareId);
        HLHttpUtils<Base64Response> httpUtils = new HLHttpUtils<>();
        // The reply is parsed as Base64Response, so the QR image reaches the caller as text
        // carried inside that object.
        httpUtils.get(objectsMap, Cons.QRCODE_BASE_64(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<Base64Response>() {
            @Override
            public void onSuccess(Base64Response viewLogisticsResponse) {
                callBack.onSuccess(viewLogisticsResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 售后服务 -- 检查退款的拼团条件
     *
     * @param callBack
     * @param goodsOrderIdList
     */
    public void checkRefundGroupCondition(int type, List<String> goodsOrderIdList, String token, final ICurrencyResultCallBack callBack) {
        // type is stringified, but goodsOrderIdList goes into the map as the List itself, unlike
        // the comma-joined vouchers above; how it is serialised is left to postWithToken.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("type", "" + type);
        objectsMap.put("goodsOrderIdList", goodsOrderIdList);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        // Posted with the token; a plain BaseResponse signals whether the refund group condition
        // holds.
        httpUtils.postWithToken(objectsMap, Cons.CHECK_REFUND_GROUP_CONDITION(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * Posts only the combined order id to the apply-button check endpoint and relays the
     * BaseResponse outcome like the other POST methods.
     */
    public void applyButtonCheck(long combineOrderId, String token, final ICurrencyResultCallBack callBack) {
        Map objectsMap = LibApplication.getBaseMapListObject();
        // Stringified the same way as the GET methods' combineOrderId, although this one is sent
        // in a POST body.
        objectsMap.put("combineOrderId", "" + combineOrderId);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(objectsMap, Cons.APPLY_BUTTON_CHECK(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 众筹结算前申请售后的校验
     *
     * @param callBack
     * @param orderIdList
     */
    public void checkApplyBeforeSettle(int type, int afterSaleType, int ifCustomerApply, int ifCheckGroupStatus, int groupType, List<String> orderIdList, String token, final ICurrencyResultCallBack callBack) {
        // Five integer flags are sent as strings, for example type 1 and groupType 0 become "1"
        // and "0"; their meanings are defined by the server, not checked here.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("type", "" + type);
        objectsMap.put("afterSaleType", "" + afterSaleType);
        objectsMap.put("ifCustomerApply", "" + ifCustomerApply);
        objectsMap.put("ifCheckGroupStatus", "" + ifCheckGroupStatus);
        objectsMap.put("groupType", "" + groupType);
        // The order id list is stored as the List object, so the request carries an array of ids,
        // not a joined string.
        objectsMap.put("orderIdList", orderIdList);
        HLHttpUtils<CustomerRefundResponse> httpUtils = new HLHttpUtils<>();
        // The reply is parsed as CustomerRefundResponse, the same type used by
        // checkOrderApplyAfterSettlement.
        httpUtils.postWithToken(objectsMap, Cons.CHECK_APPLY_BEFORE_SETTLE(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<CustomerRefundResponse>() {
            @Override
            public void onSuccess(CustomerRefundResponse baseResponse) {
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 众筹结算后申请售后的校验
     *
     * @param callBack
     * @param orderIdList
     */
    public void checkOrderApplyAfterSettlement(int ifCheckGroupStatus, int groupType, List<String> orderIdList, String token, final ICurrencyResultCallBack callBack) {
        // Sends only two of the flags used by checkApplyBeforeSettle, ifCheckGroupStatus and
        // groupType, plus the order id list, stringified in the same way.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("ifCheckGroupStatus", "" + ifCheckGroupStatus);
        objectsMap.put("groupType", "" + groupType);
        objectsMap.put("orderIdList", orderIdList);
        HLHttpUtils<CustomerRefundResponse> httpUtils = new HLHttpUtils<>();
        // Shares CustomerRefundResponse with the pre-settlement check so one handler can process
        // either reply.
        httpUtils.postWithToken(objectsMap, Cons.CHECK_ORDER_APPLY_AFTER_SETTLEMENT(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<CustomerRefundResponse>() {
            @Override
            public void onSuccess(CustomerRefundResponse baseResponse) {
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 邀请好友 -- 为所选商品生成shareId
     *
     * @param callBack
     */
    public void getGenerateShareId(List<InviteFriendItemsBean> items, String token, final ICurrencyResultCallBack callBack) {
        // The items list of InviteFriendItemsBean is placed in the body as objects; postWithToken
        // decides how they are serialised.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("items", items);
        HLHttpUtils<InviteFriendShareResponse> httpUtils = new HLHttpUtils<>();
        // The parsed InviteFriendShareResponse goes straight to the caller; any share id inside it
        // is what getQrcodeBase64 and getSelectShardGoodsList take as input.
        httpUtils.postWithToken(objectsMap, Cons.GENERATE_SHARE_ID(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<InviteFriendShareResponse>() {
            @Override
            public void onSuccess(InviteFriendShareResponse baseResponse) {
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 邀请好友 -- 按shareId查询分享的商品
     *
     * @param callBack
     */
    public void getSelectShardGoodsList(String shareId, String token, final ICurrencyResultCallBack callBack) {
        // Looks up shared goods by the shareId string exactly as passed, with no empty or null
        // check here.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("shareId", shareId);
        HLHttpUtils<SelectShardGoodsResponse> httpUtils = new HLHttpUtils<>();
        // Sent as a GET, so shareId becomes a query parameter and the reply is parsed as
        // SelectShardGoodsResponse.
        httpUtils.get(objectsMap, Cons.SHARE_GOODS_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<SelectShardGoodsResponse>() {
            @Override
            public void onSuccess(SelectShardGoodsResponse baseResponse) {
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 批量创建购物车接口
     *
     * @param createCartDTOS
     * @param token
     * @param callBack
     */
    public void doAddToShopListCart(List<CreateCartBean> createCartDTOS, String token, final ICurrencyResultCallBack callBack) {
        // Several cart entries go in one request under the createCartDTOS key as a List of
        // CreateCartBean; an empty list is still sent.
        Map objectsMap = LibApplication.getBaseMapListObject();
        objectsMap.put("createCartDTOS", createCartDTOS);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        // A single BaseResponse reports the batch outcome; no per-item result is parsed by this
        // method.
        httpUtils.postWithToken(objectsMap, Cons.ADD_TO_SHOP_LIST_CART(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorBody) {
                callBack.onError(errorCode, errorBody);
            }

            @Override
            public void result(String result) {
                callBack.onResult(result);
            }
        });
    }
}
