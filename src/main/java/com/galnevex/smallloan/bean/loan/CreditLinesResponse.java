/*
 * Holds a credit-line reply: the common BaseResponse fields plus one DataBean with total and
 * remaining credit lines, remaining loan count and an annual rate, all read and written through
 * plain getters and setters.
 */
package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

public class CreditLinesResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three counts are ints that start at 0 on a new bean; annualRate is kept as a String and
     * starts null.
     */
    public static class DataBean {
        private int totalCreditLines;
        private int surplusCreditLines;
        private int surplusLoanTimes;
        private String annualRate;

        public int getTotalCreditLines() {
            return totalCreditLines;
        }

        public void setTotalCreditLines(int totalCreditLines) {
            this.totalCreditLines = totalCreditLines;
        }

        public int getSurplusCreditLines() {
            return surplusCreditLines;
        }

        public void setSurplusCreditLines(int surplusCreditLines) {
            this.surplusCreditLines = surplusCreditLines;
        }

        public int getSurplusLoanTimes() {
            return surplusLoanTimes;
        }

        public void setSurplusLoanTimes(int surplusLoanTimes) {
            this.surplusLoanTimes = surplusLoanTimes;
        }

        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }
    }
}
