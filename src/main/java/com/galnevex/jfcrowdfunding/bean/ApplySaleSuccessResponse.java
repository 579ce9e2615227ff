/*
 * Adds to BaseResponse a data object holding one long serviceId; getData() returns null if no data
 * was filled in.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class ApplySaleSuccessResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long serviceId;

        public long getServiceId() {
            return serviceId;
        }
    }
}
