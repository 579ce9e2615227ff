/*
 * Shows one tab of goods as a two-column staggered grid that pages through a remote list with
 * pull-to-refresh and load-more. onCreate reads the arguments packed by newInstance. lazyLoad
 * requests the first page unless the tab position is 3, and refreshList lets the host reload with
 * new filters. getGoodsList picks one of four ConfirmOrderManager requests by Cons.GOODS_TYPE, and
 * every success or error callback goes through processingData or onListLoadFailed, which settle
 * the refresh layout, replace or append adapter data and toggle the empty view. An EventBus
 * subscription, registered in bindViews and removed in onDestroy, updates or removes the last
 * tapped item, whose index is held in mPosition.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseLazyFragment;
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

public class GoodsClassisAllFragment extends BaseLazyFragment {

    /**
     * Argument key for the tab index. Position 0 is the only one that reads the activity top ids,
     * and position 3 skips the automatic first load.
     */
    public static final String CURRENT_POSITION = "current_position";
    @BindView(R.id.rv_goods_list)
    RecyclerView mRvGoodsList;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    /**
     * Page last requested. It starts at 1, is raised before a load-more request and is lowered
     * again if that request fails, so the failed page is asked for again on the next pull.
     */
    private int currentPage =1;
    /**
     * Action types carried through getGoodsList into the callbacks. REFRESH also serves as page
     * number 1 in the refresh calls, since both equal 1.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private static final int PAGE_SIZE=20;
    private int currentPosition=0;

    private CeilingSuctionAdapter ceilingSuctionAdapter;
    private int layoutIdGoods = R.layout.item_rv_ceiling_suction;


    /**
     * Handed to the adapter when it is built. The click listener and the money-change handler
     * index it by adapter position, so those lookups rely on the adapter updating this same list.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoods = new ArrayList<>();

    /**
     * Taken from each response's page info and compared against currentPage in onLoadMore. With 3
     * pages, two pulls request pages 2 and 3, and a third pull ends with no more data.
     */
    private int totalPageCount=0;

    private long mCategoryId=0;
    private long mId=0;
    private int mSortRule=0;
    private int firstStatus; //0默认类型 1活动页面商品列表
    private String mTitle;
    /**
     * Read only for tab position 0 and sent only with the GOODS_TYPE 5 request. After the first
     * successful response they are zeroed, so later pages and refreshes send 0.
     */
    private long activityTopId;
    private long activityTopId1;

    /**
     * Adapter position of the last tapped item, or -1 when there is none. The money-change handler
     * acts on this row and resets it to -1 after deleting the row.
     */
    private int mPosition=-1;
    private int mCurrentMoney =0;

    private String connectUrl = Cons.BASE_URL_H5+"sse/awaitz-sms/sse/v1/sseConnect?userId="+ HelpUtil.getUserId();

    private boolean mIsFirstCome=false;

    /**
     * Packs filter and display options into the arguments bundle so they survive fragment
     * recreation. param2 becomes the id filter and param3 the sort rule that onCreate reads back.
     */
    public static GoodsClassisAllFragment newInstance(long categoryId, long param2, int param3,int currentPosition,
                                                      int  firstStatus, String title, long activityTopId, long activityTopId1) {
        GoodsClassisAllFragment fragment = new GoodsClassisAllFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("categoryId",categoryId);
        bundle.putLong("id",param2);
        bundle.putInt("sortRule",param3);
        bundle.putInt("sortRule",param3);
        bundle.putInt("firstStatus",firstStatus);
        bundle.putString("mTitle",title);
        bundle.putLong("activityTopId",activityTopId);
        bundle.putLong("activityTopId1",activityTopId1);
        bundle.putInt(CURRENT_POSITION,currentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCategoryId = getArguments().getLong("categoryId");
            mId = getArguments().getLong("id");
            mSortRule = getArguments().getInt("sortRule");
            firstStatus = getArguments().getInt("firstStatus");
            mTitle = getArguments().getString("mTitle");
            currentPosition = getArguments().getInt(CURRENT_POSITION);
            // Other tabs keep both top ids at 0.
            if(currentPosition==0){
                activityTopId = getArguments().getLong("activityTopId");
                activityTopId1 = getArguments().getLong("activityTopId1");
            }
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_goods_classis_all,container,false);
    }

    @Override
    protected void bindViews(View v) {
        // The check stops a repeated bindViews call from registering twice, because unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void processLogic() {
        //初始化list
        initRecycleView();
    }

    @Override
    protected void setListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnGoodsRefreshLoadMoreListener());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        LogUtil.d("tabtab",""+currentPosition);

        // Tab 3 stays empty until initData, refreshList or a pull-to-refresh loads it.
        if(currentPosition!=3){
            initData(true);
        }
    }

    private void initRecycleView() {
        // Two columns stacked vertically. Auto-measure is enabled so the grid can size itself to
        // its content.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRvGoodsList.setLayoutManager(layoutManager);
        ceilingSuctionAdapter = new CeilingSuctionAdapter(getActivity(), listGoods, layoutIdGoods,this);
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);

        ceilingSuctionAdapter.setOnItemClickListener(new GoodsOnItemClickListener());
    }

    /**
     * Resets paging and requests page 1 as a refresh, with the loading animation only when asked.
     */
    public  void initData(boolean showLoading) {
        currentPage=1;
        getGoodsList(mCategoryId, mId, mSortRule,REFRESH,PAGE_SIZE,REFRESH,showLoading);
    }

    public void finishRefresh(boolean isOk){
        mSmartRefreshLayout.finishRefresh(isOk);
    }

    public void finishLoad(boolean isOk){
        mSmartRefreshLayout.finishLoadMore(isOk);
    }

    /**
     * Rolls the page counter back only for load-more, because onLoadMore raised it before sending.
     * A failed request for page 3 leaves currentPage at 2, so the next pull asks for page 3 again.
     * The null checks cover callbacks that arrive after the views were unbound.
     */
    private void onListLoadFailed(int actionType){
        if(actionType==LOADMORE){
            currentPage--;
            if (mSmartRefreshLayout!=null){
                mSmartRefreshLayout.finishLoadMore(false);
            }
        }else if (mSmartRefreshLayout!=null){
            mSmartRefreshLayout.finishRefresh(false);
        }
    }

    class GoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener{

        @Override
        public void onItemClick(View view, int position) {
            // Remembered so that a later money-change event knows which row to update.
            mPosition=position;
            GetTabGoodsResponse.DataBean.ListBean listBean = listGoods.get(mPosition);

            mCurrentMoney = listBean.getMoney();
            // Only items whose sell-out flag is 0 open the detail screen; taps on other items do
            // nothing. Activity lists (firstStatus 1) title the screen after mTitle, and other
            // lists use fixed labels.
            if(listBean.getSellOutFlag()==0){
                if(firstStatus==1){
                    IntentUtils.gotoGoodsDetailsActivity(listBean.getId(),mTitle + "活动详情",mTitle);
                }else{
                    IntentUtils.gotoGoodsDetailsActivity(listBean.getId(),"商品分类页","分类列表");
                }
            }
        }


    }

    /**
     * Stores the new id, category and sort so that later load-more and pull-to-refresh calls use
     * them, then reloads page 1 without the loading animation.
     */
    public void refreshList(long mId,long cateId,int sort){
        this.mId=mId;
        this.mSortRule=sort;
        currentPage=1;
        this.mCategoryId=cateId;
        getGoodsList(mCategoryId, mId, sort,REFRESH,PAGE_SIZE,REFRESH,false);
    }

    /**
     * Dispatches on Cons.GOODS_TYPE. A value outside 1 to 5 sends no request.
     */
    public void getGoodsList(long categoryId, long mId, int sort, int pageNo, int pageSize, int actionType, boolean isShowLoading){
        if(isShowLoading){
            showLoadingYD(loadingView,2);
        }

        if(Cons.GOODS_TYPE==1 || Cons.GOODS_TYPE==2){
            // Types 1 and 2 share the optional-goods request and pass the type through as 1 or 2.
            ConfirmOrderManager.getInstance().getOptionalGoodsList(Cons.GOODS_TYPE==1?1:2,categoryId,mId, sort, pageNo,pageSize, new IHomeResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    hideLoadingYD(loadingView);
                    if(data instanceof GetTabGoodsResponse){
                        GetTabGoodsResponse response = (GetTabGoodsResponse) data;
                        processingData(response,actionType);
                    }
                }

                @Override
                public void onError(String err_code, String err_msg) {
                    hideLoadingYD(loadingView);
                    onListLoadFailed(actionType);
                }

                @Override
                public void onResult(String result) {

                }
            });
        }else if(Cons.GOODS_TYPE==3){
            // The first argument is 1 only when the id is -1000 and 0 otherwise. The category is
            // not sent for this type.
            ConfirmOrderManager.getInstance().getGoodList(mId==-1000?1:0,"",mId, 0, sort, pageNo,pageSize, new IHomeResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    hideLoadingYD(loadingView);
                    if(data instanceof GetTabGoodsResponse){
                        GetTabGoodsResponse response = (GetTabGoodsResponse) data;
                        processingData(response,actionType);
                    }
                }

                @Override
                public void onError(String err_code, String err_msg) {
                    hideLoadingYD(loadingView);
                    onListLoadFailed(actionType);
                }

                @Override
                public void onResult(String result) {

                }
            });
        }else if(Cons.GOODS_TYPE==4){
            // Coupon goods are filtered only by id and sort.
            ConfirmOrderManager.getInstance().getCouponGoodsList(mId,sort, pageNo,pageSize, new IHomeResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    hideLoadingYD(loadingView);
                    if(data instanceof GetTabGoodsResponse){
                        GetTabGoodsResponse response = (GetTabGoodsResponse) data;
                        processingData(response,actionType);
                    }
                }

                @Override
                public void onError(String err_code, String err_msg) {
                    hideLoadingYD(loadingView);
                    onListLoadFailed(actionType);
                }

                @Override
                public void onResult(String result) {

                }
            });
        }else if(Cons.GOODS_TYPE==5){
            Log.e("activityMoreGoodsList",""+currentPosition);

            // Sends the user token along with the top ids read for position 0.
            ConfirmOrderManager.getInstance().getActivityMoreGoodsList(mId,sort,
                    HelpUtil.getUserToken(), pageNo, pageSize, activityTopId,activityTopId1, new IHomeResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // the top ids only apply to the first request
                            activityTopId=0;
                            activityTopId1=0;
                            hideLoadingYD(loadingView);
                            if(data instanceof GetTabGoodsResponse){
                                GetTabGoodsResponse response = (GetTabGoodsResponse) data;
                                if(response!=null){
                                    processingData(response,actionType);
                                }
                            }
                        }

                        @Override
                        public void onError(String err_code, String err_msg) {
                            // The top ids are left in place here, so a retry after a failure sends
                            // them again.
                            hideLoadingYD(loadingView);
                            onListLoadFailed(actionType);
                        }

                        @Override
                        public void onResult(String result) {

                        }
                    });
        }
    }

    /**
     * A refresh always replaces the data, even with an empty page. A load-more with an empty page
     * marks the end instead of appending. The empty view then depends on the server's total item
     * count, not on the size of this page.
     */
    private void processingData(GetTabGoodsResponse response, int actionType) {
        if(actionType==REFRESH){
            if (mSmartRefreshLayout!=null){
                mSmartRefreshLayout.finishRefresh();
            }

            setData(response);
        }
        else if(actionType==LOADMORE){
            if(response.getData().getList().size()==0){
                if (mSmartRefreshLayout!=null){
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else{
                if (mSmartRefreshLayout!=null){
                    mSmartRefreshLayout.finishLoadMore();
                }

                addData(response);
            }
        }
        setEmptyView(response.getData().getPage().getTotalCount());
    }

    public void setData(GetTabGoodsResponse response){
        // The page count is updated before the adapter check, so paging stays correct even when
        // the adapter does not exist yet.
        totalPageCount=response.getData().getPage().getTotalPageCount();

        if (ceilingSuctionAdapter==null){
            return;
        }

        ceilingSuctionAdapter.setData(response.getData().getList());
    }

    public void addData(GetTabGoodsResponse response){
        totalPageCount=response.getData().getPage().getTotalPageCount();

        if (ceilingSuctionAdapter==null){
            return;
        }

        ceilingSuctionAdapter.addData(response.getData().getList());
    }

    class OnGoodsRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            if(currentPage < totalPageCount){
                currentPage++;

                getGoodsList(mCategoryId, mId, mSortRule,currentPage,PAGE_SIZE,LOADMORE,false);
            }else{
                // Reaching the last page closes the footer without sending a request.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }

        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Resets paging so that the next load-more asks for page 2.
            currentPage=1;
            getGoodsList(mCategoryId, mId, mSortRule,REFRESH,PAGE_SIZE,REFRESH,false);
        }
    }

    /**
     * With a total of zero, the whole refresh layout is hidden and the no-data layout takes its
     * place, so the list cannot be pulled to refresh until something else reloads it.
     */
    private void setEmptyView(int totalCount) {

        if (totalCount == 0) {
            if (mLlNoData !=null){
                mLlNoData.setVisibility(View.VISIBLE);
            }
            if (mSmartRefreshLayout!=null){
                mSmartRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (mLlNoData !=null){
                mLlNoData.setVisibility(View.GONE);
            }
            if (mSmartRefreshLayout!=null){
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the main thread because it changes the adapter. Nothing changes when the event
     * carries no detail, the adapter is missing, or the remembered row is absent or out of range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange event){
        GoodsDetailResponse.DataBean goodsDetailResponse = event.getGoodsDetailResponse();
        if(goodsDetailResponse==null){
            return;
        }
        if(ceilingSuctionAdapter==null){
            return;
        }
        if(mPosition<0 || mPosition>=listGoods.size()){
            return;
        }
        // sale flag 3 or 4 removes the item from the list
        int status = goodsDetailResponse.getSaleFlag();

        if(status==3||status==4){
            ceilingSuctionAdapter.deleteItem(mPosition);
            mPosition=-1;
            return;
        }

        List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> items = goodsDetailResponse.getGoodsSaleItems();

        // The new-item flag becomes 1 only when the detail's sale item at the tapped row's index
        // has that row's goods id; tapping row 2, for example, checks items.get(2). An empty or
        // shorter list, or a mismatched id, sets the flag to 0.
        if(!ListUtil.isEmpty(items) && mPosition<items.size() && items.get(mPosition).getGoodsId()==listGoods.get(mPosition).getId()){
            ceilingSuctionAdapter.setNewItem(mPosition,1);
        }else{
            ceilingSuctionAdapter.setNewItem(mPosition,0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters here rather than when the views go, pairing with the single registration
        // that bindViews guards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
