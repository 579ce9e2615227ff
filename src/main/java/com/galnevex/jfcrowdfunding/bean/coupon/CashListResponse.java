/*
 * Lists coupons under data, each with name, type codes, face and threshold amounts, a validity
 * window and goods scope, plus two boolean display flags. Only those flags have setters, so they
 * can change after the list arrives while every other field stays as received.
 */
package com.galnevex.jfcrowdfunding.bean.coupon;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class CashListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Named listBean rather than list, unlike the other replies, and the getter follows that
         * name.
         */
        private List<ListBean> listBean;

        public List<ListBean> getListBean() {
            return listBean;
        }

        public static class ListBean {
            private String applicationIntro;
            private int applicationType;
            private String couponName;
            private int couponType;
            private int faceValueMoney;
            /**
             * Goods ids as strings, unlike the long id of the coupon itself; may be null.
             */
            private List<String> goodsIdList;
            private long id;
            private int isValidity;
            private String jumpLink;
            private int relativeDays;
            /**
             * Time strings, serverTime included, stay unparsed, so any expiry check must parse
             * them itself.
             */
            private String serverTime;
            private int status;
            private String subhead;
            private String summery;
            /**
             * thresholdFlag and thresholdMoney are separate ints; nothing here decides which one
             * governs, so callers read both.
             */
            private int thresholdFlag;
            private int thresholdMoney;
            private String validityEndTime;
            private String validityStartTime;
            /**
             * validityType sits beside both relativeDays and the start and end strings; this class
             * does not choose between them.
             */
            private int validityType;
            /**
             * false on a fresh object and when the reply lacks the key; the setters let the list
             * flip them row by row.
             */
            private boolean showAvailableGoods;
            private boolean showIvCoupon;

            public String getApplicationIntro() {
                return applicationIntro;
            }

            public int getApplicationType() {
                return applicationType;
            }

            public String getCouponName() {
                return couponName;
            }

            public int getCouponType() {
                return couponType;
            }

            public int getFaceValueMoney() {
                return faceValueMoney;
            }

            public List<String> getGoodsIdList() {
                return goodsIdList;
            }

            public long getId() {
                return id;
            }

            public int getIsValidity() {
                return isValidity;
            }

            public String getJumpLink() {
                return jumpLink;
            }

            public int getRelativeDays() {
                return relativeDays;
            }

            public String getServerTime() {
                return serverTime;
            }

            public int getStatus() {
                return status;
            }

            public String getSubhead() {
                return subhead;
            }

            public String getSummery() {
                return summery;
            }

            public int getThresholdFlag() {
                return thresholdFlag;
            }

            public int getThresholdMoney() {
                return thresholdMoney;
            }

            public String getValidityEndTime() {
                return validityEndTime;
            }

            public String getValidityStartTime() {
                return validityStartTime;
            }

            public int getValidityType() {
                return validityType;
            }

            public boolean isShowAvailableGoods() {
                return showAvailableGoods;
            }

            public void setShowAvailableGoods(boolean showAvailableGoods) {
                this.showAvailableGoods = showAvailableGoods;
            }

            public boolean isShowIvCoupon() {
                return showIvCoupon;
            }

            public void setShowIvCoupon(boolean showIvCoupon) {
                this.showIvCoupon = showIvCoupon;
            }
        }
    }
}
