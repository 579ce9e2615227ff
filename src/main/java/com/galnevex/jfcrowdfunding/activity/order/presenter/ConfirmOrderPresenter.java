/*
 * Loads confirm-order data and pushes each result into the IConfirmOrderView given at
 * construction: best coupon, address list, preferred shipping address, supported logistics,
 * settlement totals and order submission. Most calls delegate to ConfirmOrderManager.getInstance()
 * with an anonymous callback, while getOptimalAddress builds its own HLHttpUtils GET request.
 * Results from the raw IHomeResultCallBack arrive as Object and are cast before reaching the view,
 * and most error handlers show the server message as a toast using the view's Context. Every
 * onResult or result callback is left empty. The view reference is the only state, and this class
 * imposes no order on the calls.
 */
package com.galnevex.jfcrowdfunding.activity.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.activity.invite.ShareFriendsActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.callback.IGetAddressListCallBack;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.view.IConfirmOrderView;
import com.galnevex.jfcrowdfunding.bean.CommonBoolean2Response;
import com.galnevex.jfcrowdfunding.bean.GoodsIdAndNumDTOListBean;
import com.galnevex.jfcrowdfunding.bean.UseCouponListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;
import com.galnevex.jfcrowdfunding.bean.goods.SubmitOrderResponse;
import com.galnevex.jfcrowdfunding.bean.goods.SupportLogisticsListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.OptimalAddressResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;

import java.util.List;
import java.util.Map;

public class ConfirmOrderPresenter {

    public static final String TAG = ConfirmOrderPresenter.class.getSimpleName();


    /**
     * Receives every result; it is set only in the constructor and never reassigned, so the null
     * checks below only matter if null was passed in.
     */
    private IConfirmOrderView mIConfirmOrderView;

    public ConfirmOrderPresenter(IConfirmOrderView iHomeView) {
        this.mIConfirmOrderView = iHomeView;
    }

    //用户使用优惠券的最优推荐
    public void getUserBestCouponToAPP(List<GoodsIdAndNumDTOListBean> mGoodsIdAndNumDTOList) {
        // The raw IHomeResultCallBack hands the result over as Object, and it is cast straight to
        // CommonBoolean2Response after a null check, with no instanceof test.
        ConfirmOrderManager.getInstance().getUserBestCouponToAPP(mGoodsIdAndNumDTOList, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                if (mIConfirmOrderView == null) return;

                if (response != null)
                    mIConfirmOrderView.setUserBestCouponToAPPData((CommonBoolean2Response) response);
            }

            @Override
            public void onError(String code, String message) {
                // A coupon recommendation failure shows nothing to the user; the handler only
                // returns.
                if (mIConfirmOrderView == null) return;
            }

            @Override
            public void onResult(String errors) {

            }
        });
    }



    //获取用户地址列表
    public void getReceiveAddressList() {
        // The current user token from HelpUtil goes with the request; a successful response is
        // passed to the view without a null check on the response.
        ConfirmOrderManager.getInstance().getReceiveAddressList(HelpUtil.getUserToken(), new IGetAddressListCallBack() {
            @Override
            public void onSuccess(ReceiveAddressListResponse mResponseDesc) {
                if (mIConfirmOrderView == null) return;

                mIConfirmOrderView.setAddressData(mResponseDesc);

            }

            @Override
            public void onError(String code, String message) {

                // Only the Context is checked here before toasting the server message.
                if (mIConfirmOrderView.getContext()==null) return;

                HelpUtil.showToast(mIConfirmOrderView.getContext(), message);
            }

            @Override
            public void onResult(String errors) {

            }
        });
    }



    /**
     * get请求 获取用户的收货地址（已选择地址时按地址 id 获取）
     */
    public void getOptimalAddress(Context context) {
        // Starts from the shared base parameter map supplied by LibApplication, then adds
        // request-specific keys to it.
        Map<String, String> mBaseMapListObject = LibApplication.getBaseMapList();

        // The "id" key is added only for a stored address id above zero; for example, with a
        // stored id of 0 the request goes without "id".
        if (HelpUtil.getAddressId(context)>0) {
            mBaseMapListObject.put("id",String.valueOf(HelpUtil.getAddressId(context)));
        }
        // A typed GET to the shipping-address endpoint from Cons, authenticated with the user
        // token; results come back through setCallBackGet.
        new HLHttpUtils<OptimalAddressResponse>().get(mBaseMapListObject, Cons.GET_USER_SHIPPING_ADDRESS(), HelpUtil.getUserToken()).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<OptimalAddressResponse>() {
            @Override
            public void onSuccess(OptimalAddressResponse response) {
                if (mIConfirmOrderView == null) return;

                mIConfirmOrderView.setOptimalAddressData(response);
            }

            @Override
            public void onFailure(String errorCode, String message) {

                if (mIConfirmOrderView.getContext()==null) return;

                HelpUtil.showToast(mIConfirmOrderView.getContext(), message);
            }

            @Override
            public void result(String s) {

            }
        });
    }




    //获取该订单下的所有商品支持的物流
    public void getSupportLogisticsList(int mGoodsOrderId) {
        ConfirmOrderManager.getInstance().getSupportLogisticsList(mGoodsOrderId, HelpUtil.getUserToken(), new IHomeResultCallBack() {

            @Override
            public void onSuccess(Object response) {
                // The instanceof test drops null or any other type, so the view is called only
                // with a real SupportLogisticsListResponse.
                if (response instanceof SupportLogisticsListResponse) {
                    SupportLogisticsListResponse mResponse = (SupportLogisticsListResponse) response;
                    mIConfirmOrderView.setSupportLogisticsData(mResponse);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (mIConfirmOrderView.getContext()==null) return;

                HelpUtil.showToast(mIConfirmOrderView.getContext(), message);
            }

            @Override
            public void onResult(String errors) {

            }
        });
    }


    //结算详情
    public void doSettlement(int selectedAmount, long selectedPostFee, long selectedCustomsFee, List<ShopCartListResponse.DataBean.ListBean.GoodsListBean> mList) {
        // Unlike the other calls, no user token is passed here. The amount is an int while the
        // post and customs fees are longs, and all of them are forwarded unchanged with the cart
        // goods list.
        ConfirmOrderManager.getInstance().doSettlement(selectedAmount, selectedPostFee, selectedCustomsFee, mList, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object mResultBean) {
                if (mResultBean instanceof SettlementResponse2)
                    mIConfirmOrderView.setSettlementData((SettlementResponse2) mResultBean);
            }

            @Override
            public void onError(String code, String message) {

                // The view is told about the failure before the Context check, so it can reset its
                // settlement state even when no toast can be shown.
                mIConfirmOrderView.setSettlementError();

                if (mIConfirmOrderView.getContext()==null) return;

                HelpUtil.showToast(mIConfirmOrderView.getContext(), message);
            }

            @Override
            public void onResult(String errors) {
            }
        });
    }



    //提交订单
    public void doSubmitOrder(long addressId, long shopCartId, int payType, int logisticsType, List<UseCouponListResponse> mUseCouponList, int useIntegral, int invoiceRise,
                              String orderNote, List<SettlementResponse2.DataBean.ListBean.GoodsListBean> mUseExpressList,
                              int buyNow, int flashDeal, String title, String name, String phone, String provinceName, String cityName, String areaName, String address,
                              String shippingAddressPostcode, String idCard, String taxIdentityNumber, String payBack, String shopId, int buyType) {
        // All arguments, including the address fields sent alongside addressId, are forwarded in
        // the same order to the manager.
        ConfirmOrderManager.getInstance().doSubmitOrder(addressId, shopCartId, payType, logisticsType, mUseCouponList, useIntegral, invoiceRise, orderNote, mUseExpressList,
                buyNow, flashDeal, title, name, phone, provinceName, cityName, areaName, address,
                shippingAddressPostcode, idCard, taxIdentityNumber, payBack, shopId, buyType, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object mResultBean) {
                if (mResultBean instanceof SubmitOrderResponse) {
                    // After a successful submit, any live ShareFriendsActivity held in its static
                    // instance is finished before the view receives the order response.
                    if (ShareFriendsActivity.mInstance != null && !ShareFriendsActivity.mInstance.isFinishing()) {
                        ShareFriendsActivity.mInstance.finish();
                    }
                    SubmitOrderResponse mResponse = (SubmitOrderResponse) mResultBean;
                    mIConfirmOrderView.setSubmitOrderData(mResponse);
                }
            }

            @Override
            public void onError(String code, String message) {

                // The view receives every submit error code first, whether or not a Context is
                // available.
                mIConfirmOrderView.submitOrderExpired(code);

                if (mIConfirmOrderView.getContext() == null) return;

                // Code "300605" gets no toast and is left to submitOrderExpired alone; every other
                // code also shows the message.
                if (!TextUtils.equals(code, "300605"))
                    HelpUtil.showToast(mIConfirmOrderView.getContext(), message);
            }

            @Override
            public void onResult(String errors) {

            }
        });
    }

}
