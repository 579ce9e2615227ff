/*
 * Shows a paged list of questions the user follows, fetched with the user token and drawn by an
 * adapter over the shared mList. A page request in getMyAttentionList leads through processingData
 * to either setData, which replaces the list and records the page count, or addData, which appends
 * to it. Each outcome, success or failure, is reported to an optional
 * OnRefreshAndLoadMoreListener, and currentPage and totalPageCount decide whether loadMore sends a
 * request at all. Tapping an item can open an unfollow popup and confirm dialog, or check the
 * question's status before opening its detail screen.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.question.MyQuestionAndAnswerActivity;
import com.galnevex.jfcrowdfunding.adapter.QustionAndAnswerAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.AttentionListResponse;
import com.galnevex.jfcrowdfunding.bean.CommonBooleanResponse;
import com.galnevex.jfcrowdfunding.bean.QuestionMultiEntity;
import com.galnevex.jfcrowdfunding.interfacerequestutils.question.QuestionRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomQuestionAttachPopup;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommon3Dialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyAttentionFragment extends BaseFragment {

    /**
     * The list sits inside this scroll view, so scroll position and the back-to-top button follow
     * the scroll view, not the RecyclerView.
     */
    private NestedScrollView mNestedScrollView;
    private RecyclerView mRvGoodsList;
    private ImageView mIvToTop;
    private LoadingFlashView loadingView;

    private LinearLayout mLlNoData;
    private TextView mTvNoDataTips;

    /**
     * Action types passed through each request and handed back to the listener, so it knows
     * whether to end a pull-down or a load-more.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    //每页的数量
    private static final int PAGE_SIZE = 20;

    //当前页
    private int currentPage = 1;
    public static final String CURRENT_POSITION = "current_position";
    /**
     * Set from the arguments in onCreate; defaults to 0 when none were given.
     */
    private int currentPosition = 0;

    /**
     * The same list object is handed to the adapter, so every edit here must be followed by a
     * notify call on the adapter to reach the screen.
     */
    private List<QuestionMultiEntity> mList = new ArrayList<>();
    private QustionAndAnswerAdapter mQustionAndAnswerAdapter;
    private DividerLinearItemDecoration mDividerLinearItemDecoration;
    private CustomQuestionAttachPopup customQuestionAttachPopup;
    /**
     * Updated only by setData, so loadMore works from the page count of the latest refresh.
     */
    private int totalPageCount = 0;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    /**
     * Puts the position into the arguments Bundle, where onCreate reads it back.
     */
    public static MyAttentionFragment newInstance(int position) {
        MyAttentionFragment fragment = new MyAttentionFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_me_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData sends the first request before initRecycleView builds the adapter; setData
        // covers the case where the reply arrives first by building the adapter itself.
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
        mTvNoDataTips.setText(getResources().getString(R.string.question_my_attention_no_data));

        mIvToTop = view.findViewById(R.id.iv_to_top);
        mIvToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerViewScrollToPosition();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initRecycleView() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the
        // back-to-top button keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //计算滑动距离
                    if (Math.abs(scrollY) < ScreenUtil.getScreenHeight(mActivity)) {
                        //计算的距离不用超过屏幕高度
                        mIvToTop.setVisibility(View.GONE);
                    } else {
                        // The button appears once the scroll offset reaches one screen height,
                        // e.g. at a 1920-pixel screen, scrollY 1920 shows it and 1919 hides it.
                        mIvToTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvGoodsList.setLayoutManager(manager);
        mQustionAndAnswerAdapter = new QustionAndAnswerAdapter(mList);
        //设置列表分割线
        if (mDividerLinearItemDecoration == null) {
            mDividerLinearItemDecoration = new DividerLinearItemDecoration(getResources().getColor(R.color.gray_F8F8F8), getResources().getDimensionPixelOffset(R.dimen.dp_3), getResources().getColor(R.color.gray_F8F8F8), getResources().getDimensionPixelOffset(R.dimen.dp_3));
            mRvGoodsList.addItemDecoration(mDividerLinearItemDecoration);
        } else {
            mRvGoodsList.removeItemDecoration(mDividerLinearItemDecoration);
            mRvGoodsList.addItemDecoration(mDividerLinearItemDecoration);
        }
        mRvGoodsList.setAdapter(mQustionAndAnswerAdapter);
        mQustionAndAnswerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's items are the beans copied in from the response list, so the cast
                // matches what setData and addData put in mList.
                AttentionListResponse.DataBean.ListBean listBean = (AttentionListResponse.DataBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_attention_select:
                        // A new popup is built on each tap; with isDestroyOnDismiss(true) the old
                        // one is torn down when it closes.
                        customQuestionAttachPopup = new CustomQuestionAttachPopup(getContext(), "取消关注");
                        customQuestionAttachPopup.setOnCommonClick(new CustomQuestionAttachPopup.OnCommonClick() {
                            @Override
                            public void OnItemClick(View view) {
                                // Guards against a double tap opening two confirm dialogs.
                                if (ClickUtils.isFastDoubleClick()) {
                                    return;
                                }
                                customQuestionAttachPopup.dismiss();

                                showCancleAttentionDialog(listBean.getId());
                            }
                        });
                        // Shifts the popup one dp to the left of the tapped view.
                        int offectX = getContext().getResources().getDimensionPixelSize(R.dimen.dp_1);
                        new XPopup.Builder(getContext())
                                .isDestroyOnDismiss(true)
                                .atView(view)
                                .offsetX(-offectX)
                                .isViewMode(true)
                                .hasShadowBg(false)
                                .asCustom(customQuestionAttachPopup)
                                .show();

                        break;
                    case R.id.mShadowLayout:
                        // Drops taps that come within the debounce window, so only one status
                        // check and navigation starts.
                        if (ClickUtils.is1000Click()) {
                            return;
                        }
                        checkQuestionStatus(listBean.getGoodsId(), listBean.getQuestionId());
                        break;
                }
            }
        });
    }

    //取消关注弹框
    private void showCancleAttentionDialog(long id) {
        // Only the two buttons close the dialog, since back press and outside touch are both
        // turned off below; the left one just closes and the right one closes and sends the
        // request.
        final CustomCommon3Dialog customCommon3Dialog = new CustomCommon3Dialog(mActivity);
        customCommon3Dialog.setCustomCommon3Dialog("取消关注", "是否确认要取消关注这条内容？", "", "再想想", "取消关注");
        customCommon3Dialog.setOnDoClickListener(new CustomCommon3Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                customCommon3Dialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {
                customCommon3Dialog.dismiss();
                cancelAttentionGoodsQuestion(id);
            }
        });
        new XPopup.Builder(mActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(customCommon3Dialog).show();
    }

    /**
     * The local list is never edited here; after a true result an EventBus message is posted after
     * Cons.QUESTION_DELAY_TIME_SUCCESS, and any refresh has to come from whoever handles that
     * message.
     */
    private void cancelAttentionGoodsQuestion(long id) {
        showLoadingYD(loadingView, 2);
        QuestionRequsetManager.getInstance().cancelAttentionGoodsQuestion(id, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onResult(String result) {

            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                // A false result or another response type only hides the loader, with no message
                // to the user.
                if (object != null && object instanceof CommonBooleanResponse) {
                    CommonBooleanResponse commonBooleanResponse = (CommonBooleanResponse) object;
                    boolean data = commonBooleanResponse.isData();
                    if (data) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(MyQuestionAndAnswerActivity.REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_2, ""));
                            }
                        }, Cons.QUESTION_DELAY_TIME_SUCCESS);
                    }
                }
            }

            @Override
            public void onError(String code, String errorMessage) {
                // A failed request shows the error message as a toast and leaves the list as it
                // was.
                hideLoadingYD(loadingView);
                HelpUtil.showToast(mActivity, errorMessage);
            }
        });
    }

    /**
     * Starts again from the first page, even after load-more advanced the page field.
     */
    public void initData() {
        currentPage = 1;
        getMyAttentionList(currentPage, PAGE_SIZE, REFRESH, false, HelpUtil.getUserToken());
    }

    /**
     * Resets to page 1 like initData; the scroll to top happens at once, before the new data has
     * arrived.
     */
    public void refresh(boolean scrollUpToTop) {
        currentPage = 1;
        getMyAttentionList(currentPage, PAGE_SIZE, REFRESH, false, HelpUtil.getUserToken());
        if (scrollUpToTop) {
            mNestedScrollView.scrollTo(0, 0);
        }
    }

    /**
     * The page number is raised before the request, e.g. with totalPageCount 3 and currentPage 2
     * it asks for page 3, and with currentPage 3 it sends nothing and just ends the load-more
     * indicator.
     */
    public void loadMore() {
        if (currentPage < totalPageCount) {
            currentPage++;
            getMyAttentionList(currentPage, PAGE_SIZE, LOADMORE, false, HelpUtil.getUserToken());
        } else {
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
            }
        }
    }

    /**
     * 获取用户的关注列表
     *
     * @param pageNum
     * @param pageSize
     * @param userToken
     */
    public void getMyAttentionList(int pageNum, int pageSize, final int actionType, boolean isRefresh, String userToken) {
        // Every call in this class passes false, so the loading view is not shown from here for
        // list requests, though it is still hidden on reply.
        if (isRefresh) {
            showLoadingYD(loadingView, 2);
        }
        QuestionRequsetManager.getInstance().getUserGoodsQuestionAttentionPageList(pageNum, pageSize, userToken, new IHomeResultCallBack() {
            @Override
            public void onResult(String result) {

            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                // A null reply, or one of another type, ends neither the refresh nor the load-more
                // indicator.
                if (object == null) {
                    return;
                }
                if (object instanceof AttentionListResponse) {
                    AttentionListResponse mAttentionListResponse = (AttentionListResponse) object;
                    processingData(mAttentionListResponse, actionType);
                }
            }

            @Override
            public void onError(String code, String errorMessage) {
                // A failed list load hides the loader with no message, and ends the pull-down or
                // load-more indicator (there is no response to pass).
                hideLoadingYD(loadingView);
                // Undoes the increment made in loadMore, e.g. page 3 failing returns currentPage
                // to 2 so the next loadMore asks for page 3 again; the equality check leaves the
                // value alone if a refresh has since reset it to 1.
                if (actionType == LOADMORE && currentPage == pageNum) {
                    currentPage = pageNum - 1;
                }
                if (onRefreshAndLoadMoreListener != null) {
                    if (actionType == REFRESH) {
                        onRefreshAndLoadMoreListener.doFinishRefresh(null, actionType);
                    } else {
                        onRefreshAndLoadMoreListener.doFinishLoadMore(actionType);
                    }
                }
            }
        });
    }

    private void processingData(AttentionListResponse mAttentionListResponse, int actionType) {
        // A refresh always replaces the list, even with an empty page, while a load-more only
        // appends when the page has items.
        if (actionType == REFRESH) {
            setData(mAttentionListResponse);
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(mAttentionListResponse, actionType);
            }
        } else if (actionType == LOADMORE) {
            // An empty load-more page ends the indicator with the no-more-data signal and does not
            // touch the list or currentPage.
            if (mAttentionListResponse.getData().getList().size() == 0) {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(mAttentionListResponse, actionType);
                }
            } else {
                addData(mAttentionListResponse);
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(mAttentionListResponse, actionType);
                }
            }
        }

        // The empty view is driven by the server's total count, not by the list size, e.g. a total
        // of 0 shows it even if items from an earlier load remain.
        doHideNoDataView(mLlNoData, mAttentionListResponse.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    /**
     * 设置数据
     *
     * @param mAttentionListResponse
     */
    public void setData(AttentionListResponse mAttentionListResponse) {
        // The page count is recorded before the list changes, and this is the only place
        // loadMore's limit is refreshed.
        totalPageCount = mAttentionListResponse.getData().getPage().getTotalPageCount();
        if (mQustionAndAnswerAdapter == null) {
            initRecycleView();
        }
        // Clears and refills the shared list in place, so the adapter keeps its reference;
        // notifyDataSetChanged redraws every row.
        mList.clear();
        mList.addAll(mAttentionListResponse.getData().getList());
        mQustionAndAnswerAdapter.notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     *
     * @param mAttentionListResponse
     */
    public void addData(AttentionListResponse mAttentionListResponse) {
        // Without an adapter the page is dropped, though currentPage has already advanced.
        if (mQustionAndAnswerAdapter == null) {
            return;
        }
        // New rows are announced from the old size, e.g. 20 existing items and 20 new gives an
        // insert at 20 of 20 rows.
        int startIndex = mList.size();
        mList.addAll(mAttentionListResponse.getData().getList());
        mQustionAndAnswerAdapter.notifyItemRangeInserted(startIndex, mAttentionListResponse.getData().getList().size());
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns the
     * callbacks off.
     */
    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    /**
     * doFinishLoadMore(int) is called without a response: when the last known page has already
     * been loaded, or when a load-more request failed.
     */
    public interface OnRefreshAndLoadMoreListener {
        /**
         * Receives null as the response when a refresh request fails.
         */
        void doFinishRefresh(AttentionListResponse mAttentionListResponse, int actionType);

        void doFinishLoadMore(AttentionListResponse mAttentionListResponse, int actionType);

        void doFinishLoadMore(int actionType);

        /**
         * Called when a load-more request succeeds with an empty page.
         */
        void doFinishLoadMoreWithNoMoreData(AttentionListResponse mAttentionListResponse, int actionType);
    }

    /**
     * Any successful reply opens the detail screen without its content being read; on failure the
     * error is toasted and no navigation happens.
     */
    private void checkQuestionStatus(long goodId, long questionId) {
        showLoadingYD(loadingView, 2);
        QuestionRequsetManager.getInstance().checkQuestionStatus(questionId, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onResult(String result) {

            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                IntentUtils.gotoQuestionDetailsActivity(goodId, questionId);
            }

            @Override
            public void onError(String code, String errorMessage) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(mActivity, errorMessage);
            }
        });
    }

    /**
     * 触发NestedScrollView跳转至顶部显示
     */
    private void recyclerViewScrollToPosition() {
        // Jumps to the top now and again after 100 ms, so that scroll movement still under way
        // after the first jump is overridden by the second.
        mNestedScrollView.scrollTo(0, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.scrollTo(0, 0);
            }
        }, 100);
    }
}
