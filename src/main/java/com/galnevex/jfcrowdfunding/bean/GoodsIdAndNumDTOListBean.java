package com.galnevex.jfcrowdfunding.bean;

/**
 * Goods id and count sent to the best-coupon request; goodsSaleId stays null unless set.
 */
public class GoodsIdAndNumDTOListBean {
    private long goodsId;
    private int goodsNum;
    private Long goodsSaleId;

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsSaleId(Long goodsSaleId) {
        this.goodsSaleId = goodsSaleId;
    }
}
