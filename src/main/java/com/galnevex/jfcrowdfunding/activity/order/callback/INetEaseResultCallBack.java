/*
 * Single-method callback reporting a load error flag, type and message.
 */
package com.galnevex.jfcrowdfunding.activity.order.callback;

public interface INetEaseResultCallBack {
    void onSuccess(int loadError, String type, String message);
}
