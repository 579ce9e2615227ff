/*
 * View contract for a combined order: detail data, pay result, cancel handling, and a Context.
 */
package com.galnevex.jfcrowdfunding.activity.order.view;

import android.content.Context;

import com.galnevex.jfcrowdfunding.bean.goods.CombineOrderDetailReponse;
import com.galnevex.jfcrowdfunding.bean.goods.SubmitOrderResponse;

public interface ICombineOrderView {

    void setCombineOrderDetailSuccessData(CombineOrderDetailReponse mResponse);

    Context getContext();

    void setCombineOrderPaySuccessData(SubmitOrderResponse submitOrderResponse);

    void doCancleCombineOrderView();
}
