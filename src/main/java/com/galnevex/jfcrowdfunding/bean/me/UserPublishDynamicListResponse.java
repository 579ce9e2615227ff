/*
 * Models a paged list of ListBean entries, each tying text content and images to one goods item
 * with prices and support counts. PageBean gives only the total count. isSupport and supportNum
 * are the only fields with setters, so they are the only values callers can change after loading.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class UserPublishDynamicListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * PageBean here holds only totalCount, so the caller derives the page count, e.g. 45 items
         * at 20 per page gives (45 + 19) / 20 = 3 pages.
         */
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {
            private String content;
            private int evaluationNum;
            private int goodsId;
            private String goodsName;
            private int id;
            /**
             * Returned by reference, not copied, and null if never assigned.
             */
            private List<String> imageList;
            /**
             * setIsSupport and setSupportNum are independent. Neither changes the other field, so
             * the caller must keep the two consistent.
             */
            private int isSupport;
            private String mainImage;
            private String name;
            /**
             * originPrice and price are separate ints; the caller must compute any difference
             * between them.
             */
            private int originPrice;
            private int price;
            private int sponsorId;
            private int supportNum;
            private String time;

            public String getContent() {
                return content;
            }

            public int getEvaluationNum() {
                return evaluationNum;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getId() {
                return id;
            }

            public List<String> getImageList() {
                return imageList;
            }

            public int getIsSupport() {
                return isSupport;
            }

            public void setIsSupport(int isSupport) {
                this.isSupport = isSupport;
            }

            public String getMainImage() {
                return mainImage;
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

            public int getSponsorId() {
                return sponsorId;
            }

            public int getSupportNum() {
                return supportNum;
            }

            public void setSupportNum(int supportNum) {
                this.supportNum = supportNum;
            }

            public String getTime() {
                return time;
            }
        }

        public static class PageBean {
            private int totalCount;

            public int getTotalCount() {
                return totalCount;
            }
        }
    }
}
