// Stand-in for NiceRatingBar (com.kaelli.niceratingbar), not served: only what this app calls.
package com.kaelli.niceratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galnevex.jfcrowdfunding.R;

/**
 * A row of stars (5 by default) keeping a whole-star rating. Touching or dragging over the row
 * sets the rating to the star under the finger (at least 1) and reports each change; with
 * nrb_ratingEnabled false it only shows the rating. Stars are the given full/empty images, or
 * drawn yellow and grey.
 */
public class NiceRatingBar extends View {

    private int mStarTotal = 5;
    private float mRating;
    private boolean mEnabled = true;
    private Drawable mStarFull;
    private Drawable mStarEmpty;
    private int mStarWidth;
    private int mStarHeight;
    private int mStarPadding;
    private final Paint mFullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private OnRatingChangedListener mOnRatingChangedListener;

    public NiceRatingBar(Context context) {
        this(context, null);
    }

    public NiceRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mStarWidth = (int) (20 * density);
        mStarHeight = (int) (20 * density);
        mStarPadding = (int) (4 * density);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceRatingBar);
            mStarTotal = Math.max(1, ta.getInt(R.styleable.NiceRatingBar_nrb_starTotal, mStarTotal));
            mRating = ta.getFloat(R.styleable.NiceRatingBar_nrb_rating, mRating);
            mEnabled = ta.getBoolean(R.styleable.NiceRatingBar_nrb_ratingEnabled, mEnabled);
            int full = ta.getResourceId(R.styleable.NiceRatingBar_nrb_starFullResource, 0);
            int empty = ta.getResourceId(R.styleable.NiceRatingBar_nrb_starEmptyResource, 0);
            mStarFull = full != 0 ? ContextCompat.getDrawable(context, full) : null;
            mStarEmpty = empty != 0 ? ContextCompat.getDrawable(context, empty) : null;
            mStarWidth = ta.getDimensionPixelSize(R.styleable.NiceRatingBar_nrb_starImageWidth, mStarWidth);
            mStarHeight = ta.getDimensionPixelSize(R.styleable.NiceRatingBar_nrb_starImageHeight, mStarHeight);
            mStarPadding = ta.getDimensionPixelSize(R.styleable.NiceRatingBar_nrb_starImagePadding, mStarPadding);
            ta.recycle();
        }
        mFullPaint.setColor(Color.parseColor("#FFB400"));
        mEmptyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        mOnRatingChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + mStarTotal * mStarWidth + (mStarTotal - 1) * mStarPadding;
        int height = getPaddingTop() + getPaddingBottom() + mStarHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mStarTotal; i++) {
            int left = getPaddingLeft() + i * (mStarWidth + mStarPadding);
            int top = getPaddingTop();
            boolean full = i < Math.round(mRating);
            Drawable image = full ? mStarFull : mStarEmpty;
            if (image != null) {
                image.setBounds(left, top, left + mStarWidth, top + mStarHeight);
                image.draw(canvas);
            } else {
                drawStar(canvas, left, top, full ? mFullPaint : mEmptyPaint);
            }
        }
    }

    private void drawStar(Canvas canvas, float left, float top, Paint paint) {
        float cx = left + mStarWidth / 2f;
        float cy = top + mStarHeight / 2f;
        float outer = Math.min(mStarWidth, mStarHeight) / 2f;
        float inner = outer * 0.4f;
        mStarPath.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
        canvas.drawPath(mStarPath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // Ratings here are always whole stars; the library can also rate in half stars.
                int star = (int) (x / (mStarWidth + mStarPadding)) + 1;
                float rating = Math.max(1, Math.min(mStarTotal, star));
                if (rating != mRating) {
                    mRating = rating;
                    invalidate();
                    if (mOnRatingChangedListener != null) {
                        mOnRatingChangedListener.onRatingChanged(rating);
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
