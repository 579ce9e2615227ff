/*
 * A bottom popup that lets the user pick one of three payment options and hand the choice to a
 * caller. When the popup is created, it looks up its views and wires the click listeners. Each
 * option row stores its code (1, 2 or 3) in the shared paymentType field and swaps the icon
 * backgrounds. The confirm row then passes that stored code to the callback given to
 * setOnSelectedClickListener. That callback must be set before confirm is tapped, because it is
 * called directly.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CustomSettlementPaymentTypeDialog extends BottomPopupView {


    Context context;

    RelativeLayout mRlCancel;
    LinearLayout mLlPaymentZfb;
    LinearLayout mLlPaymentWx;
    LinearLayout mLlPaymentYe;
    LinearLayout mLlIsOk;
    ImageView mIvZfb;
    ImageView mIvWx;
    ImageView mIvYe;

    /**
     * Chosen payment code. It stays 1 until a row is tapped, so confirming without a choice
     * reports 1.
     */
    int paymentType = 1;


    public CustomSettlementPaymentTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getMaxHeight() {
        // The cap is half the window height, truncated by the cast; for example, a 1601 px window
        // gives 800 px.
        return (int) (XPopupUtils.getWindowHeight(getContext())*.5f);
    }

    @Override
    protected int getPopupHeight() {
        // The fixed height matches the cap above, so the popup always takes exactly half the
        // window.
        return (int) (XPopupUtils.getWindowHeight(getContext())*.5f);
    }
    /**
     * This runs after super.onCreate has inflated the layout from getImplLayoutId, which
     * findViewById needs.
     */
    private  void initView(){
        mRlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        mRlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mLlPaymentZfb = (LinearLayout) findViewById(R.id.ll_payment_zfb);
        mLlPaymentWx = (LinearLayout) findViewById(R.id.ll_payment_wx);
        mLlPaymentYe = (LinearLayout) findViewById(R.id.ll_payment_ye);
        mIvZfb = (ImageView) findViewById(R.id.iv_zfb);
        mIvWx = (ImageView) findViewById(R.id.iv_wx);
        mIvYe = (ImageView) findViewById(R.id.iv_ye);
        mLlIsOk = (LinearLayout) findViewById(R.id.ll_is_ok);

        // The codes 1, 2 and 3 belong to the zfb, wx and ye rows. The same codes select the switch
        // case below and reach onItemClick.
        mLlPaymentZfb.setOnClickListener(new PaymentTypeOnClickListener(1));
        mLlPaymentWx.setOnClickListener(new PaymentTypeOnClickListener(2));
        mLlPaymentYe.setOnClickListener(new PaymentTypeOnClickListener(3));

        mLlIsOk.setOnClickListener(new IsOkOnClickListener());
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_settlement_payment_type;
    }
    class PaymentTypeOnClickListener implements OnClickListener {

        int payType;

        private PaymentTypeOnClickListener(int payType) {
            this.payType = payType;
        }


        @Override
        public void onClick(View view) {
            paymentType = payType;

            // Each case resets the other two icons to normal, so after any tap only the tapped
            // row's icon shows as selected.
            switch (payType) {
                case 1:
                    mIvZfb.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvWx.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvYe.setBackgroundResource(R.drawable.icon_new_payment_normal);

                    break;

                case 2:
                    mIvZfb.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvWx.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    mIvYe.setBackgroundResource(R.drawable.icon_new_payment_normal);

                    break;

                case 3:

                    mIvZfb.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvWx.setBackgroundResource(R.drawable.icon_new_payment_normal);
                    mIvYe.setBackgroundResource(R.drawable.icon_new_payment_selected);
                    break;
            }

        }
    }


    private OnSelectedClickListener onSelectedClickListener;

    /**
     * position receives the payment code (1 to 3), not a list index.
     */
    public interface OnSelectedClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }
    class IsOkOnClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {

            // paymentType is read at click time, so the last row tapped wins. This listener does
            // not dismiss the popup.
            onSelectedClickListener.onItemClick(view, paymentType);

        }
    }
}
