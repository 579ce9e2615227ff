/*
 * Returns the result of changing a cart item's quantity: how many can be bought and an estimated
 * price, both primitive ints that read 0 when unset.
 */
package com.galnevex.jfcrowdfunding.bean.newfifthfragment;

import com.galnevex.baselibrary.base.BaseResponse;

public class ModifyGoodsNumResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int canBuyNum;
        private int estimatePrice;

        public int getCanBuyNum() {
            return canBuyNum;
        }

        public int getEstimatePrice() {
            return estimatePrice;
        }
    }
}
