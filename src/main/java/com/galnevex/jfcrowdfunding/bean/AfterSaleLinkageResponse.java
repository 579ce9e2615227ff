package com.galnevex.jfcrowdfunding.bean;

/**
 * One order line of an after-sale request; sent as JSON by fastjson, which reads the getters.
 */
public class AfterSaleLinkageResponse {
    private int goodsNum;
    private int refundPrice;
    private long orderId;
    private long id;

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(int refundPrice) {
        this.refundPrice = refundPrice;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
