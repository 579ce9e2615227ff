/*
 * A centered popup with a title, a content line and left and right buttons, sized to 67% of the
 * screen width. Callers pass the texts through setCustomCommonDialog before the popup is created.
 * onCreate then calls initView, which reads the texts once, so later changes are not shown. Taps
 * on either button row go to OnDoClickListener, and the popup never dismisses itself.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomAskQuestionDialog extends CenterPopupView {

  TextView mTvTitle;
  TextView mLeftButton;
  TextView mRightButton;
  LinearLayout mLleftButton;
  LinearLayout mLRightButton;
  TextView mTvContent;
  TextView mTvContent1;
  private OnDoClickListener onDoClickListener;

  Context context;
  String title; //标题
  String content; //内容
  String leftButtonText;  //左侧按钮文字
  String rightButtonText; //右侧按钮文字

  public CustomAskQuestionDialog(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Only stores the texts. They reach the views when initView runs.
   */
  public void setCustomCommonDialog(String title, String content, String leftButtonText, String rightButtonText) {
    this.title = title;
    this.content = content;
    this.leftButtonText = leftButtonText;
    this.rightButtonText = rightButtonText;
  }

  @Override
  protected void onCreate() {
    super.onCreate();

    initView();
  }

  @Override
  protected int getMaxWidth() {
    // For a 1080 px wide screen, this gives 1080 × 0.67 = 723.6, truncated to 723 px.
    // getPopupWidth returns the same value.
    return (int) (XPopupUtils.getScreenWidth(getContext()) * .67f);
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
    return R.layout.xpopup_custom_ask_problem;
  }

  @Override
  protected int getPopupHeight() {
    return 0;
  }

  @Override
  protected int getPopupWidth() {
    return (int) (XPopupUtils.getScreenWidth(getContext()) * .67f);
  }


  private void initView() {

    mTvTitle = findViewById(R.id.tv_title);
    mTvContent = findViewById(R.id.tv_title_content);
    mTvContent1 = findViewById(R.id.tv_title_content1);
    mLeftButton = findViewById(R.id.tv_left);
    mRightButton = findViewById(R.id.tv_right);

    // A null text is set as is, which leaves that view blank.
    mTvTitle.setText(title);
    mTvContent.setText(content);
    mLeftButton.setText(leftButtonText);
    mRightButton.setText(rightButtonText);


    mLleftButton = findViewById(R.id.ll_left);
    mLRightButton = findViewById(R.id.ll_right);
    // The listeners are attached to the enclosing LinearLayout rows, not the TextViews, so a tap
    // anywhere in a row counts.
    mLleftButton.setOnClickListener(new DoLeftOnClickListener());
    mLRightButton.setOnClickListener(new DoRightOnClickListener());
    // The right row is hidden when its text is null or empty, while the left row is always shown.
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
      // The listener is called without a null check, so setOnDoClickListener has to be called
      // before the user can tap.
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
