/*
 * Collects an exchange or return request for one ordered item, or for a linked set of sub-orders,
 * and submits it either as a new after-sale request or as an edit of an existing one. onCreate
 * reads the caller's extras into fields, then initView, initRecycleView and initData fill the
 * screen from those fields, and the reason options are fetched from the server. The submit tap
 * validates input and calls a check request; checkDialog then goes either through a multi-file
 * upload (doUpLoadFile) or straight to doApplyAfterSale or doModifyAfterSale, each of which signs
 * its parameters before posting. listImageUrl, strImageUrl and selectList are shared picture
 * state, kept in step by the picker result, the grid's delete callback and the upload step. On
 * success, EventBus messages tell other screens to refresh and this screen closes.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.adapter.pictureselector.GridImageAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.file.FileUtils;
import com.galnevex.baselibrary.utils.image.ImageBitmapUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.adapter.me.ApplyAfterSaleListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.AfterSaleLinkageResponse;
import com.galnevex.jfcrowdfunding.bean.ApplySaleInfoResponse;
import com.galnevex.jfcrowdfunding.bean.ApplySaleSuccessResponse;
import com.galnevex.jfcrowdfunding.bean.CheckIfAllRefundResponse;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.PicUploadDirectory;
import com.galnevex.jfcrowdfunding.utils.SignUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.aftersaleservice.CustomGoodsCustomerReasonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonImageDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomerCompensationDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomerRefundDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxEncryptTool;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function:商品申请售后（换货/退货）界面
 **/
public class GoodsCustomerActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used as the Context for toasts, adapters, dialogs and
     * file paths.
     */
    Context context;
    private static final String TAG = GoodsCustomerActivity.class.getSimpleName();

    //加载动画
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    //商品信息视图
    private ImageView mIvGoods;
    private TextView mTvGoodsName;
    private TextView mTvRmb;
    private TextView mTvGoodsUnitPrice;
    private TextView mTvGoodsNum;
    private TextView mTvReason;
    private EditText mEdtExplain;  //补充说明
    private RecyclerView mRecyclerView;

    private CustomerRefundDialog customerRefundDialog;

    //售后申请理由自定义弹窗
    CustomGoodsCustomerReasonDialog customGoodsCustomerReasonDialog;

    private CustomCommonImageDialog customCommonImageDialog;

    /**
     * Taken from the passed item data; it is sent as the single-item orderId and is also the order
     * given to the pre-submit check.
     */
    private Long orderId;   //订单外键ID(售后服务提交时需要)
    private String goodsPic;  //商品图片
    private String goodsName;  //商品名称
    /**
     * Shown through HelpUtil.changeF2Y and sent with analytics events; linked requests send each
     * sub-order's own price instead.
     */
    private int price;  //单价（分）
    private int goodsNum;  //商品数量
    /**
     * Upper bound for the user-entered amount, in the same minor units as price; every amount
     * listener clamps to it and the tip text quotes it.
     */
    private int applyPrice; //申请退款总金额
    /**
     * Starting amount only when editing with prefilled data (modify form with isHasValue true).
     */
    private int refundMoney; //申请售后成功的金额
    /**
     * Starting quantity in that same modify-with-prefill case.
     */
    private int refundNum;  //申请售后成功后的商品数量
    private String description;  //描述
    private boolean isApplyCustomer = false;

    /**
     * Sent as afterSaleType; onCreate overwrites it from mApplyType, so the default 3 is kept only
     * when applyType is neither 1 nor 2.
     */
    private int afterSaleType = 3; //售后类型（3:换货 2:退货退款）(默认为换货)
    /**
     * Zero means no reason has been chosen; the submit tap stops while it is 0, and the reason
     * dialog writes the picked id back here.
     */
    private long reasonId = 0;  //理由ID

    //获取图片资源
    private int maxSelectNum = 5;         //图片最大可选数量
    private GridImageAdapter gridImageAdapter;

    /**
     * Picked media backing the grid; replaced wholesale by the picker result and, when editing,
     * prefilled with one entry per stored image URL.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * One path or URL per picture, kept at the same index as its grid item so the delete callback
     * can remove by position; entries containing http are treated as already uploaded.
     */
    private List<String> listImageUrl = new ArrayList<>();  //空 + 资源图片
    /**
     * Array snapshot of listImageUrl read by the submit check and checkDialog; it is rebuilt after
     * each change to the list and, after an upload, replaced by the final URL list.
     */
    private String[] strImageUrl = new String[]{};   //空 + 资源图片数组

    private String reason;  //理由
    /**
     * Style used when a picked image is previewed full screen.
     */
    private int themeId;//主题

    /**
     * Id of the after-sale request being edited; sent as the item id in edit requests and used as
     * the serviceId opened after a successful edit.
     */
    private long mId; //售后单ID（用于修改售后申请单）
    private boolean mIsHasValue = false; //修改售后单时是否带入原售后单数据
    /**
     * Comma-separated URLs from the request being edited; initRecycleView splits them into grid
     * entries, so it must be set before that call.
     */
    private String imageHttpUrls; //网络图片Url（逗号分隔）

    private int compensation; //接口返回的赔偿标识
    //用户填写的申请金额（分）
    private int inputApplyPrice;
    @BindView(R.id.iv_minus)
    ImageView mIvMinus;
    @BindView(R.id.iv_plus)
    ImageView mIvPlus;
    @BindView(R.id.iv_stretch)
    ImageView mIvStretch;
    @BindView(R.id.tv_apply_num)
    TextView mTvApplyNum;
    @BindView(R.id.tv_stretch)
    TextView mTvStretch;
    @BindView(R.id.tv_button_description)
    TextView mTvButtonDescription;
    @BindView(R.id.tv_words_number)
    TextView mTvWordsNumber;
    @BindView(R.id.ll_btn_submit)
    LinearLayout mLlBtnSubmit;
    @BindView(R.id.ll_model_reason)
    LinearLayout mLlModelReason;
    //售后申请列表适配器（单品、联动）
    private ApplyAfterSaleListAdapter applyAfterSaleListAdapter;
    /**
     * Quantity sent with a single-item request; the plus and minus handlers keep it between 1 and
     * goodsNum for exchanges, and it stays fixed for returns.
     */
    private int mApplyNum; //售后申请数量（单品售后）
    //单品售后布局
    @BindView(R.id.ll_simple)
    LinearLayout mLlSimple;
    @BindView(R.id.rv_goods_list)
    RecyclerView mRvGoodsList;
    /**
     * Item data from the caller; when present it supplies every product field read in onCreate.
     */
    private ApplySaleInfoResponse.DataBean applySaleInfoResponseDataBean;
    @BindView(R.id.ll_container)
    RelativeLayout mLlContainer;

    /**
     * Options for the reason dialog, filled by getDataDictionaryList; it stays empty until that
     * request succeeds.
     */
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList = new ArrayList<>();
    @BindView(R.id.edt_apply_price)
    EditText mEdtApplyPrice;
    @BindView(R.id.tv_money_tips)
    TextView mTvMoneyTips;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.rl_minus)
    RelativeLayout mRlMinus;
    @BindView(R.id.rl_stretch)
    RelativeLayout mRlStretch;
    @BindView(R.id.rl_plus)
    RelativeLayout mRlPlus;
    /**
     * Sent as reasonType when fetching reasons; onCreate maps applyType 1 to 2 and applyType 2 to
     * 3, and any other applyType leaves it at 0.
     */
    private int reasonType = 0;   //理由类型（2换货 3退货）
    /**
     * Set when a layout pass sees the keyboard open, so that the first later pass with the
     * keyboard closed runs the amount check exactly once.
     */
    private boolean isShowKeyBoard = false;
    private boolean dayu = false;   //大于申请售后金额
    private boolean xiaoyu = false; //小于申请售后金额
    private boolean dengyu = false; //等于申请售后金额
    /**
     * Only its size is read, in initGoodsList, to decide whether the expand/collapse control
     * appears.
     */
    private List<ApplySaleInfoResponse.DataBean> mGoodsList = new ArrayList<>();
    /**
     * Current collapsed state of the linked goods list, flipped by the toggle and pushed to the
     * adapter.
     */
    private boolean mIsShowOnlyTwo = true;
    private int layoutIdGoodsDetails = R.layout.item_rv_apply_after_sale;  //布局（子订单商品详情）
    @BindView(R.id.tv_apply_price_tips)
    TextView mTvApplyPriceTips;

    /**
     * Either add or modify; it decides the starting amount and quantity and whether checkDialog
     * and the upload callback call the apply or the modify request. With any other value, neither
     * request is sent.
     */
    private String mAfterSaleForm; //售后单的形式(add/modify)
    /**
     * Drives the title, afterSaleType, reasonType, button visibility, quantity controls and
     * analytics labels.
     */
    private int mApplyType;   //申请售后类型（1:换货；2:退货）

    /**
     * ==============================================（联动售后单）参数======================================
     */
    private boolean mIsLinkageReturn = false;
    //联动售后的子订单信息及申请数量
    private CheckIfAllRefundResponse.DataBean mCheckIfAllRefundResponseDataBean;
    //联动售后布局
    @BindView(R.id.ll_multiple)
    LinearLayout mLlMultiple;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_customer);
        context = this;

        // Registered before any request is sent, so the refresh tags posted on success reach
        // Event; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Binding must happen before the applyType branch below, which sets visibility on a bound
        // view.
        ButterKnife.bind(this);

        //获取上一页面传递过来的数据
        Bundle bundle = getIntent().getExtras();
        // Each key is read only if present, so missing extras leave the field defaults (applyType
        // 0, id 0, flags false).
        if (bundle != null) {
            if (bundle.containsKey("afterSaleForm")) mAfterSaleForm = bundle.getString("afterSaleForm");
            if (bundle.containsKey("applyType")) mApplyType = bundle.getInt("applyType");
            if (bundle.containsKey("isHasValue")) mIsHasValue = bundle.getBoolean("isHasValue");
            if (bundle.containsKey("id")) mId = bundle.getLong("id");
            if (bundle.containsKey("applySaleInfoResponseDataBean"))
                applySaleInfoResponseDataBean = (ApplySaleInfoResponse.DataBean) bundle.getSerializable("applySaleInfoResponseDataBean");

            //==========================（联动售后单）参数=====================
            if (bundle.containsKey("isLinkageReturn"))
                mIsLinkageReturn = bundle.getBoolean("isLinkageReturn");
            if (bundle.containsKey("checkIfAllRefundResponseDataBean"))
                mCheckIfAllRefundResponseDataBean = (CheckIfAllRefundResponse.DataBean) bundle.getSerializable("checkIfAllRefundResponseDataBean");

            // Without item data, the product fields stay null or 0 and the single-item block shows
            // those defaults.
            if (applySaleInfoResponseDataBean != null) {
                orderId = applySaleInfoResponseDataBean.getOrderId();
                goodsPic = applySaleInfoResponseDataBean.getMainImage();
                goodsName = applySaleInfoResponseDataBean.getGoodsName();
                goodsNum = applySaleInfoResponseDataBean.getGoodsNum();
                price = applySaleInfoResponseDataBean.getPrice();
                applyPrice = applySaleInfoResponseDataBean.getApplyPrice();
                refundMoney = applySaleInfoResponseDataBean.getRefundMoney();
                refundNum = applySaleInfoResponseDataBean.getRefundNum();
                // The previous images, reason and description are restored only when editing with
                // isHasValue; otherwise an edit starts blank, like a new request.
                if (TextUtils.equals(mAfterSaleForm, "modify") && mIsHasValue) {
                    // 修改参数
                    imageHttpUrls = applySaleInfoResponseDataBean.getVoucherImageList();
                    reasonId = applySaleInfoResponseDataBean.getReasonId();
                    reason = applySaleInfoResponseDataBean.getReason();
                    description = applySaleInfoResponseDataBean.getDescription();
                }
            }
        }

        // applyType 1 is an exchange and 2 a return; the button description is hidden for
        // exchanges. Any other value skips this setup and leaves reasonType at 0.
        if (mApplyType == 1) {
            showTitleNameAndBackArrow("换货", true);
            afterSaleType = 3;
            reasonType = 2;
            mTvButtonDescription.setVisibility(View.INVISIBLE);
        } else if (mApplyType == 2) {
            showTitleNameAndBackArrow("退货", true);
            afterSaleType = 2;
            reasonType = 3;
            mTvButtonDescription.setVisibility(View.VISIBLE);
        }

        // Order matters: initView finds the views that initData writes to, and initRecycleView
        // needs imageHttpUrls from the extras read above.
        initView();
        initRecycleView();
        initData();

        // Reasons load asynchronously with classisId 1; the reason dialog shows whatever has
        // arrived by the time it is tapped.
        getDataDictionaryList(1, reasonType, HelpUtil.getUserToken());
    }

    /**
     * @fuction :状态栏设为白色
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets the library switch the bar's text to dark
        // against it, and fitsSystemWindows keeps content below the bar.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)//自动状态栏字体和导航栏图标颜色
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * @function: 收到申请/修改售后成功的通知后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        // Both tags are posted by showAfterSaleApplySuccessDialog, so a successful submit closes
        // this screen through this subscriber, as does any other poster of these tags.
        if (OrderDetailActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER.equals(messageEventObject.getTag())) {
            finish();
        } else if (AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE.equals(messageEventObject.getTag())) {
            finish();
        }
    }

    /**
     * Looks up the views not bound by ButterKnife; they stay null until this runs, which is why it
     * comes before initRecycleView and initData.
     */
    private void initView() {
        //初始化View
        mIvGoods = (ImageView) findViewById(R.id.iv_goods);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvRmb = (TextView) findViewById(R.id.tv_rmb);
        mTvGoodsUnitPrice = (TextView) findViewById(R.id.tv_goods_unit_price);
        mTvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
        mTvReason = (TextView) findViewById(R.id.tv_reason);
        mEdtExplain = (EditText) findViewById(R.id.edt_explain);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * @function: 初始化RecycleView
     */
    private void initRecycleView() {
        // Kept for the full-screen image preview in GridImageOnItemClickListener.
        themeId = R.style.picture_default_style;

        //初始化GridImageAdapter
        gridImageAdapter = new GridImageAdapter(context, new OnAddPicClickListener());
        // Pictures scroll in one horizontal row, and the decoration adds a white gap between
        // items.
        LinearLayoutManager ms = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(ms);
        DividerLinearItemDecoration dividerItemDecoration = new DividerLinearItemDecoration(
                getResources().getColor(R.color.white), getResources().getDimensionPixelOffset(R.dimen.dp_10),
                getResources().getColor(R.color.white), getResources().getDimensionPixelOffset(R.dimen.dp_0));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        //GridImageAdapter设置adapter数据
        gridImageAdapter.setList(selectList);
        gridImageAdapter.setSelectMax(maxSelectNum);
        //禁止RecycleView嵌套滑动
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(gridImageAdapter);
        gridImageAdapter.setOnItemClickListener(new GridImageOnItemClickListener());
        // Deleting a grid item removes the same index from listImageUrl, which depends on
        // listImageUrl and selectList having matching order; the array snapshot is rebuilt so that
        // submit sees the removal.
        gridImageAdapter.setOnDeleteSelectedListClickListener(new GridImageAdapter.OnDeleteSelectedListClickListener() {
            @Override
            public void onDeleteClick(int position, View v) {
                //移除网络图片数组的该对象
                listImageUrl.remove(position);
                //移除后把数组定义到全局变量，以上传给后台使用
                strImageUrl = listImageUrl.toArray(new String[0]);
            }
        });

        //初始化网络图片（逗号分隔）
        if (!TextUtils.isEmpty(imageHttpUrls)) {
            // When editing, each stored URL becomes both a listImageUrl entry and an image-typed
            // LocalMedia, so the grid shows it and checkDialog later treats it as uploaded because
            // it contains http. For example, "u1,u2" yields two grid items and a strImageUrl of
            // length 2.
            String[] strings = imageHttpUrls.split(",");
            for (String string : strings) {
                listImageUrl.add(string);          //添加图片对应的路径到集合
                strImageUrl = listImageUrl.toArray(new String[0]); //集合转换成数组
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(string);
                localMedia.setMimeType(PictureMimeType.ofImage());
                localMedia.setPictureType("image/jpeg");
                selectList.add(localMedia);
                // The adapter is refreshed after each URL is added; the end state is the same as
                // one refresh after the loop.
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @function: 初始化数据
     */
    private void initData() {
        // Linked requests show the sub-order list and hide the single-item block; only one of the
        // two layouts is visible.
        if (mIsLinkageReturn) {
            //联动售后
            initGoodsList();
            mLlMultiple.setVisibility(View.VISIBLE);
            mLlSimple.setVisibility(View.GONE);
        } else {
            //单品售后
            GlideUtil.getInstance().loadImageWithCache(this, goodsPic, mIvGoods);
            mTvGoodsName.setText(goodsName);
            mTvGoodsUnitPrice.setText(HelpUtil.changeF2Y(price, false));
            mTvGoodsNum.setText(goodsNum + "");
            mLlMultiple.setVisibility(View.GONE);
            mLlSimple.setVisibility(View.VISIBLE);
        }

        // Starting amount: the full cap for a new request or for an edit without prefill, and the
        // previously requested refundMoney for an edit with prefill. A form value other than add
        // or modify leaves inputApplyPrice at 0.
        if (TextUtils.equals(mAfterSaleForm, "add")) {
            inputApplyPrice = applyPrice;
        } else if (TextUtils.equals(mAfterSaleForm, "modify")) {
            if (mIsHasValue) {
                inputApplyPrice = refundMoney;
            } else {
                inputApplyPrice = applyPrice;
            }
        }
        /**
         * 初始化申请金额及提示
         */
        mEdtApplyPrice.setText(HelpUtil.changeF2Y(inputApplyPrice, false));
        // The tip always quotes applyPrice as the maximum, whatever the starting amount is.
        mTvApplyPriceTips.setText("可修改，最多" + getResources().getString(R.string.rmb) +
                HelpUtil.changeF2Y(applyPrice, false) + "，不含发货运费");

        // Pressing Done hides the keyboard and clamps the typed amount; the same clamp also runs
        // when the keyboard closes, so both paths need the same change.
        mEdtApplyPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager intputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (intputManager.isActive()) {
                        intputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String inputmoney = mEdtApplyPrice.getText().toString().trim();
                    // Empty text and a lone dot are skipped because Double.parseDouble rejects
                    // them; inputApplyPrice then keeps its last value.
                    if (!TextUtils.isEmpty(inputmoney) && !TextUtils.equals(inputmoney, ".")) {
                        double money = Double.parseDouble(inputmoney);
                        // applyPrice is turned into a decimal amount for the comparison. With
                        // applyPrice 12345 the cap is 123.45, so typing 200 resets the field to
                        // 123.45 and inputApplyPrice to 12345.
                        double refundMoney = Double.valueOf(applyPrice) / 100;
                        DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        // On this path, an amount equal to the cap also takes the clamp branch and
                        // shows the cap tip.
                        if (money >= refundMoney) {
                            mEdtApplyPrice.setText(decimalFormat.format(refundMoney));
                            inputApplyPrice = applyPrice;
                            mTvMoneyTips.setText("不可超过" + getResources().getString(R.string.rmb)
                                    + HelpUtil.changeTVsize(HelpUtil.changeF2Y(inputApplyPrice, false)));
                            mTvMoneyTips.setVisibility(View.VISIBLE);
                        } else {
                            // DecimalFormat("#.00") always gives two decimals but no leading zero,
                            // so 0.5 formats as .50 and becomes 0.50 below.
                            String inputDoubleMoney = decimalFormat.format(money);
                            //如果输入的是 .23这种字符串，自动填充为0.23
                            if (inputDoubleMoney.startsWith(".")) {
                                inputDoubleMoney = "0" + inputDoubleMoney;
                            }
                            mEdtApplyPrice.setText(inputDoubleMoney);
                            // Rounding instead of truncating matters: 0.29 * 100 is
                            // 28.999999999999996 as a double, which a plain cast would turn into
                            // 28 instead of 29.
                            inputApplyPrice = (int) Math.round(money * 100);
                            mTvMoneyTips.setVisibility(View.GONE);
                        }
                        // Puts the cursor back at the end after setText replaced the content.
                        mEdtApplyPrice.setSelection(mEdtApplyPrice.getText().toString().trim().length());
                    }
                    // Returning true consumes Done, so the default editor action does not also
                    // run.
                    return true;
                }
                return false;
            }
        });

        //监听软键盘收起，收起时校验并格式化金额
        mEdtApplyPrice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every layout pass of the window and tracks the keyboard by transition: a
            // pass with a height gap over 200 px sets isShowKeyBoard, and the first pass after
            // that without the gap runs the amount check.
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                Rect r = new Rect();
                //获取屏幕的可见区域
                mEdtApplyPrice.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = mEdtApplyPrice.getRootView().getHeight();
                //计算出可见屏幕的高度
                int displayHeight = r.bottom;
                //高度差
                int heightDifference = screenHeight - displayHeight;

                //高度差大于200视为键盘弹出
                if (heightDifference > 200) {
                    //说明键盘弹出
                    isShowKeyBoard = true;
                } else {
                    // Only the open-to-closed transition gets past this point; the setText calls
                    // below trigger more layout passes, and those do nothing once isShowKeyBoard
                    // is cleared.
                    if (isShowKeyBoard) {
                        //说明键盘回收
                        String inputmoney = mEdtApplyPrice.getText().toString().trim();
                        if (!TextUtils.isEmpty(inputmoney) && !TextUtils.equals(inputmoney, ".")) {
                            double money = Double.parseDouble(inputmoney);
                            // Unlike the Done path, this comparison is strict: an amount equal to
                            // the cap is reformatted instead of clamped, so the cap tip is not set
                            // for it.
                            double refundMoney = Double.valueOf(applyPrice) / 100;
                            if (money > refundMoney) {
                                dayu = true;
                            } else if (money == refundMoney) {
                                dengyu = true;
                            } else {
                                xiaoyu = true;
                            }

                            DecimalFormat decimalFormat = new DecimalFormat("#.00");
                            if (money > refundMoney) {
                                mEdtApplyPrice.setText(decimalFormat.format(refundMoney));
                                inputApplyPrice = applyPrice;
                                mTvMoneyTips.setText("不可超过" + getResources().getString(R.string.rmb)
                                        + HelpUtil.changeTVsize(HelpUtil.changeF2Y(inputApplyPrice, false)));
                                mTvMoneyTips.setVisibility(View.VISIBLE);
                            } else {
                                String inputDoubleMoney = decimalFormat.format(money);
                                //如果输入的是 .23这种字符串，自动填充为0.23
                                if (inputDoubleMoney.startsWith(".")) {
                                    inputDoubleMoney = "0" + inputDoubleMoney;
                                }
                                mEdtApplyPrice.setText(inputDoubleMoney);
                                inputApplyPrice = (int) Math.round(money * 100);
                                // && binds tighter than ||, and only one of the three flags is set
                                // per pass, so this hides the tip only for amounts below the cap;
                                // an amount exactly equal to the cap leaves the tip as it was.
                                if (dayu && dengyu || xiaoyu) {
                                    mTvMoneyTips.setVisibility(View.GONE);
                                }
                            }
                            mEdtApplyPrice.setSelection(mEdtApplyPrice.getText().toString().trim().length());
                            // The flags apply to one pass only and are cleared here, so the next
                            // keyboard close starts fresh.
                            dayu = false;
                            dengyu = false;
                            xiaoyu = false;
                        }
                        // Cleared even when the text was empty or a lone dot, so the next keyboard
                        // close is handled again.
                        isShowKeyBoard = false;
                    }
                }
            }
        });

        //失去焦点时格式化金额
        mEdtApplyPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Losing focus only reformats the text to two decimals; it neither clamps to the cap
            // nor updates inputApplyPrice, which only the Done and keyboard paths do.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String inputmoney = mEdtApplyPrice.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputmoney) && !TextUtils.equals(inputmoney, ".")) {
                        double money = Double.parseDouble(inputmoney);
                        DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        String inputDoubleMoney = decimalFormat.format(money);
                        //如果输入的是 .23这种字符串，自动填充为0.23
                        if (inputDoubleMoney.startsWith(".")) {
                            inputDoubleMoney = "0" + inputDoubleMoney;
                        }
                        mEdtApplyPrice.setText(inputDoubleMoney + "");
                        mEdtApplyPrice.setSelection(mEdtApplyPrice.getText().toString().trim().length());
                    }
                }
            }
        });

        //初始化数量
        if (mIsLinkageReturn) {
            // Linked requests take the quantity from the check result; this needs
            // mCheckIfAllRefundResponseDataBean to have been passed in.
            mApplyNum = mCheckIfAllRefundResponseDataBean.getRefundNum();
        } else {
            // Single item: the full quantity for a new request or for an edit without prefill, and
            // the previous refundNum for an edit with prefill.
            if (TextUtils.equals(mAfterSaleForm, "add")) {
                mApplyNum = goodsNum;
            } else if (TextUtils.equals(mAfterSaleForm, "modify")) {
                if (mIsHasValue) {
                    mApplyNum = refundNum;
                } else {
                    mApplyNum = goodsNum;
                }
            }
        }
        mTvApplyNum.setText("" + mApplyNum);

        //加号和减号样式（退货不能修改数量）
        if (mApplyType == 1) {
            // For exchanges, plus is disabled at goodsNum and minus at 1 or below, so the handlers
            // in onViewClicked start from a state that matches the count.
            if (mApplyNum == goodsNum) {
                mIvPlus.setBackgroundResource(R.drawable.icon_apply_not_plus);
                mRlPlus.setEnabled(false);
                mRlPlus.setClickable(false);
            } else {
                mIvPlus.setBackgroundResource(R.drawable.icon_apply_plus);
                mRlPlus.setEnabled(true);
                mRlPlus.setClickable(true);
            }
            if (mApplyNum <= 1) {
                mIvMinus.setBackgroundResource(R.drawable.icon_apply_not_minis);
                mRlMinus.setEnabled(false);
                mRlMinus.setClickable(false);
            } else {
                mIvMinus.setBackgroundResource(R.drawable.icon_apply_minus);
                mRlMinus.setEnabled(true);
                mRlMinus.setClickable(true);
            }
        } else if (mApplyType == 2) {
            // Returns always use the starting quantity, so both buttons are disabled.
            mIvMinus.setBackgroundResource(R.drawable.icon_apply_not_minis);
            mRlMinus.setEnabled(false);
            mRlMinus.setClickable(false);
            mIvPlus.setBackgroundResource(R.drawable.icon_apply_not_plus);
            mRlPlus.setEnabled(false);
            mRlPlus.setClickable(false);
        }

        //限制补充说明输入在200字以内
        mEdtExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length; only a length of exactly 200 triggers the
                // toast, and the listener does not trim the text.
                mTvWordsNumber.setText(s.length() + "/200");
                if (s.length() == 200) {
                    HelpUtil.showToast(GoodsCustomerActivity.this, "请输入200字以内的补充说明");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Placeholder shown when no previous reason was carried over from the request being
        // edited.
        if (TextUtils.isEmpty(reason)) {
            mTvReason.setText("请选择申请原因");
        } else {
            mTvReason.setText(reason);
        }
        // The counter listener is registered above, so setting the prefilled description also
        // updates the count.
        mEdtExplain.setText(description);
        // The cap tip always starts hidden, whatever the starting amount.
        mTvMoneyTips.setVisibility(View.GONE);
    }

    /**
     * @function: 初始化联动售后商品列表
     */
    private void initGoodsList() {
        // Vertical list of the linked sub-orders from the check result, using the per-sub-order
        // item layout.
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRvGoodsList.setLayoutManager(manager);
        applyAfterSaleListAdapter = new ApplyAfterSaleListAdapter(context,
                mCheckIfAllRefundResponseDataBean.getOrderInfo(), layoutIdGoodsDetails);
        // The expand/collapse control appears only when mGoodsList has more than 100 entries;
        // otherwise it is hidden and setShowOnlyTwo is never called.
        if (mGoodsList.size() > 100) {
            mIsShowOnlyTwo = true;
            applyAfterSaleListAdapter.setShowOnlyTwo(true);
            mRlStretch.setVisibility(View.VISIBLE);
            mTvStretch.setText("展开");
            // Each tap flips the state, swaps the label and arrow, and tells the adapter which
            // mode to use.
            mRlStretch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //展开、收起商品列表
                    mIsShowOnlyTwo = !mIsShowOnlyTwo;
                    if (mIsShowOnlyTwo) {
                        mTvStretch.setText("展开");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_down);
                    } else {
                        mTvStretch.setText("收起");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top);
                    }
                    applyAfterSaleListAdapter.setShowOnlyTwo(mIsShowOnlyTwo);
                }
            });
        } else {
            mRlStretch.setVisibility(View.GONE);
        }
        mRvGoodsList.setAdapter(applyAfterSaleListAdapter);
    }

    /**
     * Handles the reason row, the two quantity buttons and the submit button, all bound through
     * ButterKnife.
     */
    @OnClick({R.id.ll_model_reason, R.id.rl_plus, R.id.rl_minus, R.id.ll_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_model_reason:
                String title = "";
                // The dialog title is set only for applyType 1 or 2; any other value opens the
                // dialog without a title.
                if (mApplyType == 1 || mApplyType == 2)
                    title = "申请原因";
                // Every option is unmarked before opening, so no highlight from an earlier opening
                // remains; the current choice is passed to the dialog separately as reasonId.
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    listDataDictionaryList.get(i).setSelected(false);
                }
                // A new dialog is built on each tap and shown through XPopup.
                customGoodsCustomerReasonDialog = new CustomGoodsCustomerReasonDialog(this);
                customGoodsCustomerReasonDialog.setCustomGoodsDetailsParamDialog(title, listDataDictionaryList, reasonId);
                // The callback's reasonId parameter shadows the field, so the explicit outer-class
                // reference is what stores the pick; the row then shows the chosen text.
                customGoodsCustomerReasonDialog.setOnSelectedClickListener(new CustomGoodsCustomerReasonDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View v, long reasonId, String his) {
                        //关闭弹窗
                        GoodsCustomerActivity.this.reasonId = reasonId;
                        mTvReason.setText(his);
                        customGoodsCustomerReasonDialog.dismiss();
                    }
                });
                new XPopup.Builder(this)
                        .asCustom(customGoodsCustomerReasonDialog)
                        .show();
                break;
            /**
             * 数量加号减号 事件
             */
            case R.id.rl_plus:
                // The count goes up first, then plus is disabled once it reaches goodsNum; minus
                // is re-enabled because the count has just grown.
                mApplyNum++;
                if (mApplyNum == goodsNum) {
                    mIvPlus.setBackgroundResource(R.drawable.icon_apply_not_plus);
                    mRlPlus.setEnabled(false);
                    mRlPlus.setClickable(false);
                }
                mIvMinus.setBackgroundResource(R.drawable.icon_apply_minus);
                mRlMinus.setEnabled(true);
                mRlMinus.setClickable(true);
                mTvApplyNum.setText(String.valueOf(mApplyNum));
                break;
            case R.id.rl_minus:
                //Plus显示 实码；
                mIvPlus.setBackgroundResource(R.drawable.icon_apply_plus);
                mRlPlus.setEnabled(true);
                mRlPlus.setClickable(true);
                // The count goes down only above 1; reaching 1, or already being at 1, disables
                // minus. Plus is re-enabled on every minus tap.
                if (mApplyNum > 1) {
                    mApplyNum--;
                    if (mApplyNum == 1) {
                        mIvMinus.setBackgroundResource(R.drawable.icon_apply_not_minis);
                        mRlMinus.setEnabled(false);
                        mRlMinus.setClickable(false);
                    }
                } else {
                    mIvMinus.setBackgroundResource(R.drawable.icon_apply_not_minis);
                    mRlMinus.setEnabled(false);
                    mRlMinus.setClickable(false);
                }
                mTvApplyNum.setText(String.valueOf(mApplyNum));
                break;
            case R.id.ll_btn_submit:
                // ClickUtils.is2000Click filters repeated taps before any validation runs.
                if (ClickUtils.is2000Click()) {
                    return;
                }

                // Checks run in order and stop at the first failure: reason, description, at least
                // one picture, then a non-empty amount. The amount's value is not checked here;
                // inputApplyPrice is what gets sent.
                if (0 == reasonId) {
                    HelpUtil.showToast(context, "请选择申请原因！");
                    return;
                }
                if (TextUtils.isEmpty(mEdtExplain.getText().toString().trim())) {
                    HelpUtil.showToast(context, "请填写补充说明！");
                    return;
                }
                if (strImageUrl.length == 0) {
                    HelpUtil.showToast(context, "请上传凭证！");
                    return;
                } else {
                    if (TextUtils.isEmpty(mEdtApplyPrice.getText().toString().trim())) {
                        HelpUtil.showToast(context, "请填写输入金额");
                        return;
                    }
                }
                // classisId 1 and isComplete false are fixed; the request itself is sent only
                // after this check succeeds.
                checkIfAllRefund(1, mApplyType, orderId, HelpUtil.getUserToken(), false);
                break;
        }
    }

    /**
     * @function: 判断是否还有其他子订单可以申请售后
     */
    private void checkIfAllRefund(int classisId, int applyType, long orderId, String token, boolean isComplete) {
        // The request manager returns a CheckIfAllRefundResponse on success; any other result is
        // ignored.
        AfterSaleRequsetManager.getInstance().checkIfAllRefund(classisId, applyType, orderId, token, new ICurrencyResultCallBack() {

            @Override
            public void onSuccess(Object results) {
                if (results != null && results instanceof CheckIfAllRefundResponse) {
                    CheckIfAllRefundResponse response = (CheckIfAllRefundResponse) results;
                    // The first submit always passes compensation flag 0; a compensation prompt
                    // comes only from the server's failure codes in the apply and modify
                    // callbacks.
                    compensation = response.getData().getCompensation();
                    //申请售后弹窗确认事件埋点
                    if (mApplyType == 1) {
                        // The analytics label is exchange for applyType 1 and return-and-refund
                        // for every other value.
                        BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(orderId, goodsName, mApplyNum, price, "确认", "换货", mTvReason.getText().toString());
                    } else {
                        BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(orderId, goodsName, mApplyNum, price, "确认", "退货退款", mTvReason.getText().toString());
                    }
                    checkDialog(customerRefundDialog, 0);
                }
            }

            // Errors from this check are shown to the user as a toast.
            @Override
            public void onError(String code, String message) {
                HelpUtil.showToast(context, message);
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    /**
     * @function: 当用户确认售后申请时校验是否有本地图片 无 直接提交，有 上传文件后，再提交文件集合url
     */
    private void checkDialog(CustomerRefundDialog dialog, int compensationFlag) {
        // Sorts every entry by whether it contains http: entries that do are already uploaded, and
        // the rest are local paths. Any local path sends the whole array through doUpLoadFile,
        // which uploads the local files and keeps the URLs; with only URLs, the request is sent at
        // once.
        boolean pngdata = false;  //是否有网络图片
        boolean localfile = false;  //是否有本地图片
        for (String image : strImageUrl
        ) {
            if (image.contains("http")) {
                pngdata = true;
            }
            if (!image.contains("http")) {
                localfile = true;
            }
        }

        // The upload path does not carry compensationFlag; its callback submits with 0.
        if (pngdata && localfile) {
            doUpLoadFile(strImageUrl);
        } else if (pngdata && !localfile) {
            if (TextUtils.equals(mAfterSaleForm, "add")) {
                doApplyAfterSale(orderId, afterSaleType, reasonId,
                        editTextContent(mEdtExplain), mApplyNum, inputApplyPrice,
                        "sign", strImageUrl, HelpUtil.getUserToken(),
                        false, compensationFlag);
            } else if (TextUtils.equals(mAfterSaleForm, "modify")) {
                doModifyAfterSale(mId, orderId, afterSaleType, reasonId,
                        editTextContent(mEdtExplain), mApplyNum, inputApplyPrice,
                        "sign", strImageUrl, HelpUtil.getUserToken(),
                        false, compensationFlag);
            }
        } else if (!pngdata && localfile) {
            doUpLoadFile(strImageUrl);
        } else {
            // No entries at all: an empty array is submitted and no voucherImageList field is
            // added.
            strImageUrl = new String[0];
            if (TextUtils.equals(mAfterSaleForm, "add")) {
                doApplyAfterSale(orderId, afterSaleType, reasonId,
                        editTextContent(mEdtExplain), mApplyNum, inputApplyPrice,
                        "sign", strImageUrl, HelpUtil.getUserToken(),
                        false, compensationFlag);
            } else if (TextUtils.equals(mAfterSaleForm, "modify")) {
                doModifyAfterSale(mId, orderId, afterSaleType, reasonId,
                        editTextContent(mEdtExplain), mApplyNum, inputApplyPrice,
                        "sign", strImageUrl, HelpUtil.getUserToken(),
                        false, compensationFlag);
            }
        }

        //关闭弹窗
        if (null != dialog) {
            // The dialog is dismissed right after the request starts, not after it finishes.
            if (dialog.isShow()) dialog.dismiss();
        }
    }

    /**
     * @function: 提交申请
     */
    private void doApplyAfterSale(long orderId, int afterSaleType, long reasonId, String description,
                                  int goodsNum, int refundPrice, String sign, String[] strImageUrl, String token,
                                  boolean showLoading, int compensationFlag) {

        //第一步构建请求实体接口
        Map<String, Object> stringMap = LibApplication.getBaseMapListObject();
        // goodsOrderInfoList holds one entry per item. A linked request lists every sub-order from
        // the check result with its own quantity and price, and the goodsNum and refundPrice
        // arguments are not used; otherwise it holds a single entry built from the arguments.
        List<AfterSaleLinkageResponse> requestLinkageAftersaleList = new ArrayList<>();
        if (mIsLinkageReturn) {
            //联动售后的申请退货
            for (CheckIfAllRefundResponse.DataBean.OrderInfoBean orderInfoBean : mCheckIfAllRefundResponseDataBean.getOrderInfo()) {
                AfterSaleLinkageResponse requestLinkageAftersale = new AfterSaleLinkageResponse();
                requestLinkageAftersale.setGoodsNum(orderInfoBean.getGoodsNum());
                requestLinkageAftersale.setRefundPrice(orderInfoBean.getPrice());
                requestLinkageAftersale.setOrderId(orderInfoBean.getOrderId());
                requestLinkageAftersaleList.add(requestLinkageAftersale);
            }
        } else {
            //单品售后退货
            AfterSaleLinkageResponse requestLinkageAftersale = new AfterSaleLinkageResponse();
            requestLinkageAftersale.setGoodsNum(goodsNum);
            requestLinkageAftersale.setRefundPrice(refundPrice);
            requestLinkageAftersale.setOrderId(orderId);
            requestLinkageAftersaleList.add(requestLinkageAftersale);
        }

        //将联动售后商品列表放入请求体
        stringMap.put("goodsOrderInfoList", JSON.toJSON(requestLinkageAftersaleList).toString());
        // Values are put in as strings, except ifUnionRefund and compensationFlag, which go in as
        // Integer objects in both maps; fastjson turns the list into a JSON array string.
        stringMap.put("afterSaleType", String.valueOf(afterSaleType));
        stringMap.put("reasonId", String.valueOf(reasonId));
        stringMap.put("description", description);
        //是否符合联动条件（0：不符合；1：符合）
        stringMap.put("ifUnionRefund", mIsLinkageReturn ? 1 : 0);
        stringMap.put("compensationFlag", compensationFlag);

        //定义拼接后的字符串
        if (strImageUrl.length > 0) {
            // Joins the paths with commas and no trailing comma: a, b and c give "a,b,c".
            String images = "";
            for (int i = 0; i < strImageUrl.length; i++) {
                if (i < strImageUrl.length - 1) {
                    images += (strImageUrl[i] + ",");
                } else if (i == strImageUrl.length - 1) {
                    images += strImageUrl[i];
                }
            }
            stringMap.put("voucherImageList", images);
        }

        //********************接口加密*********************************//
        Map<String, Object> paramsMap = new HashMap<>();
        // paramsMap repeats the business fields of stringMap, without the base parameters from
        // LibApplication and without sign. It is what gets signed, so a field added to stringMap
        // is covered by the signature only if it is also added here.
        paramsMap.put("goodsOrderInfoList", JSON.toJSON(requestLinkageAftersaleList).toString());
        paramsMap.put("afterSaleType", String.valueOf(afterSaleType));
        paramsMap.put("reasonId", String.valueOf(reasonId));
        paramsMap.put("description", description);
        //是否符合联动条件（0：不符合；1：符合）
        paramsMap.put("ifUnionRefund", mIsLinkageReturn ? 1 : 0);
        paramsMap.put("compensationFlag", compensationFlag);
        //定义拼接后的字符串
        if (strImageUrl.length > 0) {
            String images = "";
            for (int i = 0; i < strImageUrl.length; i++) {
                if (i < strImageUrl.length - 1) {
                    images += (strImageUrl[i] + ",");
                } else if (i == strImageUrl.length - 1) {
                    images += strImageUrl[i];
                }
            }
            paramsMap.put("voucherImageList", images);
        }
        //==================================加密=================================
        String autograph = SignUtils.getSortedContent(paramsMap);
        // Signing: the sorted content of paramsMap, then its MD5, then SignUtils.rsaEncode; the
        // regex strips whitespace and asterisks from the result before it is sent as sign.
        String encryMD5 = SignUtils.rsaEncode(SignUtils.getMD5(autograph)).replaceAll("[\\s*\t\n\r]", "");
        stringMap.put("sign", encryMD5);

        //第二步发送post请求
        new HLHttpUtils<ApplySaleSuccessResponse>()
                .postWithToken(stringMap, Cons.APPLY_AFTER_SALE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<ApplySaleSuccessResponse>() {
                    @Override
                    public void onSuccess(ApplySaleSuccessResponse homeNewResponse) {
                        // Loading is hidden first, so every outcome clears it, including an empty
                        // body.
                        hideLoadingYD(loadingView);
                        if (homeNewResponse == null) {
                            return;
                        }
                        ApplySaleSuccessResponse.DataBean responseDataBean = homeNewResponse.getData();
                        if (responseDataBean == null) {
                            return;
                        }
                        // The returned serviceId is the one the single-item branch opens in the
                        // detail screen.
                        showAfterSaleApplySuccessDialog(responseDataBean.getServiceId(), "售后服务单申请成功");
                        if (mApplyType == 1) {
                            BuriedPointUtils.setApplyReturnProperties(responseDataBean.getServiceId() + "", orderId, goodsName, mApplyNum, price,
                                    mTvReason.getText().toString(), "换货", "已完成");
                        } else {
                            BuriedPointUtils.setApplyReturnProperties(responseDataBean.getServiceId() + "", orderId, goodsName, mApplyNum, price,
                                    mTvReason.getText().toString(), "退货退款", "已完成");
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoadingYD(loadingView);
                        // Three server codes call for compensation: 400723 gives dialog type 3,
                        // 400724 type 1 and 400725 type 2, with the message parsed as a
                        // whole-number amount. Any other code is shown as a toast.
                        if (TextUtils.equals(code, "400723")) {
                            showCompensationDialog(3, Integer.parseInt(message));
                        } else if (TextUtils.equals(code, "400724")) {
                            showCompensationDialog(1, Integer.parseInt(message));
                        } else if (TextUtils.equals(code, "400725")) {
                            showCompensationDialog(2, Integer.parseInt(message));
                        } else {
                            HelpUtil.showToast(context, message);
                        }
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * @function: 赔偿提示弹窗
     */
    private void showCompensationDialog(int compensationFlag, int compensationMoney) {
        //自定义赔偿弹窗
        CustomerCompensationDialog mCustomerCompensationDialog = new CustomerCompensationDialog(context);
        // Type and amount come from the failure code and message of the apply or modify request.
        mCustomerCompensationDialog.setType(compensationFlag, compensationMoney);
        // Cancel only logs and closes; the request is not retried.
        mCustomerCompensationDialog.setOnCancelClickListener(new CustomerCompensationDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(View view) {
                if (mApplyType == 1) {
                    BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(orderId, goodsName, mApplyNum, price, "取消", "换货", mTvReason.getText().toString());
                } else {
                    BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(orderId, goodsName, mApplyNum, price, "取消", "退货退款", mTvReason.getText().toString());
                }
                mCustomerCompensationDialog.dismiss();
            }
        });
        // Confirm runs checkDialog again with compensationFlag 1, so the pictures are checked
        // again and the request is sent again with compensation accepted.
        mCustomerCompensationDialog.setOnDoClickListener(new CustomerCompensationDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View view) {
                if (mApplyType == 1) {
                    BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(orderId, goodsName, mApplyNum, price, "确认", "换货", mTvReason.getText().toString());
                } else {
                    BuriedPointUtils.setLiquidatedDamagesPopupClickProperties(orderId, goodsName, mApplyNum, price, "确认", "退货退款", mTvReason.getText().toString());
                }
                checkDialog(customerRefundDialog, 1);
                mCustomerCompensationDialog.dismiss();
            }
        });

        // Back and outside taps are disabled, so the user must pick one of the two buttons.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(mCustomerCompensationDialog)
                .show();
    }

    /**
     * @function: 修改售后申请
     */
    private void doModifyAfterSale(long id, long orderId, int afterSaleType, long reasonId, String description,
                                   int goodsNum, int refundPrice, String sign, String[] strImageUrl, String token,
                                   boolean showLoading, int compensationFlag) {
        //第一步构建请求实体接口
        Map<String, Object> stringMap = LibApplication.getBaseMapListObject();
        // Same payload as doApplyAfterSale, except that each goodsOrderInfoList entry also carries
        // an after-sale id: each sub-order's serviceId for a linked request, the id argument
        // otherwise. It posts to the modify endpoint and expects only a base response.
        List<AfterSaleLinkageResponse> requestLinkageAftersaleList = new ArrayList<>();
        if (mIsLinkageReturn) {
            for (CheckIfAllRefundResponse.DataBean.OrderInfoBean orderInfoBean : mCheckIfAllRefundResponseDataBean.getOrderInfo()) {
                AfterSaleLinkageResponse requestLinkageAftersale = new AfterSaleLinkageResponse();
                requestLinkageAftersale.setGoodsNum(orderInfoBean.getGoodsNum());
                requestLinkageAftersale.setRefundPrice(orderInfoBean.getPrice());
                requestLinkageAftersale.setOrderId(orderInfoBean.getOrderId());
                requestLinkageAftersale.setId(orderInfoBean.getServiceId());
                requestLinkageAftersaleList.add(requestLinkageAftersale);
            }
        } else {
            AfterSaleLinkageResponse requestLinkageAftersale = new AfterSaleLinkageResponse();
            requestLinkageAftersale.setGoodsNum(goodsNum);
            requestLinkageAftersale.setRefundPrice(refundPrice);
            requestLinkageAftersale.setOrderId(orderId);
            requestLinkageAftersale.setId(id);
            requestLinkageAftersaleList.add(requestLinkageAftersale);
        }

        stringMap.put("goodsOrderInfoList", JSON.toJSON(requestLinkageAftersaleList).toString());
        stringMap.put("afterSaleType", String.valueOf(afterSaleType));
        stringMap.put("reasonId", String.valueOf(reasonId));
        stringMap.put("description", description);
        stringMap.put("ifUnionRefund", mIsLinkageReturn ? 1 : 0);
        stringMap.put("compensationFlag", compensationFlag);

        //定义拼接后的字符串
        if (strImageUrl.length > 0) {
            String images = "";
            for (int i = 0; i < strImageUrl.length; i++) {
                if (i < strImageUrl.length - 1) {
                    images += (strImageUrl[i] + ",");
                } else if (i == strImageUrl.length - 1) {
                    images += strImageUrl[i];
                }
            }
            stringMap.put("voucherImageList", images);
        }

        //接口加密
        Map<String, Object> paramsMap = new HashMap<>();
        // The signed fields must mirror stringMap's business fields, as in doApplyAfterSale.
        paramsMap.put("goodsOrderInfoList", JSON.toJSON(requestLinkageAftersaleList).toString());
        paramsMap.put("afterSaleType", String.valueOf(afterSaleType));
        paramsMap.put("reasonId", String.valueOf(reasonId));
        paramsMap.put("description", description);
        paramsMap.put("ifUnionRefund", mIsLinkageReturn ? 1 : 0);
        paramsMap.put("compensationFlag", compensationFlag);

        //定义拼接后的字符串
        if (strImageUrl.length > 0) {
            String images = "";
            for (int i = 0; i < strImageUrl.length; i++) {
                if (i < strImageUrl.length - 1) {
                    images += (strImageUrl[i] + ",");
                } else if (i == strImageUrl.length - 1) {
                    images += strImageUrl[i];
                }
            }
            paramsMap.put("voucherImageList", images);
        }
        //==================================加密=================================
        String autograph = SignUtils.getSortedContent(paramsMap);
        String encryMD5 = SignUtils.rsaEncode(SignUtils.getMD5(autograph)).replaceAll("[\\s*\t\n\r]", "");
        stringMap.put("sign", encryMD5);

        //第二步发送post请求
        new HLHttpUtils<BaseResponse>()
                .postWithToken(stringMap, Cons.MODIFY_AFTER_SALE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse homeNewResponse) {
                        hideLoadingYD(loadingView);
                        // The success step opens the field mId, the request being edited, since
                        // this reply has no new id.
                        showAfterSaleApplySuccessDialog(mId, "售后服务单修改成功");
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoadingYD(loadingView);
                        // Same compensation codes and dialog types as the apply request.
                        if (TextUtils.equals(code, "400723")) {
                            showCompensationDialog(3, Integer.parseInt(message));
                        } else if (TextUtils.equals(code, "400724")) {
                            showCompensationDialog(1, Integer.parseInt(message));
                        } else if (TextUtils.equals(code, "400725")) {
                            showCompensationDialog(2, Integer.parseInt(message));
                        } else {
                            HelpUtil.showToast(context, message);
                        }
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * @function: 申请或修改售后成功后通知相关页面刷新，单品售后跳转到售后详情页面
     */
    private void showAfterSaleApplySuccessDialog(long mId, String msg) {
        // Both branches post the same five refresh events. A linked request also closes a live
        // AfterSaleOrderDetailActivity, and this screen closes through its own Event subscriber,
        // which handles the first tag. A single-item request opens the detail screen for the given
        // id with showTips 1 and then finishes.
        if (mIsLinkageReturn) {
            EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER, ""));
            EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
            EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
            EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_AFTER_SERVICE_SUCCESS, ""));
            EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.TO_PROCESSING_TAB_CHECK, ""));
            //关闭售后申请详情
            if (AfterSaleOrderDetailActivity.mInstance != null && !AfterSaleOrderDetailActivity.mInstance.isFinishing()) {
                AfterSaleOrderDetailActivity.mInstance.finish();
            }
        } else {
            EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER, ""));
            EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
            EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
            EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_AFTER_SERVICE_SUCCESS, ""));
            EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.TO_PROCESSING_TAB_CHECK, ""));
            // The parameter mId shadows the field: it is the new serviceId after an apply and the
            // edited id after a modify.
            Intent intent = new Intent(this, AfterSaleOrderDetailActivity.class);
            intent.putExtra("showTips", 1);
            intent.putExtra("serviceId", mId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * @function: 上传文件
     */
    private void doUpLoadFile(String[] strImageUrl) {
        // Loading is shown before the files are hashed; the failure callback here hides it, and
        // after a successful upload the apply or modify callbacks do.
        showLoadingYD(loadingView, 2);
        Map<String, String> stringMap = new HashMap<>();
        List<String> imgHttpMD5 = new ArrayList<>();
        for (int i = 0; i < strImageUrl.length; i++) {
            // Only local paths are uploaded, keyed by the MD5 of their content, and imgHttpMD5
            // keeps the order of the local pictures. Two files with the same content share one map
            // key and so one upload, but they keep two list entries, and both later get the same
            // URL.
            if (!strImageUrl[i].contains("http")) {
                stringMap.put(RxEncryptTool.encryptMD5File2String(new File(strImageUrl[i])), strImageUrl[i]);
                imgHttpMD5.add(RxEncryptTool.encryptMD5File2String(new File(strImageUrl[i])));
            }
        }
        //传入集合 图片集合 stringMap
        new HLHttpUtils<UploadMoreResponse>()
                .uploadFiles(Cons.UPLOAD_MORE(), PicUploadDirectory.OTHER.getDirectoryName(), stringMap, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
                    @Override
                    public void onSuccess(UploadMoreResponse uploadMoreResponse) {
                        // Temporary picker and HEIC cache files are cleared as soon as the upload
                        // succeeds, before the URLs are mapped.
                        deleteTempFile();
                        // The reply maps each file hash to its uploaded URL; key and values are
                        // parallel lists built from it.
                        Map<String, String> stringStringMap = uploadMoreResponse.getData();
                        //遍历集合
                        List<String> key = new ArrayList<>();
                        List<String> values = new ArrayList<>();
                        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                            key.add(entry.getKey());
                            values.add(entry.getValue());
                        }

                        // Rebuilds the URLs in the order of the local pictures; a hash missing
                        // from the reply is skipped, and that picture is left out of the request.
                        // For example, hashes [h1, h2] with reply {h2: u2, h1: u1} give [u1, u2].
                        List<String> listString = new ArrayList<>(imgHttpMD5.size());
                        for (int i = 0; i < imgHttpMD5.size(); i++) {
                            if (key.contains(imgHttpMD5.get(i))) {
                                String valuess = values.get(key.indexOf(imgHttpMD5.get(i)));
                                listString.add(valuess);
                            }
                        }
                        //加入集合中的网络图片
                        for (String imageName : listImageUrl) {
                            if (imageName.contains("http")) {
                                listString.add(imageName);
                            }
                        }
                        // strImageUrl now holds only URLs while listImageUrl still holds the local
                        // paths; a later picker result or delete rebuilds it from listImageUrl.
                        GoodsCustomerActivity.this.strImageUrl = listString.toArray(new String[0]);
                        if (TextUtils.equals(mAfterSaleForm, "add")) {
                            doApplyAfterSale(orderId, afterSaleType, reasonId,
                                    editTextContent(mEdtExplain), mApplyNum, inputApplyPrice,
                                    "sign", GoodsCustomerActivity.this.strImageUrl, HelpUtil.getUserToken(),
                                    false, 0);
                        } else if (TextUtils.equals(mAfterSaleForm, "modify")) {
                            doModifyAfterSale(mId, orderId, afterSaleType, reasonId,
                                    editTextContent(mEdtExplain), mApplyNum, inputApplyPrice,
                                    "sign", GoodsCustomerActivity.this.strImageUrl, HelpUtil.getUserToken(),
                                    false, 0);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // On failure, strImageUrl still holds the local paths, so a retry uploads
                        // them again.
                        hideLoadingYD(loadingView);
                        Log.e("AAA", "onFailure: [" + code + "][" + message + "]");
                        HelpUtil.showToast(context, message);
                    }

                    @Override
                    public void result(String result) {
                        Log.e("AAA", "uploadFile_result: " + result);
                    }
                });
    }

    /**
     * @function: 图片选择结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current pictures untouched.
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST is the request code passed to forResult() in OnAddPicClickListener.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //图片、视频、音频选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // listImageUrl is rebuilt entirely from the picker's result, index for index with
                // selectList.
                listImageUrl.clear();
                for (LocalMedia localMedia : selectList) {
                    // HEIC files are detected by .heic anywhere in the path and compressed into a
                    // cache subfolder under their original file name, and that cache path is
                    // listed instead of the original. For /dcim/IMG_1.heic the listed name is
                    // IMG_1.heic, which the rename below turns into IMG_1.jpg.
                    if (localMedia.getPath().contains(".heic")) {
                        int lastIndexOf = localMedia.getPath().lastIndexOf("/");
                        String mTargetPath = PictureFileUtils.getDiskCacheDir(context) + File.separator + "yundai_heic_pic"
                                + File.separator + localMedia.getPath().substring(lastIndexOf + 1);
                        ImageBitmapUtils.compressImage(localMedia.getPath(), mTargetPath, 50);
                        listImageUrl.add(mTargetPath);
                        // HEIC picks are compressed into the cache folder, then renamed from .heic
                        // to .jpg 800 ms later. Until that runnable runs, listImageUrl holds the
                        // cache path at this image's position.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                File heicFile = new File(mTargetPath);
                                String image = mTargetPath.replace(".heic", ".jpg");
                                File file = new File(image);
                                heicFile.renameTo(file);
                                //发出系统广播进行扫描
                                String[] filePathss = new String[]{file.getPath(), heicFile.getPath()};
                                MediaScannerConnection.scanFile(context, filePathss, null, null);
                                // indexOf finds the entry only if the list still holds the cache
                                // path; otherwise the list is left unchanged.
                                int heicIndex = listImageUrl.indexOf(mTargetPath);
                                if (heicIndex >= 0) {
                                    listImageUrl.set(heicIndex, file.getPath());
                                }
                                // The array is rebuilt here again because the delayed HEIC path
                                // is set after the rebuild at the end of onActivityResult.
                                strImageUrl = listImageUrl.toArray(new String[0]);
                            }
                        }, 800);
                    } else {
                        listImageUrl.add(localMedia.getPath());
                    }
                }
                // This snapshot is taken while HEIC entries still point at their cache path; the
                // delayed task updates both the list and the array later.
                strImageUrl = listImageUrl.toArray(new String[0]);
                // selectList keeps the picker's own paths, so the grid shows the originals while
                // uploads use the paths in listImageUrl.
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @function: 上传成功后删除临时文件
     */
    private void deleteTempFile() {
        //获取内部储存指定文件夹内所有临时图片 生成的图片
        PictureFileUtils.deleteExternalCacheDirFile(activity);
        //获取内存储存指定文件夹内所有临时图片 裁剪的图片
        PictureFileUtils.deleteCacheDirFile(activity);

        // This path is built only for the rescan broadcast below.
        String mTargetPath = PictureFileUtils.getDiskCacheDir(context) + File.separator + "yundai_heic_pic";
        FileUtils.deleteDiskCacheDir(context);

        //重新扫描更新系统相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(mTargetPath));
        intent.setData(uri);
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system scanner to rescan the HEIC cache folder
        // after the deletions above.
        context.sendBroadcast(intent);
    }

    /**
     * @function: 获取申请原因的数据字典
     */
    private void getDataDictionaryList(int classisId, int reasonType, String token) {
        // The query is the base map from LibApplication plus classisId and reasonType; this GET
        // adds no signature.
        Map<String, String> mHashMap = LibApplication.getBaseMapList();
        mHashMap.put("classisId", String.valueOf(classisId));
        mHashMap.put("reasonType", String.valueOf(reasonType));

        new HLHttpUtils<DataDictionaryListResponse>().get(mHashMap, Cons.DATA_DICTIONARY_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<DataDictionaryListResponse>() {
                    @Override
                    public void onSuccess(DataDictionaryListResponse homeNewResponse) {
                        DataDictionaryListResponse.DataBean data = homeNewResponse.getData();
                        // The options are replaced, not appended, so a repeated fetch cannot
                        // duplicate them; a null data block keeps the old options.
                        if (data != null) {
                            listDataDictionaryList.clear();
                            listDataDictionaryList.addAll(data.getList());
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        HelpUtil.showToast(context, message);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * @function: 添加图片点击事件
     */
    class OnAddPicClickListener implements GridImageAdapter.onAddPicClickListener {
        /**
         * Opens the image picker in multi-select mode with the current selectList preselected, a
         * cap of maxSelectNum, compression on and cropping off; the result comes back to
         * onActivityResult under PictureConfig.CHOOSE_REQUEST.
         */
        @Override
        public void onAddPicClick() {
            //打开相册并设置参数
            PictureSelector.create(GoodsCustomerActivity.this)
                    .openGallery(PictureMimeType.ofImage())      //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)       //主题风格设置
                    .maxSelectNum(maxSelectNum)                  //最大图片选择数量
                    .minSelectNum(1)                            //最小选择数量
                    .imageSpanCount(3)                          //每行页显示个数
                    .selectionMode(2)                           //多选
                    .previewImage(true)                         //是否可预览图片
                    .previewVideo(true)                         //是否可预览视频
                    .enablePreviewAudio(true)                   //是否可播放音频
                    .isCamera(true)                             //是否显示拍照按钮
                    .isZoomAnim(true)                          //图片列表点击, 缩放效果
                    .imageFormat(".png")                       //拍摄保存图片格式后缀
                    .setOutputCameraPath("/" + RxAppTool.getAppName(GoodsCustomerActivity.this.context))//自定义拍照保存路径
                    .enableCrop(false)                         //是否裁剪
                    .compress(true)                            //是否压缩
                    .synOrAsy(true)                           //同步or异步压缩
                    .glideOverride(160, 160)        //glide加载宽高
                    .withAspectRatio(1, 1)                     //裁剪比例
                    .hideBottomControls(false)                  //是否可显示底部uCrop工具栏
                    .isGif(false)                              //是否显示gif图片
                    .freeStyleCropEnabled(true)                //裁剪框是否可拖拽
                    .circleDimmedLayer(false)                   //是否圆形裁剪（头像）
                    .showCropFrame(false)                      //是否显示裁剪矩形边框
                    .showCropGrid(false)                      //是否显示裁剪矩形网格
                    .openClickSound(false)                      //是否开启点击声音
                    .selectionMedia(selectList)                //传入已选图片
                    .minimumCompressSize(10)                 //小于10kb不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调到 onActivityResult 方法
        }
    }

    /**
     * @function: 点击查看大图
     */
    class GridImageOnItemClickListener implements GridImageAdapter.OnItemClickListener {
        /**
         * Previews the tapped item by its type: images in the full-screen gallery with themeId,
         * video or audio in the external players.
         */
        @Override
        public void onItemClick(int position, View v) {
            // Only an empty list is guarded; the position is taken as given by the adapter.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                // Entries prefilled from an edit were given the type image/jpeg, so they open in
                // the image preview case.
                int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                switch (pictureType) {
                    case 1:   //图片1  视频2  音频3
                        //预览图片
                        PictureSelector.create(GoodsCustomerActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        //预览视频
                        PictureSelector.create(GoodsCustomerActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        //预览音频
                        PictureSelector.create(GoodsCustomerActivity.this).externalPictureAudio(media.getPath());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
