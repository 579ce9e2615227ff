/*
 * Hands visibility from one state view to another, with or without an animation. The caller passes
 * the outgoing view, the incoming view and an optional provider; if no provider is given, the
 * fade-and-scale one is used. Either view may be null, and then that half of the switch is
 * skipped.
 */
package com.galnevex.baselibrary.widget.statelayout.helper;

import android.view.View;
import android.view.animation.Animation;

import com.galnevex.baselibrary.widget.statelayout.anim.FadeScaleViewAnimProvider;
import com.galnevex.baselibrary.widget.statelayout.anim.ViewAnimProvider;

/**
 * 动画View 切换辅助类
 *
 */

public class AnimationHelper {

    public static void switchViewByAnim(boolean anim, ViewAnimProvider provider, final View fromView, final View toView) {
        // When both arguments are the same view, or both are null, there is nothing to switch;
        // returning here keeps the method from hiding the view it was meant to show.
        if (fromView == toView) return;// 相同就不处理了

        if (anim) {
            if (provider == null)
                provider = new FadeScaleViewAnimProvider();

            Animation fromAnim = provider.hideAnimation();
            Animation toAnim = provider.showAnimation();

            if (fromView != null) {
                // The outgoing view is set GONE only when its hide animation ends, so it stays on
                // screen while it fades out.
                if (fromAnim != null) {// 上一个动画没有执行完，有指定动画
                    fromAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            fromView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // Not keeping the end state stops the faded, shrunken transform from staying
                    // on the view when it is shown again later.
                    fromAnim.setFillAfter(false);
                    fromView.startAnimation(fromAnim);
                } else {
                    fromView.setVisibility(View.GONE);
                }
            }

            if (toView != null) {
                // The incoming view must be visible before its animation starts; otherwise the
                // show animation would not be seen.
                if (toView.getVisibility() != View.VISIBLE) {
                    toView.setVisibility(View.VISIBLE);
                }
                if (toAnim != null) {
                    toAnim.setFillAfter(false);
                    toView.startAnimation(toAnim);
                }
            }

        } else {
            // Without animation the swap happens at once: the outgoing view becomes GONE and the
            // incoming view VISIBLE.
            if (fromView != null)
                fromView.setVisibility(View.GONE);
            if (toView != null)
                toView.setVisibility(View.VISIBLE);
        }

    }
}
