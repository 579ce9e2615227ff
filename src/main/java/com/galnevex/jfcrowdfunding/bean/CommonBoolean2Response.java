/*
 * Response whose data object carries one int flag, isDraw; BaseResponse holds the fields shared
 * with other responses.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class CommonBoolean2Response extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isDraw;

        public int getIsDraw() {
            return isDraw;
        }
    }
}
