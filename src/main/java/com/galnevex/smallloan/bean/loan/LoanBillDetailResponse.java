/*
 * Holds one loan bill's detail under data. It covers the status, amount, dates, current and total
 * period counts, the next payment split into money, principal and interest, the principal and
 * interest already paid, and a refusal reason. Amounts are int cents and dates are strings;
 * accessors copy them without checks or arithmetic.
 */
package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;

/**
 * 借款账单详情，金额单位为分。
 */
public class LoanBillDetailResponse extends BaseResponse {

    /**
     * Null until setData runs. The DataBean is Serializable; this wrapper is not.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Passed in a Bundle (loanBillDetailDataBean), hence Serializable.
     * status: 1 放款中, 2 待还款, 3 已结清, 4 逾期, 5 审核不通过.
     */
    public static class DataBean implements Serializable {
        /**
         * Every field is an int or a String, and both can be serialized. Any new field must also
         * be serializable, or serialization will throw NotSerializableException.
         */
        private int status;
        private int loanMoney;
        private String loanDate;
        private String loanEndDate;
        /**
         * Nothing here enforces currentPhase <= totalPhases or any lower bound; both are stored as
         * given.
         */
        private int currentPhase;
        private int totalPhases;
        private String nextPaymentDate;
        /**
         * The three next-payment fields are set separately, so this class does not ensure that
         * money equals principal plus interest. With 10000 principal and 500 interest, a
         * consistent sender would give 10500.
         */
        private int nextPaymentMoney;
        private int nextPaymentPrincipal;
        private int nextPaymentInterest;
        /**
         * Amounts already repaid, in cents. For example, 20000 of principal paid against a
         * loanMoney of 60000 leaves 40000 of principal outstanding.
         */
        private int paidPrincipal;
        private int paidInterest;
        /**
         * Defaults to null when never set, so guard it before use.
         */
        private String refuseReason;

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

        public int getNextPaymentPrincipal() {
            return nextPaymentPrincipal;
        }

        public void setNextPaymentPrincipal(int nextPaymentPrincipal) {
            this.nextPaymentPrincipal = nextPaymentPrincipal;
        }

        public int getNextPaymentInterest() {
            return nextPaymentInterest;
        }

        public void setNextPaymentInterest(int nextPaymentInterest) {
            this.nextPaymentInterest = nextPaymentInterest;
        }

        public int getPaidPrincipal() {
            return paidPrincipal;
        }

        public void setPaidPrincipal(int paidPrincipal) {
            this.paidPrincipal = paidPrincipal;
        }

        public int getPaidInterest() {
            return paidInterest;
        }

        public void setPaidInterest(int paidInterest) {
            this.paidInterest = paidInterest;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }
    }
}
