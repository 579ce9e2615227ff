/*
 * Holds a coupon-list reply. The outer class adds one data payload to the shared BaseResponse
 * fields. The payload carries three integer counts and a list of coupons, and each coupon is a
 * flat record of names, int codes, amounts and time strings. Nothing here computes or validates:
 * every accessor reads or writes one field directly, so callers get exactly what was stored,
 * including nulls and zeros for anything never set. Both nested classes implement Serializable, so
 * a payload or a single coupon can go through Java serialization as long as the List
 * implementations stored in it are serializable too.
 */
package com.galnevex.jfcrowdfunding.bean.coupon;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data field to what BaseResponse supplies; this outer class does not itself declare
 * Serializable, only its nested classes do.
 */
public class CouponListResponse extends BaseResponse {

    /**
     * Null until set, so callers must check it before reading counts or coupons.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three counts are stored beside the list and are not derived from it here, so a count and
     * the number of list entries can differ; nothing in this class reconciles them.
     */
    public static class DataBean implements Serializable {

        /**
         * Each count defaults to 0 when never set, which cannot be told apart from a real count of
         * zero.
         */
        private int canUseCount;
        private int endTimeCount;
        private int usedCount;
        /**
         * Null, not empty, when unset; getMyCouponVO hands back this same list object, so changes
         * made through it change the payload.
         */
        private List<MyCouponVOBean> myCouponVO;

        public int getCanUseCount() {
            return canUseCount;
        }

        public void setCanUseCount(int canUseCount) {
            this.canUseCount = canUseCount;
        }

        public int getEndTimeCount() {
            return endTimeCount;
        }

        public void setEndTimeCount(int endTimeCount) {
            this.endTimeCount = endTimeCount;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(int usedCount) {
            this.usedCount = usedCount;
        }

        public List<MyCouponVOBean> getMyCouponVO() {
            return myCouponVO;
        }

        public void setMyCouponVO(List<MyCouponVOBean> myCouponVO) {
            this.myCouponVO = myCouponVO;
        }

        /**
         * One coupon entry, kept in raw form with no conversion: codes stay ints, times stay
         * strings and identifiers stay numbers.
         */
        public static class MyCouponVOBean implements Serializable {

            private String applicationIntro;
            /**
             * applicationType, applicationUser, couponStatus, couponType and faceValueType are
             * plain int codes with no constants or checks attached, so any value is accepted and
             * an unset one reads as 0.
             */
            private int applicationType;
            private int applicationUser;
            private String applicationUserLevel;
            private String canNotUseReason;
            private String couponName;
            private int couponStatus;
            private int couponType;
            /**
             * endTime, validityStartTime, validityEndTime and serverTime are kept as text and
             * never parsed here; comparing them requires parsing each with a matching pattern
             * first, and an unset one is null.
             */
            private String endTime;
            /**
             * faceValueMoney, reducedPrice and thresholdMoney are ints, so amounts are whole
             * numbers in whatever unit the source uses; no rounding or conversion happens here.
             */
            private int faceValueMoney;
            private int faceValueType;
            /**
             * id and couponTemplateId are the only long fields, so they can hold values beyond the
             * int range without overflow.
             */
            private long id;
            /**
             * isCanUse, isOptimal, isValidity and thresholdFlag are flags stored as int rather
             * than boolean, so they are tested against specific numbers, and an unset flag reads
             * as 0.
             */
            private int isCanUse;
            private int isOptimal;
            private int reducedPrice;
            private String summery;
            private int thresholdFlag;
            private int thresholdMoney;
            private String thresholdSummery;
            private String validityEndTime;
            private String validityStartTime;
            private String subhead;
            private String serverTime;
            private int isValidity;
            private String jumpLink;
            private long couponTemplateId;
            /**
             * Goods identifiers here are Strings while id and couponTemplateId are longs, so
             * matching them needs a conversion; the list is null when unset.
             */
            private List<String> goodsIdList;

            public String getSubhead() {
                return subhead;
            }

            public void setSubhead(String subhead) {
                this.subhead = subhead;
            }

            public String getApplicationIntro() {
                return applicationIntro;
            }

            public void setApplicationIntro(String applicationIntro) {
                this.applicationIntro = applicationIntro;
            }

            public int getApplicationType() {
                return applicationType;
            }

            public void setApplicationType(int applicationType) {
                this.applicationType = applicationType;
            }

            public int getApplicationUser() {
                return applicationUser;
            }

            public void setApplicationUser(int applicationUser) {
                this.applicationUser = applicationUser;
            }

            public String getApplicationUserLevel() {
                return applicationUserLevel;
            }

            public void setApplicationUserLevel(String applicationUserLevel) {
                this.applicationUserLevel = applicationUserLevel;
            }

            public String getCanNotUseReason() {
                return canNotUseReason;
            }

            public void setCanNotUseReason(String canNotUseReason) {
                this.canNotUseReason = canNotUseReason;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public int getCouponStatus() {
                return couponStatus;
            }

            public void setCouponStatus(int couponStatus) {
                this.couponStatus = couponStatus;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getFaceValueMoney() {
                return faceValueMoney;
            }

            public void setFaceValueMoney(int faceValueMoney) {
                this.faceValueMoney = faceValueMoney;
            }

            public int getFaceValueType() {
                return faceValueType;
            }

            public void setFaceValueType(int faceValueType) {
                this.faceValueType = faceValueType;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getIsCanUse() {
                return isCanUse;
            }

            public void setIsCanUse(int isCanUse) {
                this.isCanUse = isCanUse;
            }

            public int getIsOptimal() {
                return isOptimal;
            }

            public void setIsOptimal(int isOptimal) {
                this.isOptimal = isOptimal;
            }

            public int getReducedPrice() {
                return reducedPrice;
            }

            public void setReducedPrice(int reducedPrice) {
                this.reducedPrice = reducedPrice;
            }

            public String getSummery() {
                return summery;
            }

            public void setSummery(String summery) {
                this.summery = summery;
            }

            public int getThresholdFlag() {
                return thresholdFlag;
            }

            public void setThresholdFlag(int thresholdFlag) {
                this.thresholdFlag = thresholdFlag;
            }

            public int getThresholdMoney() {
                return thresholdMoney;
            }

            public void setThresholdMoney(int thresholdMoney) {
                this.thresholdMoney = thresholdMoney;
            }

            public String getThresholdSummery() {
                return thresholdSummery;
            }

            public void setThresholdSummery(String thresholdSummery) {
                this.thresholdSummery = thresholdSummery;
            }

            public String getValidityStartTime() {
                return validityStartTime;
            }

            public void setValidityStartTime(String validityStartTime) {
                this.validityStartTime = validityStartTime;
            }

            public String getValidityEndTime() {
                return validityEndTime;
            }

            public void setValidityEndTime(String validityEndTime) {
                this.validityEndTime = validityEndTime;
            }

            public String getServerTime() {
                return serverTime;
            }

            public void setServerTime(String serverTime) {
                this.serverTime = serverTime;
            }

            public int getIsValidity() {
                return isValidity;
            }

            public void setIsValidity(int isValidity) {
                this.isValidity = isValidity;
            }

            public String getJumpLink() {
                return jumpLink;
            }

            public void setJumpLink(String jumpLink) {
                this.jumpLink = jumpLink;
            }

            public long getCouponTemplateId() {
                return couponTemplateId;
            }

            public void setCouponTemplateId(long couponTemplateId) {
                this.couponTemplateId = couponTemplateId;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<String> getGoodsIdList() {
                return goodsIdList;
            }

            public void setGoodsIdList(List<String> goodsIdList) {
                this.goodsIdList = goodsIdList;
            }
        }
    }
}
