/*
 * Slides the popup content down from just above its parent's top edge into its laid-out place over
 * a fixed 300 ms.
 */
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * 从上方平移进入（PopupAnimation.TranslateFromTop）；关闭时直接移除，不做动画
 */
public class TranslateAnimator extends PopupAnimator {
    private static final long DURATION = 300;

    public TranslateAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        // Cancels any running slide and hides the content, so it does not flash at its final spot
        // before the step posted by animateShow runs.
        targetView.animate().cancel();
        targetView.setTranslationY(0);
        targetView.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        // 布局完成后才知道内容的位置，这时把它移到屏幕上方再滑下来
        targetView.post(new Runnable() {
            @Override
            public void run() {
                // Shifting up by the bottom coordinate puts the content's bottom edge at the
                // parent's top. For example, bottom 800 gives translationY -800, fully out of
                // view.
                targetView.setTranslationY(-targetView.getBottom());
                targetView.setAlpha(1f);
                targetView.animate().translationY(0).setDuration(DURATION).start();
            }
        });
    }

    @Override
    public void animateDismiss() {
        targetView.animate().cancel();
        targetView.setTranslationY(0);
    }
}
