/*
 * Lays the content out with its top-left corner at the popup info's offsets, or at the origin when
 * no info is set, keeping the size from the measure pass.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 显示在指定位置的弹窗：内容的左上角放在 (offsetX, offsetY)
 */
public class PositionPopupView extends BasePopupView {

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void layoutContent(View content, int width, int height) {
        int x = popupInfo != null ? popupInfo.offsetX : 0;
        int y = popupInfo != null ? popupInfo.offsetY : 0;
        content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
    }
}
