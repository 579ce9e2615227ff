/*
 * Shows one tab's goods in a two-column staggered grid, paging them in through HomeRequsetManager.
 * refresh, loadMore and initData call getTabGoods with a page number and an action type. A
 * successful response goes to processingData, which merges it into allList (on the first tab's
 * first page it also adds banner and active items), pushes the list to the adapter and reports to
 * the optional OnRefreshAndLoadMoreListener. currentPage and totalPageCount drive paging. A click
 * records the item's position and money so a later EventBus price event can update that one cell;
 * the EventBus registration lasts from onViewCreated to onDestroyView.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionHomePurposeAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.base.MultipleBannerModel;
import com.galnevex.jfcrowdfunding.base.MultipleTypes;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeTabGoodsResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.widget.event.EventCurrentGoodsMoneyChange;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CeilingSuctionFragment extends BaseFragment {

    /**
     * Argument keys read back in onCreate; the tab name uses the literal key "TAB_NAME" instead of
     * a constant.
     */
    public static final String TAB_ID = "tab_id";
    public static final String CURRENT_POSITION = "current_position";
    private CeilingSuctionHomePurposeAdapter ceilingSuctionAdapter;
    private RecyclerView mRvGoodsList;
    /**
     * Page last requested; callers advance it before a load-more request and onError moves it
     * back.
     */
    private int currentPage = 1;  // 当前页
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private static final int PAGE_SIZE = 20;
    private static final int REFRESH = 1;   // 加载的类型 是刷新还是加载更多
    private static final int LOADMORE = 2;  // 加载的类型 是刷新还是加载更多
    /**
     * Set when loadMore finds no further page or a load-more page comes back empty; cleared by
     * setData on each refresh.
     */
    private boolean isNoMoreData = false;
    private boolean isLoadGroup = false;
    private int currentPosition = 0;
    private long tabId;
    /**
     * Position of the last clicked item; -1 until something is clicked, which makes
     * onGoodsMoneyChange ignore events.
     */
    private int mPosition = -1;
    /**
     * Money of the clicked goods at click time, compared against the event's money to skip
     * unchanged prices.
     */
    private int mCurrentMoney = 0;
    private int mInTheGroup = 0;
    /**
     * Mixed list of banner models, active items and goods beans, all as MultipleTypes; it is the
     * list the adapter was built with.
     */
    private List<MultipleTypes> allList = new ArrayList<>();
    private int layoutIdGoods = R.layout.item_rv_ceiling_suction;
    private List<HomeTabGoodsResponse.DataBean.ActiveItemVOList> activeItemVOList = new ArrayList<>();
    private List<HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean> listGoodsListNewest = new ArrayList<>();
    private View mView;
    /**
     * Reported by the server in each successful response; while still 0, loadMore makes no
     * request.
     */
    private int totalPageCount = 0;
    private String tabName;

    /**
     * Stores tab id, tab position and tab name as arguments so onCreate can restore them when the
     * fragment is recreated.
     */
    public static CeilingSuctionFragment newInstance(long tabId, int position, String tabName) {
        CeilingSuctionFragment kindAFragment = new CeilingSuctionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TAB_ID, tabId);
        bundle.putInt(CURRENT_POSITION, position);
        bundle.putString("TAB_NAME", tabName);
        kindAFragment.setArguments(bundle);
        return kindAFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the tab id and position stay 0 and tabName stays null, so the fragment
        // behaves like the first tab.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
            tabId = getArguments().getLong(TAB_ID);
            tabName = getArguments().getString("TAB_NAME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ceiling_suction, container, false);
        return mView;
    }

    //事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange eventCurrentGoodsMoneyChange) {
        // Sale flags 3 and 4 are ignored. The update needs a clicked position that is still in
        // range, still holds a goods bean and has a changed price. Example: item 5 clicked at
        // money 100 and an event with money 120 gives updateItem(5, 120).
        GoodsDetailResponse.DataBean goodsDetailResponse = eventCurrentGoodsMoneyChange.getGoodsDetailResponse();
        if (goodsDetailResponse != null && ceilingSuctionAdapter != null) {
            int saleFlag = goodsDetailResponse.getSaleFlag();
            if (saleFlag == 3 || saleFlag == 4) {
                return;
            }
            int money = goodsDetailResponse.getMoney();
            // allList may have been refreshed since the click, so the position is re-checked for
            // range and type.
            if (mPosition >= 0 && mPosition < allList.size()
                    && allList.get(mPosition) instanceof HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean
                    && mCurrentMoney != money) {
                ceilingSuctionAdapter.updateItem(mPosition, money);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and this runs again each time
        // the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mView was kept by onCreateView; initView must run before initRecycleView, which uses
        // mRvGoodsList.
        initView(mView);
        initRecycleView();
        initData();
    }

    private void initView(View view) {
        mRvGoodsList = view.findViewById(R.id.rv_goods_list);
        mRvGoodsList.setFocusable(false);
        mRvGoodsList.setFocusableInTouchMode(false);
    }


    private void initRecycleView() {
        /**
         * spanCount : 几列
         * orientation :方向
         */
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止item位置互换
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        mRvGoodsList.setHasFixedSize(true);
        mRvGoodsList.setNestedScrollingEnabled(false);
        mRvGoodsList.setLayoutManager(staggeredGridLayoutManager);
        // Builds the adapter on allList and attaches the click listener that feeds mPosition and
        // mCurrentMoney.
        ceilingSuctionAdapter = new CeilingSuctionHomePurposeAdapter(mActivity, allList, layoutIdGoods);
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new CeilingSuctionOnItemClickListener());
        mRvGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false once the list is at its top; on the first tab
                // every scroll callback at the top rebinds all items.
                boolean isTop = !recyclerView.canScrollVertically(-1);
                if (isTop && currentPosition == 0) {
                    ceilingSuctionAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Same request as refresh: page 1 with action type REFRESH, which clears allList on success.
     */
    private void initData() {
        // Page 1 with action type REFRESH.
        currentPage = 1;
        getTabGoods(tabId, currentPage, PAGE_SIZE, REFRESH);
    }


    public void refresh() {
        currentPage = 1;
        getTabGoods(tabId, currentPage, PAGE_SIZE, REFRESH);
    }

    public void scrollToPosition() {
        mRvGoodsList.scrollToPosition(0);
    }


    /**
     * Example: with totalPageCount 3 and currentPage 2, page 3 is requested. At page 3, no request
     * is made and the listener is told right away to end its load-more state.
     */
    public void loadMore() {
        if (currentPage < totalPageCount) {
            currentPage++;
            getTabGoods(tabId, currentPage, PAGE_SIZE, LOADMORE);
        } else {
            isNoMoreData = true;
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
            }
        }
    }

    /**
     * The parameters shadow the fields; currentPage here is the page to fetch, which the caller
     * has already stored in the field.
     */
    public void getTabGoods(long tabId, int currentPage, int PAGE_SIZE, int actionType) {
        HomeRequsetManager.getInstance().getTabGoods(tabId, currentPage, PAGE_SIZE, actionType, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onResult(String responseString) {

            }

            @Override
            public void onSuccess(Object resultBean) {
                // Results of any other type are ignored. After processing, the raw response is
                // saved as JSON in shared preferences, but only while the fragment still has a
                // context.
                if (resultBean instanceof HomeTabGoodsResponse) {
                    HomeTabGoodsResponse bean = (HomeTabGoodsResponse) resultBean;
                    //做数据处理
                    processingData(bean, actionType);
                    if (getContext() != null) {
                        RxSPTool.putString(getContext(), "HomeNewFirstGoodsList", GsonUtil.toJson(bean));
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // A failed load-more moves the page field back so the next loadMore asks for the
                // same page. Refresh failures notify no one.
                if (actionType == LOADMORE) {
                    CeilingSuctionFragment.this.currentPage--;
                    if (onRefreshAndLoadMoreListener != null) {
                        onRefreshAndLoadMoreListener.doFinishLoadMore(null, LOADMORE);
                    }
                }
            }
        });
    }

    /**
     * 数据处理
     *
     * @param bean
     * @param actionType 加载处理
     */
    private void processingData(HomeTabGoodsResponse bean, int actionType) {
        // Assumes the response has a data object and a goods page; both are dereferenced without
        // checks here and in setData/addData.
        List<HomeTabGoodsResponse.DataBean.GoodsItemTabSaleDetailVO> goodsItemTabSaleDetailVO = bean.getData().getGoodsItemTabSaleDetailVO();
        List<HomeTabGoodsResponse.DataBean.ActiveItemVOList> activeItemVOList = bean.getData().getActiveItemVOList();
        // Every response's goods are appended to allList; a refresh clears it first.
        if (actionType == REFRESH) {
            allList.clear();
        }
        allList.addAll(bean.getData().getGoodsItemPageVO().getList());
        // Only tab position 0 on page 1 gets extras. Example with banner data and 10 goods: banner
        // at index 0, goods at 1 to 10, then active items inserted at index 3, after the banner
        // and two goods. With three or fewer entries they are appended at the end. Without banner
        // data, non-empty active items go to the front.
        if (currentPosition == 0) {//只有一级页面首页轮播图
            if (currentPage == 1) {
                if (!ListUtil.isEmpty(goodsItemTabSaleDetailVO)) {
                    allList.add(0, new MultipleBannerModel(goodsItemTabSaleDetailVO));
                    //添加特卖元素
                    if (allList.size() > 3) {
                        allList.addAll(3, activeItemVOList);
                    } else {
                        allList.addAll(activeItemVOList);
                    }
                } else {
                    //添加特卖元素
                    if (!ListUtil.isEmpty(activeItemVOList)) {
                        allList.addAll(0, activeItemVOList);
                    }
                }
            }
        }
        // The listener is told first, then the adapter receives the list. An empty load-more page
        // reports no more data and leaves the adapter untouched.
        if (actionType == REFRESH) {
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(bean, actionType);
            }
            setData(bean);
        } else if (actionType == LOADMORE) {
            if (bean.getData().getGoodsItemPageVO().getList().size() == 0) {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(bean, actionType);
                }
            } else {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(bean, actionType);
                }
                addData(bean);
            }
        }
    }


    /**
     * 首页列表数据
     *
     * @param bean
     */
    public void setData(HomeTabGoodsResponse bean) {
        // totalPageCount is recorded even when the adapter is missing. An empty allList leaves the
        // adapter's current content in place.
        totalPageCount = bean.getData().getGoodsItemPageVO().getPage().getTotalPageCount();
        if (ceilingSuctionAdapter == null) {
            return;
        }
        isNoMoreData = false;
        if (!ListUtil.isEmpty(allList)) {
            ceilingSuctionAdapter.setData(allList);
        }
    }

    /**
     * 加载更多的 数据
     *
     * @param bean
     */
    public void addData(HomeTabGoodsResponse bean) {
        // allList already contains the appended page at this point, so the whole list is passed to
        // the adapter, not just the new items.
        totalPageCount = bean.getData().getGoodsItemPageVO().getPage().getTotalPageCount();
        if (ceilingSuctionAdapter == null) {
            return;
        }
        if (bean.getData().getGoodsItemPageVO().getList().size() == 0) {
            isNoMoreData = true;
        }
        ceilingSuctionAdapter.addData(allList);
    }


    public boolean isNoMoreData() {
        return this.isNoMoreData;
    }


    //点击事件
    class CeilingSuctionOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            // mPosition is stored even for banner or active items; only goods beans record money
            // and group state, open the detail screen and log a tab click.
            mPosition = position;
            if (allList.get(position) instanceof HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) {
                HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean listBean = (HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) allList.get(position);
                mCurrentMoney = listBean.getMoney();
                mInTheGroup = listBean.getInTheGroup();
                IntentUtils.gotoGoodsDetailsActivity(listBean.getId(), Cons.page_souse_front, tabName);
                BuriedPointUtils.TabClickBuried(
                        tabName,
                        String.valueOf(tabId),
                        "");
            }
        }
    }


    /**
     * onRefresh reloads page 1. onLoadMore only advances the page counter or sets the no-more
     * flag; it sends no request itself.
     */
    class OnGoodsRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            if (currentPage < totalPageCount) {
                currentPage += 1;
            } else {
                isNoMoreData = true;
            }
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            currentPage = 1;
            getTabGoods(tabId, currentPage, PAGE_SIZE, REFRESH);
        }
    }


    /**
     * Lets the host end its refresh or load-more state. The int-only overload is used when
     * loadMore decides locally that no page is left.
     */
    public interface OnRefreshAndLoadMoreListener {
        void doFinishLoadMore(int refreshOrLoadFlag);

        void doFinishLoadMore(HomeTabGoodsResponse bean, int refreshOrLoadFlag);

        void doFinishLoadMoreWithNoMoreData(HomeTabGoodsResponse bean, int refreshOrLoadFlag);

        void doFinishRefresh(HomeTabGoodsResponse bean, int refreshOrLoadFlag);
    }

    /**
     * Optional; each call site checks it for null.
     */
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so events stop reaching a fragment without
        // a view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void finishRefresh(boolean isSuccess) {

    }

    public void finishLoad(boolean isSuccess) {

    }
}
