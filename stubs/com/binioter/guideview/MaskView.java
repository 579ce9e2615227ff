// Stand-in for GuideView (com.binioter.guideview), not served: only what this app calls.
package com.binioter.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The mask of a Guide: fills itself with black at the builder's alpha except for a rounded hole
 * over the target view (padded), and lays each component out beside that hole.
 */
class MaskView extends ViewGroup {

    private static final int ANCHOR_LEFT = 1;
    private static final int ANCHOR_TOP = 2;
    private static final int ANCHOR_RIGHT = 3;
    private static final int ANCHOR_BOTTOM = 4;
    private static final int FIT_START = 16;
    private static final int FIT_END = 32;

    private final GuideBuilder mBuilder;
    private final List<Component> mComponents = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mTarget = new RectF();

    MaskView(Context context, GuideBuilder builder) {
        super(context);
        mBuilder = builder;
        mPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        setWillNotDraw(false);
        setClickable(true);
    }

    void addComponent(View view, Component component) {
        mComponents.add(component);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, lp);
    }

    /** The target's padded rect in this view's coordinates. */
    private void findTarget() {
        View target = mBuilder.targetView;
        if (target == null) {
            mTarget.setEmpty();
            return;
        }
        int[] targetLocation = new int[2];
        int[] maskLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(maskLocation);
        float left = targetLocation[0] - maskLocation[0];
        float top = targetLocation[1] - maskLocation[1];
        mTarget.set(left - mBuilder.paddingLeft, top - mBuilder.paddingTop,
                left + target.getWidth() + mBuilder.paddingRight, top + target.getHeight() + mBuilder.paddingBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        findTarget();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Component component = mComponents.get(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int anchor = component.getAnchor();
            int fit = component.getFitPosition();
            float x;
            float y;
            if (anchor == ANCHOR_LEFT || anchor == ANCHOR_RIGHT) {
                x = anchor == ANCHOR_LEFT ? mTarget.left - w : mTarget.right;
                y = fit == FIT_START ? mTarget.top : fit == FIT_END ? mTarget.bottom - h : mTarget.centerY() - h / 2f;
            } else {
                if (anchor == ANCHOR_TOP) {
                    y = mTarget.top - h;
                } else if (anchor == ANCHOR_BOTTOM) {
                    y = mTarget.bottom;
                } else {
                    y = mTarget.centerY() - h / 2f;
                }
                x = fit == FIT_START ? mTarget.left : fit == FIT_END ? mTarget.right - w : mTarget.centerX() - w / 2f;
            }
            int left = Math.round(x + component.getXOffset() * density);
            int top = Math.round(y + component.getYOffset() * density);
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!mTarget.isEmpty()) {
            mPath.addRoundRect(mTarget, mBuilder.corner, mBuilder.corner, Path.Direction.CW);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
