/*
 * Generic success, error and result callback used by order requests.
 */
package com.galnevex.jfcrowdfunding.activity.order.callback;

//回调接口
public interface IHomeResultCallBack<T> {

    void onSuccess(T response);

    void onError(String code,String message);

    void onResult(String errors);
}
