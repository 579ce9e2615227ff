/*
 * Shows the invoice detail for one order and sends the user on to apply for, modify, view,
 * download or email that invoice. onCreate reads the order id from the intent, binds the views,
 * registers with EventBus and starts getInvoiceDetail. The same fetch runs again whenever a
 * MessageEvent with the refresh tag arrives. A successful response goes to insertData, which
 * caches the detail and picks texts, icons and visibilities from the invoice mode, invoice status
 * and order status. It also stores clickTag and billId, which onClick and the email dialog later
 * read to build the next screen's bundle or the send-email request.
 */
package com.galnevex.jfcrowdfunding.activity.me;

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

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.InvoiceDetailResponse;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSendEmailDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All clicks on the views that initView registers arrive at the single onClick below, which
 * switches on the view id.
 */
public class InvoiceDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the EventBus subscriber and as the context for
     * toasts.
     */
    Context context;

    private RelativeLayout mRlBack;
    private TextView mProgressPrice;
    private RelativeLayout mInvoiceRule;
    private TextView mTvInvoiceRules;
    /**
     * 关闭或收起
     */
    private LinearLayout mLlMoreOrRetract;
    private TextView mTvMoreOrRetract;
    private ImageView mIvMoreOrRetract;
    private TextView mTvInvoiceStatus;
    private TextView mTvOrderStatus;
    private TextView mTvOrderNumber;
    private TextView mTvCreationTime;
    private TextView mTvInvoiceType;
    private LinearLayout mLlHideInvoiceType;
    private TextView mTvInvoiceContent;
    private TextView mTvInvoiceRise;
    private LinearLayout mLlCompanyTaxNumber;
    private TextView mTvCompanyTaxNumber;
    private ImageView mIvBillingProgress1;
    private TextView mTvBillingProgress1;
    private ImageView mIvBillingProgress2;
    private TextView mTvBillingProgress2;
    private ImageView mIvBillingProgress3;
    private TextView mTvBillingProgress3;
    private TextView mTvProgressLine1;
    private TextView mTvProgressLine2;
    private LinearLayout mLlModelBillingProgress;
    private TextView mTvInvoiceDownload;
    private LinearLayout mLlInvoiceDownload;
    private LinearLayout mLlInvoiceDownload1;
    private RelativeLayout mRlModelInvoiceDownload;
    private NestedScrollView mNestedScrollView;
    private ImageView mIvFrameBg;

    private ImageView mIvFrame;
    // 标题栏
    private TextView mTvTitle;
    private LinearLayout mLlTitle;
    private ImageView mIvBackArrow;

    /**
     * Order id from the intent extra "orderId", assigned only when the intent has extras; sent as
     * combinerOrderId when fetching the detail and as orderId in the email request.
     */
    private Long orderId;
    private InvoiceDetailResponse.DataBean invoiceDetailDataBean; //缓存订单信息获取订单id
    private TextView mTvApplyTime;
    private LinearLayout mLlApplyTime;
    private TextView mTvCreateTime;
    private LinearLayout mLlCreateTime;
    private LinearLayout mLlTrackingNumber;
    private TextView mTvTrackingNumber;
    private View mTopView;
    private View mInvoicePlaceholder;
    private LoadingFlashView loadingView;
    private LinearLayout mLlInvoiceName;
    private TextView mTvInvoiceName;
    private ImageView progressTag;
    private TextView tvInvoiceType;
    private LinearLayout mInvoiceTipsLin;
    private TextView mInvoiceTipsTxt;
    private CustomSendEmailDialog customSendEmailDialog; //发送邮箱弹窗
    /**
     * A MessageEvent whose tag equals this string makes the screen fetch the detail again (see
     * Event).
     */
    public static String REFRESH_BECAUSE_APPLY_FOR_INVOICE = "Application for invoice successfully refreshed";
    private LinearLayout mBillLin;
    private int clickTag;  //申请/修改开票标识 ，1是申请、2是修改、3是查看)

    private int invoiceMold; // 开票模式:0-富友，1-金蝶

    /**
     * Id of the invoice application from the last successful load; it is 0 or less when nothing
     * was applied for, and sendEmailApi sends it as the id parameter.
     */
    private long billId;

    // 请求结束后隐藏加载动画
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 10 is sent by both callbacks of getInvoiceDetail; routing the hide through
            // this handler runs it on the looper the handler was built with, the main thread,
            // because the field is initialised while the activity is constructed.
            if (msg.what == 10) {
                hideLoadingYD(loadingView);
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        context = InvoiceDetailActivity.this;
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // getLong gives 0 when the bundle exists but has no "orderId" key.
            orderId = bundle.getLong("orderId");
        }
        initView();
        // Needs mTopView, which initView looks up, so it must come after initView.
        setTopViewHeight();
        // The subscriber is sticky, so a matching event posted earlier is delivered during this
        // call, on the main thread, after orderId and the views above are set. Anything Event()
        // reaches must be ready by then. onDestroy removes the registration.
        EventBus.getDefault().register(context);
        initData();
    }

    private void setTopViewHeight() {
        // Gives the status bar placeholder the full width and a height equal to the status bar
        // height in pixels; initImmersionBar hands the same view to ImmersionBar.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 宽
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        // 使控件按照我们的设置进行展示
        mTopView.setLayoutParams(linearParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate registered context, which is this same object, so this check matches that
        // registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // statusBarView lets ImmersionBar use mTopView as the status bar area, and
        // statusBarDarkFont(true) asks for dark status bar icons.
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        loadingView = findViewById(R.id.loadingView);
        /*沉浸*/
        mTopView = findViewById(R.id.top_view);
        mInvoicePlaceholder = findViewById(R.id.invoice_placeholder);

        mTvTitle = findViewById(R.id.tv_title);
        mLlTitle = findViewById(R.id.ll_title);
        mBillStatusType = findViewById(R.id.bill_status_type);
        mLlInvoiceName = findViewById(R.id.ll_invoice_name);
        mTvInvoiceName = findViewById(R.id.tv_invoice_name);
        mLlApplyTime = findViewById(R.id.ll_apply_time);
        mTvApplyTime = findViewById(R.id.tv_apply_time);
        mLlCreateTime = findViewById(R.id.ll_create_time);
        mTvCreateTime = findViewById(R.id.tv_create_time);
        mLlTrackingNumber = findViewById(R.id.ll_tracking_number);
        mTvTrackingNumber = findViewById(R.id.tv_tracking_number);
        //沉浸标题栏
        mTopView = findViewById(R.id.top_view);
        progressTag = findViewById(R.id.progress_tag);

        tvInvoiceType = findViewById(R.id.invoice_type);
        mInvoiceTipsLin = findViewById(R.id.invoice_tips_lin);
        mInvoiceTipsTxt = findViewById(R.id.invoice_tips_txt);
        mTopView = findViewById(R.id.top_view);
        mRlBack = findViewById(R.id.rl_back);
        mIvBackArrow = findViewById(R.id.iv_back_arrow); //返回箭头
        mProgressPrice = findViewById(R.id.progress_price);
        mInvoiceRule = findViewById(R.id.invoice_rule);
        mBillLin = findViewById(R.id.bill_lin);
        // bill_lin, invoice_rule, rl_back, ll_more_or_retract and both download rows all share
        // onClick.
        mBillLin.setOnClickListener(this);

        mInvoiceRule.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        mTvInvoiceRules = findViewById(R.id.tv_invoice_rules);
        mLlMoreOrRetract = findViewById(R.id.ll_more_or_retract);
        mLlMoreOrRetract.setOnClickListener(this);
        mTvMoreOrRetract = findViewById(R.id.tv_more_or_retract);
        mIvMoreOrRetract = findViewById(R.id.iv_more_or_retract);
        mTvInvoiceStatus = findViewById(R.id.tv_invoice_status);
        mTvOrderStatus = findViewById(R.id.tv_order_status);
        mTvOrderNumber = findViewById(R.id.tv_order_number);
        mTvCreationTime = findViewById(R.id.tv_creation_time);
        mTvInvoiceType = findViewById(R.id.tv_invoice_type);
        mLlHideInvoiceType = findViewById(R.id.ll_hide_invoice_type);
        mTvInvoiceContent = findViewById(R.id.tv_invoice_content);
        mTvInvoiceRise = findViewById(R.id.tv_invoice_rise);
        mTvCompanyTaxNumber = findViewById(R.id.tv_company_tax_number);
        mLlCompanyTaxNumber = findViewById(R.id.ll_company_tax_number);
        mIvBillingProgress1 = findViewById(R.id.iv_billing_progress_1);
        mTvBillingProgress1 = findViewById(R.id.tv_billing_progress_1);
        mIvBillingProgress2 = findViewById(R.id.iv_billing_progress_2);
        mTvBillingProgress2 = findViewById(R.id.tv_billing_progress_2);
        mIvBillingProgress3 = findViewById(R.id.iv_billing_progress_3);
        mTvBillingProgress3 = findViewById(R.id.tv_billing_progress_3);
        mTvProgressLine1 = findViewById(R.id.tv_progress_line_1);
        mTvProgressLine2 = findViewById(R.id.tv_progress_line_2);
        mLlModelBillingProgress = findViewById(R.id.sr_model_billing_progress);
        mTvInvoiceDownload = findViewById(R.id.tv_invoice_download);
        mLlInvoiceDownload = findViewById(R.id.ll_invoice_download);
        mLlInvoiceDownload1 = findViewById(R.id.ll_invoice_download1);
        mLlInvoiceDownload.setOnClickListener(this);
        mLlInvoiceDownload1.setOnClickListener(this);
        mRlModelInvoiceDownload = findViewById(R.id.rl_model_invoice_download);
        mNestedScrollView = findViewById(R.id.nested_scrollView);
        mIvFrame = findViewById(R.id.iv_frame);
        mIvFrameBg = findViewById(R.id.iv_frame_bg);
        /*标题栏透明度设置*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The header image moves up by the scroll distance through a negative top
                    // margin, e.g. scrollY 120 gives a top margin of -120; at scrollY 0 the margin
                    // returns to 0.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvFrame.getLayoutParams();
                    // 顶部图片随滚动距离上移
                    if (Math.abs(scrollY) > 0) {
                        layoutParams.setMargins(0, -scrollY, 0, 0);
                        mIvFrame.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                        mIvFrame.setLayoutParams(layoutParams);
                    }

                    //透明式
                    if (scrollY > 50) {
                        /*判断滑动距离*/
                        mIvFrameBg.setVisibility(View.VISIBLE);
                        // Past 50 px of scroll the title text shows on a white bar with the dark
                        // back icon; at 50 or less the bar is transparent, the title hidden and
                        // the icon white. For example, scrollY 51 switches to the white bar and 50
                        // does not.
                        mTvTitle.setVisibility(View.VISIBLE);
                        mIvBackArrow.setBackgroundResource(R.drawable.icon_back);
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        mIvFrameBg.setVisibility(View.GONE);
                        mTvTitle.setVisibility(View.GONE);
                        mIvBackArrow.setBackgroundResource(R.drawable.icon_back_white);
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
            });
        }

    }

    private void initData() {
        // The token is read fresh for each fetch, and the loading view is not shown for this first
        // load.
        getInvoiceDetail(orderId, HelpUtil.getUserToken(), false);
    }

    // 观察者模式
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Because the subscription is sticky and nothing here removes the event, a refresh event
        // already held by the bus is delivered again on each registration, so it adds a fetch to
        // the one initData starts.
        if (REFRESH_BECAUSE_APPLY_FOR_INVOICE.equals(event.getTag())) {
            getInvoiceDetail(orderId, HelpUtil.getUserToken(), false);
        }
    }

    /**
     * 获取发票详情
     *
     * @param orderId 订单id
     * @param showDialog 是否要显示菊花:false不显示，其他：显示
     */
    private void getInvoiceDetail(long orderId, String token,
                                  boolean showDialog) {
        // Both callers in this file pass false, so in practice this method only hides the loading
        // view and never shows it.
        if (showDialog) {
            showLoadingYD(loadingView, 2);
        }
        // Common request parameters come from the application; combinerOrderId carries the order
        // id taken from the intent.
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        baseMapList.put("combinerOrderId", String.valueOf(orderId));
        new HLHttpUtils<InvoiceDetailResponse>().get(baseMapList, Cons.INVOICE_DETAIL(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<InvoiceDetailResponse>() {
                    @Override
                    public void onSuccess(InvoiceDetailResponse response) {
                        // A response with null data leaves the screen and the cached detail
                        // unchanged, but the loading view is still hidden.
                        if (response.getData() != null) {
                            insertData(response.getData());
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);//隐藏加载动画
                        // The server message is shown as is; the screen keeps whatever the last
                        // successful load filled in.
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    private TextView mBillStatusType;

    /**
     * 填充发票详情数据
     *
     * @param bean
     */
    private void insertData(InvoiceDetailResponse.DataBean bean) {
        // Cached for onClick, which ignores every click except back until this is set; each
        // successful reload replaces it.
        invoiceDetailDataBean = bean;
        mProgressPrice.setText(HelpUtil.changeF2Y(bean.getInvoicePrice(), false));
        /*订单状态*/
        String mOrderStatusTxt = "";
        int mOrderStatus = bean.getOrderStatus();
        // Order statuses other than 2, 3, 4, 5 and 8 leave the order status text empty; the
        // not-applied branch further down may overwrite this text.
        switch (mOrderStatus) {
            case 2://待发货
            case 3://待成团
            case 4://待收货
                mOrderStatusTxt = getString(R.string.order_goods_undone);
                break;
            case 5://已完成
            case 8://已关闭
                mOrderStatusTxt = getString(R.string.order_goods_completed);
                break;
        }

        /*开票类型*/
        String mInvoiceTypeTxt = "", mType = "";
        int mInvoiceType = bean.getInvoiceType();//开票类型(0:不开发票,1:普票,2:专票,4:电子发票)
        // Types 0, 2 and any unlisted value leave both type texts empty; type 1 uses the same
        // string for both, while type 4 uses two different strings.
        switch (mInvoiceType) {
            case 0://不开发票
                break;
            case 1://增值税普通发票
                mInvoiceTypeTxt = getString(R.string.invoice_detail_VAT_electronic_invoice);
                mType = getString(R.string.invoice_detail_VAT_electronic_invoice);
                break;
            case 2://2:专票
                break;
            case 4://电子普通发票
                mInvoiceTypeTxt = getString(R.string.invoice_detail_electronic_invoice);
                mType = getString(R.string.invoice_detail_electronic_invoice1);
                break;
        }

        /*发票内容类型(1:购买商品明细,2:商品一级分类,3:商品二级分类)*/
        String mInvoiceContentTypeTxt = "";
        int mInvoiceContentType = bean.getInvoiceContentType();
        // Content types other than 1 and 2 leave the content text empty.
        switch (mInvoiceContentType) {
            case 1:
                mInvoiceContentTypeTxt = getString(R.string.invoice_detail_commodity_details);
                break;
            case 2:
                mInvoiceContentTypeTxt = getString(R.string.invoice_detail_commodity_category);
                break;
        }
        /*发票状态*/
        String mInvoiceStatusTxt = "", tips = "";
        // Defaults kept when no branch below sets them: tips row visible but empty, no status text
        // and no tag image (resource 0).
        int tipsVisibility = View.VISIBLE;
        int img = 0;
        /*开票状态（0:未申请,1:已申请,2:已开票,3:开票失败,4:重新开票,5:部分申请,6:已撤销，7:发票申请中,8:开票失败,99: 修改开票: 已开票->未开票）*/
        int mInvoiceStatus = bean.getInvoiceStatus();

        invoiceMold = bean.getInvoiceMold();//开票模式(0:富友,1:金蝶)
        // Each branch below only sets the views it handles and never resets the rest, so any view
        // it leaves alone keeps its state from the layout or from an earlier load after a refresh
        // event; clickTag also keeps its previous value wherever a branch does not assign it.
        if (bean.getId() > 0) {//判断是否申请开票，0：未申请|大于0：已申请
            if (invoiceMold == 1) {//金蝶开票
                // Statuses other than 0, 99 and 1 match no case, so the defaults above apply and
                // clickTag stays as it was.
                switch (mInvoiceStatus) {
                    case 0://未申请
                    case 99: //修改开票 : 已开票状态->未开票状态
                        mTvBillingProgress3.setText(getString(R.string.invoice_detail_invoice_issue));
                        mLlHideInvoiceType.setVisibility(View.VISIBLE);//显示类型
                        mLlModelBillingProgress.setVisibility(View.VISIBLE);//显示进度
                        mInvoicePlaceholder.setVisibility(View.GONE);

                        // Order status 5 or 8 marks step 2 as done and makes the button open the
                        // invoice read-only (clickTag 3); any other order status leaves step 2
                        // pending and opens it for modification (clickTag 2).
                        if (bean.getOrderStatus() == 5 || bean.getOrderStatus() == 8) {
                            mInvoiceStatusTxt = getString(R.string.invoice_detail_issued1);
                            tips = getString(R.string.invoice_detail_tips2);
                            img = R.drawable.pro_tag1;
                            mLlInvoiceName.setVisibility(View.VISIBLE);
                            mIvBillingProgress2.setBackgroundResource(R.drawable.icon_invoice_detail_hook);
                            mTvBillingProgress2.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                            clickTag = 3;
                            mTvInvoiceDownload.setText(getString(R.string.invoice_detail_invoice_apply1));
                        } else {
                            mInvoiceStatusTxt = getString(R.string.invoice_detail_not_issued);
                            tips = getString(R.string.invoice_detail_tips1);
                            img = R.drawable.pro_tag;
                            mIvBillingProgress2.setBackgroundResource(R.drawable.icon_invoice_detail_circle);
                            mTvBillingProgress2.setTextColor(getResources().getColor(R.color.gray_999999));
                            clickTag = 2;
                            mTvInvoiceDownload.setText(getString(R.string.invoice_detail_modify_invoice));
                        }
                        break;
                    case 1: //已申请
                        mTvInvoiceDownload.setText(getString(R.string.invoice_detail_invoice_apply1));
                        mLlHideInvoiceType.setVisibility(View.VISIBLE);//显示类型
                        mLlModelBillingProgress.setVisibility(View.VISIBLE);//显示进度
                        mInvoicePlaceholder.setVisibility(View.GONE);

                        // Invoice type 1 shows the tracking number and invoice time; any other
                        // type shows the view-invoice row and the email row and gives the apply
                        // button a blue outline and blue text.
                        if (mInvoiceType == 1) {//显示物流单号和开票时间
                            mLlTrackingNumber.setVisibility(View.VISIBLE);
                            mLlCreateTime.setVisibility(View.VISIBLE);
                        } else {//显示查看发票和发送邮箱
                            mBillLin.setVisibility(View.VISIBLE);
                            //设置虚线样式背景
                            mLlInvoiceDownload.setBackgroundResource(R.drawable.shape_all_ellipse_stroke_blue_4bc0ff);
                            //设置下载按钮变色
                            mTvInvoiceDownload.setTextColor(getResources().getColor(R.color.blue_4bc0ff));
                            mLlInvoiceDownload1.setVisibility(View.VISIBLE);
                        }

                        mIvBillingProgress2.setBackgroundResource(R.drawable.icon_invoice_detail_hook);
                        mTvBillingProgress2.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                        mIvBillingProgress3.setBackgroundResource(R.drawable.icon_invoice_detail_hook);
                        mTvBillingProgress3.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                        mInvoiceStatusTxt = getString(R.string.invoice_detail_issued);
                        mBillStatusType.setText("已开发票金额");
                        tips = "";
                        tipsVisibility = View.GONE;
                        img = R.drawable.gouhao2;
                        clickTag = 3;
                        mLlInvoiceName.setVisibility(View.VISIBLE);
                        break;
                }
            } else {//富友开票
                /*从第一个进度开始赋值语*/
                mTvBillingProgress1.setText("订单提交");
                mTvBillingProgress2.setText("财务处理");
                mTvBillingProgress3.setText("开票完成");

                // Runs for any invoiceMold other than 1. Statuses other than 0, 1 and 3 match no
                // case and leave the defaults. clickTag is never set here; instead status 0 hides
                // the download row, and statuses 1 and 3 hide the apply/modify button.
                switch (mInvoiceStatus) {
                    case 0://未申请
                        mLlHideInvoiceType.setVisibility(View.VISIBLE);//显示类型
                        mLlModelBillingProgress.setVisibility(View.VISIBLE);//显示进度
                        mInvoicePlaceholder.setVisibility(View.GONE);
                        mRlModelInvoiceDownload.setVisibility(View.GONE);

                        // Order status 5 or 8 only changes step 2 and the tag image here; step 3
                        // stays pending in both cases.
                        if (bean.getOrderStatus() == 5 || bean.getOrderStatus() == 8) {
                            mIvBillingProgress2.setBackgroundResource(R.drawable.icon_invoice_detail_hook);
                            mTvBillingProgress2.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                            img = R.drawable.pro_tag1;
                        } else {
                            mIvBillingProgress2.setBackgroundResource(R.drawable.icon_invoice_detail_circle);
                            mTvBillingProgress2.setTextColor(getResources().getColor(R.color.gray_999999));
                            img = R.drawable.pro_tag;
                        }
                        mIvBillingProgress3.setBackgroundResource(R.drawable.icon_invoice_detail_circle);
                        mTvBillingProgress3.setTextColor(getResources().getColor(R.color.gray_999999));
                        mInvoiceStatusTxt = getString(R.string.invoice_detail_issued2);
                        tips = getString(R.string.invoice_detail_tips3);
                        mBillLin.setVisibility(View.GONE);
                        mBillStatusType.setText("预计可换开发票金额");
                        mLlInvoiceName.setVisibility(View.VISIBLE);
                        mLlCreateTime.setVisibility(View.GONE);
                        mLlTrackingNumber.setVisibility(View.GONE);
                        break;
                    case 1: //已申请
                    case 3:
                        mRlModelInvoiceDownload.setVisibility(View.VISIBLE);

                        // Invoice type 1 shows the tracking number and hides both the view-invoice
                        // row and the email row; any other type shows those two rows. In both
                        // cases the tips text stays visible.
                        if (mInvoiceType == 1) {
                            mBillLin.setVisibility(View.GONE);
                            tips = getString(R.string.invoice_detail_tips5);
                            mLlTrackingNumber.setVisibility(View.VISIBLE);
                            mLlInvoiceDownload1.setVisibility(View.GONE);
                        } else {
                            mBillLin.setVisibility(View.VISIBLE);
                            tips = getString(R.string.invoice_detail_tips4);
                            mLlInvoiceDownload1.setVisibility(View.VISIBLE);
                        }
                        mLlHideInvoiceType.setVisibility(View.VISIBLE);//显示类型
                        mLlModelBillingProgress.setVisibility(View.VISIBLE);//显示进度
                        mInvoicePlaceholder.setVisibility(View.GONE);
                        mLlInvoiceDownload.setVisibility(View.GONE);

                        mIvBillingProgress2.setBackgroundResource(R.drawable.icon_invoice_detail_hook);
                        mTvBillingProgress2.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                        mIvBillingProgress3.setBackgroundResource(R.drawable.icon_invoice_detail_hook);
                        mTvBillingProgress3.setTextColor(getResources().getColor(R.color.blue_4BC0FF));
                        mInvoiceStatusTxt = getString(R.string.invoice_detail_issued3);
                        mBillStatusType.setText("已开发票金额");
                        img = R.drawable.gouhao2;
                        mLlInvoiceName.setVisibility(View.VISIBLE);
                        mLlCreateTime.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {//未申请开票
            // No application exists yet (id 0 or less): the placeholder replaces the type and
            // progress sections, and the button starts a new application (clickTag 1).
            mLlHideInvoiceType.setVisibility(View.GONE);
            mLlModelBillingProgress.setVisibility(View.GONE);
            mInvoicePlaceholder.setVisibility(View.VISIBLE);
            mRlModelInvoiceDownload.setVisibility(View.VISIBLE);

            // Overrides the order status text chosen earlier with literal strings; status 5 is not
            // listed, so it keeps the resource text from above, and unlisted statuses keep an
            // empty text.
            switch (mOrderStatus) {
                case 2://待发货--未完成
                case 3://待成团--未完成
                case 4://待收货--未完成
                    mOrderStatusTxt = "未完成";
                    break;
                case 8://已关闭--已完成
                    mOrderStatusTxt = "已完成";
                    break;
            }
            mTvInvoiceDownload.setText(getString(R.string.invoice_detail_invoice_apply));
            mInvoiceStatusTxt = getString(R.string.invoice_detail_not_applied);
            clickTag = 1;
            tipsVisibility = View.GONE;
            img = R.drawable.pro_tag;
        }


        // Stored for sendEmailApi; it is 0 or less when no application exists.
        billId = bean.getId();
        mTvInvoiceStatus.setText(mInvoiceStatusTxt);
        mInvoiceTipsLin.setVisibility(tipsVisibility);
        mInvoiceTipsTxt.setText(tips);
        mTvOrderStatus.setText(mOrderStatusTxt);
        mTvOrderNumber.setText(String.valueOf(bean.getOrderId()));
        mTvCreationTime.setText(bean.getOrderTime());
        mTvInvoiceType.setText(mInvoiceTypeTxt);
        tvInvoiceType.setText(mType);
        progressTag.setBackgroundResource(img);
        mTvInvoiceContent.setText(mInvoiceContentTypeTxt);
        mTvInvoiceName.setText(bean.getInvoiceRise());
        mTvCompanyTaxNumber.setText(bean.getTaxNumber());
        mTvApplyTime.setText(bean.getApplyTime());
        mTvCreateTime.setText(bean.getInvoiceTime());
        mTvTrackingNumber.setText(bean.getInvoiceLogisticsNo());
        /*发票抬头类型(1:个人,2:单位)*/
        int invoiceRiseType = bean.getInvoiceRiseType();
        if (invoiceRiseType == 1) {//个人
            mTvInvoiceRise.setText("个人");
            mLlCompanyTaxNumber.setVisibility(View.GONE);
        } else {//单位
            mTvInvoiceRise.setText("单位");
            mLlCompanyTaxNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Until a detail has loaded, every click other than back is only tracked and does nothing
        // else.
        if (invoiceDetailDataBean == null) {
            if (v.getId() == R.id.rl_back) {
                finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // This orderId comes from the loaded detail and shadows the field taken from the intent;
        // only the download screen below receives it, while the email request uses the field.
        String invoiceDownloadUrl = invoiceDetailDataBean.getInvoiceDownloadUrl();//发票地址
        long orderId = invoiceDetailDataBean.getOrderId();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_more_or_retract:
                // Every action except back is dropped on a fast double click; the click is still
                // tracked before the early return, so each path through onClick tracks exactly
                // once.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The current label text decides the toggle: the "more" label expands the rules to
                // 8 lines, and any other text collapses them to 2.
                if (mTvMoreOrRetract.getText().equals(getString(R.string.invoice_detail_more))) {
                    mTvInvoiceRules.setLines(8);//展开显示8行
                    mTvMoreOrRetract.setText(getString(R.string.invoice_detail_put_it_away));
                    mIvMoreOrRetract.setBackgroundResource(R.drawable.icon_invoice_detail_head_up_arrow);
                } else {
                    mTvInvoiceRules.setLines(2);//收起显示2行
                    mTvMoreOrRetract.setText(getString(R.string.invoice_detail_more));
                    mIvMoreOrRetract.setBackgroundResource(R.drawable.icon_invoice_detail_head_down_arrow);
                }
                break;
            case R.id.invoice_rule://跳转H5链接
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens the web view route with the invoice help page URL and the title passed as
                // Flags.
                bundle.putString("H5Url", Cons.USER_INVOICE_H5());
                bundle.putString("Flags", "帮助中心");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
            case R.id.bill_lin:
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                bundle.putString("invoiceDownloadUrl", invoiceDownloadUrl);
                bundle.putLong("orderId", orderId);
                ARouterUtils.navigation("/Me/InvoiceDownloadInvoiceActivity", bundle);
                break;
            case R.id.ll_invoice_download://申请/查看/修改开票
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // clickTag holds the value insertData last set. The detail bean goes in as a
                // Serializable, so DataBean must implement Serializable for this call to compile.
                bundle.putInt("isApplyInvoice", clickTag);//申请/修改开票标识 ，1是申请、2是修改、3是查看)
                bundle.putSerializable("invoiceDetailDataBean", invoiceDetailDataBean);
                ARouterUtils.navigation("/Me/InvoiceApplyModifyInvoiceActivity", bundle);
                break;
            case R.id.ll_invoice_download1:
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //设置发送邮箱
                showSendEmailDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示发送邮箱弹框
     */
    private void showSendEmailDialog() {
        // A new dialog replaces the field on each call; sendEmailApi and its callbacks use
        // whichever instance the field holds when they run.
        customSendEmailDialog = new CustomSendEmailDialog(InvoiceDetailActivity.this);
        customSendEmailDialog.setCustomCommonDialog("请填写邮箱", "请填写电子邮箱", "取消", "确定");
        customSendEmailDialog.setOnDoClickListener(new CustomSendEmailDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view, String email) {
                customSendEmailDialog.dismiss();
            }

            @Override
            public void onRightClick(View view, String email) {
                // An empty address returns early and an invalid one only shows a toast; in both
                // cases the dialog stays open so the user can correct the input.
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showShort("请填写邮箱");
                    return;
                } else if (!HelpUtil.isEmail(email)) {//是否是邮箱地址
                    ToastUtils.showShort("邮箱格式错误");
                } else {
                    // orderId here is the field from the intent, unboxed to long, not the detail's
                    // order id.
                    sendEmailApi(orderId, email, HelpUtil.getUserToken());
                }
            }
        });

        // Back presses and outside touches cannot close the popup, so it closes only through the
        // dismiss calls in the left button and the request callbacks.
        new XPopup.Builder(InvoiceDetailActivity.this).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customSendEmailDialog)
                .show();
    }

    /**
     * 此接口用于将电子发票发送到指定邮箱
     */
    private void sendEmailApi(long orderId, String email, String userToken) {
        // The dialog shows its own loading view while the request runs.
        customSendEmailDialog.showLoadingView();

        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        // id is the application id from the last load, orderId is the order id passed in, and
        // toAddress is the address that passed the format check.
        baseMapList.put("id", String.valueOf(billId));
        baseMapList.put("orderId", String.valueOf(orderId));
        baseMapList.put("toAddress", email);
        new HLHttpUtils<BaseResponse>().postWithToken(baseMapList, Cons.INVOICE_SEND_EMAIL(), userToken)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Success and failure both hide the loading view and close the dialog, so
                        // sending again means opening the dialog again.
                        customSendEmailDialog.hideLoadingView();
                        ToastUtils.showShort("发送成功");
                        customSendEmailDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        customSendEmailDialog.hideLoadingView();
                        // The server message is shown before the dialog closes, so the typed
                        // address is lost on failure.
                        HelpUtil.showToast(context, msg);
                        customSendEmailDialog.dismiss();
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

}
