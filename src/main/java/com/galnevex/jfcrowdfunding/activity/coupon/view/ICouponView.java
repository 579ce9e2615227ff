/*
 * View contract for CouponPresenter: it supplies the Context used for error toasts and receives
 * the coupon list.
 */
package com.galnevex.jfcrowdfunding.activity.coupon.view;

import android.content.Context;

import com.galnevex.jfcrowdfunding.bean.coupon.CouponListResponse;

/**
 * 优惠券
 */
public interface ICouponView {

    Context getContext();
    /**
     * 获取到优惠券数据
     * */
    void onCouponSuccessData(CouponListResponse mResponse);

}
