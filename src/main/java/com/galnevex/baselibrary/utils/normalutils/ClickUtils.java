/*
 * Debounces taps with one static timestamp per method. Each call compares now with that method's
 * last call, stores now, and reports true when the gap is under its window. The stamp is updated
 * on rejected calls too, so steady tapping faster than the window keeps being rejected.
 * isFastDoubleClick and is1000Click also go through isRepeat, which lets a repeat check inside the
 * same main-thread tap pass.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.os.Handler;
import android.os.Looper;

/**
 * 防重复点击：各方法各自记上次时间，间隔内再次调用返回 true（视为重复，调用方直接返回）。
 */
public class ClickUtils {

    private static long lastFastClickTime;
    private static long last1000ClickTime;
    private static long last2000ClickTime;
    private static long last3000ClickTime;
    private static long last4001ClickTime;
    private static long lastLoginClickTime;
    private static long lastCashLoginClickTime;
    private static long lastBuyClickTime;
    private static int acceptedTap; // 本次点击已放行的防重（位：1 isFastDoubleClick，2 is1000Click）

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean repeat = isRepeat(1, time - lastFastClickTime < 500);
        lastFastClickTime = time;
        return repeat;
    }

    public static synchronized boolean is1000Click() {
        long time = System.currentTimeMillis();
        boolean repeat = isRepeat(2, time - last1000ClickTime < 1000);
        last1000ClickTime = time;
        return repeat;
    }

    /**
     * acceptedTap holds one bit per guard for the tap now being handled. A task posted to the main
     * looper clears it, and that task runs after the current tap's code returns. Example: a tap at
     * t=0 calls isFastDoubleClick, sets bit 1 and posts the clear. A second check at t=5 in the
     * same handler sees bit 1 and passes. A new tap at t=200 finds the bits cleared and counts as
     * a repeat. Off the main thread only the window is checked.
     */
    private static boolean isRepeat(int guard, boolean inWindow) {
        boolean main = Looper.myLooper() == Looper.getMainLooper();
        // 同一次点击里的再次检查（如已防重的点击再调用防重的 IntentUtils 跳转）不算重复
        if (main && inWindow && (acceptedTap & guard) != 0) {
            return false;
        }
        if (main && !inWindow) {
            if (acceptedTap == 0) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        acceptedTap = 0;
                    }
                });
            }
            acceptedTap |= guard;
        }
        return inWindow;
    }

    public static synchronized boolean is2000Click() {
        long time = System.currentTimeMillis();
        boolean repeat = time - last2000ClickTime < 2000;
        last2000ClickTime = time;
        return repeat;
    }

    public static synchronized boolean is3000Click() {
        long time = System.currentTimeMillis();
        boolean repeat = time - last3000ClickTime < 3000;
        last3000ClickTime = time;
        return repeat;
    }

    /**
     * 接口返回 401 / 4001 时只发一次登录失效事件：2 秒内的重复返回 true。
     */
    public static synchronized boolean is4001Click() {
        long time = System.currentTimeMillis();
        boolean repeat = time - last4001ClickTime < 2000;
        last4001ClickTime = time;
        return repeat;
    }

    /**
     * 未登录时打开登录页：1 秒内的重复返回 true。
     */
    public static synchronized boolean isLoginClick() {
        long time = System.currentTimeMillis();
        boolean repeat = time - lastLoginClickTime < 1000;
        lastLoginClickTime = time;
        return repeat;
    }

    public static synchronized boolean isCashLoginClick() {
        long time = System.currentTimeMillis();
        boolean repeat = time - lastCashLoginClickTime < 1000;
        lastCashLoginClickTime = time;
        return repeat;
    }

    public static synchronized boolean buyClick() {
        long time = System.currentTimeMillis();
        boolean repeat = time - lastBuyClickTime < 1000;
        lastBuyClickTime = time;
        return repeat;
    }
}
