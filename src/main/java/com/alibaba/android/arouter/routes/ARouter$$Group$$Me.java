/*
 * Registers the routes of the "me" group. loadInto takes the caller's map and adds one RouteMeta
 * per screen, keyed by a path string, so that a later navigation by that path can find the
 * Activity class to start. The method keeps no state of its own and only writes into the map it is
 * handed; it reads nothing back and returns nothing. Every entry is built from the same pattern of
 * arguments and differs only in key, target class and lowercased path, so the order of the puts
 * matters only if two keys are equal.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galnevex.jfcrowdfunding.activity.me.BrowsingHistoryActivity;
import com.galnevex.jfcrowdfunding.activity.me.CommentAfterSaleActivity;
import com.galnevex.jfcrowdfunding.activity.me.CommentOrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.CommonProblemActivity;
import com.galnevex.jfcrowdfunding.activity.me.ConfirmAndCommentActivity;
import com.galnevex.jfcrowdfunding.activity.me.CrashRecordActivity;
import com.galnevex.jfcrowdfunding.activity.me.FeedbackActivity;
import com.galnevex.jfcrowdfunding.activity.me.FinishedCommentActivity;
import com.galnevex.jfcrowdfunding.activity.me.InvoiceApplyModifyInvoiceActivity;
import com.galnevex.jfcrowdfunding.activity.me.InvoiceDetailActivity;
import com.galnevex.jfcrowdfunding.activity.me.InvoiceDownloadInvoiceActivity;
import com.galnevex.jfcrowdfunding.activity.me.InvoiceViewInvoiceActivity;
import com.galnevex.jfcrowdfunding.activity.me.MyCollectionActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderAddressModifyActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.me.PersonalInfoActivity;
import com.galnevex.jfcrowdfunding.activity.me.SettingsActivity;
import com.galnevex.jfcrowdfunding.activity.me.ViewLogisticsActivity;
import com.galnevex.jfcrowdfunding.activity.me.ViewLogisticsMultiActivity;
import com.galnevex.jfcrowdfunding.activity.me.WalletActivity;
import com.galnevex.jfcrowdfunding.activity.me.WalletAssetsActivity;
import com.galnevex.jfcrowdfunding.activity.me.WalletDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.me.WalletNewActivity;
import com.galnevex.jfcrowdfunding.activity.me.WalletNewAssetsYunBActivity;
import com.galnevex.jfcrowdfunding.activity.me.WalletYunBActivity;
import com.galnevex.jfcrowdfunding.activity.me.WaybillNumberActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.AccountCancelResultActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.AccountCancellationActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.AccountSecurityActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.AccountSecurityAuthActivity;
import com.galnevex.jfcrowdfunding.activity.me.setting.CrashWithdrawalTwoActivity;
import com.galnevex.jfcrowdfunding.activity.me.withdrawal.WithdrawalChooseActivity;
import com.galnevex.jfcrowdfunding.activity.me.withdrawal.WithdrawalZfbCardActivity;

import java.util.Map;

/**
 * Implements the ARouter IRouteGroup contract, whose single method fills a route table. The class
 * has no fields, so one instance can fill any number of maps, and the result depends only on the
 * map passed in.
 */
public class ARouter$$Group$$Me implements IRouteGroup {
  /**
   * The map may already hold routes from other groups. put replaces any value stored under an
   * equal key, so a path registered twice, here or by another group into the same map, keeps
   * whichever put ran last.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry in this method has one form: RouteType.ACTIVITY, the target Activity class, a
    // path that is the key in lower case, the group name "me", null in the parameter-type slot,
    // and the values -1 and Integer.MIN_VALUE. The key keeps its capitals
    // ("/Me/AccountCancelResultActivity"), while the stored path is
    // "/me/accountcancelresultactivity". Code that compares a RouteMeta path with its map key must
    // not expect the two strings to be equal. The same case difference holds between the key's
    // first segment "Me" and the group "me".
    atlas.put("/Me/AccountCancelResultActivity", RouteMeta.build(RouteType.ACTIVITY, AccountCancelResultActivity.class, "/me/accountcancelresultactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/AccountCancellationActivity", RouteMeta.build(RouteType.ACTIVITY, AccountCancellationActivity.class, "/me/accountcancellationactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/AccountSecurityActivity", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityActivity.class, "/me/accountsecurityactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/AccountSecurityAuthActivity", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityAuthActivity.class, "/me/accountsecurityauthactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/BrowsingHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, BrowsingHistoryActivity.class, "/me/browsinghistoryactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/CommentAfterSaleActivity", RouteMeta.build(RouteType.ACTIVITY, CommentAfterSaleActivity.class, "/me/commentaftersaleactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/CommentOrderActivity", RouteMeta.build(RouteType.ACTIVITY, CommentOrderActivity.class, "/me/commentorderactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/CommonProblemActivity", RouteMeta.build(RouteType.ACTIVITY, CommonProblemActivity.class, "/me/commonproblemactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/ConfirmAndCommentActivity", RouteMeta.build(RouteType.ACTIVITY, ConfirmAndCommentActivity.class, "/me/confirmandcommentactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/CrashRecordActivity", RouteMeta.build(RouteType.ACTIVITY, CrashRecordActivity.class, "/me/crashrecordactivity", "me", null, -1, Integer.MIN_VALUE));
    // The target class sits in the setting subpackage, yet it is filed under a "/Me/" key and the
    // group "me". The route's group comes from these arguments, not from the Java package. The
    // same holds for the account and setting classes above and the withdrawal classes at the end.
    atlas.put("/Me/CrashWithdrawalTwoActivity", RouteMeta.build(RouteType.ACTIVITY, CrashWithdrawalTwoActivity.class, "/me/crashwithdrawaltwoactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/me/feedbackactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/FinishedCommentActivity", RouteMeta.build(RouteType.ACTIVITY, FinishedCommentActivity.class, "/me/finishedcommentactivity", "me", null, -1, Integer.MIN_VALUE));
    // Keys run in alphabetical order of the class name. Keeping that order makes a duplicate key
    // easy to spot, since a second put with the same key would replace the first without any
    // error.
    atlas.put("/Me/InvoiceApplyModifyInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceApplyModifyInvoiceActivity.class, "/me/invoiceapplymodifyinvoiceactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/InvoiceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceDetailActivity.class, "/me/invoicedetailactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/InvoiceDownloadInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceDownloadInvoiceActivity.class, "/me/invoicedownloadinvoiceactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/InvoiceViewInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceViewInvoiceActivity.class, "/me/invoiceviewinvoiceactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/MyCollectionActivity", RouteMeta.build(RouteType.ACTIVITY, MyCollectionActivity.class, "/me/mycollectionactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/OrderActivity", RouteMeta.build(RouteType.ACTIVITY, OrderActivity.class, "/me/orderactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/OrderAddressModifyActivity", RouteMeta.build(RouteType.ACTIVITY, OrderAddressModifyActivity.class, "/me/orderaddressmodifyactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/me/orderdetailactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/PersonalInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/me/personalinfoactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/SettingsActivity", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/me/settingsactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/ViewLogisticsActivity", RouteMeta.build(RouteType.ACTIVITY, ViewLogisticsActivity.class, "/me/viewlogisticsactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/ViewLogisticsMultiActivity", RouteMeta.build(RouteType.ACTIVITY, ViewLogisticsMultiActivity.class, "/me/viewlogisticsmultiactivity", "me", null, -1, Integer.MIN_VALUE));
    // Each wallet screen has its own key and its own class. A caller reaches an entry only by its
    // exact key string, so renaming a key here means any caller that navigates by the old string
    // stops finding this entry.
    atlas.put("/Me/WalletActivity", RouteMeta.build(RouteType.ACTIVITY, WalletActivity.class, "/me/walletactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/WalletAssetsActivity", RouteMeta.build(RouteType.ACTIVITY, WalletAssetsActivity.class, "/me/walletassetsactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/WalletDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, WalletDetailsActivity.class, "/me/walletdetailsactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/WalletNewActivity", RouteMeta.build(RouteType.ACTIVITY, WalletNewActivity.class, "/me/walletnewactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/WalletNewAssetsYunBActivity", RouteMeta.build(RouteType.ACTIVITY, WalletNewAssetsYunBActivity.class, "/me/walletnewassetsyunbactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/WalletYunBActivity", RouteMeta.build(RouteType.ACTIVITY, WalletYunBActivity.class, "/me/walletyunbactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/WaybillNumberActivity", RouteMeta.build(RouteType.ACTIVITY, WaybillNumberActivity.class, "/me/waybillnumberactivity", "me", null, -1, Integer.MIN_VALUE));
    // The last two entries point at classes in the withdrawal subpackage but stay in the "me"
    // group. With them, the method adds 34 entries in total.
    atlas.put("/Me/WithdrawalChooseActivity", RouteMeta.build(RouteType.ACTIVITY, WithdrawalChooseActivity.class, "/me/withdrawalchooseactivity", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/Me/WithdrawalZfbCardActivity", RouteMeta.build(RouteType.ACTIVITY, WithdrawalZfbCardActivity.class, "/me/withdrawalzfbcardactivity", "me", null, -1, Integer.MIN_VALUE));
  }
}
