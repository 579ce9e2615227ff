/*
 * Shows a centered popup with a title, a body text and one confirm row. The caller sets the texts
 * with setCustomIndexAgreementDialog and a listener before showing it. onCreate then binds the
 * views, writes the stored texts and wires the confirm row, which reports true to
 * OnDoYesClickListener. The popup width is fixed at 70% of the screen width.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.invitefriends;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Description: 邀请好友 云币弹框
 */
public class CustomInviteFriendsAboutYunBDialog extends CenterPopupView {


    private TextView mTvTitle;
    private TextView mTvContent;
    private LinearLayout mLlConfirm;
    private OnDoYesClickListener onDoYesClickListener;

    Context context;
    /**
     * Read once in initView, so changes made after creation are not shown.
     */
    private String title;
    private String content;

    public CustomInviteFriendsAboutYunBDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the title and body for initView and must be called before the popup is created.
     */
    public void setCustomIndexAgreementDialog(String title,String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_invite_friends_about_yunb;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 70% of the screen width, e.g. a 1080 px screen gives 756 px.
        // getPopupWidth returns the same value, so the width is fixed.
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
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        return super.getPopupHeight();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mLlConfirm = findViewById(R.id.ll_confirm);
        // Only the confirm row is wired, and its handler calls the listener without a null check,
        // so setOnDoYesClickListener must come first.
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());

        mTvTitle.setText(title);
        mTvContent.setText(content);
    }


    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

    private void initData() {

    }

    /**
     * Passes true to the listener, then logs the tap to analytics.
     */
    class DoYesOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    class DoNoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Same callback shape as the agreement dialog's listener; the only row wired in initView
     * delivers true.
     */
    public  interface OnDoYesClickListener {
        void onItemClick(View view, boolean isYes);
    }
}
