/*
 * Shows a confirmation screen after an after-sale or refund request is submitted, with a paged
 * two-column list of recommended goods below it. onCreate reads the isApplyCustomer flag from the
 * intent extras before initView and initData run, because both choose their texts by it.
 * getGoodsList fetches one page at a time through ConfirmOrderManager, and the load-more listener
 * advances mPageNo and calls it again. Each successful page is appended to the adapter built over
 * listGoodsListNewest. Leaving through the completed button or the back-to-list row, and
 * destroying the activity, each post the same four EventBus refresh events so the order and
 * after-sale screens reload.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener only for the back-to-list row, which is looked up with
 * findViewById rather than bound.
 */
public class GoodsCustomerSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.tv_completed)
    TextView mTvCompleted;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.swipeRefreshLayout)
    com.scwang.smartrefresh.layout.SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    /**
     * Set to this activity in onCreate and passed to the adapter in initRecycleView.
     */
    Context context;
    private LinearLayout mLlBackToList;
    private TextView mTvApplyType;
    private TextView mTvApplyTypeTips;
    /**
     * Defaults to false when the intent has no extras or no such key.
     */
    private boolean isApplyCustomer = false;//true:申请售后，false:申请退款

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_customer_succcess);
        context = this;
        // Binding must happen before initView and the later setup steps, since they all use the
        // bound views.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isApplyCustomer = bundle.getBoolean("isApplyCustomer", false);
        }
        // initView must run before initData, because initData writes to the apply-type text views
        // that initView looks up.
        initView();
        setTopViewHeight();
        initRecycleView();
        initData();
        setScrollView();
        // Runs with mPageNo still 1, so the first request shows the full loading view.
        getGoodsList();


    }

    /**
     * Sizes the top placeholder view to the status bar height so the title bar starts below the
     * status bar. Width is overridden to MATCH_PARENT after the constructor.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(lp);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is drawn through mTopView with dark icons and text, and the window is not
        // made full screen.
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * Posts the same four refresh events as the two exit buttons, so closing the screen by any
     * route, the system back key included, asks the order detail, after-sale list and tab
     * fragments to reload.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //更新售后服务列表，订单详情和订单列表
        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER, ""));
        EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_AFTER_SERVICE_SUCCESS, ""));
    }

    private void initView() {
        mTvCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新售后服务列表，订单详情和订单列表
                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER, ""));
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_AFTER_SERVICE_SUCCESS, ""));
                // finish runs 200 ms after the posts, through a Handler on the main thread's
                // looper, and onDestroy then posts the same events once more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvApplyType = findViewById(R.id.tv_apply_type);
        mTvApplyTypeTips = findViewById(R.id.tv_apply_type_tips);
        mLlBackToList = findViewById(R.id.ll_back_to_list);
        mLlBackToList.setOnClickListener(this);

        // Both branches set the same title string, so the title does not depend on the flag.
        if (isApplyCustomer) {
            mTvTitle.setText(getString(R.string.goods_customer_success_title));
        } else {
            mTvTitle.setText(getString(R.string.goods_customer_success_title));
        }
    }

    private void initRecycleView() {
        // Two vertical columns, where items of different heights pack into whichever column is
        // shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);
        // The list and layout id fields are declared further down. They are initialised when the
        // activity is constructed, so they are already set here.
        ceilingSuctionAdapter = new CeilingSuctionAdapter(context, listGoodsListNewest, layoutIdGoodsListNewest);
        mRecyclerView.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override

            public void onItemClick(View view, int position) {
                // Reads the goods id from listGoodsListNewest at the clicked position.
                IntentUtils.gotoGoodsDetailsActivity(listGoodsListNewest.get(position).getId());
            }
        });


//加载更多
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh only closes the indicator and does not reload any goods.
                mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPageCount 3, load-more on page 2 fetches page 3, and on page 3 it
                // shows no more data. Before the first response arrives totalPageCount is 0, so
                // any load-more shows no more data.
                if (mPageNo < totalPageCount) {
                    mPageNo = mPageNo + 1;
                    getGoodsList();
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void initData() {
        if (isApplyCustomer) {
            mTvApplyType.setText(getString(R.string.goods_customer_success_apply));
            mTvApplyTypeTips.setText(getString(R.string.goods_customer_success_apply_tips));
        } else {
            mTvApplyType.setText(getString(R.string.goods_customer_success_apply_refund));
            mTvApplyTypeTips.setText(getString(R.string.goods_customer_success_apply_tips_refund));
        }
    }

    private void setScrollView() {
        int currentApiVersion = Build.VERSION.SDK_INT;

        // The scroll listener API needs Android 6.0 (M) or later. On older versions the title bar
        // keeps its initial look.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Once the content scrolls down at all, the bar turns white with dark text and
                    // shows the frame image. Back at the top it turns transparent with white text.
                    if (scrollY > 0) {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        mTvTitle.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                        mIvFrameBg.setVisibility(View.VISIBLE);
                        mTvCompleted.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                    } else {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mIvFrameBg.setVisibility(View.GONE);
                        mTvCompleted.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            });


        }
    }

    @Override
    public void onClick(View view) {
        // Only the back-to-list row is handled, but the analytics tracking call below runs for
        // every click.
        switch (view.getId()) {
            case R.id.ll_back_to_list:
                //返回售后服务列表 刷新售后服务列表
                //更新售后服务列表，订单详情和订单列表
                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER, ""));
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_AFTER_SERVICE_SUCCESS, ""));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    //goods like 相关
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    /**
     * Taken from the most recent successful response and stays 0 until then.
     */
    private int totalPageCount = 0;
    /**
     * Page numbers start at 1. Page 1 is the only one that shows the full loading view.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;

    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();

    /**
     * Requests page mPageNo with mPageSize items using the current user token. On success the page
     * is appended; on error the page counter is rolled back.
     */
    public void getGoodsList() {
        if (mPageNo == 1) {
            showLoadingYD(loadingView, 2);
        }
        ConfirmOrderManager.getInstance().getRecommendGoodsList(HelpUtil.getUserToken(), mPageNo, mPageSize, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingYD(loadingView);
                // The list is only touched when the result is a GetTabGoodsResponse whose data is
                // non-null.
                if (data instanceof GetTabGoodsResponse) {
                    GetTabGoodsResponse getFilterResponse = (GetTabGoodsResponse) data;
                    if (getFilterResponse.getData() != null) {
                        totalPageCount = getFilterResponse.getData().getPage().getTotalPageCount();
                        // An empty page marks the list as having no more data. Otherwise the
                        // load-more indicator is closed and the items are appended.
                        if (getFilterResponse.getData().getList().size() == 0) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSwipeRefreshLayout.finishLoadMore();
                            addDataNewest(getFilterResponse);
                        }
                    }
                }

            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(loadingView);
                mSwipeRefreshLayout.finishLoadMore(false);
                // Rolls the counter back so the next load-more retries the same page. For example,
                // a failed request for page 3 leaves mPageNo at 2. Page 1 is never decremented.
                if (mPageNo > 1) {
                    mPageNo = mPageNo - 1;
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    //追加卖的最好list
    public void addDataNewest(GetTabGoodsResponse getFilterResponse) {
        // The adapter is created in initRecycleView, which onCreate calls before the first
        // getGoodsList.
        if (ceilingSuctionAdapter == null) {
            return;
        }
        ceilingSuctionAdapter.addData(getFilterResponse.getData().getList());
    }
    //goods like 结束
}
