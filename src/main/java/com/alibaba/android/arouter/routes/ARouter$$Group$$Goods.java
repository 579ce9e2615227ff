/*
 * Fills the route map for the "goods" group with twenty-seven activity routes: browsing, search,
 * category, question, evaluation-detail, payment and refund screens. The one method, loadInto,
 * makes one put call per screen on the caller's map and does nothing else. Several target classes
 * live in other packages (goodscustomerservice, order and a shoppcingcart subpackage). They are
 * still reached through "/Goods/..." keys and carry the "goods" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.goods.ActivityDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goods.BestSellGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CategoryActivityListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CategoryListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CouponGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.EvaluateDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goods.EvaluateImgActivity;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsClassisAllActivity;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsClassisDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.ImmediateDeliveryOrPaymentSuccessActivity;
import com.galnevex.jfcrowdfunding.activity.goods.ImmediateDeliverySuccessActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OptionalGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OrderPaymentActivity;
import com.galnevex.jfcrowdfunding.activity.goods.PublishingProblemActivity;
import com.galnevex.jfcrowdfunding.activity.goods.QuestionActivity;
import com.galnevex.jfcrowdfunding.activity.goods.QuestionDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.RecommendedActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsTwoActivity;
import com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart.ShoppingCartActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.CustomerRefundActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.CustomerRefundAfterActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.CustomerRefundAfterNextActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.CustomerRefundNext2Activity;
import com.galnevex.jfcrowdfunding.activity.order.PaymentSuccessActivity;
import com.galnevex.jfcrowdfunding.activity.order.ReceiveSuccessActivity;

import java.util.Map;

/**
 * Implements IRouteGroup so that loadInto can be called with a map that receives this group's
 * routes. The class holds no state of its own.
 */
public class ARouter$$Group$$Goods implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Every entry passes RouteType.ACTIVITY, the target class, the path in lower case,
        // "goods", null for the parameter-type map, -1 and -2147483648 (Integer.MIN_VALUE). Only
        // the key, the class and the path change from line to line.
        atlas.put("/Goods/ActivityDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ActivityDetailActivity.class, "/goods/activitydetailactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/BestSellGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, BestSellGoodsActivity.class, "/goods/bestsellgoodsactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/CategoryActivityListActivity", RouteMeta.build(RouteType.ACTIVITY, CategoryActivityListActivity.class, "/goods/categoryactivitylistactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/CategoryListActivity", RouteMeta.build(RouteType.ACTIVITY, CategoryListActivity.class, "/goods/categorylistactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/CouponGoodsListActivity", RouteMeta.build(RouteType.ACTIVITY, CouponGoodsListActivity.class, "/goods/coupongoodslistactivity", "goods", null, -1, -2147483648));
        // The four refund screens come from the goodscustomerservice package but are keyed under
        // /Goods, not /CustomerService. They must be requested with these /Goods keys.
        atlas.put("/Goods/CustomerRefundActivity", RouteMeta.build(RouteType.ACTIVITY, CustomerRefundActivity.class, "/goods/customerrefundactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/CustomerRefundAfterActivity", RouteMeta.build(RouteType.ACTIVITY, CustomerRefundAfterActivity.class, "/goods/customerrefundafteractivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/CustomerRefundAfterNextActivity", RouteMeta.build(RouteType.ACTIVITY, CustomerRefundAfterNextActivity.class, "/goods/customerrefundafternextactivity", "goods", null, -1, -2147483648));
        // "Next2" is part of the key string itself. The key is matched as a whole string, not read
        // as a step number.
        atlas.put("/Goods/CustomerRefundNext2Activity", RouteMeta.build(RouteType.ACTIVITY, CustomerRefundNext2Activity.class, "/goods/customerrefundnext2activity", "goods", null, -1, -2147483648));
        // EvaluateDetailActivity and EvaluateImgActivity belong to the goods package and to this
        // group. They are separate from the screens registered in the "evaluate" group.
        atlas.put("/Goods/EvaluateDetailActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateDetailActivity.class, "/goods/evaluatedetailactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/EvaluateImgActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluateImgActivity.class, "/goods/evaluateimgactivity", "goods", null, -1, -2147483648));
        // GoodsClassisAllActivity and GoodsClassisDetailsActivity keep the "Classis" spelling in
        // the key, the path and the class name alike.
        atlas.put("/Goods/GoodsClassisAllActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsClassisAllActivity.class, "/goods/goodsclassisallactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/GoodsClassisDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsClassisDetailsActivity.class, "/goods/goodsclassisdetailsactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/GoodsDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsDetailsActivity.class, "/goods/goodsdetailsactivity", "goods", null, -1, -2147483648));
        // ImmediateDeliveryOrPaymentSuccessActivity and ImmediateDeliverySuccessActivity are two
        // separate entries. Each key reaches only its own class.
        atlas.put("/Goods/ImmediateDeliveryOrPaymentSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, ImmediateDeliveryOrPaymentSuccessActivity.class, "/goods/immediatedeliveryorpaymentsuccessactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/ImmediateDeliverySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, ImmediateDeliverySuccessActivity.class, "/goods/immediatedeliverysuccessactivity", "goods", null, -1, -2147483648));
        // OptionalGoodsListActivity and CouponGoodsListActivity are distinct goods-group routes.
        // The coupon screen itself is registered in the "coupon" group instead.
        atlas.put("/Goods/OptionalGoodsListActivity", RouteMeta.build(RouteType.ACTIVITY, OptionalGoodsListActivity.class, "/goods/optionalgoodslistactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/OrderPaymentActivity", RouteMeta.build(RouteType.ACTIVITY, OrderPaymentActivity.class, "/goods/orderpaymentactivity", "goods", null, -1, -2147483648));
        // PaymentSuccessActivity and ReceiveSuccessActivity come from the order package, yet they
        // are registered here with /Goods keys and the "goods" group.
        atlas.put("/Goods/PaymentSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, PaymentSuccessActivity.class, "/goods/paymentsuccessactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/PublishingProblemActivity", RouteMeta.build(RouteType.ACTIVITY, PublishingProblemActivity.class, "/goods/publishingproblemactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/QuestionActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionActivity.class, "/goods/questionactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/QuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionDetailsActivity.class, "/goods/questiondetailsactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/ReceiveSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, ReceiveSuccessActivity.class, "/goods/receivesuccessactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/RecommendedActivity", RouteMeta.build(RouteType.ACTIVITY, RecommendedActivity.class, "/goods/recommendedactivity", "goods", null, -1, -2147483648));
        // SearchGoodsActivity and SearchGoodsTwoActivity are separate routes, and each key
        // resolves to its own class.
        atlas.put("/Goods/SearchGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, SearchGoodsActivity.class, "/goods/searchgoodsactivity", "goods", null, -1, -2147483648));
        atlas.put("/Goods/SearchGoodsTwoActivity", RouteMeta.build(RouteType.ACTIVITY, SearchGoodsTwoActivity.class, "/goods/searchgoodstwoactivity", "goods", null, -1, -2147483648));
        // This key has three segments. The first, "Goods", matches the group name "goods" in lower
        // case, and the stored path keeps all three segments in lower case. The class sits in a
        // package spelled shoppcingcart, and that spelling does not appear in the key.
        atlas.put("/Goods/ShoppingCart/ShoppingCartActivity", RouteMeta.build(RouteType.ACTIVITY, ShoppingCartActivity.class, "/goods/shoppingcart/shoppingcartactivity", "goods", null, -1, -2147483648));
    }
}
