/*
 * Adds to BaseResponse a data object with one int goodsTotalPrice; getData() is null when no data
 * was filled in.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class GoodsPriceResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int goodsTotalPrice;

        public int getGoodsTotalPrice() {
            return goodsTotalPrice;
        }
    }
}
