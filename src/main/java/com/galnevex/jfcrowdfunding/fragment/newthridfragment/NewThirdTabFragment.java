/*
 * Shows the signed-in user's waiting orders as a paged list of combined orders. Pull-down refresh
 * and pull-up paging are backed by an HTTP list request, and the last successful response is also
 * stored as JSON in preferences. EventBus tags posted elsewhere trigger a full reload through
 * initData. Each first-page load rebuilds a short flattened list of order items, which decides
 * whether the animated floating ball shows and where the guide overlays point. The overlays run as
 * a chain (price, then reward or delivery, then stock) and share currentCanVisiblePosition and
 * subCurrentCanVisiblePosition with the data code. Order cards also open an early-delivery
 * confirmation that calls the delivery endpoint and reloads, and a reward lookup that leads to the
 * invite screen.
 */
package com.galnevex.jfcrowdfunding.fragment.newthridfragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.animutils.AnimationsContainer;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.NoNetFrameLayout;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.newthirdfragmenttab.WaitOrderCombineListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.ImmediateDeliveryListResponse;
import com.galnevex.jfcrowdfunding.bean.InviteOrderRewardResponse;
import com.galnevex.jfcrowdfunding.bean.newthirdfragment.WaitOrderListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentHandMask;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentJumpMask;
import com.galnevex.jfcrowdfunding.widget.maskguideview.ComponentPaymentSuccessMask3NoPopping;
import com.galnevex.jfcrowdfunding.widget.maskguideview.yunwait.ComponentYunWaitDeliveryMask;
import com.galnevex.jfcrowdfunding.widget.maskguideview.yunwait.ComponentYunWaitNewPriceMask;
import com.galnevex.jfcrowdfunding.widget.maskguideview.yunwait.ComponentYunWaitRewardMask;
import com.galnevex.jfcrowdfunding.widget.maskguideview.yunwait.ComponentYunWaitStockMask;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommon3Dialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomPaymentSuccessDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderimmediatedelivery.CustomImmediateDeliveryDialog;
import com.lxj.xpopup.XPopup;
import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class NewThirdTabFragment extends BaseFragment implements View.OnClickListener {
    /**
     * EventBus tag strings compared against MessageEvent.getTag() in Event(). Only tags handled
     * there change anything, and the four declared first match empty branches.
     */
    public static String REFRESH_SECOND = "社区动态关注动态";
    public static String REFRESH_ATTENTDYNAMIC_ATTENT = "社区关注用户成功";
    public static String REFRESH_ATTENTDYNAMIC_SUPPORT = "社区点赞动态成功";
    public static String REFRESH_DYNAMIC_SUPPORT = "关注点赞动态成功";
    public static String REFRESH_COLLECTION_CANCEL_SUCCESS = "收藏取消收藏商品成功刷新";
    public static String REFRESH_PAYMENT_DELIVERY_SUCCESS = "付款成功提前发货成功刷新";
    public static String REFRESH_AFTER_PAYMENT_SUCCESS = "Refresh cloud waiting after successful purchase";
    public static String REFRESH_AFTER_AFTER_SERVICE_SUCCESS = "Refresh the circle center after successful application";
    public static String REFRESH_BEABECAUSE_OF_DELIVERY_WAIT = "REFRESH_BEABECAUSE_OF_DELIVERY_WAIT";
    public static String REFRESH_DISPLAY_TOP_TIPS = "REFRESH_DISPLAY_TOP_TIPS";
    public static String SHOW_CLOUD_COIN = "SHOW_CLOUD_COIN";

    private LoadingFlashView loadingView;
    private LinearLayout mLlAllOrder;
    private LinearLayout mLlWaitOrder;
    private RecyclerView mRvOrder;
    private LinearLayout mLlHasData;
    private LinearLayout mLlNoOrder;
    private LinearLayout mLlModelOrder;
    private NestedScrollView mNestedScrollView;
    private NoNetFrameLayout mNoNetFrameLayout;
    private RelativeLayout mRlTips;
    private LinearLayout mLlToBuyNoData;
    private View view;
    /**
     * Sent as pageSize on every list request. currentPage is the 1-based page last requested and
     * is reset to 1 before every first-page load.
     */
    private final static int PAGE_SIZE = 20;
    private int currentPage = 1;
    /**
     * REFRESH replaces the list, rebuilds the guide positions and posts the total count. LOADMORE
     * only appends a page. The value travels through getWaitOrderList into processingDataWaitOrder
     * and the failure handling.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Taken from the page info of the last response of either type. Until a response arrives it
     * stays 0, so onLoadMore requests no further page.
     */
    private int totalPageCount = 0;
    private LinearLayout mLlNoData;
    private SmartRefreshLayout mSwipeRefreshLayout;
    WaitOrderCombineListAdapter waitOrderCombineListAdapter;
    /**
     * Set in setDataWaitOrder: true when the first page holds at least one combined order.
     * setDataWaitGoods reads it to choose between the list layout and the empty layout.
     */
    private boolean isHasWaitingOrder = false;
    private int layoutIdWaitingCombine = R.layout.item_rv_cloud_waiting_combine;
    private RelativeLayout mRlDel;
    /**
     * Handed to the adapter at construction and refilled in setDataWaitOrder. The invite listener
     * indexes it by adapter position, so it must match what the adapter shows.
     */
    private List<WaitOrderListResponse.DataBean.ListBean> listWaitOrderCombineList = new ArrayList<>();
    /**
     * Flattened order items that qualify for the guide and the floating ball. setDataWaitOrder
     * stops adding at two entries, and each entry records the indices of its card and of its inner
     * row.
     */
    private List<WaitOrderListResponse.DataBean.ListBean.WaitGoodsOrderInfoVOListBean> listWaitOrderList = new ArrayList<>();
    private LinearLayout mLlMaskBottom;
    private ImageView mIvGif;
    /**
     * Public static flag that is 1 while the guide chain is on screen. It is reset to 0 when the
     * last stock step is dismissed or when a jump button ends the chain early.
     */
    public static int isShowMasksyDialog;//是否正在显示引导遮罩
    /**
     * Frame animation that runs on mIvGif while the floating ball is visible. It is non-null only
     * between showFloatingView and the next hideFloatView.
     */
    private AnimationsContainer.FramesSequenceAnimation mAnimNewPlayerContainer;
    private LinearLayout mLlFloating;
    /**
     * Mirrors the checkbox on the last guide step. When it is true as that step closes, the
     * "isStartYunWait" preference is saved false, which turns off the floating ball logic for
     * later loads.
     */
    private boolean isNotPoppingUp = false;
    /**
     * Card index in the outer list, and row index inside that card's inner list, of the first
     * qualifying item. A value of -1 means no target, which blocks the guide and hides the ball.
     */
    private int currentCanVisiblePosition = -1;
    private int subCurrentCanVisiblePosition = -1;
    /**
     * Cached copy of the "isStartYunWait" preference. It is refreshed only when a non-empty first
     * page arrives and is read by the scroll listener, so it stays false before that.
     */
    private boolean isStartYunWait;
    private boolean isScrollViewTop = true;//用于记录是否滑动到顶部（可见）
    private boolean isDoAutoRefresh = false;//用于记录是否自动刷新效果
    private FloatingView mFloatingView;
    private GifImageView mGifImageView;
    private List<ImmediateDeliveryListResponse.DataBean.ListBean> mImmediateList = new ArrayList<>();
    /**
     * Set together with mCloudCoin by the SHOW_CLOUD_COIN event. setDataWaitGoods consumes it on
     * the next load that has orders, which may show the payment success dialog once.
     */
    private boolean mIsFromPurchaseSuccess = false;
    private String mCloudCoin;
    private View mTopView;
    private int currentPosition;
    private TextView mTvTitleName;
    /**
     * Public static flag that is 1 while either early-delivery dialog is open. Each dialog button
     * sets it back to 0.
     */
    public static int isShowImmediateDeliveryDialog;//是否显示立即发货Dialog

    /**
     * 设置头部高度,适配全面屏
     */
    private void setTopViewHeight() {
        // Rebuilds the top spacer's params as full width and exactly the status bar's height, so
        // the title bar starts below the status bar. Any params the spacer had from the layout
        // file are replaced.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this); //设置控件高度为状态栏高度
        mTopView.setLayoutParams(linearParams);
    }

    /**
     * The framework needs a public no-argument constructor to re-create the fragment after process
     * death.
     */
    public NewThirdTabFragment() {
    }

    public NewThirdTabFragment(int position) {
        this.currentPosition = position;
    }

    /**
     * Keeps the position both in the field and in the arguments bundle, under the key "position".
     */
    public static NewThirdTabFragment newInstance(int position) {
        NewThirdTabFragment newThirdTabFragment = new NewThirdTabFragment(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        newThirdTabFragment.setArguments(bundle);
        return newThirdTabFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("currentPosition");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new_third_tab, container, false);
        LogUtil.e("onCreateView", "SecondTabFragment");
        // The fragment stays registered until onDestroy while onCreateView can run again for a new
        // view. The guard is needed because EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // Must come after initView, which assigns mTopView.
        setTopViewHeight();  //设置头部高度,适配全面屏
        initRecycleView();
        // The loading overlay is shown only when online. The request callbacks, or the token-less
        // branch of initData, hide it again; the offline path never shows it.
        if (HelpUtil.isNetworkConnected(mActivity)) {
            //显示加载进度条
            showLoadingYD(loadingView, 2);
        }
        initData();
        return view;
    }

    private void initView(View view) {
        mTopView = view.findViewById(R.id.top_view);
        mTvTitleName = view.findViewById(R.id.tv_title_bar);
        mTvTitleName.setText(getString(R.string.new_third_fragment_title));
        mLlAllOrder = view.findViewById(R.id.ll_all_order);
        mLlAllOrder.setOnClickListener(this);
        mLlWaitOrder = view.findViewById(R.id.ll_wait_order);
        mRvOrder = view.findViewById(R.id.rv_order);
        // Keeps the inner RecyclerView from taking focus inside the NestedScrollView.
        mRvOrder.setFocusable(false);
        mLlNoOrder = view.findViewById(R.id.ll_no_order);
        mLlModelOrder = view.findViewById(R.id.ll_model_order);
        mLlHasData = view.findViewById(R.id.ll_has_data);
        mRlTips = view.findViewById(R.id.rl_tips);
        mRlDel = view.findViewById(R.id.rl_del);
        mRlDel.setOnClickListener(this);
        mLlToBuyNoData = view.findViewById(R.id.ll_to_buy_no_data);
        mLlToBuyNoData.setOnClickListener(this);
        mLlNoData = view.findViewById(R.id.ll_no_data);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        //为SwipeRefreshLayout设置监听事件
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCollectionRefreshLoadMoreListener());
        mNestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        mLlFloating = (LinearLayout) view.findViewById(R.id.ll_floating);
        mLlMaskBottom = view.findViewById(R.id.ll_mask_bottom);
        mFloatingView = (FloatingView) view.findViewById(R.id.floatingView);
        mIvGif = (ImageView) view.findViewById(R.id.iv_gif);
        mIvGif.setOnClickListener(this);
        mGifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        mGifImageView.setOnClickListener(this);

        mNoNetFrameLayout = view.findViewById(R.id.noNetFrameLayout);
        loadingView = view.findViewById(R.id.loadingView);
        // The retry action of the no-network layout follows the same path as a pull-down refresh.
        mNoNetFrameLayout.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullDownRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The scroll listener exists only on API 23 and above. On older versions isScrollViewTop
        // stays true and a pending isDoAutoRefresh is never consumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.d("bbb", "bbb");
                    //判断view是否可见
                    isScrollViewTop = scrollY == 0 ? true : false;
                    //自动刷新
                    if (isDoAutoRefresh) {
                        // A refresh requested by scrollToTopAndRefresh fires on the first scroll
                        // change after fullScroll starts. The flag is cleared so it fires only
                        // once.
                        mSwipeRefreshLayout.autoRefresh();
                        isDoAutoRefresh = false;
                    }
                    // The ball needs the feature preference on, the view scrolled exactly to the
                    // top, and a guide target found by setDataWaitOrder. Otherwise it is hidden.
                    // For example, scrolling to scrollY 1 hides it, and coming back to 0 rescans
                    // listWaitOrderList.
                    if (isStartYunWait && scrollY == 0 && currentCanVisiblePosition > -1 && subCurrentCanVisiblePosition > -1) {
                        //存在状态不为7、8且未发货的订单时显示悬浮球
                        boolean isShowFloating = false;
                        // An item qualifies when goodsOrderStatus is neither 7 nor 8 and
                        // goodsStatus is below 1. The first qualifying item is enough to show the
                        // ball.
                        for (int i = 0; i < listWaitOrderList.size(); i++) {
                            if (listWaitOrderList.get(i).getGoodsOrderStatus() == 7 ||
                                    listWaitOrderList.get(i).getGoodsOrderStatus() == 8 ||
                                    listWaitOrderList.get(i).getGoodsStatus() >= 1) {
                            } else {
                                isShowFloating = true;
                                break;
                            }
                        }
                        if (isShowFloating) {
                            showFloatingView();
                        } else {
                            hideFloatView();
                        }
                    } else {
                        hideFloatView();
                    }
                }
            });
        }
    }

    private void initRecycleView() {
        // The adapter is constructed with listWaitOrderCombineList and the combined-card layout.
        // Transparent spacing of dp_8 separates the cards.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRvOrder.setLayoutManager(linearLayoutManager);
        waitOrderCombineListAdapter = new WaitOrderCombineListAdapter(mActivity, listWaitOrderCombineList, layoutIdWaitingCombine);
        mRvOrder.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.transparent), getResources().getDimensionPixelOffset(R.dimen.dp_8), getResources().getColor(R.color.transparent), 0));
        mRvOrder.setAdapter(waitOrderCombineListAdapter);
        // All four listeners are the inner classes at the end of this class. The item click
        // listener does nothing, while the other three start delivery, reward or floating-ball
        // handling.
        waitOrderCombineListAdapter.setOnItemClickListener(new WaitOrderOnItemClickListener());
        waitOrderCombineListAdapter.setOnDeliveryClickListener(new MyOnDeliveryClickListener());
        waitOrderCombineListAdapter.setOnInviteClickListener(new MyOnInviteClickListener());
        waitOrderCombineListAdapter.setOnStretchClickListener(new MyOnStretchClickListener());
    }

    /**
     * 无网络时调用
     */
    private void showBaseLocalData() {
        //读取的本地数据不参与展示
        RxSPTool.getString(mActivity, "HomeNewThirdWaitOrderList");
        // A non-empty JSON string here is parsed as WaitOrderListResponse and rendered through
        // processingDataWaitOrder as a first page, with the online layout restored. An empty one
        // leaves the no-network layout showing.
        String jsonWaitOrderList = "";
        if (!TextUtils.isEmpty(jsonWaitOrderList)) {
            WaitOrderListResponse waitOrderListResponse = GsonUtil.gsonToBean(jsonWaitOrderList, WaitOrderListResponse.class);
            processingDataWaitOrder(waitOrderListResponse, REFRESH);
            hideNoNetLayout();
        } else showNoNetLayout();
    }

    /**
     * Full reload used by the login, logout and payment events and after dialogs or delivery.
     * Unlike pullDownRefresh, it scrolls back to the top and shows the empty layout when there is
     * no token. When offline it goes through showBaseLocalData, but only while mActivity is set.
     */
    private void initData() {
        //请求数据
        if (HelpUtil.isNetworkConnected(mActivity)) {
            hideNoNetLayout();
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                // Without a token there is no list to fetch, so the no-data layout is shown and
                // every running indicator is stopped.
                mLlHasData.setVisibility(View.GONE);
                mLlNoData.setVisibility(View.VISIBLE);
                //关闭下拉刷新
                finishRefresh(true);
                hideFloatView();
                hideLoadingYD(loadingView);
            } else {
                //回到顶部
                mNestedScrollView.scrollTo(0, 0);
                currentPage = 1;
                getWaitOrderList(currentPage, PAGE_SIZE,REFRESH, HelpUtil.getUserToken(), false);
            }
        } else {
            if (mActivity != null) {
                showBaseLocalData();
            }
        }
    }

    /**
     * Used by the refresh gesture, the no-network retry and the reward lookup. It keeps the scroll
     * position, and without a token it only stops the refresh animation and leaves the layouts as
     * they are.
     */
    private void pullDownRefresh() {
        if (!HelpUtil.isNetworkConnected(getContext())) {
            finishRefresh(true);
            showNoNetLayout();
        } else {
            hideNoNetLayout();
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {//或取不到userToken时查询不到历史清单，自动完成刷新;
                finishRefresh(true);
            } else {
                currentPage = 1;
                getWaitOrderList(currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
            }
        }
    }
    /**
     * Public first-page reload that does not check the token. It passes whatever
     * HelpUtil.getUserToken returns.
     */
    public void refreshWaitOrder(){
        if (!HelpUtil.isNetworkConnected(getContext())) {
            finishRefresh(true);
            showNoNetLayout();
        } else {
            hideNoNetLayout();
            currentPage = 1;
            getWaitOrderList(currentPage,PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
        }
    }

    /**
     * 滑动到顶部并且执行自动刷新效果
     */
    public void scrollToTopAndRefresh() {
        // At the top, the refresh starts at once. Otherwise isDoAutoRefresh is set and fullScroll
        // starts the scroll, and the scroll listener in initView then calls autoRefresh on the
        // next scroll change.
        if (isScrollViewTop) {
            isDoAutoRefresh = false;
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.autoRefresh();
        } else {
            isDoAutoRefresh = true;
            mNestedScrollView.fullScroll(View.FOCUS_UP);
        }
    }


    // 粘性事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent event) {
        // Subscribed as sticky on the main thread, so a matching sticky event posted before
        // registration is also delivered. Every reload tag goes through initData.
        if (REFRESH_SECOND.equals(event.getTag())) {

        } else if (REFRESH_ATTENTDYNAMIC_ATTENT.equals(event.getTag())) {

        } else if (REFRESH_ATTENTDYNAMIC_SUPPORT.equals(event.getTag())) {

        } else if (REFRESH_DYNAMIC_SUPPORT.equals(event.getTag())) {

        } else if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(event.getTag())) {//监听登录
            initData();
        } else if (REFRESH_PAYMENT_DELIVERY_SUCCESS.equals(event.getTag())) {//付款成功&提前发货成功
            initData();
        } else if (REFRESH_COLLECTION_CANCEL_SUCCESS.equals(event.getTag())) {//点击收藏或者取消收藏
            initData();
        } else if ("LOGOUT".equals(event.getTag())) {//注销刷新
            initData();
        } else if (REFRESH_AFTER_PAYMENT_SUCCESS.equals(event.getTag()) || REFRESH_AFTER_AFTER_SERVICE_SUCCESS.equals(event.getTag())) {
            //付款成功;申请成功
            initData();
        } else if (REFRESH_DISPLAY_TOP_TIPS.equals(event.getTag())) {//隐藏top顶部tips提示
            String message = event.getMessage();
            // Hides the tips banner, which has the same effect as the rl_del click in onClick.
            mRlTips.setVisibility(View.GONE);
        } else if (SHOW_CLOUD_COIN.equals(event.getTag())) {
            // Only stores the coin count and the flag. The dialog appears later, in
            // setDataWaitGoods, which parses this message with Integer.parseInt, so it must be a
            // decimal integer string.
            mCloudCoin = event.getMessage();
            mIsFromPurchaseSuccess = true;
        }
    }

    /**
     * Builds the payment success dialog with the coin count. The OK button may start the guide
     * chain for first-time users.
     */
    public void showPaymentSuccessDialog(int cloudNum, boolean isJR) {
        Log.d("bbbb", "-------------");
        CustomPaymentSuccessDialog customPaymentSuccessDialog = new CustomPaymentSuccessDialog(mActivity);
        customPaymentSuccessDialog.setCustomPaymentSuccessDialog(cloudNum, isJR);
        customPaymentSuccessDialog.setOnDoClickListener(new CustomPaymentSuccessDialog.OnDoClickListener() {
            @Override
            public void onIsOKClick(View dialogLayout) {
                customPaymentSuccessDialog.dismiss();
                // The preference defaults to true. The guide starts only while it is true and when
                // the target card exists, and it is set false only inside the delayed task that
                // actually shows the guide.
                isFirstTimeStartYundai = (boolean) SPUtils.get(mActivity, "isFirstTimeStartYundai", true);
                if (isFirstTimeStartYundai) {
                    //显示引导层
                    if (mRvOrder != null && currentCanVisiblePosition >= 0 && mRvOrder.getChildAt(currentCanVisiblePosition) != null) {
                        // The list is scrolled to the top, and the guide is posted 200 ms later,
                        // because the guide uses child indices of the laid-out cards.
                        mNestedScrollView.scrollTo(0, 0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGuideViewNewPrice();
                                SPUtils.put(mActivity, "isFirstTimeStartYundai", false);
                            }
                        }, 200);
                    }
                }
            }
        });
        new XPopup.Builder(mActivity).asCustom(customPaymentSuccessDialog).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView. Sticky events received after this
        // are no longer delivered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fetches the items of one combined order before asking about early delivery. If the list is
     * empty it reloads instead of asking. Errors and raw results are ignored, and the response's
     * getData() must be non-null.
     */
    private void getGoodsOrderImmediateDeliveryList(long currentGoodsOrderId) {
        /***
         * 获取提前发货订单（组合订单）json
         */
        AfterSaleRequsetManager.getInstance().getGoodsOrderImmediateDeliveryList(currentGoodsOrderId, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && result instanceof ImmediateDeliveryListResponse) {
                    ImmediateDeliveryListResponse immediateDeliveryListResponse = (ImmediateDeliveryListResponse) result;
                    mImmediateList.clear();
                    mImmediateList.addAll(immediateDeliveryListResponse.getData().getList());
                    // An empty item list means nothing can be delivered, so a toast is shown, the
                    // page reloads through initData, and no dialog opens.
                    if (mImmediateList.size() == 0) {
                        ToastUtils.showShort("抱歉，当前团购已结束");
                        initData();
                        return;
                    }
                    isShowImmediateDeliveryDialog = 1;
                    CustomImmediateDeliveryDialog customImmediateDeliveryDialog = new CustomImmediateDeliveryDialog(getContext());
                    customImmediateDeliveryDialog.setCustomContentDialog(mImmediateList);
                    customImmediateDeliveryDialog.setOnDoClickListener(new CustomImmediateDeliveryDialog.OnDoClickListener() {
                        @Override
                        public void onConfirmClick(View dialogLayout) {
                            customImmediateDeliveryDialog.dismiss();
                            //埋点
                            BuriedPointUtils.setImmediatelyDeliveryProperties(String.valueOf(currentGoodsOrderId), "确认");
                            doImmediateDelivery(currentGoodsOrderId, HelpUtil.getUserToken());
                            isShowImmediateDeliveryDialog = 0;
                        }

                        @Override
                        public void onCancleClick(View dialogLayout) {
                            customImmediateDeliveryDialog.dismiss();
                            //埋点
                            BuriedPointUtils.setImmediatelyDeliveryProperties(String.valueOf(currentGoodsOrderId), "再等等");
                            initData();
                            isShowImmediateDeliveryDialog = 0;
                        }
                    });
                    // Back press, outside touch and drag are disabled, so only the two buttons
                    // close the dialog. Both reset isShowImmediateDeliveryDialog.
                    new XPopup.Builder(getContext()).dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .enableDrag(false)
                            .asCustom(customImmediateDeliveryDialog).show();
                }
            }

            @Override
            public void onResult(String result) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 展示立即发货询问框
     */
    private void showImmediateDeliveryDialog(long currentGoodsOrderId) {
        // Asks for confirmation before calling doImmediateDelivery. The left button ("wait")
        // reloads the list, and the right button confirms.
        isShowImmediateDeliveryDialog = 1;
        CustomCommon3Dialog customCommon3Dialog = new CustomCommon3Dialog(mActivity);
        customCommon3Dialog.setCustomCommon3Dialog("提前发货", "您确定要提前发货吗？", "提前发货后可继续分享且不影响团购进程", "再等等", "确定");
        customCommon3Dialog.setOnDoClickListener(new CustomCommon3Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View dialogLayout) {
                //埋点
                BuriedPointUtils.setImmediatelyDeliveryProperties(String.valueOf(currentGoodsOrderId), "再等等");
                // The list reload starts first. The dialog is dismissed and the static flag
                // cleared 200 ms later.
                initData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customCommon3Dialog.dismiss();
                        isShowImmediateDeliveryDialog = 0;
                    }
                }, 200);
            }

            @Override
            public void onRightClick(View dialogLayout) {
                // Confirming dismisses the dialog, records a tracking event, and hands the order
                // id and the current token to doImmediateDelivery.
                customCommon3Dialog.dismiss();
                //埋点
                BuriedPointUtils.setImmediatelyDeliveryProperties(String.valueOf(currentGoodsOrderId), "确认");
                doImmediateDelivery(currentGoodsOrderId, HelpUtil.getUserToken());
                isShowImmediateDeliveryDialog = 0;
            }
        });
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommon3Dialog)
                .show();
    }

    /***
     * 立即发货
     */
    private void doImmediateDelivery(Long currentGoodsOrderId, String userToken) {
        // Shows the loading overlay. On success it opens the delivery success screen and reloads
        // the list after 500 ms. On failure it always shows a toast, and for two specific error
        // codes it also reloads.
        showLoadingYD(loadingView, 2);
        OrderRequsetManager.getInstance().doImmediateDelivery(String.valueOf(currentGoodsOrderId), userToken, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(loadingView);
                //跳转发货成功页，并且需要刷新数据
                IntentUtils.gotoImmediateDeliveryOrPaymentSuccessActivity(mActivity, 2, currentGoodsOrderId, 999, false);
                // The reload is delayed by 500 ms after starting the success screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onResult(String result) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoadingYD(loadingView);
                // These two error codes also reload the list after 500 ms. Any other error only
                // shows the server message and keeps the current list.
                if (TextUtils.equals(errorCode, "400601")) {
                    HelpUtil.showToast(mActivity, "订单已进入发货流程");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 500);
                } else if (TextUtils.equals(errorCode, "400727")) {
                    HelpUtil.showToast(mActivity, errorMessage);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 500);
                } else {
                    HelpUtil.showToast(mActivity, errorMessage);
                }
            }
        });
    }

    /**
     * 展示floating悬浮球
     */
    public void showFloatingView() {
        // Restarts the frame animation from scratch on each call. An existing animation is stopped
        // and dropped first, so only one runs on mIvGif even though the scroll listener can call
        // this repeatedly at the top.
        mLlFloating.setVisibility(View.VISIBLE);
        if (mAnimNewPlayerContainer != null) {
            mAnimNewPlayerContainer.stop();
            mAnimNewPlayerContainer = null;
        }
        mAnimNewPlayerContainer = AnimationsContainer.getInstance(R.array.anim_new_player_read, 20).createProgressDialogAnim(mIvGif);
        mAnimNewPlayerContainer.start();
    }

    /**
     * 隐藏floating悬浮球
     */
    public void hideFloatView() {
        // Hides the ball container and stops and releases the animation. It is safe to call when
        // the ball is already hidden.
        mLlFloating.setVisibility(View.GONE);
        if (mAnimNewPlayerContainer != null) {
            mAnimNewPlayerContainer.stop();
            mAnimNewPlayerContainer = null;
        }
    }

    /***
     * 查询奖励
     * @param currentGoodsOrderId
     * @param userToken
     */
    private void getGoodsOrderRewardsList(long currentGoodsOrderId, String userToken) {
        // Looks up the rewards of a combined order. If any exist, the invite screen opens with the
        // whole response; otherwise the list is refreshed. Errors show the server message.
        AfterSaleRequsetManager.getInstance().getGoodsCombinesOrderRewardsList(currentGoodsOrderId, userToken, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && result instanceof InviteOrderRewardResponse) {
                    InviteOrderRewardResponse response = (InviteOrderRewardResponse) result;
                    // A missing or empty rewards list shows the toast and refreshes through
                    // pullDownRefresh, which keeps the scroll position. The response's getData()
                    // must be non-null.
                    if (response.getData().getGoodsOrderRewardsList() != null && response.getData().getGoodsOrderRewardsList().size() >= 1) {
                        IntentUtils.gotoInviteFriendActivity(mActivity, currentGoodsOrderId, response, false);
                    } else {
                        HelpUtil.showToast(mActivity, "抱歉，当前团购已结束");
                        pullDownRefresh();
                    }
                }
            }

            @Override
            public void onResult(String result) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                HelpUtil.showToast(mActivity, errorMessage);
            }
        });
    }

    /**
     * 关闭下拉刷新动画
     *
     * @param success 是否刷新成功
     */
    public void finishRefresh(boolean success) {
        // Both finish helpers do nothing before the refresh layout has been found in initView.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.finishRefresh(success);
    }

    /***
     * 关闭上滑加载操作
     * @param success 是否加载成功
     */
    public void finishLoad(boolean success) {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.finishLoadMore(success);
    }

    /**
     * Requests one page of waiting orders. The PAGE_SIZE parameter shadows the constant, and
     * isBuried controls whether the loading overlay is shown; every caller in this class passes
     * false.
     */
    private void getWaitOrderList(int currentPage, int PAGE_SIZE, int refreshType, String userToken, boolean isBuried) {
        if (isBuried)
            //显示加载进度条
            showLoadingYD(loadingView, 2);
        // Shared base parameters from LibApplication, plus currentPage and pageSize. The token is
        // passed separately to the GET call.
        Map<String, String> map = LibApplication.getBaseMapList();//参数初始化
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        new HLHttpUtils<WaitOrderListResponse>()
                .get(map, Cons.WAIT_ORDER_LIST(), userToken)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<WaitOrderListResponse>() {
                    @Override
                    public void onSuccess(WaitOrderListResponse waitOrderListResponse) {
                        // With data present, the response is rendered first and then serialized
                        // under "HomeNewThirdWaitOrderList", the preference key that
                        // showBaseLocalData reads.
                        if (waitOrderListResponse.getData() != null) {
                            processingDataWaitOrder(waitOrderListResponse, refreshType);
                            String jsonWaitOrderList = GsonUtil.toJson(waitOrderListResponse);
                            RxSPTool.putString(mActivity, "HomeNewThirdWaitOrderList", jsonWaitOrderList);
                        } else {
                            // A response without data still closes the refresh animation, marked
                            // as failed.
                            finishRefresh(false);
                            // A next page that did not come is asked for again by the next pull-up.
                            if (refreshType == LOADMORE) {
                                NewThirdTabFragment.this.currentPage--;
                                finishLoad(false);
                            }
                        }
                        //关闭加载进度条
                        hideLoadingYD(loadingView);
                    }

                    @Override
                    public void onFailure(String errorCode, String Message) {
                        // On failure the server message is shown and both animations are closed as
                        // failed. A page bump made by onLoadMore is rolled back, so the next
                        // pull-up asks for the same page again.
                        HelpUtil.showToast(getContext(), Message);
                        finishRefresh(false);
                        if (refreshType == LOADMORE) {
                            NewThirdTabFragment.this.currentPage--;
                            finishLoad(false);
                        }
                        //关闭加载进度条
                        hideLoadingYD(loadingView);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 返回数据分类
     *
     * @param waitOrderListResponse
     * @param refreshType
     */
    private void processingDataWaitOrder(WaitOrderListResponse waitOrderListResponse, int refreshType) {
        // Both REFRESH and LOADMORE update totalPageCount, so onLoadMore compares against the
        // latest response. For example, with 3 pages and currentPage 1, two pull-ups request pages
        // 2 and 3, and the third reports no more data.
        totalPageCount = waitOrderListResponse.getData().getPage().getTotalPageCount();
        if (refreshType == NewThirdTabFragment.REFRESH) {
            //****************正常获取到数据，处理数据*********************
            //通知云待数量
            EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_YUN_DAI_NUM, String.valueOf(waitOrderListResponse.getData().getPage().getTotalCount())));
            //展示first数据
            setDataWaitOrder(waitOrderListResponse);
        } else if (refreshType == NewThirdTabFragment.LOADMORE) {
            // Appended pages go only to the adapter. listWaitOrderList and the guide positions
            // keep the values built from the first page.
            addDataWaitOrder(waitOrderListResponse);
            finishLoad(true);
        }
    }

    public void addDataWaitOrder(WaitOrderListResponse waitOrderListResponse) {
        if (waitOrderCombineListAdapter != null) {
            waitOrderCombineListAdapter.addData(waitOrderListResponse.getData().getList());
        }
    }

    public void setDataWaitOrder(WaitOrderListResponse waitOrderListResponse) {
        if (waitOrderCombineListAdapter == null) {
            return;
        }
        // Refills the list the adapter and the invite listener share. setDataWaitGoods later hands
        // the same new data to the adapter.
        listWaitOrderCombineList.clear();
        listWaitOrderCombineList.addAll(waitOrderListResponse.getData().getList());
        //初始化新数据
        listWaitOrderList.clear();
        // Reset first so positions from an earlier load never survive. If nothing qualifies they
        // stay -1, which blocks the guide and hides the ball.
        currentCanVisiblePosition = -1;
        subCurrentCanVisiblePosition = -1;
        for (int i = 0; i < waitOrderListResponse.getData().getList().size(); i++) {
            for (int k = 0; k < waitOrderListResponse.getData().getList().get(i).getWaitGoodsOrderInfoVOList().size(); k++) {
                //判断不开启两个发货中以上的订单情况
                boolean isMoreDeliveredOrder =
                        (waitOrderListResponse.getData().getList().size() > 0 && waitOrderListResponse.getData().getList().get(0).getWaitGoodsOrderInfoVOList().size() == 1 && waitOrderListResponse.getData().getList().get(0).getWaitGoodsOrderInfoVOList().get(0).getGoodsStatus() > 0)
                                && (waitOrderListResponse.getData().getList().size() > 1 && waitOrderListResponse.getData().getList().get(1).getWaitGoodsOrderInfoVOList().size() > 1);
                //筛选出符合展示的第一类条件
                boolean isOriginalConditionList = isMoreDeliveredOrder || listWaitOrderList.size() >= 2;
                if (!isOriginalConditionList) {
                    //记录可视位置
                    waitOrderListResponse.getData().getList().get(i).getWaitGoodsOrderInfoVOList().get(k).setCurrentCanVisiblePosition(i);
                    waitOrderListResponse.getData().getList().get(i).getWaitGoodsOrderInfoVOList().get(k).setSubCurrentCanVisiblePosition(k);
                    //自己构建新数据源
                    listWaitOrderList.add(waitOrderListResponse.getData().getList().get(i).getWaitGoodsOrderInfoVOList().get(k));
                }
            }
        }
        // An empty first page hides the ball and marks the fragment as having no orders, which
        // makes setDataWaitGoods show the empty layout.
        if (waitOrderListResponse.getData().getList().size() == 0) {
            hideFloatView();
            isHasWaitingOrder = false;
        } else {
            // The preference defaults to true and becomes false only when the last guide step
            // closes with its checkbox set.
            isStartYunWait = (boolean) SPUtils.get(getContext(), "isStartYunWait", true);
            if (isStartYunWait) {
                //只查询前两条，取第一条状态不为7、8且未发货的订单位置
                int maxLength = Math.min(listWaitOrderList.size(), 2);
                for (int i = 0; i < maxLength; i++) {
                    if (listWaitOrderList.get(i).getGoodsOrderStatus() == 7 || listWaitOrderList.get(i).getGoodsOrderStatus() == 8) {
                        continue;
                    }
                    //跳过已发货的订单
                    if (listWaitOrderList.get(i).getGoodsStatus() >= 1) {
                        continue;
                    }
                    currentCanVisiblePosition = listWaitOrderList.get(i).getCurrentCanVisiblePosition();
                    subCurrentCanVisiblePosition = listWaitOrderList.get(i).getSubCurrentCanVisiblePosition();
                    break;
                }
                //位置不在前两个时不显示悬浮球
                if (currentCanVisiblePosition > 1 ||
                        currentCanVisiblePosition < 0 || subCurrentCanVisiblePosition > 1 || subCurrentCanVisiblePosition < 0) {
                    hideFloatView();
                } else {
                    //存在状态不为7、8且未发货的订单，且在顶部时显示悬浮球
                    boolean isShowFloating = false;
                    for (int i = 0; i < listWaitOrderList.size(); i++) {
                        if (listWaitOrderList.get(i).getGoodsOrderStatus() == 7 ||
                                listWaitOrderList.get(i).getGoodsOrderStatus() == 8 ||
                                listWaitOrderList.get(i).getGoodsStatus() >= 1) {
                        } else {
                            isShowFloating = true;
                            break;
                        }
                    }
                    // Unlike the scroll listener, this also requires the view to be at the top at
                    // load time.
                    if (isShowFloating && isScrollViewTop) {
                        showFloatingView();
                    } else {
                        hideFloatView();
                    }
                }
            } else {
                hideFloatView();
            }
            isHasWaitingOrder = true;
        }
        // Always runs last, even for an empty page, so the layout switch and the refresh stop
        // happen on every first-page load.
        setDataWaitGoods(waitOrderListResponse);
    }

    public void setDataWaitGoods(WaitOrderListResponse waitOrderListResponse) {
        if (isHasWaitingOrder) {
            mLlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            mLlModelOrder.setVisibility(View.VISIBLE);
            mLlWaitOrder.setVisibility(View.VISIBLE);
            mRvOrder.setVisibility(View.VISIBLE);
            mLlNoOrder.setVisibility(View.GONE);
            //上拉下拉停止
            finishRefresh(true);
            // Gives the adapter the same first-page list that was just copied into
            // listWaitOrderCombineList.
            waitOrderCombineListAdapter.setData(waitOrderListResponse.getData().getList());
            //购买成功后进入，展示购买成功dialog
            Log.d("bbbb", "mIsFromPurchaseSuccess" + mIsFromPurchaseSuccess);
            Log.d("bbbb", "Cons.isAppBackground" + HelpUtil.isBackground(mActivity));
            // The payment dialog needs a SHOW_CLOUD_COIN event received earlier and the app in the
            // foreground. The flag is cleared in both branches, so each event yields at most one
            // dialog.
            if (mIsFromPurchaseSuccess && !HelpUtil.isBackground(mActivity)) {
                showPaymentSuccessDialog(Integer.parseInt(mCloudCoin), true);
                mIsFromPurchaseSuccess = false;
            } else {
                mIsFromPurchaseSuccess = false;
            }
        } else {
            // The empty branch only swaps the two top-level layouts and stops the refresh
            // animation.
            mLlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
            finishRefresh(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gif:
            case R.id.gifImageView:
                // Both ball views start the guide, but only when a target card exists as a
                // laid-out child at currentCanVisiblePosition.
                if (mRvOrder != null && currentCanVisiblePosition >= 0 && mRvOrder.getChildAt(currentCanVisiblePosition) != null) {
                    showGuideViewNewPrice();//调用引导层
                }
                break;
            case R.id.ll_all_order:
                // Without a token this opens login; otherwise it routes to "/Me/OrderActivity".
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(getContext());
                } else
                    ARouterUtils.navigation("/Me/OrderActivity");
                break;
            //跳转购买
            case R.id.ll_to_buy_no_data:
                // The empty-list button only posts MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1 with
                // an empty message; this class does nothing else for it.
                EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1, ""));
                break;
            //删除
            case R.id.rl_del:
                mRlTips.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Click tracking runs for every click, including ids with no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isFirstTimeStartYundai;//是否第一次开启云代
    /**
     * Set when a jump button is pressed on the reward or delivery step. Their dismissal handlers
     * then stop instead of opening the next step. It is reset at the start of each chain.
     */
    boolean isClickJump = false;

    /**
     * First step of the guide chain. It hides the ball and marks the guide as showing. Callers
     * check only that the outer card child exists; the inner row at subCurrentCanVisiblePosition
     * is assumed to be laid out too.
     */
    public void showGuideViewNewPrice() {
        hideFloatView();
        isClickJump = false;
        isShowMasksyDialog = 1;
        //遮罩新价格
        GuideBuilder builder = new GuideBuilder();
        // Target path: the card child at currentCanVisiblePosition, then its inner
        // rv_combine_order list, then the row at subCurrentCanVisiblePosition, then that row's
        // rl_price_info.
        builder.setTargetView(((RecyclerView) mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.rv_combine_order)).getChildAt(subCurrentCanVisiblePosition).findViewById(R.id.rl_price_info))
                .setAlpha(120)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPaddingTop(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHighTargetPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.dp_8))
                .setHighTargetPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp_12))
                .setHighTargetPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp_0));

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new ComponentHandMask(getResources().getDimensionPixelOffset(R.dimen.dp_4), 16));
        // Each step layers two guides on the same target. The first dims the screen (alpha 120)
        // and adds a hand pointer; the second is transparent (alpha 0) and carries the
        // explanation. Only the second one's dismissal advances the chain.
        final Guide guide = builder.createGuide();
        guide.show(mActivity);
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(((RecyclerView) mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.rv_combine_order)).getChildAt(subCurrentCanVisiblePosition).findViewById(R.id.rl_price_info))
                .setAlpha(0)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPaddingTop(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHighTargetPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.dp_8))
                .setHighTargetPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp_12))
                .setHighTargetPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp_0));
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                //消失引导层
                guide.dismiss();
                // The next step depends on which section of the target card is visible: reward
                // first, then delivery, otherwise straight to stock.
                if (mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.ll_invite_reward).getVisibility() == View.VISIBLE) {
                    showGuideViewReward();
                } else if (mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.ll_delivery).getVisibility() == View.VISIBLE) {
                    showGuideViewDelivery();
                } else {
                    showGuideViewStock();
                }
            }
        });
        builder1.addComponent(new ComponentYunWaitNewPriceMask(0, 16));
        final Guide guide1 = builder1.createGuide();
        guide1.show(mActivity);
    }

    /**
     * Reward step, with a hand layer and an explanation layer on ll_invite_reward. A third
     * transparent layer with a jump button is anchored to ll_status of child 0, not of the target
     * card.
     */
    public void showGuideViewReward() {
        //遮罩奖励
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.ll_invite_reward))
                .setAlpha(120)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPadding(0);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new ComponentHandMask(getResources().getDimensionPixelOffset(R.dimen.dp_8), 20));
        final Guide guide = builder.createGuide();
        guide.show(mActivity);
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.ll_invite_reward))
                .setAlpha(0)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPadding(0);
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder1.addComponent(new ComponentYunWaitRewardMask(24, 20));
        final Guide guideYunWaitRewardMask = builder1.createGuide();
        guideYunWaitRewardMask.show(mActivity);
        GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(mRvOrder.getChildAt(0).findViewById(R.id.ll_status)).setAlpha(0);
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Dismissing the jump layer closes the other two. Unless jump was pressed, it
                // continues to delivery when that section is visible, and to stock otherwise.
                guide.dismiss();
                guideYunWaitRewardMask.dismiss();
                if (!isClickJump) {
                    if (mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.ll_delivery).getVisibility() == View.VISIBLE) {
                        //遮罩发货
                        showGuideViewDelivery();
                    } else {
                        //遮罩库存
                        showGuideViewStock();
                    }
                }
            }
        });
        final ComponentJumpMask componentJumpMask = new ComponentJumpMask(7, -30);
        builder2.addComponent(componentJumpMask);
        final Guide guideJumpMask = builder2.createGuide();
        guideJumpMask.show(mActivity);
        // The jump button ends the chain early: it shows the ball, clears isShowMasksyDialog, and
        // closes all three layers of this step.
        componentJumpMask.setOnJumpClickListener(new ComponentJumpMask.OnJumpClickListener() {
            @Override
            public void onJumpClick(View view) {
                //悬浮球显示
                showFloatingView();
                //禁止调用其他引导层
                isClickJump = true;
                isShowMasksyDialog = 0;
                guide.dismiss();
                guideYunWaitRewardMask.dismiss();
                guideJumpMask.dismiss();
            }
        });
    }

    /**
     * Delivery step, built the same way as the reward step but targeting ll_delivery. Its only
     * possible next step is stock.
     */
    public void showGuideViewDelivery() {
        //遮罩发货
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.ll_delivery))
                .setAlpha(120)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPadding(0);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new ComponentHandMask(getResources().getDimensionPixelOffset(R.dimen.dp_16), -8));
        final Guide guide = builder.createGuide();
        guide.show(mActivity);
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.ll_delivery))
                .setAlpha(0)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPadding(0);
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder1.addComponent(new ComponentYunWaitDeliveryMask(-40, 17));
        final Guide guideYunWaitDeliveryMask = builder1.createGuide();
        guideYunWaitDeliveryMask.show(mActivity);
        GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(mRvOrder.getChildAt(0).findViewById(R.id.ll_status)).setAlpha(0);
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {

                guide.dismiss();
                guideYunWaitDeliveryMask.dismiss();
                // Unless jump was pressed, closing the jump layer moves on to the stock step.
                if (!isClickJump) {
                    //遮罩库存
                    showGuideViewStock();
                }
            }
        });
        final ComponentJumpMask componentJumpMask = new ComponentJumpMask(7, -30);
        builder2.addComponent(componentJumpMask);
        final Guide guideJumpMask = builder2.createGuide();
        guideJumpMask.show(mActivity);
        componentJumpMask.setOnJumpClickListener(new ComponentJumpMask.OnJumpClickListener() {
            @Override
            public void onJumpClick(View view) {
                //悬浮球显示
                showFloatingView();
                //禁止调用其他引导层
                isClickJump = true;
                isShowMasksyDialog = 0;
                guide.dismiss();
                guideYunWaitDeliveryMask.dismiss();
                guideJumpMask.dismiss();
            }
        });
    }

    /**
     * Last step, on the tv_stock view of the target row. A third transparent layer on
     * mLlMaskBottom holds the checkbox, and its dismissal ends the chain.
     */
    public void showGuideViewStock() {
        //遮罩库存
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(((RecyclerView) mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.rv_combine_order)).getChildAt(subCurrentCanVisiblePosition).findViewById(R.id.tv_stock))
                .setAlpha(120)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPaddingTop(getResources().getDimensionPixelOffset(R.dimen.dp_8))
                .setHighTargetPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.dp_8))
                .setHighTargetPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp_12))
                .setHighTargetPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp_12));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new ComponentHandMask(getResources().getDimensionPixelOffset(R.dimen.dp_16), -12));
        final Guide guide = builder.createGuide();
        guide.show(mActivity);
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(((RecyclerView) mRvOrder.getChildAt(currentCanVisiblePosition).findViewById(R.id.rv_combine_order)).getChildAt(subCurrentCanVisiblePosition).findViewById(R.id.tv_stock))
                .setAlpha(0)
                .setHighTargetCorner(getResources().getDimensionPixelOffset(R.dimen.dp_90))
                .setHighTargetPaddingTop(getResources().getDimensionPixelOffset(R.dimen.dp_8))
                .setHighTargetPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.dp_8))
                .setHighTargetPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp_12))
                .setHighTargetPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp_12));
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Closing the stock explanation removes only the dimmed hand layer. The checkbox
                // layer stays until it is dismissed.
                guide.dismiss();
            }
        });
        ComponentYunWaitStockMask componentYunWaitStockMask = new ComponentYunWaitStockMask(24, 17);
        builder1.addComponent(componentYunWaitStockMask);
        final Guide guideYunWaitStockMask = builder1.createGuide();
        guideYunWaitStockMask.show(mActivity);
        GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(mLlMaskBottom).setAlpha(0).setHighTargetCorner(0).setHighTargetPaddingTop(0);
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // The chain ends here. The flag is cleared and both stock layers close.
                isShowMasksyDialog = 0;
                //隐藏弹窗
                guide.dismiss();
                guideYunWaitStockMask.dismiss();
                // With the checkbox set, the feature preference is turned off and the ball hidden.
                // Otherwise the ball returns.
                if (isNotPoppingUp) {//不再展示
                    SPUtils.put(mActivity, "isStartYunWait", false);
                    hideFloatView();
                } else {//展示悬浮图标
                    showFloatingView();
                }
            }
        });
        ComponentPaymentSuccessMask3NoPopping componentPaymentSuccessMask3NoPopping =
                new ComponentPaymentSuccessMask3NoPopping(0, 56);
        componentPaymentSuccessMask3NoPopping.setOnNoPoppingClickListener(new ComponentPaymentSuccessMask3NoPopping.OnNoPoppingClickListener() {
            @Override
            public void onItemClick(View view, boolean selectState) {
                // Only records the checkbox state. It takes effect when the checkbox layer is
                // dismissed.
                isNotPoppingUp = selectState;
            }
        });
        builder2.addComponent(componentPaymentSuccessMask3NoPopping);//最后一个引导界面
        builder2.createGuide().show(mActivity);
    }

    /**
     * 显示无网络布局
     */
    private void showNoNetLayout() {
        // Hides the refresh layout and the floating ball, and shows the 404 state of the
        // no-network layout.
        setViewGone(mSwipeRefreshLayout);
        if (mNoNetFrameLayout != null)
            mNoNetFrameLayout.set404Visiable(true);
        //悬浮窗口
        setViewGone(mLlFloating);
    }

    /**
     * 隐藏无网络布局
     */
    private void hideNoNetLayout() {
        // Restores only the refresh layout. The ball stays hidden until a data load or a scroll
        // decides to show it again.
        if (mNoNetFrameLayout != null)
            mNoNetFrameLayout.set404Visiable(false);
        setViewVisible(mSwipeRefreshLayout);
    }

    /**
     * Both helpers ignore a null view, because they can run before initView has found it.
     */
    public void setViewGone(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    public void setViewVisible(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    class WaitOrderOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View itemView, int position) {
        }
    }

    class MyOnInviteClickListener implements WaitOrderCombineListAdapter.OnInviteClickListener {
        @Override
        public void onItemClick(View view, int position, long combineOrderTbId) {
            // Ignores rapid repeat taps, so only one reward lookup starts.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // position indexes listWaitOrderCombineList, which must match the adapter's data. The
            // lookup runs only when the card holds at least one item.
            if (listWaitOrderCombineList.get(position).getWaitGoodsOrderInfoVOList().size() >= 1) {
                BuriedPointUtils.setYundaiPageClickProperties(String.valueOf(combineOrderTbId), "分享奖励");
                getGoodsOrderRewardsList(combineOrderTbId, HelpUtil.getUserToken());
            }
        }
    }

    class MyOnStretchClickListener implements WaitOrderCombineListAdapter.OnStretchClickListener {
        @Override
        public void onClickStretch(boolean isOpen) {
            // Only when the view is at the top and the card was collapsed (isOpen false) can the
            // ball appear, using the same qualification scan as the scroll listener. Every other
            // case hides it.
            if (isScrollViewTop && !isOpen) {
                boolean isShowFloating = false;
                for (int i = 0; i < listWaitOrderList.size(); i++) {
                    if (listWaitOrderList.get(i).getGoodsOrderStatus() == 7 ||
                            listWaitOrderList.get(i).getGoodsOrderStatus() == 8 ||
                            listWaitOrderList.get(i).getGoodsStatus() >= 1) {
                    } else {
                        isShowFloating = true;
                        break;
                    }
                }
                if (isShowFloating) {
                    showFloatingView();
                } else {
                    hideFloatView();
                }
            } else {
                hideFloatView();
            }
        }
    }

    class MyOnDeliveryClickListener implements WaitOrderCombineListAdapter.OnDeliveryClickListener {
        @Override
        public void onItemClick(View view, int position, Long combineOrderTbId) {
            // Ignores rapid repeat taps, so only one early-delivery dialog opens.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            BuriedPointUtils.setYundaiPageClickProperties(String.valueOf(combineOrderTbId), "提前发货");
            //展示立即发货询问框
            showImmediateDeliveryDialog(combineOrderTbId);
        }
    }

    /**
     * 下拉刷新和加载更多的监听
     */
    class OnCollectionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // When offline, the pull-up ends as "no more data" and no request is made.
            if (!HelpUtil.isNetworkConnected(getContext())) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // A page is requested only while currentPage is below totalPageCount. The
                // increment happens before the request, and getWaitOrderList rolls it back on
                // failure.
                if (currentPage < totalPageCount) {
                    currentPage++;
                    getWaitOrderList(currentPage, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken(), false);
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // A pull-down refresh uses the same path as the no-network retry button.
            pullDownRefresh();
        }
    }
}
