/*
 * Builds the payment-success guide-mask layer with a "do not show again" check option. getView
 * inflates the layout and wires taps on its row to flip a flag kept on this component, swap the
 * circle icon to match, pass the new state to the registered listener and then report the click
 * for analytics.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 支付成功页---不再弹出的勾选项
 */

public class ComponentPaymentSuccessMask3NoPopping implements Component {
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Lives on the component, not the view, so it keeps its value across repeated getView calls.
     */
    private boolean isNotPoppingUp = false;
    private OnNoPoppingClickListener onNoPoppingClickListener;

    public ComponentPaymentSuccessMask3NoPopping(int xOffset, int yOffset) {
        this.offsetX = xOffset;
        this.offsetY = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layer_mask_payment_success_3_no_popping, null);
        final ImageView mIvMaskPoppingUp = layout.findViewById(R.id.iv_mask_popping_up);
        LinearLayout mLlMaskPoppingUp = layout.findViewById(R.id.ll_mask_popping_up);

        // The tap target is the LinearLayout row, so a tap anywhere in the row toggles.
        mLlMaskPoppingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flag and icon change together: the first tap goes false to true with the
                // selected icon, the second back to false with the normal icon.
                if (isNotPoppingUp) {
                    isNotPoppingUp = false;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_normal);
                } else {
                    isNotPoppingUp = true;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_selected);
                }
                // Gets the state after the flip; the listener must be set before any tap, as this
                // call has no null check.
                onNoPoppingClickListener.onItemClick(v, isNotPoppingUp);

                // Runs only after the listener returns normally.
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

    public void setOffsetXAndOffsetY() {
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    public interface OnNoPoppingClickListener {
        void onItemClick(View view, boolean isNoPopping);
    }

    public void setOnNoPoppingClickListener(OnNoPoppingClickListener onAddCommentClickListener) {
        this.onNoPoppingClickListener = onAddCommentClickListener;
    }
}
