/*
 * Supplies the waiting-notice layer of the payment-success guide mask as a guideview Component:
 * getView inflates a fixed layout.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

public class ComponentPaymentSuccessMask2Wait implements Component {
    private int offsetX = 0;
    private int offsetY = 0;

    public ComponentPaymentSuccessMask2Wait(int xOffset, int yOffset) {
        this.offsetX = xOffset;
        this.offsetY = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Each call builds a new, detached view tree, and the cast fails unless the layout's root
        // is a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layer_mask_payment_success_2_wait, null);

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
}
