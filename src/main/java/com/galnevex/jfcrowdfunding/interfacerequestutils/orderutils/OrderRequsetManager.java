/*
 * Wraps the app's order, payment, after-sale, cart and address HTTP endpoints behind one shared
 * manager, so screens call a single method per operation. Each request method builds a parameter
 * map from LibApplication's base map, adds its own fields, creates a fresh HLHttpUtils for the
 * response type, and sends a GET, POST or PUT to an endpoint read from Cons. The library callback
 * is then adapted to the caller's ICurrencyResultCallBack or IHomeResultCallBack. Some methods
 * forward the raw JSON through onResult and others drop it. The only state held between calls is
 * the lazily created singleton; tokens are passed in or read from HelpUtil at call time.
 */
package com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.AddCartDTOSResponse;
import com.galnevex.jfcrowdfunding.bean.AddToCartResponse;
import com.galnevex.jfcrowdfunding.bean.ApplyAfterSettleServiceResponse;
import com.galnevex.jfcrowdfunding.bean.ApplyBeforeSettleServiceResponse;
import com.galnevex.jfcrowdfunding.bean.CheckAddShoppingListResponse;
import com.galnevex.jfcrowdfunding.bean.CustomerRefundResponse;
import com.galnevex.jfcrowdfunding.bean.GoodsFreightFreeInfoResponse;
import com.galnevex.jfcrowdfunding.bean.GoodsIdAndNumResponse;
import com.galnevex.jfcrowdfunding.bean.GoodsPriceResponse;
import com.galnevex.jfcrowdfunding.bean.WxUserInfoResponse;
import com.galnevex.jfcrowdfunding.bean.goods.PayDeskResponse;
import com.galnevex.jfcrowdfunding.bean.goods.PayOrderResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.OptimalAddressResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ModifyGoodsNumResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.utils.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless apart from the singleton reference, so concurrent calls do not interfere through this
 * class. Each request keeps its own parameter map and HLHttpUtils instance.
 */
public class OrderRequsetManager {

    public static final String TAG = OrderRequsetManager.class.getSimpleName();

    /**
     * Volatile so that once one thread publishes the instance, other threads reading it outside
     * the lock see a fully constructed object.
     */
    private static volatile OrderRequsetManager instance = null;

    /**
     * Uses double-checked locking. The unsynchronized first check keeps the common path lock-free
     * after creation, and the lock is taken only while the instance is still null.
     */
    public static OrderRequsetManager getInstance() {
        if (instance == null) {
            synchronized (OrderRequsetManager.class) {
                // Checked again inside the lock because two threads can both pass the outer check;
                // without it the second thread would replace the instance the first had just
                // created.
                if (instance == null) {
                    instance = new OrderRequsetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 订单列表
     *
     * @param orderStatus
     * @param currentPage
     * @param pageSize
     */
    public void getOrderList(String goodsName, long shopId, String orderStatus, int currentPage, int pageSize, int receiveType, String token, final ICurrencyResultCallBack callBack) {
        // Request fields are added on top of whatever LibApplication.getBaseMapList supplies. The
        // same key written here would override a base entry.
        Map<String, String> params = LibApplication.getBaseMapList();
        // The shopId argument is sent under the key combineOrderId, and only when it is positive.
        // A value of 0 or below leaves the filter out entirely rather than sending "0".
        if (shopId > 0) {
            params.put("combineOrderId", String.valueOf(shopId));
        }
        // An empty or null goodsName is omitted, so the list is not narrowed by name.
        if (!TextUtils.isEmpty(goodsName)) {
            params.put("goodsName", goodsName);
        }
        params.put("orderStatus", orderStatus);
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        HLHttpUtils<OrderListResponse> httpUtils = new HLHttpUtils<>();
        // GET requests register their handler with setCallBackGet. The POST and PUT methods below
        // pair with setCallBack and setCallBackPut, and the setter has to match the verb used on
        // the same HLHttpUtils.
        httpUtils.get(params, Cons.ORDER_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<OrderListResponse>() {

                    @Override
                    public void onSuccess(OrderListResponse result) {
                        // A response whose data is null does not reach the caller's onSuccess, and
                        // no onError is raised for it either. The caller only sees it through
                        // onResult if the raw JSON is delivered.
                        if (result.getData() != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {
                        // Forwards the raw response text, so callers can parse fields that
                        // OrderListResponse does not model.
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * 订单详情
     */
    public void getOrderDetail(Long combineOrderId, String token, final ICurrencyResultCallBack callBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        // String.valueOf on a null Long yields the text "null", so a missing id is sent as that
        // string rather than being omitted.
        params.put("combineOrderId", String.valueOf(combineOrderId));
        HLHttpUtils<OrderDetailResponse> httpUtils = new HLHttpUtils<OrderDetailResponse>();
        httpUtils.get(params, Cons.ORDER_DETAIL(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<OrderDetailResponse>() {
                    @Override
                    public void onSuccess(OrderDetailResponse result) {
                        if (result.getData() != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });

    }


    /**
     * 支付
     *
     * @param orderId       订单号
     * @param payType       支付类型：[1:微信APP] [2:支付宝] [3:银联支付] [4:APP微信公众号支付] [5:全部积分支付] [6:混合支付] 以上必填
     * @param token
     * @param callBack
     */
    public void doPayOrder(Long orderId, int payType, String token, final ICurrencyResultCallBack callBack) {
        // The map is object-typed, but both values are converted to strings here. For example,
        // orderId 1024 and payType 2 go out as "1024" and "2".
        Map<String, Object> params = LibApplication.getBaseMapListObject();
        params.put("orderId", String.valueOf(orderId));
        params.put("payType", String.valueOf(payType));
        HLHttpUtils<PayOrderResponse> httpUtils = new HLHttpUtils<>();
        // POST with the token and the object map. As in the list call, success is forwarded only
        // when data is present.
        httpUtils.postWithTokenAndObject(params, Cons.PAY_ORDER(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<PayOrderResponse>() {
                    @Override
                    public void onSuccess(PayOrderResponse result) {
                        if (result.getData() != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * 合并支付
     *
     * @param combinedOrderId 合并订单号
     * @param payType         支付类型：[1:微信APP] [2:支付宝] [3:银联支付] [4:APP微信公众号支付] [5:全部积分支付] [6:混合支付] 以上必填
     * @param token
     * @param callBack
     */
    public void doPayCombinedOrder(Long combinedOrderId, int payType, int userPayBalance, String token, final ICurrencyResultCallBack callBack) {
        Map<String, Object> params = LibApplication.getBaseMapListObject();
        params.put("combinedOrderId", String.valueOf(combinedOrderId));
        params.put("payType", String.valueOf(payType));
        // userPayBalance is added only for payType 5 or 6, and it stays an Integer rather than a
        // string. For example, payType 6 with userPayBalance 300 sends userPayBalance=300, while
        // payType 1 sends no userPayBalance key at all.
        if (payType == 5 || payType == 6) {
            params.put("userPayBalance", userPayBalance);
        }
        HLHttpUtils<PayOrderResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithTokenAndObject(params, Cons.COMBINEORDERPAY(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<PayOrderResponse>() {
                    @Override
                    public void onSuccess(PayOrderResponse result) {
                        if (result.getData() != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * 即时配送
     * @param combineOrderId
     * @param token
     * @param callBack
     */
    public void doImmediateDelivery(String combineOrderId, String token, final ICurrencyResultCallBack callBack) {
        Map<String, Object> params = LibApplication.getBaseMapListObject();
        // combineOrderId is already a String here and is put unchanged; a null argument is stored
        // as a null value.
        params.put("combineOrderId", combineOrderId);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithTokenAndObject(params, Cons.IMMEDIATE_DELIVERY(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // Only the response object is checked, not its data. A bare BaseResponse
                        // with no payload still counts as success.
                        if (result != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * 确认收货
     *
     * @param orderId  订单号
     * @param callBack
     */
    public void doConfirmReceiveGoods(Long orderId, String token, final ICurrencyResultCallBack callBack) {
        Map<String, Object> params = LibApplication.getBaseMapListObject();
        // Same string conversion as in doPayOrder. The POST carries only the base entries plus
        // orderId.
        params.put("orderId", String.valueOf(orderId));
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithTokenAndObject(params, Cons.CONFIRM_RECEIVE_GOODS(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // Like immediate delivery, any non-null response is passed on; no data
                        // field is inspected.
                        if (result != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * 获取支付详情
     *
     * @param token
     * @param combinedOrderId 合并订单id
     * @param callBack
     */
    public void getPayDesk(String token, Long combinedOrderId, final ICurrencyResultCallBack callBack) {
        // The raw Map from getBaseMapListObject is used for a GET, so the values put here must be
        // usable as query parameters. combinedOrderId is converted to a string for that reason.
        Map params = LibApplication.getBaseMapListObject();
        params.put("combinedOrderId", String.valueOf(combinedOrderId));
        HLHttpUtils<PayDeskResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(params, Cons.PAY_DESK(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<PayDeskResponse>() {
                    @Override
                    public void onSuccess(PayDeskResponse result) {
                        if (result != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * 申请售后
     *
     * @param compensationFlag
     * @param ifCustomerApply  是否首先向客服申请补偿
     * @param orders           订单号
     * @param callBack
     */
    public void doApplyAfterSale(int compensationFlag, String ifCustomerApply, List<String> orders, int applyType, int type, int status, int refundFee, int cloudCoin, int refundDepositFee, int refundPlatformFee, int iFreezeProduct,
                                 long reasonId, String applyDescription, String token, final IHomeResultCallBack callBack) {
        // Builds the request parameters; the same values are entered into a second map below for
        // signing.
        Map params = LibApplication.getBaseMapListObject();
        // compensationFlag, ifDeductFee, deductFee, cloudCoin, refundFreight, refundPrice and
        // status stay as Integer objects, while type, afterSaleType and reasonId are converted to
        // strings. The signing map repeats the same types.
        params.put("compensationFlag", compensationFlag);
        params.put("ifCustomerApply", ifCustomerApply);
        // The order id list is serialized to JSON text with fastjson. For example, ["12","34"]
        // becomes the single string value ["12","34"] with its quotes and brackets, not a list
        // parameter.
        params.put("orderIdList", JSON.toJSON(orders).toString());
        params.put("type", String.valueOf(applyType));
        params.put("afterSaleType", String.valueOf(type));
        params.put("ifDeductFee", status);
        params.put("deductFee", refundFee);
        params.put("cloudCoin", cloudCoin);
        params.put("refundFreight", refundDepositFee);
        params.put("refundPrice", refundPlatformFee);
        params.put("status", iFreezeProduct);
        // reasonId is included only when positive, and description only when non-empty. The
        // signing map applies the same conditions so both maps hold the same key set.
        if (reasonId > 0) {
            params.put("reasonId", String.valueOf(reasonId));
        }
        if (!TextUtils.isEmpty(applyDescription)) {
            params.put("description", applyDescription);
        }

        // 签名用的参数，与请求参数一致
        Map<String, Object> map = new HashMap<>();
        map.put("compensationFlag", compensationFlag);
        map.put("ifCustomerApply", ifCustomerApply);
        map.put("orderIdList", JSON.toJSON(orders).toString());
        map.put("type", String.valueOf(applyType));
        map.put("afterSaleType", String.valueOf(type));
        map.put("ifDeductFee", status);
        map.put("deductFee", refundFee);
        map.put("cloudCoin", cloudCoin);
        map.put("refundFreight", refundDepositFee);
        map.put("refundPrice", refundPlatformFee);
        map.put("status", iFreezeProduct);
        if (reasonId > 0) {
            map.put("reasonId", String.valueOf(reasonId));
        }
        if (!TextUtils.isEmpty(applyDescription)) {
            map.put("description", applyDescription);
        }
        // The signature is produced in three steps: SignUtils flattens the map into sorted
        // content, that text is hashed with getMD5, and the digest is passed through rsaEncode.
        // The sign key itself is added only afterwards, so it is never part of what is signed.
        String sortedContent = SignUtils.getSortedContent(map);
        String signContent = SignUtils.rsaEncode(SignUtils.getMD5(sortedContent));
        // The character class strips every whitespace character, including the tab, newline and
        // carriage return also listed, and it removes any '*' as well. Line breaks from the
        // encoder therefore do not reach the request value.
        params.put("sign", signContent.replaceAll("[\\s*\t\n\r]", ""));  // 过滤空格换行

        HLHttpUtils<ApplyBeforeSettleServiceResponse> httpUtils = new HLHttpUtils<ApplyBeforeSettleServiceResponse>();
        // Uses postWithToken rather than postWithTokenAndObject, even though params holds mixed
        // value types.
        httpUtils.postWithToken(params, Cons.APPLY_AFTER_SALE_V3(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<ApplyBeforeSettleServiceResponse>() {
                    @Override
                    public void onSuccess(ApplyBeforeSettleServiceResponse result) {
                        // The response is passed on without a null or data check.
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    // The raw JSON is discarded here, so IHomeResultCallBack callers of this
                    // method only ever get onSuccess or onError.
                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 添加购物车
     *
     * @param shoppingCarDTOS
     * @param callBack
     */
    public void addToShopCartList(List<AddCartDTOSResponse> shoppingCarDTOS, String token, final IHomeResultCallBack callBack) {
        Map params = LibApplication.getBaseMapListObject();
        // The list of cart DTOs is put into the map as an object; how it is encoded is left to
        // postWithToken.
        params.put("addCartDTOS", shoppingCarDTOS);
        HLHttpUtils<AddToCartResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(params, Cons.ADD_TO_SHOP_CART_LIST(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<AddToCartResponse>() {
                    @Override
                    public void onSuccess(AddToCartResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 获取商品价格
     *
     * @param couponTemplateIds
     * @param token
     * @param callBack
     */
    public void getGoodsPrice(String couponTemplateIds, String token, final IHomeResultCallBack callBack) {
        Map params = LibApplication.getBaseMapListObject();
        // The caller's string is sent under the singular key couponTemplateId, unchanged, with no
        // splitting if it holds several ids.
        params.put("couponTemplateId", couponTemplateIds);
        HLHttpUtils<GoodsPriceResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(params, Cons.GET_GOODS_PRICE(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GoodsPriceResponse>() {
                    @Override
                    public void onSuccess(GoodsPriceResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 售后评价
     *
     * @param afterSaleId       售后id     字段必填
     * @param logisticsServices 物流服务    字段必填 (1-5 颗星星为1 - 5)
     * @param timeliness        时效性      字段必填 (1-5 颗星星为1 - 5)
     * @param problemSolving    问题处理    字段必填 (1-5 颗星星为1 - 5)
     * @param specificatione    规范性      字段必填 (1-5 颗星星为1 - 5)
     * @param enterprisePlus    建议       字段必填
     * @param token
     * @param callBack
     */
    public void doAfterSaleEvaluate(long afterSaleId, int logisticsServices, int timeliness, int problemSolving, int specificatione, String enterprisePlus, String token, final IHomeResultCallBack callBack) {
        Map params = LibApplication.getBaseMapListObject();
        // The parameter names are mapped onto differently named server keys: afterSaleId to
        // serviceApplyId, logisticsServices to servicePoint, timeliness to processingSpeed,
        // problemSolving to serviceAttitude, specificatione to professionalDegree and
        // enterprisePlus to remark. All numeric values stay numbers.
        params.put("serviceApplyId", afterSaleId);
        params.put("servicePoint", logisticsServices);
        params.put("processingSpeed", timeliness);
        params.put("serviceAttitude", problemSolving);
        params.put("professionalDegree", specificatione);
        params.put("remark", enterprisePlus);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(params, Cons.AFTER_SALE_EVALUATE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 判断申请售后类型
     *
     * @param ifCheckGroupStatus 是否校验组团单状态    1：需要 2：不需要    字段必填
     * @param ifCustomerApply    是否首先向客服申请补偿    字段必填
     * @param orders             订单id
     * @param type               售后申请类型    1：退款    2：退货退款    字段必填
     * @param af                 售后类型    1：拒绝签收    3：保价物流暂存    7：退款/仅退款    10：退货/退款    16：员工退货/补发货    20：超时自动退款    字段必填
     * @param token
     * @param callBack
     */
    public void checkApplyAfterSale(int ifCheckGroupStatus, String ifCustomerApply, List<String> orders, int type, int af, String token, final IHomeResultCallBack callBack) {
        Map params = LibApplication.getBaseMapListObject();
        params.put("ifCheckGroupStatus", ifCheckGroupStatus);
        // The af argument is the value sent as afterSaleType, and type is sent as type. Both go as
        // Integer objects.
        params.put("afterSaleType", af);
        params.put("ifCustomerApply", ifCustomerApply);
        params.put("type", type);
        // Unlike doApplyAfterSale, which sends JSON text, the order id list is put here as the
        // List object itself.
        params.put("orderIdList", orders);
        HLHttpUtils<CustomerRefundResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(params, Cons.CHECK_APPLY_AFTERSALE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<CustomerRefundResponse>() {
                    @Override
                    public void onSuccess(CustomerRefundResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 申请售后之前校验
     *
     * @param ifCheckGroupStatus 是否校验组团单状态    1：需要 2：不需要    字段必填
     * @param orders             订单id
     * @param token
     * @param callBack
     */
    public void checkApplyAfterSettle(int ifCheckGroupStatus, List<String> orders, String token, final IHomeResultCallBack callBack) {
        Map params = LibApplication.getBaseMapListObject();
        params.put("ifCheckGroupStatus", ifCheckGroupStatus);
        // Sends only the group-status flag and the raw order id list. The result type is
        // CustomerRefundResponse, the same one checkApplyAfterSale uses.
        params.put("orderIdList", orders);
        HLHttpUtils<CustomerRefundResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(params, Cons.CHECK_APPLY_AFTERSETTLE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<CustomerRefundResponse>() {
                    @Override
                    public void onSuccess(CustomerRefundResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 未实名用户申请售后的售后单列表
     *
     * @param token
     * @param callBack
     */
    public void getNoRealNameUserApplyAfterSaleNumber(String token, final ICurrencyResultCallBack callBack) {
        // Nothing is added to the base map; the user is identified by the token alone.
        Map params = LibApplication.getBaseMapListObject();
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(params, Cons.GET_NO_REAL_NAME_USER_APPLY_AFTER_SALE_NUMBER(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // Forwarded only when non-null; the raw JSON is also passed through
                        // onResult.
                        if (result != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * 修改商品数量
     *
     * @param goodsId
     * @param goodsType
     * @param neededQuantity
     * @param restProductGoodsId
     * @param userType
     * @param loginToken
     * @param callBack
     */
    public void doModifyGoodsNum(long goodsId, int goodsType, int neededQuantity, int restProductGoodsId, int userType, String loginToken, final ICurrencyResultCallBack callBack) {
        Map<String, String> params = LibApplication.getBaseMapList();
        // Only goodsId, as id, and neededQuantity, as num, are placed in the map, both as strings.
        // The request is sent with PUT.
        params.put("id", String.valueOf(goodsId));
        params.put("num", String.valueOf(neededQuantity));
        HLHttpUtils<ModifyGoodsNumResponse> httpUtils = new HLHttpUtils<>();
        // PUT requests pair with setCallBackPut. The result goes straight to onSuccess without
        // inspecting data.
        httpUtils.put(params, Cons.MODIFY_GOODS_NUM(), loginToken)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<ModifyGoodsNumResponse>() {
                    @Override
                    public void onSuccess(ModifyGoodsNumResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 申请订单售后(售后设计到支付，需要先创建售后)
     *
     * @param applyType        0:全款售后，1：定金售后，2：尾款售后
     * @param compensationFlag 是否向客服申请补偿 TRUE：向客服申请补偿 FALSE：申请售后服务
     * @param combineOrderId   合并订单id
     * @param orders
     * @param reasonId
     * @param loginToken
     * @param callBack
     */
    public void applyAfterSettleService(int applyType, int compensationFlag, long combineOrderId, List<String> orders, long reasonId, String loginToken, final ICurrencyResultCallBack callBack) {
        // compensationFlag, reasonId and applyType are sent as numbers and combineOrderId as a
        // string. The order id list goes as a List object.
        Map params = LibApplication.getBaseMapListObject();
        params.put("compensationFlag", compensationFlag);
        params.put("combineOrderId", String.valueOf(combineOrderId));
        params.put("orderIdList", orders);
        // reasonId is always included, even when it is 0. This differs from doApplyAfterSale,
        // which omits non-positive reason ids.
        params.put("reasonId", reasonId);
        params.put("applyType", applyType);
        HLHttpUtils<ApplyAfterSettleServiceResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.put(params, Cons.APPLY_AFTERSETTLE_SERVICE(), loginToken)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<ApplyAfterSettleServiceResponse>() {
                    @Override
                    public void onSuccess(ApplyAfterSettleServiceResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 根据商品判断是否俩商品可以包邮
     *
     * @param goodsId
     * @param loginToken
     * @param callBack
     */
    public void getGoodsFreightFreeInfo(List<GoodsIdAndNumResponse> goodsId, String loginToken, final ICurrencyResultCallBack callBack) {
        Map params = LibApplication.getBaseMapListObject();
        // The list of id and quantity entries is sent whole under goodsIdAndNumDTOList in a POST
        // body.
        params.put("goodsIdAndNumDTOList", goodsId);
        HLHttpUtils<GoodsFreightFreeInfoResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(params, Cons.GET_GOODS_FREIGHT_FREE_INFO(), loginToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsFreightFreeInfoResponse>() {
                    @Override
                    public void onSuccess(GoodsFreightFreeInfoResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 获取当前用户的最优收货地址
     *
     * @param loginToken
     * @param callBack
     */
    public void getUserOptimalAddress(String id, String loginToken, final ICurrencyResultCallBack callBack) {
        Map params = LibApplication.getBaseMapListObject();
        // With no id, the request carries only the base parameters. With an id, that id is added
        // as-is, without conversion.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        HLHttpUtils<OptimalAddressResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(params, Cons.GET_USER_SHIPPING_ADDRESS(), loginToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<OptimalAddressResponse>() {
                    @Override
                    public void onSuccess(OptimalAddressResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 收货地址列表
     *
     * @param loginToken
     * @param callBack
     */
    public void getReceiveAddressList(String loginToken, final ICurrencyResultCallBack callBack) {
        // A plain GET with the base string map and the token, and no extra fields.
        Map<String, String> params = LibApplication.getBaseMapList();
        HLHttpUtils<ReceiveAddressListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(params, Cons.RECEIVE_ADDRESS_LIST(), loginToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ReceiveAddressListResponse>() {
                    @Override
                    public void onSuccess(ReceiveAddressListResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    public void getWechatUserInfo(String wechatCode, final ICurrencyResultCallBack callBack){
        Map<String, String> params = LibApplication.getBaseMapList();
        // The code string is sent as given, with no empty check.
        params.put("code",wechatCode);
        HLHttpUtils<WxUserInfoResponse> httpUtils = new HLHttpUtils<>();
        // Unlike most methods here, the token is not a parameter. It is read from
        // HelpUtil.getUserToken at call time.
        httpUtils.get(params, Cons.WECHAT_USER_INFO(), HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<WxUserInfoResponse>() {
                    @Override
                    public void onSuccess(WxUserInfoResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 支付失败后修改支付结果
     *
     * @param merchantConsumeRecordId
     * @param loginToken
     * @param callBack
     */
    public void orderPayFailReleaseWallet(long merchantConsumeRecordId, String loginToken, final ICurrencyResultCallBack callBack) {
        Map params = LibApplication.getBaseMapListObject();
        // merchantConsumeRecordId is sent under the key billId as a long value, not a string.
        params.put("billId", merchantConsumeRecordId);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(params, Cons.ORDER_PAY_FAIL_RELEASE_WALLET(), loginToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * Convenience overload that fires the release request with the stored user token and ignores
     * every outcome. Callers get no signal of success or failure.
     */
    public void orderPayFailReleaseWallet(long merchantConsumeRecordId) {
        // Goes through getInstance rather than this, reaching the same singleton; each of the
        // three callbacks has an empty body.
        getInstance().orderPayFailReleaseWallet(merchantConsumeRecordId, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onResult(String json) {

            }
        });
    }

    /**
     * 检查是否超过最大可购买价格
     * @param orders
     * @param callBack
     */
    public void checkGoodsNumToCollect(String orders, final ICurrencyResultCallBack callBack) {
        Map params = LibApplication.getBaseMapListObject();
        // The caller's id string is passed as goodsIds unchanged. The token again comes from
        // HelpUtil.getUserToken instead of an argument.
        params.put("goodsIds",orders);
        HLHttpUtils<CheckAddShoppingListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(params, Cons.CHECK_GOODS_NUM_TO_COLLECT(), HelpUtil.getUserToken())
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CheckAddShoppingListResponse>() {
                    @Override
                    public void onSuccess(CheckAddShoppingListResponse result) {
                        // The response goes to onSuccess without any check. The raw JSON handler
                        // below is empty, so onResult is never called for this request.
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onError(code, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

}
