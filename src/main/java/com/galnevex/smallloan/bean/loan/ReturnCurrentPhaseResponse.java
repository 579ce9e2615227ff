package com.galnevex.smallloan.bean.loan;

import com.galnevex.baselibrary.base.BaseResponse;

/**
 * 当期还款下单：payParam 交给支付宝或微信 SDK。
 */
public class ReturnCurrentPhaseResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * payParam is the Alipay order string, or the WeChat pay parameters as JSON.
     */
    public static class DataBean {
        private String payParam;

        public String getPayParam() {
            return payParam;
        }

        public void setPayParam(String payParam) {
            this.payParam = payParam;
        }
    }
}
