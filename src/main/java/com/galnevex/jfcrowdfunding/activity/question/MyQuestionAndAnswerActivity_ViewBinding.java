/*
 * Finds the activity's tab strip, ViewPager and refresh layout by id and stores them in its
 * fields. The one-argument constructor searches the window's decor view. unbind clears the same
 * fields and works once; a second call throws IllegalStateException.
 */
package com.galnevex.jfcrowdfunding.activity.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyQuestionAndAnswerActivity_ViewBinding implements Unbinder {
  private MyQuestionAndAnswerActivity target;

  public MyQuestionAndAnswerActivity_ViewBinding(MyQuestionAndAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyQuestionAndAnswerActivity_ViewBinding(MyQuestionAndAnswerActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, when the view is missing or has a different
    // type.
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyQuestionAndAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mTlTab = null;
    target.mViewPager = null;
    target.mSwipeRefreshLayout = null;
  }
}
