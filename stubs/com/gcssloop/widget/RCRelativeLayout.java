// Stand-in for RCRelativeLayout (com.gcssloop.widget), not served: only what this app calls.
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galnevex.jfcrowdfunding.R;

/**
 * A RelativeLayout whose children are clipped to rounded corners (each corner its own radius,
 * or a circle), with an optional stroke along that edge.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final float[] mRadii = new float[8];
    private boolean mRoundAsCircle;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStrokeWidth;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.WHITE);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);
            mRoundAsCircle = ta.getBoolean(R.styleable.RCRelativeLayout_round_as_circle, false);
            float corner = ta.getDimension(R.styleable.RCRelativeLayout_round_corner, 0);
            float topLeft = ta.getDimension(R.styleable.RCRelativeLayout_round_corner_top_left, corner);
            float topRight = ta.getDimension(R.styleable.RCRelativeLayout_round_corner_top_right, corner);
            float bottomRight = ta.getDimension(R.styleable.RCRelativeLayout_round_corner_bottom_right, corner);
            float bottomLeft = ta.getDimension(R.styleable.RCRelativeLayout_round_corner_bottom_left, corner);
            mStrokeWidth = ta.getDimensionPixelSize(R.styleable.RCRelativeLayout_stroke_width, 0);
            mStrokePaint.setColor(ta.getColor(R.styleable.RCRelativeLayout_stroke_color, Color.WHITE));
            ta.recycle();
            mRadii[0] = mRadii[1] = topLeft;
            mRadii[2] = mRadii[3] = topRight;
            mRadii[4] = mRadii[5] = bottomRight;
            mRadii[6] = mRadii[7] = bottomLeft;
        }
    }

    /** Stroke width in px; 0 draws no stroke. */
    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        mRect.set(0, 0, w, h);
        if (mRoundAsCircle) {
            mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        if (mStrokeWidth > 0) {
            // Half the stroke falls outside the clip, so the width drawn inside is as set.
            mStrokePaint.setStrokeWidth(mStrokeWidth * 2);
            canvas.drawPath(mClipPath, mStrokePaint);
        }
        canvas.restoreToCount(save);
    }
}
