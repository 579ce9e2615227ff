/*
 * Bottom sheet that asks for an order number and shows a colored warning notice. The field is
 * prefilled from setCustomCustomerRefundDialog, and the trimmed number goes to OnDoClickListener
 * when the confirm row is tapped. The prefill must be set before the popup's onCreate runs,
 * because onCreate reads orderId only once. The delete icon only dismisses the sheet and does not
 * notify the listener, and the height is fixed at 70% of the app height.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

public class CustomCustomerRefundDialog extends BottomPopupView {


    private OnDoClickListener onDoClickListener;

    String orderId;

    LinearLayout mLlIsOk;
    TextView mTvContent,mTvContent2;
    EditText mEdtOrderId;
    ImageView mIvDel;
    Context context;

    public CustomCustomerRefundDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the order number used to prefill the input, so it only takes effect if called before
     * onCreate builds the views.
     */
    public void setCustomCustomerRefundDialog(String orderId) {
        this.orderId = orderId;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mEdtOrderId = findViewById(R.id.edt_order_id);
        // A null or empty id leaves the field blank; otherwise the cursor is placed after the last
        // character so typing continues at the end.
        if (!TextUtils.isEmpty(orderId)) {
            mEdtOrderId.setText(orderId);
            mEdtOrderId.setSelection(orderId.length());
        }
        mIvDel = findViewById(R.id.iv_delete);
        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvContent = findViewById(R.id.tv_content);
        // Builds one styled string from three appended segments. Each setForegroundColor colors
        // the segment appended just before it, so only the middle segment is red and the outer two
        // use the refund color.
        RxTextTool.getBuilder("")
                .append("1.示例商城是一个致力于打造真团购的电商平台，我们会根据每个团真实的购买数量来结算价格，所以平台对购买后立即取消订单的次数有限制。")
                .setForegroundColor(context.getResources().getColor(R.color.refund_color))
                .append("频繁退款或刷单会被系统限制账号")
                .setForegroundColor(context.getResources().getColor(R.color.red_FF0000))
                .append("，请谨慎操作。若有问题可以联系客服；")
                .setForegroundColor(context.getResources().getColor(R.color.refund_color))
                .into(mTvContent);
        mTvContent2 = findViewById(R.id.tv_content2);
        mTvContent2.setText(getResources().getString(R.string.dialog_customer_refund));
        mLlIsOk = findViewById(R.id.ll_is_ok);
        mLlIsOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input made only of whitespace trims to empty and is rejected with a toast; the
                // listener is not called and the keyboard stays open.
                String orderId = mEdtOrderId.getText().toString().trim();
                if (TextUtils.isEmpty(orderId)){
                    HelpUtil.showToast(context,"请输入订单编号");
                }else {
                    // Confirming does not dismiss the dialog, so closing it is left to the
                    // listener.
                    if (onDoClickListener != null) {
                        onDoClickListener.onIsOKClick(orderId);
                    }

                    // The keyboard is hidden after the listener has run, and only when the input
                    // method reports itself active.
                    InputMethodManager imm = (InputMethodManager) mEdtOrderId.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(mEdtOrderId.getApplicationWindowToken(), 0);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    protected int getMaxHeight() {
        // Maximum and actual height are both 70% of the app height, truncated to int; an app
        // height of 2000 px gives a 1400 px sheet.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_customer_refund;
    }

    public interface OnDoClickListener {
        void onIsOKClick(String orderId);
    }
}
