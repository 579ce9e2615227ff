/*
 * View contract for SelectGoodsListByCouponPresenter, which receives either the matching goods
 * page or an error code and message.
 */
package com.galnevex.jfcrowdfunding.activity.coupon.view;

import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;

public interface ISelectGoodsListByCouponView {

    void onGoodsListByCouponSuccess(SelectGoodsListByCouponResponse object);

    void onGoodsListByCouponFailure(String code, String message);
}
