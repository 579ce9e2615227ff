/*
 * Loads a store's reviews page by page into a vertical RecyclerView. onCreateView finds the views,
 * attaches an adapter over listStoreEvaluationList and requests page 1 at once. Outside callers
 * drive refresh() and loadMore(), and both go through getStoreEvaluationList. Its success callback
 * advances currentPage for load-more pages, then passes the response to processingData, which
 * replaces or appends adapter rows, tells the registered listener to end its refresh or load-more
 * state, and toggles the no-data view. Each response that has a data body is also posted on the
 * default EventBus after the list is updated.
 */
package com.galnevex.jfcrowdfunding.fragment.merchant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.merchant.MerchantCommentActivity;
import com.galnevex.jfcrowdfunding.adapter.merchant.StoreEvaluationListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.newsecondfragment.StoreEvaluationListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//商家--评论
public class MerchantCommentFragment extends BaseFragment {

    private View view;

    private FrameLayout mFrame;
    private LinearLayout mLlNoData;

    public static final String CURRENT_POSITION = "current_position";
    public static final String VIEW_PAGE = "view_page";
    private static final String SPONSOR_ID = "sponsor_id";
    /**
     * REFRESH and LOADMORE travel with each request into its callback, where they pick between
     * replacing and appending rows, and they are handed on to the listener.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Sent as pageSize on every request, both for the first load and for later pages.
     */
    private static final int PAGE_SIZE = 20;//每页显示个数

    private RecyclerView mRvCommentList;
    private StoreEvaluationListAdapter storeEvaluationListAdapter;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    /**
     * Pages are 1-based. refresh() resets this to 1, and loadMore() requests the next page and
     * advances this once that page arrives.
     */
    private int currentPage = 1;
    private boolean isNoMoreData = false;//是否显示有无更多数据
    /**
     * Overwritten from the page info of each successful response.
     */
    private int totalPageCount = 0;//总页数默认为0


    private int currentPosition = 0;//评论类型，大于0时作为evaluationType传递

    private int layoutIdComment = R.layout.item_rv_merchant_comment;

    //评论数据
    private List<StoreEvaluationListResponse.DataBean.ListBean> listStoreEvaluationList = new ArrayList<>();
    /**
     * Sent to the server as storeId.
     */
    private long sponsorId = 0;



    public MerchantCommentFragment() {

    }

    /**
     * Sets the fields directly. onCreate then reads them again from the arguments when a Bundle is
     * present.
     */
    public MerchantCommentFragment(long sponsorId, int currentPosition) {
        this.sponsorId = sponsorId;
        this.currentPosition = currentPosition;

    }

    /**
     * Both currentPosition and sponsorId are put into the arguments Bundle.
     */
    public static MerchantCommentFragment newInstance(long sponsorId, int currentPosition) {
        MerchantCommentFragment fragment = new MerchantCommentFragment(sponsorId, currentPosition);
        // The system re-creates fragments through the no-argument constructor, so only values
        // stored in the arguments survive re-creation. onCreate restores them from here.
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, currentPosition);
        args.putLong(SPONSOR_ID, sponsorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent. A missing type therefore means that no
            // evaluationType filter is sent.
            currentPosition = getArguments().getInt(CURRENT_POSITION);
            // Falls back to the value the constructor set when the key is absent.
            sponsorId = getArguments().getLong(SPONSOR_ID, sponsorId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_comment_list, container, false);
        // Order matters: initView must find mRvCommentList before initRecycleView configures it,
        // and the adapter must exist before initData's response arrives.
        initView(view);
        initRecycleView();
        initData();
        return view;
    }


    private void initView(View view) {
        mFrame = (FrameLayout) view.findViewById(R.id.frame);
        mLlNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
        mRvCommentList = (RecyclerView) view.findViewById(R.id.rv_comment_list);

    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * 初始化条目管理器
     */
    private void initRecycleView() {
        //列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        //设置为垂直布局
        mRvCommentList.setLayoutManager(linearLayoutManager);
        //适配器初始化
        storeEvaluationListAdapter = new StoreEvaluationListAdapter(mActivity, listStoreEvaluationList, layoutIdComment);
        //分割线
        mRvCommentList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.gray_F5F5F5), getResources().getDimensionPixelOffset(R.dimen.dp_1), getResources().getColor(R.color.transparent), 0));

        //给评论RecyclerView设置适配器
        mRvCommentList.setAdapter(storeEvaluationListAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // The first load is sent as a REFRESH, so its rows replace the adapter contents and the
        // listener's refresh state is ended.
        getStoreEvaluationList(currentPosition,
                sponsorId, currentPage, PAGE_SIZE, REFRESH);

    }


    public void refresh() {

        // The counter is reset before the request is sent, whatever the outcome of the request.
        currentPage = 1;
        getStoreEvaluationList(currentPosition,
                sponsorId, 1, PAGE_SIZE, REFRESH);

    }


    public void loadMore() {

        // With page 1 loaded this requests page 2. The counter advances only when the page arrives.
        getStoreEvaluationList(currentPosition,
                sponsorId, currentPage + 1, PAGE_SIZE, LOADMORE);

    }


    /**
     * 获取店铺评论信息
     */
    private void getStoreEvaluationList(int evaluationType, long storeId, int currentPage, int pageSize, int actionType) {
        // The request parameters are added on top of the shared base map from LibApplication.
        Map<String, String> map = LibApplication.getBaseMapList();
        
        // Zero or negative types send no evaluationType at all.
        if (evaluationType > 0){
            map.put("evaluationType", String.valueOf(evaluationType));
        }
        map.put("storeId", String.valueOf(storeId));
        // This is the parameter, which may be one ahead of the field during load-more.
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(pageSize));

        HLHttpUtils<StoreEvaluationListResponse> httpUtils = new HLHttpUtils<>();
        // POSTs the parameters to the store evaluation list endpoint and parses the reply as
        // StoreEvaluationListResponse.
        httpUtils.post(map, Cons.STORE_EVALUATION_LIST()).setCallBack(new AbstarctGenericityHttpUtils.CallBack<StoreEvaluationListResponse>() {
            @Override
            public void result(String result) {

            }

            @Override
            public void onSuccess(StoreEvaluationListResponse data) {
                // A response without a data body is dropped. The list, the counter and the
                // listener are left untouched, and nothing is posted.
                if (data.getData() != null) {

                    if (actionType == LOADMORE) {
                        // The qualified name is needed because the parameter shadows the field.
                        // Example: the field is 1, loadMore asks for page 2, and on success the
                        // field becomes 2, so the next loadMore asks for 3. A failed request
                        // leaves the field at 1, so a retry asks for page 2 again.
                        MerchantCommentFragment.this.currentPage = currentPage;
                    }
                    processingData(data, actionType);

                    // Posts the whole response, tagged with the activity's
                    // REFRESH_MERCHANT_COMMENT_TITLE key, after the rows have been updated.
                    EventBus.getDefault().post(new MessageEventObject(MerchantCommentActivity.REFRESH_MERCHANT_COMMENT_TITLE, data));
                }

            }

            @Override
            public void onFailure(String code, String errorMsg) {
                // On failure only the server message is shown. The listener is not called.
                HelpUtil.showToast(getContext(), errorMsg);
            }
        });

    }

    /**
     * 处理评论数据
     */
    private void processingData(StoreEvaluationListResponse data, int actionType) {

        //重置总页数
        totalPageCount = data.getData().getPage().getTotalPageCount();

        // On refresh the listener is told first, and then the adapter contents are replaced, even
        // when the new list is empty.
        if (actionType == REFRESH) {//下拉刷新，重新加载数据
            //结束刷新
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(data, actionType);
            }

            setDataGoods(data);

        } else if (actionType == LOADMORE) {//上拉加载
            //没有更多数据了
            if (data.getData().getList().size() == 0) {
                //结束加载更多
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(data, actionType);
                }

            } else {
                //结束加载更多
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(data, actionType);
                }

                addDataGoods(data);
            }

        }

        //无数据显示
        doHideNoDataView(mLlNoData, data.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    /**
     * 首次显示、下拉刷新加载的评论数据
     *
     * @param data
     */
    private void setDataGoods(StoreEvaluationListResponse data) {
        // The adapter is null until onCreateView has run.
        if (storeEvaluationListAdapter == null) {
            return;
        }

        //是否还有更多数据
        isNoMoreData = false;
        // setData replaces every row with this page.
        storeEvaluationListAdapter.setData(data.getData().getList());
    }

    /**
     * 上拉加载条目
     *
     * @param data
     */
    private void addDataGoods(StoreEvaluationListResponse data) {
        if (storeEvaluationListAdapter == null) {
            return;
        }

        //是否还有更多数据
        if (data.getData().getList().size() == 0) {
            isNoMoreData = true;
        }

        // Appends this page after the rows already shown.
        storeEvaluationListAdapter.addData(data.getData().getList());
    }

    public boolean isNoMoreData() {
        return isNoMoreData;
    }


    /**
     * Holds a single listener, and a new call replaces the old one. Null is allowed because every
     * call site checks for it.
     */
    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    /**
     * Each callback receives the full response and the action code that produced it.
     */
    public interface OnRefreshAndLoadMoreListener {
        void doFinishRefresh(StoreEvaluationListResponse data, int actionType);

        void doFinishLoadMore(StoreEvaluationListResponse data, int actionType);

        void doFinishLoadMoreWithNoMoreData(StoreEvaluationListResponse data, int actionType);

    }
}
