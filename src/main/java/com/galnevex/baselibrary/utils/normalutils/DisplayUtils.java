/*
 * Converts between dp and pixels using the screen density, reports the screen size in pixels, and
 * sets list item heights in dp.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 尺寸换算与屏幕尺寸。
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 10.2 dp at
        // density 3 is 30.6 + 0.5 = 31.1, which gives 31.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 把列表（GridView/ListView）条目里的 view 高度设为 heightDp。
     */
    public static void setAbsListViewHeight(Context context, View view, int heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Items of a ListView or GridView need AbsListView.LayoutParams, so that type is
            // created when the view has none; existing params keep their own type and width.
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, heightDp));
        } else {
            params.height = dp2px(context, heightDp);
        }
        view.setLayoutParams(params);
    }
}
