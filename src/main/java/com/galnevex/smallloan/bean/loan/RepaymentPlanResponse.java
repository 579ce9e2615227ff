/*
 * Holds a repayment schedule quoted for a loan amount and period count, under data. It gives one
 * total interest figure plus one entry per period, with its number, payment date, payment amount,
 * principal and interest, all money in int cents. Values are only stored and returned; nothing
 * here computes or checks a sum.
 */
package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 按借款金额和期数试算的还款计划，金额单位为分。
 */
public class RepaymentPlanResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * interest is the total interest over all periods.
     */
    public static class DataBean {
        /**
         * Kept apart from the entries, so it should equal the sum of each entry's interest; 3
         * periods of 500 give 1500. Nothing here checks that.
         */
        private int interest;
        private List<ListBean> list;

        public int getInterest() {
            return interest;
        }

        public void setInterest(int interest) {
            this.interest = interest;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One period of the plan. Passed in a Bundle (listRepaymentPlan), hence Serializable.
         */
        public static class ListBean implements Serializable {
            /**
             * ListBean is a static nested class, so it holds no reference to DataBean, and
             * serializing it does not need the outer class, which is not Serializable.
             */
            private int currentPhase;
            private String paymentDate;
            private int money;
            private int principal;
            private int interest;

            public int getCurrentPhase() {
                return currentPhase;
            }

            public void setCurrentPhase(int currentPhase) {
                this.currentPhase = currentPhase;
            }

            public String getPaymentDate() {
                return paymentDate;
            }

            public void setPaymentDate(String paymentDate) {
                this.paymentDate = paymentDate;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public int getPrincipal() {
                return principal;
            }

            public void setPrincipal(int principal) {
                this.principal = principal;
            }

            public int getInterest() {
                return interest;
            }

            public void setInterest(int interest) {
                this.interest = interest;
            }
        }
    }
}
