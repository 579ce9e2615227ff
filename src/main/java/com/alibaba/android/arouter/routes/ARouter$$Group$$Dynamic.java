/*
 * Adds two activity routes in the "dynamic" group to the caller's route map: one for a detail
 * screen and one for a publishing screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.dynamic.DynamicDetailActivity;
import com.galnevex.jfcrowdfunding.activity.dynamic.PublishingDynamicActivity;

import java.util.Map;

public class ARouter$$Group$$Dynamic implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Dynamic/DynamicDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DynamicDetailActivity.class, "/dynamic/dynamicdetailactivity", "dynamic", null, -1, -2147483648));
        // The key and path say PublishDynamicActivity, but the target class is
        // PublishingDynamicActivity. Callers reach this screen only by the key as written.
        atlas.put("/Dynamic/PublishDynamicActivity", RouteMeta.build(RouteType.ACTIVITY, PublishingDynamicActivity.class, "/dynamic/publishdynamicactivity", "dynamic", null, -1, -2147483648));
    }
}
