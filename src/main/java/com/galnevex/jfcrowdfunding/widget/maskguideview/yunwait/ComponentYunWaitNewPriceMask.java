/*
 * Guide-library component highlighting the new-price button: offsets come in through the
 * constructor and are returned unchanged, getView inflates the matching mask layout, and anchor 4
 * with fit position 48 is fixed.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview.yunwait;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

/**
 * 在去首页查看工具栏中需要"最新价格"的按钮
 */
public class ComponentYunWaitNewPriceMask implements Component {
    /**
     * The zero initializers never reach the getters, because the only constructor overwrites both
     * fields.
     */
    private int offsetX = 0, offsetY = 0;

    /**
     * người xây dựng
     *
     * @param xOffset 偏移量
     * @param yOffset 偏移量
     */
    public ComponentYunWaitNewPriceMask(int xOffset, int yOffset) {
        offsetX = xOffset;
        offsetY = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root the view is returned detached; a root that is not a RelativeLayout
        // fails the cast.
        RelativeLayout bookKeepingComponent = (RelativeLayout) inflater.inflate(R.layout.layer_mask_new_yun_wait_new_price, null);

        return bookKeepingComponent;
    }

    public void setOffsetXAndOffsetY(){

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
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }
}
