/*
 * Describes a list of suggested stores, each with an id, a chat id, a name, a head image URL and
 * an int isClickSuccess value. Unlike the followed-user list, id, name, head image and
 * isClickSuccess all have setters, so callers can build or change an item; only chatId is
 * read-only.
 */
package com.galnevex.jfcrowdfunding.bean.newsecondfragment;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class MayLikeStoreListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long id;
            private int chatId;
            private String name;
            private String headImageUrl;
            /**
             * An int rather than a boolean: it reads 0 until set, and setIsClickSuccess lets a
             * caller change it on an existing item.
             */
            private int isClickSuccess;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getChatId() {
                return chatId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public void setHeadImageUrl(String headImageUrl) {
                this.headImageUrl = headImageUrl;
            }

            public int getIsClickSuccess() {
                return isClickSuccess;
            }

            public void setIsClickSuccess(int isClickSuccess) {
                this.isClickSuccess = isClickSuccess;
            }
        }
    }
}
