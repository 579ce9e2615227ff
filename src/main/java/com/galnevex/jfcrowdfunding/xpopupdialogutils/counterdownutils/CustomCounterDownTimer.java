/*
 * A CountDownTimer whose tick and finish callbacks do nothing, with toClock to format a
 * millisecond count as hours, minutes and seconds padded to two digits and joined by colons.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.counterdownutils;

import android.os.CountDownTimer;

public class CustomCounterDownTimer extends CountDownTimer {
    /**
     * @param millisInFuture 总时间
     * @param countDownInterval 倒计时间隔
     */
    public CustomCounterDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    @Override
    public void onTick(long millisUntilFinished) {
    }
    @Override
    public void onFinish() {

    }
    /**
     * 利用此方法实现对时间的获取和转换
     * @param ms 毫秒数
     * @return  时:分:秒
     */
    public String toClock(long ms) {
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        // Example: 3,725,000 ms gives hour 1, minute 2 and second 5, so the result is "01:02:05".
        // Leftover milliseconds are dropped, and hours are not wrapped at 24.
        long hour = ms / hh;
        long minute = (ms - hour * hh) / mi;
        long second = ms / ss - hour * 60 * 60 - minute * 60;
        String strHour = "" + hour;
        String strMinute = "" + minute;
        String strSecond = "" + second;
        // Only values below 10 get a leading zero, so 100 hours shows as three digits.
        if (hour < 10) {
            strHour = "0" + strHour;
        }
        if (minute < 10) {
            strMinute = "0" + strMinute;
        }
        if (second < 10) {
            strSecond = "0" + strSecond;
        }
        return strHour + ":" + strMinute + ":" + strSecond;
    }
}
