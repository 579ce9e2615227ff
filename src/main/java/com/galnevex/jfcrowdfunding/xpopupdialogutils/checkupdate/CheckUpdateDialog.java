/*
 * Shows a centred update prompt with a version name, optional release notes and two buttons, and
 * sends both button clicks to one caller-supplied listener. Callers pass the data through
 * setCustomCommonDialog before the popup is created, because onCreate runs initView once and
 * copies the stored values into the views then. When the compulsory flag equals 1 the left button
 * is hidden, so only the right button can be tapped. The width is held to 80% of the screen width.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.checkupdate;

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

public class CheckUpdateDialog extends CenterPopupView {
    LinearLayout mLleftButton;
    LinearLayout mLRightButton;
    Context context;
    TextView mTvVersionName;
    TextView mTvUpdateContent;

    /**
     * These three values are read only in initView, so changing them after the popup is created
     * does not change what is shown.
     */
    String updateVersionName;
    String updateContent;
    int isCompulsoryUpgrade;

    /**
     * Call this before the popup is shown. If it is never called, the name and content stay null
     * and the flag stays 0, which leaves the left button visible.
     */
    public void setCustomCommonDialog(int isCompulsoryUpgrade, String updateVersionName, String updateContent) {
        this.isCompulsoryUpgrade = isCompulsoryUpgrade;
        this.updateVersionName = updateVersionName;
        this.updateContent = updateContent;
    }

    public CheckUpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    //最大宽高
    @Override
    protected int getMaxWidth() {
        // The float product is truncated to an int, so a 1080 px screen gives 864 and a 1081 px
        // screen gives 864 as well.
        int dialogWidth = (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
        return dialogWidth;
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    //动画
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupWidth() {
        int dialogWidth = (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
        return dialogWidth;
    }

    private void initView() {
        mTvVersionName = findViewById(R.id.tv_version_name);
        mTvUpdateContent = findViewById(R.id.tv_update_content);
        mLleftButton = findViewById(R.id.ll_left);
        mLRightButton = findViewById(R.id.ll_right);
        mTvVersionName.setText(updateVersionName);
        // TextUtils.isEmpty is true for both null and "", so either one hides the notes view and
        // removes its space from the layout.
        if (TextUtils.isEmpty(updateContent)) {
            mTvUpdateContent.setVisibility(View.GONE);
        } else {
            mTvUpdateContent.setText(updateContent);
            mTvUpdateContent.setVisibility(View.VISIBLE);
        }
        // Only the exact value 1 hides the left button. Any other value, including 0 and 2, shows
        // it.
        if (isCompulsoryUpgrade == 1) {
            mLleftButton.setVisibility(View.GONE);
        } else {
            mLleftButton.setVisibility(View.VISIBLE);
        }
        mLleftButton.setOnClickListener(new DoLeftOnClickListener());
        mLRightButton.setOnClickListener(new DoRightOnClickListener());
    }

    class DoRightOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // There is no null check, so setOnDoClickListener must be called before a tap. The
            // listener runs before the analytics click tracking.
            onDoClickListener.onRightClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
    class DoLeftOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            onDoClickListener.onLeftClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
    /**
     * One listener serves both buttons and tells them apart by which method is called.
     */
    private OnDoClickListener onDoClickListener;
    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }
    public interface OnDoClickListener {
        void onLeftClick(View v);
        void onRightClick(View v);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_check_update;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }
}
