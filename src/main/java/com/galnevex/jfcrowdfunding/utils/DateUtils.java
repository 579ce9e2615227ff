package com.galnevex.jfcrowdfunding.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 两个时间 (yyyy-MM-dd HH:mm:ss) 相差的 {天, 时, 分, 秒}, each a plain number without a leading
     * zero. Example: "2021-05-01 10:00:00" and "2021-05-04 12:30:05" give {"3", "2", "30", "5"}.
     * The order of the two times does not matter; a value that fails to parse gives all "0".
     */
    public static String[] getDistanceTimeNoDouble(String str1, String str2) {
        SimpleDateFormat df = new SimpleDateFormat(PATTERN, Locale.CHINA);
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        try {
            long diff = Math.abs(df.parse(str2).getTime() - df.parse(str1).getTime());
            day = diff / (24 * 60 * 60 * 1000);
            hour = diff / (60 * 60 * 1000) - day * 24;
            min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
            sec = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new String[]{String.valueOf(day), String.valueOf(hour), String.valueOf(min), String.valueOf(sec)};
    }

    /**
     * 把按 pattern 写的时间显示到日、时、分: "2021-05-04 12:30:05" gives "2021-05-04 12:30". A value
     * that does not parse is returned as it came.
     */
    public static String getDateDayHours(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 时间字符串转毫秒; no time (null) or one that does not parse gives 0.
     */
    public static long str2Long(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
