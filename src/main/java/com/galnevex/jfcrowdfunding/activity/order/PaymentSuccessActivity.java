/*
 * Shows the screen that follows a paid order. It loads the order's first goods entry and, from its
 * settlement flag, piece count and ladder count, shows one of four summary layouts. It offers
 * "immediate delivery", "continue waiting" and "completed" actions; each either calls an order
 * service or jumps elsewhere, and broadcasts refresh events on EventBus before this screen
 * finishes. Below the summary, a two-column list of recommended goods is paged in through the
 * refresh layout's load-more callback. For unpaid-settlement orders, a chain of GuideBuilder masks
 * walks through the action areas, opened automatically on first use or later from a floating
 * animated arrow, governed by two SharedPreferences flags.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponActivity;
import com.galnevex.jfcrowdfunding.activity.goods.ActivityDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goods.BestSellGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CategoryActivityListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CategoryListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.CouponGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsClassisAllActivity;
import com.galnevex.jfcrowdfunding.activity.goods.OptionalGoodsListActivity;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.shoppcingcart.ShoppingCartActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleOrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.me.BrowsingHistoryActivity;
import com.galnevex.jfcrowdfunding.activity.me.MyCollectionActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeOrderActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemActivity;
import com.galnevex.jfcrowdfunding.activity.message.MessageNoticeSystemAllActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse;
import com.galnevex.jfcrowdfunding.bean.goods.HasSettlementResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentHandMask;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaySuccessMask11Bottom;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaySuccessMask1Bottom;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaySuccessMask2Bottom;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaySuccessMask3Bottom;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaySuccessMaskTips;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaymentSuccessMask3NoPopping;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonViewOrderDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderimmediatedelivery.CustomOrderImmediateDeliveryDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement.CustomPaymentSuccessYunBQuestionDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//支付成功界面
public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the live screen, set in onCreate. onDestroy clears it only while it still
     * points at the instance being destroyed, so an older instance going away never wipes a newer
     * one.
     */
    public static PaymentSuccessActivity mInstance = null;
    RelativeLayout relativeLayout;
    /**
     * True while the scroll view sits at offset exactly 0; the floating arrow reads it to decide
     * whether to start the guide at once or scroll up first.
     */
    private boolean isScrollViewTop = true;
    /**
     * Set by the floating arrow when it has to scroll to the top first; the scroll listener
     * consumes it once offset 0 is reached and then starts the guide.
     */
    private boolean isDoAutoRefresh = false;
    /**
     * Loaded from the "isShowMaskGuide" preference, default true. It turns false in memory and in
     * storage only when the user ticks the do-not-show box and then closes the guide.
     */
    private boolean isShowMaskGuide;
    /**
     * Loaded from the "isFirstTimeStart" preference, default true. The first unsettled order seen
     * opens the guide automatically and writes this back as false, so later visits only offer the
     * floating arrow.
     */
    private boolean isFirstTimeStart;
    /**
     * Tick state of the do-not-show box. It is toggled by the popping-up row and set by the check
     * component of the last guide step, then read when a mask is dismissed to decide whether to
     * persist the choice.
     */
    private boolean isNotPoppingUp = false;
    /**
     * Handles of the overlays now on screen. Each guide step shows two to four Guide overlays at
     * once, and the dismiss callback of the step's last overlay dismisses every one of them, so
     * each field must hold the overlay of the current step.
     */
    private Guide guide1Top, guide1Bottom;
    private Guide guide22Top, guide22Bottom;
    private Guide guide2Top, guide2Bottom, guide2Tips;
    private Guide guide3Top, guide3Bottom, guide3Tips, guideCheck;
    private View mTopView;
    /**
     * Starts from the "orderId" intent extra, where Bundle.getLong gives 0 for an absent key. The
     * pay-success response then replaces it with the order id of its first goods entry, and the
     * delivery and wait actions send that value.
     */
    private Long mOrderId;
    private String shareMainImage;
    private String shareGoodsName;
    private String shareGoodsIntroduce;
    /**
     * The five fields below are copied from the first goods entry of the pay-success response.
     * latestSettlementMoney later picks which delivery dialog opens, and isSettlement picks where
     * "completed" goes.
     */
    private int latestSettlementMoney;
    private Integer ladderNum;
    private int num;
    private int currentMoney;
    private int isSettlement;
    /**
     * Frame animation of the floating arrow, started in enableGuideView and stopped in onDestroy.
     */
    private AnimationDrawable mAnimNewPlayer;
    /**
     * Either "norm" or "has", set by showLayoutTypeView just before enableGuideView, and handed to
     * the first step's bottom component.
     */
    private String mGuideType;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_normal)
    View mLayoutViewNormal;
    /**
     * Together with the normal, last-one and last-n views, this forms one of four alternative
     * summary layouts; for a settlement flag of 0 or 1, showLayoutTypeView leaves exactly one of
     * them visible.
     */
    @BindView(R.id.layout_has_n)
    View mLayoutViewHasN;
    @BindView(R.id.layout_last_one)
    View mLayoutViewLastOne;
    @BindView(R.id.layout_last_n)
    View mLayoutViewLastN;
    @BindView(R.id.ll_last_n_piece)
    View mLlLastNPiece;
    @BindView(R.id.tv_bottom_price)
    TextView mTvBottomPrice;
    @BindView(R.id.tv_unit_price)
    TextView mTvUnitPrice;
    @BindView(R.id.tv_last_one_piece_num)
    TextView mTvlastOnePieceNum;
    @BindView(R.id.tv_has_n_piece_num)
    TextView mTvHasNPieceNum;
    @BindView(R.id.tv_last_n_piece_num)
    TextView mTvLastNPieceNum;
    /**
     * Only its load-more callback fetches data; a pull-to-refresh just ends the refresh animation.
     */
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    /**
     * Page count reported by the latest recommended-goods response; load-more stops once mPageNo
     * reaches it.
     */
    private int totalPageCount = 0; //总页数
    /**
     * Pages are 1-based with 20 goods each. mPageNo moves forward on load-more and back by one
     * when a later page fails, so the next pull asks for the same page again.
     */
    private int mPageNo = 1, mPageSize = 20;
    private LinearLayout mLlRewardYunB, mLlModelButton;
    private RelativeLayout mRlQuestionYunB, mRlModelButtonMask;
    private TextView mTvCompleted, mTvRmb;
    private LinearLayout mLlMask1, mLlMask1Bottom, mLlMask2Bottom, mLlMask3Bottom, mLlMaskBottomTips;
    private LinearLayout mLlMaskBottomCheck, mLlMask2, mLlImmediateDelivery;
    private LinearLayout mLlWait, mLlMaskPoppingUp, mLlFloating;
    private RecyclerView mRvGoodsList;
    private RelativeLayout mRlMask2;
    private TextView mTvRewardYunB, mTvRewardYunBTips;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction; //item布局
    /**
     * Backing list handed to the adapter; the item click handler looks up the clicked goods in it
     * by position.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();
    private ImageView mIvMask1, mIvMaskPoppingUp, mIvFloating;
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Styles the status bar with mTopView as its spacer view, keeps the layout out of full
        // screen, uses dark status bar text and lets ImmersionBar adapt to dark mode.
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    private void setTopViewHeight() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife must bind before initRecycleView uses
        // mSwipeRefreshLayout, and initView must find mRvGoodsList before initRecycleView
        // configures it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        this.context = this;
        PaymentSuccessActivity.mInstance = this;
        ButterKnife.bind(this);
        // context was just set to this activity. Because Event is a sticky subscriber, registering
        // delivers any stored sticky MessageEventObject at once, so a stored payment-success event
        // would finish the screen immediately.
        EventBus.getDefault().register(context);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras != null) {
                mOrderId = extras.getLong("orderId");
            }
        }
        initView();
        initRecycleView();
        initData();

        // First load runs without the spinner; on success it triggers page 1 of recommended goods,
        // which shows the spinner itself.
        getGoodsPaySuccess(mOrderId, HelpUtil.getUserToken(), false);
    }

    private void initView() {
        mTopView = findViewById(R.id.top_view);
        relativeLayout = findViewById(R.id.rl_back);
        // Back tells order detail, order list, goods search and the third tab to refresh. Posting
        // Constant.ORDER_PAYMENT_PAY_SUCCESS from the main thread reaches this class's own
        // ThreadMode.MAIN subscriber synchronously, which calls finish() right away; the Handler
        // also queues a finish() 200 ms later.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //给订单详情发送通知，告知支付成功需要进行刷新
                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));

                // 支付成功后刷新数据 订单页面
                EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
                // 商品列表界面刷新数据
                EventBus.getDefault().post(new MessageEvent(SearchGoodsActivity.SEARCH_GOODS_AND_PAYMENT_SUCCESS, ""));
                // 云贷首页界面刷新数据
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_PAYMENT_SUCCESS, ""));

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
        mTvRmb = findViewById(R.id.tv_rmb);
        mLlRewardYunB = findViewById(R.id.ll_reward_yunb);
        mTvRewardYunB = findViewById(R.id.tv_reward_yunb);
        mTvRewardYunBTips = findViewById(R.id.tv_reward_yunb_tips);
        mRlQuestionYunB = findViewById(R.id.rl_question_yunb);
        // This activity's onClick switch handles every view registered with
        // setOnClickListener(this) here.
        mRlQuestionYunB.setOnClickListener(this);

        mLlMask1 = findViewById(R.id.ll_mask_1);
        mLlMask1Bottom = findViewById(R.id.ll_mask_1_bottom);
        mLlMask2Bottom = findViewById(R.id.ll_mask_2_bottom);
        mLlMask3Bottom = findViewById(R.id.ll_mask_3_bottom);
        mLlMaskBottomTips = findViewById(R.id.ll_mask_bottom_tips);
        mLlMaskBottomCheck = findViewById(R.id.ll_mask_bottom_check);
        mLlMask2 = findViewById(R.id.ll_mask_2);
        mLlImmediateDelivery = findViewById(R.id.ll_immediate_delivery);
        mLlImmediateDelivery.setOnClickListener(this);
        mLlWait = findViewById(R.id.ll_wait);
        mLlWait.setOnClickListener(this);

        mRlModelButtonMask = findViewById(R.id.rl_model_button_mask);
        mLlModelButton = findViewById(R.id.ll_model_button);

        mRvGoodsList = findViewById(R.id.rv_goods_list);
        mRvGoodsList.setFocusable(false);
        mIvMask1 = findViewById(R.id.iv_mask_1);
        mIvMask1.setOnClickListener(this);
        mRlMask2 = findViewById(R.id.rl_mask_2);
        mRlMask2.setOnClickListener(this);
        mLlMaskPoppingUp = findViewById(R.id.ll_mask_popping_up);
        mLlMaskPoppingUp.setOnClickListener(this);
        mIvMaskPoppingUp = findViewById(R.id.iv_mask_popping_up);

        mLlFloating = findViewById(R.id.ll_floating);
        mIvFloating = findViewById(R.id.iv_floating);
        mIvFloating.setOnClickListener(this);

        mTvCompleted = findViewById(R.id.tv_completed);
        mTvCompleted.setOnClickListener(this);

        mNestedScrollView = findViewById(R.id.nestedScrollView);
        // Both preference flags are read here, before the pay-success request returns and
        // showLayoutTypeView calls enableGuideView, which depends on them.
        isShowMaskGuide = (boolean) SPUtils.get(context, "isShowMaskGuide", true);
        isFirstTimeStart = (boolean) SPUtils.get(context, "isFirstTimeStart", true);
    }


    //新品推荐
    private void initRecycleView() {
        // Two columns in a vertical staggered grid. Auto-measure lets the list take its full
        // content height inside the NestedScrollView, which does the actual scrolling.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setAutoMeasureEnabled(true);

        mRvGoodsList.setLayoutManager(gridLayoutManager);
        ceilingSuctionAdapter = new CeilingSuctionAdapter(context, listGoodsListNewest, layoutIdGoodsListNewest);
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes straight into listGoodsListNewest, and the goods id from that
                // entry opens the detail screen.
                GetTabGoodsResponse.DataBean.ListBean listBean = listGoodsListNewest.get(position);
                IntentUtils.gotoGoodsDetailsActivity(listBean.getId());
            }

        });

        /** 加载更多 */
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example with totalPageCount 3: pulls fetch page 2 and then page 3; at page 3 the
                // next pull reports no more data without sending a request.
                if (mPageNo < totalPageCount) {
                    mPageNo++;
                    getGoodsList();
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mSwipeRefreshLayout.finishRefresh();
            }
        });

    }


    //监听 NestedScrollView 滑动距离调用（一）
    private void setScrollView() {
        // View.setOnScrollChangeListener needs API 23 (M), so on older devices no listener is
        // attached and the title bar keeps its starting look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any offset above 0 gives a white title bar with dark text and shows the
                    // frame background; only offset exactly 0 brings back the transparent bar with
                    // white text.
                    if (scrollY > 0) {
                        //标题栏改为白底深色字
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        mTvTitle.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                        mIvFrameBg.setVisibility(View.VISIBLE);

                        mTvCompleted.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                    } else {
                        //标题栏改为透明底白色字
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mIvFrameBg.setVisibility(View.GONE);

                        mTvCompleted.setTextColor(getResources().getColor(R.color.white));
                    }
                    // The flag is cleared before the 600 ms delayed start, so further scroll
                    // events at offset 0 cannot queue the guide a second time.
                    isScrollViewTop = scrollY == 0 ? true : false;
                    if (isDoAutoRefresh && isScrollViewTop) {
                        isDoAutoRefresh = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startGuideView();
                            }
                        }, 600);
                    }
                }
            });
        }
    }

    private void initData() {
        setScrollView();
    }

    // 订阅注解 sticky 黏性   threadMode 在哪个线程中回调方法
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(final MessageEventObject event) { // 方法名不重要 重要的是参数类型要和发送的数据类型一致
        if (Constant.ORDER_PAYMENT_PAY_SUCCESS.equals(event.getTag())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 商品列表界面刷新数据
        EventBus.getDefault().post(new MessageEvent(SearchGoodsActivity.SEARCH_GOODS_AND_PAYMENT_SUCCESS, ""));
        // 云贷首页界面刷新数据
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_PAYMENT_SUCCESS, ""));

        // Unregistering here pairs with the register in onCreate. The isRegistered check keeps a
        // second unregister from being attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (PaymentSuccessActivity.mInstance == this) {
            PaymentSuccessActivity.mInstance = null;
        }

        // mAnimNewPlayer is null unless enableGuideView reached the animated-arrow branch.
        if (mAnimNewPlayer != null) {
            mAnimNewPlayer.stop();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_immediate_delivery: //立即发货
                // latestSettlementMoney 0 opens a plain confirm dialog, whose right button starts
                // delivery. Any other amount opens the delivery dialog with that amount, which
                // starts delivery only when its callback reports true. Neither dialog closes on
                // back press or outside touch.
                if (latestSettlementMoney == 0) {
                    final CustomCommonDialog customCommonDialog = new CustomCommonDialog(this);
                    customCommonDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_goods_tips), getResources().getString(R.string.payment_success_dialog_tips_1),
                            getResources().getString(R.string.payment_success_dialog_tips_2), getResources().getString(R.string.payment_success_dialog_tips_3));

                    customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
                        @Override
                        public void onLeftClick(View view) {
                            customCommonDialog.dismiss();
                        }

                        @Override
                        public void onRightClick(View view) {
                            customCommonDialog.dismiss();

                            doImmediateDelivery(mOrderId, HelpUtil.getUserToken());
                        }
                    });
                    new XPopup.Builder(this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(customCommonDialog)
                            .show();
                    return;
                } else {

                    final CustomOrderImmediateDeliveryDialog customOrderImmediateDeliveryDialog = new CustomOrderImmediateDeliveryDialog(this);
                    customOrderImmediateDeliveryDialog.setCustomOrderImmediateDeliveryDialog(getString(R.string.payment_success_dialog_title), "", getString(R.string.payment_success_dialog_tips_1), getString(R.string.payment_success_dialog_tips_2)
                            , getString(R.string.payment_success_dialog_tips_3), latestSettlementMoney);
                    customOrderImmediateDeliveryDialog.setOnDoYesClickListener(new CustomOrderImmediateDeliveryDialog.OnDoYesClickListener() {
                        @Override
                        public void onItemClick(View view, boolean isOrderSettlement) {
                            if (isOrderSettlement) {
                                customOrderImmediateDeliveryDialog.dismiss();
                                doImmediateDelivery(mOrderId, HelpUtil.getUserToken());
                            } else {
                                customOrderImmediateDeliveryDialog.dismiss();
                            }
                        }
                    });
                    new XPopup.Builder(this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(customOrderImmediateDeliveryDialog)
                            .show();
                }
                break;
            case R.id.ll_wait: //继续等待
                // mOrderId is passed as text here, while doImmediateDelivery takes the Long and
                // converts it itself.
                doContinueWait(mOrderId + "", HelpUtil.getUserToken());
                break;
            case R.id.tv_completed: //完成：已结算跳转到订单列表，未结算跳转到云贷页面
                // A settled order (1) opens the order list with hasSettlement 0; any other value
                // takes the gotoYundaiActivity route.
                if (isSettlement == 1) {
                    gotoAllOrderListActivity(0);
                } else {
                    gotoYundaiActivity();
                }
                break;
            case R.id.rl_question_yunb: //问号
                CustomPaymentSuccessYunBQuestionDialog customPaymentSuccessYunBQuestionDialog = new CustomPaymentSuccessYunBQuestionDialog(this);
                customPaymentSuccessYunBQuestionDialog.setOnDoYesClickListener(new CustomPaymentSuccessYunBQuestionDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isOrderSettlement) {
                        // The question dialog closes only when its callback passes true; a false
                        // callback leaves it open.
                        if (isOrderSettlement) {
                            customPaymentSuccessYunBQuestionDialog.dismiss();
                        }
                    }
                });
                new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customPaymentSuccessYunBQuestionDialog)
                        .show();
                break;
            case R.id.iv_mask_1: //第一步
                // Both mask views are simply hidden on tap; they take no part in the GuideBuilder
                // chain.
                mIvMask1.setVisibility(View.GONE);
                break;
            case R.id.rl_mask_2: //第二步
                mRlMask2.setVisibility(View.GONE);
                // If the do-not-show box is ticked, the choice is persisted and the floating arrow
                // is hidden, but the in-memory isShowMaskGuide stays true until the screen is
                // recreated.
                if (isNotPoppingUp) {
                    //不再显示蒙层引导
                    SPUtils.put(context, "isShowMaskGuide", false);
                    mLlFloating.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_mask_popping_up: //不再提示，终身有效
                // Flips the tick and swaps the circle icon to match, so the icon always mirrors
                // isNotPoppingUp.
                if (isNotPoppingUp) {
                    isNotPoppingUp = false;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_normal);
                } else {
                    isNotPoppingUp = true;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_selected);
                }
                break;

            case R.id.iv_floating: //浮动箭头
                // Fast repeated taps are ignored, so one tap cannot start two guide chains.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // At the top the guide starts at once. Otherwise the flag is set and the view
                // scrolls up, and the scroll listener starts the guide 600 ms after offset 0 is
                // reached (API 23 and up only).
                if (isScrollViewTop) {
                    isDoAutoRefresh = false;
                    startGuideView();
                } else {
                    isDoAutoRefresh = true;
                    mNestedScrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }
                break;
            default:
                break;
        }
    }


    //展开的布局类型
    private void showLayoutTypeView(int isSettlement, int latestSettlementMoney, Integer ladderNum, int num, int currentMoney) {
        if (isSettlement == 1) {
            if (num == 1) {
                mLayoutViewNormal.setVisibility(View.GONE);
                mLayoutViewLastOne.setVisibility(View.VISIBLE);
                mLayoutViewLastN.setVisibility(View.GONE);
                mLayoutViewHasN.setVisibility(View.GONE);
                mRlModelButtonMask.setVisibility(View.GONE);
                //显示需要支付的金额
                mTvBottomPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(latestSettlementMoney, false)));
                mTvlastOnePieceNum.setText(num + "");
                mLlLastNPiece.setVisibility(View.GONE);
            } else {
                mLayoutViewNormal.setVisibility(View.GONE);
                mLayoutViewLastOne.setVisibility(View.GONE);
                mLayoutViewLastN.setVisibility(View.VISIBLE);
                mLayoutViewHasN.setVisibility(View.GONE);
                mRlModelButtonMask.setVisibility(View.GONE);
                mLlLastNPiece.setVisibility(View.VISIBLE);
                mTvLastNPieceNum.setText(num + "");
            }

        } else if (isSettlement == 0) {
            // ladderNum is an Integer, so the null test must come first; the short-circuit keeps
            // "== 0" from unboxing null.
            if (ladderNum == null || ladderNum == 0) {
                mLayoutViewNormal.setVisibility(View.VISIBLE);
                mLayoutViewLastOne.setVisibility(View.GONE);
                mLayoutViewLastN.setVisibility(View.GONE);
                mLayoutViewHasN.setVisibility(View.GONE);
                mRlModelButtonMask.setVisibility(View.VISIBLE);
                mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(currentMoney, false)));
                mLlLastNPiece.setVisibility(View.GONE);
                mGuideType = "norm";
                // Only unsettled orders reach enableGuideView, so settled orders never see the
                // guide or the floating arrow.
                enableGuideView();
            } else {
                mLayoutViewNormal.setVisibility(View.GONE);
                mLayoutViewLastOne.setVisibility(View.GONE);
                mLayoutViewLastN.setVisibility(View.GONE);
                mLayoutViewHasN.setVisibility(View.VISIBLE);
                mRlModelButtonMask.setVisibility(View.VISIBLE);
                //单价显示当前阶梯金额
                mTvUnitPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(currentMoney, false)));
                mTvHasNPieceNum.setText(ladderNum + "");
                mLlLastNPiece.setVisibility(View.GONE);
                mGuideType = "has";
                enableGuideView();
            }

        }
    }


    //获取支付成功商品列表
    private void getGoodsPaySuccess(long orderId, String token, boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingYD(loadingView, 2);
        }

        // Request body is the base parameter map plus the order id as text, posted with the user
        // token to Cons.GOODS_PAY_SUCCESS().
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("orderId", orderId + "");
        new HLHttpUtils<GoodsPaySuccessResponse>().postWithToken(map, Cons.GOODS_PAY_SUCCESS(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsPaySuccessResponse>() {
            @Override
            public void result(String result) {
            }

            @Override
            public void onSuccess(GoodsPaySuccessResponse response) {
                // Hidden on every result, even when this call was made with isShowLoading false
                // and no spinner was shown.
                hideLoadingYD(loadingView);

                // Only the first goods entry is read; any others are ignored. A null or empty
                // goods list leaves the summary fields at their defaults and no layout is chosen,
                // but recommendations still load as long as data is non-null.
                if (response.getData() != null) {
                    if (response.getData().getGoodsList() != null && response.getData().getGoodsList().size() > 0) {
                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(response.getData().getGoodsList().get(0).getCurrentMoney(), false)));
                        shareMainImage = response.getData().getGoodsList().get(0).getMainImage();  //mainImage     商品图片
                        shareGoodsName = response.getData().getGoodsList().get(0).getName();  //name     商品名称
                        shareGoodsIntroduce = response.getData().getGoodsList().get(0).getName();  //商品介绍
                        mOrderId = response.getData().getGoodsList().get(0).getOrderId(); //orderId      订单id
                    }

                    //下面都是取其中一个对象的属性,所以都得在gooslist!=null中
                    if (response.getData().getGoodsList() != null && response.getData().getGoodsList().size() > 0) {
                        //返回云币 0：无文本提示，大于0，拼接返回云币文本
                        int getYunCoin = response.getData().getGoodsList().get(0).getGetYunCoin();
                        // A return of 0 shows the longer congratulation text and hides the reward
                        // row. A value such as 5 shows the short success text and puts "5" in the
                        // reward row.
                        if (getYunCoin == 0) {
                            mTvRewardYunBTips.setText("恭喜您，购买成功！");
                            mLlRewardYunB.setVisibility(View.GONE);
                        } else {
                            mTvRewardYunBTips.setText("购买成功！");
                            //显示返回云币
                            mLlRewardYunB.setVisibility(View.VISIBLE);
                            mTvRewardYunB.setText(getYunCoin + "");
                        }
                        // These are stored in fields before showLayoutTypeView, so the later
                        // delivery and completed clicks act on the same values that chose the
                        // layout.
                        isSettlement = response.getData().getGoodsList().get(0).getIsSettlement(); //是否结算
                        latestSettlementMoney = response.getData().getGoodsList().get(0).getLatestSettlementMoney();//最新需要支付的金额
                        ladderNum = response.getData().getGoodsList().get(0).getLadderNum();//阶梯数量
                        num = response.getData().getGoodsList().get(0).getNum(); //数量
                        currentMoney = response.getData().getGoodsList().get(0).getCurrentMoney(); //当前阶梯价格
                        showLayoutTypeView(isSettlement, latestSettlementMoney, ladderNum, num, currentMoney);
                    }

                    // Recommended goods load only after this response arrives, so page 1 is
                    // requested once per screen open.
                    getGoodsList();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, errMsg);
            }
        });
    }


    //获取最新商品列表
    public void getGoodsList() {
        // The spinner appears for page 1 only; later pages rely on the load-more footer.
        if (mPageNo == 1) {
            showLoadingYD(loadingView, 2);
        }

        ConfirmOrderManager.getInstance().getRecommendGoodsList(HelpUtil.getUserToken(), mPageNo, mPageSize, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingView);
                // Any result of another type is ignored apart from hiding the spinner, and the
                // load-more footer is left as it is.
                if (obj instanceof GetTabGoodsResponse) {
                    GetTabGoodsResponse response = (GetTabGoodsResponse) obj;
                    if (response.getData() != null) {
                        // totalPageCount is refreshed from every response, so the load-more limit
                        // follows the latest server count.
                        totalPageCount = response.getData().getPage().getTotalPageCount(); //总页数
                        if (response.getData().getList().size() == 0) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSwipeRefreshLayout.finishLoadMore();
                            addDataNewest(response);
                        }
                    }
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                hideLoadingYD(loadingView);
                // A failed later page rolls mPageNo back and marks the load as failed. A failed
                // page 1 changes nothing, and there is no automatic retry.
                if (mPageNo > 1) {
                    mPageNo--;
                    mSwipeRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    //新品推荐添加数据
    public void addDataNewest(GetTabGoodsResponse response) {
        // Guards against data arriving before initRecycleView has built the adapter; in that case
        // the page is dropped.
        if (ceilingSuctionAdapter == null) {
            return;
        }
        ceilingSuctionAdapter.addData(response.getData().getList());
    }


    //立即发货
    private void doImmediateDelivery(Long orderId, String token) {
        showLoadingYD(loadingView, 2);
        OrderRequsetManager.getInstance().doImmediateDelivery(String.valueOf(orderId), token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingView);
                if (obj instanceof HasSettlementResponse) {
                    // Only a HasSettlementResponse is acted on; any other success object just ends
                    // the spinner.
                    if (((HasSettlementResponse) obj).getData().getHasSettlement() == 1) {
                        showHasSettlementDialog(0);
                    } else {
                        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(0)));
                        //给云贷发送刷新通知
                        EventBus.getDefault().post(new MessageEventObject(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(0)));

                        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
                        //刷新订单列表
                        EventBus.getDefault().post(new MessageEvent(OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS, ""));
                        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_CLOSE_SHOPPING_CART_ACTIVITY, ""));
                        IntentUtils.gotoImmediateDeliverySuccessActivity(activity, orderId, true);

                    }
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, errMsg);
            }

            @Override
            public void onResult(String result) {
            }
        });
    }


    //继续等待
    private void doContinueWait(String orderId, String token) {
        showLoadingYD(loadingView, 2);
        ConfirmOrderManager.getInstance().doContinueWaiting(orderId, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingView);
                if (obj instanceof HasSettlementResponse) {
                    if (((HasSettlementResponse) obj).getData().getHasSettlement() == 1) {
                        showHasSettlementDialog(0);
                    } else {
                        gotoYundaiActivity();
                    }
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, errMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }


    /**
     * Both callers in this class pass 0. The right button and the dialog's auto-complete both open
     * the order list with that value and dismiss; the left button only dismisses. Back press and
     * outside touch cannot close it.
     */
    private void showHasSettlementDialog(int hasSettlement) {
        final CustomCommonViewOrderDialog hasSettlementDialog = new CustomCommonViewOrderDialog(this);
        hasSettlementDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_goods_tips), getResources().getString(R.string.dialog_multi_goods_settlement), "", "",
                getResources().getString(R.string.immediate_delivery_view_order), getResources().getString(R.string.dialog_multi_goods_sub_settlement));
        hasSettlementDialog.setOnDoClickListener(new CustomCommonViewOrderDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                hasSettlementDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                gotoAllOrderListActivity(hasSettlement);
                hasSettlementDialog.dismiss();
            }

            @Override
            public void onAutoComplted() {
                gotoAllOrderListActivity(hasSettlement);
                hasSettlementDialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(hasSettlementDialog)
                .show();
    }

    //跳转到云贷
    private void gotoYundaiActivity() {

        //刷新订单tab栏提示
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(0)));
        //给云贷发送刷新通知
        EventBus.getDefault().post(new MessageEventObject(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(0)));
        //给订单详情发送通知，告知支付成功需要进行刷新
        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
        //给订单列表发送通知，告知支付成功需要进行刷新
        EventBus.getDefault().post(new MessageEventObject(OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
        // 商品列表界面刷新数据
        EventBus.getDefault().post(new MessageEvent(SearchGoodsActivity.SEARCH_GOODS_AND_PAYMENT_SUCCESS, ""));
        // 支付成功后刷新数据 云贷首页
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_PAYMENT_SUCCESS, ""));
        // 通知跳转到云贷
        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_TAB_3, ""));
        // 通知刷新订单数量
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));

        //跳转云贷时，关闭所有所有购物进入的页面
        if (GoodsClassisAllActivity.mInstance != null && !GoodsClassisAllActivity.mInstance.isFinishing()) {
            GoodsClassisAllActivity.mInstance.finish();
        }
        if (CategoryListActivity.mInstance != null && !CategoryListActivity.mInstance.isFinishing()) {
            CategoryListActivity.mInstance.finish();
        }
        if (OptionalGoodsListActivity.mInstance != null && !OptionalGoodsListActivity.mInstance.isFinishing()) {
            OptionalGoodsListActivity.mInstance.finish();
        }
        if (CouponGoodsListActivity.mInstance != null && !CouponGoodsListActivity.mInstance.isFinishing()) {
            CouponGoodsListActivity.mInstance.finish();
        }
        if (CouponActivity.mInstance != null && !CouponActivity.mInstance.isFinishing()) {
            CouponActivity.mInstance.finish();
        }
        if (CategoryActivityListActivity.mInstance != null && !CategoryActivityListActivity.mInstance.isFinishing()) {
            CategoryActivityListActivity.mInstance.finish();
        }
        if (BestSellGoodsActivity.mInstance != null && !BestSellGoodsActivity.mInstance.isFinishing()) {
            BestSellGoodsActivity.mInstance.finish();
        }

        if (ShoppingCartActivity.mInstance != null && !ShoppingCartActivity.mInstance.isFinishing()) {
            ShoppingCartActivity.mInstance.finish();
        }
        if (ActivityDetailActivity.mInstance != null && !ActivityDetailActivity.mInstance.isFinishing()) {
            ActivityDetailActivity.mInstance.finish();
        }
        //其他界面
        if (MyCollectionActivity.mInstance != null && !MyCollectionActivity.mInstance.isFinishing()) {
            MyCollectionActivity.mInstance.finish();
        }
        if (BrowsingHistoryActivity.mInstance != null && !BrowsingHistoryActivity.mInstance.isFinishing()) {
            BrowsingHistoryActivity.mInstance.finish();
        }
        //售后
        if (AfterSaleServiceActivity.mInstance != null && !AfterSaleServiceActivity.mInstance.isFinishing()) {
            AfterSaleServiceActivity.mInstance.finish();
        }
        if (AfterSaleOrderDetailActivity.mInstance != null && !AfterSaleOrderDetailActivity.mInstance.isFinishing()) {
            AfterSaleOrderDetailActivity.mInstance.finish();
        }
        //订单
        if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
            OrderActivity.mIntance.finish();
        }
        if (OrderDetailActivity.mInstance != null && !OrderDetailActivity.mInstance.isFinishing()) {
            OrderDetailActivity.mInstance.finish();
        }
        //信息
        if (MessageNoticeSystemAllActivity.mInstance != null && !MessageNoticeSystemAllActivity.mInstance.isFinishing()) {
            MessageNoticeSystemAllActivity.mInstance.finish();
        }
        if (MessageNoticeSystemActivity.mInstance != null && !MessageNoticeSystemActivity.mInstance.isFinishing()) {
            MessageNoticeSystemActivity.mInstance.finish();
        }
        if (MessageNoticeOrderActivity.mInstance != null && !MessageNoticeOrderActivity.mInstance.isFinishing()) {
            MessageNoticeOrderActivity.mInstance.finish();
        }

        if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
            OrderActivity.mIntance.finish();
        }
        if (ReceiveSuccessActivity.mInstance != null && !ReceiveSuccessActivity.mInstance.isFinishing()) {
            ReceiveSuccessActivity.mInstance.finish();
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }


    //跳转到全部订单列表
    private void gotoAllOrderListActivity(int hasSettlement) {
        //给云贷发送刷新通知
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(hasSettlement)));
        EventBus.getDefault().post(new MessageEventObject(NewThirdTabFragment.REFRESH_DISPLAY_TOP_TIPS, String.valueOf(hasSettlement)));
        // The order screen is started with tab index 0 before the remaining refresh events are
        // posted. The hasSettlement value is forwarded as text only in the two top-tips events
        // above.
        IntentUtils.gotoOrderActivity(PaymentSuccessActivity.this, 0, false);
        //给订单详情发送通知，告知支付成功需要进行刷新
        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
        //给订单列表发送通知，告知支付成功需要进行刷新
        EventBus.getDefault().post(new MessageEventObject(OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS, ""));
        // Reaches this class's own subscriber as well, so finish() runs here on the main thread;
        // the 500 ms Handler then queues a second finish().
        EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
        // 通知刷新订单数量
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));


        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }

    //******************************************首次触发进行引导******************************

    private void enableGuideView() {
        // First time: the flag is persisted as false, the arrow is hidden and the guide starts.
        // Later calls show the animated arrow while isShowMaskGuide holds, else hide it. The last
        // guide step calls this again, so after a first run the arrow appears unless the user
        // ticked do-not-show.
        if (isFirstTimeStart) {
            isFirstTimeStart = false;
            SPUtils.put(PaymentSuccessActivity.this, "isFirstTimeStart", false);
            mLlFloating.setVisibility(View.GONE);
            startGuideView();
        } else {
            if (isShowMaskGuide) {

                mIvFloating.setImageResource(R.drawable.anim_new_player_read);
                // The drawable is only an AnimationDrawable because anim_new_player_read was set
                // on the line above; it must be read back after setImageResource.
                mAnimNewPlayer = (AnimationDrawable) mIvFloating.getDrawable();
                mAnimNewPlayer.start();

                mLlFloating.setVisibility(View.VISIBLE);
            } else {
                mLlFloating.setVisibility(View.GONE);
            }
        }

    }

    private void startGuideView() {
        // Posting to mLlMask1 runs the first step in a later main-thread message rather than
        // inside the current click or response callback.
        mLlMask1.post(new Runnable() {
            @Override
            public void run() {
                showGuideView1();
            }
        });
    }

    /**
     * True from the first guide step until the last step's overlays are dismissed; onKeyDown
     * swallows back presses while it is set.
     */
    private boolean isHasMasks = false;

    //第一步
    public void showGuideView1() {
        // Step one dims the screen (alpha 150 of 255) around mLlMask1 with a 90 dp corner and a
        // hand component. The bottom overlay then adds the step text, and its dismiss closes both
        // and opens the upgraded step one. The chain runs step one, upgraded step one, step two,
        // step three.
        isHasMasks = true;
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(mLlMask1)
                .setAlpha(150)//透明度(0~255)
                .setHighTargetCorner(DisplayUtils.dp2px(this, 90))//圆角角度
                .setHighTargetPadding(0);//高亮目标周边留空像素值
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
            }
        });
        ComponentHandMask componentHandMask = new ComponentHandMask(14, -16);
        builder1.addComponent(componentHandMask);
        guide1Top = builder1.createGuide();
        guide1Top.show(this);
        showMaskGuideView1Bottom();

    }

    public void showMaskGuideView1Bottom() {
        GuideBuilder builder2 = new GuideBuilder();
        // Alpha 0 means this second overlay adds no extra dimming; it only carries the step
        // component built with mGuideType.
        builder2.setTargetView(mLlMask1Bottom)
                .setAlpha(0)//透明度(0~255)
                .setHighTargetCorner(0)//圆角角度
                .setHighTargetPadding(0);//高亮目标周边留空像素值
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Both handles were assigned before this callback can run: guide1Top in
                // showGuideView1 and guide1Bottom just below.
                guide1Top.dismiss();
                guide1Bottom.dismiss();

                showGuideView11();
            }
        });
        ComponentPaySuccessMask1Bottom componentHandMask = new ComponentPaySuccessMask1Bottom(0, 0, mGuideType);
        builder2.addComponent(componentHandMask);

        guide1Bottom = builder2.createGuide();
        guide1Bottom.show(this);
    }

    //第一步升级版
    public void showGuideView11() {
        // Same target and hand offsets as step one, but its bottom overlay uses the upgraded
        // component without a guide type and leads on to step two.
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(mLlMask1)
                .setAlpha(150)//透明度(0~255)
                .setHighTargetCorner(DisplayUtils.dp2px(this, 90))//圆角角度
                .setHighTargetPadding(0);//高亮目标周边留空像素值
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
            }
        });
        ComponentHandMask componentHandMask = new ComponentHandMask(14, -16);
        builder1.addComponent(componentHandMask);
        guide22Top = builder1.createGuide();
        guide22Top.show(this);
        showMaskGuideView11Bottom();

    }

    public void showMaskGuideView11Bottom() {
        GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(mLlMask1Bottom)
                .setAlpha(0)//透明度(0~255)
                .setHighTargetCorner(0)//圆角角度
                .setHighTargetPadding(0);//高亮目标周边留空像素值
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Closes both overlays of the upgraded step before step two opens, so no two steps
                // are ever on screen together.
                guide22Top.dismiss();
                guide22Bottom.dismiss();

                showMaskGuideView2Top();
            }
        });
        ComponentPaySuccessMask11Bottom componentHandMask = new ComponentPaySuccessMask11Bottom(0, 0);
        builder2.addComponent(componentHandMask);

        guide22Bottom = builder2.createGuide();
        guide22Bottom.show(this);
    }

    //第二步
    public void showMaskGuideView2Top() {

        GuideBuilder builder1 = new GuideBuilder();
        // Step two highlights the continue-waiting row with three overlays: the dimmed top, a
        // bottom text and a tips panel.
        builder1.setTargetView(mLlWait)
                .setAlpha(150)//透明度(0~255)
                .setHighTargetCorner(DisplayUtils.dp2px(this, 90))//圆角角度
                .setHighTargetPadding(0);//高亮目标周边留空像素值
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        ComponentHandMask componentHandMask = new ComponentHandMask(0, -14);
        builder1.addComponent(componentHandMask);
        guide2Top = builder1.createGuide();
        guide2Top.show(this);
        // The tips overlay is created last, and its dismiss callback is the only one in this step
        // that moves the chain on.
        showMaskGuideView2Bottom();
        showMaskGuideView2Tips();

    }

    public void showMaskGuideView2Bottom() {
        GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(mLlMask2Bottom)
                .setAlpha(0)//透明度(0~255)
                .setHighTargetCorner(0)//圆角角度
                .setHighTargetPadding(0);//高亮目标周边留空像素值
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        ComponentPaySuccessMask2Bottom componentHandMask = new ComponentPaySuccessMask2Bottom(0, 0);
        builder2.addComponent(componentHandMask);

        guide2Bottom = builder2.createGuide();
        guide2Bottom.show(this);
    }


    public void showMaskGuideView2Tips() {
        GuideBuilder builder3 = new GuideBuilder();
        builder3.setTargetView(mLlMaskBottomTips)
                .setAlpha(0)//透明度(0~255)
                .setHighTargetCorner(0)//圆角角度
                .setHighTargetPaddingTop(0);//高亮目标顶部留空像素值
        builder3.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // All three step-two overlays are closed here before step three is built.
                guide2Top.dismiss();
                guide2Bottom.dismiss();
                guide2Tips.dismiss();

                showMaskGuideView3Top();
            }
        });
        ComponentPaySuccessMaskTips componentPaySuccessMask2Tips = new ComponentPaySuccessMaskTips(0, 0);
        builder3.addComponent(componentPaySuccessMask2Tips);

        guide2Tips = builder3.createGuide();
        guide2Tips.show(this);
    }


    //第三步
    public void showMaskGuideView3Top() {
        GuideBuilder builder1 = new GuideBuilder();
        // Step three highlights the immediate-delivery row and opens four overlays; only the check
        // overlay's dismiss ends the chain.
        builder1.setTargetView(mLlImmediateDelivery)
                .setAlpha(150)//透明度(0~255)
                .setHighTargetCorner(DisplayUtils.dp2px(this, 90))//圆角角度
                .setHighTargetPadding(0);//高亮目标周边留空像素值
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        ComponentHandMask componentHandMask = new ComponentHandMask(0, -14);
        builder1.addComponent(componentHandMask);
        guide3Top = builder1.createGuide();
        guide3Top.show(this);

        showMaskGuideView3Bottom();
        showMaskGuideView3Tips();
        showMaskGuideView3Check();
    }

    public void showMaskGuideView3Bottom() {
        GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(mLlMask3Bottom)
                .setAlpha(0)//透明度(0~255)
                .setHighTargetCorner(0)//圆角角度
                .setHighTargetPadding(0);//高亮目标周边留空像素值
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        ComponentPaySuccessMask3Bottom componentHandMask = new ComponentPaySuccessMask3Bottom(0, 0);
        builder2.addComponent(componentHandMask);

        guide3Bottom = builder2.createGuide();
        guide3Bottom.show(this);
    }

    public void showMaskGuideView3Tips() {
        GuideBuilder builder3 = new GuideBuilder();
        // Reuses the same tips target and component class as step two, with a separate handle so
        // step three can dismiss it on its own.
        builder3.setTargetView(mLlMaskBottomTips)
                .setAlpha(0)//透明度(0~255)
                .setHighTargetCorner(0)//圆角角度
                .setHighTargetPaddingTop(0);//高亮目标顶部留空像素值
        builder3.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        ComponentPaySuccessMaskTips componentPaySuccessMask3Tips = new ComponentPaySuccessMaskTips(0, 0);
        builder3.addComponent(componentPaySuccessMask3Tips);

        guide3Tips = builder3.createGuide();
        guide3Tips.show(this);
    }

    private void showMaskGuideView3Check() {
        GuideBuilder builder3 = new GuideBuilder();
        builder3.setTargetView(mLlMaskBottomCheck)
                .setAlpha(0)//透明度(0~255)
                .setHighTargetCorner(0)//圆角角度
                .setHighTargetPaddingTop(0);//高亮目标顶部留空像素值
        builder3.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // The chain ends here, so the back key works again.
                isHasMasks = false;

                guide3Top.dismiss();
                guide3Bottom.dismiss();
                guide3Tips.dismiss();
                guideCheck.dismiss();

                //不再提示
                if (isNotPoppingUp) {
                    isShowMaskGuide = false;
                    SPUtils.put(context, "isShowMaskGuide", false);
                }
                // isFirstTimeStart is already false by now, so this call only decides whether the
                // floating arrow shows; it never restarts the guide.
                enableGuideView();
            }
        });
        ComponentPaymentSuccessMask3NoPopping componentPaySuccessMask3Tips = new ComponentPaymentSuccessMask3NoPopping(0, 0);
        componentPaySuccessMask3Tips.setOnNoPoppingClickListener(new ComponentPaymentSuccessMask3NoPopping.OnNoPoppingClickListener() {
            @Override
            public void onItemClick(View view, boolean isOrderSettlement) {
                // The component reports its tick state through the callback's boolean, which is
                // stored here so the dismiss handler can persist it.
                isNotPoppingUp = isOrderSettlement;
            }
        });

        builder3.addComponent(componentPaySuccessMask3Tips);

        guideCheck = builder3.createGuide();
        guideCheck.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //引导蒙层显示时屏蔽返回键
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isHasMasks) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
