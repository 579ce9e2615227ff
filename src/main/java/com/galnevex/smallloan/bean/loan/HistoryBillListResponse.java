/*
 * Wraps past loan bills under data. Each entry has the bill id, a status code, the loan amount in
 * int cents, the loan and end dates as strings, and a refusal reason. The class only stores and
 * returns these values, so reading the status codes and choosing what to display are left to the
 * caller.
 */
package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * 历史（已结清、已拒绝）的借款账单，金额单位为分。
 */
public class HistoryBillListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The settled or refused bills.
     */
    public static class DataBean {
        /**
         * Null until set; guard it before looping.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * status as in UnclearedBillListResponse; refuseReason is set for status 5.
         */
        public static class ListBean {
            private int id;
            private int status;
            /**
             * Loan amount in cents, e.g. 500000 means 5,000.00.
             */
            private int loanMoney;
            private String loanDate;
            /**
             * Stored as received; nothing here checks it against loanDate.
             */
            private String loanEndDate;
            /**
             * Defaults to null if never set, so guard it before calling string methods on it.
             */
            private String refuseReason;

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

            public int getLoanMoney() {
                return loanMoney;
            }

            public void setLoanMoney(int loanMoney) {
                this.loanMoney = loanMoney;
            }

            public String getLoanDate() {
                return loanDate;
            }

            public void setLoanDate(String loanDate) {
                this.loanDate = loanDate;
            }

            public String getLoanEndDate() {
                return loanEndDate;
            }

            public void setLoanEndDate(String loanEndDate) {
                this.loanEndDate = loanEndDate;
            }

            public String getRefuseReason() {
                return refuseReason;
            }

            public void setRefuseReason(String refuseReason) {
                this.refuseReason = refuseReason;
            }
        }
    }
}
