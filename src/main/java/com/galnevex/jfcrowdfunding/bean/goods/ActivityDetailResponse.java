/*
 * Holds an activity page: a title plus a list of goods entries, each with its own background
 * image, goods image, name, two prices, and sale and sold-out flags. Nothing here can be changed
 * after creation.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class ActivityDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * May be null or empty when the activity lists no goods.
         */
        private List<CircleGoodsListBean> circleGoodsList;
        private String title;

        public List<CircleGoodsListBean> getCircleGoodsList() {
            return circleGoodsList;
        }

        public String getTitle() {
            return title;
        }

        public static class CircleGoodsListBean {
            private String backgroundImgUrl;
            private long id;
            private String imgUrl;
            private String name;
            private int originPrice;
            private int price;
            /**
             * saleFlag and sellOutFlag are separate ints, so an entry can carry any mix of the
             * two; this class does not reconcile them.
             */
            private int saleFlag;
            private int sellOutFlag;

            public String getBackgroundImgUrl() {
                return backgroundImgUrl;
            }

            public long getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getName() {
                return name;
            }

            public int getOriginPrice() {
                return originPrice;
            }

            public int getPrice() {
                return price;
            }

            public int getSaleFlag() {
                return saleFlag;
            }

            public int getSellOutFlag() {
                return sellOutFlag;
            }
        }
    }
}
