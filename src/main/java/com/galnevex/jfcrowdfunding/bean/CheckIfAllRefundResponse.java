/*
 * Describes a refund check as read-only, Serializable data: an int compensation, a union-refund
 * flag and a refund count, a nested object saying whether after-sale is allowed along with a
 * message and ban time, and a list of affected order lines. Every nested class also implements
 * Serializable, so the whole DataBean graph can go through Java serialization as long as the
 * runtime list type is serializable.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CheckIfAllRefundResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int compensation;
        /**
         * ifUnionRefund is an int, not a boolean; it reads 0 when absent, and this class gives no
         * meaning to its other values.
         */
        private int ifUnionRefund;
        private int refundNum;
        private CanAfterSaleVOBean canAfterSaleVO;
        private List<OrderInfoBean> orderInfo;

        public int getCompensation() {
            return compensation;
        }

        public int getIfUnionRefund() {
            return ifUnionRefund;
        }

        public int getRefundNum() {
            return refundNum;
        }

        public CanAfterSaleVOBean getCanAfterSaleVO() {
            return canAfterSaleVO;
        }

        public List<OrderInfoBean> getOrderInfo() {
            return orderInfo;
        }

        /**
         * banTime is kept as a String and is not parsed here.
         */
        public static class CanAfterSaleVOBean implements Serializable {
            private int canAfterSale;
            private String message;
            private String banTime;

            public int getCanAfterSale() {
                return canAfterSale;
            }

            public String getMessage() {
                return message;
            }

            public String getBanTime() {
                return banTime;
            }
        }

        /**
         * Each order line carries both an orderId and a serviceId, so a row can be linked to its
         * order and to its service separately.
         */
        public static class OrderInfoBean implements Serializable {
            private long orderId;
            private long serviceId;
            private String goodsName;
            private String mainImage;
            private int goodsNum;
            private int price;

            public long getOrderId() {
                return orderId;
            }

            public long getServiceId() {
                return serviceId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getMainImage() {
                return mainImage;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
