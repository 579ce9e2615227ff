/*
 * Adds to BaseResponse a data object with a list of Long ids and an int count.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

import java.util.List;

public class ApplyBeforeSettleServiceResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Elements are boxed Long, so an entry can be null and unboxing it to long would throw;
         * the list itself is null when absent.
         */
        private List<Long> idList;
        private int notRefundOrderNum;

        public List<Long> getIdList() {
            return idList;
        }

        public int getNotRefundOrderNum() {
            return notRefundOrderNum;
        }
    }
}
