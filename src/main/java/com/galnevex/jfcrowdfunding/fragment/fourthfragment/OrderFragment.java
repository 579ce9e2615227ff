/*
 * Shows one tab of the user's order list as a paged RecyclerView and runs the actions offered on
 * each order row. The tab position stored in the fragment arguments picks the order-status filter.
 * initData loads page 1, and the host's refresh and loadMore calls fetch more through
 * getOrderList, whose response goes through processingData into the adapter and back to the host
 * via OnRefreshAndLoadMoreListener. Row buttons, routed through the inner listener classes, call
 * request managers for delete, confirm receipt, logistics, after-sale checks, re-buying,
 * evaluation and re-payment. They then navigate with IntentUtils or post EventBus messages so
 * other screens reload.
 */
package com.galnevex.jfcrowdfunding.fragment.fourthfragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.me.OrderListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.AddCartDTOSResponse;
import com.galnevex.jfcrowdfunding.bean.AddToCartResponse;
import com.galnevex.jfcrowdfunding.bean.CheckAddShoppingListResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateOrderListResponse;
import com.galnevex.jfcrowdfunding.bean.ViewLogisticsMultiResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate.EvaluateRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCommonX2Dialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomConfirmReceiveGoodsDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderdetails.morebtn.ShowOrderDetailMenuMore;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.orderdetails.morebtn.XPopupDialogOrderDetailMore;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Paging depends on two shared fields: currentPage, the page last requested, and totalPageCount,
 * the page count from the last successful response. Every callback to the host is null-checked, so
 * the fragment still loads and shows data when no OnRefreshAndLoadMoreListener has been set.
 */
public class OrderFragment extends BaseFragment {

    /**
     * One-based page number. refresh resets it to 1, loadMore raises it before requesting, and a
     * failed load-more lowers it again, so it always names the last page that loaded.
     */
    private int currentPage = 1;
    /**
     * Number of orders requested per page; sent unchanged with every list request.
     */
    private final static int PAGE_SIZE = 20;
    private RelativeLayout mRlTips;
    private RelativeLayout mRlDel;
    private LinearLayout mLlNoData;
    /**
     * Action codes passed into the request and read back in the callbacks. They decide whether a
     * response replaces the list (REFRESH) or is appended to it (LOADMORE).
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    private ViewPager mVpAllGoodsList;

    public final static String CURRENT_POSITION = "current_position";
    public final static String VIEW_PAGE = "view_page";
    /**
     * Tab index. onCreate maps it to orderStatus and reads it back from the arguments.
     */
    private int currentPosition = 0;
    private RecyclerView mRvGoodsList;
    private OrderListAdapter orderListAdapter;
    private int layoutIdOrder = R.layout.item_order;
    /**
     * List handed to OrderListAdapter at construction. The row listeners below look orders up in
     * it by adapter position.
     */
    private List<OrderListResponse.DataBean.ListBean> listOrder = new ArrayList<>();
    /**
     * Not assigned anywhere in this class, so every list request sends 0.
     */
    private long orderId = 0;
    /**
     * Status filter sent with the initial load. refresh and loadMore take their own status
     * argument instead.
     */
    private String orderStatus = "";
    private String goodsName = "";
    private int sponsorId = 0;
    private int sponsorChatId = 0;
    private String sponsorName = "";
    /**
     * Stays 0 until the first successful response, so a loadMore before that only finishes the
     * host's load-more indicator.
     */
    private int totalPageCount = 0;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    /**
     * Kept in fields rather than locals because the request callbacks and the click handler, which
     * run later, dismiss these same dialog instances.
     */
    private CustomConfirmReceiveGoodsDialog customConfirmReceiveGoodsSureDialog;
    private CustomConfirmReceiveGoodsDialog customConfirmReceiveGoodsCancleDialog;
    private LoadingFlashView loadingFlashView;
    private String logisticsNu;
    private String logisticsCom;

    public OrderFragment() {
    }

    /**
     * Sets the fields directly. When the framework recreates the fragment it uses the no-argument
     * constructor, and only the values restored in onCreate from the arguments survive.
     */
    public OrderFragment(String orderStatus, int currentPosition, String goodsName) {
        this.orderStatus = orderStatus;
        this.currentPosition = currentPosition;
        this.goodsName = goodsName;
    }

    /**
     * Only currentPosition is put in the arguments Bundle. goodsName lives only in the field, and
     * orderStatus is recomputed from the position in onCreate.
     */
    public static OrderFragment newInstance(String orderStatus, int currentPosition, String goodsName) {
        OrderFragment fragmentAll = new OrderFragment(orderStatus, currentPosition, goodsName);
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, currentPosition);
        fragmentAll.setArguments(args);

        return fragmentAll;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides whatever status the constructor set. Positions 0, 1, 2 and 3 give "", "1", "4"
        // and "5"; any other position keeps the current value.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
            switch (currentPosition) {
                case 0:
                    orderStatus = "";
                    break;
                case 1:
                    orderStatus = "1";
                    break;
                case 2:
                    orderStatus = "4";
                    break;
                case 3:
                    orderStatus = "5";
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView finds mRvGoodsList before initRecycleView uses it, and initData
        // runs last so the adapter exists by the time a response arrives.
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        initView(view);
        initRecycleView();
        initData();
        return view;
    }

    private void initView(View view) {
        mRlTips = view.findViewById(R.id.rl_tips);

        mRlDel = view.findViewById(R.id.rl_del);
        mLlNoData = view.findViewById(R.id.ll_no_data);
        mRvGoodsList = view.findViewById(R.id.rv_goods_list);

        loadingFlashView = view.findViewById(R.id.loadingView);
        // The tips bar hidden here can be shown again by displayOrHideTips.
        mRlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭顶部引导栏
                mRlTips.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvGoodsList.setLayoutManager(linearLayoutManager);
        orderListAdapter = new OrderListAdapter(mActivity, listOrder, layoutIdOrder);
        // Adds an 8dp gap in the app's default color between order cards.
        mRvGoodsList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_8), getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        mRvGoodsList.setAdapter(orderListAdapter);

        orderListAdapter.setOnItemClickListener(new OrderOnItemClickListener());
        orderListAdapter.setOnMoreClickListener(new MyOnMoreClickListener());
        orderListAdapter.setOnViewLogisticsClickListener(new MyOnViewLogisticsClickListener());
        orderListAdapter.setOnViewInvoiceClickListener(new MyOnViewInvoiceClickListener());
        orderListAdapter.setOnApplyRefundClickListener(new MyOnApplyRefundClickListener());
        orderListAdapter.setOnDeleteOrderClickListener(new MyOnDeleteOrderClickListener());
        // Re-buy collects the order's goods ids and first asks the server, through
        // checkGoodsNumToCollect, whether adding them to the cart needs room to be made.
        orderListAdapter.setOnBuyAgainClickListener(new OrderListAdapter.OnBuyAgainClickListener() {
            @Override
            public void onItemClick(View view, int position, OrderListResponse.DataBean.ListBean orderDetailBean) {
                // Ignores a rapid second tap so the check request and its dialog are not started
                // twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                // Joins the goods ids with commas and no trailing comma. For goods 11, 12 and 13
                // the loop gives "11,12,13"; a single item gives "11".
                StringBuilder goodsIdString = new StringBuilder();
                for (int i = 0; i < orderDetailBean.getGoodsOrderInfoVOList().size(); i++) {
                    if (i < orderDetailBean.getGoodsOrderInfoVOList().size() - 1) {
                        goodsIdString.append(orderDetailBean.getGoodsOrderInfoVOList().get(i).getGoodsId());
                        goodsIdString.append(",");
                    } else if (i == orderDetailBean.getGoodsOrderInfoVOList().size() - 1) {
                        goodsIdString.append(orderDetailBean.getGoodsOrderInfoVOList().get(i).getGoodsId());
                    }
                }

                checkGoodsNumToCollect(goodsIdString.toString(), orderDetailBean);
            }
        });
        orderListAdapter.setOnConfirmReceiptClickListener(new MyOnConfirmReceiptClickListener());
        orderListAdapter.setOnEvaluationClickListener(new MyOnEvaluationClickListener());
        orderListAdapter.setOnPayClickListener(new MyOnPayClickListener());
    }


    /**
     * First load: page 1 as a REFRESH with the status derived in onCreate and the goodsName from
     * the constructor.
     */
    private void initData() {
        getOrderList(goodsName, orderId, orderStatus, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken());
    }

    /**
     * Handles one menu id only. The invoice page opens unless the order status is 2, matching the
     * rule that MyOnMoreClickListener uses to offer the invoice entry.
     */
    private void doMenuClick(View view, OrderListResponse.DataBean.ListBean listBean) {
        switch (view.getId()) {
            case R.id.ll_view_invoice:
                if (listBean.getOrderStatus() != 2) {
                    IntentUtils.gotoInvoiceDetailActivity(mActivity, listBean.getCombineOrderId(), false);
                }

                break;
            default:
                break;
        }

        // Closes the shared static popup half a second later, after the navigation has started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (XPopupDialogOrderDetailMore.basePopupView != null) {
                    XPopupDialogOrderDetailMore.basePopupView.dismiss();
                }
            }
        }, 500);
    }


    /**
     * Called by the host. It restarts paging at page 1, and the response replaces the adapter data
     * in processingData.
     */
    public void refresh(String orderStatus, String keyWord) {
        currentPage = 1;
        getOrderList(keyWord, orderId, orderStatus, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken());
    }

    public void loadMore(String orderStatus, String keyWord) {
        // Requests the next page only while pages remain. With totalPageCount 3 and currentPage 2
        // it fetches page 3; from page 3 it tells the host right away that loading is finished,
        // using the single-argument overload.
        if (currentPage < totalPageCount) {
            currentPage++;
            getOrderList(keyWord, orderId, orderStatus, currentPage, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken());
        } else {
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
            }
        }
    }

    /**
     * Shows the tips bar only for the exact string "1"; null or any other value hides it.
     */
    public void displayOrHideTips(String showTipsToUser) {
        if ("1".equals(showTipsToUser)) {
            mRlTips.setVisibility(View.VISIBLE);
        } else {
            mRlTips.setVisibility(View.GONE);
        }
    }

    /**
     * onSuccess passes on only OrderListResponse. On error a toast is shown, the listener's
     * indicator is finished, and a failed load-more page is given back.
     */
    private void getOrderList(String goodsName, long orderId, String orderStatus, int currentPage, int pageSize, int actionType, String token) {
        OrderRequsetManager.getInstance().getOrderList(goodsName, orderId, orderStatus, currentPage, pageSize, actionType, token, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String result) {

            }

            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof OrderListResponse) {
                    OrderListResponse orderListResponse = (OrderListResponse) obj;
                    processingData(orderListResponse, actionType);
                }
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                HelpUtil.showToast(getContext(), errMsg);
                // The parameter currentPage shadows the field, so the field is qualified with
                // OrderFragment.this. Page 1 is never lowered, so a retry after a failure requests
                // the same page again.
                if (actionType == LOADMORE && OrderFragment.this.currentPage > 1) {
                    OrderFragment.this.currentPage--;
                }
                if (onRefreshAndLoadMoreListener != null) {
                    if (actionType == REFRESH) {
                        onRefreshAndLoadMoreListener.doFinishRefresh(null, actionType);
                    } else {
                        onRefreshAndLoadMoreListener.doFinishLoadMore(null, actionType);
                    }
                }
            }
        });
    }

    /**
     * Tells the host first and then updates the adapter. For REFRESH the rows are replaced. For
     * LOADMORE an empty page reports that there is no more data and leaves the rows as they are;
     * otherwise the rows are appended.
     */
    private void processingData(OrderListResponse response, int actionType) {
        if (actionType == REFRESH) {
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(response, actionType);
            }

            setDataGoods(response);
        } else if (actionType == LOADMORE) {
            // Reads getData().getList() with no null check, so it relies on the server always
            // sending a list, possibly empty.
            if (response.getData().getList().size() == 0) {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(response, actionType);
                }
            } else {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(response, actionType);
                }

                addDataGoods(response);
            }
        }

        // Runs for both action types and uses the server's total order count rather than the rows
        // on screen. The flag is true when that total is zero or less.
        doHideNoDataView(mLlNoData, response.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    /**
     * totalPageCount is updated before the adapter check, so the paging bound in loadMore stays
     * current even without an adapter.
     */
    private void setDataGoods(OrderListResponse orderListResponse) {
        totalPageCount = orderListResponse.getData().getPage().getTotalPageCount();
        if (orderListAdapter == null) {
            return;
        }

        orderListAdapter.setData(orderListResponse.getData().getList());
    }

    /**
     * Same as setDataGoods but appends the page instead of replacing the rows.
     */
    private void addDataGoods(OrderListResponse orderListResponse) {
        totalPageCount = orderListResponse.getData().getPage().getTotalPageCount();
        if (orderListAdapter == null) {
            return;
        }
        orderListAdapter.addData(orderListResponse.getData().getList());
    }

    /**
     * Shows the loader and sends the delete. Both outcomes dismiss
     * customConfirmReceiveGoodsCancleDialog, so the dialog must be created in
     * MyOnDeleteOrderClickListener before this runs.
     */
    private void doDeleteOrder(Long combineOrderId, String token) {
        showLoadingYD(loadingFlashView, 2);
        ConfirmOrderManager.getInstance().deleteOrder(combineOrderId, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(mActivity, "删除订单成功");
                //还需要刷新订单列表
                EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                // The posted event asks the order screen to reload; this fragment does not remove
                // the row itself.
                customConfirmReceiveGoodsCancleDialog.dismiss();
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(mActivity, errMsg);
                customConfirmReceiveGoodsCancleDialog.dismiss();
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * Confirms receipt of the whole combined order, then opens the receive-success page keyed on
     * the right id for the number of goods.
     */
    private void doConfirmReceiveGoods(OrderListResponse.DataBean.ListBean listBean, Long combineOrderId, String token) {
        showLoadingYD(loadingFlashView, 2);
        OrderRequsetManager.getInstance().doConfirmReceiveGoods(combineOrderId, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingFlashView);
                //组合订单多个商品跳到多个商品的收获成功页面
                if (listBean.getGoodsOrderInfoVOList() != null && listBean.getGoodsOrderInfoVOList().size() > 1) {
                    IntentUtils.gotoReceiveSuccessActivity2(combineOrderId, listBean);
                } else if (listBean.getGoodsOrderInfoVOList() != null && listBean.getGoodsOrderInfoVOList().size() == 1) {
                    IntentUtils.gotoReceiveSuccessActivity2(listBean.getGoodsOrderInfoVOList().get(0).getOrderId(), listBean);
                }
                // Posts the list reload and the order-count refresh 500 ms later, after the
                // success page has been launched.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                    }
                }, 500);
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(getContext(), errMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * Public so other classes can use it; showLoading lets a caller skip the loader. The number of
     * logistics entries decides the screen: more than one opens the multi-package view, otherwise
     * the single view.
     */
    public void viewLogisticsFront(long combineOrderId, String token, boolean showLoading) {
        if (showLoading) {
            showLoadingYD(loadingFlashView, 2);
        }

        AfterSaleRequsetManager.getInstance().viewLogisticsFront(combineOrderId, token, new ICurrencyResultCallBack<ViewLogisticsMultiResponse>() {
            @Override
            public void onSuccess(ViewLogisticsMultiResponse multipleViewLogisticsResponse) {
                hideLoadingYD(loadingFlashView);
                if (multipleViewLogisticsResponse != null) {
                    //按订单多个商品，查看物流，如果是一个订单多个商品的物流跳到多个物流的ui,否则跳到一个物流的ui
                    if (multipleViewLogisticsResponse.getData().getList().size() > 1) {
                        IntentUtils.gotoViewLogisticsMultiActivity(combineOrderId);
                    } else {
                        // With exactly one entry, its tracking number and courier name are passed
                        // along; with none, both are passed as empty strings.
                        IntentUtils.gotoViewLogisticsActivity(combineOrderId, multipleViewLogisticsResponse.getData().getList().size() > 0 ? "" + multipleViewLogisticsResponse.getData().getList().get(0).getNu() : "", multipleViewLogisticsResponse.getData().getList().size() > 0 ? "" + multipleViewLogisticsResponse.getData().getList().get(0).getExpressName() : "");
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                HelpUtil.showToast(getActivity(), errMsg);
                hideLoadingYD(loadingFlashView);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 退单
     *
     * @param orderId
     * @param token
     */
    private void doRefundOrder(Long orderId, String token) {
        // Starts from the shared base parameter map from LibApplication, adds the order id as
        // text, and posts it with the token to the refund endpoint.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("orderId", String.valueOf(orderId));

        new HLHttpUtils<BaseResponse>()
                .postWithToken(mapList, Cons.REFUND_ORDER(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        HelpUtil.showToast(mActivity, "申请退款成功");
                        //还需要刷新订单列表
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * Shows the loader while asking the server about the given goods ids. The answer decides
     * between warning the user first and adding to the cart directly.
     */
    private void checkGoodsNumToCollect(String goodsIdString, OrderListResponse.DataBean.ListBean orderDetailBean) {
        showLoadingYD(loadingFlashView, 2);
        OrderRequsetManager.getInstance().checkGoodsNumToCollect(goodsIdString, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingFlashView);

                // Any response that is not a CheckAddShoppingListResponse is dropped after the
                // loader is hidden, with no message.
                if (obj == null || !(obj instanceof CheckAddShoppingListResponse)) {
                    return;
                }
                CheckAddShoppingListResponse checkAddShoppingListResponse = (CheckAddShoppingListResponse) obj;
                // A non-empty list from the server leads to the confirmation dialog. A null or
                // empty list adds every item at once.
                if (checkAddShoppingListResponse.getData().getList() != null && checkAddShoppingListResponse.getData().getList().size() > 0) {
                    showMultiGoodsAddShoppingDialog(orderDetailBean);
                } else {
                    if (orderDetailBean.getGoodsOrderInfoVOList() != null && orderDetailBean.getGoodsOrderInfoVOList().size() > 0) {
                        // Builds one cart entry per ordered item with its goods id and quantity.
                        // An order with two items of quantity 1 and 3 gives two entries: (id1, 1)
                        // and (id2, 3).
                        List<AddCartDTOSResponse> addToCartList = new ArrayList();
                        for (OrderListResponse.DataBean.ListBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : orderDetailBean.getGoodsOrderInfoVOList()) {
                            AddCartDTOSResponse addToCartBody = new AddCartDTOSResponse();
                            addToCartBody.setId(goodsOrderInfoVOListBean.getGoodsId());
                            addToCartBody.setNum(goodsOrderInfoVOListBean.getGoodsNum());
                            addToCartList.add(addToCartBody);
                        }
                        //加购
                        addToShopCartList(addToCartList, HelpUtil.getUserToken());
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(mActivity, errMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 购物袋商品已满，确认加购可将最早加购的商品自动移至收藏夹
     *
     * @param orderDetailBean
     */
    private void showMultiGoodsAddShoppingDialog(OrderListResponse.DataBean.ListBean orderDetailBean) {
        // Both buttons dismiss the dialog. Only the right one, whose label confirms adding, goes
        // on to add every ordered item to the cart.
        CustomCommonX2Dialog customCommonX2Dialog = new CustomCommonX2Dialog(mActivity);
        customCommonX2Dialog.setCustomCommonDialog("清理即可成功加购", "您的购物袋商品已满，确认加购可将最早加购的商品自动移至收藏夹", "", "确认加购", true);
        customCommonX2Dialog.setOnDoClickListener(new CustomCommonX2Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {

                customCommonX2Dialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                customCommonX2Dialog.dismiss();

                if (orderDetailBean.getGoodsOrderInfoVOList() != null && orderDetailBean.getGoodsOrderInfoVOList().size() > 0) {
                    List<AddCartDTOSResponse> addToCartList = new ArrayList();
                    for (OrderListResponse.DataBean.ListBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : orderDetailBean.getGoodsOrderInfoVOList()) {
                        AddCartDTOSResponse addToCartBody = new AddCartDTOSResponse();
                        addToCartBody.setId(goodsOrderInfoVOListBean.getGoodsId());
                        addToCartBody.setNum(goodsOrderInfoVOListBean.getGoodsNum());
                        addToCartList.add(addToCartBody);
                    }
                    //加购
                    addToShopCartList(addToCartList, HelpUtil.getUserToken());
                }
            }
        });

        // Back and outside taps do not dismiss it, so the user must pick a button.
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonX2Dialog)
                .show();
    }

    /**
     * 加入购物车
     */
    private void addToShopCartList(List<AddCartDTOSResponse> cartList, String token) {
        // Shows any message the server returns, closes OrderActivity if it is still open, then
        // posts a cart reload and a request for MainActivity to switch to the cart.
        OrderRequsetManager.getInstance().addToShopCartList(cartList, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                AddToCartResponse addToCartResponse = (AddToCartResponse) obj;
                if (addToCartResponse != null) {
                    if (!TextUtils.isEmpty(addToCartResponse.getData().getMessage())) {
                        HelpUtil.showToast(mActivity, addToCartResponse.getData().getMessage());
                    }
                }

                // mIntance is a static reference held by OrderActivity. The isFinishing check
                // avoids calling finish twice on an activity that is already closing.
                if (OrderActivity.mIntance != null && !OrderActivity.mIntance.isFinishing()) {
                    OrderActivity.mIntance.finish();
                }

                //刷新购物车列表
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));

                //跳去购物车列表页
                EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_CART, ""));
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /*订单的可申请售后检测*/
    private void applyButtonCheck(long orderId, int orderStatus, String userToken) {
        // Asks the server whether the order may start after-sales and opens the after-sale page on
        // success. The orderStatus parameter is not read here.
        showLoadingYD(loadingFlashView, 2);
        AfterSaleRequsetManager.getInstance().applyButtonCheck(orderId, userToken,
                new ICurrencyResultCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        hideLoadingYD(loadingFlashView);
                        //申请售后
                        IntentUtils.gotoCustomerRefundAfterActivity(mActivity, orderId, false);
                    }

                    @Override
                    public void onError(String errorCode, String errMsg) {
                        hideLoadingYD(loadingFlashView);

                        // One specific server code, compared as text, gets a fixed message and a
                        // delayed reload of the order list. Every other error shows the server's
                        // own message.
                        if (TextUtils.equals(errorCode, "400706")) {
                            HelpUtil.showToast(mActivity, "订单中已提交退款申请，请勿重复操作");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //还需要刷新订单列表
                                    EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                }
                            }, 500);
                        } else {
                            HelpUtil.showToast(mActivity, errMsg);
                        }
                    }

                    @Override
                    public void onResult(String result) {
                        // The loader is hidden here too, so it closes whichever of the callbacks
                        // runs.
                        hideLoadingYD(loadingFlashView);
                    }
                });
    }

    /**
     * 获取可以评价的商品列表
     *
     * @param orderButtonType
     * @param orderId
     * @param userToken
     */
    private void getEvaluateOrderList(int orderButtonType, String orderId, String userToken) {
        // Used for combined orders. It fetches the items that can still be evaluated and opens the
        // list page with them, the button type and the order id as text.
        showLoadingYD(loadingFlashView, 2);
        EvaluateRequsetManager.getInstance().getEvaluateOrderList(orderButtonType, orderId, userToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingFlashView);
                if (obj != null && obj instanceof EvaluateOrderListResponse) {
                    EvaluateOrderListResponse evaluateOrderListResponse = (EvaluateOrderListResponse) obj;
                    IntentUtils.gotoToBeEvaluateListActivity(mActivity, orderButtonType, orderId, evaluateOrderListResponse.getData().getList());
                }
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(mActivity, errMsg);
                // On failure the order list and order count are reloaded after 500 ms, so the row
                // can update if its evaluation state has changed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新订单
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                    }
                }, 500);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 待评价跳转前调接口获取用户评价信息
     *
     * @param evaluateButtonType 按钮类型 1=商品评价，2=物流评价，3=体验评价
     * @param orderId            订单编号
     * @param userToken
     */
    private void getEvaluateDetailInfo(int evaluateButtonType, String orderId, String userToken) {
        // Used for single-item orders. The button type chooses the page: 1 opens goods evaluation,
        // 2 logistics evaluation and 3 experience evaluation; any other value opens nothing.
        showLoadingYD(loadingFlashView, 2);
        EvaluateRequsetManager.getInstance().getEvaluateDetailInfo(evaluateButtonType, orderId, userToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingFlashView);
                if (obj != null && obj instanceof EvaluateDetailInfoResponse) {
                    EvaluateDetailInfoResponse evaluateDetailInfoResponse = (EvaluateDetailInfoResponse) obj;
                    // The response data is passed to the chosen page. Only the goods page also
                    // receives the order id.
                    switch (evaluateButtonType) {
                        case 1:
                            IntentUtils.gotoEvaluateGoodsActivity(mActivity, orderId, evaluateDetailInfoResponse.getData());
                            break;
                        case 2:
                            IntentUtils.gotoEvaluateLogicsticsActivity(mActivity, evaluateDetailInfoResponse.getData());
                            break;
                        case 3:
                            IntentUtils.gotoEvaluateReviewActivity(mActivity, evaluateDetailInfoResponse.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(mActivity, errMsg);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新订单
                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                    }
                }, 500);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    //订单，再次支付，再次支付是调用此方法，之后订单都是调用订单支付页的数据
    private void orderPayFailReleaseWallet(long billId, OrderListResponse.DataBean.ListBean orderDetailBean) {
        // On success the payment page opens with the bill id and combined order id read from the
        // order bean. The caller takes billId from the same bean, so both ids agree.
        showLoadingYD(loadingFlashView, 2);
        OrderRequsetManager.getInstance().orderPayFailReleaseWallet(billId, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingYD(loadingFlashView);
                IntentUtils.gotoOrderPaymentActivity(orderDetailBean.getBillId(), orderDetailBean.getCombineOrderId());
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(mActivity, errMsg);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }


    /**
     * Set by the host before it calls refresh or loadMore; until then the finish callbacks are
     * skipped.
     */
    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    /**
     * Callbacks that let the host stop its refresh or load-more indicators. On failure the
     * response argument is null.
     */
    public interface OnRefreshAndLoadMoreListener {

        void doFinishRefresh(OrderListResponse orderListResponse, int actionType);

        void doFinishLoadMore(OrderListResponse orderListResponse, int actionType);

        /**
         * Response-free overload, called by loadMore when no further page exists and nothing was
         * requested.
         */
        void doFinishLoadMore(int actionType);

        void doFinishLoadMoreWithNoMoreData(OrderListResponse orderListResponse, int actionType);
    }

    /**
     * Opens the order detail page for the tapped row, reading the order from listOrder by
     * position.
     */
    class OrderOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            IntentUtils.gotoOrderDetailActivity(listOrder.get(position).getCombineOrderId());
        }
    }

    /**
     * Opens a small menu above the row's more button. The address entry is enabled only for status
     * 2 and the invoice entry only for other statuses, so exactly one is active.
     */
    class MyOnMoreClickListener implements OrderListAdapter.OnMoreClickListener {
        @Override
        public void onItemClick(View view, int position, OrderListResponse.DataBean.ListBean orderDetailBean) {
            View attachView = view.findViewById(R.id.ll_btn_more);
            boolean isViewAddress = orderDetailBean.getOrderStatus() == 2 ? true : false;

            boolean isViewInvoice = orderDetailBean.getOrderStatus() != 2 ? true : false;

            ShowOrderDetailMenuMore showOrderDetailMenuMore = new ShowOrderDetailMenuMore(mActivity, isViewAddress, isViewInvoice, false, false);
            // The address entry only closes the menu after the double-tap guard.
            showOrderDetailMenuMore.setOnAddressClick(view1 -> {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                showOrderDetailMenuMore.dismiss();
            });

            showOrderDetailMenuMore.setOnInvoiceClick(view1 -> {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                IntentUtils.gotoInvoiceDetailActivity(mActivity, orderDetailBean.getCombineOrderId(), false);
                showOrderDetailMenuMore.dismiss();
            });

            // No dimmed background; the menu is attached to ll_btn_more with an arrow of 5 by 6 dp
            // and a 3 dp corner radius.
            new XPopup.Builder(mActivity)
                    .hasShadowBg(false)
                    .popupPosition(PopupPosition.Top)
                    .atView(attachView)
                    .asCustom(showOrderDetailMenuMore.setArrowWidth(XPopupUtils.dp2px(getContext(), 5))
                            .setArrowHeight(XPopupUtils.dp2px(getContext(), 6))
                            .setArrowRadius(XPopupUtils.dp2px(getContext(), 3)))
                    .show();
        }
    }

    /**
     * Opens the invoice page with no status check, unlike the more-menu entry.
     */
    class MyOnViewInvoiceClickListener implements OrderListAdapter.OnViewInvoiceClickListener {
        @Override
        public void onItemClick(View view, int position, OrderListResponse.DataBean.ListBean orderDetailBean) {
            if (orderDetailBean != null) {
                IntentUtils.gotoInvoiceDetailActivity(mActivity, orderDetailBean.getCombineOrderId(), false);
            }
        }
    }

    /**
     * Always shows the loader, since the user is waiting on a tap.
     */
    class MyOnViewLogisticsClickListener implements OrderListAdapter.OnViewLogisticsClickListener {
        @Override
        public void onItemClick(View view, int position, OrderListResponse.DataBean.ListBean orderDetailBean) {
            if (orderDetailBean != null) {
                viewLogisticsFront(orderDetailBean.getCombineOrderId(), HelpUtil.getUserToken(), true);
            }
        }
    }

    class MyOnApplyRefundClickListener implements OrderListAdapter.OnApplyRefundClickListener {
        @Override
        public void onItemClick(View view, int position, OrderListResponse.DataBean.ListBean orderDetailBean) {
            if (orderDetailBean != null) {
                // Tags the view with the combined order id for click tracking before running the
                // server check.
                BuriedPointUtils.setViewProperties(view, "", orderDetailBean.getCombineOrderId(), -1);
                //申请售后判断
                applyButtonCheck(orderDetailBean.getCombineOrderId(), orderDetailBean.getOrderStatus(), HelpUtil.getUserToken());
            }
        }
    }

    /**
     * Asks for confirmation first. The dialog is stored in a field so doDeleteOrder can dismiss it
     * when the request finishes.
     */
    class MyOnDeleteOrderClickListener implements OrderListAdapter.OnDeleteOrderClickListener {
        @Override
        public void onItemClick(View view, int position, OrderListResponse.DataBean.ListBean orderDetailBean) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }

            customConfirmReceiveGoodsCancleDialog = new CustomConfirmReceiveGoodsDialog(getContext());
            // Status 5 orders get a longer warning; all others get the short question.
            customConfirmReceiveGoodsCancleDialog.setCustomConfirmReceiveGoodsDialog(getResources().getString(R.string.dialog_tips), orderDetailBean.getOrderStatus() == 5 ? "删除订单后无法再申请售后和评价且不可恢复，是否确定删除订单？" : "是否确认删除订单？");
            customConfirmReceiveGoodsCancleDialog.setOnDoYesClickListener(new CustomConfirmReceiveGoodsDialog.OnDoYesClickListener() {
                @Override
                public void onItemClick(View view, boolean isCanleDo) {
                    //确认删除
                    if (isCanleDo) {
                        // On confirm, the dialog stays open until the request returns and
                        // doDeleteOrder closes it. The id is read from listOrder by position, not
                        // from the bean passed to the click.
                        doDeleteOrder(listOrder.get(position).getCombineOrderId(), HelpUtil.getUserToken());
                    } else {
                        //取消关闭弹窗
                        customConfirmReceiveGoodsCancleDialog.dismiss();
                    }
                }
            });
            new XPopup.Builder(getContext())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(customConfirmReceiveGoodsCancleDialog)
                    .show();
        }
    }

    /**
     * The confirmation dialog is dismissed after either choice. On confirm, the request is started
     * before the dismiss.
     */
    class MyOnConfirmReceiptClickListener implements OrderListAdapter.OnConfirmReceiptClickListener {
        @Override
        public void onItemClick(View view, int position, OrderListResponse.DataBean.ListBean orderDetailBean) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }

            customConfirmReceiveGoodsSureDialog = new CustomConfirmReceiveGoodsDialog(getContext());
            customConfirmReceiveGoodsSureDialog.setCustomConfirmReceiveGoodsDialog(getResources().getString(R.string.dialog_tips), "是否确认收货？");
            customConfirmReceiveGoodsSureDialog.setOnDoYesClickListener(new CustomConfirmReceiveGoodsDialog.OnDoYesClickListener() {
                @Override
                public void onItemClick(View view, boolean isCanleDo) {
                    //确认收货
                    if (isCanleDo) {
                        doConfirmReceiveGoods(orderDetailBean, listOrder.get(position).getCombineOrderId(), HelpUtil.getUserToken());
                    }
                    //关闭弹窗
                    customConfirmReceiveGoodsSureDialog.dismiss();
                }
            });
            new XPopup.Builder(getContext())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(customConfirmReceiveGoodsSureDialog)
                    .show();
        }
    }

    /**
     * Chooses between the two evaluation requests by the number of items in the order.
     */
    class MyOnEvaluationClickListener implements OrderListAdapter.OnEvaluationClickListener {
        @Override
        public void onItemClick(View view, int position, OrderListResponse.DataBean.ListBean orderDetailBean) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            //如果是组合订单，跳到待评价列表页，否则获取单个商品的评价信息
            if (orderDetailBean.getGoodsOrderInfoVOList().size() > 1) {
                getEvaluateOrderList(orderDetailBean.getEvaluateButtonType(), String.valueOf(orderDetailBean.getCombineOrderId()), HelpUtil.getUserToken());
            } else if (orderDetailBean.getGoodsOrderInfoVOList().size() == 1) {
                getEvaluateDetailInfo(orderDetailBean.getEvaluateButtonType(), String.valueOf(orderDetailBean.getGoodsOrderInfoVOList().get(0).getOrderId()), HelpUtil.getUserToken());
            }
        }
    }

    /**
     * Releases the failed payment for the order's bill first, and only on success opens the
     * payment page.
     */
    class MyOnPayClickListener implements OrderListAdapter.OnPayClickListener {
        @Override
        public void onItemClick(View view, int position, OrderListResponse.DataBean.ListBean orderDetailBean) {
            if (orderDetailBean != null) {
                orderPayFailReleaseWallet(orderDetailBean.getBillId(), orderDetailBean);
            }
        }
    }
}
