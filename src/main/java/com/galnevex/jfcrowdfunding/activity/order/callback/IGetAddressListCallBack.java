/*
 * Callback for an address list request: success delivers a ReceiveAddressListResponse, errors
 * deliver a code and message.
 */
package com.galnevex.jfcrowdfunding.activity.order.callback;

import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;

public interface IGetAddressListCallBack {

    void onSuccess(ReceiveAddressListResponse mResponse);

    void onError(String code,String message);

    void onResult(String errors);
}
