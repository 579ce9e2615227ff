/*
 * Registers MainActivity as the only route in the "home" group, under the key
 * "/Home/MainActivity", by adding it to the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.MainActivity;

import java.util.Map;

public class ARouter$$Group$$Home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The stored path "/home/mainactivity" is the key in lower case, and the group "home"
        // matches its first segment.
        atlas.put("/Home/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/mainactivity", "home", null, -1, -2147483648));
    }
}
