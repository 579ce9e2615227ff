/*
 * View contract for payment results: data on success, error code on failure, and a Context.
 */
package com.galnevex.jfcrowdfunding.activity.order.view;

import android.content.Context;

import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse2;

public interface IPaymentSuccessView {

    void setPaymentSuccessData(GoodsPaySuccessResponse2 mResponse);

    Context getContext();

    void onPaymentError(String code);
}
