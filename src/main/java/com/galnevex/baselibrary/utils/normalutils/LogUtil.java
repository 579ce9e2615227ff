/*
 * Passes messages to android.util.Log at error or debug level. String.valueOf turns any message,
 * including null, into text.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.util.Log;

/**
 * 日志工具：tag 可以是字符串或类（取类的简单名）。
 */
public class LogUtil {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Class<?> tag, Object msg) {
        Log.e(tag.getSimpleName(), String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
