/*
 * Looks up GoodsCustomerTypeActivity's views in a root view and stores them in the activity's
 * fields. Clicks on the exchange and return rows go to target.onViewClicked.
 * Utils.findRequiredView throws if a view id is missing, so the layout must already be set when
 * binding runs. unbind reverses every field assignment and detaches both click listeners, and it
 * may run only once.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class GoodsCustomerTypeActivity_ViewBinding implements Unbinder {
  private GoodsCustomerTypeActivity target;

  /**
   * Kept only so unbind can remove the click listener from the ll_exchange row; view7f090578 does
   * the same for the ll_return row.
   */
  private View view7f09048e;

  private View view7f090578;

  public GoodsCustomerTypeActivity_ViewBinding(GoodsCustomerTypeActivity target) {
    // Searches the window's decor view, which contains the whole content layout set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsCustomerTypeActivity_ViewBinding(final GoodsCustomerTypeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_exchange, "field 'mLlExchange' and method 'onViewClicked'");
    target.mLlExchange = Utils.castView(view, R.id.ll_exchange, "field 'mLlExchange'", LinearLayout.class);
    view7f09048e = view;
    // Butterknife's debouncing listener ignores further clicks on debounced views until the main
    // thread's next message pass, so near-simultaneous taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvExchange = Utils.findRequiredViewAsType(source, R.id.iv_exchange, "field 'mIvExchange'", ImageView.class);
    target.mTvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    target.mTvExchangeTips = Utils.findRequiredViewAsType(source, R.id.tv_exchange_tips, "field 'mTvExchangeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_return, "field 'mLlReturn'", LinearLayout.class);
    view7f090578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    target.mTvReturnTips = Utils.findRequiredViewAsType(source, R.id.tv_return_tips, "field 'mTvReturnTips'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    GoodsCustomerTypeActivity target = this.target;
    // A second unbind call fails here rather than working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlExchange = null;
    target.mIvExchange = null;
    target.mTvExchange = null;
    target.mTvExchangeTips = null;
    target.mLlReturn = null;
    target.mIvReturn = null;
    target.mTvReturn = null;
    target.mTvReturnTips = null;
    target.loadingView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held
    // through target.
    view7f09048e.setOnClickListener(null);
    view7f09048e = null;
    view7f090578.setOnClickListener(null);
    view7f090578 = null;
  }
}
