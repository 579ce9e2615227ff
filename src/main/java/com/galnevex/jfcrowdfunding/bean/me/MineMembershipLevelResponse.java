/*
 * Wraps a single int level inside DataBean under BaseResponse. The level reads as 0 if never
 * assigned, and getData() returns null until data is set.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

public class MineMembershipLevelResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int level;

        public int getLevel() {
            return level;
        }
    }
}
