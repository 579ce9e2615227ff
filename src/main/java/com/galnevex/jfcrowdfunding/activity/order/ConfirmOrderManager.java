/*
 * Wraps the app's order, coupon, goods-list and message HTTP endpoints behind one lazily created
 * shared instance. Each request method starts from a base parameter map supplied by LibApplication
 * and adds its own fields, many of them only when they are positive or non-empty. It then sends a
 * GET, POST, PUT or DELETE through a fresh HLHttpUtils typed to the expected response. Results
 * arrive asynchronously through the caller's callback: every failure goes to onError with msgId
 * and msg, while successes are forwarded as they are, forwarded only when getData() is non-null or
 * errcode matches, or replaced by an empty string. The instance keeps no per-request state, so the
 * methods can be called in any order; doSubmitOrder also attaches a sign computed over a subset of
 * its fields.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.text.TextUtils;
import android.util.Log;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IGetAddressListCallBack;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.CommonBoolean2Response;
import com.galnevex.jfcrowdfunding.bean.GoodsIdAndNumDTOListBean;
import com.galnevex.jfcrowdfunding.bean.MessageUnReadNum;
import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;
import com.galnevex.jfcrowdfunding.bean.UseCouponListResponse;
import com.galnevex.jfcrowdfunding.bean.category.CategoryResponse;
import com.galnevex.jfcrowdfunding.bean.coupon.CashListResponse;
import com.galnevex.jfcrowdfunding.bean.coupon.CouponListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.goods.ActivityDetailResponse;
import com.galnevex.jfcrowdfunding.bean.goods.CombineOrderDetailReponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse2;
import com.galnevex.jfcrowdfunding.bean.goods.HasSettlementResponse;
import com.galnevex.jfcrowdfunding.bean.goods.ImmediateDeleveryResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.galnevex.jfcrowdfunding.bean.goods.SubmitOrderResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SupportLogisticsListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.bean.message.SystemMessageListResponse;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.galnevex.jfcrowdfunding.utils.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderManager {
    /**
     * Simple class name, available as a log tag; the signing logs in doSubmitOrder use the literal
     * tag "sign" instead.
     */
    public static final String TAG = ConfirmOrderManager.class.getSimpleName();
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, not a reference published before construction finished.
     */
    private volatile static ConfirmOrderManager instance;

    public ConfirmOrderManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ConfirmOrderManager getInstance() {
        if (instance == null) {
            synchronized (ConfirmOrderManager.class) {
                if (instance == null) {
                    instance = new ConfirmOrderManager();
                }
            }
        }
        return instance;
    }


    /**
     * Posts the goods-and-quantity list with the caller's token. Unlike most methods here, it
     * forwards every success without checking getData(), and it also passes the raw result text to
     * onResult.
     */
    public void getUserBestCouponToAPP(List<GoodsIdAndNumDTOListBean> goodsIdAndNumDTOList, String userToken,
                                       final IHomeResultCallBack callBack) {
        Map<String, Object> mapList = LibApplication.getBaseMapListObject();
        // The list goes in unchanged rather than as a string, which is why the Object-valued base
        // map is used here; a String-valued map could not hold it.
        mapList.put("goodsIdAndNumDTOList", goodsIdAndNumDTOList);
        HLHttpUtils<CommonBoolean2Response> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithTokenAndObject(mapList, Cons.GET_USER_BEST_COUPON_TO_APP(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<CommonBoolean2Response>() {

                    @Override
                    public void onSuccess(CommonBoolean2Response response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * 获取收货地址列表
     * @param userToken
     * @param callBack
     */
    public void getReceiveAddressList(String userToken, final IGetAddressListCallBack callBack) {
        // Only the base map and the token identify the request; no other query fields are added.
        Map<String, String> map = LibApplication.getBaseMapList();
        HLHttpUtils<ReceiveAddressListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.RECEIVE_ADDRESS_LIST(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ReceiveAddressListResponse>() {

                    @Override
                    public void onSuccess(ReceiveAddressListResponse response) {
                        // When the response has no data, neither onSuccess nor onError is called,
                        // so the caller hears nothing for that request and must not wait on a
                        // reply.
                        if (response.getData() != null) {
                            callBack.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                        // This and getUserBestCouponToAPP are the only methods that pass the raw
                        // result text on; the others leave result empty.
                        callBack.onResult(result);
                    }
                });
    }

    /**
     * 获取物流公司列表
     * @param userToken
     * @param callBack
     */
    public void getSupportLogisticsList(int goodsId, String userToken,final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // The int id is sent as its decimal text, e.g. 42 becomes "42".
        map.put("goodsId", String.valueOf(goodsId));
        HLHttpUtils<SupportLogisticsListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.SUPPORT_LOGISTICS_LIST(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<SupportLogisticsListResponse>() {

                    @Override
                    public void onSuccess(SupportLogisticsListResponse response) {
                        // Null data is dropped silently here, as in getReceiveAddressList.
                        if (response.getData() != null) {
                            callBack.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 结算购物车接口
     */
    public void doSettlement(int isOrderBack, long receiveAddressId, long logisticsCompanyId,
                             List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> orderGoodsListDTOS,
                             final IHomeResultCallBack callBack) {
        // Settles the selected cart goods into a priced order preview, using the current user's
        // token rather than a token parameter.
        Map<String, Object> mapList = LibApplication.getBaseMapListObject();
        // isOrderBack is stored as a boxed Integer, while every other scalar in this map is
        // converted to a string first.
        mapList.put("isOrderBack", isOrderBack);
        // Ids of zero or below are left out entirely instead of sent, so 0 means "no address
        // chosen"; the logistics id below follows the same rule.
        if (receiveAddressId > 0) {
            mapList.put("receiveAddressId", String.valueOf(receiveAddressId));
        }
        if (logisticsCompanyId > 0) {
            mapList.put("logisticsCompanyId", String.valueOf(logisticsCompanyId));
        }
        // The cart goods list is put as an object so it can be serialized with the body by
        // postWithTokenAndObject.
        mapList.put("orderGoodsListDTOS", orderGoodsListDTOS);
        // Always sends the fixed text "2" for isNewVersion.
        mapList.put("isNewVersion", String.valueOf(2));
        HLHttpUtils<SettlementResponse2> httpUtils = new HLHttpUtils<>();
        // The token comes from HelpUtil.getUserToken(), so callers cannot supply a different one.
        httpUtils.postWithTokenAndObject(mapList, Cons.SETTLEMENT(), HelpUtil.getUserToken())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<SettlementResponse2>() {

                    @Override
                    public void onSuccess(SettlementResponse2 response) {
                        // A response without data produces no callback at all.
                        if (response.getData() != null) {
                            callBack.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 生成订单接口
     */
    public void doSubmitOrder(long receiveAddressId, long logisticsCompanyId,
                              int paymentMethod, int discountsType,
                              List<UseCouponListResponse> useCouponList, int couponPrice,int orderPayCoinNum,
                              String remark,
                              List<SettlementResponse2.DataBean.ListBean.GoodsListBean> orderGoodsList,int invoiceType,int invoiceRiseType,String invoiceRise,String invoiceRise2,
                              String invoiceRise3,String invoiceTaxNumber,String invoiceTaxNumber2,String invoiceAddress,String invoicePhone,String invoiceBank,String invoiceAccount,String invoiceAceeptMan,
                              String invoiceAcceptPhone,String invoiceAcceptAddress,int invoiceContentType,
                              final IHomeResultCallBack callback) {
        // Builds the full order body in mapList and a smaller signed subset in mapSort, then posts
        // mapList with the current user's token and the computed sign attached.
        Map<String, Object> mapList = LibApplication.getBaseMapListObject();
        // As in doSettlement, ids of zero or below are omitted; the logistics id further down uses
        // the same test.
        if (receiveAddressId > 0) {
            mapList.put("receiveAddressId", String.valueOf(receiveAddressId));
        }
        mapList.put("payType", String.valueOf(paymentMethod));
        mapList.put("discountsType", String.valueOf(discountsType));
        // useCouponList must not be null because size() is called on it; an empty list simply
        // leaves useCouponDTOList out of the body.
        if (useCouponList.size() > 0) {
            mapList.put("useCouponDTOList", useCouponList);
        }
        // A coupon amount of 0 is omitted, whereas useYunCoinNum below is always sent, even as
        // "0".
        if (couponPrice > 0) {
            mapList.put("couponMoney", String.valueOf(couponPrice));
        }
        mapList.put("useYunCoinNum", String.valueOf(orderPayCoinNum));
        mapList.put("remark", remark);
        if (logisticsCompanyId > 0) {
            mapList.put("logisticsCompanyId", String.valueOf(logisticsCompanyId));
        }
        // The settlement goods list is sent as an object, in the same way as the cart list in
        // doSettlement.
        mapList.put("orderGoodsListDTOS", orderGoodsList);

        /*
         * invoiceType：发票类型(0:不需要发票    1:企业    4:个人)
         * */
        if(invoiceType == 0){
            //1.不需要发票(传invoiceType)
            mapList.put("invoiceType", String.valueOf(invoiceType));
        } else if(invoiceType == 4){//非组织机构
            //1.普通发票（纸质发票/电子发票）
            if(invoiceRiseType == 1){//1:个人  2:公司
                // Personal title under invoiceType 4: only invoiceRise is sent as the title, with
                // no tax number.
                mapList.put("invoiceType", String.valueOf(invoiceType));
                mapList.put("invoiceRiseType", String.valueOf(invoiceRiseType));
                mapList.put("invoiceContentType", String.valueOf(invoiceContentType));
                mapList.put("invoiceRise", invoiceRise);
            }else{
                // Any invoiceRiseType other than 1 reaches this branch, not just 2; it sends
                // invoiceRise2 as the title together with invoiceTaxNumber as taxNumber.
                mapList.put("invoiceType", String.valueOf(invoiceType));
                mapList.put("invoiceRiseType", String.valueOf(invoiceRiseType));
                mapList.put("invoiceContentType", String.valueOf(invoiceContentType));
                mapList.put("invoiceRise", invoiceRise2);
                mapList.put("taxNumber", invoiceTaxNumber);
            }
        }else if(invoiceType == 1){//组织机构
            //2.增票（电子发票/纸质发票）
            mapList.put("invoiceType", String.valueOf(invoiceType));
            // invoiceType 1 ignores invoiceRise and invoiceRise2 and uses invoiceRise3 and
            // invoiceTaxNumber2 plus the registration and ticket-collector fields. For any
            // invoiceType other than 0, 1 or 4, no invoice key is added at all.
            mapList.put("invoiceRiseType", String.valueOf(invoiceRiseType));
            mapList.put("invoiceContentType", String.valueOf(invoiceContentType));
            mapList.put("invoiceRise", invoiceRise3);
            mapList.put("taxNumber", invoiceTaxNumber2);//税号
            mapList.put("registerAddress", invoiceAddress);//地址
            mapList.put("registerPhone", invoicePhone);//手机号
            mapList.put("bankName", invoiceBank);//银行名称
            mapList.put("bankAccount", invoiceAccount);//账户
            mapList.put("ticketCollectorName", invoiceAceeptMan);//收票人姓名
            mapList.put("ticketCollectorPhone", invoiceAcceptPhone);//收票人手机号
            mapList.put("ticketCollectorAddress", invoiceAcceptAddress);//收票人收货地址
        }

        //签名参数
        //sign值获取
        String param;
        // The signed subset holds only receiveAddressId (when positive), payType, discountsType
        // and invoiceType; coupons, coin count, remark, goods and all invoice details travel
        // unsigned. Each signed value is built from the same argument, with the same formatting,
        // as its counterpart in mapList.
        Map<String, Object> mapSort = new HashMap<>();
        if (receiveAddressId > 0) {
            mapSort.put("receiveAddressId", String.valueOf(receiveAddressId));
        }
        mapSort.put("payType", String.valueOf(paymentMethod));
        mapSort.put("discountsType", String.valueOf(discountsType));
        // Both invoiceType 4 sub-branches put the same single key, so the rise type has no effect
        // on the sign; for 0, 1 or 4 the value matches the one in mapList, and other types leave
        // invoiceType out of both maps.
        if(invoiceType == 0){
            //1.不需要发票(传invoiceType)
            mapSort.put("invoiceType", String.valueOf(invoiceType));
        } else if(invoiceType == 4){//非组织机构
            //1.普通发票（纸质发票/电子发票）
            if(invoiceRiseType == 1){//1:个人  2:公司
                mapSort.put("invoiceType", String.valueOf(invoiceType));

            }else{
                mapSort.put("invoiceType", String.valueOf(invoiceType));
            }
        }else if(invoiceType == 1){//组织机构
            //2.增票（电子发票/纸质发票）
            mapSort.put("invoiceType", String.valueOf(invoiceType));
        }
        // The string that SignUtils.getSortedContent builds from mapSort is digested with getMD5,
        // and the digest is passed to rsaEncode to produce the sign.
        String md5Param = SignUtils.getMD5(SignUtils.getSortedContent(mapSort));
        param = SignUtils.rsaEncode(md5Param);
        // The character class removes whitespace and asterisks from the encoded sign, e.g. a value
        // wrapped as "ab\r\ncd" becomes "abcd". The result is stored in mapList only, not in
        // mapSort.
        param = param.replaceAll("[\\s*\t\n\r]", "");
        mapList.put("sign", param);
        Log.e("sign", SignUtils.getSortedContent(mapSort));
        Log.e("sign", md5Param);
        Log.e("sign", param);

        HLHttpUtils<SubmitOrderResponse> httpUtils = new HLHttpUtils<>();
        // Like doSettlement, this takes the token from HelpUtil rather than from a parameter.
        httpUtils.postWithTokenAndObject(mapList, Cons.SUBMIT_ORDER(), HelpUtil.getUserToken())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<SubmitOrderResponse>() {

                    @Override
                    public void onSuccess(SubmitOrderResponse response) {
                        // An order response without data gives the caller no callback.
                        if (response.getData() != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callback.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 支付成功
     * @param orderId
     * @param userToken
     * @param callBack
     */
    public void getGoodsPaySuccess(String orderId, String userToken, final IHomeResultCallBack callBack) {
        // Reports a paid order by id through postWithToken, which takes the plain map; the
        // list-carrying requests use postWithTokenAndObject instead.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", orderId);
        HLHttpUtils<GoodsPaySuccessResponse2> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(map, Cons.GOODS_PAY_SUCCESS(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsPaySuccessResponse2>() {

                    @Override
                    public void onSuccess(GoodsPaySuccessResponse2 response) {
                        // Null data is dropped here as well.
                        if (response.getData() != null) {
                            callBack.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 获取订单详情
     * @param combinedOrderId
     * @param userToken
     * @param callBack
     */
    public void getCombineOrderDetail(long combinedOrderId, String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // Concatenating with "" gives the same decimal text as String.valueOf, e.g. 1005 becomes
        // "1005".
        map.put("combinedOrderId", combinedOrderId + "");
        HLHttpUtils<CombineOrderDetailReponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.COMBINEORDERDETAIL(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CombineOrderDetailReponse>() {

            @Override
            public void onSuccess(CombineOrderDetailReponse response) {
                if (response.getData() != null) {
                    callBack.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 取消订单
     * @param combinedOrderId
     * @param userToken
     * @param callBack
     */
    public void cancleCombineOrder(long combinedOrderId, String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // The combined order id is sent under the key billId, not combinedOrderId.
        map.put("billId", combinedOrderId + "");
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(map, Cons.COMBINEORDERCANCLE(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success forwards an empty string instead of the response, so the caller
                        // gets no body. errcode is not checked here.
                        callBack.onSuccess("");
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 删除订单
     * @param orderId
     * @param userToken
     * @param callBack
     */
    public void deleteOrder(long orderId, String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", orderId + "");
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        // Each verb is paired with its own callback setter: get with setCallBackGet, the post
        // variants with setCallBack, put with setCallBackPut and delete with setCallBackDelete.
        httpUtils.delete(map, Cons.DELETE_ORDER(), userToken).setCallBackDelete(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // As with cancelling, success is reported with an empty string.
                callBack.onSuccess("");
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 修改收货地址
     * @param userToken
     * @param orderId
     * @param name
     * @param phone
     * @param provinceCode
     * @param province
     * @param cityCode
     * @param city
     * @param regionCode
     * @param region
     * @param detailAddress
     * @param callBack
     */
    public void modifyReveiveAddress(String userToken, long orderId, String name, String phone, String provinceCode,
                                     String province, String cityCode, String city, String regionCode, String region, String detailAddress,
                                     final IHomeResultCallBack callBack) {
        // Every address field is put as given, with no empty or positive checks, so all eleven
        // keys are always present.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", orderId + "");
        map.put("name", name);
        map.put("phone", phone);
        map.put("provinceCode", provinceCode);
        map.put("province", province);
        map.put("cityCode", cityCode);
        map.put("city", city);
        map.put("regionCode", regionCode);
        map.put("region", region);
        map.put("detailAddress", detailAddress);
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        // Sent as a PUT, with success reported as an empty string.
        httpUtils.put(map, Cons.MODIFYRECEIVEADDRESS(), userToken).setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                callBack.onSuccess("");
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 立即发货
     * @param orderIds
     * @param userToken
     * @param callBack
     */
    public void getImmediateDeliverySuccess(String orderIds, String userToken, final IHomeResultCallBack callBack) {
        // orderIds is passed through unchanged as a single string, so any joining of several ids
        // must be done by the caller.
        Map<String, Object> map = LibApplication.getBaseMapListObject();
        map.put("orderIds", orderIds);
        HLHttpUtils<ImmediateDeleveryResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.IMMEDIATE_DELIVERY_SUCCESS(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ImmediateDeleveryResponse>() {

                    @Override
                    public void onSuccess(ImmediateDeleveryResponse response) {
                        // Forwarded without a data check, unlike the settlement and order methods
                        // above.
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * Sends only the base map with the caller's token and forwards the category response
     * unchecked.
     */
    public void getGoodLevelList(String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        HLHttpUtils<CategoryResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.GOODS_LEVEL_LIST(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CategoryResponse>() {

            @Override
            public void onSuccess(CategoryResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 这是获取商品活动接口
     * @param activityId
     * @param userToken
     * @param callBack
     */
    public void getActivityDetail(long activityId, String userToken, final IHomeResultCallBack callBack) {
        Map<String, Object> map = LibApplication.getBaseMapListObject();
        // The activity id is sent as decimal text in the Object-valued map.
        map.put("activityId", activityId + "");
        HLHttpUtils<ActivityDetailResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.ACTIVITY_DETAIL(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ActivityDetailResponse>() {

            @Override
            public void onSuccess(ActivityDetailResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }


    /**
     * @param goodsName     分类下右上角的搜索内容
     * @param classisId     类目id
     * @param sort          排序 (0:销量 1:推荐 2:价格)
     * @param sortRule           升序（0:倒叙 1:顺序）
     * @param currentPage
     * @param pageSize
     * @param callBack
     */
    public void getGoodList(int isCouponList, String goodsName, long classisId, int sort, int sortRule, int currentPage, int pageSize, final IHomeResultCallBack callBack) {
        // Builds the goods search query, leaving out filters that are zero or empty so they are
        // not sent.
        Map<String, String> map = LibApplication.getBaseMapList();
        // A non-empty search term posts a MessageEvent on the default EventBus before the request
        // is made, whether or not the request later succeeds.
        if (!TextUtils.isEmpty(goodsName)) {
            map.put("goodsName", goodsName);
            //发送搜索内容通知
            EventBus.getDefault().post(new MessageEvent(SearchGoodsActivity.SEARCH_GOODS_TOW_SUCCESS, goodsName));
        }
        if (classisId > 0) {
            map.put("classisId", String.valueOf(classisId));
        }
        // sort 0 is never sent, so the documented 0 (sales) ordering is requested by omitting the
        // key. sortRule 0 is likewise dropped: sort=0 with sortRule=1 sends only sortRule "1".
        if (sort > 0) {
            map.put("sort", String.valueOf(sort));
        }
        if (sortRule > 0) {
            map.put("sortRule", String.valueOf(sortRule));
        }
        // Paging and isCouponList are always sent, even when zero.
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("isCouponList", String.valueOf(isCouponList));
        HLHttpUtils<GetTabGoodsResponse> httpUtils = new HLHttpUtils<>();
        // The empty token means this list is requested without a user token.
        httpUtils.get(map, Cons.GOODS_LIST(), "").setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetTabGoodsResponse>() {

            @Override
            public void onSuccess(GetTabGoodsResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }


    /**
     * 获取推荐商品列表
     * @param currentPage
     * @param pageSize
     * @param callBack
     */
    public void getRecommendGoodsList(String userToken, int currentPage, int pageSize, final IHomeResultCallBack callBack) {
        // Recommended goods always carry both paging fields and use the caller's token.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(pageSize));
        HLHttpUtils<GetTabGoodsResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.RECOMMEND_GOODS_LIST(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetTabGoodsResponse>() {

            @Override
            public void onSuccess(GetTabGoodsResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 获取中间部分广告商品列表
     * @param type
     * @param categoryId
     * @param id
     * @param sortRule          升序（0:倒叙 1:顺序）
     * @param currentPage
     * @param pageSize
     * @param callBack
     */
    public void getOptionalGoodsList(int type, long categoryId, long id,
                                     int sortRule, int currentPage, int pageSize, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // type and sortRule are always sent, while categoryId and id are added only when positive.
        map.put("type", String.valueOf(type));
        if (categoryId > 0) {
            map.put("categoryId", String.valueOf(categoryId));
        }
        if (id > 0) {
            map.put("id", String.valueOf(id));
        }
        map.put("sortRule", String.valueOf(sortRule));
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(pageSize));
        HLHttpUtils<GetTabGoodsResponse> httpUtils = new HLHttpUtils<>();
        // Like getGoodList, this is requested with an empty token.
        httpUtils.get(map, Cons.OPTIONAL_GOODS_LIST(), "").setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetTabGoodsResponse>() {

            @Override
            public void onSuccess(GetTabGoodsResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }


    /**
     * 获取可选广告分类列表
     * @param id
     * @param callBack
     */
    public void getOptionalCategoryList(String id,
                                        final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // id is already a String, so String.valueOf makes no change unless it is null, in which
        // case the text "null" is sent.
        map.put("id", String.valueOf(id));
        HLHttpUtils<ClassisListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.OPTIONAL_CATEGORY_LIST(), "").setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ClassisListResponse>() {

            @Override
            public void onSuccess(ClassisListResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 获取券商品列表
     * @param id
     * @param callBack
     */
    public void getCouponGoodsList(long id, int sortRule, int currentPage, int pageSize, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // All four fields are always sent, including an id of 0.
        map.put("id", String.valueOf(id));
        map.put("sortRule", String.valueOf(sortRule));
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(pageSize));
        HLHttpUtils<GetTabGoodsResponse> httpUtils = new HLHttpUtils<>();
        // Uses the current user's token from HelpUtil rather than a parameter.
        httpUtils.get(map, Cons.COUPON_GOODS_LIST(), HelpUtil.getUserToken()).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetTabGoodsResponse>() {

            @Override
            public void onSuccess(GetTabGoodsResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }


    /**
     * 获取更多商品列表
     * @param activityId
     * @param sortRule       升序（0:倒叙 1:顺序）
     * @param userToken
     * @param currentPage
     * @param pageSize
     * @param callBack
     */
    public void getActivityMoreGoodsList(long activityId, int sortRule, String userToken, int currentPage, int pageSize, long goodsId1, long goodsId2, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("activityId", activityId + "");
        // goodsIdStr is "id1,id2" when both are positive, e.g. 12 and 34 give "12,34", and "12"
        // when only goodsId1 is positive and goodsId2 is exactly 0. Any other pair, including
        // goodsId1 of 0, leaves the key out.
        if (goodsId1 > 0 && goodsId2 > 0) {
            map.put("goodsIdStr", String.valueOf(goodsId1) + "," + String.valueOf(goodsId2));
        } else if (goodsId1 > 0 && goodsId2 == 0) {
            map.put("goodsIdStr", String.valueOf(goodsId1));
        }
        //排序规则
        map.put("sortRule", String.valueOf(sortRule));
        map.put("currentPage", currentPage + "");
        map.put("pageSize", pageSize + "");
        HLHttpUtils<GetTabGoodsResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.ACTIVITY_MORE_GOODS_LIST(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<GetTabGoodsResponse>() {

            @Override
            public void onSuccess(GetTabGoodsResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 继续等待
     */
    public void doContinueWaiting(String orderIds, String userToken, final IHomeResultCallBack callBack) {
        // Posts the order id string with the caller's token and forwards the settlement-state
        // response unchecked.
        Map<String, Object> map = LibApplication.getBaseMapListObject();
        map.put("orderIds", orderIds);
        HLHttpUtils<HasSettlementResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(map, Cons.CONTINUE_WAIT(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<HasSettlementResponse>() {

                    @Override
                    public void onSuccess(HasSettlementResponse response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }


    /**
     * 检查订单支付状态结果
     * @param id
     * @param userToken
     * @param callBack
     */
    public void checkPaymentStatus(long id, String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // The order id is sent under the plain key id.
        map.put("id", id + "");
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.CHECKPAYMENTSTATUS(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // The BaseResponse is forwarded without checking errcode, unlike
                // getImmediatelyDrawCoupon.
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 获取我的优惠券列表
     * @param couponStatus
     * @param userToken
     * @param callBack
     */
    public void getMyCoupon(int couponStatus, String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // The coupon status filter is always sent, including 0.
        map.put("couponStatus", couponStatus + "");
        HLHttpUtils<CouponListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.GET_MY_COUPON(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CouponListResponse>() {

            @Override
            public void onSuccess(CouponListResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 结算页面获取可用优惠券列表
     * @param goodsIdList
     * @param couponType
     * @param userToken
     * @param callBack
     */
    public void getCashCoupon(String goodsIdList, int couponType, String userToken, final IHomeResultCallBack callBack) {
        Map<String, Object> mapList = LibApplication.getBaseMapListObject();
        // A null goodsIdList becomes the text "null" through String.valueOf, and couponType
        // travels under the key status.
        mapList.put("goodsIdList", String.valueOf(goodsIdList));
        mapList.put("status", String.valueOf(couponType));
        HLHttpUtils<CashListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(mapList, Cons.SELECT_COUPON_GOODS(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CashListResponse>() {

                    @Override
                    public void onSuccess(CashListResponse response) {
                        // Without data, the caller gets no callback.
                        if (response.getData() != null) {
                            callBack.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }


    /**
     * 此接口是立抢领取回调接口
     * @param discountsId
     * @param userToken
     * @param callBack
     */
    public void getImmediatelyDrawCoupon(long discountsId, String userToken, final IHomeResultCallBack callBack) {
        Map<String, Object> mapList = LibApplication.getBaseMapListObject();
        // The discount id is sent as couponTemplateId.
        mapList.put("couponTemplateId", String.valueOf(discountsId));
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(mapList, Cons.IMMEDIATELY_DRAW_COUPON(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Only a response whose errcode equals BaseResponse.HTTP_SUCCESS is
                        // forwarded; any other errcode that reaches onSuccess produces no callback
                        // at all.
                        if (response.getErrcode() == BaseResponse.HTTP_SUCCESS) {
                            callBack.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }


    /**
     * 优惠券商品列表
     * @param id
     * @param goodsName
     * @param classisLevel      1:大分类 2:栏目
     * @param classisId
     * @param brandIds
     * @param sortRule             升序（0:倒叙 1:顺序）
     * @param currentPage
     * @param pageSize
     * @param userToken
     * @param callBack
     */
    public void selectGoodsListPageByCoupon(long id, String goodsName, int classisLevel, String classisId, List<Long> brandIds,
                                            int sortRule, int currentPage, int pageSize, String userToken, final IHomeResultCallBack callBack) {
        // Builds the coupon goods query. The category and brand filters are added only when
        // present, while sorting and paging are always sent.
        Map<String, Object> mapList = LibApplication.getBaseMapListObject();
        mapList.put("couponTemplateId", String.valueOf(id));//优惠券模板ID
        if (!TextUtils.isEmpty(goodsName)) {
            mapList.put("goodsName", goodsName);
        }
        //根据分类筛选参数
        if (!TextUtils.isEmpty(classisId)) {
            // categoryLevel is sent only together with a non-empty classisId, so the level alone
            // never filters anything.
            mapList.put("categoryLevel", String.valueOf(classisLevel));
            if (classisId.contains("all")) {
                // substring(3) removes the first three characters, which matches a leading marker:
                // "all25" becomes "25".
                classisId = classisId.substring(3);//去掉分类id前的all标记
            }
            mapList.put("categoryId", classisId);
        }
        //选中的品牌ID，以逗号分隔
        if (brandIds != null && brandIds.size() > 0) {
            // Joins the brand ids with commas and no trailing comma, e.g. [3, 7, 9] gives "3,7,9".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < brandIds.size(); i++) {
                if (i != brandIds.size() - 1 && i < brandIds.size()) {
                    sb.append(brandIds.get(i));
                    sb.append(",");
                } else if (i == brandIds.size() - 1) {
                    sb.append(brandIds.get(i));
                }
            }
            // The single id list [0] joins to "0" and is not sent, while [0, 5] gives "0,5" and is
            // sent.
            if (!TextUtils.equals(sb.toString(), "0")) {
                mapList.put("brandIdList", sb.toString());
            }
        }
        mapList.put("sortRule", String.valueOf(sortRule));
        mapList.put("currentPage", String.valueOf(currentPage));
        mapList.put("pageSize", String.valueOf(pageSize));
        HLHttpUtils<SelectGoodsListByCouponResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(mapList, Cons.SELECT_GOODS_PAGE_BY_COUPON(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<SelectGoodsListByCouponResponse>() {

            @Override
            public void onSuccess(SelectGoodsListByCouponResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 获取系统消息列表
     * @param businessType
     * @param currentPage
     * @param pageSize
     * @param userToken
     * @param callBack
     */
    public void getSystemMessageList(int businessType, int currentPage, int pageSize, String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // A businessType of 0 or below omits the filter, while both paging fields are always sent.
        if (businessType > 0) {
            map.put("businessType", businessType + "");
        }
        map.put("currentPage", currentPage + "");
        map.put("pageSize", pageSize + "");
        HLHttpUtils<SystemMessageListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.SYSTEMTEM_LIST_BY_TYPE(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<SystemMessageListResponse>() {

            @Override
            public void onSuccess(SystemMessageListResponse response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    /**
     * 获取消息未读数接口
     * @param userToken
     * @param callBack
     */
    public void getMessageTypeNoReadNum(String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // Only the base map and token are sent; the unread-count response is forwarded unchecked.
        HLHttpUtils<MessageUnReadNum> httpUtils = new HLHttpUtils<>();
        httpUtils.get(map, Cons.MESSAGE_TYPE_NO_READ_NUM(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MessageUnReadNum>() {

            @Override
            public void onSuccess(MessageUnReadNum response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(String msgId, String msg) {
                callBack.onError(msgId, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }
    /**
     * 延迟未支付订单结束时间
     */
    public void delayOrderOvertime(long combineOrderId, String userToken, final IHomeResultCallBack callBack) {
        Map<String, String> map = LibApplication.getBaseMapList();
        // The key is spelled combineOrderId here, whereas getCombineOrderDetail sends
        // combinedOrderId.
        map.put("combineOrderId", String.valueOf(combineOrderId));
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(map, Cons.DELAY_ORDER_OVER_TIME(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                       // Forwarded without checking errcode or data.
                       callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailure(String msgId, String msg) {
                        callBack.onError(msgId, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }
}
