/*
 * Supplies the remaining-time layer of the goods-detail guide mask as a guideview Component,
 * inflating a fixed layout and reporting the constructor's offsets with constant anchor and fit
 * codes.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview.goodsdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

/**
 * 商品详情页---剩余时间提示
 */

public class ComponentGoodsDetailsLeftTimeMask implements Component {
    private int offsetX = 0;
    private int offsetY = 0;

    public ComponentGoodsDetailsLeftTimeMask(int xOffset, int yOffset) {
        this.offsetX = xOffset;
        this.offsetY = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layer_mask_new_goods_left_time, null);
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
        // Fit code 48, as in the check-option mask, instead of the 32 that most of these layers
        // return.
        return 48;
    }
}
