/*
 * Wraps a single int status under data; an absent key reads as 0, the same as a reported 0.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class RecommendStatusResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int recommendStatus;

        public int getRecommendStatus() {
            return recommendStatus;
        }
    }
}
