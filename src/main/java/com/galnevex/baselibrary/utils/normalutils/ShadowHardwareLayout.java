/*
 * A FrameLayout that draws as a rounded card with a system elevation shadow. The constructor fixes
 * a rounded outline, clips the children to it and raises the view. The corner radius and elevation
 * scale with screen density.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * 带阴影的圆角白色卡片（硬件绘制的 elevation 阴影，圆角 8dp）。
 */
public class ShadowHardwareLayout extends FrameLayout {

    public ShadowHardwareLayout(Context context) {
        this(context, null);
    }

    public ShadowHardwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowHardwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = context.getResources().getDisplayMetrics().density;
        // Only a view with no background from XML or a style gets white. The outline shadow needs
        // an opaque background to look right.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the current size each time it is asked for, so it
                // follows layout changes. At density 2 the radius is 16px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 8 * density);
            }
        });
        // Clipping to the outline keeps child content, such as images, inside the rounded corners.
        setClipToOutline(true);
        // 3dp of elevation, for example 6px at density 2, casts the shadow along the outline.
        setElevation(3 * density);
    }
}
