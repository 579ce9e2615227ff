package com.galnevex.jfcrowdfunding.interfacerequestutils;

/**
 * @description：(请求结果回调)
 */

public interface ICurrencyResultCallBack<T> {

    /**
     * 请求成功返回的结果
     */
    void onResult(String result);

    /**
     * 请求成功返回的对象
     */
    void onSuccess(T result);

    /**
     * 请求失败的回调
     */
    void onError(String errorCode, String errorMsg);
}
