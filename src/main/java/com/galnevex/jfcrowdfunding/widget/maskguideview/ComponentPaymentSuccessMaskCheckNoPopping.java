/*
 * Builds the check-option layer of the payment-success guide mask. getView inflates the layout and
 * makes the whole layer a toggle: each tap flips a flag held on this component, shows the matching
 * circle icon, hands the new state to the registered listener and reports the click for analytics.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 支付成功页---不再弹出的勾选项
 */

public class ComponentPaymentSuccessMaskCheckNoPopping implements Component {
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Starts false and survives repeated getView calls, since it belongs to the component.
     */
    private boolean isNotPoppingUp = false;
    private OnNoPoppingClickListener onNoPoppingClickListener;

    public ComponentPaymentSuccessMaskCheckNoPopping(int xOffset, int yOffset) {
        this.offsetX = xOffset;
        this.offsetY = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layer_mask_payment_success_check_popping, null);
        final ImageView mIvMaskPoppingUp = layout.findViewById(R.id.iv_mask_popping_up);
        // The listener is on the root layout, so a tap anywhere on the layer toggles the check.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, from the starting false a tap sets true and shows the selected
                // icon; the next tap restores false and the normal icon.
                if (isNotPoppingUp) {
                    isNotPoppingUp = false;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_normal);
                } else {
                    isNotPoppingUp = true;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_selected);
                }
                // Needs setOnNoPoppingClickListener to have been called first, as there is no null
                // check; analytics is recorded only after this call returns.
                onNoPoppingClickListener.onItemClick(v, isNotPoppingUp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return layout;
    }

    @Override
    public int getXOffset() {
        return offsetX;
    }

    @Override
    public int getYOffset() {
        return offsetY;
    }

    @Override
    public int getAnchor() {
        return 3;
    }


    public void setOffsetXAndOffsetY() {
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    public interface OnNoPoppingClickListener {
        void onItemClick(View view, boolean isCheck);
    }

    /**
     * The handler reads this field at tap time, so it may be set before or after getView.
     */
    public void setOnNoPoppingClickListener(OnNoPoppingClickListener onAddCommentClickListener) {
        this.onNoPoppingClickListener = onAddCommentClickListener;
    }
}
