// Stand-in for GuideView (com.binioter.guideview), not served: only what this app calls.
package com.binioter.guideview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A mask over the whole activity window that darkens everything but the target view (a rounded
 * hole) and shows the components beside the target. A tap on the mask outside the components'
 * own click handlers dismisses it.
 */
public class Guide {

    private final GuideBuilder mBuilder;
    private MaskView mMaskView;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    public void show(Activity activity) {
        if (mMaskView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        MaskView mask = new MaskView(activity, mBuilder);
        for (Component component : mBuilder.components) {
            View view = component.getView(activity.getLayoutInflater());
            mask.addComponent(view, component);
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMaskView = mask;
        if (mBuilder.onVisibilityChangedListener != null) {
            mBuilder.onVisibilityChangedListener.onShown();
        }
    }

    /** Removes the mask; the listener hears of it once. */
    public void dismiss() {
        MaskView mask = mMaskView;
        if (mask == null) {
            return;
        }
        mMaskView = null;
        if (mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        if (mBuilder.onVisibilityChangedListener != null) {
            mBuilder.onVisibilityChangedListener.onDismiss();
        }
    }
}
