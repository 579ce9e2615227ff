/*
 * Wraps a single int, hasSettlement, inside a DataBean under a BaseResponse; it reads as 0 when it
 * was never set.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

public class HasSettlementResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int hasSettlement;

        public int getHasSettlement() {
            return hasSettlement;
        }
    }
}
