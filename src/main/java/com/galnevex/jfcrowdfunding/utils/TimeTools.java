/*
 * Formats a millisecond duration for countdowns, either as one "HH:mm:ss" string or as separate
 * hour, minute, second and tenths-of-a-second fields.
 */
package com.galnevex.jfcrowdfunding.utils;

public class TimeTools {

    /**
     * 传入毫秒自动转换为时分秒格式字符串
     *
     * @param millisecond 毫秒
     * @return 转换后的时间字符串
     */
    public static String getCountTimeByLong(long millisecond) {
        // Milliseconds are cut to whole seconds, e.g. 3,725,999 gives 3725. Hours are not capped
        // at 24, and a negative input ends up as "00:00:00".
        int totalSeconds = (int) (millisecond / 1000);
        int SECONDS_IN_HOUR = 60 * 60;
        int SECONDS_IN_MINUTE = 60;

        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        // 3725 seconds gives 1 hour leaving 125, then 2 minutes leaving 5, so the result is
        // "01:02:05".
        if (SECONDS_IN_HOUR <= totalSeconds) {
            hours = totalSeconds / SECONDS_IN_HOUR;
            totalSeconds = totalSeconds - hours * SECONDS_IN_HOUR;
        }
        if (SECONDS_IN_MINUTE <= totalSeconds) {
            minutes = totalSeconds / SECONDS_IN_MINUTE;
            totalSeconds = totalSeconds - minutes * SECONDS_IN_MINUTE;
        }
        if (0 <= totalSeconds) {
            seconds = totalSeconds;
        }

        StringBuilder sb = new StringBuilder();
        if (hours < 10) {
            sb.append("0").append(hours).append(":");
        } else {
            sb.append(hours).append(":");
        }
        if (minutes < 10) {
            sb.append("0").append(minutes).append(":");
        } else {
            sb.append(minutes).append(":");
        }
        if (seconds < 10) {
            sb.append("0").append(seconds);
        } else {
            sb.append(seconds);
        }
        return sb.toString();
    }


    /**
     * @param date 毫秒
     * @return 时、分、秒、百毫秒位 组成的字符串数组
     */

    public static String[] formatSecKillTime(Long date) {
        // Each field is what is left after the larger units, e.g. 3,725,450 ms gives ["01", "02",
        // "05", "4"]. The last field is the hundreds-of-milliseconds digit and is never
        // zero-padded. A null date throws on unboxing.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;

        Long hour = date / hh;
        Long minute = (date - hour * hh) / mi;
        Long second = (date - hour * hh - minute * mi) / ss;
        Long miniSecond = (date - hour * hh - minute * mi - second * ss) / 100;

        String strHour = hour < 10 ? "0" + hour : hour + "";
        String strMinute = minute < 10 ? "0" + minute : minute + "";
        String strSecond = second < 10 ? "0" + second : second + "";
        String strMiniSecond = miniSecond + "";
        String[] stringTime = new String[]{strHour, strMinute,
                strSecond, strMiniSecond};
        return stringTime;

    }
}
