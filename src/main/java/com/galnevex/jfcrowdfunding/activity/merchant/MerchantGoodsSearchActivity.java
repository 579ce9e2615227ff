/*
 * Shows the goods published by the user whose userId arrives in the intent extras, in two-column
 * grids, filtered by a goods-name search term. onCreate binds the views, builds both grids and
 * fetches page 1 with an empty name. The search button, the keyboard search action,
 * pull-to-refresh and load-more all call getUserPublishGoodsList, which sends name, user, page and
 * page size, then hands the reply to processingDataGoods tagged REFRESH or LOADMORE. These paths
 * share goodsName, which follows the text box live, plus currentPage and totalPageCount. Each
 * reply, success or failure, posts message 10 to hide the loading view.
 */
package com.galnevex.jfcrowdfunding.activity.merchant;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.me.UserPublishGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.UserPublishGoodsListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品搜索页
 */
public class MerchantGoodsSearchActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private EditText mEdtSearch;
    private LinearLayout mLlSearch;
    private LinearLayout mLlCancel;
    private LinearLayout mLinBar;
    private TextView mTvNoResults;
    private RecyclerView mRvAllGoodsList;
    private LinearLayout mLlNoData;
    private TextView mTvHasDataTips;
    private RecyclerView mRvSearchGoodsList;
    private LinearLayout mLlHasData;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private InputMethodManager inputMethodManager;
    private LoadingFlashView loadingFlashView;
    /**
     * Action tags passed through a request to its callback; REFRESH replaces the grid contents and
     * LOADMORE appends to them.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    UserPublishGoodsListAdapter userPublishGoodsListAdapter;
    /**
     * One-based page index of the last page requested; reset to 1 before every refresh or new
     * search.
     */
    private int currentPage = 1;
    private boolean isNoMoreData = false;
    /**
     * Page count from the last successful reply; while it is still 0, load-more stops at once with
     * no request.
     */
    private int totalPageCount = 0;
    private static final int PAGE_SIZE = 20;
    private int layoutIdUserPublishGoods = R.layout.item_rv_goods_cloud_collect;
    Context context;
    private List<UserPublishGoodsListResponse.DataBean.ListBean> listUserPublishGoodsList = new ArrayList<>();
    /**
     * Current search term; an empty string means no name filter, and setData then shows the result
     * panel with its tips line.
     */
    private String goodsName = "";
    private long userId = 0L;
    /**
     * Callback for the loading view: message 10 hides it, and returning false leaves the message
     * to the handler's default handling.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                hideLoadingYD(loadingFlashView);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_goods_search);
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong yields 0 when the key is absent, so a missing extra behaves like
            // userId 0.
            userId = bundle.getLong("userId");
        }
        initView();
        initRecycleViewAll();
        initRecycleViewSearch();
        initData();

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
        loadingFlashView = (LoadingFlashView) findViewById(R.id.loadingView);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mEdtSearch = findViewById(R.id.edt_search);
        // goodsName is still empty here, so the box starts blank.
        mEdtSearch.setText(goodsName);
        editTextSelection(mEdtSearch);
        mEdtSearch.addTextChangedListener(new MyTextWatcherListener());
        mEdtSearch.setOnEditorActionListener(new SearchOnEditorActionListener());
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mLlSearch.setOnClickListener(this);
        mLlCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        mLlCancel.setOnClickListener(this);
        mLinBar = (LinearLayout) findViewById(R.id.lin_bar);
        mTvNoResults = (TextView) findViewById(R.id.tv_no_results);
        mTvNoResults.setText(editTextContent(mEdtSearch));
        mRvAllGoodsList = (RecyclerView) findViewById(R.id.rv_all_goods_list);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mTvHasDataTips = (TextView) findViewById(R.id.tv_has_data_tips);
        mRvSearchGoodsList = (RecyclerView) findViewById(R.id.rv_search_goods_list);
        mLlHasData = (LinearLayout) findViewById(R.id.ll_has_data);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCollectionRefreshLoadMoreListener());
    }

    private void initRecycleViewAll() {
        // Both grid setups build an adapter over the same listUserPublishGoodsList object, and the
        // field is reassigned at the second one, so later setData and addData calls reach the
        // search grid's adapter.
        userPublishGoodsListAdapter = new UserPublishGoodsListAdapter(this, listUserPublishGoodsList, layoutIdUserPublishGoods);
        mRvAllGoodsList.setNestedScrollingEnabled(false);
        // Two columns, with 8dp gaps on both axes from the decoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        GridItemDecoration gridItemDecoration =
                new GridItemDecoration.Builder(this)
                        .setHorizontalSpan(R.dimen.dp_8)
                        .setVerticalSpan(R.dimen.dp_8)
                        .setColorResource(R.color.transparent)
                        .setShowLastLine(true)
                        .build();
        mRvAllGoodsList.addItemDecoration(gridItemDecoration);
        mRvAllGoodsList.setLayoutManager(gridLayoutManager);
        mRvAllGoodsList.setAdapter(userPublishGoodsListAdapter);
        userPublishGoodsListAdapter.setOnItemClickListener(new UserPublishGoodsOnItemClickListener());
    }

    private void initRecycleViewSearch() {
        // This assignment replaces the adapter stored by initRecycleViewAll; that adapter stays
        // attached to the all-goods grid.
        userPublishGoodsListAdapter = new UserPublishGoodsListAdapter(this, listUserPublishGoodsList, layoutIdUserPublishGoods);
        mRvSearchGoodsList.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        GridItemDecoration gridItemDecoration =
                new GridItemDecoration.Builder(this)
                        .setHorizontalSpan(R.dimen.dp_8)
                        .setVerticalSpan(R.dimen.dp_8)
                        .setColorResource(R.color.transparent)
                        .setShowLastLine(true)
                        .build();
        mRvSearchGoodsList.addItemDecoration(gridItemDecoration);
        mRvSearchGoodsList.setLayoutManager(gridLayoutManager);
        mRvSearchGoodsList.setAdapter(userPublishGoodsListAdapter);
        userPublishGoodsListAdapter.setOnItemClickListener(new UserPublishGoodsOnItemClickListener());
    }

    private void initData() {
        // First load: empty name, page 1, with the loading view shown because showNew is true.
        getUserPublishGoodsList(goodsName, userId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_search:
                // Hides the keyboard, takes the typed text as the term and resets to page 1, so
                // the REFRESH reply replaces rather than appends.
                inputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
                goodsName = editTextContent(mEdtSearch);
                currentPage = 1;
                getUserPublishGoodsList(goodsName, userId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), true);
                break;
            case R.id.ll_cancel:
                // setText fires the text watcher, so goodsName also becomes empty and the next
                // refresh lists unfiltered goods.
                mEdtSearch.setText("");
                break;
        }
        // Runs after the switch, so every click, including back, is reported to the analytics
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    class MyTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Because the term follows every edit, a pull-to-refresh or load-more uses the typed
            // text even if search was never pressed.
            goodsName = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class SearchOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Same steps as the search button. Other editor actions also return true, so they are
            // reported as handled with no search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                inputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
                goodsName = editTextContent(mEdtSearch);
                currentPage = 1;
                getUserPublishGoodsList(goodsName, userId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), true);
                return true;
            }
            return true;
        }
    }

    public void finishRefresh(boolean success) {
        mSwipeRefreshLayout.finishRefresh(success);
    }

    public void finishLoad(boolean success) {
        mSwipeRefreshLayout.finishLoadMore(success);
    }

    /**
     * 列表下拉刷新/加载更多监听
     */
    class OnCollectionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // With currentPage 2 and totalPageCount 3, page 3 is requested; at page 3 the footer
            // switches to no-more-data and nothing is sent.
            if (currentPage < totalPageCount) {
                currentPage++;
                getUserPublishGoodsList(goodsName, userId, currentPage, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken(), false);
            } else {
                isNoMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Refresh keeps the current term and skips the loading overlay, since the pull
            // indicator already shows progress.
            currentPage = 1;
            getUserPublishGoodsList(goodsName, userId, currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
        }
    }

    /**
     * The parameters goodsName and currentPage shadow the fields of the same name; the callbacks
     * below read the values captured at request time.
     */
    private void getUserPublishGoodsList(String goodsName, long userId, int currentPage, int pageSize, int actionType, String userToken, boolean showNew) {
        if (showNew) {
            showLoadingYD(loadingFlashView, 2);
        }
        // Common request parameters from the base map, plus the four query values as strings.
        Map<String, String> listMapWith = LibApplication.getBaseMapList();
        listMapWith.put("goodsName", goodsName);
        listMapWith.put("userId", String.valueOf(userId));
        listMapWith.put("currentPage", String.valueOf(currentPage));
        listMapWith.put("pageSize", String.valueOf(pageSize));
        new HLHttpUtils<UserPublishGoodsListResponse>().get(listMapWith, Cons.USER_PUBLISH_GOODS_LIST(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserPublishGoodsListResponse>() {

            @Override
            public void onSuccess(UserPublishGoodsListResponse ret) {
                // A reply with null data skips list processing but still hides the loading view.
                if (ret.getData() != null) {
                    processingDataGoods(ret, actionType);
                }
                handler.sendEmptyMessage(10);
            }

            @Override
            public void result(String ret) {
            }

            @Override
            public void onFailure(String code, String msg) {
                if (actionType == REFRESH) {
                    finishRefresh(false);
                } else if (actionType == LOADMORE) {
                    // Undoes the page increment made in onLoadMore, e.g. a failed request for page
                    // 3 sets the field back to 2 so the next load-more retries page 3.
                    MerchantGoodsSearchActivity.this.currentPage = currentPage - 1;
                    finishLoad(false);
                }
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }
        });
    }

    private void processingDataGoods(UserPublishGoodsListResponse response, int actionType) {
        // Updated before the branch so onLoadMore compares against the newest page count.
        totalPageCount = response.getData().getPage().getTotalPageCount();
        if (actionType == REFRESH) {
            finishRefresh(true);
            setData(response);
        } else if (actionType == LOADMORE) {
            // An empty page ends loading with the no-more-data footer and leaves the grid
            // unchanged.
            if (response.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
                addData(response);
            }
        }
    }

    /**
     * 刷新设置数据
     */
    public void setData(UserPublishGoodsListResponse mGoodsList) {
        if (mGoodsList == null) {
            return;
        }
        // Three display states: no term shows results with the tips line, a term with hits shows
        // results without tips, and a term with no hits shows the no-data panel naming the term.
        if (TextUtils.isEmpty(goodsName)) {
            mLlHasData.setVisibility(View.VISIBLE);
            mTvHasDataTips.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        } else if (mGoodsList.getData().getList().size() > 0) {
            mLlHasData.setVisibility(View.VISIBLE);
            mTvHasDataTips.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.GONE);
        } else {
            mLlHasData.setVisibility(View.GONE);
            mTvHasDataTips.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
            mTvNoResults.setText(goodsName);
        }
        isNoMoreData = true;
        // Replaces the adapter contents with this page, which ends any previous search's list.
        userPublishGoodsListAdapter.setData(mGoodsList.getData().getList());
    }

    /**
     * 加载更多添加数据
     */
    public void addData(UserPublishGoodsListResponse mGoodsList) {
        if (userPublishGoodsListAdapter == null) {
            return;
        }
        // Only called with a non-empty page from processingDataGoods, so the empty-list branches
        // here apply only to other callers.
        if (mGoodsList.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        if (TextUtils.isEmpty(goodsName)) {
            mLlHasData.setVisibility(View.VISIBLE);
            mTvHasDataTips.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        } else if (mGoodsList.getData().getList().size() > 0) {
            mLlHasData.setVisibility(View.VISIBLE);
            mTvHasDataTips.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.GONE);
        } else {
            mLlHasData.setVisibility(View.GONE);
            mTvHasDataTips.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }
        // Appends this page's items after those already shown.
        userPublishGoodsListAdapter.addData(mGoodsList.getData().getList());
    }

    /**
     * 用户发布的商品-适配器item点击回调
     */
    class UserPublishGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The clicked position indexes listUserPublishGoodsList, and the id of that entry
            // opens the goods detail screen.
            IntentUtils.gotoGoodsDetailsActivity(listUserPublishGoodsList.get(position).getId());
        }
    }

}
