/*
 * Static helpers that open XPopup's full-screen image viewer, animating from a small source
 * ImageView. The single-image and multiple-image variants load through SmartGlideImageLoader. The
 * specifications variant first loads the image with Glide into an off-screen view, then builds a
 * SpecificationsGlideImageLoader from a snapshot of that view. Each helper returns without showing
 * anything when its input is empty.
 */
package com.galnevex.baselibrary.dialog.imageutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.SpecificationsGlideImageLoader;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class ImageDialogUtil {
    /**
     * 单个大图
     *
     * @param context
     * @param oldSmallArticleImg
     * @param bigImageUrl
     */
    public static void showBigImageSingle(final Context context, ImageView oldSmallArticleImg, Object bigImageUrl) {
        // Non-String sources are passed to the viewer as they are. A null or empty value returns
        // without showing anything.
        if (bigImageUrl == null || (bigImageUrl instanceof String && TextUtils.isEmpty((String) bigImageUrl))) {
            return;
        }
        // The single viewer always hides the save button and the placeholder.
        ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(context);
        // The source view is used for the opening and closing transition.
        imageViewerPopupView.setSingleSrcView(oldSmallArticleImg, bigImageUrl);
        imageViewerPopupView.setXPopupImageLoader(new SmartGlideImageLoader());
        imageViewerPopupView.isShowSaveButton(false);
        imageViewerPopupView.isShowPlaceholder(false);
        new XPopup.Builder(context)
                .asCustom(imageViewerPopupView)
                .show();
    }

    /**
     * 多个图片
     *
     * @param context
     * @param oldSmallArticleImg
     * @param position
     * @param list
     * @param isInfinite
     * @param placeholderColor
     * @param placeholderStrokeColor
     * @param placeholderRadius
     * @param isShowSaveButton
     * @param srcViewUpdateListener
     */
    public static void showBigImageMultiple(Context context, View oldSmallArticleImg, int position,
                                            List<Object> list,
                                            boolean isInfinite,
                                            int placeholderColor,
                                            int placeholderStrokeColor,
                                            int placeholderRadius,
                                            boolean isShowSaveButton,
                                            OnSrcViewUpdateListener srcViewUpdateListener) {
        // An empty list returns early, and a null list is not accepted. position is the index of
        // the image shown first.
        if (list.size() == 0) {
            return;
        }

        // The source view is cast to ImageView, so any other View type throws ClassCastException.
        ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(context)
                .setSrcView((ImageView) oldSmallArticleImg, position) //替换动画执行的view
                .setImageUrls(list)
                .isInfinite(isInfinite)
                .setPlaceholderColor(placeholderColor)
                .setPlaceholderStrokeColor(placeholderStrokeColor)
                .setPlaceholderRadius(placeholderRadius)
                .isShowSaveButton(isShowSaveButton)
                .setSrcViewUpdateListener(srcViewUpdateListener)
                .setXPopupImageLoader(new SmartGlideImageLoader());
        imageViewerPopupView.isShowSaveButton(isShowSaveButton);
        // The placeholder is turned off here, so the placeholder color, stroke and radius passed
        // in do not show.
        imageViewerPopupView.isShowPlaceholder(false);
        new XPopup.Builder(context)
                .asCustom(imageViewerPopupView)
                .show();
    }

    /**
     * 多个图片
     *
     * @param context
     * @param oldSmallArticleImg
     * @param position
     * @param list
     * @param title
     * @param size
     * @param isInfinite
     * @param placeholderColor
     * @param placeholderStrokeColor
     * @param placeholderRadius
     * @param isShowSaveButton
     * @param srcViewUpdateListener
     */
    public static void showBigImageMultiple(Context context, View oldSmallArticleImg, int position,
                                            List<Object> list,
                                            String title,
                                            int size,
                                            boolean isInfinite,
                                            int placeholderColor,
                                            int placeholderStrokeColor,
                                            int placeholderRadius,
                                            boolean isShowSaveButton,
                                            OnSrcViewUpdateListener srcViewUpdateListener) {
        if (list.size() == 0) {
            return;
        }

        // Same as the overload above, except the viewer also gets the title and size values.
        ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(context)
                .setSrcView((ImageView) oldSmallArticleImg, position) //替换动画执行的view
                .setImageUrls(list)
                .setTitle(title)
                .setSize(size)
                .isInfinite(isInfinite)
                .setPlaceholderColor(placeholderColor)
                .setPlaceholderStrokeColor(placeholderStrokeColor)
                .setPlaceholderRadius(placeholderRadius)
                .isShowSaveButton(isShowSaveButton)
                .setSrcViewUpdateListener(srcViewUpdateListener)
                .setXPopupImageLoader(new SmartGlideImageLoader());
        imageViewerPopupView.isShowSaveButton(isShowSaveButton);
        imageViewerPopupView.isShowPlaceholder(false);
        new XPopup.Builder(context)
                .asCustom(imageViewerPopupView)
                .show();
    }

    /**
     * 单个大图，特殊规格
     *
     * @param context
     * @param oldSmallArticleImg
     * @param bigImageUrl
     */
    public static void specificationsBigImageMultiple(final Context context, final ImageView oldSmallArticleImg, Object bigImageUrl) {
        // The value is cast to String, so a non-String source throws ClassCastException. A null or
        // empty string returns early.
        if (TextUtils.isEmpty((String) bigImageUrl)) {
            return;
        }
        final Object finalUri = bigImageUrl;
        // Inflated with a null parent, so this view is never attached to the window and exists
        // only to be snapshotted.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.view_bitmap, null);
        final ImageView bitmapView = contentView.findViewById(R.id.iv_image);
        // Glide loads the image into an off-screen view, which is later snapshotted into the
        // bitmap the loader uses.
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The viewer is shown once Glide reports that the load finished or failed.
        final Handler handler = new Handler();
        final Runnable showViewer = new Runnable() {
            @Override
            public void run() {
                final ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(context);
                imageViewerPopupView.setSingleSrcView(oldSmallArticleImg, finalUri);
                // view2Bitmap captures contentView when the Runnable runs, which is after Glide
                // has reported the result.
                imageViewerPopupView.setXPopupImageLoader(new SpecificationsGlideImageLoader(XPopupUtils.view2Bitmap(contentView)));
                imageViewerPopupView.isShowSaveButton(false);
                imageViewerPopupView.isShowPlaceholder(false);
                new XPopup.Builder(context)
                        .asCustom(imageViewerPopupView)
                        .show();
            }
        };
        // Both callbacks post the same Runnable, so the viewer opens even when loading fails.
        // Returning false lets Glide go on to apply the result or error drawable to bitmapView.
        Glide.with(context).load(finalUri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Posting, rather than running right away, defers the snapshot until Glide has
                // finished applying the result to the target view.
                handler.post(showViewer);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                handler.post(showViewer);
                return false;
            }
        }).into(bitmapView);

    }
}
