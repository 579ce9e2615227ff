/*
 * Seven read-only values for a WeChat pay request. The class has no setters, so a JSON parser
 * fills the fields directly, and each field name must match its key in payParam.
 */
package com.galnevex.smallloan.activity.repayment;

/**
 * WeChat pay parameters, parsed from the payParam JSON of the repayment order.
 */
public class WxPayParam {
    private String appId;
    private String nonceStr;
    private String packageValue;
    private String partnerId;
    private String prepayId;
    private String sign;
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
