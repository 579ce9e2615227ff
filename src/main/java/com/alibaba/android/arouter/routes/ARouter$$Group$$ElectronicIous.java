/*
 * Registers the ten electronic IOU screens as Activity routes in whatever map loadInto is given.
 * Each key is the path that callers navigate by. The value carries the target class, a lowercase
 * path and the lowercase group name. ARouter$$Root$$smallloan lists this class under the group
 * "ElectronicIous", and ARouterUtils' PathGroup replaces the lowercase group with that name before
 * ARouter stores the routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.smallloan.activity.ious.BorrowMoneyActivity;
import com.galnevex.smallloan.activity.ious.ConfirmBorrowedActivity;
import com.galnevex.smallloan.activity.ious.ConfirmLendedActivity;
import com.galnevex.smallloan.activity.ious.ConfirmWriteOffActivity;
import com.galnevex.smallloan.activity.ious.ElectronicIousActivity;
import com.galnevex.smallloan.activity.ious.ElectronicIousAgreementActivity;
import com.galnevex.smallloan.activity.ious.LendMoneyActivity;
import com.galnevex.smallloan.activity.ious.PayableLoanActivity;
import com.galnevex.smallloan.activity.ious.ReceivableLoanActivity;
import com.galnevex.smallloan.activity.ious.SearchUserActivity;

import java.util.Map;

/**
 * Routes of the electronic IOU screens (group ElectronicIous of module smallloan).
 * ConfirmLendedActivity is reached by the path /ElectronicIous/ConfirmLendActivity, as its
 * callers use it.
 */
public class ARouter$$Group$$ElectronicIous implements IRouteGroup {
  /**
   * Keys must match the caller's path string exactly, case included, since the map is looked up by
   * that string; a repeated key would replace the earlier entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key's first segment, ElectronicIous, is the group that ARouter takes from the path, and
    // it must equal the group name used in ARouter$$Root$$smallloan. Each target class is
    // referenced directly, so it must exist for this table to compile.
    atlas.put("/ElectronicIous/BorrowMoneyActivity", RouteMeta.build(RouteType.ACTIVITY, BorrowMoneyActivity.class, "/electronicious/borrowmoneyactivity", "electronicious", null, -1, -2147483648));
    atlas.put("/ElectronicIous/ConfirmBorrowedActivity", RouteMeta.build(RouteType.ACTIVITY, ConfirmBorrowedActivity.class, "/electronicious/confirmborrowedactivity", "electronicious", null, -1, -2147483648));
    atlas.put("/ElectronicIous/ConfirmLendActivity", RouteMeta.build(RouteType.ACTIVITY, ConfirmLendedActivity.class, "/electronicious/confirmlendactivity", "electronicious", null, -1, -2147483648));
    atlas.put("/ElectronicIous/ConfirmWriteOffActivity", RouteMeta.build(RouteType.ACTIVITY, ConfirmWriteOffActivity.class, "/electronicious/confirmwriteoffactivity", "electronicious", null, -1, -2147483648));
    atlas.put("/ElectronicIous/ElectronicIousActivity", RouteMeta.build(RouteType.ACTIVITY, ElectronicIousActivity.class, "/electronicious/electroniciousactivity", "electronicious", null, -1, -2147483648));
    atlas.put("/ElectronicIous/ElectronicIousAgreementActivity", RouteMeta.build(RouteType.ACTIVITY, ElectronicIousAgreementActivity.class, "/electronicious/electroniciousagreementactivity", "electronicious", null, -1, -2147483648));
    atlas.put("/ElectronicIous/LendMoneyActivity", RouteMeta.build(RouteType.ACTIVITY, LendMoneyActivity.class, "/electronicious/lendmoneyactivity", "electronicious", null, -1, -2147483648));
    atlas.put("/ElectronicIous/PayableLoanActivity", RouteMeta.build(RouteType.ACTIVITY, PayableLoanActivity.class, "/electronicious/payableloanactivity", "electronicious", null, -1, -2147483648));
    atlas.put("/ElectronicIous/ReceivableLoanActivity", RouteMeta.build(RouteType.ACTIVITY, ReceivableLoanActivity.class, "/electronicious/receivableloanactivity", "electronicious", null, -1, -2147483648));
    atlas.put("/ElectronicIous/SearchUserActivity", RouteMeta.build(RouteType.ACTIVITY, SearchUserActivity.class, "/electronicious/searchuseractivity", "electronicious", null, -1, -2147483648));
  }
}
