/*
 * Response whose data is a single boolean, false until set; BaseResponse holds the shared fields.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class CommonBooleanResponse extends BaseResponse {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
