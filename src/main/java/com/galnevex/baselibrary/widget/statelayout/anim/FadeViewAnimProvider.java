/*
 * Provides plain alpha animations of 200 ms. Show fades from transparent to opaque with
 * deceleration, and hide fades from opaque to transparent.
 */
package com.galnevex.baselibrary.widget.statelayout.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Fade 渐变动画
 */

public class FadeViewAnimProvider implements ViewAnimProvider {
    public FadeViewAnimProvider() {
    }

    @Override
    public Animation showAnimation() {
        AlphaAnimation am =new AlphaAnimation(0, 1);
        am.setDuration(200);
        am.setInterpolator(new DecelerateInterpolator());
        return am;
    }

    @Override
    public Animation hideAnimation() {
        AlphaAnimation am =new AlphaAnimation(1, 0);
        am.setDuration(200);
        // Hide uses a different easing from show: it starts slowly, speeds up, then slows at the
        // end.
        am.setInterpolator(new AccelerateDecelerateInterpolator());
        return am;
    }
}
