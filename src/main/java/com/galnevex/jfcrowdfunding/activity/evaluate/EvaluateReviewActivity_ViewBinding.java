/*
 * Looks up the views of an EvaluateReviewActivity by id under a root view, assigns them to its
 * fields, and forwards submit-button taps to onViewClicked. Each lookup is required and
 * type-checked, so a missing or mismatched view throws during construction. unbind reverses the
 * binding exactly once, clearing the fields and the listener.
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

public class EvaluateReviewActivity_ViewBinding implements Unbinder {
  private EvaluateReviewActivity target;

  /**
   * Held so unbind can clear the listener set on the submit button.
   */
  private View llBtnSubmitView;

  public EvaluateReviewActivity_ViewBinding(EvaluateReviewActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateReviewActivity_ViewBinding(final EvaluateReviewActivity target, View source) {
    this.target = target;

    View view;
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_goods_evaluate, "field 'mTvGoodsEvaluate'", TextView.class);
    target.mEdtEvaluate = Utils.findRequiredViewAsType(source, R.id.edt_evaluate, "field 'mEdtEvaluate'", EditText.class);
    target.mRlWordsReward = Utils.findRequiredViewAsType(source, R.id.rl_words_reward, "field 'mRlWordsReward'", RelativeLayout.class);
    target.mTvWordsNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'mTvWordsNumber'", TextView.class);
    // Looked up once and reused, so the field and the click target are the same view object.
    view = Utils.findRequiredView(source, R.id.ll_btn_submit, "field 'mLlBtnSubmit' and method 'onViewClicked'");
    target.mLlBtnSubmit = Utils.castView(view, R.id.ll_btn_submit, "field 'mLlBtnSubmit'", LinearLayout.class);
    llBtnSubmitView = view;
    // Debounced so rapid repeated taps reach onViewClicked only once.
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
    EvaluateReviewActivity target = this.target;
    // A null target means unbind already ran; calling it again is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoods = null;
    target.mTvGoodsName = null;
    target.mRecyclerView = null;
    target.mTvGoodsEvaluate = null;
    target.mEdtEvaluate = null;
    target.mRlWordsReward = null;
    target.mTvWordsNumber = null;
    target.mLlBtnSubmit = null;
    target.loadingView = null;

    // Removing the listener breaks the view's reference back to the activity through the anonymous
    // class.
    llBtnSubmitView.setOnClickListener(null);
    llBtnSubmitView = null;
  }
}
