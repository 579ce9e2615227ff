/*
 * Carries a user's profile header: DataBean holds fan and followed-user counts, a head image URL,
 * an id, an introduction, a name and an isAttention int, all read-only.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

public class UserHomePageResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int fansNum;
        private int focusUserNum;
        private String headImageUrl;
        private long id;
        private String introduce;
        /**
         * isAttention and fansNum have no setters, so any change to them after loading must be
         * kept outside this object or taken from a new one.
         */
        private int isAttention;
        private String name;

        public int getFansNum() {
            return fansNum;
        }

        public int getFocusUserNum() {
            return focusUserNum;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public long getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public String getName() {
            return name;
        }
    }
}
