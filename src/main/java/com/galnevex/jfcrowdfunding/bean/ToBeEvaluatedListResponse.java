/*
 * Holds the items awaiting review as a nested page. data has an overall count and a page object;
 * its list holds groups, each with its own goods list. Reaching one goods entry takes four getter
 * steps. Any step may return null if the reply leaves that part out, so each level needs a check.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class ToBeEvaluatedListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A single overall figure beside the page; nothing here ties it to the page's totalCount
         * or to the number of goods loaded.
         */
        private int sumWaitEvaluateCount;
        private WaitEvaluateCombineOrderPageVO waitEvaluateCombineOrderPageVO;

        public int getSumWaitEvaluateCount() {
            return sumWaitEvaluateCount;
        }

        public WaitEvaluateCombineOrderPageVO getWaitEvaluateCombineOrderPageVO() {
            return waitEvaluateCombineOrderPageVO;
        }

        public static class WaitEvaluateCombineOrderPageVO {
            private PageBean page;
            private List<ListBean> list;

            public PageBean getPage() {
                return page;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class PageBean {
                private int totalCount;
                private int totalPageCount;

                public int getTotalCount() {
                    return totalCount;
                }

                public int getTotalPageCount() {
                    return totalPageCount;
                }
            }

            public static class ListBean {
                /**
                 * One group's goods. A group can hold several entries, so the rows shown can
                 * outnumber the groups.
                 */
                private List<WaitEvaluateGoodsListVO> waitEvaluateGoodsList;

                public List<WaitEvaluateGoodsListVO> getWaitEvaluateGoodsList() {
                    return waitEvaluateGoodsList;
                }

                public static class WaitEvaluateGoodsListVO {
                    /**
                     * String, unlike the long goodsId beside it and the long order ids in other
                     * replies, so compare it as text.
                     */
                    private String orderId;
                    private long goodsId;
                    private String goodsName;
                    private String mainImg;
                    /**
                     * int that reads 0 when absent.
                     */
                    private int maxRewardsCount;

                    public String getOrderId() {
                        return orderId;
                    }

                    public long getGoodsId() {
                        return goodsId;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public String getMainImg() {
                        return mainImg;
                    }

                    public int getMaxRewardsCount() {
                        return maxRewardsCount;
                    }
                }
            }
        }
    }
}
