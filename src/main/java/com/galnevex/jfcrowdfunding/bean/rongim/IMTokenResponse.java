/*
 * Wraps a data object that declares no fields, so getData can only give an object carrying no
 * values, or null.
 */
package com.galnevex.jfcrowdfunding.bean.rongim;

import com.galnevex.baselibrary.base.BaseResponse;

public class IMTokenResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
