/*
 * Builds the home tab screen: an image banner, a banner of category picks, a paged category grid,
 * a two-column recommended goods grid and a tabbed pager of goods lists, all in one
 * pull-to-refresh layout under a collapsing app bar. onCreateView binds and configures the
 * widgets, then asks FirstTabPresenter for four data sets. The presenter reports back through the
 * FirstTabView methods, which refill the lists held here and rebind the widgets. These lists also
 * serve as lookup tables for the click handlers, so each must stay in the same order as the pages
 * or items shown. Refresh and load-more are shared by every pager page and forwarded to the
 * current page's HomeGoodsListFragment, while the app bar offset tints the top bar.
 */
package com.galnevex.jfcrowdfunding.fragment.firstfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.GridSpaceingItemDecoration;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.widget.TextImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsManagerFragmentPageAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.RecommendGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.CircleImageListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.RecommendGoodsListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.TopGoodsListResponse;
import com.belvilin.widget.ClassisList;
import com.belvilin.widget.GridItemClickListener;
import com.belvilin.widget.GridItemLongClickListener;
import com.belvilin.widget.GridViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * Serves as the FirstTabView that FirstTabPresenter reports to. Widgets are bound in onCreateView,
 * so the show methods depend on that having run first.
 */
public class FirstTabFragment extends BaseFragment implements FirstTabView {

    private View view;

    private LinearLayout mLinBar, mLinBarBg, mLinContent, mLlRecommend;
    private FrameLayout mFrameLayout;

    private MZBannerView mBanner, mBannerFenleijianxuan;
    private GridViewPager mGridViewPager;
    private TextView mTvRecommend, mTvChange;
    private RecyclerView mRvRecommend;
    private TextImageView mTivBarText;
    private TabLayout mTlAllGoodsList;
    private ViewPager mVpAllGoodsList;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private AppBarLayout mAppBarLayoutMain;

    /**
     * Created in onCreateView and also handed to every HomeGoodsListFragment, so the tab pages
     * make their requests through this same presenter.
     */
    FirstTabPresenter presenter;
    /**
     * Kept in the same order as the pages given to mBanner, because OnBannerClickOne looks up the
     * clicked page here by index.
     */
    private List<CircleImageListResponse.DataBean.ListBean> listCircleImage = new ArrayList<>();
    /**
     * Holds only entries that have at least one goods item, and matches the pages of
     * mBannerFenleijianxuan index for index.
     */
    private List<TopGoodsListResponse.DataBean.ListBean> listTopGoods = new ArrayList<>();//顶部淘宝会员价
    private List<RecommendGoodsListResponse.DataBean.ListBean> listRecommend = new ArrayList<>();//今日推荐

    private List<Fragment> listGoodsFragment = new ArrayList<>();//商品Fragment
    /**
     * Holds the categories plus a trailing "全部" entry and feeds the category grid.
     */
    private List<ClassisListResponse.DataBean.ListBean> listBeans1 = new ArrayList<>();//商品商品分类列表
    /**
     * Holds the same categories with the "全部" entry at index 0. It feeds the tab pager and is
     * passed to the category screen.
     */
    private List<ClassisListResponse.DataBean.ListBean> listBeans2 = new ArrayList<>();//商品商品分类列表

    RecommendGoodsListAdapter recommendGoodsListAdapter;
    private GoodsManagerFragmentPageAdapter goodsManagerFragmentPageAdapter;

    /**
     * Restored from the "position" argument in onCreate.
     */
    private int currentPosition;

    public FirstTabFragment() {
    }

    public FirstTabFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Stores the position in the arguments as well as in the field. onCreate reads it back from
     * the arguments, which still works when the system recreates the fragment through the
     * no-argument constructor.
     */
    public static FirstTabFragment newInstance(int currentPosition) {
        FirstTabFragment fragment = new FirstTabFragment(currentPosition);
        Bundle args = new Bundle();
        args.putInt("position", currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_first_tab, container, false);
        LogUtil.e("onCreateView", "FirstTabFragment");
        // Setup order matters: initView binds the widgets that initBanner and initRecycleView
        // configure. The adapter must also exist before initData starts requests whose results
        // call notifyDataSetChanged on it.
        presenter = new FirstTabPresenter(this);
        initView(view);
        initBanner();
        initRecycleView();
        initData();
        return view;
    }

    private void initView(View view) {
        mTivBarText = view.findViewById(R.id.tiv_bar_text);
        mLinBarBg = view.findViewById(R.id.lin_bar_bg);
        // Tapping the search bar opens the search screen with isComeFromHomePage set to true.
        mLinBarBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isComeFromHomePage", true);
                ARouterUtils.navigation("/Goods/SearchGoodsActivity", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mLinBar = view.findViewById(R.id.lin_bar);
        mLinContent = view.findViewById(R.id.lin_content);

        mBanner = view.findViewById(R.id.banner);
        mBannerFenleijianxuan = view.findViewById(R.id.banner_fenleijianxuan);

        mGridViewPager = view.findViewById(R.id.gridViewPager);
        mLlRecommend = view.findViewById(R.id.ll_recommend);
        mTvRecommend = view.findViewById(R.id.tv_recommend);

        mRvRecommend = view.findViewById(R.id.rv_recommend);
        mTvChange = view.findViewById(R.id.tv_change);
        mTvChange.setOnClickListener(new OnChangeClickListener());

        mFrameLayout = view.findViewById(R.id.frameLayout);
        mTlAllGoodsList = view.findViewById(R.id.tl_all_goods_list);
        mVpAllGoodsList = view.findViewById(R.id.vp_all_goods_list);
        mVpAllGoodsList.addOnPageChangeListener(new OnHomePageChangeListener());

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // One refresh layout serves the whole screen. OnHomeRefreshLoadMoreListener routes its
        // refresh and load-more callbacks, while OnHomeMultiPurposeListener only shows or hides
        // the bar during header drags.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnHomeRefreshLoadMoreListener());
        mSwipeRefreshLayout.setOnMultiPurposeListener(new OnHomeMultiPurposeListener());
        mSwipeRefreshLayout.setEnableOverScrollBounce(false);//关闭越界回弹功能
        mSwipeRefreshLayout.setEnableAutoLoadMore(false);

        mAppBarLayoutMain = view.findViewById(R.id.appBarLayout_main);
        mAppBarLayoutMain.addOnOffsetChangedListener(new OnHomeScrollChangeListener());

        // Deferred with post so it runs after layout, when mLinBar has a real height. The frame is
        // sized to the bar, and the content gets an equal negative bottom margin. For example, a
        // 120 px bar gives the frame 120 px and the content a -120 px margin.
        mLinBar.post(new Runnable() {
            @Override
            public void run() {
                mFrameLayout.getLayoutParams().height = mLinBar.getHeight();
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mLinContent.getLayoutParams();
                params.setMargins(0, 0, 0, -mLinBar.getHeight());
            }
        });

        // TabLayout's first child is the LinearLayout strip that holds the tab views. Setting a
        // divider on it draws shape_divider_home between tabs, with 10 dp of divider padding
        // converted to pixels.
        LinearLayout linearLayout = (LinearLayout) mTlAllGoodsList.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mActivity, R.drawable.shape_divider_home));
        linearLayout.setDividerPadding(DensityUtil.dip2px(10f));
    }

    /**
     * Starts four requests. Each result is handled by its own show method, and none of them needs
     * another's list to be filled.
     */
    private void initData() {
        presenter.getCircleImageList();
        presenter.getTopGoodsList();
        presenter.getRecommendGoodsList();
        presenter.getClassisList();
    }

    private void initBanner() {
        // The main banner uses custom indicator drawables. The second banner hides its indicator
        // and sets margins of dp_52 on the left and right of its inner ViewPager.
        mBanner.setIndicatorRes(R.drawable.icon_home_banner_normal, R.drawable.icon_home_banner_selected);
        mBannerFenleijianxuan.setIndicatorVisible(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBannerFenleijianxuan.getViewPager().getLayoutParams();
        params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp_52), 0, getResources().getDimensionPixelOffset(R.dimen.dp_52), 0);

        mBanner.setBannerPageClickListener(new OnBannerClickOne());
        mBannerFenleijianxuan.setBannerPageClickListener(new OnBannerClickTwo());
    }

    private void initRecycleView() {
        // The adapter is bound to listRecommend itself, so showRecommendGoods only has to refill
        // that list and call notifyDataSetChanged.
        recommendGoodsListAdapter = new RecommendGoodsListAdapter(mActivity, listRecommend, R.layout.item_rv_goods);
        mRvRecommend.setHasFixedSize(true);
        mRvRecommend.setNestedScrollingEnabled(false);
        // Two columns, and the item decoration gets the same span count of 2.
        mRvRecommend.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRvRecommend.addItemDecoration(new GridSpaceingItemDecoration(2, 12, 12, false));
        mRvRecommend.setAdapter(recommendGoodsListAdapter);
        recommendGoodsListAdapter.setOnItemClickListener(new RecommendOnItemClickListener());
    }

    @Override
    public void showCircleImage(CircleImageListResponse responseBean) {
        // listCircleImage is refilled before the pages are set, so click indexes match the new
        // pages.
        listCircleImage.clear();
        listCircleImage.addAll(responseBean.getData().getList());
        mBanner.setPages(responseBean.getData().getList(), new MZHolderCreator<CircleBannerViewHolder>() {
            @Override
            public CircleBannerViewHolder createViewHolder() {
                return new CircleBannerViewHolder();
            }
        });
        mBanner.start();

    }

    @Override
    public void showTopGoods(TopGoodsListResponse responseBean) {
        // Drops categories whose goods list is empty, because OnBannerClickTwo opens the first
        // goods item of the clicked page. For example, entries with 3, 0 and 2 items leave two
        // pages, and indexes 0 and 1 of listTopGoods match them.
        listTopGoods.clear();
        List<TopGoodsListResponse.DataBean.ListBean> list = new ArrayList<>();
        for (int i = 0; i < responseBean.getData().getList().size(); i++) {
            if (responseBean.getData().getList().get(i).getGoodsList().size() > 0) {
                listTopGoods.add(responseBean.getData().getList().get(i));
                list.add(responseBean.getData().getList().get(i));
            }
        }

        mBannerFenleijianxuan.setPages(list, new MZHolderCreator<TopGoodsBannerViewHolder>() {
            @Override
            public TopGoodsBannerViewHolder createViewHolder() {
                return new TopGoodsBannerViewHolder();
            }
        });
        mBannerFenleijianxuan.start();
    }

    @Override
    public void showRecommendGoods(RecommendGoodsListResponse responseBean) {
        // An empty list hides the section and its title. Otherwise the rows are replaced, the
        // adapter is redrawn and the refresh header is closed.
        if (responseBean.getData().getList().size() == 0) {
            mLlRecommend.setVisibility(View.GONE);
            mTvRecommend.setVisibility(View.GONE);
        } else {
            mLlRecommend.setVisibility(View.VISIBLE);
            mTvRecommend.setVisibility(View.VISIBLE);
            listRecommend.clear();
            listRecommend.addAll(responseBean.getData().getList());
            recommendGoodsListAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.finishRefresh(true);//关闭刷新头
        }
    }

    @Override
    public void showGoodsClassis(ClassisListResponse responseBean) {

        // The "全部" entry, with id 0 and an empty image, is added only when the server list is
        // non-empty. An empty response therefore leaves both lists, the grid and the pager empty.
        listBeans1.clear();
        listBeans1.addAll(responseBean.getData().getList());
        if (listBeans1.size() > 0) {
            ClassisListResponse.DataBean.ListBean listBean1 = new ClassisListResponse.DataBean.ListBean();
            listBean1.setId(0L);
            listBean1.setName("全部");
            listBean1.setImage("");
            listBeans1.add(listBeans1.size(), listBean1);
        }

        listBeans2.clear();
        listBeans2.addAll(responseBean.getData().getList());
        if (listBeans2.size() > 0) {
            ClassisListResponse.DataBean.ListBean listBean1 = new ClassisListResponse.DataBean.ListBean();
            listBean1.setId(0L);
            listBean1.setName("全部");
            listBean1.setImage("");
            listBeans2.add(0, listBean1);
        }

        // The grid shows 8 cells per page and is filled from listBeans1 through initClassisData.
        mGridViewPager.setPageSize(8)
                .setGridItemClickListener(new GridItemClickListener() {

                    @Override
                    public void click(int index, int position, String name, long id) {
                        Bundle bundle = new Bundle();
                        int pos = 0;
                        // Maps a position in listBeans1, where "全部" is last, to the index in
                        // listBeans2, where it is first. With categories A, B, C, listBeans1 is
                        // [A, B, C, 全部] and listBeans2 is [全部, A, B, C]. Clicking B (position 1)
                        // sends 2, and clicking 全部 (position 3) sends 0.
                        if (position == listBeans1.size() - 1) {
                            pos = 0;
                        } else {
                            pos = position + 1;
                        }
                        bundle.putInt("classisPosition", pos);
                        bundle.putLong("classisId", id);
                        // The whole listBeans2 is passed along with the mapped index and the
                        // clicked id. The cast to Serializable succeeds because listBeans2 is an
                        // ArrayList.
                        bundle.putSerializable("classisList", (Serializable) listBeans2);
                        ARouterUtils.navigation("/Goods/GoodsClassisAllActivity", bundle);
                    }
                }).setGridItemLongClickListener(new GridItemLongClickListener() {
            @Override
            public void click(int index, int position, String name) {
                Log.d("456", index + "/" + name);
            }
        }).init(initClassisData(listBeans1));

        // Builds one HomeGoodsListFragment per listBeans2 entry, each given its index i.
        // showGoodsList uses its position argument as an index into listGoodsFragment, so this
        // order must match listBeans2.
        listGoodsFragment.clear();
        for (int i = 0; i < listBeans2.size(); i++) {
            HomeGoodsListFragment fragment = HomeGoodsListFragment.newInstance(listBeans2.get(i), presenter, i);
            listGoodsFragment.add(fragment);
            ((HomeGoodsListFragment) listGoodsFragment.get(i)).setOnNoMoreDataListener(new HomeGoodsListFragment.OnNoMoreDataListener() {
                @Override
                public void doNoMoreData(boolean isNoMoreData) {
                    // A page that reports no more data puts the shared footer into its
                    // no-more-data state.
                    if (isNoMoreData)
                        mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();//加载更多后并提示没有更多数据
                }
            });
        }

        // The adapter gets listBeans2 along with the fragments, one fragment per entry.
        goodsManagerFragmentPageAdapter = new GoodsManagerFragmentPageAdapter(getActivity().getSupportFragmentManager(), listGoodsFragment, listBeans2);
        mVpAllGoodsList.setAdapter(goodsManagerFragmentPageAdapter);
        mTlAllGoodsList.setupWithViewPager(mVpAllGoodsList);  // 绑定
        // Custom views are attached after setupWithViewPager because that call builds the tabs
        // from the adapter. getTabAt(i) expects a tab for every listBeans2 entry.
        for (int i = 0; i < listBeans2.size(); i++) {
            mTlAllGoodsList.getTabAt(i).setCustomView(tabIcon(listBeans2.get(i).getName()));
        }

    }

    private View tabIcon(String name) {
        // Inflated with no parent, and the label shows the category name.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_goods_name, null);
        TextView mTvLabel = view.findViewById(R.id.tv_label);
        mTvLabel.setText(name);
        return view;
    }

    /**
     * Copies id, name and image into the widget library's ClassisList bean in the same order, so
     * grid positions equal listBeans1 indexes.
     */
    private List<ClassisList.DataBean.ListBean> initClassisData(List<ClassisListResponse.DataBean.ListBean> list) {
        List<ClassisList.DataBean.ListBean> listBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ClassisList.DataBean.ListBean listBean = new ClassisList.DataBean.ListBean();
            listBean.setId(list.get(i).getId());
            listBean.setName(list.get(i).getName());
            listBean.setImage(list.get(i).getImage());
            listBeans.add(listBean);
        }
        return listBeans;
    }

    @Override
    public void showGoodsList(GoodsListResponse responseBean, int refreshType, int position) {
        // refreshType 1 replaces the page's data and closes the header. Type 2 appends the
        // results, or marks the footer as having no more data when the batch is empty. Any other
        // value is ignored. position must be a valid index into listGoodsFragment.
        if (refreshType == 1) {
            finishRefresh(true);
            ((HomeGoodsListFragment) listGoodsFragment.get(position)).setData(responseBean);
        } else if (refreshType == 2) {
            if (responseBean.getData().getList().size() == 0) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();//提示没有更多数据
            } else {
                mSwipeRefreshLayout.finishLoadMore();//结束加载更多
                ((HomeGoodsListFragment) listGoodsFragment.get(position)).addData(responseBean);
            }
        }
    }


    @Override
    public void finishRefresh(boolean success) {
        mSwipeRefreshLayout.finishRefresh(success);
    }

    @Override
    public void finishLoad(boolean success) {
        mSwipeRefreshLayout.finishLoadMore(success);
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
     * Keeps the RGB channels and scales only the alpha. For an opaque color (alpha 255) and a
     * fraction of 0.5, the result has alpha 127, since the cast truncates 127.5.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    class OnBannerClickOne implements MZBannerView.BannerPageClickListener {
        @Override
        public void onPageClick(View view, int i) {
            // refType picks the target: 1 opens refContent as a web URL, and 2 and 3 parse it as a
            // goods id or a category id. Other values do nothing. For types 2 and 3, refContent
            // must be a decimal long, or parseLong throws NumberFormatException.
            switch (listCircleImage.get(i).getRefType()) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putString("H5Url", listCircleImage.get(i).getRefContent());
                    ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                    break;
                case 2:
                    IntentUtils.gotoGoodsDetailsActivity(Long.parseLong(listCircleImage.get(i).getRefContent()));
                    break;
                case 3:
                    IntentUtils.gotoGoodsClassisDetailsActivity(Long.parseLong(listCircleImage.get(i).getRefContent()));
                    break;
            }
        }
    }

    /**
     * banner点击事件
     */
    class OnBannerClickTwo implements MZBannerView.BannerPageClickListener {
        @Override
        public void onPageClick(View view, int i) {
            // get(0) has an item because showTopGoods keeps only entries whose goods list is
            // non-empty.
            IntentUtils.gotoGoodsDetailsActivity(listTopGoods.get(i).getGoodsList().get(0).getId());
        }
    }

    class OnHomeRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // With no category pages yet, the footer is closed at once. Otherwise the current
            // page's fragment loads its next batch.
            if (listGoodsFragment.size() == 0) {
                mSwipeRefreshLayout.finishLoadMore();//结束加载更多
                return;
            }
            ((HomeGoodsListFragment) listGoodsFragment.get(mVpAllGoodsList.getCurrentItem())).loadMore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Reloads the banners, the recommendations and the visible goods page only. Categories
            // are not requested again, so the grid, the tabs and the other pages keep their data.
            presenter.getCircleImageList();
            presenter.getTopGoodsList();
            presenter.getRecommendGoodsList();
            if (mVpAllGoodsList != null && listGoodsFragment.size() > 0) {
                ((HomeGoodsListFragment) listGoodsFragment.get(mVpAllGoodsList.getCurrentItem())).refresh();
            }
        }
    }

    class OnHomeScrollChangeListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // distance is the scroll span over which the bar fades in. For example, a 500 px
            // banner and a 100 px bar give 400, so an offset of -200 gives a fraction of 0.5, and
            // past 400 the bar is fully opaque. If distance is zero or negative, the else branch
            // always runs, so the division is never reached.
            int distance = mBanner.getHeight() - mLinBar.getHeight();
            if (Math.abs(verticalOffset) < distance) {
                mLinBar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.red_FE4558), (Math.abs(verticalOffset * 1.0f) / distance) * 1.0f));
            } else {
                mLinBar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.red_FE4558), 1.0f));
            }

        }
    }
    class OnHomeMultiPurposeListener implements OnMultiPurposeListener {
        /**
         * Set once the header starts its refresh animation. While it is true, header drags do not
         * toggle the bar.
         */
        boolean startAnimator = false;

        @Override
        public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            // The bar is hidden while the user drags. If the header is released before reaching
            // the trigger point (percent below 1), the bar shows again.
            if (!startAnimator) {
                if (isDragging) {
                    mLinBar.setVisibility(View.GONE);
                }
                if (!isDragging && percent < 1) {
                    mLinBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
            startAnimator = true;
        }

        @Override
        public void onHeaderFinish(RefreshHeader header, boolean success) {
            // Handler() binds to the calling thread's looper. After 1000 ms the flag is cleared
            // and the bar is shown again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimator = false;
                    mLinBar.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }

        @Override
        public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

        }

        @Override
        public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

        }

        @Override
        public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

        }

        @Override
        public void onFooterFinish(RefreshFooter footer, boolean success) {

        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {

        }

        @Override
        public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {

        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        }
    }

    class OnHomePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The footer is shared by all pages, so its no-more-data flag is reset to the selected
            // page's own state whenever the page changes.
            mSwipeRefreshLayout.setNoMoreData(((HomeGoodsListFragment) listGoodsFragment.get(i)).isNoMoreData());

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    class RecommendOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int i) {
            // Position i indexes listRecommend, the same list the adapter displays.
            IntentUtils.gotoGoodsDetailsActivity(listRecommend.get(i).getId());
        }
    }

    class OnChangeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Fetches a new batch of recommendations, and the result arrives through
            // showRecommendGoods.
            presenter.getRecommendGoodsList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both banners stop auto-play while the fragment is paused and restart in onResume.
        mBannerFenleijianxuan.pause();
        mBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerFenleijianxuan.start();
        mBanner.start();
        // Sizes the frame again from the bar's current height, the same sizing initView applies
        // once after layout.
        mFrameLayout.getLayoutParams().height = mLinBar.getHeight();
    }
}
