/*
 * Adds to BaseResponse a data object with a single message string, read through
 * getData().getMessage(); data is null until filled in.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class AddToCartResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
