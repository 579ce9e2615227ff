/*
 * Models a response whose payload, in the nested DataBean, holds a coupon template id, a final
 * reduction amount, a price status and a list of per-goods estimated prices. Each list entry pairs
 * one goods id with one estimate, so an estimate is matched to its goods by id rather than by list
 * order. All values are plain fields with getters and setters, and no logic runs on them here.
 */
package com.galnevex.jfcrowdfunding.bean.newfifthfragment;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GoodsEstimatedPriceResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Until set, the numeric fields hold 0 and the estimate list is null, so callers check the
     * list before iterating.
     */
    public static class DataBean {
        private long couponTemplateId;
        private int finalReducePrice;
        private int priceStatus;
        private List<GoodsEstimatedPriceVOList> goodsEstimatedPriceVOList;

        public long getCouponTemplateId() {
            return couponTemplateId;
        }

        public void setCouponTemplateId(long couponTemplateId) {
            this.couponTemplateId = couponTemplateId;
        }

        public int getFinalReducePrice() {
            return finalReducePrice;
        }

        public void setFinalReducePrice(int finalReducePrice) {
            this.finalReducePrice = finalReducePrice;
        }

        public int getPriceStatus() {
            return priceStatus;
        }

        public void setPriceStatus(int priceStatus) {
            this.priceStatus = priceStatus;
        }

        public List<GoodsEstimatedPriceVOList> getGoodsEstimatedPriceVOList() {
            return goodsEstimatedPriceVOList;
        }

        public void setGoodsEstimatedPriceVOList(List<GoodsEstimatedPriceVOList> goodsEstimatedPriceVOList) {
            this.goodsEstimatedPriceVOList = goodsEstimatedPriceVOList;
        }

        /**
         * One entry of the estimate list: estimatePrice belongs to the goods named by goodsId in
         * the same entry.
         */
        public static class GoodsEstimatedPriceVOList {
            private int estimatePrice;
            private long goodsId;

            public int getEstimatePrice() {
                return estimatePrice;
            }

            public void setEstimatePrice(int estimatePrice) {
                this.estimatePrice = estimatePrice;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }
        }
    }
}
