/*
 * Shows keyword search results in a two-column staggered grid, fetched 20 per page, with
 * pull-to-refresh and load-more driven by a SmartRefreshLayout. The keyword, sort, position and
 * keyword type arrive as arguments from newInstance and are read back in onCreate. Every fetch
 * goes through getGoodsList, which announces a non-empty keyword on EventBus, requests a page, and
 * passes the response to processingData, which calls setData to replace the list or addData to
 * append to it. currentPage and totalPageCount are shared by the swipe listeners and the request
 * callbacks, and each successful response resets totalPageCount, which bounds later load-mores.
 * Setup in processLogic only builds the grid, so in this class fetches start from initData,
 * refresh, refreshPriceSort or a swipe.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.SearchFragmentAdapter;
import com.galnevex.jfcrowdfunding.base.BaseLazyFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.QueryRewriteSearchGoodsPageResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果列表页
 */
public class SearchGoodsTwoResult2Fragment extends BaseLazyFragment{

    /**
     * Bundle key for the position argument; the other argument keys are inline literals that
     * newInstance and onCreate must spell identically.
     */
    public static final String CURRENT_POSITION = "current_position";

    /**
     * 1-based number of the last page requested; load-more increments it before the request, and a
     * failed load-more steps it back so the same page is asked for again.
     */
    private  int currentPage = 1;

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 刷新
     */
    private static final int REFRESH = 1;
    /**
     * 加载更多
     */
    private static final int LOADMORE = 2;
    private RecyclerView mRvGoodsList ;


    private QueryRewriteSearchGoodsPageResponse queryRewriteSearchGoodsPageResponse;
    private int currentPosition = 0;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_search;
    /**
     * Handed to the adapter at construction; the click listener reads goods from it by adapter
     * position.
     */
    private List<QueryRewriteSearchGoodsPageResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();
    private SearchFragmentAdapter ceilingSuctionAdapter;
    /**
     * Stays 0 until the first successful response, so a load-more before then finds currentPage 1
     * not below 0 and ends with no more data.
     */
    private int totalPageCount = 0;
    /**
     * Sent with every request and also used to derive the page number reported in click logs.
     */
    private static final int PAGE_SIZE = 20;

    private int sort = 0;
    private String goodsName = "";
    private String keyWordType;
    /**
     * The values go into arguments so they survive fragment recreation; the sort key here is
     * lowercase "sort", which onCreate must match.
     */
    public static SearchGoodsTwoResult2Fragment newInstance(int position, int sort, String goodsName,String keyWordType) {
        SearchGoodsTwoResult2Fragment fragment = new SearchGoodsTwoResult2Fragment();

        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, position);
        args.putString("GoodsName",goodsName);
        args.putString("keyWordType",keyWordType);
        args.putInt("sort", sort);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: sort 0, an empty name and a null
        // keyword type.
        if (getArguments() != null) {
          currentPosition = getArguments().getInt(CURRENT_POSITION);
          goodsName = getArguments().getString("GoodsName");
          keyWordType = getArguments().getString("keyWordType");
          sort = getArguments().getInt("sort");
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search_goods_two_result2,
                container, false);
    }

    @Override
    protected void bindViews(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mRvGoodsList = view.findViewById(R.id.rv_goods_list2);
    }

    @Override
    protected void processLogic() {
        initRecycleView();
    }


    @Override
    protected void setListener() {
        // Example: with totalPageCount 3, the next two pulls fetch pages 2 and 3; at currentPage 3
        // no request is sent and the footer shows no more data.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                if (currentPage < totalPageCount){
                    currentPage++;
                    getGoodsList(goodsName,sort, currentPage , PAGE_SIZE, LOADMORE,false);
                }else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes setData replace the whole list and reset
                // totalPageCount.
                currentPage = 1;
                getGoodsList(goodsName,sort, currentPage , PAGE_SIZE, REFRESH,false);
            }
        });

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }


    private void initRecycleView() {
        // Two vertical columns; each item is placed in whichever column is currently shorter, so
        // tiles of different heights pack without gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRvGoodsList.setLayoutManager(layoutManager);
        //创建瀑布流布局
        ceilingSuctionAdapter = new SearchFragmentAdapter(getActivity(), listGoodsListNewest, layoutIdGoodsListNewest);

        // 设置适配器
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new NewestGoodsOnItemClickListener());
    }


    /**
     * 从第一页重新加载数据
     */
    public void initData(String goodsName) {
        // Storing the keyword makes later swipe refreshes, load-mores and click logs use it.
        this.goodsName = goodsName;
        currentPage = 1;
        getGoodsList(goodsName, sort, currentPage, PAGE_SIZE,REFRESH,false);
    }

    /**
     * 搜索功能的刷新调用
     */
    public void refresh(String goodsName, int sort) {
        // The request uses the stored sort rather than the sort parameter, so the order set by
        // refreshPriceSort or the arguments is kept.
        this.goodsName = goodsName;
        currentPage = 1;
        getGoodsList(goodsName,this.sort, 1 , PAGE_SIZE, REFRESH,false);
    }

    public void refreshPriceSort(String goodsName, int sort) {
        // Saving the sort makes later swipe refreshes and load-mores keep this order; the stored
        // keyword is left unchanged.
        currentPage = 1;
        this.sort = sort;
        getGoodsList(goodsName,sort, 1 , PAGE_SIZE, REFRESH,false);

    }



    /**
     * 获取搜索商品列表
     */
    public void getGoodsList(String keyWord, int queryType,
                             int currentPage, int pageSize, final int actionType, boolean showProgressBar) {

        // Subscribers get the keyword under SEARCH_GOODS_TOW_SUCCESS before the request is sent;
        // an empty or null keyword is not announced.
        if (!TextUtils.isEmpty(keyWord)){
            EventBus.getDefault().post(new MessageEvent(SearchGoodsActivity.SEARCH_GOODS_TOW_SUCCESS, keyWord));
        }
        // actionType is final so the callback can tell whether the response should replace the
        // list or be appended to it.
        GoodsRequsetManager.getInstance().queryRewriteSearchGoodsPageList(keyWord, currentPage, pageSize, queryType, HelpUtil.getUserToken(), new ICurrencyResultCallBack<QueryRewriteSearchGoodsPageResponse>() {
            @Override
            public void onSuccess(QueryRewriteSearchGoodsPageResponse queryRewriteSearchGoodsPageResponse) {
                SearchGoodsTwoResult2Fragment.this.queryRewriteSearchGoodsPageResponse = queryRewriteSearchGoodsPageResponse;
                processingData(queryRewriteSearchGoodsPageResponse, actionType);

            }

            @Override
            public void onError(String code, String message) {
                // A toast is shown and the refresh or load-more indicator is finished.
                HelpUtil.showToast(getContext(),message);
                if (actionType == REFRESH) {
                    mSmartRefreshLayout.finishRefresh();
                } else if (actionType == LOADMORE) {
                    // The parameter currentPage shadows the field, hence the qualified name; the
                    // decrement undoes the increment made in onLoadMore.
                    SearchGoodsTwoResult2Fragment.this.currentPage--;
                    mSmartRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onResult(String result) {

            }
        });


    }


    /**
     * 数据加载或者刷新成功后的数据处理
     */
    public void processingData(QueryRewriteSearchGoodsPageResponse queryRewriteSearchGoodsPageResponse, int actionType) {
        // A refresh always replaces the list, even with an empty page.
        if (actionType == REFRESH) {
            mSmartRefreshLayout.finishRefresh();
            setData(queryRewriteSearchGoodsPageResponse);

        } else if (actionType == LOADMORE) {
            // An empty load-more page ends paging whatever totalPageCount says, and nothing is
            // appended.
            if (queryRewriteSearchGoodsPageResponse.getData().getList().size() == 0) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.finishLoadMore();
                addData(queryRewriteSearchGoodsPageResponse);
            }
        }
    }

    /**
     * 数据刷新时的数据加载和处理
     */
    public void setData(QueryRewriteSearchGoodsPageResponse queryRewriteSearchGoodsPageResponse) {

        // totalPageCount is updated before the adapter check, so the page bound stays current even
        // if the grid is not yet built.
        totalPageCount = queryRewriteSearchGoodsPageResponse.getData().getPage().getTotalPageCount();
        if (ceilingSuctionAdapter == null) {
            return;
        }

        ceilingSuctionAdapter.setData(queryRewriteSearchGoodsPageResponse.getData().getList());

    }

    /**
     * 数据加载更多时的数据加载和处理
     */
    public void addData(QueryRewriteSearchGoodsPageResponse queryRewriteSearchGoodsPageResponse) {
        totalPageCount = queryRewriteSearchGoodsPageResponse.getData().getPage().getTotalPageCount();
        if (ceilingSuctionAdapter == null) {
            return;
        }

        ceilingSuctionAdapter.addData(queryRewriteSearchGoodsPageResponse.getData().getList());

    }






    /***
     * 商品列表点击事件
     */
    class NewestGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The position indexes listGoodsListNewest directly; the log receives the 1-based
            // position as well as the derived page number.
            IntentUtils.gotoGoodsDetailsActivity(listGoodsListNewest.get(position).getId(),Cons.page_souse_search_results,"搜索");
            // The page number is position / 20 rounded down, plus 1. Position 0 gives 1, and
            // position 39 gives 2.
            BuriedPointUtils.SearchResultClickBuried(goodsName,
                    keyWordType,
                    position / PAGE_SIZE + 1,
                    position + 1,
                    listGoodsListNewest.get(position).getId(),
                    listGoodsListNewest.get(position).getGoodsTitle());
        }
    }



}
