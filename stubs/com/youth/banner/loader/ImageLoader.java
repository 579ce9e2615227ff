// Stand-in for youth banner v1 (com.youth.banner), not served: only what this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (whatever the caller put in the image list) into the page's ImageView.
 */
public interface ImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
