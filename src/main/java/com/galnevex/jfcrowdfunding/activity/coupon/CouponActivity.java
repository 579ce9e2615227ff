/*
 * Shows the user's cash coupons in three tabs (unused, used and expired), each backed by a
 * CouponFragment created with status 1 to 3. On create the activity binds its views, registers on
 * the EventBus and requests page 1 through CouponPresenter. The success callback
 * onCouponSuccessData stores the three counts and only then builds the tabs, so each tab title
 * includes its count. The fragments report their refresh and load-more results through a listener,
 * and that listener stops the spinners on the one shared SmartRefreshLayout. The settings icon
 * opens the coupon rules web page.
 */
package com.galnevex.jfcrowdfunding.activity.coupon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.coupon.presenter.CouponPresenter;
import com.galnevex.jfcrowdfunding.activity.coupon.view.ICouponView;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsManagerFragmentPageAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.coupon.CouponListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.fragment.coupon.CouponFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * （新）我的现金券
 */
public class CouponActivity extends BaseActivity implements ICouponView {

    /**
     * Static reference to the live instance. It is set in onCreate and cleared in onDestroy only
     * if it still points at this activity, so an older instance's teardown does not clear a newer
     * one.
     */
    public static CouponActivity mInstance;

    @BindView(R.id.rl_settings)
    RelativeLayout mRlSettings;
    @BindView(R.id.iv_settings)
    ImageView mIvSettings;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private GoodsManagerFragmentPageAdapter mGoodsManagerFragmentPageAdapter;
    private List<Fragment> mFragments = new ArrayList<>();//Fragment集合
    private List<ClassisListResponse.DataBean.ListBean> mListClassis = new ArrayList<>();//分类
    /**
     * Tab selected after the pager is built; this class never changes it, so the first tab
     * (unused) opens.
     */
    private int mLabelPosition = 0;

    private CouponPresenter mPresenter;

    /**
     * Pull types the fragments pass back to the listener: 1 means pull-to-refresh and 2 means
     * load-more.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;

    /**
     * Counts from the first response, shown in the tab titles.
     */
    private int canUseCount;
    private int endTimeCount;
    private int usedCount;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets a white status bar; auto dark mode switches the status bar icons to dark so they
        // stay readable on white.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // 静态 全局 Activity
        mInstance = this;
        // ButterKnife.bind must run after setContentView so the views exist; mIvSettings and
        // mRlSettings are used just below.
        ButterKnife.bind(this);
        // 增加eventBus注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check prevents a second registration, which EventBus would reject
            // with an exception.
            EventBus.getDefault().register(this);
        }
        // 初始化UI
        showTitleNameAndBackArrow(getString(R.string.coupon), true);
        mIvSettings.setBackgroundResource(R.drawable.icon_yunb_help);
        mRlSettings.setVisibility(View.VISIBLE);

        // 业务类 初始化
        initPresenter();
        // 获取现金券列表 首页
        getCouponList(1);
    }

    /**
     * 业务类 初始化
     */
    public void initPresenter() {
        mPresenter = new CouponPresenter(this);
    }

    /**
     * 获取现金券列表 请求
     */
    private void getCouponList(int page) {
        // Sends the stored user token; the result comes back through onCouponSuccessData.
        mPresenter.getMyCouponList(page, HelpUtil.getUserToken());
    }

    @Override
    public void onCouponSuccessData(CouponListResponse data) {
        // If the response or its data is null, nothing is built and the pager stays without tabs.
        if (data != null && data.getData() != null) {
            canUseCount = data.getData().getCanUseCount();
            endTimeCount = data.getData().getEndTimeCount();
            usedCount = data.getData().getUsedCount();
            // 初始化UI
            initData();
        }
    }

    /**
     * 初始化UI
     */
    private void initData() {
        // 添加页面Fragment集合
        List<String> mTitles = new ArrayList<>();
        // The title order is unused, used, expired. For example, counts of canUse 3, used 1 and
        // endTime 0 give 未使用(3), 已使用(1), 已过期(0).
        mTitles.add("未使用(" + canUseCount + ")");
        mTitles.add("已使用(" + usedCount + ")");
        mTitles.add("已过期(" + endTimeCount + ")");
        for (int i = 0; i < mTitles.size(); i++) {
            // Tab index i maps to fragment status i + 1, so index 0 gets 1, index 1 gets 2 and
            // index 2 gets 3, in the same order as the titles.
            CouponFragment repertoryGoodsFragment = CouponFragment.newInstance(i + 1);
            mFragments.add(repertoryGoodsFragment);
            // Each fragment reports its load results through this listener so the activity can
            // stop the refresh layout it owns.
            repertoryGoodsFragment.setOnRefreshAndLoadMoreListener(new CouponFragment.OnRefreshAndLoadMoreListener() {
                @Override
                public void doFinishRefresh(CouponListResponse mBaseResponse, int pullType) {
                    // 主动加载成功消除
                    if (pullType == REFRESH) {
                        CouponActivity.this.finishRefresh(true);
                    }
                }

                @Override
                public void doFinishLoadMoreWithNoMoreData(CouponListResponse mBaseResponse, int pullType) {
                    // 判断是否没有更多了
                    if (pullType == LOADMORE && mBaseResponse.getData().getMyCouponVO().size() == 0) {
                        mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void doFinishLoadMore(CouponListResponse mBaseResponse, int pullType) {
                    // 主动加载成功消除
                    if (pullType == LOADMORE && mBaseResponse.getData().getMyCouponVO().size() > 0) {
                        mSwipeRefreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void doFinishLoadMore(int pullType) {
                    // 主动加载成功消除
                    if (pullType == LOADMORE) {
                        // The overload without a response also ends load-more in the no-more-data
                        // state.
                        mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            });
            // Tab数据
            ClassisListResponse.DataBean.ListBean classisListBean = new ClassisListResponse.DataBean.ListBean();
            classisListBean.setName(mTitles.get(i));
            mListClassis.add(classisListBean);
        }
        // The adapter pairs mFragments and mListClassis by index, so both lists must grow in step,
        // as the loop above ensures.
        mGoodsManagerFragmentPageAdapter = new GoodsManagerFragmentPageAdapter(getSupportFragmentManager(), mFragments, mListClassis);
        mViewPager.setAdapter(mGoodsManagerFragmentPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change re-enables load-more, because the refresh layout is shared
                // across tabs and an earlier tab may have reached its end.
                mSwipeRefreshLayout.setNoMoreData(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views are set
        // after it.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(mLabelPosition, false);
        for (int i = 0; i < mTitles.size(); i++) {
            // Replaces each tab's default view with the inflated label layout carrying the same
            // title.
            mTabLayout.getTabAt(i).setCustomView(tabIcon(mListClassis.get(i).getName()));
        }
    }

    /**
     * 关闭 下拉刷新
     *
     * @param success
     */
    public void finishRefresh(boolean success) {
        // Ends the pull-to-refresh spinner and reports whether the refresh succeeded.
        mSwipeRefreshLayout.finishRefresh(success);
    }

    private View tabIcon(String label) {
        // The layout is inflated with a null root, so its root layout params are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_category, null);
        //指示器文字
        TextView tv = view.findViewById(R.id.tv_label);
        tv.setText(label);
        return view;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the Context for ICouponView callers.
        return this;
    }

    /**
     * 点击 查看券状态
     */
    @OnClick({R.id.rl_settings})
    void onViewClicked(View view) {
        int id = view.getId();
        // rl_settings is the only id bound to this handler; the branch opens the coupon rules page
        // in a web view.
        if (id == R.id.rl_settings) {
            // 跳转 H5
            IntentUtils.gotoWebViewActivity(Cons.COUPON_STATE_H5(), "现金券规则");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
        // 取消 eventBus 注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 接收到消息就一定会在主线程中处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {

    }
}
