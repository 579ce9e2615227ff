/*
 * Builds a guide mask whose layout has a tappable row acting as an on/off toggle. The toggle state
 * lives in a field of the component, and each tap flips it, swaps the row's circle icon and
 * reports the new value to the registered listener. The guide positions the view with fixed anchor
 * and fit codes plus the offsets given to the constructor. Register the listener with
 * setOnNoPoppingClickListener before the row can be tapped, because the click handler calls it
 * directly.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 商品详情下面的弹出框对应的蒙版
 */
public class ComponenGoodsDetailMask implements Component {
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Starts false; kept on the component rather than the inflated view, so the value survives
     * repeated getView calls.
     */
    private boolean isNotPoppingUp = false;
    private OnNoPoppingClickListener onNoPoppingClickListener;

    public ComponenGoodsDetailMask(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout mRlMaskPaySuccess = (RelativeLayout) inflater.inflate(R.layout.layer_mask_payment_success_3_no_popping, null);
        // Declared final so the anonymous click handler can change this icon when the toggle
        // flips.
        final ImageView mIvMaskPoppingUp = (ImageView) mRlMaskPaySuccess.findViewById(R.id.iv_mask_popping_up);
        LinearLayout mLlMaskPoppingUp = (LinearLayout) mRlMaskPaySuccess.findViewById(R.id.ll_mask_popping_up);
        mLlMaskPoppingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip the flag and make the icon match it: false becomes true with the selected
                // circle, true becomes false with the normal one.
                if (isNotPoppingUp) {
                    isNotPoppingUp = false;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_normal);
                } else {
                    isNotPoppingUp = true;
                    mIvMaskPoppingUp.setImageResource(R.drawable.icon_mask_circle_selected);
                }
                // The listener gets the value after the flip, so the first tap passes true and the
                // second passes false.
                onNoPoppingClickListener.onItemClick(view, isNotPoppingUp);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return mRlMaskPaySuccess;
    }

    @Override
    public int getAnchor() {
        return 2;//表示在锚点的哪个方位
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

    public void setOnNoPoppingClickListener(OnNoPoppingClickListener onNoPoppingClickListener) {
        this.onNoPoppingClickListener = onNoPoppingClickListener;
    }

    /**
     * isNoPopping carries the toggle's new state at the moment of the tap.
     */
    public interface OnNoPoppingClickListener {
        void onItemClick(View view, boolean isNoPopping);

    }
}
