/*
 * Carries a cloud-coin detail reply: besides whatever BaseResponse holds, it wraps one DataBean
 * with an overall coin total and a list of per-item entries, each with a coin count, goods image,
 * grant type and title. Values live in plain fields set through setters and read back through
 * getters, with no conversion in between.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

/**
 * 文件描述：获取云币详情
 */
public class FindCloudCoinDetailResponse extends BaseResponse {

    /**
     * Stays null until setData is called, so callers of getData must handle a missing payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Defaults to 0 when never set; nothing here ties it to the sum of the entries' counts.
         */
        private int totalCloudCoin;
        private List<CloudCoinDetailVOListBean> cloudCoinDetailVOList;

        public int getTotalCloudCoin() {
            return totalCloudCoin;
        }

        public void setTotalCloudCoin(int totalCloudCoin) {
            this.totalCloudCoin = totalCloudCoin;
        }

        public List<CloudCoinDetailVOListBean> getCloudCoinDetailVOList() {
            // Returns the stored list itself, or null if none was set.
            return cloudCoinDetailVOList;
        }

        public void setCloudCoinDetailVOList(List<CloudCoinDetailVOListBean> cloudCoinDetailVOList) {
            this.cloudCoinDetailVOList = cloudCoinDetailVOList;
        }

        public static class CloudCoinDetailVOListBean {
            private int cloudCoinCount;
            private String goodsMainImg;
            /**
             * Kept as a raw int; no meanings for its values are defined here.
             */
            private int grantType;
            private String title;

            public int getCloudCoinCount() {
                return cloudCoinCount;
            }

            public void setCloudCoinCount(int cloudCoinCount) {
                this.cloudCoinCount = cloudCoinCount;
            }

            public String getGoodsMainImg() {
                return goodsMainImg;
            }

            public void setGoodsMainImg(String goodsMainImg) {
                this.goodsMainImg = goodsMainImg;
            }

            public int getGrantType() {
                return grantType;
            }

            public void setGrantType(int grantType) {
                this.grantType = grantType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
