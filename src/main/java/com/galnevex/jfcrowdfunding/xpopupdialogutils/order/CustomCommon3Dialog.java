/*
 * A centered popup with a title, a content line, an optional second line, and left and right
 * buttons. getMaxWidth returns 70% of the screen width and getPopupWidth returns 80%. The texts
 * come from setCustomCommon3Dialog before creation and are applied once by initView. The second
 * line and the right button row are hidden when their text is null or empty, while the left row
 * always stays. Taps go to OnDoClickListener, and the popup does not dismiss itself.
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

public class CustomCommon3Dialog extends CenterPopupView {

  TextView mTvTitle;
  TextView mTvContent;
  TextView mTvContent2;
  TextView mLeftButton;
  TextView mRightButton;
  LinearLayout mLleftButton;
  LinearLayout mLRightButton;

  private OnDoClickListener onDoClickListener;

  Context context;
  String title; //标题
  String content; //内容
  String content2; //内容2
  String leftButtonText;  //左侧按钮文字
  String rightButtonText; //右侧按钮文字

  public CustomCommon3Dialog(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Only stores the texts, so this must be called before the popup is created for them to appear.
   */
  public void setCustomCommon3Dialog(String title, String content, String content2, String leftButtonText, String rightButtonText) {
    this.title = title;
    this.content = content;
    this.content2 = content2;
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
    // For a 1080 px screen this gives 756 px, while getPopupWidth gives 864 px.
    return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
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
    return R.layout.xpopup_custom_common3_goods;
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

    mTvTitle.setText(title);
    mTvContent.setText(content);
    // content2 is set even when empty, and the check below then hides it.
    mTvContent2.setText(content2);
    mLeftButton.setText(leftButtonText);
    mRightButton.setText(rightButtonText);

    mLleftButton = findViewById(R.id.ll_left);
    mLRightButton = findViewById(R.id.ll_right);
    mLleftButton.setOnClickListener(new DoLeftOnClickListener());
    mLRightButton.setOnClickListener(new DoRightOnClickListener());

    // Only the second content line and the right row are hidden for empty text. A null title,
    // content or left text just leaves that view blank.
    if (TextUtils.isEmpty(content2)) {
      mTvContent2.setVisibility(View.GONE);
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
      // The listener is invoked without a null check, so it must be set before any tap. The right
      // handler does the same.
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
