/*
 * Shows a centered XPopup dialog with a title, a body text and two tappable button areas, and
 * passes taps back through OnDoClickListener. Callers set the four texts with
 * setCustomCommonDialog and set the listener before the dialog is created. onCreate copies the
 * texts into the inflated layout once, through initView, so later changes to the fields are not
 * shown. Each button tap first calls the listener and then reports the click to the Sensors Data
 * tracker.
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

public class CustomCommonDialog extends CenterPopupView {
    TextView mTvTitle;
    TextView mTvContent;
    TextView mLeftButton;
    TextView mRightButton;
    LinearLayout mLleftButton;
    LinearLayout mLRightButton;
    Context context;
    /**
     * These texts are copied into the views by initView, so they must be set before the dialog is
     * created.
     */
    String title,content, leftButtonText, rightButtonText;
    private OnDoClickListener onDoClickListener;

    public CustomCommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the texts and touches no view, so a call made after onCreate does not change
     * what is shown.
     */
    public void setCustomCommonDialog(String title, String content, String leftButtonText, String rightButtonText){
        this.title = title;
        this.content = content;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_common_goods;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 70% of the screen width, e.g. 756 px on a 1080 px wide screen.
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        // Asks for 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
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
        mLleftButton.setOnClickListener(new DoLeftOnClickListener());
        mLRightButton.setOnClickListener(new DoRightOnClickListener());
        // A null or empty right text hides the whole right button area, leaving only the left one.
        // This code never hides the left area.
        if (TextUtils.isEmpty(rightButtonText)){
            mLRightButton.setVisibility(GONE);
        }
    }


    /*左边按钮 点击*/
    class DoLeftOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The listener is called without a null check. A tap before setOnDoClickListener
            // throws NullPointerException here, and the tracking call after it is skipped.
            onDoClickListener.onLeftClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

    /*右边按钮 点击*/
    class DoRightOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            onDoClickListener.onRightClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }





    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    /**
     * 按钮点击回调
     */
    public interface OnDoClickListener {
        void onLeftClick(View view);//左边按钮
        void onRightClick(View view);//右边按钮
    }
}
