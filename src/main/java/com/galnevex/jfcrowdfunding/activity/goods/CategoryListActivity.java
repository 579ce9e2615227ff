/*
 * Shows the goods of one category in a two-column staggered grid, with pull-to-refresh and paged
 * load-more; tapping the search bar opens the search screen. onCreate registers for EventBus
 * events, binds views and reads the category id and title from the intent extras. initData then
 * sets up the adapter and listeners and sends the first REFRESH request. getData asks
 * ConfirmOrderManager.getGoodList for the current page, and its callback replaces or appends rows
 * and then toggles the empty view. After a clicked item's detail screen posts
 * EventCurrentGoodsMoneyChange, onGoodsMoneyChange removes or updates that row, using the position
 * and price recorded at click time.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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

public class CategoryListActivity extends BaseActivity {
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingFlashView;

    private String mTitle;//标题
    /**
     * Stays 0 when the intent has no "id" extra; it is passed as the third argument of
     * getGoodList.
     */
    private long mId;//分类ID

    /**
     * Set from each successful response. It starts at 0, so load-more reports no more data until
     * the first page has arrived.
     */
    private int totalPageCount = 0;//总页数
    /**
     * A 1-based page number, raised before a load-more request and lowered again if that request
     * fails.
     */
    private int mPageNo = 1;//第几页
    private int mPageSize = 20;//一页多少数据

    private CeilingSuctionAdapter ceilingSuctionAdapter;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    /**
     * The list given to the adapter at construction; its size decides whether setDefaultMapView
     * shows the empty view.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();

    /**
     * Points to the most recently created instance, set in onCreate.
     */
    public static CategoryListActivity mInstance;
    /**
     * Ensures that only the first getData call shows the loading animation.
     */
    public boolean mIsFirstStartUp = true;
    /**
     * Adapter position of the last tapped row. While it is -1, detail events are ignored.
     */
    private int mPosition = -1;
    /**
     * Price of the tapped row when it was tapped, used to skip row updates when the price has not
     * changed.
     */
    private int mCurrentMoney = 0;

    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // Registering an already registered subscriber makes EventBus throw, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mInstance = this;
        ButterKnife.bind(this);
        // Has to precede the title call, which uses mTitle, and initData, whose request uses mId.
        getBundleValue();
        showTitleNameAndBackArrow(mTitle, true);
        initData();
    }

    //获取传过来的值
    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("id")){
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
                // Recorded before the sold-out check, so a detail event can update even a row that
                // did not navigate.
                mPosition = position;
                GetTabGoodsResponse.DataBean.ListBean listBean = listGoodsListNewest.get(mPosition);
                mCurrentMoney = listBean.getMoney();
                int sellOutFlag = listBean.getSellOutFlag();
                // Only sellOutFlag 0 navigates to the goods detail page.
                if (sellOutFlag == 0) {
                    IntentUtils.gotoGoodsDetailsActivity(listBean.getId());
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: totalPageCount 4 and mPageNo 4 means the last page is already shown, so
                // no request is made and the footer shows no more data.
                if (mPageNo < totalPageCount) {
                    mPageNo++;
                    getData(LOADMORE);
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator is dismissed immediately; the rows change later, in onSuccess.
                mSwipeRefreshLayout.finishRefresh();
                // Starts paging over, so the next load-more fetches page 2.
                mPageNo = 1;
                getData(REFRESH);
            }

        });
        getData(REFRESH);
    }



    /**
     * The captured actionType decides whether the reply replaces the rows (REFRESH) or appends to
     * them (LOADMORE).
     */
    private void getData(final int actionType) {
        if (mIsFirstStartUp) {
            mIsFirstStartUp = false;
            showLoadingYD(loadingFlashView, 2);
        }
        final ConfirmOrderManager confirmOrderManager = ConfirmOrderManager.getInstance();
        // Sends the category id as the third argument, alongside fixed zeros, an empty string and
        // 5, followed by the page number and size.
        confirmOrderManager.getGoodList(0, "", mId, 0, 5, mPageNo, mPageSize,
                new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object info) {
                if (info instanceof GetTabGoodsResponse) {
                    // Hidden only for a GetTabGoodsResponse; a success reply of another type
                    // leaves the loading view shown.
                    hideLoadingYD(loadingFlashView);
                    GetTabGoodsResponse getTabGoodsResponse = (GetTabGoodsResponse) info;
                    if (getTabGoodsResponse.getData() != null) {
                        totalPageCount = getTabGoodsResponse.getData().getPage().getTotalPageCount();
                        if (actionType == REFRESH) {
                            setDataNewest(getTabGoodsResponse);
                        } else if (actionType == LOADMORE) {
                            // An empty page ends paging regardless of totalPageCount.
                            if (getTabGoodsResponse.getData().getList().size() == 0) {
                                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mSwipeRefreshLayout.finishLoadMore();
                                addDataNewest(getTabGoodsResponse);
                            }
                        }
                    }
                    // Evaluated after every GetTabGoodsResponse, even one whose data is null.
                    setDefaultMapView();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(loadingFlashView);
                if (actionType == LOADMORE) {
                    // Undoes the page increment so a retry asks for the same page; for example, a
                    // failed page 2 leaves mPageNo at 1.
                    mPageNo--;
                    mSwipeRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 设置数据
     *
     * @param getTabGoodsResponse
     */
    public void setDataNewest(GetTabGoodsResponse getTabGoodsResponse) {
        // Ignores replies that arrive before the adapter exists.
        if (ceilingSuctionAdapter == null) {
            return;
        }
        ceilingSuctionAdapter.setData(getTabGoodsResponse.getData().getList());
    }

    /**
     * 添加数据
     *
     * @param getTabGoodsResponse
     */
    public void addDataNewest(GetTabGoodsResponse getTabGoodsResponse) {
        if (ceilingSuctionAdapter == null) {
            return;
        }
        // Adds the new page's rows after the current ones.
        ceilingSuctionAdapter.addData(getTabGoodsResponse.getData().getList());

    }

    @OnClick(R.id.rl_search)
    public void onViewClicked(View view) {
        // Opens the search screen with false and this screen's label as arguments.
        IntentUtils.gotoSearchActivity(false, "分类列表");
    }

    // 设置空白View
    private void setDefaultMapView() {
        // An empty list hides the whole refresh layout and shows the placeholder instead.
        if (listGoodsListNewest.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread because it edits adapter rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange eventCurrentGoodsMoneyChange) {
        GoodsDetailResponse.DataBean goodsDetailResponse
                = eventCurrentGoodsMoneyChange.getGoodsDetailResponse();
        if (ceilingSuctionAdapter != null && goodsDetailResponse != null && mPosition >= 0) {
            int saleFlag = goodsDetailResponse.getSaleFlag();
            // A sale flag of 3 or 4 deletes the row; other values keep it and update its price and
            // mark.
            if (saleFlag == 3 || saleFlag == 4) {
                ceilingSuctionAdapter.deleteItem(mPosition);
            } else {
                int money = goodsDetailResponse.getMoney();
                if (mCurrentMoney != money) {
                    ceilingSuctionAdapter.updateItem(mPosition, money);
                }
                List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> goodsSaleItems = goodsDetailResponse.getGoodsSaleItems();
                // Checks only the sale item at index mPosition, not the whole list. If the list is
                // empty or has no element at that index, the mark becomes 0; for example,
                // mPosition 2 with two sale items sets 0 without any comparison.
                if (!ListUtil.isEmpty(goodsSaleItems) && mPosition < goodsSaleItems.size()) {
                    GoodsDetailResponse.DataBean.GoodsSaleItemsBean goodsSaleItemsBean = goodsSaleItems.get(mPosition);
                    // The mark is 1 when that same-index sale item carries the row's goods id,
                    // otherwise 0.
                    if (goodsSaleItemsBean.getGoodsId() == listGoodsListNewest.get(mPosition).getId()) {
                        ceilingSuctionAdapter.setNewItem(mPosition, 1);
                    } else {
                        ceilingSuctionAdapter.setNewItem(mPosition, 0);
                    }

                } else {
                    ceilingSuctionAdapter.setNewItem(mPosition, 0);
                }
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // Balances the registration in onCreate, so no further events reach the destroyed
            // activity.
            EventBus.getDefault().unregister(this);
        }
    }
}
