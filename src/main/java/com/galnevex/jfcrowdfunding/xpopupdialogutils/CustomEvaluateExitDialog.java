/*
 * Shows a centered dialog with a title, a message and a left and a right button, whose texts the
 * caller supplies. setCustomCommonDialog must be called before the popup is created, because
 * initView copies the four strings into the views only once, in onCreate. A button tap is
 * forwarded to the onDoClickListener method for that side. Neither handler dismisses the dialog,
 * so the listener decides when to close it.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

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

/**
 * description : 退出选择框
 */
public class CustomEvaluateExitDialog extends CenterPopupView {

    Context context;
    /**
     * All four texts default to empty strings, so views whose text was never supplied show blank
     * rather than failing.
     */
    String title = "",content = "",leftButtonText = "",rightButtonText = "";
    TextView mTvTitle,mTvContent,mLeftButton,mRightButton;
    LinearLayout mLleftButton,mLRightButton;
    //点击的回调事件
    private OnDoClickListener onDoClickListener;

    public CustomEvaluateExitDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setCustomCommonDialog(String title, String content, String leftButtonText, String rightButtonText){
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
        // Together with getPopupWidth, this gives the width from the screen width: 70% as the
        // maximum and 80% as the requested width. For example, a 1080 px screen gives 756 px and
        // 864 px.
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

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_evaluate_exit;
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_title_content);
        mLeftButton = (TextView) findViewById(R.id.tv_left);
        mRightButton = (TextView) findViewById(R.id.tv_right);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mLeftButton.setText(leftButtonText);
        mRightButton.setText(rightButtonText);

        mLleftButton = (LinearLayout) findViewById(R.id.ll_left);
        mLRightButton = (LinearLayout) findViewById(R.id.ll_right);

        //点击效果
        mLleftButton.setOnClickListener(new DoLeftOnClickListener());
        mLRightButton.setOnClickListener(new DoRightOnClickListener());

        // The right button row is hidden when its text is null or empty, which turns the dialog
        // into a single-button prompt. The left button row is always shown.
        if(TextUtils.isEmpty(rightButtonText)){
            mLRightButton.setVisibility(View.GONE);
        }
    }

    class DoLeftOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // onDoClickListener is called directly, so setOnDoClickListener must be called before
            // either button can be tapped.
            onDoClickListener.onLeftClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
    class DoRightOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            onDoClickListener.onRightClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    //确认的点击事件
    public void setOnDoClickListener(OnDoClickListener onDoClickListener){
        this.onDoClickListener = onDoClickListener;
    }
    public interface OnDoClickListener {
        void onLeftClick(View view);
        void onRightClick(View view);
    }
}
