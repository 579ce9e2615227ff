/*
 * Reads the screen height in pixels from a context's display metrics; one static helper that keeps
 * no state.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper;

import android.content.Context;

public class ScreenUtil {

    /**
     * 屏幕高度 in px.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
