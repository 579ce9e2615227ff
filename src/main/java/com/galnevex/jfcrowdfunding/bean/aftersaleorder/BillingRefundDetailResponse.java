/*
 * Breaks one refund down into amounts, a reason, a time and a status, plus a list of goods items
 * with their own compensation figures. All values are read-only ints or strings as received; no
 * total is derived from the parts in this class.
 */
package com.galnevex.jfcrowdfunding.bean.aftersaleorder;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class BillingRefundDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stored, not computed: nothing here checks it against refundPrice, refundBalance,
         * refundCoin or the freight fields.
         */
        private int actualRefundPrice;
        private int compensation;
        private int freightCoin;
        private int freightRefund;
        private int minerPrice;
        /**
         * Breakdown for each goods item; may be null, and its compensation values are not summed
         * into compensation here.
         */
        private List<OrderInfoListBean> orderInfoList;
        private int payType;
        private int refundBalance;
        private int refundCoin;
        private int refundPrice;
        private String refundReason;
        private String refundTime;
        /**
         * Raw int code; a missing key also yields 0.
         */
        private int status;

        public int getActualRefundPrice() {
            return actualRefundPrice;
        }

        public int getCompensation() {
            return compensation;
        }

        public int getFreightCoin() {
            return freightCoin;
        }

        public int getFreightRefund() {
            return freightRefund;
        }

        public int getMinerPrice() {
            return minerPrice;
        }

        public List<OrderInfoListBean> getOrderInfoList() {
            return orderInfoList;
        }

        public int getPayType() {
            return payType;
        }

        public int getRefundBalance() {
            return refundBalance;
        }

        public int getRefundCoin() {
            return refundCoin;
        }

        public int getRefundPrice() {
            return refundPrice;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public int getStatus() {
            return status;
        }

        public static class OrderInfoListBean {
            private String goodsName;
            private int goodsNum;
            private String mainImg;
            /**
             * Two compensation ints for each item, kept apart with no relation enforced between
             * them.
             */
            private int orderCompensation;
            private int refundCompensation;

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public String getMainImg() {
                return mainImg;
            }

            public int getOrderCompensation() {
                return orderCompensation;
            }

            public int getRefundCompensation() {
                return refundCompensation;
            }
        }
    }
}
