/*
 * Guide step that shows a tip layout. getView inflates it with no parent every time it is called,
 * and positioning relies on fixed anchor and fit codes together with the x and y offsets supplied
 * to the constructor and kept for the component's lifetime.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

/**
 * 如何向好友发起求助的提示
 */
public class ComponentPaySuccessMaskTips implements Component {
    private int offsetX = 0;
    private int offsetY = 0;

    public ComponentPaySuccessMaskTips(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout mRlMaskPaySuccessTips = (RelativeLayout) inflater.inflate(R.layout.layer_mask_pay_success_tips, null);
        return mRlMaskPaySuccessTips;
    }

    @Override
    public int getAnchor() {
        return 4;//表示在锚点的哪个方位
    }

    @Override
    public int getFitPosition() {
        return 32;//相对锚点的对齐方式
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
