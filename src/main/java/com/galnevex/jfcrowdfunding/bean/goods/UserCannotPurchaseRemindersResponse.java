/*
 * Wraps an int status and a disableDueTime string in a nested class named DateBean and exposes
 * them through getters only; an unset status reads as 0.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

public class UserCannotPurchaseRemindersResponse extends BaseResponse {
    private DateBean data;

    public DateBean getData() {
        return data;
    }

    public static class DateBean {
        private String disableDueTime;
        private int status;

        public String getDisableDueTime() {
            return disableDueTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
