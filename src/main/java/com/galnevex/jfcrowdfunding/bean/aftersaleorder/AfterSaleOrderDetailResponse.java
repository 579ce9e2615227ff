/*
 * Describes one after-sale request in full: status and type codes, timestamps, goods and order
 * ids, a refund split into several parts, return-shipping details and service ratings. Everything
 * is read-only and flat except sendExpress, a nested sender block. Times stay as the strings
 * received and amounts as ints, with no conversion or cross-check here.
 */
package com.galnevex.jfcrowdfunding.bean.aftersaleorder;

import com.galnevex.baselibrary.base.BaseResponse;

public class AfterSaleOrderDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Status and type are raw int codes; nothing in this class maps them to labels, and 0 also
         * stands for an absent key.
         */
        private int applyStatus;
        private int applyType;
        /**
         * Timestamp strings stay unparsed, and each is null if the reply omits it.
         */
        private String auditTime;
        private int compensation;
        private String completeTime;
        private String createTime;
        private String description;
        private String expressCode;
        private String expressName;
        private long goodsId;
        private String goodsName;
        private int goodsNum;
        private long id;
        /**
         * Flag-like ints are kept as plain numbers, so any test of them is the caller's job.
         */
        private int ifUnionRefund;
        private String inspectionTime;
        private int isOvertime;
        private String mainImage;
        private long orderId;
        /**
         * overTime is an int kept apart from isOvertime; the two are not linked here.
         */
        private int overTime;
        private int payType;
        private int price;
        private int processingSpeed;
        private int professionalDegree;
        private String reason;
        /**
         * Refund parts are stored separately. totalRefundPrice is not computed from them here, so
         * it need not equal their sum.
         */
        private int refundBalance;
        private int refundCompensation;
        private int refundRewardMoney;
        private String refuseReason;
        private String refuseRemark;
        /**
         * Nested sender details; may be null, so guard before calling its getters.
         */
        private SendExpressBean sendExpress;
        private String sendExpressCode;
        private String sendExpressName;
        private String sendExpressTime;
        /**
         * Rating ints read 0 when absent.
         */
        private int serviceAttitude;
        /**
         * Boxed Integer, unlike the other numbers, so it can be null. Unboxing it into an int
         * without a null check throws NullPointerException.
         */
        private Integer servicePoint;
        private int totalRefundPrice;

        public int getApplyStatus() {
            return applyStatus;
        }

        public int getApplyType() {
            return applyType;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public int getCompensation() {
            return compensation;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public String getExpressName() {
            return expressName;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public long getId() {
            return id;
        }

        public int getIfUnionRefund() {
            return ifUnionRefund;
        }

        public String getInspectionTime() {
            return inspectionTime;
        }

        public int getIsOvertime() {
            return isOvertime;
        }

        public String getMainImage() {
            return mainImage;
        }

        public long getOrderId() {
            return orderId;
        }

        public int getOverTime() {
            return overTime;
        }

        public int getPayType() {
            return payType;
        }

        public int getPrice() {
            return price;
        }

        public int getProcessingSpeed() {
            return processingSpeed;
        }

        public int getProfessionalDegree() {
            return professionalDegree;
        }

        public String getReason() {
            return reason;
        }

        public int getRefundBalance() {
            return refundBalance;
        }

        public int getRefundCompensation() {
            return refundCompensation;
        }

        public int getRefundRewardMoney() {
            return refundRewardMoney;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public String getRefuseRemark() {
            return refuseRemark;
        }

        public SendExpressBean getSendExpress() {
            return sendExpress;
        }

        public String getSendExpressCode() {
            return sendExpressCode;
        }

        public String getSendExpressName() {
            return sendExpressName;
        }

        public String getSendExpressTime() {
            return sendExpressTime;
        }

        public int getServiceAttitude() {
            return serviceAttitude;
        }

        public Integer getServicePoint() {
            return servicePoint;
        }

        public int getTotalRefundPrice() {
            return totalRefundPrice;
        }

        public static class SendExpressBean {
            private String sendAddress;
            private String sendName;
            private String sendPhone;

            public String getSendAddress() {
                return sendAddress;
            }

            public String getSendName() {
                return sendName;
            }

            public String getSendPhone() {
                return sendPhone;
            }
        }
    }
}
