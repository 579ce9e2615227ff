/*
 * Carries a list of order messages, each holding only a content text and a creation time string,
 * inside the data object of a BaseResponse.
 */
package com.galnevex.jfcrowdfunding.bean.message;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class OrderMessageListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Returned as stored, so it is null, not an empty list, when nothing set it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;
            private String createTime;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
