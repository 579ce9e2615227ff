/*
 * Shows the result screen after an order is shipped immediately: it reads `orderId` from the
 * launching intent, fetches that order's detail, and shows the paid and refunded amounts. It then
 * loads pages of recommended goods into a two-column grid. Control runs `onCreate` → `initView` →
 * `initRecycleView` → `initData` → `getOrderDetail`, whose success starts `getGoodsList`, which
 * appends each page through `addDataNewest`. The load-more listener and `getGoodsList` share
 * `mPageNo` and `totalPageCount` to page forward and roll back on failure. Leaving through "view
 * order" or being destroyed posts EventBus messages that tell the order, order detail and tab
 * screens to refresh.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderimmediatedelivery.CustomOrderImmediateDeliverySuccessQuestionDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：立即发货成功
 */
public class ImmediateDeliverySuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in `onCreate` before `initRecycleView` hands it to the adapter.
     */
    Context context;

    private TextView mTvComplete;
    private TextView mTvActualPayment;
    private TextView mTvRefundDifference;
    private LinearLayout mLlQuestion;
    private ImageView mIvQuestion;
    private LinearLayout mLlExplain;
    private LinearLayout mLlPrice;
    private RecyclerView mRvGoodsList;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;

    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    private LinearLayout mLlViewOrder;

    /**
     * Stays null when the intent has no extras; `getOrderDetail` is then called with null.
     */
    private Long orderId;

    /**
     * Static handle to the live instance, set in `onCreate` and cleared in `onDestroy`.
     */
    public static ImmediateDeliverySuccessActivity mInstance;
    private OrderDetailResponse orderDetailResponse;
    /**
     * Paging state: `totalPageCount` comes from each goods response, `mPageNo` is 1-based, and
     * each request asks for `mPageSize` items.
     */
    private int totalPageCount = 0;
    private int mPageNo = 1;
    private int mPageSize = 20;
    private View mTopView;
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    /**
     * Goods shown in the grid; item clicks look up the goods id here by adapter position.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList();
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_delivery_success);
        context = this;
        mInstance = this;
        // Must run before `initRecycleView` and `setScrollView`, which use the `@BindView` fields
        // such as `mSwipeRefreshLayout` and `mNestedScrollView`.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If extras exist but lack the key, `Bundle.getLong` returns 0, so the request is made
            // for order 0.
            orderId = extras.getLong("orderId");
        }
        initView();
        initRecycleView();
        initData();
    }

    /**
     * 沉浸式状态栏
     */
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses `mTopView` as the status bar placeholder; that view is looked up in `initView`.
        ImmersionBar.with(this).statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    //动态修改状态栏的高度
    private void setTopViewHeight() {
        // Full width, with the height set to the device status bar height, so the top view
        // reserves exactly the status bar area.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points to this instance, so a newer instance is not dropped
        // when an older one is destroyed.
        if (mInstance == this) {
            mInstance = null;
        }
        // Sent on every destroy, however the screen was left, so payment, order, third-tab and
        // order-count listeners refresh.
        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_PAYMENT_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
    }

    private void initView() {
        mTopView = findViewById(R.id.top_view);
        mTvComplete = findViewById(R.id.tv_completed);
        // The "completed" text behaves like the view-order row and goes to the order list.
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewOrderTox();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvActualPayment = findViewById(R.id.tv_actual_payment);
        mTvRefundDifference = findViewById(R.id.tv_refund_difference);
        mLlQuestion = findViewById(R.id.ll_question);
        mLlQuestion.setOnClickListener(this);
        mIvQuestion = findViewById(R.id.iv_question);
        mLlExplain = findViewById(R.id.ll_explain);
        mLlPrice = findViewById(R.id.ll_price);
        mLlViewOrder = findViewById(R.id.ll_view_order);
        mLlViewOrder.setOnClickListener(this);
        mRvGoodsList = findViewById(R.id.rv_goods_list);
        // Keeps the grid from taking focus inside the scroll view.
        mRvGoodsList.setFocusable(false);
    }

    private void initRecycleView() {
        // Two vertical columns; the layout manager measures the grid's own height inside the outer
        // scroll view.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        mRvGoodsList.setLayoutManager(staggeredGridLayoutManager);
        ceilingSuctionAdapter = new CeilingSuctionAdapter(context, listGoodsListNewest, layoutIdGoodsListNewest);

        mRvGoodsList.setAdapter(ceilingSuctionAdapter);

        ceilingSuctionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // `position` indexes `listGoodsListNewest` directly to get the goods id for the
                // detail screen.
                IntentUtils.gotoGoodsDetailsActivity(listGoodsListNewest.get(position).getId());
            }
        });

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with `totalPageCount` 3 and `mPageNo` 2, the page number becomes 3
                // and is fetched. When `mPageNo` is already 3, the footer switches to
                // no-more-data.
                if (mPageNo < totalPageCount) {
                    mPageNo++;
                    getGoodsList();
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh only ends the animation; nothing is reloaded.
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 监听滑动控件
     */
    private void setScrollView() {
        // `View.setOnScrollChangeListener` exists from API 23. On older devices the title bar
        // keeps its initial look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //这里是 Y 轴竖向滑动监听
                    if (scrollY > 0) {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        mTvTitle.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                        mIvFrameBg.setVisibility(View.VISIBLE);
                        mTvComplete.setTextColor(getResources().getColor(R.color.black_3D3D3D));

                    } else {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mIvFrameBg.setVisibility(View.GONE);
                        mTvComplete.setTextColor(getResources().getColor(R.color.white));

                    }
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Passes the current user token and shows the loading view. The payment-method argument is
        // empty.
        getOrderDetail(orderId, HelpUtil.getUserToken(), true, "");
        setScrollView();
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(Long orderId, String token, boolean isLoading, String paymentMethod) {
        if (isLoading) {
            showLoadingYD(loadingView, 2);
        }
        OrderRequsetManager.getInstance().getOrderDetail(orderId, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                // The loading view is hidden on both success and error, so it never stays up after
                // a reply.
                hideLoadingYD(loadingView);
                if (response instanceof OrderDetailResponse) {
                    OrderDetailResponse orderDetailResponse = (OrderDetailResponse) response;
                    // Both amounts go through `HelpUtil.changeF2Y` and then `changeTVsize` before
                    // display.
                    mTvActualPayment.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(orderDetailResponse.getData().getPayMoney(), false)));
                    mTvRefundDifference.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(orderDetailResponse.getData().getRefundMoney(), false)));
                    ImmediateDeliverySuccessActivity.this.orderDetailResponse = orderDetailResponse;
                    // Goods start loading only after the order detail succeeds. An error or
                    // another response type leaves the grid empty.
                    getGoodsList();
                }
            }

            @Override
            public void onError(String errCode, String msg) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void onResult(String resultMsg) {

            }
        });
    }

    /**
     * 获取商品集合
     */
    public void getGoodsList() {
        // The full-screen loading view appears only for the first page; later pages show the
        // refresh layout's load-more footer.
        if (mPageNo == 1) {
            showLoadingYD(loadingView, 2);
        }
        ConfirmOrderManager.getInstance().getRecommendGoodsList(HelpUtil.getUserToken(), mPageNo, mPageSize, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingYD(loadingView);
                if (response instanceof GetTabGoodsResponse) {
                    GetTabGoodsResponse getTabGoodsResponse = (GetTabGoodsResponse) response;
                    if (getTabGoodsResponse.getData() != null) {
                        // Refreshed on every response, so the load-more check uses the latest
                        // server page count.
                        totalPageCount = getTabGoodsResponse.getData().getPage().getTotalPageCount();
                        if (getTabGoodsResponse.getData().getList().size() == 0) {
                            // An empty page ends paging for good, even if `totalPageCount` is
                            // higher.
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        } else {
                            mSwipeRefreshLayout.finishLoadMore();
                            addDataNewest(getTabGoodsResponse);
                        }
                    }
                }
            }

            @Override
            public void onError(String errCode, String msg) {
                hideLoadingYD(loadingView);
                // A failed later page rolls `mPageNo` back so the next load-more retries it; for
                // example, a failed page 3 resets to 2. `finishLoadMore(false)` shows the failure.
                // A failed first page changes nothing.
                if (mPageNo > 1) {
                    mPageNo--;
                    mSwipeRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResult(String resultMsg) {

            }
        });
    }

    /**
     * 最新商品集合，加载更多
     */
    public void addDataNewest(GetTabGoodsResponse getTabGoodsResponse) {
        if (ceilingSuctionAdapter == null) {
            return;
        }
        // Appends this page's items after those already shown rather than replacing them.
        ceilingSuctionAdapter.addData(getTabGoodsResponse.getData().getList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_question:
                // A new dialog is built on each tap; it closes only when its yes button is
                // pressed, because back presses and outside touches are disabled below.
                final CustomOrderImmediateDeliverySuccessQuestionDialog customOrderImmediateDeliverySuccessQuestionDialog =
                        new CustomOrderImmediateDeliverySuccessQuestionDialog(this);

                customOrderImmediateDeliverySuccessQuestionDialog.setOnDoYesClickListener(new CustomOrderImmediateDeliverySuccessQuestionDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isYesClick) {
                        if (isYesClick) {//点击可以
                            customOrderImmediateDeliverySuccessQuestionDialog.dismiss();
                        }
                    }
                });
                new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customOrderImmediateDeliverySuccessQuestionDialog)
                        .show();
                break;
            case R.id.ll_view_order:
                viewOrderTox();
                break;
        }
        // Records every click handled here, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 查看订单
     */
    private void viewOrderTox() {
        // Unlike `onDestroy`, this also posts the order-list refresh event and skips the third-tab
        // event, then opens the order list.
        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEventObject(OrderActivity.REFRESH_BECAUSE_OF_PAYMENT_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEventObject(Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
        IntentUtils.gotoOrderActivity(this, 0, true);
    }
}
