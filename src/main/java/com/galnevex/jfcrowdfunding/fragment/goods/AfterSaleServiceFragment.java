/*
 * Shows a paged list of after-sale orders, filtered by after-sale status and goods name, inside a
 * RecyclerView. onCreate reads the filter from the arguments. onCreateView inflates the layout and
 * finds the views, asks for page 1, and then builds the adapter; setData and addData skip the
 * adapter while it is still null. A host activity calls refresh and loadMore and is told the
 * outcome through OnRefreshAndLoadMoreListener. Row buttons either open other screens or show a
 * confirmation dialog whose cancel request hides the loading view through the handler and posts
 * EventBus refresh events.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.me.AfterSaleServiceListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.me.AfterSaleOrderListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//售后列表
public class AfterSaleServiceFragment extends BaseFragment {
    /**
     * Bundle key for the tab index. The other two argument keys are the literal strings
     * "afterStatus" and "goodsName".
     */
    public final static String CURRENT_POSITION = "current_position";//当前fragment的索引位置
    private RecyclerView mRvGoodsList;
    private LoadingFlashView loadingView;
    private LinearLayout mLlNoData;
    private TextView mTvNoDataTips;
    /**
     * One-based page index. loadMore increments it before requesting, and a failed load-more
     * request rolls it back.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 20;//分页大小
    private static final int REFRESH = 1;//下拉刷新
    private static final int LOADMORE = 2;//上拉加载更多
    private int currentPosition = 0;//默认0，来自fragment.setArguments
    private AfterSaleServiceListAdapter afterSaleServiceListAdapter;
    /**
     * These two fields are filled from the arguments and used only by initData. refresh and
     * loadMore take their own values and do not store them here.
     */
    private int afterStatus = 0;//售后状态
    private String goodsName;// String	商品名称
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private int layoutIdAfterSaleService = R.layout.item_rv_after_sale_service;
    private List<AfterSaleOrderListResponse.DataBean.ListBean> listAfterSaleOrderList = new ArrayList<>();
    /**
     * Total page count from the latest successful response. It stays 0 until one arrives, so an
     * early loadMore only reports that loading has finished.
     */
    private int totalPageCount = 0;
    private int exchangeGoodsPosition = 0;

    /**
     * Packs the index and the filter into the fragment's argument Bundle, which Android keeps when
     * it re-creates the fragment, instead of passing them through a constructor.
     */
    public static AfterSaleServiceFragment newInstance(int position, int afterStatus, String goodsName) {
        AfterSaleServiceFragment fragment = new AfterSaleServiceFragment();
        //传递参数给实例化的fragment
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, position);// 传递位置
        args.putInt("afterStatus", afterStatus);
        args.putString("goodsName", goodsName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults remain: index 0, status 0 and a null goods name.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
            afterStatus = getArguments().getInt("afterStatus");
            goodsName = getArguments().getString("goodsName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_after_sale_service_list, container, false);
        // initView must run before initData, because processingData later updates mLlNoData. The
        // request starts before the adapter exists.
        initView(view);
        initData();
        initRecycleView();
        return view;
    }

    private void initView(View view) {

        mRvGoodsList = (RecyclerView) view.findViewById(R.id.rv_goods_list);
        loadingView = view.findViewById(R.id.loadingView);
        mLlNoData = view.findViewById(R.id.ll_no_data);
        mTvNoDataTips = view.findViewById(R.id.tv_no_data_tips);
        mTvNoDataTips.setText(getResources().getString(R.string.after_sale_no_data));
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mRvGoodsList.setLayoutManager(linearLayoutManager);
        // The adapter is handed the fragment's own list, and the item click handler reads rows
        // from that same list.
        afterSaleServiceListAdapter = new AfterSaleServiceListAdapter(mActivity, listAfterSaleOrderList, layoutIdAfterSaleService);
        // Puts an 8dp divider in the app's default color between rows.
        mRvGoodsList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_8), getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        mRvGoodsList.setAdapter(afterSaleServiceListAdapter);
        afterSaleServiceListAdapter.setOnItemClickListener(new AfterSaleServiceOnItemClickListener());
        afterSaleServiceListAdapter.setOnCanleApplyClickListener(new MyOnCancleApplyClickListener());//取消按钮回调接口
        afterSaleServiceListAdapter.setOnModifyApplyClickListener(new MyOnModifyApplyClickListener());//修改按钮回调接口
        afterSaleServiceListAdapter.setOnMeSendMailClicktener(new MyOnMeSendMailClickListener());//寄出运单号按钮回调接口
        afterSaleServiceListAdapter.setOnEvaluationClicktener(new MyOnEvaluationClickListener());//评价按钮回调接口
    }

    /**
     * Reloads page 1 using the filter stored from the arguments, without a loading indicator.
     */
    public void initData() {
        currentPage = 1;
        getAfterSaleOrderList(afterStatus, goodsName, currentPage, PAGE_SIZE, REFRESH, false, HelpUtil.getUserToken());
    }

    /**
     * The parameters shadow the fields, so a refresh with a new filter does not change the stored
     * afterStatus or goodsName.
     */
    public void refresh(int afterStatus, String goodsName) {
        currentPage = 1;
        getAfterSaleOrderList(afterStatus, goodsName, currentPage, PAGE_SIZE, REFRESH, false, HelpUtil.getUserToken());

    }

    public void loadMore(int afterStatus, String goodsName) {

        // Example: with totalPageCount 3 and currentPage 2, the page becomes 3 and page 3 is
        // requested. With currentPage already 3, nothing is requested and the listener's int-only
        // doFinishLoadMore is called.
        if (currentPage < totalPageCount) {
            currentPage++;
            getAfterSaleOrderList(afterStatus, goodsName, currentPage, PAGE_SIZE, LOADMORE, false, HelpUtil.getUserToken());
        } else {
            if (onRefreshAndLoadMoreListener != null)
                onRefreshAndLoadMoreListener.doFinishLoadMore(LOADMORE);
        }

    }

    class AfterSaleServiceOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        //售后item点击跳转到售后订单详情界面
        @Override
        public void onItemClick(View view, int position) {
            //售后订单详情
            IntentUtils.gotoAfterSaleOrderDetailActivity(listAfterSaleOrderList.get(position).getId());
        }
    }

    //售后取消申请回调
    class MyOnCancleApplyClickListener implements AfterSaleServiceListAdapter.OnCanleApplyClickListener {
        @Override
        public void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean obj) {
            // When ifUnionRefund is 1, the dialog text comes from string resources for the linked
            // refund. Otherwise it is literal text. Both dialogs end in the same cancel request.
            if (obj.getIfUnionRefund() == 1) {//联动退款订单
                showCancleLinkageAfterSaleDialog(obj);
            } else {
                showCancleAfterSaleDialog(obj);//取消申请售后弹框dialog
            }

        }
    }

    //售后修改申请回调，跳转到申请售后类型界面
    class MyOnModifyApplyClickListener implements AfterSaleServiceListAdapter.OnModifyApplyClickListener {

        @Override
        public void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean obj) {
            if (obj != null) {
                //修改申请售后类型
                IntentUtils.gotoApplyAfterSaleTypeActivity(mActivity, "modify", obj.getId(), obj.getOrderId(), false);
            }

        }
    }

    //点击寄出运单号回调
    class MyOnMeSendMailClickListener implements AfterSaleServiceListAdapter.OnMeSendMailClickListener {

        @Override
        public void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean obj) {
            //运单号查询
            IntentUtils.gotoWaybillNumberActivity(mActivity, "add", obj.getId(), false);

        }
    }

    //点击评价回调
    class MyOnEvaluationClickListener implements AfterSaleServiceListAdapter.OnEvaluationClickListener {

        @Override
        public void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean obj) {
            if (obj != null) {
                //进入售后评论面板
                IntentUtils.gotoCommentAfterSaleActivity(getActivity(), obj.getId(), false);
            }

        }
    }

    /**
     * Holds the most recently built dialog. The callbacks of doCancelApplyAfterSale and the
     * success callback of doCommitLogisticsInfo dismiss whatever instance it refers to at that
     * time.
     */
    CustomCommonDialog customCommonDialog;

    /**
     * 展示取消申请售后的dialog
     */
    private void showCancleAfterSaleDialog(AfterSaleOrderListResponse.DataBean.ListBean obj) {
        customCommonDialog = new CustomCommonDialog(getContext());
        customCommonDialog.setCustomCommonDialog("提示", "确认取消售后申请？", "返回", "确认取消");
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                //返回
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {

                //确认取消
                //售后取消申请
                doCancelApplyAfterSale(obj.getId(), HelpUtil.getUserToken(), true);
            }
        });
        // The back key and outside touches are disabled, so only the two buttons close the dialog.
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)//是否按返回键消失
                .dismissOnTouchOutside(false)//点击外部消失
                .asCustom(customCommonDialog)
                .show();
    }

    /**
     * 展示取消申请（联动）售后的dialog
     */
    private void showCancleLinkageAfterSaleDialog(AfterSaleOrderListResponse.DataBean.ListBean obj) {
        customCommonDialog = new CustomCommonDialog(mActivity);
        customCommonDialog.setCustomCommonDialog(getResources().getString(R.string.jx_tips), getResources().getString(R.string.dialog_linkage_after_sale_canle_tips), getResources().getString(R.string.cancel), getResources().getString(R.string.jx_confirm));
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                //返回
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {

                //售后取消申请
                doCancelApplyAfterSale(obj.getId(), HelpUtil.getUserToken(), true);
            }
        });
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)//是否按返回键消失
                .dismissOnTouchOutside(false)//点击外部消失
                .asCustom(customCommonDialog)
                .show();
    }

    /**
     * Sends status, goods name, page and page size as GET parameters on top of the base parameter
     * map. Only a response with non-null data goes on to processingData.
     */
    public void getAfterSaleOrderList(int afterStatus, String goodsName, int currentPage, int limit, int actionType, boolean isShowLoading, String token) {
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("afterStatus", String.valueOf(afterStatus));//售后状态
        params.put("goodsName", goodsName);// String	商品名称
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(limit));
        HLHttpUtils<AfterSaleOrderListResponse> hlHttpUtils = new HLHttpUtils();
        hlHttpUtils.get(params, Cons.AFTER_SALE_ORDER_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<AfterSaleOrderListResponse>() {
            @Override
            public void onSuccess(AfterSaleOrderListResponse response) {
                if (response.getData() != null) {
                    processingData(response, actionType);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The outer currentPage is named through the this-qualifier because the parameter
                // shadows it. Example: loadMore moved the page from 2 to 3 and the request failed,
                // so it goes back to 2.
                if (actionType == LOADMORE && AfterSaleServiceFragment.this.currentPage > 1) {
                    AfterSaleServiceFragment.this.currentPage--;
                }
                if (onRefreshAndLoadMoreListener != null) {
                    // On failure the listener gets a null response, through doFinishRefresh for a
                    // refresh and the response-taking doFinishLoadMore for a load-more.
                    if (actionType == REFRESH) {
                        onRefreshAndLoadMoreListener.doFinishRefresh(null, actionType, afterSaleServiceListAdapter);
                    } else {
                        onRefreshAndLoadMoreListener.doFinishLoadMore(null, actionType);
                    }
                }
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * A refresh replaces the rows. A load-more either appends the page or, when the page is empty,
     * reports that there is no more data. In every case the no-data view is then updated from the
     * server's total count.
     */
    private void processingData(AfterSaleOrderListResponse response, int actionType) {
        if (actionType == REFRESH) {//下拉刷新
            setData(response);
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(response, actionType, afterSaleServiceListAdapter);
            }

        } else if (actionType == LOADMORE) {//加载更多
            // An empty page leaves totalPageCount and the adapter unchanged.
            if (response.getData().getList().size() == 0) {
                if (onRefreshAndLoadMoreListener != null)
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(response, actionType);
            } else {
                addData(response);
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(response, actionType);
                }
            }

        }
        // Passes true to doHideNoDataView when totalCount is 0 or less, and false otherwise.
        doHideNoDataView(mLlNoData, response.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    public void setData(AfterSaleOrderListResponse response) {
        // The page limit is recorded before the adapter null check, so paging bounds stay current
        // even when there is no adapter to fill.
        totalPageCount = response.getData().getPage().getTotalPageCount();
        if (afterSaleServiceListAdapter == null) return;
        afterSaleServiceListAdapter.setData(response.getData().getList());
    }

    public void addData(AfterSaleOrderListResponse response) {
        // Records the page limit the same way, then appends the new page's rows to the adapter.
        totalPageCount = response.getData().getPage().getTotalPageCount();
        if (afterSaleServiceListAdapter == null) return;
        afterSaleServiceListAdapter.addData(response.getData().getList());
    }

    /**
     * 取消申请售后接口
     */
    public void doCancelApplyAfterSale(long id, String token, boolean isShowloading) {
        if (isShowloading) {
            showLoadingYD(loadingView, 2);
        }
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        baseMapList.put("id", String.valueOf(id));
        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils();
        hlHttpUtils.postWithToken(baseMapList, Cons.CANCEL_APPLY_AFTER_SALE(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Message 10 makes the handler hide loadingView.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(getContext(), "取消申请成功");
                //发送售后列表刷新的通知
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
                //订单数量刷新
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                //销毁弹窗
                customCommonDialog.dismiss();

            }

            @Override
            public void onFailure(String code, String msg) {
                // A failed request also hides the loading view, shows the server message and
                // closes the dialog.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(getContext(), msg);
                //销毁弹窗
                customCommonDialog.dismiss();
            }

            @Override
            public void result(String result) {

            }
        });
    }


    /**
     * 提交退换货物流信息
     *
     * @param logisticsCompany
     * @param logisticsNo
     * @param token
     */
    public void doCommitLogisticsInfo(long id, String logisticsCompany, String logisticsNo, String token, boolean isShowloading) {
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        baseMapList.put("id", String.valueOf(id));
        baseMapList.put("logisticsCompany", logisticsCompany);
        baseMapList.put("logisticsNo", logisticsNo);
        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils();
        hlHttpUtils.postWithToken(baseMapList, Cons.COMMIT_LOGISTICS_INFO(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(getContext(), "提交退换货物流信息成功");
                //发送售后列表刷新的通知
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
                //订单数量刷新
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                //销毁弹窗
                customCommonDialog.dismiss();
            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(getContext(), msg);
            }

            @Override
            public void result(String result) {

            }
        });

    }

    /**
     * Returning false also lets the Handler's own handleMessage run. Message codes other than 10
     * are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:  //隐藏进度条
                    hideLoadingYD(loadingView);
                    break;
            }
            return false;
        }
    });

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    /**
     * The host implements this interface to finish its refresh and load-more UI. The int-only
     * doFinishLoadMore is called when no further pages exist locally. The response overload is
     * called after a page is appended, or with null after a failed load-more.
     */
    public interface OnRefreshAndLoadMoreListener {
        void doFinishRefresh(AfterSaleOrderListResponse response, int actionType, AfterSaleServiceListAdapter afterSaleServiceListAdapter);

        void doFinishLoadMore(AfterSaleOrderListResponse response, int actionType);

        void doFinishLoadMore(int actionType);

        void doFinishLoadMoreWithNoMoreData(AfterSaleOrderListResponse response, int actionType);
    }

}
