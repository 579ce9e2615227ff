/*
 * Shows a two-column, paged grid of goods for the type, id and title passed in the launch extras,
 * and keeps tapped rows in step with later price or sale-state events. onCreate registers with
 * EventBus, binds views, reads the extras and calls initData, which wires the adapter and the
 * refresh and load-more listeners and then requests page 1. getData sends each page request
 * through ConfirmOrderManager. A refresh result replaces the adapter data and a load-more result
 * appends to it. Tapping a row records its position and money. onGoodsMoneyChange later uses that
 * record to remove or update the same row.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.widget.event.EventCurrentGoodsMoneyChange;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionalGoodsListActivity extends BaseActivity{

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points at this instance.
     */
    public static OptionalGoodsListActivity mInstance;

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    private CeilingSuctionAdapter ceilingSuctionAdapter;

    /**
     * mType and mId are passed straight into the list request. If the launch extras lack a key,
     * the field keeps its default (0, or null for mTitle).
     */
    private int mType;
    private String mTitle;//标题名称
    private long mId;//标题id
    /**
     * Taken from the latest accepted response and compared with mPageNo to decide whether
     * load-more may request another page.
     */
    private int totalPageCount = 0;//总页数
    private int mPageNo = 1;// 分页开始位置
    private int mPageSize = 20; // 分页大小，
    /**
     * Action codes that tell getData whether a result replaces the list (REFRESH) or is appended
     * (LOADMORE).
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    /**
     * List handed to the adapter at construction; setDefaultMapView checks its size to choose
     * between the empty view and the grid.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();
    @BindView(R.id.loadingView)
    LoadingFlashView loadingFlashView; //大菊花动画
    /**
     * Cleared on the first getData call, so the loading animation appears only for the initial
     * load and not for later refreshes or pages.
     */
    public boolean mIsFirstStartUp = true; //用来标识是否是第一次启动
    /**
     * -1 means no row has been tapped. It is set by the item click and read by onGoodsMoneyChange,
     * so events only act on a row tapped beforehand.
     */
    private int mPosition = -1;
    /**
     * Money of the tapped row at tap time; an incoming event updates the row only when its money
     * differs from this.
     */
    private int mCurrentMoney = 0;
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE) // 状态栏颜色值,不写默认透明色
                .autoDarkModeEnable(true) // 自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .init(); //必须调用方可沉浸式
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mInstance = this;
        ButterKnife.bind(this);
        getBundleValue();
        this.showTitleNameAndBackArrow(mTitle, true);
        initData();
    }
    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("type")) {
            mType = bundle.getInt("type");
        }
        if (bundle.containsKey("id")) {
            mId = bundle.getLong("id");
        }
        if (bundle.containsKey("title")) {
            mTitle = bundle.getString("title");
        }
    }

    private void initData() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        ceilingSuctionAdapter = new CeilingSuctionAdapter(context, listGoodsListNewest, layoutIdGoodsListNewest);
        mRecyclerView.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position and money are recorded before any navigation, so a detail event that
                // arrives later can find the row and compare prices.
                mPosition = position;
                GetTabGoodsResponse.DataBean.ListBean listBean = listGoodsListNewest.get(mPosition);
                mCurrentMoney = listBean.getMoney();
                // Only rows with sellOutFlag 0 open the detail screen; tapping a sold-out row
                // still records mPosition.
                if (listBean.getSellOutFlag() == 0) {
                    IntentUtils.gotoGoodsDetailsActivity(listBean.getId());
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPageCount 3, pages 2 and 3 are requested; when mPageNo is
                // already 3 the footer is switched to no-more-data instead.
                if (mPageNo < totalPageCount) {
                    mPageNo++;
                    getData(LOADMORE);
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once, before the request finishes; resetting
                // mPageNo to 1 makes the result replace the whole list.
                mSwipeRefreshLayout.finishRefresh();
                mPageNo = 1;
                getData(REFRESH);
            }
        });
        getData(REFRESH);
    }
    private void getData(int action) {
        // 只在第一次加载时显示加载动画
        if (mIsFirstStartUp) {
            mIsFirstStartUp = false;
            showLoadingYD(loadingFlashView, 2);
        }
        // 自选商品列表：默认排序（5），第1页替换，之后追加
        ConfirmOrderManager.getInstance().getOptionalGoodsList(mType, 0, mId, 5, mPageNo, mPageSize, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingYD(loadingFlashView);
                if (response instanceof GetTabGoodsResponse && ((GetTabGoodsResponse) response).getData() != null) {
                    GetTabGoodsResponse goodsResponse = (GetTabGoodsResponse) response;
                    // The page total is refreshed from every accepted response, so a later refresh
                    // can raise or lower how far load-more goes.
                    totalPageCount = goodsResponse.getData().getPage().getTotalPageCount();
                    if (action == REFRESH) {
                        setDataNewest(goodsResponse);
                    } else if (goodsResponse.getData().getList().size() == 0) {
                        mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mSwipeRefreshLayout.finishLoadMore();
                        addDataNewest(goodsResponse);
                    }
                    // Re-evaluated after every accepted response, whether it replaced or appended
                    // items.
                    setDefaultMapView();
                }
            }

            @Override
            public void onResult(String result) {
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(loadingFlashView);
                // A failed load-more rolls the page back. Example: if page 2 fails, mPageNo
                // returns to 1 and the next load-more asks for page 2 again. A failed refresh
                // leaves mPageNo at 1.
                if (action == LOADMORE) {
                    mPageNo--;
                    mSwipeRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }
    public void setDataNewest(GetTabGoodsResponse response) {
        // Guards against a response arriving before initData has created the adapter.
        if (ceilingSuctionAdapter == null) {
            return;
        }
        ceilingSuctionAdapter.setData(response.getData().getList());
    }

    public void addDataNewest(GetTabGoodsResponse response) {
        if (ceilingSuctionAdapter == null) {
            return;
        }
        ceilingSuctionAdapter.addData(response.getData().getList());
    }
    @OnClick(R.id.rl_search)
    public void onViewClicked(View view) {
        IntentUtils.gotoSearchActivity(false, "");;
    }
    private void setDefaultMapView() {
        // The empty view replaces the whole refresh layout, so no list is shown until a later
        // response fills listGoodsListNewest.
        if (listGoodsListNewest.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange eventCurrentGoodsMoneyChange) {
        GoodsDetailResponse.DataBean goodsDetailResponse = eventCurrentGoodsMoneyChange.getGoodsDetailResponse();
        // Events without goods detail, or arriving before the adapter exists, are dropped.
        if(goodsDetailResponse == null){
            return;
        }
        if(ceilingSuctionAdapter == null){
            return;
        }
        int saleFlag = goodsDetailResponse.getSaleFlag();
        int deleteFlag = goodsDetailResponse.getSaleFlag();
        // Events for a row not tapped here, or one no longer in the list, are ignored.
        if (mPosition < 0 || mPosition >= listGoodsListNewest.size()) {
            return;
        }
        // The row is removed and mPosition reset to -1, so a later event cannot act on whichever
        // row has shifted into that slot.
        if(saleFlag == 1 || deleteFlag == 1){
            ceilingSuctionAdapter.deleteItem(mPosition);
            mPosition = -1;
            return;
        }
        int money = goodsDetailResponse.getMoney();
        // The row is rewritten only when the new money differs from the value recorded at tap
        // time.
        if(mCurrentMoney != money){
            ceilingSuctionAdapter.updateItem(mPosition, money);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A newer instance may already have replaced mInstance, so it is cleared only when it
        // still refers to this screen.
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
