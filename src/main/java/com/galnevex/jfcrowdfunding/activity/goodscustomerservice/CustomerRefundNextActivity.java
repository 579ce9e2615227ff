/*
 * A refund screen that shows the goods handed over by the caller and the refund amount with its
 * postage note, then collects a reason and a written note before submitting. getBundleValue reads
 * the goods list, the refund data bean and two flags from the intent. initData turns them into
 * order ids, the displayed amounts and the picture list, and starts a request for the reason list.
 * Picking a row in the reason dialog sets mReasonId, and the bottom button checks it and the note
 * before doApplyAfterSale sends everything through OrderRequsetManager. On success it posts a
 * refresh event and finishes both this screen and CustomerRefundActivity, reaching this screen
 * through the static mInstance.
 */
package com.galnevex.jfcrowdfunding.activity.goodscustomerservice;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.me.ViewPictureGoodsAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.CustomerRefundResponse;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.aftersaleservice.CustomGoodsCustomerReasonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonOneButtonDialog;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CustomerRefundNextActivity extends BaseActivity {
    public static CustomerRefundNextActivity mInstance;//方便销毁Activity
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;


    @BindView(R.id.rv_picture_list)
    RecyclerView mRvPictureList;

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_limit_tips)
    TextView mTvLimitTips;

    @BindView(R.id.edt_tips)
    EditText mEdtTips;
    @BindView(R.id.tv_words_number)
    TextView mTvWordNumber;
    @BindView(R.id.ll_model_reason)
    LinearLayout mLlModelReason;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    //适配器相关
    private ViewPictureGoodsAdapter viewPictureGoodsAdapter;

    /**
     * Goods rows passed in by the caller; each one supplies an order id for submission and an
     * image for the horizontal picture list.
     */
    private List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> mList = new ArrayList<>();
    private CustomerRefundResponse.DataBean customerRefundResponseDataBean;
    /**
     * Reason choices filled by getDataDictionaryList; the reason dialog is given this same list
     * object, including its selected flags.
     */
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList = new ArrayList<>();
    /**
     * Id of the chosen reason; zero means nothing has been chosen yet and blocks submission.
     */
    private long mReasonId;
    //用于申请售后时传递参数
    private List<String> mOrderIdList = new ArrayList<>();
    private boolean mIsWholeCancle = false;//true是整单取消，false是单个商品订单分组取消，不允许用户自己改,传过来
    /**
     * Only consulted for a partial cancel, where true shows deductFee instead of refundFreight as
     * the postage figure.
     */
    private boolean mIsSwallowFreight = false;

    /**
     * The layout must be set before ButterKnife.bind finds the views. Both bind and getBundleValue
     * must run before initData, which writes to the views and reads the list and flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_refund_next);
        // Set early so that the request callback in doApplyAfterSale can finish this screen
        // through the static field.
        mInstance = this;
        ButterKnife.bind(this);
        getBundleValue();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this object, so destroying an older screen does
        // not wipe a newer screen's reference.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fullScreen(false).statusBarDarkFont(true).autoDarkModeEnable(true).addTag("PicAndColor").init();
    }

    /**
     * Each key is optional and leaves its field at the default when absent. initData still
     * dereferences customerRefundResponseDataBean, so callers have to send it.
     */
    private void getBundleValue() {
        Bundle mExtras = getIntent().getExtras();
        if (mExtras.containsKey("listGoodsOrderInfoVOListBean")) {
            mList = (List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean>) mExtras.getSerializable("listGoodsOrderInfoVOListBean");
        }
        if (mExtras.containsKey("customerRefundResponseDataBean")) {
            customerRefundResponseDataBean = (CustomerRefundResponse.DataBean) mExtras.getSerializable("customerRefundResponseDataBean");
        }
        if (mExtras.containsKey("isWholeCancle")) {
            mIsWholeCancle = mExtras.getBoolean("isWholeCancle");

        }
        if (mExtras.containsKey("isSwallowFreight")) {
            mIsSwallowFreight = mExtras.getBoolean("isSwallowFreight");

        }
    }

    /**
     * Fills mOrderIdList from mList, picks the amounts to show, sets up the picture list and
     * scroll header, starts loading reasons and wires a character counter to the note field.
     */
    private void initData() {
        mOrderIdList.clear();
        for (OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean : mList) {
            mOrderIdList.add(bean.getOrderId() + "");
        }
        int refundPrice;
        int freight;
        // A whole cancel shows payMoney with freight. A partial cancel shows refundPrice with
        // either deductFee or refundFreight, depending on mIsSwallowFreight.
        if (mIsWholeCancle) {
            refundPrice = customerRefundResponseDataBean.getPayMoney();
            freight = customerRefundResponseDataBean.getFreight();
        } else {
            refundPrice = customerRefundResponseDataBean.getRefundPrice();
            freight = mIsSwallowFreight ? customerRefundResponseDataBean.getDeductFee() : customerRefundResponseDataBean.getRefundFreight();
        }
        // The main amount uses the refundPrice chosen above, run through changeF2Y and then
        // changeTVsize, after the currency sign.
        mTvMoney.setText(getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(refundPrice, false)));
        int status = customerRefundResponseDataBean.getStatus();
        // Because && binds tighter than ||, the note says postage is included when status is 1, or
        // when status is anything but 2 on a whole cancel. For example, status 3 on a whole cancel
        // says included, status 3 on a partial cancel says deducted, and status 2 always says
        // deducted.
        mTvLimitTips.setText("不可修改，最多" + getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(refundPrice, false)) + ((status == 1 || status != 2 && mIsWholeCancle) ? "，含发货邮费¥" : "，已扣发货邮费¥") + HelpUtil.changeF2Y(freight, false));

        //图片列表
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRvPictureList.setLayoutManager(mLinearLayoutManager);
        // The adapter gets the same mList, so the pictures match the goods whose order ids are
        // submitted.
        viewPictureGoodsAdapter = new ViewPictureGoodsAdapter(context, mList, R.layout.item_goods_image_refund);
        mRvPictureList.setAdapter(viewPictureGoodsAdapter);

        setScrollView();
        // Reasons load asynchronously with classisId 1 and reasonType 1. Opening the dialog before
        // the reply arrives shows whatever the list holds, possibly nothing.
        getDataDictionaryList(1, 1, HelpUtil.getUserToken());
        mEdtTips.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length out of 250, for example 12/250. A toast
                // appears each time the length lands exactly on 250.
                int len = s.length();
                mTvWordNumber.setText(len + "/250");
                if (len == 250) {
                    HelpUtil.showToast(CustomerRefundNextActivity.this, "请输入250字以内的补充说明");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Setting a scroll listener on a View needs API 23, so on older devices the header keeps its
     * initial look.
     */
    private void setScrollView() {
        if (Build.VERSION.SDK_INT >= 23) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any offset below the top gives a white header with a dark title, the frame
                    // image and the dark back icon. Back at zero, the header returns to
                    // transparent with a white title and icon.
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

    @OnClick({R.id.rl_back, R.id.ll_model_reason, R.id.ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_model_reason:
                showApplyReasonDialog();
                break;
            case R.id.ll_bottom:
                // Checks run in order: the reason first, then a non-blank trimmed note. Either
                // failure shows a toast and sends nothing.
                if (mReasonId == 0) {
                    ToastUtils.showShort("请选择申请原因");
                    return;
                }
                String mTextTips = mEdtTips.getText().toString().trim();
                if (TextUtils.isEmpty(mTextTips)) {
                    ToastUtils.showShort("请填写补充说明");
                    return;
                }
                // When the bean is null, nothing is submitted and no message is shown.
                if ((customerRefundResponseDataBean != null)) {
                    int cloudCoin = customerRefundResponseDataBean.getCloudCoin();
                    int refundFreight = customerRefundResponseDataBean.getRefundFreight();
                    final int refundPrice = customerRefundResponseDataBean.getRefundPrice();
                    int status = customerRefundResponseDataBean.getStatus();
                    // A whole cancel sends 0 and a partial one sends 1. applyType "0", applyMode 0
                    // and applyScope 1 are fixed, and refundPrice and refundFreight are taken
                    // straight from the bean whichever flag is set.
                    int partialFlag = mIsWholeCancle ? 0 : 1;
                    doApplyAfterSale("0", mOrderIdList, 0, 1, partialFlag, cloudCoin, refundFreight, refundPrice, status, mReasonId, mTextTips, HelpUtil.getUserToken());
                }
                break;
        }
    }

    //申请售后
    protected void doApplyAfterSale(String applyType, List<String> mIdList, int applyMode, int applyScope, int partialRefund, int cloudCoin, int refundFreight, int refundPrice, int status, long reasonId, String applyDesc, String token) {
        // All arguments are passed through unchanged; the callback below decides what the screen
        // does next.
        OrderRequsetManager.getInstance().doApplyAfterSale(applyType, mIdList, applyMode, applyScope, partialRefund, cloudCoin, refundFreight, refundPrice, status, reasonId, applyDesc, token, new IHomeResultCallBack() {

            @Override
            public void onSuccess(Object result) {
                //申请售后刷新
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_PAYMENT_DELIVERY_SUCCESS, ""));
                //同时关闭上一个界面
                if ((CustomerRefundActivity.mInstance != null) && !CustomerRefundActivity.mInstance.isFinishing()) {
                    // The earlier screen is finished only while it exists and is not already
                    // finishing.
                    CustomerRefundActivity.mInstance.finish();
                }
                // Finishing goes through mInstance, so nothing happens here if this screen was
                // already destroyed and cleared the field.
                if (mInstance != null) {
                    mInstance.finish();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Code 400601 opens a one-button dialog that cannot be dismissed by back press or
                // outside taps. Any other code shows the server message as a toast.
                if (TextUtils.equals(code, "400601")) {
                    showCustomerRefundTipsDialog();
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * Builds the base parameters plus both ids as strings, then sends a GET with the token to the
     * data dictionary endpoint.
     */
    private void getDataDictionaryList(int classisId, int reasonType, String token) {
        Map<String, String> baseMapParams = LibApplication.getBaseMapList();
        baseMapParams.put("classisId", String.valueOf(classisId));
        baseMapParams.put("reasonType", String.valueOf(reasonType));
        HLHttpUtils<DataDictionaryListResponse> mHLFunGoodsHttpUtils = new HLHttpUtils<DataDictionaryListResponse>();
        mHLFunGoodsHttpUtils.get(baseMapParams, Cons.DATA_DICTIONARY_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<DataDictionaryListResponse>() {
            @Override
            public void onSuccess(DataDictionaryListResponse dataDictionaryListResponse) {
                // A reply with no data leaves the list untouched. Otherwise the contents are
                // replaced in place, keeping the same list object the dialog reads.
                if (dataDictionaryListResponse.getData() != null) {
                    listDataDictionaryList.clear();
                    listDataDictionaryList.addAll(dataDictionaryListResponse.getData().getList());
                }
            }

            @Override
            public void onFailure(String status, String message) {
                // A failure only shows the message, and the list keeps its earlier contents, which
                // are empty on the first load.
                HelpUtil.showToast(context, message);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * 显示申请原因选择框
     */
    private void showApplyReasonDialog() {
        //先把状态清空
        for (int i = 0; i < listDataDictionaryList.size(); i++) {
            // Every flag is reset before the dialog opens; the current choice is passed separately
            // as mReasonId.
            listDataDictionaryList.get(i).setSelected(false);
        }
        CustomGoodsCustomerReasonDialog customGoodsCustomerReasonDialog = new CustomGoodsCustomerReasonDialog(this);
        customGoodsCustomerReasonDialog.setCustomGoodsDetailsParamDialog("申请原因", listDataDictionaryList, mReasonId);
        customGoodsCustomerReasonDialog.setOnSelectedClickListener(new CustomGoodsCustomerReasonDialog.OnSelectedClickListener() {

            @Override
            public void onItemClick(View view, long fundId, String fundRoundName) {
                // A nonzero id stored here lets the submit check pass, and the name is shown in
                // the reason row.
                mReasonId = fundId;
                mTvReason.setText(fundRoundName);
                customGoodsCustomerReasonDialog.dismiss();
            }
        });
        new XPopup.Builder(CustomerRefundNextActivity.this)
                .asCustom(customGoodsCustomerReasonDialog)
                .show();
    }

    /**
     * 退款失败（错误码400601）时弹窗提示
     */
    private void showCustomerRefundTipsDialog() {
        CustomCommonOneButtonDialog customCommonOneButtonDialog = new CustomCommonOneButtonDialog(this);
        customCommonOneButtonDialog.setCustomCommonOneButtonDialog(getResources().getString(R.string.dialog_tips), "订单已进入发货流程，不可退款，带来不便还请谅解", getResources().getString(R.string.jx_confirm));
        customCommonOneButtonDialog.setOnDoClickListener(new CustomCommonOneButtonDialog.OnDoClickListener() {
            @Override
            public void onButtonClick(View view) {
                customCommonOneButtonDialog.dismiss();
            }
        });
        // Back press and outside taps are disabled, so only the confirm button closes this dialog.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonOneButtonDialog)
                .show();
    }
}
