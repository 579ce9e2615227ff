/*
 * Holds the details of one after-sale application as read-only data: order id, goods name, image
 * and count, several int amounts and counts, a reason id with its text, a description, voucher
 * images and three int flags. Only DataBean is Serializable, so it, not the outer response, is the
 * object that can go through Java serialization.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;

public class ApplySaleInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All fields are primitives or Strings, so serializing DataBean needs no other class to be
     * Serializable.
     */
    public static class DataBean implements Serializable {
        private long orderId;
        private String mainImage;
        private String goodsName;
        private int goodsNum;
        private int price;
        private int applyPrice;
        private int refundMoney;
        private int refundNum;
        private int afterSaleType;
        private long reasonId;
        private String reason;
        private String description;
        /**
         * voucherImageList is one String, not a list; any splitting into separate images happens
         * outside this class.
         */
        private String voucherImageList;
        /**
         * canRefund, cantRefundReason and canExchange are int codes with no constants here; any
         * field left unfilled reads 0.
         */
        private int canRefund;
        private int cantRefundReason;
        private int canExchange;

        public long getOrderId() {
            return orderId;
        }

        public String getMainImage() {
            return mainImage;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public int getPrice() {
            return price;
        }

        public int getApplyPrice() {
            return applyPrice;
        }

        public int getRefundMoney() {
            return refundMoney;
        }

        public int getRefundNum() {
            return refundNum;
        }

        public int getAfterSaleType() {
            return afterSaleType;
        }

        public long getReasonId() {
            return reasonId;
        }

        public String getReason() {
            return reason;
        }

        public String getDescription() {
            return description;
        }

        public String getVoucherImageList() {
            return voucherImageList;
        }

        public int getCanRefund() {
            return canRefund;
        }

        public int getCantRefundReason() {
            return cantRefundReason;
        }

        public int getCanExchange() {
            return canExchange;
        }
    }
}
