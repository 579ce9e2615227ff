/*
 * Lists the user's already-evaluated orders page by page and routes each item's buttons to the
 * matching screen. onViewCreated finds the views, starts the page-1 request, then builds the
 * RecyclerView; responses pass through processingData into setData or addData and out to an
 * OnRefreshAndLoadMoreListener set by the host, which in turn calls refresh() and loadMore().
 * currentPage and totalPageCount are shared paging state: loadMore advances the page only while it
 * is below totalPageCount, and restoreLoadMorePage rolls it back when a load-more fails. Item
 * buttons fetch the evaluation detail with an action code and open an activity chosen by that
 * code; hiding runs through a confirm dialog, a request and then a delayed EventBus post.
 */
package com.galnevex.jfcrowdfunding.fragment.evaluate;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.evaluate.EvaluateCenterActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.EvaluatedCenterListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluatedListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate.EvaluateRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomEvaluateAttachPopup;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomEvaluateExitDialog;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 4.首页-我的-评价中心-已评价
 */
public class EvaluatedFragment extends BaseFragment {

    public static final String CURRENT_POSITION = "current_position";
    private int currentPosition = 0;
    //请求信息的page和pageSize
    private int currentPage = 1;
    /**
     * These codes travel with each request and come back to the listener as its int argument, so
     * the host can tell a pull-down from a pull-up.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private static final int PAGE_SIZE = 20;
    /**
     * Stays 0 until the first response arrives: with currentPage 1, the check 1 < 0 fails, so an
     * early loadMore sends no request and only finishes the listener.
     */
    private int totalPageCount = 0;

    //回调函数
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    private int layoutId = R.layout.item_rv_evaluated;
    /**
     * Handed to the adapter's constructor in initRecycleView; later rows arrive through the
     * adapter's setData and addData.
     */
    private List<EvaluatedListResponse.DataBean.ListBean> listEvaluatedList = new ArrayList<>();

    private NestedScrollView mNestedScrollView;
    private RecyclerView mRvGoodsList;
    private LinearLayout mLlNoData;
    private TextView mTvNoDataTips;
    private EvaluatedCenterListAdapter evaluatedCenterListAdapter;
    private DividerLinearItemDecoration mDividerLinearItemDecoration;

    private LoadingFlashView loadingView;
    private CustomEvaluateExitDialog mCustomEvaluateExitDialog;

    CustomEvaluateAttachPopup customEvaluateAttachPopup;

    /**
     * 创建此fragment实例化方法
     */
    public static EvaluatedFragment newInstance(int currentPosition) {
        EvaluatedFragment tabFragment = new EvaluatedFragment();
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, currentPosition);
        tabFragment.setArguments(args);
        return tabFragment;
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
        return inflater.inflate(R.layout.fragment_evaluated, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The request is started before the list exists; if setData runs while the adapter is
        // still null, it builds the list itself.
        initData();
        initRecycleView();
    }

    private void initView(View view) {
        mNestedScrollView = (NestedScrollView)view.findViewById(R.id.nestedScrollView);
        mRvGoodsList = (RecyclerView)view.findViewById(R.id.rv_goods_list);
        loadingView = (LoadingFlashView)view.findViewById(R.id.loadingView);
        mLlNoData = (LinearLayout)view.findViewById(R.id.ll_no_data);
        mTvNoDataTips = (TextView)view.findViewById(R.id.tv_no_data_tips);
        mTvNoDataTips.setText(getResources().getString(R.string.evaluated_no_data));
    }

    //初始化列表数据
    private void initRecycleView(){
        //创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        mRvGoodsList.setLayoutManager(layoutManager);

        //设置Adapter
        evaluatedCenterListAdapter = new EvaluatedCenterListAdapter(mActivity,listEvaluatedList,layoutId);
        // The decoration field outlives a rebuilt view, so on later calls it is removed and
        // re-added, leaving the RecyclerView with a single copy instead of stacked spacing.
        if(mDividerLinearItemDecoration==null){
            mDividerLinearItemDecoration = new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color),
                    getResources().getDimensionPixelOffset(R.dimen.dp_3),
                    getResources().getColor(R.color.app_default_color),
                    getResources().getDimensionPixelOffset(R.dimen.dp_3));
            mRvGoodsList.addItemDecoration(mDividerLinearItemDecoration);
        } else {
            mRvGoodsList.removeItemDecoration(mDividerLinearItemDecoration);
            mRvGoodsList.addItemDecoration(mDividerLinearItemDecoration);
        }
        mRvGoodsList.setAdapter(evaluatedCenterListAdapter);
        //设置监听器
        evaluatedCenterListAdapter.setOnEvaluateSelectClickListener(new MyOnEvaluateSelectClickListener());
        evaluatedCenterListAdapter.setOnEvaluateLogisticsClickListener(new OnMyEvaluateLogisticsClickListener());
        evaluatedCenterListAdapter.setOnReviewClickListener(new OnReviewClickListener());
        evaluatedCenterListAdapter.setOnEvaluateRuleClickListener(new OnEvaluateRuleClickListener());
    }

    public void initData(){
        //请求评价列表数据
        getOrderGoodsEvaluatePageList(currentPage,PAGE_SIZE,REFRESH,false,HelpUtil.getUserToken());
    }



    class MyOnEvaluateSelectClickListener implements EvaluatedCenterListAdapter.OnEvaluateSelectClickListener {
        @Override
        public void onItemClick(LinearLayout llEvaluateReview,ImageView ivEvaluateSelect,int pos, EvaluatedListResponse.DataBean.ListBean listBean) {
            /** 实现弹出层**/
            //初始化
            customEvaluateAttachPopup = new CustomEvaluateAttachPopup(getContext(),listBean.getUpdateEvaluateButtonFlag() == 0 ? false : true,true);
            //修改评价
            customEvaluateAttachPopup.setOnEvaluateModifyClick(new CustomEvaluateAttachPopup.OnEvaluateModifyClick() {
                @Override
                public void OnItemClick(View view) {
                    // Fast repeated taps are dropped, so one tap starts at most one detail
                    // request.
                    if(ClickUtils.isFastDoubleClick()){
                        return;
                    }
                    customEvaluateAttachPopup.dismiss();
                    // Action code 4 makes getEvaluateDetailInfo open the modify screen; the
                    // request carries the order id.
                    getEvaluateDetailInfo(4,String.valueOf(listBean.getOrderId()),HelpUtil.getUserToken());
                }
            });
            //隐藏评价
            customEvaluateAttachPopup.setOnEvaluateHideClick(new CustomEvaluateAttachPopup.OnEvaluateHideClick() {
                @Override
                public void OnItemClick(View view) {
                    //显示评价隐藏框
                    if(ClickUtils.isFastDoubleClick()){
                        return;
                    }
                    customEvaluateAttachPopup.dismiss();
                    // Hiding uses the item's own id, not the order id that the detail requests
                    // use.
                    showHideEvaluateDialog(listBean.getId());
                }
            });
            //偏移量
            int yOffset = getContext().getResources().getDimensionPixelSize(R.dimen.dp_1);
            // A new popup is built on every tap, and isDestroyOnDismiss discards it once it
            // closes.
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .atView(ivEvaluateSelect)
                    .offsetX(-yOffset)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .asCustom(customEvaluateAttachPopup)
                    .show();

        }
    }

    class OnMyEvaluateLogisticsClickListener implements EvaluatedCenterListAdapter.OnEvaluateLogisticsClickListener{

        @Override
        public void onItemClick(View llEvaluateLogistics, int pos, EvaluatedListResponse.DataBean.ListBean listBean) {
            //评价物流
            if(ClickUtils.isFastDoubleClick()){
                return;
            }
            //获取评价详情信息
            getEvaluateDetailInfo(2,String.valueOf(listBean.getOrderId()),HelpUtil.getUserToken());
        }
    }

    class OnReviewClickListener implements EvaluatedCenterListAdapter.OnReviewClickListener {

        @Override
        public void onItemClick(View tvReview, int pos, EvaluatedListResponse.DataBean.ListBean listBean) {
            //查看评价
            if(ClickUtils.isFastDoubleClick()){
                return;
            }
            //获取评价详情信息
            getEvaluateDetailInfo(3,String.valueOf(listBean.getOrderId()),HelpUtil.getUserToken());
        }
    }

    class OnEvaluateRuleClickListener implements EvaluatedCenterListAdapter.OnEvaluateRuleClickListener {

        @Override
        public void onItemClick(View view,int pos, EvaluatedListResponse.DataBean.ListBean listBean) {
            //评价规则
            if(ClickUtils.isFastDoubleClick()){
                return;
            }
            // Opens the evaluation-rules H5 page in the web view, using the shown title.
            IntentUtils.gotoWebViewActivity(Cons.ABOUT_EVALUATION_H5(),"评价规则");
        }
    }


    //根据id获取评价详情信息
    private void getEvaluateDetailInfo(int pageNum,String id,String token){
        // 加载中...
        showLoadingYD(loadingView,2);
        // pageNum is an action code, not a page number: 1 opens goods evaluation, 2 logistics, 3
        // review and 4 modify; any other value only hides the loading view.
        EvaluateRequsetManager.getInstance().getEvaluateDetailInfo(pageNum, id, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object t) {
                //返回正常后隐藏
                hideLoadingYD(loadingView);
                // A null or differently typed response hides the loading view and does nothing
                // else, with no toast.
                if (t != null && t instanceof EvaluateDetailInfoResponse) {
                    EvaluateDetailInfoResponse evaluateDetailInfoResponse = (EvaluateDetailInfoResponse) t;
                    //请求信息
                    switch (pageNum){
                        //评价商品
                        case 1:
                            // id is already a String, so valueOf returns the same text, or the
                            // text "null" when id is null.
                            String orderId = String.valueOf(id);
                            IntentUtils.gotoEvaluateGoodsActivity(mActivity,orderId,evaluateDetailInfoResponse.getData());
                            break;
                        //评价物流
                        case 2:
                            IntentUtils.gotoEvaluateLogicsticsActivity(mActivity,evaluateDetailInfoResponse.getData());
                            break;
                        case 3:
                            //查看评价
                            IntentUtils.gotoEvaluateReviewActivity(mActivity,evaluateDetailInfoResponse.getData());
                            break;
                        case 4:
                            //修改评价
                            IntentUtils.gotoEvaluateModifyActivity(mActivity,evaluateDetailInfoResponse.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(String code, String e) {
                //收起加载动画
                hideLoadingYD(loadingView);
                //toast错误信息
                HelpUtil.showToast(mActivity,e);
                //延时再调用接口(调用接口执行更新已评价、待评价、总共评价数量)
                Handler handler = new Handler();
                // After the delay in Cons.EVALUATE_DELAY_TIME_ERRCODE, two events are posted: one
                // asks the evaluate center to refresh its lists, the other asks the fourth tab to
                // refresh its order counts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //更新评价显示数量
                        EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1,""));
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));
                    }
                }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
            }

            @Override
            public void onResult(String resultStr) {
            }
        });
    }

    //隐藏的时候调用的dialog
    private void showHideEvaluateDialog(String id){
        mCustomEvaluateExitDialog = new CustomEvaluateExitDialog(mActivity);
        // The dialog text asks whether to hide the evaluation and warns that it will no longer be
        // listed and cannot be restored; the left button cancels and the right button hides.
        mCustomEvaluateExitDialog.setCustomCommonDialog("隐藏评价？","隐藏后该评价不会在评价列表展示，且不可恢复",
                "取消","隐藏");
        mCustomEvaluateExitDialog.setOnDoClickListener(new CustomEvaluateExitDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                mCustomEvaluateExitDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                //调用隐藏评价接口
                mCustomEvaluateExitDialog.dismiss();
                hideEvaluate(id,HelpUtil.getUserToken());
            }
        });

        // Back presses and outside taps do not close this dialog, so it closes only through one of
        // its two buttons.
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(mCustomEvaluateExitDialog).show();
    }

    //隐藏
    private void hideEvaluate(String id,String token){
        // 加载中...
        showLoadingYD(loadingView,2);
        EvaluateRequsetManager.getInstance().hideEvaluate(id, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object t) {
                //返回正常后隐藏
                hideLoadingYD(loadingView);
                // Shows the "hidden successfully" toast.
                HelpUtil.showToast(mActivity,"隐藏成功");
                Handler handler = new Handler();
                // After a successful hide, only the evaluate center refresh event is posted, after
                // Cons.EVALUATE_DELAY_TIME_SUCCESS; the order-count event sent on detail errors is
                // not posted here.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //更新评价显示数量
                        EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1,""));
                    }
                }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
            }

            @Override
            public void onError(String code, String e) {
                //收起加载动画
                hideLoadingYD(loadingView);
                //toast错误信息
                HelpUtil.showToast(mActivity,e);
            }

            @Override
            public void onResult(String resultStr) {
            }
        });
    }

    //获取评价列表
    public void getOrderGoodsEvaluatePageList(int pageNum,int pageSize,int API,boolean refresh,String token){
        // 加载中...
        if(refresh){
            // Every caller in this file passes false, so list loads never show the loading view,
            // yet onSuccess and onError still call hide.
            showLoadingYD(loadingView,2);
        }
        EvaluateRequsetManager.getInstance().getOrderGoodsEvaluatePageList(pageNum, pageSize, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object t) {
                //返回正常后隐藏
                hideLoadingYD(loadingView);

                // A null or unexpected response on refresh changes nothing and fires no listener callback.
                if (t != null && t instanceof EvaluatedListResponse) {
                    EvaluatedListResponse evaluatedListResponse = (EvaluatedListResponse) t;
                    //获取数据
                    processingData(evaluatedListResponse,API);
                } else {
                    // On load-more, a null or unexpected response is treated as a failure: the
                    // page number is rolled back and the listener is finished.
                    restoreLoadMorePage(pageNum,API);
                }
            }

            // On refresh an error ends the pull-down with no response to pass.
            @Override
            public void onError(String code, String e) {
                //收起加载动画
                hideLoadingYD(loadingView);
                restoreLoadMorePage(pageNum,API);
                if (API == REFRESH && onRefreshAndLoadMoreListener != null) {
                    // The listener receives null here, so doFinishRefresh must accept a null
                    // response.
                    onRefreshAndLoadMoreListener.doFinishRefresh(null, REFRESH);
                }
            }

            @Override
            public void onResult(String resultStr) {
            }
        });
    }

    /**
     * Example: loadMore moves currentPage from 2 to 3 and requests page 3; if that fails,
     * currentPage returns to 2, so the next loadMore asks for page 3 again. The equality check
     * leaves currentPage alone if a refresh has already reset it to 1 in the meantime.
     */
    private void restoreLoadMorePage(int pageNum,int API) {
        if (API != LOADMORE) {
            return;
        }
        if (currentPage == pageNum) {
            currentPage = pageNum - 1;
        }
        if (onRefreshAndLoadMoreListener != null) {
            // The one-argument overload ends the pull-up without a response.
            onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
        }
    }

    //处理返回的服务器数据
    private void processingData(EvaluatedListResponse evaluatedListResponse,int API) {
        //处理服务器的数据
        if (API == REFRESH) {
            // A refresh replaces every row and reports back with the full response.
            setData(evaluatedListResponse);
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(evaluatedListResponse, REFRESH);
            }
        } else if (API == LOADMORE) {
            // getData() and getList() are dereferenced without checks, so the response must carry
            // both. An empty page on load-more leaves the rows unchanged and signals that there is
            // no more data.
            if (evaluatedListResponse.getData().getList().size() == 0) {
                //没有更多数据
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(evaluatedListResponse, LOADMORE);
                }
            } else {
                addData(evaluatedListResponse);
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(evaluatedListResponse, LOADMORE);
                }
            }
        }

        // Runs after both refresh and load-more: a total of 0 or less shows the no-data view, and
        // any positive total hides it.
        int totalCount = evaluatedListResponse.getData().getPage().getTotalCount();
        doHideNoDataView(mLlNoData,totalCount>0?false:true);
    }
    //刷新
    public void refresh(boolean scrollTopUp) {
        // The page resets before the request; totalPageCount is updated only when the response
        // reaches setData.
        currentPage = 1;
        getOrderGoodsEvaluatePageList(currentPage,PAGE_SIZE,REFRESH,false,HelpUtil.getUserToken());

        if(scrollTopUp){
            // The scroll happens right away and does not wait for the new data.
            mNestedScrollView.scrollTo(0, 0);
        }
    }
    //加载更多
    public void loadMore() {
        // Example: with totalPageCount 3 and currentPage 3, no request is sent and the listener
        // gets the one-argument doFinishLoadMore.
        if (currentPage < totalPageCount) {
            currentPage = currentPage + 1;
            getOrderGoodsEvaluatePageList(currentPage,PAGE_SIZE,LOADMORE,false,HelpUtil.getUserToken());
        } else {
            //已无更多分页
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
            }
        }
    }
    public void setData(EvaluatedListResponse evaluatedListResponse) {
        // totalPageCount comes from each refresh response, and the later loadMore checks depend on
        // it.
        totalPageCount = evaluatedListResponse.getData().getPage().getTotalPageCount();

        //创建数据并给列表适配器赋值
        //设置Adapter
        if(evaluatedCenterListAdapter == null){
            Log.d("summer","------2----------");
            // Fallback for a response that arrives before onViewCreated has built the list.
            initRecycleView();
        }
        evaluatedCenterListAdapter.setData(evaluatedListResponse.getData().getList());

    }
    public void addData(EvaluatedListResponse evaluatedListResponse){
        // totalPageCount is updated even when the adapter is missing and the rows are dropped
        // below.
        totalPageCount = evaluatedListResponse.getData().getPage().getTotalPageCount();

        //创建数据并给列表适配器赋值
        if(evaluatedCenterListAdapter == null){
             return;
        }
        evaluatedCenterListAdapter.addData(evaluatedListResponse.getData().getList());
    }


    /**
     * 为当前fragment设置刷新加载更多监听
     *
     * @param onRefreshAndLoadMoreListener 回调
     */
    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        // May stay null: every callback site checks for null before calling the listener.
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    /**
     * There are two doFinishLoadMore overloads: the one with a response follows rows that were
     * appended, and the one with only an int follows a load-more that sent no request or failed.
     */
    public interface OnRefreshAndLoadMoreListener {
        /**
         * 处理下拉刷新的回调
         *
         * @param evaluatedListResponse 返回的数据model
         */
        void doFinishRefresh(EvaluatedListResponse evaluatedListResponse, int pullRefresh);

        /**
         * 处理上拉加载的回调
         *
         * @param evaluatedListResponse 返回的数据model
         */
        void doFinishLoadMore(EvaluatedListResponse evaluatedListResponse, int loadMore);

        /**
         * 处理上拉加载没有更多数据的回调
         *
         * @param evaluatedListResponse 返回的数据model
         */
        void doFinishLoadMoreWithNoMoreData(EvaluatedListResponse evaluatedListResponse, int loadMore);

        /**
         * 处理已无更多分页时的上拉加载回调
         */
        void doFinishLoadMore(int loadMore);
    }

}
