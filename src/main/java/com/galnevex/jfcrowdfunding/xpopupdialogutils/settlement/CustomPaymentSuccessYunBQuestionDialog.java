/*
 * Shows a centered confirmation popup whose single confirm area reports a tap to the registered
 * listener with the flag true, then records the click for analytics. Views are looked up and wired
 * in onCreate after the base popup's own creation step. The popup is 70 percent of the screen
 * width. The listener has to be set with setOnDoYesClickListener before the confirm area is
 * tapped, since the handler calls it directly.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 支付成功,点击确定,云币描述
 */
public class CustomPaymentSuccessYunBQuestionDialog extends CenterPopupView {

    Context context;
    LinearLayout mLlConfirm;
    private OnDoYesClickListener onDoYesClickListener;


    public CustomPaymentSuccessYunBQuestionDialog(@NonNull Context context) {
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
        // Seventy percent of the screen width, cast down to int, so a 1080-pixel screen gives 756,
        // the same value getPopupWidth returns.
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * .7f);
    }

    private void initView() {
        mLlConfirm = findViewById(R.id.ll_confirm);

        //给按钮添加事件
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
    }


    class DoNoOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, false);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    class DoYesOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // The callback runs first, then analytics tracking of the same view.
            onDoYesClickListener.onItemClick(view, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_payment_success_yunb_question;
    }

    public interface OnDoYesClickListener {
        void onItemClick(View view, boolean isYes);
    }

}
