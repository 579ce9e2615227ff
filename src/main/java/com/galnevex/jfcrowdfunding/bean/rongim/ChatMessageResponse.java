/*
 * Carries a list of chat entries, each with a head image URL, a long chat id and a chat name,
 * inside the data object of a BaseResponse.
 */
package com.galnevex.jfcrowdfunding.bean.rongim;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class ChatMessageResponse extends BaseResponse {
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
            private String chatHeadUrl;
            /**
             * ChatId is a long here, while FocusUserListResponse and MayLikeStoreListResponse keep
             * chatId as an int.
             */
            private long chatId;
            private String chatName;

            public String getChatHeadUrl() {
                return chatHeadUrl;
            }

            public long getChatId() {
                return chatId;
            }

            public String getChatName() {
                return chatName;
            }
        }
    }
}
