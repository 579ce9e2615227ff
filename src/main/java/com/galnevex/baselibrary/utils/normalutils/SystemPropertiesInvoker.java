/*
 * Reads an Android system property by loading android.os.SystemProperties through reflection and
 * calling its static get(String).
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 通过反射读取系统属性（android.os.SystemProperties）。
 */
public class SystemPropertiesInvoker {

    /**
     * 属性不存在或读取失败时为 ""。
     */
    public static String get(Context context, String key) {
        try {
            // Any failure in loading, lookup or invocation, including a ClassCastException on the
            // result, is caught below and becomes "".
            Class<?> cls = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            // The null receiver works because get is a static method.
            Object value = get.invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
