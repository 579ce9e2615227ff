/*
 * Carries the quote for repaying early under data: principal, interest and total, all as int
 * cents. The values are only stored and returned, so nothing here recomputes or checks the total.
 */
package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

/**
 * 提前还款试算：本金、利息和合计应还，金额单位为分。
 */
public class AdvanceRepaymentInterestResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * repaymentMoney = repaymentPrincipal + repaymentInterest, as the server computes it.
     */
    public static class DataBean {
        private int repaymentPrincipal;
        private int repaymentInterest;
        /**
         * Example: 300000 principal plus 1250 interest gives 301250, shown as 3,012.50. The value
         * is read from the response, not summed here.
         */
        private int repaymentMoney;

        public int getRepaymentPrincipal() {
            return repaymentPrincipal;
        }

        public void setRepaymentPrincipal(int repaymentPrincipal) {
            this.repaymentPrincipal = repaymentPrincipal;
        }

        public int getRepaymentInterest() {
            return repaymentInterest;
        }

        public void setRepaymentInterest(int repaymentInterest) {
            this.repaymentInterest = repaymentInterest;
        }

        public int getRepaymentMoney() {
            return repaymentMoney;
        }

        public void setRepaymentMoney(int repaymentMoney) {
            this.repaymentMoney = repaymentMoney;
        }
    }
}
