/*
 * Supplies the delivery-requirement layer of the goods-detail guide mask. getView inflates the
 * layout and forwards taps on its delivery image to the registered listener, then reports the
 * click for analytics; it keeps no toggle state and passes only the tapped view.
 */
package com.galnevex.jfcrowdfunding.widget.maskguideview.goodsdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.binioter.guideview.Component;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 商品详情页-----配送要求的蒙层
 */

public class ComponentGoodsDetailDeliveryMask implements Component {
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Read when a tap happens, not when the view is inflated.
     */
    private OnNoPoppingClickListener onNoPoppingClickListener;

    public ComponentGoodsDetailDeliveryMask(int xOffset, int yOffset) {
        this.offsetX = xOffset;
        this.offsetY = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layer_mask_goods_detail_delivery, null);
        ImageView mIvDelivery = layout.findViewById(R.id.iv_delivery);
        // Only the delivery image is clickable; taps elsewhere on the layer are not forwarded.
        mIvDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check: the listener must be set before the image can be tapped.
                onNoPoppingClickListener.onItemClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return layout;
    }

    public interface OnNoPoppingClickListener {
        void onItemClick(View view);
    }


    /**
     * May be called before or after getView, since the click handler reads the field only when
     * tapped.
     */
    public void setOnNoPoppingClickListener(OnNoPoppingClickListener onAddCommentClickListener) {
        this.onNoPoppingClickListener = onAddCommentClickListener;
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
        // Anchor code 4, shared with the payment-success tips layer, while most other layers here
        // return 2.
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    public void setOffsetXAndOffsetY() {
    }
}
