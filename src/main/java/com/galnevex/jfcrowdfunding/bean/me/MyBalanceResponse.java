/*
 * Groups balance figures, locked amounts, coin counts, a take-out limit and threshold, a
 * commission rate and a description string inside DataBean. All fields are read-only, and all
 * except the description are ints.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

public class MyBalanceResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * balance and lockBalance are stored separately, as are yunCoin and lockYunCoin. Nothing
         * here subtracts one from the other, so the caller must compute any difference between
         * them.
         */
        private int balance;
        private int cardApplyCashThreshold;
        /**
         * commissionRate is an int, so it cannot hold a fraction; its scale is not set by this
         * class.
         */
        private int commissionRate;
        private int hasTakeOutList;
        private int lockBalance;
        private int lockYunCoin;
        private int takeOutLimit;
        private String takeOutToCardDescription;
        private int yunCoin;

        public int getBalance() {
            return balance;
        }

        public int getCardApplyCashThreshold() {
            return cardApplyCashThreshold;
        }

        public int getCommissionRate() {
            return commissionRate;
        }

        public int getHasTakeOutList() {
            return hasTakeOutList;
        }

        public int getLockBalance() {
            return lockBalance;
        }

        public int getLockYunCoin() {
            return lockYunCoin;
        }

        public int getTakeOutLimit() {
            return takeOutLimit;
        }

        public String getTakeOutToCardDescription() {
            return takeOutToCardDescription;
        }

        public int getYunCoin() {
            return yunCoin;
        }
    }
}
