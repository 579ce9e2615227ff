/*
 * Turns a JSON string into an instance of the given class with a fresh Gson on default settings.
 */
package com.galnevex.jfcrowdfunding.utils;

import com.google.gson.Gson;

public class JSONHelper {

    /**
     * 把json字符串解析成clazz对象; malformed json throws JsonSyntaxException.
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
