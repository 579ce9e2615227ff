/*
 * Lists goods entries under data, with ids for the goods, its sale and its order, plus display
 * fields and status numbers. All fields are read-only: absent numbers read as 0 and absent strings
 * as null. No page block comes with the list.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class SelectShardGoodsResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long goodsId;
            /**
             * Three separate ids; since long defaults to 0, a 0 can mean a missing key as well as
             * a real zero.
             */
            private long goodsSaleId;
            private long orderId;
            private String name;
            private String mainImage;
            private int money;
            private int goodsStatus;
            private int saleFlag;
            /**
             * Two coin amounts kept side by side; nothing here relates cloudCoinDouble to
             * cloudCoin, so take both as sent.
             */
            private int cloudCoin;
            private int cloudCoinDouble;

            public long getGoodsId() {
                return goodsId;
            }

            public long getGoodsSaleId() {
                return goodsSaleId;
            }

            public long getOrderId() {
                return orderId;
            }

            public String getName() {
                return name;
            }

            public String getMainImage() {
                return mainImage;
            }

            public int getMoney() {
                return money;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public int getSaleFlag() {
                return saleFlag;
            }

            public int getCloudCoin() {
                return cloudCoin;
            }

            public int getCloudCoinDouble() {
                return cloudCoinDouble;
            }
        }
    }
}
