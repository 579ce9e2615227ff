/*
 * Fills a route map with seven activity routes for the after-sale, refund-detail and
 * customer-service screens, all in the "customerservice" group. The one method, loadInto, takes a
 * map owned by the caller and only adds entries to it. It does not clear the map and returns
 * nothing, so entries already there under other keys stay in place.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleOrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.BillingAfterRefundDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.BillingBeforeRefundDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.GoodsCustomerActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.GoodsCustomerSuccessActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.GoodsCustomerTypeActivity;

import java.util.Map;

public class ARouter$$Group$$CustomerService implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each call builds a RouteMeta from RouteType.ACTIVITY, the target class, a lower-case
        // path, the group name, a null parameter-type map, -1 and -2147483648 (Integer.MIN_VALUE).
        // Every entry in this group uses the same trailing arguments.
        atlas.put("/CustomerService/AfterSaleOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AfterSaleOrderDetailActivity.class, "/customerservice/aftersaleorderdetailactivity", "customerservice", null, -1, -2147483648));
        atlas.put("/CustomerService/AfterSaleServiceActivity", RouteMeta.build(RouteType.ACTIVITY, AfterSaleServiceActivity.class, "/customerservice/aftersaleserviceactivity", "customerservice", null, -1, -2147483648));
        atlas.put("/CustomerService/BillingAfterRefundDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BillingAfterRefundDetailActivity.class, "/customerservice/billingafterrefunddetailactivity", "customerservice", null, -1, -2147483648));
        atlas.put("/CustomerService/BillingBeforeRefundDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BillingBeforeRefundDetailActivity.class, "/customerservice/billingbeforerefunddetailactivity", "customerservice", null, -1, -2147483648));
        // Map.put replaces any earlier value under an equal key, so registering the same key a
        // second time would silently override this entry.
        atlas.put("/CustomerService/GoodsCustomerActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsCustomerActivity.class, "/customerservice/goodscustomeractivity", "customerservice", null, -1, -2147483648));
        atlas.put("/CustomerService/GoodsCustomerSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsCustomerSuccessActivity.class, "/customerservice/goodscustomersuccessactivity", "customerservice", null, -1, -2147483648));
        // The "Type" and "Success" screens each get their own key. A lookup must use the exact
        // mixed-case key, not the lower-case path.
        atlas.put("/CustomerService/GoodsCustomerTypeActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsCustomerTypeActivity.class, "/customerservice/goodscustomertypeactivity", "customerservice", null, -1, -2147483648));
    }
}
