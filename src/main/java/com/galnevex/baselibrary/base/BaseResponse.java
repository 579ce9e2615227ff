/*
 * Common response envelope whose errCode is compared with 200 to decide success; getErrmsg returns
 * an empty string in place of null.
 */
package com.galnevex.baselibrary.base;

public class BaseResponse {
    public static final  int HTTP_SUCCESS = 200;

    /**
     * errCode : 200
     * errMsg : 获取失败
     */
    int errCode;
    String errMsg;


    public int getErrcode() {
        return errCode;
    }

    public void setErrcode(int errcode) {
        this.errCode = errcode;
    }

    public String getErrmsg() {
        // Callers never see null here, but toString reads the field directly and prints null.
        if (errMsg == null) {
            return "";
        }
        return errMsg;
    }

    public void setErrmsg(String errmsg) {
        this.errMsg = errmsg;
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        return errCode == HTTP_SUCCESS;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + errCode +
                ", msg='" + errMsg + '\'' +
                '}';
    }
}
