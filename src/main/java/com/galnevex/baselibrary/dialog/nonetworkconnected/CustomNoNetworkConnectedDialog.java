/*
 * Builds a centered popup that tells the user there is no network connection, with a title, a
 * message and one confirm area. The title and content are stored first, then copied into the
 * inflated layout when the popup creates its view. A tap on the confirm area reports true to the
 * listener given through setOnDoYesClickListener and then records the click with the Sensors Data
 * auto-track helper. The popup is sized to 70% of the screen width.
 */
package com.galnevex.baselibrary.dialog.nonetworkconnected;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomNoNetworkConnectedDialog extends CenterPopupView {

    Context context;
    TextView mTvTitle;
    TextView mTvContent;
    LinearLayout mLlConfirm;

    String title;
    String content;

    public CustomNoNetworkConnectedDialog(Context context) {
        super(context);
        this.context = context;
    }

    // Not a constructor: stores the title and content shown once the view is created
    public void CustomNoNetworkConnectedDialog(String title,String content){
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_no_network_connected;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 70% of the screen width, truncated to an int; for example, a 1080 px
        // screen gives 756 px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7f);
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
        // Uses the same 70% ratio as getMaxWidth, so the requested width and the width cap agree.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7f);
    }

    /**
     * Runs after super.onCreate has inflated the layout from getImplLayoutId, so findViewById can
     * resolve these ids here.
     */
    private void initView(){
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mLlConfirm = findViewById(R.id.ll_confirm);
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    class DoNoOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onDoYesClickListener.onItemClick(v, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class DoYesOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes true to the listener, so setOnDoYesClickListener has to be called before the
            // user can tap the confirm area.
            onDoYesClickListener.onItemClick(v, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private OnDoYesClickListener onDoYesClickListener;
    private OnCancelClickListener onCancelClickListener;

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    /**
     * The boolean tells the caller which button was tapped, and the confirm area always reports
     * true.
     */
    public interface OnDoYesClickListener {
        void onItemClick(View view, boolean isChecked);
    }

    public interface OnCancelClickListener {
        void onItemClick(View view);
    }
}
