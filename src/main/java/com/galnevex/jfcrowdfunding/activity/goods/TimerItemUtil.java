/*
 * Builds a new list of fifteen countdown items, named A through O, each expiring a fixed number of
 * milliseconds after the current time.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于生成测试数据.
 */


public class TimerItemUtil {

    /**
     * The list is kept in name order, not expiry order. For example, G and O expire after 14
     * seconds, sooner than B at 22 seconds, and F is last at 98 seconds. Each call returns a
     * separate list, with deadlines counted from the moment of that call.
     */
    public static List<TimerItem> getTimerItemList(){
        List<TimerItem> timerItemList = new ArrayList<TimerItem>();
        // System.currentTimeMillis is read again for each item, so every offset is measured from a
        // slightly later instant. A expires about 11000 ms, or 11 seconds, after its own read.
        timerItemList.add(new TimerItem("A", System.currentTimeMillis() + 11000));
        timerItemList.add(new TimerItem("B", System.currentTimeMillis() + 22000));
        timerItemList.add(new TimerItem("C", System.currentTimeMillis() + 26000));
        timerItemList.add(new TimerItem("D", System.currentTimeMillis() + 33000));
        timerItemList.add(new TimerItem("E", System.currentTimeMillis() + 24000));
        timerItemList.add(new TimerItem("F", System.currentTimeMillis() + 98000));
        timerItemList.add(new TimerItem("G", System.currentTimeMillis() + 14000));
        timerItemList.add(new TimerItem("H", System.currentTimeMillis() + 36000));
        timerItemList.add(new TimerItem("I", System.currentTimeMillis() + 58000));
        timerItemList.add(new TimerItem("J", System.currentTimeMillis() + 47000));
        timerItemList.add(new TimerItem("K", System.currentTimeMillis() + 66000));
        timerItemList.add(new TimerItem("L", System.currentTimeMillis() + 55000));
        timerItemList.add(new TimerItem("M", System.currentTimeMillis() + 62000));
        timerItemList.add(new TimerItem("N", System.currentTimeMillis() + 45000));
        timerItemList.add(new TimerItem("O", System.currentTimeMillis() + 14000));
        return timerItemList;

    }
}
