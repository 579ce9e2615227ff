/*
 * Holds an order id, a pay type, a pay parameter string, a total price and an SMS-verify flag, the
 * same values PayOrderResponse holds, plus delayTime and serverTime strings, all in one read-only
 * DataBean.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

public class SubmitOrderResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * delayTime and serverTime are kept as strings, and this class neither parses nor compares
         * them.
         */
        private String delayTime;
        private int needSMSVerify;
        private long orderId;
        private String payParam;
        private int payType;
        private String serverTime;
        private int totalPrice;

        public String getDelayTime() {
            return delayTime;
        }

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

        public String getServerTime() {
            return serverTime;
        }

        public int getTotalPrice() {
            return totalPrice;
        }
    }
}
