/*
 * Holds one page of posts: the data object pairs page totals with a list of posts, each carrying
 * author details, text, images, a linked goods item with prices, and counters for support and
 * evaluations. Only isSupport and supportNum can be changed after the object exists, which lets
 * the support flag and its count be updated in place. Nothing ties the two together, so a caller
 * changing one must adjust the other itself.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentsecondtab;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class AttentDynamicListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageBean page;
        private List<ListBean> list;

        /**
         * Null when the reply carries no page object; both totals inside read 0 when absent.
         */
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
            private long id;
            /**
             * sponsorId and goodsId are int while the post id is long, so the ids differ in range.
             */
            private int sponsorId;
            private String name;
            private String headImageUrl;
            private String time;
            private String content;
            /**
             * List of image addresses; may be null or empty for a text-only post.
             */
            private List<String> imageList;
            private int goodsId;
            private String goodsName;
            private String mainImage;
            private int price;
            private int originPrice;
            /**
             * Flags are stored as ints, and this class defines no meaning for their values.
             */
            private int isAttention;
            private int isSupport;
            private int supportNum;
            private int evaluationNum;

            public long getId() {
                return id;
            }

            public int getSponsorId() {
                return sponsorId;
            }

            public String getName() {
                return name;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImageList() {
                return imageList;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getMainImage() {
                return mainImage;
            }

            public int getPrice() {
                return price;
            }

            public int getOriginPrice() {
                return originPrice;
            }

            public int getIsAttention() {
                return isAttention;
            }

            public int getIsSupport() {
                return isSupport;
            }

            /**
             * Changing the flag here does not touch supportNum; both setters must be called to
             * keep them in step.
             */
            public void setIsSupport(int isSupport) {
                this.isSupport = isSupport;
            }

            public int getSupportNum() {
                return supportNum;
            }

            /**
             * supportNum is a plain int with no lower bound, so nothing here stops a decrement
             * from going below zero.
             */
            public void setSupportNum(int supportNum) {
                this.supportNum = supportNum;
            }

            public int getEvaluationNum() {
                return evaluationNum;
            }
        }
    }
}
