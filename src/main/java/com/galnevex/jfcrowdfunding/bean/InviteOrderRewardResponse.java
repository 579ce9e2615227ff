/*
 * Lists order goods with reward data as Serializable read-only rows: order, goods and sale ids,
 * name, main and share images, status and settlement codes, cloud coin, latest and original price,
 * a coupon money text and two time strings. The outer response, its DataBean and every row
 * implement Serializable, so the whole object can go through Java serialization, provided
 * BaseResponse and the runtime list allow it.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class InviteOrderRewardResponse extends BaseResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<GoodsOrderRewardsList> goodsOrderRewardsList;

        public List<GoodsOrderRewardsList> getGoodsOrderRewardsList() {
            return goodsOrderRewardsList;
        }

        public static class GoodsOrderRewardsList implements Serializable {
            private long orderId;
            /**
             * goodsId is a String while orderId and goodsSaleId are longs; these types match
             * InviteFriendItemsBean's setters, so a row's values can be handed over without
             * conversion.
             */
            private String goodsId;
            private long goodsSaleId;
            private String goodsName;
            private String mainImg;
            private String shareImg;
            private int goodsStatus;
            private int isSettlement;
            private int cloudCoin;
            private int latestPrice;
            private int originalPrice;
            /**
             * activityCouponMoneyStr is kept as text, unlike the int prices, and no formatting
             * happens in this class.
             */
            private String activityCouponMoneyStr;
            /**
             * serverTime and endTime are unparsed Strings, so comparing them requires parsing both
             * first.
             */
            private String serverTime;
            private String endTime;

            public long getOrderId() {
                return orderId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public long getGoodsSaleId() {
                return goodsSaleId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getMainImg() {
                return mainImg;
            }

            public String getShareImg() {
                return shareImg;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public int getIsSettlement() {
                return isSettlement;
            }

            public int getCloudCoin() {
                return cloudCoin;
            }

            public int getLatestPrice() {
                return latestPrice;
            }

            public int getOriginalPrice() {
                return originalPrice;
            }

            public String getActivityCouponMoneyStr() {
                return activityCouponMoneyStr;
            }

            public String getServerTime() {
                return serverTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
