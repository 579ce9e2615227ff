/*
 * Shows a centered confirm dialog with a title, a body text, one or two buttons and an optional
 * close icon. The caller sets the texts and the close-icon flag through setCustomCommonDialog
 * before the popup is shown, because onCreate reads those fields once when it builds the views.
 * Taps on the two buttons go to the OnDoClickListener and do not close the dialog, while the close
 * icon dismisses it.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomCommonXDialog extends CenterPopupView {

    TextView mTvTitle,mTvContent;
    TextView mLeftButton,mRightButton;
    LinearLayout mLleftButton;
    LinearLayout mLRightButton;
    RelativeLayout mRlCancle;
    String title;
    String content;
    String leftButtonText;
    String rightButtonText;
    /**
     * Defaults to showing the close icon when setCustomCommonDialog is never called.
     */
    boolean isShowX = true;

    Context context;

    public CustomCommonXDialog( Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the values and pushes nothing to views, so calls made after the popup has been
     * created do not change what is shown.
     */
    public void setCustomCommonDialog(String title,String content,String leftButtonText,String rightButtonText,boolean isShowX){
        this.title = title;
        this.content = content;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.isShowX = isShowX;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 70% of the screen, e.g. 756 px on a 1080 px screen, while
        // getPopupWidth asks for 80%, 864 px on the same screen.
        float w = XPopupUtils.getScreenWidth(getContext()) * 0.7f;
        return (int) w;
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        float w = XPopupUtils.getScreenWidth(getContext()) * 0.8f;
        return (int) (w);
    }

    private void initView() {

        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_title_content);
        mLeftButton = findViewById(R.id.tv_left);
        mRightButton = findViewById(R.id.tv_right);

        mTvTitle.setText(title);
        mTvContent.setText(content);
        mLeftButton.setText(leftButtonText);
        mRightButton.setText(rightButtonText);

        mLleftButton = findViewById(R.id.ll_left);
        mLRightButton = findViewById(R.id.ll_right);
        // Button clicks are only forwarded, so dismissing after a left or right tap is up to the
        // listener.
        mLleftButton.setOnClickListener(new DoLeftOnClickListener());
        mLRightButton.setOnClickListener(new DoRightOnClickListener());
        mRlCancle = findViewById(R.id.rl_cancel);
        // The close icon dismisses without notifying the OnDoClickListener.
        mRlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if(isShowX){
            mRlCancle.setVisibility(View.VISIBLE);
        }else {
            mRlCancle.setVisibility(View.GONE);
        }

        // A null or empty right-button text hides the whole right button container, which leaves a
        // one-button dialog; nothing here hides the left button.
        if(TextUtils.isEmpty(rightButtonText)){
            mLRightButton.setVisibility(GONE);
        }
    }

    /**
     * Calls onDoClickListener directly, so setOnDoClickListener must have been called before the
     * user can tap a button.
     */
    class DoLeftOnClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            onDoClickListener.onLeftClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    class DoRightOnClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            onDoClickListener.onRightClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    private OnDoClickListener onDoClickListener;
    public void setOnDoClickListener(OnDoClickListener onDoClickListener){
        this.onDoClickListener = onDoClickListener;
    }
    public interface OnDoClickListener{
        void onLeftClick(View view);
        void onRightClick(View view);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_common_x;
    }
}
