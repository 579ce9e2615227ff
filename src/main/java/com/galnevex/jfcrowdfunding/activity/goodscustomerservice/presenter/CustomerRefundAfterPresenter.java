/*
 * Fetches one order's detail through OrderRequsetManager and hands it to the view passed to the
 * constructor. Failures are shown as a toast with the server's message. That view is the
 * presenter's only state, and the callbacks use it when the response arrives.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice.presenter;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.view.ICustomerRefundAfterView;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;

public class CustomerRefundAfterPresenter {

    public static final String TAG = CustomerRefundAfterPresenter.class.getSimpleName();
    private ICustomerRefundAfterView mICustomerRefundAfterView;

    public CustomerRefundAfterPresenter(ICustomerRefundAfterView mICustomerRefundAfterView) {
        this.mICustomerRefundAfterView = mICustomerRefundAfterView;
    }

    public void getOrderDetail(long orderId, String tagTime) {
        OrderRequsetManager.getInstance().getOrderDetail(orderId, tagTime, new ICurrencyResultCallBack() {

            @Override
            public void onSuccess(Object result) {
                // A result of any other type is ignored, and the view is not called.
                if (result instanceof OrderDetailResponse) {
                    OrderDetailResponse response = (OrderDetailResponse) result;
                    mICustomerRefundAfterView.setOrderDetailSuccessData(response);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // errorCode is unused; only the message reaches the user, shown with the view's
                // context.
                HelpUtil.showToast(mICustomerRefundAfterView.getContext(), errorMsg);

            }

            @Override
            public void onResult(String errorCode) {

            }
        });

    }


}
