/*
 * Wraps the loan-length choices under data as a list, each entry holding one period count as an
 * int; values are stored exactly as set.
 */
package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * 可选的借款期数列表。
 */
public class LoanPhasesListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The periods offered, in the order they are shown.
     */
    public static class DataBean {
        /**
         * Null until set; check it before reading any choice.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * loanPhases: number of monthly periods, e.g. 3, 6 or 12.
         */
        public static class ListBean {
            /**
             * Reads 0 if never set, since int fields default to zero.
             */
            private int loanPhases;

            public int getLoanPhases() {
                return loanPhases;
            }

            public void setLoanPhases(int loanPhases) {
                this.loanPhases = loanPhases;
            }
        }
    }
}
