/*
 * Adds to BaseResponse a data object carrying base64Code as a String, returned exactly as stored
 * without any decoding.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class Base64Response extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String base64Code;

        public String getBase64Code() {
            return base64Code;
        }
    }
}
