/*
 * Registers the twelve small-loan screens (application, bills, repayment and a demo screen) as
 * Activity routes in the map loadInto is given. Keys are the paths that callers navigate by, each
 * starting with /SmallLoan/. Each RouteMeta holds the target class, a lowercase copy of the path
 * and the lowercase group "smallloan". ARouter$$Root$$smallloan registers this class under
 * "SmallLoan", and ARouterUtils rewrites the group to that name before handing the routes to
 * ARouter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.smallloan.SmalllonDemoActivity;
import com.galnevex.smallloan.activity.LoanHomeActivity;
import com.galnevex.smallloan.activity.LoanHomeNewActivity;
import com.galnevex.smallloan.activity.loanapplication.LoanApplicationActivity;
import com.galnevex.smallloan.activity.loanapplication.LoanApplicationResultActivity;
import com.galnevex.smallloan.activity.loanapplication.LoanBillDetailActivity;
import com.galnevex.smallloan.activity.loanapplication.MyLoanBillActivity;
import com.galnevex.smallloan.activity.repayment.AdvanceRepaymentCalculationActivity;
import com.galnevex.smallloan.activity.repayment.RepaymentCalculationActivity;
import com.galnevex.smallloan.activity.repayment.RepaymentPlanActivity;
import com.galnevex.smallloan.activity.repayment.RepaymentRecordActivity;
import com.galnevex.smallloan.activity.repayment.RepaymentTypeActivity;

import java.util.Map;

/**
 * Routes of the small-loan screens (group SmallLoan of module smallloan).
 */
public class ARouter$$Group$$SmallLoan implements IRouteGroup {
  /**
   * Only exact key strings resolve: /SmallLoan/LoanHomeActivity is found but
   * /smallloan/loanhomeactivity is not, because the lowercase path is a value, not a key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries follow the alphabetical order of their keys, and that order has no effect on lookup
    // in the map.
    atlas.put("/SmallLoan/AdvanceRepaymentCalculationActivity", RouteMeta.build(RouteType.ACTIVITY, AdvanceRepaymentCalculationActivity.class, "/smallloan/advancerepaymentcalculationactivity", "smallloan", null, -1, -2147483648));
    atlas.put("/SmallLoan/LoanApplicationActivity", RouteMeta.build(RouteType.ACTIVITY, LoanApplicationActivity.class, "/smallloan/loanapplicationactivity", "smallloan", null, -1, -2147483648));
    atlas.put("/SmallLoan/LoanApplicationResultActivity", RouteMeta.build(RouteType.ACTIVITY, LoanApplicationResultActivity.class, "/smallloan/loanapplicationresultactivity", "smallloan", null, -1, -2147483648));
    atlas.put("/SmallLoan/LoanBillDetailActivity", RouteMeta.build(RouteType.ACTIVITY, LoanBillDetailActivity.class, "/smallloan/loanbilldetailactivity", "smallloan", null, -1, -2147483648));
    atlas.put("/SmallLoan/LoanHomeActivity", RouteMeta.build(RouteType.ACTIVITY, LoanHomeActivity.class, "/smallloan/loanhomeactivity", "smallloan", null, -1, -2147483648));
    // LoanHomeActivity and LoanHomeNewActivity are separate routes, so which home screen opens
    // depends only on the path used.
    atlas.put("/SmallLoan/LoanHomeNewActivity", RouteMeta.build(RouteType.ACTIVITY, LoanHomeNewActivity.class, "/smallloan/loanhomenewactivity", "smallloan", null, -1, -2147483648));
    atlas.put("/SmallLoan/MyLoanBillActivity", RouteMeta.build(RouteType.ACTIVITY, MyLoanBillActivity.class, "/smallloan/myloanbillactivity", "smallloan", null, -1, -2147483648));
    atlas.put("/SmallLoan/RepaymentCalculationActivity", RouteMeta.build(RouteType.ACTIVITY, RepaymentCalculationActivity.class, "/smallloan/repaymentcalculationactivity", "smallloan", null, -1, -2147483648));
    atlas.put("/SmallLoan/RepaymentPlanActivity", RouteMeta.build(RouteType.ACTIVITY, RepaymentPlanActivity.class, "/smallloan/repaymentplanactivity", "smallloan", null, -1, -2147483648));
    atlas.put("/SmallLoan/RepaymentRecordActivity", RouteMeta.build(RouteType.ACTIVITY, RepaymentRecordActivity.class, "/smallloan/repaymentrecordactivity", "smallloan", null, -1, -2147483648));
    atlas.put("/SmallLoan/RepaymentTypeActivity", RouteMeta.build(RouteType.ACTIVITY, RepaymentTypeActivity.class, "/smallloan/repaymenttypeactivity", "smallloan", null, -1, -2147483648));
    // The demo screen is routed like the others, so any build containing this table can open it by
    // its path.
    atlas.put("/SmallLoan/SmalllonDemoActivity", RouteMeta.build(RouteType.ACTIVITY, SmalllonDemoActivity.class, "/smallloan/smalllondemoactivity", "smallloan", null, -1, -2147483648));
  }
}
