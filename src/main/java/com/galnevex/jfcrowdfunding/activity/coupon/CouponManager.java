/*
 * Holds one shared CouponManager, created lazily, and requests the user's coupons filtered by
 * status. getMyCoupon adds the status to the base parameter map and sends a GET with the token to
 * the coupon endpoint. The outcome goes back through the caller's IHomeResultCallBack.
 */
package com.galnevex.jfcrowdfunding.activity.coupon;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.bean.coupon.CouponListResponse;

import java.util.Map;

public class CouponManager {
    public static final String TAG = CouponManager.class.getSimpleName();
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    private static volatile CouponManager instance;

    public static CouponManager getInstance() {
        if (instance == null) {
            synchronized (CouponManager.class) {
                if (instance == null) {
                    instance = new CouponManager();
                }
            }
        }
        return instance;
    }

    /**
     * couponStatus goes into the query map under the key "couponStatus". A success reaches
     * callBack only when the response has a non-null data part. Every failure is passed on with
     * its status and message.
     */
    public void getMyCoupon(String couponStatus,String token, IHomeResultCallBack callBack) {
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        baseMapList.put("couponStatus", couponStatus);
        HLHttpUtils<CouponListResponse> mHLFunGoodsHttpUtils = new HLHttpUtils<CouponListResponse>();
        mHLFunGoodsHttpUtils.get(baseMapList, Cons.GET_MY_COUPON(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CouponListResponse>() {

                    @Override
                    public void onSuccess(CouponListResponse couponListResponse) {
                        if (couponListResponse.getData() != null) {
                            callBack.onSuccess(couponListResponse);
                        }
                    }

                    @Override
                    public void onFailure(String status, String message) {
                        callBack.onError(status, message);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }
}
