/*
 * Turns screen requests from across the app into router navigations. Each static method packs its
 * arguments into a Bundle under fixed string keys and passes that bundle, with a route path, to
 * ARouterUtils.navigation. Most methods first ask ClickUtils whether the tap came too fast and
 * return silently if it did. Many also finish a page that is still alive, found through that page
 * class's static instance, before opening a fresh one. Methods that take an Activity and a finish
 * flag close the caller only after the navigation call. The login methods chain the QuickLogin SDK
 * callbacks (prefetch the number, open the authorisation page, fetch a token, then log in), fall
 * back to the ordinary login route, and set the shared Cons.isComeHomeCoupon flag that separates
 * coupon claiming from plain login.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.ImmediateDeliveryOrPaymentSuccessActivity;
import com.galnevex.jfcrowdfunding.activity.goods.ImmediateDeliverySuccessActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleOrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.BillingAfterRefundDetailActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.BankAddActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.INetEaseResultCallBack;
import com.galnevex.jfcrowdfunding.bean.ApplySaleInfoResponse;
import com.galnevex.jfcrowdfunding.bean.CheckIfAllRefundResponse;
import com.galnevex.jfcrowdfunding.bean.CustomerRefundResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateOrderListResponse;
import com.galnevex.jfcrowdfunding.bean.InviteOrderRewardResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.UiConfigs;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.io.Serializable;
import java.util.List;

/**
 * 参数传递工具类
 */
public class IntentUtils {
    /**
     * 到商品详情页面
     *
     * @param goodsId
     */
    public static void gotoGoodsDetailsActivity(long goodsId) {
        // When ClickUtils.isFastDoubleClick() reports a repeat tap, the method returns before
        // touching any page, so nothing is finished and nothing is routed. The same guard opens
        // most methods here; methods without it navigate on every call.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Finishes a detail page still held in GoodsDetailsActivity.mInstance, unless it is
        // already finishing, before routing. Opening goods from inside a detail page therefore
        // replaces that page rather than stacking a second one above it. When no detail page
        // exists, the null check lets the method go straight on.
        if (GoodsDetailsActivity.mInstance != null && !GoodsDetailsActivity.mInstance.isFinishing()) {
            GoodsDetailsActivity.mInstance.finish();
        }
        // The goods id travels as a long under "GoodsId". The routed screen has to read it with a
        // long getter and this exact key; otherwise it gets 0, the Bundle default for a missing
        // long.
        Bundle bundle = new Bundle();
        bundle.putLong("GoodsId", goodsId);
        ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle);
    }

    /**
     * 到商品详情页面(不关闭已打开的详情页)
     *
     * @param goodsId
     * @param activity
     */
    public static void gotoGoodsDetailsActivity(long goodsId, boolean activity) {
        // Unlike the one-argument overload, this path leaves any open detail page alive. The new
        // page is stacked above it, and Back returns to the earlier goods.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("GoodsId", goodsId);
        ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle);
    }

    /**
     * 到商品详情页面(H5点击跳转过来)
     *
     * @param goodsId
     */
    public static void gotoGoodsDetailsActivity(long goodsId, String activityId, String beginTime, String endTime, String pageSource, String commodityDetailSource) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (GoodsDetailsActivity.mInstance != null && !GoodsDetailsActivity.mInstance.isFinishing()) {
            GoodsDetailsActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("GoodsId", goodsId);
        // The H5 extras are stored exactly as received. A null argument becomes a null entry, so
        // the reader gets null for that key rather than an empty string.
        bundle.putString("ACTIVITY_ID_H5", activityId);
        bundle.putString("beginTimeH5", beginTime);
        bundle.putString("endTimeH5", endTime);
        // "page_source" and "commodity_detail_souce" are written with these exact spellings here
        // and in the three-argument overload below. A rename has to change both places and the
        // reading screen together.
        bundle.putString("page_source", pageSource);
        bundle.putString("commodity_detail_souce", commodityDetailSource);
        ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle);
    }

    /**
     * 到商品详情页面(带来源)
     *
     * @param goodsId
     */
    public static void gotoGoodsDetailsActivity(long goodsId, String pageSource, String commodityDetailSource) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (GoodsDetailsActivity.mInstance != null && !GoodsDetailsActivity.mInstance.isFinishing()) {
            GoodsDetailsActivity.mInstance.finish();
        }
        // This overload sends the two source strings without the H5 activity and time extras, so
        // those keys are absent and read back as null.
        Bundle bundle = new Bundle();
        bundle.putLong("GoodsId", goodsId);
        bundle.putString("page_source", pageSource);
        bundle.putString("commodity_detail_souce", commodityDetailSource);
        ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle);
    }


    /**
     * 到推广商品页面
     *
     * @param goodsId
     */
    public static void gotoGoodsRecommendedActivity(long goodsId) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // This goes to a different route but still finishes an open GoodsDetailsActivity. Leaving
        // a detail page for the recommended page therefore closes the detail page first.
        if (GoodsDetailsActivity.mInstance != null && !GoodsDetailsActivity.mInstance.isFinishing()) {
            GoodsDetailsActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("GoodsId", goodsId);
        ARouterUtils.navigation("/Goods/RecommendedActivity", bundle);
    }

    /**
     * 去提问页面
     *
     * @param goodsId
     * @param goodsImg
     * @param goodsName
     */
    public static void gotoQuestionActivity(long goodsId, String goodsImg, String goodsName) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The question screen shares the "GoodsId" key with the detail page. The image and name
        // strings are passed along unchecked, so null values go through as null entries.
        Bundle bundle = new Bundle();
        bundle.putLong("GoodsId", goodsId);
        bundle.putString("GoodsImg", goodsImg);
        bundle.putString("GoodsName", goodsName);
        ARouterUtils.navigation("/Goods/QuestionActivity", bundle);
    }

    /**
     * 到问题详情页面
     *
     * @param goodsId
     * @param questionId
     */
    public static void gotoQuestionDetailsActivity(long goodsId, long questionId) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("GoodsId", goodsId);
        bundle.putLong("QuestionId", questionId);
        ARouterUtils.navigation("/Goods/QuestionDetailsActivity", bundle);
    }

    /**
     * 到发布问题页面
     *
     * @param goodsId
     * @param goodsImg
     * @param goodsName
     * @param pageSource
     * @param questionId
     * @param questionTitle
     */
    public static void gotoPublishingProblemActivity(long goodsId, String goodsImg, String goodsName, int pageSource, long questionId, String questionTitle) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // pageSource is stored as an int under "PageSource", and questionTitle is stored under the
        // key "QuestionName". The publishing screen has to read those names with those types.
        Bundle bundle = new Bundle();
        bundle.putLong("GoodsId", goodsId);
        bundle.putString("GoodsImg", goodsImg);
        bundle.putString("GoodsName", goodsName);
        bundle.putInt("PageSource", pageSource);
        bundle.putLong("QuestionId", questionId);
        bundle.putString("QuestionName", questionTitle);
        ARouterUtils.navigation("/Goods/PublishingProblemActivity", bundle);
    }


    /**
     * 到支付成功页面
     *
     * @param orderId
     * @param activity
     */
    public static void gotoPaymentSuccessActivity(Activity activity, long orderId, boolean finish) {
        // Payment success pages have no double-tap guard, so each call navigates. A success page
        // left open from an earlier payment is finished first, so only the new one remains.
        if (PaymentSuccessActivity.mInstance != null && !PaymentSuccessActivity.mInstance.isFinishing()) {
            PaymentSuccessActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        // Both payment success routes use the key "orderId", but this one stores a long and
        // gotoPaymentSuccess2Activity stores a String. Each reader has to use the matching getter,
        // because reading the key with the other type returns the default value instead of the id.
        bundle.putLong("orderId", orderId);
        ARouterUtils.navigation("/Goods/PaymentSuccessActivity", bundle);
        // The caller is finished only after the navigation has been requested, so it is still
        // alive when the route starts. activity is dereferenced only when finish is true, so
        // passing null with finish false does not throw.
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到支付成功页面
     *
     * @param orderId
     * @param activity
     */
    public static void gotoPaymentSuccess2Activity(Activity activity, String orderId, boolean finish) {
        if (PaymentSuccess2Activity.mInstance != null && !PaymentSuccess2Activity.mInstance.isFinishing()) {
            PaymentSuccess2Activity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // This success page sits under the "/Order" group, while the long-id variant above uses
        // "/Goods". The two are separate screens with separate static instances.
        ARouterUtils.navigation("/Order/PaymentSuccess2Activity", bundle);
        if (finish) {
            activity.finish();
        }
    }


    /**
     * 立即发货——>交易成功页面
     *
     * @param orderId
     * @param activity
     */
    public static void gotoImmediateDeliverySuccessActivity(Activity activity, long orderId, boolean finish) {
        // The delivery success page takes the order id as a long and, like the payment pages,
        // finishes its own earlier instance without any double-tap check.
        if (ImmediateDeliverySuccessActivity.mInstance != null && !ImmediateDeliverySuccessActivity.mInstance.isFinishing()) {
            ImmediateDeliverySuccessActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        ARouterUtils.navigation("/Goods/ImmediateDeliverySuccessActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 申请发货
     *
     * @param orderId
     * @param activity
     */
    public static void gotoApplyDeliverySuccessActivity(Activity activity, String orderId, boolean finish) {
        if (ApplyDeliverySuccessActivity.mInstance != null && !ApplyDeliverySuccessActivity.mInstance.isFinishing()) {
            ApplyDeliverySuccessActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        // The single String argument is stored under the plural key "orderIds", and that is the
        // key this route has to read.
        bundle.putString("orderIds", orderId);
        ARouterUtils.navigation("/Order/ApplyDeliverySuccessActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 立即发货或支付成功页面
     *
     * @param type
     * @param combineOrderId
     * @param tipsFlag
     * @param activity
     */
    public static void gotoImmediateDeliveryOrPaymentSuccessActivity(Activity activity, int type, long combineOrderId, int tipsFlag, boolean finish) {
        // type and tipsFlag are forwarded as ints and combineOrderId as a long. This method gives
        // no meaning to their values and performs no check on them.
        if (ImmediateDeliveryOrPaymentSuccessActivity.mInstance != null && !ImmediateDeliveryOrPaymentSuccessActivity.mInstance.isFinishing()) {
            ImmediateDeliveryOrPaymentSuccessActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("combineOrderId", combineOrderId);
        bundle.putInt("tipsFlag", tipsFlag);
        ARouterUtils.navigation("/Goods/ImmediateDeliveryOrPaymentSuccessActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }


    /**
     * 合并订单
     *
     * @param combineOrderId
     * @param isOriginPriceBuy
     * @param supportAdvanceShipment   是否支持立即发货
     */
    public static void gotoCombineOrderActivity(long combineOrderId, int isOriginPriceBuy, int supportAdvanceShipment) {
        // There is no double-tap guard and no finishing of an earlier page here, so every call
        // navigates. isOriginPriceBuy and supportAdvanceShipment are int flags, not booleans, and
        // are stored as ints.
        Bundle bundle = new Bundle();
        bundle.putLong("combineOrderId", combineOrderId);
        bundle.putInt("isOriginPriceBuy", isOriginPriceBuy);
        bundle.putInt("supportAdvanceShipment", supportAdvanceShipment);
        ARouterUtils.navigation("/Order/CombineOrderActivity", bundle);
    }

    /**
     * 到订单页面
     *
     * @param activity
     * @param labelPosition
     * @param finish
     */
    public static void gotoOrderActivity(Activity activity, int labelPosition, boolean finish) {
        // An order list still held in OrderActivity.mIntance is finished first, so the list
        // reopens with the new labelPosition instead of keeping the old page.
        if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
            OrderActivity.mIntance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("labelPosition", labelPosition);
        ARouterUtils.navigation("/Me/OrderActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到售后服务
     *
     * @param activity
     * @param labelPosition
     * @param finish
     */
    public static void gotoAfterSaleServiceActivity(Activity activity, int labelPosition, boolean finish) {
        // Unlike the order list above, the after-sale list keeps any open instance. When a tap is
        // rejected, the caller is not finished either, even if finish is true.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("labelPosition", labelPosition);
        ARouterUtils.navigation("/CustomerService/AfterSaleServiceActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到我的地址
     *
     * @param isComeFromSellement
     * @param receiveAddressId
     */
    public static void gotoReceivingAddressActivity(boolean isComeFromSellement, long receiveAddressId) {
        // The two values are stored as given, with no guard, so every call navigates.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isComeFromSellement", isComeFromSellement);
        bundle.putLong("receiveAddressId", receiveAddressId);
        ARouterUtils.navigation("/Settings/ReceivingAddressActivity", bundle);
    }

    /**
     * 到订单详情页
     *
     * @param combineOrderId   订单id
     */
    public static void gotoOrderDetailActivity(long combineOrderId) {
        // All four gotoOrderDetailActivity overloads close the current detail page and route to
        // the same path with different key sets. Which values reach the page depends on which
        // overload ran.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (OrderDetailActivity.mInstance != null && !OrderDetailActivity.mInstance.isFinishing()) {
            OrderDetailActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("combineOrderId", combineOrderId);
        ARouterUtils.navigation("/Me/OrderDetailActivity", bundle);
    }

    /**
     * 到订单详情页面
     * @param id
     * @param combineOrderId   合并总订单ID
     */
    public static void gotoOrderDetailActivity(long id, long combineOrderId) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (OrderDetailActivity.mInstance != null && !OrderDetailActivity.mInstance.isFinishing()) {
            OrderDetailActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        // This overload sends both "id" and "combineOrderId" as longs, while the single-id
        // overload above sends only "combineOrderId".
        bundle.putLong("id", id);
        bundle.putLong("combineOrderId", combineOrderId);
        ARouterUtils.navigation("/Me/OrderDetailActivity", bundle);
    }

    /**
     * 到订单详情页
     *
     * @param orderId  订单id
     * @param afterSaleId  售后订单id
     * @param afterState  售后类型
     */
    public static void gotoOrderDetailActivity(long orderId, long afterSaleId, int afterState) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // This overload sends "orderId" rather than "combineOrderId", and stores afterState under
        // the key "afterStatus".
        if (OrderDetailActivity.mInstance != null && !OrderDetailActivity.mInstance.isFinishing()) {
            OrderDetailActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("afterSaleId", afterSaleId);   //售后订单id
        bundle.putLong("orderId", orderId);   //订单id
        bundle.putInt("afterStatus", afterState);   //售后类型
        ARouterUtils.navigation("/Me/OrderDetailActivity", bundle);
    }

    /**
     * 到订单详情页
     *
     * @param combineOrderId   订单id
     * @param orderHasDeleted  是否已删除
     */
    public static void gotoOrderDetailActivity(long combineOrderId, int orderHasDeleted) {
        // Overload choice follows the static argument types. gotoOrderDetailActivity(7L, 2), with
        // an int second argument, lands here and sends orderHasDeleted 2 with combineOrderId 7.
        // gotoOrderDetailActivity(7L, 2L) takes the id overload instead and sends id 7 and
        // combineOrderId 2.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (OrderDetailActivity.mInstance != null && !OrderDetailActivity.mInstance.isFinishing()) {
            OrderDetailActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("orderHasDeleted", orderHasDeleted);
        bundle.putLong("combineOrderId", combineOrderId);
        ARouterUtils.navigation("/Me/OrderDetailActivity", bundle);
    }

    /**
     * 售后类型——>退货详情
     * @param serviceId  售后订单id
     */
    public static void gotoAfterSaleOrderDetailActivity(long serviceId) {
        // After-sale pages have no double-tap guard; the static instance check alone keeps a
        // single detail page, opened for the new serviceId.
        if (AfterSaleOrderDetailActivity.mInstance != null && !AfterSaleOrderDetailActivity.mInstance.isFinishing()) {
            AfterSaleOrderDetailActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("serviceId", serviceId);
        ARouterUtils.navigation("/CustomerService/AfterSaleOrderDetailActivity", bundle);
    }

    /**
     * 待翻单退款详情
     * @param combineOrderId  总订单Id
     */
    public static void gotoBillingBeforeRefundDetailActivity(long combineOrderId) {
        if (BillingAfterRefundDetailActivity.mInstance != null && !BillingAfterRefundDetailActivity.mInstance.isFinishing()) {
            BillingAfterRefundDetailActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("combineOrderId", combineOrderId);
        ARouterUtils.navigation("/CustomerService/BillingBeforeRefundDetailActivity", bundle);
    }

    /**
     * 售后类型——>退款详情
     * @param serviceId  售后订单id
     */
    public static void gotoBillingAfterRefundDetailActivity(long serviceId) {
        if (BillingAfterRefundDetailActivity.mInstance != null && !BillingAfterRefundDetailActivity.mInstance.isFinishing()) {
            BillingAfterRefundDetailActivity.mInstance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("serviceId", serviceId);
        ARouterUtils.navigation("/CustomerService/BillingAfterRefundDetailActivity", bundle);
    }

    /**
     * 到订单地址修改页面
     *
     */
    public static void gotoOrderAddressModifyActivity(long orderId, String name, String phone,
                                                      String provinceCode,
                                                      String province,
                                                      String cityCode,
                                                      String city,
                                                      String regionCode,
                                                      String region,
                                                      String detailAddress) {
        // Address modification sends every field as given, with each code and each name as a
        // separate string. There is no guard and no check that a code and its name belong
        // together.
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("name", name); //收货人
        bundle.putString("phone", phone); //联系方式
        bundle.putString("provinceCode", provinceCode); //省code
        bundle.putString("province", province);  //省名称
        bundle.putString("cityCode", cityCode);  //城市code
        bundle.putString("city", city);  //城市名称
        bundle.putString("regionCode", regionCode);  //区
        bundle.putString("region", region); //区名称
        bundle.putString("detailAddress", detailAddress); //详情地址
        ARouterUtils.navigation("/Me/OrderAddressModifyActivity", bundle);
    }

    /**
     * 活动详情
     *
     * @param activityId
     */
    public static void gotoActivityDetailActivity(long activityId, String activityTitle) {
        // Two overloads share this route. This one leaves "activityTopId" and "activityTopId1"
        // absent, so a long read of either on the receiving side yields 0.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("activityId", activityId);
        bundle.putString("activityTitle", activityTitle);
        ARouterUtils.navigation("/Goods/ActivityDetailActivity", bundle);
    }

    /**
     * 活动详情
     *
     * @param activityId
     * @param activityTitle
     */
    public static void gotoActivityDetailActivity(long activityId, String activityTitle, long activityTopId, long activityTopId1) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("activityId", activityId);
        bundle.putString("activityTitle", activityTitle);
        bundle.putLong("activityTopId", activityTopId);
        bundle.putLong("activityTopId1", activityTopId1);
        ARouterUtils.navigation("/Goods/ActivityDetailActivity", bundle);
    }

    /**
     * 到分类列表
     *
     * @param id
     */
    public static void gotoCategoryListActivity(long id, String title) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("title", title);
        ARouterUtils.navigation("/Goods/CategoryListActivity", bundle);
    }

    /**
     * 到优选分类列表
     * @param type
     * @param id
     * @param title
     */
    public static void gotoOptionalGoodsListActivity(int type, long id, String title) {
        // The optional-goods and coupon-goods methods take the same type, id and title triple
        // under the same keys; only the route path differs.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("id", id);
        bundle.putString("title", title);
        ARouterUtils.navigation("/Goods/OptionalGoodsListActivity", bundle);
    }

    /**
     * 到优惠券分类列表
     * @param type
     * @param id
     * @param title
     */
    public static void gotoCouponGoodsListActivity(int type, long id, String title) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("id", id);
        bundle.putString("title", title);
        ARouterUtils.navigation("/Goods/CouponGoodsListActivity", bundle);
    }

    /**
     * 到分类活动列表
     *
     * @param id
     */
    public static void gotoCategoryActivityListActivity(long id, String title) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("title", title);
        ARouterUtils.navigation("/Goods/CategoryActivityListActivity", bundle);
    }

    /**
     * 到首页查找
     *
     * @param searchTitle
     */
    public static void gotoSearchActivity(boolean isComeFromHomePage, String searchTitle) {
        // The guard comes before the tracking call, so a rejected repeat tap records no search-bar
        // click. An accepted tap is recorded before the navigation is attempted.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        BuriedPointUtils.SearchBarClickBuried(searchTitle);   //埋点

        Bundle bundle = new Bundle();
        bundle.putBoolean("isComeFromHomePage", isComeFromHomePage);
        bundle.putString("searchTitle", searchTitle);
        ARouterUtils.navigation("/Goods/SearchGoodsActivity", bundle);
    }

    /**
     * 到点评详情页面
     * @param evaluateId
     * @param from
     */
    public static void gotoEvaluateActivity(String evaluateId, int from) {
        // evaluateId is a String here, while most ids in this class are longs. The from argument
        // is stored under the key "EvaluateFromType".
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("EvaluateId", evaluateId);
        bundle.putInt("EvaluateFromType", from);
        ARouterUtils.navigation("/Goods/EvaluateDetailActivity", bundle);
    }

    /**
     * 用户点评图片列表
     * @param goodsEvaluateListVO
     * @param index      点击查看的图片索引
     */
    public static void gotoEvaluateImgActivity(GoodsDetailResponse.DataBean.GoodsEvaluateVO.GoodsEvaluateListVO goodsEvaluateListVO, int index) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The whole review list object is serialized into the bundle together with index. index is
        // not checked against the list's image count, so an out-of-range value goes through
        // unchanged.
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsEvaluateListVO", goodsEvaluateListVO);
        bundle.putInt("EvaluateImg", index);
        ARouterUtils.navigation("/Goods/EvaluateImgActivity", bundle);
    }

    /**
     * 去查找页面 (关键词搜索列表)
     *
     * @param searchKey
     */
    public static void gotoSearchTwoActivity(String searchKey, boolean isComeFromHomePage, String keyWordType) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The keyword page receives keyWordType as a String and the same isComeFromHomePage flag
        // name that the first search page uses.
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        bundle.putBoolean("isComeFromHomePage", isComeFromHomePage);
        bundle.putString("keyWordType", keyWordType);
        ARouterUtils.navigation("/Goods/SearchGoodsTwoActivity", bundle);
    }

    /**
     * H5的WebView容器合集
     *
     * @param h5Url  网址
     */
    public static void gotoWebViewActivity(String h5Url, String flags) {
        // Four WebView methods write the same "H5Url" and "Flags" pair. They differ only in route
        // path and in whether the double-tap guard applies. The URL is forwarded without
        // validation, and null passes straight through.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("H5Url", h5Url);
        bundle.putString("Flags", flags);
        ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
    }

    /**
     * H5的WebView容器合集--无标题
     *
     * @param h5Url  网址
     */
    public static void gotoNoTitleWebViewActivity(String h5Url, String flags) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("H5Url", h5Url);
        bundle.putString("Flags", flags);
        ARouterUtils.navigation("/WebView/NoTitleWebViewActivity", bundle);
    }

    /**
     * H5的WebView容器合集(不做防重复点击)
     *
     * @param h5Url  网址
     */
    public static void gotoWebViewActivity1(String h5Url, String flags) {
        // Without the guard, every call navigates, including a second call within the window in
        // which gotoWebViewActivity would drop it.
        Bundle bundle = new Bundle();
        bundle.putString("H5Url", h5Url);
        bundle.putString("Flags", flags);
        ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
    }

    /**
     * H5的WebView容器合集(帮助中心跳转)
     *
     * @param h5Url  网址
     */
    public static void gotoHelpWebViewActivity(String h5Url, String flags) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("H5Url", h5Url);
        bundle.putString("Flags", flags);
        ARouterUtils.navigation("/WebView/HelpWebViewActivity", bundle);
    }

    /**
     * 到推客设置
     */
    public static void gotoRecommendedSetActivity() {
        // The shared Cons flag is set to true before navigating and is never cleared in this
        // class. It stays true until code elsewhere resets it.
        Cons.isFirstGotoRecommendedSetActivity = true;  //第一次进入标识
        ARouterUtils.navigation("/Settings/RecommendedSetActivity");
    }


    /**
     * 跳转到分类详情
     * @param classisId
     */
    public static void gotoGoodsClassisDetailsActivity(long classisId) {
        // The classification details route gets only "classisId". There is no guard, so each call
        // navigates.
        Bundle bundle = new Bundle();
        bundle.putLong("classisId", classisId);
        ARouterUtils.navigation("/Goods/GoodsClassisDetailsActivity", bundle);
    }
    /**
     * 到确认收货页面
     * @param orderId
     * @param goodsOrder
     */
    public static void gotoReceiveSuccessActivity(long orderId, OrderDetailResponse.DataBean goodsOrder) {
        // Both receive-success methods route to the same page but put a different bean class under
        // "goodsOrder". The "from" string ("orderDetail" here, "orderFragment" below) is the
        // bundle value that changes with the bean type, so it marks which class that entry holds.
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putSerializable("goodsOrder", goodsOrder);
        bundle.putString("from", "orderDetail");
        ARouterUtils.navigation("/Goods/ReceiveSuccessActivity", bundle);
    }

    /**
     * 到确认收货页面(来自订单列表)
     * @param orderId
     * @param goodsOrder
     */
    public static void gotoReceiveSuccessActivity2(long orderId, OrderListResponse.DataBean.ListBean goodsOrder) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putSerializable("goodsOrder", goodsOrder);
        bundle.putString("from", "orderFragment");
        ARouterUtils.navigation("/Goods/ReceiveSuccessActivity", bundle);
    }

    /**
     * 去确认收货评论
     * @param activity
     * @param orderId
     * @param finish
     */
    public static void gotoConfirmAndCommentActivity(Activity activity, long orderId, boolean finish) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        ARouterUtils.navigation("/Me/ConfirmAndCommentActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 去售后评论
     * @param activity
     * @param serviceId
     * @param finish
     */
    public static void gotoCommentAfterSaleActivity(Activity activity, long serviceId, boolean finish) {
        Bundle bundle = new Bundle();
        // The after-sale service id is stored under the plain key "id", not "serviceId" as on the
        // after-sale detail routes.
        bundle.putLong("id", serviceId);
        ARouterUtils.navigation("/Me/CommentAfterSaleActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 去优惠券
     * @param activity
     * @param finish
     */
    public static void gotoCouponActivity(Activity activity, boolean finish) {
        // The coupon route gets no bundle at all; finish runs after the navigation, as in the
        // other finish-flag methods.
        ARouterUtils.navigation("/Coupon/CouponActivity");
        if (finish) {
            activity.finish();
        }
    }


    /**
     * 默认快速登录专用
     * @param context
     */
    public static void toLogin(Context context) {
        // The whole flow runs only when ClickUtils.is1000Click() returns false; otherwise the call
        // does nothing and leaves Cons.isComeHomeCoupon untouched. The flag is cleared first,
        // before any asynchronous step, so it is already false when any callback below runs.
        if (!ClickUtils.is1000Click()) {
            Cons.isComeHomeCoupon = false;
            //预取号
            QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
                // On a successful prefetch, true and the returned number string are saved through
                // SPUtils under "prefetchResult" and "localMobileNumber" before anything else.
                // They stay saved even when the click check below stops the flow.
                @Override
                public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                    SPUtils.put(context, "prefetchResult", true);
                    SPUtils.put(context, "localMobileNumber", mobileNumber);

                    // A second check, is2000Click, gates opening the authorisation page. If it
                    // returns true, the prefetch result stays saved but no page opens and no error
                    // path runs. The UiConfigs configuration is applied before onePass is called.
                    if (!ClickUtils.is2000Click()) {
                        //加载授权页
                        QuickLogin.getInstance().setUnifyUiConfig(UiConfigs.uiConfig(context));


                        QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
                            // On success, the YDToken and accessCode are held by this closure
                            // while HomeRequsetManager fetches a NetEase token. Only when that
                            // request's callback fires are all three values passed, with context,
                            // to oneClickLogin.
                            @Override
                            public void onGetTokenSuccess(String YDToken, String accessCode) {
                                Log.d("SelectorActivity", "onGetTokenSuccess");

                                HomeRequsetManager.getInstance().getNetEaseToken(new INetEaseResultCallBack() {
                                    //获取网易易盾的数据标识
                                    @Override
                                    public void onSuccess(int code, String msg, String token) {
                                        // The result code and message are logged at error level
                                        // under the tag "LibApplication" whatever their values.
                                        // The login call follows without checking code.
                                        LogUtil.e("LibApplication", "onSuccess , code = " + code + " msg = " + msg);
                                        UserRequsetManager.getInstance().oneClickLogin(context, YDToken, accessCode, token);
                                    }

                                });
                            }

                            // A token failure closes the SDK's authorisation page and clears its
                            // cached data for context. Unlike a prefetch failure, it does not
                            // route to the ordinary login page.
                            @Override
                            public void onGetTokenError(String msg, String errormsg) {
                                QuickLogin.getInstance().quitActivity();
                                QuickLogin.getInstance().clearScripCache(context);

                            }
                        });
                    }

                }

                // A failed prefetch saves false under "prefetchResult" and falls back to the
                // ordinary login route. The is2000Click check is not consulted on this path.
                @Override
                public void onGetMobileNumberError(String YDToken, String msg) {
                    //预取号失败
                    SPUtils.put(context, "prefetchResult", false);
                    ARouterUtils.navigation("/Login/LoginActivity");

                }
            });

        }
    }


    /**
     * 领取优惠券专用
     * @param context
     */
    public static void toLoginCoupon(Context context) {
        // This follows the same flow as toLogin; the only difference is that Cons.isComeHomeCoupon
        // is set to true, before any callback can run.
        if (!ClickUtils.is1000Click()) {
            Cons.isComeHomeCoupon = true;
            //预取号
            QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override
                public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                    SPUtils.put(context, "prefetchResult", true);
                    SPUtils.put(context, "localMobileNumber", mobileNumber);

                    if (!ClickUtils.is2000Click()) {
                        //加载授权页
                        QuickLogin.getInstance().setUnifyUiConfig(UiConfigs.uiConfig(context));


                        QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
                            @Override
                            public void onGetTokenSuccess(String YDToken, String accessCode) {
                                Log.d("SelectorActivity", "onGetTokenSuccess");

                                HomeRequsetManager.getInstance().getNetEaseToken(new INetEaseResultCallBack() {
                                    //获取网易易盾的数据标识
                                    @Override
                                    public void onSuccess(int code, String msg, String token) {
                                        LogUtil.e("LibApplication", "onSuccess , code = " + code + " msg = " + msg);
                                        // As in toLogin, the code returned by the NetEase token
                                        // request is logged but not checked before oneClickLogin
                                        // runs.
                                        UserRequsetManager.getInstance().oneClickLogin(context, YDToken, accessCode, token);
                                    }

                                });
                            }

                            @Override
                            public void onGetTokenError(String msg, String errormsg) {
                                QuickLogin.getInstance().quitActivity();
                                QuickLogin.getInstance().clearScripCache(context);

                            }
                        });
                    }

                }

                @Override
                public void onGetMobileNumberError(String YDToken, String msg) {
                    //预取号失败
                    SPUtils.put(context, "prefetchResult", false);
                    ARouterUtils.navigation("/Login/LoginActivity");

                }
            });

        }
    }


    /**
     * 清空快速登录点击
     * @param context
     */
    public static void toLogin2(Context context) {
        // The SDK page is closed and its cache cleared at once, on the calling thread. The flag
        // write and the route to the login page wait 200 ms, so for that interval
        // Cons.isComeHomeCoupon keeps its previous value.
        QuickLogin.getInstance().quitActivity();
        QuickLogin.getInstance().clearScripCache(context);


        // new Handler() with no argument binds to the calling thread's Looper. This method
        // therefore has to be called on a thread that has one, such as the main thread; otherwise
        // the constructor throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Cons.isComeHomeCoupon = false;
                ARouterUtils.navigation("/Login/LoginActivity");
            }
        }, 200L);

    }

    /**
     * 清空快速登录点击(领取优惠券)
     * @param context
     */
    public static void toLoginCoupon2(Context context) {
        // This matches toLogin2 except that the delayed runnable sets the coupon flag to true.
        QuickLogin.getInstance().quitActivity();
        QuickLogin.getInstance().clearScripCache(context);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Cons.isComeHomeCoupon = true;
                ARouterUtils.navigation("/Login/LoginActivity");
            }
        }, 200L);

    }


    /**
     * 跳转商品分类详情
     * @param id
     * @param title
     */
    public static void gotoClassisAllActivity(long id, String title) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("title", title);
        ARouterUtils.navigation("/Goods/GoodsClassisAllActivity", bundle);
    }

    /**
     * 跳转商品分类详情
     * @param id
     * @param title
     * @param firstStatus
     */
    public static void gotoClassisAllActivity(long id, String title, int firstStatus) {
        // Two overloads share this route. The two-argument one omits "firstStatus", so an int read
        // of that key at the receiver returns 0.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("title", title);
        bundle.putInt("firstStatus", firstStatus);
        ARouterUtils.navigation("/Goods/GoodsClassisAllActivity", bundle);
    }

    /**
     * 去添加银行卡（第一步）
     * @param isComeFromAuthentication  是否从实名认证过来
     */
    public static void gotoAddBankCardOneActivity(int isComeFromAuthentication) {
        // isComeFromAuthentication is an int flag, not a boolean. There is no guard, so each call
        // navigates.
        Bundle bundle = new Bundle();
        bundle.putInt("isComeFromAuthentication", isComeFromAuthentication);
        ARouterUtils.navigation("/Settings/AddBankCardOneActivity", bundle);
    }


    /**
     * 去银行第一步(绑定或修改)
     * @param activity
     * @param finish
     */
    public static void gotoBankAddActivity(Activity activity, boolean finish) {
        // The bank methods share the guard-then-finish pattern: a rejected repeat tap skips both
        // the route and finishing the caller.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        ARouterUtils.navigation("/Settings/BankAddActivity");
        if (finish) {
            activity.finish();
        }
    }


    /**
     * 去银行第二步(绑定或修改)
     * @param activity
     * @param type      绑定类型
     * @param finish
     */
    public static void gotoBandAddOneActivity(Activity activity, int type, boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The bind type key comes from BankAddActivity.BANK_BIND_TYPE rather than a literal, so
        // this route and the next one write it under the same constant.
        bundle.putInt(BankAddActivity.BANK_BIND_TYPE, type);
        ARouterUtils.navigation("/Settings/BankAddOneActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 去银行第三步(绑定或修改)
     *
     * 带有银行参数
     * @param activity
     * @param type      绑定类型
     * @param finish
     */
    public static void gotoBandAddTwoActivity(Activity activity, int type,
                                               String bankLogo,
                                               String bankName,
                                               String bankCardNo,
                                               String changeBankCardNo,
                                               String bankPhone, boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The card details, including the card number and changeBankCardNo, travel as plain
        // strings in the bundle. No formatting or validation happens here.
        Bundle bundle = new Bundle();
        bundle.putInt(BankAddActivity.BANK_BIND_TYPE, type);
        bundle.putString("bankLogo", bankLogo);
        bundle.putString("bankName", bankName);
        bundle.putString("bankCardNo", bankCardNo);
        bundle.putString("changeBankCardNo", changeBankCardNo);
        bundle.putString("bankPhone", bankPhone);
        ARouterUtils.navigation("/Settings/BankAddTwoActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }


    /**
     * 去我的银行卡列表
     *
     * @param activity
     * @param finish
     */
    public static void gotoBankActivity(Activity activity, boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        ARouterUtils.navigation("/Settings/BankActivity");
        if (finish) {
            activity.finish();
        }
    }


    /**
     * 实名认证页面
     *
     * @param activity
     * @param finish   是否finish
     */
    public static void gotoUpdateAuthActivity(Activity activity, boolean finish) {
        // The authentication route has no guard, so repeated calls each navigate, and each call
        // with finish set finishes the caller.
        ARouterUtils.navigation("/Settings/UpdateAuthActivity");
        if (finish) {
            activity.finish();
        }
    }


    /**
     * 到实名认证页面信息-- 确认信息页面
     *
     * @param activity
     * @param finish  是否finish
     */
    public static void gotoUpdateAuthInfoActivity(Activity activity, boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        ARouterUtils.navigation("/Settings/UpdateAuthInfoActivity");
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到待翻单退款
     *
     * @param activity
     * @param combineOrderId  总订单id
     * @param finish          是否finish
     */
    public static void gotoCustomerRefundActivity(Activity activity, long combineOrderId, boolean finish) {
        // The refund entry pages take only combineOrderId and skip the guard. The follow-up
        // selection methods below carry the full refund state.
        Bundle bundle = new Bundle();
        bundle.putLong("combineOrderId", combineOrderId);
        ARouterUtils.navigation("/Goods/CustomerRefundActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到待翻单退款(选择页面)
     *
     * @param activity
     * @param combineOrderId   总订单号
     * @param listGoodsOrderInfoVOListBean
     * @param dataBean
     * @param isWholeCancle     是否是全单取消
     * @param finish          是否finish
     */
    public static void gotoCustomerRefundNextctivity(Activity activity, long combineOrderId, List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> listGoodsOrderInfoVOListBean,
                                                     CustomerRefundResponse.DataBean dataBean,
                                                     boolean isWholeCancle,
                                                     boolean isSwallowFreight,
                                                     String receiveName,
                                                     String receivePhone,
                                                     boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("combineOrderId", combineOrderId);
        // The list is cast to Serializable before it is stored. The cast succeeds for lists such
        // as ArrayList but throws ClassCastException for a List implementation that is not
        // Serializable, before any navigation or finish happens.
        bundle.putSerializable("listGoodsOrderInfoVOListBean", (Serializable) listGoodsOrderInfoVOListBean);
        bundle.putSerializable("customerRefundResponseDataBean", dataBean);
        // isWholeCancle and isSwallowFreight are separate booleans, and the receiver's name and
        // phone are forwarded as plain strings without checks.
        bundle.putBoolean("isWholeCancle", isWholeCancle);
        bundle.putBoolean("isSwallowFreight", isSwallowFreight);
        bundle.putString("receiveName", receiveName);
        bundle.putString("receivePhone", receivePhone);
        ARouterUtils.navigation("/Goods/CustomerRefundNext2Activity", bundle);
        if (finish) {
            activity.finish();
        }
    }



    /**
     * 到老订单待翻单退款
     *
     * @param activity
     * @param combineOrderId  总订单id
     * @param finish          是否finish
     */
    public static void gotoCustomerRefundAfterActivity(Activity activity, long combineOrderId, boolean finish) {
        Bundle bundle = new Bundle();
        bundle.putLong("combineOrderId", combineOrderId);
        ARouterUtils.navigation("/Goods/CustomerRefundAfterActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到老订单待翻单退款(选择页面)
     *
     * @param activity
     * @param combineOrderId   总订单号
     * @param listGoodsOrderInfoVOListBean
     * @param dataBean
     * @param isWholeCancle     是否是全单取消
     * @param finish          是否finish
     */
    public static void gotoCustomerRefundAfterNextctivity(Activity activity, long combineOrderId, List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> listGoodsOrderInfoVOListBean,
                                                     CustomerRefundResponse.DataBean dataBean,
                                                     boolean isWholeCancle,
                                                     boolean isSwallowFreight,
                                                     String receiveName,
                                                     String receivePhone,
                                                     int orderStatus,
                                                     boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("combineOrderId", combineOrderId);
        // The older-order variant writes the same keys as gotoCustomerRefundNextctivity plus an
        // int "orderStatus", and the same Serializable cast applies to its list.
        bundle.putSerializable("listGoodsOrderInfoVOListBean", (Serializable) listGoodsOrderInfoVOListBean);
        bundle.putSerializable("customerRefundResponseDataBean", dataBean);
        bundle.putBoolean("isWholeCancle", isWholeCancle);
        bundle.putBoolean("isSwallowFreight", isSwallowFreight);
        bundle.putString("receiveName", receiveName);
        bundle.putString("receivePhone", receivePhone);
        bundle.putInt("orderStatus", orderStatus);
        ARouterUtils.navigation("/Goods/CustomerRefundAfterNextActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }


    /**
     * 到发票页面
     *
     * @param activity
     * @param orderId  订单id
     * @param finish   是否finish
     */
    public static void gotoInvoiceDetailActivity(Activity activity, long orderId, boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        ARouterUtils.navigation("/Me/InvoiceDetailActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }



    /**
     * 到售后类型
     *
     * @param activity
     * @param afterSaleForm
     * @param finish   是否finish
     */
    public static void gotoApplyAfterSaleTypeActivity(Activity activity, String afterSaleForm,  long id, long orderId, boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // afterSaleForm is stored as a String, and id and orderId as longs, for the after-sale
        // type page.
        Bundle bundle = new Bundle();
        bundle.putString("afterSaleForm", afterSaleForm);
        bundle.putLong("id", id);
        bundle.putLong("orderId", orderId);
        ARouterUtils.navigation("/CustomerService/GoodsCustomerTypeActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }


    /**
     * 到申请退款页面
     *
     * @param activity
     * @param afterSaleForm
     * @param type          申请类型
     * @param isHasValue
     * @param id
     * @param applySaleInfoDataBean    申请时请求回来的信息
     * @param isLinkageReturn
     * @param checkIfAllRefundDataBean
     * @param finish        是否finish
     */
    public static void gotoApplyAfterSaleActivity(Activity activity, String afterSaleForm, int type, boolean isHasValue, long
            id, ApplySaleInfoResponse.DataBean applySaleInfoDataBean, boolean isLinkageReturn, CheckIfAllRefundResponse.DataBean checkIfAllRefundDataBean, boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("afterSaleForm", afterSaleForm);
        // The int type is stored under "applyType". Both response beans are serialized whole, so
        // their classes have to stay Serializable for putSerializable to accept them.
        bundle.putInt("applyType", type);
        bundle.putBoolean("isHasValue", isHasValue);
        bundle.putLong("id", id);
        // Either bean may be null; the bundle then holds a null entry and the receiver gets null
        // back for that key.
        bundle.putSerializable("applySaleInfoResponseDataBean", applySaleInfoDataBean);
        bundle.putBoolean("isLinkageReturn", isLinkageReturn);
        bundle.putSerializable("checkIfAllRefundResponseDataBean", checkIfAllRefundDataBean);
        ARouterUtils.navigation("/CustomerService/GoodsCustomerActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }



    /**
     * 到查看物流多个物流直接入口页面
     *
     * @param combineOrderId  总订单id
     */
    public static void gotoViewLogisticsMultiActivity(long combineOrderId) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("combineOrderId", combineOrderId);
        ARouterUtils.navigation("/Me/ViewLogisticsMultiActivity", bundle);
    }

    /**
     * 到查看物流
     *
     * @param orderId  订单id
     * @param logisticsNo  物流单号
     * @param logisticsCompany  物流公司名称
     */
    public static void gotoViewLogisticsActivity(long orderId, String logisticsNo, String logisticsCompany) {
        // The single-parcel logistics page takes the order id as a long and the waybill number and
        // company name as strings, while the multi-parcel page above takes only the combined id.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("logisticsNo", logisticsNo);
        bundle.putString("logisticsCompany", logisticsCompany);
        ARouterUtils.navigation("/Me/ViewLogisticsActivity", bundle);
    }


    /**
     * 到填写物流信息页面
     *
     * @param activity
     * @param type
     * @param finish       是否finish
     * @param serviceId    售后id
     */
    public static void gotoWaybillNumberActivity(Activity activity, String type, long serviceId, boolean finish) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The waybill page takes type as a String, unlike most type arguments in this class, which
        // are ints.
        bundle.putString("type", type);
        bundle.putLong("serviceId", serviceId);
        ARouterUtils.navigation("/Me/WaybillNumberActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到邀请好友页面
     *
     * @param activity
     * @param combineOrderId  总订单ID
     * @param inviteOrderRewardResponse  邀请单相关信息
     * @param finish       是否finish
     */
    public static void gotoInviteFriendActivity(Activity activity, long combineOrderId, InviteOrderRewardResponse inviteOrderRewardResponse, boolean finish) {
        // The whole InviteOrderRewardResponse, not just a data bean, is serialized into the
        // bundle. No guard precedes it, so each call navigates.
        Bundle bundle = new Bundle();
        bundle.putLong("combineOrderId", combineOrderId);
        bundle.putSerializable("inviteOrderRewardResponse", inviteOrderRewardResponse);
        ARouterUtils.navigation("/Invite/InviteFriendActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到订单支付页面
     *
     */
    public static void gotoOrderPaymentActivity( long billId, long combinedOrderId) {
        // This key is spelled "combinedOrderId", not "combineOrderId" as elsewhere, and the
        // payment page has to read this spelling.
        Bundle bundle = new Bundle();
        bundle.putLong("billId", billId);
        bundle.putLong("combinedOrderId", combinedOrderId);
        ARouterUtils.navigation("/Goods/OrderPaymentActivity", bundle);
    }

    /**
     * 到消息提醒页面
     *
     */
    public static void gotoMessageNoticeSystemActivity(int orderStatus) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // orderStatus is stored under the key "type", so the message page reads it back as "type".
        bundle.putInt("type", orderStatus);
        ARouterUtils.navigation("/Message/MessageNoticeSystemActivity", bundle);
    }

    /**
     * 到消息提醒全部页面
     *
     */
    public static void gotoMessageNoticeSystemAllActivity() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        ARouterUtils.navigation("/Message/MessageNoticeSystemAllActivity");
    }


    /**
     * 到添加地址页面
     *
     */
    public static void gotoAddReceivingAddressActivity(long addressId, boolean isAddAddress, int isDefault, boolean isComeFromSellement, boolean isComeFromShoppingCart) {
        // The address form gets the id, the add-or-edit flag, isDefault as an int and two source
        // flags. There is no guard.
        Bundle bundle = new Bundle();
        bundle.putLong("addressId", addressId);
        bundle.putBoolean("isAddAddress", isAddAddress);
        bundle.putInt("isDefault", isDefault);
        bundle.putBoolean("isComeFromSellement", isComeFromSellement);
        bundle.putBoolean("isComeFromShoppingCart", isComeFromShoppingCart);
        ARouterUtils.navigation("/Settings/AddReceivingAddressActivity", bundle);
    }


    /**
     * 到地图页面(lonLat与latLonPoint不传递)
     *
     */
    public static void gotoMapActivity(Activity activity, String lonLat, LatLonPoint latLonPoint, int requestCode) {
        Bundle bundle = new Bundle();
        // Only an empty bundle, the caller activity and requestCode go to the router; lonLat and
        // latLonPoint are not put into the bundle.
        ARouterUtils.navigation("/Settings/MAP_ACTIVITY", bundle, activity, requestCode);


    }

    /**
     * 到待评论列表
     *
     * @param buttonType
     */
    public static void gotoToBeEvaluateListActivity(Activity activity, int buttonType, String combineOrderId,
                                                    List<EvaluateOrderListResponse.DataBean.ListBean> listBeans) {
        // combineOrderId is a String on the evaluation routes, though it is a long on the order
        // routes above. The pending-review list goes through the same Serializable cast as the
        // refund lists.
        Bundle bundle = new Bundle();
        bundle.putInt("buttonType", buttonType);
        bundle.putString("combineOrderId", combineOrderId);
        bundle.putSerializable("evaluateOrderList", (Serializable) listBeans);  //待评论列表
        ARouterUtils.navigation("/Evaluate/ToBeEvaluateListActivity", bundle);
    }

    /**
     * 到评价中心
     *
     * @param activity
     * @param position   进入点评中心，是否默认加载已点评
     * @param finish
     */
    public static void gotoEvaluateCenterActivity(Activity activity, boolean position, boolean finish) {
        Bundle bundle = new Bundle();
        // The boolean parameter named position is stored under "defaultIntoEvaluatedFragment".
        bundle.putBoolean("defaultIntoEvaluatedFragment", position);
        ARouterUtils.navigation("/Evaluate/EvaluateCenterActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到点评商品
     *
     * @param activity
     * @param combineOrderId  总单ID
     * @param evaluateDetailInfoDataBean
     */
    public static void gotoEvaluateGoodsActivity(Activity activity, String combineOrderId, EvaluateDetailInfoResponse.DataBean evaluateDetailInfoDataBean) {
        Bundle bundle = new Bundle();
        bundle.putString("combineOrderId", combineOrderId);
        // The evaluation detail bean is serialized whole under "evaluateDetailInfoResponse". The
        // goods, modify, logistics and review routes all use that one key.
        bundle.putSerializable("evaluateDetailInfoResponse", evaluateDetailInfoDataBean);
        ARouterUtils.navigation("/Evaluate/EvaluateGoodsActivity", bundle);
    }

    /**
     * 到点评修改
     *
     * @param activity
     * @param evaluateDetailInfoDataBean
     */
    public static void gotoEvaluateModifyActivity(Activity activity, EvaluateDetailInfoResponse.DataBean evaluateDetailInfoDataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("evaluateDetailInfoResponse", evaluateDetailInfoDataBean);
        ARouterUtils.navigation("/Evaluate/EvaluateModifyActivity", bundle);
    }

    /**
     * 到物流点评
     *
     * @param activity
     * @param evaluateDetailInfoDataBean
     */
    public static void gotoEvaluateLogicsticsActivity(Activity activity, EvaluateDetailInfoResponse.DataBean evaluateDetailInfoDataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("evaluateDetailInfoResponse", evaluateDetailInfoDataBean);
        ARouterUtils.navigation("/Evaluate/EvaluateLogiscticsActivity", bundle);
    }

    /**
     * 到点评回顾
     *
     * @param activity
     * @param evaluateDetailInfoDataBean
     */
    public static void gotoEvaluateReviewActivity(Activity activity, EvaluateDetailInfoResponse.DataBean evaluateDetailInfoDataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("evaluateDetailInfoResponse", evaluateDetailInfoDataBean);
        ARouterUtils.navigation("/Evaluate/EvaluateReviewActivity", bundle);
    }


    /**
     * 到优惠券可用商品
     *
     * @param activity
     * @param couponTemplateId   优惠券模板id
     * @param finish
     */
    public static void gotoCouponCanUseGoodsListActivity(Activity activity, String couponTemplateId, String thresholdFlag, String thresholdMoney,
                                                         String faceValueMoney, boolean finish) {
        // Threshold and face values travel as strings, so no numeric parsing or range check
        // happens here; finish follows the navigation.
        Bundle bundle = new Bundle();
        bundle.putString("couponTemplateId", couponTemplateId);
        bundle.putString("thresholdFlag", thresholdFlag);
        bundle.putString("thresholdMoney", thresholdMoney);
        bundle.putString("faceValueMoney", faceValueMoney);
        ARouterUtils.navigation("/Settings/CouponCanUseGoodsListActivity", bundle);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 到优惠券查询可用
     *
     * @param activity
     * @param searchName   查询名字
     */
    public static void gotoCouponCanUseGoodsListSearchActivity(Activity activity, String searchName) {
        Bundle bundle = new Bundle();
        bundle.putString("searchName", searchName);
        ARouterUtils.navigation("/Settings/CouponCanUseGoodsListSearchActivity", bundle);
        // The fade animation is set right after the navigation call, because
        // overridePendingTransition affects only a transition that has just been started. Calling
        // it before the navigation would leave the default animation.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);  //淡入淡出效果
    }


    /**
     * 到我的提问和回答页面
     *
     * @param activity
     */
    public static void gotoMyQuestionAndAnswerActivity(Activity activity) {
        Bundle bundle = new Bundle();
        // An empty bundle is passed, so this route carries no extras and the activity argument
        // plays no part.
        ARouterUtils.navigation("/Question/MyQuestionAndAnswerActivity", bundle);
    }

    /**
     * 到账号注销结果页面
     *
     * @param activity
     * @param errorCode 错误码
     */
    public static void gotoAccountCancelResultActivity(Activity activity, String errorCode) {
        Bundle bundle = new Bundle();
        // errorCode is forwarded as a String to the result page, with no guard and no finishing of
        // the caller.
        bundle.putString("errorCode", errorCode);
        ARouterUtils.navigation("/Me/AccountCancelResultActivity", bundle);
    }
}
