// Stand-in for NineGridView (com.lzy.ninegrid), not served: only what this app calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The app only hands the nine-grid its image loader at start-up; it is kept here for the grids.
 */
public class NineGridView {

    private static ImageLoader mImageLoader;

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Loads grid images; getCacheImage may give a bitmap already at hand, or null.
     */
    public interface ImageLoader {

        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
