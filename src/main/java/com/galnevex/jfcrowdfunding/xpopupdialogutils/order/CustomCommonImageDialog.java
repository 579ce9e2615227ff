/*
 * Shows a centered XPopup dialog with up to two body texts and up to two button areas, each hidden
 * when its text is empty, and reports taps through OnDoClickListener. setCustomCommonDialog stores
 * the texts, and onCreate runs initView once to bind them to the views of the image layout. Each
 * click calls the listener before logging the click with the Sensors Data tracker. The texts and
 * the listener must be set before the dialog is created and tapped.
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

public class CustomCommonImageDialog extends CenterPopupView {
    TextView mTvContent,mTvContent2;
    TextView mLeftButton;
    TextView mRightButton;
    LinearLayout mLleftButton;
    LinearLayout mLRightButton;
    Context context;
    /**
     * content and content2 fill the two body lines. leftButtonText and rightButtonText label the
     * buttons and also decide whether each button area is shown.
     */
    String content, content2, leftButtonText, rightButtonText;
    private OnDoClickListener onDoClickListener;

    public CustomCommonImageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setCustomCommonDialog(String content, String content2, String leftButtonText, String rightButtonText){
        this.content = content;
        this.content2 = content2;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_common_image;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // The maximum width and the requested width are both 80% of the screen width, e.g. 864 px
        // on a 1080 px wide screen.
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
        mLeftButton = (TextView) findViewById(R.id.tv_left);
        mRightButton = (TextView) findViewById(R.id.tv_right);

        // TextUtils.isEmpty treats null and "" alike, so a missing body line collapses with GONE
        // instead of leaving an empty gap. The else branch sets VISIBLE explicitly, so the line
        // shows even if the layout starts it hidden.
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

        // Button labels are set even when they are empty; the visibility checks below then hide
        // the matching area.
        mLeftButton.setText(leftButtonText);
        mRightButton.setText(rightButtonText);
        mLleftButton = (LinearLayout) findViewById(R.id.ll_left);
        mLRightButton = (LinearLayout) findViewById(R.id.ll_right);
        mLleftButton.setOnClickListener(new DoLeftOnClickListener());
        mLRightButton.setOnClickListener(new DoRightOnClickListener());
        // Each button area is hidden on its own. With both texts empty, no button is shown.
        if (TextUtils.isEmpty(leftButtonText)){
            mLleftButton.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(rightButtonText)){
            mLRightButton.setVisibility(GONE);
        }
    }


    /*左边按钮 点击*/
    class DoLeftOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Called without a null check: setOnDoClickListener must come before any tap, or this
            // throws NullPointerException before the click is tracked.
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
