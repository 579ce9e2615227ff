/*
 * Implements the image viewer's loader with Glide. loadImage builds a fresh PhotoView for each
 * page, wires tap-to-dismiss and an optional long press, shows that page's progress bar and starts
 * an original-size load whose listener hides the bar on success or failure. loadSnapshot loads the
 * same source into the given snapshot view and does not use thumb. getImageFile blocks on a
 * download-only request, so it has to run off the main thread, and it turns any failure into null.
 */
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

/**
 * 用 Glide 把图片地址（或资源、文件）加载到可缩放的 PhotoView；点击图片关闭大图浏览
 */
public class SmartGlideImageLoader implements XPopupImageLoader {

    @Override
    public View loadImage(final int position, Object uri, final ImageViewerPopupView popupView, PhotoView snapshot, final ProgressBar progressBar) {
        // A new view is made on every call, and the snapshot argument is not used here.
        final PhotoView photoView = new PhotoView(popupView.getContext());
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // The listener is read when the page is built, so one set later does not reach pages that
        // already exist.
        if (popupView.longPressListener != null) {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    popupView.longPressListener.onLongPressed(popupView, position);
                    return false;
                }
            });
        }
        progressBar.setVisibility(View.VISIBLE);
        // SIZE_ORIGINAL decodes at full resolution, so zooming shows real detail rather than a
        // view-sized downsample.
        Glide.with(photoView).load(uri)
                .override(Target.SIZE_ORIGINAL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false in both callbacks lets Glide still deliver the image or
                        // the error drawable to the PhotoView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);
        return photoView;
    }

    @Override
    public void loadSnapshot(Object uri, PhotoView snapshot, ImageView thumb) {
        Glide.with(snapshot).load(uri).override(Target.SIZE_ORIGINAL).into(snapshot);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            // Blocks until the download finishes. get() throws on failure or interruption, and the
            // catch below turns that into null.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
