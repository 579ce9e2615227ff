/*
 * Adds the three routes of the "message" group to the route map it receives. Each maps a
 * capitalized key to a RouteMeta whose path is the same string in lower case and whose target is a
 * message Activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeOrderActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemAllActivity;

import java.util.Map;

public class ARouter$$Group$$Message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Any key already present in the map, whether from this or another group, is replaced by these
    // puts. The three keys here are distinct, so none of them replaces another.
    atlas.put("/Message/MessageNoticeOrderActivity", RouteMeta.build(RouteType.ACTIVITY, MessageNoticeOrderActivity.class, "/message/messagenoticeorderactivity", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/Message/MessageNoticeSystemActivity", RouteMeta.build(RouteType.ACTIVITY, MessageNoticeSystemActivity.class, "/message/messagenoticesystemactivity", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/Message/MessageNoticeSystemAllActivity", RouteMeta.build(RouteType.ACTIVITY, MessageNoticeSystemAllActivity.class, "/message/messagenoticesystemallactivity", "message", null, -1, Integer.MIN_VALUE));
  }
}
