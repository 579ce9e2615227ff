/*
 * Supplies a guide mask whose whole inflated layout is clickable. A tap forwards to the optional
 * OnJumpClickListener and is then reported to the Sensors Data auto-tracker. Placement comes from
 * fixed anchor and fit codes plus the offsets stored at construction. The listener may be set at
 * any time, since it is read at tap time.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ComponentJumpMask implements Component {
    private int offsetX = 0;
    private int offsetY = 0;
    private OnJumpClickListener onJumpClickListener;

    public ComponentJumpMask(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout mRlMaskPaySuccess = (RelativeLayout) inflater.inflate(R.layout.layer_mask_jump, null);
        // The listener sits on the root layout itself, so a tap anywhere on the mask counts, not
        // just on one child view.
        mRlMaskPaySuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered the tap does nothing but still gets tracked on the
                // next line.
                if (onJumpClickListener != null) {
                    onJumpClickListener.onJumpClick(view);
                }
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

    public void setOnJumpClickListener(OnJumpClickListener onJumpClickListener) {
        this.onJumpClickListener = onJumpClickListener;
    }

    /**
     * Receives the clicked root view of the jump mask.
     */
    public interface OnJumpClickListener {
        void onJumpClick(View view);

    }
}
