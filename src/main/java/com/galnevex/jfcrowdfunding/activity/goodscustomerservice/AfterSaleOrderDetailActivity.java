/*
 * Shows one after-sale service request. onCreate reads the serviceId and showTips extras, binds
 * the views, sizes the status-bar spacer and calls initData, which fetches the detail for that
 * serviceId with the user token. On success, setData stores the returned DataBean in
 * afterSaleOrderDetailResponse and derives goodsId, mApplyStatus and mApplyType from it. It then
 * maps the server status to a progress step and a visibility profile, which decide the rows and
 * action buttons shown. Click handlers in onViewClicked read the stored bean, so they depend on a
 * fetch having succeeded first. Cancelling posts to the server, broadcasts refresh events over
 * EventBus and fetches the detail again; after each request, a Handler message with what 10 hides
 * the loading view.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.galnevex.jfcrowdfunding.adapter.AfterSaleDetailGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.aftersaleorder.AfterSaleOrderDetailResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.utils.CopyUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomRefundDetailsDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 售后订单详情
 */
public class AfterSaleOrderDetailActivity extends BaseActivity {

    /**
     * Shown by showLoadingYD when a request starts, and hidden when the handler receives message
     * 10 after the request ends, whether it succeeded or failed.
     */
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.tv_name)
    TextView mTvNama;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_view_logistics_send)
    LinearLayout mLlViewLogisticsSend;
    @BindView(R.id.tv_send_waybill_number)
    TextView mTvSendWaybillNumber;
    @BindView(R.id.ll_me_send_waybill)
    LinearLayout mLlMeSendWaybill;
    @BindView(R.id.ll_view_logistics_change)
    LinearLayout mLlViewLogisticsChange;
    @BindView(R.id.tv_change_waybill_number)
    TextView mTvChangeWaybillNumber;
    @BindView(R.id.tv_servic_order_number)
    TextView mTvServiceOrderNumber;
    @BindView(R.id.tv_apply_reason)
    TextView mTvApplyReason;
    @BindView(R.id.tv_add_instruction)
    TextView mTvAddInstruction;
    @BindView(R.id.rl_aftersale_finish)
    RelativeLayout mRlAftersaleFinish;
    @BindView(R.id.tv_aftersale_finish)
    TextView mTvAfterSaleFinish;
    @BindView(R.id.rl_contact_seller)
    RelativeLayout mRlContactSeller;
    @BindView(R.id.sr_contact_seller)
    ShadowNoRadiusLayout mSrContactSeller;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.rl_refund_money_tips)
    RelativeLayout mRlRefundMoneyTips;
    @BindView(R.id.ll_compensation)
    LinearLayout mLlCompensation;
    @BindView(R.id.tv_compensation)
    TextView mTvCompensation;
    @BindView(R.id.ll_refunded)
    LinearLayout mLlRefunded;
    @BindView(R.id.tv_detect_gift)
    TextView mTvDetectGift;
    @BindView(R.id.tv_deny_reason)
    TextView mTvDenyReason;
    @BindView(R.id.tv_check_time)
    TextView mTvCheckTime;
    @BindView(R.id.ll_view_logistics_send_bottom)
    LinearLayout mLlViewLogisticsSendBottom;
    @BindView(R.id.view_status_line)
    View mViewStatusLine;
    @BindView(R.id.tv_remark_info)
    TextView mTvRemarkInfo;
    @BindView(R.id.sr_after_sale_score)
    ShadowNoRadiusLayout mSrAfterSaleScore;
    @BindView(R.id.tv_platform_check)
    TextView mTvPlatformCheck;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;
    @BindView(R.id.tv_apply_status_description)
    TextView mTvApplyStatusDescription;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_goods_list)
    RecyclerView mRvGoodsList;
    @BindView(R.id.rl_stretch_rv)
    RelativeLayout mRlStretchRv;
    @BindView(R.id.tv_stretch_rv)
    TextView mTvStretchRv;
    @BindView(R.id.iv_stretch_rv)
    ImageView mIvStretchRv;
    @BindView(R.id.tv_mao_hao)
    TextView mTvMaoHao;
    @BindView(R.id.iv_copy)
    ImageView mIvCopy;
    @BindView(R.id.iv_frame)
    ImageView mIvFrame;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.ll_modify_apply)
    LinearLayout mLlModifyApply;
    @BindView(R.id.ll_modify_logistics_send2)
    LinearLayout mLlModifyLogisticsSend2;
    @BindView(R.id.ll_cancle_apply)
    LinearLayout mLlCancleApply;
    @BindView(R.id.ll_send_waybill)
    LinearLayout mLlSendWaybill;
    @BindView(R.id.ll_change_waybill)
    LinearLayout mLlChangeWaybill;
    @BindView(R.id.rl_receive_address)
    RelativeLayout mRlReceiveAddress;
    @BindView(R.id.rl_service_order_number)
    RelativeLayout mRlServiceOrderNumber;
    @BindView(R.id.rl_add_instruction)
    RelativeLayout mRlAddInstruction;
    @BindView(R.id.rl_refund_detail)
    RelativeLayout mRlRefundDetail;
    @BindView(R.id.iv_refund_arrow)
    ImageView mIvRefundArrow;
    @BindView(R.id.rl_apply_reason)
    RelativeLayout mRlApplyReason;
    @BindView(R.id.rl_check_time)
    RelativeLayout mRlCheckTime;
    @BindView(R.id.rl_platform_check)
    RelativeLayout mRlPlatformCheck;
    @BindView(R.id.rl_remark_info)
    RelativeLayout mRlRemarkInfo;
    @BindView(R.id.rl_platform_review)
    RelativeLayout mRlPlatformReview;
    @BindView(R.id.rl_refund_money)
    RelativeLayout mRlRefundMoney;
    @BindView(R.id.ll_view_logistics_send2)
    LinearLayout mLlViewLogisticsSend2;
    @BindView(R.id.tv_platform_review)
    TextView mTvPlatformReview;
    /**
     * Set to this in onCreate before any other method uses it; used for resources, toasts, the
     * layout manager and the adapter.
     */
    Context context;
    /**
     * The cancel dialog shown most recently. doCancelApplyAfterSale dismisses it on success, so
     * that path expects one of the two show methods to have assigned it first.
     */
    private CustomCommonDialog customCommonDialog;
    private AfterSaleDetailGoodsListAdapter afterSaleDetailGoodsListAdapter;
    /**
     * serviceId comes from the intent extra and stays 0 when the extra is absent. goodsId is
     * copied from each fetched detail and opens goods details when ll_goods_info is tapped.
     */
    private long serviceId, goodsId;
    public static String TO_AFTER_SALE_SUCCESS = "TO_AFTER_SALE_SUCCESS";
    private View mTopView;
    private int showTips;
    private ImageView mIvGoods;
    private RelativeLayout mRlRefundMethod, mRlApplyDate, mRlServiceType, mRlBack;
    private LinearLayout mLlGoodsInfo, mLlModelGoods, mLlBg;
    private TextView mTvGoodsName, mTvRmb, mTvGoodsUnitPrice, mTvGoodsNum, mTvServiceType, mTvRefundMethod, mTvRefundMoney, mTvApplyStatus, mTvApplyStatusTips, mTvApplyDate;
    /**
     * Points at the live screen from onCreate on. onDestroy clears it only while it still refers
     * to that same instance.
     */
    public static AfterSaleOrderDetailActivity mInstance;
    /**
     * View ids of the five score icons that afterSaleScore fills, in display order.
     */
    private int[] intIvGoods = new int[]{R.id.iv_goods_1, R.id.iv_goods_2, R.id.iv_goods_3, R.id.iv_goods_4, R.id.iv_goods_5};
    /**
     * Filled by afterSaleScore with the views looked up from intIvGoods.
     */
    private List<ImageView> listImageViewGoods = new ArrayList<>();
    /**
     * Backing list for the goods RecyclerView. initGoodsList rebuilds it with the single detail
     * bean on every fetch.
     */
    private List<AfterSaleOrderDetailResponse.DataBean> mGoodsList = new ArrayList<>();
    /**
     * Collapse state for the stretch row: true shows the collapsed label and the down icon, and
     * the click listener flips it.
     */
    private boolean mIsShowOnlyTwo = true;
    private int layoutIdGoodsDetails = R.layout.item_aftersale_details_goods_list;
    /**
     * Latest detail from the server. It stays null until the first successful fetch, and the click
     * handlers and dialogs dereference it directly.
     */
    private AfterSaleOrderDetailResponse.DataBean afterSaleOrderDetailResponse;
    /**
     * Service type from the detail (1 to 4 in the labels below). It picks the description text and
     * the logistics rows in profiles 4 and 5.
     */
    private int mApplyType;
    /**
     * Raw status from the server, mapped in setData to a progress step and a visibility profile.
     */
    private int mApplyStatus;
    private String logisticsCompany;
    private String logisticsNo;


    /**
     * Built in a field initializer, so it is tied to the looper of the thread that creates the
     * activity. Only what 10 does anything, and returning false lets the Handler's own
     * handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // Both request callbacks send message 10 so the loading view is hidden through
                    // this handler, not directly from the callback.
                    hideLoadingYD(loadingView);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Gives the spacer view full width and a height equal to the status bar, so the title row
     * starts below the status bar. It must run after initView assigns mTopView.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // ImmersionBar measures the status bar for this activity. On a device where it is 72 px
        // tall, the spacer is 72 px tall.
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    /**
     * Makes mTopView the status-bar padding view, keeps the layout out of full screen and asks for
     * dark status-bar icons to suit the light header.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * The order matters here. setContentView must come before ButterKnife.bind and the
     * findViewById calls in initView, and initView must come before setTopViewHeight and initData,
     * which use the views it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_order_detail);
        mInstance = this;
        context = this;
        // Registration works because the class declares the @Subscribe method Event below;
        // EventBus rejects a subscriber that has none.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // With no extras, or without the serviceId key, serviceId keeps its default of 0, and that
        // 0 is what initData sends.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("serviceId")) {
                serviceId = bundle.getLong("serviceId");
            }
            if (bundle.containsKey("showTips")) {
                showTips = bundle.getInt("showTips");
            }
        }
        initView();
        setTopViewHeight();
        initData();
    }

    /**
     * Looks up the views that ButterKnife does not bind, and installs the scroll listener that
     * drives the header's look.
     */
    private void initView() {
        mTopView = findViewById(R.id.top_view);
        mRlBack = findViewById(R.id.rl_back);
        mTvApplyStatus = findViewById(R.id.tv_apply_status);
        mTvApplyStatusTips = findViewById(R.id.tv_apply_status_tips);
        mTvRefundMoney = findViewById(R.id.tv_refund_money);
        mIvGoods = findViewById(R.id.iv_goods);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mTvRmb = findViewById(R.id.tv_rmb);
        mTvGoodsUnitPrice = findViewById(R.id.tv_goods_unit_price);
        mTvGoodsNum = findViewById(R.id.tv_goods_num);
        mLlGoodsInfo = findViewById(R.id.ll_goods_info);
        mLlModelGoods = findViewById(R.id.ll_model_goods);
        mTvApplyDate = findViewById(R.id.tv_apply_date);
        mRlApplyDate = findViewById(R.id.rl_apply_date);
        mTvServiceType = findViewById(R.id.tv_service_type);
        mRlServiceType = findViewById(R.id.rl_service_type);
        mTvRefundMethod = findViewById(R.id.tv_refund_method);
        mRlRefundMethod = findViewById(R.id.rl_refund_method);
        mLlBg = findViewById(R.id.ll_bg);

        // View.setOnScrollChangeListener exists only from API 23. Below that the header keeps the
        // look it has in the layout and never changes on scroll.
        if (Build.VERSION.SDK_INT >= 23) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 监听ScrollView滚动事件
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvFrame.getLayoutParams();
                    // Moves mIvFrame up by the scroll offset through a negative top margin, so the
                    // frame appears to scroll away with the content. For example, scrollY 250
                    // gives a top margin of -250; at 0 the margin goes back to zero.
                    if (Math.abs(scrollY) > 0) {
                        lp.setMargins(0, -scrollY, 0, 0);
                        mIvFrame.setLayoutParams(lp);
                    } else {
                        lp.setMargins(0, 0, 0, 0);
                        mIvFrame.setLayoutParams(lp);
                    }
                    // At more than 100 px of scroll the title bar becomes opaque white, with dark
                    // title text, the dark back icon and the frame background shown. At 100 or
                    // less it turns transparent again, with white text and the white back icon.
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
     * Refetches the detail for the current serviceId with the loading view shown. It runs at
     * startup and again after a successful cancel, so the screen reflects the new status.
     */
    private void initData() {
        getAfterSaleOrderDetail(serviceId, HelpUtil.getUserToken(), true);
    }

    /**
     * Renders one detail bean. A null bean returns early and keeps whatever the screen showed
     * before. initGoodsList runs before the field assignment below, but it uses only its argument.
     */
    private void setData(AfterSaleOrderDetailResponse.DataBean data) {
        if (data == null) {
            return;
        }
        initGoodsList(data);
        afterSaleOrderDetailResponse = data;
        goodsId = data.getGoodsId();
        mApplyStatus = data.getApplyStatus();
        mApplyType = data.getApplyType();
        // 初始化进度条
        switch (mApplyStatus) {
            case 1:
                mTvApplyStatus.setText(context.getResources().getString(R.string.after_sale_apply_1));
                mTvApplyStatusDescription.setText(context.getResources().getString(R.string.after_sale_apply_1_tips));
                initProgress(1);
                mTvApplyStatusTips.setVisibility(View.VISIBLE);
                // isOvertime 1 shows the overtime text, and 0 shows the hours from getOverTime.
                // Any other value leaves the tips text unchanged while it is still made visible.
                int isOvertime = data.getIsOvertime();
                if (isOvertime == 1) {
                    mTvApplyStatusTips.setText("已超时");
                } else if (isOvertime == 0) {
                    mTvApplyStatusTips.setText("将在" + data.getOverTime() + "小时内为您处理");
                }
                setViewVisibleOrGone(1);
                break;
            case 2:
                //卖家拒绝
                mTvApplyStatus.setText(context.getResources().getString(R.string.after_sale_apply_7));
                mTvApplyStatusDescription.setText(context.getResources().getString(R.string.after_sale_apply_7_tips));
                initProgress(7);
                mTvApplyStatusTips.setVisibility(View.GONE);
                setViewVisibleOrGone(7);
                break;
            case 3:
                mTvApplyStatus.setText(context.getResources().getString(R.string.after_sale_apply_2));
                mTvApplyStatusDescription.setText(context.getResources().getString(R.string.after_sale_apply_2_tips));
                initProgress(2);
                mTvApplyStatusTips.setVisibility(View.GONE);
                setViewVisibleOrGone(2);
                break;
            case 4:
                mTvApplyStatus.setText(context.getResources().getString(R.string.after_sale_apply_5));
                mTvApplyStatusDescription.setText(context.getResources().getString(R.string.after_sale_apply_5_tips));
                initProgress(5);
                mTvApplyStatusTips.setVisibility(View.GONE);
                setViewVisibleOrGone(5);
                // getServicePoint is checked against null, so it returns a boxed value. The score
                // card and tags are built only when a score exists, and the visibility set here
                // overrides what profile 5 left.
                if (afterSaleOrderDetailResponse.getServicePoint() == null) {
                    mSrAfterSaleScore.setVisibility(View.GONE);
                } else {
                    afterSaleScore(data.getServicePoint());
                    initFlowLayout();
                    mSrAfterSaleScore.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                mTvApplyStatus.setText(context.getResources().getString(R.string.after_sale_apply_3));
                mTvApplyStatusDescription.setText(context.getResources().getString(R.string.after_sale_apply_3_tips));
                initProgress(3);
                mTvApplyStatusTips.setVisibility(View.GONE);
                setViewVisibleOrGone(3);
                break;
            case 6:
                mTvApplyStatus.setText(context.getResources().getString(R.string.after_sale_apply_4));
                // The description differs for return (2) and exchange (3). For apply types 1 and 4
                // the description keeps its previous text.
                if (mApplyType == 2) {
                    mTvApplyStatusDescription.setText(context.getResources().getString(R.string.after_sale_apply_4_refund_tips));
                } else if (mApplyType == 3) {
                    mTvApplyStatusDescription.setText(context.getResources().getString(R.string.after_sale_apply_4_exchange_tips));
                }
                initProgress(4);
                mTvApplyStatusTips.setVisibility(View.GONE);
                setViewVisibleOrGone(4);
                break;
            case 7:
                //已取消
                mTvApplyStatus.setText(context.getResources().getString(R.string.after_sale_apply_6));
                mTvApplyStatusDescription.setText(context.getResources().getString(R.string.after_sale_apply_6_tips));
                initProgress(6);
                mTvApplyStatusTips.setVisibility(View.GONE);
                setViewVisibleOrGone(6);
                break;
            default:
                break;
        }
        // 收货信息
        mTvNama.setText(data.getSendExpress().getSendName());
        mTvPhone.setText(data.getSendExpress().getSendPhone());
        mTvAddress.setText(data.getSendExpress().getSendAddress());
        // The send waybill row shows expressCode and the change waybill row shows sendExpressCode,
        // matching the two logistics clicks in onViewClicked.
        mTvSendWaybillNumber.setText(data.getExpressCode());
        mTvChangeWaybillNumber.setText(data.getSendExpressCode());
        // The refusal text is filled in for every status, but only profile 7 shows mTvDenyReason.
        mTvDenyReason.setText("审核详情：" + data.getRefuseReason());
        // 商品信息
        String mainImage = data.getMainImage();
        // The goods image is loaded only for a non-empty URL. Otherwise mIvGoods keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(mainImage)) {
            GlideUtil.getInstance().loadImageWithCache(this, mainImage, mIvGoods);
        }

        mTvGoodsName.setText(data.getGoodsName());
        mTvGoodsUnitPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(data.getPrice(), false)));
        // Concatenating with an empty string makes a String, so setText(CharSequence) is used.
        // setText(int) would treat the number as a string resource id.
        mTvGoodsNum.setText("" + data.getGoodsNum());
        // 售后编号
        mTvServiceOrderNumber.setText("" + data.getId());
        mTvApplyDate.setText(data.getCreateTime());
        // Maps apply type 1 to 4 to the four service labels. Any other value leaves the type text
        // unchanged.
        if (mApplyType == 1) {
            mTvServiceType.setText("退款");
        } else if (mApplyType == 2) {
            mTvServiceType.setText("退货");
        } else if (mApplyType == 3) {
            mTvServiceType.setText("换货");
        } else if (mApplyType == 4) {
            mTvServiceType.setText("补发");
        }
        mTvApplyReason.setText(data.getReason());
        // The rmb string resource is placed in front of the formatted totalRefundPrice.
        mTvRefundMoney.setText(getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(data.getTotalRefundPrice(), false)));
        // The refund breakdown can be opened only when at least one of the three amounts is
        // non-zero. For example, total 0, compensation 500 and reward 0 enables the row and shows
        // the arrow; all three at 0 disables it.
        if (data.getTotalRefundPrice() == 0 && data.getCompensation() == 0
                && data.getRefundRewardMoney() == 0) {
            mIvRefundArrow.setVisibility(View.GONE);
            mRlRefundDetail.setEnabled(false);
        } else {
            mIvRefundArrow.setVisibility(View.VISIBLE);
            mRlRefundDetail.setEnabled(true);
        }
        mTvAddInstruction.setText(data.getDescription());
        mTvCheckTime.setText(data.getAuditTime());
        // The refund method row always shows the fixed mail-it-yourself text, whatever the service
        // type.
        mTvRefundMethod.setText("自行邮寄");
        mTvRemarkInfo.setText(data.getRefuseRemark());
        // 售后完成
        mTvAfterSaleFinish.setText(data.getCompleteTime());
    }


    /**
     * Replaces the list contents with just this bean, and creates a new layout manager and adapter
     * on each call, so a refetch does not stack old items.
     */
    private void initGoodsList(AfterSaleOrderDetailResponse.DataBean data) {
        mGoodsList.clear();
        mGoodsList.add(data);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvGoodsList.setLayoutManager(manager);
        afterSaleDetailGoodsListAdapter = new AfterSaleDetailGoodsListAdapter(context, mGoodsList, layoutIdGoodsDetails);
        // The stretch row appears only above 100 items. With the single item added above, the else
        // branch runs and the row is hidden.
        if (mGoodsList.size() > 100) {
            mIsShowOnlyTwo = true;
            afterSaleDetailGoodsListAdapter.setShowOnlyTwo(true);
            mRlStretchRv.setVisibility(View.VISIBLE);
            mTvStretchRv.setText("展开");
            mRlStretchRv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap flips the collapsed state, swaps the label and the arrow icon, and
                    // tells the adapter which mode to use.
                    mIsShowOnlyTwo = !mIsShowOnlyTwo;
                    if (mIsShowOnlyTwo) {
                        mTvStretchRv.setText("展开");
                        mIvStretchRv.setBackgroundResource(R.drawable.icon_stretch_down);
                    } else {
                        mTvStretchRv.setText("收起");
                        mIvStretchRv.setBackgroundResource(R.drawable.icon_stretch_top);
                    }
                    afterSaleDetailGoodsListAdapter.setShowOnlyTwo(mIsShowOnlyTwo);
                    // Reports the click to the Sensors Data auto-track helper, because the
                    // listener is an anonymous class the helper instruments this way.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mRlStretchRv.setVisibility(View.GONE);
        }
        mRvGoodsList.setAdapter(afterSaleDetailGoodsListAdapter);
        afterSaleDetailGoodsListAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Guards the index before reading, so a click position outside the list does
                // nothing.
                if (mGoodsList.size() > i) {
                    IntentUtils.gotoGoodsDetailsActivity(mGoodsList.get(i).getGoodsId());
                }
            }
        });
    }

    /**
     * Applies one of seven visibility profiles, one per progress step chosen in setData. Each
     * branch sets only the views it names, and views it skips keep their earlier state. When
     * adding or changing a profile, set every view whose state matters.
     */
    private void setViewVisibleOrGone(int type) {
        // Profile 1 (submitted, under review): no address, logistics or audit rows; the bottom bar
        // shows both modify and cancel.
        if (type == 1) {
            mTvDenyReason.setVisibility(View.GONE);
            mLlSendWaybill.setVisibility(View.GONE);
            mViewStatusLine.setVisibility(View.GONE);
            mLlChangeWaybill.setVisibility(View.GONE);
            mRlReceiveAddress.setVisibility(View.GONE);
            mRlServiceOrderNumber.setVisibility(View.VISIBLE);
            mRlApplyDate.setVisibility(View.VISIBLE);
            mRlServiceType.setVisibility(View.VISIBLE);
            mRlApplyReason.setVisibility(View.VISIBLE);
            mRlAddInstruction.setVisibility(View.VISIBLE);
            mRlPlatformCheck.setVisibility(View.GONE);
            mRlCheckTime.setVisibility(View.GONE);
            mRlRefundMethod.setVisibility(View.GONE);
            mRlRemarkInfo.setVisibility(View.GONE);
            mRlPlatformReview.setVisibility(View.GONE);
            mRlAftersaleFinish.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.VISIBLE);
            mLlModifyApply.setVisibility(View.VISIBLE);
            mLlCancleApply.setVisibility(View.VISIBLE);
            mSrAfterSaleScore.setVisibility(View.GONE);
            mRlRefundMoney.setVisibility(View.GONE);
        } else if (type == 2) {
            mTvDenyReason.setVisibility(View.GONE);
            mLlSendWaybill.setVisibility(View.GONE);
            mViewStatusLine.setVisibility(View.GONE);
            mLlChangeWaybill.setVisibility(View.GONE);
            mRlReceiveAddress.setVisibility(View.VISIBLE);
            mRlServiceOrderNumber.setVisibility(View.VISIBLE);
            mRlApplyDate.setVisibility(View.VISIBLE);
            mRlServiceType.setVisibility(View.VISIBLE);
            mRlApplyReason.setVisibility(View.VISIBLE);
            mRlAddInstruction.setVisibility(View.VISIBLE);
            mRlPlatformCheck.setVisibility(View.VISIBLE);
            mTvPlatformCheck.setText("审核通过");
            mRlCheckTime.setVisibility(View.VISIBLE);
            mRlRefundMethod.setVisibility(View.GONE);
            mRlRemarkInfo.setVisibility(View.GONE);
            mRlPlatformReview.setVisibility(View.GONE);
            mRlAftersaleFinish.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.VISIBLE);
            mLlModifyApply.setVisibility(View.GONE);
            mLlCancleApply.setVisibility(View.VISIBLE);
            mSrAfterSaleScore.setVisibility(View.GONE);
            mRlRefundMoney.setVisibility(View.GONE);
        } else if (type == 3) {
            mTvDenyReason.setVisibility(View.GONE);
            mLlSendWaybill.setVisibility(View.VISIBLE);
            mLlViewLogisticsSend.setVisibility(View.GONE);
            mLlViewLogisticsSendBottom.setVisibility(View.VISIBLE);
            mViewStatusLine.setVisibility(View.GONE);
            mLlChangeWaybill.setVisibility(View.GONE);
            mRlReceiveAddress.setVisibility(View.GONE);
            mRlServiceOrderNumber.setVisibility(View.VISIBLE);
            mRlApplyDate.setVisibility(View.VISIBLE);
            mRlServiceType.setVisibility(View.VISIBLE);
            mRlApplyReason.setVisibility(View.VISIBLE);
            mRlAddInstruction.setVisibility(View.VISIBLE);
            mRlPlatformCheck.setVisibility(View.VISIBLE);
            mTvPlatformCheck.setText("审核通过");
            mRlCheckTime.setVisibility(View.VISIBLE);
            mRlRefundMethod.setVisibility(View.VISIBLE);
            mRlRemarkInfo.setVisibility(View.GONE);
            mRlPlatformReview.setVisibility(View.GONE);
            mRlAftersaleFinish.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
            mSrAfterSaleScore.setVisibility(View.GONE);
            mRlRefundMoney.setVisibility(View.GONE);
        } else if (type == 4) {
            mTvDenyReason.setVisibility(View.GONE);
            mLlViewLogisticsSend.setVisibility(View.VISIBLE);
            mLlViewLogisticsSendBottom.setVisibility(View.GONE);
            // In profiles 4 and 5, a return (2) shows the refund row and the inspection time. An
            // exchange (3) shows the divider, the change-waybill block and the send-express time.
            // Other types leave these rows as they were.
            if (mApplyType == 2) {
                mLlSendWaybill.setVisibility(View.VISIBLE);
                mLlViewLogisticsSend.setVisibility(View.VISIBLE);
                mLlViewLogisticsSendBottom.setVisibility(View.GONE);
                mViewStatusLine.setVisibility(View.GONE);
                mLlChangeWaybill.setVisibility(View.GONE);
                mTvPlatformReview.setText(afterSaleOrderDetailResponse.getInspectionTime());
                mRlRefundMoney.setVisibility(View.VISIBLE);
            } else if (mApplyType == 3) {
                mLlSendWaybill.setVisibility(View.VISIBLE);
                mViewStatusLine.setVisibility(View.VISIBLE);
                mLlChangeWaybill.setVisibility(View.VISIBLE);
                mTvPlatformReview.setText(afterSaleOrderDetailResponse.getSendExpressTime());
                mRlRefundMoney.setVisibility(View.GONE);
            }
            mRlReceiveAddress.setVisibility(View.GONE);
            mRlServiceOrderNumber.setVisibility(View.VISIBLE);
            mRlApplyDate.setVisibility(View.VISIBLE);
            mRlServiceType.setVisibility(View.VISIBLE);
            mRlApplyReason.setVisibility(View.VISIBLE);
            mRlAddInstruction.setVisibility(View.VISIBLE);
            mRlPlatformCheck.setVisibility(View.VISIBLE);
            mTvPlatformCheck.setText("审核通过");
            mRlCheckTime.setVisibility(View.VISIBLE);
            mRlRefundMethod.setVisibility(View.VISIBLE);
            mRlRemarkInfo.setVisibility(View.GONE);
            mRlPlatformReview.setVisibility(View.VISIBLE);
            mRlAftersaleFinish.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
            mSrAfterSaleScore.setVisibility(View.GONE);
        } else if (type == 5) {
            mTvDenyReason.setVisibility(View.GONE);
            mLlViewLogisticsSend.setVisibility(View.VISIBLE);
            mLlViewLogisticsSendBottom.setVisibility(View.GONE);
            if (mApplyType == 2) {
                mLlSendWaybill.setVisibility(View.VISIBLE);
                mLlViewLogisticsSend.setVisibility(View.VISIBLE);
                mLlViewLogisticsSendBottom.setVisibility(View.GONE);
                mViewStatusLine.setVisibility(View.GONE);
                mLlChangeWaybill.setVisibility(View.GONE);
                mTvPlatformReview.setText(afterSaleOrderDetailResponse.getInspectionTime());
                mRlRefundMoney.setVisibility(View.VISIBLE);
            } else if (mApplyType == 3) {
                mLlSendWaybill.setVisibility(View.VISIBLE);
                mViewStatusLine.setVisibility(View.VISIBLE);
                mLlChangeWaybill.setVisibility(View.VISIBLE);
                mTvPlatformReview.setText(afterSaleOrderDetailResponse.getSendExpressTime());
                mRlRefundMoney.setVisibility(View.GONE);
            }
            mRlReceiveAddress.setVisibility(View.GONE);
            mRlServiceOrderNumber.setVisibility(View.VISIBLE);
            mRlApplyDate.setVisibility(View.VISIBLE);
            mRlServiceType.setVisibility(View.VISIBLE);
            mRlApplyReason.setVisibility(View.VISIBLE);
            mRlAddInstruction.setVisibility(View.VISIBLE);
            mRlPlatformCheck.setVisibility(View.VISIBLE);
            mTvPlatformCheck.setText("审核通过");
            mRlCheckTime.setVisibility(View.VISIBLE);
            mRlRefundMethod.setVisibility(View.VISIBLE);
            mRlRemarkInfo.setVisibility(View.GONE);
            mRlPlatformReview.setVisibility(View.VISIBLE);
            mRlAftersaleFinish.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.GONE);
        } else if (type == 6) {
            mTvDenyReason.setVisibility(View.GONE);
            mLlSendWaybill.setVisibility(View.GONE);
            mViewStatusLine.setVisibility(View.GONE);
            mLlChangeWaybill.setVisibility(View.GONE);
            mRlReceiveAddress.setVisibility(View.GONE);
            mRlServiceOrderNumber.setVisibility(View.VISIBLE);
            mRlApplyDate.setVisibility(View.VISIBLE);
            mRlServiceType.setVisibility(View.VISIBLE);
            mRlApplyReason.setVisibility(View.VISIBLE);
            mRlAddInstruction.setVisibility(View.VISIBLE);
            mRlPlatformCheck.setVisibility(View.GONE);
            mRlCheckTime.setVisibility(View.GONE);
            mRlRefundMethod.setVisibility(View.GONE);
            mRlRemarkInfo.setVisibility(View.GONE);
            mRlPlatformReview.setVisibility(View.GONE);
            mRlAftersaleFinish.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
            mSrAfterSaleScore.setVisibility(View.GONE);
            mRlRefundMoney.setVisibility(View.GONE);
        } else if (type == 7) {
            mTvDenyReason.setVisibility(View.VISIBLE);
            mLlSendWaybill.setVisibility(View.GONE);
            mViewStatusLine.setVisibility(View.GONE);
            mLlChangeWaybill.setVisibility(View.GONE);
            mRlReceiveAddress.setVisibility(View.GONE);
            mRlServiceOrderNumber.setVisibility(View.VISIBLE);
            mRlApplyDate.setVisibility(View.VISIBLE);
            mRlServiceType.setVisibility(View.VISIBLE);
            mRlApplyReason.setVisibility(View.VISIBLE);
            mRlAddInstruction.setVisibility(View.VISIBLE);
            mRlPlatformCheck.setVisibility(View.VISIBLE);
            mTvPlatformCheck.setText("审核拒绝");
            mRlCheckTime.setVisibility(View.VISIBLE);
            mRlRefundMethod.setVisibility(View.GONE);
            mRlRemarkInfo.setVisibility(View.VISIBLE);
            mRlPlatformReview.setVisibility(View.GONE);
            mRlAftersaleFinish.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
            mSrAfterSaleScore.setVisibility(View.GONE);
            mRlRefundMoney.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes the listed ids here. Apart from back, contact, copy and goods info, each
     * case reads afterSaleOrderDetailResponse, so these taps rely on a completed fetch.
     */
    @OnClick({R.id.rl_back, R.id.ll_goods_info, R.id.ll_me_send_waybill, R.id.iv_copy, R.id.ll_modify_apply, R.id.ll_modify_logistics_send2, R.id.ll_view_logistics_send2, R.id.ll_view_logistics_send, R.id.ll_view_logistics_change, R.id.ll_cancle_apply, R.id.rl_refund_detail, R.id.rl_contact_seller})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_contact_seller:
                // Only the contact button ignores rapid repeat taps, so a double tap opens the
                // customer service chat just once.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                CustomServiceJXImUtils.getInstance().doJXImJump(this, 0, "", "", "", 0, "", "", 0, "10001", "service", "在线客服");
                break;
            case R.id.rl_refund_detail:
                showRefundDetails();
                break;
            case R.id.ll_cancle_apply:
                // Both dialogs end in the same cancel request. ifUnionRefund 1 only picks the
                // variant whose texts come from string resources.
                if (afterSaleOrderDetailResponse.getIfUnionRefund() == 1) {
                    showCancleLinkageAfterSaleDialog(afterSaleOrderDetailResponse);
                } else {
                    showCancleAfterSaleDialog(afterSaleOrderDetailResponse);
                }
                break;
            case R.id.ll_modify_apply:
                // Opens the apply flow in modify mode for this service id and its order id.
                IntentUtils.gotoApplyAfterSaleTypeActivity(this, "modify", afterSaleOrderDetailResponse.getId(), afterSaleOrderDetailResponse.getOrderId(), false);
                break;
            case R.id.iv_copy:
                // Copies the trimmed text of the service number view, which setData filled with
                // the detail id.
                CopyUtils.copy(this, mTvServiceOrderNumber.getText().toString().trim());
                HelpUtil.showToast(context, "复制成功");
                break;
            case R.id.ll_view_logistics_send:
                // ll_view_logistics_send and ll_view_logistics_send2 both track the user's
                // shipment using expressCode and expressName.
                IntentUtils.gotoViewLogisticsActivity(0, afterSaleOrderDetailResponse.getExpressCode(), afterSaleOrderDetailResponse.getExpressName());
                break;
            case R.id.ll_me_send_waybill:
                // Opens waybill entry in add mode here; ll_modify_logistics_send2 opens the same
                // screen in modify mode.
                IntentUtils.gotoWaybillNumberActivity(this, "add", afterSaleOrderDetailResponse.getId(), false);
                break;
            case R.id.ll_view_logistics_change:
                // The change-logistics entry tracks the shipment sent back, using sendExpressCode
                // and sendExpressName.
                IntentUtils.gotoViewLogisticsActivity(0, afterSaleOrderDetailResponse.getSendExpressCode(), afterSaleOrderDetailResponse.getSendExpressName());
                break;
            case R.id.ll_goods_info:
                IntentUtils.gotoGoodsDetailsActivity(goodsId);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_view_logistics_send2:
                IntentUtils.gotoViewLogisticsActivity(0, afterSaleOrderDetailResponse.getExpressCode(), afterSaleOrderDetailResponse.getExpressName());
                break;
            case R.id.ll_modify_logistics_send2:
                IntentUtils.gotoWaybillNumberActivity(this, "modify", afterSaleOrderDetailResponse.getId(), false);
                break;
        }
    }

    /**
     * Opens the refund breakdown. The part not refunded to the balance is passed as a difference,
     * so a total of 3000 with a balance refund of 1000 passes 2000. The fourth amount is always 0.
     */
    private void showRefundDetails() {
        CustomRefundDetailsDialog customRefundDetailsDialog = new CustomRefundDetailsDialog(this);
        customRefundDetailsDialog.setCustomDialog(afterSaleOrderDetailResponse.getPayType(), afterSaleOrderDetailResponse.getRefundBalance(),
                afterSaleOrderDetailResponse.getTotalRefundPrice() - afterSaleOrderDetailResponse.getRefundBalance(),0, afterSaleOrderDetailResponse.getCompensation(),
                afterSaleOrderDetailResponse.getRefundCompensation(),afterSaleOrderDetailResponse.getRefundRewardMoney());
        // Back presses and outside taps are both turned off below, so this listener is the only
        // way the dialog closes, and only when the dialog reports isDismiss true.
        customRefundDetailsDialog.setOnDoYesClickListener(new CustomRefundDetailsDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View view, boolean isDismiss) {
                if (isDismiss) {
                    customRefundDetailsDialog.dismiss();
                }
            }
        });
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customRefundDetailsDialog).show();
    }

    /**
     * Confirming sends the cancel request but leaves the dialog open. doCancelApplyAfterSale
     * dismisses it only on success, so after a failure the user can retry or go back.
     */
    private void showCancleAfterSaleDialog(AfterSaleOrderDetailResponse.DataBean data) {
        customCommonDialog = new CustomCommonDialog(this);
        customCommonDialog.setCustomCommonDialog("提示", "确认取消售后申请？", "返回", "确认取消");
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {//返回
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {//确认取消
                doCancelApplyAfterSale(data.getId(), HelpUtil.getUserToken(), true);
            }
        });
        new XPopup.Builder(AfterSaleOrderDetailActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customCommonDialog).show();
    }

    /**
     * Same flow as showCancleAfterSaleDialog, with title, message and button texts taken from
     * string resources for the linked-refund case.
     */
    private void showCancleLinkageAfterSaleDialog(AfterSaleOrderDetailResponse.DataBean data) {
        customCommonDialog = new CustomCommonDialog(this);
        customCommonDialog.setCustomCommonDialog(context.getResources().getString(R.string.jx_tips),
                context.getResources().getString(R.string.dialog_linkage_after_sale_canle_tips),
                context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.jx_confirm));
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {//返回
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {//确认取消
                doCancelApplyAfterSale(data.getId(), HelpUtil.getUserToken(), true);
            }
        });
        new XPopup.Builder(AfterSaleOrderDetailActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customCommonDialog).show();
    }

    /**
     * Rebuilds the progress bar from scratch; removeAllViews keeps repeated calls from stacking
     * nodes. Steps 1 to 5 draw five nodes, while 6 (cancelled) and 7 (rejected) draw two.
     */
    private void initProgress(int status) {
        mLlProgress.removeAllViews();
        // Step 1 takes its labels from after_sale_status1 and steps 2 to 5 from
        // after_sale_status2. Each array needs at least five entries, or list.get fails.
        if (status <= 5) {
            String[] stringArray;
            if (status == 1) {
                stringArray = context.getResources().getStringArray(R.array.after_sale_status1);
            } else {
                stringArray = context.getResources().getStringArray(R.array.after_sale_status2);
            }
            int index = status;
            List<String> list = Arrays.asList(stringArray);
            for (int i = 0; i < 5; i++) {
                int width = 0;
                View v = LayoutInflater.from(this).inflate(R.layout.progress_after_sale, null);
                View left = v.findViewById(R.id.view_left);
                ImageView image = v.findViewById(R.id.iv_image);
                View right = v.findViewById(R.id.view_right);
                TextView text = v.findViewById(R.id.tv_text);
                text.setText(list.get(i));
                // A node before the step is done: blue lines, selected icon, blue text. The node
                // at the step has a blue left line and a grey right one, and later nodes are grey.
                // For example, step 3 makes nodes 0 to 2 done, node 3 half blue and node 4 grey;
                // step 5 marks all five as done.
                if (i < index) {
                    left.setVisibility(View.VISIBLE);
                    left.setBackgroundColor(getResources().getColor(R.color.blue_4BC0FF));
                    image.setBackgroundResource(R.drawable.icon_progress_selected);
                    right.setBackgroundColor(getResources().getColor(R.color.blue_4BC0FF));
                    right.setVisibility(View.VISIBLE);
                    text.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                } else if (i == index) {
                    left.setVisibility(View.VISIBLE);
                    left.setBackgroundColor(getResources().getColor(R.color.blue_4BC0FF));
                    image.setBackgroundResource(R.drawable.icon_progress_normal);
                    right.setBackgroundColor(getResources().getColor(R.color.gray_CCCCCC));
                    right.setVisibility(View.VISIBLE);
                    text.setTextColor(getResources().getColor(R.color.gray_999999));
                } else {
                    left.setVisibility(View.VISIBLE);
                    left.setBackgroundColor(getResources().getColor(R.color.gray_CCCCCC));
                    image.setBackgroundResource(R.drawable.icon_progress_normal);
                    right.setBackgroundColor(getResources().getColor(R.color.gray_CCCCCC));
                    right.setVisibility(View.VISIBLE);
                    text.setTextColor(getResources().getColor(R.color.gray_999999));
                }
                // The first node hides its left connector and the fifth hides its right, so the
                // bar has no loose line ends.
                if (i == 0) {
                    left.setVisibility(View.GONE);
                } else if (i == 4) {
                    right.setVisibility(View.GONE);
                }
                // Width share per node in pixels, after the bar's 48 dp of margins and padding.
                // With a screen width of 1080 at density 1, (1080 - 48) / 5 = 206.
                width = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 48f)) / 5;
                RelativeLayout.LayoutParams mProgressParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mProgressParams.width = width;
                mProgressParams.height = DisplayUtils.dp2px(this, 48f);
                v.setLayoutParams(mProgressParams);
                mLlProgress.setWeightSum(5f);
                mLlProgress.addView(v);
            }
        } else if (status == 6 || status == 7) {

            String[] stringArray;
            if (status == 6) {
                stringArray = context.getResources().getStringArray(R.array.after_sale_status_cancle);
            } else {
                stringArray = new String[0];
            }
            if (status == 7) {
                stringArray = context.getResources().getStringArray(R.array.after_sale_status_refuse);
            }
            int index = 1;
            List<String> list = Arrays.asList(stringArray);
            for (int i = 0; i < 2; i++) {
                int width = 0;
                View v = LayoutInflater.from(this).inflate(R.layout.progress_after_sale, null);
                View left = v.findViewById(R.id.view_left);
                ImageView image = v.findViewById(R.id.iv_image);
                View right = v.findViewById(R.id.view_right);
                TextView text = v.findViewById(R.id.tv_text);
                text.setText(list.get(i));
                // With index 1, the test i < 2 holds for both nodes, so both are drawn as done and
                // blue.
                if (i < index + 1) {
                    left.setVisibility(View.VISIBLE);
                    left.setBackgroundColor(getResources().getColor(R.color.blue_4BC0FF));
                    image.setBackgroundResource(R.drawable.icon_progress_selected);
                    right.setBackgroundColor(getResources().getColor(R.color.blue_4BC0FF));
                    right.setVisibility(View.VISIBLE);
                    text.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                }
                if (i == 0) {
                    left.setVisibility(View.GONE);
                } else if (i == 1) {
                    right.setVisibility(View.GONE);
                }
                // Widths are computed here and then passed through dp2px. With a screen width of
                // 1080, (1080 - 48) / 5 = 206 by integer division. For cancelled, the first node
                // uses that value and the second uses 100; for rejected, both use it.
                if (status == 6) {
                    if (i == 0) {
                        width = (DisplayUtils.getScreenWidth(this) - 48) / 5;
                    } else if (i == 1) {
                        width = 100;
                    }
                } else if (status == 7) {
                    width = (DisplayUtils.getScreenWidth(this) - 48) / 5;
                }
                RelativeLayout.LayoutParams mProgressParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mProgressParams.width = DisplayUtils.dp2px(this, width);
                mProgressParams.height = DisplayUtils.dp2px(this, 48f);
                v.setLayoutParams(mProgressParams);
                mLlProgress.setWeightSum(2f);
                mLlProgress.addView(v);
            }
        }
    }

    /**
     * 售后服务满意度评分
     */
    private void afterSaleScore(int score) {
        for (int j : intIvGoods) {
            listImageViewGoods.add(findViewById(j));
        }
        for (int i = 0; i < listImageViewGoods.size(); i++) {
            if (i < score) {
                listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_selected);
            } else {
                listImageViewGoods.get(i).setBackgroundResource(R.drawable.icon_order_goods_evaluate_normal);
            }
        }
    }

    /**
     * 售后服务评价标签
     */
    private void initFlowLayout() {
        if (afterSaleOrderDetailResponse == null) {
            return;
        }
        final List<String> list = new ArrayList<String>();
        // Scores 3 and 2 share the same middle wording. A score outside 1 to 5 gives an empty
        // list, so no tags appear. setData calls this method only after checking that the score is
        // not null.
        if (afterSaleOrderDetailResponse.getServicePoint() == 5) {
            if (afterSaleOrderDetailResponse.getProcessingSpeed() == 1) {
                list.add("解决速度快");
            }
            if (afterSaleOrderDetailResponse.getServiceAttitude() == 1) {
                list.add("服务态度好");
            }
            if (afterSaleOrderDetailResponse.getProfessionalDegree() == 1) {
                list.add("服务专业");
            }
        } else if (afterSaleOrderDetailResponse.getServicePoint() == 4) {
            if (afterSaleOrderDetailResponse.getProcessingSpeed() == 1) {
                list.add("解决速度良好");
            }
            if (afterSaleOrderDetailResponse.getServiceAttitude() == 1) {
                list.add("服务态度良好");
            }
            if (afterSaleOrderDetailResponse.getProfessionalDegree() == 1) {
                list.add("服务专业度良好");
            }
        } else if (afterSaleOrderDetailResponse.getServicePoint() == 3) {
            if (afterSaleOrderDetailResponse.getProcessingSpeed() == 1) {
                list.add("解决速度一般");
            }
            if (afterSaleOrderDetailResponse.getServiceAttitude() == 1) {
                list.add("服务态度一般");
            }
            if (afterSaleOrderDetailResponse.getProfessionalDegree() == 1) {
                list.add("服务专业度一般");
            }
        } else if (afterSaleOrderDetailResponse.getServicePoint() == 2) {
            if (afterSaleOrderDetailResponse.getProcessingSpeed() == 1) {
                list.add("解决速度一般");
            }
            if (afterSaleOrderDetailResponse.getServiceAttitude() == 1) {
                list.add("服务态度一般");
            }
            if (afterSaleOrderDetailResponse.getProfessionalDegree() == 1) {
                list.add("服务专业度一般");
            }
        } else if (afterSaleOrderDetailResponse.getServicePoint() == 1) {
            if (afterSaleOrderDetailResponse.getProcessingSpeed() == 1) {
                list.add("解决速度慢");
            }
            if (afterSaleOrderDetailResponse.getServiceAttitude() == 1) {
                list.add("服务态度不好");
            }
            if (afterSaleOrderDetailResponse.getProfessionalDegree() == 1) {
                list.add("服务不专业");
            }
        }
        mFlowLayout.removeAllViews();
        final LayoutInflater mInflater = LayoutInflater.from(context);
        // Allows up to six selected tags, which covers the three this method can add.
        mFlowLayout.setMaxSelectCount(6);

        // Inflates one TextView per label into mFlowLayout without attaching it; the flow layout
        // adds the returned view itself.
        TagAdapter adapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_after_sale_flow_tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        mFlowLayout.setAdapter(adapter);

        // Marks every tag as selected right after setAdapter, so all tags show their highlighted
        // style. This reads the children that the adapter has just added.
        for (int i = 0; i < list.size(); i++) {
            mFlowLayout.getChildAt(i).setSelected(true);
        }

    }

    /**
     * Sends a GET with the base parameter map plus serviceId. A response with null data renders
     * nothing. Both outcomes send message 10 to hide the loading view, and failures also show the
     * server message as a toast.
     */
    private void getAfterSaleOrderDetail(Long serviceId, String userToken, boolean isLoading) {
        // isLoading only controls whether the loading view appears. The hide message is sent
        // either way.
        if (isLoading) {
            showLoadingYD(loadingView, 2);
        }
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("serviceId", String.valueOf(serviceId));
        new HLHttpUtils<AfterSaleOrderDetailResponse>().get(map, Cons.AFTER_SALE_ORDER_DETAIL(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<AfterSaleOrderDetailResponse>() {
            @Override
            public void onSuccess(AfterSaleOrderDetailResponse response) {
                if (response.getData() != null) {
                    setData(response.getData());
                }
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            // The raw-result callback is left empty; all handling happens in onSuccess and
            // onFailure.
            @Override
            public void result(String s) {
            }
        });
    }

    /**
     * Posts the cancel request with the service id as the id parameter. It is public, but its
     * success path dismisses customCommonDialog, so the caller must have shown one of the cancel
     * dialogs first.
     */
    public void doCancelApplyAfterSale(long serviceId, String userToken, boolean isLoading) {
        if (isLoading) {
            showLoadingYD(loadingView, 2);
        }
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("id", String.valueOf(serviceId));
        new HLHttpUtils<BaseResponse>().postWithToken(map, Cons.CANCEL_APPLY_AFTER_SALE(), userToken).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // On success, it hides the loading view and confirms with a toast. It then tells
                // the after-sale list and the order counts to refresh, refetches this detail to
                // show the cancelled state, and closes the dialog.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(AfterSaleOrderDetailActivity.this, "取消申请成功");
                //通知售后列表刷新
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
                //通知订单数量刷新
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                initData();
                customCommonDialog.dismiss();
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure, only the loading view is hidden and the server message shown; the
                // dialog stays open, so the user can confirm again.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(AfterSaleOrderDetailActivity.this, msg);
            }

            @Override
            public void result(String s) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points at this instance, so destroying an
        // older screen does not clear the reference to a newer one.
        if (mInstance == this) {
            mInstance = null;
        }

        // Unregisters only when registered, which pairs with the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
