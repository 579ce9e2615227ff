/*
 * Adds to BaseResponse a data object carrying one shareId String; getData() returns null if no
 * data was filled in.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class InviteFriendShareResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shareId;

        public String getShareId() {
            return shareId;
        }
    }
}
