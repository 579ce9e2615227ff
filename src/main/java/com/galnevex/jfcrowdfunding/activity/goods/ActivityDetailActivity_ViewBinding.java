/*
 * Binds the views of ActivityDetailActivity's layout onto its fields and wires the rl_back click
 * to onViewClicked, then undoes both in unbind. The one-argument constructor searches the activity
 * window's decor view, while the two-argument one searches whatever root it is given. Every lookup
 * is required, so building the binding fails if any listed id is absent from the layout. The
 * binding holds the target until unbind clears it, and unbind may run only once.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class ActivityDetailActivity_ViewBinding implements Unbinder {

    private ActivityDetailActivity target;

    private View rlBackView;

    /**
     * Uses the decor view as the search root so that any view in the activity's window can be
     * found.
     */
    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Utils.findRequired call throws IllegalStateException, naming the field in its
     * description string, when the id is missing or, for the typed variant, when the view is of
     * another class.
     */
    public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
        this.target = target;

        target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", MZBannerView.class);
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView,
                "field 'loadingView'", LoadingFlashView.class);

        target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", RelativeLayout.class);


        // The rl_back view is kept in rlBackView so that unbind can later detach the listener
        // installed here.
        View view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        rlBackView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears this.target before nulling the fields, so a second call reaches the null check and
     * throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        ActivityDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopView = null;
        target.mLlTitle = null;
        target.mTitle = null;
        target.mIvBack = null;
        target.mCollapsingToolbarLayout = null;
        target.mAppBarLayout = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mBanner = null;
        target.mTvActivityTitle = null;
        target.loadingView = null;

        target.mLlTitleBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mLlTab = null;


        // Removing the listener drops the anonymous class that still refers to the activity, so
        // the view no longer keeps it reachable.
        rlBackView.setOnClickListener(null);
        rlBackView = null;

    }
}
