/*
 * Carries one address entry, typed as the list item of the receive-address list response, on top
 * of the fields shared by every base response.
 */
package com.galnevex.jfcrowdfunding.bean.me.setting;

import com.galnevex.baselibrary.base.BaseResponse;

/**
 * 功能：获取最优地址信息
 **/
public class OptimalAddressResponse extends BaseResponse {
    private ReceiveAddressListResponse.DataBean.ListBean data;

    public ReceiveAddressListResponse.DataBean.ListBean getData() {
        return data;
    }

    public void setData(ReceiveAddressListResponse.DataBean.ListBean data) {
        this.data = data;
    }
}
