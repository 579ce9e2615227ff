/*
 * Runs the page shown after goods are received: a two-column grid of recommended goods loaded page
 * by page, a title bar that restyles itself on scroll, and buttons to go back, return home or
 * start an evaluation. onCreate reads the order id, source page and serialized order from the
 * intent, then sets up the status bar spacing, the grid and its load-more listener, and the scroll
 * listener, and requests page 1. Load-more advances mPageNo and calls getGoodsList again; each
 * successful page is appended through the adapter. The evaluate button picks a list request or a
 * single-order request from the number of goods in the order.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateOrderListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate.EvaluateRequsetManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReceiveSuccessActivity extends BaseActivity {

    /**
     * Most recently created instance, set in onCreate; onDestroy clears it only if it still points
     * to the same object, so destroying an older instance does not wipe a newer one's reference.
     */
    public static ReceiveSuccessActivity mInstance = null;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;

    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_goods_list)
    RecyclerView mRvGoodsList;

    @BindView(R.id.ll_return_home)
    LinearLayout mLlReturnHome;

    @BindView(R.id.ll_immediate_evaluate)
    LinearLayout mLlImmediateEvaluate;

    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    @BindView(R.id.top_view)
    View mTopView;

    /**
     * Decides how the "goodsOrder" extra is cast in onCreate; only "orderFragment" and
     * "orderDetail" are handled.
     */
    private String from;//来源页面
    /**
     * Stays 0 when the intent has no "orderId"; sent as a string to both evaluate requests.
     */
    private long mOrderId;

    //从订单详情跳转过来
    private OrderDetailResponse.DataBean mOrderDetailResponseData;
    //从订单列表跳转过来
    private OrderListResponse.DataBean.ListBean mOrderListResponseBean;


    /**
     * Updated from every successful page response; while it is still 0, a load-more ends in the
     * no-more-data state without sending a request.
     */
    private int totalPageCount = 0;//分页总页数
    /**
     * 1-based page last requested: raised before a load-more request and lowered again if that
     * request fails.
     */
    private int mPageNo = 1;//上拉加载分页
    private int mPageSize = 20;

    private CeilingSuctionAdapter ceilingSuctionAdapter;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    /**
     * Passed to the adapter at construction and read by position in the item click handler.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();

    /**
     * Filled only when opened from the order list; otherwise left as the initial empty list, so
     * the size checks in onViewClicked work for either source.
     */
    private List<OrderListResponse.DataBean.ListBean.GoodsOrderInfoVOListBean> mOrderList = new ArrayList<>();
    /**
     * Filled only when opened from the order detail page; otherwise left empty.
     */
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mOrderDetailList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_success);
        // Set before binding so the return-home handler can finish this screen through the static
        // reference.
        mInstance = this;
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("orderId")) {
                mOrderId = extras.getLong("orderId");
            }
            if (extras.containsKey("from")) {
                from = extras.getString("from");
            }
            if (extras.containsKey("goodsOrder")) {
                // "from" is read before this branch because the cast depends on it; with any other
                // value the serialized order is ignored and both lists stay empty, which sends the
                // evaluate button to the single-order path.
                if(TextUtils.equals(from,"orderFragment")){
                    mOrderListResponseBean = (OrderListResponse.DataBean.ListBean) extras.getSerializable("goodsOrder");
                    mOrderList =mOrderListResponseBean.getGoodsOrderInfoVOList();
                }else if(TextUtils.equals(from,"orderDetail")){
                    mOrderDetailResponseData = (OrderDetailResponse.DataBean) extras.getSerializable("goodsOrder");
                    mOrderDetailList = mOrderDetailResponseData.getGoodsOrderInfoVOList();
                }
            }
        }
        // Views are bound by now; the adapter is attached in initRecycleView before getGoodsList
        // so that the first page has a list to go into.
        setTopViewHeight();
        initRecycleView();
        initData();
        getGoodsList();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar colour is drawn on mTopView, which setTopViewHeight sizes to the bar's
        // height.
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")
                .init();
    }

    /**
     * Sizes the placeholder to the status bar height so the content starts below it. The
     * WRAP_CONTENT sizes from the constructor are overwritten: the width becomes MATCH_PARENT.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    private void initRecycleView() {
        // Two columns scrolling vertically; items of different heights are packed in staggered
        // order.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);//支持自动测量
        mRvGoodsList.setLayoutManager(staggeredGridLayoutManager);
        ceilingSuctionAdapter = new CeilingSuctionAdapter(this, listGoodsListNewest, layoutIdGoodsListNewest);
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);
        //监听商品点击
        ceilingSuctionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens goods detail with the id of the tapped item, taken from the list at the
                // clicked position.
                IntentUtils.gotoGoodsDetailsActivity(listGoodsListNewest.get(position).getId());
            }
        });

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPageCount 3, page 2 becomes 3 and is requested; at page 3 the
                // footer switches to no more data and nothing is sent.
                if (mPageNo < totalPageCount) {
                    mPageNo++;
                    getGoodsList();
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads nothing; it only ends the refresh animation.
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 设置导航栏随着滚动条滚动而改变
     */
    private void setScrollView() {
        // View.setOnScrollChangeListener needs API 23, so on older devices the title bar keeps its
        // initial style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any offset below the top gives the white bar, dark title, visible frame
                    // image and dark back icon; returning to the top restores the transparent bar,
                    // white title and white back icon.
                    if (scrollY > 0) {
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


    private void initData() {
        setScrollView();
    }

    @OnClick({ R.id.rl_back, R.id.ll_return_home, R.id.ll_immediate_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_return_home:
                // Return home finishes the order list, this screen and the order detail page when
                // each exists and is not already finishing, then posts an event with
                // REFRESH_AND_JUMP_3_TO_TAB_1 for whichever subscriber handles it.
                if(OrderActivity.mIntance!=null&&!OrderActivity.mIntance.isFinishing()){
                    OrderActivity.mIntance.finish();
                }
                if(ReceiveSuccessActivity.mInstance!=null&&!ReceiveSuccessActivity.mInstance.isFinishing()){
                    ReceiveSuccessActivity.mInstance.finish();
                }
                if(OrderDetailActivity.mInstance!=null&&!OrderDetailActivity.mInstance.isFinishing()){
                    OrderDetailActivity.mInstance.finish();
                }
                //通知刷新fragment_3
                EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_3_TO_TAB_1, ""));
                break;
            case R.id.ll_immediate_evaluate:
                // More than one goods item in either list loads the list of goods awaiting
                // evaluation; one item or an empty list loads the single order's evaluation
                // detail. Both paths pass type 1.
                if(mOrderList.size() > 1 ||mOrderDetailList.size() > 1){
                    getEvaluateOrderList(1, String.valueOf(mOrderId), HelpUtil.getUserToken());
                }else{
                    getEvaluateDetailInfo(1, String.valueOf(mOrderId), HelpUtil.getUserToken());
                }
                break;
        }
    }

    /**
     * 获取待评价商品列表
     */
    private void getEvaluateOrderList(int type, String combineOrderId, String token) {

        // The loading view is hidden on both success and error, so it does not stay on screen
        // after a failed request.
        showLoadingYD(loadingView, 2);
        EvaluateRequsetManager.getInstance().getEvaluateOrderList(type, combineOrderId, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingYD(loadingView);
                // A null or differently typed response ends the call without navigating anywhere.
                if (response == null || !(response instanceof EvaluateOrderListResponse)) {
                    return;
                }
                EvaluateOrderListResponse evaluateOrderListResponse = (EvaluateOrderListResponse) response;
                // The type and combined order id are passed on together with the returned list.
                IntentUtils.gotoToBeEvaluateListActivity(activity, type, combineOrderId, evaluateOrderListResponse.getData().getList());

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(activity, errorMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });

    }

    /**
     * 获取评价详情
     */
    private void getEvaluateDetailInfo(int evaluateButtonType, String orderId, String token) {

        showLoadingYD(loadingView, 2);
        EvaluateRequsetManager.getInstance().getEvaluateDetailInfo(evaluateButtonType, orderId, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingYD(loadingView);
                if (response == null || !(response instanceof EvaluateDetailInfoResponse)) {
                    return;
                }
                EvaluateDetailInfoResponse evaluateDetailInfoResponse = (EvaluateDetailInfoResponse) response;
                // The only caller in this class passes 1, so from this screen a success always
                // opens the evaluate-goods page.
                switch (evaluateButtonType) {
                    case 1:
                        //立即评价
                        IntentUtils.gotoEvaluateGoodsActivity(activity, orderId, evaluateDetailInfoResponse.getData());
                        break;
                    case 2:
                        //查看物流
                        IntentUtils.gotoEvaluateLogicsticsActivity(activity, evaluateDetailInfoResponse.getData());
                        break;
                    case 3:
                        //追加评论
                        IntentUtils.gotoEvaluateReviewActivity(activity, evaluateDetailInfoResponse.getData());
                        break;
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(activity, errorMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });

    }

    //加载商品列表
    public void getGoodsList() {
        // Only the first page shows the loading overlay; later pages rely on the load-more footer.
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
                        // Refreshed on each successful page, so onLoadMore compares against the
                        // latest total.
                        totalPageCount = getTabGoodsResponse.getData().getPage().getTotalPageCount();
                        // An empty page puts the footer into the no-more-data state and adds
                        // nothing to the adapter.
                        if (getTabGoodsResponse.getData().getList().size() == 0) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSwipeRefreshLayout.finishLoadMore();
                            addDataNewest(getTabGoodsResponse);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoadingYD(loadingView);
                // Rolls back the failed load-more: if page 2 fails, mPageNo returns to 1 and the
                // next load-more asks for page 2 again. A failed first page leaves mPageNo at 1.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points to this object, so a newer
        // instance's reference is kept.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    //最新商品添加条目
    public void addDataNewest(GetTabGoodsResponse getTabGoodsResponse) {
        // Returns without doing anything until initRecycleView has created the adapter.
        if (ceilingSuctionAdapter == null) {
            return;
        }
        // Appends the page's items; earlier pages stay in the list because nothing here clears it.
        ceilingSuctionAdapter.addData(getTabGoodsResponse.getData().getList());
    }

}
