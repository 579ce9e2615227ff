/*
 * Wraps one shared Gson instance, which Gson allows to be used from several threads, to convert
 * objects to JSON and back.
 */
package com.galnevex.baselibrary.utils.normalutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson 转换工具。
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 解析失败时抛出 JsonSyntaxException；null 或空串得到 null。
     */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static Map<String, String> gsonToMap(String json) {
        // The anonymous TypeToken subclass keeps the Map<String, String> type argument that
        // erasure would otherwise lose.
        return gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
