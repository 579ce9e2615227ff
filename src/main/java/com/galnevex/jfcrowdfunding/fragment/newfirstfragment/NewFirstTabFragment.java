/*
 * Drives the home tab page. onCreateView creates a presenter, wires the views and calls initData,
 * which either asks the presenter for the banner, home modules, goods tabs, unread dot and
 * advertisement or, with no network, replays the JSON saved in RxSPTool. The answers arrive
 * through the NewFirstTabView callbacks, which refill the field lists the adapters hold and end
 * the pull-to-refresh. The goods tabs are CeilingSuctionFragments built in showGetTabList; the
 * page's single SmartRefreshLayout hands load-more to the tab on screen and has its footer ended
 * back through OnGoodsRefreshAndLoadMoreListener. Pull-to-refresh, EventBus messages and
 * scrollToTopAndRefresh all lead into refreshAll.
 */
package com.galnevex.jfcrowdfunding.fragment.newfirstfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionFragmentPagerAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.HomeDataAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.HomeVajraDistrictAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ADListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.CircleImageListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetUserSignInResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.message.HasUnreadMessageResponse;
import com.galnevex.jfcrowdfunding.fragment.goods.CeilingSuctionFragment;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;
import com.vondear.rxtool.RxSPTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 新首页（tab 0）：顶部搜索栏（签到、搜索、消息）、轮播图、金刚区、活动模块，以及可吸顶的商品标签页。
 * NewFirstTabPresenter loads each part and calls back into this view; without a network the parts
 * the presenter cached last time are shown instead.
 */
public class NewFirstTabFragment extends BaseFragment implements NewFirstTabView, View.OnClickListener {

    /**
     * EventBus tags (MessageEvent): reload the whole home page; a message was read, so the message
     * dot is asked for again; the personalised-recommendation switch changed.
     */
    public static final String REFRESH_HOME = "new_first_tab_refresh_home";
    public static final String MESSAGE_MARK_READ = "new_first_tab_message_mark_read";
    public static final String IS_REFRESH_RECOMMEND = "new_first_tab_is_refresh_recommend";
    /**
     * Posted (as MessageEventObject) after the recommendation switch changed, so the cart reloads
     * its recommended goods too.
     */
    public static final String REFRESH_RECOMMEND = "new_first_tab_refresh_recommend";

    /**
     * 广告位置：首页
     */
    private static final int AD_SHOW_LOCATION_HOME = 1;

    /**
     * Spacer at the top of the page; initView sets its height to the status bar height.
     */
    private View mTopView;
    private ImageView mIvSignIn;
    private LinearLayout mLlSearch;
    private RelativeLayout mRlMessage;
    private View mViewMessageDot;
    /**
     * The one refresh layout of the page: its header refreshes everything, its footer loads more
     * goods of the current tab.
     */
    private SmartRefreshLayout mSwipeRefreshLayout;
    private AppBarLayout mAppBarLayout;
    private XBanner mBanner;
    private RecyclerView mRvVajraDistrict;
    private RecyclerView mRvHomeData;
    private TabLayout mTlCeilingSuction;
    private ViewPager mVpCeilingSuction;
    private RelativeLayout mRlAd;
    private ImageView mIvAd;
    private ImageView mIvAdClose;

    private NewFirstTabPresenter presenter;
    private HomeVajraDistrictAdapter homeVajraDistrictAdapter;
    private HomeDataAdapter homeDataAdapter;
    private CeilingSuctionFragmentPagerAdapter ceilingSuctionFragmentPagerAdapter;

    /**
     * Handed to mBanner in showCircleImage; the banner's loadImage adapter casts each model back
     * to this ListBean type.
     */
    private final List<CircleImageListResponse.DataBean.ListBean> listCircleImage = new ArrayList<>();
    /**
     * One entry per main-list item, each entry being the whole main list; see showHomeData.
     */
    private final List<List<HomeDataResponse.DataBean.MainListBean>> listVajraDistrict = new ArrayList<>();
    private final List<HomeDataResponse.DataBean.ActivityListBean> listActivity = new ArrayList<>();
    private final List<GetTabListResponse.DataBean.ListBean> listTab = new ArrayList<>();
    /**
     * Index i is page i of mVpCeilingSuction and tab i of mTlCeilingSuction. Its being empty is
     * how initData and showLocalData tell that the tabs are not built yet.
     */
    private final List<Fragment> listCeilingSuctionFragment = new ArrayList<>();
    /**
     * Kept after the advertisement is shown so the click on mIvAd can jump to it; showADList
     * replaces it, possibly with null.
     */
    private ADListResponse.DataBean adBean;

    /**
     * The advertisement is asked for once per start of the page.
     */
    private boolean isAdRequested = false;
    private int currentPosition;

    /**
     * Used when the framework recreates the fragment; onCreate then takes the position from the
     * arguments.
     */
    public NewFirstTabFragment() {
    }

    public NewFirstTabFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * The position is kept in the arguments too, because a recreated fragment is built with the
     * no-argument constructor.
     */
    public static NewFirstTabFragment newInstance(int currentPosition) {
        NewFirstTabFragment fragment = new NewFirstTabFragment(currentPosition);
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built with a constructor directly, in
        // which case the constructor's value stays.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new_first_tab, container, false);
        LogUtil.e("onCreateView", "NewFirstTabFragment");
        // onCreateView can run again while the fragment lives on, and registering a subscriber
        // twice makes EventBus throw; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created before initView and initData because the listeners and initData call it; a new
        // presenter is made for every new view.
        presenter = new NewFirstTabPresenter(this, mActivity);
        initView(view);
        initRecycleView();
        // Must follow initRecycleView: offline, initData calls showHomeData at once, which uses
        // both adapters.
        initData();
        return view;
    }

    private void initView(View view) {
        mTopView = view.findViewById(R.id.top_view);
        // 头部高度为状态栏高度，适配全面屏
        mTopView.getLayoutParams().height = ImmersionBar.getStatusBarHeight(mActivity);

        mIvSignIn = view.findViewById(R.id.iv_sign_in);
        mIvSignIn.setOnClickListener(this);
        mLlSearch = view.findViewById(R.id.ll_search);
        mLlSearch.setOnClickListener(this);
        mRlMessage = view.findViewById(R.id.rl_message);
        mRlMessage.setOnClickListener(this);
        mViewMessageDot = view.findViewById(R.id.view_message_dot);

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Refresh goes to refreshAll, load-more to the current goods tab (see
        // OnHomeRefreshLoadMoreListener).
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnHomeRefreshLoadMoreListener());
        mSwipeRefreshLayout.setEnableOverScrollBounce(false);//关闭越界回弹功能
        // Load-more starts only when the user pulls the footer, not when the list reaches its end.
        mSwipeRefreshLayout.setEnableAutoLoadMore(false);
        mAppBarLayout = view.findViewById(R.id.appBarLayout);

        mBanner = view.findViewById(R.id.banner);
        // Every banner model is a CircleImageListResponse ListBean, because showCircleImage is the
        // only place that sets the banner data; an empty URL leaves the page image untouched.
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View bannerView, int position) {
                String imgUrl = ((CircleImageListResponse.DataBean.ListBean) model).getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    Picasso.with(mActivity).load(imgUrl).placeholder(R.drawable.picasso_placeholder)
                            .error(R.drawable.picasso_error).into((ImageView) bannerView);
                }
            }
        });
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View bannerView, int position) {
                // Quick repeated taps are dropped so one tap opens one page; position is passed on
                // for the analytics record.
                if (!ClickUtils.isFastDoubleClick()) {
                    bannerJump((CircleImageListResponse.DataBean.ListBean) model, position);
                }
            }
        });

        mRvVajraDistrict = view.findViewById(R.id.rv_vajra_district);
        mRvHomeData = view.findViewById(R.id.rv_home_data);
        mTlCeilingSuction = view.findViewById(R.id.tl_ceiling_suction);
        mVpCeilingSuction = view.findViewById(R.id.vp_ceiling_suction);
        // Keeps the tab styling and the footer's no-more-data state in step with the page on
        // screen.
        mVpCeilingSuction.addOnPageChangeListener(new OnCeilingSuctionPageChangeListener());

        mRlAd = view.findViewById(R.id.rl_ad);
        mIvAd = view.findViewById(R.id.iv_ad);
        mIvAd.setOnClickListener(this);
        mIvAdClose = view.findViewById(R.id.iv_ad_close);
        mIvAdClose.setOnClickListener(this);
    }

    private void initRecycleView() {
        // Horizontal strip; nested scrolling off so it does not take part in the app bar's
        // scrolling.
        mRvVajraDistrict.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mRvVajraDistrict.setNestedScrollingEnabled(false);
        homeVajraDistrictAdapter = new HomeVajraDistrictAdapter(mActivity, listVajraDistrict, R.layout.item_rv_home_vajra_district);
        mRvVajraDistrict.setAdapter(homeVajraDistrictAdapter);

        // The activity modules scroll with the app bar, not on their own.
        mRvHomeData.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRvHomeData.setNestedScrollingEnabled(false);
        mRvHomeData.setFocusable(false);
        // The adapter holds listActivity; showHomeData replaces its content through setData.
        homeDataAdapter = new HomeDataAdapter(mActivity, listActivity, R.layout.item_rv_home_data);
        mRvHomeData.setAdapter(homeDataAdapter);
        // 1大n小：点击商品到商品详情
        homeDataAdapter.setOnGoodsClickListener1(new HomeDataAdapter.OnGoodsClickListener1() {
            @Override
            public void onItemClick(View view, int position, HomeDataResponse.DataBean.ActivityListBean bean) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // position is the index inside bean's own content list, not inside listActivity.
                HomeDataResponse.DataBean.ActivityListBean.ContentListBean contentListBean = bean.getContentList().get(position);
                IntentUtils.gotoGoodsDetailsActivity(contentListBean.getId(), Cons.page_souse_front, bean.getTitle());
                // The last value is the item's refContent, or its id as text when refContent is
                // empty; for example id 57 with an empty refContent records "57".
                BuriedPointUtils.ActiveClickBuried(bean.getTitle(), "1大n小", bean.getId() + "",
                        TextUtils.isEmpty(contentListBean.getRefContent()) ? (contentListBean.getId() + "") : contentListBean.getRefContent());
            }
        });
        // 活动倒计时结束，重新取首页数据
        homeDataAdapter.setOnCountDownFinishListener(new HomeDataAdapter.OnCountDownFinishListener() {
            @Override
            public void countDownFinish() {
                // Only the home modules are asked for again; banner, tabs and messages are left
                // alone.
                presenter.getHomeData(REFRESH);
            }
        });
        homeDataAdapter.setOnDownTimeFinishListener(new HomeDataAdapter.OnDownTimeFinishListener() {
            @Override
            public void downTimeFinish() {
                // Same reload as the countdown-finish listener above.
                presenter.getHomeData(REFRESH);
            }
        });
    }

    /**
     * 刷新首页各部分与当前标签页的商品
     */
    private void refreshAll() {
        // initData first, then the goods of the tab on screen. While no tabs exist the fragment is
        // null, and initData asks for the tab list instead.
        initData();
        CeilingSuctionFragment fragment = currentCeilingSuctionFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * With a network every part is requested; without one the cached replies are shown.
     */
    private void initData() {
        // Online, the banner and home data are always asked for; the tab list, message dot and
        // advertisement follow their own conditions below.
        if (HelpUtil.isNetworkConnected(mActivity)) {
            presenter.getCircleImageList();
            presenter.getHomeData(REFRESH);
            // The goods tabs are built once; a refresh reloads the goods of the tab shown.
            if (listCeilingSuctionFragment.isEmpty()) {
                // Once tabs exist they are not rebuilt, which keeps the pages and their loaded
                // goods on refresh.
                presenter.getTabList(REFRESH);
            }
            // Logged out, this only hides the dot and sends no request.
            refreshMessage();
            if (!isAdRequested) {
                // Set before the request, so later refreshes of this fragment do not ask again
                // whatever the reply; a new fragment instance starts from false.
                isAdRequested = true;
                presenter.getAdvertisementInfo(AD_SHOW_LOCATION_HOME);
            }
        } else {
            showLocalData();
            // true here means failure, since finishRefresh passes !isError to the layout; the
            // header ends as a failed refresh even when cached data was shown.
            finishRefresh(true);
        }
    }

    /**
     * 无网络时显示上次保存的数据
     */
    private void showLocalData() {
        // These keys must match the ones the presenter saves the replies under.
        String jsonCircleImage = RxSPTool.getString(mActivity, "HomeNewFirstCircleImageList");
        if (!TextUtils.isEmpty(jsonCircleImage)) {
            showCircleImage(GsonUtil.gsonToBean(jsonCircleImage, CircleImageListResponse.class));
        }
        String jsonHomeData = RxSPTool.getString(mActivity, "HomeNewFirstHomeData");
        if (!TextUtils.isEmpty(jsonHomeData)) {
            // Goes through the same showHomeData as a network reply, so the countdowns are reset
            // the same way.
            showHomeData(GsonUtil.gsonToBean(jsonHomeData, HomeDataResponse.class), REFRESH);
        }
        String jsonTabList = RxSPTool.getString(mActivity, "HomeNewFirstCeilingSuction");
        // Cached tabs are applied only when none are built, so an offline refresh does not replace
        // existing tab pages.
        if (!TextUtils.isEmpty(jsonTabList) && listCeilingSuctionFragment.isEmpty()) {
            showGetTabList(GsonUtil.gsonToBean(jsonTabList, GetTabListResponse.class), REFRESH);
        }
        // The hint appears only when neither banner nor home data was cached; a cached tab list
        // alone still shows the hint.
        if (TextUtils.isEmpty(jsonCircleImage) && TextUtils.isEmpty(jsonHomeData)) {
            HelpUtil.showToast(mActivity, getString(R.string.check_net_hint));
        }
    }

    /**
     * 刷新红点：登录后取是否有未读消息，未登录时不显示红点
     */
    public void refreshMessage() {
        // An empty token means logged out: no request, and the dot is hidden.
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            // refreshMessage is public and may be called before the view exists, hence the null
            // checks on the dot and the presenter.
            if (mViewMessageDot != null) {
                mViewMessageDot.setVisibility(View.GONE);
            }
            return;
        }
        if (presenter != null) {
            presenter.getHasUnreadMessage();
        }
    }

    /**
     * 再次点击首页 tab：回到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        // Called from outside; before onCreateView nothing is set up, so it returns.
        if (mAppBarLayout == null) {
            return;
        }
        // Expands the app bar without animation so the banner and modules are back in view at
        // once.
        mAppBarLayout.setExpanded(true, false);
        CeilingSuctionFragment fragment = currentCeilingSuctionFragment();
        if (fragment != null) {
            fragment.scrollToPosition();
        }
        // Shows the header and fires onRefresh, which runs refreshAll.
        mSwipeRefreshLayout.autoRefresh();
    }

    private CeilingSuctionFragment currentCeilingSuctionFragment() {
        if (listCeilingSuctionFragment.isEmpty()) {
            return null;
        }
        // The pager's adapter was built from this same list, so its current item is a valid index
        // here.
        Fragment fragment = listCeilingSuctionFragment.get(mVpCeilingSuction.getCurrentItem());
        return fragment instanceof CeilingSuctionFragment ? (CeilingSuctionFragment) fragment : null;
    }

    @Override
    public void finishRefresh(boolean isError) {
        // The layout takes a success flag, so isError is inverted: finishRefresh(true) reports a
        // failed refresh.
        mSwipeRefreshLayout.finishRefresh(!isError);
    }

    @Override
    public void finishLoad(boolean isError) {
        mSwipeRefreshLayout.finishLoadMore(!isError);
    }

    @Override
    public void homeDataError() {
        finishRefresh(true);
    }

    @Override
    public void showCircleImage(CircleImageListResponse response) {
        // Cleared first so a reply without data or list leaves the banner empty and hidden instead
        // of keeping old images.
        listCircleImage.clear();
        if (response.getData() != null && response.getData().getList() != null) {
            listCircleImage.addAll(response.getData().getList());
        }
        // 没有轮播图时隐藏
        mBanner.setVisibility(listCircleImage.isEmpty() ? View.GONE : View.VISIBLE);
        // Set even when empty, so the banner also drops pages it showed before.
        mBanner.setBannerData(listCircleImage);
    }

    @Override
    public void showHomeData(HomeDataResponse response, int actionType) {
        // The header ends as successful as soon as a reply arrives, even when it has no data.
        finishRefresh(false);
        if (response.getData() == null) {
            return;
        }
        //金刚区：每一项都持有整个列表，按自己的位置取对应的入口
        List<HomeDataResponse.DataBean.MainListBean> mainList = response.getData().getMainList();
        listVajraDistrict.clear();
        if (mainList != null) {
            // For a main list of 8 entries this adds 8 references to that one list, one per
            // position of the strip.
            for (int i = 0; i < mainList.size(); i++) {
                listVajraDistrict.add(mainList);
            }
        }
        // With no main list the strip is hidden, and notifyDataSetChanged redraws it from the
        // rebuilt list.
        mRvVajraDistrict.setVisibility(listVajraDistrict.isEmpty() ? View.GONE : View.VISIBLE);
        homeVajraDistrictAdapter.notifyDataSetChanged();

        //活动模块
        List<HomeDataResponse.DataBean.ActivityListBean> activityList = response.getData().getActivityList();
        // Both calls run before setData, as in onDestroyView, so the countdowns and timers of the
        // old modules stop before the new ones bind.
        homeDataAdapter.destroyCountDown();
        homeDataAdapter.cancelAllTimers();
        // A missing activity list becomes an empty list, which clears the modules shown.
        homeDataAdapter.setData(activityList == null ? new ArrayList<HomeDataResponse.DataBean.ActivityListBean>() : activityList);
    }

    @Override
    public void showHasUnreadMessage(HasUnreadMessageResponse response) {
        mViewMessageDot.setVisibility(response.getData().isHasUnreadMessage() ? View.VISIBLE : View.GONE);
    }

    /**
     * One CeilingSuctionFragment per tab, in the order of the list; the first tab also carries the
     * banner and activity goods (see CeilingSuctionFragment).
     */
    @Override
    public void showGetTabList(GetTabListResponse response, int actionType) {
        if (response.getData() == null || response.getData().getList() == null) {
            return;
        }
        // The tab, fragment and label lists are rebuilt together so they keep the same order and
        // size.
        listTab.clear();
        listTab.addAll(response.getData().getList());
        listCeilingSuctionFragment.clear();
        List<String> listName = new ArrayList<>();
        List<String> listImgBg = new ArrayList<>();
        List<String> listImgChoose = new ArrayList<>();
        for (int i = 0; i < listTab.size(); i++) {
            GetTabListResponse.DataBean.ListBean listBean = listTab.get(i);
            // Each page gets the tab id, its index and its name; the index is what makes the first
            // tab different (see the method comment).
            CeilingSuctionFragment fragment = CeilingSuctionFragment.newInstance(listBean.getId(), i, listBean.getName());
            // Every page reports the end of its refresh or load-more to this fragment's refresh
            // layout.
            fragment.setOnRefreshAndLoadMoreListener(new OnGoodsRefreshAndLoadMoreListener());
            listCeilingSuctionFragment.add(fragment);
            listName.add(listBean.getName());
            listImgBg.add(listBean.getUnselectedImg());
            listImgChoose.add(listBean.getSelectedImg());
        }
        // A new adapter on the child fragment manager each time the tabs are rebuilt.
        ceilingSuctionFragmentPagerAdapter = new CeilingSuctionFragmentPagerAdapter(getChildFragmentManager(), listCeilingSuctionFragment);
        mVpCeilingSuction.setAdapter(ceilingSuctionFragmentPagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // set after it.
        mTlCeilingSuction.setupWithViewPager(mVpCeilingSuction);
        // 标签使用自定义 View：名称 + 选中下划线
        for (int i = 0; i < listTab.size(); i++) {
            TabLayout.Tab tab = mTlCeilingSuction.getTabAt(i);
            if (tab != null) {
                // The third list argument is the unselected images, the fourth the selected ones;
                // i == 0 marks the tab that starts selected.
                View tabView = ceilingSuctionFragmentPagerAdapter.getTabItemView(mActivity, i, i == 0, listName, listImgBg, listImgChoose, listName);
                ((TextView) tabView.findViewById(R.id.tv_name)).setText(listName.get(i));
                tab.setCustomView(tabView);
            }
        }
        // A newly set adapter starts at page 0, which may not produce an onPageSelected call, so
        // page 0 is styled here.
        setTabSelected(0);
        mTlCeilingSuction.setVisibility(listTab.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 选中的标签文字变红并显示下划线，其余置灰
     */
    private void setTabSelected(int selectedPosition) {
        // Tabs without a custom view are skipped; every other tab gets either the selected or the
        // plain style.
        for (int i = 0; i < mTlCeilingSuction.getTabCount(); i++) {
            TabLayout.Tab tab = mTlCeilingSuction.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }
            View tabView = tab.getCustomView();
            TextView tvName = tabView.findViewById(R.id.tv_name);
            ImageView ivLine = tabView.findViewById(R.id.iv_line);
            boolean selected = i == selectedPosition;
            tvName.setTextColor(getResources().getColor(selected ? R.color.red_FE4558 : R.color.black_333333));
            // INVISIBLE, not GONE, so the tab keeps its height whether or not its underline shows.
            ivLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showToast(String msg) {
        HelpUtil.showToast(mActivity, msg);
    }

    @Override
    public void showLoadingDialog(int currentStatus) {
    }

    @Override
    public void hideLoadingDialog() {
    }

    /**
     * 首页广告弹框：有图片时显示
     */
    @Override
    public void showADList(ADListResponse response) {
        // A reply without data or without an image URL hides the advertisement and leaves adBean
        // as it came.
        adBean = response.getData();
        if (adBean == null || TextUtils.isEmpty(adBean.getImgUrl())) {
            mRlAd.setVisibility(View.GONE);
            return;
        }
        Picasso.with(mActivity).load(adBean.getImgUrl()).placeholder(R.drawable.picasso_placeholder)
                .error(R.drawable.picasso_error).into(mIvAd);
        // The box is shown once the load has started; the placeholder covers the time until the
        // picture arrives.
        mRlAd.setVisibility(View.VISIBLE);
    }

    /**
     * 签到结果：提示连续签到天数与获得的云币，然后打开签到日历
     */
    @Override
    public void showUserSignIn(GetUserSignInResponse response) {
        GetUserSignInResponse.DataBean data = response.getData();
        // The day count is formatted into the string resource; the coin part is appended only when
        // the reward is above 0.
        String tips = getString(R.string.home_sign_in_days, data.getContinuousDays());
        if (data.getRewardCoin() > 0) {
            tips += getString(R.string.home_sign_in_reward_coin, data.getRewardCoin());
        }
        HelpUtil.showToast(mActivity, tips);
        // 不经 IntentUtils 的防重复点击：签到的回复常在点击后 500 ms 内到达
        Bundle bundle = new Bundle();
        // The user's token travels as a query parameter of the calendar page URL.
        bundle.putString("H5Url", Cons.CHECK_CALENDAR() + "?token=" + HelpUtil.getUserToken());
        bundle.putString("Flags", getString(R.string.home_sign_in));
        ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
    }

    @Override
    public void onClick(View v) {
        // After any branch, including ignored taps, the click is passed to the analytics tracker
        // at the end.
        switch (v.getId()) {
            case R.id.ll_search: //搜索
                IntentUtils.gotoSearchActivity(true, Cons.page_souse_front);
                break;
            case R.id.rl_message: //消息中心
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    // Logged out, the message button opens the login page instead.
                    IntentUtils.toLogin(mActivity);
                } else {
                    IntentUtils.gotoMessageNoticeSystemAllActivity();
                }
                break;
            case R.id.iv_sign_in: //签到
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(mActivity);
                } else if (!ClickUtils.isFastDoubleClick()) {
                    BuriedPointUtils.enterSignInBuried();
                    presenter.getUserSignIn();
                }
                break;
            case R.id.iv_ad: //广告
                // Hidden first, so the box is gone when the user comes back from the target page.
                mRlAd.setVisibility(View.GONE);
                if (adBean != null) {
                    refJump(adBean.getRefType(), adBean.getRefContent(), adBean.getId(), adBean.getName());
                }
                break;
            case R.id.iv_ad_close:
                mRlAd.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 轮播图跳转
     */
    private void bannerJump(CircleImageListResponse.DataBean.ListBean bean, int position) {
        // Labels for the analytics record, indexed by refType: 0 or a type outside 1 to 4 records
        // an empty label. For example refType 2 records "自选商品".
        String[] refererTypes = {"", "h5页面", "自选商品", "后台类目", "前台类目"};
        int refType = bean.getRefType();
        // position + 1 makes the recorded position start at 1 for the first banner page.
        BuriedPointUtils.BannerClickBuried(Cons.page_souse_front, bean.getName(), bean.getId(),
                refType > 0 && refType < refererTypes.length ? refererTypes[refType] : "", bean.getRefContent(), position + 1);
        refJump(refType, bean.getRefContent(), bean.getId(), bean.getName());
    }

    /**
     * 按跳转类型打开页面（与金刚区相同）：1=H5，2=自选商品，3=后台创建的类目，4=前台的类目
     */
    private void refJump(int refType, String refContent, long id, String name) {
        // Types 2 and 3 open the same page; 4 differs only in setting Cons.isTransformerGoodsList
        // to true. Both paths write the static Cons fields before navigating, so they are shared
        // state beyond this page.
        switch (refType) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("H5Url", refContent);
                bundle.putString("Flags", "");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
            case 2:
            case 3:
                Cons.GOODS_TYPE = 1;
                Cons.isTransformerGoodsList = false;
                IntentUtils.gotoClassisAllActivity(id, name, Cons.GOODS_TYPE);
                break;
            case 4:
                Cons.GOODS_TYPE = 1;
                Cons.isTransformerGoodsList = true;
                IntentUtils.gotoClassisAllActivity(id, name, Cons.GOODS_TYPE);
                break;
            default:
                // Any other type, 0 included, only shows a toast.
                ToastUtils.showShort(getString(R.string.current_version_not_support));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Login, logout and REFRESH_HOME all reload the page and the current tab's goods.
        if (REFRESH_HOME.equals(event.getTag()) || MainActivity.REFRESH_BECAUSE_LOGIN.equals(event.getTag())
                || MainActivity.LOGOUT.equals(event.getTag())) {
            //登录、注销后首页数据与红点随用户变化
            refreshAll();
        } else if (MESSAGE_MARK_READ.equals(event.getTag())) {
            // Only the dot is asked for again; nothing else is reloaded.
            refreshMessage();
        } else if (IS_REFRESH_RECOMMEND.equals(event.getTag())) {
            //个性化推荐开关变化：首页商品与购物车推荐都要重新加载
            refreshAll();
            // Posted after refreshAll so the cart reloads its recommended goods as well.
            EventBus.getDefault().post(new MessageEventObject(REFRESH_RECOMMEND, ""));
        }
    }

    class OnHomeRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Same path as an EventBus reload.
            refreshAll();
        }

        /**
         * Loading more belongs to the goods tab on screen; it ends the footer through
         * OnGoodsRefreshAndLoadMoreListener.
         */
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            CeilingSuctionFragment fragment = currentCeilingSuctionFragment();
            if (fragment != null) {
                fragment.loadMore();
            } else {
                // With no tab to load from, the footer is ended here, otherwise it would keep
                // spinning.
                mSwipeRefreshLayout.finishLoadMore();
            }
        }
    }

    class OnGoodsRefreshAndLoadMoreListener implements CeilingSuctionFragment.OnRefreshAndLoadMoreListener {

        @Override
        public void doFinishLoadMore(int refreshOrLoadFlag) {
            // Both this overload and doFinishLoadMoreWithNoMoreData end the footer with no more
            // data; only the one with a response ends it normally.
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        @Override
        public void doFinishLoadMore(HomeTabGoodsResponse bean, int refreshOrLoadFlag) {
            mSwipeRefreshLayout.finishLoadMore();
        }

        @Override
        public void doFinishLoadMoreWithNoMoreData(HomeTabGoodsResponse bean, int refreshOrLoadFlag) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        @Override
        public void doFinishRefresh(HomeTabGoodsResponse bean, int refreshOrLoadFlag) {
            // A tab's own refresh ends the page header too.
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    class OnCeilingSuctionPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * The footer's no-more-data flag is shared by all tabs, so it follows the tab shown.
         */
        @Override
        public void onPageSelected(int position) {
            setTabSelected(position);
            CeilingSuctionFragment fragment = currentCeilingSuctionFragment();
            // With no tab or a tab that still has more, the footer is made to load again; a tab
            // that reached its end keeps load-more off.
            mSwipeRefreshLayout.setNoMoreData(fragment != null && fragment.isNoMoreData());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's countdowns and timers are stopped when the view goes, since they would
        // otherwise call presenter.getHomeData.
        if (homeDataAdapter != null) {
            homeDataAdapter.destroyCountDown();
            homeDataAdapter.cancelAllTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first onCreateView to onDestroy, so events are still handled
        // between onDestroyView and onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
