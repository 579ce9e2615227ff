/*
 * Shows a centred refund-request form with the order number, the order time, the refund amount, a
 * tappable refund-reason row, a remarks box, and cancel and submit buttons. The caller passes the
 * order data and the first reason before the popup is created. onCreate then binds the views and
 * fills them in. The reason is picked outside this popup: a tap on the reason row goes to its
 * listener, and the caller sends the chosen text back through setReasonContent. Submit hands the
 * trimmed remarks to its listener, and each of the three listeners is optional.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.customservicemessage;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomServiceMessageApplyRefundDialog extends CenterPopupView {

    private TextView mTvOrderId;
    private TextView mTvDate;
    private TextView mTvState;
    private ImageView mIvGoods;
    private TextView mTvName;
    private TextView mTvGoodsPrice;
    private LinearLayout mLlRefundReason;
    private TextView mTvRefundReason;
    private EditText mEdtRemarks;
    private TextView mTvRefundPrice;
    private LinearLayout mLlCancel;
    private LinearLayout mLlSubmit;

    Context context;
    private OrderDetailResponse.DataBean orderDetailDataBean;
    private String reasonContent;

    /**
     * Call this before the popup is shown. initData reads orderDetailDataBean without a null
     * check, so a null bean throws a NullPointerException when the popup is created.
     */
    public void setCustomServiceMessageApplyRefundDialog(OrderDetailResponse.DataBean orderDetailDataBean,String reasonContent) {
        this.orderDetailDataBean = orderDetailDataBean;
        this.reasonContent = reasonContent;
    }

    /**
     * Before onCreate the view is null, so the text is only stored, and initData shows it later.
     * After that, the text is updated at once and focus moves to the remarks box so the user can
     * keep typing.
     */
    public void setReasonContent(String reasonContent){
        this.reasonContent = reasonContent;
        if(mTvRefundReason != null){
            mTvRefundReason.setText(reasonContent);
            mEdtRemarks.requestFocus();
        }
    }

    public CustomServiceMessageApplyRefundDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first, because initData uses the view fields that initView fills in.
        initView();
        initData();
    }

    //最大宽高
    @Override
    protected int getMaxWidth() {
        // At 90%, a 1080 px wide screen gives 972 px. The same value is used for getPopupWidth
        // below.
        int dialogWidth = (int) (XPopupUtils.getScreenWidth(getContext()) * 0.9f);
        return dialogWidth;
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    //动画
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupWidth() {
        int dialogWidth = (int) (XPopupUtils.getScreenWidth(getContext()) * 0.9f);
        return dialogWidth;
    }

    private void initView() {
        mTvOrderId = findViewById(R.id.tv_order_id);
        mTvDate = findViewById(R.id.tv_date);
        mTvState = findViewById(R.id.tv_state);
        mIvGoods = findViewById(R.id.iv_goods);
        mTvName = findViewById(R.id.tv_name);
        mTvGoodsPrice = findViewById(R.id.tv_goods_price);
        mLlRefundReason = findViewById(R.id.ll_refund_reason);
        mTvRefundReason = findViewById(R.id.tv_refund_reason);
        mEdtRemarks = findViewById(R.id.edt_remarks);
        mTvRefundPrice = findViewById(R.id.tv_refund_price);
        mLlCancel = findViewById(R.id.ll_cancel);
        mLlSubmit = findViewById(R.id.ll_submit);
    }

    private void initData() {
        // The bill id is shown after a fixed order-number label.
        mTvOrderId.setText("订单号："+orderDetailDataBean.getBillId());
        mTvDate.setText(orderDetailDataBean.getOrderTime());
        orderDetailDataBean.getOrderStatus();

        mTvRefundReason.setText(reasonContent);
        // The amount is the currency string resource followed by the result of HelpUtil.changeF2Y
        // on the pay money, with false as its second argument.
        mTvRefundPrice.setText(context.getString(R.string.rmb)+ HelpUtil.changeF2Y(orderDetailDataBean.getPayMoney(),false));

        mLlRefundReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener is checked for null, so an unset listener means the tap is only
                // tracked by analytics.
                if(onRefundReasonClickListener!=null) {
                    onRefundReasonClickListener.onItemClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDoCancelClickListener!=null) {
                    onDoCancelClickListener.onItemClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLlSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDoYesClickListener!=null) {
                    // The remarks are trimmed before they are passed on, so an untouched or
                    // whitespace-only box gives "".
                    onDoYesClickListener.onItemClick(v, mEdtRemarks.getText().toString().trim());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Set by the caller to open its reason picker; the chosen reason comes back through
     * setReasonContent.
     */
    private OnRefundReasonClickListener onRefundReasonClickListener;
    public void setOnRefundReasonClickListener(OnRefundReasonClickListener onRefundReasonClickListener) {
        this.onRefundReasonClickListener = onRefundReasonClickListener;
    }
    public interface OnRefundReasonClickListener {
        void onItemClick(View v);
    }

    private OnDoCancelClickListener onDoCancelClickListener;
    public void setOnDoCancelClickListener(OnDoCancelClickListener onDoCancelClickListener) {
        this.onDoCancelClickListener = onDoCancelClickListener;
    }
    public interface OnDoCancelClickListener {
        void onItemClick(View v);
    }


    /**
     * Gets the submit tap with the remarks text, which is read at tap time.
     */
    private OnDoYesClickListener onDoYesClickListener;
    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }
    public interface OnDoYesClickListener {
        void onItemClick(View v,String remarks);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_service_message_apply_refund;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }
}
