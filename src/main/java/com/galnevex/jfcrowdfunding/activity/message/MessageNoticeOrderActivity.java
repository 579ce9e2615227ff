/*
 * Shows the signed-in user's order-notice list in a single fetch, with no paging or
 * pull-to-refresh. onCreate builds the views and the adapter, then requests the list only when a
 * user token exists; otherwise it shows the empty-state layout. A successful response posts a
 * notice-read event and hands the payload to insertData, which either shows the empty state or
 * replaces the list contents and notifies the adapter. A failed request shows the server message
 * as a toast and switches to the empty state. Item clicks are wired to a listener that currently
 * performs no action.
 */
package com.galnevex.jfcrowdfunding.activity.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.message.MessageNoticeOrderListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.message.OrderMessageListResponse;
import com.galnevex.jfcrowdfunding.fragment.thirdfragment.ThirdTabFragment;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 通知页面（订单消息）
 */
public class MessageNoticeOrderActivity extends BaseActivity {


    /**
     * Holds this activity, set in onCreate, and is used for the layout manager and for failure
     * toasts.
     */
    Context context;
    private LinearLayout mLlHasData;
    private LinearLayout mLlNoData;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private MRefreshHeader mClassicsHeader;
    private RecyclerView mRvNotice;
    private MessageNoticeOrderListAdapter messageNoticeOrderAdapter;

    private int layoutIdOrder = R.layout.item_activity_message_notice_order;//通知页面（订单消息）
    /**
     * Backing list given to the adapter at construction; insertData refills this same instance in
     * place rather than reassigning the field.
     */
    private List<OrderMessageListResponse.DataBean.ListBean> listOrder = new ArrayList<>();


    public static MessageNoticeOrderActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice);

        this.context = this;
        // Holds the most recently created instance; each onCreate overwrites it and onDestroy
        // clears it when it still refers to this instance.
        MessageNoticeOrderActivity.mInstance = this;

        showTitleNameAndBackArrow(getString(R.string.notification_rongim_list_order), true);

        // initView must run before initRecycleView, because the adapter is attached to mRvNotice,
        // and both must run before the token check, which toggles mLlHasData and mLlNoData.
        initView();
        initRecycleView();

        // Without a token no request is sent and only the empty-state layout is shown.
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            mLlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }else {
            mLlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            getOrderMessageList(HelpUtil.getUserToken());
        }
    }

    @Override
    protected void onDestroy() {
        if (MessageNoticeOrderActivity.mInstance == this) {
            MessageNoticeOrderActivity.mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mLlHasData = (LinearLayout) findViewById(R.id.ll_has_data);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mClassicsHeader = (MRefreshHeader) findViewById(R.id.classics_header);
        mClassicsFooter = (ClassicsFooter) findViewById(R.id.classics_footer);
        // Header and footer are hidden, and this class sets no refresh or load-more listener, so
        // the list is loaded once per onCreate.
        mClassicsHeader.setVisibility(View.GONE);
        mClassicsFooter.setVisibility(View.GONE);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvNotice = (RecyclerView) findViewById(R.id.rv_notice);

        //设置垂直布局和水平布局:  VERTICAL(1)和HORIZONTAL(0)
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRvNotice.setLayoutManager(manager);
    }



    /**
     * 初始化配置recycleView
     */
    private void initRecycleView() {
        messageNoticeOrderAdapter = new MessageNoticeOrderListAdapter(this, listOrder, layoutIdOrder);
        mRvNotice.setAdapter(messageNoticeOrderAdapter);
        messageNoticeOrderAdapter.setOnItemClickListener(new NoticeOnItemClickListener());
    }

    /**
     * 通知页面 --（订单消息）
     */
    public void getOrderMessageList(String token) {
        // Starts from the shared base parameter map and posts it with the token to the
        // order-message endpoint.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        HLHttpUtils<OrderMessageListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.postWithToken(mapList, Cons.ORDER_MESSAGE_LIST(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<OrderMessageListResponse>() {

                    @Override
                    public void onSuccess(OrderMessageListResponse data) {
                        // A null data payload changes nothing, so the views stay in the has-data
                        // state set by onCreate.
                        if (data.getData() != null) {

                            //通知页面已读，刷新首页通知
                            EventBus.getDefault().post(new MessageEvent(ThirdTabFragment.NOTICE_EVENT, ""));
                            insertData(data);

                        }
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        // On failure the server's message is shown and the page falls back to the
                        // empty state.
                        HelpUtil.showToast(context, errorMsg);
                        mLlHasData.setVisibility(View.GONE);
                        mLlNoData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * 插入订单消息列表数据
     *
     * @param data
     */
    private void insertData(final OrderMessageListResponse data) {
        // An empty list shows the placeholder and leaves listOrder as it is.
        if (data.getData().getList().size() == 0) {
            mLlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            // Clearing before addAll makes each successful response replace the whole list rather
            // than append to it.
            listOrder.clear();
            listOrder.addAll(data.getData().getList());
            messageNoticeOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 通知列表 Item点击  （订单消息列表）
     */
    class NoticeOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        /**
         * Clicks are received but trigger no action.
         */
        @Override
        public void onItemClick(View view, int position) {

        }
    }
}
