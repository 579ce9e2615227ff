// Stand-in for RxTool (com.vondear.rxtool), not served: only what this app calls.
package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one SharedPreferences file under the keys given. putContent/getContent are the
 * same string values as putString/getString (the app writes "userNickName" with one and reads it
 * with the other).
 */
public class RxSPTool {

    private static final String FILE_NAME = "rx_sp_tool";

    private RxSPTool() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** The stored string, "" when there is none. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putContent(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getContent(Context context, String key) {
        return getString(context, key);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /** The stored long, -1 when there is none. */
    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, -1L);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
