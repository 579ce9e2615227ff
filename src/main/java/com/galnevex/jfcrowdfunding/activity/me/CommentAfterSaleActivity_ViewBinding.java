/*
 * Binds views from the comment-after-sale layout to fields of a CommentAfterSaleActivity and
 * routes clicks on twelve of them to its onViewClicked method. The constructor looks up each view
 * by id in the given root, assigns the field views and attaches debounced listeners, keeping each
 * clickable view in a field of this binder. unbind() reverses that work once: it clears the
 * activity's fields, detaches every listener and drops the binder's own references.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class CommentAfterSaleActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind() sets it to null, and that null marks the binding
   * as already cleared.
   */
  private CommentAfterSaleActivity target;

  /**
   * Each of these fields holds a clickable view only so unbind() can remove its listener later;
   * none is read anywhere else.
   */
  private View rlBackView;
  private View llGoods1View;
  private View llGoods2View;
  private View llGoods3View;
  private View llGoods4View;
  private View llGoods5View;
  private View ivGoods1View;
  private View ivGoods2View;
  private View ivGoods3View;
  private View ivGoods4View;
  private View ivGoods5View;
  private View llConfirmView;

  public CommentAfterSaleActivity_ViewBinding(CommentAfterSaleActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be inflated
    // into the window, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CommentAfterSaleActivity_ViewBinding(final CommentAfterSaleActivity target, View source) {
    this.target = target;

    // One local reused for every clickable view: it is assigned, saved in its own field and then
    // given a listener before the next lookup overwrites it.
    View view;
    // Kept as a plain View with no type check, unlike the other field lookups.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // naming the field from the description string in the error.
    target.mTvEvaluatePointDescription = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_point_description, "field 'mTvEvaluatePointDescription'", TextView.class);
    target.mCbProcessingSpeed = Utils.findRequiredViewAsType(source, R.id.cb_processingSpeed, "field 'mCbProcessingSpeed'", CheckBox.class);
    target.mTvProcessingSpeedText = Utils.findRequiredViewAsType(source, R.id.tv_processingSpeed_text, "field 'mTvProcessingSpeedText'", TextView.class);
    target.mCbSericeAttitude = Utils.findRequiredViewAsType(source, R.id.cb_serviceAttitude, "field 'mCbSericeAttitude'", CheckBox.class);
    target.mTvServiceAttitudeText = Utils.findRequiredViewAsType(source, R.id.tv_serviceAttitude_text, "field 'mTvServiceAttitudeText'", TextView.class);
    target.mCbProfessionalDegree = Utils.findRequiredViewAsType(source, R.id.cb_professionalDegree, "field 'mCbProfessionalDegree'", CheckBox.class);
    target.mTvprofessionalDegreeText = Utils.findRequiredViewAsType(source, R.id.tv_professionalDegree_text, "field 'mTvprofessionalDegreeText'", TextView.class);
    target.mEdtTips = Utils.findRequiredViewAsType(source, R.id.edt_tips, "field 'mEdtTips'", EditText.class);
    target.mTvWordNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'mTvWordNumber'", TextView.class);
    target.loadingFlashView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingFlashView'", LoadingFlashView.class);
    // The description string names the handler method so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    // DebouncingOnClickListener drops a quick repeat click while an earlier one is still pending,
    // which guards against double taps on back and confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through, because one handler serves all twelve clickable views
        // and only that view's id tells them apart.
        target.onViewClicked(clicked);
      }
    });
    // The five goods rows follow the same pattern as back, each with its own id but the same
    // shared handler.
    view = Utils.findRequiredView(source, R.id.ll_goods_1, "method 'onViewClicked'");
    llGoods1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_2, "method 'onViewClicked'");
    llGoods2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_3, "method 'onViewClicked'");
    llGoods3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_4, "method 'onViewClicked'");
    llGoods4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_5, "method 'onViewClicked'");
    llGoods5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The five goods images are bound separately from their rows, so a tap on either the row or
    // the image reaches the handler.
    view = Utils.findRequiredView(source, R.id.iv_goods_1, "method 'onViewClicked'");
    ivGoods1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_2, "method 'onViewClicked'");
    ivGoods2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_3, "method 'onViewClicked'");
    ivGoods3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_4, "method 'onViewClicked'");
    ivGoods4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_5, "method 'onViewClicked'");
    ivGoods5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Confirm is the last clickable view bound; after this the constructor has set every field
    // that unbind() clears.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "method 'onViewClicked'");
    llConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first while the method still clears the
    // activity's fields.
    CommentAfterSaleActivity target = this.target;
    // A second unbind() call fails here instead of hitting null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // object stays alive.
    target.mTopView = null;
    target.mTvEvaluatePointDescription = null;
    target.mCbProcessingSpeed = null;
    target.mTvProcessingSpeedText = null;
    target.mCbSericeAttitude = null;
    target.mTvServiceAttitudeText = null;
    target.mCbProfessionalDegree = null;
    target.mTvprofessionalDegreeText = null;
    target.mEdtTips = null;
    target.mTvWordNumber = null;
    target.loadingFlashView = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous listener
    // before the binder drops the view itself.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llGoods1View.setOnClickListener(null);
    llGoods1View = null;
    llGoods2View.setOnClickListener(null);
    llGoods2View = null;
    llGoods3View.setOnClickListener(null);
    llGoods3View = null;
    llGoods4View.setOnClickListener(null);
    llGoods4View = null;
    llGoods5View.setOnClickListener(null);
    llGoods5View = null;
    ivGoods1View.setOnClickListener(null);
    ivGoods1View = null;
    ivGoods2View.setOnClickListener(null);
    ivGoods2View = null;
    ivGoods3View.setOnClickListener(null);
    ivGoods3View = null;
    ivGoods4View.setOnClickListener(null);
    ivGoods4View = null;
    ivGoods5View.setOnClickListener(null);
    ivGoods5View = null;
    // Confirm is cleared last, matching the order in which the constructor bound the views.
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
  }
}
