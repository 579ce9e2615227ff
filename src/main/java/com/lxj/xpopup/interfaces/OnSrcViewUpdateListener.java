/*
 * One method taking the viewer popup and the index now shown.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * 大图浏览翻页后回调，position 为当前图片在列表中的位置
 */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
