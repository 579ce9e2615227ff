/*
 * Shows a paged list of the user's after-sale orders, filtered by a goods name, and lets the user
 * start an after-sale application for an item. onCreate reads the arguments that newInstance
 * stores. onCreateView binds the views, sends the first page request, and then builds the
 * RecyclerView and adapter. The host calls refresh and loadMore, which share currentPage and
 * totalPageCount with getAfterSaleOrderList. Results are reported back through the
 * OnRefreshAndLoadMoreListener the host registers. Tapping "apply" first asks the server whether
 * the user may apply, and then either opens the application screen or shows a tips dialog.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.me.AfterSaleServiceApplyListAdapter;
import com.galnevex.jfcrowdfunding.adapter.me.AfterSaleServiceApplySubListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.me.AfterSaleOrderListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonOneButtonDialog;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 售后申请列表
 */
public class AfterSaleServiceApplyFragment extends BaseFragment {

    //=======================常量======================
    private static final int REFRESH = 1;
    /**
     * Along with REFRESH, this is the actionType value passed through the request into
     * processingData; it decides whether a page replaces the list or is appended to it.
     */
    private static final int LOADMORE = 2;
    /**
     * Sent to the server as pageSize on every request from this fragment.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Bundle key written by newInstance and read back in onCreate; the goods name uses the literal
     * key "goodsName" instead.
     */
    public static final String CURRENT_POSITION = "current_position";

    //=======================参数======================
    private int currentPage = 1;
    /**
     * Used only by initData for the first request; refresh and loadMore take the goods name as a
     * parameter.
     */
    private String goodsName;
    private int currentPosition = 0;


    //=======================控件======================

    private RecyclerView mRvGoodsList;
    /**
     * Shown only when isShowLoadView is true, which no call here passes, but hideLoadingYD is
     * still called on every response.
     */
    private LoadingFlashView loadingView;

    /**
     * Toggled at the end of processingData from the server's total count.
     */
    private LinearLayout mLlNoData;
    private TextView mTvNoDataTips;

    //=======================list======================
    //商品列表布局文件
    private int layoutIdAfterSaleService = R.layout.item_rv_after_sale_service_apply;

    //我的商品列表
    private List<AfterSaleOrderListResponse.DataBean.ListBean> listAfterSaleOrderList = new ArrayList<>();


    //=======================adapter===============================
    private AfterSaleServiceApplyListAdapter afterSaleServiceApplyListAdapter;

    /**
     * Both values go into the arguments Bundle, so they are restored with the fragment rather than
     * held in fields set by the caller.
     */
    public static AfterSaleServiceApplyFragment newInstance(int position, String condition) {
        AfterSaleServiceApplyFragment instance = new AfterSaleServiceApplyFragment();
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, position);
        args.putString("goodsName", condition);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, goodsName stays null and is still sent as the goodsName request
        // parameter.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
            goodsName = getArguments().getString("goodsName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_after_sale_service_list, container, false);
        initView(view);
        // The request is asynchronous, so the adapter from initRecycleView normally exists before
        // a response arrives; setData and addData still return early if it is null.
        initData();
        initRecycleView();
        return view;
    }

    private void initView(View view) {
        mRvGoodsList = view.findViewById(R.id.rv_goods_list);
        loadingView = view.findViewById(R.id.loadingView);
        mLlNoData = view.findViewById(R.id.ll_no_data);
        mTvNoDataTips = view.findViewById(R.id.tv_no_data_tips);
        // The empty-state view reuses the generic order no-data text.
        mTvNoDataTips.setText(getResources().getString(R.string.order_no_data));
    }


    //======================初始化列表=============================
    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvGoodsList.setLayoutManager(linearLayoutManager);

        // The adapter is given the fragment's own list field and the item layout; later pages
        // reach it through setData and addData.
        afterSaleServiceApplyListAdapter = new AfterSaleServiceApplyListAdapter(mActivity, listAfterSaleOrderList, layoutIdAfterSaleService);
        mRvGoodsList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_8), getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        mRvGoodsList.setAdapter(afterSaleServiceApplyListAdapter);
        // One listener handles items the user can still apply for; the next handles items that
        // already have an application.
        afterSaleServiceApplyListAdapter.setOnApplySaleClickListener(new MyOnApplySaleClickListener());
        afterSaleServiceApplyListAdapter.setOnApplyedSaleClickListener(new AfterSaleServiceApplySubListAdapter.OnApplyedSaleClickListener() {
            @Override
            public void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean orderItemBean) {
                // Only isComplete == 1 sends the host to the evaluation tab; any other value sends
                // it to the processing tab. The event payload string is empty.
                if (orderItemBean.getIsComplete() == 1) {
                    EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.TO_EVALUATION_TAB, ""));
                } else {
                    EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.TO_PROCESSING_TAB, ""));

                }
            }
        });
    }

    //点击申请售后
    class MyOnApplySaleClickListener implements AfterSaleServiceApplyListAdapter.OnApplySaleClickListener {

        @Override
        public void onItemClick(View view, int position, int listPosition, AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean orderItemBean) {
            if (orderItemBean != null) {
                // position indexes the outer order list to get the combined order id, while the
                // goods and order ids come from the tapped item.
                BuriedPointUtils.setViewProperties(view, orderItemBean.getGoodsId() + "", listAfterSaleOrderList.get(position).getCombineOrderId(), orderItemBean.getOrderId());
                // Navigation is deferred until the server check in
                // getNoRealNameUserApplyAfterSaleNumber succeeds.
                getNoRealNameUserApplyAfterSaleNumber(orderItemBean);
            }
        }
    }


    //=========================点击事件=============================
    class AfterSaleServiceOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {

        }
    }


    //======================API请求数据=================================
    public void initData() {
        //加载订单
        getAfterSaleOrderList(goodsName, currentPage, PAGE_SIZE, REFRESH, false, HelpUtil.getUserToken());

    }

    /**
     * 获取未实名制用户申请售后的数量
     *
     * @param orderItemBean
     */
    private void getNoRealNameUserApplyAfterSaleNumber(AfterSaleOrderListResponse.DataBean.ListBean.OrderItemBean orderItemBean) {
        // Success opens the application-type screen directly. Only error code 401001 shows the
        // tips dialog; any other error, and onResult, do nothing visible.
        OrderRequsetManager.getInstance().getNoRealNameUserApplyAfterSaleNumber(HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onResult(String result) {

            }

            @Override
            public void onSuccess(Object result) {
                // Opens the screen in "add" mode with a zero id and the tapped item's order id.
                IntentUtils.gotoApplyAfterSaleTypeActivity(mActivity, "add", 0L, orderItemBean.getOrderId(), false);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (TextUtils.equals(errorCode, "401001")) {
                    showApplySaleTipsDialog();
                }
            }
        });
    }

    /**
     * 显示申请售后提醒弹框
     */
    private void showApplySaleTipsDialog() {
        CustomCommonOneButtonDialog customCommonOneButtonDialog = new CustomCommonOneButtonDialog(mActivity);
        customCommonOneButtonDialog.setCustomCommonOneButtonDialog(getResources().getString(R.string.dialog_tips), getResources().getString(R.string.dialog_apply_sale_tips), getResources().getString(R.string.jx_confirm));
        customCommonOneButtonDialog.setOnDoClickListener(new CustomCommonOneButtonDialog.OnDoClickListener() {
            @Override
            public void onButtonClick(View view) {
                // The flag is set before navigating so that the flow started by
                // gotoAddBankCardOneActivity(1) can read it.
                Cons.isComeUpdateAuthActivity3 = true;
                IntentUtils.gotoAddBankCardOneActivity(1);
                customCommonOneButtonDialog.dismiss();
            }
        });
        XPopup.Builder builder = new XPopup.Builder(mActivity);
        // Back press and outside taps are disabled, so the button is the only way to close the
        // dialog.
        builder.dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(customCommonOneButtonDialog)
                .show();
    }

    /**
     * 刷新=获取最新的数据
     */
    public void refresh(String goodsName) {
        // Resetting to page 1 also means the next loadMore requests page 2.
        currentPage = 1;
        getAfterSaleOrderList(goodsName, currentPage, PAGE_SIZE, REFRESH, false, HelpUtil.getUserToken());
    }

    /**
     * 加载更多数据=获取下一页的数据
     */
    public void loadMore(String goodsName) {
        // Before any successful response, totalPageCount is 0, so no load-more request is sent.
        // For example, with totalPageCount 3 and currentPage 3 no request is made and the host is
        // told to finish loading at once.
        if (currentPage < totalPageCount) {
            // The page is advanced before the request; onFailure rolls it back.
            currentPage = currentPage + 1;
            getAfterSaleOrderList(goodsName, this.currentPage, PAGE_SIZE, LOADMORE, false, HelpUtil.getUserToken());
        } else {
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
            }
        }
    }


    /**
     * Written by setData and addData from the page info in the server response, and read only by
     * loadMore.
     */
    private int totalPageCount = 0;

    /**
     * 获取申请售后列表
     *
     * @param goodsName      商品名称
     * @param currentPage    当前页数
     * @param PageSize       每页显示多少数
     * @param actionType     刷新/加载更多
     * @param isShowLoadView 是否显示loadview
     * @param token          用户token
     */
    public void getAfterSaleOrderList(String goodsName, int currentPage, int PageSize, int actionType, boolean isShowLoadView, String token) {
        if (isShowLoadView) showLoadingYD(loadingView, 2);
        // Request parameters start from the base map supplied by LibApplication; page, size and
        // goods name are added to it.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(PageSize));
        map.put("goodsName", goodsName);
        HLHttpUtils httpHttpUtils = new HLHttpUtils();
        httpHttpUtils.get(map, Cons.FIND_AFTER_SALE_ORDER_PAGE(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<AfterSaleOrderListResponse>() {
            @Override
            public void onSuccess(AfterSaleOrderListResponse afterSaleOrderListResponse) {
                hideLoadingYD(loadingView);
                // If data is null, neither processingData nor any listener callback runs, so this
                // fragment never finishes the host's refresh or load-more indicator for that
                // response.
                if (afterSaleOrderListResponse.getData() != null) {
                    processingData(afterSaleOrderListResponse, actionType);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                hideLoadingYD(loadingView);
                // Rolls the page back only if it still equals the page that was requested, so a
                // refresh that reset it meanwhile is kept. Example: loadMore moves the page from 2
                // to 3, the request fails, the field still holds 3, so it becomes 2 and the next
                // loadMore requests page 3 again.
                if (actionType == LOADMORE && AfterSaleServiceApplyFragment.this.currentPage == currentPage) {
                    AfterSaleServiceApplyFragment.this.currentPage = currentPage - 1;
                }
                if (onRefreshAndLoadMoreListener != null) {
                    if (actionType == REFRESH) {
                        // A null response tells the host that the refresh ended without data.
                        onRefreshAndLoadMoreListener.doFinishRefresh(null, actionType, afterSaleServiceApplyListAdapter);
                    } else {
                        onRefreshAndLoadMoreListener.doFinishLoadMore(null, actionType);
                    }
                }
            }

            @Override
            public void result(String string) {
            }

        });
    }

    /**
     * 处理数据
     *
     * @param actionType 刷新/加载更多
     */
    private void processingData(AfterSaleOrderListResponse response, int actionType) {
        // REFRESH replaces the adapter's list. For LOADMORE, an empty page reports no more data
        // without changing totalPageCount, and a non-empty page is appended.
        if (actionType == REFRESH) {
            setData(response);
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(response, actionType, afterSaleServiceApplyListAdapter);
            }
        } else if (actionType == LOADMORE) {
            if (response.getData().getList().size() == 0) {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(response, actionType);
                }
            } else {
                addData(response);
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(response, actionType);
                }
            }
        }
        // For both action types, passes true when the server's total count is zero or less; this
        // is the only place the empty-state view is toggled.
        doHideNoDataView(mLlNoData, !(response.getData().getPage().getTotalCount() > 0));
    }

    public void setData(AfterSaleOrderListResponse response) {
        // totalPageCount is updated before the adapter null check, so loadMore paging stays
        // correct even when the list cannot be shown.
        totalPageCount = response.getData().getPage().getTotalPageCount();
        if (afterSaleServiceApplyListAdapter == null) return;
        afterSaleServiceApplyListAdapter.setData(response.getData().getList());
    }

    public void addData(AfterSaleOrderListResponse response) {
        totalPageCount = response.getData().getPage().getTotalPageCount();
        // Same ordering as setData: the page count is kept even if the appended items have nowhere
        // to go.
        if (afterSaleServiceApplyListAdapter == null) return;
        afterSaleServiceApplyListAdapter.addData(response.getData().getList());
    }

    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    /**
     * The host implements this to stop its refresh and load-more indicators. The doFinishLoadMore
     * overload that takes a response is used after a fetched page or a failure; the int-only
     * overload is used when loadMore finds no further page locally.
     */
    public interface OnRefreshAndLoadMoreListener {
        void doFinishRefresh(AfterSaleOrderListResponse response, int actionType, AfterSaleServiceApplyListAdapter afterSaleServiceApplyListAdapter);

        void doFinishLoadMore(AfterSaleOrderListResponse response, int actionType);

        void doFinishLoadMore(int actionType);

        void doFinishLoadMoreWithNoMoreData(AfterSaleOrderListResponse response, int actionType);
    }

    /**
     * Without a listener, responses still update the adapter, but no indicator callbacks are made.
     */
    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

}
