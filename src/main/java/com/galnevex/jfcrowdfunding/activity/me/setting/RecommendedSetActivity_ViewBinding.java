/*
 * Binds a RecommendedSetActivity's views into its fields and routes clicks on the back row to the
 * activity's onViewClicked, then reverses both in unbind. Each id is looked up under one root
 * view, and a missing id makes construction throw. unbind may run only once per binding.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.jfcrowdfunding.R;
import com.suke.widget.SwitchButton;

public class RecommendedSetActivity_ViewBinding implements Unbinder {
  private RecommendedSetActivity target;

  /**
   * Kept only so unbind can detach the click listener it set on the back row.
   */
  private View rlBackView;

  public RecommendedSetActivity_ViewBinding(RecommendedSetActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendedSetActivity_ViewBinding(final RecommendedSetActivity target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'mSwitchButton'", SwitchButton.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The back row is not stored in any activity field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendedSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail at the null check
    // instead of touching views again.
    this.target = null;

    target.mTopView = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvFrameBg = null;
    target.mNestedScrollView = null;
    target.mSwitchButton = null;
    target.mToolbar = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
