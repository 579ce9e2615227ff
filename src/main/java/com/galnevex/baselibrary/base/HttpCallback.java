/*
 * Callback contract: data on success, a message on failure, or a network failure.
 */
package com.galnevex.baselibrary.base;

public interface HttpCallback<T> {
    void onSuccess(T data);

    void onFail(String errorMsg);

    void onNetFail();
}
