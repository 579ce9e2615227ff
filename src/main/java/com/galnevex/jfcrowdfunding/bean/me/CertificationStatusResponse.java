/*
 * Carries two int status codes inside DataBean under BaseResponse; both are read-only and read as
 * 0 if never assigned.
 */
package com.galnevex.jfcrowdfunding.bean.me;

import com.galnevex.baselibrary.base.BaseResponse;

public class CertificationStatusResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int realNameCertificationStatus;
        private int status;

        public int getRealNameCertificationStatus() {
            return realNameCertificationStatus;
        }

        public int getStatus() {
            return status;
        }
    }
}
