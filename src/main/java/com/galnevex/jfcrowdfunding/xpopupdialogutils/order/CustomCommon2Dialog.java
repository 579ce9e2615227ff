/*
 * A centered popup at 80% of the screen width with a title, a main content line, an optional
 * second line, an optional tips line, and left and right buttons. The caller stores the texts with
 * setCustomCommonDialog before creation, and initView applies them once. If the content exactly
 * equals one particular string resource, the line is drawn as colored rich text instead of plain
 * text. Each optional line and each button row is hidden when its text is null or empty. Taps are
 * forwarded to OnDoClickListener.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

public class CustomCommon2Dialog extends CenterPopupView {

  TextView mTvTitle;
  TextView mTvContent;
  TextView mTvContent2;
  TextView mLeftButton;
  TextView mRightButton;
  LinearLayout mLleftButton;
  LinearLayout mLRightButton;
  TextView mTvTips;

  private OnDoClickListener onDoClickListener;

  Context context;
  String title; //标题
  String content; //内容
  String content2; //内容2
  String leftButtonText;  //左侧按钮文字
  String rightButtonText; //右侧按钮文字
  String tips; //温馨提示

  public CustomCommon2Dialog(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Argument order is title, content, content2, left text, right text, then tips. A null or empty
   * content2, tips or button text hides that view.
   */
  public void setCustomCommonDialog(String title, String content, String content2, String leftButtonText, String rightButtonText, String tips) {
    this.title = title;
    this.content = content;
    this.content2 = content2;
    this.leftButtonText = leftButtonText;
    this.rightButtonText = rightButtonText;
    this.tips = tips;
  }

  @Override
  protected void onCreate() {
    super.onCreate();

    initView();
  }

  @Override
  protected int getMaxWidth() {
    // For a 1080 px screen, 1080 × 0.8 = 864 px. getPopupWidth returns the same value.
    return (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
  }

  @Override
  protected int getMaxHeight() {
    return super.getMaxHeight();
  }

  @Override
  protected PopupAnimator getPopupAnimator() {
    return super.getPopupAnimator();
  }

  @Override
  protected int getImplLayoutId() {  //将布局文件作为弹窗的内容
    return R.layout.xpopup_custom_common2_goods;
  }

  @Override
  protected int getPopupHeight() {
    return 0;
  }

  @Override
  protected int getPopupWidth() {
    return (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
  }


  private void initView() {

    mTvTitle = findViewById(R.id.tv_title);
    mTvContent = findViewById(R.id.tv_title_content);
    mTvContent2 = findViewById(R.id.tv_title_content2);

    mLeftButton = findViewById(R.id.tv_left);
    mRightButton = findViewById(R.id.tv_right);
    mTvTips = findViewById(R.id.tv_tips);

    mTvTitle.setText(title);

    // Only an exact match with the dialog_immediate_delivery_content_1_tips resource takes the
    // rich-text path. Any other content, including null, is set as plain text.
    if (TextUtils.equals(content, getResources().getString(R.string.dialog_immediate_delivery_content_1_tips))) {
      // The text is built from three literal segments rather than from the resource. The middle
      // segment uses the blue_4BC0FF color resource and the two outer ones use #333333.
      RxTextTool.getBuilder("")
              .append("若提前发货将按照当前").setForegroundColor(Color.parseColor("#333333"))
              .append("最新结算价格").setForegroundColor(getResources().getColor(R.color.blue_4BC0FF))
              .append("结算，继续等待价格可能更低哦～").setForegroundColor(Color.parseColor("#333333"))
              .into(mTvContent);
    } else {
      mTvContent.setText(content);
    }

    // The else branch sets VISIBLE explicitly as well as the text. The tips block below does the
    // same.
    if (TextUtils.isEmpty(content2)) {
      mTvContent2.setVisibility(View.GONE);
    } else {
      mTvContent2.setText(content2);
      mTvContent2.setVisibility(View.VISIBLE);
    }

    mLeftButton.setText(leftButtonText);
    mRightButton.setText(rightButtonText);

    if (TextUtils.isEmpty(tips)) {
      mTvTips.setVisibility(View.GONE);
    } else {
      mTvTips.setText(tips);
      mTvTips.setVisibility(View.VISIBLE);
    }

    mLleftButton = findViewById(R.id.ll_left);
    mLRightButton = findViewById(R.id.ll_right);
    mLleftButton.setOnClickListener(new DoLeftOnClickListener());
    mLRightButton.setOnClickListener(new DoRightOnClickListener());


    // Either button row, or both, can be hidden. With both hidden, the popup has no tappable
    // button.
    if (TextUtils.isEmpty(leftButtonText)) {
      mLleftButton.setVisibility(View.GONE);
    }
    if (TextUtils.isEmpty(rightButtonText)) {
      mLRightButton.setVisibility(View.GONE);
    }
  }

  public interface OnDoClickListener {
    void onLeftClick(View view);

    void onRightClick(View view);
  }

  public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
    this.onDoClickListener = onDoClickListener;
  }

  class DoLeftOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Like the right handler, this calls the listener unchecked, so the listener must be set
      // before the popup is shown.
      onDoClickListener.onLeftClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  }

  class DoRightOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      onDoClickListener.onRightClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  }
}
