/*
 * Shows one category of system messages, chosen by the "type" intent extra, as a paged list with
 * pull-to-refresh and load-more. The type sets the title, the list spacing and whether the
 * question-and-answer entry is visible, and it is also sent as the business type of each request.
 * Each page request goes through ConfirmOrderManager. On success the response is routed by action:
 * a refresh replaces the adapter data and a load-more appends to it. Both paths record the
 * server's total page count and toggle the empty state, and every successful request also posts
 * read events so other screens can update their unread counts. Tapping a row opens a screen chosen
 * by the row's type code, while an interactive message first has its question status checked.
 */
package com.galnevex.jfcrowdfunding.activity.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.message.MessageNoticeSystemListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.message.SystemMessageListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfirstfragment.NewFirstTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.question.QuestionRequsetManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 通知页面（系统通知消息）
 */
public class MessageNoticeSystemActivity extends BaseActivity {


    Context context;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
     * newer instance is not cleared by an older one.
     */
    public static MessageNoticeSystemActivity mInstance;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_ask_answer)
    LinearLayout mLlAskAnswer;
    @BindView(R.id.rv_notice)
    RecyclerView mRvNotice;

    private MessageNoticeSystemListAdapter messageNoticeSystemListAdapter;
    private int layoutIdSystem = R.layout.item_activity_message_notice_system;//通知页面（系统通知消息）
    private int layoutIdSystem2 = R.layout.item_activity_message_notice_system_all_interactive;//通知页面（系统通知消息）
    private List<SystemMessageListResponse.DataBean.ListBean> listSystem = new ArrayList<>();
    /**
     * Current page is 1-based; onLoadMore increments it and onRefresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Filled from the server's page info by setData and addData and compared against currentPage
     * in onLoadMore.
     */
    private int totalPageCount = 0;
    private final static int PAGE_SIZE = 20;
    /**
     * REFRESH and LOADMORE tag each request so processingData and onError know whether to replace
     * or append data and which loading state to finish.
     */
    private final static int REFRESH = 1;
    private final static int LOADMORE = 2;
    /**
     * 消息一级 ID
     */
    private int mType;
    /**
     * 消息二级 ID
     */
    private int mBusinessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice);

        this.context = this;
        mInstance = this;
        // Binding must follow setContentView and precede every method below that uses the bound
        // views.
        ButterKnife.bind(this);
        // getBundleValue must run before initRecycleView, because the padding and the divider
        // sizes depend on mType.
        getBundleValue();
        initRecycleView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }


    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so without a "type" extra mType is 0, which
        // gives an empty title and the default spacing.
        mType = bundle.getInt("type");
        if (bundle.containsKey("type")) {
            this.mType = bundle.getInt("type");
        }
    }


    /**
     * 初始化配置recycleView
     */
    private void initRecycleView() {
        //设置垂直布局和水平布局:  VERTICAL(1)和HORIZONTAL(0)
        mRvNotice.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp_0), mType == 4 ? context.getResources().getDimensionPixelSize(R.dimen.dp_9) :
                        context.getResources().getDimensionPixelSize(R.dimen.dp_14), context.getResources().getDimensionPixelSize(R.dimen.dp_0),
                context.getResources().getDimensionPixelSize(R.dimen.dp_0));
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRvNotice.setLayoutManager(manager);
        messageNoticeSystemListAdapter = new MessageNoticeSystemListAdapter(this, listSystem, layoutIdSystem);
        // Like the top padding set above, which is dp_9 for type 4 and dp_14 otherwise, the
        // transparent dividers are tighter for type 4 (dp_3) than for other types (dp_8).
        mRvNotice.addItemDecoration(new DividerLinearItemDecoration(
                getResources().getColor(R.color.transparent), mType == 4 ? getResources().getDimensionPixelOffset(R.dimen.dp_3) : getResources().getDimensionPixelOffset(R.dimen.dp_8),
                getResources().getColor(R.color.transparent), mType == 4 ? getResources().getDimensionPixelOffset(R.dimen.dp_3) : getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        mRvNotice.setAdapter(messageNoticeSystemListAdapter);
        messageNoticeSystemListAdapter.setOnItemClickListener(new NoticeOnItemClickListener());
        messageNoticeSystemListAdapter.setOnInteractiveMsgClickListener(new InteractiveOnItemClickListener());
    }


    private void initData() {
        String title = "";
        // Only types 1 to 4 have titles; any other value leaves the title empty.
        if (mType == 1) {
            title = "交易物流";
        } else if (mType == 2) {
            title = "账户通知";
        } else if (mType == 3) {
            title = "服务通知";
        } else if (mType == 4) {
            title = "互动消息";
        }
        showTitleNameAndBackArrow(title, true);
        mBusinessType = mType;

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A page is requested only while pages remain: with totalPageCount 3, pages 2 and
                // 3 are loaded and at page 3 the footer reports no more data.
                if (currentPage < totalPageCount) {
                    currentPage++;
                    getSystemMessageList(mBusinessType, currentPage, PAGE_SIZE, LOADMORE);
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, and its response replaces the adapter data
                // through setData.
                currentPage = 1;
                getSystemMessageList(mBusinessType, currentPage, PAGE_SIZE, REFRESH);
            }
        });

        // Without a token no request is sent and only the empty-state layout is visible.
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            mRvNotice.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRvNotice.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            getSystemMessageList(mBusinessType, currentPage, PAGE_SIZE, REFRESH);
        }

        mLlAskAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are ignored so the question-and-answer screen is not opened
                // twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                IntentUtils.gotoMyQuestionAndAnswerActivity(MessageNoticeSystemActivity.this.activity);
            }
        });
    }

    /**
     * 系统消息列表
     */
    public void getSystemMessageList(int businessType, int currentPage, int pageSize, final int actionType) {
        ConfirmOrderManager.getInstance().getSystemMessageList(businessType, currentPage, pageSize, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof SystemMessageListResponse) {
                    SystemMessageListResponse response = (SystemMessageListResponse) data;
                    processingData(response, actionType);
                }
                // The read events are posted after every successful request, even when the payload
                // is not a SystemMessageListResponse.
                hasReadMessageEvent(mBusinessType);
            }

            @Override
            public void onError(String code, String errorMsg) {
                // Undoes the increment made in onLoadMore so the next attempt requests the same
                // page; for example, a failed page 2 resets currentPage to 1, and the next
                // load-more asks for page 2 again.
                if (actionType == LOADMORE) {
                    MessageNoticeSystemActivity.this.currentPage--;
                    if (mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                } else if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    private void processingData(SystemMessageListResponse response, int actionType) {
        if (actionType == REFRESH) {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh();
            }
            setData(response);
        } else if (actionType == LOADMORE) {
            // An empty load-more page ends loading with no more data and leaves totalPageCount and
            // the adapter unchanged.
            if (response.getData().getList().size() == 0) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                addData(response);
            }
        }
        // The empty state is based on the server's total count across all pages, so an empty
        // load-more page does not hide items already loaded.
        setEmptyView(response.getData().getPage().getTotalCount());
    }

    /**
     * 插入系统消息列表数据
     */
    public void setData(SystemMessageListResponse response) {
        // totalPageCount is updated before the adapter check, so paging stays correct even when
        // the adapter is absent.
        totalPageCount = response.getData().getPage().getTotalPageCount();
        if (messageNoticeSystemListAdapter == null) {
            return;
        }
        messageNoticeSystemListAdapter.setData(response.getData().getList());
    }

    public void addData(SystemMessageListResponse response) {
        totalPageCount = response.getData().getPage().getTotalPageCount();
        if (messageNoticeSystemListAdapter == null) {
            return;
        }
        messageNoticeSystemListAdapter.addData(response.getData().getList());
    }

    private void setEmptyView(int totalCount) {
        // A total of zero shows the placeholder and hides both the list and the
        // question-and-answer entry.
        if (totalCount == 0) {
            if (mLlNoData != null) {
                mLlNoData.setVisibility(View.VISIBLE);
            }
            if (mRvNotice != null) {
                mRvNotice.setVisibility(View.GONE);
            }
            if (mLlAskAnswer != null) {
                mLlAskAnswer.setVisibility(View.GONE);
            }
        } else {
            if (mLlNoData != null) {
                mLlNoData.setVisibility(View.GONE);
            }
            if (mRvNotice != null) {
                mRvNotice.setVisibility(View.VISIBLE);
            }
            if (mLlAskAnswer != null) {
                // The question-and-answer entry appears only for type 4 (interactive messages),
                // and only when there is data.
                if (mType == 4) {
                    mLlAskAnswer.setVisibility(View.VISIBLE);
                } else {
                    mLlAskAnswer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 消息已读后通知相关页面更新消息数量
     *
     * @param businessType
     */
    public void hasReadMessageEvent(final int businessType) {
        // Posts the update-count event with the business type, and the mark-read code as both a
        // MessageEvent and a MessageEventObject, so subscribers to either event class receive it.
        EventBus.getDefault().post(new MessageEventObject(MessageNoticeSystemAllActivity.MESSAGE_UPDATE_NUM, businessType));
        EventBus.getDefault().post(new MessageEvent(NewFirstTabFragment.MESSAGE_MARK_READ, ""));
        EventBus.getDefault().post(new MessageEventObject(NewFirstTabFragment.MESSAGE_MARK_READ, ""));
    }


    /**
     * 标记消息为已读
     * @param messageIds
     * @param usertoken
     */
    public void doSetMessageRead(String messageIds, String usertoken) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        // messageIds is added only when non-empty; otherwise the PUT carries just the base
        // parameters.
        if (!TextUtils.isEmpty(messageIds)) {
            mapList.put("messageIds", messageIds);
        }
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.put(mapList, Cons.SET_MESSAGE_READ(), usertoken)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // On success the same two mark-read events as in hasReadMessageEvent are
                        // posted, but without the update-count event.
                        EventBus.getDefault().post(new MessageEvent(NewFirstTabFragment.MESSAGE_MARK_READ, ""));
                        EventBus.getDefault().post(new MessageEventObject(NewFirstTabFragment.MESSAGE_MARK_READ, ""));
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        HelpUtil.showToast(context, errorMsg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }



    class NoticeOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Rows are dispatched by type code: 1 opens order detail, 2 goods detail, 4 or 5
            // coupons, 7 and 8 the two refund details, and 10 after-sale detail; any other type
            // ignores the tap.
            if (listSystem.get(position).getType() == 1) {
                IntentUtils.gotoOrderDetailActivity(listSystem.get(position).getCombineOrderId(), listSystem.get(position).getOrderHasDeleted());
            } else if (listSystem.get(position).getType() == 2) {
                IntentUtils.gotoGoodsDetailsActivity(listSystem.get(position).getGoodsId());
            } else if (listSystem.get(position).getType() == 4 ||
                    listSystem.get(position).getType() == 5) {
                IntentUtils.gotoCouponActivity(MessageNoticeSystemActivity.this, true);
            } else if (listSystem.get(position).getType() == 7) {
                IntentUtils.gotoBillingBeforeRefundDetailActivity(listSystem.get(position).getApplyId());
            } else if (listSystem.get(position).getType() == 8) {
                IntentUtils.gotoBillingAfterRefundDetailActivity(listSystem.get(position).getApplyId());
            } else if (listSystem.get(position).getType() == 10) {
                IntentUtils.gotoAfterSaleOrderDetailActivity(listSystem.get(position).getApplyId());
            }
        }
    }


    class InteractiveOnItemClickListener implements MessageNoticeSystemListAdapter.OnInteractiveMsgClickListener {
        @Override
        public void onItemClick(View view, int position, SystemMessageListResponse.DataBean.ListBean bean) {
            checkQuestionStatus(bean);
        }
    }

    private void checkQuestionStatus(final SystemMessageListResponse.DataBean.ListBean bean) {
        // Navigation happens only after the question status check succeeds: type 14 opens that
        // question's details and type 15 opens the question-and-answer list, while any other type
        // does nothing on success.
        QuestionRequsetManager.getInstance().checkQuestionStatus(bean.getQuestionId(), HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (bean.getType() == 14) {
                    IntentUtils.gotoQuestionDetailsActivity(bean.getGoodsId(), bean.getQuestionId());
                } else if (bean.getType() == 15) {
                    IntentUtils.gotoMyQuestionAndAnswerActivity(MessageNoticeSystemActivity.this.activity);
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                // A failed status check shows the server's message and does not navigate.
                HelpUtil.showToast(context, errorMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

}
