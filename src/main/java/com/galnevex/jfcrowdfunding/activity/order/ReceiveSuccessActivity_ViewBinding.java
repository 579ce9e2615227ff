/*
 * Binds the receive-success screen's views to the activity's fields by resource id under a root
 * view, and wires the back, return-home and evaluate views to the activity's onViewClicked. Each
 * click view is kept in a field so unbind can remove its listener along with clearing the
 * activity's fields. The one-argument constructor uses the window's decor view, so it must run
 * after setContentView. A second unbind throws, because the target reference is nulled on the
 * first call.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private ReceiveSuccessActivity target;

  /**
   * The three click views are kept here only so unbind can remove their listeners once the
   * activity's fields are cleared.
   */
  private View rlBackView;
  private View llReturnHomeView;
  private View llImmediateEvaluateView;

  public ReceiveSuccessActivity_ViewBinding(ReceiveSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveSuccessActivity_ViewBinding(final ReceiveSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, because this view is needed for each; a
    // missing id throws instead of producing a null field.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onViewClicked'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive before it resets, so one
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mTopView is bound as a plain View; the activity only resizes it and hands it to the
    // immersion bar.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_arrow, "field 'mIvBack'", ImageView.class);
    target.mIvFrameBg = Utils.findRequiredViewAsType(source, R.id.iv_frame_bg, "field 'mIvFrameBg'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mRvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'mRvGoodsList'", RecyclerView.class);
    // Same pattern as the back button: one lookup fills the field and attaches the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_return_home, "field 'mLlReturnHome' and method 'onViewClicked'");
    target.mLlReturnHome = Utils.castView(view, R.id.ll_return_home, "field 'mLlReturnHome'", LinearLayout.class);
    llReturnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_immediate_evaluate, "field 'mLlImmediateEvaluate' and method 'onViewClicked'");
    target.mLlImmediateEvaluate = Utils.castView(view, R.id.ll_immediate_evaluate, "field 'mLlImmediateEvaluate'", LinearLayout.class);
    llImmediateEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    ReceiveSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so any later unbind hits the check above.
    this.target = null;

    target.mRlBack = null;
    target.mTopView = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvFrameBg = null;
    target.mNestedScrollView = null;
    target.mSwipeRefreshLayout = null;
    target.mRvGoodsList = null;
    target.mLlReturnHome = null;
    target.mLlImmediateEvaluate = null;
    target.loadingView = null;

    // Removing the listeners stops these views from calling onViewClicked on an activity whose
    // fields are already null.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llReturnHomeView.setOnClickListener(null);
    llReturnHomeView = null;
    llImmediateEvaluateView.setOnClickListener(null);
    llImmediateEvaluateView = null;
  }
}
