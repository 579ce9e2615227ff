/*
 * Holds a cancel-time string, balance and total prices as ints, a goods count and a list of image
 * strings, all read through getters.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class PayDeskResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String autoCancelTime;
        private int balancePrice;
        private int goodsCount;
        /**
         * getImgList returns this list itself, not a copy, and returns null if no list was stored.
         */
        private List<String> imgList;
        private int totalPrice;

        public String getAutoCancelTime() {
            return autoCancelTime;
        }

        public int getBalancePrice() {
            return balancePrice;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public int getTotalPrice() {
            return totalPrice;
        }
    }
}
