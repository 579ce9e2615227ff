/*
 * Looks up the activity's tab strip, pager and refresh layout by id inside a root view and stores
 * them in the activity's fields, and unbind later nulls those fields. The one-argument constructor
 * uses the window's decor view as that root.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EvaluateCenterActivity_ViewBinding implements Unbinder {
    private EvaluateCenterActivity target;

    public EvaluateCenterActivity_ViewBinding(EvaluateCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: Utils.findRequiredViewAsType fails, naming the quoted field, when
     * the id is absent or the view has the wrong type.
     */
    public EvaluateCenterActivity_ViewBinding(EvaluateCenterActivity target, View source) {
        this.target = target;

        target.mTlEvaluate = Utils.findRequiredViewAsType(source, R.id.tl_evaluate, "field 'mTlEvaluate'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * This runs once per binding; a second call throws IllegalStateException because target has
     * already been cleared.
     */
    @Override
    public void unbind() {
        EvaluateCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTlEvaluate = null;
        target.mViewPager = null;
        target.mSwipeRefreshLayout = null;
    }
}
