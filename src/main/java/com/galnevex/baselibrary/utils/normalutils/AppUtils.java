/*
 * Reads this app's versionName from the PackageManager and gives an empty string when the lookup
 * fails or the name is unset.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具。
 */
public class AppUtils {

    /**
     * 版本名（versionName），取不到时为 ""。
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
