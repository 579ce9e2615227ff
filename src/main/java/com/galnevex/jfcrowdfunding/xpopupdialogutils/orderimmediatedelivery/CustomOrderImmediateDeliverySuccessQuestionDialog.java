/*
 * Shows a centered popup, 70% of the screen wide, whose single confirm control reports a click to
 * OnDoYesClickListener with isYes set to true. initView wires that control when onCreate runs. The
 * popup does not dismiss itself on the click, so the listener decides what happens next. That
 * listener must be set through setOnDoYesClickListener before the user can tap, because the click
 * handler calls it without a null check.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.orderimmediatedelivery;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomOrderImmediateDeliverySuccessQuestionDialog extends CenterPopupView {
    Context context;
    private OnDoYesClickListener onDoYesClickListener;

    public CustomOrderImmediateDeliverySuccessQuestionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        //使用默认弹出动画
        return super.getPopupAnimator();
    }

    LinearLayout mLlConfirm;

    @Override
    protected int getPopupWidth() {
        // With a 720 px wide screen this gives 504 px, the same value as the getMaxWidth cap.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    private void initView() {
        // ll_confirm is the only control wired here. It uses DoYesOnClickListener, so every tap
        // reports true.
        mLlConfirm =  findViewById(R.id.ll_confirm);;
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());



    }

     class DoNoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //不立即退款
            onDoYesClickListener.onItemClick(v, false);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


     class DoYesOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            //立即退款
            onDoYesClickListener.onItemClick(v, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {

        this.onDoYesClickListener = onDoYesClickListener;
    }

    /**
     * 立即退款
     */
    public interface OnDoYesClickListener {
        void onItemClick(View v, boolean isYes);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_immediate_delivery_success_question;
    }
}
