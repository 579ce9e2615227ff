/*
 * Supplies the delivery-notice layer of the payment-success guide mask as a guideview Component,
 * inflating a fixed layout and passing back the offsets it was built with.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

/**
 * 支付成功页---配送提示
 */

public class ComponentPaymentSuccessMask3Delivery implements Component {
    /**
     * Zero unless the constructor sets them; returned as given, so any scaling must happen before
     * construction.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    public ComponentPaymentSuccessMask3Delivery(int xOffset, int yOffset) {
        this.offsetX = xOffset;
        this.offsetY = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The cast needs the layout's root to be a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layer_mask_payment_success_3_delivery, null);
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
