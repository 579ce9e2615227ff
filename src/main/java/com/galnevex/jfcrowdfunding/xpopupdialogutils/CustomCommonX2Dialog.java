/*
 * A centred confirm popup with a title, a content text, a left and a right button, and an optional
 * close area. setCustomCommonDialog must run before the popup is created, because initView reads
 * those fields once in onCreate. The button containers forward clicks to OnDoClickListener, the
 * close area dismisses the popup, and each click is then passed to the Sensors tracking helper.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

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

public class CustomCommonX2Dialog extends CenterPopupView {

    TextView mTvTitle;
    TextView mTvContent;
    TextView mLeftButton;
    TextView mRightButton;
    LinearLayout mLleftButton;
    LinearLayout mLRightButton;
    RelativeLayout mRlCancle;

    String title;
    String content;
    String leftButtonText;
    String rightButtonText;

    /**
     * True by default, so the close area shows unless setCustomCommonDialog passes false.
     */
    boolean isShowX = true;

    Context context;

    public CustomCommonX2Dialog(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Stores values only; changes made after onCreate do not reach the views.
     */
    public void setCustomCommonDialog(String title, String content, String leftButtonText, String rightButtonText, boolean isShowX) {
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

    // 指定弹窗的最大宽度
    @Override
    protected int getMaxWidth() {
        // 70% of the screen width; on a 1080 px screen this gives 756 px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7F);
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
        // 80% of the screen width; on a 1080 px screen this gives 864 px.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8F);
    }

    @Override
    protected int getPopupHeight() {
        return 0;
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

        // The clicks are wired to the LinearLayout containers, not to the text views inside them.
        mLleftButton = (LinearLayout) findViewById(R.id.ll_left);
        mLRightButton = (LinearLayout) findViewById(R.id.ll_right);
        mLleftButton.setOnClickListener(new DoLeftOnClickListener());
        mLRightButton.setOnClickListener(new DoRightOnClickListener());

        mRlCancle = (RelativeLayout) findViewById(R.id.rl_cancel);
        mRlCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (isShowX) {
            mRlCancle.setVisibility(View.VISIBLE);
        } else {
            mRlCancle.setVisibility(View.GONE);
        }
        // A null or empty right text hides the whole right container, leaving only the left
        // button.
        if (TextUtils.isEmpty(rightButtonText)) {
            mLRightButton.setVisibility(View.GONE);
        }
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_common_x2;
    }

    private OnDoClickListener onDoClickListener;

    public interface OnDoClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }

    class DoLeftOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // setOnDoClickListener must be called before the buttons can be tapped, because the
            // listener is used with no null check.
            onDoClickListener.onLeftClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class DoRightOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Uses the same listener, which likewise must already be set.
            onDoClickListener.onRightClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


}
