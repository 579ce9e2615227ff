/*
 * Loads URLs into ImageViews through Glide. The singleton holds no state, and each request is tied
 * by Glide.with to the Context passed in.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载（单例）。
 */
public class GlideUtil {

    private static GlideUtil instance;

    private GlideUtil() {
    }

    public static synchronized GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 原图和缩放后的图都存入磁盘缓存。
     */
    public void loadImageWithCache(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL stores both the downloaded data and the decoded, transformed
        // result, while loadImage keeps Glide's default strategy.
        Glide.with(context).load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }
}
