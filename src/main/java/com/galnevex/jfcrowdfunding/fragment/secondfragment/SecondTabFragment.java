/*
 * Shows a two-page community tab: a ViewPager of CommunityFragment pages with a TabLayout header,
 * wrapped in one shared SmartRefreshLayout. Pull-to-refresh and load-more gestures on that shared
 * layout go to whichever page is current. Each page reports back through listener callbacks, which
 * close the shared header or footer. EventBus messages carrying specific tags refresh page 0, page
 * 1 or both. onCreateView runs initView before initTabLayout because tab setup uses the ViewPager
 * and refresh layout, and it registers with EventBus only after the page list is filled.
 */
package com.galnevex.jfcrowdfunding.fragment.secondfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsManagerFragmentPageAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.AttentDynamicListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.DynamicListResponse;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondTabFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Compared with the refreshAndLoadFlag that CommunityFragment passes to the callbacks: REFRESH
     * (1) marks a finished pull-to-refresh and LOADMORE (2) a finished page append.
     */
    private static final int LOADMORE = 2;
    private static final int REFRESH = 1;

    /**
     * Tags that Event matches against MessageEvent.getTag(). They are public static so other
     * screens can post them, and they are assigned in the static block below.
     */
    public static String REFRESH_SECOND;
    public static String REFRESH_ATTENTDYNAMIC_ATTENT;
    public static String REFRESH_ATTENTDYNAMIC_SUPPORT;
    public static String REFRESH_DYNAMIC_SUPPORT;

    static {
        REFRESH_SECOND = "社区动态关注动态";
        REFRESH_ATTENTDYNAMIC_ATTENT = "社区关注用户成功";
        REFRESH_ATTENTDYNAMIC_SUPPORT = "社区点赞动态成功";
        REFRESH_DYNAMIC_SUPPORT = "关注点赞动态成功";
    }

    private View view;
    private TabLayout mTlCommunityTitle;
    private ImageView mIvRelease;
    private Toolbar mToolBarCommunity;
    private RelativeLayout mLlCommunityTitle;

    private MRefreshHeader mClassicsHeader;
    private ViewPager mViewPager;
    private ClassicsFooter mClassicsFooter;
    private SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds one ListBean per tab title with only its name set. It is handed to the adapter next to
     * listCommunityFragment, and both lists share the same index order.
     */
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    /**
     * Pages in tab order; Event and the listener setup address indexes 0 and 1 directly.
     */
    private List<Fragment> listCommunityFragment = new ArrayList<>();
    private int currentPosition;

    private GoodsManagerFragmentPageAdapter goodsManagerFragmentPageAdapter;

    //标题
    private String[] titleName;
    private LinearLayout mLlRelease;

    /**
     * Stores the position straight away, while newInstance also writes it to the arguments. A
     * fragment re-created through the no-arg constructor then gets it back in onCreate.
     */
    public SecondTabFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public static SecondTabFragment newInstance(int i) {
        SecondTabFragment tab2 = new SecondTabFragment(i);
        Bundle args = new Bundle();
        args.putInt("position", i);
        tab2.setArguments(args);
        return tab2;
    }

    /**
     * The no-arg constructor lets the framework re-create the fragment, with the position then
     * restored from the "position" argument.
     */
    public SecondTabFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the value from the constructor, or 0, stays in place.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local shadows the view field, so the field is never assigned here.
        View view = inflater.inflate(R.layout.fragment_home_second_tab, container, false);
        LogUtil.e("onCreateView", "SecondTabFragment");
        initView(view);
        //Tab的初始化
        initTabLayout();
        // The guard stops a second registration when the view is rebuilt, because EventBus throws
        // if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView(View view) {
        mTlCommunityTitle = (TabLayout) view.findViewById(R.id.tl_community_title);
        mIvRelease = (ImageView) view.findViewById(R.id.iv_release);
        mLlRelease = view.findViewById(R.id.ll_release);
        mLlRelease.setOnClickListener(this);
        mLlCommunityTitle = (RelativeLayout) view.findViewById(R.id.ll_community_title);
        mToolBarCommunity = (Toolbar) view.findViewById(R.id.tool_bar_community);
        mClassicsHeader = (MRefreshHeader) view.findViewById(R.id.classics_header);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mClassicsFooter = (ClassicsFooter) view.findViewById(R.id.classics_footer);
        mSwipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // One listener serves every page and forwards to the page that is currently shown.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnCommunityRefreshLoadMoreListener());
    }

    /**
     * Because the subscription is sticky, the last posted sticky MessageEvent arrives at once on
     * registration, and it runs on the main thread. That is why registration waits until
     * initTabLayout has filled listCommunityFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent messageEvent) {
        // The routing is as follows: REFRESH_SECOND and the login tag refresh both pages. The two
        // ATTENTDYNAMIC tags refresh only page 1, and REFRESH_DYNAMIC_SUPPORT refreshes only page
        // 0. After a login, page 1 also hides its no-data view.
        if (REFRESH_SECOND.equals(messageEvent.getTag())) {
            ((CommunityFragment) listCommunityFragment.get(0)).refresh();
            ((CommunityFragment) listCommunityFragment.get(1)).refresh();
        } else if (REFRESH_ATTENTDYNAMIC_ATTENT.equals(messageEvent.getTag())) {
            ((CommunityFragment) listCommunityFragment.get(1)).refresh();
        } else if (REFRESH_ATTENTDYNAMIC_SUPPORT.equals(messageEvent.getTag())) {
            ((CommunityFragment) listCommunityFragment.get(1)).refresh();
        } else if (REFRESH_DYNAMIC_SUPPORT.equals(messageEvent.getTag())) {
            ((CommunityFragment) listCommunityFragment.get(0)).refresh();
        } else if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(messageEvent.getTag())) {
            ((CommunityFragment) listCommunityFragment.get(0)).refresh();
            ((CommunityFragment) listCommunityFragment.get(1)).refresh();
            ((CommunityFragment) listCommunityFragment.get(1)).doHideNoDataView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than on view teardown keeps the subscription across
        // view re-creation, which pairs with the isRegistered guard in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 初始化Tabs 区域
     */
    private void initTabLayout() {
        // The length of the title array sets how many pages and tabs are built.
        titleName = getResources().getStringArray(R.array.community_title_name);
        List<String> titleList = Arrays.asList(titleName);
        for (int i = 0; i < titleList.size(); i++) {
            CommunityFragment fragment = CommunityFragment.newInstance(i);
            listCommunityFragment.add(fragment);
            // Page 0 gets the Dynamic listener. Every later index gets the AttentDynamic
            // listeners, which are attached to the fragment at index 1.
            if (i == 0) {
                ((CommunityFragment) listCommunityFragment.get(0)).
                        setOnRefreshAndLoadMoreListenerDynamic(new CommunityFragment.OnRefreshAndLoadMoreListenerDynamic() {
                            @Override
                            public void doFinishRefresh(DynamicListResponse dynamicListResponseCallBack, int refreshAndLoadFlag) {
                                // Both page types close the shared header as successful once a
                                // refresh completes.
                                if (refreshAndLoadFlag == REFRESH) {
                                    finishRefresh(true);
                                }
                            }

                            @Override
                            public void doFinishLoadMoreWithNoMoreData(DynamicListResponse dynamicListResponseCallBack, int refreshAndLoadFlag) {
                                // An empty load-more result switches the footer to its
                                // no-more-data state, while a non-empty one simply ends loading.
                                // For example, 0 items calls finishLoadMoreWithNoMoreData, and 10
                                // items falls through to doFinishLoadMore, which calls
                                // finishLoadMore.
                                if (refreshAndLoadFlag == LOADMORE && dynamicListResponseCallBack.getData().getList().size() == 0) {
                                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }

                            @Override
                            public void doFinishLoadMore(DynamicListResponse dynamicListResponseCallBack, int refreshAndLoadFlag) {
                                if (refreshAndLoadFlag == LOADMORE && dynamicListResponseCallBack.getData().getList().size() > 0) {
                                    mSwipeRefreshLayout.finishLoadMore();
                                }
                            }
                        });
            } else {
                ((CommunityFragment) listCommunityFragment.get(1)).
                        setOnRefreshAndLoadMoreListenerAttentDynamic(new CommunityFragment.OnRefreshAndLoadMoreListenerAttentDynamic() {
                            @Override
                            public void doFinishRefresh(AttentDynamicListResponse attentDynamicListResponse, int refreshAndLoadFlag) {
                                if (refreshAndLoadFlag == REFRESH) {
                                    finishRefresh(true);
                                }
                            }

                            @Override
                            public void doFinishLoadMoreWithNoMoreData(AttentDynamicListResponse attentDynamicListResponse, int refreshAndLoadFlag) {
                                if (refreshAndLoadFlag == LOADMORE && attentDynamicListResponse.getData().getList().size() == 0) {
                                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }

                            @Override
                            public void doFinishLoadMore(AttentDynamicListResponse attentDynamicListResponse, int refreshAndLoadFlag) {
                                if (refreshAndLoadFlag == LOADMORE && attentDynamicListResponse.getData().getList().size() > 0) {
                                    mSwipeRefreshLayout.finishLoadMore();
                                }
                            }
                        });
                ((CommunityFragment) listCommunityFragment.get(1)).setOnChangeViewListenerAttentDynamic(new CommunityFragment.OnChangeViewListenerAttentDynamic() {
                    @Override
                    public void doViewRefresh(AttentDynamicListResponse attentDynamicListResponse, int refreshAndLoadFlag) {
                        // This acts only when no response arrived. After a refresh it closes the
                        // header; after a load-more it marks the footer as having no more data, so
                        // the spinner does not stay open.
                        if (attentDynamicListResponse == null) {
                            if (refreshAndLoadFlag == REFRESH) {
                                finishRefresh(true);
                            } else {
                                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
            }
            ClassisListResponse.DataBean.ListBean listBean = new ClassisListResponse.DataBean.ListBean();
            listBean.setName(titleList.get(i));
            listClassis.add(listBean);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        goodsManagerFragmentPageAdapter = new GoodsManagerFragmentPageAdapter(this.getChildFragmentManager(), listCommunityFragment, listClassis);
        mViewPager.setAdapter(goodsManagerFragmentPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The shared layout has a single no-more-data flag, so it is copied from the newly
                // shown page. Otherwise an exhausted page 0 would block load-more on page 1.
                mSwipeRefreshLayout.setNoMoreData(((CommunityFragment) listCommunityFragment.get(position)).isNoMoreData());
                // The selected tab's custom view grows to 1.1× over 200 ms, and the other returns
                // to 1×.
                if (position == 0) {
                    mTlCommunityTitle.getTabAt(0).getCustomView().animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();
                    mTlCommunityTitle.getTabAt(1).getCustomView().animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                } else {
                    mTlCommunityTitle.getTabAt(0).getCustomView().animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                    mTlCommunityTitle.getTabAt(1).getCustomView().animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // afterwards, as the loop below does.
        mTlCommunityTitle.setupWithViewPager(mViewPager);
        for (int i = 0; i < titleList.size(); i++) {
            mTlCommunityTitle.getTabAt(i).setCustomView(tabIcon(listClassis.get(i).getName()));
        }
        // onPageSelected does not fire for the initial page, so the first tab gets its enlargement
        // here.
        mTlCommunityTitle.getTabAt(0).getCustomView().animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();
    }

    /**
     * Builds each tab's custom view, a layout holding a single label that shows the title.
     */
    private View tabIcon(String label) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab_second_title_name, null);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvLabel.setText(label);
        return view;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_release) {
            // With no user token the tap opens login; otherwise it routes to the publish screen.
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                IntentUtils.toLogin(getContext());
            } else {
                ARouterUtils.navigation("/Dynamic/PublishDynamicActivity");
            }
        }
        // Every click is reported to the analytics helper, whatever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both gestures go to the fragment at mViewPager.getCurrentItem(), so the page that is shown
     * does the work.
     */
    class OnCommunityRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            ((CommunityFragment) listCommunityFragment.get(mViewPager.getCurrentItem())).loadMore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            ((CommunityFragment) listCommunityFragment.get(mViewPager.getCurrentItem())).refresh();
        }
    }

    /**
     * Closes the pull-down header, with the flag marking success or failure.
     */
    public void finishRefresh(boolean isRefrshSucess) {
        mSwipeRefreshLayout.finishRefresh(isRefrshSucess);
    }

    /**
     * Closes the load-more footer, with the flag marking success or failure.
     */
    public void finishLoad(boolean isRefrshSucess) {
        mSwipeRefreshLayout.finishLoadMore(isRefrshSucess);
    }


}
