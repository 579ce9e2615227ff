/*
 * Holds the user's two IOU totals under data and reads them back through plain getters and
 * setters, with no checks or conversion. Both totals are int cents, so 150000 means 1,500.00, and
 * an int caps either total at 2147483647 cents.
 */
package com.galnevex.smallloan.bean.iou;

import com.galnevex.baselibrary.base.BaseResponse;

/**
 * 借条概要：应付和应收的合计，金额单位为分。
 */
public class IOUSummaryResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * payableLoan: what the user owes; receivableLoan: what is owed to the user.
     */
    public static class DataBean {
        /**
         * Defaults to 0 when never set, which looks the same as a real zero balance.
         */
        private int payableLoan;
        private int receivableLoan;

        public int getPayableLoan() {
            return payableLoan;
        }

        public void setPayableLoan(int payableLoan) {
            this.payableLoan = payableLoan;
        }

        public int getReceivableLoan() {
            return receivableLoan;
        }

        public void setReceivableLoan(int receivableLoan) {
            this.receivableLoan = receivableLoan;
        }
    }
}
