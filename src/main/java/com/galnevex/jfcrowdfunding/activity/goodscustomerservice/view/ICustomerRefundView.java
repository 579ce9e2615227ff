/*
 * Screen contract for CustomerRefundPresenter: a Context for error toasts and a receiver for
 * loaded order details.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice.view;

import android.content.Context;

import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;

public interface ICustomerRefundView {
    public Context getContext();
	void setOrderDetailSuccessData(OrderDetailResponse response);
}
