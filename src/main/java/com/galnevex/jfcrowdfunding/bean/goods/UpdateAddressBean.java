/*
 * Wraps a single long id in a DataBean under a BaseResponse; an unset id reads as 0.
 */
package com.galnevex.jfcrowdfunding.bean.goods;

import com.galnevex.baselibrary.base.BaseResponse;

public class UpdateAddressBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long id;

        public long getId() {
            return id;
        }
    }
}
