/*
 * Hosts the evaluation center: a pager whose index 0 holds a ToBeEvaluatedFragment and whose later
 * indices hold an EvaluatedFragment, with a tab strip above it and one SmartRefreshLayout around
 * it that the pages share. Pull-down and load-more gestures on the shared layout go to the
 * fragment on the current page. Each fragment reports back through a listener that closes the
 * gesture; for index 0 the listener also updates the tab count and picks the page to show.
 * EventBus messages tagged with the public string constants either refresh one page or rebuild all
 * tabs and fragments. Tab labels, fragments and label views are kept in parallel lists indexed by
 * tab position.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.VerticalCenterSpan;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MerchantCommentTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.EvaluatedListResponse;
import com.galnevex.jfcrowdfunding.bean.ToBeEvaluatedListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.fragment.evaluate.EvaluatedFragment;
import com.galnevex.jfcrowdfunding.fragment.evaluate.ToBeEvaluatedFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评价中心
 */
public class EvaluateCenterActivity extends BaseActivity {

    /**
     * EvaluateCenterActivity_ViewBinding assigns the tab strip, pager and refresh layout from the
     * layout during ButterKnife.bind, so they are null until onCreate binds them.
     */
    @BindView(R.id.tl_evaluate)
    TabLayout mTlEvaluate;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;


    /**
     * These are compared against the state the fragments pass back in their listener callbacks,
     * and a callback does nothing unless its state matches.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;

    /**
     * A new adapter is created on each initTabLayout call and placed over the freshly filled
     * fragment and label lists.
     */
    private MerchantCommentTabLayoutAdapter merchantCommentTabLayoutAdapter;
    //list 的泛型是必填的 注意
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    //List<Fragment> 的泛型是必填的 注意
    private List<Fragment> listEvaluateFragment = new ArrayList<>();
    /**
     * Holds the label views of the custom tab views, which tabIcon appends in tab order so that
     * index 0 and 1 match the tab positions; textSelectStyleBold needs both entries.
     */
    private List<TextView> mTabTextView = new ArrayList<>();
    private String[] titleName;

    /**
     * Holds the current fragment instances, which initTabLayout replaces each time it rebuilds the
     * pages.
     */
    private ToBeEvaluatedFragment tobeEvaluatedFragment;
    private EvaluatedFragment evaluatedFragment;
    /**
     * Comes from the launching intent or the plain refresh event; when no stronger preference
     * applies it makes the refresh callback land on index 1.
     */
    private boolean mDefaultIntoEvaluatedFragment;
    /**
     * Set by a pull-down on page 0 or by the INTO_FIRST event, then read and cleared by the next
     * index-0 refresh callback so that index 0 is shown.
     */
    private boolean mIsToBeEvaluatePullDownRefresh = false;
    /**
     * Holds the page the user last switched to, or -1 when none is waiting; the next index-0
     * refresh callback keeps that page and then resets this to -1.
     */
    private int mOnPageSelectedPosition = -1;
    /**
     * These are the EventBus tags handled by Event: the plain tag rebuilds the tabs with a new
     * default-page flag, _0 and _1 refresh one page, and INTO_FIRST rebuilds with the pull-down
     * flag set.
     */
    public static String REFRESH_EVALUATE_CENTER_LIST_SERVICE = "refresh_evaluate_center_list_service";
    public static String REFRESH_EVALUATE_CENTER_LIST_SERVICE_0 = "refresh_evaluate_center_list_service_0";         //刷新 待评 列表
    public static String REFRESH_EVALUATE_CENTER_LIST_SERVICE_1 = "refresh_evaluate_center_list_service_1";         //刷新 已评 列表
    public static String REFRESH_EVALUATE_CENTER_LIST_SERVICE_INTO_FIRST = "refresh_evaluate_center_list_service_into_first";
    /**
     * Static reference to the live activity, set in onCreate and cleared in onDestroy only while
     * it still points at this instance.
     */
    public static EvaluateCenterActivity mInstance;

    /**
     * Count taken from the last non-null index-0 refresh response; above zero it is appended to
     * tab 0's label and can make index 0 the landing page.
     */
    private int mWaitEvaluateOrderNum;

    /**
     * Paints the status bar white, and autoDarkModeEnable lets ImmersionBar switch to dark status
     * bar content so it stays visible on white.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Order matters here: the content view must exist before ButterKnife.bind looks up views, and
     * the views must be bound before initData uses them; the EventBus registration is paired with
     * the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_center);
        mInstance = this;
        context = this;
        EventBus.getDefault().register(context);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Sets up the title bar and the rule button, reads the optional default-page flag, attaches
     * the shared gesture listener, builds the tabs, and then starts listening for page changes.
     */
    private void initData() {
        showTitleNameAndBackArrow(context.getResources().getString(R.string.evaluate_center), true);
        showRightBtn(getString(R.string.evaluate_rule), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_EVALUATION_H5(), "评价规则");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The extra is optional; without it the flag stays false, so the landing page is decided
        // by the pending count.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("defaultIntoEvaluatedFragment")) {
            mDefaultIntoEvaluatedFragment = extras.getBoolean("defaultIntoEvaluatedFragment");
        }
        mViewPager.setNoScroll(false);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnEvaluateRefreshLoadMoreListener());
        initTabLayout();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("summer", "onPageSelected" + position);
                mSwipeRefreshLayout.setNoMoreData(false);
                if (position == 0) {
                    textSelectStyleBold(0);
                } else if (position == 1) {
                    textSelectStyleBold(1);
                }
                mOnPageSelectedPosition = position;
                if (position == 0) {
                    ((ToBeEvaluatedFragment) listEvaluateFragment.get(0)).refresh(true);
                } else {
                    ((EvaluatedFragment) listEvaluateFragment.get(1)).refresh(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        if (REFRESH_EVALUATE_CENTER_LIST_SERVICE.equals(event.getTag())) {
            mDefaultIntoEvaluatedFragment = (boolean) event.getMessage();
            initTabLayout();
        } else if (REFRESH_EVALUATE_CENTER_LIST_SERVICE_0.equals(event.getTag())) {
            ((ToBeEvaluatedFragment) listEvaluateFragment.get(0)).refresh(false);
        } else if (REFRESH_EVALUATE_CENTER_LIST_SERVICE_1.equals(event.getTag())) {
            ((EvaluatedFragment) listEvaluateFragment.get(1)).refresh(false);
        } else if (REFRESH_EVALUATE_CENTER_LIST_SERVICE_INTO_FIRST.equals(event.getTag())) {
            mIsToBeEvaluatePullDownRefresh = true;
            initTabLayout();
        }
    }

    /**
     * Tears down the current fragments, then rebuilds the titles, fragments, adapter and custom
     * tab views from the evaluate_center_status array. Because it runs again on two event tags, it
     * must end with listClassis, listEvaluateFragment and mTabTextView each holding one entry per
     * title, index for index.
     */
    private void initTabLayout() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Old fragments are removed from the fragment manager before new ones are made, so pages
        // from the previous build are not kept beside the new ones.
        if (beginTransaction != null && !listEvaluateFragment.isEmpty()) {
            for (int i = 0; i < listEvaluateFragment.size(); i++) {
                if (listEvaluateFragment.get(i) != null)
                    beginTransaction.remove(listEvaluateFragment.get(i)).commitNowAllowingStateLoss();
            }
        }

        titleName = getResources().getStringArray(R.array.evaluate_center_status);
        List<String> list = Arrays.asList(titleName);

        listEvaluateFragment.clear();
        listClassis.clear();

        for (int i = 0; i < list.size(); i++) {
            ClassisListResponse.DataBean.ListBean bean = new ClassisListResponse.DataBean.ListBean();
            // Tab 0 gets the pending count appended when the count is above zero: title T with
            // count 3 gives "T· 3", and count 0 gives just "T".
            bean.setName(list.get(i) + (i == 0 && mWaitEvaluateOrderNum > 0 ? "·" + " " + mWaitEvaluateOrderNum : ""));
            // 把tab添加到集合。
            listClassis.add(bean);
            // 把tab对应的Fragment添加到集合
            if (i == 0) {
                tobeEvaluatedFragment = ToBeEvaluatedFragment.newInstance(i);
                listEvaluateFragment.add(tobeEvaluatedFragment);
                // The listener for the index-0 page closes the shared layout's gestures and, on
                // refresh, updates tab 0's count and chooses the page to show.
                tobeEvaluatedFragment.setOnRefreshAndLoadMoreListener(new ToBeEvaluatedFragment.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void doFinishRefresh(ToBeEvaluatedListResponse response, int state) {
                        if (state == REFRESH) {
                            mSwipeRefreshLayout.finishRefresh(true);
                            if (response != null) {
                                // Only a non-null response updates the count; otherwise the
                                // previous count is reused for both the label and the page choice.
                                mWaitEvaluateOrderNum = response.getData().getSumWaitEvaluateCount();
                            }
                            //待评有数字则显示给list.get(0)重新赋值
                            ClassisListResponse.DataBean.ListBean listBean = new ClassisListResponse.DataBean.ListBean();
                            // The label is rewritten only once the custom tab views exist; list is
                            // the title list captured from the initTabLayout call that created
                            // this listener.
                            if (list.size() > 0 && listClassis.size() > 0 && mTabTextView.size() > 0) {
                                listBean.setName(list.get(0) + (mWaitEvaluateOrderNum > 0 ? "·" + " " + mWaitEvaluateOrderNum : ""));
                                listClassis.set(0, listBean);

                                // The span uses the sp_11 pixel size and runs from offset 4 to the
                                // end when the label contains the separator dot, and from offset 3
                                // otherwise.
                                int startValue = context.getResources().getDimensionPixelSize(R.dimen.sp_11);
                                SpannableString spannableString = new SpannableString(listClassis.get(0).getName());
                                if (listClassis.get(0).getName().contains("·")) {
                                    spannableString.setSpan(new VerticalCenterSpan(startValue), 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                } else {
                                    spannableString.setSpan(new VerticalCenterSpan(startValue), 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                mTabTextView.get(0).setText(spannableString);
                            }

                            // Priority: a pull-down refresh picks index 0.
                            // Otherwise the page the user last selected is kept. Otherwise the
                            // default flag picks index 1, then a pending count above zero picks
                            // index 0, and failing all of these index 1 is used.
                            int iCurrentItem = 1;  //默认值需要是非第一个下标 1
                            // Example: with no pull-down, no recorded page, the default flag false
                            // and a count of 2 the result is index 0; the same case with a count
                            // of 0 falls through to index 1.
                            if (mIsToBeEvaluatePullDownRefresh) {
                                iCurrentItem = 0;
                            } else {
                                if (mOnPageSelectedPosition >= 0) {
                                    iCurrentItem = mOnPageSelectedPosition;
                                } else if (mDefaultIntoEvaluatedFragment) {
                                    iCurrentItem = 1;
                                } else if (mWaitEvaluateOrderNum > 0) {
                                    iCurrentItem = 0;
                                }
                            }
                            mViewPager.setCurrentItem(iCurrentItem, false);
                            // Both one-shot preferences are cleared after use, so the next refresh
                            // callback starts again from the flag and the count.
                            mIsToBeEvaluatePullDownRefresh = false;
                            mOnPageSelectedPosition = -1;
                            textSelectStyleBold(iCurrentItem);
                        }
                    }

                    @Override
                    public void doFinishLoadMoreWithNoMoreData(ToBeEvaluatedListResponse response, int state) {
                        if (state == LOADMORE) {
                            // The response and its nested list must be non-null here; only an
                            // empty page marks the shared layout as out of data, and a non-empty
                            // page is closed by doFinishLoadMore instead.
                            if (response.getData().getWaitEvaluateCombineOrderPageVO().getList().size() == 0) {
                                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void doFinishLoadMore(ToBeEvaluatedListResponse response, int state) {
                        if (state == LOADMORE) {
                            if (response.getData().getWaitEvaluateCombineOrderPageVO().getList().size() > 0) {
                                mSwipeRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void doFinishLoadMore(int state) {
                        if (state == LOADMORE) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });

            } else {
                evaluatedFragment = EvaluatedFragment.newInstance(i);
                listEvaluateFragment.add(evaluatedFragment);

                // The Evaluated page's listener mirrors the index-0 one but only closes gestures;
                // it neither rewrites labels nor chooses a page.
                evaluatedFragment.setOnRefreshAndLoadMoreListener(new EvaluatedFragment.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void doFinishRefresh(EvaluatedListResponse response, int state) {
                        if (state == REFRESH) {
                            mSwipeRefreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void doFinishLoadMoreWithNoMoreData(EvaluatedListResponse response, int state) {
                        if (state == LOADMORE) {
                            if (response.getData().getList().size() == 0) {
                                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void doFinishLoadMore(EvaluatedListResponse response, int state) {
                        if (state == LOADMORE) {
                            if (response.getData().getList().size() > 0) {
                                mSwipeRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void doFinishLoadMore(int state) {
                        if (state == LOADMORE) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });

            }
        }


        // The adapter gets the freshly filled lists, and setupWithViewPager then creates one tab
        // per adapter page, which the loops below adjust.
        merchantCommentTabLayoutAdapter = new MerchantCommentTabLayoutAdapter(getSupportFragmentManager(), listEvaluateFragment, listClassis);
        mViewPager.setAdapter(merchantCommentTabLayoutAdapter);

        // 将TabLayout和ViewPager关联起来
        mTlEvaluate.setupWithViewPager(mViewPager);

        // Long-press is disabled on each tab, and on API 26 and above the tab's tooltip text is
        // also cleared.
        for (int i = 0; i < mTlEvaluate.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTlEvaluate.getTabAt(i);
            if (tabAt != null) {
                tabAt.view.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= 26) { //Android 8.0 及以上
                    tabAt.view.setTooltipText(null);
                }
            }
        }

        // The list is cleared before tabIcon re-adds the labels, so index 0 and 1 refer to the new
        // tabs; getTabAt must return a tab for every title.
        mTabTextView.clear();
        for (int i = 0; i < list.size(); i++) {
            mTlEvaluate.getTabAt(i).setCustomView(tabIcon(listClassis.get(i).getName()));
        }
    }


    /**
     * Inflates one tab view with the given label and records its TextView in mTabTextView, so the
     * calls must follow tab order.
     */
    private View tabIcon(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_evaluate_name, null);
        TextView textview = view.findViewById(R.id.tv_label);
        textview.setText(title);
        mTabTextView.add(textview);
        return view;
    }

    /**
     * Bolds the label at the given position and unbolds the other; positions other than 0 and 1
     * change nothing, and both labels must already exist.
     */
    private void textSelectStyleBold(int tabPosition) {
        if (tabPosition == 0) {
            mTabTextView.get(0).getPaint().setFakeBoldText(true);
            mTabTextView.get(1).getPaint().setFakeBoldText(false);
        } else if (tabPosition == 1) {
            mTabTextView.get(0).getPaint().setFakeBoldText(false);
            mTabTextView.get(1).getPaint().setFakeBoldText(true);
        }
    }


    /**
     * Sends gestures on the shared layout to the fragment on the current page: index 0 is cast to
     * ToBeEvaluatedFragment and any other index to EvaluatedFragment.
     */
    class OnEvaluateRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == 0) {
                ((ToBeEvaluatedFragment) listEvaluateFragment.get(currentItem)).loadMore();
            } else {
                ((EvaluatedFragment) listEvaluateFragment.get(currentItem)).loadMore();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == 0) {
                // A pull-down on page 0 sets the flag so that the refresh callback it triggers
                // shows index 0.
                mIsToBeEvaluatePullDownRefresh = true;
                ((ToBeEvaluatedFragment) listEvaluateFragment.get(currentItem)).refresh(false);
            } else {
                ((EvaluatedFragment) listEvaluateFragment.get(currentItem)).refresh(false);
            }
        }
    }

    /**
     * Public hooks that close the shared layout's refresh or load-more from outside, passing the
     * success flag straight through.
     */
    public void finishRefresh(boolean isRefresh) {
        mSwipeRefreshLayout.finishRefresh(isRefresh);
    }

    public void finishLoad(boolean isLoadMore) {
        mSwipeRefreshLayout.finishLoadMore(isLoadMore);
    }

    @Override
    public void onDestroy() {
        // The static reference is cleared only while it points at this activity, so a newer
        // instance keeps its own; the isRegistered check keeps the unregister call from running
        // for an object that is not registered.
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
