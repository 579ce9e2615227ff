/*
 * Shows a small popup of fixed size, attached to a target view, that holds one line of text passed
 * to the constructor. onCreate fills the text and makes it clickable, and each tap goes to the
 * OnCommonClick callback set with setOnCommonClick. Whenever XPopup asks which side of the target
 * to show on, isShowUpToTarget swaps the background arrow and the 2dp gap to match that side.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Des 附着提示Popup - 通用 - 模型化 利用xpopup
 */
public class CustomQuestionAttachPopup extends AttachPopupView {
    /**
     * Kept as fields because isShowUpToTarget restyles them after onCreate has looked them up.
     */
    LinearLayout mLlContainer;
    LinearLayout mLlContent;
    private Context context;
    private String mContent;

    public CustomQuestionAttachPopup(Context context, String content) {
        super(context);
        this.context = context;
        this.mContent = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mLlContainer = findViewById(R.id.ll_container);
        mLlContent = findViewById(R.id.ll_content);
        TextView customTextView = findViewById(R.id.tv_common);
        customTextView.setText(mContent);
        // A tap is forwarded to onCommonClick without a check, so setOnCommonClick must be called
        // before the text can be tapped.
        customTextView.setOnClickListener(new CommonClickListener());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_question_attach_popup;
    }

    @Override
    protected int getPopupWidth() {
        // The size comes from the dp_73 and dp_44 dimensions whatever the text length, so long
        // text has to fit in that box.
        return getResources().getDimensionPixelOffset(R.dimen.dp_73);
    }

    @Override
    protected int getPopupHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.dp_44);
    }

    @Override
    protected boolean isShowUpToTarget() {
        if (super.isShowUpToTarget()) {
            //如果向上弹，应该箭头朝下
            mLlContainer.setBackgroundResource(R.drawable.icon_shadow_up_small_bg);
            //这里设置一下间距
            mLlContent.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_2));
        } else {
            // Below the target, it uses the down background and moves the 2dp gap to the top
            // padding, mirroring the branch above.
            mLlContainer.setBackgroundResource(R.drawable.icon_shadow_down_small_bg);
            mLlContent.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0);
        }
        // Returns the base class's decision unchanged, so this override only restyles the popup
        // and never changes where it is placed.
        return super.isShowUpToTarget();
    }

    private class CommonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onCommonClick.OnItemClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void setOnCommonClick(OnCommonClick onCommonClick) {
        this.onCommonClick = onCommonClick;
    }

    private OnCommonClick onCommonClick;

    public interface OnCommonClick {
        void OnItemClick(View view);
    }


}
