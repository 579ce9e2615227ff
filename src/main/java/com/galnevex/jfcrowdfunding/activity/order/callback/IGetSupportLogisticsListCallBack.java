/*
 * Callback with the same three-method shape as the address list callback, also delivering a
 * ReceiveAddressListResponse on success.
 */
package com.galnevex.jfcrowdfunding.activity.order.callback;

import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;

//回调接口
public interface IGetSupportLogisticsListCallBack {

    void onSuccess(ReceiveAddressListResponse mResponse);

    void onError(String code,String message);

    void onResult(String errors);
}
