/*
 * Registers the three routes of the "merchant" group into the caller's map, each key mapping to a
 * RouteMeta for one Activity class. Key and stored path differ only in letter case, and put
 * replaces any value already held under an equal key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.merchant.MerchantCommentActivity;
import com.galnevex.jfcrowdfunding.activity.merchant.MerchantGoodsSearchActivity;
import com.galnevex.jfcrowdfunding.activity.merchant.MerchantShopActivity;

import java.util.Map;

public class ARouter$$Group$$Merchant implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As in the other groups, each entry passes RouteType.ACTIVITY, null, -1 and
    // Integer.MIN_VALUE, with "merchant" as the group name.
    atlas.put("/Merchant/MerchantCommentActivity", RouteMeta.build(RouteType.ACTIVITY, MerchantCommentActivity.class, "/merchant/merchantcommentactivity", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/MerchantGoodsSearchActivity", RouteMeta.build(RouteType.ACTIVITY, MerchantGoodsSearchActivity.class, "/merchant/merchantgoodssearchactivity", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/MerchantShopActivity", RouteMeta.build(RouteType.ACTIVITY, MerchantShopActivity.class, "/merchant/merchantshopactivity", "merchant", null, -1, Integer.MIN_VALUE));
  }
}
