/*
 * Shows one category's goods in a two-column grid and fetches them page by page from
 * GoodsRequsetManager. onCreateView binds the views, creates the adapter and requests page 1. The
 * parent screen later calls refresh and loadMore and hears back through an
 * OnRefreshAndLoadMoreListener. Each successful response passes through processingData, which
 * notifies the listener and then replaces or appends the adapter data. currentPage, totalPageCount
 * and isNoMoreData are shared across these calls, and totalPageCount from the last processed
 * response caps how far loadMore may advance currentPage.
 */
package com.galnevex.jfcrowdfunding.fragment.newsecondfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsListNewestAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;
import com.galnevex.jfcrowdfunding.fragment.firstfragment.FirstTabPresenter;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ${所有的商品分类数据的fragnment}
 */
public class AllGoodsClassicsFragment1_4 extends BaseFragment {
    private RecyclerView mRvGoodsList;

    private LinearLayout mLlNoData;

    FirstTabPresenter presenter;

    /**
     * 当前页码，从第1页开始
     */
    private int currentPage = 1;
    /**
     * Set by setData after a refresh when the current page is at or past the last page, and by
     * loadMore when the page cap is reached; read through isNoMoreData().
     */
    private boolean isNoMoreData = false;

    public static final String VIEW_PAGE = "view_page";
    public static final String CURRENT_POSITION = "current_position";
    private int currentPosition = 0;

    private GoodsListNewestAdapter goodsListNewestAdapter;
    private int layoutIdGoods = R.layout.item_rv_goods_newest;

    /**
     * Action codes travel through getGoodsList into the callbacks, so onError and processingData
     * know whether to replace the list or append to it; the parent screen compares the reported
     * actionType against the same values 1 and 2.
     */
    private static final int REFRESH = 1;
    private static final int PAGE_SIZE = 20;
    private static final int LOADMORE = 2;

    //每一页的数据
    private List<GoodsListResponse.DataBean.ListBean> listGoods = new ArrayList<>();
    /**
     * Stays 0 until a response has been processed, so a loadMore before the first successful
     * refresh sends no request and only reports completion.
     */
    private int totalPageCount = 0;

    //每个fragment只带有一个id，用来显示当前属于哪一个商品分类
    private long classisId = 0;

    public AllGoodsClassicsFragment1_4() {
    }

    public AllGoodsClassicsFragment1_4(long classisId, int currentPosition) {
        this.classisId = classisId;
        this.currentPosition = currentPosition;
    }

    /**
     * Sets the fields through the constructor and also stores them in the arguments bundle, which
     * onCreate reads back, so a fragment rebuilt through the no-argument constructor keeps its
     * category and position.
     */
    public static AllGoodsClassicsFragment1_4 newInstance(long classisId, int currentPosition) {
        AllGoodsClassicsFragment1_4 fragment = new AllGoodsClassicsFragment1_4(classisId, currentPosition);
        Bundle args = new Bundle();

        args.putInt(CURRENT_POSITION, currentPosition);
        args.putLong("classis_id", classisId);

        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
            // The category id falls back to the constructor value when the key is absent, while
            // currentPosition falls back to 0.
            classisId = getArguments().getLong("classis_id", classisId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_goods_classics_1_4, container, false);
        initView(view);
        // initRecycleView must run before initData, because setData and addData return early and
        // show nothing while the adapter is still null.
        initRecycleView();
        initData();

        return view;
    }


    private void initView(View view) {
        mLlNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
        mRvGoodsList = (RecyclerView) view.findViewById(R.id.rv_goods_list);
    }

    private void initRecycleView() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        GridItemDecoration build = new GridItemDecoration.Builder(mActivity)
                .setHorizontalSpan(R.dimen.dp_8)
                .setVerticalSpan(R.dimen.dp_8)
                .setColorResource(R.color.transparent)
                .setShowLastLine(true)
                .build();

        mRvGoodsList.addItemDecoration(build);
        mRvGoodsList.setLayoutManager(gridLayoutManager);
        // listGoods is handed to the adapter here, and the click listener looks up items in the
        // same list by adapter position.
        goodsListNewestAdapter = new GoodsListNewestAdapter(mActivity, listGoods, layoutIdGoods);
        mRvGoodsList.setAdapter(goodsListNewestAdapter);

        goodsListNewestAdapter.setOnItemClickListener(new NewestGoodsOnItemClickListener());
    }

    private void initData() {
        // Starts again from page 1 so the first load goes through the REFRESH path and replaces
        // the list.
        currentPage = 1;
        getGoodsList(classisId, currentPage, PAGE_SIZE, REFRESH);
    }

    public void refresh() {
        currentPage = 1;
        getGoodsList(classisId, currentPage, PAGE_SIZE, REFRESH);
    }

    public void loadMore() {
        // Example: with totalPageCount 3 and currentPage 2, page 3 is requested; at currentPage 3
        // no request is sent, the flag is set and the response-less doFinishLoadMore lets the
        // parent close its indicator.
        if (currentPage < totalPageCount) {
            // The page is advanced before the request, so onError has to roll it back for the same
            // page to be requested again on the next load-more.
            currentPage++;
            getGoodsList(classisId, currentPage, PAGE_SIZE, LOADMORE);
        } else {
            isNoMoreData = true;
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
            }
        }


    }

    /**
     * 获取商品列表数据的接口
     */
    public void getGoodsList(long classisId, int curPage, int pageSize, final int actionType) {
        // Only a GoodsListResponse delivered to onSuccess reaches processingData. An error leaves the
        // list untouched, restores the page number and reports through doFinishRefresh with no
        // response or doFinishLoadMore(int).
        GoodsRequsetManager.getInstance().getGoodsList("", classisId, 0, curPage, pageSize,
                actionType,
                new ICurrencyResultCallBack() {
                    @Override
                    public void onResult(String data) {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        if (object instanceof GoodsListResponse) {
                            GoodsListResponse goodsListResponse = (GoodsListResponse) object;
                            processingData(goodsListResponse, actionType);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Only a load-more advanced the page, so only that case is rolled back,
                        // and the greater-than-1 check keeps currentPage from dropping below 1.
                        if (actionType == LOADMORE && currentPage > 1) {
                            currentPage--;
                        }
                        if (onRefreshAndLoadMoreListener != null) {
                            if (actionType == REFRESH) {
                                // A failed refresh reports a null response, so a listener must not
                                // read it on this path.
                                onRefreshAndLoadMoreListener.doFinishRefresh(null, actionType);
                            } else {
                                onRefreshAndLoadMoreListener.doFinishLoadMore(actionType);
                            }
                        }
                    }
                });

    }

    private void processingData(GoodsListResponse goodsListResponse, int actionType) {
        // On refresh the listener is told first, and setData then replaces the list and recomputes
        // the page cap.
        if (actionType == REFRESH) {
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(goodsListResponse, actionType);
            }
            setData(goodsListResponse);
        } else if (actionType == LOADMORE) {
            // An empty load-more page skips addData, so the adapter contents and totalPageCount
            // stay as they were.
            if (goodsListResponse.getData().getList().size() == 0) {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(goodsListResponse, actionType);
                }
            } else {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(goodsListResponse, actionType);
                }
                addData(goodsListResponse);
            }
        }

        // doHideNoDataView receives true when the response's total count is zero or less, after
        // either action type.
        doHideNoDataView(mLlNoData, goodsListResponse.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    public void setData(GoodsListResponse goodsListResponse) {
        // totalPageCount is updated before the null check, so loadMore's cap still follows the
        // response even if the adapter is missing.
        totalPageCount = goodsListResponse.getData().getPage().getTotalPageCount();
        if (goodsListNewestAdapter == null) {
            return;
        }
        // Example: refreshing page 1 of a category with totalPageCount 1 gives true, and an empty
        // category with 0 pages also gives true.
        isNoMoreData = currentPage >= totalPageCount;
        goodsListNewestAdapter.setData(goodsListResponse.getData().getList());
    }

    public void addData(GoodsListResponse goodsListResponse) {
        // The page cap is refreshed from each appended page, so a total that grew on the server
        // extends how far loadMore may go.
        totalPageCount = goodsListResponse.getData().getPage().getTotalPageCount();
        if (goodsListNewestAdapter == null) {
            return;
        }

        if (goodsListResponse.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        goodsListNewestAdapter.addData(goodsListResponse.getData().getList());
    }

    public boolean isNoMoreData() {
        return isNoMoreData;
    }

    /**
     * May be null; every call in this class checks for that before reporting.
     */
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    /**
     * 刷新和加载更多之后的回调接口
     */
    public interface OnRefreshAndLoadMoreListener {

        /**
         * Called with the response after a refresh succeeds, and with null when the refresh
         * request fails.
         */
        void doFinishRefresh(GoodsListResponse goodsListResponse, int actionType);

        /**
         * Called when a load-more request succeeds but its list is empty.
         */
        void doFinishLoadMoreWithNoMoreData(GoodsListResponse goodsListResponse, int actionType);

        /**
         * Called after a requested page returns items. The overload without a response is used
         * when the page limit is reached and no request was sent, or when a load-more request fails.
         */
        void doFinishLoadMore(GoodsListResponse goodsListResponse, int actionType);

        void doFinishLoadMore(int actionType);
    }

    /**
     * 点击最新商品item的点击事件
     **/
    class NewestGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

            // Takes the goods id of the item at the clicked adapter position in listGoods and
            // opens the goods details screen with the classification page source.
            IntentUtils.gotoGoodsDetailsActivity(listGoods.get(position).getId(), Cons.page_souse_classification, "");

        }
    }


}
