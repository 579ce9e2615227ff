/*
 * Shows the signed-in user's own questions as a paged list and lets the user delete a question or
 * open its details. The first page is requested in onViewCreated, and it is requested again when
 * refresh is called. Each later page is appended by loadMore. Each reply goes through
 * processingData: setData replaces the shared mList and adapter contents, and addData appends to
 * them. A host registered through setOnRefreshAndLoadMoreListener is told when each refresh or
 * load-more finishes, so that it can stop its own pull indicators. Deleting a question does not
 * edit the list here; after a delay it posts an EventBus message instead.
 */
package com.galnevex.jfcrowdfunding.fragment.question;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.question.MyQuestionAndAnswerActivity;
import com.galnevex.jfcrowdfunding.adapter.QustionAndAnswerAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.CommonBooleanResponse;
import com.galnevex.jfcrowdfunding.bean.QuestionListResponse;
import com.galnevex.jfcrowdfunding.bean.QuestionMultiEntity;
import com.galnevex.jfcrowdfunding.interfacerequestutils.question.QuestionRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommon3Dialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @function:我的提问
 */
public class MyQuestionFragment extends BaseFragment {

    /**
     * Bundle key for the tab index, which newInstance writes and onCreate reads back into
     * currentPosition.
     */
    public static final String CURRENT_POSITION = "current_position";
    /**
     * Page number of the most recent request, starting at 1. loadMore raises it before its request
     * is sent, and onError rolls it back if that request fails.
     */
    private int currentPage = 1;
    /**
     * Action codes passed through getMyQuestionList so that the reply callbacks know whether to
     * replace the list (REFRESH) or append to it (LOADMORE).
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private static final int PAGE_SIZE = 20;
    // 当前第几个tab的位置
    private int currentPosition = 0;
    private RecyclerView mRvGoodsList;
    private LinearLayout mLlNoData;
    private TextView mTvNoDataTips;
    private QustionAndAnswerAdapter mQustionAndAnswerAdapter;
    private LoadingFlashView loadingView;
    private DividerLinearItemDecoration mDividerLinearItemDecoration;
    private ImageView mIvToTop;
    /**
     * Backing list that the adapter is built on. It is mutated in place and never reassigned, so
     * the adapter keeps seeing the same instance.
     */
    private List<QuestionMultiEntity> mList = new ArrayList<>();
    private NestedScrollView mNestedScrollView;
    /**
     * Page count taken from the latest refresh reply only. loadMore compares currentPage against
     * it, and it stays 0 until the first refresh succeeds.
     */
    private int totalPageCount = 0;
    /**
     * Optional host callback, which may be null. Every call to it is guarded.
     */
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    /**
     * Creates the fragment and stores the tab position in its arguments, so the value survives
     * re-creation of the fragment.
     */
    public static MyQuestionFragment newInstance(int position) {
        MyQuestionFragment fragment = new MyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CURRENT_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_me_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request from initData is asynchronous, so initRecycleView still runs before the
        // reply reaches setData in the usual case.
        initView(view);
        initData();
        initRecycleView();
    }

    private void initView(View view) {
        mNestedScrollView = view.findViewById(R.id.nestedScrollView);
        mRvGoodsList = view.findViewById(R.id.rv_goods_list);
        loadingView = view.findViewById(R.id.loadingView);
        mLlNoData = view.findViewById(R.id.ll_no_data);
        mTvNoDataTips = view.findViewById(R.id.tv_no_data_tips);
        mTvNoDataTips.setText(getResources().getString(R.string.question_my_question_no_data));
        mIvToTop = view.findViewById(R.id.iv_to_top);
        // 返回顶部
        mIvToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerViewScrollToPosition();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initRecycleView() {
        //NestedScrollView 滑动的监听器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This listener API exists only from API 23 (M). On older devices the back-to-top
            // button is never toggled by scrolling.
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //滚动的距离
                    int yDistance = Math.abs(scrollY);
                    // The threshold is one screen height. For example, on a 1920 px screen,
                    // scrollY 1000 hides the button and scrollY 2000 shows it.
                    final int fab_bottomMargin = ScreenUtil.getScreenHeight(mActivity);
                    //滚动距离小于一屏时隐藏回到顶部，否则显示
                    if (yDistance < fab_bottomMargin) {
                        mIvToTop.setVisibility(View.GONE);
                    } else {
                        mIvToTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvGoodsList.setLayoutManager(linearLayoutManager);
        // The adapter wraps mList directly, so setData and addData only need to change mList and
        // then notify the adapter.
        mQustionAndAnswerAdapter = new QustionAndAnswerAdapter(mList);
        // 设置商品列表的divider的上下间距
        if (mDividerLinearItemDecoration == null) {
            mDividerLinearItemDecoration = new DividerLinearItemDecoration(getResources().getColor(R.color.gray_F8F8F8), getResources().getDimensionPixelOffset(R.dimen.dp_3), getResources().getColor(R.color.gray_F8F8F8), getResources().getDimensionPixelOffset(R.dimen.dp_3));
            mRvGoodsList.addItemDecoration(mDividerLinearItemDecoration);
        } else {
            // On a repeat call the existing decoration is removed before it is added again, so
            // dividers are not drawn twice.
            mRvGoodsList.removeItemDecoration(mDividerLinearItemDecoration);
            mRvGoodsList.addItemDecoration(mDividerLinearItemDecoration);
        }
        mRvGoodsList.setAdapter(mQustionAndAnswerAdapter);

        // item子控件点击方法
        mQustionAndAnswerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The clicked row is read from the adapter at its current position. Its ids feed
                // either the delete dialog or the status check.
                QuestionListResponse.DataBean.ListBean listBean = (QuestionListResponse.DataBean.ListBean) adapter.getItem(position);
                int i = view.getId();
                if (i == R.id.ll_delete) {
                    //删除我的提问
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    showDeleteDialog(listBean.getQuestionId());


                } else if (i == R.id.mShadowLayout) {
                    // 检查当前问题的状态是否还存在并检查问题归属，然后再跳转到问题详情哦
                    if (ClickUtils.is1000Click()) {
                        return;
                    }
                    checkQuestionStatus(listBean.getGoodsId(), listBean.getQuestionId());

                }
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // 默认加载
        currentPage = 1;
        // The last argument to getMyQuestionList is false, so the full-screen loading view is not
        // shown for this first load.
        getMyQuestionList(currentPage, PAGE_SIZE, REFRESH, false, HelpUtil.getUserToken());
    }


    /**
     * 刷新
     *
     * @param isClearFrag
     */
    public void refresh(boolean isClearFrag) {
        // Resetting to page 1 means the reply goes through setData, which replaces the whole list
        // and refreshes totalPageCount.
        currentPage = 1;
        getMyQuestionList(currentPage, PAGE_SIZE, REFRESH, false, HelpUtil.getUserToken());
        if (isClearFrag) {
            mNestedScrollView.scrollTo(0, 0); // 强制瞬间滚到到顶部
        }
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // For example, with currentPage 2 and totalPageCount 3, page 3 is requested and
        // currentPage becomes 3 right away. With currentPage 3 no request is made, and the host is
        // only told to stop loading.
        if (currentPage < totalPageCount) {
            getMyQuestionList(++currentPage, PAGE_SIZE, LOADMORE, false, HelpUtil.getUserToken());
        } else {
            // 停止分页的刷新
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
            }
        }
    }

    /**
     * 更新列表
     *
     * @param pageIndex
     * @param pageSize
     * @param actionType 刷新还是加载更多  1刷新  2加载更多
     * @param needClear
     * @param userToken
     */
    public void getMyQuestionList(final int pageIndex, int pageSize, final int actionType, boolean needClear, String userToken) {
        //显示loadingView
        if (needClear) {
            showLoadingYD(loadingView, 2);
        }
        // The callback captures pageIndex and actionType, so each reply is handled according to
        // the request that produced it, not the fragment's current state.
        QuestionRequsetManager.getInstance().getUserGoodsQuestionPageList(pageIndex, pageSize, userToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingYD(loadingView);
                // A null reply hides the loader but notifies no listener, so the host's refresh or
                // load-more indicator is left running.
                if (data == null) {
                    return;
                }
                if (data instanceof QuestionListResponse) {
                    QuestionListResponse response = (QuestionListResponse) data;
                    processingData(response, actionType);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                //隐藏loadingView
                hideLoadingYD(loadingView);
                // The rollback happens only if no other request has changed currentPage since this
                // one began. For example, a failed page 3 sets currentPage back to 2, so the next
                // loadMore asks for page 3 again. If a refresh has already reset currentPage to 1,
                // it is left alone.
                if (actionType == LOADMORE && currentPage == pageIndex) {
                    currentPage = pageIndex - 1;
                }
                // 停止刷新/分页的刷新（失败时没有返回数据）
                if (onRefreshAndLoadMoreListener != null) {
                    // A failure carries no data, so the host gets a null response on refresh and
                    // the response-less doFinishLoadMore otherwise.
                    if (actionType == REFRESH) {
                        onRefreshAndLoadMoreListener.doFinishRefresh(null, actionType);
                    } else {
                        onRefreshAndLoadMoreListener.doFinishLoadMore(actionType);
                    }
                }
            }

            @Override
            public void onResult(String result) {

            }
        });


    }

    /**
     * 处理返回的数据
     *
     * @param response
     */
    private void processingData(QuestionListResponse response, int actionType) {
        // A refresh replaces the list and reports to the host after setData. A load-more that
        // returns an empty page adds nothing and reports no more data instead.
        if (actionType == REFRESH) {
            setData(response);
            // 停止Refresh
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(response, actionType);
            }
        } else if (actionType == LOADMORE) {
            if (response.getData().getList().size() == 0) {
                // 停止分页的刷新
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(response, actionType);
                }

            } else {
                addData(response);

                // 停止分页的刷新
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(response, actionType);
                }
            }

        }
        // 是否展示无数据页面
        boolean isHasData = true;
        // The flag passed on is false when the server's total count is above zero, and true when
        // it is zero or less. This is decided from the total count, whatever the size of the page
        // just received.
        if (response.getData().getPage().getTotalCount() > 0) {
            isHasData = false;
        }
        doHideNoDataView(mLlNoData, isHasData);

    }

    public void setData(QuestionListResponse response) {
        // The total page count is updated only here, so load-more replies never change it.
        totalPageCount = response.getData().getPage().getTotalPageCount();
        // If the reply arrives before the adapter exists, the RecyclerView is built first, so that
        // notifyDataSetChanged has a target.
        if (mQustionAndAnswerAdapter == null) {
            initRecycleView();
        }
        // 更新数据
        mList.clear();
        mList.addAll(response.getData().getList());
        mQustionAndAnswerAdapter.notifyDataSetChanged();

    }

    public void addData(QuestionListResponse response) {
        if (mQustionAndAnswerAdapter == null) {
            return;
        }
        // The old size is the start index of the new rows. For example, 20 items plus a page of 20
        // notifies the range 20 to 39 without rebinding the first 20.
        int lastPos = mList.size();
        mList.addAll(response.getData().getList());
        mQustionAndAnswerAdapter.notifyItemRangeInserted(lastPos, response.getData().getList().size());
    }

    /**
     * 删除条目
     */
    private void showDeleteDialog(long questionId) {
        CustomCommon3Dialog customCommon3Dialog = new CustomCommon3Dialog(mActivity);
        // The arguments are the title, the message, an empty third text, the left button ("think
        // again") and the right button (delete).
        customCommon3Dialog.setCustomCommon3Dialog("删除提问"
                , "您的提问删除后将不再展示"
                , ""
                , "再想想"
                , "删除提问");
        customCommon3Dialog.setOnDoClickListener(new CustomCommon3Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customCommon3Dialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                // Only the right button deletes. Because back-press and outside-touch dismissal
                // are turned off below, the two buttons are the only ways to close the dialog.
                customCommon3Dialog.dismiss();
                deleteMyGoodsQuestion(questionId);
            }
        });
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommon3Dialog).show();
    }

    //删除提问
    private void deleteMyGoodsQuestion(long questionId) {
        //显示loadingView
        showLoadingYD(loadingView, 2);
        QuestionRequsetManager.getInstance().deleteMyGoodsQuestion(questionId, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingYD(loadingView);
                if (data == null) {
                    return;
                }
                if (data instanceof CommonBooleanResponse) {
                    // Only a true result triggers the refresh event. A false result just hides the
                    // loader and shows nothing.
                    if (((CommonBooleanResponse) data).isData()) {
                        //延迟通知刷新问答列表
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_1, ""));
                            }
                        }, Cons.QUESTION_DELAY_TIME_SUCCESS);

                    }

                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                //隐藏loadingView
                hideLoadingYD(loadingView);
                HelpUtil.showToast(mActivity, errorMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    //检查问题状态
    private void checkQuestionStatus(final long goodId, final long questionId) {
        //显示loadingView
        showLoadingYD(loadingView, 2);
        QuestionRequsetManager.getInstance().checkQuestionStatus(questionId, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                //隐藏loadingView
                hideLoadingYD(loadingView);
                // Any successful reply opens the details screen, whatever its content. Only
                // onError blocks navigation, and it shows the server's message instead.
                IntentUtils.gotoQuestionDetailsActivity(goodId, questionId);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                //隐藏loadingView
                hideLoadingYD(loadingView);
                HelpUtil.showToast(mActivity, errorMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }


    private void recyclerViewScrollToPosition() {
        // The NestedScrollView is scrolled rather than the RecyclerView, because the whole list
        // scrolls inside it.
        mNestedScrollView.scrollTo(0, 0);  //瞬间滚到到顶部
        // 解决问题排序置顶的情况下，先向下滚动后点击火箭不会顶到顶部
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A second scroll to the top runs 100 ms later, which catches a list that is still
                // moving after the first jump.
                mNestedScrollView.scrollTo(0, 0);  //瞬间滚到到顶部
            }
        }, 100);

    }


    /**
     * 接口回调,刷新、加载更多完成
     */
    public interface OnRefreshAndLoadMoreListener {
        /**
         * 刷新数据处理完毕后回调
         *
         * @param response
         * @param actionType
         */
        void doFinishRefresh(QuestionListResponse response, int actionType);

        /**
         * 加载更多的数据添加完毕后回调
         *
         * @param response
         * @param actionType
         */
        void doFinishLoadMore(QuestionListResponse response, int actionType);

        /**
         * 加载更多返回空列表，已经无更多数据时调用
         */
        void doFinishLoadMoreWithNoMoreData(QuestionListResponse response, int actionType);

        /**
         * 已是最后一页无需再请求，或请求失败时，停止加载更多
         */
        void doFinishLoadMore(int actionType);

    }

    /**
     * The listener can be set or replaced at any time. Replies that arrive while it is null update
     * the list but notify no host.
     */
    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }


}
