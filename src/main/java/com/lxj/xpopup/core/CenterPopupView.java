/*
 * Popup that adds nothing to the base: the content is measured within its own size limits and
 * centered by the default layout.
 */
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 居中显示的弹窗；内容的大小由布局决定，受 getPopupWidth/getMaxWidth 等限制
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }
}
