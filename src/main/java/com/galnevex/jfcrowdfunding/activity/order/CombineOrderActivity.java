/*
 * Shows a combined order loaded by its ID and lets the user pay for it or cancel it. onCreate
 * reads the order ID and two flags from the intent, then asks CombineOrderPresenter for the order
 * details, which come back through the ICombineOrderView callbacks and fill the address, price,
 * invoice and store list views. Submitting asks the presenter to pay with the selected method, and
 * doSubmitResult then goes to Alipay on a worker thread, WeChat Pay, a balance payment request,
 * SMS verification, or straight to a success page. The order ID and the single-or-multiple-goods
 * flag live in fields and in SPUtils, so the EventBus subscriber and delayed runnables can pick
 * the right success page.
 */
package com.galnevex.jfcrowdfunding.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.RecyclerViewCornerRadius;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.goods.PayResult;
import com.galnevex.jfcrowdfunding.activity.goods.WxPayParam;
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.presenter.CombineOrderPresenter;
import com.galnevex.jfcrowdfunding.activity.order.view.ICombineOrderView;
import com.galnevex.jfcrowdfunding.adapter.order.ConfirmOrderStoreListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.CombineOrderDetailReponse;
import com.galnevex.jfcrowdfunding.bean.goods.SubmitOrderResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement.CustomSettlementPaymentTypeDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.settlement.CustomSettlementVerificationDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ICombineOrderView so the presenter can hand back the order detail, the pay submission
 * result and the cancel result; each of these result callbacks also dismisses the shared loading
 * dialog.
 */
public class CombineOrderActivity extends BaseActivity implements ICombineOrderView
{
    @BindView(R.id.rv_store)
    RecyclerView mRvStore;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_goods_price_goods)
    TextView mTvGoodsPriceGoods;
    @BindView(R.id.tv_goods_freight)
    TextView mTvGoodsFreight;
    @BindView(R.id.ll_yunb_deduction)
    LinearLayout mLlYunBDeduction;
    @BindView(R.id.tv_yunb_deduction)
    TextView mTvYunbDeduction;
    @BindView(R.id.tv_goods_invoice)
    TextView mTvGoodsInvoice;
    @BindView(R.id.ll_payment)
    LinearLayout mLlPayment;
    @BindView(R.id.iv_payment_type)
    ImageView mIvPaymentType;
    @BindView(R.id.tv_payment_type)
    TextView mTvPaymentType;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_total_price2)
    TextView mTvTotalPrice2;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_cancle_order)
    LinearLayout mLlCancleOrder;
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.iv_del)
    ImageView mIvDel;
    /**
     * Placeholder at the top of the layout, passed to ImmersionBar as its status bar view and
     * resized to the status bar height by setTopViewHeight.
     */
    @BindView(R.id.top_view)
    View mTopView;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Registers mTopView as the status bar view and asks for dark status bar icons, with
        // automatic dark mode handling enabled.
        ImmersionBar.with(this).statusBarView(mTopView).fullScreen(false).statusBarDarkFont(true).autoDarkModeEnable(true).addTag("PicAndColor").init();
    }

    //重新设置TopView高度
    private void setTopViewHeight() {
        // Replaces mTopView's layout params with full width and a height equal to the current
        // status bar height reported by ImmersionBar.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    private CombineOrderPresenter mPresenter;
    /**
     * Message what code for the Alipay result map sent from doAliPay's worker thread to handler;
     * it matches case 1 in handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 组合订单ID
     */
    private long mCombineOrderId;
    private ConfirmOrderStoreListAdapter mConfirmOrderStoreListAdapter;

    private long invitationOrderId = 0;
    /**
     * 支付方式：1：支付宝支付 2：微信支付 其他：余额支付
     */
    private int payType = 0;
    /**
     * Set in doSubmitResult and read by every delayed navigation to choose between the two success
     * pages.
     */
    private boolean isBuyMultipleGoods = false;

    /**
     * Typed copy of the stores from setBaseInfo; doSubmitResult counts it, so if a pay result
     * arrived before the detail loaded the list would be empty and the order would count as
     * multiple goods.
     */
    private List<CombineOrderDetailReponse.DataBean.StoreListBean> mStoreList = new ArrayList<>();
    private int balance;
    private String payParam;
    /**
     * 1 means a balance payment needs an SMS code first; it is read only in doSubmitResult.
     */
    private int needSMSVerify;
    /**
     * Order ID returned by the pay submission, also saved to SPUtils under SUBMITORDREID_ORDERID
     * so Event can read it back.
     */
    private Long orderId;
    private long goodsId;
    private int mainNormId;
    private int auxiliaryNormId;
    /**
     * Both flags come from the intent and are only forwarded unchanged to the verification dialog
     * or the verification activity.
     */
    private int isOriginPriceBuy;
    private int supportAdvanceShipment;
    /**
     * Amount returned by the pay submission; a positive value means a payment step is needed,
     * otherwise the flow goes straight to success unless SMS verification is required.
     */
    private int totalPrice;
    private int totalFreight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initData touches the payment views, and the
        // presenter must exist before initData requests details; registering EventBus here also
        // delivers any matching sticky event to Event at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combine_order);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getBundleValue();
        initPresenter();
        initData();
    }

    private void getBundleValue() {
        // Each extra is read only when its key is present, so a missing key leaves the field at 0.
        Bundle bundle = getIntent().getExtras();
        if(bundle.containsKey("combineOrderId"))
            mCombineOrderId = bundle.getLong("combineOrderId");
        if(bundle.containsKey("isOriginPriceBuy"))
            isOriginPriceBuy = bundle.getInt("isOriginPriceBuy");
        if(bundle.containsKey("supportAdvanceShipment"))
            supportAdvanceShipment = bundle.getInt("supportAdvanceShipment");

    }

    private void initPresenter() {
        mPresenter = new CombineOrderPresenter(this);
    }

    private void initData() {
        //默认支付宝支付方式
        payType = 1;
        // Alipay is preselected, since the field's initial 0 would otherwise fall into the balance
        // branch of the selector and of doSubmitResult.
        mIvPaymentType.setBackgroundResource(R.drawable.icon_new_payment_zfb);
        mTvPaymentType.setText(getString(R.string.new_settlement_payment_zfb));

        getCombineOrderDetail();
    }

    /**
     * 获取组合订单详情
     */
    private void getCombineOrderDetail(){
        // The answer arrives asynchronously in setCombineOrderDetailSuccessData.
        mPresenter.getCombineOrderDetail(mCombineOrderId, HelpUtil.getUserToken());
    }

    /**
     * 支付组合订单
     */
    private void payCombineOrder(){
        // Sends the current payType as a string, so 2 becomes "2"; the answer arrives in
        // setCombineOrderPaySuccessData.
        mPresenter.payCombineOrder(mCombineOrderId, "" + payType, HelpUtil.getUserToken());
    }

    /**
     * 取消组合订单
     */
    private void cancleCombineOrder(){
        // The answer arrives in doCancleCombineOrderView, which closes this screen.
        mPresenter.cancleCombineOrder(mCombineOrderId, HelpUtil.getUserToken());
    }

    @OnClick({R.id.iv_del,R.id.ll_cancle_order,R.id.ll_payment,R.id.rl_back,R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                // Closing the tips bar only hides it for this screen instance.
                mRlTips.setVisibility(View.GONE);
                break;
            case R.id.ll_cancle_order:
                final CustomCommonDialog cancleDialog = new CustomCommonDialog(CombineOrderActivity.this);
                // Confirmation before cancelling: the right button cancels through the presenter
                // and dismisses, the left button only dismisses.
                cancleDialog.setCustomCommonDialog(getResources().getString(R.string.rc_ext_warning), "是否确认取消订单？",
                        getResources().getString(R.string.rc_dialog_cancel),
                        getResources().getString(R.string.rc_dialog_ok));
                cancleDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        cancleDialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View v) {
                        cancleCombineOrder();
                        cancleDialog.dismiss();
                    }
                });
                // Back press and outside touches are disabled, so the dialog closes only through
                // one of its two buttons.
                new XPopup.Builder(CombineOrderActivity.this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(cancleDialog).show();
                break;
            case R.id.ll_payment:
                // The dialog receives the current payType; the chosen type comes back through
                // onItemClick.
                final CustomSettlementPaymentTypeDialog customSettlementPaymentTypeDialog = new CustomSettlementPaymentTypeDialog(CombineOrderActivity.this,payType);
                customSettlementPaymentTypeDialog.setOnSelectedClickListener(new CustomSettlementPaymentTypeDialog.OnSelectedClickListener()
                {
                    @Override
                    public void onItemClick(View v, int type) {
                        // Any type other than 1 or 2 is shown as balance payment, the same split
                        // doSubmitResult uses.
                        payType = type;
                        if(payType == 1){
                            mIvPaymentType.setBackgroundResource(R.drawable.icon_new_payment_zfb);
                            mTvPaymentType.setText(getString(R.string.new_settlement_payment_zfb));
                        }else if(payType == 2){
                            mIvPaymentType.setBackgroundResource(R.drawable.icon_new_payment_wx);
                            mTvPaymentType.setText(getString(R.string.new_settlement_payment_wx));
                        }else{
                            mIvPaymentType.setBackgroundResource(R.drawable.icon_new_payment_ye);
                            mTvPaymentType.setText(getString(R.string.new_settlement_payment_ye));
                        }
                        customSettlementPaymentTypeDialog.dismiss();
                    }
                });
                new XPopup.Builder(CombineOrderActivity.this)
                        .asCustom(customSettlementPaymentTypeDialog).show();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submits with whatever payType the selector last set.
                payCombineOrder();
                break;
        }
    }

    @Override
    public void setCombineOrderDetailSuccessData(CombineOrderDetailReponse response) {
        // A null data object leaves every view as it was, but the loading dialog is still
        // dismissed.
        setBaseInfo(response.getData());
        RxDialogToolCustom.loadingHttpCancel();
    }

    @Override
    public void setCombineOrderPaySuccessData(SubmitOrderResponse submitOrderResponse) {
        //结算 提交 结果数据处理
        doSubmitResult(submitOrderResponse);

        RxDialogToolCustom.loadingHttpCancel();
    }

    @Override
    public void doCancleCombineOrderView() {
        // The first event is a MessageEventObject and the two refresh tags are MessageEvent, so
        // each reaches subscribers of its own event type.
        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
        //刷新第三个fragment
        EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
        //刷新各种订单状态的订单数量
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));

        RxDialogToolCustom.loadingHttpCancel();
        //关闭订单详情页（从订单详情页跳过来的情况下）
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // After 500 ms the order detail screen is finished through its static mInstance
                // when it is still open, then this screen finishes; when mInstance is null or
                // already finishing only this screen closes.
                if(OrderDetailActivity.mInstance!=null&&!OrderDetailActivity.mInstance.isFinishing()) {
                    OrderDetailActivity.mInstance.finish();
                }
                finish();
            }
        }, 500);
    }

    /**
     * Adds up each store's freight; stores with 500, 0 and 300 give 800, and an empty list gives
     * 0.
     */
    private int calculateFreight(List<CombineOrderDetailReponse.DataBean.StoreListBean> storeList){
        int totalFreight = 0;
        for(CombineOrderDetailReponse.DataBean.StoreListBean storeListBean:storeList){
            totalFreight = totalFreight+storeListBean.getFreight();
        }
        return totalFreight;
    }

    private void setBaseInfo(CombineOrderDetailReponse.DataBean data) {
        if(data == null){
            return;
        }

        mTvName.setText(data.getReceiveUserName());
        mTvPhone.setText(data.getReceiveUserPhone());
        mTvAddress.setText(data.getReceiveUserAddress());

        // The goods line adds yunCoin back onto goodsTotalMoney: with goodsTotalMoney 9000 and
        // yunCoin 1000 it is built from 10000, the deduction row from 1000 and both totals from
        // 9000.
        mTvGoodsPriceGoods.setText(getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(data.getGoodsTotalMoney()+data.getYunCoin(), false)));

        // Freight is shown and kept in totalFreight but is not added to the displayed totals,
        // which use goodsTotalMoney alone.
        totalFreight = calculateFreight(data.getStoreList());
        mTvGoodsFreight.setText(getString(R.string.rmb)
                + HelpUtil.changeF2Y(totalFreight, false));

        mTvTotalPrice.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(data.getGoodsTotalMoney(), false)));
        mTvTotalPrice2.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(data.getGoodsTotalMoney(), false)));

        // The deduction row shows only for a positive yunCoin; zero or a negative value hides it.
        if(data.getYunCoin()>0){
            mLlYunBDeduction.setVisibility(View.VISIBLE);
            mTvYunbDeduction.setText("-"+getString(R.string.rmb)+ HelpUtil.changeF2Y(data.getYunCoin(), false));
        }else{
            mLlYunBDeduction.setVisibility(View.GONE);
        }

        int invoiceType = data.getInvoiceType();  //0 不开发票 4 普通电子发票 1 专用发票
        int invoiceRiseType = data.getInvoiceRiseType();  //普通发票是此字段：1为个人抬头，其他为企业抬头
        // An invoiceType other than 0, 4 or 1 leaves the invoice text unchanged.
        if (invoiceType == 0) {
            mTvGoodsInvoice.setText(getString(R.string.new_settlement_invoice_no));
        } else if (invoiceType == 4) {
            // Only riseType 1 counts as personal; any other value, including 0, is shown as
            // enterprise.
            if (invoiceRiseType == 1) {
                mTvGoodsInvoice.setText(getString(R.string.new_settlement_invoice_electronic_normal) + "-" + getString(R.string.new_settlement_invoice_personal));
            } else {
                mTvGoodsInvoice.setText(getString(R.string.new_settlement_invoice_electronic_normal) + "-" + getString(R.string.new_settlement_invoice_enterprise));
            }
        } else if (invoiceType == 1) {
            mTvGoodsInvoice.setText(getString(R.string.new_settlement_invoice_value));
        }

        //第一步：商品List
        mStoreList.addAll(data.getStoreList());
        // The adapter takes a List<Object>, so the store beans are copied into a fresh untyped
        // list while mStoreList keeps the typed copy.
        List<Object> storeList = new ArrayList<>();
        for(CombineOrderDetailReponse.DataBean.StoreListBean storeListBean:data.getStoreList()){
            storeList.add(storeListBean);
        }

        // Sets up mRvStore through the BaseActivity helper before the adapter and decorations are
        // attached.
        initNotDividerRecylerView(mRvStore);
        //第二步：初始化数据适配器
        mConfirmOrderStoreListAdapter = new ConfirmOrderStoreListAdapter(R.layout.item_confirm_order_store, storeList);
        mRvStore.setAdapter(mConfirmOrderStoreListAdapter);
        //第三步：UI效果
        RecyclerViewCornerRadius recyclerViewCornerRadius = new RecyclerViewCornerRadius(mRvStore);
        // A 9 dp corner radius, converted to pixels for the screen density by XPopupUtils.dp2px.
        recyclerViewCornerRadius.setCornerRadius(XPopupUtils.dp2px(CombineOrderActivity.this, 9));
        mRvStore.addItemDecoration(recyclerViewCornerRadius);
        mRvStore.addItemDecoration(new DividerLinearItemDecoration(
                getResources().getColor(R.color.app_divider_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_1),
                getResources().getColor(R.color.transparent),
                0
        ));

        //顶部滑动
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, hence the version check; on
            // older devices the title bar keeps its initial look.
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any scroll away from the top gives a white title bar with dark text, the
                    // frame image and a dark back icon; scrollY 0 restores the transparent bar
                    // with white text and a white back icon.
                    if (scrollY > 0) {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        mTvTitle.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                        mIvFrameBg.setVisibility(View.VISIBLE);
                        mIvBack.setBackgroundResource(R.drawable.icon_back);
                    } else {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mIvFrameBg.setVisibility(View.GONE);
                        mIvBack.setBackgroundResource(R.drawable.icon_back_white);
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread; being sticky, it also receives the last event of this type posted
     * with postSticky as soon as onCreate registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        // A goods-detail payment success simply closes this screen.
        if (GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS.equals(messageEventObject.getTag())) {
            finish();
        } else if (OrderManageActivity.SETTLEMENT_PAYMENT_SUCCESS.equals(messageEventObject.getTag())) {
            // Opens a success page after 500 ms from the fields set by doSubmitResult; the third
            // tab refresh below is posted at once, before that navigation.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if(isBuyMultipleGoods) {
                        IntentUtils.gotoPaymentSuccess2Activity(CombineOrderActivity.this, orderId+"", true);
                    }else{
                        IntentUtils.gotoPaymentSuccessActivity(CombineOrderActivity.this, orderId, true);
                    }
                }
            }, 500);
            EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
        } else if (GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI.equals(messageEventObject.getTag())) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Reads the flag and order ID back from SPUtils, where doSubmitResult saved
                    // them, instead of from fields; this local hides the field of the same name,
                    // and a missing order ID reads as 0L.
                    boolean isBuyMultipleGoods = (boolean) SPUtils.get(CombineOrderActivity.this, OrderManageActivity.SUBMITORDREID_ISBUYMULTIPLEGOODS, false);
                    if(isBuyMultipleGoods) {
                        IntentUtils.gotoPaymentSuccess2Activity(CombineOrderActivity.this,(SPUtils.get(CombineOrderActivity.this, OrderManageActivity.SUBMITORDREID_ORDERID, 0L))+"", true);
                    }else{
                        // The single-goods page gets the stored value cast to Long, while the
                        // multiple-goods page gets it concatenated into a string.
                        IntentUtils.gotoPaymentSuccessActivity(CombineOrderActivity.this,(Long)SPUtils.get(CombineOrderActivity.this, OrderManageActivity.SUBMITORDREID_ORDERID, 0L), true);
                    }
                }
            }, 500);
        }
    }

    /**
     * A null response returns at once; the caller still dismisses the loading dialog afterwards.
     */
    private void doSubmitResult(SubmitOrderResponse submitOrderResponse) {
        if (submitOrderResponse == null) {
            return;
        }
        orderId = submitOrderResponse.getData().getOrderId();
        totalPrice = submitOrderResponse.getData().getTotalPrice();
        // payType is overwritten with the value from the response, so the branches below follow
        // that value rather than the selector alone.
        payType = submitOrderResponse.getData().getPayType();
        payParam = submitOrderResponse.getData().getPayParam();
        needSMSVerify = submitOrderResponse.getData().getNeedSMSVerify();

        // Exactly one store holding exactly one goods item counts as single goods; one store with
        // two items, or two stores with one each, counts as multiple.
        if(mStoreList.size() == 1 && mStoreList.get(0).getGoodsList().size() == 1){
            //单件商品
            goodsId = mStoreList.get(0).getGoodsList().get(0).getId();
            mainNormId = mStoreList.get(0).getGoodsList().get(0).getMainNormId();
            auxiliaryNormId = mStoreList.get(0).getGoodsList().get(0).getAuxiliaryNormId();
            isBuyMultipleGoods = false;
        }else{
            //多件商品
            isBuyMultipleGoods = true;
        }
        // Saved so Event can rebuild the success page target for
        // ORDER_PAYMENT_PAY_SUCCESS_EXCEPT_ALI from storage.
        SPUtils.put(CombineOrderActivity.this, OrderManageActivity.SUBMITORDREID_ORDERID,orderId);
        SPUtils.put(CombineOrderActivity.this, OrderManageActivity.SUBMITORDREID_ISBUYMULTIPLEGOODS,isBuyMultipleGoods);


        // A positive totalPrice needs a payment step through the returned method; zero or less
        // goes to success, except a balance payment that needs SMS verification.
        if (totalPrice > 0) {
            //支付宝支付
            if (1 == payType) {
                doAliPay(payParam);
                //微信支付
            } else if (2 == payType) {
                doWXPay(payParam);
            } else {
                //余额支付
                if (1 == needSMSVerify) {
                    // Balance payment with SMS: the verification dialog receives the order ID and
                    // flags and carries on from there.
                    CustomSettlementVerificationDialog customSettlementVerificationDialog = new CustomSettlementVerificationDialog(CombineOrderActivity.this);
                    customSettlementVerificationDialog.setCustomSettlementVerificationDialog(CombineOrderActivity.this, orderId,isOriginPriceBuy,supportAdvanceShipment,isBuyMultipleGoods);
                    new XPopup.Builder(CombineOrderActivity.this)
                            .asCustom(customSettlementVerificationDialog).show();
                } else {
                    // The empty code means doBalancePay sends no verifyCode field.
                    doBalancePay(orderId, "", HelpUtil.getUserToken());
                }
            }
        } else {
            // Nothing to charge through Alipay or WeChat, so the success page opens after 500 ms
            // without calling either SDK.
            if (1 == payType || 2 == payType) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(isBuyMultipleGoods) {
                            IntentUtils.gotoPaymentSuccess2Activity(CombineOrderActivity.this, orderId+"", true);
                        }else{
                            IntentUtils.gotoPaymentSuccessActivity(CombineOrderActivity.this, orderId, true);
                        }
                    }
                }, 500);
            }
            else {
                if (1 == needSMSVerify) {
                    // Even for a zero amount, SMS verification passes control to the verification
                    // activity through ARouter with the order ID and both intent flags.
                    Bundle bundle = new Bundle();
                    bundle.putLong("orderId", orderId);
                    bundle.putInt("isOriginPriceBuy", isOriginPriceBuy);
                    bundle.putInt("supportAdvanceShipment", supportAdvanceShipment);
                    ARouterUtils.navigation("/Goods/OrderPaymentBalanceVerifyActivity", bundle);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(isBuyMultipleGoods) {
                                IntentUtils.gotoPaymentSuccess2Activity(CombineOrderActivity.this, orderId+"", true);
                            }else{
                                IntentUtils.gotoPaymentSuccessActivity(CombineOrderActivity.this, orderId, true);
                            }
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so messages from the Alipay
     * worker thread are handled on the main thread, where views and navigation can be used.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Case 1 matches SDK_PAY_FLAG and carries the map returned by PayTask.payV2.
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e("OrderPaymentActivity--resultInfo==", resultInfo + "");
                    LogUtil.e("OrderPaymentActivity--payResult==", payResult + "");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if(isBuyMultipleGoods) {
                                    IntentUtils.gotoPaymentSuccess2Activity(CombineOrderActivity.this, orderId+"", true);
                                }else{
                                    IntentUtils.gotoPaymentSuccessActivity(CombineOrderActivity.this, orderId, true);
                                }
                            }
                        }, 500);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Both 6001 and any other non-9000 status open the order list after 2
                        // seconds, post a payment event chosen by whether the flow came from order
                        // details, and finish; only the 6001 branch also refreshes order counts.
                        HelpUtil.showToast(context, "用户取消付款");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ARouterUtils.navigation("/Me/OrderActivity");
                                if(OrderDetailActivity.isComeFromOrderDetail){
                                    EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                                }else{
                                    EventBus.getDefault().post(new MessageEventObject(GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS, ""));
                                }
                                //刷新各种订单状态的订单数量
                                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                finish();
                            }
                        }, 2000);
                    } else {
                        HelpUtil.showToast(context, "支付失败");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ARouterUtils.navigation("/Me/OrderActivity");
                                if(OrderDetailActivity.isComeFromOrderDetail){
                                    EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_PAYMENT_PAY_SUCCESS, ""));
                                }else{
                                    EventBus.getDefault().post(new MessageEventObject(GoodsDetailsActivity.ORDER_PAYMENT_PAY_SUCCESS, ""));
                                }
                                finish();
                            }
                        }, 2000);
                    }
                    break;
                }
                // Sent by doBalancePay's callbacks to dismiss the loading dialog on this handler's
                // thread.
                case 10:
                    RxDialogToolCustom.loadingHttpCancel();
                    break;

            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    /**
     * 阿里APP支付
     */
    private void doAliPay(String payParam) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // is passed to handler with SDK_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CombineOrderActivity.this);
                Map<String, String> result = alipay.payV2(payParam, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信APP支付
     */
    private void doWXPay(String payParam) {
        // payParam is parsed as JSON into WxPayParam, whose fields are copied one to one into the
        // PayReq, and the app ID is registered before sending; sendReq only launches WeChat, and
        // this method does not wait for the payment outcome.
        WxPayParam wxPayParam = new Gson().fromJson(payParam, WxPayParam.class);
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        PayReq request = new PayReq();
        request.appId = wxPayParam.getAppId();
        request.partnerId = wxPayParam.getPartnerId();
        request.prepayId = wxPayParam.getPrepayId();
        request.packageValue = wxPayParam.getPackageValue();
        request.nonceStr = wxPayParam.getNonceStr();
        request.timeStamp = wxPayParam.getTimeStamp();
        request.sign = wxPayParam.getSign();
        msgApi.registerApp(wxPayParam.getAppId());
        msgApi.sendReq(request);
    }

    /**
     * 余额支付
     */
    private void doBalancePay(Long orderId, String balancePassword, String token) {
        // This loading dialog is dismissed by message 10 from either callback below.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        // Starts from the shared base parameter map and adds the order ID; verifyCode is added
        // only for a non-empty code.
        Map<String, String> map = LibApplication.getBaseMapList();
        //订单ID
        map.put("orderId", String.valueOf(orderId));
        if (!TextUtils.isEmpty(balancePassword))
            //验证码
            map.put("verifyCode", balancePassword);

        // Posts with the user token to the BALANCE_PAY endpoint; the raw result callback does
        // nothing.
        new HLHttpUtils<BaseResponse>().postWithToken(map, Cons.BALANCE_PAY(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                handler.sendEmptyMessage(10);
                // On success the success page opens after 500 ms; the orderId used here is the
                // method parameter, not the field.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(isBuyMultipleGoods) {
                            IntentUtils.gotoPaymentSuccess2Activity(CombineOrderActivity.this, orderId+"", true);
                        }else{
                            IntentUtils.gotoPaymentSuccessActivity(CombineOrderActivity.this, orderId, true);
                        }
                    }
                }, 500);
            }

            @Override
            public void result(String json) {

            }

            @Override
            public void onFailure(String code, String msg) {
                handler.sendEmptyMessage(10);
                // On failure the server message is shown as a toast and the user stays on this
                // screen.
                HelpUtil.showToast(context, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, pairing with the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Context getContext() {
        // Gives this activity as the context that ICombineOrderView requires.
        return CombineOrderActivity.this;
    }
}
