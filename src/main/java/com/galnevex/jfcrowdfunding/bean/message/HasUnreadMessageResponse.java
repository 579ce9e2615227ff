/*
 * Wraps one flag saying whether unread messages exist; callers get null from getData or false from
 * the flag when these were never set.
 */
package com.galnevex.jfcrowdfunding.bean.message;

import com.galnevex.baselibrary.base.BaseResponse;

public class HasUnreadMessageResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean hasUnreadMessage;

        public boolean isHasUnreadMessage() {
            return hasUnreadMessage;
        }
    }
}
