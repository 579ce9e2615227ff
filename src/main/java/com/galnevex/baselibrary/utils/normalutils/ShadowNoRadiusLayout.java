/*
 * A FrameLayout that paints its own soft shadow, so it does not need elevation. It reserves
 * shadowSize on every side as padding, fills the inner rectangle white and gives the paint a
 * shadow layer. The children stay inside the white area.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的直角白色区块（软件绘制阴影：四周留出 4dp 画阴影，内容在白色矩形里）。
 */
public class ShadowNoRadiusLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The margin between the view edge and the white rectangle, 4dp in pixels, which is also the
     * shadow blur radius.
     */
    private final float shadowSize;

    public ShadowNoRadiusLayout(Context context) {
        this(context, null);
    }

    public ShadowNoRadiusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowNoRadiusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowSize = 4 * context.getResources().getDisplayMetrics().density;
        // The shadow layer set on a Paint for a drawn rectangle is rendered by the software
        // pipeline, so this view uses a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout skips onDraw by default. Without this call, neither the white rectangle
        // nor the shadow would be painted.
        setWillNotDraw(false);
        int padding = (int) shadowSize;
        // The padding is the truncated shadowSize. It keeps the children off the shadow margin.
        setPadding(padding, padding, padding, padding);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadowSize, 0, 0, Color.parseColor("#1F000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is inset by shadowSize on each side. At density 2 a 100×60 view gets a
        // rectangle from (8, 8) to (92, 52), leaving 8px for the shadow. The children are drawn
        // afterward, on top of it.
        canvas.drawRect(shadowSize, shadowSize, getWidth() - shadowSize, getHeight() - shadowSize, paint);
        super.onDraw(canvas);
    }
}
