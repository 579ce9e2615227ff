/*
 * Adds to BaseResponse a data object of six int values: a show flag, a goods type, two price
 * figures and two weight figures.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class GoodsFreightFreeInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All six are plain ints and none is computed from another here; each reads 0 when the
         * reply omits it.
         */
        private int isShow;
        private int goodsType;
        private int needPriceToFree;
        private int goodsSumPrice;
        private int maxGoodsWeight;
        private int goodsSumWeight;

        public int getIsShow() {
            return isShow;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public int getNeedPriceToFree() {
            return needPriceToFree;
        }

        public int getGoodsSumPrice() {
            return goodsSumPrice;
        }

        public int getMaxGoodsWeight() {
            return maxGoodsWeight;
        }

        public int getGoodsSumWeight() {
            return goodsSumWeight;
        }
    }
}
