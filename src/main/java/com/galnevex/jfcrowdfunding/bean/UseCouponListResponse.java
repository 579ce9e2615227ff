/*
 * Holds one coupon's id, amount and type with getters and setters, so callers create and fill it
 * themselves rather than only reading it.
 */
package com.galnevex.jfcrowdfunding.bean;

/**
 * A coupon chosen on the confirm-order page; sent with the order.
 */
public class UseCouponListResponse {
    private long couponId;
    /**
     * Amount and type are plain ints and stay 0 until set.
     */
    private int couponMoney;
    private int couponType;

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }
}
