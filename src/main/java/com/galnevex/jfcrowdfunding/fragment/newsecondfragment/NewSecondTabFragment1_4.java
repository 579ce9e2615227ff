/*
 * Builds the goods-category screen: a titled toolbar with a search entry, a TabLayout bound to a
 * ViewPager that holds one AllGoodsClassicsFragment1_4 per category, and a SmartRefreshLayout
 * around the pages. onCreateView binds the views, attaches the pull listener and requests the
 * category list. A ClassisListResponse passed to onSuccess reaches initTabLayout, which puts a
 * "全部" entry with id -1 first and builds the pages and tabs. Pull-down and pull-up gestures are
 * forwarded to the page currently shown, and each page reports back through its
 * OnRefreshAndLoadMoreListener so this fragment can close the shared indicator.
 */
package com.galnevex.jfcrowdfunding.fragment.newsecondfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MerchantCommentTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ${初次商品分类fragment}
 */
public class NewSecondTabFragment1_4 extends BaseFragment implements View.OnClickListener {
    private TextView mTvTitle;

    private RelativeLayout mRlSearch;

    private LinearLayout mLinBar;

    private TabLayout mTlTitle;

    private RelativeLayout mLlTitle;

    private Toolbar mToolBar;

    private MRefreshHeader mClassicsHeader;
    private ViewPager mViewPager;
    private ClassicsFooter mClassicsFooter;
    private SmartRefreshLayout mSwipeRefreshLayout;

    private View view;

    /**
     * 当前页码，从第1页开始
     */
    private int currentPage = 1;
    private boolean isNoMoreData = false;

    /**
     * REFRESH and LOADMORE must keep the values 1 and 2 used by AllGoodsClassicsFragment1_4,
     * because the actionType each page reports is compared against these constants.
     */
    private static final int REFRESH = 1;
    private static final int PAGE_SIZE = 20;
    private static final int LOADMORE = 2;

    private int totalPageCount = 0;
    /**
     * listClassisListBean and listGoodsFragment stay index-aligned: entry j gives the tab title,
     * and the fragment at j shows that category's goods.
     */
    private List<ClassisListResponse.DataBean.ListBean> listClassisListBean = new ArrayList<>();

    //viewpager+fragment的适配器
    private MerchantCommentTabLayoutAdapter merchantCommentTabLayoutAdapter;
    private List<Fragment> listGoodsFragment = new ArrayList<>();

    public NewSecondTabFragment1_4() {
    }

    private int currentPosition;

    public NewSecondTabFragment1_4(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * The position is also stored under "position" so onCreate can restore it when the fragment is
     * rebuilt through the no-argument constructor.
     */
    public static NewSecondTabFragment1_4 newInstance(int currentPosition) {
        NewSecondTabFragment1_4 fragment = new NewSecondTabFragment1_4(currentPosition);
        Bundle args = new Bundle();
        args.putInt("position", currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The constructor value is the default when the bundle has no "position" key.
            currentPosition = getArguments().getInt("position", currentPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new_second_tab_1_4, container, false);
        LogUtil.e("onCreateView", "NewSecondTabFragment1_4");
        // initView must run first, since it finds mViewPager, mTlTitle and mSwipeRefreshLayout,
        // which initTabLayout and the page callbacks use later.
        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mRlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        mRlSearch.setOnClickListener(this);
        mLinBar = (LinearLayout) view.findViewById(R.id.lin_bar);
        mTlTitle = (TabLayout) view.findViewById(R.id.tl_title);
        mLlTitle = (RelativeLayout) view.findViewById(R.id.ll_title);
        mToolBar = (Toolbar) view.findViewById(R.id.tool_bar);
        mClassicsHeader = (MRefreshHeader) view.findViewById(R.id.classics_header);

        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mClassicsFooter = (ClassicsFooter) view.findViewById(R.id.classics_footer);
        mSwipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnOrderRefreshLoadMoreListener());

        mTvTitle.setText("商品分类");
    }

    private void initData() {
        //从获取商品分类列表开始加载
        getClassisList();

    }

    private void getClassisList() {
        // onError does nothing, so after a failed request no tabs or pages exist and pulls find no
        // page to forward to.
        GoodsRequsetManager.getInstance().getClassisList(
                new ICurrencyResultCallBack() {
                    @Override
                    public void onResult(String data) {

                    }

                    @Override
                    public void onSuccess(Object object) {

                        if (object instanceof ClassisListResponse) {
                            ClassisListResponse goodsListResponse = (ClassisListResponse) object;
                            initTabLayout(goodsListResponse);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
    }

    private void initTabLayout(ClassisListResponse response) {
        // A "全部" entry is created with id -1 and placed first, so its page receives -1 as its
        // category id and sends it in its goods requests.
        ClassisListResponse.DataBean.ListBean all = new ClassisListResponse.DataBean.ListBean();
        all.setName("全部");
        all.setId(-1L);

        // Both lists are cleared before refilling, so a repeated response rebuilds the tabs
        // instead of appending duplicates; example: five categories from the server give six
        // entries at positions 0 to 5, with 全部 at 0.
        listClassisListBean.clear();
        listGoodsFragment.clear();
        listClassisListBean.addAll(response.getData().getList());
        listClassisListBean.add(0, all);

        for (int j = 0; j < listClassisListBean.size(); j++) {
            // j is both the tab position and the currentPosition handed to the page.
            AllGoodsClassicsFragment1_4 homeClickFragment = AllGoodsClassicsFragment1_4.newInstance(listClassisListBean.get(j).getId(), j);
            listGoodsFragment.add(homeClickFragment);
            ((AllGoodsClassicsFragment1_4) listGoodsFragment.get(j)).setOnRefreshAndLoadMoreListener(
                    new AllGoodsClassicsFragment1_4.OnRefreshAndLoadMoreListener() {
                        // All pages share one refresh layout, so a callback from any page closes
                        // it, including the page-one load each page starts from its own
                        // onCreateView without a pull gesture.
                        @Override
                        public void doFinishRefresh(GoodsListResponse goodsListResponse,
                                                    int actionType) {

                            // Closes with success true whether the page passed a response or the
                            // null it sends after a failed refresh.
                            if (actionType == REFRESH) {
                                finishRefresh(true);
                            }
                        }

                        @Override
                        public void doFinishLoadMoreWithNoMoreData(GoodsListResponse goodsListResponse,
                                                                   int actionType) {

                            // Marks the layout as having no more data only when a load-more page
                            // comes back with an empty list.
                            if (actionType == LOADMORE && goodsListResponse.getData().getList().size() == 0) {
                                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                        @Override
                        public void doFinishLoadMore(GoodsListResponse goodsListResponse, int actionType) {
                            if (actionType == LOADMORE && goodsListResponse.getData().getList().size() > 0) {
                                mSwipeRefreshLayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void doFinishLoadMore(int actionType) {
                            // Reached when the page hit its page cap without sending a request or
                            // when its load-more request failed; it closes the footer without
                            // marking no more data.
                            if (actionType == LOADMORE) {
                                mSwipeRefreshLayout.finishLoadMore();
                            }
                        }
                    });
        }
        // The adapter receives both aligned lists, so each page and its title come from the same
        // position.
        merchantCommentTabLayoutAdapter = new MerchantCommentTabLayoutAdapter(getChildFragmentManager(),
                listGoodsFragment,
                listClassisListBean);
        mViewPager.setAdapter(merchantCommentTabLayoutAdapter);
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

        // setupWithViewPager creates the tabs from the adapter, so the custom views are applied
        // after it; the loop uses the same positions as listClassisListBean.
        mTlTitle.setupWithViewPager(mViewPager);
        for (int t = 0; t < listClassisListBean.size(); t++) {
            mTlTitle.getTabAt(t).setCustomView(tabIcon(listClassisListBean.get(t).getName()));
        }


    }

    /**
     * 创建tab的自定义视图，显示分类名称
     */
    private View tabIcon(String str) {
        // The view is inflated with a null root, so layout params on the layout's root are not
        // applied; the tab shows the category name in tv_label.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_goods_name,
                null);


        TextView mTvLabel = (TextView) view.findViewById(R.id.tv_label);

        mTvLabel.setText(str);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search area is the only view given this listener in initView, and it opens the
            // search route with isComeFromHomePage set to true.
            case R.id.rl_search:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isComeFromHomePage", true);
                ARouterUtils.navigation("/Goods/SearchGoodsActivity", bundle);
                break;
            default:
                break;

        }
        // Runs after the switch for every click, including clicks that hit the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class OnOrderRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {

            // Before the category list arrives, listGoodsFragment is empty and getCurrentItem() is
            // 0. The check then fails, the gesture is not forwarded and the indicator is closed.
            if (mViewPager.getCurrentItem() < listGoodsFragment.size()) {
                ((AllGoodsClassicsFragment1_4) listGoodsFragment.get(mViewPager.getCurrentItem())).refresh();
            } else {
                finishRefresh(false);
            }

        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {

            // The same bounds check guards the page index, and when it fails no page is asked to
            // load more.
            if (mViewPager.getCurrentItem() < listGoodsFragment.size()) {
                ((AllGoodsClassicsFragment1_4) listGoodsFragment.get(mViewPager.getCurrentItem())).loadMore();
            }

        }
    }

    /**
     * Used by the page listener after a refresh and by onRefresh when there is no page to forward
     * the gesture to.
     */
    public void finishRefresh(boolean success) {
        mSwipeRefreshLayout.finishRefresh(success);
    }

    public void finishLoad(boolean success) {
        mSwipeRefreshLayout.finishLoadMore(success);
    }


}
