/*
 * Turns a number of seconds into an Observable of the seconds remaining. Values are delivered on
 * the main thread through a Scheduler that posts each task to a main-looper Handler.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.counterdownutils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 秒级倒计时：countDown(3) 立即发出 3，之后每秒发出 2、1、0，然后结束；结果在主线程收到
 */
public class RxCountDown {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN_HANDLER.post(command);
        }
    });

    public static Observable<Integer> countDown(int time) {
        if (time < 0) {
            // A negative start is treated as 0, which emits a single 0 and completes.
            time = 0;
        }
        final int countTime = time;
        // interval ticks 0, 1, 2, … starting at once; each tick is subtracted from countTime, and
        // take(countTime + 1) ends the stream right after 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime + 1)
                .observeOn(MAIN_THREAD);
    }
}
