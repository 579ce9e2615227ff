/*
 * Builds a combined fade and scale animation, pivoting on the view's centre, for showing and
 * hiding state views. Each call returns a new AnimationSet that lasts 200 ms and uses a decelerate
 * interpolator, so no two calls share an animation object.
 */
package com.galnevex.baselibrary.widget.statelayout.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 缩放+渐变的View 动画
 */
public class FadeScaleViewAnimProvider implements ViewAnimProvider {
    public FadeScaleViewAnimProvider() {
    }

    @Override
    public Animation showAnimation() {
        // Passing true makes the set's interpolator and duration apply to both child animations.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        // Scales from 10% to full size on both axes around the view's centre (0.5, 0.5 relative to
        // itself).
        ScaleAnimation scale = new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(alpha);
        set.addAnimation(scale);
        return set;
    }

    @Override
    public Animation hideAnimation() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        // This is the reverse of the show scale: it shrinks from full size to 10% around the same
        // centre.
        ScaleAnimation scale = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(alpha);
        set.addAnimation(scale);
        return set;
    }
}
