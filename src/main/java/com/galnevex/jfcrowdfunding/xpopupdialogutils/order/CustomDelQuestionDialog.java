/*
 * Centered two-button confirmation popup whose title, body and button labels come from
 * setCustomCommonDialog. That setter must be called before onCreate, because initView copies the
 * strings into the views only once. A tap on either button row goes to OnDoClickListener and is
 * then reported to the analytics tracker. An empty right label hides the right button, leaving a
 * dialog with one button.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomDelQuestionDialog extends CenterPopupView {


    private OnDoClickListener onDoClickListener;

    TextView mLeftButton, mRightButton, mTvTitle, mTvContent;
    LinearLayout mLleftButton, mLRightButton;

    String title;
    String content;
    String leftButtonText;
    String rightButtonText;
    Context context;

    public CustomDelQuestionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the strings; changing them after the popup is created does not change the text
     * already shown.
     */
    public void setCustomCommonDialog(String title, String content, String leftButtonText,String rightButtonText) {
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
        // Caps the width at 70% of the screen width, while getPopupWidth separately asks for 80%.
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
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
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
        mLleftButton.setOnClickListener(new DoLeftOnClickListener());
        mLRightButton.setOnClickListener(new DoRightOnClickListener());
        // A null or empty right label hides the whole right row so it cannot be tapped; the left
        // row is shown in every case.
        if (TextUtils.isEmpty(rightButtonText)){
            mLRightButton.setVisibility(GONE);
        }
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * Both inner click handlers call this listener without a null check, so it has to be set
     * before either button can be tapped.
     */
    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_del_question;
    }

    public interface OnDoClickListener {
        void onLeftClick(View v);
        void onRightClick(View v);

    }

    /**
     * Passes the tapped right row view to the listener first, then logs the click for analytics.
     */
    class DoRightOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onDoClickListener.onRightClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Left-row counterpart of DoRightOnClickListener, calling onLeftClick before the analytics
     * call.
     */
    class DoLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDoClickListener.onLeftClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
