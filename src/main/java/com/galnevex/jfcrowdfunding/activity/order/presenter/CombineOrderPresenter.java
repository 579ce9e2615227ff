/*
 * Runs three network actions on a combined order through the ConfirmOrderManager singleton:
 * loading its detail, paying it with a given pay type, and cancelling it. Each method first shows
 * a loading dialog using the view's context, then passes a callback that reports to the
 * ICombineOrderView. On error the callback closes the dialog and, if the view still has a context,
 * shows the message as a toast. The success paths pass the result to the view but do not close the
 * dialog in this class, and onResult is ignored everywhere.
 */
package com.galnevex.jfcrowdfunding.activity.order.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.view.ICombineOrderView;
import com.galnevex.jfcrowdfunding.bean.goods.CombineOrderDetailReponse;
import com.galnevex.jfcrowdfunding.bean.goods.SubmitOrderResponse;

public class CombineOrderPresenter {
    public static final String TAG = CombineOrderPresenter.class.getSimpleName();
    /**
     * The view that receives every result; it is set once in the constructor and never cleared by
     * this class.
     */
    private ICombineOrderView mIPayOrderView;

    public CombineOrderPresenter(ICombineOrderView combineOrderView) {
        this.mIPayOrderView = combineOrderView;
    }

    public void getCombineOrderDetail(long orderId,String token){
        // The dialog is opened before the request is sent; in this class only onError closes it.
        RxDialogToolCustom.loadingHttp(mIPayOrderView.getContext(), StringUtils.getString(R.string.dialog_loading));
        ConfirmOrderManager.getInstance().getCombineOrderDetail(orderId, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object responseBody) {
                // A success body of any other type is dropped without notice, so the view gets no
                // callback and the dialog stays up.
                if(responseBody instanceof CombineOrderDetailReponse){
                    CombineOrderDetailReponse response = (CombineOrderDetailReponse)responseBody;
                    mIPayOrderView.setCombineOrderDetailSuccessData(response);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                // The dialog is closed before the context check, so it is dismissed even when the
                // toast is skipped for a missing context.
                RxDialogToolCustom.loadingHttpCancel();
                if(mIPayOrderView.getContext() == null){
                    return;
                }
                HelpUtil.showToast(mIPayOrderView.getContext(),msg);
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    /**
     * payType is handed to the manager unchanged; this presenter does not check it.
     */
    public void payCombineOrder(long orderId ,String token,String payType){
        RxDialogToolCustom.loadingHttp(mIPayOrderView.getContext(), StringUtils.getString(R.string.dialog_loading));
        ConfirmOrderManager.getInstance().payCombineOrder(orderId, token, payType, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object responseBody) {
                if(responseBody instanceof SubmitOrderResponse){
                    SubmitOrderResponse response = (SubmitOrderResponse)responseBody;
                    // Pay success reuses SubmitOrderResponse as its body type; other types are
                    // ignored as in the detail request.
                    mIPayOrderView.setCombineOrderPaySuccessData(response);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                RxDialogToolCustom.loadingHttpCancel();
                if(mIPayOrderView.getContext() == null){
                    return;
                }
                HelpUtil.showToast(mIPayOrderView.getContext(),msg);
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    public void cancleCombineOrder(long orderId, String token){
        RxDialogToolCustom.loadingHttp(mIPayOrderView.getContext(), StringUtils.getString(R.string.dialog_loading));
        ConfirmOrderManager.getInstance().cancleCombineOrder(orderId, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object responseBody) {
               // Cancel success does not look at the response body or its type; any success
               // triggers doCancleCombineOrderView.
               mIPayOrderView.doCancleCombineOrderView();
            }

            @Override
            public void onError(String errorCode, String msg) {
                RxDialogToolCustom.loadingHttpCancel();
                if(mIPayOrderView.getContext() == null){
                    return;
                }
                HelpUtil.showToast(mIPayOrderView.getContext(),msg);
            }

            @Override
            public void onResult(String result) {
            }
        });
    }
}
