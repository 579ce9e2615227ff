/*
 * PhotoView passes the same RectF each call, empty without a drawable, so copy it to keep it.
 */
package com.lxj.xpopup.photoview;

import android.graphics.RectF;

/**
 * PhotoView 的显示矩阵变化后回调，rect 为图片当前的显示区域
 */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
