/*
 * Places the popup content next to a target view. Measuring finds the target's rectangle, picks
 * above or below, and stores the resulting top-left corner in placeX/placeY, which layout then
 * uses unchanged. Subclasses may override onShowUpDecided to adjust the content once the side is
 * known, before the second measure.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * 依附在 atView 上的弹窗：默认显示在 atView 下方、左边对齐，下方放不下而上方空间更大时显示在上方；
 * popupPosition 可以指定上方或下方，offsetX/offsetY 再做偏移。
 */
public class AttachPopupView extends BasePopupView {
    // atView 在弹窗中的位置
    protected Rect atRect;
    /**
     * True when the content sits above the target; set during each measure pass.
     */
    protected boolean isShowUp;
    protected int placeX;
    protected int placeY;

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * 是否显示在 atView 的上方
     */
    protected boolean isShowUpToTarget() {
        // An explicit Top or Bottom position wins; the side is chosen from the available space
        // only when neither is set.
        if (popupInfo != null && popupInfo.popupPosition == PopupPosition.Top) {
            return true;
        }
        if (popupInfo != null && popupInfo.popupPosition == PopupPosition.Bottom) {
            return false;
        }
        View content = getPopupContentView();
        if (atRect == null || content == null) {
            return false;
        }
        int spaceAbove = atRect.top;
        int spaceBelow = getMeasuredHeight() - atRect.bottom;
        // Goes above only when the content does not fit below and there is more room above. For
        // example, with popup height 2000, target top 1500 and bottom 1600, and content 600, there
        // is 400 below and 1500 above, so it goes above.
        return content.getMeasuredHeight() > spaceBelow && spaceAbove > spaceBelow;
    }

    /**
     * 方向确定后、内容重新测量前调用
     */
    protected void onShowUpDecided(boolean showUp) {
    }

    @Override
    protected void measureContent(View content, int width, int height) {
        super.measureContent(content, width, height);
        atRect = getAtViewRect();
        isShowUp = isShowUpToTarget();
        onShowUpDecided(isShowUp);
        // isShowUpToTarget 的重写可能改了内容的背景和边距，重新测量
        super.measureContent(content, width, height);
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight();
        if (atRect == null) {
            placeX = (width - contentWidth) / 2;
            placeY = (height - contentHeight) / 2;
            return;
        }
        int offsetX = popupInfo != null ? popupInfo.offsetX : 0;
        int offsetY = popupInfo != null ? popupInfo.offsetY : 0;
        // Clamps so the content stays within both sides. For example, width 1080, content 500 and
        // target left 800 give min(800, 580) = 580.
        placeX = Math.max(0, Math.min(atRect.left + offsetX, width - contentWidth));
        // Above the target, the content's bottom rests on the target's top, so the earlier example
        // gives placeY 1500 - 600 = 900. offsetY moves the content away from the target on either
        // side.
        placeY = isShowUp ? atRect.top - contentHeight - offsetY : atRect.bottom + offsetY;
        placeY = Math.max(0, Math.min(placeY, height - contentHeight));
    }

    @Override
    protected void layoutContent(View content, int width, int height) {
        content.layout(placeX, placeY, placeX + content.getMeasuredWidth(), placeY + content.getMeasuredHeight());
    }

    /**
     * atView 相对于弹窗的位置；没有 atView 时为 null
     */
    protected Rect getAtViewRect() {
        View atView = popupInfo != null ? popupInfo.atView : null;
        if (atView == null || !(getParent() instanceof View)) {
            return null;
        }
        int[] at = new int[2];
        atView.getLocationOnScreen(at);
        int[] parent = new int[2];
        ((View) getParent()).getLocationOnScreen(parent);
        // Both locations are screen coordinates, so subtracting the parent's location and this
        // view's offset within the parent gives coordinates in this popup's own space.
        int left = at[0] - parent[0] - getLeft();
        int top = at[1] - parent[1] - getTop();
        return new Rect(left, top, left + atView.getWidth(), top + atView.getHeight());
    }
}
