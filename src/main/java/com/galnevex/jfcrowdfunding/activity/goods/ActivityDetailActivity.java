/*
 * Shows one promotion activity, picked by the activityId extra. It shows either a looping banner
 * of featured goods above a paged two-column goods list or, when the activity has no featured
 * goods, a strip of sort tabs, each backed by a goods fragment. onCreate binds views, reads the
 * extras and wires the list, refresh and app bar listeners. It then fires the detail request and
 * the first goods-page request, and the detail response decides which layout stays visible. A
 * tapped list item's position and price are stored so a later EventBus money-change event can
 * delete, reprice or re-mark that same item.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.widget.AppBarStateChangeListener;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.SearchGoodsTwoTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.goods.ActivityDetailResponse;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsClassisAllFragment;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.widget.event.EventCurrentGoodsMoneyChange;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityDetailActivity extends BaseActivity {
    /**
     * Set to the live activity in onCreate and cleared in onDestroy only if it still points at
     * this instance, so a late-destroyed older instance does not wipe a newer one's reference.
     */
    public static ActivityDetailActivity mInstance;

    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsingLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.banner)
    MZBannerView mBanner;//轮播图
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.ll_tab)
    RelativeLayout mLlTab;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    /**
     * Stays 0 when the extra is absent; it is sent with the detail request and the goods-list
     * request and handed to every tab fragment.
     */
    private long mActivityId;
    /**
     * Featured goods taken from the detail response; addAll appends them and the banner then pages
     * through this list.
     */
    private List<ActivityDetailResponse.DataBean.CircleGoodsListBean> mCirleList = new ArrayList<>();

    /**
     * Page number for the goods list, starting at 1; onLoadMore raises it before each further
     * request.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    /**
     * Total pages from the latest goods response; while it is still 0, a load-more ends at once
     * with no more data.
     */
    private int totalPageCount = 0;
    private String activityTitle;
    /**
     * Optional ids read from the extras and forwarded unchanged to the goods-list request and to
     * each tab fragment.
     */
    private long activityTopId;
    private long activityTopId1;
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    /**
     * Passed to ceilingSuctionAdapter at creation; the click handler and the money-change handler
     * read items from it by adapter position.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();

    /**
     * Filled side by side with listClassis in initTabLayout, so fragment i and tab name i belong
     * to the same title of R.array.new_category_list.
     */
    private List<Fragment> listGoodsClassisAllFragment = new ArrayList<>();
    private SearchGoodsTwoTabLayoutAdapter goodsManagerFragmentPageAdapter;
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    /**
     * Price order for tab 3: 0 while another tab is selected, 1 when tab 3 is selected, then
     * toggled between 1 and 2 on each reselection.
     */
    private int priceSortType = 0;

    /**
     * Position of the last tapped list item; onGoodsMoneyChange acts on the item at this index.
     */
    private int mPosition;
    /**
     * Price of the last tapped item, compared with the price the money-change event carries to
     * decide whether to update it.
     */
    private int money;

    public static String REFRESH_DETAIL_ACTIVITY = "REFRESH_DETAIL_ACTIVITY";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar(mLlTitle) lets ImmersionBar keep the title row clear of the status bar while
        // the status bar text is drawn dark.
        ImmersionBar.with(this)
                .statusBarDarkFont(true) //状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(false) //导航栏图标是深色，不写默认为亮色
                .fullScreen(false) //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .addTag("PicAndColor")
                .titleBar(mLlTitle)
                .init();
    }

    /**
     * Sizes the spacer view to the full width and the current status bar height so the content
     * below it starts under the status bar.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams topViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        topViewParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(topViewParams);
    }

    /**
     * Order matters: views must be bound before setTopViewHeight and initData touch them, and the
     * extras must be read before getData and getGoodList use mActivityId and the top ids. Both
     * requests start here regardless of which layout the detail response later chooses. EventBus
     * registration pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        mInstance = this;
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setTopViewHeight();
        getBundleValue();
        initData();
        getData();
        getGoodList();
    }

    /**
     * Each extra is read only when its key is present; missing keys leave the field defaults, 0
     * for the ids and null for the title.
     */
    private void getBundleValue() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("activityId")) {
            mActivityId = extras.getLong("activityId");
        }
        if (extras != null && extras.containsKey("activityTitle")) {
            activityTitle = extras.getString("activityTitle");
        }
        if (extras != null && extras.containsKey("activityTopId")) {
            activityTopId = extras.getLong("activityTopId");
        }
        if (extras != null && extras.containsKey("activityTopId1")) {
            activityTopId1 = extras.getLong("activityTopId1");
        }

    }

    /**
     * Runs on the main thread and always targets the item at mPosition. Sale flag 3 or 4 deletes
     * that item and stops. Otherwise a price that differs from the stored money updates the item.
     * The new-item mark is set to 1 only when the sale item at the same index carries the list
     * item's id, else 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange mEventCurrentGoodsMoneyChange) {
        GoodsDetailResponse.DataBean mGoodsDetailResponse = mEventCurrentGoodsMoneyChange.getGoodsDetailResponse();
        if (mGoodsDetailResponse != null) {
            if (ceilingSuctionAdapter != null) {
                int saleFlag = mGoodsDetailResponse.getSaleFlag();
                if (saleFlag == 3 || saleFlag == 4) {
                    ceilingSuctionAdapter.deleteItem(mPosition);
                    return;
                }
                int millMoney = mGoodsDetailResponse.getMoney();
                if (money != millMoney) {
                    ceilingSuctionAdapter.updateItem(mPosition, millMoney);
                }
                List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> goodsSaleItems = mGoodsDetailResponse.getGoodsSaleItems();
                // mPosition < goodsSaleItems.size() keeps the index into goodsSaleItems in range
                // before the ids at that index are compared.
                if (!ListUtil.isEmpty(goodsSaleItems) && mPosition < goodsSaleItems.size()
                        && goodsSaleItems.get(mPosition).getGoodsId() == listGoodsListNewest.get(mPosition).getId()) {
                    ceilingSuctionAdapter.setNewItem(mPosition, 1);
                } else {
                    ceilingSuctionAdapter.setNewItem(mPosition, 0);
                }

            }
        }
    }

    /**
     * Sets up the two-column staggered list, item clicks, load-more paging and the app bar colour
     * switch; it must run after ButterKnife.bind because every field it uses is a bound view.
     */
    private void initData() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        ceilingSuctionAdapter = new CeilingSuctionAdapter(context, listGoodsListNewest, layoutIdGoodsListNewest);
        mRecyclerView.setAdapter(ceilingSuctionAdapter);

        ceilingSuctionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position and price are stored even for sold-out items, but only items with
                // sellOutFlag 0 open a detail page, titled with the shown activity title plus a
                // fixed suffix.
                mPosition = position;
                GetTabGoodsResponse.DataBean.ListBean mItemValue = listGoodsListNewest.get(position);
                money = mItemValue.getMoney();
                if (mItemValue.getSellOutFlag() == 0) {
                    IntentUtils.gotoGoodsDetailsActivity(mItemValue.getId(), mTvActivityTitle.getText().toString() + "活动详情", mTvActivityTitle.getText().toString());
                }
            }
        });
        // With refresh off, paging happens only through onLoadMore; onRefresh just closes the
        // header if it is ever called.
        mSwipeRefreshLayout.setEnableRefresh(false);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPageCount 3, pulls load pages 2 and 3, and the next pull ends
                // with no more data.
                if (mPageNo < totalPageCount) {
                    mPageNo++;
                    getGoodList();
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //相应刷新动作
                mSwipeRefreshLayout.finishRefresh();
            }
        });

        // Only the fully expanded and fully collapsed states change the colours; states in between
        // keep whatever was set last.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                //折叠状态
                if (state == State.EXPANDED) {
                    mTitle.setTextColor(getResources().getColor(R.color.white));
                    mIvBack.setBackgroundResource(R.drawable.icon_back_white);
                } else if (state == State.COLLAPSED) {
                    mTitle.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                    mIvBack.setBackgroundResource(R.drawable.icon_back);
                }

            }

        });

    }

    /**
     * 获取actionBar的高度
     */
    private int actionBarSize() {
        // Resolves the theme's actionBarSize attribute and converts it to pixels for the current
        // display; returns 0 when the theme does not resolve it.
        int actionBarSize = 0;
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        return actionBarSize;
    }


    private void getData() {

        // The loading view stays up until the detail request answers either way; a successful
        // reply of another type hides it and changes nothing else.
        showLoadingYD(loadingView, 2);
        ConfirmOrderManager.getInstance().getActivityDetail(mActivityId, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                if (object instanceof ActivityDetailResponse) {
                    ActivityDetailResponse mResponse = (ActivityDetailResponse) object;
                    initInterfaceData(mResponse);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(ActivityDetailActivity.this, message);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * A non-empty circle goods list keeps the collapsing banner and the paged list and hides the
     * tabs. A null or empty list turns the app bar into a plain white title bar, hides the banner
     * row and list, and builds the sort tabs instead.
     */
    private void initInterfaceData(ActivityDetailResponse mResponse) {
        if (mResponse == null) {
            return;
        }
        mTitle.setText(mResponse.getData().getTitle());
        mTvActivityTitle.setText(mResponse.getData().getTitle());
        if (mResponse.getData().getCircleGoodsList() != null && mResponse.getData().getCircleGoodsList().size() != 0) {
            mLlTab.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mCirleList.addAll(mResponse.getData().getCircleGoodsList());
            setBannerData();
        }else {
            ViewGroup.LayoutParams mParams = mAppBarLayout.getLayoutParams();
            // Example: a 24 px status bar plus a 48 px custom_actionBarSize gives a 72 px app bar,
            // tall enough only for the title row.
            mParams.height = ImmersionBar.getStatusBarHeight(this)+getResources().getDimensionPixelSize(R.dimen.custom_actionBarSize);
            mAppBarLayout.setLayoutParams(mParams);
            mIvBack.setBackgroundResource(R.drawable.icon_back);
            mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
            mTitle.setTextColor(getResources().getColor(R.color.black_333333));
            mTitle.setVisibility(View.VISIBLE);
            mLlTitleBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLlTab.setVisibility(View.VISIBLE);
            // Cons.GOODS_TYPE is a shared static field, so this assignment is seen by any other
            // code that reads it; 5 is also the literal this class sends in
            // getActivityMoreGoodsList.
            Cons.GOODS_TYPE = 5;
            mViewPager.setNoScroll(true);
            initTabLayout();
        }

    }

    private void getGoodList() {
        // Uses the current mPageNo; onLoadMore increments it before calling. On error the
        // load-more indicator is closed and the page number is stepped back.
        ConfirmOrderManager.getInstance().getActivityMoreGoodsList(mActivityId, 5, HelpUtil.getUserToken(), mPageNo, mPageSize,activityTopId,activityTopId1, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof GetTabGoodsResponse) {
                    GetTabGoodsResponse  mResponse = (GetTabGoodsResponse) object;
                    if(mResponse.getData()!=null){
                        // totalPageCount is updated before the empty check, so the next onLoadMore
                        // compares against the count from this reply; an empty page ends loading
                        // with no more data.
                        totalPageCount = mResponse.getData().getPage().getTotalPageCount();
                        if (mResponse.getData().getList().size() == 0) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSwipeRefreshLayout.finishLoadMore();
                            addDataNewest(mResponse);
                        }
                    }

                }

            }

            @Override
            public void onError(String errorCode, String message) {
                if (mPageNo > 1) {
                    mPageNo--;
                }
                mSwipeRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }


    /**
     * 追加商品列表数据
     */
    public void addDataNewest(GetTabGoodsResponse response) {
        // Returns without effect before initData has created the adapter; otherwise the page's
        // items go to the adapter's addData.
        if (ceilingSuctionAdapter == null) {
            return;
        }
        ceilingSuctionAdapter.addData(response.getData().getList());
    }

    /**
     * 根据透明度改变颜色
     */
    public int changeAlpha(int color, float fraction) {
        // Keeps the RGB channels and scales only alpha, truncating toward zero: opaque white
        // 0xFFFFFFFF with fraction 0.5 gives alpha 127, that is 0x7FFFFFFF.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }


    private void setBannerData() {
        // Looping is turned on only for two or more featured goods, so a single card stays still;
        // each holder built by the creator carries the activity title for its click handler.
        if (mCirleList.size() > 1) {
            mBanner.setCanLoop(true);
        } else {
            mBanner.setCanLoop(false);
        }
        mBanner.setPages(mCirleList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder(activityTitle);
            }
        });
        mBanner.start();
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        // Only rl_back is bound to this handler, so a click on it finishes the activity.
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void onPause() {
        // Pausing here and starting again in onResume keeps the banner from auto-scrolling while
        // the activity is not in the foreground.
        super.onPause();
        //暂停时停止banner轮播
        mBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBanner.start();
    }

    /**
     * Builds one GoodsClassisAllFragment per title, each with its rule from getSortRule and the
     * current title text, then attaches them to the pager and tab strip. The tab listener is added
     * after setupWithViewPager and setCurrentItem(0), so the first selection of tab 0 does not
     * call refreshTabLayout. Index 3 is used as the price tab here and in refreshTabLayout, so the
     * title array needs at least four entries.
     */
    private void initTabLayout() {
        List<String> mTitleList = Arrays.asList(getResources().getStringArray(R.array.new_category_list));
        listGoodsClassisAllFragment.clear();
        for (int i = 0; i < mTitleList.size(); i++) {
            GoodsClassisAllFragment fragment = GoodsClassisAllFragment.newInstance(-1, mActivityId, getSortRule(i), i, 1, mTitle.getText().toString(), activityTopId, activityTopId1);
            listGoodsClassisAllFragment.add(fragment);
            ClassisListResponse.DataBean.ListBean mListBean = new ClassisListResponse.DataBean.ListBean();
            mListBean.setName(mTitleList.get(i));
            listClassis.add(mListBean);
        }
        goodsManagerFragmentPageAdapter = new SearchGoodsTwoTabLayoutAdapter(getSupportFragmentManager(), listGoodsClassisAllFragment, listClassis);
        mViewPager.setAdapter(goodsManagerFragmentPageAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0, false);
        // Selecting tab 3 resets priceSortType to 1; selecting any other tab resets it to 0 and
        // reloads that tab with its fixed rule.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.d("tabtab", "onTabSelected");
                if (tab.getPosition() == 3) {
                    priceSortType = 1;
                    refreshTabLayout(3);
                } else {
                    priceSortType = 0;
                    refreshTabLayout(tab.getPosition());
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Only tab 3 reacts to reselection: priceSortType goes 1→2 or 2→1, and 0 counts as not
            // 1 so it becomes 1, then the list reloads.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.d("tabtab", "onTabReselected");
                if (tab.getPosition() == 3) {
                    if (priceSortType == 1) {
                        priceSortType = 2;
                    } else {
                        priceSortType = 1;
                    }
                    refreshTabLayout(3);
                }
            }
        });
        // Custom views are set only after setupWithViewPager has created the tabs; getTabAt(i)
        // relies on the adapter producing one tab per title.
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (i == 3) {
                tabAt.setCustomView(tabIcon(mTitleList.get(i), true));
            } else {
                tabAt.setCustomView(tabIcon(mTitleList.get(i), false));
            }
        }

    }

    /**
     * Inflated without a parent, so the view gets its final layout params only when the tab adds
     * it; the price icon starts with its normal drawable and is hidden on every other tab.
     */
    private View tabIcon(String label, boolean isShowIcon) {
        View mView = LayoutInflater.from(this).inflate(R.layout.item_tab_search_goods_result_name, null);
        TextView tvLabel = (TextView) mView.findViewById(R.id.tv_label);
        ImageView ivPriceLabel = (ImageView) mView.findViewById(R.id.iv_price_label);
        if (isShowIcon) {
            ivPriceLabel.setVisibility(View.VISIBLE);
            ivPriceLabel.setBackgroundResource(R.drawable.icon_search_goods_two_price_normal);
        } else {
            ivPriceLabel.setVisibility(View.GONE);
        }
        tvLabel.setText(label);
        return mView;
    }


    /**
     * Rebuilds the price tab's view on each selection so its icon can show priceSortType and the
     * selected position, then reloads only the fragment at position. The old view is detached
     * first because a view that still has a parent cannot be added to another.
     */
    private void refreshTabLayout(int position) {
        List<String> mTitleList = Arrays.asList(getResources().getStringArray(R.array.new_category_list));
        TabLayout.Tab tabAt = mTabLayout.getTabAt(3);
        View view = tabAt.getCustomView();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        tabAt.setCustomView(goodsManagerFragmentPageAdapter.getTabItemView(3, this, mTitleList.get(3), priceSortType, position));
        GoodsClassisAllFragment fragment = (GoodsClassisAllFragment) listGoodsClassisAllFragment.get(position);
        // Tab 3 sorts by priceSortType, 1 or 2; other tabs use their fixed rule, for example
        // position 1 reloads with rule 3.
        if (position == 3) {
            fragment.refreshList(mActivityId, -1, priceSortType);
        } else {
            fragment.refreshList(mActivityId, -1, getSortRule(position));
        }

    }

    /**
     * 获取排序类型
     */
    private int getSortRule(int position) {
        // Maps tab index to sort rule: 0→5, 1→3, 2→4, 3→1; any other index falls back to 5.
        int sortRule = 5;
        switch (position) {
            case 0:
                sortRule = 5;
                break;
            case 1:
                sortRule = 3;
                break;
            case 2:
                sortRule = 4;
                break;
            case 3:
                sortRule = 1;
                break;
        }
        return sortRule;

    }


    /**
     * Renders one featured good as a banner card: createView inflates the card and caches its
     * child views, and onBind fills those same views, so onBind relies on createView having run
     * first on this holder.
     */
    public static class BannerViewHolder implements MZViewHolder<ActivityDetailResponse.DataBean.CircleGoodsListBean> {
        private ImageView mIvBg;//背景
        private ImageView mIvLogo;//商品logo
        private TextView mTvName;//商品名称
        private TextView mTvPrice;//活动价格
        private TextView mTvPriceIcon;
        private TextView mTvOriginPrice;//原价
        private RelativeLayout mRlGoodsLink;//整个item
        private ImageView mIvSellOutFlag;//售罄
        private String mActivityTitle;

        public BannerViewHolder(String activityTitle) {
            this.mActivityTitle = activityTitle;
        }

        @Override
        public View createView(Context context) {
            View mView = LayoutInflater.from(context).inflate(R.layout.item_banner_activity_details, null);
            mIvBg = (ImageView) mView.findViewById(R.id.iv_bg);//背景
            mIvLogo = (ImageView) mView.findViewById(R.id.iv_logo);//logo
            mTvName = (TextView) mView.findViewById(R.id.tv_name);
            mTvPriceIcon = (TextView) mView.findViewById(R.id.tv_price_icon);
            mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
            mTvOriginPrice = (TextView) mView.findViewById(R.id.tv_origin_price);
            mRlGoodsLink = (RelativeLayout) mView.findViewById(R.id.rl_goods_link);
            mIvSellOutFlag = (ImageView) mView.findViewById(R.id.iv_sell_out_flag);
            return mView;
        }

        /**
         * Colours follow the flags in priority order. saleFlag 3 wins and shows the red price with
         * no sold-out tag, even when sellOutFlag is 1. Otherwise sellOutFlag 1 greys the card and
         * shows the tag, and 0 shows the normal colours. Any other value keeps the colours from
         * the previous bind.
         */
        @Override
        public void onBind(Context context, int position, ActivityDetailResponse.DataBean.CircleGoodsListBean bean) {
            // 数据绑定
            GlideUtil.getInstance().loadImage(context, bean.getBackgroundImgUrl(), mIvBg);
            GlideUtil.getInstance().loadImage(context, bean.getImgUrl(), mIvLogo);
            mTvName.setText(bean.getName());
            HelpUtil.end2TenThousand(bean.getPrice(), mTvPrice);
            HelpUtil.end2TenThousandAlias(bean.getPrice(), bean.getOriginPrice(), mTvOriginPrice);
            int mSaleFlag = bean.getSaleFlag();
            int mSellOutFlag = bean.getSellOutFlag();// 是否售罄 0：未售罄，1：已售罄

            if (mSaleFlag == 3) {
                mTvName.setTextColor(context.getResources().getColor(R.color.black_333333));
                mTvPriceIcon.setTextColor(context.getResources().getColor(R.color.red_EC2525));
                mTvPrice.setTextColor(context.getResources().getColor(R.color.red_EC2525));
                mTvOriginPrice.setTextColor(context.getResources().getColor(R.color.black_999999));
                mIvSellOutFlag.setVisibility(View.GONE);//售罄标签

            } else if (mSellOutFlag == 1) {
                /*售罄*/
                mTvName.setTextColor(context.getResources().getColor(R.color.black_999999));
                mTvPriceIcon.setTextColor(context.getResources().getColor(R.color.black_999999));
                mTvPrice.setTextColor(context.getResources().getColor(R.color.black_999999));
                mTvOriginPrice.setTextColor(context.getResources().getColor(R.color.black_999999));
                mIvSellOutFlag.setVisibility(View.VISIBLE);//售罄标签
            } else if (mSellOutFlag == 0) {
                /*可以正常购买*/
                mTvName.setTextColor(context.getResources().getColor(R.color.black_333333));
                mTvPriceIcon.setTextColor(context.getResources().getColor(R.color.red_EC2525));
                mTvPrice.setTextColor(context.getResources().getColor(R.color.red_EC2525));
                mTvOriginPrice.setTextColor(context.getResources().getColor(R.color.black_999999));
                mIvSellOutFlag.setVisibility(View.GONE);//售罄标签
            }

            /**
             * 点击跳转商品详情页
             */
            mRlGoodsLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail page and records the banner click, with a 1-based position,
                    // in the same cases the colours show the good as buyable: sellOutFlag 0 or
                    // saleFlag 3. The auto-track call runs on every click.
                    if (mSellOutFlag == 0 || mSaleFlag == 3) {
                        //跳转详情页
                        IntentUtils.gotoGoodsDetailsActivity(bean.getId(), mActivityTitle + "活动详情", mActivityTitle);
                    /*埋点*/
                        BuriedPointUtils.BannerClickBuried(mActivityTitle, bean.getName(), bean.getId(), "商品详情", bean.getId() + "", position + 1);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops money-change events from reaching a finished activity, matching
        // the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
