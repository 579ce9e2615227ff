/*
 * Registers one screen, CouponActivity, as an activity route in the "coupon" group under the key
 * "/Coupon/CouponActivity" in the caller's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponActivity;

import java.util.Map;

public class ARouter$$Group$$Coupon implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key keeps its capital letters, while the path stored in the RouteMeta is the same
        // text in lower case, "/coupon/couponactivity".
        atlas.put("/Coupon/CouponActivity", RouteMeta.build(RouteType.ACTIVITY, CouponActivity.class, "/coupon/couponactivity", "coupon", null, -1, -2147483648));
    }
}
