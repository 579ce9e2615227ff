/*
 * Shows one of three goods-detail tabs chosen by the position stored in the fragment arguments: a
 * web page from the detail URL, a paged list of goods evaluations with their replies, or a web
 * page from the rule URL. For the list, a page request goes out first. Each evaluation that
 * already carries replies then triggers one follow-up reply request. Only when every follow-up has
 * reported back is the page handed to the adapter and the outer refresh/load-more listener. The
 * same fragment also posts likes, evaluations and evaluation replies, each hiding the shared
 * loading view through a handler message when the request ends.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.NestedScrollWebView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.dynamic.DynamicDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.evaluateadapter.GoodsEvaluationListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.evaluate.GoodsEvaluationListResponse;
import com.galnevex.jfcrowdfunding.bean.evaluate.GoodsSubEvaluationListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.fragment.secondfragment.SecondTabFragment;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailsCommentFragment extends BaseFragment {
    public static final String CURRENT_POSITION = "current_position";
    public static final String VIEW_PAGE = "view_page";
    /**
     * Tab selector read from the arguments in onCreate; stays 0 when no arguments were set, so the
     * detail-URL tab is the default.
     */
    private int currentPosition = 0;
    private LoadingFlashView loadingFlashView;
    /**
     * Set only by the two-argument constructor, never from the Bundle, so it is null whenever the
     * no-argument constructor was used.
     */
    GoodsDetailResponse.DataBean dataBean;
    private FrameLayout mFrame;
    private NestedScrollWebView mWebView;
    private RecyclerView mRecyclerView;  // 评价list
    private LinearLayout mLlNoData;
    private View view;

    private int goodsId;

    /**
     * Leaves dataBean null and goodsId 0; in that case both web tabs fall through to the no-data
     * view and the list tab requests goods 0.
     */
    public GoodsDetailsCommentFragment() {
    }

    public GoodsDetailsCommentFragment(GoodsDetailResponse.DataBean dataBean, int goodsId) {
        this.dataBean = dataBean;
        this.goodsId = goodsId;
    }

    /**
     * Only the position goes into the arguments Bundle; dataBean and goodsId travel through
     * constructor fields instead.
     */
    public static GoodsDetailsCommentFragment newInstance(GoodsDetailResponse.DataBean mDataBean, int goodsId, int position) {
        GoodsDetailsCommentFragment fragment = new GoodsDetailsCommentFragment(mDataBean, goodsId);
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail_comment, container, false);
        // initView must run before initData, because initData reads the WebView, RecyclerView and
        // no-data view that initView looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        loadingFlashView = view.findViewById(R.id.loadingView);
        mFrame = view.findViewById(R.id.frame);
        mWebView = view.findViewById(R.id.web_view);
        mRecyclerView = view.findViewById(R.id.rv_goods_list);
        mLlNoData = view.findViewById(R.id.ll_no_data);


    }

    private void initData() {
        // Position 0 shows the detail URL and 1 shows the evaluation list. Any other value shows
        // the rule URL. Without dataBean the web tabs show the no-data view.
        if (0 == currentPosition) {
            mRecyclerView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            initWebView();
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getDetailUrl())) {
                String detailUrl = dataBean.getDetailUrl();
                // The URL is passed both to the WebView and to JSHookAop.loadUrl with the same
                // WebView; the rule-URL branch below does the same.
                mWebView.loadUrl(detailUrl);
                JSHookAop.loadUrl(mWebView, detailUrl);
            } else {
                doHideNoDataView(mLlNoData, true);
            }
        } else if (1 == currentPosition) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            initRecycleView();
            // First load of the list tab uses currentPage as initialised (1) and REFRESH, so the
            // result replaces the adapter contents through setData.
            getGoodsEvaluationList(goodsId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken());
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            initWebView();
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getRuleUrl())) {
                String ruleUrl = dataBean.getRuleUrl();
                mWebView.loadUrl(ruleUrl);
                JSHookAop.loadUrl(mWebView, ruleUrl);
            } else {
                doHideNoDataView(mLlNoData, true);
            }

        }
    }


    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // Together with LOAD_NO_CACHE below, this makes each load fetch the page from the network
        // rather than a stored copy.
        mWebView.clearCache(true); //清除缓存
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        //设置加载进来的页面自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        // 设置字体大小
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 允许加载混合内容
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version guard; compatibility
            // mode lets an HTTPS page load some HTTP sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Both clients are inner classes, so their callbacks can reach the fragment's mWebView
        // field directly.
        mWebView.setWebChromeClient(new MyWebChromeClient());

        mWebView.setWebViewClient(new MyWebViewClient());

    }


    private void initRecycleView() {
        // Vertical, non-reversed list of evaluations.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built over listGoodsEva; it is created only on the list tab, which is why
        // setData and addData return early when it is null.
        goodsEvaluationListAdapter = new GoodsEvaluationListAdapter(getContext(), listGoodsEva);
        // Adds a 1dp divider in the app default colour between evaluation rows.
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_1), getResources().getColor(R.color.app_default_color), 0));
        mRecyclerView.setAdapter(goodsEvaluationListAdapter);

        goodsEvaluationListAdapter.setOnItemListener(new GoodsOnItemClickListener());
    }


    public void refresh() {
        // Resets paging to the first page; a request is sent only on the list tab, so on the web
        // tabs this just resets the counter.
        currentPage = 1;
        if (1 == currentPosition) {
            getGoodsEvaluationList(goodsId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken());
        }
    }

    /**
     * Example: on page 3, loadMore asks for page 4; if that fails, onFailure steps currentPage
     * back to 3 so the next attempt asks for 4 again. On the web tabs the counter still advances
     * but no request is sent.
     */
    public void loadMore() {
        // The page is advanced before the request is sent. A failed load-more steps the counter
        // back.
        currentPage++;
        if (1 == currentPosition) {
            getGoodsEvaluationList(goodsId, currentPage, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken());
        }
    }

    /**
     * 获取商品评价列表
     *
     * @param goodsId         商品ID
     * @param currentPage     分页数当前页
     * @param pageSize        每页显示条数
     * @param actionType      1刷新2加载更多
     * @param token
     */
    private void getGoodsEvaluationList(int goodsId, int currentPage, int pageSize, int actionType, String token) {
        // Builds the request from the base parameter map plus goods id, page number and page size,
        // all sent as strings.
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        paramsMap.put("goodsId", String.valueOf(goodsId));
        paramsMap.put("currentPage", String.valueOf(currentPage));
        paramsMap.put("pageSize", String.valueOf(pageSize));

        // Sends a POST carrying the user token; the callback decides the outcome from actionType
        // captured in the closure.
        new HLHttpUtils<GoodsEvaluationListResponse>()
                .postWithToken(paramsMap, Cons.GOODS_EVALUATION_LSIT(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsEvaluationListResponse>() {
                    @Override
                    public void onSuccess(GoodsEvaluationListResponse response) {
                        // When data is null, neither restructuring nor any listener call happens,
                        // so the outer view is not told the request ended.
                        if (response.getData() != null) {
                            restructureEvaData(response, actionType);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        if (LOADMORE == actionType) {
                            // Qualified with the outer class because the method parameter
                            // currentPage shadows the field; only load-more failures roll the page
                            // back.
                            GoodsDetailsCommentFragment.this.currentPage--;
                        }
                        // 停止刷新/分页的刷新（失败时没有返回数据）
                        if (onRefreshAndLoadMoreListener != null) {
                            if (REFRESH == actionType) {
                                // On a refresh failure the listener receives a null response, so
                                // its implementation must accept null.
                                onRefreshAndLoadMoreListener.doFinishRefresh(null, actionType);
                            } else {
                                onRefreshAndLoadMoreListener.doFinishLoadMore(actionType);
                            }
                        }
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    private void restructureEvaData(GoodsEvaluationListResponse response, int actionType) {
        // Decides whether the page can be shown right away or must wait for reply requests,
        // counting the items whose embedded reply list is non-empty.
        List<GoodsEvaluationListResponse.DataBean.ListBean> list = response.getData().getList();
        int evaCount = 0;
        // Example: a page of 5 evaluations where items 0, 2 and 4 have replies gives evaCount 3,
        // so three reply requests go out and the page waits for three callbacks.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSubEvaluationList().size() > 0) {
                evaCount++;
            }
        }
        if (evaCount > 0) {
            // The counter must be registered before any request is sent, so every callback finds
            // an entry in pendingSubRequests to decrement.
            pendingSubRequests.put(response, evaCount);
            for (int i = 0; i < list.size(); i++) {
                List<GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean> mSubEvaluationList = list.get(i).getSubEvaluationList();
                if (mSubEvaluationList.size() > 0) {
                    // Each request uses the id of the first embedded reply and the item index i,
                    // so the reply callback knows which list entry to replace; -1 means no
                    // subEvaluationId parameter is sent.
                    getGoodsSubEvaluationList(mSubEvaluationList.get(0).getId(), -1, i, HelpUtil.getUserToken(), response, actionType);
                }
            }
        } else {
            processingData(response, actionType);
        }
        // Runs immediately after the requests are sent, not after they finish; true is passed when
        // the server's totalCount is 0 or less.
        doHideNoDataView(mLlNoData, response.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    /**
     * 获取商品评价的子评论列表
     *
     * @param id              父评论为当前父Id 子评论为子评论分页第一条的id
     * @param evaPosition     非第一次加载的ItemPosition
     * @param actionType      1刷新2加载更多
     * @param token
     */
    private void getGoodsSubEvaluationList(long id, int subEvaluationId, int evaPosition, String token, GoodsEvaluationListResponse goodsEvaluationListResponse, int actionType) {
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        paramsMap.put("evaluationId", String.valueOf(id));
        // The sub-evaluation id is added only when positive; the one caller in this code passes
        // -1, so only evaluationId is sent.
        if (subEvaluationId > 0) {
            paramsMap.put("subEvaluationId", String.valueOf(subEvaluationId));
        }
        new HLHttpUtils<GoodsSubEvaluationListResponse>()
                .postWithToken(paramsMap, Cons.GOODS_SUB_EVALUATION_LSIT(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<GoodsSubEvaluationListResponse>() {
                    @Override
                    public void onSuccess(GoodsSubEvaluationListResponse response) {
                        if (response.getData() != null) {
                            processingSubEvaData(goodsEvaluationListResponse, response, evaPosition, actionType);
                        } else {
                            // A success without data still counts as finished, so the page is not
                            // held back forever by one empty reply.
                            onSubEvaRequestDone(goodsEvaluationListResponse, actionType);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // Failures also decrement the pending count, so the page is still
                        // delivered, keeping the embedded replies from the first request for that
                        // item.
                        onSubEvaRequestDone(goodsEvaluationListResponse, actionType);
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    private void processingSubEvaData(GoodsEvaluationListResponse response, GoodsSubEvaluationListResponse subResponse, int position, int actionType) {

        // Converts each reply from the sub-list response type into the embedded
        // SubEvaluationListBean type that the main list items hold.
        List<GoodsSubEvaluationListResponse.DataBean.ListBean> subList = subResponse.getData().getList();
        List<GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean> subEvaluationList = new ArrayList<>();
        for (int i = 0; i < subList.size(); i++) {
            GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean bean = new GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean();
            bean.setId(subList.get(i).getId());
            bean.setContent(subList.get(i).getContent());
            bean.setName(subList.get(i).getName());
            bean.setTime(subList.get(i).getTime());
            subEvaluationList.add(bean);

            // The replacement happens inside the loop, so when the reply response has an empty
            // list, the item keeps the reply list it came with.
            response.getData().getList().get(position).setSubEvaluationList(subEvaluationList);
        }
        onSubEvaRequestDone(response, actionType);


    }

    /**
     * Counts outstanding reply requests per page response; IdentityHashMap keys by object
     * reference, so two different responses never share a counter even if they compare equal.
     */
    private final Map<GoodsEvaluationListResponse, Integer> pendingSubRequests = new IdentityHashMap<>();

    private void onSubEvaRequestDone(GoodsEvaluationListResponse response, int actionType) {
        // A response with no entry was never registered, so a late or extra callback does nothing.
        Integer left = pendingSubRequests.get(response);
        if (left == null) {
            return;
        }
        // Example: with 3 pending, the first two callbacks store 2 then 1; the third removes the
        // entry and delivers the page through processingData.
        if (left > 1) {
            pendingSubRequests.put(response, left - 1);
        } else {
            pendingSubRequests.remove(response);
            processingData(response, actionType);
        }
    }

    private void processingData(GoodsEvaluationListResponse response, int actionType) {
        // A refresh notifies the listener first and then replaces the adapter data with this page.
        if (REFRESH == actionType) {
            if (onRefreshAndLoadMoreListener != null) {
                onRefreshAndLoadMoreListener.doFinishRefresh(response, actionType);
            }
            setData(response);

        } else if (LOADMORE == actionType) {
            // An empty load-more page tells the listener there is no more data and adds nothing to
            // the adapter.
            if (response.getData().getList().size() == 0) {
                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMoreWithNoMoreData(response, actionType);
                }
            } else {

                if (onRefreshAndLoadMoreListener != null) {
                    onRefreshAndLoadMoreListener.doFinishLoadMore(response, actionType);
                }
                addData(response);
            }
        }

    }

    /**
     * Implemented by the host to stop its refresh and load-more indicators; the one-argument
     * doFinishLoadMore is used only for failed requests.
     */
    public interface OnRefreshAndLoadMoreListener {
        void doFinishRefresh(GoodsEvaluationListResponse response, int actionType);

        void doFinishLoadMore(GoodsEvaluationListResponse response, int actionType);

        void doFinishLoadMoreWithNoMoreData(GoodsEvaluationListResponse response, int actionType);

        /**
         * 加载更多请求失败时停止加载更多
         */
        void doFinishLoadMore(int actionType);
    }

    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    private void setData(GoodsEvaluationListResponse response) {

        if (null == goodsEvaluationListAdapter) {
            return;
        }
        // A successful refresh clears the no-more-data flag before the new first page is set.
        isNoMoreData = false;
        goodsEvaluationListAdapter.setData(response.getData().getList());
    }

    private void addData(GoodsEvaluationListResponse response) {
        if (null == goodsEvaluationListAdapter) {
            return;
        }
        if (response.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        goodsEvaluationListAdapter.addData(response.getData().getList());

    }

    private boolean isNoMoreData = false;

    /**
     * Lets the host ask whether a load-more returned an empty page.
     */
    public boolean isNoMoreData() {
        return isNoMoreData;
    }


    /**
     * Receives clicks from the evaluation rows; the clicked view's id decides the action.
     */
    class GoodsOnItemClickListener implements GoodsEvaluationListAdapter.OnItemListener {
        @Override
        public void onItemClick(View view, GoodsEvaluationListResponse.DataBean.ListBean item) {
            switch (view.getId()) {
                case R.id.user_img:
                    // Shows a toast with the evaluator's name when the avatar is tapped.
                    HelpUtil.showToast(getContext(), "点击头像跳转个人中心==" + item.getName());
                    break;
                case R.id.rl_evaluate_body:
                    if (onEditReplyListener != null) {
                    }
                    break;
                case R.id.ll_thumb:
                    // Without a stored token the user is sent to login instead of sending a like
                    // request.
                    if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                        IntentUtils.toLogin(getContext());
                    } else {
                        // Toggles the like: an item already liked (isSupport 1) sends type 2,
                        // otherwise type 1.
                        doSupportGoodsEvaluation(item.getId(), (1 == item.getIsSupport() ? 2 : 1), HelpUtil.getUserToken(), item);
                    }

                    break;

            }

        }

        @Override
        public void onItemChildClick(View view, long position, GoodsEvaluationListResponse.DataBean.ListBean.SubEvaluationListBean bean) {
            if (onEditReplyListener != null) {
            }

        }

    }

    private void doSupportGoodsEvaluation(long id, int type, String token, GoodsEvaluationListResponse.DataBean.ListBean item) {
        // Shows the loading view; both callbacks send message 10, which hides it again through
        // handler.
        showLoadingYD(loadingFlashView, 2);
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        paramsMap.put("evaluationId", String.valueOf(id));
        paramsMap.put("type", String.valueOf(type));

        new HLHttpUtils<BaseResponse>()
                .postWithToken(paramsMap, Cons.SUPPORT_GOODS_EVALUATION(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handler.sendEmptyMessage(10);

                        // The item is changed in place and the adapter redrawn, with no re-fetch.
                        // Type 1 sets isSupport to 1 and adds one to the count; type 2 sets it to
                        // 0 and subtracts one. Then two EventBus messages ask other screens to
                        // refresh.
                        if (1 == type) {
                            item.setIsSupport(1);
                            item.setSupportNum(item.getSupportNum() + 1);
                            goodsEvaluationListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.community_supported));
                        } else {
                            item.setIsSupport(0);
                            item.setSupportNum(item.getSupportNum() - 1);
                            goodsEvaluationListAdapter.notifyDataSetChanged();
                            HelpUtil.showToast(getContext(), getString(R.string.community_unsupport));
                        }
                        // 刷新二级数据
                        EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_SECOND, ""));
                        // 刷新动态
                        EventBus.getDefault().post(new MessageEvent(DynamicDetailActivity.REFRESH_DYNAMIC_DETAIL, ""));
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 商品评价
     *
     * @param goodsId 商品ID
     * @param content 评论内容
     * @param token
     */
    public void doEvaluateGoods(int goodsId, String content, String token) {
        // Posts a new evaluation for the goods with the PUT helper and its own callback setter,
        // unlike the POST requests elsewhere in this class.
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        paramsMap.put("goodsId", String.valueOf(goodsId));
        paramsMap.put("content", content);
        new HLHttpUtils<BaseResponse>()
                .put(paramsMap, Cons.EVALUTE_GOODS(), token)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse userInfoResponse) {
                        // Message 10 hides loadingFlashView on both outcomes; on success the host
                        // is asked through onEvaReplyListener to reload the data.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), getString(R.string.goods_evaluate_success));
                        if (onEvaReplyListener != null) {
                            onEvaReplyListener.doRefreshData();
                        }

                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }


    /**
     * 商品评价回复
     *
     * @param id          评价ID
     * @param content     评论内容
     * @param token
     */
    public void doEvaluateGoodsEvaluation(int id, String content, String token) {
        // Same flow as doEvaluateGoods, but sends a reply to the evaluation given by id, using
        // POST with the token.
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        paramsMap.put("evaluationId", String.valueOf(id));
        paramsMap.put("content", content);
        new HLHttpUtils<BaseResponse>()
                .postWithToken(paramsMap, Cons.EVALUATE_GOODS_EVALUATION(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse userInfoResponse) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), getString(R.string.goods_evaluate_success));
                        if (onEvaReplyListener != null) {
                            onEvaReplyListener.doRefreshData();
                        }

                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }


    /**
     * Called after a successful evaluation or reply so the host can reload the list.
     */
    public interface OnEvaReplyListener {
        void doRefreshData();
    }

    private OnEvaReplyListener onEvaReplyListener;

    public void setOnEvaReplyListener(OnEvaReplyListener onEvaReplyListener) {
        this.onEvaReplyListener = onEvaReplyListener;
    }


    public interface OnEditReplyListener {
        void doAction(int mainEvaId, int subEvaEvaId, String name, boolean isSub);
    }

    private OnEditReplyListener onEditReplyListener;

    public void setOnEditReplyListener(OnEditReplyListener onEditReplyListener) {
        this.onEditReplyListener = onEditReplyListener;
    }


    /**
     * Created with the callback form, so messages run on the looper of the thread that builds the
     * fragment. Message 10 is the only one acted on and hides the loading view.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;

            switch (what) {
                case 10:
                    hideLoadingYD(loadingFlashView);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /*
     *刷新
     */
    private static final int REFRESH = 1;
    /*
     *加载
     */
    private static final int LOADMORE = 2;
    /*
     *每页条数
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One-based page index shared by refresh, loadMore and the failure rollback in
     * getGoodsEvaluationList.
     */
    private int currentPage = 1;
    private GoodsEvaluationListAdapter goodsEvaluationListAdapter;
    /**
     * The initial backing list passed to the adapter when the list tab is set up.
     */
    private List<GoodsEvaluationListResponse.DataBean.ListBean> listGoodsEva = new ArrayList<>();

    /**
     * Keeps navigation inside this WebView and runs a page script after each load.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is reloaded in the same WebView, and returning true stops the system from
            // handing the URL to another app.
            view.loadUrl(url);
            JSHookAop.loadUrl(view, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
            // Calls the page's getTitle function after each load; a page without that function
            // simply ignores the call.
            mWebView.loadUrl("javascript:getTitle()");
            JSHookAop.loadUrl(mWebView, "javascript:getTitle()");

            LogUtil.e("HomeVideosDetailActivity", "onPageFinished");
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Delegates to the default WebViewClient handling of the SSL error, then re-applies
            // compatibility mixed-content mode on API 21 and above.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            if (Build.VERSION.SDK_INT >= 21) {
                //允许加载混合内容
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }

    class MyWebChromeClient extends WebChromeClient{
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Logs the WebView's current title next to the title passed to the callback.
            LogUtil.e("   view.getTitle()",view.getTitle()+"\n"+title);
        }
    }
}
