/*
 * Adds to BaseResponse a list of goods rows, each with an id, name, image, an int status and two
 * int money figures.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class ImmediateDeliveryListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Rows are read-only and not Serializable, unlike the order rows in the refund responses.
         */
        public static class ListBean {
            private long goodsId;
            private String goodsName;
            private String mainImg;
            private int goodsStatus;
            /**
             * latestSettlementMoney and refundMoney are stored independently; neither is computed
             * from the other or from goodsStatus here.
             */
            private int latestSettlementMoney;
            private int refundMoney;

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getMainImg() {
                return mainImg;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public int getLatestSettlementMoney() {
                return latestSettlementMoney;
            }

            public int getRefundMoney() {
                return refundMoney;
            }
        }
    }
}
