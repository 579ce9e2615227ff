/*
 * Wraps the unpaid periods of one loan under data. Each entry has its period number, a payment
 * date string, and the amount split into principal and interest, all in int cents. Its entries
 * have the same shape as those in RepaymentPlanResponse, but it has no total-interest field and no
 * Serializable marker.
 */
package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * 一笔借款剩余的还款计划，金额单位为分。
 */
public class SurplusRepaymentPlanResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The periods not yet repaid.
     */
    public static class DataBean {
        /**
         * Null until set; guard it before iterating or summing.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One remaining period: money = principal + interest.
         */
        public static class ListBean {
            /**
             * Period numbers are stored as given, with no check for order or gaps between entries.
             */
            private int currentPhase;
            private String paymentDate;
            /**
             * Example: 8000 principal and 400 interest would come as 8400, i.e. 84.00; the class
             * never adds them itself.
             */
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
