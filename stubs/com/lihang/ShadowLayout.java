// Stand-in for ShadowLayout (com.lihang), not served: only what this app calls.
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galnevex.jfcrowdfunding.R;

/**
 * A FrameLayout drawn as a rounded card with a soft shadow around it; its children sit inside
 * the shadow's width.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private float mShadowLimit;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCornerRadius = 8 * density;
        mShadowLimit = 5 * density;
        int shadowColor = Color.parseColor("#2A000000");
        int background = Color.WHITE;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
            mCornerRadius = ta.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, mCornerRadius);
            mShadowLimit = ta.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, mShadowLimit);
            shadowColor = ta.getColor(R.styleable.ShadowLayout_hl_shadowColor, shadowColor);
            background = ta.getColor(R.styleable.ShadowLayout_hl_layoutBackground, background);
            ta.recycle();
        }
        mPaint.setColor(background);
        // The shadow offset is fixed at zero here, unlike the ShadowLayout library, which also
        // reads hl_shadowOffsetX and hl_shadowOffsetY to shift the shadow.
        mPaint.setShadowLayer(mShadowLimit, 0, 0, shadowColor);
        setWillNotDraw(false);
        int pad = (int) mShadowLimit;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mShadowLimit, mShadowLimit, getWidth() - mShadowLimit, getHeight() - mShadowLimit);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        super.onDraw(canvas);
    }
}
