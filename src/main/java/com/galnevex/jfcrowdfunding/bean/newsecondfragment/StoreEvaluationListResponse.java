/*
 * Models a store's evaluations: data carries a summary of good, normal and bad counts, the page
 * totals, and a list of reviews, each with the reviewer's name and image, a time, an int type, the
 * content and the store's reply. The summary, page and list are separate objects, and each is null
 * when never set.
 */
package com.galnevex.jfcrowdfunding.bean.newsecondfragment;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class StoreEvaluationListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private SummaryBean summary;
        private PageBean page;
        private List<ListBean> list;

        public SummaryBean getSummary() {
            return summary;
        }

        public PageBean getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The three counts are taken as they come; nothing here checks that goodNum plus normalNum
         * plus badNum equals the page's totalCount.
         */
        public static class SummaryBean {
            private int goodNum;
            private int normalNum;
            private int badNum;

            public int getGoodNum() {
                return goodNum;
            }

            public int getNormalNum() {
                return normalNum;
            }

            public int getBadNum() {
                return badNum;
            }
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
            private String appraiserName;
            private String appraiserImage;
            private String evaluationTime;
            /**
             * An int code kept apart from the summary counts; this class does not define its
             * values.
             */
            private int evaluationType;
            private String content;
            /**
             * Stays null when no store reply was set, so a caller that shows it needs to test for
             * null.
             */
            private String storeReply;

            public String getAppraiserName() {
                return appraiserName;
            }

            public String getAppraiserImage() {
                return appraiserImage;
            }

            public String getEvaluationTime() {
                return evaluationTime;
            }

            public int getEvaluationType() {
                return evaluationType;
            }

            public String getContent() {
                return content;
            }

            public String getStoreReply() {
                return storeReply;
            }
        }
    }
}
