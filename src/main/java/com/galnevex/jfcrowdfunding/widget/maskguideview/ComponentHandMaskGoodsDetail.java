/*
 * Inflates the same hand layout that ComponentHandMask uses, but reports a different anchor code,
 * so the image lands on another side of the highlighted target. The constructor's offsets are the
 * only per-instance state and pass through unchanged to the guide's positioning.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

public class ComponentHandMaskGoodsDetail implements Component {
    private int offsetX = 0;
    private int offsetY = 0;

    public ComponentHandMaskGoodsDetail(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout mRlMaskPaySuccess = (RelativeLayout) inflater.inflate(R.layout.layer_mask_hand, null);
        return mRlMaskPaySuccess;
    }

    @Override
    public int getAnchor() {
        return 3;//表示在锚点的哪个方位
    }

    @Override
    public int getFitPosition() {
        return 48;//相对锚点的对齐方式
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

}
