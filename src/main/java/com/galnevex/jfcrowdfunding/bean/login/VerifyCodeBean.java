/*
 * Wraps a single int, verificationFlag, in a DataBean under a BaseResponse; the class does not
 * interpret its values, and an unset flag reads as 0.
 */
package com.galnevex.jfcrowdfunding.bean.login;

import com.galnevex.baselibrary.base.BaseResponse;

public class VerifyCodeBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int verificationFlag;

        public int getVerificationFlag() {
            return verificationFlag;
        }
    }
}
