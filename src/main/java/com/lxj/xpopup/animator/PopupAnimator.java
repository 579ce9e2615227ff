/*
 * Base type for content animations, holding the view to move and the chosen animation.
 * BasePopupView calls initAnimator and then animateShow on each show, and animateDismiss when
 * dismissing.
 */
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * 弹窗内容的动画
 */
public abstract class PopupAnimator {
    protected View targetView;
    protected PopupAnimation popupAnimation;

    public PopupAnimator(View target, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.popupAnimation = popupAnimation;
    }

    /**
     * 显示之前把目标 View 放到动画的起点
     */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
