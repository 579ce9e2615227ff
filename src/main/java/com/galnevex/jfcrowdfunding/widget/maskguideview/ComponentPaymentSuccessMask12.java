/*
 * Supplies one layer of the payment-success guide mask as a guideview Component: getView inflates
 * a fixed layout, and the library reads the constructor's offsets and the constant anchor and fit
 * codes to place it.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

public class ComponentPaymentSuccessMask12 implements Component {
    /**
     * Set only by the constructor and returned unchanged by getXOffset and getYOffset.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    public ComponentPaymentSuccessMask12(int xOffset, int yOffset) {
        this.offsetX = xOffset;
        this.offsetY = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layer_mask_payment_success_12, null);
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
