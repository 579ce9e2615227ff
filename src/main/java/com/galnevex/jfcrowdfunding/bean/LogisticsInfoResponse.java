/*
 * Holds one shipment's tracking number, carrier and voucher string under data, read through
 * getters only. data, or any field inside it, is null when the reply leaves it out.
 */
package com.galnevex.jfcrowdfunding.bean;

import com.galnevex.baselibrary.base.BaseResponse;

public class LogisticsInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logisticsNo;
        private String logisticsCompany;
        private String expressVoucher;

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public String getExpressVoucher() {
            return expressVoucher;
        }
    }
}
