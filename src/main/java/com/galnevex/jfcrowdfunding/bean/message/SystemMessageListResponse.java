/*
 * Represents a page of system messages: data holds the message list and a page object with the
 * total item and page counts. Each message carries ids for the activity, apply, combined order,
 * goods and question it refers to, plus a type code, title, content, image and a list of image,
 * question and answer entries. The only fields with setters are showOnlyTwo and two fields of each
 * image entry, so callers can change just those after the object is built.
 */
package com.galnevex.jfcrowdfunding.bean.message;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class SystemMessageListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Held apart from the list and null when never set, in which case
         * getPage().getTotalPageCount() throws a NullPointerException.
         */
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {
            /**
             * Every id here is a primitive long, so an id that was never set reads as 0, not null.
             */
            private long activityId;
            private long applyId;
            private long combineOrderId;
            private String content;
            private String createTime;
            private long goodsId;
            private String imgUrl;
            private List<MessageContentImgVoList> messageContentImgVoList;
            private int orderHasDeleted;
            private long questionId;
            private String title;
            /**
             * Type is a plain int code whose values are not defined in this class; like every
             * primitive here it reads 0 when unset.
             */
            private int type;
            /**
             * Starts false, and with its setter it is the one message-level field a caller can
             * flip on an existing item.
             */
            private boolean showOnlyTwo;

            public long getActivityId() {
                return activityId;
            }

            public long getApplyId() {
                return applyId;
            }

            public long getCombineOrderId() {
                return combineOrderId;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public List<MessageContentImgVoList> getMessageContentImgVoList() {
                return messageContentImgVoList;
            }

            public int getOrderHasDeleted() {
                return orderHasDeleted;
            }

            public long getQuestionId() {
                return questionId;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public boolean isShowOnlyTwo() {
                return showOnlyTwo;
            }

            public void setShowOnlyTwo(boolean showOnlyTwo) {
                this.showOnlyTwo = showOnlyTwo;
            }

            /**
             * Despite the List-style name, one instance is a single entry of
             * messageContentImgVoList, holding an answer, content, image URL and question.
             */
            public static class MessageContentImgVoList {
                private String answer;
                private String content;
                private String imgUrl;
                private String question;

                public String getAnswer() {
                    return answer;
                }

                public String getContent() {
                    return content;
                }

                /**
                 * Content and imgUrl have setters while question and answer do not, so only those
                 * two can be changed on an existing entry.
                 */
                public void setContent(String content) {
                    this.content = content;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getQuestion() {
                    return question;
                }
            }
        }

        public static class PageBean {
            /**
             * These two totals count items and pages across the whole result, not just the entries
             * in this response's list.
             */
            private int totalCount;
            private int totalPageCount;

            public int getTotalCount() {
                return totalCount;
            }

            public int getTotalPageCount() {
                return totalPageCount;
            }
        }
    }
}
