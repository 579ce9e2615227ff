/*
 * Holds a countdown's name and the absolute millisecond timestamp at which it expires.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

public class TimerItem {
    public TimerItem(String name, long expirationTime) {
        this.name = name;
        this.expirationTime = expirationTime;
    }

    //倒计时类型的名字(A,B,C).
    public String name;

    //到期时间戳.
    public long expirationTime;
}
