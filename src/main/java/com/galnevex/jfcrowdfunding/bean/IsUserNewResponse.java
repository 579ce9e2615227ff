/*
 * Adds to BaseResponse a data object with one primitive boolean show that reads false when unset;
 * getData() itself is null if no data was filled in.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class IsUserNewResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean show;

        public boolean isShow() {
            return show;
        }
    }
}
