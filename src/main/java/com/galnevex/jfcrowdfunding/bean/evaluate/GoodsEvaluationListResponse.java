/*
 * Holds one page of goods reviews. Each review has author, avatar, text, time, a support count and
 * flag, and a list of replies under it. The page block gives only a total count. The support
 * fields and the reply list have setters, so a row can be changed in place after loading.
 */
package com.galnevex.jfcrowdfunding.bean.evaluate;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class GoodsEvaluationListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {
            private String content;
            private String headImageUrl;
            private long id;
            /**
             * int flag kept as the raw number received; setIsSupport overwrites it with no check
             * against supportNum.
             */
            private int isSupport;
            private String name;
            /**
             * May be null; setSubEvaluationList replaces the whole list reference rather than
             * adding to it.
             */
            private List<SubEvaluationListBean> subEvaluationList;
            /**
             * Changed apart from isSupport, so a caller updating one must update the other itself
             * to keep them consistent.
             */
            private int supportNum;
            private String time;

            public String getContent() {
                return content;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public long getId() {
                return id;
            }

            public int getIsSupport() {
                return isSupport;
            }

            public void setIsSupport(int isSupport) {
                this.isSupport = isSupport;
            }

            public String getName() {
                return name;
            }

            public List<SubEvaluationListBean> getSubEvaluationList() {
                return subEvaluationList;
            }

            public void setSubEvaluationList(List<SubEvaluationListBean> subEvaluationList) {
                this.subEvaluationList = subEvaluationList;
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

            /**
             * Reply under a review, with setters for most of its fields, so callers can also
             * create and fill one.
             */
            public static class SubEvaluationListBean {
                private String content;
                private long id;
                private String name;
                private String time;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }

        public static class PageBean {
            /**
             * Only a total count, no page count, so a caller must work out when to stop paging
             * from this total and the rows already loaded.
             */
            private int totalCount;

            public int getTotalCount() {
                return totalCount;
            }
        }
    }
}
