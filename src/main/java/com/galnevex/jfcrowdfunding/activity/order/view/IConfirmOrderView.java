/*
 * View contract for the order confirmation screen. ConfirmOrderPresenter calls each setter with
 * the matching response and uses getContext for toasts.
 */
package com.galnevex.jfcrowdfunding.activity.order.view;

import android.content.Context;

import com.galnevex.jfcrowdfunding.bean.CommonBoolean2Response;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.galnevex.jfcrowdfunding.bean.goods.SubmitOrderResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SupportLogisticsListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.OptimalAddressResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;

public interface IConfirmOrderView {

    Context getContext();

    void setSubmitOrderData(SubmitOrderResponse submitOrderResponse);

    void setAddressData(ReceiveAddressListResponse mResponse);

    void setOptimalAddressData(OptimalAddressResponse mResponse);

    void setSupportLogisticsData(SupportLogisticsListResponse mResponse);

    void setSettlementData(SettlementResponse2 mResultBean);

    /**
     * Called on every settlement failure, before any toast is shown.
     */
    void setSettlementError();

    void setUserBestCouponToAPPData(CommonBoolean2Response response);

    /**
     * Receives the error code of every failed order submit, before the presenter decides whether
     * to toast.
     */
    void submitOrderExpired(String code);
}
