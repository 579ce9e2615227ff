/*
 * Supplies images to an image-viewer popup from a bitmap held in memory. loadSnapshot fills the
 * popup's snapshot view. For big images it first copies the thumbnail's drawable and then has
 * Glide fetch a file, sized to fit the screen. loadImage builds the interactive view, either a
 * subsampling view or a PhotoView, and puts the held bitmap into the PhotoView. Both view kinds
 * dismiss the popup on click and pass long presses to the popup's listener with the page position.
 * getImageFile blocks while Glide downloads the source.
 */
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.OnMatrixChangedListener;
import com.lxj.xpopup.photoview.PhotoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

public class SpecificationsGlideImageLoader implements XPopupImageLoader {
    /**
     * Set only by the bitmap constructor, and used as the image for both the snapshot and the
     * PhotoView.
     */
    private Bitmap mBitmap;
    private int errImg;
    //打开的图片是否是大图，可以加载高清原图,默认非大图
    private boolean mBigImage = false;

    public SpecificationsGlideImageLoader(Bitmap bitmap){
        this.mBitmap = bitmap;

    }
    public SpecificationsGlideImageLoader(int err){
        errImg = err;
    }


    /**
     * Delegates to the int constructor, so mBitmap stays null on this path.
     */
    public SpecificationsGlideImageLoader(boolean bigImage,int err) {
        this(err);
        mBigImage = bigImage;
    }

    @Override
    public View loadImage(int position, Object uri, ImageViewerPopupView popupView, PhotoView snapshot, ProgressBar progressBar) {
        // The bitmap is applied synchronously below, so the progress bar is hidden again before
        // this method returns.
        progressBar.setVisibility(View.VISIBLE);

        View realImageView;
        //先构建好显示大图的ImageView
        if (mBigImage) {
            realImageView = buildBigImageView(popupView, progressBar, position);
        } else {
            realImageView = buildPhotoView(popupView, snapshot, position);
        }

        // Only the PhotoView path receives the bitmap here. Zoom is turned back on because
        // buildPhotoView creates the view with zoom disabled.
        if (realImageView instanceof PhotoView) {
            PhotoView photoView = (PhotoView) realImageView;
            photoView.setImageBitmap(mBitmap);
            photoView.setZoomable(true);
        }

        progressBar.setVisibility(View.GONE);

        return realImageView;

    }

    /**
     * Builds a tiled big-image view with click-to-dismiss and an optional long-press hook; no
     * image source is set on it here.
     */
    private SubsamplingScaleImageView buildBigImageView(ImageViewerPopupView popupView, final ProgressBar progressBar, final int realPosition) {
        final SubsamplingScaleImageView bigImageView = new SubsamplingScaleImageView(popupView.getContext());
        bigImageView.setOnStateChangedListener(new SubsamplingScaleImageView.DefaultOnStateChangedListener() {
            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                super.onCenterChanged(newCenter, origin);
            }
        });
        bigImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (popupView.longPressListener != null) {
            bigImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    popupView.longPressListener.onLongPressed(popupView,realPosition);
                    return false;
                }
            });
        }
        return bigImageView;
    }

    /**
     * 构建PhotoView
     */
    private PhotoView buildPhotoView(final ImageViewerPopupView popupView, final PhotoView snapshot, final int realPosition) {
        final PhotoView photoView = new PhotoView(popupView.getContext());
        photoView.setZoomable(false);
        // Copies the PhotoView's zoom and pan matrix onto the snapshot whenever it changes, so the
        // two views stay visually aligned.
        photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                //(photoView to snapshot)
                if (snapshot != null) {
                    Matrix matrix = new Matrix();
                    photoView.getSuppMatrix(matrix);
                    snapshot.setSuppMatrix(matrix);
                }
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (popupView.longPressListener != null) {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    popupView.longPressListener.onLongPressed(popupView,realPosition);
                    return false;
                }
            });
        }
        return photoView;
    }

    @Override
    public void loadSnapshot(Object uri, PhotoView snapshot, ImageView thumb) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(mBitmap);
        // Shows the thumbnail's drawable at once, then replaces it when the downloaded file is
        // ready.
        if (mBigImage) {
            if (thumb != null) {
                if (thumb.getDrawable() != null) {
                    try {
                        // getConstantState may return null, which the catch absorbs.
                        snapshot.setImageDrawable(thumb.getDrawable().getConstantState().newDrawable());
                    } catch (Exception e) {
                        //getConstantState()可能为空，忽略
                    }
                }
            }
            Glide.with(snapshot).downloadOnly().load(bitmapDrawable)
                    .into(new ImageDownloadTarget() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                        }

                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            super.onResourceReady(resource, transition);
                            int degree = XPopupUtils.getRotateDegree(resource.getAbsolutePath());
                            int appWidth = XPopupUtils.getAppWidth(snapshot.getContext());
                            int appHeight = XPopupUtils.getScreenHeight(snapshot.getContext());
                            int[] size = XPopupUtils.getImageSize(resource);
                            // Files larger than the screen in either dimension are decoded down to
                            // screen size and rotated by their stored degree about half the
                            // original size. For example, 4000x3000 on a 1080-wide screen is
                            // downscaled; 800x600 loads at exactly 800x600.
                            if (size[0] > appWidth || size[1] > appHeight) {
                                Bitmap bitmap = XPopupUtils.getBitmap(resource, appWidth, appHeight);
                                bitmap = XPopupUtils.rotate(bitmap, degree, (float) size[0] / 2, (float) size[1] / 2);
                                snapshot.setImageBitmap(bitmap);
                            } else {
                                Glide.with(snapshot).load(resource)
                                        .apply(new RequestOptions().override(size[0], size[1]))
                                        .into(snapshot);
                            }
                        }
                    });

        } else {
            // Non-big images load at their original size, with no scaling to the view.
            Glide.with(snapshot)
                    .load(bitmapDrawable)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(snapshot);
        }
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            // Blocks the calling thread until the download finishes, and returns null on any
            // failure.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns a mutable ARGB_8888 copy in which every pixel exactly equal to oldColor, alpha
     * included, becomes newColor. The source bitmap is left untouched. It costs one getPixel per
     * pixel, so a 1000x1000 bitmap means a million calls.
     */
    public static Bitmap replaceBitmapColor(Bitmap oldBitmap, int oldColor, int newColor) {
        Bitmap mBitmap = oldBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int mBitmapWidth = mBitmap.getWidth();
        int mBitmapHeight = mBitmap.getHeight();
        for (int i = 0; i < mBitmapHeight; i++) {
            for (int j = 0; j < mBitmapWidth; j++) {
                int mode = mBitmap.getPixel(j, i);
                if (mode == oldColor) {
                    mBitmap.setPixel(j, i, newColor);
                }
            }
        }
        return mBitmap;
    }
}
