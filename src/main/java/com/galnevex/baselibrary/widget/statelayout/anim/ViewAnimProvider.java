/*
 * Supplies the enter and exit animations used when state views are switched.
 */
package com.galnevex.baselibrary.widget.statelayout.anim;

import android.view.animation.Animation;

/**
 * 获取View的动画对象
 *
 */

public interface ViewAnimProvider {

    Animation showAnimation();

    Animation hideAnimation();

}
