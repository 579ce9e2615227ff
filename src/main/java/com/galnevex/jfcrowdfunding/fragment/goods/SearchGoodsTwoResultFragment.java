/*
 * Shows search results in a two-column staggered grid, but leaves the refresh and load-more
 * indicators to a host that it notifies through OnRefreshAndLoadMoreListener after each fetch.
 * onCreateView requests the current page as soon as the view is inflated and only then builds the
 * grid; setData and addData return early while the adapter does not yet exist. Responses from
 * getGoodsList go through processingData to setData or addData, which replace or append items and
 * store totalPageCount, the bound that loadMore checks. The fragment is registered on EventBus
 * from onCreate to onDestroy: a click records the item's index and money, and a later goods-change
 * event uses both to delete, reprice or flag that item.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.SearchGoodsActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.widget.event.EventCurrentGoodsMoneyChange;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果列表页
 */
public class SearchGoodsTwoResultFragment extends BaseFragment {

    public static final String CURRENT_POSITION = "current_position";

    private  int currentPage = 1;
    /**
     * Set when loadMore finds no pages left or addData receives an empty page, and cleared
     * whenever setData replaces the list; hosts read it through isNoMoreData.
     */
    private boolean isNoMoreData = false;

    /**
     * 刷新
     */
    private static final int REFRESH = 1;
    /**
     * 加载更多
     */
    private static final int LOADMORE = 2;
    private RecyclerView mRvGoodsList ;
    private LinearLayout mLlNoData;


    private int currentPosition = 0;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    /**
     * May be null; every call to it is null-checked, so without a host the fragment still loads
     * data.
     */
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    /**
     * Stays 0 until the first successful response, so loadMore before then reports no more data
     * without requesting.
     */
    private int totalPageCount = 0;
    private static final int PAGE_SIZE = 20;
    /**
     * Index of the last clicked item; goods-change events act on this index.
     */
    private int mPosition;
    /**
     * Money of the clicked item at click time; a change event updates the adapter only when the
     * new money differs.
     */
    private int money;

    private int sort = 0;
    private String goodsName = "";

    /**
     * Public no-argument constructor used when the framework recreates the fragment; the fields
     * then come only from arguments in onCreate.
     */
    public SearchGoodsTwoResultFragment() {

    }
    /**
     * Sets the fields directly. Position, sort and name also go into the arguments, so they are
     * restored after recreation through the public constructor.
     */
    private SearchGoodsTwoResultFragment(int position, int sort, String goodsName) {
        this.currentPosition = position;
        this.sort = sort;
        this.goodsName = goodsName;
        Log.i("sort","---"+sort);
    }

    public static SearchGoodsTwoResultFragment newInstance(int position, int sort, String goodsName) {
        SearchGoodsTwoResultFragment fragment = new SearchGoodsTwoResultFragment(position, sort, goodsName);
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, position);
        args.putString("GoodsName",goodsName);
        // Capitalised "Sort" key; onCreate reads the same key.
        args.putInt("Sort", sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
          currentPosition = getArguments().getInt(CURRENT_POSITION);
          goodsName = getArguments().getString("GoodsName");
          // Falls back to the sort already in the field, set by the private constructor or 0, when
          // the key is absent.
          sort = getArguments().getInt("Sort", sort);
        }

        // Registration lets onGoodsMoneyChange receive events; it must be paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_goods_two_result,
                container, false);
        initView(view);
        // The request starts before initRecycleView creates the adapter.
        initData(goodsName);
        initRecycleView();


        return view;
    }

    private void initView(View view) {
        mRvGoodsList = view.findViewById(R.id.rv_goods_list);



    }



    private void initRecycleView() {

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRvGoodsList.setLayoutManager(layoutManager);
        //创建瀑布流布局
        ceilingSuctionAdapter = new CeilingSuctionAdapter(mActivity, listGoodsListNewest, layoutIdGoodsListNewest);
        // 设置适配器
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new NewestGoodsOnItemClickListener());
        // With GAP_HANDLING_NONE the layout manager does not move items between columns to close
        // gaps after scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

    }


    /**
     * 商品价格或状态变化时更新所点击的列表项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange eventCurrentGoodsMoneyChange) {
        // Nothing changes unless the event carries details and the grid exists; all changes target
        // mPosition from the last click.
        GoodsDetailResponse.DataBean goodsDetailResponse = eventCurrentGoodsMoneyChange.getGoodsDetailResponse();
        if (goodsDetailResponse != null) {
            if (ceilingSuctionAdapter != null) {
                int saleFlag1 = goodsDetailResponse.getSaleFlag();
                int saleFlag2 = goodsDetailResponse.getSaleFlag();
                // Flag values 0x03 and 0x04 delete the clicked item; any other value updates it in
                // place.
                if (saleFlag1 == 0x03 || saleFlag2 == 0x04){
                    ceilingSuctionAdapter.deleteItem(mPosition);
                }else{
                    int money = goodsDetailResponse.getMoney();
                    // Example: clicked at money 100 and the event reports 120, so
                    // updateItem(mPosition, 120) runs; equal values skip the update.
                    if (this.money != money){
                        ceilingSuctionAdapter.updateItem(mPosition, money);
                    }
                    List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> getGoodsSaleItems = goodsDetailResponse.getGoodsSaleItems();
                    // Example: mPosition 2 and three sale items, one whose goodsId equals the
                    // clicked item's id, gives setNewItem(2, 1); an empty list, or mPosition not
                    // below its size, gives 0.
                    if(!ListUtil.isEmpty(getGoodsSaleItems) && mPosition < getGoodsSaleItems.size()){
                        boolean isNew = false;
                        for (GoodsDetailResponse.DataBean.GoodsSaleItemsBean saleItem : getGoodsSaleItems) {
                            if (saleItem.getGoodsId() == listGoodsListNewest.get(mPosition).getId()) {
                                isNew = true;
                            }
                        }
                        ceilingSuctionAdapter.setNewItem(mPosition, isNew ? 1 : 0);
                    }else{
                        ceilingSuctionAdapter.setNewItem(mPosition,0);
                    }
                }
            }
        }
    }




    /**
     * 按当前页加载数据
     */
    public void initData(String goodsName) {
        // Uses the stored currentPage and sort rather than forcing page 1.
        getGoodsList(goodsName, sort, currentPage, PAGE_SIZE,REFRESH,false);
    }

    /**
     * 搜索功能的刷新调用
     */
    public void refresh(String goodsName, int type) {
        // The type argument is sent as the query type; the stored sort field is not changed.
        currentPage = 1;
        getGoodsList(goodsName,type, 1 , PAGE_SIZE, REFRESH,false);
    }

    public void refreshPriceSort(String goodsName, int sort) {
        currentPage = 1;
        getGoodsList(goodsName,sort, 1 , PAGE_SIZE, REFRESH,false);
    }

    /**
     * 搜索功能的加载更多调用
     */
    public void loadMore(String goodsName, int type) {
        // Example: totalPageCount 3 and currentPage 3 send no request, set isNoMoreData and call
        // doFinshLoadMore on the host.
        if (currentPage < totalPageCount){
            currentPage++;
            getGoodsList(goodsName,type, currentPage , PAGE_SIZE, LOADMORE,false);
        }else {
            isNoMoreData = true;
            if (onRefreshAndLoadMoreListener!=null){
                onRefreshAndLoadMoreListener.doFinshLoadMore(LOADMORE);
            }

        }
    }


    /**
     * 获取搜索商品列表
     */
    public void getGoodsList(String searchKey, int pcid,
                             int currentPage, int pageSize, final int actionType, boolean showProgressBar) {

        // A non-empty key is announced on EventBus under SEARCH_GOODS_TOW_SUCCESS before the
        // request is sent.
        if (!TextUtils.isEmpty(searchKey)){
            EventBus.getDefault().post(new MessageEvent(SearchGoodsActivity.SEARCH_GOODS_TOW_SUCCESS, searchKey));
        }
        // The callback is untyped, so onSuccess passes on only GetTabGoodsResponse objects and
        // ignores anything else.
        GoodsRequsetManager.getInstance().getGoodsListSearchResult(searchKey, 0L, pcid, currentPage, pageSize, actionType, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object o) {

                if (o instanceof GetTabGoodsResponse ) {
                    GetTabGoodsResponse getTabGoodsResponse = (GetTabGoodsResponse) o;

                    processingData(getTabGoodsResponse, actionType);

                }
            }

            @Override
            public void onError(String code, String message) {
                // Only a toast is shown; no listener method is called and currentPage keeps any
                // increment made by loadMore.
                HelpUtil.showToast(getContext(),message);

            }

            @Override
            public void onResult(String result) {

            }
        });

    }


    /**
     * 数据加载或者刷新成功后的数据处理
     */
    private void processingData(GetTabGoodsResponse o, int actionType) {

        // After a refresh the host receives the response and the adapter, so it can finish its
        // indicator.
        if (actionType == REFRESH) {

            setData(o);

            if (onRefreshAndLoadMoreListener!=null){
                onRefreshAndLoadMoreListener.doFinishRefresh(o, actionType,ceilingSuctionAdapter);
            }

        } else if (actionType == LOADMORE) {


            // An empty page calls only the no-more-data callback and appends nothing.
            if (o.getData().getList().size() == 0) {

                if (onRefreshAndLoadMoreListener!=null){
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(o, actionType);
                }
            } else {
                addData(o);

                if (onRefreshAndLoadMoreListener!=null){
                    onRefreshAndLoadMoreListener.doFinishLoadMore(o, actionType);
                }
            }
        }
    }

    /**
     * 数据刷新时的数据加载和处理
     */
    public void setData(GetTabGoodsResponse getTabGoodsResponse) {

        // totalPageCount is updated before the adapter check, so loadMore keeps a current bound
        // even while the grid is unbuilt.
        totalPageCount = getTabGoodsResponse.getData().getPage().getTotalPageCount();
        if (ceilingSuctionAdapter == null) {
            return;
        }
        // A replaced list re-enables loading further pages.
        isNoMoreData = false;
        ceilingSuctionAdapter.setData(getTabGoodsResponse.getData().getList());

    }

    /**
     * 数据加载更多时的数据加载和处理
     */
    public void addData(GetTabGoodsResponse getTabGoodsResponse) {
        totalPageCount = getTabGoodsResponse.getData().getPage().getTotalPageCount();
        if (ceilingSuctionAdapter == null) {
            return;
        }
        if (getTabGoodsResponse.getData().getList().size() == 0){
            isNoMoreData = true;
        }
        ceilingSuctionAdapter.addData(getTabGoodsResponse.getData().getList());

    }



    public boolean isNoMoreData() {
        return isNoMoreData;
    }


    /***
     * 商品列表点击事件
     */
    class NewestGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Index and money are kept for onGoodsMoneyChange, which runs when the detail page
            // posts a change.
            mPosition = position;
            GetTabGoodsResponse.DataBean.ListBean listBean = listGoodsListNewest.get(position);
            money = listBean.getMoney();
            if (listBean.getSellOutFlag() == 0){//未抢光
                IntentUtils.gotoGoodsDetailsActivity(listBean.getId(),Cons.page_souse_search_results,"");
            }
        }
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener){
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed fragment receives no more
        // goods-change events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * doFinshLoadMore(int) reports that loadMore found no pages left, while the other three carry
     * the response that ended a refresh or load-more.
     */
    public interface OnRefreshAndLoadMoreListener {
        void doFinshLoadMore(int actionType);
        void doFinishRefresh(GetTabGoodsResponse getTabGoodsResponse, int actionType,CeilingSuctionAdapter ceilingSuctionAdapter);
        void doFinishLoadMore(GetTabGoodsResponse getTabGoodsResponse, int actionType);
        void doFinishLoadMoreWithNoMoreData(GetTabGoodsResponse getTabGoodsResponse, int actionType);

    }
}
