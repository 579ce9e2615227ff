/*
 * Supplies the top layer of the payment-success guide mask as a guideview Component: each getView
 * call inflates a new copy of a fixed layout.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

public class ComponentPaymentSuccessMask2Top implements Component {
    private int offsetX = 0;
    private int offsetY = 0;

    public ComponentPaymentSuccessMask2Top(int xOffset, int yOffset) {
        this.offsetX = xOffset;
        this.offsetY = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent; the cast needs the layout's root to be a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layer_mask_payment_success_2_top, null);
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
        // Constant anchor code, returned as a bare literal.
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }
}
