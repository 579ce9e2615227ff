package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

/**
 * 大图浏览的图片加载器
 */
public interface XPopupImageLoader {
    /**
     * 构建并返回第 position 张图片的 View；progressBar 是这一页的加载进度，加载完成后由加载器隐藏
     */
    View loadImage(int position, Object uri, ImageViewerPopupView popupView, PhotoView snapshot, ProgressBar progressBar);

    /**
     * 把图片加载到快照 View 中，thumb 为原来的小图
     */
    void loadSnapshot(Object uri, PhotoView snapshot, ImageView thumb);

    /**
     * 取得图片文件，用于保存；取不到时返回 null。会在子线程中调用
     */
    File getImageFile(Context context, Object uri);
}
