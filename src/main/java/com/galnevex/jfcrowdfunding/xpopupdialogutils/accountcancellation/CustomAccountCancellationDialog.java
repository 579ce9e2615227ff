/*
 * Builds a centered popup for account cancellation that shows the user's account beside a tip. It
 * requests a verification code for that account as soon as it is created. onCreate first finds the
 * views and wires the two buttons, then initData fills the text and starts the code request. Both
 * buttons pass the trimmed text typed into the code field to a single listener, with isYes false
 * or true. The popup never dismisses itself on these clicks. Its width is 70% of the screen width.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.accountcancellation;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.userutils.UserRequsetManager;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 自定义账户注销的dialog的弹窗
 */
public class CustomAccountCancellationDialog extends CenterPopupView {

    Context context;
    EditText mEdtVerification;
    LinearLayout mLlCancel;
    LinearLayout mLlConfirm;
    TextView mTvVerification;

    private OnDoYesClickListener onDoYesClickListener;

    public CustomAccountCancellationDialog(@NonNull Context context) {
        super(context);
        // The context is kept for the string lookup in initData and for the error toast.
        this.context = context;
    }

    /**
     * 初始化弹窗控件和进行数据的加载
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must come before initData, since initData writes into the view found there.
        initView();
        initData();
    }

    public void setCustomIndexAgreementDialog(String title, String content, String cancelText, String confirmText) {
    }

    /**
     * 指定弹窗的最大高和最大宽度
     *
     * @return
     */
    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getMaxWidth() {
        // The cap is 70% of the screen width; for example, 1080 px gives 756.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7f);
    }

    /**
     * 获取当前弹窗对应的动画效果
     *
     * @return
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * 指定弹窗的宽度
     *
     * @return
     */
    @Override
    protected int getPopupWidth() {
        // Matches getMaxWidth, so the popup always takes the full allowed width.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.7f);
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * 指定弹窗的布局id
     *
     * @return
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_account_cancellation;
    }


    private void initView() {
        mTvVerification = findViewById(R.id.tv_verification);
        mEdtVerification = findViewById(R.id.edt_verification);
        mLlCancel = findViewById(R.id.ll_cancel);
        mLlConfirm = findViewById(R.id.ll_confirm);
        mLlCancel.setOnClickListener(new DoNoOnClickListener());
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
    }

    private void initData() {
        // The label is the localized tip followed directly by the account string, with no
        // separator.
        mTvVerification.setText(context.getString(R.string.account_cancellation_xpopup_tips) + HelpUtil.getUserAccount());
        // This runs inside onCreate, so a code request goes out each time the popup is built,
        // without the user asking for one.
        getVerifyCode(HelpUtil.getUserAccount(), 7);
    }


    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

    /**
     * @param mobile      手机号/邮箱
     * @param messageType 验证码类型
     */
    public void getVerifyCode(String mobile, int messageType) {
        // Only the error path acts, by showing the server message as a toast. The result and
        // success callbacks do nothing, so a sent code produces no visible feedback.
        UserRequsetManager.getInstance().getVerifyCode(mobile, messageType, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String jsonBody) {

            }

            @Override
            public void onError(String code, String message) {
                HelpUtil.showToast(context, message);
            }

            @Override
            public void onSuccess(Object responseModel) {

            }
        });
    }


    public interface OnDoYesClickListener {
        /**
         * verificationCodeContent is the code field's text with surrounding whitespace trimmed,
         * and it may be empty.
         */
        void onItemClick(View view, boolean isYes, String verificationCodeContent);
    }

    /**
     * click [cancel]
     */
    class DoNoOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Cancel also passes the typed code. Closing the popup is left to the listener.
            onDoYesClickListener.onItemClick(view, false, mEdtVerification.getText().toString().trim());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * click 【ok】
     */
    class DoYesOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, true, mEdtVerification.getText().toString().trim());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


}
