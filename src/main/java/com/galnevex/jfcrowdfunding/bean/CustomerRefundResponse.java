/*
 * Summarises a customer refund as Serializable data: order and combined-order status, payment,
 * freight, refund amounts, deducted fee, cloud coin, compensation and group flags, plus the order
 * lines that were not refunded. Those lines reuse
 * OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean, so a change to that class also changes
 * what this response can hold.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;

import java.io.Serializable;
import java.util.List;

public class CustomerRefundResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int status;
        private int combineOrderStatus;
        private int payMoney;
        private int freight;
        private int refundPrice;
        private int refundFreight;
        private int deductFee;
        private int cloudCoin;
        private int allCompensation;
        /**
         * ifGroup and allIfGroup are separate ints; neither is derived from the other here.
         */
        private int ifGroup;
        private int allIfGroup;
        private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> unRefundOrderInfoList;

        public int getStatus() {
            return status;
        }

        public int getCombineOrderStatus() {
            return combineOrderStatus;
        }

        public int getPayMoney() {
            return payMoney;
        }

        /**
         * payMoney and freight are the only fields with setters, so they are the only values code
         * can change after the object is built; every other field is read-only.
         */
        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
        }

        public int getFreight() {
            return freight;
        }

        public void setFreight(int freight) {
            this.freight = freight;
        }

        public int getRefundPrice() {
            return refundPrice;
        }

        public int getRefundFreight() {
            return refundFreight;
        }

        public int getDeductFee() {
            return deductFee;
        }

        public int getCloudCoin() {
            return cloudCoin;
        }

        public int getAllCompensation() {
            return allCompensation;
        }

        public int getIfGroup() {
            return ifGroup;
        }

        public int getAllIfGroup() {
            return allIfGroup;
        }

        public List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> getUnRefundOrderInfoList() {
            return unRefundOrderInfoList;
        }
    }
}
