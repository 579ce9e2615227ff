/*
 * Wraps the user's unsettled loan bills under data. Each entry gives the bill id, a status and a
 * separate repayment status, the current and total period counts, the loan amount, the days
 * overdue, and the next payment date and amount. Amounts are int cents and the date is a string.
 * Getters and setters copy values without validation, so reading the two status codes together is
 * up to the caller.
 */
package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * 未结清（审核中、待还、逾期）的借款账单，金额单位为分。
 */
public class UnclearedBillListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The bills not yet settled.
     */
    public static class DataBean {
        /**
         * Null until setList runs; check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * status: 1 审核中, 2 待还款, 3 已结清, 5 审核不通过;
         * repaymentStatus 3 = 当期已还, 4 = 逾期.
         */
        public static class ListBean {
            private int id;
            private int status;
            /**
             * Kept apart from status. The setter accepts any int, so a code outside those listed
             * is stored unchanged.
             */
            private int repaymentStatus;
            /**
             * Nothing enforces currentPhase <= totalPhases; e.g. 3 and 12 stand for period 3 of
             * 12.
             */
            private int currentPhase;
            private int totalPhases;
            private int loanMoney;
            /**
             * Defaults to 0 when not set, which looks the same as a bill that is zero days
             * overdue.
             */
            private int beOverdueDays;
            private String nextPaymentDate;
            /**
             * Cents, e.g. 12345 means 123.45; an int holds at most 2147483647 cents.
             */
            private int nextPaymentMoney;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getRepaymentStatus() {
                return repaymentStatus;
            }

            public void setRepaymentStatus(int repaymentStatus) {
                this.repaymentStatus = repaymentStatus;
            }

            public int getCurrentPhase() {
                return currentPhase;
            }

            public void setCurrentPhase(int currentPhase) {
                this.currentPhase = currentPhase;
            }

            public int getTotalPhases() {
                return totalPhases;
            }

            public void setTotalPhases(int totalPhases) {
                this.totalPhases = totalPhases;
            }

            public int getLoanMoney() {
                return loanMoney;
            }

            public void setLoanMoney(int loanMoney) {
                this.loanMoney = loanMoney;
            }

            public int getBeOverdueDays() {
                return beOverdueDays;
            }

            public void setBeOverdueDays(int beOverdueDays) {
                this.beOverdueDays = beOverdueDays;
            }

            public String getNextPaymentDate() {
                return nextPaymentDate;
            }

            public void setNextPaymentDate(String nextPaymentDate) {
                this.nextPaymentDate = nextPaymentDate;
            }

            public int getNextPaymentMoney() {
                return nextPaymentMoney;
            }

            public void setNextPaymentMoney(int nextPaymentMoney) {
                this.nextPaymentMoney = nextPaymentMoney;
            }
        }
    }
}
