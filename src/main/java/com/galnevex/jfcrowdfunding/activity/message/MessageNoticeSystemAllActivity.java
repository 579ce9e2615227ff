package com.galnevex.jfcrowdfunding.activity.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.message.MessageNoticeSystemListAdapter;
import com.galnevex.jfcrowdfunding.adapter.message.MessageNoticeSystemListAllAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.MessageUnReadNum;
import com.galnevex.jfcrowdfunding.bean.message.SystemMessageListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfirstfragment.NewFirstTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.question.QuestionRequsetManager;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 消息通知（全部）：交易物流、互动消息、账号通知、服务通知四个分类及其未读数，下面是全部系统消息列表
 */
public class MessageNoticeSystemAllActivity extends BaseActivity {

    /**
     * Posted by MessageNoticeSystemActivity (with the business type) after a category was read,
     * so the unread counts here are fetched again.
     */
    public static final String MESSAGE_UPDATE_NUM = "message_notice_system_all_update_num";

    public static MessageNoticeSystemAllActivity mInstance;

    TextView mTvTitleNum;
    ImageView mIvClear;
    LinearLayout mLlHasData;
    LinearLayout mLlNoData;
    MRefreshHeader mClassicsHeader;
    ClassicsFooter mClassicsFooter;
    RecyclerView mRvNotice;
    View mTopView;
    NestedScrollView mNestedScrollView;
    LinearLayout mLlTitle;
    TextView mTvTitle;
    ImageView mIvBack;
    ImageView mIvFrameBg;
    ImageView mIvFrame;
    LinearLayout mLlTradeLogisticsNum;
    TextView mTvTradeLogisticsNum;
    TextView mTvTradeLogisticsNumAdd;
    LinearLayout mLlInteractiveMsgNum;
    TextView mTvInteractiveMsgNum;
    TextView mTvInteractiveMsgNumAdd;
    LinearLayout mLlAccountNoticeNum;
    TextView mTvAccountNoticeNum;
    TextView mTvAccountNoticeNumAdd;
    LinearLayout mLlServiceNoticeNum;
    TextView mTvServiceNoticeNum;
    TextView mTvServiceNoticeNumAdd;
    SmartRefreshLayout mSmartRefreshLayout;

    Context context;
    private Unbinder unbinder;
    private MessageNoticeSystemListAllAdapter messageNoticeSystemListAllAdapter;
    private int layoutIdSystem = R.layout.item_activity_message_notice_system_all;//全部系统消息
    private List<SystemMessageListResponse.DataBean.ListBean> listSystem = new ArrayList<>();
    private int currentPage = 1;
    private int totalPageCount = 0;
    private final static int PAGE_SIZE = 20;
    private final static int REFRESH = 1;
    private final static int LOADMORE = 2;
    /**
     * 全部消息（不分一级类型）
     */
    private final static int BUSINESS_TYPE_ALL = 0;
    /**
     * Unread counts above this show the cap and a "+".
     */
    private final static int MAX_SHOW_NUM = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice_system_all);
        this.context = this;
        mInstance = this;
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        setTopViewHeight();
        initRecycleView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 将占位View的高度设为状态栏高度
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ImmersionBar.getStatusBarHeight(this));
        mTopView.setLayoutParams(layoutParams);
    }

    private void initRecycleView() {
        mRvNotice.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRvNotice.setNestedScrollingEnabled(false);
        mRvNotice.addItemDecoration(new DividerLinearItemDecoration(
                getResources().getColor(R.color.transparent), getResources().getDimensionPixelOffset(R.dimen.dp_8),
                getResources().getColor(R.color.transparent), getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        messageNoticeSystemListAllAdapter = new MessageNoticeSystemListAllAdapter(this, listSystem, layoutIdSystem);
        mRvNotice.setAdapter(messageNoticeSystemListAllAdapter);
        messageNoticeSystemListAllAdapter.setOnInteractiveMsgClickListener(new MessageNoticeSystemListAdapter.OnInteractiveMsgClickListener() {
            @Override
            public void onItemClick(View view, int position, SystemMessageListResponse.DataBean.ListBean listBean) {
                checkQuestionStatus(listBean);
            }
        });
    }

    private void initData() {
        mTvTitle.setText(getString(R.string.me_message_notice_title));
        setScrollView();

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (currentPage < totalPageCount) {
                    currentPage++;
                    getSystemMessageList(currentPage, LOADMORE);
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                getMessageTypeNoReadNum();
                getSystemMessageList(currentPage, REFRESH);
            }
        });

        // 未登录：不请求，显示暂无数据
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            mLlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
            showUnReadNum(0, 0, 0, 0);
        } else {
            getMessageTypeNoReadNum();
            getSystemMessageList(currentPage, REFRESH);
        }
    }

    /**
     * 标题栏随滑动由透明变白
     */
    private void setScrollView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int fraction = DisplayUtils.dp2px(context, context.getResources().getDimensionPixelSize(R.dimen.custom_actionBarSize)) +
                            DisplayUtils.dp2px(context, context.getResources().getDimensionPixelSize(R.dimen.status_bar_height));
                    if (scrollY <= fraction) {
                        int alpha = (int) ((float) scrollY / fraction * 255f);
                        mLlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    } else {
                        mLlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                }
            });
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_clear://全部已读
                if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    doSetAllMessageRead(HelpUtil.getUserToken());
                }
                break;
            case R.id.ll_trade_logistics://交易物流
                IntentUtils.gotoMessageNoticeSystemActivity(1);
                break;
            case R.id.ll_account_notice://账号通知
                IntentUtils.gotoMessageNoticeSystemActivity(2);
                break;
            case R.id.ll_service_notice://服务通知
                IntentUtils.gotoMessageNoticeSystemActivity(3);
                break;
            case R.id.ll_interactive_msg://互动消息
                IntentUtils.gotoMessageNoticeSystemActivity(4);
                break;
        }
    }

    /**
     * 获取EventBus消息：某一分类读过后重新取未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEvent) {
        if (MESSAGE_UPDATE_NUM.equals(messageEvent.getTag())) {
            if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                getMessageTypeNoReadNum();
            }
        }
    }

    /**
     * 各分类未读消息数
     */
    private void getMessageTypeNoReadNum() {
        ConfirmOrderManager.getInstance().getMessageTypeNoReadNum(HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof MessageUnReadNum && ((MessageUnReadNum) data).getData() != null) {
                    MessageUnReadNum.DataBean bean = ((MessageUnReadNum) data).getData();
                    showUnReadNum(bean.getDealReadNum(), bean.getQuestionReadNum(), bean.getAccountReadNum(), bean.getServiceReadNum());
                }
            }

            @Override
            public void onError(String code, String errorMsg) {

            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    private void showUnReadNum(int dealNum, int questionNum, int accountNum, int serviceNum) {
        showNum(mLlTradeLogisticsNum, mTvTradeLogisticsNum, mTvTradeLogisticsNumAdd, dealNum);
        showNum(mLlInteractiveMsgNum, mTvInteractiveMsgNum, mTvInteractiveMsgNumAdd, questionNum);
        showNum(mLlAccountNoticeNum, mTvAccountNoticeNum, mTvAccountNoticeNumAdd, accountNum);
        showNum(mLlServiceNoticeNum, mTvServiceNoticeNum, mTvServiceNoticeNumAdd, serviceNum);
        int total = dealNum + questionNum + accountNum + serviceNum;
        if (total > 0) {
            mTvTitleNum.setVisibility(View.VISIBLE);
            mTvTitleNum.setText("(" + total + ")");
            mIvClear.setVisibility(View.VISIBLE);
        } else {
            mTvTitleNum.setVisibility(View.GONE);
            mIvClear.setVisibility(View.GONE);
        }
    }

    /**
     * 角标：0 时隐藏，超过 99 显示 99+
     */
    private void showNum(LinearLayout llNum, TextView tvNum, TextView tvNumAdd, int num) {
        if (num <= 0) {
            llNum.setVisibility(View.GONE);
            return;
        }
        llNum.setVisibility(View.VISIBLE);
        if (num > MAX_SHOW_NUM) {
            tvNum.setText(String.valueOf(MAX_SHOW_NUM));
            tvNumAdd.setVisibility(View.VISIBLE);
        } else {
            tvNum.setText(String.valueOf(num));
            tvNumAdd.setVisibility(View.GONE);
        }
    }

    /**
     * 全部系统消息列表
     */
    private void getSystemMessageList(int page, final int actionType) {
        ConfirmOrderManager.getInstance().getSystemMessageList(BUSINESS_TYPE_ALL, page, PAGE_SIZE, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof SystemMessageListResponse) {
                    processingData((SystemMessageListResponse) data, actionType);
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    private void processingData(SystemMessageListResponse response, int actionType) {
        if (response.getData() == null) {
            return;
        }
        totalPageCount = response.getData().getPage().getTotalPageCount();
        if (actionType == REFRESH) {
            mSmartRefreshLayout.finishRefresh();
            messageNoticeSystemListAllAdapter.setData(response.getData().getList());
        } else if (actionType == LOADMORE) {
            if (response.getData().getList().size() == 0) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.finishLoadMore();
                messageNoticeSystemListAllAdapter.addData(response.getData().getList());
            }
        }
        if (response.getData().getPage().getTotalCount() == 0) {
            mLlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 全部标为已读（不传 messageIds）
     */
    private void doSetAllMessageRead(String usertoken) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        HLHttpUtils<BaseResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.put(mapList, Cons.SET_MESSAGE_READ(), usertoken)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse data) {
                        showUnReadNum(0, 0, 0, 0);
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

    private void checkQuestionStatus(final SystemMessageListResponse.DataBean.ListBean bean) {
        QuestionRequsetManager.getInstance().checkQuestionStatus(bean.getQuestionId(), HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (bean.getType() == 14) {
                    IntentUtils.gotoQuestionDetailsActivity(bean.getGoodsId(), bean.getQuestionId());
                } else if (bean.getType() == 15) {
                    IntentUtils.gotoMyQuestionAndAnswerActivity(MessageNoticeSystemAllActivity.this.activity);
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                HelpUtil.showToast(context, errorMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }
}
