/*
 * Adds a public image view to BaseHolder for the error state view.
 */
package com.galnevex.baselibrary.widget.statelayout.holder;

import android.widget.ImageView;

/**
 * 出错视图的容器对象：提示文字与提示图片。
 */
public class ErrorViewHolder extends BaseHolder {
    public ImageView ivImg;
}
