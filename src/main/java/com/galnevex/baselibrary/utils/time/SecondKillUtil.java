/*
 * A countdown to a target time that reports days, hours, minutes and seconds as zero-padded
 * strings on each tick. It registers itself with the given Lifecycle at construction and tears
 * itself down on ON_DESTROY. start can be called again, and it replaces any running timer.
 */
package com.galnevex.baselibrary.utils.time;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 秒杀/活动倒计时：每秒回调剩余的天、时、分、秒（两位数字），到点回调 onFinish。
 * 绑定的生命周期销毁时自动停止。
 */
public class SecondKillUtil implements LifecycleEventObserver {

    private final Lifecycle lifecycle;
    /**
     * At most one timer is held at a time. It is null when idle.
     */
    private CountDownTimer countDownTimer;

    public SecondKillUtil(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // Registering here lets a later ON_DESTROY event stop the timer without a call from the
        // owner.
        lifecycle.addObserver(this);
    }

    /**
     * @param currentMillis 当前（服务器）时间戳
     * @param endMillis     结束时间戳
     */
    public void start(long currentMillis, long endMillis, final OnCountDownCallBack callBack) {
        // Restarting cancels the previous timer first, so two timers never both call back.
        cancel();
        // The remaining time comes from the caller's two timestamps. Once the end has already
        // passed, CountDownTimer calls onFinish straight away without any tick.
        countDownTimer = new CountDownTimer(endMillis - currentMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated. Example: 90,061,000 ms gives 90,061 s, which is 1 day,
                // 3,661 s → 1 hour, 61 s → 1 minute and 1 second, reported as "01","01","01","01".
                long seconds = millisUntilFinished / 1000;
                callBack.onProcess(two(seconds / 86400), two(seconds % 86400 / 3600),
                        two(seconds % 3600 / 60), two(seconds % 60));
            }

            @Override
            public void onFinish() {
                callBack.onFinish();
            }
        };
        countDownTimer.start();
    }

    /**
     * 停止倒计时并解除生命周期绑定。
     */
    public void destroy() {
        cancel();
        lifecycle.removeObserver(this);
    }

    /**
     * Safe to call repeatedly, because the field is cleared after cancelling.
     */
    private void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private static String two(long value) {
        // Pads only values below 10. A countdown of 100 or more days shows three digits.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Also removes the observer, so this object does not stay registered with a destroyed
        // lifecycle.
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    }

    public interface OnCountDownCallBack {
        void onProcess(String day, String hour, String minute, String second);

        void onFinish();
    }
}
