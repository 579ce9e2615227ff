/*
 * Holds a list of followed users, each with an id, a chat id, a name and a head image URL, inside
 * the data object of a BaseResponse; every field is read-only through its getter.
 */
package com.galnevex.jfcrowdfunding.bean.newsecondfragment;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class FocusUserListResponse extends BaseResponse {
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
            /**
             * Id and chatId are both ints here, while MayLikeStoreListResponse keeps its id as a
             * long.
             */
            private int id;
            private int chatId;
            private String name;
            private String headImageUrl;

            public int getId() {
                return id;
            }

            public int getChatId() {
                return chatId;
            }

            public String getName() {
                return name;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }
        }
    }
}
