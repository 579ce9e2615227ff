/*
 * Wraps a single int, totalMoney, inside a DataBean under a BaseResponse and exposes it through a
 * getter only; an unset value reads as 0.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

public class OnePersonGroupBuyGoodsMoneyResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalMoney;

        public int getTotalMoney() {
            return totalMoney;
        }
    }
}
