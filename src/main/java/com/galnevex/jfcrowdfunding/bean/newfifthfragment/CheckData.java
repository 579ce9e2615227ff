package com.galnevex.jfcrowdfunding.bean.newfifthfragment;

/**
 * A checked cart item with a goods sale id, sent to the estimate-price request.
 */
public class CheckData {
    private int goodsNum;
    private long goodsId;
    private Long goodsSaleId;
    private long id;
    private int clickStatus;

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSaleId(Long goodsSaleId) {
        this.goodsSaleId = goodsSaleId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setClickStatus(int clickStatus) {
        this.clickStatus = clickStatus;
    }
}
