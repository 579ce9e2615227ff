/*
 * Second step of a refund-only after-sale request: it shows the receiver and the chosen goods,
 * loads the refund reasons, and allows submitting only once a reason is picked. Submitting first
 * reloads the combined order and keeps only the chosen items whose goods status is not 7 or 8. It
 * then closes, hands the remaining items back to CustomerRefundActivity over EventBus, or posts
 * the application using amounts from the refund preview bean taken from the intent. Server error
 * codes lead to a status-changed dialog, a refusal dialog, or a compensation dialog that can
 * resubmit; success shows a dialog that reopens order detail. Static mInstance fields let these
 * flows finish both refund screens, and getBundleValue must run before initData because initData
 * reads the fields it fills.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils.CustomServiceJXImUtils;
import com.galnevex.jfcrowdfunding.adapter.me.ViewPictureGoodsAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.ApplyBeforeSettleServiceResponse;
import com.galnevex.jfcrowdfunding.bean.CustomerRefundResponse;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.widget.CenterAlignImageSpan;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCustomerRefundAfterReasonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonOneButtonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSubmitSuccessDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureAndDeleteReasonImageDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomerCompensationDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 仅退款第二页面
 */
public class CustomerRefundNext2Activity extends BaseActivity {

    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_refund_contact)
    TextView mTvRefundContact;
    @BindView(R.id.tv_refund_phone)
    TextView mTvRefundPhone;
    @BindView(R.id.iv_goods)
    ImageView mIvGoods;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_goods_num)
    TextView mTvGoodsNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.rv_picture_list)
    RecyclerView mRvPictureList;
    @BindView(R.id.srl_pic_simple)
    ShadowLayout mSrlPicSimple;
    @BindView(R.id.srl_pic_multi)
    ShadowLayout mSrlPicMulti;
    @BindView(R.id.tips_content)
    TextView mTipsContent;
    @BindView(R.id.tv_show_tips)
    TextView mTvShowTips;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.tv_completed)
    TextView mTvCompleted;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.top_view)
    View mTopView;

    /**
     * Set in onCreate; dialog callbacks and the order-reload callback finish this screen through
     * it.
     */
    public static CustomerRefundNext2Activity mInstance = null;

    /**
     * Created only when more than one goods item was passed in, to back the horizontal picture
     * list.
     */
    private ViewPictureGoodsAdapter viewPictureGoodsAdapter;
    /**
     * Held as a field so the cancel and confirm listeners can dismiss the dialog; each call to
     * showCompensationDialog replaces it.
     */
    private CustomerCompensationDialog mCustomerCompensationDialog;

    /**
     * Filled asynchronously by getDataDictionaryList and handed to the reason dialog; until that
     * request succeeds it stays empty.
     */
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList = new ArrayList<>();
    /**
     * Submit is blocked while this is 0, and the reason dialog callback enables the button only
     * for ids above 0.
     */
    private long reasonId = 0;//申请原因id
    /**
     * Chosen reason text, used only in tracking properties; every application call sends an empty
     * reason string instead.
     */
    private String reason;
    /**
     * Taken from the intent; used to reload the order, as a tracking property, and to reopen order
     * detail afterwards.
     */
    private long mCombineOrderId;
    private String mReceiveName;
    private String mReceivePhone;
    /**
     * Built once in initData from every item in mList and sent unchanged with every application,
     * including the compensation resubmission.
     */
    private List<String> mOrderIdList = new ArrayList<>();
    /**
     * Replaced by the intent list when present; drives the picture area, the filtering after
     * reload, and every per-item tracking loop.
     */
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mList =
            new ArrayList<>();
    /**
     * When some chosen items are filtered out after reload, true sends the application anyway and
     * false returns the remaining items to the previous screen.
     */
    private boolean mIsWholeCancle = false;
    /**
     * Read only for preview status 3, where true takes the group flag from getIfGroup instead of
     * getAllIfGroup.
     */
    private boolean mIsSwallowFreight = false;
    private int mIfGroup = 0;//上次提交的拼团标记，补偿后重新提交时沿用
    /**
     * Read without a null check in every application path, so the intent has to carry it whenever
     * a submit reaches the application step.
     */
    private CustomerRefundResponse.DataBean customerRefundResponseDataBean;
    /**
     * Tracking label set on each reload for order statuses 2 to 5; any other status leaves the
     * previous value, initially null.
     */
    private String mOrderStatusStr;
    /**
     * Cleared and refilled on each reload with all goods of the combined order, not just the
     * chosen ones.
     */
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mSubOrderList = new ArrayList<>();

    /**
     * Order matters: bind views before sizing the top view, and read the extras before initData
     * uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_refund_after_next);
        // Assigned before any dialog can be shown, since every closing path calls
        // mInstance.finish().
        mInstance = CustomerRefundNext2Activity.this;
        ButterKnife.bind(this);
        setTopViewHeight();
        getBundleValue();
        initData();
    }

    /**
     * Ties the status bar to mTopView with dark icons; the tag allows these settings to be
     * restored later under the same name.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")  //给上面参数打一个标记，以后可以通过这个标记恢复
                .init();
    }

    /**
     * Gives the placeholder view the exact status bar height at full width, so content starts
     * below the bar while fullScreen is false.
     */
    private void setTopViewHeight() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    private void getBundleValue() {
        // getExtras returns null for an intent without extras, which would throw at containsKey;
        // each key is read only when present, so absent keys keep the field defaults.
        Bundle newBundle = getIntent().getExtras();
        if (newBundle.containsKey("combineOrderId")) {
            mCombineOrderId = newBundle.getLong("combineOrderId");
        }
        if (newBundle.containsKey("listGoodsOrderInfoVOListBean")) {
            // Unchecked cast of the serialized list; it replaces the empty default list.
            mList = (List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean>) newBundle.getSerializable("listGoodsOrderInfoVOListBean");
        }
        if (newBundle.containsKey("customerRefundResponseDataBean")) {
            customerRefundResponseDataBean = (CustomerRefundResponse.DataBean) newBundle.getSerializable("customerRefundResponseDataBean");
        }
        if (newBundle.containsKey("isWholeCancle")) {
            mIsWholeCancle = newBundle.getBoolean("isWholeCancle");
        }
        if (newBundle.containsKey("isSwallowFreight")) {
            mIsSwallowFreight = newBundle.getBoolean("isSwallowFreight");
        }
        if (newBundle.containsKey("receiveName")) {
            mReceiveName = newBundle.getString("receiveName");
        }
        if (newBundle.containsKey("receivePhone")) {
            mReceivePhone = newBundle.getString("receivePhone");
        }
    }

    private void initData() {
        // Submit starts disabled and the reason text grey until a reason is chosen.
        disEnableSubmit();
        mTvShowTips.setVisibility(View.GONE);
        mTvReason.setTextColor(getResources().getColor(R.color.black_999999));

        try {
            mTvRefundContact.setText(mReceiveName);
            // Keeps the first 3 and last 4 characters, e.g. "abcdefghijk" shows as "abc****hijk";
            // a null phone or one shorter than 4 characters throws, and the empty catch leaves the
            // phone field unset while the name is already shown.
            mTvRefundPhone.setText(mReceivePhone.substring(0, 3) + "****" + mReceivePhone.substring(mReceivePhone.length() - 4));
        } catch (Exception e) {

        }

        // The tips string gets an icon and a link at fixed character positions, see
        // setSpannableString.
        setSpannableString(mTipsContent, getResources().getString(R.string.customer_refund_after));
        // Every passed item contributes its order id as a string, so mOrderIdList mirrors mList in
        // order.
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVoListBean : mList) {   //遍历所有的大的子订单
            mOrderIdList.add(goodsOrderInfoVoListBean.getOrderId() + "");
        }
        // Reasons load in the background with classisId 1 and reasonType 1; a tap on the reason
        // field before they arrive opens the dialog with an empty list.
        getDataDictionaryList(1, 1, HelpUtil.getUserToken());
        // Exactly one item shows the single-goods row with image, name, count and price; more than
        // one shows the horizontal picture list; zero items return without touching either layout.
        if (mList == null || mList.size() <= 1) {
            if (mList == null || mList.size() != 1) {
                return;
            }
            OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVOSingle = mList.get(0);
            GlideUtil.getInstance().loadImageWithCache(this, goodsOrderInfoVOSingle.getMainImg(), mIvGoods);
            mTvGoodsName.setText(goodsOrderInfoVOSingle.getGoodsName());
            mTvGoodsNum.setText("x" + goodsOrderInfoVOSingle.getGoodsNum());
            mTvPrice.setText(HelpUtil.changeF2Y(goodsOrderInfoVOSingle.getPayMoney(), false));
            mSrlPicSimple.setVisibility(View.VISIBLE);
            mSrlPicMulti.setVisibility(View.GONE);
        } else {
            LinearLayoutManager ms = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            mRvPictureList.setLayoutManager(ms);
            viewPictureGoodsAdapter = new ViewPictureGoodsAdapter(context, mList, R.layout.item_goods_image_refund);
            mRvPictureList.setAdapter(viewPictureGoodsAdapter);
            mSrlPicSimple.setVisibility(View.GONE);
            mSrlPicMulti.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the text as HTML, then puts an icon over the single character at index 26 and makes
     * that same character open the compensation web page. The parsed text must be at least 27
     * characters long, or setSpan throws.
     */
    private void setSpannableString(TextView tv, String text) {
        SpannableString ss = new SpannableString(Html.fromHtml(text));

        // 添加图片，因为drawable不在TextView中,设置图片的宽高
        Drawable drawable = getDrawable(R.drawable.icon_money_question);
        // Bounds run from 1 to 13 dp across and 0 to 12 dp down, giving a 12 dp square shifted 1
        // dp right.
        drawable.setBounds(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 0)
                , DisplayUtils.dp2px(context, 13), DisplayUtils.dp2px(context, 12));
        ss.setSpan(new CenterAlignImageSpan(drawable), 26, 27, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置显示图片

        // 设置图片的点击事件
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
                // The click is reported to the auto-tracking helper after navigation starts.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Without this the clickable character would be drawn underlined like a link.
                ds.setUnderlineText(false); // 删除下划线
            }
        };
        // Uses the same range as the image span, so tapping the icon is what opens the page.
        ss.setSpan(clickSpan, 26, 27, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tv.setText(ss);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        tv.setMovementMethod(LinkMovementMethod.getInstance());     // 开始响应点击事件
        // A transparent highlight avoids a coloured box flashing over the icon on tap.
        tv.setHighlightColor(getResources().getColor(android.R.color.transparent)); // 去掉点击事件的背景色
    }

    /**
     * Changes both the background and the enabled state; a disabled bottom bar gets no click, and
     * the reasonId check in the click handler is a second guard.
     */
    private void enableSubmit() {
        mLlBottom.setBackgroundResource(R.drawable.shape_all_ellipse_button);
        mLlBottom.setEnabled(true);
    }

    private void disEnableSubmit() {
        mLlBottom.setBackgroundResource(R.drawable.shape_all_ellipse_button_cccccc);
        mLlBottom.setEnabled(false);
    }

    /**
     * One handler for the back button, the reason field and the submit bar.
     */
    @OnClick({R.id.ll_bottom, R.id.rl_back, R.id.tv_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_reason:
                // Clears selection flags left from earlier openings; the current choice is passed
                // separately as reasonId.
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    listDataDictionaryList.get(i).setSelected(false);
                }
                CustomCustomerRefundAfterReasonDialog customCustomerRefundAfterReasonDialog = new CustomCustomerRefundAfterReasonDialog(this);
                customCustomerRefundAfterReasonDialog.setCustomGoodsDetailsParamDialog(listDataDictionaryList, reasonId);
                customCustomerRefundAfterReasonDialog.setOnSelectedClickListener(new CustomCustomerRefundAfterReasonDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View view, long selectedReasonId, String selectedReason) {
                        reasonId = selectedReasonId;
                        reason = selectedReason;
                        // A positive id shows the reason in dark text and enables submit; 0 or a
                        // negative id restores the placeholder, disables submit and shows a toast.
                        if (reasonId > 0) {
                            mTvReason.setText(reason);
                            mTvReason.setTextColor(getResources().getColor(R.color.black_333333));
                            enableSubmit();
                        } else {
                            mTvReason.setText("请选择申请原因");
                            mTvReason.setTextColor(getResources().getColor(R.color.black_999999));
                            disEnableSubmit();
                            HelpUtil.showToast(CustomerRefundNext2Activity.this, "请选择取消订单的原因");
                        }
                        // The dialog closes after either outcome, so every item tap ends the
                        // selection.
                        customCustomerRefundAfterReasonDialog.dismiss();
                    }
                });
                new XPopup.Builder(this)
                        .asCustom(customCustomerRefundAfterReasonDialog)
                        .show();
                break;
            case R.id.ll_bottom:
                // The tap is ignored when ClickUtils.is2000Click returns true.
                if (ClickUtils.is2000Click()) return;
                if (reasonId == 0) {
                    HelpUtil.showToast(this, "请选择退款原因");
                    return;
                }
                // Submitting reloads the order instead of posting directly, so items whose status
                // changed since the previous screen are filtered out first.
                getOrderDetail();
                break;
        }
    }


    /**
     * 查询订单详情
     */
    protected void getOrderDetail() {

        // The loading view stays up until either onSuccess or onError hides it.
        showLoadingYD(loadingView, 2);

        OrderRequsetManager.getInstance().getOrderDetail(mCombineOrderId, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object resultObj) {
                hideLoadingYD(loadingView);
                // A result of any other type is ignored after the loading view is hidden, and
                // nothing else happens.
                if (resultObj instanceof OrderDetailResponse) {
                    OrderDetailResponse orderDetailResponse = (OrderDetailResponse) resultObj;
                    int orderStatus = orderDetailResponse.getData().getOrderStatus();

                    // Only statuses 2 to 5 set the label; other values keep whatever was set
                    // before.
                    switch (orderStatus) {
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
                    }

                    // The field is initialised at declaration, so this refill always runs.
                    if (mSubOrderList != null) {
                        mSubOrderList.clear();
                        mSubOrderList.addAll(orderDetailResponse.getData().getGoodsOrderInfoVOList());
                    }
                    List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> selectGoodsInfoVOList = new ArrayList<>();

                    // Matches chosen items to the server's items by order id and keeps the server
                    // copy unless its goods status is 7 or 8. For example, chosen ids A and B with
                    // A at status 7 and B at status 4 give [B]; a server list with two entries of
                    // the same id would add both.
                    for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVoListBean : mList) {   //遍历选择的所有子订单
                        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVoListBeanTemp : orderDetailResponse.getData().getGoodsOrderInfoVOList()) {  //遍历某个大订单下所有的小订单商品
                            if (goodsOrderInfoVoListBean.getOrderId() == goodsOrderInfoVoListBeanTemp.getOrderId()) { //如果选择的子订单ID跟某个订单下面的某个ID相同
                                if (goodsOrderInfoVoListBeanTemp.getGoodsOrderStatus() != 7 && goodsOrderInfoVoListBeanTemp.getGoodsOrderStatus() != 8) {
                                    //当商品状态已经是退款中/已退款状态时，如果你再次选择该订单，则提示：通知先不提交
                                    selectGoodsInfoVOList.add(goodsOrderInfoVoListBeanTemp);
                                }
                            }
                        }
                    }

                    // No item left means everything is already being refunded: show a toast, tell
                    // order detail over EventBus, and finish both refund screens.
                    if (selectGoodsInfoVOList.size() == 0) {
                        HelpUtil.showToast(context, "商品已提交退款申请，请勿重复操作");
                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_TIPS, ""));
                        if (null != CustomerRefundActivity.mInstance && !CustomerRefundActivity.mInstance.isFinishing()) {
                            CustomerRefundActivity.mInstance.finish();
                        }
                        mInstance.finish();
                    } else if (selectGoodsInfoVOList.size() < mList.size()) {
                        if (mIsWholeCancle) {
                            //全部取消
                            int cloudCoin = customerRefundResponseDataBean.getCloudCoin();
                            int refundFreight = customerRefundResponseDataBean.getRefundFreight();
                            int refundPrice = customerRefundResponseDataBean.getRefundPrice();
                            int deductFee = customerRefundResponseDataBean.getDeductFee();
                            int status = customerRefundResponseDataBean.getStatus();
                            // WholeCancle always ends false here because this block runs only when
                            // mIsWholeCancle is true, so the group flag sent is 0.
                            boolean WholeCancle = true;
                            if (mIsWholeCancle) {
                                WholeCancle = false;
                            }
                            // Fixed arguments: applyType 2, card number "0", refundPrice 0,
                            // ifProtect 1, and an empty reason; the preview's refund price goes
                            // into the applyRefundPrice slot.
                            doApplyAfterSale(2, "0", mOrderIdList, 0, 1, WholeCancle ? 1 : 0,
                                    deductFee, cloudCoin, refundFreight, refundPrice, status, reasonId, "", HelpUtil.getUserToken());
                        } else {
                            //只取消部分订单
                            EventBus.getDefault().post(new MessageEventObject(CustomerRefundActivity.SELECT_REFUND_GOODS, selectGoodsInfoVOList));
                            mInstance.finish();
                        }
                    } else {
                        // All chosen items are still refundable, so the application is built from
                        // the preview amounts.
                        int cloudCoin = customerRefundResponseDataBean.getCloudCoin();
                        int refundFreight = customerRefundResponseDataBean.getRefundFreight();
                        int refundPrice = customerRefundResponseDataBean.getRefundPrice();
                        int deductFee = customerRefundResponseDataBean.getDeductFee();
                        int status = customerRefundResponseDataBean.getStatus();
                        int ifGroup = 0;
                        int allIfGroup = customerRefundResponseDataBean.getAllIfGroup();
                        int ifGroupTemp = customerRefundResponseDataBean.getIfGroup();
                        // Group flag by preview status: 1 or 2 use getIfGroup; 3 uses getIfGroup
                        // when freight is swallowed and getAllIfGroup otherwise; 4 or 5 use
                        // getAllIfGroup; anything else sends 0. For example, status 3 with
                        // mIsSwallowFreight false and allIfGroup 1 sends 1.
                        switch (status) {
                            case 1:
                            case 2:
                                ifGroup = ifGroupTemp;
                                break;
                            case 3:
                                if (mIsSwallowFreight) {
                                    ifGroup = ifGroupTemp;
                                } else {
                                    ifGroup = allIfGroup;
                                }
                                break;
                            case 4:
                            case 5:
                                ifGroup = allIfGroup;
                                break;
                            default:
                                ifGroup = 0;
                                break;
                        }

                        // Both branches send identical arguments and differ only in their labels.
                        if (ifGroup == 1) {
                            //拼团
                            doApplyAfterSale(2, "0", mOrderIdList, 0, 1, ifGroup,
                                    deductFee, cloudCoin, refundFreight, refundPrice, status, reasonId, "", HelpUtil.getUserToken());
                        } else {
                            //非拼团
                            doApplyAfterSale(2, "0", mOrderIdList, 0, 1, ifGroup,
                                    deductFee, cloudCoin, refundFreight, refundPrice, status, reasonId, "", HelpUtil.getUserToken());
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                // The server message is shown as it is, and the user can tap submit again.
                hideLoadingYD(loadingView);
                HelpUtil.showToast(CustomerRefundNext2Activity.this, msg);
            }

            @Override
            public void onResult(String jsonResult) {

            }
        });
    }


    /**
     * 提交售后申请
     */
    protected void doApplyAfterSale(int applyType, String refundCardNo, List<String> orderIdList,
                                    int refundPrice, int ifProtect, int ifGroup, int deductFee,
                                    int cloudCoin, int refundFreight, int applyRefundPrice, int status,
                                    long reasonId, String reason, String token) {

        // Stored before the request so that a compensation resubmission reuses the group flag of
        // this attempt.
        mIfGroup = ifGroup;
        OrderRequsetManager.getInstance().doApplyAfterSale(applyType, refundCardNo, orderIdList, refundPrice, ifProtect,
                ifGroup, deductFee, cloudCoin, refundFreight, applyRefundPrice, status, reasonId, reason, token, new IHomeResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // Unchecked cast; the callback is assumed to deliver an
                        // ApplyBeforeSettleServiceResponse.
                        ApplyBeforeSettleServiceResponse applyBeforeSettleServiceResponse = (ApplyBeforeSettleServiceResponse) response;

                        List<Long> idList = new ArrayList<>();
                        idList.addAll(applyBeforeSettleServiceResponse.getData().getIdList());
                        for (int i = 0; i < mList.size(); i++) {
                            OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVoListBean = mList.get(i);
                            // After-sale ids are paired with mList by position; with 3 items and
                            // idList [11, 12], the third item gets an empty id.
                            String afterSaleOrderId = i + 1 > idList.size() ? "" : String.valueOf(idList.get(i));
                            String groupId = String.valueOf(goodsOrderInfoVoListBean.getGoodsSaleId());
                            String orderId = String.valueOf(goodsOrderInfoVoListBean.getOrderId()); // 订单ID
                            String commodityId = String.valueOf(goodsOrderInfoVoListBean.getGoodsId()); //限定为多商品订单中的某个商品ID
                            String commodityName = String.valueOf(goodsOrderInfoVoListBean.getGoodsName()); ////限定为多商品订单中的某个商品名字
                            String commodityQuantity = String.valueOf(goodsOrderInfoVoListBean.getGoodsNum()); //数量
                            String commodityAmount = HelpUtil.changeF2Y(goodsOrderInfoVoListBean.getPayMoney(), false); ////限定为多商品订单中的某个商品金额
                            // One tracking event per chosen item, using the order status label
                            // from the last reload and the chosen reason text.
                            BuriedPointUtils.setApplyReturnProperties(afterSaleOrderId, mOrderStatusStr, String.valueOf(mCombineOrderId), groupId, orderId,
                                    commodityId, commodityName, commodityQuantity, commodityAmount, CustomerRefundNext2Activity.this.reason, "仅退款");
                        }
                        // The count of orders not refunded yet decides the success dialog text,
                        // see showSubmitSuccessDialog.
                        showSubmitSuccessDialog(applyBeforeSettleServiceResponse.getData().getNotRefundOrderNum());
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        // Error codes 400723, 400724 and 400725 open the compensation dialog with
                        // types 3, 1 and 2, passing msg parsed as an int, so a non-numeric msg
                        // throws NumberFormatException; 400601 and 400704 open their own dialogs,
                        // and any other code shows a toast.
                        if (TextUtils.equals(errorCode, "400601")) {
                            //订单状态已经改变
                            showCustomerRefundTipsDialog();
                        } else if (TextUtils.equals(errorCode, "400704")) {
                            showRefundRefuseDialog();
                        } else if (TextUtils.equals(errorCode, "400723")) {
                            //申请售后补偿
                            showCompensationDialog(3, Integer.parseInt(msg));
                        } else if (TextUtils.equals(errorCode, "400724")) {
                            //申请售后补偿
                            showCompensationDialog(1, Integer.parseInt(msg));
                        } else if (TextUtils.equals(errorCode, "400725")) {
                            //申请售后补偿
                            showCompensationDialog(2, Integer.parseInt(msg));
                        } else {
                            HelpUtil.showToast(CustomerRefundNext2Activity.this, msg);
                        }
                    }

                    @Override
                    public void onResult(String jsonResult) {

                    }
                });
    }

    /**
     * The dialog gets the type and value from the error handler; cancel records a tracking event
     * per item and closes, while confirm records one per item and resubmits.
     */
    private void showCompensationDialog(int type, int value) {
        mCustomerCompensationDialog = new CustomerCompensationDialog(context);
        mCustomerCompensationDialog.setType(type, value);
        mCustomerCompensationDialog.setOnCancelClickListener(new CustomerCompensationDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(View view) {
                // Tracking runs for every item in mList with the action label "取消" before the
                // dialog closes.
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVoListBean : mList) {
                    String groupId = String.valueOf(goodsOrderInfoVoListBean.getGoodsSaleId());
                    String orderId = String.valueOf(goodsOrderInfoVoListBean.getOrderId()); // 订单ID
                    String commodityId = String.valueOf(goodsOrderInfoVoListBean.getGoodsId()); //限定为多商品订单中的某个商品ID
                    String commodityName = String.valueOf(goodsOrderInfoVoListBean.getGoodsName()); ////限定为多商品订单中的某个商品名字
                    String commodityQuantity = String.valueOf(goodsOrderInfoVoListBean.getGoodsNum()); //数量
                    String commodityAmount = HelpUtil.changeF2Y(goodsOrderInfoVoListBean.getPayMoney(), false); ////限定为多商品订单中的某个商品金额
                    BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(String.valueOf(mCombineOrderId), groupId, orderId, commodityId, commodityName,
                            commodityQuantity, commodityAmount, reason, "仅退款", "取消");
                }

                mCustomerCompensationDialog.dismiss();
            }
        });

        mCustomerCompensationDialog.setOnDoClickListener(new CustomerCompensationDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View view) {

                // Same tracking loop as cancel, with the action label "确认".
                for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVoListBean : mList) {
                    String groupId = String.valueOf(goodsOrderInfoVoListBean.getGoodsSaleId());
                    String orderId = String.valueOf(goodsOrderInfoVoListBean.getOrderId()); // 订单ID
                    String commodityId = String.valueOf(goodsOrderInfoVoListBean.getGoodsId()); //限定为多商品订单中的某个商品ID
                    String commodityName = String.valueOf(goodsOrderInfoVoListBean.getGoodsName()); ////限定为多商品订单中的某个商品名字
                    String commodityQuantity = String.valueOf(goodsOrderInfoVoListBean.getGoodsNum()); //数量
                    String commodityAmount = HelpUtil.changeF2Y(goodsOrderInfoVoListBean.getPayMoney(), false); ////限定为多商品订单中的某个商品金额
                    BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(String.valueOf(mCombineOrderId), groupId, orderId, commodityId, commodityName,
                            commodityQuantity, commodityAmount, reason, "仅退款", "确认");
                }

                // The amounts come from the same preview bean as the first attempt.
                int cloudCoin = customerRefundResponseDataBean.getCloudCoin();
                int refundFreight = customerRefundResponseDataBean.getRefundFreight();
                int refundPrice = customerRefundResponseDataBean.getRefundPrice();
                int deductFee = customerRefundResponseDataBean.getDeductFee();
                int status = customerRefundResponseDataBean.getStatus();
                // The resubmission uses applyType 1 instead of the 2 used on the first attempt,
                // and sends the group flag of that attempt. The other arguments are built the same way.
                doApplyAfterSale(1, "0", mOrderIdList, 0, 1, mIfGroup,
                        deductFee, cloudCoin, refundFreight, refundPrice, status, reasonId, "", HelpUtil.getUserToken());
                // Closes right after the new request starts; its result comes back through the
                // same callbacks, so another compensation error opens a new dialog.
                mCustomerCompensationDialog.dismiss();
            }
        });

        // Back press and outside taps cannot close it, so the user has to choose cancel or
        // confirm.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(mCustomerCompensationDialog)
                .show();
    }

    private void showSubmitSuccessDialog(int notRefundOrderNum) {
        CustomSubmitSuccessDialog customSubmitSuccessDialog = new CustomSubmitSuccessDialog(this);
        // A positive count of orders not refunded yet adds the note that the refund is returned
        // after settlement; 0 or less leaves the text empty.
        if (notRefundOrderNum > 0) {
            customSubmitSuccessDialog.setCustomDialog("退款将在订单结算后统一返还");
        } else {
            customSubmitSuccessDialog.setCustomDialog("");
        }

        customSubmitSuccessDialog.setOnDoClickListener(new CustomSubmitSuccessDialog.OnDoClickListener() {
            @Override
            public void onIsOKClick(View view) {
                customSubmitSuccessDialog.dismiss();

                //跟我的界面发送通知，刷新界面
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));

                // Any open order detail is closed before a new one is opened through the router
                // with jump_status 1.
                if (null != OrderDetailActivity.mInstance && !OrderDetailActivity.mInstance.isFinishing()) {
                    OrderDetailActivity.mInstance.finish();
                }

                Bundle newBundle = new Bundle();
                newBundle.putLong("combineOrderId", mCombineOrderId);
                newBundle.putInt("jump_status", 1);
                ARouterUtils.navigation("/Me/OrderDetailActivity", newBundle);

                // Both refund screens close, leaving the new order detail on top.
                if (null != CustomerRefundActivity.mInstance && !CustomerRefundActivity.mInstance.isFinishing()) {
                    CustomerRefundActivity.mInstance.finish();
                }
                mInstance.finish();
            }
        });

        // Back press and outside taps are disabled, so leaving goes only through the confirm
        // button.
        new XPopup.Builder(CustomerRefundNext2Activity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customSubmitSuccessDialog)
                .show();
    }

    /**
     * Shown for error 400601; its only button opens order detail and closes both refund screens.
     */
    private void showCustomerRefundTipsDialog() {
        CustomCommonOneButtonDialog customCommonOneButtonDialog = new CustomCommonOneButtonDialog(this);
        customCommonOneButtonDialog.setCustomCommonOneButtonDialog(getResources().getString(R.string.dialog_tips),
                "订单状态改变，请稍后重试", getResources().getString(R.string.jx_confirm));

        customCommonOneButtonDialog.setOnDoClickListener(new CustomCommonOneButtonDialog.OnDoClickListener() {
            @Override
            public void onButtonClick(View view) {
                customCommonOneButtonDialog.dismiss();
                // Order detail is opened before the refund screens finish, so the user lands on
                // it.
                IntentUtils.gotoOrderDetailActivity(mCombineOrderId);
                if (null != CustomerRefundActivity.mInstance && !CustomerRefundActivity.mInstance.isFinishing()) {
                    CustomerRefundActivity.mInstance.finish();
                }
                mInstance.finish();
            }
        });

        new XPopup.Builder(CustomerRefundNext2Activity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonOneButtonDialog)
                .show();

    }

    /**
     * Shown for error 400704; confirming opens the online customer service chat and closes both
     * refund screens.
     */
    private void showRefundRefuseDialog() {
        CustomSureAndDeleteReasonImageDialog customSureAndDeleteReasonImageDialog = new CustomSureAndDeleteReasonImageDialog(this);
        customSureAndDeleteReasonImageDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_tips),
                R.drawable.icon_refund_refuse, getResources().getString(R.string.dialog_400704_tips),
                getResources().getString(R.string.dialog_sure));
        customSureAndDeleteReasonImageDialog.setOnDoClickListener(new CustomSureAndDeleteReasonImageDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View view) {
                customSureAndDeleteReasonImageDialog.dismiss();

                //跳转在线客服
                CustomServiceJXImUtils.getInstance().doReadMessage();
                LogUtil.e("unreadCount", "" + CustomServiceJXImUtils.getInstance().getUnreadMessageNum());
                // Opens the service chat with fixed arguments, including the "10001", "service"
                // and "在线客服" strings.
                CustomServiceJXImUtils.getInstance().doJXImJump(CustomerRefundNext2Activity.this, 0, "", "",
                        "", 0, "", "", 0, "10001", "service", "在线客服");

                // The refund screens close after the chat screen is opened.
                if (null != CustomerRefundActivity.mInstance && !CustomerRefundActivity.mInstance.isFinishing()) {
                    CustomerRefundActivity.mInstance.finish();
                }
                mInstance.finish();
            }
        });

        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customSureAndDeleteReasonImageDialog)
                .show();
    }

    //sensor埋点数据
    //申请售后的唯一ID(多个用逗号隔开)
    private String applicationId(List<Long> idList) {
        // Joins the ids with the full-width comma "，", e.g. [3, 5] gives "3，5"; an empty list
        // gives "".
        StringBuilder nameList = new StringBuilder();
        for (Long goodsSku : idList) {
            if (nameList.length() > 0) {
                nameList.append("，");
            }
            nameList.append(goodsSku);
        }
        return nameList.toString();
    }

    /**
     * Joins the goodsSaleId of every item in mList with "，"; an empty mList gives "".
     */
    private String groupId() {
        StringBuilder nameList = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : mList) {
            if (nameList.length() > 0) {
                nameList.append("，");
            }
            nameList.append(goodsOrderInfoVOListBean.getGoodsSaleId());
        }
        return nameList.toString();
    }

    //小订单id
    private String smallOrderId() {
        // Joins the order id of every item in mList with "，", in list order.
        StringBuilder nameList = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : mList) {
            if (nameList.length() > 0) {
                nameList.append("，");
            }
            nameList.append(goodsOrderInfoVOListBean.getOrderId());
        }
        return nameList.toString();
    }

    //商品id
    private String commodityId() {
        // Joins the goods id of every item in mList with "，", in list order.
        StringBuilder nameList = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : mList) {
            if (nameList.length() > 0) {
                nameList.append("，");
            }
            nameList.append(goodsOrderInfoVOListBean.getGoodsId());
        }
        return nameList.toString();
    }

    //商品名字
    private String commodityName() {
        // Joins goods names with "，"; a null name appends the text "null".
        StringBuilder nameList = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : mList) {
            if (nameList.length() > 0) {
                nameList.append("，");
            }
            nameList.append(goodsOrderInfoVOListBean.getGoodsName());
        }
        return nameList.toString();
    }

    //商品数量
    private String commodityQuantity() {
        // Joins the goods counts of every item in mList with "，", in list order.
        StringBuilder nameList = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : mList) {
            if (nameList.length() > 0) {
                nameList.append("，");
            }
            nameList.append(goodsOrderInfoVOListBean.getGoodsNum());
        }
        return nameList.toString();
    }

    //商品金额
    private String commodityAmount() {
        // Joins each item's payMoney, formatted by HelpUtil.changeF2Y, with "，".
        StringBuilder nameList = new StringBuilder();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean goodsOrderInfoVOListBean : mList) {
            if (nameList.length() > 0) {
                nameList.append("，");
            }
            nameList.append(HelpUtil.changeF2Y(goodsOrderInfoVOListBean.getPayMoney(), false));
        }
        return nameList.toString();
    }

    /**
     * 获取数据字典列表（申请原因）
     */
    private void getDataDictionaryList(int classisId, int reasonType, String token) {
        // Starts from the shared base parameters in LibApplication and adds the class and reason
        // type as strings.
        Map<String, String> paramsMap = LibApplication.getBaseMapList();
        paramsMap.put("classisId", String.valueOf(classisId));
        paramsMap.put("reasonType", String.valueOf(reasonType));
        HLHttpUtils<DataDictionaryListResponse> hlHttpUtils = new HLHttpUtils<DataDictionaryListResponse>();
        hlHttpUtils.get(paramsMap, Cons.DATA_DICTIONARY_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<DataDictionaryListResponse>() {
            @Override
            public void onSuccess(DataDictionaryListResponse result) {
                // A response with null data keeps the previous list; otherwise the list is fully
                // replaced, so repeated calls do not add duplicates.
                if (null != result.getData()) {
                    listDataDictionaryList.clear();
                    listDataDictionaryList.addAll(result.getData().getList());
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // On failure the list keeps its current contents, so the reason dialog may open
                // empty.
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String jsonString) {

            }
        });
    }
}
