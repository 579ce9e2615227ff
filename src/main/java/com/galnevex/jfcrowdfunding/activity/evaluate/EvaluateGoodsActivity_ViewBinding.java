/*
 * Connects EvaluateGoodsActivity to its layout: four rating bars with their description texts, the
 * goods image, a RecyclerView, the comment box, two word-count texts, the submit button and a
 * loading view are found by id and stored in the activity's fields. The submit button also gets a
 * debounced click listener that forwards to the activity's onViewClicked. unbind reverses both
 * steps by nulling every field and detaching the listener, and it can run only once per binding.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.utils.RatingBar;

public class EvaluateGoodsActivity_ViewBinding implements Unbinder {
  private EvaluateGoodsActivity target;

  /**
   * This keeps the submit view so that unbind can detach its listener after the activity's own
   * field has been nulled.
   */
  private View viewSubmit;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public EvaluateGoodsActivity_ViewBinding(EvaluateGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateGoodsActivity_ViewBinding(final EvaluateGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.mRbGoods = Utils.findRequiredViewAsType(source, R.id.rb_goods, "field 'mRbGoods'", RatingBar.class);
    target.mTvStarGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_goods_desc, "field 'mTvStarGoodsDesc'", TextView.class);
    target.mRbExpressPackage = Utils.findRequiredViewAsType(source, R.id.rb_express_package, "field 'mRbExpressPackage'", RatingBar.class);
    target.mTvStarExpressPackageDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_express_package_desc, "field 'mTvStarExpressPackageDesc'", TextView.class);
    target.mRbDeliverySpeed = Utils.findRequiredViewAsType(source, R.id.rb_delivery_speed, "field 'mRbDeliverySpeed'", RatingBar.class);
    target.mTvStarDeliverySpeedDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_delivery_speed_desc, "field 'mTvStarDeliverySpeedDesc'", TextView.class);
    target.mRbCourierService = Utils.findRequiredViewAsType(source, R.id.rb_courier_service, "field 'mRbCourierService'", RatingBar.class);
    target.mTvStarCourierServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_courier_service_desc, "field 'mTvStarCourierServiceDesc'", TextView.class);
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvWordsReward = Utils.findRequiredViewAsType(source, R.id.tv_words_reward, "field 'mTvWordsReward'", TextView.class);
    target.mEdtEvaluate = Utils.findRequiredViewAsType(source, R.id.edt_evaluate, "field 'mEdtEvaluate'", EditText.class);
    target.mTvWordsNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'mTvWordsNumber'", TextView.class);
    // The submit view is looked up once and used twice: it is cast into the activity field and
    // given the click handler, so the failure message names both uses.
    view = Utils.findRequiredView(source, R.id.ll_btn_submit, "field 'mLlBtnSubmit' and method 'onViewClicked'");
    target.mLlBtnSubmit = Utils.castView(view, R.id.ll_btn_submit, "field 'mLlBtnSubmit'", LinearLayout.class);
    viewSubmit = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so quick taps on submit reach
    // onViewClicked once instead of several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    EvaluateGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbGoods = null;
    target.mTvStarGoodsDesc = null;
    target.mRbExpressPackage = null;
    target.mTvStarExpressPackageDesc = null;
    target.mRbDeliverySpeed = null;
    target.mTvStarDeliverySpeedDesc = null;
    target.mRbCourierService = null;
    target.mTvStarCourierServiceDesc = null;
    target.mIvGoods = null;
    target.mRecyclerView = null;
    target.mTvWordsReward = null;
    target.mEdtEvaluate = null;
    target.mTvWordsNumber = null;
    target.mLlBtnSubmit = null;
    target.loadingView = null;

    // The listener is detached through the stored view rather than target.mLlBtnSubmit, which was
    // nulled just above.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
