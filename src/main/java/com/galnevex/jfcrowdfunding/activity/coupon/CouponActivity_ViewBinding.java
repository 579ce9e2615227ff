/*
 * Binds CouponActivity's views and its click handler by id, and clears them again on unbind. The
 * one-argument constructor looks the views up in the window's decor view. Each required lookup
 * fails if the id is missing or the view has a different type. The settings row is kept in a field
 * so that unbind can remove its click listener.
 */
package com.galnevex.jfcrowdfunding.activity.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * CouponActivity
 */

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View rlSettingsClickView;

  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the mRlSettings field and the click binding, as the description
    // string passed for error messages says.
    view = Utils.findRequiredView(source, R.id.rl_settings, "field 'mRlSettings' and method 'onViewClicked'");
    target.mRlSettings = Utils.castView(view, R.id.rl_settings, "field 'mRlSettings'", RelativeLayout.class);
    rlSettingsClickView = view;
    // The debouncing listener drops rapid repeated clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSettings = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'mIvSettings'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind is an error; target is set to null right after this check, so the check
    // catches the repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlSettings = null;
    target.mIvSettings = null;
    target.mTabLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mViewPager = null;

    // Removing the listener drops its reference to the activity held inside the anonymous class.
    rlSettingsClickView.setOnClickListener(null);
    rlSettingsClickView = null;
  }
}
