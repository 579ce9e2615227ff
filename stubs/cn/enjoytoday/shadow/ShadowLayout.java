// Stand-in for ShadowLayout (cn.enjoytoday.shadow), not served: only what this app calls.
package cn.enjoytoday.shadow;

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
 * A FrameLayout drawn as a rounded block with a shadow (blur radius, offset and colour from its
 * attributes); its children sit inside the shadow's width.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private final float mShadowRadius;
    private final float mShadowDx;
    private final float mShadowDy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        float cornerRadius = 6 * density;
        float shadowRadius = 4 * density;
        float shadowDx = 0;
        float shadowDy = 0;
        int shadowColor = Color.parseColor("#22000000");
        int background = Color.WHITE;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout_enjoytoday);
            cornerRadius = ta.getDimension(R.styleable.ShadowLayout_enjoytoday_sl_cornerRadius, cornerRadius);
            shadowRadius = ta.getDimension(R.styleable.ShadowLayout_enjoytoday_sl_shadowRadius, shadowRadius);
            shadowDx = ta.getDimension(R.styleable.ShadowLayout_enjoytoday_sl_shadowDx, shadowDx);
            shadowDy = ta.getDimension(R.styleable.ShadowLayout_enjoytoday_sl_shadowDy, shadowDy);
            shadowColor = ta.getColor(R.styleable.ShadowLayout_enjoytoday_sl_shadowColor, shadowColor);
            background = ta.getColor(R.styleable.ShadowLayout_enjoytoday_sl_bgColor, background);
            ta.recycle();
        }
        mCornerRadius = cornerRadius;
        mShadowRadius = shadowRadius;
        mShadowDx = shadowDx;
        mShadowDy = shadowDy;
        mPaint.setColor(background);
        mPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, shadowColor);
        setWillNotDraw(false);
        int pad = (int) mShadowRadius;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mShadowRadius - mShadowDx, mShadowRadius - mShadowDy,
                getWidth() - mShadowRadius - mShadowDx, getHeight() - mShadowRadius - mShadowDy);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        super.onDraw(canvas);
    }
}
