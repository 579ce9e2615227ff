/*
 * Receives WeChat Pay results: onCreate and onNewIntent hand the intent to IWXAPI.handleIntent,
 * which calls onResp. onResp reloads the pay type and order id stored by HelpUtil, sets the global
 * Cons.wechatTouchOnResp flag and acts only on pay responses. Cancel, communication error and
 * every other non-success code share one flow: order-page events depend on
 * Cons.isComeOrderPaymentAcitivty, pay type 6 releases the wallet hold, then a toast and finish.
 * Success posts one event, shows a toast and finishes.
 */
package com.galnevex.jfcrowdfunding.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback activity for Weixin payment results
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private Context mContext;
	private long mOrderId;
	private int mPayType;
	
    private static String TAG = "MicroMsg.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay);
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();

        mContext = WXPayEntryActivity.this;
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        // Parses the SDK result carried by the launching intent and reports it to onResp through
        // this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
		// Lets the analytics SDK's push auto-tracking see the new intent before normal handling.
		PushAutoTrackHelper.onNewIntent(this,intent);
        super.onNewIntent(intent);
        setIntent(intent);
        // A result arriving while the activity is still alive is delivered through this call,
        // after setIntent makes it the current intent.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

		// Read afresh on every response, so a reset to 0 made during an earlier response changes
		// what this one does; mOrderId matters only for the wallet release.
		mPayType = HelpUtil.getPayType(mContext);

		mOrderId = HelpUtil.getPayDeskOrderId(mContext);

		// Set before the type check, so even non-pay responses mark that WeChat answered.
		Cons.wechatTouchOnResp = true;

        // Non-pay responses stop here and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_USER_CANCEL:

					// Outside the order payment screen, SUBMIT_NO_CLICK is posted at once and
					// navigation to the order list follows after Cons.PAY_DELAY_TIME; inside it,
					// only SUBMIT_HAS_CLICK is posted.
					if(!Cons.isComeOrderPaymentAcitivty){
						EventBus.getDefault().post(new MessageEventObject(
								OrderManageActivity.SUBMIT_NO_CLICK, ""));
						// new Handler() binds to the current thread's looper, the main one when
						// reached from onCreate or onNewIntent; the runnable fires after the delay
						// even though finish() below has already run, and calls finish() again.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								ARouterUtils.navigation("/Me/OrderActivity");
								// Chooses the event key by whether the order detail page started
								// the payment, a static flag owned by OrderDetailActivity.
								if (OrderDetailActivity.isComeFromOrderDetail) {
									EventBus.getDefault().post(new MessageEventObject(
											OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
								} else {
									EventBus.getDefault().post(new MessageEventObject(
											Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
								}
								EventBus.getDefault().post(new MessageEvent(
										NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
								finish();
							}
						}, Cons.PAY_DELAY_TIME);

					}else{
						EventBus.getDefault().post(new MessageEventObject(
								OrderManageActivity.SUBMIT_HAS_CLICK, ""));
					}

					// Release the wallet balance held for the unpaid order
					if(mPayType == 6){

						// Resetting the stored type to 0 means a second failure callback for this
						// order, rereading it at the top of onResp, skips the release.
						OrderRequsetManager.getInstance().orderPayFailReleaseWallet(
								mOrderId);

						HelpUtil.putPayType(mContext,0);
					}

					HelpUtil.showToast(mContext, "支付取消");

					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:

					if(!Cons.isComeOrderPaymentAcitivty){
						EventBus.getDefault().post(new MessageEventObject(
								OrderManageActivity.SUBMIT_NO_CLICK, ""));
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								ARouterUtils.navigation("/Me/OrderActivity");
								if (OrderDetailActivity.isComeFromOrderDetail) {
									EventBus.getDefault().post(new MessageEventObject(
											OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
								} else {
									EventBus.getDefault().post(new MessageEventObject(
											Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
								}
								EventBus.getDefault().post(new MessageEvent(
										NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
								finish();
							}
						}, Cons.PAY_DELAY_TIME);

					}else{
						EventBus.getDefault().post(new MessageEventObject(
								OrderManageActivity.SUBMIT_HAS_CLICK, ""));
					}

					// Release the wallet balance held for the unpaid order
					if(mPayType == 6){

						OrderRequsetManager.getInstance().orderPayFailReleaseWallet(
								mOrderId);

						HelpUtil.putPayType(mContext,0);
					}

					HelpUtil.showToast(mContext, "支付失败");

					finish();
					break;
				// Catches every errCode not listed, for example a sent-failure or unsupported
				// result; placing this label before ERR_OK does not affect matching.
				default:

					if(!Cons.isComeOrderPaymentAcitivty){
						EventBus.getDefault().post(new MessageEventObject(
								OrderManageActivity.SUBMIT_NO_CLICK, ""));
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								ARouterUtils.navigation("/Me/OrderActivity");
								if (OrderDetailActivity.isComeFromOrderDetail) {
									EventBus.getDefault().post(new MessageEventObject(
											OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
								} else {
									EventBus.getDefault().post(new MessageEventObject(
											Constant.ORDER_PAYMENT_PAY_SUCCESS, ""));
								}
								EventBus.getDefault().post(new MessageEvent(
										NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
								finish();
							}
						}, Cons.PAY_DELAY_TIME);

					}else{
						EventBus.getDefault().post(new MessageEventObject(
								OrderManageActivity.SUBMIT_HAS_CLICK, ""));
					}

					// Release the wallet balance held for the unpaid order

					if(mPayType == 6){

						OrderRequsetManager.getInstance().orderPayFailReleaseWallet(
								mOrderId);

						HelpUtil.putPayType(mContext,0);
					}

					HelpUtil.showToast(mContext, "支付未知异常");

					finish();
					break;
				case BaseResp.ErrCode.ERR_OK:

					// Success posts no navigation event, releases nothing and leaves the stored
					// pay type untouched.
					EventBus.getDefault().post(new MessageEventObject(
							Constant.ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI, ""));

					HelpUtil.showToast(mContext, "支付成功");

					finish();
					break;
			}
        }
    }
}
