/*
 * Models a list of replies to the user's dynamic posts. Data wraps a list of items, and each item
 * pairs the original content and main image with the reply's text and time and the replying user's
 * id, name and head image.
 */
package com.galnevex.jfcrowdfunding.bean.message;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class DynamicReplyMessageListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The getter returns the field as it is, so the list is null rather than empty when
         * nothing set it; check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;
            private int id;
            private String mainImage;
            private String replyContent;
            /**
             * The reply time is kept as a raw String, so any parsing or formatting is done by the
             * caller.
             */
            private String replyTime;
            private String replyUserHeadImage;
            private int replyUserId;
            private String replyUserName;

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public String getMainImage() {
                return mainImage;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public String getReplyUserHeadImage() {
                return replyUserHeadImage;
            }

            public int getReplyUserId() {
                return replyUserId;
            }

            public String getReplyUserName() {
                return replyUserName;
            }
        }
    }
}
