/*
 * Holds one goods evaluation as strings (content, goods id and point); values go in through
 * setters only, as the class has no getters.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

public class BuildGoodsEvaluateData {
    private String content;
    private String goodsId;
    private String goodsPoint;

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsPoint(String goodsPoint) {
        this.goodsPoint = goodsPoint;
    }
}
