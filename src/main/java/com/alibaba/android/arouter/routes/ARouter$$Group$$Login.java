/*
 * Adds three login screens as activity routes in the "login" group to the caller's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.login.LoginActivity;
import com.galnevex.jfcrowdfunding.activity.login.LoginTwo2Activity;
import com.galnevex.jfcrowdfunding.activity.login.LoginTwoActivity;

import java.util.Map;

public class ARouter$$Group$$Login implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Keys are stored with capital letters, while each RouteMeta carries the lower-case path
        // and the group name "login".
        atlas.put("/Login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", null, -1, -2147483648));
        // LoginTwo2Activity and LoginTwoActivity differ only by the "2", so they get distinct keys
        // and distinct targets. The order of these two put calls does not matter, because their
        // keys are not equal.
        atlas.put("/Login/LoginTwo2Activity", RouteMeta.build(RouteType.ACTIVITY, LoginTwo2Activity.class, "/login/logintwo2activity", "login", null, -1, -2147483648));
        atlas.put("/Login/LoginTwoActivity", RouteMeta.build(RouteType.ACTIVITY, LoginTwoActivity.class, "/login/logintwoactivity", "login", null, -1, -2147483648));
    }
}
