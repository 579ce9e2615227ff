/*
 * Guide step for the first bottom pay-success mask, whose top image is chosen from a type string
 * fixed at construction. getView inflates the layout, finds iv_top and sets its background from
 * that string, so the image depends only on the mType the caller passed in. Placement uses
 * constant anchor and fit codes plus the stored offsets.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;

/**
 * 对应支付成功之后的第一步，根据类型显示不同的图片
 */
public class ComponentPaySuccessMask1Bottom implements Component {
    private int offsetX = 0;
    private int offsetY = 0;
    private String mType;

    public ComponentPaySuccessMask1Bottom(int offsetX, int offsetY, String mType) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.mType = mType;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout mRlMaskPaySuccess1Bottom = (RelativeLayout) inflater.inflate(R.layout.layer_mask_pay_success1_bottom, null);
        ImageView imageView = (ImageView) mRlMaskPaySuccess1Bottom.findViewById(R.id.iv_top);
        // Comparing from the literal side handles a null mType; null or any other value than
        // "norm" and "has" leaves iv_top's background as the layout defines it, for example mType
        // "x" sets nothing.
        if ("norm".equals(mType)) {
            imageView.setBackgroundResource(R.drawable.icon_mask_bottom2_first);
        } else if ("has".equals(mType)) {
            imageView.setBackgroundResource(R.drawable.icon_mask_bottom2_first_has);
        }
        return mRlMaskPaySuccess1Bottom;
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
