/*
 * Fills the caller's map with the three routes of the "order" group, keyed by "/Order/..."
 * strings. Each value records an Activity class, the lowercased path and the group name; nothing
 * else is read or kept.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.order.ApplyDeliverySuccessActivity;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.activity.order.PaymentSuccess2Activity;

import java.util.Map;

public class ARouter$$Group$$Order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Order/ApplyDeliverySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyDeliverySuccessActivity.class, "/order/applydeliverysuccessactivity", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/Order/OrderManageActivity", RouteMeta.build(RouteType.ACTIVITY, OrderManageActivity.class, "/order/ordermanageactivity", "order", null, -1, Integer.MIN_VALUE));
    // Lower-casing leaves the digit in "PaymentSuccess2Activity" unchanged, which gives the path
    // "/order/paymentsuccess2activity".
    atlas.put("/Order/PaymentSuccess2Activity", RouteMeta.build(RouteType.ACTIVITY, PaymentSuccess2Activity.class, "/order/paymentsuccess2activity", "order", null, -1, Integer.MIN_VALUE));
  }
}
