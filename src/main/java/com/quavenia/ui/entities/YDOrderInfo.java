/*
 * Serializable holder for one order's fields, written and read through plain getters and setters
 * that do no checks or conversion. Implementing Serializable lets Java serialization write the
 * object whole, so any field added here must itself be serializable.
 */
package com.quavenia.ui.entities;

import java.io.Serializable;

public class YDOrderInfo implements Serializable {
    /**
     * Starts as an empty string rather than null, unlike the other String fields, which stay null
     * until their setters run.
     */
    private String orderId = "";
    /**
     * Numeric fields such as this one stay zero until set, so zero cannot be told apart from
     * "never set".
     */
    private long mGoodId;
    private String mMainImageUrl;
    private String mName;
    private int mMoney;
    /**
     * This field has no m prefix, so its accessors are getGoodsNum and setGoodsNum, unlike the
     * getm and setm pairs around it.
     */
    private int goodsNum;
    private String mDate;
    private int mGoodsStatus;
    private String mUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getmGoodId() {
        return mGoodId;
    }

    public void setmGoodId(long mGoodId) {
        this.mGoodId = mGoodId;
    }

    public String getmMainImageUrl() {
        return mMainImageUrl;
    }

    public void setmMainImageUrl(String mMainImageUrl) {
        this.mMainImageUrl = mMainImageUrl;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmMoney() {
        return mMoney;
    }

    public void setmMoney(int mMoney) {
        this.mMoney = mMoney;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public int getmGoodsStatus() {
        return mGoodsStatus;
    }

    public void setmGoodsStatus(int mGoodsStatus) {
        this.mGoodsStatus = mGoodsStatus;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
