/*
 * Plain data holder for one goods item: a numeric id, a name and a main image string, each with a
 * getter and a setter and no other logic.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

public class BuildGoodsData {
    private long goodsId;
    private String goodsName;
    private String mainImage;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }
}
