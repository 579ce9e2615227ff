/*
 * Gives the popup a full-width frame that spans only the region above or below atView, then
 * measures the content and places it inside that frame. getPopupLayoutParams picks the side and
 * stores it in isShowUp, and layoutContent reads that value later, so the params have to be
 * computed before layout runs. Without an atView it falls back to the default params and lays the
 * content out at the top.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * 局部阴影弹窗：只盖住 atView 下方（或上方）的区域，atView 和它另一侧的界面仍然可以点击。
 * 内容铺满宽度，贴着 atView 显示。
 */
public class PartShadowPopupView extends BasePopupView {
    /**
     * Set by getPopupLayoutParams and read by layoutContent: true means the frame sits above
     * atView.
     */
    private boolean isShowUp;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getPopupLayoutParams(ViewGroup parent) {
        View atView = popupInfo.atView;
        if (atView == null) {
            isShowUp = false;
            return super.getPopupLayoutParams(parent);
        }
        int[] at = new int[2];
        atView.getLocationOnScreen(at);
        int[] decor = new int[2];
        parent.getLocationOnScreen(decor);
        // Both locations are screen coordinates, so subtracting them gives atView's top inside the
        // parent and removes the status bar and any other window offset.
        int top = at[1] - decor[1];
        int bottom = top + atView.getHeight();
        if (popupInfo.popupPosition != null) {
            // An explicit position wins over the automatic choice below.
            isShowUp = popupInfo.popupPosition == PopupPosition.Top;
        } else {
            // 没有指定时，atView 在屏幕下半部分就显示在上方
            isShowUp = top + atView.getHeight() / 2 > parent.getHeight() / 2;
        }
        // Example for the automatic choice: with a parent 2000 tall, an atView top of 1200 and a
        // height of 100, the center is 1250, which is more than 1000, so the frame goes above.
        FrameLayout.LayoutParams params;
        if (isShowUp) {
            // Above: the frame runs from the parent's top down to offsetY short of atView, and is
            // clamped to 0 when offsetY exceeds top.
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(0, top - popupInfo.offsetY));
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Below: the frame starts offsetY under atView's bottom edge and fills the rest of the
            // parent downward.
            params.topMargin = bottom + popupInfo.offsetY;
        }
        return params;
    }

    @Override
    protected void measureContent(View content, int width, int height) {
        content.measure(makeContentSpec(width, getPopupWidth(), getMaxWidth(), true),
                makeContentSpec(height, getPopupHeight(), getMaxHeight(), false));
    }

    @Override
    protected void layoutContent(View content, int width, int height) {
        int x = (width - content.getMeasuredWidth()) / 2;
        // Above, the content hugs the frame's bottom edge next to atView. Below, it sits at the
        // top, again next to atView. It is centered horizontally in both cases.
        int y = isShowUp ? height - content.getMeasuredHeight() : 0;
        content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
    }
}
