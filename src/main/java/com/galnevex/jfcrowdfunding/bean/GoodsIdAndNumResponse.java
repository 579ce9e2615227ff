package com.galnevex.jfcrowdfunding.bean;

/**
 * Goods id and count sent to the freight-info request; goodsSaleId stays null unless set.
 */
public class GoodsIdAndNumResponse {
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
