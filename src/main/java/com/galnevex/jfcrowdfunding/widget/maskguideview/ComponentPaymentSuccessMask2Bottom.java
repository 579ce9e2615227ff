/*
 * Supplies the tips layer of the payment-success guide mask as a guideview Component, inflating a
 * fixed layout and reporting the constructor's offsets and constant anchor and fit codes back to
 * the library.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

/**
 * 支付成功页---提示语
 */

public class ComponentPaymentSuccessMask2Bottom implements Component {
    private int offsetX = 0;
    private int offsetY = 0;

    public ComponentPaymentSuccessMask2Bottom(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout's root must be a RelativeLayout or this cast
        // throws ClassCastException.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layer_mask_pay_success_tips, null);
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
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }
}
