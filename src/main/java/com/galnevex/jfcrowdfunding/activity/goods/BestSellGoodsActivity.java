/*
 * Shows a paged, pull-to-refresh list of goods loaded from the FINISH_SOON_GOODS endpoint. Tapping
 * a row opens its goods detail page, and the search bar opens the search page. getFinishSoonGoods
 * posts one page request. On success the data goes through processingData, which replaces the list
 * on refresh or appends to it on load-more. On failure the active refresh indicator is ended and a
 * load-more page is rolled back. currentPage and totalPageCount are shared by the refresh listener
 * and the request callbacks, and together they decide when load-more stops.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.bestsellgoods.BestSellGoodsAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.FinishSoonGoodsResponse;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BestSellGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static BestSellGoodsActivity mInstance;
    Context context;
    private LoadingFlashView loadingFlashView;

    private InputMethodManager inputMethodManager;
    private LinearLayout mLlBack;
    private RelativeLayout mRlSearch;

    private SmartRefreshLayout mSwipeRefreshLayout;
    private MRefreshHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private RecyclerView mRvBestSell;
    private LinearLayout mLlNoData;
    private TextView mTvNoResults;

    /**
     * Pages are 1-based. onRefresh resets this to 1, and onLoadMore raises it only while it is
     * below totalPageCount; a failed load-more takes it back.
     */
    private int currentPage = 1;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Each request asks for this many rows per page.
     */
    private static final int PAGE_SIZE = 20;
    private boolean isNoMoreData = false;
    private int totalPageCount = 0;//总共多少页
    BestSellGoodsAdapter bestSellGoodsAdapter;

    private int layoutIdGoodsListNewest;
    {
        layoutIdGoodsListNewest = R.layout.item_rv_goods_bestsell;
    }
    /**
     * The same list object is handed to the adapter in initRecycleView, and item clicks read rows
     * from it by position.
     */
    private List<FinishSoonGoodsResponse.DataBean.ListBean> listFinishSoonGoods = new ArrayList<>();//页面展示数据

    private String goodsName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_sell_goods);
        context = this;
        mInstance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Order matters here: initView finds mRvBestSell before initRecycleView attaches the
        // adapter, and initData requests page 1 only after the adapter exists to receive it.
        initView();
        initRecycleView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        loadingFlashView = (LoadingFlashView) findViewById(R.id.loadingView);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);

        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mRlSearch.setOnClickListener(this);

        mRvBestSell = (RecyclerView) findViewById(R.id.rv_best_sell);

        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mTvNoResults = (TextView) findViewById(R.id.tv_no_results);
        mTvNoResults.setText("数据");

        mClassicsHeader = (MRefreshHeader) findViewById(R.id.classics_header);
        mClassicsFooter = (ClassicsFooter) findViewById(R.id.classics_footer);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // A single listener handles both pull-down refresh and bottom load-more.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCollectionRefreshLoadMoreListener());
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvBestSell.setLayoutManager(linearLayoutManager);
        bestSellGoodsAdapter = new BestSellGoodsAdapter(this, listFinishSoonGoods, layoutIdGoodsListNewest);

        // The divider colours are transparent, so the decoration only adds 10dp of spacing between
        // items.
        mRvBestSell.addItemDecoration(new DividerLinearItemDecoration(//列表item间的分割线
                getResources().getColor(R.color.transparent),
                getResources().getDimensionPixelOffset(R.dimen.dp_10),
                getResources().getColor(R.color.transparent),
                getResources().getDimensionPixelOffset(R.dimen.dp_10)));

        mRvBestSell.setAdapter(bestSellGoodsAdapter);
        bestSellGoodsAdapter.setOnItemClickListener(new BestGoodsOnItemClickListener());
    }

    private void initData() {
        getFinishSoonGoods(currentPage,PAGE_SIZE,REFRESH,true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.rl_search:
                // The search page is opened with the flag isComeFromHomePage set to true.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isComeFromHomePage",true);
                ARouterUtils.navigation("/Goods/SearchGoodsActivity",bundle);

                break;
        }
        // Every click is reported to the Sensors Data auto-tracker after it has been handled,
        // whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 请求结束后隐藏加载动画
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Both request callbacks send message 10. Other message codes are ignored, and
            // returning false leaves them to the handler's default handling.
            if (message.what == 10) {
                hideLoadingYD(loadingFlashView);
            }
            return false;
        }
    });

    public void finishRefresh(boolean isSuccess) {
        mSwipeRefreshLayout.finishRefresh(isSuccess);
    }

    public void finishLoad(boolean isSuccess) {
        mSwipeRefreshLayout.finishLoadMore(isSuccess);
    }

    /**
     * page is 1-based. actionType is REFRESH or LOADMORE and is passed to the callbacks to choose
     * between replacing and appending. showLoading is true only for the first request from
     * initData.
     */
    public void getFinishSoonGoods(int page, int pageSize, final int actionType, boolean showLoading) {
        if (showLoading) {
            showLoadingYD(loadingFlashView, 2);
        }
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("currentPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        new HLHttpUtils<FinishSoonGoodsResponse>().post(map, Cons.FINISH_SOON_GOODS()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<FinishSoonGoodsResponse>() {
            @Override
            public void onSuccess(FinishSoonGoodsResponse response) {
                // Only a response that carries data updates the list and the page count, but the
                // loading view is hidden in either case.
                if (response.getData() != null) {
                    processingData(response, actionType);
                }
                handler.sendEmptyMessage(10);
            }

            @Override
            public void result(String json) {
            }

            @Override
            public void onFailure(String errorcode, String errormsg) {
                handler.sendEmptyMessage(10);
                // A failed page is asked for again by the next load-more, and the pull-down or
                // load-more indicator ends as on success.
                if (actionType == LOADMORE && currentPage == page) {
                    // Rolls the page back only if no later call has moved currentPage. For
                    // example, if loading page 3 fails while currentPage is still 3, it returns to
                    // 2 and the next load-more asks for page 3 again. If a refresh has reset
                    // currentPage to 1 in the meantime, it is left at 1.
                    currentPage = page - 1;
                }
                if (actionType == REFRESH) {
                    finishRefresh(false);
                } else {
                    finishLoad(false);
                }
            }
        });
    }

    /**
     * 处理解析到的response数据
     *
     * @param actionType 刷新/加载更多
     */
    private void processingData(final FinishSoonGoodsResponse response, final int actionType) {
        // totalPageCount is stored before any branch runs, so the next onLoadMore compares against
        // the latest count from the server.
        totalPageCount = response.getData().getPage().getTotalPageCount();
        if (actionType == REFRESH) {
            finishRefresh(true);
            setData(response);//刷新/第一次请求
        } else if (actionType == LOADMORE) { //加载更多
            // An empty load-more page switches the footer to its no-more-data state instead of
            // appending.
            if (response.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
                addData(response);
            }
        }
    }
    /**
     * 刷新/第一次请求，rv adapter设置数据
     */
    public void setData(FinishSoonGoodsResponse response) {
        // An empty first page hides the list and shows the no-data panel instead.
        if (response.getData().getList().size() == 0) {
            mRvBestSell.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRvBestSell.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            // The visibility has already been switched before this guard runs, so a missing
            // adapter leaves the list visible but its contents unchanged.
            if(bestSellGoodsAdapter == null) return;
            isNoMoreData = true;
            // Replaces the adapter's current rows with the newly fetched first page.
            bestSellGoodsAdapter.setData(response.getData().getList());
        }
    }
    /**
     * 加载更多，rv adapter添加数据
     */
    public void addData(FinishSoonGoodsResponse response) {
        if(bestSellGoodsAdapter == null) return;
        if (response.getData().getList().size() == 0) { //已加载到底
            isNoMoreData = true;
        }
        // Appends the new page after the rows already shown.
        bestSellGoodsAdapter.addData(response.getData().getList());
    }

    //列表item点击监听事件
    class BestGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes into listFinishSoonGoods, and the goods detail page is opened for
            // that row's id.
            FinishSoonGoodsResponse.DataBean.ListBean listBean = listFinishSoonGoods.get(position);
            IntentUtils.gotoGoodsDetailsActivity(listBean.getId());
        }
    }

    class OnCollectionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // For example, with totalPageCount 3 and currentPage 2, load-more requests page 3; at
            // page 3 it stops. Before any response arrives totalPageCount is 0, so load-more stops
            // at once.
            if (currentPage < totalPageCount) {
                currentPage++;
                getFinishSoonGoods(currentPage,PAGE_SIZE,LOADMORE,false);
                //加载更多
            } else {
                isNoMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // A refresh always starts again from page 1 and does not show the loading animation;
            // setData then replaces the list.
            currentPage = 1;
            getFinishSoonGoods(currentPage,PAGE_SIZE,REFRESH,false);

        }
    }

}
