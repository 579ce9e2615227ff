/*
 * Acts as one global holder. Mutable static fields carry session, device, messaging and page-flag
 * state that any class may read or overwrite, final constants fix tags and delays, and each
 * address method delegates to url or h5. Because the base is looked up on every call, an address
 * string a caller has already stored keeps the old server after the property changes; only new
 * calls follow the change. h5 also writes the new H5 root back into BASE_URL_H5 as a side effect,
 * so that field is current only as of the last h5 call. None of this state is persisted; it lasts
 * only as long as the process.
 */
package com.galnevex.baselibrary.cons;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量与接口地址。
 * 服务地址取系统属性 jf.server.url（缺省 http://localhost:18080/，以 / 结尾），每次拼地址时现读，
 * 所以在应用启动前设置该属性即可换服务器。接口地址 = 服务地址 + 路径；H5 页面 = BASE_URL_H5 + 路径。
 * 所有路径都写在本类里，一个方法一个路径。
 */
public class Cons {

    /**
     * H5 页面的根地址：服务地址 + "h5/"。类加载时取一次，每次拼 H5 地址时按当前服务地址重取。
     */
    public static String BASE_URL_H5 = serverUrl() + "h5/";

    /**
     * 接口是否加密（AndroidDes3Util）。本地服务收发明文 JSON。
     */
    public static boolean isEncryption = false;

    //用户信息
    public static String token = "";
    /**
     * Session fields start as empty strings and zeros. Any code can overwrite them, and every
     * reader sees the last write, with no locking or change notification in this class.
     */
    public static int userId = 0;
    public static String account = "";
    public static String userNickName = "";
    public static String userHeadImg = "";
    public static int canLoan = 0;
    public static String userLoanIdCardName = "";
    public static String userLoanIdCardNumber = "";

    //设备号（LibApplication.getDeviceId_2 填写）
    public static String SYS_DEVICEID = "";

    //融云
    public static long RongIMId = 0;
    public static String RongIMToken = "";

    //客服消息
    public static String MESSAGE_ID = "";
    /**
     * There is one list instance for the whole process, created at class load. The field is not
     * final, so reassigning it leaves code that still holds the old reference looking at the old
     * contents. ArrayList has no internal locking, so writes from different threads need outside
     * coordination.
     */
    public static List<String> messageIdList = new ArrayList<>();

    //客服电话
    public static String customerTel = "010-55550123";

    //微信
    public static String Wx_AppID = "WX_APP_ID_PLACEHOLDER";
    public static String Wx_AppSecret = "WX_APP_SECRET_PLACEHOLDER";

    //下单签名用的 RSA 公钥（X.509，Base64）
    public static String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDso2M9BTFMkNRAtqNQSY0jgyzWpHoqYLIglJQsUsT82Pks8qqAztf+zXPasTfXMDNDs0qhvfDydhDuBL93U/7XJgY7pX7LEWe635768ej0qmBwKe+zWtvbZP0sWGCzV9Qua5pLmT+O5wzNTQxxHCdKDnlwMA921cub7WQV0xqMjwIDAQAB";

    //EventBus 标签：收款/还款账户选择结果
    public static final String LOAN_RECEIVE_AND_REPAYMENT = "loan_receive_and_repayment";

    //延时（毫秒）
    public static final int PAY_DELAY_TIME = 1000;
    /**
     * All delays are in milliseconds: 1000 is one second, and EVALUATE_DELAY_TIME_ERRCODE at 1500
     * waits half a second longer than the success delay. These are static final int compile-time
     * constants, so javac copies their values into calling classes, and changing one means
     * rebuilding those callers.
     */
    public static final int PAY_DELAY_TIME_ALI_WECAHT = 1000;
    public static final int PAY_DELAY_TIME_BALANCE = 1000;
    public static final int EVALUATE_DELAY_TIME_SUCCESS = 1000;
    public static final int EVALUATE_DELAY_TIME_ERRCODE = 1500;
    public static final int QUESTION_DELAY_TIME_SUCCESS = 1000;

    //商品列表类型（1~5）
    public static int GOODS_TYPE = 1;
    public static boolean isTransformerGoodsList = false;

    //埋点：商品详情来源页
    public static final String page_souse_front = "首页";
    /**
     * Each label's value is the page name text itself. As compile-time constants they are inlined
     * into callers, and any code that compares or records them depends on the exact characters.
     */
    public static final String page_souse_classification = "分类";
    public static final String page_souse_search_results = "搜索结果页";
    public static final String page_souse_search_recommended = "搜索推荐";
    public static final String page_souse_shopping_bag = "购物袋";

    //页面状态标志
    public static boolean isMainActivity = false;
    /**
     * These booleans start false and are plain static fields, so each keeps whatever the last
     * writer set until the process ends; nothing in this class resets them.
     */
    public static boolean IS_CREATE_NO_NETWORK_CONNECTED = false;
    public static boolean isComeHomeCoupon = false;
    public static boolean isComeOrderPaymentAcitivty = false;
    public static boolean isComeUpdateAuthActivity = false;
    public static boolean isComeUpdateAuthActivity2 = false;
    public static boolean isComeUpdateAuthActivity3 = false;
    public static boolean isFirstGotoRecommendedSetActivity = false;
    public static boolean isFromActivityComeCustom = false;
    public static boolean isFromBankCome = false;
    public static boolean isWechatPay = false;
    public static boolean wechatTouchOnResp = false;

    /**
     * The default is used only when the property is absent; a value that is set is returned
     * exactly as given, with no check for a trailing slash.
     */
    private static String serverUrl() {
        return System.getProperty("jf.server.url", "http://localhost:18080/");
    }

    /**
     * Plain concatenation: a base of x/api/ and the path goods/list give x/api/goods/list, but a
     * base of x/api gives x/apigoods/list.
     */
    private static String url(String path) {
        return serverUrl() + path;
    }

    /**
     * Recomputes the root before joining, so a property changed since class load is honored. For
     * example, base b/ and path about/coin give b/h5/about/coin and leave BASE_URL_H5 set to
     * b/h5/.
     */
    private static String h5(String path) {
        // Within this class, this write is the only refresh of BASE_URL_H5 after its class-load
        // value.
        BASE_URL_H5 = serverUrl() + "h5/";
        return BASE_URL_H5 + path;
    }

    // ---------------- 接口地址：服务地址 + 路径 ----------------

    public static String ACTIVITY_DETAIL() {
        // Most address methods lower-case the method name and turn its underscores into slashes,
        // so GOODS_DETAIL gives goods/detail after the base. A few differ, for example MSG_STATUS
        // and AddGoodsSubscriptions, so read the string instead of deriving it from the name. This
        // one is the API address; ACTIVITY_DETAIL_H5 further down is a page under the h5 root.
        return url("activity/detail");
    }

    public static String ACTIVITY_MORE_GOODS_LIST() {
        return url("activity/more/goods/list");
    }

    public static String ADD_TO_SHOP_CART_LIST() {
        // ADD_TO_SHOP_CART_LIST and ADD_TO_SHOP_LIST_CART differ only in word order and map to
        // different paths, so choosing the wrong one reaches a different endpoint.
        return url("add/to/shop/cart/list");
    }

    public static String ADD_TO_SHOP_LIST_CART() {
        return url("add/to/shop/list/cart");
    }

    public static String ADVANCE_REPAYMENT() {
        return url("advance/repayment");
    }

    public static String ADVANCE_REPAYMENT_INTEREST() {
        // Adds one segment to ADVANCE_REPAYMENT's path, so the two addresses share the
        // advance/repayment prefix but are separate endpoints.
        return url("advance/repayment/interest");
    }

    public static String ADVERTISEMENT_INFO() {
        return url("advertisement/info");
    }

    public static String AFTER_SALE_EVALUATE() {
        return url("after/sale/evaluate");
    }

    public static String AFTER_SALE_ORDER_DETAIL() {
        return url("after/sale/order/detail");
    }

    public static String AFTER_SALE_ORDER_LIST() {
        return url("after/sale/order/list");
    }

    public static String AFTER_SETTLE_REFUND_DETAIL() {
        return url("after/settle/refund/detail");
    }

    public static String ANSWER_QUESTION() {
        return url("answer/question");
    }

    public static String APPLY_AFTERSETTLE_SERVICE() {
        return url("apply/aftersettle/service");
    }

    public static String APPLY_AFTER_SALE() {
        return url("apply/after/sale");
    }

    public static String APPLY_AFTER_SALE_V3() {
        // The v3 variant appends a v3 segment to APPLY_AFTER_SALE's path; both methods stay
        // available and return distinct addresses.
        return url("apply/after/sale/v3");
    }

    public static String APPLY_BUTTON_CHECK() {
        return url("apply/button/check");
    }

    public static String APPLY_INVOICE() {
        return url("apply/invoice");
    }

    public static String APP_UPGRADE() {
        return url("app/upgrade");
    }

    public static String ASK_QUESTION() {
        return url("ask/question");
    }

    public static String ATTENT_DYNAMIC_LIST() {
        return url("attent/dynamic/list");
    }

    public static String AddGoodsSubscriptions() {
        // Unlike its neighbours, the name is mixed case, but the path is still made of lower-case
        // segments, split where the name's words change.
        return url("add/goods/subscriptions");
    }

    public static String BALANCE_PAY() {
        return url("balance/pay");
    }

    public static String BANK_CARD() {
        return url("bank/card");
    }

    public static String BANK_LIST() {
        return url("bank/list");
    }

    public static String BEFORE_SETTLE_REFUND_CHECK() {
        return url("before/settle/refund/check");
    }

    public static String BEFORE_SETTLE_REFUND_DETAIL() {
        return url("before/settle/refund/detail");
    }

    public static String BILL_LIST() {
        return url("bill/list");
    }

    public static String BIND_BANKCARD_LIST() {
        // This name keeps bankcard as one path segment, while BIND_BANK_CARD just below splits it
        // into bank/card. Each address follows its own string, so the two are not interchangeable.
        return url("bind/bankcard/list");
    }

    public static String BIND_BANK_CARD() {
        return url("bind/bank/card");
    }

    public static String BORROW_MONEY() {
        return url("borrow/money");
    }

    public static String CANCEL_APPLY_AFTER_SALE() {
        return url("cancel/apply/after/sale");
    }

    public static String CANCEL_ATTENTION_GOODS_QUESTION() {
        return url("cancel/attention/goods/question");
    }

    public static String CERTIFICATION_INFO() {
        return url("certification/info");
    }

    public static String CERTIFICATION_STATUS() {
        return url("certification/status");
    }

    public static String CHANGE_LOGISTICS_INFO() {
        return url("change/logistics/info");
    }

    public static String CHAT_MESSAGE() {
        return url("chat/message");
    }

    public static String CHECKPAYMENTSTATUS() {
        // A name without underscores yields a single segment, so the address is just the base
        // followed by checkpaymentstatus. The COMBINEORDER methods further down work the same way.
        return url("checkpaymentstatus");
    }

    public static String CHECK_ACCOUNT_BEFORE_CHANGE() {
        return url("check/account/before/change");
    }

    public static String CHECK_ANSWER_COUNT() {
        return url("check/answer/count");
    }

    public static String CHECK_APPLY_AFTERSALE() {
        return url("check/apply/aftersale");
    }

    public static String CHECK_APPLY_AFTERSETTLE() {
        return url("check/apply/aftersettle");
    }

    public static String CHECK_APPLY_BEFORE_SETTLE() {
        return url("check/apply/before/settle");
    }

    public static String CHECK_GOODS_NUM_TO_COLLECT() {
        return url("check/goods/num/to/collect");
    }

    public static String CHECK_IF_ALL_REFUND() {
        return url("check/if/all/refund");
    }

    public static String CHECK_ORDER_APPLY_AFTER_SETTLEMENT() {
        return url("check/order/apply/after/settlement");
    }

    public static String CHECK_QUESTION_STATUS() {
        return url("check/question/status");
    }

    public static String CHECK_REFUND_GROUP_CONDITION() {
        return url("check/refund/group/condition");
    }

    public static String CHECK_USER_NEW_REAL_NAME() {
        // The extra new segment is all that separates this from CHECK_USER_REAL_NAME below; each
        // returns its own address.
        return url("check/user/new/real/name");
    }

    public static String CHECK_USER_REAL_NAME() {
        return url("check/user/real/name");
    }

    public static String CIRCLE_IMAGE_LIST() {
        return url("circle/image/list");
    }

    public static String CLASSIS_LIST() {
        return url("classis/list");
    }

    public static String CLOSE_RECOMMEND() {
        return url("close/recommend");
    }

    public static String COLLECTED_GOODS_LIST() {
        return url("collected/goods/list");
    }

    public static String COLLECT_GOODS() {
        return url("collect/goods");
    }

    public static String COLLENTION_AND_DELETE_GOODS() {
        return url("collention/and/delete/goods");
    }

    public static String COMBINEORDERCANCLE() {
        // A single segment like CHECKPAYMENTSTATUS; the cancel, detail and pay variants that
        // follow differ only in the word after combineorder.
        return url("combineordercancle");
    }

    public static String COMBINEORDERDETAIL() {
        return url("combineorderdetail");
    }

    public static String COMBINEORDERPAY() {
        return url("combineorderpay");
    }

    public static String COMMIT_LOAN() {
        return url("commit/loan");
    }

    public static String COMMIT_LOGISTICS_INFO() {
        return url("commit/logistics/info");
    }

    public static String COMPANY_CERTIFICATION() {
        return url("company/certification");
    }

    public static String CONFIG_TO_APP() {
        return url("config/to/app");
    }

    public static String CONFIRM_BORROW_LOAN() {
        return url("confirm/borrow/loan");
    }

    public static String CONFIRM_LEND_LOAN() {
        // Sits beside CONFIRM_BORROW_LOAN with the same shape, differing only in the middle
        // segment; the borrow and lend sides each have their own address.
        return url("confirm/lend/loan");
    }

    public static String CONFIRM_RECEIVE_GOODS() {
        return url("confirm/receive/goods");
    }

    public static String CONFIRM_WRITE_OFF_LOAN() {
        return url("confirm/write/off/loan");
    }

    public static String CONTINUE_WAIT() {
        return url("continue/wait");
    }

    public static String COUPON_GOODS_LIST() {
        return url("coupon/goods/list");
    }

    public static String CREATE_DYNAMIC() {
        return url("create/dynamic");
    }

    public static String DATA_DICTIONARY_LIST() {
        return url("data/dictionary/list");
    }

    public static String DELAY_ORDER_OVER_TIME() {
        return url("delay/order/over/time");
    }

    public static String DELETE_ADDRESS() {
        return url("delete/address");
    }

    public static String DELETE_DYNAMIC() {
        return url("delete/dynamic");
    }

    public static String DELETE_GOODS() {
        return url("delete/goods");
    }

    public static String DELETE_GOODS_COLLECTION() {
        return url("delete/goods/collection");
    }

    public static String DELETE_MY_GOODS_QUESTION() {
        return url("delete/my/goods/question");
    }

    public static String DELETE_ORDER() {
        return url("delete/order");
    }

    public static String DYNAMIC_EVALUATION_LIST() {
        return url("dynamic/evaluation/list");
    }

    public static String DYNAMIC_LIST() {
        return url("dynamic/list");
    }

    public static String DYNAMIC_REPLY_MESSAGE_LIST() {
        return url("dynamic/reply/message/list");
    }

    public static String DYNAMIC_SUB_EVALUATION_LIST() {
        return url("dynamic/sub/evaluation/list");
    }

    public static String DYNAMIC_SUPPOTR_STATUS() {
        return url("dynamic/suppotr/status");
    }

    public static String EVALUATE_DYNAMIC() {
        return url("evaluate/dynamic");
    }

    public static String EVALUATE_DYNAMIC_EVALUATION() {
        return url("evaluate/dynamic/evaluation");
    }

    public static String EVALUATE_GOODS_EVALUATION() {
        return url("evaluate/goods/evaluation");
    }

    public static String EVALUATE_LOGISTICS() {
        return url("evaluate/logistics");
    }

    public static String EVALUATE_MODIFY() {
        return url("evaluate/modify");
    }

    public static String EVALUATE_ORDER_GOODS() {
        return url("evaluate/order/goods");
    }

    public static String EVALUATE_REVIEW() {
        return url("evaluate/review");
    }

    public static String EVALUTE_GOODS() {
        // EVALUTE_GOODS and GOODS_EVALUATE further down use the same two words in opposite order
        // and produce two different paths.
        return url("evalute/goods");
    }

    public static String EVALUTE_GOODS_New() {
        // The trailing New in the name becomes a lower-case new segment, giving a separate
        // endpoint from EVALUTE_GOODS.
        return url("evalute/goods/new");
    }

    public static String FIND_AFTER_SALE_INFO() {
        return url("find/after/sale/info");
    }

    public static String FIND_AFTER_SALE_ORDER_PAGE() {
        return url("find/after/sale/order/page");
    }

    public static String FIND_PASSWORD() {
        return url("find/password");
    }

    public static String FINISH_SOON_GOODS() {
        return url("finish/soon/goods");
    }

    public static String FOCUS_USER() {
        return url("focus/user");
    }

    public static String FOCUS_USER_LIST() {
        return url("focus/user/list");
    }

    public static String GENERATE_SHARE_ID() {
        return url("generate/share/id");
    }

    public static String GETUSERISNEW() {
        return url("getuserisnew");
    }

    public static String GET_ACCESS_TOKEN() {
        return url("get/access/token");
    }

    public static String GET_APP_GOODS_HOT_SEARCH_LIST() {
        return url("get/app/goods/hot/search/list");
    }

    public static String GET_EVALUATE_DETAIL_INFO() {
        return url("get/evaluate/detail/info");
    }

    public static String GET_EVALUATE_ORDER_LIST() {
        return url("get/evaluate/order/list");
    }

    public static String GET_GOODS_ESTIMATE_PRICE_LIST() {
        return url("get/goods/estimate/price/list");
    }

    public static String GET_GOODS_FREIGHT_FREE_INFO() {
        return url("get/goods/freight/free/info");
    }

    public static String GET_GOODS_PRICE() {
        return url("get/goods/price");
    }

    public static String GET_GOODS_SUBSCRIPTIONS_LIST() {
        return url("get/goods/subscriptions/list");
    }

    public static String GET_INVITE_FAQ_PAGE_LIST() {
        return url("get/invite/faq/page/list");
    }

    public static String GET_MY_COUPON() {
        return url("get/my/coupon");
    }

    public static String GET_NO_REAL_NAME_USER_APPLY_AFTER_SALE_NUMBER() {
        return url("get/no/real/name/user/apply/after/sale/number");
    }

    public static String GET_ORDER_GOODS_EVALUATE_PAGE_LIST() {
        return url("get/order/goods/evaluate/page/list");
    }

    public static String GET_RECOMMEND_STATUS() {
        return url("get/recommend/status");
    }

    public static String GET_SALING_GOODS() {
        return url("get/saling/goods");
    }

    public static String GET_TAB_GOODS() {
        return url("get/tab/goods");
    }

    public static String GET_TAB_LIST() {
        return url("get/tab/list");
    }

    public static String GET_USER_BEST_COUPON_TO_APP() {
        return url("get/user/best/coupon/to/app");
    }

    public static String GET_USER_GOODS_QUESTION_ATTENTION_PAGE_LIST() {
        return url("get/user/goods/question/attention/page/list");
    }

    public static String GET_USER_GOODS_QUESTION_PAGE_LIST() {
        return url("get/user/goods/question/page/list");
    }

    public static String GET_USER_SHIPPING_ADDRESS() {
        return url("get/user/shipping/address");
    }

    public static String GET_VERIFYCODE() {
        return url("get/verifycode");
    }

    public static String GET_WAIT_EVLUATE_GOODS_LIST() {
        return url("get/wait/evluate/goods/list");
    }

    public static String GOODS_BROWSING_HISTORY() {
        return url("goods/browsing/history");
    }

    public static String GOODS_COLLECTION_STATUS() {
        return url("goods/collection/status");
    }

    public static String GOODS_COMBINES_ORDER_REWARD_LIST() {
        return url("goods/combines/order/reward/list");
    }

    public static String GOODS_DETAIL() {
        return url("goods/detail");
    }

    public static String GOODS_EVALUATE() {
        return url("goods/evaluate");
    }

    public static String GOODS_EVALUATE_LIST() {
        // GOODS_EVALUATE_LIST, GOODS_EVALUATION_LSIT and STORE_EVALUATION_LIST all build different
        // paths. The string passed to url decides the endpoint, not how similar the names look.
        return url("goods/evaluate/list");
    }

    public static String GOODS_EVALUATION_LSIT() {
        return url("goods/evaluation/lsit");
    }

    public static String GOODS_INVITATION_AWARD() {
        return url("goods/invitation/award");
    }

    public static String GOODS_LEVEL_LIST() {
        return url("goods/level/list");
    }

    public static String GOODS_LIST() {
        return url("goods/list");
    }

    public static String GOODS_NORM_LIST() {
        return url("goods/norm/list");
    }

    public static String GOODS_ORDER_IMMEDIATEDELIVERY_LIST() {
        // Here immediatedelivery is one segment, whereas IMMEDIATE_DELIVERY and
        // IMMEDIATE_DELIVERY_SUCCESS split it into immediate/delivery.
        return url("goods/order/immediatedelivery/list");
    }

    public static String GOODS_ORDER_REWARD_LIST() {
        return url("goods/order/reward/list");
    }

    public static String GOODS_PAY_SUCCESS() {
        return url("goods/pay/success");
    }

    public static String GOODS_QUESTION_ATTENTION() {
        return url("goods/question/attention");
    }

    public static String GOODS_QUESTION_DEL() {
        // GOODS_QUESTION_DEL and GOODS_QUESTION_DELETE end in del and delete respectively, so they
        // reach two distinct paths.
        return url("goods/question/del");
    }

    public static String GOODS_QUESTION_DELETE() {
        return url("goods/question/delete");
    }

    public static String GOODS_QUESTION_DETAIL() {
        return url("goods/question/detail");
    }

    public static String GOODS_QUESTION_LIST() {
        return url("goods/question/list");
    }

    public static String GOODS_QUESTION_START() {
        return url("goods/question/start");
    }

    public static String GOODS_RECOMMEND() {
        return url("goods/recommend");
    }

    public static String GOODS_SUB_EVALUATION_LSIT() {
        return url("goods/sub/evaluation/lsit");
    }

    public static String GOOGS_PAY_SUCCESS() {
        // Delegates instead of holding its own path, so it always returns exactly what
        // GOODS_PAY_SUCCESS returns at that moment, including any change of server.
        return GOODS_PAY_SUCCESS();
    }

    public static String HAS_UNREAD_MESSAGE() {
        return url("has/unread/message");
    }

    public static String HIDE_EVALUATE() {
        return url("hide/evaluate");
    }

    public static String HISTORY_BILL_LIST() {
        return url("history/bill/list");
    }

    public static String HOME_DATA() {
        return url("home/data");
    }

    public static String IMMEDIATELY_DRAW_COUPON() {
        return url("immediately/draw/coupon");
    }

    public static String IMMEDIATE_DELIVERY() {
        return url("immediate/delivery");
    }

    public static String IMMEDIATE_DELIVERY_SUCCESS() {
        // Extends IMMEDIATE_DELIVERY's path with a success segment; with base b/ it gives
        // b/immediate/delivery/success.
        return url("immediate/delivery/success");
    }

    public static String IM_TOKEN() {
        return url("im/token");
    }

    public static String INVOICE_DETAIL() {
        return url("invoice/detail");
    }

    public static String INVOICE_SEND_EMAIL() {
        return url("invoice/send/email");
    }

    public static String IOU_SUMMARY() {
        return url("iou/summary");
    }

    public static String LAST_ORDER_INVOICE() {
        return url("last/order/invoice");
    }

    public static String LEND_DETAIL() {
        return url("lend/detail");
    }

    public static String LEND_MONEY() {
        return url("lend/money");
    }

    public static String LOAN_BILL_DETAIL() {
        return url("loan/bill/detail");
    }

    public static String LOAN_PHASES_LIST() {
        return url("loan/phases/list");
    }

    public static String LOG_OFF() {
        return url("log/off");
    }

    public static String MAY_LIKE_STORE_LIST() {
        return url("may/like/store/list");
    }

    public static String MESSAGE_TYPE_NO_READ_NUM() {
        return url("message/type/no/read/num");
    }

    public static String MINE_MEMBER_SHIP_LEVEL() {
        // API counterpart of MINE_MEMBER_SHIP_LEVEL_H5, which is built on the h5 root and ends in
        // a token query instead.
        return url("mine/member/ship/level");
    }

    public static String MODIFYRECEIVEADDRESS() {
        // A single segment, unlike RECEIVE_ADDRESS_LIST and UPDATE_ADDRESS, which split their
        // words with slashes.
        return url("modifyreceiveaddress");
    }

    public static String MODIFY_AFTER_SALE() {
        return url("modify/after/sale");
    }

    public static String MODIFY_AFTER_SALE_INFO() {
        return url("modify/after/sale/info");
    }

    public static String MODIFY_BANK_CARD() {
        return url("modify/bank/card");
    }

    public static String MODIFY_CATE_NUMBER() {
        return url("modify/cate/number");
    }

    public static String MODIFY_GOODS_NUM() {
        return url("modify/goods/num");
    }

    public static String MODIFY_PASSWORD() {
        return url("modify/password");
    }

    public static String MODIFY_USER_INFORMATION() {
        return url("modify/user/information");
    }

    public static String MSG_STATUS() {
        // The one API path here with mixed case and a version segment, and it does not follow the
        // method name. Renaming the method therefore leaves the address unchanged.
        return url("message/v1/openSeckillMsg");
    }

    public static String MULTILEVEL_LIST() {
        return url("multilevel/list");
    }

    public static String MY_BALANCE() {
        return url("my/balance");
    }

    public static String ORDER_NUM() {
        return url("order/num");
    }

    public static String ONE_CLICK_LOGIN() {
        // ONE_CLICK_LOGIN and QUICK_LOGIN build different paths, one/click/login and quick/login.
        return url("one/click/login");
    }

    public static String ONE_PERSON_GROUP_BUY_GOODS_MONEY() {
        return url("one/person/group/buy/goods/money");
    }

    public static String OPEN_RECOMMEND() {
        return url("open/recommend");
    }

    public static String OPTIMALLIST() {
        return url("optimallist");
    }

    public static String OPTIONAL_CATEGORY_LIST() {
        return url("optional/category/list");
    }

    public static String OPTIONAL_GOODS_LIST() {
        return url("optional/goods/list");
    }

    public static String ORDER_DETAIL() {
        return url("order/detail");
    }

    public static String ORDER_LIST() {
        return url("order/list");
    }

    public static String ORDER_MESSAGE_LIST() {
        return url("order/message/list");
    }

    public static String ORDER_PAY_FAIL_RELEASE_WALLET() {
        return url("order/pay/fail/release/wallet");
    }

    public static String PAY_DESK() {
        return url("pay/desk");
    }

    public static String PAY_ORDER() {
        return url("pay/order");
    }

    public static String PENDING_MESSAGE() {
        return url("pending/message");
    }

    public static String PERSONAL_CERTIFICATION() {
        return url("personal/certification");
    }

    public static String QRCODE_BASE_64() {
        // The digits become their own trailing segment, giving qrcode/base/64 after the base.
        return url("qrcode/base/64");
    }

    public static String QUERY_REWRITE_GOODS_LIST() {
        return url("query/rewrite/goods/list");
    }

    public static String QUICK_LOGIN() {
        return url("quick/login");
    }

    public static String RECEIVABLE_LOAN_LIST() {
        return url("receivable/loan/list");
    }

    public static String RECEIVE_ADDRESS_LIST() {
        return url("receive/address/list");
    }

    public static String RECOMMEND_GOODS_LIST() {
        return url("recommend/goods/list");
    }

    public static String REFUND_ORDER() {
        return url("refund/order");
    }

    public static String REGISTER() {
        // A single-segment path like SETTLEMENT further down: just the base followed by register.
        return url("register");
    }

    public static String REMIND_WRITE_OFF_LOAN() {
        return url("remind/write/off/loan");
    }

    public static String REPAYMENT_LOAN_LIST() {
        return url("repayment/loan/list");
    }

    public static String REPAYMENT_PLAN() {
        return url("repayment/plan");
    }

    public static String REPAYMENT_RECORD() {
        return url("repayment/record");
    }

    public static String RETURN_CURRENT_PHASE() {
        return url("return/current/phase");
    }

    public static String RE_ADD_CART() {
        return url("re/add/cart");
    }

    public static String SEARCH_USER() {
        return url("search/user");
    }

    public static String SELECT_COUPON_GOODS() {
        return url("select/coupon/goods");
    }

    public static String SELECT_GOODS_PAGE_BY_COUPON() {
        return url("select/goods/page/by/coupon");
    }

    public static String SETTLEMENT() {
        return url("settlement");
    }

    public static String SET_MESSAGE_READ() {
        return url("set/message/read");
    }

    public static String SHARE_GOODS_LIST() {
        return url("share/goods/list");
    }

    public static String SHOP_CART_LIST() {
        return url("shop/cart/list");
    }

    public static String STORE_EVALUATION_LIST() {
        return url("store/evaluation/list");
    }

    public static String STREET_GOODS_LIST() {
        return url("street/goods/list");
    }

    public static String SUBMIT_ORDER() {
        return url("submit/order");
    }

    public static String SUBMIT_SUGGESTION() {
        return url("submit/suggestion");
    }

    public static String SUGGESTION_CLASSIS_LIST() {
        return url("suggestion/classis/list");
    }

    public static String SUGGEST_PULL_DOWN_LIST() {
        return url("suggest/pull/down/list");
    }

    public static String SUPPORT_DYNAMIC() {
        return url("support/dynamic");
    }

    public static String SUPPORT_DYNAMIC_EVALUATION() {
        return url("support/dynamic/evaluation");
    }

    public static String SUPPORT_GOODS_EVALUATION() {
        return url("support/goods/evaluation");
    }

    public static String SUPPORT_LOGISTICS_LIST() {
        return url("support/logistics/list");
    }

    public static String SURPLUS_REPAYMENT_PLAN() {
        return url("surplus/repayment/plan");
    }

    public static String SYSTEMTEM_LIST_BY_TYPE() {
        return url("systemtem/list/by/type");
    }

    public static String TAKE_OUT_MONEY() {
        return url("take/out/money");
    }

    public static String TAKE_OUT_RECORD() {
        return url("take/out/record");
    }

    public static String TOP_GOODS_LIST() {
        return url("top/goods/list");
    }

    public static String UNCLEARED_BILL_LIST() {
        return url("uncleared/bill/list");
    }

    public static String UN_BIND_BANK_CARD() {
        // The leading un becomes its own segment, so this is un/bind/bank/card rather than an
        // unbind segment.
        return url("un/bind/bank/card");
    }

    public static String UPDATE_ADDRESS() {
        return url("update/address");
    }

    public static String UPDATE_INVOICE() {
        return url("update/invoice");
    }

    public static String UPDATE_LOGISTICS_INFO() {
        return url("update/logistics/info");
    }

    public static String UPLOAD_MORE() {
        return url("upload/more");
    }

    public static String USER_CANNOT_PURCHASE() {
        return url("user/cannot/purchase");
    }

    public static String USER_HOME_PAGE() {
        return url("user/home/page");
    }

    public static String USER_INFORMATION() {
        return url("user/information");
    }

    public static String USER_PUBLISH_DYNAMIC_LIST() {
        return url("user/publish/dynamic/list");
    }

    public static String USER_PUBLISH_GOODS_LIST() {
        return url("user/publish/goods/list");
    }

    public static String USER_SIGN_IN() {
        return url("user/sign/in");
    }

    public static String VIEW_LOGISTICS() {
        return url("view/logistics");
    }

    public static String VIEW_LOGISTICS_AFTER_SALE() {
        return url("view/logistics/after/sale");
    }

    public static String VIEW_LOGISTICS_FRONT() {
        return url("view/logistics/front");
    }

    public static String WAIT_ORDER_LIST() {
        return url("wait/order/list");
    }

    public static String WECHAT_USER_INFO() {
        // This is the last API address. Every method after it goes through h5 rather than url, and
        // so also refreshes BASE_URL_H5.
        return url("wechat/user/info");
    }


    // ---------------- H5 页面：BASE_URL_H5 + 路径 ----------------

    public static String ABOUT_COIN() {
        // Each page method below calls h5, so with base b/ this one gives b/h5/about/coin.
        // ABOUT_COIN_H5 next adds another h5 segment at the end, giving b/h5/about/coin/h5.
        return h5("about/coin");
    }

    public static String ABOUT_COIN_H5() {
        return h5("about/coin/h5");
    }

    public static String ABOUT_COMPENSATION_H5() {
        return h5("about/compensation/h5");
    }

    public static String ABOUT_EVALUATION_H5() {
        return h5("about/evaluation/h5");
    }

    public static String ACCOUNT_CANCE() {
        return h5("account/cance");
    }

    public static String ACTIVITY_DETAIL_H5() {
        // Shares its path stem with the API method ACTIVITY_DETAIL but sits under the h5 root and
        // ends with an h5 segment, so the two never produce the same address.
        return h5("activity/detail/h5");
    }

    public static String ACTIVITY_RULES_H5() {
        return h5("activity/rules/h5");
    }

    public static String APP_SHARE_DOWNLOAD_H5() {
        return h5("app/share/download/h5");
    }

    public static String CHECK_CALENDAR() {
        return h5("check/calendar");
    }

    public static String COLLECTION_CENTER() {
        return h5("collection/center");
    }

    public static String COMMON_PROBLEM() {
        return h5("common/problem");
    }

    public static String COUPON_STATE_H5() {
        return h5("coupon/state/h5");
    }

    public static String CUSTOMER_AGREEMENT_H5() {
        // CUSTOMER_AGREEMENT_H5, LOAN_AGREEMENT_H5 and USER_AGREEMENT_H5 each end in agreement/h5
        // and differ only in their first segment.
        return h5("customer/agreement/h5");
    }

    public static String DESCRIPT_INTERESTS() {
        return h5("descript/interests");
    }

    public static String DISTRIBUTION_SERVICE() {
        return h5("distribution/service");
    }

    public static String ENTREPRENEURSHIP_URL() {
        return h5("entrepreneurship/url");
    }

    public static String GROWTH_VALUE() {
        // Ends in a bare token= query, so the caller appends the token value directly. With base
        // b/ and token t, the full page is b/h5/growth/value?token=t.
        return h5("growth/value?token=");
    }

    public static String GROWTH_VALUE_DESCRIPTION() {
        // Same stem as GROWTH_VALUE but with no query part, so nothing is meant to be appended
        // after it.
        return h5("growth/value/description");
    }

    public static String LEAVE_MSG_H5() {
        return h5("leave/msg/h5");
    }

    public static String LEVEL_DESCRIPTION() {
        return h5("level/description");
    }

    public static String LOAN_AGREEMENT_H5() {
        return h5("loan/agreement/h5");
    }

    public static String MAIJIA() {
        // A one-word path, giving b/h5/maijia for base b/.
        return h5("maijia");
    }

    public static String MINE_MEMBER_SHIP_LEVEL_H5() {
        // Also ends in token=, like GROWTH_VALUE, so the caller puts the token value right after
        // the returned string.
        return h5("mine/member/ship/level/h5?token=");
    }

    public static String MISSION_STATE_H5() {
        return h5("mission/state/h5");
    }

    public static String NEW_BORN_ZONE() {
        return h5("new/born/zone");
    }

    public static String NEW_ZONE_DESCRIP() {
        return h5("new/zone/descrip");
    }

    public static String PERSONAL_RECOMMENDED_PRIVACY() {
        return h5("personal/recommended/privacy");
    }

    public static String PRIVACH_POLICY() {
        return h5("privach/policy");
    }

    public static String SECONDS_KILL() {
        return h5("seconds/kill");
    }

    public static String SHARE_POST_LINK_H5() {
        // Ends in dynamicId=, and the caller appends the id; for example, base b/ and id 42 give
        // b/h5/share/post/link/h5?dynamicId=42.
        return h5("share/post/link/h5?dynamicId=");
    }

    public static String SHARE_PRODUCT_LINK_H5() {
        // Same shape as SHARE_POST_LINK_H5, but the query key is goodsId, so a goods id is
        // appended instead.
        return h5("share/product/link/h5?goodsId=");
    }

    public static String USER_AGREEMENT_H5() {
        return h5("user/agreement/h5");
    }

    public static String USER_INVOICE_H5() {
        // This is the last page address. Like every h5 method, it leaves BASE_URL_H5 set to the
        // current base plus h5/.
        return h5("user/invoice/h5");
    }
}
