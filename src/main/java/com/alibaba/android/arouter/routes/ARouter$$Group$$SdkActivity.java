/*
 * Registers the two routes of the "sdkactivity" group, which point at the Activity classes in the
 * wxapi package. The group name is the key segment "SdkActivity" in lower case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.wxapi.WXEntryActivity;
import com.galnevex.jfcrowdfunding.wxapi.WXPayEntryActivity;

import java.util.Map;

public class ARouter$$Group$$SdkActivity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries use the same fixed arguments as the other groups, so they differ only in key,
    // class and path.
    atlas.put("/SdkActivity/WXEntryActivity", RouteMeta.build(RouteType.ACTIVITY, WXEntryActivity.class, "/sdkactivity/wxentryactivity", "sdkactivity", null, -1, Integer.MIN_VALUE));
    atlas.put("/SdkActivity/WXPayEntryActivity", RouteMeta.build(RouteType.ACTIVITY, WXPayEntryActivity.class, "/sdkactivity/wxpayentryactivity", "sdkactivity", null, -1, Integer.MIN_VALUE));
  }
}
