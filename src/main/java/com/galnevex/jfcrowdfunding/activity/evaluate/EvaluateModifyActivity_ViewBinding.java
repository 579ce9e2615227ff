/*
 * Looks up each view the EvaluateModifyActivity needs by id under a source view and stores it in
 * the activity's fields. It also routes taps on the submit button to the activity's onViewClicked
 * through a debouncing listener. Every lookup is required, so the ButterKnife utilities throw if
 * the layout lacks an id or holds the wrong view type; the constructor therefore needs the content
 * view already set. unbind undoes this once, nulling each field and detaching the listener.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.utils.RatingBar;

public class EvaluateModifyActivity_ViewBinding implements Unbinder {
  private EvaluateModifyActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached to this view.
   */
  private View llBtnSubmitView;

  public EvaluateModifyActivity_ViewBinding(EvaluateModifyActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateModifyActivity_ViewBinding(final EvaluateModifyActivity target, View source) {
    this.target = target;

    View view;
    target.mRbGoods = Utils.findRequiredViewAsType(source, R.id.rb_goods, "field 'mRbGoods'", RatingBar.class);
    target.mTvStarGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_goods_desc, "field 'mTvStarGoodsDesc'", TextView.class);
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEdtEvaluate = Utils.findRequiredViewAsType(source, R.id.edt_evaluate, "field 'mEdtEvaluate'", EditText.class);
    target.mRlWordsReward = Utils.findRequiredViewAsType(source, R.id.rl_words_reward, "field 'mRlWordsReward'", RelativeLayout.class);
    target.mTvWordsReward = Utils.findRequiredViewAsType(source, R.id.tv_words_reward, "field 'mTvWordsReward'", TextView.class);
    target.mTvWordsNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'mTvWordsNumber'", TextView.class);
    // The view is fetched untyped first so that the same instance can both be cast into
    // mLlBtnSubmit and receive the click listener.
    view = Utils.findRequiredView(source, R.id.ll_btn_submit, "field 'mLlBtnSubmit' and method 'onViewClicked'");
    target.mLlBtnSubmit = Utils.castView(view, R.id.ll_btn_submit, "field 'mLlBtnSubmit'", LinearLayout.class);
    llBtnSubmitView = view;
    // DebouncingOnClickListener filters repeated taps before forwarding them, so a quick double
    // tap on submit does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  @Override
  public void unbind() {
    EvaluateModifyActivity target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call fails
    // here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbGoods = null;
    target.mTvStarGoodsDesc = null;
    target.mIvGoods = null;
    target.mRecyclerView = null;
    target.mEdtEvaluate = null;
    target.mRlWordsReward = null;
    target.mTvWordsReward = null;
    target.mTvWordsNumber = null;
    target.mLlBtnSubmit = null;
    target.loadingView = null;

    // Detaching the listener lets go of the anonymous class that still references the activity.
    llBtnSubmitView.setOnClickListener(null);
    llBtnSubmitView = null;
  }
}
