// Stand-in for RangeSeekBar's VerticalRangeSeekBar (com.jaygoo.widget), not served: only what this app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galnevex.jfcrowdfunding.R;

/**
 * A vertical bar showing a progress between min and max (0 to 100 by default) from top to bottom:
 * a rounded track, the part up to the progress in the progress colour, and a round thumb there.
 */
public class VerticalRangeSeekBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mMin;
    private final float mMax;
    private float mProgress;

    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float min = 0;
        float max = 100;
        int progressColor = Color.parseColor("#FE4558");
        int defaultColor = Color.parseColor("#E5E5E5");
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalRangeSeekBar);
            min = ta.getFloat(R.styleable.VerticalRangeSeekBar_rsb_min, min);
            max = ta.getFloat(R.styleable.VerticalRangeSeekBar_rsb_max, max);
            progressColor = ta.getColor(R.styleable.VerticalRangeSeekBar_rsb_progress_color, progressColor);
            defaultColor = ta.getColor(R.styleable.VerticalRangeSeekBar_rsb_progress_default_color, defaultColor);
            ta.recycle();
        }
        mMin = min;
        mMax = max > min ? max : min + 1;
        mProgress = mMin;
        mProgressPaint.setColor(progressColor);
        mTrackPaint.setColor(defaultColor);
    }

    public void setProgress(float value) {
        mProgress = Math.max(mMin, Math.min(mMax, value));
        invalidate();
    }

    /**
     * This stub has no touch handling, so the bar only shows a value set in code; the library's
     * seek bar moves its thumb under the finger.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float thumb = width;
        float top = getPaddingTop() + thumb / 2;
        float bottom = getHeight() - getPaddingBottom() - thumb / 2;
        float cx = getPaddingLeft() + width / 2;
        float track = width / 3;
        float y = top + (bottom - top) * (mProgress - mMin) / (mMax - mMin);
        mRect.set(cx - track / 2, top, cx + track / 2, bottom);
        canvas.drawRoundRect(mRect, track / 2, track / 2, mTrackPaint);
        mRect.set(cx - track / 2, top, cx + track / 2, y);
        canvas.drawRoundRect(mRect, track / 2, track / 2, mProgressPaint);
        canvas.drawCircle(cx, y, thumb / 2, mProgressPaint);
    }
}
