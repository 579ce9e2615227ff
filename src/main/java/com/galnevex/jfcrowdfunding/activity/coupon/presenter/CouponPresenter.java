/*
 * Fetches the user's coupon list through the shared ConfirmOrderManager instance and passes the
 * result to an ICouponView. A success reaches the view only when the object is a
 * CouponListResponse. An error becomes a toast shown with the view's context, and the plain result
 * callback does nothing.
 */
package com.galnevex.jfcrowdfunding.activity.coupon.presenter;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.activity.coupon.view.ICouponView;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.coupon.CouponListResponse;

/**
 * 优惠券
 */
public class CouponPresenter {

    public static final String TAG = CouponPresenter.class.getSimpleName();

    private ICouponView mICouponView;

    public CouponPresenter(ICouponView iCouponView){
        mICouponView = iCouponView;
    }

    /**
     * 获取我的优惠券
     * */
    public void getMyCouponList(int status,String token){
        ConfirmOrderManager.getInstance().getMyCoupon(status, token, new IHomeResultCallBack() {
            @Override
            public void onResult(String tag) {

            }

            @Override
            public void onError(String tag, String msg) {
                // The view gets no failure call, so a failed request leaves it showing whatever
                // data it already had.
                HelpUtil.showToast(mICouponView.getContext(),msg);
            }

            @Override
            public void onSuccess(Object object) {
                // An object of any other type is dropped silently, and the view then gets neither
                // data nor an error.
                if (object instanceof CouponListResponse){
                    CouponListResponse mResponse = (CouponListResponse)object;
                    mICouponView.onCouponSuccessData(mResponse);
                }
            }
        });
    }

}
