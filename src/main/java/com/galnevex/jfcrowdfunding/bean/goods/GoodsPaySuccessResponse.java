/*
 * Holds the result shown after payment: the data object pairs one goods detail, with current
 * money, an image list and a name, with a list of order lines. Each line carries its order id,
 * quantity, current and latest settlement money, a ladder number, a settlement flag and a coin
 * amount. No field can be changed after creation.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GoodsPaySuccessResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GoodsDetailBean goodsDetail;
        private List<GoodsListBean> goodsList;

        public GoodsDetailBean getGoodsDetail() {
            return goodsDetail;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsDetailBean {
            private int currentMoney;
            /**
             * Image addresses for the goods; may be null or empty when none are given.
             */
            private List<String> goodsImageList;
            private String name;

            public int getCurrentMoney() {
                return currentMoney;
            }

            public List<String> getGoodsImageList() {
                return goodsImageList;
            }

            public String getName() {
                return name;
            }
        }

        public static class GoodsListBean {
            private int currentMoney;
            /**
             * The field is itself named getYunCoin, so its getter reads getGetYunCoin.
             */
            private int getYunCoin;
            private int isSettlement;
            private int ladderNum;
            /**
             * latestSettlementMoney sits beside currentMoney with no rule linking them here;
             * isSettlement is an int flag whose values this class does not define.
             */
            private int latestSettlementMoney;
            private String mainImage;
            private String name;
            private int num;
            /**
             * orderId is long while num and ladderNum are int.
             */
            private long orderId;

            public int getCurrentMoney() {
                return currentMoney;
            }

            public int getGetYunCoin() {
                return getYunCoin;
            }

            public int getIsSettlement() {
                return isSettlement;
            }

            public int getLadderNum() {
                return ladderNum;
            }

            public int getLatestSettlementMoney() {
                return latestSettlementMoney;
            }

            public String getMainImage() {
                return mainImage;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public long getOrderId() {
                return orderId;
            }
        }
    }
}
