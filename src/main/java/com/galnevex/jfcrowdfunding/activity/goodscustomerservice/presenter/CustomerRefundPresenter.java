/*
 * Serves the refund screen with two requests through OrderRequsetManager. getOrderDetail loads an
 * order and passes it to the view. checkApplyAfterSale submits an after-sale application with a
 * picture list, reason code, amount and remark. On error, both requests toast the message using
 * the view's context. The view passed to the constructor is the only state.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice.presenter;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.view.ICustomerRefundView;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.CustomerRefundResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;

import java.util.List;

public class CustomerRefundPresenter {

    public static final String TAG = CustomerRefundPresenter.class.getSimpleName();
    private ICustomerRefundView mICustomerRefundView;

    public CustomerRefundPresenter(ICustomerRefundView mICustomerRefundView) {
        this.mICustomerRefundView = mICustomerRefundView;
    }

    public void getOrderDetail(long orderId, String tagTime) {
        OrderRequsetManager.getInstance().getOrderDetail(orderId, tagTime, new ICurrencyResultCallBack() {

            @Override
            public void onSuccess(Object result) {
                // Any other result type is dropped without calling the view.
                if (result instanceof OrderDetailResponse) {
                    OrderDetailResponse response = (OrderDetailResponse) result;
                    mICustomerRefundView.setOrderDetailSuccessData(response);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The view must still be able to give a Context when this callback runs.
                HelpUtil.showToast(mICustomerRefundView.getContext(), errorMsg);

            }

            @Override
            public void onResult(String errorCode) {

            }
        });

    }

    /**
     * Arguments go to the request manager unchanged. orderId is an int here but a long in
     * getOrderDetail, and the callback type is IHomeResultCallBack rather than
     * ICurrencyResultCallBack.
     */
    public void checkApplyAfterSale(int orderId, String tagTime, List<String> picArr, int refundReason, int refundAmt, String remark) {
        OrderRequsetManager.getInstance().checkApplyAfterSale(orderId, tagTime, picArr, refundReason, refundAmt, remark, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof CustomerRefundResponse) {

                    CustomerRefundResponse response = (CustomerRefundResponse) result;
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Same error path as getOrderDetail: errorCode is ignored and only the message is
                // toasted.
                HelpUtil.showToast(mICustomerRefundView.getContext(), errorMsg);

            }

            @Override
            public void onResult(String errorCode) {

            }
        });
    }
}
