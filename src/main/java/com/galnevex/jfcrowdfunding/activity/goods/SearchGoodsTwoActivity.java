/*
 * Shows the results screen for a goods search. It reads the search key and related extras from the
 * launching intent, builds a tab pager of result fragments, and requests the first search page.
 * When the search returns no goods, the results panel is hidden and a two-column list of
 * recommended goods is shown instead. Pull-to-refresh and load-more call the search request first,
 * and then the recommended request for the same page. The price tab switches its sort type when
 * tapped again and tells its fragment to reload, while EventBus events close the screen after a
 * payment and update a clicked recommended item when its detail changes.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.SearchGoodsTwoTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.QueryRewriteSearchGoodsPageResponse;
import com.galnevex.jfcrowdfunding.fragment.goods.SearchGoodsTwoResult2Fragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.widget.event.EventCurrentGoodsMoneyChange;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGoodsTwoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * REFRESH and LOADMORE are passed as iType through both request chains; they choose between
     * replacing and appending data, and which refresh-layout finish call is made.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;

    private LoadingFlashView loadingFlashView;
    private LinearLayout mLinBar;
    private LinearLayout mLlBack;
    private LinearLayout mLlSearch;
    private LinearLayout mLlCancel;
    private TextView mEdtSearch;
    private LinearLayout mLlModelHasData;
    private LinearLayout llSearchTop;
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private TextView mTvNoResults;
    private LinearLayout mLlModelNewest;
    private RecyclerView mRvGoodsList;
    private SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Page number shared by the search and recommended requests. Load-more increments it before
     * the request, and the search error path decrements it again, so the same page is requested on
     * the next pull.
     */
    private int currentPage = 1;//分页
    private static final int PAGE_SIZE = 20;
    private boolean isNoMoreData = false;//没有更多数据时置为true
    /**
     * Taken from the recommended response's page info, not from the search response. It starts at
     * 0, so a load-more before any recommended response arrives ends with no more data.
     */
    private int totalPageCount = 0;//总页数

    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private List<Fragment> listSearchGoodsTwoResult = new ArrayList<>();
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    private View mTopView;  //占位view
    private SearchGoodsTwoTabLayoutAdapter searchGoodsTwoTabLayoutAdapter;

    /**
     * Static reference to the most recently created instance; onDestroy clears it only while it
     * still points to the instance being destroyed.
     */
    public static SearchGoodsTwoActivity mInstance = null;
    public String goodsName = "";//搜索的商品名称
    private int classisId = 0;//页面点击进来，传入的回显名和搜索名关联id
    private String classisName = "";//页面点击进来，传入的回显名和搜索名关联name
    private boolean isComeFromHomePage = false;
    private boolean isHasSearchGoodsResult = false;  //是否有搜索结果
    private String keyWordType;

    //搜索结果的排序方式(排序 0：默认，1：价格正序，2，价格口序)
    private int priceSortType = 0;
    private String[] titleNames;
    private InputMethodManager inputMethodManager;
    Context context;
    /**
     * mPosition and money are recorded when a recommended item is clicked, so onGoodsMoneyChange
     * knows which adapter row and which earlier price a later detail event refers to.
     */
    private int mPosition;
    private int money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods_two);
        mInstance = this;
        context = this;
        // Because Event is a sticky subscriber, registering here at once delivers any MessageEvent
        // already posted, so a pending payment-success tag finishes this screen during onCreate.
        EventBus.getDefault().register(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsName = bundle.getString("searchKey");
            keyWordType = bundle.getString("keyWordType");
            classisId = bundle.getInt("classisId");
            classisName = bundle.getString("classisName");
            isComeFromHomePage = bundle.getBoolean("isComeFromHomePage", false);
        }
        // Stores the incoming key under SEARCH_TEXT in shared preferences; it is null when the
        // extras carried no searchKey.
        RxSPTool.putString(context, "SEARCH_TEXT", goodsName);
        // Order matters: initView binds the views that the next three calls use, and initTabLayout
        // creates the fragments that initData's success callback casts and writes to.
        initView();
        setTopViewHeight();
        initRecycleView();
        initTabLayout();
        initData();
    }

    /**
     * Finishes this screen when the payment-success tag arrives; other tags are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (SearchGoodsActivity.SEARCH_GOODS_AND_PAYMENT_SUCCESS.equals(event.getTag())) {
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering never runs for a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
        // The identity check keeps a newer instance of this screen from losing its static
        // reference when an older one is destroyed.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Sizes the top placeholder to the status bar height, so the content starts below the white
     * immersive status bar; it needs mTopView, which initView binds.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(layoutParams);
    }


    private void initView() {
        loadingFlashView = (LoadingFlashView) findViewById(R.id.loadingView);
        mLinBar = (LinearLayout) findViewById(R.id.lin_bar);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mLlCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        mLlCancel.setOnClickListener(this);
        mEdtSearch = (TextView) findViewById(R.id.edt_search);
        // Every later request reads the key back through textViewTextContent(mEdtSearch), so this
        // text, not goodsName, drives the searches.
        mEdtSearch.setText(goodsName);
        mLlModelHasData = (LinearLayout) findViewById(R.id.ll_model_has_data);
        llSearchTop = (LinearLayout) findViewById(R.id.ll_search_top);
        llSearchTop.setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        if (mViewPager != null) {
            // With swiping disabled, pages change only by tapping tabs, which is where the sort
            // listeners run.
            mViewPager.setNoScroll(true); // true: 禁用滑动 false: 启用滑动
        }
        mTvNoResults = (TextView) findViewById(R.id.tv_no_results);
        mLlModelNewest = (LinearLayout) findViewById(R.id.ll_model_newest);

        mRvGoodsList = (RecyclerView) findViewById(R.id.rv_goods_list);
        mTopView = findViewById(R.id.top_view);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // One listener handles both gestures; see OnCollectionRefreshLoadMoreListener for how the
        // page number moves.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCollectionRefreshLoadMoreListener());
    }

    private void initRecycleView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        mRvGoodsList.setLayoutManager(staggeredGridLayoutManager);
        // The adapter is built on listGoodsListNewest, and the item click listener looks up rows
        // in that same list by position.
        ceilingSuctionAdapter = new CeilingSuctionAdapter(this, listGoodsListNewest, layoutIdGoodsListNewest);
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new NewestGoodsOnItemClickListener());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange event) {
        // Handles the detail event for the recommended item last clicked, using the row in
        // mPosition; it does nothing without detail data or an adapter.
        GoodsDetailResponse.DataBean goodsDetailResponse = event.getGoodsDetailResponse();
        if (goodsDetailResponse == null) {
            return;
        }
        if (ceilingSuctionAdapter == null) {
            return;
        }
        int saleFlag = goodsDetailResponse.getSaleFlag();
        // saleFlag为3或4时移除该商品
        if (saleFlag == 3 || saleFlag == 4) {
            // For sale flags 3 and 4 the row at mPosition is removed, and the price and new-item
            // updates below are skipped.
            ceilingSuctionAdapter.deleteItem(mPosition);
        } else {
            int money = goodsDetailResponse.getMoney();
            // Compared with the price recorded at click time. For example, clicked at 100 and
            // reported as 120 calls updateItem(mPosition, 120), while 100 again leaves the row
            // unchanged.
            if (this.money != money) {
                ceilingSuctionAdapter.updateItem(mPosition, money);
            }

            List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> goodsSaleItems = goodsDetailResponse.getGoodsSaleItems();
            // The bounds checks run before either get. With mPosition 5 and only 3 sale items, the
            // flag is set to 0 instead of throwing. The flag is 1 only when both lists hold the
            // same goods id at that index.
            if (!ListUtil.isEmpty(goodsSaleItems)
                    && mPosition < goodsSaleItems.size() && mPosition < listGoodsListNewest.size()
                    && goodsSaleItems.get(mPosition).getGoodsId() == listGoodsListNewest.get(mPosition).getId()) {
                ceilingSuctionAdapter.setNewItem(mPosition, 1);
            } else {
                ceilingSuctionAdapter.setNewItem(mPosition, 0);
            }

        }

    }

    private void initTabLayout() {
        // Rebuilds the tabs and their fragments from the title array, using the current search
        // text and priceSortType.
        List<String> titleNamesList = Arrays.asList(getResources().getStringArray(R.array.new_search_goods_title));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (fragmentTransaction != null) {
            // Removes the fragments from any earlier build before the list is cleared and filled
            // again.
            if (!listSearchGoodsTwoResult.isEmpty()) {
                for (int i = 0; i < listSearchGoodsTwoResult.size(); i++) {
                    if (listSearchGoodsTwoResult.get(i) != null) {
                        fragmentTransaction.remove(listSearchGoodsTwoResult.get(i)).commitNowAllowingStateLoss();
                    }
                }
            }
        }
        mTabLayout.clearOnTabSelectedListeners();//清除OnTabSelectedListener的对象
        mTabLayout.removeAllTabs();//清除所有Tab
        listSearchGoodsTwoResult.clear();
        // One fragment per title: index 0 always gets sort type 3, and the others get 2 when
        // priceSortType is 2, otherwise 1.
        for (int i = 0; i < titleNamesList.size(); i++) {
            SearchGoodsTwoResult2Fragment searchGoodsTwoResult2Fragment;
            if (priceSortType == 2) {//2，价格口序
                searchGoodsTwoResult2Fragment = SearchGoodsTwoResult2Fragment.newInstance(i,
                        i == 0 ? 3 : 2, textViewTextContent(mEdtSearch), keyWordType);
            } else {
                searchGoodsTwoResult2Fragment = SearchGoodsTwoResult2Fragment.newInstance(i,
                        i == 0 ? 3 : 1, textViewTextContent(mEdtSearch), keyWordType);
            }
            listSearchGoodsTwoResult.add(searchGoodsTwoResult2Fragment);

            // These entries supply the tab titles that the pager adapter reads.
            ClassisListResponse.DataBean.ListBean listBean = new ClassisListResponse.DataBean.ListBean();
            listBean.setName(titleNamesList.get(i));
            listClassis.add(listBean);
        }
        searchGoodsTwoTabLayoutAdapter = new SearchGoodsTwoTabLayoutAdapter(getSupportFragmentManager(), listSearchGoodsTwoResult, listClassis);
        mViewPager.setAdapter(searchGoodsTwoTabLayoutAdapter);
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和Viewpager绑定在一起，两个的position位置保持一致
        // Selecting tab 1 starts ascending price order (priceSortType 1). Selecting any other tab
        // resets the type to 0 and redraws tab 1 as unselected.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    priceSortType = 1;
                    refreshTabLayout(1);
                } else {
                    priceSortType = 0;
                    refreshTabLayout(0);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A second tap on the price tab switches between 1 and 2, for example 1 to 2 to 1,
                // and reloads that tab. Second taps on other tabs do nothing.
                if (tab.getPosition() == 1) {
                    if (priceSortType == 1) {
                        priceSortType = 2;
                    } else {
                        priceSortType = 1;
                    }
                    refreshTabLayout(1);
                }
            }
        });
        // A view that still has a parent cannot be added to another, so each existing custom view
        // is detached before the new one is set.
        for (int i = 0; i < titleNamesList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View view = tab.getCustomView();
                if (view != null) {
                    ViewParent viewParent = view.getParent();
                    if (viewParent != null) {
                        //将customView从原本的parent移除
                        ((ViewGroup) viewParent).removeView(view);
                    }
                }
                // Passing i != 0 makes every tab except the first show the price icon.
                tab.setCustomView(tabIcon(titleNamesList.get(i), i != 0));
            }
        }

    }


    //代码设置view
    private View tabIcon(String stringName, boolean isShowImage) {
        // Inflated without a root, so the tab layout supplies the layout params when the view is
        // attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_search_goods_result_name, null);
        TextView mTvLabel = (TextView) view.findViewById(R.id.tv_label);
        ImageView mIvLabel_price = (ImageView) view.findViewById(R.id.iv_price_label);
        if (isShowImage) {
            mIvLabel_price.setVisibility(View.VISIBLE);
            mIvLabel_price.setBackgroundResource(R.drawable.icon_search_goods_two_price_normal);
        } else {
            mIvLabel_price.setVisibility(View.GONE);
        }

        String name = stringName;
        mTvLabel.setText(name);
        return view;
    }

    //重新设置Tab
    private void refreshTabLayout(int tabPosition) {
        // Redraws only tab 1 through the adapter's item view, using the current priceSortType and
        // whether tab 1 is selected. It then maps the state to a request sort type: tab 0 gives 3,
        // and otherwise 2 when priceSortType is 2, else 1. For example, a second tap from
        // priceSortType 1 gives 2. Tab 1's fragment is then asked to reload with the current text
        // and that sort type. At least two tabs are needed.
        List<String> titleNamesList = Arrays.asList(getResources().getStringArray(R.array.new_search_goods_title));
        TabLayout.Tab itemTwo = mTabLayout.getTabAt(1);
        View viewTwo = itemTwo.getCustomView();
        if (viewTwo != null) {
            ViewParent viewparent = viewTwo.getParent();
            if (viewparent != null) {
                //将customView从原本的parent移除
                ((ViewGroup) viewparent).removeView(viewTwo);
            }
        }
        itemTwo.setCustomView(searchGoodsTwoTabLayoutAdapter.getTabItemView(1, context, titleNamesList.get(1), priceSortType, tabPosition));
        //搜索结果的排序方式(排序 0：默认，1：价格正序，2，价格口序)
        int sortType = tabPosition == 0 ? 3 : priceSortType == 2 ? 2 : 1;
        ((SearchGoodsTwoResult2Fragment) (listSearchGoodsTwoResult.get(1))).refreshPriceSort(textViewTextContent(mEdtSearch), sortType);
    }

    private void initData() {
        // Starts a fresh first page of 20 with the loading view shown, using the same sort mapping
        // as refreshTabLayout for the current page.
        currentPage = 1;
        int sortType = mViewPager.getCurrentItem() == 0 ? 3 : priceSortType == 2 ? 2 : 1;
        getGoodsList(textViewTextContent(mEdtSearch), classisId, sortType, currentPage, 20, REFRESH, true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回上个页面
                finish();
                break;
            case R.id.ll_cancel://取消, 跳到搜索去相关页面
                // Opens the search screen with no key and closes this one.
                ARouterUtils.navigation("/Goods/SearchGoodsActivity");
                finish();
                break;
            case R.id.ll_search_top:
                // An empty key does nothing here, though the click is still tracked below.
                if (!TextUtils.isEmpty(textViewTextContent(mEdtSearch))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("searchTwoName", textViewTextContent(mEdtSearch));
                    bundle.putBoolean("isComeFromHomePage", isComeFromHomePage);
                    ARouterUtils.navigation("/Goods/SearchGoodsActivity", bundle);
                    BuriedPointUtils.SearchBarClickBuried("搜索结果页");
                    finish();
                }
                break;
        }
        // Runs for every click, including the empty-key case, because it comes after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both helpers report success or failure to the refresh layout, which ends its header or
     * footer animation.
     */
    public void finishRefresh(boolean value) {
        mSwipeRefreshLayout.finishRefresh(value);
    }

    public void finishLoad(boolean value) {
        mSwipeRefreshLayout.finishLoadMore(value);
    }

    /**
     * 页面点击进来，priceSortType = 0
     * 搜索结果的排序方式(排序 0：默认，1：价格正序，2，价格口序)
     * sortType = priceSortType == 0 ? 3 : priceSortType == 1 ? 1 : 2;
     */
    public void getGoodsList(String goodsNameEdt, int classId, int sortType, int currentPage, int pageSize, int iType, boolean isShowLoading) {
        // Only the first load shows the loading view; refresh and load-more pass false and rely on
        // the refresh layout's own indicator.
        if (isShowLoading) {
            showLoadingYD(loadingFlashView, 1);
        }
        if (!TextUtils.isEmpty(goodsNameEdt)) {
            // Broadcasts a non-empty key to other subscribers under the search-success tag before
            // the request is sent.
            EventBus.getDefault().post(new MessageEvent(SearchGoodsActivity.SEARCH_GOODS_TOW_SUCCESS, goodsNameEdt));
        }
        // The request sends the key, page, page size, sort type and user token.
        GoodsRequsetManager.getInstance().queryRewriteSearchGoodsPageList(goodsNameEdt, currentPage, pageSize, sortType, HelpUtil.getUserToken(),
                new ICurrencyResultCallBack<QueryRewriteSearchGoodsPageResponse>() {
                    @Override
                    public void onSuccess(QueryRewriteSearchGoodsPageResponse value) {
                        hideLoadingYD(loadingFlashView);
                        // The activity handles the response first, and then the same response goes
                        // to tab 0's fragment with type 1, so the default tab shows the results
                        // whatever the iType.
                        processingData(value, iType);
                        //更新Fragment里的商品
                        ((SearchGoodsTwoResult2Fragment) (listSearchGoodsTwoResult.get(0))).processingData(value, 1);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideLoadingYD(loadingFlashView);
                        HelpUtil.showToast(context, errorMsg);
                        if (iType == REFRESH) {
                            finishRefresh(false);
                        } else if (iType == LOADMORE) {
                            // Undoes the increment made in onLoadMore, so the next pull asks for
                            // the same page again.
                            SearchGoodsTwoActivity.this.currentPage = SearchGoodsTwoActivity.this.currentPage - 1;
                            finishLoad(false);
                        }
                    }

                    @Override
                    public void onResult(String resultCode) {
                    }
                });
    }

    private void processingData(QueryRewriteSearchGoodsPageResponse value, int iType) {
        // On refresh, decides between the results panel and the recommended list. On load-more,
        // the search results are not appended here; the recommended page at currentPage is fetched
        // instead.
        if (iType == REFRESH) {
            setData(value);
        } else if (iType == LOADMORE) {
            getGoodsListNewest(0, 6, currentPage, PAGE_SIZE, LOADMORE);
        }
    }

    public void setData(QueryRewriteSearchGoodsPageResponse value) {
        // An empty result switches to recommended mode: the results panel hides, the refresh
        // layout shows, and the recommended first page is loaded, which also ends the refresh.
        if (value.getData().getList().size() == 0) {
            isHasSearchGoodsResult = false;
            mLlModelHasData.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            getGoodsListNewest(0, 6, currentPage, PAGE_SIZE, REFRESH);
        } else {
            isHasSearchGoodsResult = true;
            // The refresh is ended here because no recommended request follows when there are
            // results.
            finishRefresh(true);
            mLlModelHasData.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);

        }
    }

    public void getGoodsListNewest(int virtual, int saleType, int currentPage, int pageSize, int iType) {
        // Fetches one page of recommended goods with the user token; the iType travels with the
        // callback to choose between replace and append.
        HomeRequsetManager.getInstance().getRecommendGoodsList(HelpUtil.getUserToken(), currentPage, pageSize,
                new ICurrencyResultCallBack() {
                    @Override
                    public void onSuccess(Object value) {
                        // Responses of any other type are ignored, so the refresh layout is not
                        // finished on that path.
                        if (value instanceof GetTabGoodsResponse) {
                            GetTabGoodsResponse mGetTabGoodsResponse = (GetTabGoodsResponse) value;
                            processingDataNewest(mGetTabGoodsResponse, iType);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        HelpUtil.showToast(context, errorMsg);
                        if (iType == REFRESH) {
                            finishRefresh(false);
                        } else if (iType == LOADMORE) {
                            finishLoad(false);
                        }
                    }

                    @Override
                    public void onResult(String resultCode) {
                    }
                });

    }



    private void processingDataNewest(GetTabGoodsResponse mGetTabGoodsResponse, int iType) {
        // Updates the page limit that onLoadMore checks on every recommended response, whether it
        // is a refresh or a load-more.
        totalPageCount = mGetTabGoodsResponse.getData().getPage().getTotalPageCount();
        if (iType == REFRESH) {
            finishRefresh(true);
            setDataNewest(mGetTabGoodsResponse);
        } else if (iType == LOADMORE) {
            // An empty page ends load-more for good; otherwise the footer closes normally and the
            // goods are appended.
            if (mGetTabGoodsResponse.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
                addDataNewest(mGetTabGoodsResponse);
            }
        }
    }

    public void setDataNewest(GetTabGoodsResponse value) {
        // An empty first page hides the whole recommended section; otherwise the section shows and
        // the adapter's data is replaced.
        if (value.getData().getList().size() == 0) {
            mLlModelNewest.setVisibility(View.GONE);
        } else {
            mLlModelNewest.setVisibility(View.VISIBLE);

            if (ceilingSuctionAdapter == null) {
                return;
            }
            isNoMoreData = true;
            ceilingSuctionAdapter.setData(value.getData().getList());
        }
    }

    public void addDataNewest(GetTabGoodsResponse value) {
        // Appends a page to the adapter; with no adapter nothing happens, and an empty page only
        // sets the flag.
        if (ceilingSuctionAdapter == null) {
            return;
        }
        if (value.getData().getList().size() == 0) {
            isNoMoreData = true;
        }
        ceilingSuctionAdapter.addData(value.getData().getList());
    }

    //SearchOnEditorActionListener实现OnEditorActionListener接口，处理软件盘点击时的事件
    class SearchOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 当actionId == IME_ACTION_SEARCH时重新搜索
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                goodsName = textViewTextContent(mEdtSearch);
                initTabLayout();
                initData();
            }
            // Returns true for every action, so the keyboard action is always consumed here.
            return true;
        }
    }

    /**
     * 监听搜索关键字改变
     */
    class MyTextWatcherListener implements TextWatcher {

        public MyTextWatcherListener() {
            super();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps goodsName in step with the typed text; the requests themselves read the view
            // directly.
            goodsName = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    class OnCollectionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Load-more proceeds only while pages remain. For example, with 3 total pages, page 1
            // moves to 2 and then to 3, and after that the footer shows no more data. A load runs
            // the search request first, and the recommended page follows from its success
            // callback.
            if (currentPage < totalPageCount) {
                //搜索结果的排序方式(排序 0：默认，1：价格正序，2，价格口序)
                int AsceSort = mViewPager.getCurrentItem() == 0 ? 3 : priceSortType == 2 ? 2 : 1;
                currentPage = currentPage + 1;
                getGoodsList(textViewTextContent(mEdtSearch), classisId, AsceSort, currentPage, PAGE_SIZE, LOADMORE, false);

            } else {
                isNoMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            //搜索结果的排序方式(排序 0：默认，1：价格正序，2，价格口序)
            int  AsceSort = mViewPager.getCurrentItem() == 0 ? 3 : priceSortType == 2 ? 2 : 1;
            // A refresh restarts at page 1 and does not reset totalPageCount, which the next
            // recommended response replaces.
            currentPage = 1;
            getGoodsList(textViewTextContent(mEdtSearch), classisId, AsceSort, currentPage, PAGE_SIZE, REFRESH, false);
        }

    }

    //最新界面商品item的点击事件
    class NewestGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The row and its price are recorded before the sell-out check, so onGoodsMoneyChange
            // uses them when the detail screen reports back.
            mPosition = position;
            GetTabGoodsResponse.DataBean.ListBean listBean = listGoodsListNewest.get(position);
            money = listBean.getMoney();
            // Only items with sell-out flag 0 open the goods detail screen; for the rest the click
            // only records the row and price.
            if(listBean.getSellOutFlag() == 0){
                IntentUtils.gotoGoodsDetailsActivity(listBean.getId(), "搜索结果页", Cons.page_souse_search_recommended);
            }
        }
    }

}
