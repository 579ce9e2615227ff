/*
 * Converts a date-time string into epoch milliseconds.
 */
package com.galnevex.baselibrary.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间转换。
 */
public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒时间戳，解析失败时为 0。
     */
    public static long dateToTimestamp(String date) {
        try {
            // The string is parsed in the device's default time zone. Unparseable input throws
            // ParseException and null input throws NullPointerException, and both return 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
