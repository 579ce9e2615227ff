/*
 * Shows a centered yes/no dialog for confirming that goods were received, with a title, a body
 * text, confirm and cancel buttons and a close icon. The texts come from
 * setCustomConfirmReceiveGoodsDialog and are applied once in onCreate. Both buttons report through
 * the single OnDoYesClickListener, told apart by the isYes flag, and leave dismissal to the
 * caller. The close icon notifies the optional OnCancelClickListener and then dismisses.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomConfirmReceiveGoodsDialog extends CenterPopupView {

    TextView mTvTitle,mTvContent;
    LinearLayout mLlConfirm,mLlCancel;
    RelativeLayout mRlCancel;

    String title;
    String content;

    Context context;

    public CustomConfirmReceiveGoodsDialog( Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must be called before the popup is created, because initView copies these strings into the
     * views only once.
     */
    public void setCustomConfirmReceiveGoodsDialog(String title, String content){
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        // The maximum width and the requested width are both 70% of the screen, e.g. 756 px on a
        // 1080 px screen.
        float w = XPopupUtils.getScreenWidth(getContext()) * 0.7f;
        return (int) w;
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
        float w = XPopupUtils.getScreenWidth(getContext()) * 0.7f;
        return (int) (w);
    }

    private void initView() {

        mRlCancel = findViewById(R.id.rl_cancel);
        // The close-icon listener is optional and is called before dismiss(). The dialog closes
        // whether or not a listener is set.
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelClickListener != null){
                    onCancelClickListener.onItemClick(v);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mLlConfirm = findViewById(R.id.ll_confirm);
        mLlCancel = findViewById(R.id.ll_cancel);
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
        mLlCancel.setOnClickListener(new DoNoOnClickListener());
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    /**
     * The cancel button reuses the yes/no listener with isYes false. The close icon is different:
     * it has its own listener and also dismisses the dialog.
     */
    class DoNoOnClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // When ClickUtils.isFastDoubleClick returns true, the tap is still tracked but the
            // listener is skipped.
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // onDoYesClickListener is used without a null check, so it must be set before either
            // button can be tapped.
            onDoYesClickListener.onItemClick(view, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    class DoYesOnClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            onDoYesClickListener.onItemClick(view,true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private OnDoYesClickListener onDoYesClickListener;
    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener){
        this.onDoYesClickListener = onDoYesClickListener;
    }
    public interface OnDoYesClickListener{
        void onItemClick(View view,boolean isYes);
    }

    private OnCancelClickListener onCancelClickListener;
    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener){
        this.onCancelClickListener = onCancelClickListener;
    }
    public interface OnCancelClickListener{
        void onItemClick(View view);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_confirm_recevice_goods;
    }
}
