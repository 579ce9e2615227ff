/*
 * Holds an order id, a pay type, a pay parameter string, a total price and an int SMS-verify flag
 * inside one read-only DataBean under a BaseResponse.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

public class PayOrderResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * needSMSVerify and payType are int codes that this class does not interpret, and both
         * read as 0 when unset.
         */
        private int needSMSVerify;
        private long orderId;
        private String payParam;
        private int payType;
        private int totalPrice;

        public int getNeedSMSVerify() {
            return needSMSVerify;
        }

        public long getOrderId() {
            return orderId;
        }

        public String getPayParam() {
            return payParam;
        }

        public int getPayType() {
            return payType;
        }

        public int getTotalPrice() {
            return totalPrice;
        }
    }
}
