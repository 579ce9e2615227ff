/*
 * A centered popup that asks for an email address, showing a title, a hint in the input field and
 * one or two button labels. Callers pass the texts to setCustomCommonDialog and a listener to
 * setOnDoClickListener before the popup is shown. onCreate then inflates the layout and binds
 * those texts in initView. Each button tap passes the trimmed text of the email field to the
 * listener. While the caller works on that input, it can toggle a loading animation with
 * showLoadingView and hideLoadingView.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomSendEmailDialog extends CenterPopupView {
    Context context;
    TextView mTvTitle;

    TextView mLeftButton;
    TextView mRightButton;

    String title;
    String content;
    String leftButtonText;
    String rightButtonText;

    EditText mEtEmail;

    LinearLayout mLleftButton;
    LinearLayout mLRightButton;

    private LoadingFlashView loadingView;

    public CustomSendEmailDialog(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * Only stores the values. They reach the views in initView when the popup is created, so a
     * call after creation does not change what is shown. content becomes the hint of the email
     * field, not its text.
     */
    public void setCustomCommonDialog(String title, String content, String leftButtonText, String rightButtonText) {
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

    /**
     * The maximum width is 80% of the screen width, truncated to int; for example, 1080 px gives
     * 864.
     */
    @Override
    protected int getMaxWidth() {
        return (int) ((XPopupUtils.getScreenWidth(getContext())) * 0.8f);
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * This matches getMaxWidth, so the popup is fixed at 80% of the screen width.
     */
    @Override
    protected int getPopupWidth() {
        return (int) ((XPopupUtils.getScreenWidth(getContext())) * 0.8f);
    }


    /**
     * This must run after the layout from getImplLayoutId is inflated, which is why onCreate calls
     * it after super.onCreate().
     */
    private void initView() {
        mEtEmail = findViewById(R.id.et_email);
        mTvTitle = findViewById(R.id.tv_title);
        mLeftButton = findViewById(R.id.tv_left);
        mRightButton = findViewById(R.id.tv_right);
        loadingView = (LoadingFlashView) findViewById(R.id.loadingView);

        mTvTitle.setText(title);
        mEtEmail.setHint(content);
        mLeftButton.setText(leftButtonText);
        mRightButton.setText(rightButtonText);

        mLleftButton = findViewById(R.id.ll_left);
        mLRightButton = findViewById(R.id.ll_right);

        mLleftButton.setOnClickListener(new DoLeftOnClickListener());
        mLRightButton.setOnClickListener(new DoRightOnClickListener());

        //只有一个按钮
        if (TextUtils.isEmpty(rightButtonText)) {
            // A null or empty right label hides the whole right container, not just its text,
            // which leaves a single left button.
            mLRightButton.setVisibility(View.GONE);
        }

    }

    /**
     * 对外提供用来实现点击事件的接口对象
     */
    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }


    /**
     * 用来实现点击事件的接口
     */

    public interface OnDoClickListener {
        void onLeftClick(View view, String toStr);

        void onRightClick(View view, String toStr);
    }

    /**
     * 接口对象
     */
    private CustomSendEmailDialog.OnDoClickListener onDoClickListener;


    /**
     * This uses loadingView directly, so it can only be called after onCreate has run initView.
     */
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading(2);
    }

    /**
     * This checks for null and visibility, so it can be called before creation or more than once;
     * it does nothing unless the loading view is currently visible.
     */
    public void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.hideLoading();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_send_email;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * 左边按钮点击事件
     */
    class DoLeftOnClickListener implements View.OnClickListener {

        /**
         * The listener receives the email text with leading and trailing whitespace removed. A
         * listener must have been set before the tap. The dialog is not dismissed here, so closing
         * it is left to the caller.
         */
        @Override
        public void onClick(View view) {
            onDoClickListener.onLeftClick(view, mEtEmail.getText().toString().trim());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * 右边按钮点击事件
     */
    class DoRightOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The right button works the same way as the left: it sends the trimmed email text,
            // then records the click for analytics after the callback returns.
            onDoClickListener.onRightClick(view, mEtEmail.getText().toString().trim());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


}
