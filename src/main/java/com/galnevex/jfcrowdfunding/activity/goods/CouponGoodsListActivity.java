/*
 * Shows a paged, two-column grid of coupon goods for the id, title and type read from the
 * launching intent's extras. initData sets up the grid and the pull-to-refresh/load-more listener,
 * then getData fetches the first page through ConfirmOrderManager. A refresh replaces the
 * adapter's items and a load-more appends them, while mPageNo and totalPageCount decide whether
 * another page may be requested. Tapping an item records its position and money; an EventBus
 * EventCurrentGoodsMoneyChange posted later uses that position to delete, reprice or re-flag the
 * same row.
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
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.widget.event.EventCurrentGoodsMoneyChange;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡券列表分类的商品列表页
 */
public class CouponGoodsListActivity extends BaseActivity {


    /**
     * Points at the most recently created instance; it is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static CouponGoodsListActivity mInstance;
    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until then.
     */
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingFlashView;

    private String mTitle;
    private long mId;
    private int mType;

    /**
     * Taken from each successful response; with the starting 0, load-more stops until a page has
     * arrived.
     */
    private int totalPageCount = 0;
    /**
     * 1-based page counter; refresh resets it to 1 and load-more advances it before fetching.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;


    /**
     * Passed to getData so the callback knows whether to replace or append the list.
     */
    private final static int REFRESH = 1;
    private final static int LOADMORE = 2;
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    /**
     * The same list instance is handed to the adapter, and setDefaultMapView judges emptiness by
     * its size.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();

    /**
     * Cleared on the first getData call, so the loading animation appears only for the very first
     * fetch.
     */
    public boolean mIsFirstStartUp = true;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets the library switch to dark status-bar content
        // for readability on the light background.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        // The isRegistered check avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mInstance = this;

        // Must run before initData, which touches the bound RecyclerView and refresh layout.
        ButterKnife.bind(this);

        // Runs before the title is shown and before initData, because mTitle and mId are needed
        // there.
        getBundleValue();

        showTitleNameAndBackArrow(mTitle, true);


        initData();

    }

    private void getBundleValue() {
        // The intent must carry extras; each key is optional, and a missing one leaves 0, 0 or
        // null in place.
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
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);

        ceilingSuctionAdapter = new CeilingSuctionAdapter(context, listGoodsListNewest, layoutIdGoodsListNewest);
        mRecyclerView.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position and money are saved even for a sold-out item, though only items with
                // sellOutFlag 0 open the detail page.
                mPosition = position;
                GetTabGoodsResponse.DataBean.ListBean listBean = listGoodsListNewest.get(mPosition);
                mCurrentMoney = listBean.getMoney();
                if (listBean.getSellOutFlag() == 0) {
                    IntentUtils.gotoGoodsDetailsActivity(listBean.getId());
                }
            }
        });


        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // E.g. with totalPageCount 3: from page 2 it fetches page 3, and from page 3 it
                // reports no more data.
                if (mPageNo < totalPageCount) {

                    mPageNo++;
                    getData(LOADMORE);

                } else {

                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the pull animation at once instead of waiting for the response; the page
                // counter restarts at 1.
                mSwipeRefreshLayout.finishRefresh();
                mPageNo = 1;
                getData(REFRESH);

            }
        });

        getData(REFRESH);

    }

    private void getData(final int actionType) {

        if (mIsFirstStartUp) {
            mIsFirstStartUp = false;
            showLoadingYD(loadingFlashView, 2);
        }
        // The call always asks for the current mPageNo with a page size of 20.
        ConfirmOrderManager.getInstance().getCouponGoodsList(mId, 5, mPageNo, mPageSize, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingYD(loadingFlashView);
                // Any other response type is ignored, which also skips the empty-view update.
                if (response instanceof GetTabGoodsResponse) {
                    GetTabGoodsResponse goodsResponse = (GetTabGoodsResponse) response;

                    if (goodsResponse.getData() != null) {
                        totalPageCount = goodsResponse.getData().getPage().getTotalPageCount();

                        if (actionType == REFRESH) {
                                setDataNewest(goodsResponse);
                        } else if (actionType == LOADMORE) {

                            // An empty page ends loading without appending anything.
                            if (goodsResponse.getData().getList().size() == 0) {

                                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mSwipeRefreshLayout.finishLoadMore();

                                addDataNewest(goodsResponse);
                            }


                        }
                    }

                    // Runs after every typed response, even one with null data, so the empty view
                    // follows the current list.
                    setDefaultMapView();
                }
            }

            @Override
            public void onResult(String goodsResponse) {

            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(loadingFlashView);
                // Undoes the increment from onLoadMore: if page 2 fails, mPageNo returns to 1 and
                // the next load-more asks for page 2 again.
                if (actionType == LOADMORE) {
                    mPageNo--;
                    mSwipeRefreshLayout.finishLoadMore(false);
                }
            }
        });

    }


    public void setDataNewest(GetTabGoodsResponse goodsResponse) {
        // Guards against a response arriving before initData has created the adapter.
        if (ceilingSuctionAdapter == null) {
            return;
        }
        ceilingSuctionAdapter.setData(goodsResponse.getData().getList());
    }

    public void addDataNewest(GetTabGoodsResponse goodsResponse) {
        if (ceilingSuctionAdapter == null) {
            return;
        }
        ceilingSuctionAdapter.addData(goodsResponse.getData().getList());

    }


    @OnClick(R.id.rl_search)
    public void onViewClicked(View view) {
        IntentUtils.gotoSearchActivity(false, "");
    }


    /**
     * An empty list hides the refresh layout and shows the empty view; otherwise the reverse.
     */
    private void setDefaultMapView() {
        if (listGoodsListNewest.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * -1 means no item has been tapped yet, so money-change events are ignored.
     */
    private int mPosition = -1;
    /**
     * Money of the tapped item when it was opened, compared with the detail's money to see if the
     * price moved.
     */
    private int mCurrentMoney = 0;

    /**
     * Delivered on the main thread because it changes adapter rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange event) {

        GoodsDetailResponse.DataBean goodsDetailResponse = event.getGoodsDetailResponse();


        if (goodsDetailResponse == null || ceilingSuctionAdapter == null || mPosition < 0) {
            return;
        }

        int saleFlag = goodsDetailResponse.getSaleFlag();
        // Sale flag 3 or 4 removes the tapped row, and no further updates are made to it.
        if (saleFlag == 3 || saleFlag == 4) {
            ceilingSuctionAdapter.deleteItem(mPosition);
            return;
        }

        int currentMoney = goodsDetailResponse.getMoney();
        if (mCurrentMoney != currentMoney){
            ceilingSuctionAdapter.updateItem(mPosition,currentMoney);
        }


        List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> goodsSaleItemsBeans = goodsDetailResponse.getGoodsSaleItems();

        // The row is flagged 1 only if the detail's sale item at the same index has this row's
        // goods id; every other case flags it 0.
        if (!ListUtil.isEmpty(goodsSaleItemsBeans) && mPosition < goodsSaleItemsBeans.size() && goodsSaleItemsBeans.get(mPosition).getGoodsId() == listGoodsListNewest.get(mPosition).getId()) {

            ceilingSuctionAdapter.setNewItem(mPosition, 1);
        } else {
            ceilingSuctionAdapter.setNewItem(mPosition, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the static reference only if it still points here, so a newer instance keeps its
        // own.
        if (mInstance == this) {
            mInstance = null;
        }

    }

}
