/*
 * Shows the screen after a delivery request succeeds. The top list holds the delivered items,
 * fetched once for the order ids passed in the intent. Below it is a paged two-column goods list
 * that grows on pull-up. onCreate binds views and reads the ids, then initData sets up both lists
 * and the scroll-driven title styling and fires both requests. Results arrive through
 * IHomeResultCallBack and are appended before the adapters are notified. The load-more listener
 * and getGoodsList's callbacks share the paging state (mPageNo, totalPageCount).
 */
package com.galnevex.jfcrowdfunding.activity.order;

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
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.adapter.order.ApplyDeliverySuccessListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.goods.ImmediateDeleveryResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ApplyDeliverySuccessActivity extends BaseActivity {

    @BindView(R.id.rv_payment_success_goods)
    RecyclerView mRvPaySuccessGoods;
    @BindView(R.id.tv_completed)
    TextView mTvCompleted;
    @BindView(R.id.rv_goods_list)
    RecyclerView mRvGoodsList;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.top_view)
    View mTopView;

    private ApplyDeliverySuccessListAdapter mApplyDeliverySuccessListAdapter;
    /**
     * Backing list of mApplyDeliverySuccessListAdapter. Items are appended to it and the adapter
     * is notified, so it must not be replaced by a new list.
     */
    private List<ImmediateDeleveryResponse.DataBean.ListBean> mImmediateDeliveryList = new ArrayList<>();
    /**
     * Raw order-id string from the intent extras, passed as is to the delivery request. It is null
     * when the extra is absent.
     */
    private String mOrderIdList;
    /**
     * Set from each successful goods-list response. It stays 0 until the first one arrives, so a
     * load-more before then finds mPageNo (1) not below it and reports no more data.
     */
    private int totalPageCount = 0;
    /**
     * 1-based number of the goods-list page most recently requested.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    /**
     * Static handle to the live instance so other code can reach it; onDestroy clears it.
     */
    public static ApplyDeliverySuccessActivity mInstance;

    //猜你喜欢列表相关
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    /**
     * Handed to CeilingSuctionAdapter and read by position in the item click handler.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_delivery_success);
        mInstance = this;
        // Binding must come before initData, which uses the @BindView fields. getBundleValue must
        // also run first, since the first request reads mOrderIdList.
        ButterKnife.bind(this);
        getBundleValue();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance after a newer one was created leaves the newer one in place.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    private void setTopViewHeight() {
        // Gives the spacer view full width and the status bar's height, so content below starts
        // under the bar.
        LinearLayout.LayoutParams linearParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // statusBarView hands the spacer to ImmersionBar as the status bar area. The tag names
        // this bar configuration.
        ImmersionBar.with(this)
            .statusBarView(mTopView)
            .fullScreen(false)
            //黑色字体，就设置true，白色的话，就是false
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .addTag("PicAndColor")
            .init();
    }

    private void getBundleValue() {
        // Checks that extras exist and hold the key before reading, so a launch without them
        // leaves mOrderIdList null instead of throwing.
        if (null != getIntent().getExtras() && getIntent().getExtras().containsKey("orderIds")) {
            mOrderIdList = getIntent().getExtras().getString("orderIds");
        }
    }

    private void initData() {
        //当前已支付内容
        initNotDividerRecylerView(mRvPaySuccessGoods);
        mApplyDeliverySuccessListAdapter =
            new ApplyDeliverySuccessListAdapter(R.layout.item_payment_success_goods, mImmediateDeliveryList);
        mRvPaySuccessGoods.setAdapter(mApplyDeliverySuccessListAdapter);
        int dp0 = getResources().getDimensionPixelOffset(R.dimen.dp_0);
        mRvPaySuccessGoods.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_divider_color), //颜色id
            dp0, getResources().getColor(R.color.transparent), 0
        ));

        //猜你喜欢，初始化
        initRecycleView();
        setScrollView();
        getImmediateDeliverySuccessList(mOrderIdList, HelpUtil.getUserToken());
        getGoodsList();
    }

    /**
     * 初始化recyclerView(猜你喜欢部分)
     */
    private void initRecycleView() {
        //设置列出列表样式
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Auto-measure lets the grid take its height from its items.
        layoutManager.setAutoMeasureEnabled(true);
        mRvGoodsList.setLayoutManager(layoutManager);
        //数据设置，适配器初始化
        ceilingSuctionAdapter = new CeilingSuctionAdapter(context, listGoodsListNewest, layoutIdGoodsListNewest);
        //设置适配器
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes listGoodsListNewest directly, with no bounds check.
                GetTabGoodsResponse.DataBean.ListBean item = listGoodsListNewest.get(position);
                IntentUtils.gotoGoodsDetailsActivity(item.getId());
            }
        });

        //上拉，刷新
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            public void onLoadMore(RefreshLayout refreshlayout) {//上拉加载
                // Example: with totalPageCount 3, pages 2 and 3 are fetched on successive pulls.
                // At mPageNo 3 the next pull ends with no-more-data and sends no request.
                if (mPageNo < totalPageCount) {
                    //资料没有全部加载完毕
                    mPageNo++;
                    getGoodsList();
                } else {
                    //资料全部加载完毕
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
                // Pull-down only closes the refresh indicator; neither list is reloaded.
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    private void setScrollView() {
        // setOnScrollChangeListener on a View exists from API 23 only. Below that, the title keeps
        // its initial look while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //api 23及以上用OnScrollChangeListener监听竖直滑动变化
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX,
                                           int scrollY, int oldScrollX, int oldScrollY) {
                    // Any offset above zero (scrollY 1, for instance) switches to the opaque
                    // style: white bar, dark title and done text, and the frame background shown.
                    // Back at the very top, the bar turns transparent with white text.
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

    private void getImmediateDeliverySuccessList(String OrderIds, String userToken) {
        // The overlay is hidden in both the success and error callbacks. onResult does nothing.
        showLoadingYD(loadingView, 2);
        ConfirmOrderManager.getInstance().getImmediateDeliverySuccess(OrderIds,
            userToken, new IHomeResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    hideLoadingYD(loadingView);
                    if (data instanceof ImmediateDeleveryResponse) {
                        ImmediateDeleveryResponse s = (ImmediateDeleveryResponse) data;
                        // A response without data leaves the list unchanged.
                        if (s != null && s.getData() != null) {
                            // Appends rather than replaces; this request runs once from initData,
                            // so the list starts empty.
                            mImmediateDeliveryList.addAll(s.getData().getList());
                            mApplyDeliverySuccessListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(String errCode, String msg) {
                    hideLoadingYD(loadingView);
                    HelpUtil.showToast(context, msg);
                }

                @Override
                public void onResult(String error_code) {
                }
            }
        );
    }

    public void getGoodsList() {
        // Only the first page shows the loading overlay; later pages come from the load-more
        // listener.
        if (mPageNo == 1) {
            showLoadingYD(loadingView, 2);
        }
        ConfirmOrderManager.getInstance().getRecommendGoodsList(HelpUtil.getUserToken(), mPageNo, mPageSize, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingYD(loadingView);
                if (data instanceof GetTabGoodsResponse) {
                    GetTabGoodsResponse s = (GetTabGoodsResponse) data;
                    if (s.getData() != null) {
                        // The count is refreshed on every page response, so onLoadMore always
                        // compares against the latest value.
                        totalPageCount = s.getData().getPage().getTotalPageCount();
                        // An empty page ends paging with no-more-data even when totalPageCount
                        // suggests more pages.
                        if (s.getData().getList().size() == 0) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSwipeRefreshLayout.finishLoadMore();
                            addDataNewest(s);
                        }
                    }
                }

            }

            @Override
            public void onError(String errCode, String msg) {
                hideLoadingYD(loadingView);
                // Undoes the increment made in onLoadMore so the next pull retries the same page.
                // For example, a failure on page 3 sets mPageNo back to 2, and the next pull
                // requests 3 again. Page 1 is never decremented.
                if (mPageNo > 1) {
                    mPageNo--;
                }
                // Ends the load-more footer in its failed state.
                mSwipeRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResult(String error_code) {
            }
        });
    }

    public void addDataNewest(GetTabGoodsResponse s) {
        // Returns if a response arrives before initRecycleView has created the adapter.
        if (null == ceilingSuctionAdapter) {
            return;
        }
        ceilingSuctionAdapter.addData(s.getData().getList());
    }

    @OnClick({R.id.rl_view_order, R.id.tv_completed})
    public void onViewClicked(View view) {
        // Both ids open the order screen with the same arguments, 0 and true.
        switch (view.getId()) {
            case R.id.rl_view_order:
            case R.id.tv_completed:
                IntentUtils.gotoOrderActivity(this, 0, true);
                break;
            default:
                break;
        }
    }
}
