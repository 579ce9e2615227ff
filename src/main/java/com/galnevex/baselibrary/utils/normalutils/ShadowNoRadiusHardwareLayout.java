/*
 * A square-cornered FrameLayout with a system elevation shadow. Unless a background was already
 * set, it is white, and the shadow follows the view's rectangle.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * 带阴影的直角白色区块（硬件绘制的 elevation 阴影，无圆角）。
 */
public class ShadowNoRadiusHardwareLayout extends FrameLayout {

    public ShadowNoRadiusHardwareLayout(Context context) {
        this(context, null);
    }

    public ShadowNoRadiusHardwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowNoRadiusHardwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // The BOUNDS provider makes the outline, and so the shadow, exactly the view's rectangle,
        // with no rounding.
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        setElevation(3 * context.getResources().getDisplayMetrics().density);
    }
}
