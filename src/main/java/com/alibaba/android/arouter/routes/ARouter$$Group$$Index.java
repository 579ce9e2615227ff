/*
 * Adds two activity routes, GuideActivity and IndexActivity, to the caller's route map under the
 * "index" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.index.GuideActivity;
import com.galnevex.jfcrowdfunding.activity.index.IndexActivity;

import java.util.Map;

public class ARouter$$Group$$Index implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Index/GuideActivity", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/index/guideactivity", "index", null, -1, -2147483648));
        // Both entries use the same build arguments apart from the key, the class and the path, so
        // changing one screen's route touches only its own line.
        atlas.put("/Index/IndexActivity", RouteMeta.build(RouteType.ACTIVITY, IndexActivity.class, "/index/indexactivity", "index", null, -1, -2147483648));
    }
}
