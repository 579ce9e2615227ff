/*
 * Shows one ordered item and lets the user pick return or exchange as the after-sale service, then
 * routes to the application screen. On create it reads the afterSaleForm, id and orderId extras
 * and loads item details, by orderId when the form is "add" and by id when it is "modify"; setData
 * then enables or greys out the return and exchange rows. Tapping an enabled row first runs
 * checkIfAllRefund, whose answer decides between a wait-time dialog, a linkage notice, or
 * IntentUtils.gotoApplyAfterSaleActivity. The two response beans stored in fields carry state from
 * the first request to the second, and an EventBus subscription closes the screen on either of two
 * refresh tags.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.ApplySaleInfoResponse;
import com.galnevex.jfcrowdfunding.bean.CheckIfAllRefundResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonOneButtonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureAndDeleteReasonImageDialog;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen's flow runs in this order: extras are read, details are loaded into
 * applySaleInfoResponseDataBean, a row tap sends checkIfAllRefund, and navigation uses both stored
 * beans.
 */
public class GoodsCustomerTypeActivity extends BaseActivity {
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    private ImageView mIvGoods;
    private TextView mTvGoodsName;
    private TextView mTvGoodsUnitPrice;
    private TextView mTvGoodsNum;
    private TextView mTipsContent;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_return)
    TextView mTvReturn;
    @BindView(R.id.tv_return_tips)
    TextView mTvReturnTips;
    @BindView(R.id.ll_return)
    LinearLayout mLlReturn;
    @BindView(R.id.iv_exchange)
    ImageView mIvExchange;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.tv_exchange_tips)
    TextView mTvExchangeTips;
    @BindView(R.id.ll_exchange)
    LinearLayout mLlExchange;

    /**
     * Holds "add" or "modify" from the extras; any other value, or no extra, makes initData send
     * no request, so the beans stay null and taps only retry initData.
     */
    private String mAfterSaleForm;
    /**
     * After-sale record id used by the modify lookup and passed on when navigating; it stays 0
     * when the extras have no "id" key.
     */
    private long mId;
    /**
     * Order id used for the add lookup and for every checkIfAllRefund call, in both forms.
     */
    private long orderId;
    /**
     * Set only by a successful detail lookup; onViewClicked tests it for null before
     * checkIfAllRefund, which reads getAfterSaleType from it.
     */
    private ApplySaleInfoResponse.DataBean applySaleInfoResponseDataBean;
    /**
     * Overwritten by each successful checkIfAllRefund and forwarded unchanged to the application
     * screen.
     */
    private CheckIfAllRefundResponse.DataBean checkIfAllRefundResponseDataBean;
    /**
     * Set from ifUnionRefund on each allowed check; only the exchange branch reads it.
     */
    private boolean mIsLinkage = false;

    /**
     * Extras must be read before initData, because initData picks its request from mAfterSaleForm
     * and passes mId or orderId. Registration on EventBus here is paired with the guarded
     * unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_customer_type);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("afterSaleForm")) {
                mAfterSaleForm = bundle.getString("afterSaleForm");
            }
            if (bundle.containsKey("id")) {
                mId = bundle.getLong("id");
            }
            if (bundle.containsKey("orderId")) {
                orderId = bundle.getLong("orderId");
            }
        }
        showTitleNameAndBackArrow("申请售后", true);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    /**
     * isRegistered guards unregister, which EventBus rejects for a subscriber that was never
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so finish() is called there; both tags end the screen the same
     * way, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEvent) {
        if (OrderDetailActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER.equals(messageEvent.getTag())) {
            finish();
        } else if (AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE.equals(messageEvent.getTag())) {
            finish();
        }
    }

    /**
     * These five views are looked up by hand; the rest are bound by ButterKnife in onCreate, which
     * must run first.
     */
    private void initView() {
        mIvGoods = (ImageView) findViewById(R.id.iv_goods);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvGoodsUnitPrice = (TextView) findViewById(R.id.tv_goods_unit_price);
        mTvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
        mTipsContent = (TextView) findViewById(R.id.tips_content);
    }

    /**
     * Called from onCreate and again from onViewClicked when details are still missing, so a
     * failed load can be retried by tapping a row. The tip line is set on every call, whatever the
     * form.
     */
    private void initData() {
        // add：添加售后 modify：修改售后
        if (TextUtils.equals(mAfterSaleForm, "add")) {
            //首次申请 未修改
            findAfterSaleInfo(orderId, HelpUtil.getUserToken(), true);
        } else if (TextUtils.equals(mAfterSaleForm, "modify")) {
            //再次修改
            modifyAfterSaleInfo(mId, HelpUtil.getUserToken(), true);
        }
        //特殊颜色、特殊字体大小、特殊文字可以点击
        TextSpannable.setSpannableString(this, mTipsContent, getResources().getString(R.string.goods_customer), 13, 12, 25, 27, Cons.ABOUT_COMPENSATION_H5(), "");
    }

    /**
     * Fills the item card and sets the enabled state of both option rows from the response. Two
     * flags drive the rows: canRefund == 0 greys and disables return, canExchange == 0 greys and
     * disables exchange, and any other value enables the row with its normal icon and colours.
     */
    private void setData(ApplySaleInfoResponse.DataBean dataBean) {
        GlideUtil.getInstance().loadImageWithCache(this, dataBean.getMainImage(), mIvGoods);
        mTvGoodsName.setText(dataBean.getGoodsName());
        // The price is run through HelpUtil.changeF2Y before display, with false as its second
        // argument.
        mTvGoodsUnitPrice.setText(HelpUtil.changeF2Y(dataBean.getPrice(), false));
        // Both branches set the same count; when the form is neither value the count keeps its
        // layout text.
        if (TextUtils.equals(mAfterSaleForm, "add")) {
            mTvGoodsNum.setText(dataBean.getGoodsNum() + "");
        } else if (TextUtils.equals(mAfterSaleForm, "modify")) {
            mTvGoodsNum.setText(dataBean.getGoodsNum() + "");
        }
        int cantRefundReason = dataBean.getCantRefundReason();
        if (dataBean.getCanRefund() == 0) {
            mIvReturn.setBackgroundResource(R.drawable.icon_after_sale_return_normal);
            mTvReturn.setTextColor(getResources().getColor(R.color.gray_E0E0E0));
            mTvReturnTips.setTextColor(getResources().getColor(R.color.gray_E0E0E0));
            // The over-deadline text is written only for reason 0; other reasons leave the tip
            // text as the layout or an earlier call left it, with only its colour changed.
            if (cantRefundReason == 0) {
                mTvReturnTips.setText("已超过退货期限");
            }
            // Both enabled and clickable are cleared, so the ButterKnife click handler on this row
            // does not fire while it is greyed out.
            mLlReturn.setEnabled(false);
            mLlReturn.setClickable(false);
        } else {
            mIvReturn.setBackgroundResource(R.drawable.icon_after_sale_return_selected);
            mTvReturn.setTextColor(getResources().getColor(R.color.black_333333));
            mTvReturnTips.setTextColor(getResources().getColor(R.color.gray_999999));
            mLlReturn.setEnabled(true);
            mLlReturn.setClickable(true);
        }
        // Mirrors the return row, except that no tip text is written when exchange is not allowed.
        if (dataBean.getCanExchange() == 0) {
            mIvExchange.setBackgroundResource(R.drawable.icon_after_sale_exchange_normal);
            mTvExchange.setTextColor(getResources().getColor(R.color.gray_E0E0E0));
            mTvExchangeTips.setTextColor(getResources().getColor(R.color.gray_E0E0E0));
            mLlExchange.setEnabled(false);
            mLlExchange.setClickable(false);
        } else {
            mIvExchange.setBackgroundResource(R.drawable.icon_after_sale_exchange);
            mTvExchange.setTextColor(getResources().getColor(R.color.black_333333));
            mTvExchangeTips.setTextColor(getResources().getColor(R.color.gray_999999));
            mLlExchange.setEnabled(true);
            mLlExchange.setClickable(true);
        }
    }

    /**
     * 申请售后详情
     */
    private void findAfterSaleInfo(long orderId, String token, boolean isShowLoadingView) {
        //先显示加载布局
        if (isShowLoadingView) {
            // The loading view is hidden in both onSuccess and onError, so every request that
            // shows it also clears it.
            showLoadingYD(loadingView, 2);
        }
        // The response arrives in onSuccess; a result that is null or not an ApplySaleInfoResponse
        // is dropped silently, leaving the loading view hidden and the bean unchanged.
        AfterSaleRequsetManager.getInstance().findAfterSaleInfo(orderId, token, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String message) {

            }

            @Override
            public void onSuccess(Object obj) {
                //请求成功，关闭加载布局
                hideLoadingYD(loadingView);
                if (obj != null && obj instanceof ApplySaleInfoResponse) {
                    ApplySaleInfoResponse response = (ApplySaleInfoResponse) obj;
                    // The bean is stored before setData so later row taps can find it;
                    // onViewClicked treats a null bean as details not loaded.
                    applySaleInfoResponseDataBean = response.getData();
                    setData(response.getData());
                }
            }

            // On failure the bean is not touched, so a later tap goes back through initData rather
            // than on to the refund check.
            @Override
            public void onError(String code, String message) {
                //请求失败，关闭加载布局
                hideLoadingYD(loadingView);
                HelpUtil.showToast(GoodsCustomerTypeActivity.this, message);
            }
        });
    }

    /**
     * 售后修改详情
     */
    private void modifyAfterSaleInfo(long id, String token, boolean isShowLoadingView) {
        //先显示加载布局
        if (isShowLoadingView) {
            showLoadingYD(loadingView, 2);
        }
        // Same handling as findAfterSaleInfo, except the record is looked up by the after-sale id
        // instead of the order id.
        AfterSaleRequsetManager.getInstance().modifyAfterSaleInfo(id, token, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String message) {

            }

            @Override
            public void onSuccess(Object obj) {
                //请求成功，关闭加载布局
                hideLoadingYD(loadingView);
                if (obj != null && obj instanceof ApplySaleInfoResponse) {
                    ApplySaleInfoResponse response = (ApplySaleInfoResponse) obj;
                    applySaleInfoResponseDataBean = response.getData();
                    setData(response.getData());
                }
            }

            @Override
            public void onError(String code, String message) {
                //请求失败，关闭加载布局
                hideLoadingYD(loadingView);
                HelpUtil.showToast(GoodsCustomerTypeActivity.this, message);
            }
        });
    }

    /**
     * 检查是否全额退款
     */
    private void checkIfAllRefund(int refundType, int serviceType, long orderId, String token, boolean isShowLoadingView) {
        //先显示加载布局
        if (isShowLoadingView) {
            showLoadingYD(loadingView, 2);
        }
        // refundType is 1 for a new application and 2 for a modification; serviceType is 2 for
        // return and 3 for exchange. The success path first checks whether an application is
        // allowed now, then chooses a target from serviceType, mAfterSaleForm and the type already
        // on record.
        AfterSaleRequsetManager.getInstance().checkIfAllRefund(refundType, serviceType, orderId, token, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String message) {

            }

            @Override
            public void onSuccess(Object obj) {
                //请求成功，关闭加载布局
                hideLoadingYD(loadingView);
                // Only a CheckIfAllRefundResponse is acted on; anything else just clears the
                // loading view.
                if (obj != null && obj instanceof CheckIfAllRefundResponse) {
                    CheckIfAllRefundResponse response = (CheckIfAllRefundResponse) obj;
                    // When getCanAfterSale() is 0 the user sees a dialog combining the server
                    // message with getBanTime() and nothing else happens; mIsLinkage keeps its
                    // earlier value.
                    checkIfAllRefundResponseDataBean = response.getData();
                    //是否允许售后  0不允许
                    if (checkIfAllRefundResponseDataBean.getCanAfterSaleVO().getCanAfterSale() == 0) {
                        //售后申请间隔时间过短 弹框提示
                        showApplySaleTooShortDialog(checkIfAllRefundResponseDataBean.getCanAfterSaleVO().getMessage() +
                                "，请于" + checkIfAllRefundResponseDataBean.getCanAfterSaleVO().getBanTime() + "后再试", checkIfAllRefundResponseDataBean.getCanAfterSaleVO().getMessage());
                    } else {
                        //联动退订单 1联动 其他不联动
                        if (1 == checkIfAllRefundResponseDataBean.getIfUnionRefund()) {
                            // Set on each allowed check, so a stale value from an earlier tap does
                            // not carry over.
                            mIsLinkage = true;
                        } else {
                            mIsLinkage = false;
                        }
                        //已申请的售后类型
                        int afteraleType = applySaleInfoResponseDataBean.getAfterSaleType();
                        //serviceType 2：退货 3：换货
                        if (serviceType == 2) {
                            if (TextUtils.equals(mAfterSaleForm, "modify")) {
                                //修改售后记录
                                if (afteraleType == 2) {
                                    // The fourth argument is true only when the chosen service
                                    // equals the type already on record: modify, existing type 2,
                                    // return tapped gives true; existing type 3 with return tapped
                                    // gives false. A return always passes service code 2.
                                    IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "modify", 2, true, mId, applySaleInfoResponseDataBean, false, checkIfAllRefundResponseDataBean, false);
                                } else {
                                    IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "modify", 2, false, mId, applySaleInfoResponseDataBean, false, checkIfAllRefundResponseDataBean, false);
                                }
                            } else {
                                //申请售后
                                IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "add", 2, false, mId, applySaleInfoResponseDataBean, false, checkIfAllRefundResponseDataBean, false);
                            }
                        } else if (serviceType == 3) {
                            // Exchange passes service code 1 to the application screen, not 3.
                            // Without linkage, a modify whose existing type is 3 opens with the
                            // flag true; other cases open with it false.
                            if (!mIsLinkage) {
                                //不联动退
                                //就直接进行申请售后
                                if (TextUtils.equals(mAfterSaleForm, "modify")) {
                                    //修改售后记录
                                    if (afteraleType == 3) {
                                        IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "modify", 1, true, mId, applySaleInfoResponseDataBean, false, checkIfAllRefundResponseDataBean, false);
                                    } else {
                                        IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "modify", 1, false, mId, applySaleInfoResponseDataBean, false, checkIfAllRefundResponseDataBean, false);
                                    }
                                } else {
                                    //申请售后
                                    IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "add", 1, false, mId, applySaleInfoResponseDataBean, false, checkIfAllRefundResponseDataBean, false);
                                }
                            } else {
                                //联动退
                                if (TextUtils.equals(mAfterSaleForm, "modify")) {
                                    //修改售后记录
                                    if (afteraleType == 3) {
                                        // With linkage on, only an add or a modify of an existing
                                        // exchange proceeds. Example: form "modify", ifUnionRefund
                                        // 1, existing type 2, exchange tapped leads to
                                        // showLinkageCancleOrderDialog and no navigation.
                                        IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "modify", 1, true, mId, applySaleInfoResponseDataBean, false, checkIfAllRefundResponseDataBean, false);
                                    } else {
                                        //联动退订单提示
                                        showLinkageCancleOrderDialog();
                                    }
                                } else {
                                    //申请售后
                                    IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "add", 1, false, mId, applySaleInfoResponseDataBean, false, checkIfAllRefundResponseDataBean, false);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                //请求失败，关闭加载布局
                hideLoadingYD(loadingView);
                HelpUtil.showToast(GoodsCustomerTypeActivity.this, message);
            }
        });
    }

    /**
     * Both rows share this handler; it fires only while a row is enabled and clickable, as set in
     * setData.
     */
    @OnClick({R.id.ll_return, R.id.ll_exchange})
    public void onViewClicked(View view) {
        // Without this guard checkIfAllRefund would read getAfterSaleType from a null bean;
        // instead the tap reloads details and needs to be repeated.
        if (applySaleInfoResponseDataBean == null) {
            // 详情尚未加载成功，重新加载
            initData();
            return;
        }
        // Maps each row to a serviceType (return 2, exchange 3) and the form to a refundType
        // (modify 2, otherwise 1). Example: exchange tapped in add form sends checkIfAllRefund(1,
        // 3, orderId, ...).
        switch (view.getId()) {
            case R.id.ll_return:
                //refundType 1：添加售后 2：修改售后
                //serviceType 2：退货 3：换货
                if (TextUtils.equals(mAfterSaleForm, "modify")) {
                    //修改售后
                    checkIfAllRefund(2, 2, orderId, HelpUtil.getUserToken(), true);
                } else {
                    //首次申请 未修改
                    checkIfAllRefund(1, 2, orderId, HelpUtil.getUserToken(), true);
                }
                break;
            case R.id.ll_exchange:
                if (TextUtils.equals(mAfterSaleForm, "modify")) {
                    //修改售后
                    checkIfAllRefund(2, 3, orderId, HelpUtil.getUserToken(), true);
                } else {
                    //首次申请 未修改
                    checkIfAllRefund(1, 3, orderId, HelpUtil.getUserToken(), true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示案例优惠券提示
     */
    private void showCaseCouponDialog(String afterOrderForm) {
        // Two-button confirm dialog; the left button only dismisses, and the right button opens
        // the return application before dismissing.
        CustomCommonDialog customCommonDialog = new CustomCommonDialog(this);
        customCommonDialog.setCustomCommonDialog(getResources().getString(R.string.jx_tips), getResources().getString(R.string.dialog_cutomer_refund_case_coupon_tips), getResources().getString(R.string.cancel), getResources().getString(R.string.jx_confirm));
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {
                // Same targets as the return branch of checkIfAllRefund, except the seventh
                // argument is true, and modify always passes true as the fourth argument without
                // checking the existing type.
                if (TextUtils.equals(afterOrderForm, "modify")) {
                    //修改售后记录
                    IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "modify", 2, true, mId, applySaleInfoResponseDataBean, true, checkIfAllRefundResponseDataBean, false);
                } else {
                    //申请售后
                    IntentUtils.gotoApplyAfterSaleActivity(GoodsCustomerTypeActivity.this, "add", 2, false, mId, applySaleInfoResponseDataBean, true, checkIfAllRefundResponseDataBean, false);
                }
                customCommonDialog.dismiss();
            }
        });
        // Back press and outside touches are disabled, so only a dialog button can close it.
        new XPopup.Builder(GoodsCustomerTypeActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customCommonDialog).show();
    }

    /**
     * 联动退订单提示
     */
    private void showLinkageCancleOrderDialog() {
        // Single-button notice shown when a linked order blocks switching an existing application
        // to exchange; its button only dismisses it.
        CustomSureAndDeleteReasonImageDialog customSureAndDeleteReasonImageDialog = new CustomSureAndDeleteReasonImageDialog(this);
        customSureAndDeleteReasonImageDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_tips), R.drawable.icon_refund_refuse, getResources().getString(R.string.dialog_linkage_cancle_order_tips), getResources().getString(R.string.dialog_sure));
        customSureAndDeleteReasonImageDialog.setOnDoClickListener(new CustomSureAndDeleteReasonImageDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View v) {
                customSureAndDeleteReasonImageDialog.dismiss();
            }
        });
        // Built the same way as the other dialogs, with back press and outside touches disabled,
        // so its one button is the only way out.
        new XPopup.Builder(GoodsCustomerTypeActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customSureAndDeleteReasonImageDialog).show();
    }

    /**
     * 售后申请间隔时间过短 弹框提示
     *
     * @param tips        提示语
     * @param tipsMessage 原因
     */
    private void showApplySaleTooShortDialog(String tips, String tipsMessage) {
        // tips holds the composed message with the wait time, and tipsMessage holds the bare
        // server message; both come from getCanAfterSaleVO().
        CustomCommonOneButtonDialog customCommonOneButtonDialog = new CustomCommonOneButtonDialog(this);
        customCommonOneButtonDialog.setCustomCommonOneButtonDialog(getResources().getString(R.string.dialog_tips), tips, tipsMessage, getResources().getString(R.string.jx_confirm));
        customCommonOneButtonDialog.setOnDoClickListener(new CustomCommonOneButtonDialog.OnDoClickListener() {
            @Override
            public void onButtonClick(View v) {
                customCommonOneButtonDialog.dismiss();
            }
        });
        // The dialog is modal in the same way, so the user must press its single button before
        // trying again.
        new XPopup.Builder(GoodsCustomerTypeActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customCommonOneButtonDialog).show();
    }
}
