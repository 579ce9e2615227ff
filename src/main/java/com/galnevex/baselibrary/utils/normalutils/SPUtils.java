/*
 * Reads and writes single values in the private preferences file named by FILE_NAME. put and get
 * pick the typed accessor by checking the runtime class of the value or default in a fixed order:
 * String, Integer, Boolean, Float, Long. Any other type is written as text and read back with
 * getString. A value must therefore be read with a default of the same type it was written with.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具（文件 share_data）。get 按默认值的类型读取，put 按值的类型写入。
 */
public class SPUtils {

    /**
     * Every method opens this same file, so keys from all callers share one namespace.
     */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A Double such as 1.5 is stored as the string "1.5", because only Float reaches putFloat. A
     * null value reaches the last branch and is stored as the text "null".
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory values at once and writes to disk in the background. A get
        // right after put already sees the new value.
        editor.apply();
    }

    /**
     * The default's type decides the getter. A null default, or one of an unlisted type, falls
     * through to getString with a null default, so a missing key then returns null.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, null);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * 是否已同意隐私政策（IndexActivity 写入 "isAgreePolicy"）。
     */
    public static boolean getAgreePolicy(Context context) {
        // The Boolean default routes this to getBoolean, and the result is unboxed, so an absent
        // key yields false.
        return (boolean) get(context, "isAgreePolicy", false);
    }
}
