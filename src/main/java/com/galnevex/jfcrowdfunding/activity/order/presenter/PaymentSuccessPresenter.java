/*
 * Fetches the payment result for an order by its id and number and hands it to an
 * IPaymentSuccessView. The call goes through ConfirmOrderManager's singleton with a raw
 * IHomeResultCallBack, so the success value is type-checked before casting. Errors first reach the
 * view's onPaymentError, then usually a toast.
 */
package com.galnevex.jfcrowdfunding.activity.order.presenter;

import android.text.TextUtils;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.view.IPaymentSuccessView;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsPaySuccessResponse2;

public class PaymentSuccessPresenter {

    public static final String TAG = PaymentSuccessPresenter.class.getSimpleName();


    private IPaymentSuccessView mIPaymentSuccessView;

    public PaymentSuccessPresenter(IPaymentSuccessView mIPaymentSuccessView) {
        this.mIPaymentSuccessView = mIPaymentSuccessView;
    }

    //商品支付成功之后获取的支付结果数据
    public void getGoodsPaySuccess(String goodsOrderId, String orderNumber) {
        ConfirmOrderManager.getInstance().getGoodsPaySuccess(goodsOrderId, orderNumber, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {

                // Null or unexpected result types are ignored, and the view is not updated.
                if (response instanceof GoodsPaySuccessResponse2) {
                    GoodsPaySuccessResponse2 mResponse = (GoodsPaySuccessResponse2) response;
                    mIPaymentSuccessView.setPaymentSuccessData(mResponse);
                }
            }

            @Override
            public void onError(String code, String message) {

                // Every error code reaches the view before any toast decision.
                mIPaymentSuccessView.onPaymentError(code);

                // Code "400710" shows no toast; all other codes toast the message using the view's
                // Context, without a null check.
                if (!TextUtils.equals(code, "400710"))
                    HelpUtil.showToast(mIPaymentSuccessView.getContext(), message);
            }

            @Override
            public void onResult(String errors) {

            }
        });
    }
}
