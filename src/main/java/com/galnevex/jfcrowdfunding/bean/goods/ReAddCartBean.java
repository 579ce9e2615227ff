/*
 * Wraps a single int, successStatus, in a DataBean under a BaseResponse; the class only exposes
 * the value and does not interpret it.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

public class ReAddCartBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int successStatus;

        public int getSuccessStatus() {
            return successStatus;
        }
    }
}
