/*
 * Popup whose content rests on the bottom edge, centered horizontally, and fills the width unless
 * a fixed or maximum width is set.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 从底部弹出的弹窗：内容贴着底边、水平居中，宽度默认铺满
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void measureContent(View content, int width, int height) {
        // Passing fill = true makes the width EXACTLY the limit, while the height stays AT_MOST.
        content.measure(makeContentSpec(width, getPopupWidth(), getMaxWidth(), true),
                makeContentSpec(height, getPopupHeight(), getMaxHeight(), false));
    }

    @Override
    protected void layoutContent(View content, int width, int height) {
        int x = (width - content.getMeasuredWidth()) / 2;
        // Bottom-aligned: for example, height 2000 and content 600 put the content's top at 1400.
        int y = height - content.getMeasuredHeight();
        content.layout(x, y, x + content.getMeasuredWidth(), height);
    }
}
