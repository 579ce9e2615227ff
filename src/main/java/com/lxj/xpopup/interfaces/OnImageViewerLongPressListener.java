/*
 * Receives the viewer popup and the index of the long-pressed image.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 大图浏览中长按图片的回调
 */
public interface OnImageViewerLongPressListener {
    void onLongPressed(BasePopupView popupView, int position);
}
