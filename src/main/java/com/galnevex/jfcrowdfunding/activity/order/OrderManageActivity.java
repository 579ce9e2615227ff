/*
 * Runs the checkout screen for goods chosen in the cart or on a goods page: it loads an address,
 * shipping and a settlement quote, lets the user change quantities and pick coupons, coins and an
 * invoice, then submits the order and pays through Alipay, WeChat Pay or an SMS check. Loading is
 * a chain of presenter callbacks: onCreate asks for the best coupon, its reply fetches the optimal
 * address, that reply fetches logistics, that reply runs doSettlement, and the settlement reply
 * runs initData to rebuild the page. Fields such as totalPayMoney, the coupon and coin selections
 * and the static mUseCouponList are shared by initData, the dialog callbacks and doSubmitOrder.
 * Payment results arrive through the Handler for Alipay and through onResume or an EventBus event
 * for WeChat, and end in setPaymentSuccessData, which navigates away and closes this screen.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.enjoytoday.shadow.ShadowLayout;

import com.alipay.sdk.app.PayTask;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowHardwareLayout;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OrderPaymentActivity;
import com.galnevex.jfcrowdfunding.activity.goods.PayResult;
import com.galnevex.jfcrowdfunding.activity.goods.WxPayParam;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.presenter.ConfirmOrderPresenter;
import com.galnevex.jfcrowdfunding.activity.order.presenter.PaymentSuccessPresenter;
import com.galnevex.jfcrowdfunding.activity.order.view.IConfirmOrderView;
import com.galnevex.jfcrowdfunding.activity.order.view.IPaymentSuccessView;
import com.galnevex.jfcrowdfunding.adapter.order.ConfirmOrderInvalidListAdapter;
import com.galnevex.jfcrowdfunding.adapter.order.ConfirmOrderStoreListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.CanUseYunCoinNumBean;
import com.galnevex.jfcrowdfunding.bean.CommonBoolean2Response;
import com.galnevex.jfcrowdfunding.bean.GoodsIdAndNumDTOListBean;
import com.galnevex.jfcrowdfunding.bean.UseCouponListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse2;
import com.galnevex.jfcrowdfunding.bean.goods.PayOrderResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.galnevex.jfcrowdfunding.bean.goods.SubmitOrderResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SupportLogisticsListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.OptimalAddressResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.PaymentSuccessUtils;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentHandMask2;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentOrderManageMask;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomFreightDetailsDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.SubmitOrderDialogFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.invitefriends.CustomInviteFriendsAboutYunBDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCloudCoinSelectDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCouponSelectDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement.CustomSettlementInvoiceDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement.CustomSettlementVerificationDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 结算页面─订单管理
 */
public class OrderManageActivity extends BaseActivity implements IConfirmOrderView, IPaymentSuccessView, View.OnClickListener {

    /**
     * View fields filled by ButterKnife.bind in onCreate; they stay null until that call, so no
     * code that touches them may run before binding.
     */
    @BindView(R.id.loadingView)
    LoadingFlashView mLoadingView;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.iv_has_address_icon)
    ImageView mIvHasAddressIcon;
    @BindView(R.id.rl_no_address)
    RelativeLayout mRlNoAddress;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rl_has_address)
    RelativeLayout mRlHasAddress;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.iv_freight_question)
    ImageView mIvFreightQuestion;
    @BindView(R.id.tv_goods_freight)
    TextView mTvGoodsFreight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_logistics_info)
    TextView mTvLogisticsInfo;
    @BindView(R.id.ll_logistics_info)
    LinearLayout mLlLogisticsInfo;
    @BindView(R.id.tv_freight_description)
    TextView mTvFreightDescription;
    @BindView(R.id.ll_freight_description)
    LinearLayout mLlFreightDescription;
    @BindView(R.id.rv_not_goods)
    RecyclerView mRvNotGoods;
    @BindView(R.id.iv_question)
    ImageView mIvQuestion;
    @BindView(R.id.tv_goods_price_goods)
    TextView mTvGoodsPriceGoods;
    @BindView(R.id.ll_has_yunb)
    LinearLayout mLlHasYunB;
    @BindView(R.id.tv_use_yunb_num)
    TextView mTvUseYunbNum;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_unuse_yunb)
    TextView mTvUnuseYunb;
    @BindView(R.id.iv_stretch)
    ImageView mIvStretch;
    @BindView(R.id.ll_select_yunb)
    LinearLayout mLlSelectYunb;
    @BindView(R.id.iv_coupon_arrow)
    ImageView mIvCouponArrow;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.ll_no_yunb)
    LinearLayout mLlNoYunB;
    /**
     * The text of this label doubles as the open/closed state of the unusable-coin section:
     * onClick and the refresh code compare it with the collapsed text to decide whether mLlNoYunB
     * is shown.
     */
    @BindView(R.id.tv_stretch)
    TextView mTvStretch;
    @BindView(R.id.ll_stretch)
    LinearLayout mLlStretch;
    @BindView(R.id.rl_not_goods)
    RelativeLayout mRlNotGoods;
    @BindView(R.id.rl_has_goods)
    ShadowHardwareLayout mRlhasGoods;
    @BindView(R.id.rv_store)
    RecyclerView mRvStore;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.tv_yunb_num)
    TextView mTvYunbNum;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_total_price2)
    TextView mTvTotalPrice2;
    @BindView(R.id.srl_content_block)
    ShadowLayout mSrlContentBlock;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Full-page mask made visible in onCreate and hidden only by setSettlementData or
     * setSettlementError, so it covers the page until the first settlement answer.
     */
    @BindView(R.id.over_img)
    ImageView mOverImg;
    @BindView(R.id.edt_remarks)
    EditText mEdtRemarks;
    @BindView(R.id.ll_invoice)
    LinearLayout mLlInvoice;
    @BindView(R.id.tv_goods_goods_specifications)
    TextView mTvGoodsGoodsSpecifications;
    @BindView(R.id.tv_goods_invoice)
    TextView mTvGoodsInvoice;
    @BindView(R.id.srl_invoice_block)
    ShadowLayout mSrlInvoiceBlock;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.ll_agree)
    LinearLayout mLlAgree;
    @BindView(R.id.ll_recommend_coupon)
    LinearLayout mLlRecommendCoupon;
    @BindView(R.id.tv_recommend_coupon)
    TextView mTvRecommendCoupon;
    /**
     * Made VISIBLE whenever the amount to pay works out to zero or less and is raised to 1; made
     * INVISIBLE otherwise, so its space in the layout is kept either way.
     */
    @BindView(R.id.ll_zero)
    LinearLayout mLlZero;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * EventBus tags matched by equals in Event; a sender must post exactly these strings, so
     * renaming one silently stops its handling.
     */
    public static String SETTLEMENT_CHOOSE_ADDRESS_SUCCESS = "Select the address to refresh the address";
    public static String SETTLEMENT_COUPON_SELECT = "Settlement coupon select"; //优惠券选中
    public static String SETTLEMENT_PAYMENT_SUCCESS = "Settlement page payment succeeded";
    public static String SETTLEMENT_REFRESH_ADDRESS_SUCCESS = "Add / delete / edit receiving address refresh address";
    public static String SUBMIT_HAS_CLICK = "submit_has_click";
    /**
     * Posting SUBMIT_NO_CLICK makes Event disable the submit button; the payment paths post it so
     * the order cannot be submitted a second time once payment has started or failed.
     */
    public static String SUBMIT_NO_CLICK = "submit_no_click";

    /**
     * Reassigned from mTvCoupon each time the coupon label switches between bold (amount shown)
     * and regular (count of usable coupons).
     */
    TextPaint paint;

    private ConfirmOrderStoreListAdapter mConfirmOrderStoreListAdapter;
    private ConfirmOrderInvalidListAdapter mConfirmOrderInvalidListAdapter;


    private ConfirmOrderPresenter mPresenter;
    private PaymentSuccessPresenter mPaymentSuccessPresenter;
    /**
     * Last settlement payload; initData reads coin rules, coupon data, weight and the
     * free-shipping gap from it, the freight help icon reads its freight info, and the logistics
     * row posts it as an event body.
     */
    private SettlementResponse2.DataBean settlementResponse2DataBean;
    /**
     * -1 means coins were never chosen, 0 means none applied, a positive value is subtracted from
     * the total. Coupon handling turns -1 into 0 first, since totalPayMoney - (-1) would otherwise
     * raise the total by 1.
     */
    private int canUseYunCoinNumSelected = -1;  //云B已选
    int bugGoodsNumMax = 1;
    private int haveUseYunCoinNum;      //云B已有
    private int canUseYunCoinNum;  //云B可用（最多能使用数量）
    private int totalPrice; //商品总金额
    private int freight;    //运费
    private int totalFreight;   //总运费
    /**
     * Server total before the locally chosen coupon and coin amounts are taken off; the quote, not
     * this screen, sets it.
     */
    private int totalPayMoney = 0;     //总支付金额
    /**
     * Amount shown on the pay bar: totalPayMoney minus coupon and coin amounts, floored at 1 when
     * that result is zero or less, and set to 0 when no valid goods remain.
     */
    private int totalPayPrice = 0;     //总支付金额
    private int membershipLevel;    //会员等级
    private int balance;    //余额
    /**
     * -1 means no address; the submit click refuses to send the order while it is -1.
     */
    private long receiveAddressId = -1;     //收件地址记录
    /**
     * Snapshot of receiveAddressId taken when the address picker opens; setAddressData prefers the
     * entry with this id, and a refresh event carrying this id clears the chosen address.
     */
    private long receiveAddressIOld = -1;     //收件地址记录Old
    private int payType = 1;    //支付类型
    private int invoiceType = 0;       //发票类型
    private int invoiceTypeSupport = 0;       //发票类型是否支持
    /**
     * The invoice fields are handed to CustomSettlementInvoiceDialog when it opens and all
     * overwritten from its callback; doSubmitOrder sends the working copies, while the *Origin
     * values only travel between dialog and screen.
     */
    private int invoiceRiseType = 1;   //抬头信息 1-个人 2-公司
    private int invoiceRiseTypeOrigin = 0;   //抬头信息 1-个人 2-公司
    private String invoiceRise = "";   //普票），个人 抬头内容
    private String invoiceRiseCom = "";   //普票），公司 抬头内容
    private String invoiceRiseComSpecial = "";   //专票），公司 抬头内容
    private String taxNumber = "";   //普票--公司情况下，需要输入,纳税人识别号
    private String taxNumberSpecial = "";   //专票--公司情况下，需要输入,纳税人识别号
    private String registerAddress = "";   //普票--公司情况下，需要输入,公司注册地址
    private String registerPhone = "";   //普票--公司情况下，需要输入,公司电话
    private String bankName = "";   //普票--公司情况下，需要输入,银行名称
    private String bankAccount = "";   //普票--公司情况下，需要输入,银行账户
    private String ticketCollectorName = "";  //专票--收票人姓名
    private String ticketCollectorPhone = "";   //专票--收票人电话
    private String ticketCollectorAddress = "";   //专票--收票人地址
    private int invoiceContentType = 1; // 发票内容类型 1-商品名称 2-商品类别
    private int invoiceContentTypeOrigin = 0; // 发票内容类型 1-商品名称 2-商品类别
    private int invoiceContentTypeSpecial = 1; // 发票内容类型 1-商品名称  仅支持该类型
    /**
     * Set from the submit reply and again from the pay reply; the Alipay success path and
     * checkPaymentStatus read it, while the WeChat paths read the copy stored by
     * insertDataPayOrder.
     */
    private Long orderId = 0L;
    /**
     * Together with isUseCoupon this picks settleType in doSubmitOrder and decides whether the
     * selected coin and coupon amounts are sent or replaced by 0.
     */
    private int isUseYunB = 0;  //是否使用云B  0-不使用云B，1-使用云B
    private int isUseCoupon = 0; //是否使用优惠券 0-不使用优惠券，1-使用优惠券
    private String logisticsCompanyName = "";
    private int logisticsCompanyId;
    private int mGoodsPriceHaveToMax;   //满 多少金额可用
    private int mCoinNumHaveToMax;     //满 多少云B可用
    private int mUsableCouponCount; //可用优惠券的数量
    /**
     * Rule text sent to both the coin rule dialog and the coin select dialog.
     */
    private String mCoinInfo;   //获取云贝可用规则参数
    private int mIsOptimal;   //用户最优收货地址
    private List<SupportLogisticsListResponse.DataBean.ListBean> listSupportLogisticsList = new ArrayList<>();
    private List<SettlementResponse2.DataBean.ListBean> mGoodList = new ArrayList<>();
    private List<SettlementResponse2.DataBean.InvalidGoodsListBean> mInvalidGoodList = new ArrayList<>();
    /**
     * Goods sent with every best-coupon and settlement request; starts from the intent extras, is
     * edited by the quantity buttons, and may be rebuilt by doSettlement after a failed submit.
     */
    private List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> listSelectedShopCartList = new ArrayList<>();
    private boolean isFromGoodsDetails = false;
    /**
     * Usable and unusable coupons; filled from the quote in initData and replaced wholesale by the
     * lists the coupon dialog returns.
     */
    private List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> mCanOptionalCouponItemVOList = new ArrayList<>();
    private List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> mCanNotOptionalCouponItemVOList = new ArrayList<>();
    private int canUseCouponTotalNumSelected; //优惠券已选数量
    private int canUseCouponTotalPriceSelected; //优惠券合计值
    /**
     * Coin dialog state handed back when it reopens so the last choice is shown; both are cleared
     * whenever a goods coupon rules coins out.
     */
    List<CanUseYunCoinNumBean> mYunCoinList = new ArrayList<>();
    public int mSelectPosition = 0;
    private int mFinalCouponPrice;  //优惠券抵扣最终金额
    private int mFinalReducePrice;      //商品优惠券金额优惠
    private int mReducedPrice;  //运费的满减
    /**
     * Coupon ids the server preselected; initData marks matching usable coupons as selected and
     * the coupon dialog receives both lists.
     */
    private List<Long> mGoodsCouponIdList = new ArrayList<>();
    private List<Long> mFreightCouponIdList = new ArrayList<>();
    /**
     * Set after a failed submit; onClickBack then posts a refresh event to the previous screen
     * once and clears it.
     */
    private boolean mIsRefreshPrevious = false;
    /**
     * Set true by submitOrderExpired and, being private with no other assignment, stays true for
     * this screen; afterwards quantity taps are staged in mClickSelectNum and settlement requests
     * send type 1.
     */
    private boolean mIsSubmitOrderBlock = false;
    /**
     * True from a +/- tap until the next settlement reply; it forces type 1 in doSettlement and
     * suppresses the low-stock toast in setSettlementData.
     */
    private boolean mIsModifyNumReset = false;  //是否-+数量判断
    private int groupPosition;      //当前外层
    private int subPosition = 0;   //当前内层
    /**
     * Consumed by setSettlementData to set the plus-button state of the edited item, then cleared.
     */
    private boolean mIsPlus = false;      //是否+的操作
    private boolean mIsMinus = false;     //是否-的操作
    private String mainNormSelectedName;          //主规格已选名称
    private String auxiliaryNormSelectedName;    //辅助规格已选名称
    /**
     * Quantity the user asked for while mIsSubmitOrderBlock is set; doSettlement writes it into
     * the rebuilt single-item cart list.
     */
    private int mClickSelectNum = 0;        //点击的选中商品数量
    /**
     * True after the address changes or the chosen one is removed; initData then keeps the coin
     * selection and only adjusts coupons around it, then clears the flag.
     */
    private boolean mIsSwitchAddress = false;      //是否切换地址
    /**
     * False only when the order has exactly one store with one goods line; saved through HelpUtil
     * and passed to the SMS verification dialog.
     */
    private boolean isBuyMultipleGoods;
    private boolean isFirstTimeStartOrderManage;
    /**
     * When 1 on a pay type that is neither Alipay nor WeChat, insertDataPayOrder opens the SMS
     * verification dialog.
     */
    private int needSMSVerify;

    /**
     * Static, so all instances share one list; initData and the coupon dialog callback clear it
     * before refilling, and doSubmitOrder sends it as the chosen coupons.
     */
    public static List<UseCouponListResponse> mUseCouponList = new ArrayList<>();
    /**
     * Set in onCreate and cleared in onDestroy. setPaymentSuccessData uses it to close this screen.
     */
    public static OrderManageActivity mInstance;

    /**
     * ButterKnife:绑定资源Id与类的属性的方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before listeners and masks use them, and getBundleValue
        // fills listSelectedShopCartList before getUserBestCouponToAPP reads it to start the
        // request chain.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        mInstance = this;
        ButterKnife.bind(this);
        // The guard avoids EventBus's error on registering twice; because Event is a sticky
        // subscriber, a MessageEventObject posted with postSticky earlier is delivered right after
        // this register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        /** 设置title 高度*/
        setTopViewHeight();

        /** 获取其他参数*/
        getBundleValue();

        /** 初始化 */
        initPresenter();
        initPaymentSuccessPresenter();

        /** 初始化点击事件 */
        initListener();

        /** 遮罩*/
        mOverImg.setVisibility(View.VISIBLE);
        // The loading view stays up until setSettlementData or setSettlementError hides it at the
        // end of the request chain.
        showLoadingYD(mLoadingView, 2);
        /** 获取是否自动领取优惠券*/
        getUserBestCouponToAPP();

        // Cleared so onResume does not query payment status for a WeChat payment started on an
        // earlier checkout.
        Cons.isWechatPay = false;
    }

    //是否需要透明状态栏
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar area is drawn by mTopView, whose height setTopViewHeight sets to the
        // status bar height, so content starts below it.
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * 设置title 高度
     */
    private void setTopViewHeight() {
        // Width is forced to MATCH_PARENT and height to the status bar height, overriding the
        // WRAP_CONTENT values used to build the params.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(mLayoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // insertDataPayOrder sets isWechatPay and clears wechatTouchOnResp before opening WeChat;
        // returning here with the flag still clear means no pay response was recorded, so the
        // status is asked for once.
        if (Cons.isWechatPay) {//微信支付后未收到回调时，再查询一次支付状态
            if (!Cons.wechatTouchOnResp) {
                checkPaymentStatus();
            }

        }
    }

    //点击微信支付后回到本页面时，查询订单支付状态
    private void checkPaymentStatus() {
        // Asks the server about orderId; success only triggers wechatPaySuccess, while errors
        // disable submit and, for two specific codes, go to the order list after
        // Cons.PAY_DELAY_TIME.
        ConfirmOrderManager.getInstance().checkPaymentStatus(orderId, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // 成功
                if (o != null && ((BaseResponse) o).getErrcode() == BaseResponse.HTTP_SUCCESS) {
                    wechatPaySuccess();
                }
            }

            @Override
            public void onError(String code, String message) {
                // 失败
                EventBus.getDefault().post(new MessageEventObject(SUBMIT_NO_CLICK, ""));
                // Both listed codes take the same delayed route: open the order list and post the
                // order-paid and order-count refresh events. Other codes only disable submit.
                if (TextUtils.equals(code, "500502")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /** 支付失败进入我的界面的订单界面 全部 开始*/
                            ARouterUtils.navigation("/Me/OrderActivity");
                            EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
                            EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                            /** 支付失败进入我的界面的订单界面 全部 结束*/
                        }
                    }, Cons.PAY_DELAY_TIME);
                } else if (TextUtils.equals(code, "500503")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /** 支付失败进入我的界面的订单界面 全部 开始*/
                            ARouterUtils.navigation("/Me/OrderActivity");
                            EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
                            EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                            /** 支付失败进入我的界面的订单界面 全部 结束*/
                        }
                    }, Cons.PAY_DELAY_TIME);
                }

                // Pay type 6 is one of the WeChat types in insertDataPayOrder; on error the wallet
                // hold is released and the stored type reset to 0 so the release is not repeated.
                if (HelpUtil.getPayType(context) == 6) {
                    /** 解冻商品包*/
                    OrderRequsetManager.getInstance().orderPayFailReleaseWallet(orderId);
                    HelpUtil.putPayType(context, 0);
                }
            }

            @Override
            public void onResult(String jsonUrl) {

            }



        });
    }

    /**
     * 获取其他参数
     */
    private void getBundleValue() {
        // Both extras are optional: without them the cart list stays empty and isFromGoodsDetails
        // stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("listSelectedShopCartList")) {
            // Unchecked cast of a Serializable extra; a wrong element type would only fail later
            // when an element is read.
            listSelectedShopCartList = (List<ShopCartListResponse.DataBean.ListBean.GoodsListBean>) bundle.getSerializable("listSelectedShopCartList");
        }
        if (bundle.containsKey("isFromGoodsDetails")) {
            isFromGoodsDetails = bundle.getBoolean("isFromGoodsDetails");
        }
    }

    private void initPresenter() {
        mPresenter = new ConfirmOrderPresenter(this);
    }

    private void initPaymentSuccessPresenter() {
        mPaymentSuccessPresenter = new PaymentSuccessPresenter(this);
    }

    /**
     * 获取商品支付成功页信息
     *
     * @param orderId
     */
    private void getGoodsPaySuccess(String orderId) {
        // The reply arrives in setPaymentSuccessData, or in onPaymentError, which may call this
        // again.
        mPaymentSuccessPresenter.getGoodsPaySuccess(orderId, HelpUtil.getUserToken());
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        /** 按钮点击 */
        mRlBack.setOnClickListener(this);
        /** 跳转到收件地址*/
        mLlAddress.setOnClickListener(this);
        /** 物流信息*/
        mLlLogisticsInfo.setOnClickListener(this);
        /** 运费说明*/
        mIvFreightQuestion.setOnClickListener(this);
        /** 云B使用规则*/
        mIvQuestion.setOnClickListener(this);
        /** 选择使用云B*/
        mLlSelectYunb.setOnClickListener(this);
        /** 优惠券*/
        mLlCoupon.setOnClickListener(this);
        /** 线上页面隐藏功能*/
        mLlStretch.setOnClickListener(this);
        /** 注册协议勾选*/
        mTvAgreement.setOnClickListener(this);
        /** 注册协议勾选*/
        mLlAgree.setOnClickListener(this);
        /** 发票信息*/
        mLlInvoice.setOnClickListener(this);
        /** 提交支付*/
        mTvSubmit.setOnClickListener(this);
    }

    /**
     * 根据网络请求初始化控件
     */
    private void initData() {
        // Coupon state is rebuilt from each quote, so selections are wiped here and recomputed
        // below.
        mUseCouponList.clear();
        canUseCouponTotalNumSelected = 0;
        canUseCouponTotalPriceSelected = 0;
        mCanOptionalCouponItemVOList.clear();
        mCanNotOptionalCouponItemVOList.clear();

        // Coin choices survive an address switch so initData can keep them; on any other quote
        // they go back to never chosen (-1).
        if (!mIsSwitchAddress) {
            isUseYunB = 0;  //是否使用云B  0-不使用云B，1-使用云B
            canUseYunCoinNumSelected = -1;
            mYunCoinList.clear();
            mSelectPosition = 0;
        }

        // Copies the coin rules used by the thresholds below and by the coin dialogs.
        if (settlementResponse2DataBean != null) {
            mCoinInfo = settlementResponse2DataBean.getCoinInfo();
            mGoodsPriceHaveToMax = settlementResponse2DataBean.getGoodsPriceHaveToMax();
            mCoinNumHaveToMax = settlementResponse2DataBean.getCoinNumHaveToMax();
        }
        // The whole coupon section, including resetting mIsSwitchAddress, runs only when the quote
        // carries a coupon block.
        if (settlementResponse2DataBean != null && settlementResponse2DataBean.getNewOptionalCouponVO() != null) {
            mUsableCouponCount = settlementResponse2DataBean.getNewOptionalCouponVO().getUsableCouponCount();
            if (settlementResponse2DataBean.getNewOptionalCouponVO().getGoodsCouponIdList() != null) {
                mGoodsCouponIdList = settlementResponse2DataBean.getNewOptionalCouponVO().getGoodsCouponIdList();
            }
            if (settlementResponse2DataBean.getNewOptionalCouponVO().getFreightCouponIdList() != null) {
                mFreightCouponIdList = settlementResponse2DataBean.getNewOptionalCouponVO().getFreightCouponIdList();
            }

            mCanOptionalCouponItemVOList.clear();
            if (settlementResponse2DataBean.getNewOptionalCouponVO().getCanOptionalCouponItemVOList() != null) {
                mCanOptionalCouponItemVOList.addAll(settlementResponse2DataBean.getNewOptionalCouponVO().getCanOptionalCouponItemVOList());
            }
            mCanNotOptionalCouponItemVOList.clear();
            if (settlementResponse2DataBean.getNewOptionalCouponVO().getCanNotOptionalCouponItemVOList() != null) {
                mCanNotOptionalCouponItemVOList.addAll(settlementResponse2DataBean.getNewOptionalCouponVO().getCanNotOptionalCouponItemVOList());
            }

            // Each usable coupon whose id is in the preselected lists is marked selected and added
            // to mUseCouponList; goods coupons take reducedPrice and freight coupons
            // faceValueMoney. An id listed twice would add the coupon twice.
            for (SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean bean : mCanOptionalCouponItemVOList) {
                switch (bean.getCouponType()) {
                    case 1: // 商品券
                        for (Long id : mGoodsCouponIdList) {
                            if (bean.getId() == id) {
                                bean.setSelect(true);
                                UseCouponListResponse useCouponListResponse = new UseCouponListResponse();
                                useCouponListResponse.setCouponId(bean.getId());
                                useCouponListResponse.setCouponMoney(bean.getReducedPrice());
                                useCouponListResponse.setCouponType(bean.getCouponType());
                                mUseCouponList.add(useCouponListResponse);
                            }
                        }
                        break;
                    case 2: // 运费券
                        for (Long id : mFreightCouponIdList) {
                            if (bean.getId() == id) {
                                bean.setSelect(true);
                                UseCouponListResponse useCouponListResponse = new UseCouponListResponse();
                                useCouponListResponse.setCouponId(bean.getId());
                                useCouponListResponse.setCouponMoney(bean.getFaceValueMoney());
                                useCouponListResponse.setCouponType(bean.getCouponType());
                                mUseCouponList.add(useCouponListResponse);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            // On a normal quote the server's preselection becomes the default choice.
            if (!mIsSwitchAddress) {
                //设置默认的是否使用优惠券
                boolean hasCoupon = false;
                for (UseCouponListResponse data : mUseCouponList) {
                    if (data.getCouponType() == 1) {
                        hasCoupon = true;
                        break;
                    }
                }
                if (mUseCouponList.size() > 0) {//使用优惠券
                    isUseCoupon = 1;
                    canUseCouponTotalNumSelected = mUseCouponList.size();
                    int temp = 0;
                    int temp2 = 0;

                    for (int j = 0; j < mUseCouponList.size(); j++) {
                        if (mUseCouponList.get(j).getCouponType() == 1) {
                            temp += mUseCouponList.get(j).getCouponMoney();
                        }
                        if (mUseCouponList.get(j).getCouponType() == 2) {
                            temp2 += mUseCouponList.get(j).getCouponMoney();
                        }
                    }
                    // Freight coupons count only up to the freight: goods coupons 1000, freight
                    // coupons 800, totalFreight 600 gives 1000 + 600 = 1600.
                    if (temp2 <= totalFreight) {
                        //运费券 优惠券小于运费
                        canUseCouponTotalPriceSelected = temp + temp2;
                    } else {
                        //运费券 优惠券大于运费
                        canUseCouponTotalPriceSelected = temp + totalFreight;
                    }

                    // A goods coupon and coins cannot be combined, so coins are dropped; with only
                    // freight coupons a never-chosen value of -1 becomes 0.
                    if (hasCoupon) {    //使用  优惠券 商品券
                        canUseYunCoinNumSelected = 0;
                    } else {
                        if (canUseYunCoinNumSelected == -1) {
                            canUseYunCoinNumSelected = 0;
                        }
                    }

                } else {//不使用优惠券
                    isUseCoupon = 0;
                    canUseCouponTotalNumSelected = 0;
                    canUseCouponTotalPriceSelected = 0;
                }
            } else {
                // After an address switch with no coins applied, coupons are defaulted the same
                // way as on a normal quote.
                if (canUseYunCoinNumSelected <= 0) {
                    //设置默认的是否使用优惠券
                    boolean hasCoupon = false;
                    for (UseCouponListResponse data : mUseCouponList) {
                        if (data.getCouponType() == 1) {
                            hasCoupon = true;
                            break;
                        }
                    }
                    if (mUseCouponList.size() > 0) {//使用优惠券
                        isUseCoupon = 1;
                        canUseCouponTotalNumSelected = mUseCouponList.size();
                        int temp = 0;
                        int temp2 = 0;

                        for (int j = 0; j < mUseCouponList.size(); j++) {
                            if (mUseCouponList.get(j).getCouponType() == 1) {
                                temp += mUseCouponList.get(j).getCouponMoney();
                            }
                            if (mUseCouponList.get(j).getCouponType() == 2) {
                                temp2 += mUseCouponList.get(j).getCouponMoney();
                            }
                        }
                        if (temp2 <= totalFreight) {
                            //运费券 优惠券小于运费
                            canUseCouponTotalPriceSelected = temp + temp2;
                        } else {
                            //运费券 优惠券大于运费
                            canUseCouponTotalPriceSelected = temp + totalFreight;
                        }

                        if (hasCoupon) {    //使用  优惠券 商品券
                            canUseYunCoinNumSelected = 0;
                        } else {
                            if (canUseYunCoinNumSelected == -1) {
                                canUseYunCoinNumSelected = 0;
                            }
                        }

                    } else {//不使用优惠券
                        isUseCoupon = 0;
                        canUseCouponTotalNumSelected = 0;
                        canUseCouponTotalPriceSelected = 0;
                    }
                } else {
                    // Coins were already applied before the switch, so they win: every coupon is
                    // dropped and unmarked.
                    isUseCoupon = 0;
                    mUseCouponList.clear();
                    canUseCouponTotalNumSelected = 0;
                    canUseCouponTotalPriceSelected = 0;
                    //将 所有的可优惠券数据退还
                    for (SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean bean : mCanOptionalCouponItemVOList) {
                        bean.setSelect(false);
                    }
                }
            }
            // Consumed here, so only the first quote after a switch keeps coins.
            mIsSwitchAddress = false;

            if (isUseCoupon == 0) { //不使用
                // No coupon: the coupon row shows how many usable coupons exist, red when at least
                // one, and the coin rows depend on the coin rules below.
                mLlRecommendCoupon.setVisibility(View.GONE);
                mTvCoupon.setText(mCanOptionalCouponItemVOList.size() + "张可用");
                mTvCoupon.setTextColor(mCanOptionalCouponItemVOList.size() > 0 ? getResources().getColor(R.color.red_D11321) : getResources().getColor(R.color.gray_999999));
                paint = mTvCoupon.getPaint();
                paint.setFakeBoldText(false);
                mIvCouponArrow.setVisibility(View.VISIBLE);
                mLlCoupon.setEnabled(true);
                // With no coins owned or none usable the coin rows are hidden and the full total
                // is shown.
                if (haveUseYunCoinNum == 0 || canUseYunCoinNum == 0) {  //已有0 或 可用0
                    mLlHasYunB.setVisibility(View.GONE);
                    mLlNoYunB.setVisibility(View.GONE);
                    mLlStretch.setVisibility(View.GONE);

                    if (totalPayMoney > 0) {
                        totalPayPrice = totalPayMoney;
                        // Floors the total: when totalPayMoney is 0 or less, totalPayPrice becomes
                        // 1 and the zero-amount notice appears.
                        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                        mLlZero.setVisibility(View.INVISIBLE);
                    } else if (totalPayMoney <= 0) {
                        totalPayPrice = 1;
                        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                        mLlZero.setVisibility(View.VISIBLE);
                    }
                    mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));

                } else { //已有        可用

                    if (haveUseYunCoinNum < mCoinNumHaveToMax) {    //满指定数量可用

                        // Too few coins owned: have 30 with a threshold of 50 shows "共30，满50可用" in
                        // the collapsed section and coins are not subtracted.
                        mLlHasYunB.setVisibility(View.GONE);
                        mLlNoYunB.setVisibility(View.GONE);
                        mTvUnuseYunb.setText("共" + haveUseYunCoinNum + "，满" + mCoinNumHaveToMax + "可用");
                        mLlStretch.setVisibility(View.VISIBLE);
                        mTvStretch.setText("已隐藏本单不可用虚拟资产");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_bottom_yunb);

                        if (totalPayMoney > 0) {
                            totalPayPrice = totalPayMoney;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                            mLlZero.setVisibility(View.INVISIBLE);
                        } else if (totalPayMoney <= 0) {
                            totalPayPrice = 1;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                            mLlZero.setVisibility(View.VISIBLE);
                        }
                        mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));

                    } else if (totalPrice < mGoodsPriceHaveToMax) {     //满指定金额可用

                        // The goods total is below the amount needed before coins apply, so the
                        // section is collapsed and the total excludes coins.
                        mLlHasYunB.setVisibility(View.GONE);
                        mLlNoYunB.setVisibility(View.GONE);
                        mTvUnuseYunb.setText("共" + haveUseYunCoinNum + "，本单小于" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mGoodsPriceHaveToMax, false) + "不可用");
                        mLlStretch.setVisibility(View.VISIBLE);
                        mTvStretch.setText("已隐藏本单不可用虚拟资产");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_bottom_yunb);

                        if (totalPayMoney > 0) {
                            totalPayPrice = totalPayMoney;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                            mLlZero.setVisibility(View.INVISIBLE);
                        } else if (totalPayMoney <= 0) {
                            totalPayPrice = 1;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                            mLlZero.setVisibility(View.VISIBLE);
                        }
                        mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));

                    } else if (isUseYunB == 1) {   //使用云B
                        // Coins apply: the row shows the coin discount and it comes off the total,
                        // e.g. 5000 - 1200 = 3800; at 5000 - 5000 = 0 the total becomes 1.
                        mLlHasYunB.setVisibility(View.VISIBLE);
                        mLlNoYunB.setVisibility(View.GONE);
                        mLlStretch.setVisibility(View.GONE);

                        mTvUseYunbNum.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(canUseYunCoinNumSelected, false));
                        mTvUseYunbNum.setTextColor(getResources().getColor(R.color.red_D11321));

                        mLlRecommendCoupon.setVisibility(View.GONE);
                        mTvCoupon.setText(mCanOptionalCouponItemVOList.size() + "张可用");
                        mTvCoupon.setTextColor(mCanOptionalCouponItemVOList.size() > 0 ? getResources().getColor(R.color.red_D11321) : getResources().getColor(R.color.gray_999999));
                        paint = mTvCoupon.getPaint();
                        paint.setFakeBoldText(false);
                        mIvCouponArrow.setVisibility(View.VISIBLE);

                        if ((totalPayMoney - canUseYunCoinNumSelected) > 0) {
                            totalPayPrice = totalPayMoney - canUseYunCoinNumSelected;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                            mLlZero.setVisibility(View.INVISIBLE);
                        } else if ((totalPayMoney - canUseYunCoinNumSelected) <= 0) {
                            totalPayPrice = 1;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                            mLlZero.setVisibility(View.VISIBLE);
                        }
                        mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));

                    } else if (isUseYunB == 0) {    //不使用云B

                        // Coins are allowed but not chosen, so the row invites a choice and the
                        // full total is shown.
                        mLlHasYunB.setVisibility(View.VISIBLE);
                        mLlNoYunB.setVisibility(View.GONE);
                        mLlStretch.setVisibility(View.GONE);

                        mTvUseYunbNum.setText("去选择");
                        mTvUseYunbNum.setTextColor(getResources().getColor(R.color.gray_999999));
                        if (totalPayMoney > 0) {
                            totalPayPrice = totalPayMoney;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                            mLlZero.setVisibility(View.INVISIBLE);
                        } else if (totalPayMoney <= 0) {
                            totalPayPrice = 1;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                            mLlZero.setVisibility(View.VISIBLE);
                        }
                        mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                    }
                }
            } else if (isUseCoupon == 1) {  //使用优惠券
                // Coupons in use: the row shows the coupon total in bold and the count of chosen
                // coupons appears.
                mLlCoupon.setEnabled(true);
                mTvCoupon.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(canUseCouponTotalPriceSelected, false));
                mTvCoupon.setTextColor(getResources().getColor(R.color.red_D11321));
                paint = mTvCoupon.getPaint();
                paint.setFakeBoldText(true);

                mLlRecommendCoupon.setVisibility(View.VISIBLE);
                mTvRecommendCoupon.setText("已选" + canUseCouponTotalNumSelected + "张");

                //判断云B是否显示
                if (haveUseYunCoinNum != 0 && canUseYunCoinNum != 0) {

                    // The section is collapsed when either coin threshold is missed; otherwise it
                    // is hidden.
                    if (haveUseYunCoinNum < mCoinNumHaveToMax) {    //满指定数量可用
                        mLlStretch.setVisibility(View.VISIBLE);
                        mTvStretch.setText("已隐藏本单不可用虚拟资产");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_bottom_yunb);
                    } else if (totalPrice < mGoodsPriceHaveToMax) { //满指定金额可用
                        mLlStretch.setVisibility(View.VISIBLE);
                        mTvStretch.setText("已隐藏本单不可用虚拟资产");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_bottom_yunb);
                    } else {  //满足条件
                        mLlStretch.setVisibility(View.GONE);
                    }
                    mLlHasYunB.setVisibility(View.GONE);

                    // Restores the open/closed state from the label text; this pass always leaves
                    // the collapsed text, so the first branch is the one taken.
                    if (mLlStretch.getVisibility() == View.VISIBLE) {
                        if (TextUtils.equals(mTvStretch.getText().toString().trim(), "已隐藏本单不可用虚拟资产")) {
                            mLlNoYunB.setVisibility(View.GONE);
                            mLlStretch.setVisibility(View.VISIBLE);
                            mTvStretch.setText("已隐藏本单不可用虚拟资产");
                            mIvStretch.setBackgroundResource(R.drawable.icon_stretch_bottom_yunb);
                        } else {
                            mLlNoYunB.setVisibility(View.VISIBLE);
                            mLlStretch.setVisibility(View.VISIBLE);
                            mTvStretch.setText("收起");
                            mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top_yunb);
                        }
                    } else {
                        mLlNoYunB.setVisibility(View.VISIBLE);
                    }

                    //设置默认的是否使用优惠券
                    boolean hasCoupon = false;
                    for (UseCouponListResponse data : mUseCouponList) {
                        if (data.getCouponType() == 1) {
                            hasCoupon = true;
                            break;
                        }
                    }
                    // With a goods coupon chosen, coins are explained as not combinable and the
                    // coin selection is cleared.
                    if (hasCoupon) { //使用商品券时
                        mTvUnuseYunb.setText("不可与已选商品券叠加使用");
                        mTvUnuseYunb.setTextColor(getResources().getColor(R.color.gray_999999));
                        isUseYunB = 0;
                        canUseYunCoinNumSelected = 0;
                        mYunCoinList.clear();
                        mSelectPosition = 0;
                    } else {
                        if (haveUseYunCoinNum < mCoinNumHaveToMax) {    //满指定数量可用
                            mTvUnuseYunb.setText("共" + haveUseYunCoinNum + "，满" + mCoinNumHaveToMax + "可用");
                            mTvUnuseYunb.setTextColor(getResources().getColor(R.color.gray_999999));
                        } else if (totalPrice < mGoodsPriceHaveToMax) { //满指定金额可用
                            mTvUnuseYunb.setText("共" + haveUseYunCoinNum + "，本单小于" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mGoodsPriceHaveToMax, false) + "不可用");
                            mTvUnuseYunb.setTextColor(getResources().getColor(R.color.gray_999999));
                        } else {  //满足条件
                            // Thresholds are met and only freight coupons are used, so an existing
                            // coin choice is kept and shown, or the row invites one.
                            if (canUseYunCoinNumSelected > 0) {
                                mLlHasYunB.setVisibility(View.VISIBLE);
                                mLlNoYunB.setVisibility(View.GONE);
                                mLlStretch.setVisibility(View.GONE);

                                mTvUseYunbNum.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(canUseYunCoinNumSelected, false));
                                mTvUseYunbNum.setTextColor(getResources().getColor(R.color.red_D11321));
                            } else {
                                mLlHasYunB.setVisibility(View.VISIBLE);
                                mLlNoYunB.setVisibility(View.GONE);
                                mLlStretch.setVisibility(View.GONE);

                                mTvUseYunbNum.setText("去选择");
                                mTvUseYunbNum.setTextColor(getResources().getColor(R.color.gray_999999));
                            }
                        }
                    }

                } else {
                    mLlHasYunB.setVisibility(View.GONE);
                    mLlNoYunB.setVisibility(View.GONE);
                    mLlStretch.setVisibility(View.GONE);
                }


                // Total after coupons and coins: 8000 - 1600 - 500 = 5900; with 2000 - 1600 - 500
                // = -100 the total becomes 1 and the zero notice shows.
                if ((totalPayMoney - canUseCouponTotalPriceSelected - canUseYunCoinNumSelected) > 0) {
                    totalPayPrice = totalPayMoney - canUseCouponTotalPriceSelected - canUseYunCoinNumSelected;
                    mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                    mLlZero.setVisibility(View.INVISIBLE);
                } else if ((totalPayMoney - canUseCouponTotalPriceSelected - canUseYunCoinNumSelected) <= 0) {
                    totalPayPrice = 1;
                    mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                    mLlZero.setVisibility(View.VISIBLE);
                }
                mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));

            }
        }
        // Summary rows are filled from the quote on each rebuild, whatever coupon branch ran
        // above.
        mTvYunbNum.setText("（共" + haveUseYunCoinNum + "个）");
        mTvGoodsPriceGoods.setText(HelpUtil.changeF2Y(totalPrice, false));
        mTvGoodsFreight.setText(HelpUtil.changeF2Y(totalFreight, false));
        // Weight is shown only when positive and is converted with changeG2KG before display.
        if (settlementResponse2DataBean.getSumWeight() > 0) {
            mTvWeight.setText("（总重" + HelpUtil.changeG2KG(settlementResponse2DataBean.getSumWeight()) + "kg）");
            mTvWeight.setVisibility(View.VISIBLE);
        } else {
            mTvWeight.setVisibility(View.GONE);
        }
        // Any freight shows the normal-courier label with the freight help icon; zero freight
        // shows the free-shipping label and hides it.
        if (totalFreight > 0) {
            mTvLogisticsInfo.setText("普通快递");
            mIvFreightQuestion.setVisibility(View.VISIBLE);
        } else {
            mTvLogisticsInfo.setText("包邮");
            mIvFreightQuestion.setVisibility(View.GONE);
        }
        // A positive getNeedPriceToFree is shown as the amount still missing for free shipping.
        if (settlementResponse2DataBean.getNeedPriceToFree() > 0) {
            mTvFreightDescription.setText("还差" + getString(R.string.rmb) + HelpUtil.changeF2Y(settlementResponse2DataBean.getNeedPriceToFree(), false) + "包邮");
            mLlFreightDescription.setVisibility(View.VISIBLE);
        } else {
            mLlFreightDescription.setVisibility(View.GONE);
        }
        mTvGoodsInvoice.setText(getString(R.string.new_settlement_invoice_no));

        // A new adapter is built over the current mGoodList on each rebuild, because
        // setSettlementData replaces the list object.
        initNotDividerRecylerView(mRvStore);
        mConfirmOrderStoreListAdapter = new ConfirmOrderStoreListAdapter(R.layout.item_confirm_order_store, mGoodList);
        mRvStore.setAdapter(mConfirmOrderStoreListAdapter);
        // initData runs on every quote and the RecyclerView persists, so the check stops one more
        // divider being stacked each time.
        if (!hasDivider(mRvStore)) {
            mRvStore.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_divider_color),
                    getResources().getDimensionPixelOffset(R.dimen.dp_14),
                    getResources().getColor(R.color.transparent), 0));
        }

        mConfirmOrderStoreListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The store index comes from the adapter's groupPosition field and position
                // indexes goods within that store.
                groupPosition = mConfirmOrderStoreListAdapter.groupPosition;
                subPosition = position;
                mIsModifyNumReset = true;
                SettlementResponse2.DataBean.ListBean.GoodsListBean goodsListBean = mGoodList.get(groupPosition).getGoodsList().get(position);
                int num = goodsListBean.getNum();

                if (view.getId() == R.id.ll_plus) {//数量+
                    // Normally the new count is written into both the quote item and the matching
                    // cart entry, which the next settlement sends.
                    mIsPlus = true;
                    if (!mIsSubmitOrderBlock) {
                        int temp = num + 1;
                        goodsListBean.setNum(temp);
                        for (ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean2 : listSelectedShopCartList) {
                            if (goodsListBean2.getGoodsId() == goodsListBean.getGoodsId()) {
                                goodsListBean2.setNum(temp);
                                break;
                            }
                        }

                    } else {
                        // After a failed submit the new count is only staged; doSettlement
                        // rebuilds the cart list from it.
                        mClickSelectNum = num + 1;
                    }
                } else if (view.getId() == R.id.ll_minus) {//数量-
                    mIsMinus = true;
                    if (!mIsSubmitOrderBlock) {
                        int temp = num - 1;
                        goodsListBean.setNum(temp);
                        for (ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean2 : listSelectedShopCartList) {
                            if (goodsListBean2.getGoodsId() == goodsListBean.getGoodsId()) {
                                goodsListBean2.setNum(temp);
                                break;
                            }
                        }
                    } else {
                        mClickSelectNum = num - 1;
                    }
                }

                // Payload "num" lets the adapter refresh only the count of that row.
                adapter.notifyItemChanged(position, "num");
                /** 再次执行结算请求调用开始*/
                showLoadingYD(mLoadingView, 2);
                // Reruns the chain from logistics to settlement; with mIsModifyNumReset set,
                // doSettlement sends type 1.
                getSupportLogisticsList();
            }
        });

        initNotDividerRecylerView(mRvNotGoods);
        mConfirmOrderInvalidListAdapter = new ConfirmOrderInvalidListAdapter(R.layout.item_confirm_order_store_sub, mInvalidGoodList);
        mRvNotGoods.setAdapter(mConfirmOrderInvalidListAdapter);
        mConfirmOrderInvalidListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SettlementResponse2.DataBean.InvalidGoodsListBean invalidGoodsListBean = (SettlementResponse2.DataBean.InvalidGoodsListBean) adapter.getItem(position);
                // Tapping an invalid goods line opens that goods' detail page.
                IntentUtils.gotoGoodsDetailsActivity(invalidGoodsListBean.getGoodsId());
            }
        });
        if (!hasDivider(mRvNotGoods)) {
            mRvNotGoods.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_divider_color),
                    getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    getResources().getColor(R.color.transparent), 0));
        }

        // View.setOnScrollChangeListener exists only from API 23; below that the title bar keeps
        // its initial look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Past 100 px of scroll the title bar turns solid white with dark text and icon;
                // at or above the top it is transparent with white text.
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
            });
        }

        //有效可点
        if (mGoodList.size() == 0 && mInvalidGoodList.size() > 0) {
            // Only invalid goods: the total is 0, submit is disabled, and only the invalid list is
            // shown.
            totalPayPrice = 0;
            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(0, false)));
            mLlZero.setVisibility(View.INVISIBLE);
            disEnableTvSubmit();
            //商品按钮
            mRlhasGoods.setVisibility(View.GONE);
            mRlNotGoods.setVisibility(View.VISIBLE);
            //中间内容块
            mSrlContentBlock.setVisibility(View.GONE);
            //发票块
            mSrlInvoiceBlock.setVisibility(View.GONE);
            // When the cart opened this page, the cart tab is told that invalid goods exist.
            if (!isFromGoodsDetails) {
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_HAS_INVALID_GOODS, ""));
            }
        } else if (mGoodList.size() > 0 && mInvalidGoodList.size() == 0) {
            // Only valid goods: submit is enabled and the invalid list is hidden.
            enableTvSubmit();
            mRlhasGoods.setVisibility(View.VISIBLE);
            mRlNotGoods.setVisibility(View.GONE);
            mSrlContentBlock.setVisibility(View.VISIBLE);
            mSrlInvoiceBlock.setVisibility(View.VISIBLE);
        } else if (mGoodList.size() == 0 && mInvalidGoodList.size() == 0) {
            // No goods at all, as after resetUI: both lists are hidden, the total is 0 and submit
            // is disabled while the content blocks stay visible.
            totalPayPrice = 0;
            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(0, false)));
            mLlZero.setVisibility(View.INVISIBLE);
            disEnableTvSubmit();
            //商品按钮
            mRlhasGoods.setVisibility(View.GONE);
            mRlNotGoods.setVisibility(View.GONE);
            //中间内容块
            mSrlContentBlock.setVisibility(View.VISIBLE);
            //发票块
            mSrlInvoiceBlock.setVisibility(View.VISIBLE);
        } else {
            // Both valid and invalid goods: everything is shown and submit is enabled.
            enableTvSubmit();
            mRlhasGoods.setVisibility(View.VISIBLE);
            mRlNotGoods.setVisibility(View.VISIBLE);
            mSrlContentBlock.setVisibility(View.VISIBLE);
            mSrlInvoiceBlock.setVisibility(View.VISIBLE);
            if (!isFromGoodsDetails) {
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_HAS_INVALID_GOODS, ""));
            }
        }
    }

    /**
     * 获取是否自动领取优惠券
     */
    private void getUserBestCouponToAPP() {
        // Builds the goods id/count list from the cart entries; goodsSaleId is sent only when it
        // is present and positive.
        List<GoodsIdAndNumDTOListBean> goodsIdAndNumDTOList = new ArrayList<>();
        for (ShopCartListResponse.DataBean.ListBean.GoodsListBean bean : listSelectedShopCartList) {
            GoodsIdAndNumDTOListBean bean2 = new GoodsIdAndNumDTOListBean();
            bean2.setGoodsId(bean.getGoodsId());
            bean2.setGoodsNum(bean.getNum());
            if (bean.getGoodsSaleId() != null && bean.getGoodsSaleId() > 0) {
                bean2.setGoodsSaleId(bean.getGoodsSaleId());
            }
            goodsIdAndNumDTOList.add(bean2);
        }
        // The reply arrives in setUserBestCouponToAPPData, the first step of the loading chain.
        mPresenter.getUserBestCouponToAPP(goodsIdAndNumDTOList);
    }

    /**
     * 获取用户的默认收货地址
     */
    private void getReceiveAddressList() {
        // The reply arrives in setAddressData.
        mPresenter.getReceiveAddressList();
    }

    /**
     * 获取用户最优收货地址
     */
    private void getOptimalAddress() {
        // The reply arrives in setOptimalAddressData, which then asks for logistics.
        mPresenter.getOptimalAddress(this);
    }

    /**
     * 获取商品所支持的物流列表
     */
    private void getSupportLogisticsList() {
        // The reply arrives in setSupportLogisticsData, which always runs doSettlement.
        mPresenter.getSupportLogisticsList(-1);
    }


    /**
     * 结算请求
     */
    private void doSettlement() {
        /** 是否+-接口调用错误时，将该商品的选中时数量进行更新*/
        if (mIsSubmitOrderBlock) {
            // After a failed submit with exactly one store holding one goods line, the cart list
            // is rebuilt from that line with the staged count mClickSelectNum.
            if (mGoodList != null && mGoodList.size() == 1 && mGoodList.get(0) != null && mGoodList.get(0).getGoodsList().size() == 1) {
                listSelectedShopCartList.clear();
                SettlementResponse2.DataBean.ListBean.GoodsListBean goodsListBean = mGoodList.get(0).getGoodsList().get(0);
                ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean2 = new ShopCartListResponse.DataBean.ListBean.GoodsListBean();
                goodsListBean2.setGoodsId(goodsListBean.getGoodsId());
                goodsListBean2.setName(goodsListBean.getName());
                goodsListBean2.setMainImage(goodsListBean.getMainImage());
                goodsListBean2.setMainNormId(goodsListBean.getMainNormId());
                goodsListBean2.setAuxiliaryNormId(goodsListBean.getAuxiliaryNormId());
                if (goodsListBean.getGoodsSaleId() != null && goodsListBean.getGoodsSaleId() > 0) {
                    goodsListBean2.setGoodsSaleId(goodsListBean.getGoodsSaleId());
                }
                goodsListBean2.setNum(mClickSelectNum);
                goodsListBean2.setInvitationOrderId(goodsListBean.getInvitationOrderId());
                listSelectedShopCartList.add(goodsListBean2);
            }
        }

        /**
         * 修改数量或提交订单异常后传1
         * 否则商品详情进入传0，其他传2
         */
        mPresenter.doSettlement(!mIsSubmitOrderBlock && !mIsModifyNumReset ? (isFromGoodsDetails ? 0 : 2) : 1,
                receiveAddressId, logisticsCompanyId, listSelectedShopCartList);
    }

    /**
     * 提交订单
     */
    private void doSubmitOrder() {
        // All stores' goods lines are flattened into one list for the order.
        List<SettlementResponse2.DataBean.ListBean.GoodsListBean> listGoodsVO = new ArrayList<>();
        for (SettlementResponse2.DataBean.ListBean bean : mGoodList) {
            listGoodsVO.addAll(bean.getGoodsList());
        }
        /**
         * settleType购买类型  0-不使用优惠券也不使用云币，2-使用优惠券且不使用云币，其余为1
         */
        int settleType;
        if (isUseCoupon == 0 && isUseYunB == 0) {
            settleType = 0;
        } else if (isUseCoupon == 1 && isUseYunB == 0) {
            settleType = 2;
        } else {
            settleType = 1;
        }

        // Amounts are sent only when their flag is on, so a leftover coin or coupon value is sent
        // as 0 when that discount is off.
        mPresenter.doSubmitOrder(receiveAddressId, logisticsCompanyId, payType,
                settleType, mUseCouponList,
                isUseCoupon == 1 ? canUseCouponTotalPriceSelected : 0,
                isUseYunB == 1 ? canUseYunCoinNumSelected : 0,
                "", listGoodsVO,
                invoiceType, invoiceRiseType,
                invoiceRise, invoiceRiseCom, invoiceRiseComSpecial,
                taxNumber, taxNumberSpecial,
                registerAddress, registerPhone,
                bankName, bankAccount, ticketCollectorName,
                ticketCollectorPhone, ticketCollectorAddress, invoiceContentType);
    }

    /**
     * enable提交按钮
     */
    private void enableTvSubmit() {
        // Restores the active look and enables the button that disableTvSubmit greyed out.
        mTvSubmit.setTextColor(getResources().getColor(R.color.white));
        mTvSubmit.setBackgroundResource(R.drawable.shape_all_ellipse_button);
        mTvSubmit.setEnabled(true);
    }


    /**
     * disable提交按钮
     */
    private void disEnableTvSubmit() {
        mTvSubmit.setTextColor(getResources().getColor(R.color.gray_999999));
        mTvSubmit.setBackgroundResource(R.drawable.shape_all_ellipse_gray_dddddd);
        mTvSubmit.setEnabled(false);
        // Only the disabled state sets alpha; enableTvSubmit does not set it back.
        mTvSubmit.setAlpha(0.94f);
    }

    @Override
    public void setUserBestCouponToAPPData(CommonBoolean2Response response) {
        // A toast appears only when isDraw is 1; the chain continues to the address request in
        // every case.
        if (response.getData().getIsDraw() == 1) {
            HelpUtil.showToast(context, "已帮您自动领取现金券，下单更优惠");
        }

        /** 获取用户最优收货地址*/
        getOptimalAddress();
    }

    /**
     * 获取用户的默认收货地址--完成后
     * 调用商品支持的物流列表
     *
     * @param response
     */
    @Override
    public void setAddressData(ReceiveAddressListResponse response) {
        // A null address list skips straight to the logistics request with the address untouched.
        if (response.getData().getList() == null) {
            getSupportLogisticsList();
            return;
        }
        List<ReceiveAddressListResponse.DataBean.ListBean> list = response.getData().getList();
        if (list.size() > 0) {
            boolean isHasDefault = false;
            for (int i = 0; i < list.size(); i++) {
                ReceiveAddressListResponse.DataBean.ListBean bean = list.get(i);
                // The entry matching receiveAddressIOld wins and returns at once; otherwise the
                // last entry with isDefault 1 examined becomes the address.
                if (receiveAddressIOld == bean.getId()) {
                    isHasDefault = true;
                    /** 有默认的收货地址*/
                    mRlNoAddress.setVisibility(View.GONE);
                    mRlHasAddress.setVisibility(View.VISIBLE);
                    receiveAddressId = bean.getId();
                    mTvName.setText(bean.getName());
                    mTvPhone.setText(bean.getPhone());
                    mTvAddress.setText(bean.getProvince() + bean.getCity() + bean.getRegion() + bean.getDetailAddress());
                    return;
                }
                if (bean.getIsDefault() == 1) {
                    isHasDefault = true;
                    /** 有默认的收货地址*/
                    mRlNoAddress.setVisibility(View.GONE);
                    mRlHasAddress.setVisibility(View.VISIBLE);
                    receiveAddressId = bean.getId();
                    mTvName.setText(bean.getName());
                    mTvPhone.setText(bean.getPhone());
                    mTvAddress.setText(bean.getProvince() + bean.getCity() + bean.getRegion() + bean.getDetailAddress());
                }
            }
            // Without a match or default the no-address view is shown; receiveAddressId keeps its
            // earlier value.
            if (isHasDefault) {
                mRlNoAddress.setVisibility(View.GONE);
                mRlHasAddress.setVisibility(View.VISIBLE);
            } else {
                mRlNoAddress.setVisibility(View.VISIBLE);
                mRlHasAddress.setVisibility(View.GONE);
            }
        } else {
            mRlNoAddress.setVisibility(View.VISIBLE);
            mRlHasAddress.setVisibility(View.GONE);
        }
        getSupportLogisticsList();
    }

    /**
     * 获取用户最优收货地址
     *
     * @param response
     */
    @Override
    public void setOptimalAddressData(OptimalAddressResponse response) {
        // Non-null data becomes the chosen address; null data removes the stored address id and
        // shows the no-address view, leaving receiveAddressId as it was.
        if (response.getData() != null) {
            /** 有默认的收货地址*/
            mRlNoAddress.setVisibility(View.GONE);
            mRlHasAddress.setVisibility(View.VISIBLE);
            receiveAddressId = response.getData().getId();
            mTvName.setText(response.getData().getName());
            mTvPhone.setText(response.getData().getPhone());
            mTvAddress.setText(response.getData().getProvince() + response.getData().getCity() +
                    response.getData().getRegion() + response.getData().getDetailAddress());
        } else {
            HelpUtil.removeAddressId(context);
            mRlNoAddress.setVisibility(View.VISIBLE);
            mRlHasAddress.setVisibility(View.GONE);
        }
        getSupportLogisticsList();
    }

    /**
     * 获取商品支持物流
     *
     * @param response
     */
    @Override
    public void setSupportLogisticsData(SupportLogisticsListResponse response) {
        // Null data keeps the previous logistics list; settlement runs either way.
        if (response.getData() != null) {
            listSupportLogisticsList.clear();
            listSupportLogisticsList.addAll(response.getData().getList());
        }
        doSettlement();
    }

    /**
     * 结算信息
     *
     * @param response
     */
    @Override
    public void setSettlementData(SettlementResponse2 response) {
        // The low-stock toast is skipped for quotes that follow a quantity tap; the flag is then
        // cleared.
        if (!mIsModifyNumReset) {
            if (response.getData().getIsShowStockToast() == 1) {
                HelpUtil.showToast(this, "库存不足，已为您调整数量");
            }
        }
        mIsModifyNumReset = false;
        haveUseYunCoinNum = response.getData().getHaveUseYunCoinNum();
        canUseYunCoinNum = response.getData().getCanUseYunCoinNum();
        totalPrice = response.getData().getTotalPrice();
        totalFreight = response.getData().getTotalFreight();
        totalPayMoney = response.getData().getTotalPayPrice();
        membershipLevel = response.getData().getMembershipLevel();
        balance = response.getData().getBalance();
        // The goods lists are replaced by the reply's lists; initData builds new adapters over
        // them.
        mGoodList = response.getData().getList();
        mInvalidGoodList = response.getData().getInvalidGoodsList();
        settlementResponse2DataBean = response.getData();
        invoiceTypeSupport = response.getData().getInvoiceType();

        if (mGoodList.size() > 0) {
            if (mIsPlus) {
                // Caps the plus button at the smallest of stock limit, buy limit and 50: stock 30,
                // limit 100 gives 30, so a count of 30 disables plus.
                int temp = Math.min(
                        Math.min(mGoodList.get(mConfirmOrderStoreListAdapter.groupPosition).getGoodsList().get(subPosition).getAppLimitStock(),
                                mGoodList.get(mConfirmOrderStoreListAdapter.groupPosition).getGoodsList().get(subPosition).getAppLimitNum()), 50);
                if (mGoodList.get(mConfirmOrderStoreListAdapter.groupPosition).getGoodsList().get(subPosition).getNum() >= temp) {
                    mGoodList.get(mConfirmOrderStoreListAdapter.groupPosition).getGoodsList().get(subPosition).setPlusClick(false);
                } else {
                    mGoodList.get(mConfirmOrderStoreListAdapter.groupPosition).getGoodsList().get(subPosition).setPlusClick(true);
                }
                mIsPlus = false;
            }
            // Any minus tap re-enables plus for that item.
            if (mIsMinus) {
                mGoodList.get(mConfirmOrderStoreListAdapter.groupPosition).getGoodsList().get(subPosition).setPlusClick(true);
                mIsMinus = false;
            }
        }

        // The page is rebuilt before the mask and loading view are removed.
        initData();

        /** 遮罩*/
        mOverImg.setVisibility(View.GONE);
        hideLoadingYD(mLoadingView);
    }

    /**
     * 结算信息出错
     */
    @Override
    public void setSettlementError() {
        /** 遮罩*/
        hideLoadingYD(mLoadingView);
        mOverImg.setVisibility(View.GONE);
    }

    /**
     * 提交订单后返回数据
     *
     * @param response
     */
    @Override
    public void setSubmitOrderData(SubmitOrderResponse response) {
        hideLoadingYD(mLoadingView);

        /** 信息赋值*/
        orderId = response.getData().getOrderId();
        totalPrice = response.getData().getTotalPrice();
        String serverTime = response.getData().getServerTime();
        String delayTime = response.getData().getDelayTime();

        /** 提交订单成功，点击事件*/
        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
        // Exactly one store with one goods line counts as a single-goods purchase.
        if (mGoodList.size() == 1 && mGoodList.get(0).getGoodsList().size() == 1) {
            isBuyMultipleGoods = false;
        } else {
            isBuyMultipleGoods = true;
        }
        HelpUtil.putIsBuyMultipleGoods(this, isBuyMultipleGoods);
        // The dialog shows the amount, balance and time values; its callback stores the chosen pay
        // type.
        SubmitOrderDialogFragment submitOrderDialogFragment = SubmitOrderDialogFragment.newInstance(totalPrice, balance, serverTime, delayTime);
        submitOrderDialogFragment.show(getSupportFragmentManager(), "submitOrderDialogFragment");
        submitOrderDialogFragment.setOnSelectedClickListener(new SubmitOrderDialogFragment.OnSelectedClickListener() {
            @Override
            public void onItemClick(View view, int payTypeOrigin) {
                submitOrderDialogFragment.dismiss();
                payType = payTypeOrigin;
                // Payment starts only for a positive amount; at 0 the dialog just closes.
                if (totalPrice > 0) {
                    /** 去支付*/
                    doPayCombinedOrder(orderId, payType, balance, HelpUtil.getUserToken());
                }
            }
        });


    }

    /**
     * 提交订单异常
     */
    @Override
    public void submitOrderExpired(String errCode) {
        // Runs for any submit error: it unblocks the button and enters the blocked mode described
        // at mIsSubmitOrderBlock.
        hideLoadingYD(mLoadingView);
        /** 接口调用返回数据有问题*/
        mIsSubmitOrderBlock = true;
        mIsRefreshPrevious = true;
        enableTvSubmit();
        // For these three codes the page is emptied and the whole quote is requested again; other
        // codes leave the page as it is.
        if (TextUtils.equals(errCode, "1100016")) {
            mIsSwitchAddress = false;
            resetUI();
            getSupportLogisticsList();
        } else if (TextUtils.equals(errCode, "400615")) {
            mIsSwitchAddress = false;
            resetUI();
            getSupportLogisticsList();
        } else if (TextUtils.equals(errCode, "300605")) {
            mIsSwitchAddress = false;
            resetUI();
            getSupportLogisticsList();
        }
    }

    /**
     * 批量支付订单（合单支付）
     *
     * @param combinedOrderId
     * @param payType
     * @param useWallet
     * @param token
     */
    private void doPayCombinedOrder(Long combinedOrderId, int payType, int useWallet, String token) {

        // The balance is passed as the wallet amount to use; a PayOrderResponse reply goes to
        // insertDataPayOrder.
        OrderRequsetManager.getInstance().doPayCombinedOrder(combinedOrderId, payType, useWallet, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                handler.sendEmptyMessage(10);
                if (o instanceof PayOrderResponse) {
                    PayOrderResponse mPayOrderResponse = (PayOrderResponse) o;
                    insertDataPayOrder(mPayOrderResponse);
                }
            }

            @Override
            public void onError(String code, String message) {
                handler.sendEmptyMessage(10);
                // On failure the message is shown and after Cons.PAY_DELAY_TIME the order count
                // refreshes and the order list opens.
                HelpUtil.showToast(context, message);
                /** 失败后跳转我的界面的全部订单界面*/
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                        IntentUtils.gotoOrderActivity((Activity) context, 0, true);
                    }
                }, Cons.PAY_DELAY_TIME);
            }

            @Override
            public void onResult(String jsonUrl) {

            }


        });
    }

    /**
     * Built when the activity is created on the main thread, so results posted from the Alipay
     * worker thread are handled on the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Only Alipay results arrive with this code; msg.obj holds the map returned by
                // payV2.
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LogUtil.e("OrderPaymentActivity--resultInfo==", "" + resultInfo);
                    LogUtil.e("OrderPaymentActivity--payResult==", "" + payResult);
                    // Success disables submit and, after Cons.PAY_DELAY_TIME, fetches the success
                    // page data for orderId.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new MessageEventObject(SUBMIT_NO_CLICK, ""));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //execute the task
                                getGoodsPaySuccess("" + orderId);
                            }
                        }, Cons.PAY_DELAY_TIME);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Cancel shows a toast and, after the delay, opens the order list,
                        // notifies either the order detail screen or the order list, refreshes
                        // counts, closes the cart screen and finishes.
                        HelpUtil.showToast(context, "支付取消");
                        EventBus.getDefault().post(new MessageEventObject(SUBMIT_NO_CLICK, ""));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                /** 支付失败进入我的界面的订单界面 全部 开始*/
                                ARouterUtils.navigation("/Me/OrderActivity");
                                if (OrderDetailActivity.isComeFromOrderDetail) {
                                    EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                                } else {
                                    EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
                                }
                                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_CLOSE_SHOPPING_CART_ACTIVITY, ""));
                                finish();
                                /** 支付失败进入我的界面的订单界面 全部 结束*/
                            }
                        }, Cons.PAY_DELAY_TIME);

                        // Pay type 5 is one of the Alipay types in insertDataPayOrder; its wallet
                        // hold is released and the stored type reset so it happens once.
                        if (HelpUtil.getPayType(context) == 5) {
                            /** 解冻商品包*/
                            OrderRequsetManager.getInstance().orderPayFailReleaseWallet(orderId);
                            HelpUtil.putPayType(context, 0);
                        }
                    } else {// 判断resultStatus 为非“9000”则代表可能支付失败
                        // Any other status is treated as failure; the delayed route is like cancel
                        // but posts neither the order-count nor the close-cart event.
                        HelpUtil.showToast(context, "支付失败");
                        EventBus.getDefault().post(new MessageEventObject(SUBMIT_NO_CLICK, ""));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                /** 支付失败进入我的界面的订单界面 全部 开始*/
                                ARouterUtils.navigation("/Me/OrderActivity");
                                if (OrderDetailActivity.isComeFromOrderDetail) {
                                    EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                                } else {
                                    EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
                                }
                                finish();
                                /** 支付失败进入我的界面的订单界面 全部 结束*/
                            }
                        }, Cons.PAY_DELAY_TIME);

                        if (HelpUtil.getPayType(context) == 5) {
                            /** 解冻商品包*/
                            OrderRequsetManager.getInstance().orderPayFailReleaseWallet(orderId);
                            HelpUtil.putPayType(context, 0);
                        }
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * 获取合单支付信息
     *
     * @param response
     */
    private void insertDataPayOrder(PayOrderResponse response) {
        // Pay reply values replace orderId, totalPrice and payType, and payParam holds what the
        // chosen SDK needs.
        orderId = response.getData().getOrderId();
        totalPrice = response.getData().getTotalPrice();
        payType = response.getData().getPayType();
        payParam = response.getData().getPayParam();
        needSMSVerify = response.getData().getNeedSMSVerify();
        // Stored order id and pay type are read later by wechatPaySuccess, onPaymentError and the
        // error paths that release the wallet.
        HelpUtil.putPayDeskOrderId(this, orderId);
        HelpUtil.putPayType(context, payType);
        // Types 1 and 5 go to Alipay and 2 and 6 to WeChat; any other type pays without an SDK and
        // may need SMS verification.
        switch (payType) {
            case 1:
            case 5:
                Cons.isWechatPay = false;
                doAliPay(payParam);
                break;
            case 2:
            case 6:
                Cons.isWechatPay = true;
                // Cleared before WeChat opens so onResume can tell whether a response came back.
                Cons.wechatTouchOnResp = false;//进入微信调起前将 交互界面回调标志清除
                Cons.isComeOrderPaymentAcitivty = false;
                doWXPay(payParam);
                break;
            default:
                Cons.isWechatPay = false;
                // The dialog cannot be dismissed by back or outside touch, so verification must
                // finish or be cancelled from inside it.
                if (1 == needSMSVerify) {
                    CustomSettlementVerificationDialog customDialog = new CustomSettlementVerificationDialog(this, false);
                    customDialog.setCustomSettlementVerificationDialog(this, orderId, isBuyMultipleGoods);
                    new XPopup.Builder(this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(customDialog)
                            .show();
                }
                break;

        }
    }

    /**
     * 重置UI-由于优惠券和地址的关系
     */
    private void resetUI() {
        // Hides the goods blocks and empties both lists while a new quote loads; initData rebuilds
        // them.
        mRlhasGoods.setVisibility(View.GONE);
        mRlNotGoods.setVisibility(View.GONE);
        //中间内容块
        mSrlContentBlock.setVisibility(View.VISIBLE);
        //发票块
        mSrlInvoiceBlock.setVisibility(View.VISIBLE);
        // Both lists are cleared in place and their adapters refreshed, so the old rows disappear
        // before the reply arrives.
        mGoodList.clear();
        mConfirmOrderStoreListAdapter.notifyDataSetChanged();
        mInvalidGoodList.clear();
        mConfirmOrderInvalidListAdapter.notifyDataSetChanged();
    }

    /**
     * eventBus回调事件处理
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        if (SETTLEMENT_CHOOSE_ADDRESS_SUCCESS.equals(event.getTag())) {
            ReceiveAddressListResponse.DataBean.ListBean listBean = (ReceiveAddressListResponse.DataBean.ListBean) event.getMessage();
            // A different address triggers a full re-quote with mIsSwitchAddress set so coins are
            // kept; the same address only refreshes the shown text.
            if (receiveAddressId != listBean.getId()) {
                mRlNoAddress.setVisibility(View.GONE);
                mRlHasAddress.setVisibility(View.VISIBLE);
                receiveAddressId = listBean.getId();
                mTvName.setText(listBean.getName());
                mTvPhone.setText(listBean.getPhone());
                mTvAddress.setText(listBean.getProvince() + listBean.getCity() + listBean.getRegion() + listBean.getDetailAddress());
                mIsSwitchAddress = true;
                resetUI();
                getSupportLogisticsList();
            } else {
                mTvName.setText(listBean.getName());
                mTvPhone.setText(listBean.getPhone());
                mTvAddress.setText(listBean.getProvince() + listBean.getCity() + listBean.getRegion() + listBean.getDetailAddress());
            }
        } else if (Constant.ORDER_PAYMENT_PAY_SUCCESS.equals(event.getTag())) {
            finish();
        } else if (SETTLEMENT_REFRESH_ADDRESS_SUCCESS.equals(event.getTag())) {
            // The body must be a boxed Long for this cast to succeed.
            long id = (long) event.getMessage();
            // Only removal of the address saved when the picker opened clears the choice and
            // re-quotes.
            if (id == receiveAddressIOld) {
                mRlNoAddress.setVisibility(View.VISIBLE);
                mRlHasAddress.setVisibility(View.GONE);
                receiveAddressId = -1;
                mIsSwitchAddress = true;
                resetUI();
                getSupportLogisticsList();
            }
        } else if (Constant.ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI.equals(event.getTag())) {
            // The non-Alipay success event takes the same route as a successful WeChat status
            // check.
            wechatPaySuccess();
        } else if (SETTLEMENT_COUPON_SELECT.equals(event.getTag())) {

        } else if (SUBMIT_NO_CLICK.equals(event.getTag())) {
            // Disables submit on this page whenever any sender posts SUBMIT_NO_CLICK, including
            // this class.
            disEnableTvSubmit();
        }
    }

    private void wechatPaySuccess() {
        // Disables submit, then after Cons.PAY_DELAY_TIME fetches success data for the order id
        // saved in insertDataPayOrder.
        EventBus.getDefault().post(new MessageEventObject(SUBMIT_NO_CLICK, ""));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                try {
                    // A NullPointerException raised while reading the stored id or requesting is
                    // printed and swallowed, so no success page follows.
                    getGoodsPaySuccess("" + HelpUtil.getPayDeskOrderId(OrderManageActivity.this));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, Cons.PAY_DELAY_TIME);
    }

    /**
     * 回退
     */
    private void onClickBack() {

        /** 在刷新首页*/
        if (mIsRefreshPrevious) {
            // The refresh event depends on where checkout began: the goods page path and the cart
            // path post different tags.
            if (isFromGoodsDetails) {
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BEACUSE_SELF_CLICK, ""));
            } else {
                EventBus.getDefault().post(new MessageEventObject(MainActivity.REFRESH_BECAUSE_LOGIN, ""));
            }
            mIsRefreshPrevious = false;
        }

        finish();
    }


    /**
     * 回退键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key press is handled, so a held key does not run onClickBack
        // repeatedly; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View view) {
        // Every path records the click with SensorsDataAutoTrackHelper once, either before an
        // early return or at the end.
        switch (view.getId()) {
            /** 回退*/
            case R.id.rl_back:
                onClickBack();
                break;
            /** 跳转到收件地址*/
            case R.id.ll_address:
                /** 点击速度限制*/
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Snapshot for setAddressData and the address-removed event.
                receiveAddressIOld = receiveAddressId;  //对比更新后的收货地址是否相同，对订单进行失效刷新
                IntentUtils.gotoReceivingAddressActivity(true, receiveAddressIOld);
                break;
            /** 物流信息*/
            case R.id.ll_logistics_info:
                // Posts the whole quote to the cart tab; the body may be null before the first
                // quote arrives.
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_SETTLEMENT_INVALID_GOODS, settlementResponse2DataBean));
                break;
            /** 运费说明*/
            case R.id.iv_freight_question:
                if (settlementResponse2DataBean != null) {
                    showFreightDetails(settlementResponse2DataBean.getFreightCalculateResultInfoVO());
                }
                break;
            /** 云B使用规则*/
            case R.id.iv_question:
                showCloudCoinRule();
                break;
            /** 选择使用云B*/
            case R.id.ll_select_yunb:
                /** 点击速度限制*/
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showCloudCoinSelectDialog();
                break;
            /** 优惠券*/
            case R.id.ll_coupon:
                /** 点击速度限制*/
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showCouponSelectDialog();
                break;
            /** 线上页面隐藏功能*/
            case R.id.ll_stretch:
                // Toggles the unusable-coin list and swaps label and arrow between collapsed and
                // expanded.
                if (TextUtils.equals(mTvStretch.getText().toString().trim(), "已隐藏本单不可用虚拟资产")) {
                    mLlNoYunB.setVisibility(View.VISIBLE);
                    mTvStretch.setText("收起");
                    mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top_yunb);
                } else {
                    mLlNoYunB.setVisibility(View.GONE);
                    mTvStretch.setText("已隐藏本单不可用虚拟资产");
                    mIvStretch.setBackgroundResource(R.drawable.icon_stretch_bottom_yunb);
                }
                break;
            /** 买家须知*/
            case R.id.tv_agreement:
                /** 点击速度限制*/
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("H5Url", Cons.CUSTOMER_AGREEMENT_H5());
                bundle.putString("Flags", "买家须知");
                ARouterUtils.navigation("/WebView/WebViewActivity",bundle);
                break;
            case R.id.ll_agree:
                // Tapping the row flips the agreement box.
                if (mCbCheck.isChecked()) {
                    mCbCheck.setChecked(false);
                } else {
                    mCbCheck.setChecked(true);
                }
                break;
            case R.id.ll_invoice:   //发票
                // The dialog gets every invoice field and the supported type from the quote; its
                // callback overwrites them all.
                CustomSettlementInvoiceDialog customDialog = new CustomSettlementInvoiceDialog(this);
                customDialog.setCustomSettlementInvoiceDialog(invoiceType, invoiceTypeSupport, invoiceRiseType, invoiceRiseTypeOrigin,
                        invoiceRise, invoiceRiseCom, invoiceRiseComSpecial, taxNumber, taxNumberSpecial, registerAddress, registerPhone,
                        bankName, bankAccount, ticketCollectorName, ticketCollectorPhone, ticketCollectorAddress, invoiceContentType,
                        invoiceContentTypeOrigin, invoiceContentTypeSpecial);
                customDialog.setOnSelectedClickListener(new CustomSettlementInvoiceDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View view, int invoiceTypeOrigin, int invoiceTypeSupportOrigin, int invoiceRiseTypeOrigin, int invoiceRiseTypeOriginOrigin, String invoiceRiseOrigin, String invoiceRiseComOrigin, String invoiceRiseComSpecialOrigin, String taxNumberOrigin, String taxNumberSpecialOrigin, String registerAddressOrigin, String registerPhoneOrigin, String bankNameOrigin, String bankAccountOrigin, String ticketCollectorNameOrigin, String ticketCollectorPhoneOrigin, String ticketCollectorAddressOrigin, int invoiceContentTypeOrigin, int invoiceContentTypeOriginOrigin, int invoiceContentTypeSpecialOrigin) {
                        customDialog.dismiss();
                        invoiceType = invoiceTypeOrigin;
                        invoiceTypeSupport = invoiceTypeSupportOrigin;
                        invoiceRiseType = invoiceRiseTypeOrigin;    //抬头信息 1-个人 2-公司
                        OrderManageActivity.this.invoiceRiseTypeOrigin = invoiceRiseTypeOriginOrigin;
                        invoiceRise = invoiceRiseOrigin;  //个人 抬头内容
                        invoiceRiseCom = invoiceRiseComOrigin;  //公司 抬头内容-普票
                        invoiceRiseComSpecial = invoiceRiseComSpecialOrigin;  //公司 抬头内容-专票
                        taxNumber = taxNumberOrigin;  //纳税人识别号-普票
                        taxNumberSpecial = taxNumberSpecialOrigin;  //纳税人识别号-专票
                        registerAddress = registerAddressOrigin;  //公司注册地址-普票
                        registerPhone = registerPhoneOrigin;  //公司电话-普票
                        bankName = bankNameOrigin;  //银行名称-普票
                        bankAccount = bankAccountOrigin;  //银行账户-普票
                        ticketCollectorName = ticketCollectorNameOrigin;  //收票人姓名-专票
                        ticketCollectorPhone = ticketCollectorPhoneOrigin;  //收票人电话-专票
                        ticketCollectorAddress = ticketCollectorAddressOrigin;  //收票人地址-专票
                        invoiceContentType = invoiceContentTypeOrigin;    //发票内容类型 1-商品名称 2-商品类别
                        OrderManageActivity.this.invoiceContentTypeOrigin = invoiceContentTypeOriginOrigin;
                        invoiceContentTypeSpecial = invoiceContentTypeSpecialOrigin;

                        // Only types 0, 4 and 1 change the label; other values leave the previous
                        // text.
                        switch (invoiceType) {
                            case 0:
                                mTvGoodsInvoice.setText(getString(R.string.new_settlement_invoice_no));
                                break;
                            case 4:
                                if (invoiceRiseType == 1) {
                                    mTvGoodsInvoice.setText(getString(R.string.new_settlement_invoice_electronic_normal) + "-" + getString(R.string.new_settlement_invoice_personal));
                                } else {
                                    mTvGoodsInvoice.setText(getString(R.string.new_settlement_invoice_electronic_normal) + "-" + getString(R.string.new_settlement_invoice_enterprise));
                                }
                                break;
                            case 1:
                                mTvGoodsInvoice.setText(getString(R.string.new_settlement_invoice_value));
                                break;
                        }

                    }
                });
                new XPopup.Builder(this)
                        .isViewMode(true)
                        .asCustom(customDialog)
                        .show();
                break;
            case R.id.tv_submit:
                /** 点击速度限制*/
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Submit is refused with a toast while no address is chosen.
                if (receiveAddressId == -1) {
                    HelpUtil.showToast(context, "请选择收货地址");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Disabled before the request so repeated taps cannot send the order twice;
                // submitOrderExpired enables it again.
                mTvSubmit.setEnabled(false);
                doSubmitOrder();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Raw pay parameter from the pay reply: the order string for Alipay or JSON for WeChat.
     */
    private String payParam;

    /**
     * 支付宝支付
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Runs the Alipay call on a new thread and hands its result map to handler as SDK_PAY_FLAG.
     */
    private void doAliPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderManageActivity.this);
                // payV2 blocks its thread until Alipay returns, which is why it is not called on
                // the UI thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param result
     */
    private void doWXPay(String result) {
        // Parses payParam into WxPayParam and copies each field into the WeChat PayReq; a
        // malformed string makes Gson throw here.
        Gson gson = new Gson();
        final WxPayParam bean = gson.fromJson(result, WxPayParam.class);
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        PayReq request = new PayReq();
        request.appId = bean.getAppId();//应用ID
        request.partnerId = bean.getPartnerId();//商户号
        request.prepayId = bean.getPrepayId();//预支付交易会话ID
        request.packageValue = bean.getPackageValue();//请求订单详情
        request.nonceStr = bean.getNonceStr();//4.传入三方生成的随机字符串。
        request.timeStamp = bean.getTimeStamp();//5.传入三方生成的时间戳。
        request.sign = bean.getSign();//6.传入签名对象

        // The app id from the pay parameters is registered before the request is sent; the result
        // comes back outside this method.
        api.registerApp(bean.getAppId());
        api.sendReq(request);
    }

    /**
     * 获取商品支付成功页面信息
     *
     * @param response
     */
    @Override
    public void setPaymentSuccessData(GoodsPaySuccessResponse2 response) {
        // Settled and unsettled counts pick the next screen: unsettled 0 with settled 2 opens the
        // order list; unsettled 1 goes to the other screen with flag 1 when settled is positive,
        // else flag 0.
        int toFinalManageOrderNum = response.getData().getSettleCount();
        int toYundaiOrderNum = response.getData().getUnsettleCount();//尾款团数量
        int coinNum = response.getData().getCloudCoin();
        long combinedOrderId = response.getData().getCombineOrderId();
        int tipsFlag = response.getData().getTipsFlag();

        // When both counts are 0 no screen is opened, but both checkout screens are still closed
        // below.
        if (toYundaiOrderNum == 0 && toFinalManageOrderNum > 0) {
            PaymentSuccessUtils.getInstance().gotoAllOrderListActivity((Activity) context, combinedOrderId, coinNum, 0, tipsFlag, Cons.PAY_DELAY_TIME_ALI_WECAHT);
        } else if (toYundaiOrderNum > 0 && toFinalManageOrderNum > 0) {
            PaymentSuccessUtils.getInstance().gotoYundaiActivity((Activity) context, coinNum, 1, Cons.PAY_DELAY_TIME_ALI_WECAHT);
        } else if (toYundaiOrderNum > 0 && toFinalManageOrderNum == 0) {
            PaymentSuccessUtils.getInstance().gotoYundaiActivity((Activity) context, coinNum, 0, Cons.PAY_DELAY_TIME_ALI_WECAHT);
        }
        // Closes through the static handles rather than finish(), so this page and an open
        // OrderPaymentActivity both end.
        if (null != mInstance && !mInstance.isFinishing()) {
            mInstance.finish();
        }
        if (null != OrderPaymentActivity.mInstance && !OrderPaymentActivity.mInstance.isFinishing()) {
            OrderPaymentActivity.mInstance.finish();
        }
    }

    /**
     * 获取商品支付成功页面出错信息
     *
     * @param errCode
     */
    @Override
    public void onPaymentError(String errCode) {
        if (TextUtils.equals(errCode, "400710")) {//支付中
            // For this code the success request is retried after each Cons.PAY_DELAY_TIME: counts
            // 0 to 9 give ten retries, and the next error resets the count to 0 without retrying.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //execute the task
                    if (mCallGoodPaySuccessCount < 10) {
                        getGoodsPaySuccess("" + HelpUtil.getPayDeskOrderId(OrderManageActivity.this));
                        mCallGoodPaySuccessCount++;
                    } else {
                        mCallGoodPaySuccessCount = 0;
                    }
                }
            }, Cons.PAY_DELAY_TIME);
        }
    }

    /**
     * Retry counter for onPaymentError; only reset when the limit of ten is reached.
     */
    private int mCallGoodPaySuccessCount = 0;

    /**
     * 优惠券选择
     */
    private CustomCouponSelectDialog customCouponSelectDialog;

    /**
     * The dialog gets the coin flag, freight and all coupon lists so it can work out valid
     * combinations itself.
     */
    private void showCouponSelectDialog() {
        CustomCouponSelectDialog customCouponSelectDialog = new CustomCouponSelectDialog(this);
        customCouponSelectDialog.setCustomDialog(isUseYunB, totalFreight, mGoodsCouponIdList, mFreightCouponIdList, mCanOptionalCouponItemVOList, mCanNotOptionalCouponItemVOList);
        customCouponSelectDialog.setOnDoClickListener(new CustomCouponSelectDialog.OnDoClickListener() {
            @Override
            public void onIsOKClick(List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> couponNewVOList, int couponNum, int couponPrice, List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> canUseNewVOList, List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> canNotUseNewVOList) {
                // The chosen coupons replace mUseCouponList, each taking its reducedPrice; the
                // count and total come from the dialog, not from this list.
                mUseCouponList.clear();
                for (SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean bean : couponNewVOList) {
                    UseCouponListResponse useCouponListResponse = new UseCouponListResponse();
                    useCouponListResponse.setCouponId(bean.getId());
                    useCouponListResponse.setCouponMoney(bean.getReducedPrice());
                    useCouponListResponse.setCouponType(bean.getCouponType());
                    mUseCouponList.add(useCouponListResponse);
                }
                // The dialog's returned lists become the screen's lists, so the next opening
                // starts from them.
                mCanOptionalCouponItemVOList = canUseNewVOList;
                mCanNotOptionalCouponItemVOList = canNotUseNewVOList;

                canUseCouponTotalNumSelected = couponNum;
                canUseCouponTotalPriceSelected = couponPrice;
                boolean hasCoupon = false;
                for (UseCouponListResponse data : mUseCouponList) {
                    if (data.getCouponType() == 1) {
                        hasCoupon = true;
                        break;
                    }
                }
                // Zero chosen turns coupons off; a goods coupon among those chosen clears coins,
                // and a never-chosen -1 becomes 0.
                if (canUseCouponTotalNumSelected == 0) {
                    isUseCoupon = 0;
                } else {
                    isUseCoupon = 1;
                    if (hasCoupon) {    //使用  优惠券 商品券
                        canUseYunCoinNumSelected = 0;
                    } else {
                        if (canUseYunCoinNumSelected == -1) {
                            canUseYunCoinNumSelected = 0;
                        }
                    }
                }

                // No coupons: this branch mirrors initData, except the collapsed section keeps its
                // current open/closed state.
                if (isUseCoupon == 0) { //不使用
                    mLlRecommendCoupon.setVisibility(View.GONE);
                    mTvCoupon.setText(mCanOptionalCouponItemVOList.size() + "张可用");
                    mTvCoupon.setTextColor(mCanOptionalCouponItemVOList.size() > 0 ? getResources().getColor(R.color.red_D11321) : getResources().getColor(R.color.gray_999999));
                    paint = mTvCoupon.getPaint();
                    paint.setFakeBoldText(false);
                    mIvCouponArrow.setVisibility(View.VISIBLE);

                    if (haveUseYunCoinNum == 0 || canUseYunCoinNum == 0) {  //已有0 或 可用0
                        mLlHasYunB.setVisibility(View.GONE);
                        mLlNoYunB.setVisibility(View.GONE);
                        mLlStretch.setVisibility(View.GONE);

                        if (totalPayMoney > 0) {
                            totalPayPrice = totalPayMoney;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                            mLlZero.setVisibility(View.INVISIBLE);
                        } else {
                            totalPayPrice = 1;
                            mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                            mLlZero.setVisibility(View.VISIBLE);
                        }
                        mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                    } else {    //已有     可用
                        // Coin thresholds not met: the reason text is set and the section's
                        // current state is kept.
                        if (haveUseYunCoinNum < mCoinNumHaveToMax) {    //满指定数量可用 显示隐藏按钮

                            mLlHasYunB.setVisibility(View.GONE);
                            mTvUnuseYunb.setText("共" + haveUseYunCoinNum + "，满" + mCoinNumHaveToMax + "可用");


                            if (mLlStretch.getVisibility() == View.VISIBLE) {
                                if (TextUtils.equals(mTvStretch.getText().toString().trim(), "已隐藏本单不可用虚拟资产")) {
                                    mLlNoYunB.setVisibility(View.GONE);
                                    mLlStretch.setVisibility(View.VISIBLE);
                                    mTvStretch.setText("已隐藏本单不可用虚拟资产");
                                    mIvStretch.setBackgroundResource(R.drawable.icon_stretch_bottom_yunb);
                                } else {
                                    mLlNoYunB.setVisibility(View.VISIBLE);
                                    mLlStretch.setVisibility(View.VISIBLE);
                                    mTvStretch.setText("收起");
                                    mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top_yunb);
                                }
                            } else {
                                mLlNoYunB.setVisibility(View.VISIBLE);
                            }

                            if (totalPayMoney > 0) {
                                totalPayPrice = totalPayMoney;
                                mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                                mLlZero.setVisibility(View.INVISIBLE);
                            } else if (totalPayMoney <= 0) {
                                totalPayPrice = 1;
                                mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                                mLlZero.setVisibility(View.VISIBLE);
                            }
                            mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                        } else if (totalPrice < mGoodsPriceHaveToMax) {    //满指定金额可用 显示隐藏按钮

                            mLlHasYunB.setVisibility(View.GONE);
                            mTvUnuseYunb.setText("共" + haveUseYunCoinNum + "，本单小于" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mGoodsPriceHaveToMax, false) + "不可用");
                            if (mLlStretch.getVisibility() == View.VISIBLE) {
                                if (TextUtils.equals(mTvStretch.getText().toString().trim(), "已隐藏本单不可用虚拟资产")) {
                                    mLlNoYunB.setVisibility(View.GONE);
                                    mLlStretch.setVisibility(View.VISIBLE);
                                    mTvStretch.setText("已隐藏本单不可用虚拟资产");
                                    mIvStretch.setBackgroundResource(R.drawable.icon_stretch_bottom_yunb);
                                } else {
                                    mLlNoYunB.setVisibility(View.VISIBLE);
                                    mLlStretch.setVisibility(View.VISIBLE);
                                    mTvStretch.setText("收起");
                                    mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top_yunb);
                                }
                            } else {
                                mLlNoYunB.setVisibility(View.VISIBLE);
                            }

                            if (totalPayMoney > 0) {
                                totalPayPrice = totalPayMoney;
                                mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                                mLlZero.setVisibility(View.INVISIBLE);
                            } else if (totalPayMoney <= 0) {
                                totalPayPrice = 1;
                                mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                                mLlZero.setVisibility(View.VISIBLE);
                            }
                            mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));

                        } else if (isUseYunB == 1) {  //使用云B
                            // Coins in use with no coupon: coins come off the full total, e.g.
                            // 3000 - 800 = 2200.
                            mLlHasYunB.setVisibility(View.VISIBLE);
                            mLlNoYunB.setVisibility(View.GONE);
                            mLlStretch.setVisibility(View.GONE);

                            mLlRecommendCoupon.setVisibility(View.GONE);
                            mTvCoupon.setText(mCanOptionalCouponItemVOList.size() + "张可用");
                            mTvCoupon.setTextColor(mCanOptionalCouponItemVOList.size() > 0 ? getResources().getColor(R.color.red_D11321) : getResources().getColor(R.color.gray_999999));
                            paint = mTvCoupon.getPaint();
                            paint.setFakeBoldText(false);
                            mIvCouponArrow.setVisibility(View.VISIBLE);

                            if ((totalPayMoney - canUseYunCoinNumSelected) > 0) {
                                totalPayPrice = totalPayMoney - canUseYunCoinNumSelected;
                                mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                                mLlZero.setVisibility(View.INVISIBLE);
                            } else {
                                totalPayPrice = 1;
                                mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                                mLlZero.setVisibility(View.VISIBLE);
                            }
                            mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));

                        } else if (isUseYunB == 0) {    //不使用云B

                            mLlHasYunB.setVisibility(View.VISIBLE);
                            mLlNoYunB.setVisibility(View.GONE);
                            mLlStretch.setVisibility(View.GONE);

                            mTvUseYunbNum.setText("去选择");
                            mTvUseYunbNum.setTextColor(getResources().getColor(R.color.gray_999999));
                            if (totalPayMoney > 0) {
                                totalPayPrice = totalPayMoney;
                                mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayMoney, false)));
                                mLlZero.setVisibility(View.INVISIBLE);
                            } else if (totalPayMoney <= 0) {
                                totalPayPrice = 1;
                                mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                                mLlZero.setVisibility(View.VISIBLE);
                            }
                            mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayMoney, false)));
                        }
                    }
                } else if (isUseCoupon == 1) {  //使用优惠券
                    // Coupons in use: amount in bold and chosen count shown, then coin rows are
                    // reconsidered.
                    mTvCoupon.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(canUseCouponTotalPriceSelected, false));
                    mTvCoupon.setTextColor(getResources().getColor(R.color.red_D11321));
                    paint = mTvCoupon.getPaint();
                    paint.setFakeBoldText(true);

                    mLlRecommendCoupon.setVisibility(View.VISIBLE);
                    mTvRecommendCoupon.setText("已选" + canUseCouponTotalNumSelected + "张");

                    //判断云B是否显示
                    if (haveUseYunCoinNum != 0 && canUseYunCoinNum != 0) {
                        // With coins available the coin row is hidden and the collapsed section
                        // keeps its open/closed state.
                        mLlHasYunB.setVisibility(View.GONE);
                        if (mLlStretch.getVisibility() == View.VISIBLE) {
                            if (TextUtils.equals(mTvStretch.getText().toString().trim(), "已隐藏本单不可用虚拟资产")) {
                                mLlNoYunB.setVisibility(View.GONE);
                                mLlStretch.setVisibility(View.VISIBLE);
                                mTvStretch.setText("已隐藏本单不可用虚拟资产");
                                mIvStretch.setBackgroundResource(R.drawable.icon_stretch_bottom_yunb);
                            } else {
                                mLlNoYunB.setVisibility(View.VISIBLE);
                                mLlStretch.setVisibility(View.VISIBLE);
                                mTvStretch.setText("收起");
                                mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top_yunb);
                            }
                        } else {
                            mLlNoYunB.setVisibility(View.VISIBLE);
                        }


                        // A goods coupon rules coins out, so their selection and dialog state are
                        // cleared.
                        if (hasCoupon) {
                            mTvUnuseYunb.setText("不可与已选商品券叠加使用");
                            mTvUnuseYunb.setTextColor(getResources().getColor(R.color.gray_999999));
                            isUseYunB = 0;
                            canUseYunCoinNumSelected = 0;
                            mYunCoinList.clear();
                            mSelectPosition = 0;
                        } else {
                            if (haveUseYunCoinNum < mCoinNumHaveToMax) {    //满指定数量可用
                                mTvUnuseYunb.setText("共" + haveUseYunCoinNum + "，满" + mCoinNumHaveToMax + "可用");
                                mTvUnuseYunb.setTextColor(getResources().getColor(R.color.gray_999999));
                            } else if (totalPrice < mGoodsPriceHaveToMax) { //满指定金额可用
                                mTvUnuseYunb.setText("共" + haveUseYunCoinNum + "，本单小于" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mGoodsPriceHaveToMax, false) + "不可用");
                                mTvUnuseYunb.setTextColor(getResources().getColor(R.color.gray_999999));
                            } else {  //满足条件
                                if (canUseYunCoinNumSelected > 0) {
                                    mLlHasYunB.setVisibility(View.VISIBLE);
                                    mLlNoYunB.setVisibility(View.GONE);
                                    mLlStretch.setVisibility(View.GONE);

                                    mTvUseYunbNum.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(canUseYunCoinNumSelected, false));
                                    mTvUseYunbNum.setTextColor(getResources().getColor(R.color.red_D11321));
                                } else {
                                    mLlHasYunB.setVisibility(View.VISIBLE);
                                    mLlNoYunB.setVisibility(View.GONE);
                                    mLlStretch.setVisibility(View.GONE);

                                    mTvUseYunbNum.setText("去选择");
                                    mTvUseYunbNum.setTextColor(getResources().getColor(R.color.gray_999999));
                                }
                            }
                        }
                    } else {
                        mLlHasYunB.setVisibility(View.GONE);
                        mLlNoYunB.setVisibility(View.GONE);
                        mLlStretch.setVisibility(View.GONE);
                    }
                    // Same floor as initData: 4000 - 1000 - 3500 = -500 shows 1 and the zero
                    // notice.
                    if ((totalPayMoney - canUseCouponTotalPriceSelected - canUseYunCoinNumSelected) > 0) {
                        totalPayPrice = totalPayMoney - canUseCouponTotalPriceSelected - canUseYunCoinNumSelected;
                        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                        mLlZero.setVisibility(View.INVISIBLE);
                    } else if ((totalPayMoney - canUseCouponTotalPriceSelected - canUseYunCoinNumSelected) <= 0) {
                        totalPayPrice = 1;
                        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                        mLlZero.setVisibility(View.VISIBLE);
                    }
                    mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                }

                // The dialog closes only after the page is updated from its result.
                customCouponSelectDialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .isViewMode(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCouponSelectDialog)
                .show();
    }

    /**
     * 云币选择
     */
    private CustomCloudCoinSelectDialog customCloudCoinSelectDialog;

    /**
     * The dialog receives counts, the current selection and the saved list and position so it can
     * restore the last choice.
     */
    private void showCloudCoinSelectDialog() {
        CustomCloudCoinSelectDialog customCloudCoinSelectDialog = new CustomCloudCoinSelectDialog(this);
        customCloudCoinSelectDialog.setCustomDialog(haveUseYunCoinNum, canUseYunCoinNum,
                canUseYunCoinNumSelected, mYunCoinList, mSelectPosition, mCoinInfo);
        customCloudCoinSelectDialog.setOnDoClickListener(new CustomCloudCoinSelectDialog.OnDoClickListener() {
            @Override
            public void onIsOKClick(int selectCount, List<CanUseYunCoinNumBean> yunCoinList, int selectNum) {
                // The dialog's result replaces the coin selection and the saved dialog state.
                canUseYunCoinNumSelected = selectCount;
                mYunCoinList = yunCoinList;
                mSelectPosition = selectNum;

                boolean hasGoods = false;
                for (UseCouponListResponse data : mUseCouponList) {
                    if (data.getCouponType() == 1) {
                        hasGoods = true;
                        break;
                    }
                }

                // A positive count turns coins on; otherwise off.
                if (canUseYunCoinNumSelected > 0) {
                    isUseYunB = 1;
                } else {
                    isUseYunB = 0;
                    // The dialog may return -1000; it is turned into 0 so no amount is subtracted.
                    if (canUseYunCoinNumSelected == -1000) {
                        canUseYunCoinNumSelected = 0;
                    }
                }

                if (isUseYunB == 1) {   //使用云B

                    mLlHasYunB.setVisibility(View.VISIBLE);
                    mLlNoYunB.setVisibility(View.GONE);
                    mLlStretch.setVisibility(View.GONE);

                    mTvUseYunbNum.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(canUseYunCoinNumSelected, false));
                    mTvUseYunbNum.setTextColor(getResources().getColor(R.color.red_D11321));
                    // An existing coupon total stays applied and shown next to the coins.
                    if (canUseCouponTotalPriceSelected > 0) {
                        mLlRecommendCoupon.setVisibility(View.GONE);
                        mTvCoupon.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(canUseCouponTotalPriceSelected, false));
                        mTvCoupon.setTextColor(getResources().getColor(R.color.red_D11321));
                        paint = mTvCoupon.getPaint();
                        paint.setFakeBoldText(true);

                        mLlRecommendCoupon.setVisibility(View.VISIBLE);
                        mTvRecommendCoupon.setText("已选" + canUseCouponTotalNumSelected + "张");
                    } else {
                        mLlRecommendCoupon.setVisibility(View.GONE);
                        mTvCoupon.setText(mCanOptionalCouponItemVOList.size() + "张可用");
                        mTvCoupon.setTextColor(mCanOptionalCouponItemVOList.size() > 0 ? getResources().getColor(R.color.red_D11321) : getResources().getColor(R.color.gray_999999));
                        paint = mTvCoupon.getPaint();
                        paint.setFakeBoldText(false);
                        mIvCouponArrow.setVisibility(View.VISIBLE);
                        mLlCoupon.setEnabled(true);
                    }

                    // Coins and coupons both reduce the total: 6000 - 1000 - 2000 = 3000; at or
                    // below 0 it shows 1.
                    if ((totalPayMoney - canUseYunCoinNumSelected - canUseCouponTotalPriceSelected) > 0) {
                        totalPayPrice = totalPayMoney - canUseYunCoinNumSelected - canUseCouponTotalPriceSelected;
                        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                        mLlZero.setVisibility(View.INVISIBLE);
                    } else {
                        totalPayPrice = 1;
                        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                        mLlZero.setVisibility(View.VISIBLE);
                    }
                    mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));

                } else if (isUseYunB == 0) {    //不使用云B
                    // Coins off: the coupon row shows the kept coupon total or the usable count,
                    // and the coin row invites a choice.
                    if (canUseCouponTotalPriceSelected > 0) {
                        mLlRecommendCoupon.setVisibility(View.GONE);
                        mTvCoupon.setText("-" + getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(canUseCouponTotalPriceSelected, false));
                        mTvCoupon.setTextColor(getResources().getColor(R.color.red_D11321));
                        paint = mTvCoupon.getPaint();
                        paint.setFakeBoldText(true);

                        mLlRecommendCoupon.setVisibility(View.VISIBLE);
                        mTvRecommendCoupon.setText("已选" + canUseCouponTotalNumSelected + "张");
                    } else {
                        mLlRecommendCoupon.setVisibility(View.GONE);
                        mTvCoupon.setText(mCanOptionalCouponItemVOList.size() + "张可用");
                        mTvCoupon.setTextColor(mCanOptionalCouponItemVOList.size() > 0 ? getResources().getColor(R.color.red_D11321) : getResources().getColor(R.color.gray_999999));
                        paint = mTvCoupon.getPaint();
                        paint.setFakeBoldText(false);
                        mIvCouponArrow.setVisibility(View.VISIBLE);
                        mLlCoupon.setEnabled(true);
                    }

                    mLlHasYunB.setVisibility(View.VISIBLE);
                    mLlNoYunB.setVisibility(View.GONE);
                    mLlStretch.setVisibility(View.GONE);

                    mTvUseYunbNum.setText("去选择");
                    mTvUseYunbNum.setTextColor(getResources().getColor(R.color.gray_999999));

                    if ((totalPayMoney - canUseCouponTotalPriceSelected - canUseYunCoinNumSelected) > 0) {
                        totalPayPrice = totalPayMoney - canUseCouponTotalPriceSelected - canUseYunCoinNumSelected;
                        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                        mLlZero.setVisibility(View.INVISIBLE);
                    } else {
                        totalPayPrice = 1;
                        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(1, false)));
                        mLlZero.setVisibility(View.VISIBLE);
                    }
                    mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice, false)));
                }
                // Closed after the page reflects the choice.
                customCloudCoinSelectDialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isViewMode(true)
                .asCustom(customCloudCoinSelectDialog)
                .show();
    }

    /**
     * 云币使用规则
     */
    private void showCloudCoinRule() {
        // Shows mCoinInfo under the coin rule title; only a yes answer closes it, and back or
        // outside touches do not.
        CustomInviteFriendsAboutYunBDialog customInviteFriendsAboutYunBDialog = new CustomInviteFriendsAboutYunBDialog(this);
        customInviteFriendsAboutYunBDialog.setCustomIndexAgreementDialog(getString(R.string.invite_friend_invite_yunb_rule_title_1), mCoinInfo);
        customInviteFriendsAboutYunBDialog.setOnDoYesClickListener(new CustomInviteFriendsAboutYunBDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View view, boolean isYes) {
                if (isYes) {
                    customInviteFriendsAboutYunBDialog.dismiss();
                }
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customInviteFriendsAboutYunBDialog)
                .show();
    }

    /**
     * 运费规则
     */
    private void showFreightRule(String text) {
        // Same dialog as the coin rules, with the freight title and the given text.
        CustomInviteFriendsAboutYunBDialog customInviteFriendsAboutYunBDialog = new CustomInviteFriendsAboutYunBDialog(this);
        customInviteFriendsAboutYunBDialog.setCustomIndexAgreementDialog(getResources().getString(R.string.dialog_freight_use_rule_title), text);
        customInviteFriendsAboutYunBDialog.setOnDoYesClickListener(new CustomInviteFriendsAboutYunBDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View view, boolean isYes) {
                if (isYes) {
                    customInviteFriendsAboutYunBDialog.dismiss();
                }
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customInviteFriendsAboutYunBDialog)
                .show();
    }

    /**
     * 运费说明
     */
    private void showFreightDetails(SettlementResponse2.DataBean.FreightCalculateResultInfoVO v) {
        // Shows the quote's freight breakdown; only a yes answer closes it.
        CustomFreightDetailsDialog customFreightDetailsDialog = new CustomFreightDetailsDialog(this);
        customFreightDetailsDialog.setCustomDialog(v);
        customFreightDetailsDialog.setOnDoYesClickListener(new CustomFreightDetailsDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View view, boolean isYes) {
                if (isYes) {
                    customFreightDetailsDialog.dismiss();
                }
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customFreightDetailsDialog)
                .show();
    }

    /**
     * Highlights the plus button of the first goods row in the first store, so both lists must
     * already be laid out or getChildAt(0) returns null.
     */
    public void showGuide() {
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(((RecyclerView) mRvStore.getChildAt(0)
                    .findViewById(R.id.rv_store_goods))
                    .getChildAt(0).findViewById(R.id.ll_plus))
                .setAlpha(120)  //值范围是0到255
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))//默认为0 自定义圆角大小
                .setHighTargetPaddingTop(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHighTargetPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHighTargetPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHighTargetPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp_4));
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        // The second guide is transparent (alpha 0) and carries another mask; dismissing it also
        // dismisses the first.
        builder1.addComponent(new ComponentHandMask2(5, 14));
        final Guide guide = builder1.createGuide();
        guide.show(this);

        GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(((RecyclerView) mRvStore.getChildAt(0)
                    .findViewById(R.id.rv_store_goods))
                    .getChildAt(0).findViewById(R.id.ll_plus))
                .setAlpha(0)  //值范围是0到255
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))//默认为0 自定义圆角大小
                .setHighTargetPaddingTop(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHighTargetPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHighTargetPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHighTargetPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp_4));
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                guide.dismiss();
            }
        });
        builder2.addComponent(new ComponentOrderManageMask(0, 14));
        final Guide guide2 = builder2.createGuide();
        guide2.show(this);
    }


    /**
     * Any DividerLinearItemDecoration counts, whatever its colours or size.
     */
    private static boolean hasDivider(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) instanceof DividerLinearItemDecoration) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared only if it still points here, so a newer instance's handle
        // is kept.
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


}
