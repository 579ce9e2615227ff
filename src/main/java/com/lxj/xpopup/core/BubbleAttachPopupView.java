/*
 * Attach popup that wraps its inflated layout in a BubbleLayout, which draws a rounded white body
 * with a triangular arrow. wrapImplView puts the layout inside the bubble. onShowUpDecided flips
 * the arrow and its padding before the parent re-measures. layoutContent then aims the arrow at
 * the target's center, measured from the bubble's left edge.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * 带箭头的气泡依附弹窗：内容放在白色圆角气泡里，箭头指向 atView 的中间
 */
public class BubbleAttachPopupView extends AttachPopupView {
    protected BubbleLayout bubbleContainer;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        // Created once and reused when the layout is inflated again, so arrow settings survive
        // destroyPopup.
        bubbleContainer = new BubbleLayout(context);
    }

    public BubbleAttachPopupView setArrowWidth(int arrowWidth) {
        // Only a redraw is needed, because the width does not affect the padding.
        bubbleContainer.arrowWidth = arrowWidth;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int arrowHeight) {
        bubbleContainer.arrowHeight = arrowHeight;
        // The height sets the padding on the arrow side, so it goes through updatePadding.
        bubbleContainer.updatePadding();
        return this;
    }

    /**
     * 箭头尖角的圆角
     */
    public BubbleAttachPopupView setArrowRadius(int arrowRadius) {
        bubbleContainer.arrowRadius = arrowRadius;
        bubbleContainer.invalidate();
        return this;
    }

    @Override
    protected View wrapImplView(View implView) {
        // Clears earlier content, since destroyPopup empties the popup but not the bubble, before
        // the new layout is added.
        bubbleContainer.removeAllViews();
        bubbleContainer.addView(implView);
        return bubbleContainer;
    }

    @Override
    protected void onShowUpDecided(boolean showUp) {
        // 弹窗在上方时箭头朝下
        bubbleContainer.arrowDown = showUp;
        bubbleContainer.updatePadding();
    }

    @Override
    protected void layoutContent(View content, int width, int height) {
        super.layoutContent(content, width, height);
        // Converts the target's center to bubble coordinates. For example, target center 600 and
        // placeX 500 give 100; without a target the arrow is centered.
        int arrowX = atRect != null ? atRect.centerX() - placeX : content.getMeasuredWidth() / 2;
        bubbleContainer.arrowX = arrowX;
        bubbleContainer.invalidate();
    }

    /**
     * 画气泡背景和箭头的容器，箭头那一边留出箭头高度的边距
     */
    protected static class BubbleLayout extends FrameLayout {
        int arrowWidth;
        int arrowHeight;
        int arrowRadius = 0;
        int arrowX;
        boolean arrowDown = false;
        private final int radius;
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path bodyPath = new Path();
        private final Path arrowPath = new Path();

        BubbleLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            arrowWidth = XPopupUtils.dp2px(context, 12);
            arrowHeight = XPopupUtils.dp2px(context, 6);
            radius = XPopupUtils.dp2px(context, 6);
            fillPaint.setColor(Color.WHITE);
            fillPaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(0xFFDDDDDD);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(1);
            updatePadding();
        }

        void updatePadding() {
            // Padding goes only on the arrow side, so child content stays off the arrow; arrowDown
            // puts it at the bottom.
            setPadding(0, arrowDown ? 0 : arrowHeight, 0, arrowDown ? arrowHeight : 0);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The body leaves an arrowHeight strip on the arrow side for the triangle.
            RectF body = new RectF(0, arrowDown ? 0 : arrowHeight, w, arrowDown ? h - arrowHeight : h);
            bodyPath.reset();
            bodyPath.addRoundRect(body, radius, radius, Path.Direction.CW);
            int half = arrowWidth / 2;
            // Keeps the arrow clear of the rounded corners. For example, w 300, radius 18 and
            // arrowWidth 36 clamp x to the range 36 to 264.
            int x = Math.max(radius + half, Math.min(arrowX, w - radius - half));
            arrowPath.reset();
            if (arrowDown) {
                // The base sits 1 pixel inside the body, so the triangle and body overlap and no
                // seam shows.
                arrowPath.moveTo(x - half, body.bottom - 1);
                arrowPath.lineTo(x, h);
                arrowPath.lineTo(x + half, body.bottom - 1);
            } else {
                arrowPath.moveTo(x - half, body.top + 1);
                arrowPath.lineTo(x, 0);
                arrowPath.lineTo(x + half, body.top + 1);
            }
            arrowPath.close();
            // The corner effect rounds only the arrow. It is cleared before the body is drawn,
            // since the body has its own corner radius.
            fillPaint.setPathEffect(arrowRadius > 0 ? new CornerPathEffect(arrowRadius) : null);
            canvas.drawPath(arrowPath, fillPaint);
            fillPaint.setPathEffect(null);
            canvas.drawPath(bodyPath, fillPaint);
            // The outline is stroked on the body only; the arrow gets no stroke.
            canvas.drawPath(bodyPath, strokePaint);
            super.onDraw(canvas);
        }
    }
}
