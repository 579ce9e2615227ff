/*
 * Write-only request item with three setters and no getters.
 */
package com.galnevex.jfcrowdfunding.bean;

/**
 * One order item sent to the share-id request.
 */
public class InviteFriendItemsBean {
    /**
     * goodsId is a String while orderId and goodsSaleId are longs, the same types used in
     * InviteOrderRewardResponse rows.
     */
    private String goodsId;
    private long orderId;
    private long goodsSaleId;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setGoodsSaleId(long goodsSaleId) {
        this.goodsSaleId = goodsSaleId;
    }
}
