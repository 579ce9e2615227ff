/*
 * Wraps the list of IOUs on which the user is the borrower, under data. It mirrors the receivable
 * list, except that each entry names the lender rather than the borrower. Entries hold the IOU id,
 * a status code, the amount in int cents, a double rate, and start and end dates as strings,
 * copied in and out without checks.
 */
package com.galnevex.smallloan.bean.iou;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * 应付借款（我借入的）列表，金额单位为分。
 */
public class RepaymentLoanListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The IOUs the user has to repay.
     */
    public static class DataBean {
        /**
         * Left null when no list is set, so guard it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * status 0 hides the overdue label; 2 marks the amount as due.
         */
        public static class ListBean {
            private int id;
            private int status;
            /**
             * The only field that differs from the receivable list's entry; every other field
             * shares its name and type.
             */
            private String lenderName;
            /**
             * Cents as an int: 88800 means 888.00.
             */
            private int money;
            private double rate;
            /**
             * Kept as the raw strings received, with no parsing and no check that the end follows
             * the start.
             */
            private String startDate;
            private String endDate;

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

            public String getLenderName() {
                return lenderName;
            }

            public void setLenderName(String lenderName) {
                this.lenderName = lenderName;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public double getRate() {
                return rate;
            }

            public void setRate(double rate) {
                this.rate = rate;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }
        }
    }
}
