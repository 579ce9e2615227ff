/*
 * Shows a centered XPopup dialog with up to two body texts and a single confirm area, and reports
 * its tap through OnDoClickListener.onRightClick. setCustomCommonDialog stores the texts, and
 * onCreate runs initView once to copy them into the one-button image layout, so they must be set
 * before the dialog is created. A tap calls the listener first, then logs the click with the
 * Sensors Data tracker.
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

public class CustomCommonImageOneButtonDialog extends CenterPopupView {
    TextView mTvContent,mTvContent2;
    TextView mTvSure;
    LinearLayout mLlSure;
    Context context;
    String content, content2, buttonSure;
    private OnDoClickListener onDoClickListener;

    public CustomCommonImageOneButtonDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the two body texts and the confirm label. Nothing reaches the screen until initView
     * runs from onCreate.
     */
    public void setCustomCommonDialog(String content, String content2, String buttonSure){
        this.content = content;
        this.content2 = content2;
        this.buttonSure = buttonSure;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_common_image_one_button;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 80% of the screen width and requests the same, e.g. 864 px on a 1080
        // px wide screen.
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
    }

    private void initView() {
        mTvContent = (TextView) findViewById(R.id.tv_title_content);
        mTvContent2 = (TextView) findViewById(R.id.tv_title_content2);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

        // A null or empty body text hides its line with GONE. Otherwise the text is set and the
        // line is made visible.
        if (TextUtils.isEmpty(content)){
            mTvContent.setVisibility(GONE);
        }else {
            mTvContent.setText(content);
            mTvContent.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(content2)){
            mTvContent2.setVisibility(GONE);
        }else {
            mTvContent2.setText(content2);
            mTvContent2.setVisibility(VISIBLE);
        }

        // This code never hides the confirm label, even when buttonSure is empty.
        mTvSure.setText(buttonSure);
        mLlSure = (LinearLayout) findViewById(R.id.ll_sure);
        // The single confirm area uses the right-button handler, so the listener receives this tap
        // in onRightClick, not in onLeftClick.
        mLlSure.setOnClickListener(new DoRightOnClickListener());
    }


    /*左边按钮 点击*/
    class DoLeftOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            onDoClickListener.onLeftClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }

    /*右边按钮 点击*/
    class DoRightOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Runs without a null check, so the listener must be set before the confirm area is
            // tapped. Otherwise a NullPointerException stops the click from being tracked.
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
