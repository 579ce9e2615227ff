/*
 * Wraps a single support status value; a missing data object leaves getData() null, and a missing
 * field reads as 0.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentsecondtab;

import com.galnevex.baselibrary.base.BaseResponse;

public class DynamicSupportStatusResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int supportStatus;

        public int getSupportStatus() {
            return supportStatus;
        }
    }
}
