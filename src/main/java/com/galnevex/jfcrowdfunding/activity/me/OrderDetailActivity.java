/*
 * Shows one combined order to the signed-in user and drives the actions on it. onCreate reads the
 * order id from the intent, and initData sends the detail request. setData copies the response
 * into the views, keeps it in mOrderDetailResponseData and passes it to doHideAndDisplay, which
 * picks one per-status method to decide which rows, bottom buttons and more-menu entries appear.
 * Button handlers start server requests or dialogs whose callbacks reload the detail, post
 * EventBus events or open other pages. Events posted by other screens reach Event and cause a
 * reload, a silent refresh or finish.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.enjoytoday.shadow.ShadowLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsClassisAllActivity;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsTwoActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemAllActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.galnevex.jfcrowdfunding.adapter.order.OrderDetailGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.AddCartDTOSResponse;
import com.galnevex.jfcrowdfunding.bean.AddToCartResponse;
import com.galnevex.jfcrowdfunding.bean.CheckAddShoppingListResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateOrderListResponse;
import com.galnevex.jfcrowdfunding.bean.ImmediateDeliveryListResponse;
import com.galnevex.jfcrowdfunding.bean.InviteOrderRewardResponse;
import com.galnevex.jfcrowdfunding.bean.ViewLogisticsMultiResponse;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate.EvaluateRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.CopyUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCommonX2Dialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.counterdownutils.CustomCounterDownTimer;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommon3Dialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomConfirmReceiveGoodsDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureAndDeleteReasonImageDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderdetails.CustomOrderDetailsYunbDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderdetails.morebtn.ShowOrderDetailMenuMore;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderdetails.morebtn.XPopupDialogOrderDetailMore;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderimmediatedelivery.CustomImmediateDeliveryDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order detail activity. It implements View.OnClickListener for the views wired by hand in
 * initView, while ButterKnife routes the bottom buttons and the progress panels to onViewClicked.
 * Many handlers read fields that only setData fills, so they expect a detail response to have
 * arrived first.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags are compared with MessageEventObject.getTag() in Event using equals. This one triggers
     * a full reload with the loading view. ORDER_DETAIL_TIPS, ORDER_REFUND_AFTER_SETTLE_APPLYED
     * and ORDER_STATUS_CHANGE trigger a silent refresh. ACCOUNT_AUTHENTICATION_SUCCESSED only sets
     * realNameCertificationStatus to 1. Because matching is by string value, each tag text must
     * stay distinct.
     */
    public static String ORDER_DETAIL_REFRESH = "ORDER_DETAIL_REFRESH"; // 订单详情刷新
    public static String ACCOUNT_AUTHENTICATION_SUCCESSED = "account_authentication_successed";// 实名认证成功
    public static String ORDER_DETAIL_TIPS = "ORDER_DETAIL_TIPS"; // 订单详情列表刷新
    public static String ORDER_REFUND_AFTER_SETTLE_APPLYED = "order_refund_after_applyed"; // 订单申请后结算退款
    public static String ORDER_STATUS_CHANGE = "order_status_change";
    /**
     * Static handle to the instance most recently created, assigned in onCreate.
     */
    public static OrderDetailActivity mInstance;
    /**
     * Becomes true each time this screen resumes; nothing in this class sets it back to false.
     */
    public static boolean isComeFromOrderDetail = false;
    /**
     * Tag matched in Event. A post with it reloads the detail with the loading view, the same as
     * ORDER_DETAIL_REFRESH.
     */
    public static String ORDER_DETAIL_PAYMENT_PAY_SUCCESS = "Order details page payment order succeeded"; // 订单详情页面支付订单成功
    public static String REFRESH_BECAUSE_OF_APPLY_CUSTOMER = "Refresh after successful submission of application"; // 申请提交成功后刷新
    /**
     * Holds this activity as the context for toasts, resources and dialogs. It is assigned in
     * onCreate before initView and initData run, so every later use sees it set.
     */
    Context context;
    /**
     * Kept in a field rather than a local so that doCancelCombineOrder can dismiss it after the
     * cancel request succeeds. Each cancel click builds a new dialog.
     */
    CustomConfirmReceiveGoodsDialog customConfirmReceiveGoodsCancleDialog;//取消订单弹框提示
    /**
     * Lives in a field because the delayed runnable in doConfirmReceiveGoods dismisses it. Each
     * confirm-receipt click rebuilds it.
     */
    CustomConfirmReceiveGoodsDialog customConfirmReceiveGoodsSureDialog;//确认收货弹框提示
    CustomImmediateDeliveryDialog customImmediateDeliveryDialog;
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.iv_frame)
    ImageView mIvFrame;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    /**
     * Spacer at the top of the layout that ImmersionBar uses as the status bar view.
     * setTopViewHeight sizes it to the status bar height so the content starts below the bar.
     */
    private View mTopView;
    private LinearLayout mLinBar;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    private ImageView mIvStatusIcon; //状态的图标
    private TextView mTvStatus; //状态的文字
    private TextView mTvUserName; //收货人姓名
    private TextView mTvUserPhone; //收货人电话
    private TextView mTvUserAddress; //收货人地址
    private TextView mTvSponsorName; //发起人的名字
    private ImageView mIvGoods; // 商品图标
    private TextView mTvGoodsName; // 商品名字
    private TextView mTvGoodsSpecifications; // 商品规格
    private TextView mTvGoodsUnitPrice; // 商品单价
    private TextView mTvGoodsNum; // 商品数量
    private LinearLayout mLlGoodsInfo; // 商品信息
    private TextView mTvGoodsMoney; //商品金额
    private RelativeLayout mRlGoodsMoney; // 商品金额布局
    private TextView mTvGoodsReduction; //立减 -睿币抵计
    private RelativeLayout mRlGoodsReduction; // 立减布局 -睿币抵计
    private TextView mTvFreight; //运费
    private RelativeLayout mRlFreight; // 运费布局
    private TextView mTvTotalMoney; //合计实付
    private RelativeLayout mRlTotalMoney;
    private RelativeLayout mRlCoupon; // 优惠券布局
    private TextView mTvCoupon; // 优惠券金额
    private LinearLayout mLlModelSponsor;
    private LinearLayout mLlModelOrder;
    private ImageView mIvQuestion; //问号
    /**
     * Row hidden by each of the seven status methods. It is still wired to onClick, where it opens
     * the same coin detail dialog as the view-details button.
     */
    private RelativeLayout mRlYunbReward; // 睿币拆分
    private TextView mTvGoodsDifference; // 商品差价
    private RelativeLayout mRlGoodsDifference; // 商品差价布局
    private TextView mTvPayStyle; // 支付方式
    private ImageView mIvPayDownUp; //上下的箭头
    private TextView mTvPayDetails; //混合支付方式
    private RelativeLayout mRlPayStyle; //支付点击的布局
    private ShadowLayout mRlContactSeller; // 联系卖家
    private LinearLayout mLlBg; //整个界面的背景
    private LinearLayout mLlNoData; //如果数据加载不出来 显示的页面
    /**
     * More button. Each status method sets its visibility, and onClick rebuilds a popup listing
     * the actions that the status method left out of the bottom bar.
     */
    private LinearLayout mLlBtnMore;
    private RelativeLayout mRlBottom; // 布局的底部
    private TextView mTvStatusDescription;  //状态的介绍文字
    private TextView mTvYunbReward;
    private TextView mTvStretch; // 展开，收起
    private ImageView mIvStretch; // 展开，收起图片
    private RelativeLayout mRlStretch; // 展开、收起点击布局
    @BindView(R.id.ll_stretch_content)
    LinearLayout mLlStretchContent;
    private ImageView mIvCopy; // 复制
    private RecyclerView mRvGoodsList; // 订单列表
    private RelativeLayout mRlStretchRv; // rv展开点击布局
    private TextView mTvStretchRv; // rv展开文字
    private ImageView mIvStretchRv; // rv展开图标
    private RelativeLayout mRlPayTime; // 支付时间布局
    private RelativeLayout mRlSettlementTime; // 结算时间布局
    private RelativeLayout mRlOrderTime; // 订单时间布局
    private RelativeLayout mRlOrderNum; //订单编号
    private TextView mTvOrderNum;
    private TextView mTvOrderTime;
    private TextView mTvPayTime;
    private TextView mTvSettlementTime;
    @BindView(R.id.sl_address)
    ShadowLayout mSrAddress; // 收货地址布局
    @BindView(R.id.tv_yunb_num)
    TextView mTvYunbNum;
    @BindView(R.id.obtain_yb_layout)
    ShadowLayout obtainYbLayout;
    /**
     * Backing list shared by the goods adapter and the item click handler. initGoodsList clears
     * and refills it from each response, so a position in the click handler indexes the current
     * response's goods.
     */
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mGoodsList = new ArrayList<>();
    /**
     * Row layout passed to every new goods adapter.
     */
    private int layoutIdGoodsDetails = R.layout.item_order_details_goods_list;// 商品列表布局
    /**
     * Whether the goods list is collapsed. It is only consulted when the list has more than 100
     * items; there it starts true and flips on each tap of the stretch row.
     */
    private boolean mIsShowOnlyTwo = true; //rv是否只显示两条
    private List<ImmediateDeliveryListResponse.DataBean.ListBean> mImmediateList = new ArrayList<>();
    /**
     * Recomputed at the start of doHideAndDisplay: it becomes true as soon as one goods item has a
     * status other than 7 or 8. Example: statuses 7 and 8 give false, statuses 7 and 3 give true,
     * and an empty list gives false. Many button choices in the status methods and in the more
     * menu branch on it.
     */
    boolean mIsHasNonRefundable = false; // 是否有未退款的商品
    // 订单按钮（取消订单、立即付款、申请售后、查看物流、立即发货、邀请有奖、评价、确认收货、延长收货、再次购买、申请退款之前、申请退款之后）
    @BindView(R.id.ll_cancle_order)
    LinearLayout mLlCancleOrder;
    @BindView(R.id.ll_pay_money)
    LinearLayout mLlPayMoney;
    @BindView(R.id.rl_pay_money)
    RelativeLayout mRlPayMoney;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.ll_apply_sale)
    LinearLayout mLlApplySale;
    @BindView(R.id.ll_view_logistics)
    LinearLayout mLlViewLogistics;
    @BindView(R.id.ll_view_invoice)
    LinearLayout mLlViewInvoice;
    @BindView(R.id.ll_view_details)
    LinearLayout mLlViewDetails;
    @BindView(R.id.ll_modify_address)
    LinearLayout mLlModifyAddress;
    @BindView(R.id.ll_immediate_delivery)
    LinearLayout mLlImmediateDelivery;
    @BindView(R.id.tv_immediate_delivery)
    TextView mTvImmediateDelivery;
    @BindView(R.id.ll_invite_reward)
    LinearLayout mLlInviteReward;
    @BindView(R.id.tv_invite_reward)
    TextView mTvInviteReward;
    @BindView(R.id.ll_evaluation)
    LinearLayout mLlEvaluation;
    @BindView(R.id.tv_evaluation)
    TextView mTvEvaluation;
    @BindView(R.id.ll_confirm_receipt)
    LinearLayout mLlConfirmReceipt;
    @BindView(R.id.ll_buy_again)
    LinearLayout mLlBugAgain;
    @BindView(R.id.ll_extend_receiving)
    LinearLayout mLlExtendReceiving; // 延长收货时间
    @BindView(R.id.tv_extend_receiving_time)
    TextView mTvExtendReceivingTime;
    @BindView(R.id.ll_refund_order_before)
    LinearLayout mLlRefundOrderBefore;
    @BindView(R.id.ll_refund_order_after)
    LinearLayout mLlRefundOrderAfter;
    //售后进度、结算退款进度布局
    @BindView(R.id.sl_after_sale)
    ShadowLayout mSlAfterSale;
    @BindView(R.id.tv_after_sale_tips)
    TextView mTvAfterSaleTips;
    @BindView(R.id.sl_settle_after)
    ShadowLayout mSlSettleAfter;
    @BindView(R.id.tv_settle_after_tips)
    TextView mTvSettleAfterTips;
    @BindView(R.id.sl_settle_before)
    ShadowLayout mSlSettleBefore;
    @BindView(R.id.tv_settle_before_tips)
    TextView mTvSettleBeforeTips;
    /**
     * Set by doHideAndDisplay from the response. setData reads it afterwards to decide which
     * after-sale and refund panels to show, so the two steps must stay in that order.
     */
    private int mOrderStatus;//订单的状态
    /**
     * Milliseconds until automatic receipt, computed in toReceivedOrder from the server time and
     * the receiving time. The extend-receiving dialog compares it with a three-day limit.
     */
    private long mOverTime; //订单自动收货的时间
    /**
     * Raw integer pay amount copied from the response by setData.
     */
    private int payMoney; //需要支付的金额
    /**
     * Read from the intent extra jump_status before initView runs. A value of 1 makes initView
     * show a submission-success toast.
     */
    private int jumpStatus; // 1：提交成功
    /**
     * Order id read from the intent extra combineOrderId, or 0 if the extra is absent. setData
     * then overwrites it with the id from the response. The detail, logistics, invoice, refund and
     * delivery requests all use it.
     */
    private long combineOrderId; //订单id
    /**
     * Bill id from the latest response. The pay button sends it to release the wallet before
     * payment, and the cancel dialog sends it as the id of the order to cancel.
     */
    private long billId; //账单id
    /**
     * Copied from the response in setData. When canExchange and canRefund are both 0, the
     * apply-sale button shows an expiry toast instead of opening the after-sale page.
     */
    private int canExchange; // 是否可以换货 0不可以 1可以
    private int canRefund; // 是否可以退款 0不可以 1可以
    /**
     * Pending-payment countdown. countDownTime cancels any previous timer before making a new one,
     * status 6 cancels it in doHideAndDisplay, and onDestroy cancels it so no tick can call
     * initData after the page is gone.
     */
    private CustomCounterDownTimer mCustomCounterDownTimer;
    /**
     * Data part of the latest detail response, null until the first setData. The click handlers,
     * the more menu and the confirm-receipt callback read it.
     */
    private OrderDetailResponse.DataBean mOrderDetailResponseData;
    /**
     * Replaced with a new adapter in initGoodsList on every setData call.
     */
    private OrderDetailGoodsListAdapter orderDetailGoodsListAdapter;
    /**
     * Created once, then removed and re-added on each refresh, so the goods list carries a single
     * copy of the divider.
     */
    private DividerLinearItemDecoration dividerLinearItemDecoration;
    /**
     * Held in a field because the callbacks in delayOrderOvertime dismiss it after the request
     * returns.
     */
    private CustomCommonDialog sureExtendReceivingTimeDialog; // 延长收货弹框
    private int realNameCertificationStatus = 0; //实名认证状态
    @BindView(R.id.loadingView)
    LoadingFlashView mLoadingView;
    @BindView(R.id.scrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String afterStatusContent = "";
    /**
     * After-sale page tab index chosen in setData and passed on when the after-sale panel is
     * clicked.
     */
    private int index = 0;

    /**
     * Configures the status bar with mTopView as its placeholder view, dark status-bar text and
     * automatic dark mode. The configuration is stored under a tag in ImmersionBar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)//默认状态栏字体颜色为黑色
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * Gives mTopView full width and the status bar height. It must run after initView, which
     * assigns mTopView.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(layoutParams);
    }

    /**
     * Order matters here. ButterKnife binds before initView reads the bound views. The extras are
     * read before initView, which checks jumpStatus, and before initData, which sends
     * combineOrderId. The EventBus registration made here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        context = this;
        mInstance = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Missing extras leave combineOrderId and jumpStatus at 0, so no toast is shown and the
        // first detail request goes out with id 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("combineOrderId")) {
                combineOrderId = bundle.getLong("combineOrderId");
            }
            if (bundle.containsKey("jump_status")) {
                jumpStatus = bundle.getInt("jump_status");
            }
        }
        // initView must come before setTopViewHeight, which sizes the spacer that initView looks
        // up. initData comes last so that every view exists when the responses arrive.
        initView();
        setTopViewHeight();
        initData();
    }

    /**
     * Runs on every return to this screen, including when a page opened from here closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isComeFromOrderDetail = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks registration before unregistering. It then stops the countdown so that its tick
        // cannot call initData on a destroyed page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mCustomCounterDownTimer != null) {
            mCustomCounterDownTimer.cancel();
            mCustomCounterDownTimer = null;
        }
    }

    // 初始化 View
    private void initView() {
        // Looks up the views that ButterKnife does not bind. It attaches this activity as click
        // listener to the goods info, question icon, coin row, contact card, more button, stretch
        // row and copy icon, so their clicks land in onClick.
        mTopView = findViewById(R.id.top_view);
        mRlBack = findViewById(R.id.rl_back);
        mIvStatusIcon = findViewById(R.id.iv_status_icon);
        mTvStatus = findViewById(R.id.tv_status);
        mLinBar = findViewById(R.id.lin_bar);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserPhone = findViewById(R.id.tv_user_phone);
        mTvUserAddress = findViewById(R.id.tv_user_address);
        mTvSponsorName = findViewById(R.id.tv_sponsor_name);
        mIvGoods = findViewById(R.id.iv_goods);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mTvGoodsSpecifications = findViewById(R.id.tv_goods_specifications);
        mTvGoodsUnitPrice = findViewById(R.id.tv_goods_unit_price);
        mTvGoodsNum = findViewById(R.id.tv_goods_num);
        mLlGoodsInfo = findViewById(R.id.ll_goods_info);
        mLlGoodsInfo.setOnClickListener(this);
        mTvGoodsMoney = findViewById(R.id.tv_goods_money);
        mRlGoodsMoney = findViewById(R.id.rl_goods_money);
        mTvGoodsReduction = findViewById(R.id.tv_goods_reduction);
        mRlGoodsReduction = findViewById(R.id.rl_goods_reduction);
        mTvFreight = findViewById(R.id.tv_freight);
        mRlFreight = findViewById(R.id.rl_freight);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mRlCoupon = findViewById(R.id.rl_coupon);
        mTvCoupon = findViewById(R.id.tv_coupon);
        mRlTotalMoney = findViewById(R.id.rl_total_money);
        mLlModelSponsor = findViewById(R.id.ll_model_sponsor);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mRlOrderNum = findViewById(R.id.rl_order_num);
        mRlOrderTime = findViewById(R.id.rl_order_time);
        mTvOrderTime = findViewById(R.id.tv_order_time);
        mRlPayTime = findViewById(R.id.rl_pay_time);
        mTvPayTime = findViewById(R.id.tv_pay_time);
        mRlSettlementTime = findViewById(R.id.rl_settlement_time);
        mTvSettlementTime = findViewById(R.id.tv_settlement_time);
        mTvYunbReward = findViewById(R.id.tv_yunb_reward);
        mIvQuestion = findViewById(R.id.iv_question);
        mIvQuestion.setOnClickListener(this);
        mRlYunbReward = findViewById(R.id.rl_yunb_reward);
        mRlYunbReward.setOnClickListener(this);
        mTvGoodsDifference = findViewById(R.id.tv_goods_difference);
        mRlGoodsDifference = findViewById(R.id.rl_goods_difference);
        mTvPayStyle = findViewById(R.id.tv_pay_style);
        mIvPayDownUp = findViewById(R.id.iv_pay_down_up);
        mTvPayDetails = findViewById(R.id.tv_pay_details);
        mRlPayStyle = findViewById(R.id.rl_pay_style);
        mLlModelOrder = findViewById(R.id.ll_model_order);
        mRlContactSeller = findViewById(R.id.sr_contact_seller);
        mRlContactSeller.setOnClickListener(this);
        mLlBg = findViewById(R.id.ll_bg);
        mLlNoData = findViewById(R.id.ll_no_data);
        mLlBtnMore = findViewById(R.id.ll_btn_more);
        mLlBtnMore.setOnClickListener(this);
        mRlBottom = findViewById(R.id.rl_bottom);
        mTvStatusDescription = findViewById(R.id.tv_status_description);
        mRlStretch = findViewById(R.id.rl_stretch);
        mTvStretch = findViewById(R.id.tv_stretch);
        mIvStretch = findViewById(R.id.iv_stretch);
        mRlStretch.setOnClickListener(this);
        mIvCopy = findViewById(R.id.iv_copy);
        mIvCopy.setOnClickListener(this);
        mRvGoodsList = findViewById(R.id.rv_goods_list);
        mRlStretchRv = findViewById(R.id.rl_stretch_rv);
        mTvStretchRv = findViewById(R.id.tv_stretch_rv);
        mIvStretchRv = findViewById(R.id.iv_stretch_rv);

        // A value of 1 from the launching intent shows a one-off submission-success toast.
        if (jumpStatus == 1) {
            HelpUtil.showToast(this, "提交成功");
        }
        // 滚动时移动顶部背景并切换标题栏样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23. Below that level the header
            // neither moves nor changes style while scrolling.
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Moves the header image up by the scroll amount through a negative top
                    // margin. Example: scrollY 40 gives a top margin of -40, and scrolling back to
                    // 0 restores a margin of 0.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvFrame.getLayoutParams();
                    if (Math.abs(scrollY) > 0) {
                        layoutParams.setMargins(0, -scrollY, 0, 0);
                        mIvFrame.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                        mIvFrame.setLayoutParams(layoutParams);
                    }
                    // Past 100 pixels of scroll, the title bar turns white with dark text, the
                    // solid header background appears and the back icon switches to the dark
                    // drawable. At 100 or less, the transparent style with white text and the
                    // white back icon returns.
                    if (scrollY > 100) {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        mTvTitle.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                        mIvFrameBg.setVisibility(View.VISIBLE);
                        mIvBack.setBackgroundResource(R.drawable.icon_back);
                    } else {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mIvFrameBg.setVisibility(View.GONE);
                        mIvBack.setBackgroundResource(R.drawable.icon_back_white);
                    }
                }
            });
        }
    }

    /**
     * Full reload. It shows the content container, hides the empty view and sends the
     * certification and order detail requests, which answer independently in either order. It is
     * called from onCreate and also after the payment timer runs out, after the delivery dialog is
     * declined, after extend-receiving results and after one refund-check error code.
     */
    private void initData() {
        mLlNoData.setVisibility(View.GONE);
        mLlBg.setVisibility(View.VISIBLE);
        // The certification result is only stored in a field, so it does not matter whether it
        // arrives before or after the detail response.
        getCertificationStatus(HelpUtil.getUserToken()); //请求是否实名认证
        getOrderDetail(combineOrderId, HelpUtil.getUserToken(), true, "");
    }

    // 注册订阅者 在主线程进行UI更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        // EventBus subscriber that runs on the main thread. Each tag leads to one of three
        // reactions: a full reload with the loading view, a silent refresh through
        // getOrderDetailRefresh, or finish() for the apply-success and payment-success tags from
        // OrderActivity.
        if (ORDER_DETAIL_PAYMENT_PAY_SUCCESS.equals(event.getTag())) {
            getOrderDetail(combineOrderId, HelpUtil.getUserToken(), true, "");// 刷新界面
        } else if (OrderActivity.ORDER_DETAIL_SOME_CLICK.equals(event.getTag())) {
            // Only a non-empty message triggers a refresh. Most posts from this class send an
            // empty string, so they are ignored here. The cancel flow sends its success text,
            // which causes one extra silent refresh and then stops, because the silent refresh
            // posts nothing.
            if (!TextUtils.isEmpty(event.getMessage().toString())) {
                getOrderDetailRefresh(combineOrderId, HelpUtil.getUserToken());
            }
        } else if (ORDER_DETAIL_REFRESH.equals(event.getTag())) {
            getOrderDetail(combineOrderId, HelpUtil.getUserToken(), true, "");
        } else if (OrderActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER.equals(event.getTag()) || OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS.equals(event.getTag())) { // 申请提交成功后刷新、支付成功刷新
            // These two tags close the page instead of refreshing it.
            finish();
        } else if (OrderActivity.REFRESH_BECAUSE_OF_COMMENT_SUCCESS.equals(event.getTag())) {
            getOrderDetailRefresh(combineOrderId, HelpUtil.getUserToken());
        } else if (OrderAddressModifyActivity.ORDER_ADDRESS_MODIFY.equals(event.getTag())) {
            // The message carries the new address bean. Its fields are written into the receiver
            // views at once, with province, city, region and detail joined without separators,
            // before the full reload replaces them with server data.
            ReceiveAddressListResponse.DataBean.ListBean listBean = (ReceiveAddressListResponse.DataBean.ListBean) event.getMessage();
            mTvUserName.setText(listBean.getName());
            mTvUserPhone.setText(listBean.getPhone());
            mTvUserAddress.setText(listBean.getProvince() + listBean.getCity() + listBean.getRegion() + listBean.getDetailAddress());
            getOrderDetail(combineOrderId, HelpUtil.getUserToken(), true, "");
        } else if (ORDER_DETAIL_TIPS.equals(event.getTag())) {
            getOrderDetailRefresh(combineOrderId, HelpUtil.getUserToken());
        } else if (ORDER_REFUND_AFTER_SETTLE_APPLYED.equals(event.getTag())) {
            getOrderDetailRefresh(combineOrderId, HelpUtil.getUserToken());
        } else if (ORDER_STATUS_CHANGE.equals(event.getTag())) {
            getOrderDetailRefresh(combineOrderId, HelpUtil.getUserToken());
        } else if (ACCOUNT_AUTHENTICATION_SUCCESSED.equals(event.getTag())) {
            // Marks the user as certified locally without asking the server.
            realNameCertificationStatus = 1;
        }
    }

    /**
     * 获取订单详情
     *
     * @param orderId
     * @param token
     */
    private void getOrderDetail(Long orderId, String token, boolean isShowDialog, String msg) {
        // Shows the loading view, then fetches the order. When isShowDialog is false, the success
        // path also toasts msg and posts ORDER_DETAIL_SOME_CLICK with msg. Every caller that
        // passes true sends an empty msg and stays silent. A result of another type only hides the
        // loader.
        showLoadingYD(mLoadingView, 2);
        OrderRequsetManager.getInstance().getOrderDetail(orderId, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(mLoadingView);
                // Only doCancelCombineOrder passes false, so only the cancel flow gets this toast
                // and follow-up event.
                if (!isShowDialog) {
                    HelpUtil.showToast(context, msg);
                    EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, msg));
                }
                if (result instanceof OrderDetailResponse) {
                    OrderDetailResponse orderDetailResponse = (OrderDetailResponse) result;
                    setData(orderDetailResponse);
                }
            }

            // On error the previous content stays on screen; the loader is hidden and only the
            // server message is toasted.
            @Override
            public void onError(String errorCode, String msg) {
                HelpUtil.showToast(context, msg);
                hideLoadingYD(mLoadingView);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * Same request as getOrderDetail, but without the loading view and without any toast or event
     * on success. It is used after actions and events that only need the data redrawn.
     */
    private void getOrderDetailRefresh(Long orderId, String token) {
        OrderRequsetManager.getInstance().getOrderDetail(orderId, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof OrderDetailResponse) {
                    OrderDetailResponse orderDetailResponse = (OrderDetailResponse) result;
                    setData(orderDetailResponse);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 设置订单详情
     *
     * @param orderDetailResponse
     */
    private void setData(OrderDetailResponse orderDetailResponse) {
        // A null response is skipped. A non-null response is assumed to carry data, because every
        // following step reads getData().
        if (orderDetailResponse == null) return;
        mOrderDetailResponseData = orderDetailResponse.getData();
        // Replaces the intent id with the server's id, so later requests use the id the server
        // returned.
        combineOrderId = orderDetailResponse.getData().getCombineOrderId();
        billId = orderDetailResponse.getData().getBillId();
        canExchange = orderDetailResponse.getData().getCanExchange();
        canRefund = orderDetailResponse.getData().getCanRefund();
        payMoney = orderDetailResponse.getData().getPayMoney();
        mTvUserName.setText(orderDetailResponse.getData().getReceiveUserName());
        mTvUserPhone.setText(orderDetailResponse.getData().getReceiveUserPhone());
        mTvUserAddress.setText(orderDetailResponse.getData().getReceiveUserAddress());
        // Refills the goods list before doHideAndDisplay, which walks the same goods list from the
        // response.
        initGoodsList(orderDetailResponse);
        // Amounts from the response are integers. HelpUtil.changeF2Y turns them into display text,
        // and the currency string resource is put in front.
        mTvGoodsMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(orderDetailResponse.getData().getGoodsTotalMoney(), false));
        mTvFreight.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(orderDetailResponse.getData().getFreight(), false));
        int discountsType = orderDetailResponse.getData().getDiscountsType();
        // Coupon row. Discount type 1 needs a positive coupon amount, while type 2 shows the row
        // even when the amount is 0. Example: type 1 with amount 0 hides the row; type 2 with
        // amount 0 shows it.
        if ((discountsType == 1 && orderDetailResponse.getData().getCouponMoney() > 0) || (discountsType == 2)) {
            mTvCoupon.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(orderDetailResponse.getData().getCouponMoney(), false)));
            mRlCoupon.setVisibility(View.VISIBLE);
        } else {
            mRlCoupon.setVisibility(View.GONE);
        }
        // The coin deduction row appears only for a positive pay-coin amount, and the amount is
        // shown negated.
        int reduciong = orderDetailResponse.getData().getPayCoin();
        if (reduciong > 0) {
            mTvGoodsReduction.setText("-" + getString(R.string.rmb) + HelpUtil.changeF2Y(reduciong, false));
            mRlGoodsReduction.setVisibility(View.VISIBLE);
        } else {
            mRlGoodsReduction.setVisibility(View.GONE);
        }
        // The pay button shows the same pay money that the pending-payment status line uses.
        mTvPayMoney.setText(getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(orderDetailResponse.getData().getPayMoney(), false));
        // The difference text is always filled here. Only the methods for statuses 3, 4, 5 and 8
        // show its row, and only when the refund amount is above 0.
        mTvGoodsDifference.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(orderDetailResponse.getData().getRefundMoney(), false));
        mTvTotalMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(orderDetailResponse.getData().getOrderMoney(), false)));
        // Coin count for the invite reward layout, which doHideAndDisplay shows for statuses 5, 7
        // and 8.
        mTvYunbNum.setText(orderDetailResponse.getData().getInvitationYunCoinNum() + "个");
        mTvOrderNum.setText(String.valueOf(orderDetailResponse.getData().getCombineOrderId()));
        mTvOrderTime.setText(orderDetailResponse.getData().getOrderTime());
        // Fresh params for the pay-style label, pinned to the parent's end. The right margin num
        // starts at zero, and only the combined-payment branch widens it to leave room for the
        // arrow.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        int num = context.getResources().getDimensionPixelSize(R.dimen.dp_0);
        int paystyle = orderDetailResponse.getData().getPayType();
        int payBalance = orderDetailResponse.getData().getPayBalance();
        int payThir = orderDetailResponse.getData().getPayThird();
        // Pay types 1 to 4 are single-channel payments. Each sets a fixed label and hides the
        // arrow and the detail line; types 2 and 4 set the same label.
        if (paystyle == 1) {
            mTvPayStyle.setText("支付宝支付");
            mIvPayDownUp.setVisibility(View.GONE);
            mTvPayDetails.setVisibility(View.GONE);
            num = context.getResources().getDimensionPixelSize(R.dimen.dp_0);
        } else if (paystyle == 2) {
            mTvPayStyle.setText("微信支付");
            mIvPayDownUp.setVisibility(View.GONE);
            mTvPayDetails.setVisibility(View.GONE);
            num = context.getResources().getDimensionPixelSize(R.dimen.dp_0);
        } else if (paystyle == 3) {
            mTvPayStyle.setText("余额支付");
            mIvPayDownUp.setVisibility(View.GONE);
            mTvPayDetails.setVisibility(View.GONE);
            num = context.getResources().getDimensionPixelSize(R.dimen.dp_0);
        } else if (paystyle == 4) {
            mTvPayStyle.setText("微信支付");
            mIvPayDownUp.setVisibility(View.GONE);
            mTvPayDetails.setVisibility(View.GONE);
            num = context.getResources().getDimensionPixelSize(R.dimen.dp_0);
        } else if (paystyle == 5 || paystyle == 6 || paystyle == 7) {
            mTvPayStyle.setText("组合付款");
            mIvPayDownUp.setVisibility(View.VISIBLE);
            mIvPayDownUp.setBackgroundResource(R.drawable.icon_mode_bottom);
            String way = "";
            if (paystyle == 5) {
                way = "支付宝支付";
            } else {
                way = "微信支付";
            }
            mTvPayDetails.setText("钱包余额支付" + context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(payBalance, false) + "；" + way + context.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(payThir, false));
            mTvPayDetails.setVisibility(View.GONE);
            num = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
            // Tapping the pay row toggles the detail line and swaps the arrow between its down and
            // up drawables.
            mRlPayStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTvPayDetails.getVisibility() == View.GONE) {
                        mIvPayDownUp.setBackgroundResource(R.drawable.icon_mode_top);
                        mTvPayDetails.setVisibility(View.VISIBLE);
                    } else {
                        mIvPayDownUp.setBackgroundResource(R.drawable.icon_mode_bottom);
                        mTvPayDetails.setVisibility(View.GONE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Only the right margin varies: 0 for single payments and dp_16 for combined payments.
        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                num,
                context.getResources().getDimensionPixelSize(R.dimen.dp_0));
        mTvPayStyle.setLayoutParams(layoutParams);
        mTvPayTime.setText(orderDetailResponse.getData().getPayTime());
        mTvSettlementTime.setText(orderDetailResponse.getData().getSettlementTime());
        // Must run before the panel logic below, because it sets mOrderStatus, which the
        // after-sale and settle-before checks read. Called later, those checks would see the
        // previous response's status.
        doHideAndDisplay(orderDetailResponse); //根据状态分别显示相应的布局
        // 售后进度
        if (mOrderStatus == 5 || mOrderStatus == 8) {
            // afterStatusContent is a field shared by the after-sale, settle-after and
            // settle-before panels. It is cleared before each panel, so a branch below that
            // assigns nothing leaves it empty.
            if (orderDetailResponse.getData().getHasAfterSaleFlag() == 1) {
                afterStatusContent = "";
                // With 1 record, the text follows that record's status 1, 3, 5 or 6, and for
                // status 6 its type 2 or 3; any other value leaves the text empty. With 0 records,
                // the refuse, cancel and done flags are tried in that order. Any other count,
                // including 2, names the count. Example: a count of 4 gives a text saying the
                // order has 4 records.
                int afterSaleCount = orderDetailResponse.getData().getAfterSaleCount();
                switch (afterSaleCount) {
                    case 1: { //单个售后单 进度
                        if (orderDetailResponse.getData().getOneAfterSaleStatus() == 1) {
                            afterStatusContent = "售后进度：" + "您的服务单已提交成功，待售后审核中";
                        } else if (orderDetailResponse.getData().getOneAfterSaleStatus() == 3) {
                            afterStatusContent = "售后进度：" + "您的服务单已审核通过，请及时寄回商品";
                        } else if (orderDetailResponse.getData().getOneAfterSaleStatus() == 5) {
                            afterStatusContent = "售后进度：" + "您已寄回商品，等待平台收件复核";
                        } else if (orderDetailResponse.getData().getOneAfterSaleStatus() == 6) {
                            // 6.退款或换货完成
                            if (orderDetailResponse.getData().getOneAfterSaleType() == 2) {
                                // 售后退款完成
                                afterStatusContent = "售后进度：" + "退款将返回至原支付渠道，请注意查收";
                            } else if (orderDetailResponse.getData().getOneAfterSaleType() == 3) {
                                // 售后换货完成
                                afterStatusContent = "售后进度：" + "换货商品已寄出，请注意查收";
                            }
                        }
                        break;
                    }
                    case 0: { //无售后单
                        if (orderDetailResponse.getData().getIsHasRefuse() == 1) { //是否有拒绝
                            afterStatusContent = "售后进度：" + "您的服务单已被拒绝，如有需要可在售后申请页重新提交";
                        } else if (orderDetailResponse.getData().getIsHasCancel() == 1) { //有取消
                            afterStatusContent = "售后进度：" + "您的服务单已取消，如有需要可在售后申请页重新提交";
                        } else if (orderDetailResponse.getData().getIsHasDone() == 1) { //有完成
                            afterStatusContent = "售后进度：" + "您的服务单已处理完成，感谢您选择云待";
                        }
                        break;
                    }
                    case 2:
                    default: {
                        afterStatusContent = "售后进度：" + "该订单有" + orderDetailResponse.getData().getAfterSaleCount() + "条售后进度记录，点击查看";
                        break;
                    }
                }

                // 获取 index
                int afterSaleCountOut = orderDetailResponse.getData().getAfterSaleCount();
                switch (afterSaleCountOut) {
                    case 1: { //单个售后单 进度
                        index = 1;
                        break;
                    }
                    case 0: { //无售后单
                        if (orderDetailResponse.getData().getIsHasRefuse() == 1) { //是否有拒绝
                            index = 3;
                        } else if (orderDetailResponse.getData().getIsHasCancel() == 1) { //有取消
                            index = 3;
                        } else if (orderDetailResponse.getData().getIsHasDone() == 1) { //有完成
                            index = 2;
                        }
                        break;
                    }
                    case 2:
                    default: {
                        index = 1;
                        break;
                    }
                }
                // The panel is shown even when no branch above produced any text.
                mTvAfterSaleTips.setText(afterStatusContent);
                mSlAfterSale.setVisibility(View.VISIBLE);
            } else {
                mSlAfterSale.setVisibility(View.GONE);
            }
        } else {
            mSlAfterSale.setVisibility(View.GONE);
        }
        // 结算后退款
        if (orderDetailResponse.getData().getSettlementAfterRefundSchedule() != 0) {
            // Schedule values 1 to 4 each map to a refund progress text. Any other non-zero value
            // leaves the text empty, but the panel is still shown.
            afterStatusContent = "";
            int settlrFoundSchedule = orderDetailResponse.getData().getSettlementAfterRefundSchedule();
            switch (settlrFoundSchedule) {
                case 1: {
                    afterStatusContent = "退款进度：" + "您的退款申请已提交，系统正在尝试拦截，请耐心等待。";
                    break;
                }
                case 2: {
                    afterStatusContent = "退款进度：" + "系统拦截失败，商品已发货。如有需要，请收货后再次申请。";
                    break;
                }
                case 3: {
                    afterStatusContent = "退款进度：" + "您的退款申请已受理完成。";
                    break;
                }
                case 4: {
                    afterStatusContent = "退款进度：" + "您的退款申请已通过，退款金额将在团购结束后退还。";
                    break;
                }
                default:
                    break;
            }
            mTvSettleAfterTips.setText(afterStatusContent);
            mSlSettleAfter.setVisibility(View.VISIBLE);
        } else {
            mSlSettleAfter.setVisibility(View.GONE);
        }
        // 结算前退款
        if ((mOrderStatus == 3 || mOrderStatus == 4 || mOrderStatus == 5 || mOrderStatus == 8) && orderDetailResponse.getData().getHasSettlementBeforeRefundFlag() == 1) {
            // The settle-before panel needs status 3, 4, 5 or 8 together with the flag set to 1,
            // and it always shows the same label.
            afterStatusContent = "退款详情";
            mTvSettleBeforeTips.setText(afterStatusContent);
            mSlSettleBefore.setVisibility(View.VISIBLE);
        } else {
            mSlSettleBefore.setVisibility(View.GONE);
        }

        // 售后进度、退款进度布局的边距
        LinearLayout.LayoutParams layoutParamsAfterSale = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsSettleAfter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsSettleBefore = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top margins stack. The first visible panel, in the order after-sale, settle-after,
        // settle-before, gets dp_21 and the panels after it get dp_4. Panels the chosen branch
        // does not reach keep zero margins. Example: with after-sale hidden and the other two
        // visible, settle-after gets dp_21 and settle-before gets dp_4.
        if (mSlAfterSale.getVisibility() == View.VISIBLE) {
            layoutParamsAfterSale.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_21),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    0);
            layoutParamsSettleAfter.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_4),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    0);
            layoutParamsSettleBefore.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_4),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    0);
        } else if (mSlSettleAfter.getVisibility() == View.VISIBLE) {
            layoutParamsSettleAfter.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_21),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    0);
            layoutParamsSettleBefore.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_4),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    0);
        } else if (mSlSettleBefore.getVisibility() == View.VISIBLE) {
            layoutParamsSettleBefore.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_21),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    0);
        }
        // All three panels get new params on every call, so margins from an earlier response never
        // carry over.
        mSlAfterSale.setLayoutParams(layoutParamsAfterSale);
        mSlSettleAfter.setLayoutParams(layoutParamsSettleAfter);
        mSlSettleBefore.setLayoutParams(layoutParamsSettleBefore);

        // 收货地址布局的边距
        LinearLayout.LayoutParams layoutParamsReceiverMsg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The address card uses a dp_8 top margin when a progress panel sits above it, and dp_21
        // otherwise, the same gap the first panel would have had.
        if (mSlAfterSale.getVisibility() == View.VISIBLE || mSlSettleAfter.getVisibility() == View.VISIBLE || mSlSettleBefore.getVisibility() == View.VISIBLE) {
            layoutParamsReceiverMsg.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    0);
        } else {
            layoutParamsReceiverMsg.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_21),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_8),
                    0);
        }
        mSrAddress.setLayoutParams(layoutParamsReceiverMsg);
    }

    /**
     * 获取是否实名认证状态
     */
    private void getCertificationStatus(String token) {
        // Asks for the real-name certification status, sending the shared base parameters and the
        // user token. A success that carries data stores the status; a failure only toasts, using
        // the RxTool application context.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        HLHttpUtils<CertificationStatusResponse> certificationStatusHLHttpUtils = new HLHttpUtils<>();
        certificationStatusHLHttpUtils.get(mapList, Cons.CERTIFICATION_STATUS(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {
            @Override
            public void onSuccess(CertificationStatusResponse object) {
                if (object.getData() != null) {
                    realNameCertificationStatus = object.getData().getRealNameCertificationStatus();
                }
            }

            @Override
            public void onFailure(String error, String msg) {
                HelpUtil.showToast(RxTool.getContext(), msg);
            }

            @Override
            public void result(String success) {

            }
        });
    }

    /**
     * 根据状态分别显示相应的布局
     */
    private void doHideAndDisplay(OrderDetailResponse orderDetailResponse) {
        // Must run before the status switch, since the per-status methods branch on
        // mIsHasNonRefundable.
        mIsHasNonRefundable = false;
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : orderDetailResponse.getData().getGoodsOrderInfoVOList()) {
            if (goodsOrderInfoVOListBean.getGoodsOrderStatus() == 7 || goodsOrderInfoVOListBean.getGoodsOrderStatus() == 8) {
            } else {
                mIsHasNonRefundable = true;
                break;
            }
        }
        // Routes by order status: 1 pending payment, 2 paid, 3 leaving the warehouse, 4 awaiting
        // receipt, 5 completed, 6 cancelled, 8 closed. The invite coin layout shows for 5, 7 and
        // 8. Status 7 changes only that layout, and a status not listed changes nothing, so the
        // other views keep their previous state.
        mOrderStatus = orderDetailResponse.getData().getOrderStatus();
        if (mOrderStatus == 1) { //待付款
            obtainYbLayout.setVisibility(View.GONE);
            waitPayOrder(orderDetailResponse);
        } else if (mOrderStatus == 2) { //已付款
            obtainYbLayout.setVisibility(View.GONE);
            paidOrder(orderDetailResponse);
        } else if (mOrderStatus == 3) { //正在出库
            obtainYbLayout.setVisibility(View.GONE);
            toDeliveriedOrder(orderDetailResponse);
        } else if (mOrderStatus == 4) { //待收货
            obtainYbLayout.setVisibility(View.GONE);
            toReceivedOrder(orderDetailResponse);
        } else if (mOrderStatus == 5) { //已完成
            obtainYbLayout.setVisibility(View.VISIBLE);
            completedOrder(orderDetailResponse);
        } else if (mOrderStatus == 6) { //已取消
            obtainYbLayout.setVisibility(View.GONE);
            // A cancelled order stops the pending-payment countdown, so the countdown cannot
            // reload the page when it runs out.
            if (mCustomCounterDownTimer != null) {
                mCustomCounterDownTimer.cancel();
                mCustomCounterDownTimer = null;
            }
            cancleOrder(orderDetailResponse);
        } else if (mOrderStatus == 7) {
            obtainYbLayout.setVisibility(View.VISIBLE);
        } else if (mOrderStatus == 8) { //已关闭
            obtainYbLayout.setVisibility(View.VISIBLE);
            closeOrder(orderDetailResponse);
        }
    }


    /**
     * 待付款
     */
    private void waitPayOrder(OrderDetailResponse orderDetailResponse) {
        // Pending-payment layout. The pay-style, pay-time and settlement rows are hidden, and
        // cancel and pay are the only buttons left in the bottom bar.
        mTvExtendReceivingTime.setVisibility(View.GONE);
        mRlGoodsMoney.setVisibility(View.VISIBLE);
        mRlFreight.setVisibility(View.VISIBLE);
        mRlPayMoney.setVisibility(View.VISIBLE);
        mRlGoodsDifference.setVisibility(View.GONE);
        mRlYunbReward.setVisibility(View.GONE);
        mRlOrderNum.setVisibility(View.VISIBLE);
        mRlOrderTime.setVisibility(View.VISIBLE);
        mRlPayStyle.setVisibility(View.GONE);
        mRlPayTime.setVisibility(View.GONE);
        mRlSettlementTime.setVisibility(View.GONE);
        // The status line shows the pending label, two spaces, the currency sign and the formatted
        // pay money.
        mTvStatus.setText("待付款" + "  " + getString(R.string.rmb) + HelpUtil.changeF2Y(orderDetailResponse.getData().getPayMoney(), false));
        // Starts or restarts the countdown that fills the status description.
        countDownTime(orderDetailResponse);
        mIvStatusIcon.setBackgroundResource(R.drawable.icon_order_wait_pay);
        mRlBottom.setVisibility(View.VISIBLE);
        mLlBtnMore.setVisibility(View.GONE);
        mLlCancleOrder.setVisibility(View.VISIBLE);
        mLlPayMoney.setVisibility(View.VISIBLE);
        mLlApplySale.setVisibility(View.GONE);
        mLlViewLogistics.setVisibility(View.GONE);
        mLlViewInvoice.setVisibility(View.GONE);
        mLlModifyAddress.setVisibility(View.GONE);
        mLlImmediateDelivery.setVisibility(View.GONE);
        mLlInviteReward.setVisibility(View.GONE);
        mLlEvaluation.setVisibility(View.GONE);
        mLlConfirmReceipt.setVisibility(View.GONE);
        mLlBugAgain.setVisibility(View.GONE);
        mLlExtendReceiving.setVisibility(View.GONE);
        mLlRefundOrderBefore.setVisibility(View.GONE);
        mLlRefundOrderAfter.setVisibility(View.GONE);
    }

    /**
     * 已付款
     */
    private void paidOrder(OrderDetailResponse orderDetailResponse) {
        // Paid layout. The bottom bar depends on three flags from the response plus
        // mIsHasNonRefundable. The status 2 branch of the more menu in onClick mirrors these
        // choices, so a change here needs the same change there.
        mTvExtendReceivingTime.setVisibility(View.GONE);
        mRlGoodsMoney.setVisibility(View.VISIBLE);
        mRlFreight.setVisibility(View.VISIBLE);
        mRlPayMoney.setVisibility(View.VISIBLE);
        mRlGoodsDifference.setVisibility(View.GONE);
        mRlYunbReward.setVisibility(View.GONE);
        mRlOrderNum.setVisibility(View.VISIBLE);
        mRlOrderTime.setVisibility(View.VISIBLE);
        mRlPayStyle.setVisibility(View.VISIBLE);
        mRlPayTime.setVisibility(View.VISIBLE);
        mRlSettlementTime.setVisibility(View.GONE);
        mTvStatus.setText("已付款");
        mTvStatusDescription.setText("邀请好友一起买，享更多优惠");
        mTvStatusDescription.setVisibility(View.VISIBLE);
        mIvStatusIcon.setBackgroundResource(R.drawable.icon_order_paid);
        mLlCancleOrder.setVisibility(View.GONE);
        mLlPayMoney.setVisibility(View.GONE);
        mLlApplySale.setVisibility(View.GONE);
        mLlViewLogistics.setVisibility(View.GONE);
        // When the server asks for the action buttons, immediate delivery and invite are shown. If
        // the refund button flag is also set, refund-before shows, invoice leaves the bar, and the
        // more button appears only when some goods are not refunded. Without that flag, invoice
        // and the more button show only when goods are not all refunded and the address is
        // unmodified.
        if (orderDetailResponse.getData().getIsNeedButton() == 1) {
            mLlImmediateDelivery.setVisibility(View.VISIBLE);
            mLlInviteReward.setVisibility(View.VISIBLE);
            if (orderDetailResponse.getData().getIsNeedApplyRefundButton() == 1) {
                // 申请退款
                mLlRefundOrderBefore.setVisibility(View.VISIBLE);
                mLlViewInvoice.setVisibility(View.GONE);
                if (mIsHasNonRefundable) {
                    // 修改收货地址
                    if (orderDetailResponse.getData().getIsModifiedReceiveAddress() == 0) {
                        mLlModifyAddress.setVisibility(View.GONE);
                        mLlBtnMore.setVisibility(View.VISIBLE);
                    } else {
                        mLlModifyAddress.setVisibility(View.GONE);
                        mLlBtnMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 修改收货地址
                    mLlModifyAddress.setVisibility(View.GONE);
                    mLlBtnMore.setVisibility(View.GONE);
                }
            } else {
                // 申请退款
                mLlRefundOrderBefore.setVisibility(View.GONE);
                if (mIsHasNonRefundable) {
                    if (orderDetailResponse.getData().getIsModifiedReceiveAddress() == 0) {
                        // 修改收货地址
                        mLlModifyAddress.setVisibility(View.GONE);
                        // 查看发票
                        mLlViewInvoice.setVisibility(View.VISIBLE);
                        mLlBtnMore.setVisibility(View.VISIBLE);
                    } else {
                        // 修改收货地址
                        mLlModifyAddress.setVisibility(View.GONE);
                        // 查看发票
                        mLlViewInvoice.setVisibility(View.GONE);
                        mLlBtnMore.setVisibility(View.GONE);
                    }
                } else {
                    // 查看发票、修改收货地址
                    mLlViewInvoice.setVisibility(View.GONE);
                    mLlModifyAddress.setVisibility(View.GONE);
                    mLlBtnMore.setVisibility(View.GONE);
                }
            }
        } else {
            // Without the action buttons, refund-before follows its flag. When the flag is set and
            // goods are not all refunded, invoice and address move into the bar, the address
            // button only while the address has not been modified. The more button stays hidden in
            // this branch.
            mLlImmediateDelivery.setVisibility(View.GONE);
            mLlInviteReward.setVisibility(View.GONE);
            if (orderDetailResponse.getData().getIsNeedApplyRefundButton() == 1) {
                // 申请退款
                mLlRefundOrderBefore.setVisibility(View.VISIBLE);
                if (mIsHasNonRefundable) {
                    // 查看发票
                    mLlViewInvoice.setVisibility(View.VISIBLE);
                    // 修改收货地址
                    if (orderDetailResponse.getData().getIsModifiedReceiveAddress() == 0) {
                        mLlModifyAddress.setVisibility(View.VISIBLE);
                    } else {
                        mLlModifyAddress.setVisibility(View.GONE);
                    }
                } else {
                    // 查看发票
                    mLlViewInvoice.setVisibility(View.GONE);
                    // 修改收货地址
                    mLlModifyAddress.setVisibility(View.GONE);
                }
            } else {
                // 查看发票
                mLlViewInvoice.setVisibility(View.GONE);
                // 修改收货地址
                mLlModifyAddress.setVisibility(View.GONE);
                // 申请退款
                mLlRefundOrderBefore.setVisibility(View.GONE);
            }
            mLlBtnMore.setVisibility(View.GONE);
        }
        // The bar itself stays visible for paid orders; evaluation, confirm receipt, extend
        // receiving and refund-after never apply to this status.
        mRlBottom.setVisibility(View.VISIBLE);
        mLlEvaluation.setVisibility(View.GONE);
        mLlConfirmReceipt.setVisibility(View.GONE);
        mLlExtendReceiving.setVisibility(View.GONE);
        mLlRefundOrderAfter.setVisibility(View.GONE);
        // Buy again shows only when every goods item is in status 7 or 8, that is, when
        // mIsHasNonRefundable is false.
        if (!mIsHasNonRefundable) {
            mLlBugAgain.setVisibility(View.VISIBLE);
        } else {
            mLlBugAgain.setVisibility(View.GONE);
        }
    }

    /**
     * 正在出库
     */
    private void toDeliveriedOrder(OrderDetailResponse orderDetailResponse) {
        // Leaving-warehouse layout. The difference row needs a positive refund amount, and the
        // settlement-time row needs a non-empty settlement time.
        mTvExtendReceivingTime.setVisibility(View.GONE);
        mRlGoodsMoney.setVisibility(View.VISIBLE);
        mRlFreight.setVisibility(View.VISIBLE);
        mRlPayMoney.setVisibility(View.VISIBLE);
        if (orderDetailResponse.getData().getRefundMoney() > 0) {
            mRlGoodsDifference.setVisibility(View.VISIBLE);
        } else {
            mRlGoodsDifference.setVisibility(View.GONE);
        }
        mRlYunbReward.setVisibility(View.GONE);
        mRlOrderNum.setVisibility(View.VISIBLE);
        mRlOrderTime.setVisibility(View.VISIBLE);
        mRlPayStyle.setVisibility(View.VISIBLE);
        mRlPayTime.setVisibility(View.VISIBLE);
        // A null or empty settlement time hides the row, since TextUtils.isEmpty treats both as
        // empty.
        if (TextUtils.isEmpty(orderDetailResponse.getData().getSettlementTime())) {
            mRlSettlementTime.setVisibility(View.GONE);
        } else {
            mRlSettlementTime.setVisibility(View.VISIBLE);
        }
        mTvStatus.setText("正在出库");
        mTvStatusDescription.setText("商品已经为您打包");
        mTvStatusDescription.setVisibility(View.VISIBLE);
        mIvStatusIcon.setBackgroundResource(R.drawable.icon_order_deliveried);
        mRlBottom.setVisibility(View.VISIBLE);
        mLlBtnMore.setVisibility(View.GONE);
        mLlCancleOrder.setVisibility(View.GONE);
        mLlPayMoney.setVisibility(View.GONE);
        mLlApplySale.setVisibility(View.GONE);
        mLlModifyAddress.setVisibility(View.GONE);
        mLlImmediateDelivery.setVisibility(View.GONE);
        mLlEvaluation.setVisibility(View.GONE);
        mLlConfirmReceipt.setVisibility(View.GONE);
        mLlBugAgain.setVisibility(View.GONE);
        mLlExtendReceiving.setVisibility(View.GONE);
        mLlRefundOrderBefore.setVisibility(View.GONE);
        // With the after-settlement refund button, refund-after shows and logistics stays in the
        // bar. If goods are not all refunded, share flag 1 adds invite and moves invoice to the
        // more menu, while share flag 0 keeps invoice in the bar; if every item is refunded,
        // logistics stays alone. Without that button, goods not all refunded get invoice and
        // logistics with invite following the share flag, otherwise logistics alone, and the more
        // button is hidden.
        if (orderDetailResponse.getData().getSettlementAfterRefundButton() == 1) {
            mLlRefundOrderAfter.setVisibility(View.VISIBLE);
            if (mIsHasNonRefundable) {
                if (orderDetailResponse.getData().getShareRewardsButton() == 1) {
                    // 邀请有奖
                    mLlInviteReward.setVisibility(View.VISIBLE);
                    // 查看物流
                    mLlViewLogistics.setVisibility(View.VISIBLE);
                    // 查看发票
                    mLlViewInvoice.setVisibility(View.GONE);
                    mLlBtnMore.setVisibility(View.VISIBLE);
                } else {
                    // 邀请有奖
                    mLlInviteReward.setVisibility(View.GONE);
                    // 查看物流
                    mLlViewLogistics.setVisibility(View.VISIBLE);
                    // 查看发票
                    mLlViewInvoice.setVisibility(View.VISIBLE);
                    mLlBtnMore.setVisibility(View.GONE);
                }
            } else {
                // 查看发票
                mLlViewInvoice.setVisibility(View.GONE);
                // 邀请有奖
                mLlInviteReward.setVisibility(View.GONE);
                // 查看物流
                mLlViewLogistics.setVisibility(View.VISIBLE);
                mLlBtnMore.setVisibility(View.GONE);
            }
        } else {
            mLlRefundOrderAfter.setVisibility(View.GONE);
            if (mIsHasNonRefundable) {
                // 查看发票
                mLlViewInvoice.setVisibility(View.VISIBLE);
                // 查看物流
                mLlViewLogistics.setVisibility(View.VISIBLE);
                if (orderDetailResponse.getData().getShareRewardsButton() == 1) {
                    mLlInviteReward.setVisibility(View.VISIBLE);
                } else {
                    mLlInviteReward.setVisibility(View.GONE);
                }

                mLlBtnMore.setVisibility(View.GONE);
            } else {
                // 查看发票
                mLlViewInvoice.setVisibility(View.GONE);
                // 查看物流
                mLlViewLogistics.setVisibility(View.VISIBLE);
                // 邀请有奖
                mLlInviteReward.setVisibility(View.GONE);

                mLlBtnMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 待收货
     */
    private void toReceivedOrder(OrderDetailResponse orderDetailResponse) {
        // Remaining time until automatic receipt is rounded up to whole hours, then split into
        // days and hours. Example: 90,000,000 ms is exactly 25 hours, giving 1 day 1 hour;
        // 88,200,000 ms is 24.5 hours and also rounds up to 1 day 1 hour.
        mOverTime = HelpUtil.leftTimes(orderDetailResponse.getData().getServerTime(), orderDetailResponse.getData().getReceivingTime());
        float hourF = (float) Math.ceil(mOverTime / (60.0f * 60 * 1000));
        int day = (int) (hourF / 24);
        int hours = (int) (hourF % 24);
        mTvExtendReceivingTime.setText("还剩" + day + "天" + hours + "小时自动确认");
        mTvExtendReceivingTime.setVisibility(View.VISIBLE);
        mRlGoodsMoney.setVisibility(View.VISIBLE);
        mRlFreight.setVisibility(View.VISIBLE);
        mRlPayMoney.setVisibility(View.VISIBLE);
        if (orderDetailResponse.getData().getRefundMoney() > 0) {
            mRlGoodsDifference.setVisibility(View.VISIBLE);
        } else {
            mRlGoodsDifference.setVisibility(View.GONE);
        }
        mRlYunbReward.setVisibility(View.GONE);
        mRlOrderNum.setVisibility(View.VISIBLE);
        mRlOrderTime.setVisibility(View.VISIBLE);
        mRlPayStyle.setVisibility(View.VISIBLE);
        mRlPayTime.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(orderDetailResponse.getData().getSettlementTime())) {
            mRlSettlementTime.setVisibility(View.GONE);
        } else {
            mRlSettlementTime.setVisibility(View.VISIBLE);
        }
        mTvStatus.setText("待收货");
        mTvStatusDescription.setText("包裹离您越来越近");
        // The description is filled but kept hidden for this status.
        mTvStatusDescription.setVisibility(View.GONE);
        mIvStatusIcon.setBackgroundResource(R.drawable.icon_order_received);
        mRlBottom.setVisibility(View.VISIBLE);
        mLlCancleOrder.setVisibility(View.GONE);
        mLlPayMoney.setVisibility(View.GONE);
        mLlApplySale.setVisibility(View.GONE);
        mLlModifyAddress.setVisibility(View.GONE);
        mLlImmediateDelivery.setVisibility(View.GONE);
        mLlEvaluation.setVisibility(View.GONE);
        // Confirm receipt is offered in every branch of the awaiting-receipt layout.
        mLlConfirmReceipt.setVisibility(View.VISIBLE);
        mLlBugAgain.setVisibility(View.GONE);
        mLlRefundOrderBefore.setVisibility(View.GONE);
        // With the after-settlement refund button, refund-after shows. For goods not all refunded,
        // the more button appears regardless of the overtime flag and holds invoice, extend
        // receiving when the overtime flag is 0, and logistics when invite took its place in the
        // bar. Without that button, the more button appears only while the overtime flag is 0. The
        // status 4 branch of the more menu in onClick mirrors this.
        if (orderDetailResponse.getData().getSettlementAfterRefundButton() == 1) {
            mLlRefundOrderAfter.setVisibility(View.VISIBLE);
            if (mIsHasNonRefundable) {
                mLlExtendReceiving.setVisibility(View.GONE);
                if (orderDetailResponse.getData().getShareRewardsButton() == 1) {
                    mLlInviteReward.setVisibility(View.VISIBLE);
                    mLlViewInvoice.setVisibility(View.GONE);
                    mLlViewLogistics.setVisibility(View.GONE);
                    if (orderDetailResponse.getData().getOvertimeFlag() == 0) {
                        mLlBtnMore.setVisibility(View.VISIBLE);
                    } else {
                        mLlBtnMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLlInviteReward.setVisibility(View.GONE);
                    mLlViewInvoice.setVisibility(View.GONE);
                    mLlViewLogistics.setVisibility(View.VISIBLE);
                    if (orderDetailResponse.getData().getOvertimeFlag() == 0) {
                        mLlBtnMore.setVisibility(View.VISIBLE);
                    } else {
                        mLlBtnMore.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mLlExtendReceiving.setVisibility(View.GONE);
                mLlInviteReward.setVisibility(View.GONE);
                mLlViewInvoice.setVisibility(View.GONE);
                mLlViewLogistics.setVisibility(View.VISIBLE);
                mLlBtnMore.setVisibility(View.GONE);
            }
        } else {
            mLlRefundOrderAfter.setVisibility(View.GONE);
            if (mIsHasNonRefundable) {
                mLlExtendReceiving.setVisibility(View.GONE);
                if (orderDetailResponse.getData().getShareRewardsButton() == 1) {
                    mLlInviteReward.setVisibility(View.VISIBLE);
                    mLlViewLogistics.setVisibility(View.VISIBLE);
                    mLlViewInvoice.setVisibility(View.GONE);
                    if (orderDetailResponse.getData().getOvertimeFlag() == 0) {
                        mLlBtnMore.setVisibility(View.VISIBLE);
                    } else {
                        mLlBtnMore.setVisibility(View.GONE);
                    }
                } else {
                    mLlInviteReward.setVisibility(View.GONE);
                    mLlViewInvoice.setVisibility(View.VISIBLE);
                    mLlViewLogistics.setVisibility(View.VISIBLE);
                    if (orderDetailResponse.getData().getOvertimeFlag() == 0) {
                        mLlBtnMore.setVisibility(View.VISIBLE);
                    } else {
                        mLlBtnMore.setVisibility(View.GONE);
                    }
                }
            } else {
                mLlViewInvoice.setVisibility(View.GONE);
                // This is the one branch that puts extend receiving in the bar itself: without the
                // refund button and with every goods item refunded. Elsewhere in this method it is
                // hidden and may appear in the more menu instead.
                mLlExtendReceiving.setVisibility(View.VISIBLE);
                mLlViewLogistics.setVisibility(View.VISIBLE);
                mLlBtnMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 已完成
     */
    private void completedOrder(OrderDetailResponse orderDetailResponse) {
        // Completed layout. Apply-sale always shows here; the rest depends on the evaluate button
        // type, the logistics flag and the share flag, mirrored by the status 5 branch of the more
        // menu in onClick.
        mTvExtendReceivingTime.setVisibility(View.GONE);
        mRlGoodsMoney.setVisibility(View.VISIBLE);
        mRlFreight.setVisibility(View.VISIBLE);
        mRlPayMoney.setVisibility(View.VISIBLE);
        if (orderDetailResponse.getData().getRefundMoney() > 0) {
            mRlGoodsDifference.setVisibility(View.VISIBLE);
        } else {
            mRlGoodsDifference.setVisibility(View.GONE);
        }
        mRlYunbReward.setVisibility(View.GONE);
        mRlOrderNum.setVisibility(View.VISIBLE);
        mRlOrderTime.setVisibility(View.VISIBLE);
        mRlPayStyle.setVisibility(View.VISIBLE);
        mRlPayTime.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(orderDetailResponse.getData().getSettlementTime())) {
            mRlSettlementTime.setVisibility(View.GONE);
        } else {
            mRlSettlementTime.setVisibility(View.VISIBLE);
        }
        mTvStatus.setText("已完成");
        mTvStatusDescription.setText("感谢您对云待的支持");
        mTvStatusDescription.setVisibility(View.VISIBLE);
        mIvStatusIcon.setBackgroundResource(R.drawable.icon_order_completed);
        mRlBottom.setVisibility(View.VISIBLE);
        mLlCancleOrder.setVisibility(View.GONE);
        mLlPayMoney.setVisibility(View.GONE);
        mLlApplySale.setVisibility(View.VISIBLE);
        mLlModifyAddress.setVisibility(View.GONE);
        mLlImmediateDelivery.setVisibility(View.GONE);
        // Type 0 hides evaluation. With the logistics flag 0, logistics is hidden and invoice
        // stays in the bar. Otherwise logistics shows, and invoice moves to the more menu only
        // when invite is shown.
        if (orderDetailResponse.getData().getEvaluateButtonType() == 0) {
            int isShowLogistics = orderDetailResponse.getData().getLogisticsButtonFlag();//  显示和隐藏物流
            int isShowInvite = orderDetailResponse.getData().getShareRewardsButton();//  显示和隐藏分享奖励
            if (isShowLogistics == 0) {
                mLlViewLogistics.setVisibility(View.GONE);//  显示和隐藏物流
                if (isShowInvite == 1) {
                    mLlInviteReward.setVisibility(View.VISIBLE);//  显示和隐藏分享奖励
                } else {
                    mLlInviteReward.setVisibility(View.GONE);//  显示和隐藏分享奖励
                }
                mLlViewInvoice.setVisibility(View.VISIBLE);
                mLlBtnMore.setVisibility(View.GONE);
            } else {
                mLlViewLogistics.setVisibility(View.VISIBLE);//  显示和隐藏物流
                if (isShowInvite == 1) {
                    mLlInviteReward.setVisibility(View.VISIBLE);//  显示和隐藏分享奖励
                    mLlViewInvoice.setVisibility(View.GONE);// 发票
                    mLlBtnMore.setVisibility(View.VISIBLE);
                } else {
                    mLlInviteReward.setVisibility(View.GONE);//  显示和隐藏分享奖励
                    mLlViewInvoice.setVisibility(View.VISIBLE);// 发票
                    mLlBtnMore.setVisibility(View.GONE);
                }
            }
            mLlEvaluation.setVisibility(View.GONE);//    显示和隐藏评价按钮
        } else {
            // Types 1, 2 and 3 pick the button label; any other non-zero type shows the button
            // with the label it already had.
            switch (orderDetailResponse.getData().getEvaluateButtonType()) {
                case 1:
                    mTvEvaluation.setText(context.getResources().getString(R.string.evaluate));
                    break;
                case 2:
                    mTvEvaluation.setText(context.getResources().getString(R.string.evaluate_logistics));
                    break;
                case 3:
                    mTvEvaluation.setText(context.getResources().getString(R.string.evaluate_review));
                    break;
            }
            mLlEvaluation.setVisibility(View.VISIBLE); //    显示和隐藏评价按钮

            // With an evaluation button present, invite pushes invoice into the more menu, and
            // with the logistics flag set it pushes logistics there too. When the logistics flag
            // is set, the more button shows in both share cases.
            int isShowLogistics = orderDetailResponse.getData().getLogisticsButtonFlag();//  显示和隐藏物流
            int isShowInvite = orderDetailResponse.getData().getShareRewardsButton();//  显示和隐藏分享奖励
            if (isShowLogistics == 0) {
                mLlViewLogistics.setVisibility(View.GONE);//  显示和隐藏物流
                if (isShowInvite == 1) {
                    mLlInviteReward.setVisibility(View.VISIBLE);//  显示和隐藏分享奖励
                    mLlViewInvoice.setVisibility(View.GONE);// 发票
                    mLlBtnMore.setVisibility(View.VISIBLE);
                } else {
                    mLlInviteReward.setVisibility(View.GONE);//  显示和隐藏分享奖励
                    mLlViewInvoice.setVisibility(View.VISIBLE);// 发票
                    mLlBtnMore.setVisibility(View.GONE);
                }
            } else {
                if (isShowInvite == 1) {
                    mLlInviteReward.setVisibility(View.VISIBLE);
                    mLlViewLogistics.setVisibility(View.GONE);//  显示和隐藏物流
                    mLlViewInvoice.setVisibility(View.GONE);// 发票
                    mLlBtnMore.setVisibility(View.VISIBLE);
                } else {
                    mLlInviteReward.setVisibility(View.GONE);
                    mLlViewLogistics.setVisibility(View.VISIBLE);//  显示和隐藏物流
                    mLlViewInvoice.setVisibility(View.GONE);//  发票
                    mLlBtnMore.setVisibility(View.VISIBLE);
                }
            }
        }
        // These buttons are hidden for a completed order.
        mLlConfirmReceipt.setVisibility(View.GONE);
        mLlBugAgain.setVisibility(View.GONE);
        mLlExtendReceiving.setVisibility(View.GONE);
        mLlRefundOrderBefore.setVisibility(View.GONE);
        mLlRefundOrderAfter.setVisibility(View.GONE);
    }

    /**
     * 已取消
     */
    private void cancleOrder(OrderDetailResponse orderDetailResponse) {
        // Cancelled layout: buy again is the only button left in the bottom bar.
        mTvExtendReceivingTime.setVisibility(View.GONE);
        mRlGoodsMoney.setVisibility(View.VISIBLE);
        mRlFreight.setVisibility(View.VISIBLE);
        mRlPayMoney.setVisibility(View.VISIBLE);
        mRlGoodsDifference.setVisibility(View.GONE);
        mRlYunbReward.setVisibility(View.GONE);
        mRlOrderNum.setVisibility(View.VISIBLE);
        mRlOrderTime.setVisibility(View.VISIBLE);
        mRlPayStyle.setVisibility(View.GONE);
        mRlPayTime.setVisibility(View.GONE);
        mRlSettlementTime.setVisibility(View.GONE);
        mTvStatus.setText("已取消");
        mTvStatusDescription.setText("再看看，下一件更好");
        mTvStatusDescription.setVisibility(View.VISIBLE);
        mIvStatusIcon.setBackgroundResource(R.drawable.icon_order_cancled);
        mRlBottom.setVisibility(View.VISIBLE);
        mLlBtnMore.setVisibility(View.GONE);
        mLlCancleOrder.setVisibility(View.GONE);
        mLlPayMoney.setVisibility(View.GONE);
        mLlApplySale.setVisibility(View.GONE);
        mLlViewLogistics.setVisibility(View.GONE);
        mLlViewInvoice.setVisibility(View.GONE);
        mLlModifyAddress.setVisibility(View.GONE);
        mLlImmediateDelivery.setVisibility(View.GONE);
        mLlInviteReward.setVisibility(View.GONE);
        mLlEvaluation.setVisibility(View.GONE);
        mLlConfirmReceipt.setVisibility(View.GONE);
        mLlBugAgain.setVisibility(View.VISIBLE);
        mLlExtendReceiving.setVisibility(View.GONE);
        mLlRefundOrderBefore.setVisibility(View.GONE);
        mLlRefundOrderAfter.setVisibility(View.GONE);
    }

    /**
     * 已关闭
     */
    private void closeOrder(OrderDetailResponse orderDetailResponse) {
        // Closed layout. Buy again is always offered, and invoice is offered only when the summed
        // consideration amount is positive.
        mTvExtendReceivingTime.setVisibility(View.GONE);
        mRlGoodsMoney.setVisibility(View.VISIBLE);
        mRlFreight.setVisibility(View.VISIBLE);
        mRlPayMoney.setVisibility(View.VISIBLE);
        if (orderDetailResponse.getData().getRefundMoney() > 0) {
            mRlGoodsDifference.setVisibility(View.VISIBLE);
        } else {
            mRlGoodsDifference.setVisibility(View.GONE);
        }
        mRlYunbReward.setVisibility(View.GONE);
        mRlOrderNum.setVisibility(View.VISIBLE);
        mRlOrderTime.setVisibility(View.VISIBLE);
        mRlPayStyle.setVisibility(View.VISIBLE);
        mRlPayTime.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(orderDetailResponse.getData().getSettlementTime())) {
            mRlSettlementTime.setVisibility(View.GONE);
        } else {
            mRlSettlementTime.setVisibility(View.VISIBLE);
        }
        mTvStatus.setText("已关闭");
        mTvStatusDescription.setText("感谢您对云待的支持");
        mTvStatusDescription.setVisibility(View.VISIBLE);
        mIvStatusIcon.setBackgroundResource(R.drawable.icon_order_cancled);
        mRlBottom.setVisibility(View.VISIBLE);
        mLlBtnMore.setVisibility(View.GONE);
        mLlCancleOrder.setVisibility(View.GONE);
        mLlPayMoney.setVisibility(View.GONE);
        mLlApplySale.setVisibility(View.GONE);
        mLlViewLogistics.setVisibility(View.GONE);
        if (orderDetailResponse.getData().getSumConsiderationMoney() > 0) {
            mLlViewInvoice.setVisibility(View.VISIBLE);
        } else {
            mLlViewInvoice.setVisibility(View.GONE);
        }
        mLlImmediateDelivery.setVisibility(View.GONE);
        mLlModifyAddress.setVisibility(View.GONE);
        mLlInviteReward.setVisibility(View.GONE);
        mLlEvaluation.setVisibility(View.GONE);
        mLlConfirmReceipt.setVisibility(View.GONE);
        mLlBugAgain.setVisibility(View.VISIBLE);
        mLlExtendReceiving.setVisibility(View.GONE);
        mLlRefundOrderBefore.setVisibility(View.GONE);
        mLlRefundOrderAfter.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the goods list for each response. It copies the goods into mGoodsList, creates a
     * new adapter that is given the order status, and attaches the click handler that opens the
     * tapped item's goods detail page.
     */
    private void initGoodsList(OrderDetailResponse orderDetailResponse) {
        mGoodsList.clear();
        mGoodsList.addAll(orderDetailResponse.getData().getGoodsOrderInfoVOList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvGoodsList.setLayoutManager(linearLayoutManager);
        orderDetailGoodsListAdapter = new OrderDetailGoodsListAdapter(context, mGoodsList, layoutIdGoodsDetails);
        // The divider is removed before it is added again, so repeated refreshes leave one
        // decoration instead of one per refresh.
        if (dividerLinearItemDecoration == null) {
            dividerLinearItemDecoration = new DividerLinearItemDecoration(
                    getResources().getColor(R.color.transparent),
                    getResources().getDimensionPixelOffset(R.dimen.dp_21),
                    getResources().getColor(R.color.transparent),
                    0);
            mRvGoodsList.addItemDecoration(dividerLinearItemDecoration);
        } else {
            mRvGoodsList.removeItemDecoration(dividerLinearItemDecoration);
            mRvGoodsList.addItemDecoration(dividerLinearItemDecoration);
        }
        orderDetailGoodsListAdapter.setOrderStatus(orderDetailResponse.getData().getOrderStatus());
        // Lists with more than 100 items start collapsed and show the stretch row. With 100 or
        // fewer items the row is hidden and setShowOnlyTwo is not called.
        if (mGoodsList.size() > 100) {
            mIsShowOnlyTwo = true;
            orderDetailGoodsListAdapter.setShowOnlyTwo(true);
            mRlStretchRv.setVisibility(View.VISIBLE);
            mTvStretchRv.setText("展开");
            mRlStretchRv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the flag, swaps the label and the arrow, and passes the flag
                    // to the adapter.
                    mIsShowOnlyTwo = !mIsShowOnlyTwo;
                    if (mIsShowOnlyTwo) {
                        mTvStretchRv.setText("展开");
                        mIvStretchRv.setBackgroundResource(R.drawable.icon_stretch_down);
                    } else {
                        mTvStretchRv.setText("收起");
                        mIvStretchRv.setBackgroundResource(R.drawable.icon_stretch_top);
                    }
                    orderDetailGoodsListAdapter.setShowOnlyTwo(mIsShowOnlyTwo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mRlStretchRv.setVisibility(View.GONE);
        }

        mRvGoodsList.setAdapter(orderDetailGoodsListAdapter);
        orderDetailGoodsListAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checks that the position is inside the list before reading the goods id.
                if (mGoodsList.size() > position) {
                    IntentUtils.gotoGoodsDetailsActivity(mGoodsList.get(position).getGoodsId(), "订单详情页", "订单详情");
                }
            }
        });
    }

    /**
     * Only one countdown may run, so an existing timer is cancelled first.
     */
    private void countDownTime(OrderDetailResponse orderDetailResponse) {
        if (mCustomCounterDownTimer != null) {
            mCustomCounterDownTimer.cancel();
            mCustomCounterDownTimer = null;
        }
        // Remaining payment time, computed from the server time and the auto-cancel time, both
        // taken from the response.
        long leftTime = HelpUtil.leftTimes(orderDetailResponse.getData().getServerTime(), orderDetailResponse.getData().getAutoCancelTime());
        if (leftTime >= 0) {
            // Runs for the remaining time plus 1000 ms, with a tick every 1000 ms. When a tick's
            // formatted remainder reads 00:00:00, the page reloads through initData to fetch the
            // new status. Other ticks write the remaining time into the status description.
            mCustomCounterDownTimer = new CustomCounterDownTimer(leftTime + 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (toClock(millisUntilFinished).equals("00:00:00")) {
                        initData();
                    } else {
                        mTvStatusDescription.setText("剩余支付时间" + "  " + toClock(millisUntilFinished));
                        mTvStatusDescription.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public String toClock(long mss) {
                    return super.toClock(mss);
                }
            };
            mCustomCounterDownTimer.start();
        } else {
            // A negative remainder hides the description without starting a timer. A remainder of
            // exactly 0 still starts a one-second timer.
            mTvStatusDescription.setVisibility(View.GONE);
        }
    }

    /**
     * 底部按钮点击
     *
     * @param v
     */
    @OnClick({R.id.ll_buy_again,
            R.id.ll_cancle_order,
            R.id.ll_refund_order_before,
            R.id.ll_refund_order_after,
            R.id.ll_confirm_receipt,
            R.id.rl_after_sale,
            R.id.rl_settle_before,
            R.id.rl_settle_after,
            R.id.ll_apply_sale,
            R.id.ll_evaluation,
            R.id.ll_immediate_delivery,
            R.id.ll_invite_reward,
            R.id.rl_back,
            R.id.ll_view_details,
            R.id.ll_view_logistics,
            R.id.ll_view_invoice,
            R.id.ll_modify_address,
            R.id.ll_pay_money})
    public void onViewClicked(View v) {
        // ButterKnife sends the listed ids here. A fast-double-click guard returns early for
        // cancel, confirm receipt, immediate delivery, invite, refund-before and buy again.
        // Several cases read mOrderDetailResponseData, so they need a loaded response.
        switch (v.getId()) {
            case R.id.rl_back:  // 返回
                finish();
                break;
            case R.id.ll_view_details: // 查看
            {
                // Shows the invite coin count and its detail list in a popup; the coin row in
                // onClick opens the same dialog.
                CustomOrderDetailsYunbDialog customOrderDetailsYunbDialog = new CustomOrderDetailsYunbDialog(this);
                customOrderDetailsYunbDialog.setCustomOrderDetailsYunbDialog(mOrderDetailResponseData.getInvitationYunCoinNum(), mOrderDetailResponseData.getCloudCoinDetailList());
                new XPopup.Builder(this)
                        .asCustom(customOrderDetailsYunbDialog)
                        .show();
            }
            break;
            case R.id.ll_view_logistics: // 物流
                viewLogisticsFront(combineOrderId, HelpUtil.getUserToken(), true);
                break;
            case R.id.ll_view_invoice: // 发票
                IntentUtils.gotoInvoiceDetailActivity(this, combineOrderId, false);
                break;
            case R.id.rl_after_sale: // 售后单记录
                // Opens the after-sale page on the tab index chosen in setData.
                IntentUtils.gotoAfterSaleServiceActivity(this, index, false);
                break;
            case R.id.rl_settle_after: // 结算后退款
                // The settle-after panel opens the after-settlement refund detail by its service
                // id; the settle-before panel below uses the combined order id.
                IntentUtils.gotoBillingAfterRefundDetailActivity(mOrderDetailResponseData.getAfterSettlementServiceId());
                break;
            case R.id.rl_settle_before: // 结算前退款
                IntentUtils.gotoBillingBeforeRefundDetailActivity(mOrderDetailResponseData.getCombineOrderId());
                break;
            case R.id.ll_pay_money: // 去付款
                // Releases the wallet for the bill first; the payment page opens only after that
                // request succeeds.
                orderPayFailReleaseWallet(billId, combineOrderId);
                break;
            case R.id.ll_cancle_order: // 取消订单
                // Repeated quick taps are dropped before a second dialog is built.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Built fresh on each click. Back and outside touches cannot close it, so only its
                // own buttons end it.
                customConfirmReceiveGoodsCancleDialog = new CustomConfirmReceiveGoodsDialog(this);
                customConfirmReceiveGoodsCancleDialog.setCustomConfirmReceiveGoodsDialog(getResources().getString(R.string.dialog_tips), "是否确认取消订单？");
                customConfirmReceiveGoodsCancleDialog.setOnDoYesClickListener(new CustomConfirmReceiveGoodsDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isSureClick) {
                        // The confirm button has its own double-click guard, so a quick double tap
                        // cannot send two cancel requests from one dialog.
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (isSureClick) {
                            // Logs the confirm tap, then sends the cancel request with billId, not
                            // combineOrderId. On success doCancelCombineOrder dismisses this
                            // dialog; on error the dialog stays open.
                            BuriedPointUtils.setViewProperties(view, "", combineOrderId, -1L);
                            doCancelCombineOrder(billId, HelpUtil.getUserToken());
                        } else {
                            // The other button only closes the dialog.
                            customConfirmReceiveGoodsCancleDialog.dismiss();
                        }
                    }
                });
                XPopup.Builder builderCancle = new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false);
                builderCancle.asCustom(customConfirmReceiveGoodsCancleDialog).show();
                break;
            case R.id.ll_modify_address: // 修改地址
                // Passes the current receiver name, phone, region codes and names and address to
                // the address edit page. The result comes back through the ORDER_ADDRESS_MODIFY
                // event in Event.
                IntentUtils.gotoOrderAddressModifyActivity(combineOrderId, mOrderDetailResponseData.getReceiveUserName(), mOrderDetailResponseData.getReceiveUserPhone(), mOrderDetailResponseData.getProvinceCode(), mOrderDetailResponseData.getProvinceName(), mOrderDetailResponseData.getCityCode(), mOrderDetailResponseData.getCityName(), mOrderDetailResponseData.getRegionCode(), mOrderDetailResponseData.getRegionName(), mOrderDetailResponseData.getReceiveUserAddress());
                break;
            case R.id.ll_evaluation: // 评价
                // With more than one goods item, asks for the list of orders that can be evaluated
                // under the combined id. With exactly one item, asks for that item's own
                // evaluation details by its order id. With no items, nothing happens.
                if (mOrderDetailResponseData.getGoodsOrderInfoVOList().size() > 1) {
                    getEvaluateOrderList(mOrderDetailResponseData.getEvaluateButtonType(), String.valueOf(mOrderDetailResponseData.getCombineOrderId()), HelpUtil.getUserToken());
                } else if (mOrderDetailResponseData.getGoodsOrderInfoVOList().size() == 1) {
                    getEvaluateDetailInfo(mOrderDetailResponseData.getEvaluateButtonType(), String.valueOf(mOrderDetailResponseData.getGoodsOrderInfoVOList().get(0).getOrderId()), HelpUtil.getUserToken());
                }
                break;
            case R.id.ll_confirm_receipt: // 确认收货
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                customConfirmReceiveGoodsSureDialog = new CustomConfirmReceiveGoodsDialog(this);
                customConfirmReceiveGoodsSureDialog.setCustomConfirmReceiveGoodsDialog(getResources().getString(R.string.dialog_tips), "是否确认收货？");
                customConfirmReceiveGoodsSureDialog.setOnDoYesClickListener(new CustomConfirmReceiveGoodsDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isSureClick) {
                        // Confirm sends the request and leaves the dialog open. A successful
                        // response dismisses it 500 ms later; a failure only toasts.
                        if (isSureClick) {
                            doConfirmReceiveGoods(combineOrderId, HelpUtil.getUserToken());
                        } else {
                            customConfirmReceiveGoodsSureDialog.dismiss();
                        }
                    }
                });
                XPopup.Builder builderShure = new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false);
                builderShure.asCustom(customConfirmReceiveGoodsSureDialog).show();
                break;
            case R.id.ll_immediate_delivery: // 提前发货
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Logs the tap through BuriedPointUtils, then asks for confirmation before any
                // request is sent.
                BuriedPointUtils.setYundaiPageClickProperties(String.valueOf(combineOrderId), "提前发货");
                showImmediateDeliveryDialog(combineOrderId);
                break;
            case R.id.ll_invite_reward: // 邀请有奖
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Needs at least one goods item; the rewards list request then decides whether the
                // invite page opens.
                if (mOrderDetailResponseData.getGoodsOrderInfoVOList().size() >= 1) {
                    BuriedPointUtils.setYundaiPageClickProperties(String.valueOf(combineOrderId), "分享奖励");
                    getGoodsOrderRewardsList(combineOrderId, HelpUtil.getUserToken());
                }
                break;
            case R.id.ll_refund_order_before: // 退款申请（订单发货前）
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                BuriedPointUtils.setViewProperties(v, "", combineOrderId, -1L);
                // Collects every goods order id as a string and checks the group refund condition
                // with source 1 before the refund page opens.
                List<String> goodsOrderInfoVOList = new ArrayList<>();
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : mOrderDetailResponseData.getGoodsOrderInfoVOList()) {
                    goodsOrderInfoVOList.add(goodsOrderInfoVOListBean.getOrderId() + "");
                }
                checkRefundGroupCondition(1, goodsOrderInfoVOList, HelpUtil.getUserToken());
                break;
            case R.id.ll_refund_order_after: // 退款申请（订单发货后）
                // 申请售后前校验
                BuriedPointUtils.setViewProperties(v, "", combineOrderId, -1L);
                // The server check runs first; the after-delivery refund page opens only if it
                // passes.
                applyButtonCheck(combineOrderId, HelpUtil.getUserToken());
                break;
            case R.id.ll_apply_sale:
                // With neither exchange nor refund allowed, the page shows a toast and stays;
                // otherwise the after-sale page opens on tab 0.
                if (canExchange == 0 && canRefund == 0) {
                    HelpUtil.showToast(context, "该商品已超过售后期");
                    return;
                }
                IntentUtils.gotoAfterSaleServiceActivity(this, 0, false);
                break;
            case R.id.ll_buy_again: //再次购买
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Joins the goods ids with commas and no trailing comma. Example: ids 11, 12 and
                // 13 give "11,12,13", and a single id gives just that id. An empty goods list
                // sends an empty string.
                StringBuilder goodsIds = new StringBuilder();
                for (int i = 0; i < mOrderDetailResponseData.getGoodsOrderInfoVOList().size(); i++) {
                    if (i < mOrderDetailResponseData.getGoodsOrderInfoVOList().size() - 1) {
                        goodsIds.append(mOrderDetailResponseData.getGoodsOrderInfoVOList().get(i).getGoodsId());
                        goodsIds.append(",");
                    } else if (i == mOrderDetailResponseData.getGoodsOrderInfoVOList().size() - 1) {
                        goodsIds.append(mOrderDetailResponseData.getGoodsOrderInfoVOList().get(i).getGoodsId());
                    }
                }
                // The check request decides between adding to the cart directly and asking first.
                checkGoodsNumToCollect(goodsIds.toString());
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Handles clicks on the views wired in initView. Every path ends in the analytics tracking
        // call; in the contact case, the double-click return tracks before it leaves.
        switch (v.getId()) {
            case R.id.iv_copy: // 复制
                // Copies the order number shown on screen, which setData filled from the combined
                // order id.
                CopyUtils.copy(this, mTvOrderNum.getText().toString().trim());
                HelpUtil.showToast(context, "复制成功");
                break;
            case R.id.rl_yunb_reward:
            {
                // Opens the same coin detail dialog as the view-details button.
                CustomOrderDetailsYunbDialog customOrderDetailsYunbDialog = new CustomOrderDetailsYunbDialog(this);
                customOrderDetailsYunbDialog.setCustomOrderDetailsYunbDialog(mOrderDetailResponseData.getInvitationYunCoinNum(), mOrderDetailResponseData.getCloudCoinDetailList());
                new XPopup.Builder(this)
                        .asCustom(customOrderDetailsYunbDialog)
                        .show();
            }
            break;
            case R.id.rl_stretch: //展开 收起
                // Toggles the extra content block and flips the label and the arrow.
                if (mLlStretchContent.getVisibility() == View.VISIBLE) {
                    mLlStretchContent.setVisibility(View.GONE);
                    mTvStretch.setText("展开");
                    mIvStretch.setBackgroundResource(R.drawable.icon_stretch_down);
                } else {
                    mLlStretchContent.setVisibility(View.VISIBLE);
                    mTvStretch.setText("收起");
                    mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top);
                }
                break;
            case R.id.sr_contact_seller: // 联系卖家
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens customer service with the order status, combined id, order money, pay time
                // and total count, plus the first goods item's id, image and name, so it expects
                // at least one goods item.
                CustomServiceJXImUtils.getInstance().doJXImJump(this, mOrderDetailResponseData.getOrderStatus(),
                        String.valueOf(mOrderDetailResponseData.getGoodsOrderInfoVOList().get(0).getGoodsId()),
                        String.valueOf(mOrderDetailResponseData.getCombineOrderId()),
                        mOrderDetailResponseData.getGoodsOrderInfoVOList().get(0).getMainImg(),
                        mOrderDetailResponseData.getOrderMoney(),
                        mOrderDetailResponseData.getGoodsOrderInfoVOList().get(0).getGoodsName(),
                        mOrderDetailResponseData.getPayTime(),
                        mOrderDetailResponseData.getGoodsTotalNum(),
                        "10001", "service", "在线客服");
                break;
            case R.id.ll_btn_more:
                // 更多菜单里要显示的按钮
                boolean isShowAddress = false; // 修改地址
                boolean isShowInvoice = false; // 查看发票
                boolean isShowLogistics = false; // 查看物流
                boolean isShowExtendReceiving = false; // 延长收货
                int isShareRewards = mOrderDetailResponseData.getShareRewardsButton();
                // Decides which actions the popup lists, mirroring the status methods, which show
                // the more button in the matching cases. Example: status 4 with the
                // after-settlement refund button, goods not all refunded, share flag 1 and
                // overtime flag 0 lists invoice, logistics and extend receiving. Statuses other
                // than 2, 3, 4 and 5 list nothing.
                if (mOrderDetailResponseData.getOrderStatus() == 2) {
                    if (mOrderDetailResponseData.getIsNeedButton() == 1) {
                        if (mOrderDetailResponseData.getIsNeedApplyRefundButton() == 1) {
                            if (mIsHasNonRefundable) {
                                isShowInvoice = true;
                                if (mOrderDetailResponseData.getIsModifiedReceiveAddress() == 0) {
                                    isShowAddress = true;
                                }
                            }
                        } else if (mIsHasNonRefundable && mOrderDetailResponseData.getIsModifiedReceiveAddress() == 0) {
                            isShowAddress = true;
                        }
                    }
                } else if (mOrderDetailResponseData.getOrderStatus() == 3) {
                    // Status 3 moves only invoice into the menu, and only in the one case where
                    // its status method showed the more button.
                    if (mOrderDetailResponseData.getSettlementAfterRefundButton() == 1 && mIsHasNonRefundable && isShareRewards == 1) {
                        isShowInvoice = true;
                    }
                } else if (mOrderDetailResponseData.getOrderStatus() == 4) {
                    // Status 4 with the refund button and goods not all refunded: invoice is
                    // always listed, logistics when the share flag is 1, and extend receiving when
                    // the overtime flag is 0. Without the button, invoice is listed only for share
                    // flag 1, with extend receiving under the same overtime rule.
                    if (mOrderDetailResponseData.getSettlementAfterRefundButton() == 1) {
                        if (mIsHasNonRefundable) {
                            isShowInvoice = true;
                            isShowLogistics = isShareRewards == 1;
                            isShowExtendReceiving = mOrderDetailResponseData.getOvertimeFlag() == 0;
                        }
                    } else if (mIsHasNonRefundable) {
                        isShowInvoice = isShareRewards == 1;
                        isShowExtendReceiving = mOrderDetailResponseData.getOvertimeFlag() == 0;
                    }
                } else if (mOrderDetailResponseData.getOrderStatus() == 5) {
                    // Status 5 with evaluation type 0 lists invoice only when the logistics and
                    // share flags are both 1. With an evaluation button, invoice is listed
                    // whenever the logistics flag is set or invite is shown, and logistics joins
                    // when both are set.
                    int logisticsFlag = mOrderDetailResponseData.getLogisticsButtonFlag();//  显示和隐藏物流
                    if (mOrderDetailResponseData.getEvaluateButtonType() == 0) {
                        isShowInvoice = logisticsFlag == 1 && isShareRewards == 1;
                    } else if (logisticsFlag != 0) {
                        isShowInvoice = true;
                        isShowLogistics = isShareRewards == 1;
                    } else {
                        isShowInvoice = isShareRewards == 1;
                    }
                }
                // Anchors the popup above the more button, with an 8 dp offset, a 10 by 6 dp arrow
                // and no dimmed background.
                View tipView = findViewById(R.id.ll_btn_more);
                ShowOrderDetailMenuMore showOrderDetailMenuMore = new ShowOrderDetailMenuMore(context, isShowAddress, isShowInvoice, isShowLogistics, isShowExtendReceiving);
                showOrderDetailMenuMore.setOnAddressClick(view -> {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The address item opens the edit page only for status 2, the only status that
                    // lists it, and dismisses the popup in either case.
                    if (mOrderDetailResponseData.getOrderStatus() == 2) {
                        IntentUtils.gotoOrderAddressModifyActivity(combineOrderId, mOrderDetailResponseData.getReceiveUserName(), mOrderDetailResponseData.getReceiveUserPhone(), mOrderDetailResponseData.getProvinceCode(), mOrderDetailResponseData.getProvinceName(), mOrderDetailResponseData.getCityCode(), mOrderDetailResponseData.getCityName(), mOrderDetailResponseData.getRegionCode(), mOrderDetailResponseData.getRegionName(), mOrderDetailResponseData.getReceiveUserAddress());
                    }
                    showOrderDetailMenuMore.dismiss();
                });
                showOrderDetailMenuMore.setOnInvoiceClick(view -> {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    IntentUtils.gotoInvoiceDetailActivity(OrderDetailActivity.this, combineOrderId, false);
                    showOrderDetailMenuMore.dismiss();
                });
                showOrderDetailMenuMore.setOnViewLogisticsClick(new ShowOrderDetailMenuMore.OnViewLogisticsClick() {
                    @Override
                    public void OnItemClick(View tipView) {
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        viewLogisticsFront(combineOrderId, HelpUtil.getUserToken(), true);
                        showOrderDetailMenuMore.dismiss();
                    }
                });
                showOrderDetailMenuMore.setOnExtendReceivingClick(new ShowOrderDetailMenuMore.OnExtendReceivingClick() {
                    @Override
                    public void OnItemClick(View tipView) {
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        showSureExtendReceivingTimeDialog();
                        showOrderDetailMenuMore.dismiss();
                    }
                });
                new XPopup.Builder(context)
                        .hasShadowBg(false)
                        .offsetY(XPopupUtils.dp2px(RxTool.getContext(), 8))
                        .popupPosition(PopupPosition.Top)
                        .hasShadowBg(false)
                        .atView(tipView)
                        .asCustom(showOrderDetailMenuMore
                                .setArrowWidth(XPopupUtils.dp2px(RxTool.getContext(), 10))
                                .setArrowHeight(XPopupUtils.dp2px(RxTool.getContext(), 6))
                                .setArrowRadius(XPopupUtils.dp2px(RxTool.getContext(), 0)))
                        .show();
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 实名认证弹框
     */
    private void showRealNameCertificationDialog() {
        CustomSureAndDeleteReasonImageDialog customSureAndDeleteReasonImageDialog = new CustomSureAndDeleteReasonImageDialog(context);
        customSureAndDeleteReasonImageDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_tips), R.drawable.icon_cei_circle, getResources().getString(R.string.dialog_real_name_incomplete_tips), getResources().getString(R.string.dialog_real_name_ceil_tips));
        customSureAndDeleteReasonImageDialog.setOnDoClickListener(new CustomSureAndDeleteReasonImageDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View view) {
                IntentUtils.gotoAddBankCardOneActivity(1);
                customSureAndDeleteReasonImageDialog.dismiss();
            }
        });
        XPopup.Builder customCommonDialog = new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        customCommonDialog.asCustom(customSureAndDeleteReasonImageDialog).show();
    }

    /**
     * 退款申请（订单发货前）
     */
    private void checkRefundGroupCondition(int source, List<String> orderIds, String token) {
        // Shows the loader and asks the server whether the selected goods orders may be refunded
        // together; on success the refund page opens. On error the server message is toasted, and
        // code 400706 also reloads the page.
        showLoadingYD(mLoadingView, 2);
        AfterSaleRequsetManager.getInstance().checkRefundGroupCondition(source, orderIds, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(mLoadingView);
                IntentUtils.gotoCustomerRefundActivity(OrderDetailActivity.this, combineOrderId, false);
            }

            @Override
            public void onError(String errorCode, String msg) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(OrderDetailActivity.this, msg);
                if (TextUtils.equals(errorCode, "400706")) {
                    initData();
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 申请售后前校验 退款申请（订单发货后）
     */
    private void applyButtonCheck(long combineOrderId, String token) {
        // Same pattern for refunds after delivery. Here code 400706 shows a fixed
        // already-submitted toast and refreshes silently instead of doing a full reload.
        showLoadingYD(mLoadingView, 2);
        AfterSaleRequsetManager.getInstance().applyButtonCheck(combineOrderId, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(mLoadingView);
                IntentUtils.gotoCustomerRefundAfterActivity(OrderDetailActivity.this, combineOrderId, false);
            }

            @Override
            public void onError(String errorCode, String msg) {
                hideLoadingYD(mLoadingView);
                if (TextUtils.equals(errorCode, "400706")) {
                    HelpUtil.showToast(OrderDetailActivity.this, "订单已提交退款申请，请勿重复操作");
                    getOrderDetailRefresh(combineOrderId, HelpUtil.getUserToken());
                } else {
                    HelpUtil.showToast(OrderDetailActivity.this, msg);
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    private void getEvaluateOrderList(int buttonType, String orderId, String token) {
        // Fetches the orders that can be evaluated and opens the list page with the button type.
        // On error it toasts and, 500 ms later, posts three refresh events. ORDER_DETAIL_REFRESH
        // reloads this page through Event, while the empty-message ORDER_DETAIL_SOME_CLICK post is
        // ignored by this page's own handler.
        showLoadingYD(mLoadingView, 2);
        EvaluateRequsetManager.getInstance().getEvaluateOrderList(buttonType, orderId, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(mLoadingView);
                if (result instanceof EvaluateOrderListResponse) {
                    EvaluateOrderListResponse evaluateOrderListResponse = (EvaluateOrderListResponse) result;
                    IntentUtils.gotoToBeEvaluateListActivity(OrderDetailActivity.this.activity, buttonType, orderId, evaluateOrderListResponse.getData().getList());
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(OrderDetailActivity.this.activity, msg);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                        EventBus.getDefault().post(new MessageEventObject(ORDER_DETAIL_REFRESH, ""));
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                    }
                }, 500);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    private void getEvaluateDetailInfo(int buttonType, String orderId, String token) {
        // Same flow for a single goods order. Button type 1, 2 or 3 picks the goods, logistics or
        // review evaluation page; any other type opens nothing.
        showLoadingYD(mLoadingView, 2);
        EvaluateRequsetManager.getInstance().getEvaluateDetailInfo(buttonType, orderId, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(mLoadingView);
                if (result instanceof EvaluateDetailInfoResponse) {
                    EvaluateDetailInfoResponse evaluateDetailInfoResponse = (EvaluateDetailInfoResponse) result;
                    switch (buttonType) {
                        case 1:
                            IntentUtils.gotoEvaluateGoodsActivity(OrderDetailActivity.this.activity, orderId, evaluateDetailInfoResponse.getData());
                            break;
                        case 2:
                            IntentUtils.gotoEvaluateLogicsticsActivity(OrderDetailActivity.this.activity, evaluateDetailInfoResponse.getData());
                            break;
                        case 3:
                            IntentUtils.gotoEvaluateReviewActivity(OrderDetailActivity.this.activity, evaluateDetailInfoResponse.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(OrderDetailActivity.this.activity, msg);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                        EventBus.getDefault().post(new MessageEventObject(ORDER_DETAIL_REFRESH, ""));
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                    }
                }, 500);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 去付款
     *
     * @param combineOrderId
     */
    private void orderPayFailReleaseWallet(long billId, long combineOrderId) {
        // Wallet release request; it must succeed before the payment page opens with the bill id
        // and the order id.
        showLoadingYD(mLoadingView, 2);
        OrderRequsetManager.getInstance().orderPayFailReleaseWallet(billId, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(mLoadingView);
                IntentUtils.gotoOrderPaymentActivity(billId, combineOrderId);
            }

            @Override
            public void onError(String errorCode, String msg) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 邀请有奖
     */
    private void getGoodsOrderRewardsList(long orderId, String token) {
        // Requests the invite rewards without a loader. A non-empty rewards list opens the invite
        // page; an empty or missing list toasts that the group purchase has ended and refreshes
        // silently. A result of another type does nothing.
        AfterSaleRequsetManager.getInstance().getGoodsCombinesOrderRewardsList(orderId, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && result instanceof InviteOrderRewardResponse) {
                    InviteOrderRewardResponse inviteOrderRewardResponse = (InviteOrderRewardResponse) result;
                    if (inviteOrderRewardResponse.getData().getGoodsOrderRewardsList() != null && inviteOrderRewardResponse.getData().getGoodsOrderRewardsList().size() >= 1) {
                        IntentUtils.gotoInviteFriendActivity(OrderDetailActivity.this, orderId, inviteOrderRewardResponse, false);
                    } else {
                        HelpUtil.showToast(context, "抱歉，当前团购已结束");
                        getOrderDetailRefresh(orderId, HelpUtil.getUserToken());
                    }
                }
            }

            // Errors show the server message as a toast.
            @Override
            public void onError(String errorCode, String msg) {
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 提前发货
     */
    private void getGoodsOrderImmediateDeliveryList(final long combineOrderId) {
        AfterSaleRequsetManager.getInstance().getGoodsOrderImmediateDeliveryList(combineOrderId, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && result instanceof ImmediateDeliveryListResponse) {
                    ImmediateDeliveryListResponse immediateDeliveryListResponse = (ImmediateDeliveryListResponse) result;
                    mImmediateList.clear();
                    mImmediateList.addAll(immediateDeliveryListResponse.getData().getList());
                    if (mImmediateList.size() == 0) {
                        ToastUtils.showShort("抱歉，当前团购已结束");
                        initData();
                        return;
                    }
                    customImmediateDeliveryDialog = new CustomImmediateDeliveryDialog(OrderDetailActivity.this);
                    customImmediateDeliveryDialog.setCustomContentDialog(mImmediateList);
                    customImmediateDeliveryDialog.setOnDoClickListener(new CustomImmediateDeliveryDialog.OnDoClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            BuriedPointUtils.setImmediatelyDeliveryProperties(String.valueOf(combineOrderId), "确认");
                            doImmediateDelivery(combineOrderId, HelpUtil.getUserToken());
                        }

                        @Override
                        public void onCancleClick(View view) {
                            BuriedPointUtils.setImmediatelyDeliveryProperties(String.valueOf(combineOrderId), "再等等");
                            initData();
                            customImmediateDeliveryDialog.dismiss();
                        }
                    });
                    XPopup.Builder builder = new XPopup.Builder(OrderDetailActivity.this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .enableDrag(false);
                    builder.asCustom(customImmediateDeliveryDialog).show();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 提前发货
     *
     * @param combineOrderId
     */
    private void showImmediateDeliveryDialog(long combineOrderId) {
        // Confirmation for immediate delivery. The left button dismisses, logs and reloads; the
        // right button dismisses, logs and sends the delivery request.
        CustomCommon3Dialog customCommon3Dialog = new CustomCommon3Dialog(context);
        customCommon3Dialog.setCustomCommon3Dialog("提前发货", "您确定要提前发货吗？", "提前发货后可继续分享且不影响团购进程", "再等等", "确定");
        customCommon3Dialog.setOnDoClickListener(new CustomCommon3Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customCommon3Dialog.dismiss();
                BuriedPointUtils.setImmediatelyDeliveryProperties(String.valueOf(combineOrderId), "再等等");
                initData();
            }

            @Override
            public void onRightClick(View view) {
                customCommon3Dialog.dismiss();
                BuriedPointUtils.setImmediatelyDeliveryProperties(String.valueOf(combineOrderId), "确认");
                doImmediateDelivery(combineOrderId, HelpUtil.getUserToken());
            }
        });
        XPopup.Builder closeCommonDialog = new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        closeCommonDialog.asCustom(customCommon3Dialog).show();
    }

    private void addToShopCartList(List<AddCartDTOSResponse> list, String token) {
        // On success, toasts the server message if one is present, finishes each listed screen
        // that is still alive and then this one, and posts the cart refresh and jump-to-cart
        // events. Errors only toast.
        OrderRequsetManager.getInstance().addToShopCartList(list, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                AddToCartResponse addToCartResponse = (AddToCartResponse) result;
                if (addToCartResponse != null && (!TextUtils.isEmpty(addToCartResponse.getData().getMessage()))) {
                    HelpUtil.showToast(context, addToCartResponse.getData().getMessage());
                }
                // Each screen is finished only if its static instance is set and not already
                // finishing, so screens that are already closed are skipped.
                if (MessageNoticeSystemAllActivity.mInstance != null && !MessageNoticeSystemAllActivity.mInstance.isFinishing()) {
                    MessageNoticeSystemAllActivity.mInstance.finish(); // 消息通知系统消息页面finish
                }
                if (MessageNoticeSystemActivity.mInstance != null && !MessageNoticeSystemActivity.mInstance.isFinishing()) {
                    MessageNoticeSystemActivity.mInstance.finish(); // 消息通知系统消息页面finish
                }
                if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
                    OrderActivity.mIntance.finish(); // 订单列表页面finish
                }
                if (GoodsDetailsActivity.mInstance != null && !GoodsDetailsActivity.mInstance.isFinishing()) {
                    GoodsDetailsActivity.mInstance.finish(); // 商品详情页面finish
                }

                if (GoodsClassisAllActivity.mInstance != null && !GoodsClassisAllActivity.mInstance.isFinishing()) {
                    GoodsClassisAllActivity.mInstance.finish(); // 商品分类页面finish
                }

                if (SearchGoodsActivity.mInstance != null && !SearchGoodsActivity.mInstance.isFinishing()) {
                    SearchGoodsActivity.mInstance.finish(); // 商品搜索页面finish
                }
                if (SearchGoodsTwoActivity.mInstance != null && !SearchGoodsTwoActivity.mInstance.isFinishing()) {
                    SearchGoodsTwoActivity.mInstance.finish(); // 商品搜索页面2finish
                }
                finish();
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, "")); // 刷新购物车
                EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_CART, "")); // 跳转刷新购物车
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    private void doCancelCombineOrder(Long orderId, String token) {
        // Sends the cancel request. On success it reloads with the loader, toasts the cancel text
        // and posts ORDER_DETAIL_SOME_CLICK with that text, notifies the other screens and closes
        // the confirm dialog.
        ConfirmOrderManager.getInstance().cancleCombineOrder(orderId, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                getOrderDetail(combineOrderId, HelpUtil.getUserToken(), false, "订单取消成功");
                EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                // Dismissed only on success; a failed cancel leaves the dialog open for another
                // try.
                customConfirmReceiveGoodsCancleDialog.dismiss();
            }

            @Override
            public void onError(String code, String msg) {
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 提前发货
     *
     * @param combineOrderId
     */
    private void doImmediateDelivery(Long combineOrderId, String token) {
        // On success it waits 500 ms, refreshes silently, notifies the other screens and opens the
        // success page with the arguments 2 and 999. Error codes 400601 and 400727 also trigger
        // the delayed refresh, the first with a fixed toast and the second with the server text.
        // Other errors only toast.
        showLoadingYD(mLoadingView, 2);
        OrderRequsetManager.getInstance().doImmediateDelivery(String.valueOf(combineOrderId), token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(mLoadingView);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderDetailRefresh(combineOrderId, HelpUtil.getUserToken());
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
                        IntentUtils.gotoImmediateDeliveryOrPaymentSuccessActivity(OrderDetailActivity.this, 2, combineOrderId, 999, false);
                    }
                }, 500);

            }

            @Override
            public void onError(String errorCode, String msg) {
                hideLoadingYD(mLoadingView);
                if (TextUtils.equals(errorCode, "400601")) {
                    HelpUtil.showToast(OrderDetailActivity.this, "订单已进入发货流程");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getOrderDetailRefresh(combineOrderId, HelpUtil.getUserToken());
                            EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                            EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
                        }
                    }, 500);
                } else if (TextUtils.equals(errorCode, "400727")) {
                    HelpUtil.showToast(OrderDetailActivity.this, msg);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getOrderDetailRefresh(combineOrderId, HelpUtil.getUserToken());
                            EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                            EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
                        }
                    }, 500);
                } else {
                    HelpUtil.showToast(OrderDetailActivity.this, msg);
                }
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    /**
     * 确认收货
     *
     * @param orderId
     */
    private void doConfirmReceiveGoods(Long orderId, String token) {
        // On success, opens the receive-success page with the combined id when there are several
        // goods, or with the single item's order id when there is one; with no goods, no page
        // opens. 500 ms later it refreshes silently, posts ORDER_DETAIL_SOME_CLICK with an empty
        // message and dismisses the confirm dialog.
        OrderRequsetManager.getInstance().doConfirmReceiveGoods(orderId, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (mOrderDetailResponseData.getGoodsOrderInfoVOList() != null && mOrderDetailResponseData.getGoodsOrderInfoVOList().size() > 1) {
                    IntentUtils.gotoReceiveSuccessActivity(orderId, mOrderDetailResponseData);
                } else {
                    if (mOrderDetailResponseData.getGoodsOrderInfoVOList() != null && mOrderDetailResponseData.getGoodsOrderInfoVOList().size() == 1) {
                        IntentUtils.gotoReceiveSuccessActivity(mOrderDetailResponseData.getGoodsOrderInfoVOList().get(0).getOrderId(), mOrderDetailResponseData);
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 确认收货成功
                        getOrderDetailRefresh(orderId, HelpUtil.getUserToken());
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                        customConfirmReceiveGoodsSureDialog.dismiss();
                    }
                }, 500);
            }

            @Override
            public void onError(String errorCode, String msg) {
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    private void doMenuClick(View view) {
        if (view.getId() == R.id.ll_view_invoice) {
            if (mOrderDetailResponseData.getOrderStatus() == 2) {
                IntentUtils.gotoOrderAddressModifyActivity(combineOrderId, mOrderDetailResponseData.getReceiveUserName(), mOrderDetailResponseData.getReceiveUserPhone(), mOrderDetailResponseData.getProvinceCode(), mOrderDetailResponseData.getProvinceName(), mOrderDetailResponseData.getCityCode(), mOrderDetailResponseData.getCityName(), mOrderDetailResponseData.getRegionCode(), mOrderDetailResponseData.getRegionName(), mOrderDetailResponseData.getReceiveUserAddress());
            } else {
                IntentUtils.gotoInvoiceDetailActivity(this, combineOrderId, false);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (XPopupDialogOrderDetailMore.basePopupView != null) {
                    XPopupDialogOrderDetailMore.basePopupView.dismiss();
                }
            }
        }, 500);
    }

    /**
     * 查看物流
     *
     * @param debit
     * @param token
     */
    public void viewLogisticsFront(long debit, String token, boolean showDialog) {
        // Fetches the logistics packages for the order. More than one package opens the
        // multi-package page. Otherwise the single page opens with the first package's number and
        // express name, or with empty strings when the list is empty. A null result does nothing.
        AfterSaleRequsetManager.getInstance().viewLogisticsFront(debit, token, new ICurrencyResultCallBack<ViewLogisticsMultiResponse>() {
            @Override
            public void onSuccess(ViewLogisticsMultiResponse result) {
                if (result == null) return;
                if (result.getData().getList().size() > 1) {
                    IntentUtils.gotoViewLogisticsMultiActivity(debit);
                } else {
                    IntentUtils.gotoViewLogisticsActivity(debit, result.getData().getList().size() > 0 ? result.getData().getList().get(0).getNu() + "" : "", result.getData().getList().size() > 0 ? result.getData().getList().get(0).getExpressName() + "" : "");
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                HelpUtil.showToast(OrderDetailActivity.this, msg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * Confirmation for extending receipt. The dialog stays open while the request runs, and the
     * request callbacks dismiss it.
     */
    private void showSureExtendReceivingTimeDialog() {
        sureExtendReceivingTimeDialog = new CustomCommonDialog(this);
        sureExtendReceivingTimeDialog.setCustomCommonDialog("确认延长收货时间？", "每笔订单只能延迟一次哦", "取消", "确认");
        sureExtendReceivingTimeDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                sureExtendReceivingTimeDialog.dismiss();
            }

            // 259,200,000 ms is 3 × 24 × 3,600,000, i.e. three days. Example: 172,800,000 ms left
            // (two days) sends the request, while 345,600,000 ms (four days) dismisses the dialog
            // and toasts.
            @Override
            public void onRightClick(View view) {
                // 距离自动确认不超过3天才可申请
                if (mOverTime <= 259200000L) {
                    // 请求
                    delayOrderOvertime(mOrderDetailResponseData.getCombineOrderId());
                } else {
                    // 提示弹框
                    sureExtendReceivingTimeDialog.dismiss();
                    HelpUtil.showToast(context, "亲，距离自动确认3天才可以申请哦");
                }
            }
        });
        XPopup.Builder customCommonDialog = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        customCommonDialog.asCustom(sureExtendReceivingTimeDialog).show();
    }

    /**
     * 申请延长收货
     */
    private void delayOrderOvertime(final long orderId) {
        // On success it toasts and reloads. On failure it dismisses the dialog, shows a specific
        // toast for codes 400708 and 400709 and none for other codes, then reloads.
        ConfirmOrderManager.getInstance().delayOrderOvertime(orderId, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                sureExtendReceivingTimeDialog.dismiss();
                HelpUtil.showToast(context, "已为您延长收货时间");
                initData();
            }

            @Override
            public void onError(String code, String msg) {
                sureExtendReceivingTimeDialog.dismiss();
                if (TextUtils.equals(code, "400708")) {
                    HelpUtil.showToast(context, "您已操作延长收货");
                } else if (TextUtils.equals(code, "400709")) {
                    HelpUtil.showToast(context, "订单已完成，不可延长收货");
                }
                initData();
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    // 是否满足加入購物車條件
    private void checkGoodsNumToCollect(String orderId) {
        // Receives the comma-joined goods ids from the buy-again button. A non-empty list in the
        // response leads to the confirm dialog; otherwise each goods item is added to the cart at
        // once with its id and quantity.
        showLoadingYD(mLoadingView, 2);
        OrderRequsetManager.getInstance().checkGoodsNumToCollect(orderId, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(mLoadingView);
                if (result != null && result instanceof CheckAddShoppingListResponse) {
                    CheckAddShoppingListResponse checkAddShoppingListResponse = (CheckAddShoppingListResponse) result;
                    if (checkAddShoppingListResponse.getData().getList() != null && checkAddShoppingListResponse.getData().getList().size() > 0) {
                        showMultiGoodsAddShoppingDialog();
                    } else {
                        // An empty goods list adds nothing and leaves the page as it is.
                        if (mOrderDetailResponseData.getGoodsOrderInfoVOList().size() > 0) {
                            List<AddCartDTOSResponse> list = new ArrayList<>();
                            for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean item : mOrderDetailResponseData.getGoodsOrderInfoVOList()) {
                                AddCartDTOSResponse addCartDTOSResponse = new AddCartDTOSResponse();
                                addCartDTOSResponse.setId(item.getGoodsId());
                                addCartDTOSResponse.setNum(item.getGoodsNum());
                                list.add(addCartDTOSResponse);
                            }
                            addToShopCartList(list, HelpUtil.getUserToken());
                        }
                    }
                }
            }

            // Errors hide the loading view and show the server message.
            @Override
            public void onError(String errorCode, String msg) {
                hideLoadingYD(mLoadingView);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    // 多个商品加购弹框
    private void showMultiGoodsAddShoppingDialog() {
        // Confirm dialog shown when the cart check returned items. The right button dismisses and
        // adds the same id and quantity list as the direct path in checkGoodsNumToCollect; the
        // left button only dismisses.
        CustomCommonX2Dialog customConfirmClearDialog = new CustomCommonX2Dialog(OrderDetailActivity.this);
        customConfirmClearDialog.setCustomCommonDialog("清理即可成功加购", "您的购物袋商品已满，确认加购可将最早加购的商品自动移至收藏夹", "", "确认加购", true);
        customConfirmClearDialog.setOnDoClickListener(new CustomCommonX2Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customConfirmClearDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                customConfirmClearDialog.dismiss();
                //确认加购
                if (mOrderDetailResponseData.getGoodsOrderInfoVOList().size() > 0) {
                    List<AddCartDTOSResponse> list = new ArrayList<>();
                    for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean item : mOrderDetailResponseData.getGoodsOrderInfoVOList()) {
                        AddCartDTOSResponse addCartDTOSResponse = new AddCartDTOSResponse();
                        addCartDTOSResponse.setId(item.getGoodsId());
                        addCartDTOSResponse.setNum(item.getGoodsNum());
                        list.add(addCartDTOSResponse);
                    }
                    addToShopCartList(list, HelpUtil.getUserToken());
                }
            }
        });
        XPopup.Builder builder = new XPopup.Builder(OrderDetailActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        builder.asCustom(customConfirmClearDialog).show();
    }
}
