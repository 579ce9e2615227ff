/*
 * A bottom-anchored payment dialog shows the amount due, the available balance and a countdown,
 * then hands the chosen payment type code to a registered listener. newInstance packs two prices
 * and two time strings into the arguments, onViewCreated reads them back and binds the views, and
 * initView derives a pay mode from balance versus total, presets the checkboxes and mPayType, and
 * starts the countdown. Row clicks and checkbox changes apply the same selection rules to
 * mPayType, which the OK row passes on. Tapping cancel or letting the countdown expire dismisses
 * the dialog, posts an event and, after a delay, opens the order route and finishes the
 * OrderManageActivity instance.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.time.SecondKillUtil;
import com.galnevex.baselibrary.utils.time.TimeUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class SubmitOrderDialogFragment extends DialogFragment {

    LinearLayout mLlPaymentZfb;
    LinearLayout mLlPaymentWx;
    LinearLayout mLlPaymentYe;
    RelativeLayout mRlCancel;
    CheckBox mCbSelectedAlipay;
    CheckBox mCbSelectedWx;
    CheckBox mCbSelectedBalance;
    LinearLayout mLlIsOk;
    /**
     * Pay mode set once in initView: 1 when the balance is zero, 2 when the balance covers the
     * total, 3 when it is positive but lower. Both listener classes switch on it to choose their
     * selection rules.
     */
    int mPayMode;
    /**
     * Code reported to the listener on OK: 1, 2 or 3 for the Alipay, Wx or balance row alone, 5
     * for balance with Alipay, 6 for balance with Wx. Starts at 1 and is overwritten by initView.
     */
    int mPayType = 1;
    TextView mTvBalance;
    TextView mTvBalanceInsufficient;
    TextView mTvCombinePayRemind;
    TextView mTvPayMoney;
    TextView mTvCountDownTime;

    /**
     * Integer amounts compared directly to pick mPayMode and formatted through HelpUtil.changeF2Y
     * for display.
     */
    private int totalPayPrice;
    private int balancePrice;
    /**
     * Time strings converted by TimeUtils.dateToTimestamp into the two values passed to
     * SecondKillUtil.start.
     */
    private String serverTime;
    private String delayTime;

    /**
     * Countdown helper; destroyCountDown destroys it and nulls the field, so a later start creates
     * a fresh one.
     */
    private SecondKillUtil mKillUtil;

    /**
     * Values go into the arguments Bundle rather than fields so they survive fragment recreation;
     * onViewCreated reads them back under the same four keys.
     */
    public static SubmitOrderDialogFragment newInstance(int totalPayPrice , int balancePrice ,String serverTime ,String delayTime){
        Bundle bundle = new Bundle();
        SubmitOrderDialogFragment fragment = new SubmitOrderDialogFragment();
        bundle.putInt("totalPayPrice", totalPayPrice);
        bundle.putInt("balancePrice", balancePrice);
        bundle.putString("serverTime", serverTime);
        bundle.putString("delayTime", delayTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);

    }

    @Override
    public void onStart() {
        super.onStart();

        // 改变灰色背景
        Window window = getDialog().getWindow();
        // Runs after onCreateView, so it adjusts the window already sized there.
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f; // dimAmount在0.0f和1.0f之间，0.0f完全不暗，1.0f全暗
        window.setAttributes(params);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Reapplies the full screen width while keeping the height already in the window
        // attributes, which is the 55% value set in onCreateView.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 改变窗口属性(要在onCreateView设置属性)，弹框位于底部，背景透明
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The height is 55% of the screen height in pixels. The width is the full screen width in
        // pixels.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels, (int) (displayMetrics.heightPixels*0.55));

        // 返回键不可以取消
        getDialog().setCancelable(false);
        // 最外侧区域不可以点击取消
        getDialog().setCanceledOnTouchOutside(false);
        // setCancelable(false) alone stops the back key from cancelling; consuming KEYCODE_BACK
        // here also keeps the event from reaching the dialog at all. Other keys return false and
        // are handled normally.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
        // 要通过inflater加载布局
        return inflater.inflate(R.layout.xpopup_custom_settlement_payment_type, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is non-null only when the fragment was created through newInstance, or
        // otherwise given arguments.
        totalPayPrice = getArguments().getInt ("totalPayPrice");
        balancePrice = getArguments().getInt ("balancePrice");
        serverTime = getArguments().getString ("serverTime");
        delayTime = getArguments().getString ("delayTime");

        // 初始化控件
        mRlCancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        mLlPaymentZfb = (LinearLayout) view.findViewById(R.id.ll_payment_zfb);
        mLlPaymentWx = (LinearLayout) view.findViewById(R.id.ll_payment_wx);
        mLlPaymentYe = (LinearLayout) view.findViewById(R.id.ll_payment_ye);
        mCbSelectedAlipay = (CheckBox) view.findViewById(R.id.cb_selected_alipay);
        mCbSelectedWx = (CheckBox) view.findViewById(R.id.cb_selected_wx);
        mCbSelectedBalance = (CheckBox) view.findViewById(R.id.cb_selected_balance);
        mTvCombinePayRemind = (TextView) view.findViewById(R.id.tv_combine_pay_remind);
        mLlIsOk = (LinearLayout) view.findViewById(R.id.ll_is_ok);
        mTvBalance = (TextView) view.findViewById(R.id.tv_balance);
        mTvBalanceInsufficient = (TextView) view.findViewById(R.id.tv_balance_insufficient);
        mTvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);
        mTvCountDownTime = (TextView) view.findViewById(R.id.tv_countdown);

        // initView dereferences every view bound above, so it must run after all the findViewById
        // calls.
        initView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stopping the countdown here keeps onFinish from dismissing again and starting
        // canclePayment2 after the dialog is gone.
        destroyCountDown();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // commitAllowingStateLoss does not throw when showing after the host's state has been
        // saved; the trade-off is that this add may not be restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void destroyCountDown() {
        if (null != mKillUtil) {
            mKillUtil.destroy();
            mKillUtil = null;
        }
    }

    /**
     * Posts SUBMIT_NO_CLICK at once, then after Cons.PAY_DELAY_TIME ms opens the order route, asks
     * for a refresh of the order count and finishes OrderManageActivity.mInstance if it is still
     * alive. new Handler() binds to the calling thread's looper, here the main thread from a
     * click.
     */
    public void canclePayment(){
        EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_NO_CLICK, ""));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouterUtils.navigation("/Me/OrderActivity");

                // 发消息通知刷新订单数量接口
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));

                if (OrderManageActivity.mInstance != null && !OrderManageActivity.mInstance.isFinishing()){
                    OrderManageActivity.mInstance.finish();
                }
            }
        },Cons.PAY_DELAY_TIME);
    }

    /**
     * Same sequence as canclePayment, but with a fixed 1200 ms delay; it is used when the
     * countdown expires.
     */
    public void canclePayment2 () {
        EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SUBMIT_NO_CLICK, ""));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouterUtils.navigation("/Me/OrderActivity");

                // 发消息通知刷新订单数量接口
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));

                if (OrderManageActivity.mInstance != null && !OrderManageActivity.mInstance.isFinishing()){
                    OrderManageActivity.mInstance.finish();
                }
            }
        },1200);
    }

    private void initView() {

        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first triggers onDismiss, which stops the countdown before the cancel
                // flow starts.
                dismissAllowingStateLoss();

                canclePayment();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mTvPayMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(totalPayPrice,false)));
        mTvBalance.setText("(可用 " + getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(balancePrice,false)) + ")");

        // With no balance, both the balance checkbox and its row are disabled, so mode 1 can never
        // select balance.
        if (balancePrice ==0 ){
            mCbSelectedBalance.setEnabled(false);
            mLlPaymentYe.setEnabled(false);
        }else {
            mCbSelectedBalance.setEnabled(true);
            mLlPaymentYe.setEnabled(true);
        }

        // Example: total 1000, balance 0 gives mode 1; balance 1500 gives mode 2; balance 300
        // gives mode 3. The three branches cover every int value, so mPayMode is always set.
        if (balancePrice == 0 ){
            // 纯第三方支付
            mPayMode = 1;
        }else if (balancePrice >= totalPayPrice){
            // 纯余额支付
            mPayMode = 2;
        }else if (balancePrice < totalPayPrice){
            // 第三方与余额混合支付
            mPayMode = 3;
        }

        // Mode 1 presets Alipay alone (type 1), mode 2 balance alone (type 3), mode 3 Alipay with
        // balance (type 5).
        switch (mPayMode){
            // 纯支付宝支付
            case 1:
                mCbSelectedAlipay.setChecked(true);
                mCbSelectedWx.setChecked(false);
                mCbSelectedBalance.setChecked(false);

                mPayType = 1;
                break;
            // 纯余额支付
            case 2:
                mCbSelectedAlipay.setChecked(false);
                mCbSelectedWx.setChecked(false);
                mCbSelectedBalance.setChecked(true);

                mPayType = 3;
                break;
            // 混合支付
            case 3:
                mCbSelectedAlipay.setChecked(true);
                mCbSelectedWx.setChecked(false);
                mCbSelectedBalance.setChecked(true);

                mPayType = 5;
                break;
        }

        // 选择支付方式的点击监听
        mLlPaymentZfb.setOnClickListener(new PaymentTypeOnClickListener(1));
        mLlPaymentWx.setOnClickListener(new PaymentTypeOnClickListener(2));
        mLlPaymentYe.setOnClickListener(new PaymentTypeOnClickListener(3));

        // 单选和复选框选中状态改变监听
        mCbSelectedAlipay.setOnCheckedChangeListener(new PaymentTypeOnCheckedChangeListener(1));
        mCbSelectedWx.setOnCheckedChangeListener(new PaymentTypeOnCheckedChangeListener(2));
        mCbSelectedBalance.setOnCheckedChangeListener(new PaymentTypeOnCheckedChangeListener(3));

        // 确定按钮点击监听
        mLlIsOk.setOnClickListener(new IsOkOnClickListener());

        long currentMills = TimeUtils.dateToTimestamp (serverTime);
        long delayMills = TimeUtils.dateToTimestamp (delayTime);

        // Clears any earlier countdown before starting, so only one timer ever drives
        // mTvCountDownTime.
        destroyCountDown();

        if (null == mKillUtil) {
            // The helper is given the hosting activity's lifecycle, not the fragment's.
            mKillUtil = new SecondKillUtil (getActivity ().getLifecycle ());
        }

        mKillUtil.start (currentMills, delayMills, new SecondKillUtil.OnCountDownCallBack () {

            @Override
            public void onProcess(String day, String hour, String minute, String second) {

                // Only minutes and seconds are displayed; the day and hour parts are ignored.
                mTvCountDownTime.setText(minute + ":" + second);
            }

            @Override
            public void onFinish() {
                // On expiry the dialog closes and the shorter 1200 ms cancel flow runs.
                dismissAllowingStateLoss();
                canclePayment2();
            }
        });
    }
    // 选择支付方式去点击监听
    class PaymentTypeOnClickListener implements View.OnClickListener{

        /**
         * Which row this listener serves: 1 Alipay, 2 Wx, 3 balance.
         */
        int mClickSelectCheckBox;
        private PaymentTypeOnClickListener(int mClickSelected){
            this.mClickSelectCheckBox = mClickSelected;
        }

        @Override
        public void onClick(View view) {
            // In modes 1 and 2 the rows behave like radio buttons: exactly the tapped method is
            // checked and mPayType becomes its index. In mode 2 this lets the user switch from
            // balance to a single third-party method.
            switch (mPayMode){
                case 1 :
                case 2 :
                    switch (mClickSelectCheckBox){
                        case 1 :
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(false);
                            break;
                        case 2 :
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(true);
                            mCbSelectedBalance.setChecked(false);
                            break;
                        case 3 :
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(true);
                            break;
                    }
                    mPayType = mClickSelectCheckBox;
                    break;
                // In mode 3 the Alipay and Wx rows swap the third-party method while keeping the
                // balance state, and the balance row toggles balance. Example: from type 5,
                // tapping Wx gives 6; tapping balance then gives 2 and shows the combined-pay
                // reminder; tapping balance again gives 6 and hides it.
                case 3 :
                    switch (mClickSelectCheckBox){
                        case 1 :
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);
                            // 判断之前余额是否选中 1 选中 2 没有选中
                            if (mCbSelectedBalance.isChecked()){
                                mPayType = 5;
                            }else {
                                mPayType = 1;
                            }
                            break;
                        case 2 :
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(true);
                            // 判断之前余额是否选中 1 选中 2 没有选中
                            if (mCbSelectedBalance.isChecked()){
                                mPayType = 6;
                            }else {
                                mPayType = 2;
                            }
                            break;
                        case 3 :
                            // The balance state is read before it is flipped, so the branch taken
                            // is the opposite of the new state.
                            if (mCbSelectedBalance.isChecked()){
                                mCbSelectedBalance.setChecked(false);
                                mTvCombinePayRemind.setVisibility(View.VISIBLE);
                                // 判断之前第三方是否选中 1 支付宝 2 微信 3 没有选中
                                if (mCbSelectedAlipay.isChecked()){
                                    mPayType = 1;
                                }else if (mCbSelectedWx.isChecked()){
                                    mPayType = 2;
                                }
                            }else {
                                mCbSelectedBalance.setChecked(true);
                                mTvCombinePayRemind.setVisibility(View.INVISIBLE);
                                // 判断之前第三方是否选中 1 支付宝 2 微信 3 没有选中
                                if (mCbSelectedAlipay.isChecked()){
                                    mPayType = 5;
                                }else if (mCbSelectedWx.isChecked()){
                                    mPayType = 6;
                                }
                            }
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    // 单选框和多选框选中状态改变监听
    class PaymentTypeOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
        /**
         * Which checkbox this listener serves: 1 Alipay, 2 Wx, 3 balance.
         */
        int mClickSelectCheckBox;
        private PaymentTypeOnCheckedChangeListener(int mClickSelected){
            this.mClickSelectCheckBox = mClickSelected;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The setChecked calls in this class and in initView also fire this listener, but then
            // the box is not pressed, so they return here without re-running the rules. Only user
            // touches reach the switch below.
            if (!compoundButton.isPressed()){
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                return;
            }
            switch (mPayMode){
                case 1 :
                case 2 :
                    // Tapping a box that is already checked unchecks it, and the matching
                    // setChecked(true) below checks it again, so in modes 1 and 2 one method
                    // always stays selected.
                    switch (mClickSelectCheckBox){
                        case 1 :
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(false);
                            break;
                        case 2 :
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(true);
                            mCbSelectedBalance.setChecked(false);
                            break;
                        case 3 :
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(false);
                            mCbSelectedBalance.setChecked(true);
                            break;
                    }
                    mPayType = mClickSelectCheckBox;
                    break;
                // Alipay and Wx boxes follow the same rules as their rows in mode 3.
                case 3 :
                    switch (mClickSelectCheckBox) {
                        case 1:
                            mCbSelectedAlipay.setChecked(true);
                            mCbSelectedWx.setChecked(false);
                            // 判断之前余额是否选中 1 选中 2 没有选中
                            if (mCbSelectedBalance.isChecked()) {
                                mPayType = 5;
                            } else {
                                mPayType = 1;
                            }
                            break;
                        case 2:
                            mCbSelectedAlipay.setChecked(false);
                            mCbSelectedWx.setChecked(true);
                            // 判断之前余额是否选中 1 选中 2 没有选中
                            if (mCbSelectedBalance.isChecked()) {
                                mPayType = 6;
                            } else {
                                mPayType = 2;
                            }
                            break;
                        case 3:
                            // b is the balance box's new state after the touch; the outcome
                            // matches tapping the balance row from the opposite state.
                            if (b){
                                mCbSelectedBalance.setChecked(true);
                                mTvCombinePayRemind.setVisibility(View.INVISIBLE);
                                // 判断之前第三方是否选中 1 支付宝 2 微信 3 没有选中
                                if (mCbSelectedAlipay.isChecked()) {
                                    mPayType = 5;
                                } else if (mCbSelectedWx.isChecked()) {
                                    mPayType = 6;
                                }
                            }else {
                                mCbSelectedBalance.setChecked(false);
                                mTvCombinePayRemind.setVisibility(View.VISIBLE);
                                // 判断之前第三方是否选中 1 支付宝 2 微信 3 没有选中
                                if (mCbSelectedAlipay.isChecked()) {
                                    mPayType = 1;
                                } else if (mCbSelectedWx.isChecked()) {
                                    mPayType = 2;
                                }
                            }
                            break;
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }
    }

    //　确定按钮点击监听
    class IsOkOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // The listener is dereferenced without a check, so setOnSelectedClickListener must be
            // called before the OK row can be tapped. The dialog is not dismissed here; that is
            // left to the listener's owner.
            onSelectedClickListener.onItemClick (view, mPayType);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * The position argument receives the mPayType code, not a list index.
     */
    public interface OnSelectedClickListener {
        public void onItemClick(View view, int position);
    }

    private OnSelectedClickListener onSelectedClickListener;

    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;

    }

    /**
     * These lifecycle overrides only forward visibility, pause and resume changes to
     * FragmentTrackHelper for analytics, and otherwise keep the default behaviour.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
