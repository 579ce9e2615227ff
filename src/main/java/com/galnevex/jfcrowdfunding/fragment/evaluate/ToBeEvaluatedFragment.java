/*
 * Shows a paged list of orders waiting for evaluation, fetching pages through
 * EvaluateRequsetManager and handing them to ToBeEvaluatedCenterListAdapter. onViewCreated binds
 * the views, requests the first page and builds the RecyclerView. refresh resets to page 1, and
 * loadMore moves currentPage forward while it is below totalPageCount, which each successful
 * response updates. Responses go through processingData, which replaces or appends items, toggles
 * the no-data view and reports completion to an optional OnRefreshAndLoadMoreListener set by the
 * host. Tapping an item fetches its evaluation detail and opens the goods evaluation screen; if
 * that fetch fails, EventBus refresh events are posted after a delay.
 */
package com.galnevex.jfcrowdfunding.fragment.evaluate;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateCenterActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.ToBeEvaluatedCenterListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.bean.ToBeEvaluatedListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate.EvaluateRequsetManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ToBeEvaluatedFragment extends BaseFragment {

    private NestedScrollView mNestedScrollView;
    private RecyclerView mRvGoodsList;
    private LoadingFlashView loadingView;
    private DividerLinearItemDecoration mDividerLinearItemDecoration;
    private LinearLayout mLlNoData;
    private TextView mTvNoDataTips;
    /**
     * One-based page index of the last page requested; a failed load-more steps it back so the
     * next loadMore asks for the same page again.
     */
    private int currentPage=1;
    private static final int PAGE_SIZE=20;
    /**
     * Action codes passed through to processingData and to the listener: REFRESH replaces the
     * adapter's items, LOADMORE appends to them.
     */
    private static final int REFRESH=1;
    private static final int LOADMORE=2;

    private ToBeEvaluatedCenterListAdapter toBeEvaluatedListCenterAdapter;
    /**
     * Filled from the CURRENT_POSITION argument in onCreate.
     */
    private int currentPosition=0;

    private int layoutId= R.layout.item_rv_to_be_evaluated;

    public static final  String CURRENT_POSITION="current_position";
    /**
     * Starting item list passed to the adapter when initRecycleView constructs it.
     */
    private List<ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean> listToBeEvaluatedList=new ArrayList<>();
    /**
     * Stays 0 until a response arrives, so a loadMore before the first successful page makes no
     * request and only finishes the load-more state.
     */
    private int totalPageCount=0;

    public ToBeEvaluatedFragment() {
        // Required empty public constructor
    }

    /**
     * The position goes into the arguments Bundle rather than a field, because fragment arguments
     * are kept when the framework recreates the fragment.
     */
    public static ToBeEvaluatedFragment newInstance(int currentPosition) {
        ToBeEvaluatedFragment fragment = new ToBeEvaluatedFragment();
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_to_be_evaluated, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The first page is requested before the RecyclerView is built; setData creates the
        // adapter itself if it is still null when the response is handled.
        initData();
        initRecycleView();
    }

    /**
     * 初始化view
     * @param view
     */
    private void initView(View view) {
        mNestedScrollView=(NestedScrollView)view.findViewById(R.id.nestedScrollView);
        mRvGoodsList=(RecyclerView)view.findViewById(R.id.rv_goods_list);
        loadingView = (LoadingFlashView)view.findViewById(R.id.loadingView);
        mLlNoData=(LinearLayout)view .findViewById(R.id.ll_no_data);
        mTvNoDataTips=(TextView)view.findViewById(R.id.tv_no_data_tips);
        mTvNoDataTips.setText(getResources().getString(R.string.evaluate_to_be_no_data));
    }

    private void initRecycleView() {
        LinearLayoutManager manager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvGoodsList.setLayoutManager(manager);
        toBeEvaluatedListCenterAdapter=new ToBeEvaluatedCenterListAdapter(mActivity, listToBeEvaluatedList,layoutId);

        // initRecycleView can run again through setData, so an existing divider is removed before
        // being re-added; adding the same decoration twice would stack the dividers.
        if(mDividerLinearItemDecoration==null){
            mDividerLinearItemDecoration=new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color),getResources().getDimensionPixelOffset(R.dimen.dp_3),getResources().getColor(R.color.app_default_color),
                    getResources().getDimensionPixelOffset(R.dimen.dp_3));
            mRvGoodsList.addItemDecoration(mDividerLinearItemDecoration);
        }else{
            mRvGoodsList.removeItemDecoration(mDividerLinearItemDecoration);
            mRvGoodsList.addItemDecoration(mDividerLinearItemDecoration);
        }
        mRvGoodsList.setAdapter(toBeEvaluatedListCenterAdapter);
        //设置回调
        toBeEvaluatedListCenterAdapter.setOnEvaluateClickListener(new MyOnEvaluateClickListener());
    }

    public void initData() {

        // Uses whatever currentPage holds, which is 1 on a fresh fragment, and asks for no loading
        // indicator.
        getWaitEvaluateGoodsList(currentPage,PAGE_SIZE,REFRESH,false, HelpUtil.getUserToken());
    }

    /**
     * 刷新
     */
    public void refresh(boolean needScrollToTop) {
        //默认显示第一页
        currentPage = 1;
        // Resetting the page to 1 with REFRESH makes processingData replace the list instead of
        // appending to it.
        getWaitEvaluateGoodsList(currentPage,PAGE_SIZE,REFRESH,false, HelpUtil.getUserToken());
        if(needScrollToTop){
            mNestedScrollView.scrollTo(0, 0);
        }
    }

    /**
     * 加载
     */
    public void loadMore() {
        // Example: with totalPageCount 3 and currentPage 3, no request is made and the listener is
        // only told to stop its load-more state.
        if (currentPage < totalPageCount) {
            currentPage=currentPage+1;
            getWaitEvaluateGoodsList(currentPage,PAGE_SIZE,LOADMORE,false, HelpUtil.getUserToken());
        } else {
            if(onRefreshAndLoadMoreListener !=null) {
                onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
            }
            return;
        }
    }

    /**
     * 加载待评价商品列表
     * @param pageNum
     * @param pageSize
     * @param actionType
     * @param isShowLoadingView
     * @param userToken
     */
    public void getWaitEvaluateGoodsList(int pageNum, int pageSize, int actionType, boolean isShowLoadingView, String userToken) {
        // Every caller shown passes false, so list loads run without the loading indicator.
        if(isShowLoadingView){
            showLoadingYD(loadingView, 2);
        }
        EvaluateRequsetManager.getInstance().getWaitEvaluateGoodsList(pageNum, pageSize, userToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The indicator is hidden before the type check, so a result that is not a
                // ToBeEvaluatedListResponse is dropped without notifying the listener.
                hideLoadingYD(loadingView);
                if (obj != null) {
                    if (obj instanceof ToBeEvaluatedListResponse) {
                        ToBeEvaluatedListResponse mToBeEvaluatedListResponse = (ToBeEvaluatedListResponse) obj;
                        processingData(mToBeEvaluatedListResponse, actionType);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                //隐藏dialog
                hideLoadingYD(loadingView);
                // Rolls back the increment made in loadMore. Example: page 2 loaded, loadMore sets
                // 3, the request fails, and currentPage returns to 2.
                if (actionType == LOADMORE) {
                    currentPage = currentPage - 1;
                    if (onRefreshAndLoadMoreListener != null) {
                        onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
                    }
                } else if (onRefreshAndLoadMoreListener != null) {
                    // A failed refresh reports a null response, so the listener's doFinishRefresh
                    // must accept null.
                    onRefreshAndLoadMoreListener.doFinishRefresh(null, actionType);
                }
            }


            @Override
            public void onResult(String message) {

            }
        });
    }

    /**
     * action 1 刷新
     * 2 加载
     * @param mToBeEvaluatedListResponse
     * @param action
     */
    private void processingData(ToBeEvaluatedListResponse mToBeEvaluatedListResponse, int action) {
        if(action==REFRESH){
            setData(mToBeEvaluatedListResponse);

            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(mToBeEvaluatedListResponse,action);
            }
        }else if(action==LOADMORE){
            // An empty page appends nothing and signals that no more data exists instead of a
            // normal load-more finish.
            if(mToBeEvaluatedListResponse.getData().getWaitEvaluateCombineOrderPageVO().getList().size() == 0){
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(mToBeEvaluatedListResponse,action);
                }
            }else {
                //商品列表不为空
                addData(mToBeEvaluatedListResponse);
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(mToBeEvaluatedListResponse,action);
                }
            }
        }
        // Applies after both actions; the flag passed is true when the server's total item count
        // is zero or less.
        doHideNoDataView(mLlNoData,mToBeEvaluatedListResponse.getData().getWaitEvaluateCombineOrderPageVO().getPage().getTotalCount()<=0);
    }

    public void setData(ToBeEvaluatedListResponse mToBeEvaluatedListResponse) {
        // The page count is taken again from every refresh so a shrinking total limits later
        // loadMore calls.
        totalPageCount=mToBeEvaluatedListResponse.getData().getWaitEvaluateCombineOrderPageVO().getPage().getTotalPageCount();
        if(toBeEvaluatedListCenterAdapter==null){
            Log.d("summer","------1----------");
            initRecycleView();
        }
        toBeEvaluatedListCenterAdapter.setData(mToBeEvaluatedListResponse.getData().getWaitEvaluateCombineOrderPageVO().getList());

    }

    public void addData(ToBeEvaluatedListResponse mToBeEvaluatedListResponse) {
        totalPageCount=mToBeEvaluatedListResponse.getData().getWaitEvaluateCombineOrderPageVO().getPage().getTotalPageCount();
        // totalPageCount is still updated even when the append is skipped for a missing adapter.
        if(toBeEvaluatedListCenterAdapter==null){
            //防止各种操作其他代码导致空指针
            return ;
        }
        toBeEvaluatedListCenterAdapter.addData(mToBeEvaluatedListResponse.getData().getWaitEvaluateCombineOrderPageVO().getList());
    }


    /**
     * 商品评价点击
     */
    class MyOnEvaluateClickListener implements ToBeEvaluatedCenterListAdapter.OnEvaluateClickListener{
        @Override
        public void onItemClick(View view, int position, int evaluateButtonType, ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO waitEvaluateGoodsListVO) {
            // Repeated taps within the click throttle are ignored so only one detail request and
            // screen open happen.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            if(waitEvaluateGoodsListVO!=null){
                // The adapter's evaluateButtonType is not forwarded; the detail is always
                // requested as type 1, which opens the goods evaluation screen.
                getEvaluateDetailInfo(1,waitEvaluateGoodsListVO.getOrderId(), HelpUtil.getUserToken());
            }
        }
    }

    /**
     * 获取评价详情
     * @param evaluateButtonType 1评价商品 2评价物流 3追评
     * @param orderId
     * @param userToken
     */
    private void getEvaluateDetailInfo(int evaluateButtonType, String orderId, String userToken) {
        // Unlike list loads, the loading indicator is always shown here until the detail call
        // returns.
        showLoadingYD(loadingView, 2);

        EvaluateRequsetManager.getInstance().getEvaluateDetailInfo(evaluateButtonType, orderId, userToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingView);
                if (obj != null) {
                    if (obj instanceof EvaluateDetailInfoResponse) {
                        EvaluateDetailInfoResponse response = (EvaluateDetailInfoResponse) obj;
                        // The button type picks the screen: 1 goods evaluation (also given the
                        // order id), 2 logistics, 3 follow-up review; any other value opens
                        // nothing.
                        switch (evaluateButtonType){
                            case 1:
                                IntentUtils.gotoEvaluateGoodsActivity(mActivity,orderId,response.getData());
                                break;
                            case 2:
                                IntentUtils.gotoEvaluateLogicsticsActivity(mActivity,response.getData());
                                break;
                            case 3:
                                IntentUtils.gotoEvaluateReviewActivity(mActivity,response.getData());
                                break;
                            default:

                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(mActivity, message);
                // After showing the error message, waits Cons.EVALUATE_DELAY_TIME_ERRCODE and then
                // asks the evaluate center list to refresh back to its first page and the order
                // counts tab to refresh; the no-argument Handler posts to the current thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_INTO_FIRST, ""));
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));
                    }
                },Cons.EVALUATE_DELAY_TIME_ERRCODE);
            }

            @Override
            public void onResult(String message) {

            }
        });
    }

    /**
     * May be null; every call in this class checks for null before notifying it.
     */
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    /**
     * Callbacks for ending the host's refresh or load-more state. The int-only doFinishLoadMore is
     * used when no page was parsed: at the last page or after a failed load-more.
     */
    public interface OnRefreshAndLoadMoreListener {

        void doFinishRefresh(ToBeEvaluatedListResponse returnString, int action);

        void doFinishLoadMore(ToBeEvaluatedListResponse returnString, int action);

        void doFinishLoadMoreWithNoMoreData(ToBeEvaluatedListResponse returnString, int action);
        void doFinishLoadMore(int action);
    }
}
