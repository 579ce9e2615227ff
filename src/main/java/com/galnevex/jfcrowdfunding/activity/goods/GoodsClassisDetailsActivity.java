/*
 * Shows a paged two-column grid of goods for a search key and category id taken from the intent,
 * with pull-to-refresh and load-more. initData asks for page 1 as a refresh and shows the loading
 * view. The refresh listener resets currentPage to 1, and the load-more listener moves it forward
 * while it is below totalPageCount. Every response goes through processingData, which replaces the
 * grid on refresh, appends to it on load-more, and switches the empty view on or off from the
 * server's total count. A failed load-more steps currentPage back, so the same page is requested
 * again next time.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.GridSpaceingItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *      分类商品列表
 */

public class GoodsClassisDetailsActivity extends BaseActivity {

    Context context;
    private MRefreshHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private GoodsListAdapter goodsListAdapter;
    private LinearLayout mLlNoData;
    private LoadingFlashView loadingFlashView;

    /**
     * Twenty items are requested per page. REFRESH and LOADMORE travel with each request as
     * recordSource and pick the branch in the callbacks.
     */
    private static final int PAGE_SIZE = 20;  //分页的一页的查询件数
    private int currentPage = 1;       //当前页数
    private static final int REFRESH = 1;  //刷新
    private static final int LOADMORE = 2;  //加载更多
    private boolean isNoMoreData = false;   //没有更多数据
    private int layoutIdGoods = R.layout.item_rv_goods_classis_detail;  //普通商品

    private List<GoodsListResponse.DataBean.ListBean> listGoods = new ArrayList<>(); //商品
    private String goodsName = "";
    private long classisId = 0;          //分类id
    private String classisName = "";      //分类名称
    /**
     * This stays 0 until a refresh succeeds, so any load-more before then ends straight away with
     * no more data.
     */
    private int totalPageCount = 0;    //总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_classis_details);
        context = this;
        // Without extras the defaults stay: an empty key, category 0 and an empty title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsName = bundle.getString("goodsName");
            classisId = bundle.getLong("classisId");
            classisName = bundle.getString("classisName");
        }
        showTitleNameAndBackArrow(classisName, true);
        initView();
        initData();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        loadingFlashView = findViewById(R.id.loadingView);
        mClassicsHeader = findViewById(R.id.classics_header);
        mClassicsFooter = findViewById(R.id.classics_footer);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCollectionRefreshLoadMoreListener());
        mRecyclerView = findViewById(R.id.recyclerView);
        mLlNoData = findViewById(R.id.ll_no_data);
        goodsListAdapter = new GoodsListAdapter(context, listGoods, layoutIdGoods);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.addItemDecoration(new GridSpaceingItemDecoration(2, 12, 0, false));
        mRecyclerView.setAdapter(goodsListAdapter);
        goodsListAdapter.setOnItemClickListener(new GoodsOnItemClickListener());
    }

    private void initData() {
        // Only this first request shows the loading overlay. Later refresh and load-more calls
        // pass false because the refresh layout shows its own header and footer.
        getGoodsList(goodsName, classisId, currentPage, PAGE_SIZE, REFRESH, true);

    }

    /**
     * 完成所有操作 结束刷新 or 加载更多
     *
     * @param isSuccess
     */
    public void finishRefresh(boolean isSuccess) {
        mSwipeRefreshLayout.finishRefresh(isSuccess);
    }

    public void finishLoad(boolean isSuccess) {
        mSwipeRefreshLayout.finishLoadMore(isSuccess);
    }

    public void getGoodsList(String searchKey, long classisId, int list_num, int list_size, int recordSource, boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingYD(loadingFlashView, 2);
        }
        // Every request from this screen sends 0 for the freight flag.
        int isHaveFreight = 0;

        GoodsRequsetManager.getInstance().getGoodsList(searchKey, classisId, isHaveFreight, list_num, list_size, recordSource, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingFlashView);
                if (object instanceof GoodsListResponse) {
                    GoodsListResponse goodsListResponse = (GoodsListResponse) object;
                    processingData(goodsListResponse, recordSource);
                }
            }

            @Override
            public void onResult(String result) {

            }

            @Override
            public void onError(String code, String message) {
                hideLoadingYD(loadingFlashView);
                // An error ends whichever indicator was started and shows the server's message as
                // a toast.
                if (recordSource == REFRESH) {
                    finishRefresh(false);
                } else if (recordSource == LOADMORE) {
                    // This undoes the increment made in onLoadMore. Example: on page 2 a pull
                    // moves the counter to 3, the request fails and it returns to 2, so the next
                    // pull asks for page 3 again.
                    currentPage--;
                    finishLoad(false);
                }
                HelpUtil.showToast(context, message);
            }
        });
    }

    /**
     * 数据处理
     *
     * @param goodsListResponse
     */
    private void processingData(GoodsListResponse goodsListResponse, int recordSource) {
        // A refresh replaces the grid contents, and a load-more appends to them.
        if (recordSource == REFRESH) {
            finishRefresh(true);
            setData(goodsListResponse);
        } else if (recordSource == LOADMORE) {
            List<GoodsListResponse.DataBean.ListBean> list = goodsListResponse.getData().getList();
            // An empty page sets the footer to its no-more-data state and adds nothing.
            if (list.size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
                addData(goodsListResponse);
            }
        }
        boolean isShowLayoutNoData = true;
        // The empty layout is shown only when the server's total count is 0. This is checked after
        // both refreshes and load-mores, for example a total of 0 on refresh shows it.
        if (goodsListResponse.getData().getPage().getTotalCount() > 0) {
            //有数据 不显示空布局
            isShowLayoutNoData = false;
        }
        doHideNoDataView(mLlNoData, isShowLayoutNoData);
    }


    /**
     * 刷新页面
     *
     * @param goodsListResponse
     */
    public void setData(GoodsListResponse goodsListResponse) {
        if (goodsListAdapter == null) {
            return;
        }
        List<GoodsListResponse.DataBean.ListBean> listMdTab = goodsListResponse.getData().getList();
        goodsListAdapter.setData(listMdTab);
        // totalPageCount is updated only here, on refresh. Load-more responses never change it.
        totalPageCount = goodsListResponse.getData().getPage().getTotalPageCount();
        isNoMoreData = true;
    }

    /**
     * 加载更多
     *
     * @param goodsListResponse
     */
    public void addData(GoodsListResponse goodsListResponse) {
        if (goodsListAdapter == null) {
            return;
        }

        List<GoodsListResponse.DataBean.ListBean> listMdTab = goodsListResponse.getData().getList();
        if (listMdTab.size() == 0) {
            isNoMoreData = true;
        }
        goodsListAdapter.addData(listMdTab);
    }


    /**
     * 刷新加载
     */
    class OnCollectionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Example: with 3 total pages and currentPage 2, the counter becomes 3 and page 3 is
            // fetched with no overlay. With currentPage 3, no request is made and the footer shows
            // no more data.
            if (currentPage < totalPageCount) {
                currentPage++;
                getGoodsList(goodsName, classisId, currentPage, PAGE_SIZE, LOADMORE, false);
            } else {
                isNoMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Resetting to 1 makes the next load-more continue from page 2.
            currentPage = 1;
            getGoodsList(goodsName, classisId, currentPage, PAGE_SIZE, REFRESH, false);
        }
    }


    /**
     * 商品单击监听
     */
    class GoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Item clicks read listGoods by position and open the details screen with that item's
            // id and the classification source constant.
            IntentUtils.gotoGoodsDetailsActivity(listGoods.get(position).getId(), Cons.page_souse_classification, "");  //商品详情
        }
    }

}
