/*
 * Callback contract for a cash red-packet screen: it supplies a Context and receives the loaded
 * cash list.
 */
package com.galnevex.jfcrowdfunding.activity.coupon.view;

import android.content.Context;

import com.galnevex.jfcrowdfunding.bean.coupon.CashListResponse;

/**
 * 现金红包
 */
public interface ICashView {

    Context getContext();

    /**
     * 加载现金券数据
     * @param mResponse 现金券列表数据
     */
    void onLoadSuccessData(CashListResponse mResponse);

}
