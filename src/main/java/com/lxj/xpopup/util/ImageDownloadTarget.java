/*
 * Both callbacks are empty, so an instance used as is drops the downloaded file. A subclass
 * overrides onResourceReady to receive it, and onLoadCleared has nothing to release because no
 * view is held.
 */
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Glide downloadOnly() 的目标：按原图大小下载，子类在 onResourceReady 里拿到文件
 */
public class ImageDownloadTarget extends CustomTarget<File> {

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
