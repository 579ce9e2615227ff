/*
 * Shows the user's collected goods as a paged list with pull-to-refresh and load-more, and opens a
 * goods detail screen when an item is tapped. onCreate wires the views and asks for page 1 with
 * the loading dialog. The refresh/load-more listener and the cancel-collection EventBus event all
 * go through getCollectedGoodsList. Its callback hands the response to processingData, which
 * either replaces or appends the adapter data and ends the header or footer animation. currentPage
 * is shared state: refresh and the event set it to 1, load-more adds one, and a failed load-more
 * takes one back.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.me.CollectedGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.CollectedGoodsListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的--收藏
 */
public class CollectionActivity extends BaseActivity {

    /**
     * Set to this in onCreate; used for the loading dialog, toasts, the layout manager and
     * EventBus registration.
     */
    Context context;
    // 是刷新还是加载更多
    private static final int REFRESH = 1;
    /**
     * actionType is passed through the request into both callbacks. REFRESH replaces the list and
     * ends the header; LOADMORE appends and ends the footer.
     */
    private static final int LOADMORE = 2;

    // 当前页
    private int currentPage = 1;
    /**
     * Sent as the "pageSize" parameter on every request, so page 3 asks for items 41 to 60.
     */
    private static final int PAGE_SIZE = 20;

    // 是否至底了。当日没有更过数据
    private boolean isNoMoreData = false;

    // 智能刷新
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvCollection;

    // 暂无数据
    private LinearLayout mLlNoData;

    private int layoutIdCollection = R.layout.item_activity_collection;
    /**
     * Handed to the adapter at construction and read by the item click listener to find the goods
     * id at a tapped position.
     */
    private List<CollectedGoodsListResponse.DataBean.ListBean> listCollection = new ArrayList<>();

    // 自定义Adapter
    private CollectedGoodsListAdapter collectedGoodsListAdapter;

    // 收藏页面取消收藏商品成功
    public static String CANCEL_COLLECTION_SUCCESS = "收藏页面取消收藏商品成功";

    // 消息 10：关闭加载框
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 10 is acted on. Returning false lets the Handler's own handleMessage
            // run as well, and by default that does nothing.
            if (msg.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        context = this;

        // Paired with the unregister in onDestroy. Because the subscriber is sticky, a matching
        // event posted before registration is also delivered here.
        EventBus.getDefault().register(context);

        showTitleNameAndBackArrow(getString(R.string.collection_collection), true);
        // initView already sends the first request before initRecycleView creates the adapter;
        // setData and addData return early while the adapter is still null.
        initView();
        initRecycleView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mClassicsHeader = (ClassicsHeader) this.findViewById(R.id.classics_header);
        mClassicsFooter = (ClassicsFooter) this.findViewById(R.id.classics_footer);
        mSwipeRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCollectionRefreshLoadMoreListener());

        mRvCollection = (RecyclerView) this.findViewById(R.id.rv_notice);

        // 暂无数据
        mLlNoData = (LinearLayout) this.findViewById(R.id.ll_no_data);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvCollection.setLayoutManager(linearLayoutManager);

        // 获取我的收藏列表
        getCollectedGoodsList(currentPage, PAGE_SIZE, REFRESH, Cons.token, true);
    }

    private void initRecycleView() {
        collectedGoodsListAdapter = new CollectedGoodsListAdapter(this, listCollection, layoutIdCollection);
        mRvCollection.setAdapter(collectedGoodsListAdapter);

        // 点击跳转商品详情
        collectedGoodsListAdapter.setOnItemClickListener(new CollectionOnItemClickListener());
    }

    /**
     * 获取EventBus消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent messageEvent) {
        // 收藏页面取消收藏商品成功
        if (CANCEL_COLLECTION_SUCCESS.equals(messageEvent.getTag())) {
            // A cancel elsewhere restarts from page 1 without the loading dialog, so the removed
            // goods drop out of the list.
            currentPage = 1;
            getCollectedGoodsList(currentPage, PAGE_SIZE, REFRESH, Cons.token, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 结束刷新
    public void finishRefresh(boolean success) {
        mSwipeRefreshLayout.finishRefresh(success);
    }

    // 结束加载
    public void finishLoad(boolean success) {
        mSwipeRefreshLayout.finishLoadMore(success);
    }

    /**
     * 获取我的收藏列表
     */
    private void getCollectedGoodsList(int page, int pageSize, final int actionType, String token, boolean isShowLoading) {
        // Only the first load passes true; refresh, load-more and the event rely on the header or
        // footer animation instead.
        if (isShowLoading) {
            RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        }

        // Adds paging fields to the base parameter map as strings, for example page 2 becomes "2"
        // and the page size becomes "20".
        Map<String, String> map = LibApplication.getBaseMapList();
        String pageStr = String.valueOf(page);
        map.put("currentPage", pageStr);

        String pageSizeStr = String.valueOf(pageSize);
        map.put("pageSize", pageSizeStr);

        HLHttpUtils<CollectedGoodsListResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithToken(map, Cons.COLLECTED_GOODS_LIST(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<CollectedGoodsListResponse>() {
                    @Override
                    public void onSuccess(CollectedGoodsListResponse response) {
                        // A null data field changes nothing in the list, but the dialog is still
                        // dismissed below.
                        if (response.getData() != null) {
                            processingData(response, actionType);
                        }

                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (actionType == REFRESH) {
                            finishRefresh(false);
                        } else if (actionType == LOADMORE) {
                            // Undoes the increment made in onLoadMore. If page 3 fails,
                            // currentPage goes back to 2, so the next pull asks for page 3 again.
                            currentPage--;
                            finishLoad(false);
                        }
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String response) {

                    }
                });
    }

    /**
     * Routes a successful response by actionType, then sets the no-data view from the total count.
     */
    private void processingData(CollectedGoodsListResponse response, int actionType) {
        if (actionType == REFRESH) {
            // 结束刷新
            finishRefresh(true);

            // 刷新数据
            setData(response);
        } else if (actionType == LOADMORE) {
            // An empty load-more page switches the footer to its no-more-data state and adds
            // nothing.
            if (response.getData().getList().size() == 0) {
                // 没有更多数据了
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // 结束加载
                mSwipeRefreshLayout.finishLoadMore();

                // 增加数据
                addData(response);
            }
        }

        // 数据为空时不显示暂无更多记录的View
        boolean isHideNoData = true;
        // Uses the server's totalCount rather than the size of this page: a count of 5 passes
        // false, and a count of 0 passes true.
        if (response.getData().getPage().getTotalCount() > 0) {
            isHideNoData = false;
        } else {
            isHideNoData = true;
        }

        doHideNoDataView(mLlNoData, isHideNoData);
    }

    /**
     * 刷新数据
     *
     * @param response
     */
    public void setData(CollectedGoodsListResponse response) {
        // Returns early until initRecycleView has built the adapter.
        if (collectedGoodsListAdapter == null) {
            return;
        }

        isNoMoreData = true;
        // Replaces the adapter contents with this page only, so a refresh drops all earlier pages.
        collectedGoodsListAdapter.setData(response.getData().getList());
    }

    /**
     * 添加数据
     */
    public void addData(CollectedGoodsListResponse response) {
        if (collectedGoodsListAdapter == null) {
            return;
        }

        // Sets the flag when the appended page is empty; the adapter is then given the page in
        // either case.
        if (response.getData().getList().size() == 0) {
            isNoMoreData = true;
        }

        collectedGoodsListAdapter.addData(response.getData().getList());
    }

    class OnCollectionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Moves to the next page before the request; onFailure moves it back if the request
            // fails.
            currentPage++;
            // 注意此处actionType应该是加载更多
            getCollectedGoodsList(currentPage, PAGE_SIZE, LOADMORE, Cons.token, false);
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // 刷新前重置页码
            currentPage = 1;

            // 注意此处actionType应该是刷新
            getCollectedGoodsList(currentPage, PAGE_SIZE, REFRESH, Cons.token, false);
        }
    }

    class CollectionOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            // 跳转到商品详情页
            Bundle bundle = new Bundle();
            // Passes the tapped item's goods id under the "GoodsId" key to the goods detail route.
            bundle.putInt("GoodsId", listCollection.get(position).getId());
            ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle);
        }
    }
}
