/*
 * Requests one page of goods that a given coupon applies to from ConfirmOrderManager and relays
 * the outcome to an ISelectGoodsListByCouponView. The filter, paging and sort arguments pass
 * through unchanged. A success reaches the view only as a SelectGoodsListByCouponResponse, while
 * an error forwards its code and message to the view's failure method. The generic result callback
 * is left empty.
 */
package com.galnevex.jfcrowdfunding.activity.coupon.presenter;

import com.galnevex.jfcrowdfunding.activity.coupon.view.ISelectGoodsListByCouponView;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;

import java.util.List;

/**
 * 获取满足优惠券的商品列表
 */
public class SelectGoodsListByCouponPresenter {

    public static final String TAG = SelectGoodsListByCouponPresenter.class.getSimpleName();
    private ISelectGoodsListByCouponView mISelectGoodsListByCouponView;

    public SelectGoodsListByCouponPresenter(ISelectGoodsListByCouponView iSelectGoodsListByCouponView) {
        this.mISelectGoodsListByCouponView = iSelectGoodsListByCouponView;
    }

    /**
     * The presenter keeps no paging state, so each call fetches only the page that pageNum and
     * pageSize name, and the caller decides which page comes next.
     */
    public void selectGoodsListPageByCoupon(long couponId, String couponCode,
                                            int type, String goodsCode, List<Long> brand,
                                            int pageNum, int pageSize, int orderType, String orderBy) {
        ConfirmOrderManager.getInstance().selectGoodsListPageByCoupon(couponId, couponCode, type,
                goodsCode, brand, pageNum, pageSize, orderType, orderBy, new IHomeResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // A success object of another type is ignored, so the view then receives
                        // neither success nor failure.
                        if (object instanceof SelectGoodsListByCouponResponse) {
                            SelectGoodsListByCouponResponse mResponse = (SelectGoodsListByCouponResponse) object;
                            mISelectGoodsListByCouponView.onGoodsListByCouponSuccess(mResponse);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        mISelectGoodsListByCouponView.onGoodsListByCouponFailure(code, message);
                    }

                    @Override
                    public void onResult(String result) {

                    }
                });
    }
}
