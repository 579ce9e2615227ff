/*
 * Collects route path strings for Activity screens, grouped by feature into nested interfaces.
 * Values have the form /Segment/Name, except the shopping cart path, which has three segments. A
 * route is looked up by its exact string, so a constant, its target screen and any other copy of
 * the path must agree character for character. Interface fields are implicitly public static
 * final, so each is a compile-time constant usable in annotation arguments.
 */
package com.galnevex.baselibrary.arouter;

/**
 * Compile-time String constants are inlined into the classes that use them, so after changing a
 * value, recompile every module that references it.
 */
public interface ARouterConstant {

    /**
     * Entry-flow routes; both paths share the Index first segment.
     */
    interface Index {
        /**
         * 引导页
         */
        String GUIDE_ACTIVITY = "/Index/GuideActivity";
        /**
         * 首页
         */
        String INDEX_ACTIVITY = "/Index/IndexActivity";
    }

    /**
     * Login routes; LOGIN_TWO2_ACTIVITY's path ends in LoginTwo2Activity, and the digit is part of
     * the string.
     */
    interface Login {
        /**
         * 登陆页
         */
        String LOGIN_ACTIVITY = "/Login/LoginActivity";
        /**
         * 微信登陆后输入密码页面
         */
        String LOGIN_TWO_ACTIVITY = "/Login/LoginTwoActivity";
        /**
         * 手机登陆后输入密码页面
         */
        String LOGIN_TWO2_ACTIVITY = "/Login/LoginTwo2Activity";
        /**
         * 密钥登陆
         */
        String KEY_LOGIN_ACTIVITY = "/Login/KeyLoginActivity";
    }

    /**
     * Single route whose first segment, Home, matches the interface name.
     */
    interface Home {
        /**
         * 主页
         */
        String MAIN_ACTIVITY = "/Home/MainActivity";
    }

    /**
     * Most paths here start with /Goods, but APPLY_DELIVERY_SUCCESS_ACTIVITY,
     * COMBINE_ORDER_ACTIVITY, CONFIRM_ORDER and PAYMENT_SUCCESS2_ACTIVITY start with /Order, and
     * SHOPPING_CART_ACTIVITY adds a ShoppingCart segment, so the enclosing interface does not fix
     * the first segment.
     */
    interface Goods {

        //商品详情
        String GOODS_DETAILS = "/Goods/GoodsDetailsActivity";
        //商品分类列表
        String CATEGORY_ACTIVITY_LIST_ACTIVITY = "/Goods/CategoryActivityListActivity";
        //商品列表
        String CATEGORY_LIST_ACTIVITY = "/Goods/CategoryListActivity";
        //商品分类
        String GOODS_CLASSIS_ALL = "/Goods/GoodsClassisAllActivity";
        /**
         * Shares the Classis spelling with GOODS_CLASSIS_ALL; that spelling is part of both paths.
         */
        String GOODS_CLASSIS_DETAILS = "/Goods/GoodsClassisDetailsActivity";
        //搜索商品
        String SEARCH_GOODS = "/Goods/SearchGoodsActivity";
        //搜索商品j九宫格
        String SEARCH_GOODS_TWO = "/Goods/SearchGoodsTwoActivity";
        //优惠券可用商品列表
        String COUPON_GOODS_LIST_ACTIVITY = "/Goods/CouponGoodsListActivity";
        //发布问题
        String PUBLISH_PROBLEM = "/Goods/PublishingProblemActivity";
        //点击评价查看详情
        String EVALUATE_DETAIL = "/Goods/EvaluateDetailActivity";
        /**
         * Paired with EVALUATE_DETAIL under /Goods; the Evaluate interface below holds a separate
         * set of paths starting with /Evaluate.
         */
        String EVALUATE_IMG = "/Goods/EvaluateImgActivity";
        // 推荐有奖
        String RECOMMENDED_ACTIVITY = "/Goods/RecommendedActivity";
        /**
         * 提交订单后确认订单支付页面
         */
        String ORDER_PAYMENT = "/Goods/OrderPaymentActivity";
        /**
         * 提交订单后的支付余额验证页面
         */
        String ORDER_PAYMENT_BALANCE_VERIFY = "/Goods/OrderPaymentBalanceVerifyActivity";
        /**
         * 确认结算页面
         */
        String SETTLEMENT_ACTIVITY = "/Goods/SettlementActivity";
        /**
         * 支付成功以后
         */
        String PAYMENT_SUCCESS_ACTIVITY = "/Goods/PaymentSuccessActivity";
        /**
         * 全部商品
         */
        String BEST_SELL_GOODS_ACTIVITY = "/Goods/BestSellGoodsActivity";
        /**
         * 活动详情
         */
        String ACTIVITY_DETAIL_ACTIVITY = "/Goods/ActivityDetailActivity";

        /**
         * 查找 问答
         *
         */
        String QUESTION_ACTIVITY = "/Goods/QuestionActivity";

        /**
         * 问答详情
         *
         */
        String QUESTION_DETAILS_ACTIVITY = "/Goods/QuestionDetailsActivity";
        /**
         * 申请退货退款填写页面
         */
        String CUSTOMER_REFUND_AFTER_NEXT_ACTIVITY = "/Goods/CustomerRefundAfterNextActivity";
        /**
         * 申请退货退款选择页
         */
        String CUSTOMER_REFUND_AFTER_ACTIVITY = "/Goods/CustomerRefundAfterActivity";
        /**
         * 申请退货退款页面
         */
        String CUSTOMER_REFUND_NEXT_ACTIVITY = "/Goods/CustomerRefundNextActivity";
        /**
         * Differs from CUSTOMER_REFUND_NEXT_ACTIVITY only by the 2 before Activity, so a slip
         * between the two names opens the other page without any compile error.
         */
        String CUSTOMER_REFUND_NEXT2_ACTIVITY = "/Goods/CustomerRefundNext2Activity";
        /**
         * 退货页面
         */
        String CUSTOMER_REFUND_ACTIVITY = "/Goods/CustomerRefundActivity";
        /**
         * 申请发货成功
         */
        String APPLY_DELIVERY_SUCCESS_ACTIVITY = "/Order/ApplyDeliverySuccessActivity";
        /**
         * 即时发货成功页面
         */
        String IMMEDIATE_DELIVERY_SUCCESS_ACTIVITY = "/Goods/ImmediateDeliverySuccessActivity";
        /**
         * 即时支付或发货成功页面
         */
        String IMMEDIATE_DELIVERY_OR_PAYMENT_SUCCESS_ACTIVITY = "/Goods/ImmediateDeliveryOrPaymentSuccessActivity";
        /**
         * 合单页面
         */
        String COMBINE_ORDER_ACTIVITY = "/Order/CombineOrderActivity";
        /**
         * 确认订单页面（订单管理）
         */
        String CONFIRM_ORDER = "/Order/OrderManageActivity";
        /**
         * 购物车页面
         */
        String SHOPPING_CART_ACTIVITY = "/Goods/ShoppingCart/ShoppingCartActivity";

        /*
         * 支付成功2
         */
        String PAYMENT_SUCCESS2_ACTIVITY = "/Order/PaymentSuccess2Activity";
        /*
         * 选择优惠券商品列表
         */
        String OPTIONAL_GOODS_LIST_ACTIVITY = "/Goods/OptionalGoodsListActivity";
        /*
         * 领取成功
         */
        String RECEIVE_SUCCESS_ACTIVITY = "/Goods/ReceiveSuccessActivity";
    }

    /**
     * All paths begin with /CustomerService; the line comments tell apart the personal after-sale
     * entry and the one reached from the home page.
     */
    interface CustomerService {
        //我的售后客服
        String GOODS_CUSTOMER_ACTIVITY = "/CustomerService/GoodsCustomerActivity";
        //首页售后客服
        String AFTER_SALE_SERVICE_ACTIVITY = "/CustomerService/AfterSaleServiceActivity";
        //售后服务选择类型
        String GOODS_CUSTOMER_TYPE_ACTIVITY = "/CustomerService/GoodsCustomerTypeActivity";
        //售后服务详情
        String AFTER_SALE_ORDER_DETAIL_ACTIVITY = "/CustomerService/AfterSaleOrderDetailActivity";
        //售后服务申请成功
        String GOODS_CUSTOMER_SUCCESS_ACTIVITY = "/CustomerService/GoodsCustomerSuccessActivity";
        //物流公司
        String EXPRESS_COMPANY_ACTIVITY = "/CustomerService/ExpressCompanyActivity";
        //退货订单详情
        String BILLING_BEFORE_REFUND_DETAIL_ACTIVITY = "/CustomerService/BillingBeforeRefundDetailActivity";
        /**
         * 退货申请详情
         */
        String BILLING_AFTER_REFUND_DETAIL_ACTIVITY = "/CustomerService/BillingAfterRefundDetailActivity";


    }

    /**
     * The interface is named InviteFriend, but its paths start with /Invite; the constant names
     * spell ACITVITY while the path strings spell Activity.
     */
    interface InviteFriend {

        /**
         * 邀请好友
         */
        String INVITE_FRIEND_ACITVITY = "/Invite/InviteFriendActivity";
        /**
         * 短信邀请
         */
        String INVITE_FRIEND_SINGLE_ACITVITY = "/Invite/InviteFriendSingleActivity";
        /**
         * 分享好友
         */
        String SHARE_FRIENDS_ACTIVITY = "/Invite/ShareFriendsActivity";
    }

    /**
     * Shop routes, all under /Merchant.
     */
    interface Merchant {
        /**
         * 店铺
         */
        String MERCHANT_SHOP_ACTIVITY = "/Merchant/MerchantShopActivity";
        /**
         * 商品评论
         */
        String MERCHANT_COMMENT_ACTIVITY = "/Merchant/MerchantCommentActivity";
        /**
         * 店内商品搜索
         */
        String MERCHANT_GOODS_SEARCH_ACTIVITY = "/Merchant/MerchantGoodsSearchActivity";
    }


    /**
     * PUBLISHING_DYNAMIC points to PublishDynamicActivity, so the constant name and the last path
     * segment use different word forms.
     */
    interface Dynamic {
        /**
         * 动态详情
         */
        String DYNAMIC_DETAIL = "/Dynamic/DynamicDetailActivity";
        /**
         * 我要发布
         */
        String PUBLISHING_DYNAMIC = "/Dynamic/PublishDynamicActivity";

    }

    /**
     * Web-page routes under /WebView with no descriptions, so the last segment is the only hint to
     * each target.
     */
    interface WebView {

        String WEBVIEW_ACTIVITY = "/WebView/WebViewActivity";

        String WEBVIEW_MINE_MEMBER_SHIP_LEVEL_ACTIVITY = "/WebView/WebViewMineMemberShipLevelActivity";

        String WEBVIEW_ALL_QUESTIONS_ACTIVITY = "/WebView/WebViewAllQuestionsActivity";

        /**
         * The path puts NoTitle before WebView, the reverse of the order in the constant name.
         */
        String WEBVIEW_NO_TITLE_ACTIVITY = "/WebView/NoTitleWebViewActivity";

        /**
         * Path segment HelpWebViewActivity likewise reverses the WEBVIEW_HELP order of the name.
         */
        String WEBVIEW_HELP_ACTIVITY = "/WebView/HelpWebViewActivity";
    }

    /**
     * Message routes; constant names end in ACTICITY while the paths end in Activity.
     */
    interface Message {

        String MESSAGE_NOTICE_ORDER_ACTICITY = "/Message/MessageNoticeOrderActivity";

        String MESSAGE_NOTICE_SYSTEM_ACTICITY = "/Message/MessageNoticeSystemActivity";

        /**
         * Differs from MESSAGE_NOTICE_SYSTEM_ACTICITY only by All, in both the name and the path.
         */
        String MESSAGE_NOTICE_SYSTEM_ALL_ACTICITY = "/Message/MessageNoticeSystemAllActivity";

    }

    /**
     * Largest group, covering orders, wallet, settings, withdrawals and invoices, all under /Me.
     * Most names use the ACITVITY spelling, but WAYBILL_NUMBER_ACTIVITY, COMMON_PROBLEM_ACTIVITY
     * and the invoice and personal-info entries use ACTIVITY, so searching for one spelling misses
     * the others.
     */
    interface Me {
        /**
         *订单页面
         */
        String ORDER_ACITVITY = "/Me/OrderActivity";
        /**
         * 查看物流
         */
        String VIEW_LOGISTICS_ACITVITY = "/Me/ViewLogisticsActivity";
        /**
         * 查看多个订单物流
         */
        String VIEW_LOGISTICS_MULTI_ACITVITY = "/Me/ViewLogisticsMultiActivity";
        /**
         * 订单地址修改页面
         */
        String ORDER_ADDRESS_MODIFY = "/Me/OrderAddressModifyActivity";

        /**
         * 评论页面
         */
        String COMMENT_ORDER_ACITVITY = "/Me/CommentOrderActivity";
        /**
         * 售后管理
         */
        String COMMENT_AFTER_SALE_ACITVITY = "/Me/CommentAfterSaleActivity";
        /**
         * 订单详情页
         */
        String ORDER_DETAIL_ACITVITY = "/Me/OrderDetailActivity";
        /**
         * One of five wallet variants (WalletNew, Wallet, WalletYunB, WalletNewAssetsYunB,
         * WalletAssets), each a separate path string.
         */
        String WALLET_NEW_ACITVITY = "/Me/WalletNewActivity";
        /**
         * 云币钱包
         */
        String WALLET_ACITVITY = "/Me/WalletActivity";
        /**
         * 云B钱包
         */
        String WALLET_YUN_B_ACITVITY = "/Me/WalletYunBActivity";
        /**
         * The name runs YUN_B into ACITVITY with no separator; the path itself is
         * WalletNewAssetsYunBActivity.
         */
        String WALLET_NEW_ASSETS_YUN_BACITVITY = "/Me/WalletNewAssetsYunBActivity";

        String WALLET_ASSETS_ACITVITY = "/Me/WalletAssetsActivity";
        /**
         *收藏
         */
        String MY_COLLECTION_ACITVITY = "/Me/MyCollectionActivity";
        /**
         *浏览历史
         */
        String BROWSING_HISTORY_ACITVITY = "/Me/BrowsingHistoryActivity";
        /**
         * 我的设置
         */
        String SETTINGS_ACITVITY = "/Me/SettingsActivity";
        /**
         * 账户安全
         */
        String ACCOUNT_SECURITY_ACITVITY = "/Me/AccountSecurityActivity";
        /**
         * Shares the Crash prefix with CRASH_WITHDRAWAL_TWO_ACITVITY further down; the two are
         * distinct paths.
         */
        String CRASH_RECORD_ACITVITY = "/Me/CrashRecordActivity";
        /**
         * 提现选择
         */
        String WITHDRAWAL_CHOOSE_ACITVITY = "/Me/WithdrawalChooseActivity";
        /**
         * 支付宝提现
         */
        String WITHDRAWAL_ZFB_CARD_ACITVITY = "/Me/WithdrawalZfbCardActivity";
        /**
         * 微信提现
         */
        String CRASH_WITHDRAWAL_TWO_ACITVITY = "/Me/CrashWithdrawalTwoActivity";
        /**
         * 反馈
         */
        String FEEDBACK_ACITVITY = "/Me/FeedbackActivity";
        /**
         * 选择快递单号页面
         */
        String WAYBILL_NUMBER_ACTIVITY = "/Me/WaybillNumberActivity";
        /**
         * 帐号注销页面
         */
        String ACCOUNT_CANCELLATION_ACITVITY = "/Me/AccountCancellationActivity";
        /*
         * 注销结果页面
         */
        String ACCOUNT_CANCEL_RESULT_ACITVITY = "/Me/AccountCancelResultActivity";
        /*
         * 账户安全验证页面
         */
        String ACCOUNT_SECURITY_AUTH_ACITVITY = "/Me/AccountSecurityAuthActivity";
        /**
         * 常见问题
         */
        String COMMON_PROBLEM_ACTIVITY = "/Me/CommonProblemActivity";
        /**
         * 确认收货和评论
         */
        String CONFIRM_AND_COMMENT_ACITVITY = "/Me/ConfirmAndCommentActivity";
        /**
         * 完成和评论
         */
        String Finished_AND_COMMENT_ACITVITY = "/Me/FinishedCommentActivity";

        /**
         * 申请开发票输入界面
         */
        String INVOICE_APPLY_MODIFY_INVOICE_ACTIVITY = "/Me/InvoiceApplyModifyInvoiceActivity";
        /**
         * 下载发票
         */
        String INVOICE_DOWNLOAD_INVOICE_ACTIVITY = "/Me/InvoiceDownloadInvoiceActivity";
        /**
         * 查看发票
         */
        String INVOICE_VIEW_INVOICE_ACTIVITY = "/Me/InvoiceViewInvoiceActivity";

        /**
         * 申请开票加号输入起始时间等按钮页面
         */
        String INVOICE_DETAIL_ACTIVITY = "/Me/InvoiceDetailActivity";
        /**
         * 个人信息
         */
        String PERSONAL_INFO_ACTIVITY = "/Me/PersonalInfoActivity";
    }

    /**
     * Loan routes under /SmallLoan; ACTIVITY_DEMO's last segment is SmalllonDemoActivity, which
     * must be used exactly as written.
     */
    interface SmallLoan {
        /**
         * Demo
         */
        String ACTIVITY_DEMO = "/SmallLoan/SmalllonDemoActivity";
        /**
         * 云贷主页
         */
        String LOAN_HOME_ACTIVITY = "/SmallLoan/LoanHomeActivity";
        /**
         * A second home path beside LOAN_HOME_ACTIVITY; the two differ only by New.
         */
        String LOAN_HOME_NEW_ACTIVITY = "/SmallLoan/LoanHomeNewActivity";
        /**
         * 申请贷款成功/失败
         */
        String LOAN_APPLICATION_RESULT_ACTIVITY = "/SmallLoan/LoanApplicationResultActivity";
        /**
         * 申请小额贷款
         */
        String LOAN_APPLICATION_ACTIVITY = "/SmallLoan/LoanApplicationActivity";
        /**
         * 查看小额贷款账单
         */
        String LOAN_BILL_DETAIL_ACTIVITY = "/SmallLoan/LoanBillDetailActivity";
        /**
         * 我的贷款记录
         */
        String MY_LOAN_BILL_ACTIVITY = "/SmallLoan/MyLoanBillActivity";
        /**
         * 贷款还款类型
         */
        String REPAYMENT_TYPE_ACTIVITY = "/SmallLoan/RepaymentTypeActivity";
        /**
         * 还款
         */
        String REPAYMENT_CALCULATION_ACTIVITY = "/SmallLoan/RepaymentCalculationActivity";
        /**
         * 提前还款
         */
        String ADVANCE_REPAYMENT_CALCULATION_ACTIVITY = "/SmallLoan/AdvanceRepaymentCalculationActivity";
        /**
         * 还款计划
         */
        String REPAYMENT_PLAN_ACTIVITY = "/SmallLoan/RepaymentPlanActivity";
        /**
         * 还款记录
         */
        String REPAYMENT_RECORD_ACTIVITY = "/SmallLoan/RepaymentRecordActivity";

    }

    /**
     * Single route; Goods.COUPON_GOODS_LIST_ACTIVITY and the COUPON_CAN_USE entries in Settings
     * are separate paths under other segments.
     */
    interface Coupon {
        /**
         * 领取优惠券页面
         */
        String COUPON_ACTIVITY = "/Coupon/CouponActivity";

    }

    /**
     * Evaluation routes under /Evaluate; EVALUATE_LOGISCTICS_ACTIVITY uses the spelling Logisctics
     * in both the name and the path.
     */
    interface Evaluate {
        /**
         * 评价中心
         */
        String EVALUATE_CENTER_ACTIVITY = "/Evaluate/EvaluateCenterActivity";
        /**
         * This and the next two share the EVALUATE_ prefix and differ only by Goods, Modify and
         * Review.
         */
        String EVALUATE_GOODS_ACTIVITY = "/Evaluate/EvaluateGoodsActivity";
        String EVALUATE_MODIFY_ACTIVITY = "/Evaluate/EvaluateModifyActivity";
        String EVALUATE_REVIEW_ACTIVITY = "/Evaluate/EvaluateReviewActivity";
        /**
         * 待评价
         */
        String TO_BE_EVALUATE_LIST_ACTIVITY = "/Evaluate/ToBeEvaluateListActivity";
        /**
         * 物流评价界面
         */
        String EVALUATE_LOGISCTICS_ACTIVITY = "/Evaluate/EvaluateLogiscticsActivity";

    }

    /**
     * Single route under /Question, while Goods.QUESTION_ACTIVITY and QUESTION_DETAILS_ACTIVITY
     * sit under /Goods.
     */
    interface Question {
        /**
         * 我的问题以及回答
         */
        String MY_QUESTION_AND_ANSWER_ACTIVITY = "/Question/MyQuestionAndAnswerActivity";
    }

    /**
     * Routes grouped under /SdkActivity, whose last segments are WXEntryActivity, WBShareActivity
     * and WXPayEntryActivity.
     */
    interface SdkActivity {
        String WXENTRY_ACTIVITY = "/SdkActivity/WXEntryActivity";
        String WBSHARE_ACTIVITY = "/SdkActivity/WBShareActivity";
        String WX_PAY_ENTRY_ACTIVITY = "/SdkActivity/WXPayEntryActivity";

    }

    /**
     * MAP_ACTIVITY's path ends in the literal MAP_ACTIVITY rather than a class-style name like
     * every other entry here, so that exact uppercase string is the route.
     */
    interface Settings {
        /**
         * 设置==公共==》对于我的
         */
        // 地图
        String MAP_ACTIVITY = "/Settings/MAP_ACTIVITY";
        //修改个人信息
        String PERSONAL_DATA_ACTIVITY = "/Settings/PersonalDataActivity";
        //实名认证
        String AUTHENTICATION_PERSONAL_ACTIVITY = "/Settings/AuthenticationPersonalActivity";
        //修改实名认证信息
        String UPDATE_AUTH_INFO_ACTIVITY = "/Settings/UpdateAuthInfoActivity";
        //修改实名认证
        String UPDATE_AUTH_ACTIVITY = "/Settings/UpdateAuthActivity";
        //收款银行选择
        String BANK_ACTIVITY = "/Settings/BankActivity";
        //收款银行添加
        String BANK_ADD_ACTIVITY = "/Settings/BankAddActivity";
        //收款银行添加1
        String BANK_ADD_ONE_ACTIVITY = "/Settings/BankAddOneActivity";
        //收款银行添加2
        String BANK_ADD_TWO_ACTIVITY = "/Settings/BankAddTwoActivity";
        //收货地址
        String RECEIVING_ADDRESS_ACTIVITY = "/Settings/ReceivingAddressActivity";
        //添加收货地址
        String ADD_RECEIVING_ADDRESS_ACTIVITY = "/Settings/AddReceivingAddressActivity";
        //１添加提现账户
        String ADD_BANK_CARD_ONE_ACTIVITY = "/Settings/AddBankCardOneActivity";
        //２添加提现账户
        String ADD_BANK_CARD_TWO_ACTIVITY = "/Settings/AddBankCardTwoActivity";
        //１添加支付账户
        String PAYMENT_ACCOUNT_ACTIVITY = "/Settings/PaymentAccountActivity";
        //关于我们
        String ABOUTUS_ACTIVITY = "/Settings/AboutUsActivity";
        //分享App
        String SHARE_APP_ACTIVITY = "/Settings/ShareAppActivity";
        //推荐设置
        String RECOMMENDED_SET_ACTIVITY = "/Settings/RecommendedSetActivity";

        //优惠券适用商品列表
        /**
         * 设置==优惠券==》适用商品列表
         */
        String COUPON_CAN_USE_GOODS_LIST_ACTIVITY = "/Settings/CouponCanUseGoodsListActivity";
        /**
         * Search variant of COUPON_CAN_USE_GOODS_LIST_ACTIVITY; the paths differ only by Search
         * before Activity.
         */
        String COUPON_CAN_USE_GOODS_LIST_SEARCH_ACTIVITY = "/Settings/CouponCanUseGoodsListSearchActivity";

    }

    /**
     * Routes under /ElectronicIous with no descriptions; CONFIRM_LENDED_ACTIVITY maps to
     * ConfirmLendActivity, so names and path segments do not always match word for word.
     */
    interface ElectronicIous {

        String ELECTRONIC_IOUS_ACTIVITY = "/ElectronicIous/ElectronicIousActivity";
        /**
         * Receivable and payable loan pages are separate paths differing only in their first word.
         */
        String RECEIVABLE_LOAN_ACTIVITY = "/ElectronicIous/ReceivableLoanActivity";
        String PAYABLE_LOAN_ACTIVITY = "/ElectronicIous/PayableLoanActivity";
        String ELECTRONIC_IOUS_AGREEMENT_ACTIVITY = "/ElectronicIous/ElectronicIousAgreementActivity";
        String SEARCH_USER_ACTIVITY = "/ElectronicIous/SearchUserActivity";
        /**
         * Borrow and lend pages are a pair of distinct paths, as are the three Confirm entries
         * below.
         */
        String BORROW_MONEY_ACTIVITY = "/ElectronicIous/BorrowMoneyActivity";
        String LEND_MONEY_ACTIVITY = "/ElectronicIous/LendMoneyActivity";
        String CONFIRM_LENDED_ACTIVITY = "/ElectronicIous/ConfirmLendActivity";
        /**
         * The path writes WriteOff as one camel-case segment, while the name splits it as
         * WRITEOFF.
         */
        String CONFIRM_WRITEOFF_ACTIVITY = "/ElectronicIous/ConfirmWriteOffActivity";
        String CONFIRM_BORROWED_ACTIVITY = "/ElectronicIous/ConfirmBorrowedActivity";

    }
}
