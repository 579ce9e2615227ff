/*
 * Runs the step of an after-sale, refund-only request that follows CustomerRefundAfterActivity. It
 * shows the goods of one or more split orders, masks the receiver's phone, lets the user pick a
 * reason and submits the request. onCreate binds views and reads the intent extras. initData then
 * fills the screen and starts an asynchronous fetch of the reason list, which the reason dialog
 * later reads from the shared listDataDictionaryList. The bottom button calls
 * applyAfterSettleService: success opens the refund detail page and finishes both screens, while
 * specific error codes open dialogs that either end the flow or resubmit with settleType 1.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.enjoytoday.shadow.ShadowLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.me.ViewPictureGoodsAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.ApplyAfterSettleServiceResponse;
import com.galnevex.jfcrowdfunding.bean.CustomerRefundResponse;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.widget.CenterAlignImageSpan;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCustomerRefundAfterReasonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonOneButtonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomerCompensationDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomerRefundDialog;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * getBundleValue reads each extra only when its key is present, so a missing key keeps the field's
 * initial value: empty lists, 0, false or null.
 */
public class CustomerRefundAfterNextActivity extends BaseActivity {
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.tv_refund_contact)
    TextView mTvRefundContact;
    @BindView(R.id.tv_refund_phone)
    TextView mTvRefundPhone;
    @BindView(R.id.tips_content)
    TextView mTipsContent;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.tv_completed)
    TextView mTvCompleted;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.rv_picture_list)
    RecyclerView mRvPictureList;
    @BindView(R.id.iv_goods)
    ImageView mIvGoods;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_goods_num)
    TextView mTvGoodsNum;
    @BindView(R.id.srl_pic_simple)
    ShadowLayout mSrlPicSimple;
    @BindView(R.id.srl_pic_multi)
    ShadowLayout mSrlPicMulti;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    /* 数据字典列表 */
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList = new ArrayList<DataDictionaryListResponse.DataBean.ListBean>();
    /* 退货原因ID */
    private long reasonId = 0;
    /* 退货原因 */
    private String reason;
    //合单支付订单号
    private long mCombineOrderId;
    //分单订单号
    private List<String> mOrderIdList = new ArrayList<>();
    //商品信息
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mList = new ArrayList<>();

    private boolean mIsWholeCancle = false;
    private boolean mIsSwallowFreight = false;

    /**
     * Holds the dialog built by the latest showCompensationDialog call; its button listeners
     * dismiss it through this field.
     */
    private CustomerCompensationDialog mCustomerCompensationDialog;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other
     * screens can reach or finish it.
     */
    public static CustomerRefundAfterNextActivity mInstance;
    private ViewPictureGoodsAdapter viewPictureGoodsAdapter;
    private String mReceiveName;
    private String mReceivePhone;
    /**
     * Order status from the extras; initData turns 2 to 5 into a label, and the submit handler
     * derives applyType from it.
     */
    private int mOrderStatus;
    /**
     * Label sent with analytics records; it stays null when mOrderStatus is not 2, 3, 4 or 5.
     */
    private String mOrderStatusStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_refund_after_next);
        mInstance = this;
        ButterKnife.bind(this);
        // Order matters: ButterKnife must bind the views before setTopViewHeight and initData
        // touch them, and the extras must be read before initData uses mList, mOrderStatus and the
        // receiver fields.
        setTopViewHeight();
        getBundleValue();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only while it still points at this object, so destroying an
        // older instance does not wipe a newer one that has already replaced it.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // mTopView is the status-bar placeholder; setTopViewHeight has already sized it to the
        // status bar height.
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)  //有导航栏时操作
                .statusBarDarkFont(true)    //状态栏黑色字体
                .autoDarkModeEnable(true)  //正式设置darkmode，调用该方法后，ImmersionBar会根据系统是否处于darkmode，进行沉浸式状态栏色彩样式调整
                .addTag("PicAndColor")
                .init();
    }

    /**
     * Gives mTopView full width and exactly the status bar height, so the title bar below starts
     * under the system status bar.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams linearTopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearTopParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearTopParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearTopParams);
    }

    /**
     * When orderStatus is absent, mOrderStatus stays 0: initData leaves it without a label, and
     * the submit handler treats it as applyType 0.
     */
    private void getBundleValue() {
        //获取Bundle
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("combineOrderId")) {
            mCombineOrderId = bundle.getLong("combineOrderId");
        }
        if (bundle.containsKey("listGoodsOrderInfoVOListBean")) {
            // Unchecked cast of a Serializable extra; it replaces the empty default list with the
            // caller's list.
            mList = (List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean>) bundle.getSerializable("listGoodsOrderInfoVOListBean");
        }
        if (bundle.containsKey("customerRefundResponseDataBean")) {
            customerRefundResponseDataBean = (CustomerRefundResponse.DataBean) bundle.getSerializable("customerRefundResponseDataBean");
        }
        if (bundle.containsKey("isWholeCancle")) {
            mIsWholeCancle = bundle.getBoolean("isWholeCancle");
        }
        if (bundle.containsKey("isSwallowFreight")) {
            mIsSwallowFreight = bundle.getBoolean("isSwallowFreight");
        }

        if (bundle.containsKey("receiveName")) {
            mReceiveName = bundle.getString("receiveName");
        }
        if (bundle.containsKey("receivePhone")) {
            mReceivePhone = bundle.getString("receivePhone");
        }

        if (bundle.containsKey("orderStatus")) {
            mOrderStatus = bundle.getInt("orderStatus");
        }
    }

    /**
     * Fills the screen from the extras in a fixed order: status label, disabled submit, receiver
     * fields, tip text, order ids, reason fetch, then the goods area.
     */
    private void initData() {
        // For example, status 4 yields the label 待收货, and any value outside 2 to 5 leaves
        // mOrderStatusStr null.
        switch (mOrderStatus) {
            case 2:
                //已付款
                mOrderStatusStr = "已付款";
                break;
            case 3:
                //正在出库
                mOrderStatusStr = "正在出库";
                break;
            case 4:
                //待收货
                mOrderStatusStr = "待收货";
                break;
            case 5:
                //已完成
                mOrderStatusStr = "已完成";
                break;
            default:
                break;
        }
        // Submit starts disabled and stays disabled until the reason dialog returns an id above 0.
        disEnableSubmit();
        mTvReason.setTextColor(getResources().getColor(R.color.black_999999));
        try {
            mTvRefundContact.setText(mReceiveName);
            // Masks the middle of the phone number, so 12345678901 becomes 123****8901. A null
            // number, or one with fewer than 4 characters, throws inside the try; the empty catch
            // swallows it, leaving the phone text unset while the name set above remains.
            mTvRefundPhone.setText(mReceivePhone.substring(0, 3) + "****" + mReceivePhone.substring(mReceivePhone.length() - 4));
        } catch (Exception e) {
        }
        // The tip text must render to at least 27 characters, because setSpannableString places
        // its spans at index 26.
        setSpannableString(mTipsContent, getResources().getString(R.string.customer_refund_after));


        // Builds the split-order id list sent with every submission, as decimal strings in the
        // same order as mList.
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
            mOrderIdList.add("" + listData.getOrderId());
        }

        //获取数据字典信息
        getDataDictionaryList(1, 7, HelpUtil.getUserToken());

        // More than one item uses the horizontal picture strip. Exactly one item shows the
        // single-goods card with name, count and paid amount. An empty list leaves both containers
        // as the layout defines them.
        if (mList != null && mList.size() > 1) {
            // context是一个Context 上下文
            // LinearLayoutManager.HORIZONTAL表示水平 不写默认垂直  第三个参数是个boolean值 如果为true就反转视图（即区id最大的到底了）这里一般为false
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            mRvPictureList.setLayoutManager(manager);

            viewPictureGoodsAdapter = new ViewPictureGoodsAdapter(context, mList, R.layout.item_goods_image_refund);
            mRvPictureList.setAdapter(viewPictureGoodsAdapter);
            mSrlPicSimple.setVisibility(View.GONE);
            mSrlPicMulti.setVisibility(View.VISIBLE);
        } else if (mList != null && mList.size() == 1) {
            OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData = mList.get(0);
            //加载图片
            GlideUtil.getInstance().loadImageWithCache(this, listData.getMainImg(), mIvGoods);
            mTvGoodsName.setText(listData.getGoodsName());
            mTvGoodsNum.setText("x" + listData.getGoodsNum());
            // The paid amount is formatted by HelpUtil.changeF2Y before display.
            mTvPrice.setText(HelpUtil.changeF2Y(listData.getPayMoney(), false));
            mSrlPicSimple.setVisibility(View.VISIBLE);
            mSrlPicMulti.setVisibility(View.GONE);
        }
    }

    //显示小问号并给其设置点击效果
    private void setSpannableString(TextView textView, String str) {
        //HTML
        SpannableString ss = new SpannableString(Html.fromHtml(str));

        //设置图标
        Drawable drawable = getDrawable(R.drawable.icon_money_question);
        // These bounds, 1 to 13 dp across and 0 to 12 dp down, draw a 12 dp square shifted 1 dp
        // right of the span start.
        drawable.setBounds(DisplayUtils.dp2px(context, 1.0f),
                DisplayUtils.dp2px(context, 0.0f),
                DisplayUtils.dp2px(context, 13.0f),
                DisplayUtils.dp2px(context, 12.0f));

        // The image span and the clickable span share the one-character range from 26 up to 27.
        // That character is therefore drawn as the icon, and tapping it opens the compensation web
        // page. setSpan throws if the text is shorter than 27 characters.
        ss.setSpan(new CenterAlignImageSpan(drawable),
                26,
                27, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置点击
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 展示补偿标准
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
            }

            // Turns off the default link underline for the tappable icon.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan,
                26,
                27, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //添加设置
        textView.setText(ss);
        // LinkMovementMethod routes taps to the ClickableSpan; without it onClick never fires.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colour flash that a tapped span would otherwise show.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * The background and the enabled state change together. A disabled view gets no click, so the
     * bottom button cannot reach onViewClicked until enableSubmit runs.
     */
    private void enableSubmit() {
        mLlBottom.setBackgroundResource(R.drawable.shape_all_ellipse_button);
        mLlBottom.setEnabled(true);
    }

    private void disEnableSubmit() {
        mLlBottom.setBackgroundResource(R.drawable.shape_all_ellipse_button_cccccc);
        mLlBottom.setEnabled(false);
    }

    @OnClick({R.id.ll_bottom
            , R.id.rl_back
            , R.id.tv_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_bottom:
                // Returns early when ClickUtils.is2000Click reports a repeated tap, so a quick
                // double tap sends only one request.
                if (ClickUtils.is2000Click()) {
                    return;
                }

                // 0 means no reason has been chosen; this check backs up the disabled state of the
                // button.
                if (reasonId == 0) {
                    HelpUtil.showToast(this, "请选择退款原因");
                    return;
                }

                int applyType = 1;
                int settleType = 2;

                // applyType is 1 only for status 4 and 0 for every other status, including 3.
                // settleType is 2 on every first submission; only the dialog confirmations
                // resubmit with 1.
                if (mOrderStatus == 3) {
                    applyType = 0;
                    settleType = 2;
                } else if (mOrderStatus == 4) {
                    applyType = 1;
                    settleType = 2;
                } else {
                    applyType = 0;
                    settleType = 2;
                }

                applyAfterSettleService(applyType, settleType, mCombineOrderId, mOrderIdList, reasonId, HelpUtil.getUserToken());
                break;
            case R.id.tv_reason:
                // Clears every selected flag, so the dialog's selection comes only from the
                // reasonId passed in. The list is the same object that getDataDictionaryList
                // fills.
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    listDataDictionaryList.get(i).setSelected(false);
                }
                CustomCustomerRefundAfterReasonDialog customCustomerRefundAfterReasonDialog = new CustomCustomerRefundAfterReasonDialog(this);
                customCustomerRefundAfterReasonDialog.setCustomGoodsDetailsParamDialog(listDataDictionaryList, reasonId);
                customCustomerRefundAfterReasonDialog.setOnSelectedClickListener(new CustomCustomerRefundAfterReasonDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View view, long id, String reason) {
                        // Stores the chosen id and text. An id of 0 or below resets the label,
                        // disables submit and shows a toast, so reasonId is 0 again and submission
                        // stays blocked.
                        reasonId = id;
                        CustomerRefundAfterNextActivity.this.reason = reason;
                        if (reasonId > 0) {
                            mTvReason.setText(CustomerRefundAfterNextActivity.this.reason);
                            mTvReason.setTextColor(getResources().getColor(R.color.black_333333));
                            enableSubmit();
                        } else {
                            mTvReason.setText("请选择申请原因");
                            mTvReason.setTextColor(getResources().getColor(R.color.black_999999));
                            disEnableSubmit();
                            HelpUtil.showToast(CustomerRefundAfterNextActivity.this, "请选择取消订单的原因");
                        }
                        // Both branches close the dialog, whether or not a usable reason came
                        // back.
                        customCustomerRefundAfterReasonDialog.dismiss();
                    }
                });
                new XPopup.Builder(this)
                        .asCustom(customCustomerRefundAfterReasonDialog)
                        .show();
                break;
        }
    }

    /**
     * 申请售后接口
     */
    private void applyAfterSettleService(int applyType, int settleType, long combineOrderId, List<String> orderIdList, long reasonId, String userToken) {
        // Shows the loading view before the request; onSuccess and onError each hide it before
        // doing anything else.
        showLoadingYD(loadingView, 2);
        // The callback captures applyType and the other arguments, so a retry from a dialog reuses
        // them with only settleType changed to 1.
        OrderRequsetManager.getInstance().applyAfterSettleService(applyType, settleType, combineOrderId, orderIdList, reasonId, userToken, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(loadingView);

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                    }
                };
                handler.postDelayed(runnable, 200);// 200毫秒后执行runnable操作

                // The cast relies on the request manager delivering an
                // ApplyAfterSettleServiceResponse. The id of its data is the new after-sale
                // record, used for navigation and analytics.
                ApplyAfterSettleServiceResponse applyAfterSettleServiceResponse = (ApplyAfterSettleServiceResponse) result;
                HelpUtil.showToast(CustomerRefundAfterNextActivity.this, "提交成功");

                IntentUtils.gotoBillingAfterRefundDetailActivity(applyAfterSettleServiceResponse.getData().getId());
                //埋点
                for (int i = 0; i < mList.size(); i++) {
                    OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData = mList.get(i);
                    String strGroupId = String.valueOf(listData.getGoodsSaleId());
                    String strSmallOrderId = String.valueOf(listData.getOrderId());
                    String strCommodityId = String.valueOf(listData.getGoodsId());
                    String strCommodityName = String.valueOf(listData.getGoodsName());
                    String strCommodityQuantity = String.valueOf(listData.getGoodsNum());
                    String strCommodityAmount = HelpUtil.changeF2Y(listData.getPayMoney(), false);
                    BuriedPointUtils.setApplyReturnProperties(String.valueOf(applyAfterSettleServiceResponse.getData().getId()), mOrderStatusStr, String.valueOf(mCombineOrderId), strGroupId, strSmallOrderId, strCommodityId, strCommodityName, strCommodityQuantity, strCommodityAmount, reason, "仅退款");
                }
                // Finishes the previous step if it is still alive, then this screen, so neither
                // form remains on the back stack.
                if (CustomerRefundAfterActivity.mInstance != null && !CustomerRefundAfterActivity.mInstance.isFinishing()) {
                    CustomerRefundAfterActivity.mInstance.finish();
                }
                //售后申请
                CustomerRefundAfterNextActivity.this.finish();
            }

            @Override
            public void onResult(String result) {

            }

            @Override
            public void onError(String code, String message) {
                hideLoadingYD(loadingView);

                // The error code decides what follows. 400601 and 400706 show one-button dialogs
                // that end the flow. 400707 and 400723 to 400725 show confirmation dialogs that
                // can resubmit. Any other code shows the server message as a toast.
                if (TextUtils.equals(code, "400601")) {
                    showCanNotApplyRefundDialog("订单已在配送中，暂时无法申请退款，您可在收货后再次申请售后");
                } else if (TextUtils.equals(code, "400706")) {
                    showSubmitedApplyRefundDialog("订单中已提交退款申请，请勿重复操作");
                } else if (TextUtils.equals(code, "400707")) {
                    CustomerRefundDialog customerRefundDialog = new CustomerRefundDialog(context);
                    // Type 0, with the total compensation from the refund data passed in the
                    // extras.
                    customerRefundDialog.setType(0, customerRefundResponseDataBean.getAllCompensation());
                    customerRefundDialog.setOnTipsClickListener(new CustomerRefundDialog.OnTipsClickListener() {
                        @Override
                        public void onTipsClick(View view) {
                            // 展示补偿标准
                            IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
                        }
                    });

                    customerRefundDialog.setOnCancelClickListener(new CustomerRefundDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(View view) {
                            // Cancel records one analytics entry per item with the 取消 action and
                            // closes the dialog; nothing is resubmitted.
                            for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
                                String strGroupId = String.valueOf(listData.getGoodsSaleId());
                                String strSmallOrderId = String.valueOf(listData.getOrderId());
                                String strCommodityId = String.valueOf(listData.getGoodsId());
                                String strCommodityName = String.valueOf(listData.getGoodsName());
                                String strCommodityQuantity = String.valueOf(listData.getGoodsNum());
                                String strCommodityAmount = HelpUtil.changeF2Y(listData.getPayMoney(), false);
                                BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(String.valueOf(mCombineOrderId), strGroupId, strSmallOrderId, strCommodityId, strCommodityName, strCommodityQuantity, strCommodityAmount, reason, "仅退款", "取消");

                            }
                            customerRefundDialog.dismiss();
                        }
                    });
                    customerRefundDialog.setOnDoClickListener(new CustomerRefundDialog.OnDoClickListener() {
                        @Override
                        public void onSureClick(View view) {
                            for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
                                String strGroupId = String.valueOf(listData.getGoodsSaleId());
                                String strSmallOrderId = String.valueOf(listData.getOrderId());
                                String strCommodityId = String.valueOf(listData.getGoodsId());
                                String strCommodityName = String.valueOf(listData.getGoodsName());
                                String strCommodityQuantity = String.valueOf(listData.getGoodsNum());
                                String strCommodityAmount = HelpUtil.changeF2Y(listData.getPayMoney(), false);
                                BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(String.valueOf(mCombineOrderId), strGroupId, strSmallOrderId, strCommodityId, strCommodityName, strCommodityQuantity, strCommodityAmount, reason, "仅退款", "确认");

                            }
                            // Confirm resubmits the same request with settleType 1. The new
                            // response runs through this same callback, so another error code can
                            // open another dialog.
                            applyAfterSettleService(applyType, 1, mCombineOrderId, mOrderIdList, reasonId, HelpUtil.getUserToken());
                            customerRefundDialog.dismiss();
                        }
                    });
                    // Back press and outside taps are disabled, so the dialog closes only through
                    // one of its buttons.
                    new XPopup.Builder(context)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(customerRefundDialog)
                            .show();
                } else if (TextUtils.equals(code, "400723")) {
                    // For these codes the message carries the compensation value, parsed with
                    // Integer.parseInt. The code chooses compensationType 3, 1 or 2 for 400723,
                    // 400724 and 400725.
                    showCompensationDialog(applyType, 3, Integer.parseInt(message));
                } else if (TextUtils.equals(code, "400724")) {
                    showCompensationDialog(applyType, 1, Integer.parseInt(message));
                } else if (TextUtils.equals(code, "400725")) {
                    showCompensationDialog(applyType, 2, Integer.parseInt(message));
                } else {
                    HelpUtil.showToast(CustomerRefundAfterNextActivity.this, message);
                }
            }
        });
    }

    /**
     * Shows a one-button dialog for a refused request. Its button ends the whole flow and
     * broadcasts an order status change.
     */
    private void showCanNotApplyRefundDialog(String message) {
        CustomCommonOneButtonDialog customCommonOneButtonDialog = new CustomCommonOneButtonDialog(this);
        customCommonOneButtonDialog.setCustomCommonOneButtonDialog(getResources().getString(R.string.jx_tips), message, getResources().getString(R.string.jx_confirm));
        customCommonOneButtonDialog.setOnDoClickListener(new CustomCommonOneButtonDialog.OnDoClickListener() {
            @Override
            public void onButtonClick(View view) {

                // The event is posted 200 ms later, on the looper of the thread that created the
                // Handler, after both activities have been asked to finish. The runnable touches
                // only EventBus, not this activity's views.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_STATUS_CHANGE, ""));
                    }
                };
                handler.postDelayed(runnable, 200);// 200毫秒后执行runnable操作

                if (CustomerRefundAfterActivity.mInstance != null && !CustomerRefundAfterActivity.mInstance.isFinishing()) {
                    CustomerRefundAfterActivity.mInstance.finish();
                }
                //售后申请
                CustomerRefundAfterNextActivity.this.finish();
                //申请售后失败
                customCommonOneButtonDialog.dismiss();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonOneButtonDialog)
                .show();
    }

    /**
     * Follows the same pattern as showCanNotApplyRefundDialog, but it dismisses first and posts
     * ORDER_REFUND_AFTER_SETTLE_APPLYED instead of ORDER_STATUS_CHANGE.
     */
    private void showSubmitedApplyRefundDialog(String message) {
        CustomCommonOneButtonDialog customCommonOneButtonDialog = new CustomCommonOneButtonDialog(this);
        // This overload takes four strings, and the third is passed empty.
        customCommonOneButtonDialog.setCustomCommonOneButtonDialog(getResources().getString(R.string.dialog_tips), message, "", getResources().getString(R.string.jx_confirm));
        customCommonOneButtonDialog.setOnDoClickListener(new CustomCommonOneButtonDialog.OnDoClickListener() {
            @Override
            public void onButtonClick(View view) {
                customCommonOneButtonDialog.dismiss();

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_REFUND_AFTER_SETTLE_APPLYED, ""));
                    }
                };
                handler.postDelayed(runnable, 200);// 200毫秒后执行runnable操作

                if (CustomerRefundAfterActivity.mInstance != null && !CustomerRefundAfterActivity.mInstance.isFinishing()) {
                    CustomerRefundAfterActivity.mInstance.finish();
                }
                //售后申请
                CustomerRefundAfterNextActivity.this.finish();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonOneButtonDialog)
                .show();
    }

    /**
     * Read from the extras in getBundleValue; only the 400707 error path uses it, for the total
     * compensation shown in CustomerRefundDialog.
     */
    private CustomerRefundResponse.DataBean customerRefundResponseDataBean;

    /**
     * Builds a compensation dialog whose type comes from the error code and whose value comes from
     * the message. Cancel only logs analytics; confirm logs analytics and resubmits with
     * settleType 1 and the original applyType.
     */
    private void showCompensationDialog(int applyType, int compensationType, int compensationValue) {
        mCustomerCompensationDialog = new CustomerCompensationDialog(context);
        mCustomerCompensationDialog.setType(compensationType, compensationValue);
        mCustomerCompensationDialog.setOnCancelClickListener(new CustomerCompensationDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(View view) {
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
                    String strGroupId = String.valueOf(listData.getGoodsSaleId());
                    String strSmallOrderId = String.valueOf(listData.getOrderId());
                    String strCommodityId = String.valueOf(listData.getGoodsId());
                    String strCommodityName = String.valueOf(listData.getGoodsName());
                    String strCommodityQuantity = String.valueOf(listData.getGoodsNum());
                    String strCommodityAmount = HelpUtil.changeF2Y(listData.getPayMoney(), false);
                    BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(String.valueOf(mCombineOrderId), strGroupId, strSmallOrderId, strCommodityId, strCommodityName, strCommodityQuantity, strCommodityAmount, reason, "仅退款", "取消");

                }
                mCustomerCompensationDialog.dismiss();
            }
        });
        mCustomerCompensationDialog.setOnDoClickListener(new CustomerCompensationDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View view) {
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
                    String strGroupId = String.valueOf(listData.getGoodsSaleId());
                    String strSmallOrderId = String.valueOf(listData.getOrderId());
                    String strCommodityId = String.valueOf(listData.getGoodsId());
                    String strCommodityName = String.valueOf(listData.getGoodsName());
                    String strCommodityQuantity = String.valueOf(listData.getGoodsNum());
                    String strCommodityAmount = HelpUtil.changeF2Y(listData.getPayMoney(), false);
                    BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(String.valueOf(mCombineOrderId), strGroupId, strSmallOrderId, strCommodityId, strCommodityName, strCommodityQuantity, strCommodityAmount, reason, "仅退款", "确认");

                }
                applyAfterSettleService(applyType, 1, mCombineOrderId, mOrderIdList, reasonId, HelpUtil.getUserToken());
                mCustomerCompensationDialog.dismiss();
            }
        });
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(mCustomerCompensationDialog)
                .show();
    }

    /**
     * 拼接groupId
     */
    private String groupId() {
        // Joins each item's goods sale id with a full-width comma. Ids 11 and 12 give 11，12, and
        // an empty mList gives an empty string. The length check skips the separator only before
        // the first element.
        StringBuilder stringBuilderGroupId = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
            if (stringBuilderGroupId.length() > 0) {
                stringBuilderGroupId.append("，");
            }
            stringBuilderGroupId.append(listData.getGoodsSaleId());
        }
        return stringBuilderGroupId.toString();
    }

    /**
     * 拼接小单订单号
     */
    private String smallOrderId() {
        // Uses the same joining rule as groupId, over the split order ids.
        StringBuilder stringBuilderOrderId = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
            if (stringBuilderOrderId.length() > 0) {
                stringBuilderOrderId.append("，");
            }
            stringBuilderOrderId.append(listData.getOrderId());
        }
        return stringBuilderOrderId.toString();
    }

    /**
     * 拼接商品ID
     */
    private String commodityId() {
        // Uses the same joining rule, over the goods ids.
        StringBuilder stringBuilderCommodityId = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
            if (stringBuilderCommodityId.length() > 0) {
                stringBuilderCommodityId.append("，");
            }
            stringBuilderCommodityId.append(listData.getGoodsId());
        }
        return stringBuilderCommodityId.toString();
    }

    /**
     * 拼接商品名称
     */
    private String commodityName() {
        // Uses the same joining rule, over goods names as returned by getGoodsName.
        StringBuilder stringBuilderCommodityName = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
            if (stringBuilderCommodityName.length() > 0) {
                stringBuilderCommodityName.append("，");
            }
            stringBuilderCommodityName.append(listData.getGoodsName());
        }
        return stringBuilderCommodityName.toString();
    }

    /**
     * 拼接商品数量
     */
    private String commodityQuantity() {
        // Uses the same joining rule, over the item counts.
        StringBuilder stringBuilderCommodityQuantity = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
            if (stringBuilderCommodityQuantity.length() > 0) {
                stringBuilderCommodityQuantity.append("，");
            }
            stringBuilderCommodityQuantity.append(listData.getGoodsNum());
        }
        return stringBuilderCommodityQuantity.toString();
    }

    /**
     * 拼接商品金额
     */
    private String commodityAmount() {
        // Formats each amount with HelpUtil.changeF2Y before joining, so the separator falls
        // between formatted values.
        StringBuilder stringBuilderCommodityAmount = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean listData : mList) {
            if (stringBuilderCommodityAmount.length() > 0) {
                stringBuilderCommodityAmount.append("，");
            }
            stringBuilderCommodityAmount.append(HelpUtil.changeF2Y(listData.getPayMoney(), false));
        }
        return stringBuilderCommodityAmount.toString();
    }

    /**
     * 数据字典列表
     */
    private void getDataDictionaryList(int classisId, int reasonType, String token) {
        // Starts from the base parameter map of LibApplication and adds the two filter values;
        // initData passes classisId 1 and reasonType 7.
        Map<String, String> maps = LibApplication.getBaseMapList();
        maps.put("classisId", String.valueOf(classisId));
        maps.put("reasonType", String.valueOf(reasonType));
        // Asynchronous GET: results arrive in the callback, after this method has returned.
        new HLHttpUtils<DataDictionaryListResponse>().get(maps, Cons.DATA_DICTIONARY_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<DataDictionaryListResponse>() {
            @Override
            public void onSuccess(DataDictionaryListResponse result) {
                // Clear followed by addAll keeps the same list object, which the reason dialog
                // receives by reference. A null data body leaves the earlier contents untouched.
                if (result.getData() != null) {
                    //数据字典列表
                    listDataDictionaryList.clear();
                    listDataDictionaryList.addAll(result.getData().getList());
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // Failure only shows the message; the list stays empty if no earlier request
                // succeeded.
                HelpUtil.showToast(context, message);
            }

            @Override
            public void result(String result) {

            }
        });
    }
}
