/*
 * Shows the next scheduled instalment of a loan bill from a bill detail object passed in the
 * intent, without any network request of its own. onCreate reads billId and the serialized
 * LoanBillDetailResponse.DataBean and builds the views. insertLoanBillDetail then fills in the
 * amounts, the due date, the phase count and a status icon. The confirm button forwards billId,
 * the next payment amount and the displayed due date to the repayment-type route, using the same
 * route and keys as the early-repayment screen. A repayment-success event from either home screen
 * closes the screen, and onDestroy leaves EventBus.
 */
package com.galnevex.smallloan.activity.repayment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.LoanHomeActivity;
import com.galnevex.smallloan.activity.LoanHomeNewActivity;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.loan.LoanBillDetailResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepaymentCalculationActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    private ImageView mIvBackArrow;
    private RelativeLayout mRlBack;
    private TextView mTvTitleBar;
    private ImageView mIvSettings;
    private RelativeLayout mRlSettings;
    private ImageView mIvCustomerTel;
    private RelativeLayout mRlLoanTel;
    private TextView mTvRightName;
    private RelativeLayout mRlRightTxt;
    private View mViewStatus;
    private RelativeLayout mToolBar;
    private TextView mTvTips;
    private TextView mTvRepaymentTotalMoney;
    private TextView mTvRepaymentDate;
    private TextView mTvShouldRepay;
    private TextView mTvPhases;
    private TextView mTvLoanMoney;
    private TextView mTvRepaymentPrincipal;
    private TextView mTvRepaymentInterest;
    private TextView mTvRepaymentMethod;
    private LinearLayout mLlRepaymentDetail;
    private LinearLayout mLlConfirmRepayment;
    /**
     * Starts as an empty bean; when extras are present it is replaced by the object stored under
     * "loanBillDetailDataBean".
     */
    LoanBillDetailResponse.DataBean loanBillDetailDataBean = new LoanBillDetailResponse.DataBean();
    int billId;
    /**
     * Copied from the bill's next payment amount in insertLoanBillDetail and forwarded unchanged
     * when the user confirms.
     */
    int nextPaymentMoney;
    private ImageView mIvStatusIcon;

    /**
     * A message with what 10 dismisses the loading dialog on the main thread, where this handler
     * was created. Returning false lets the Handler's own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_repayment_calculation);
        context = this;
        // Registered early so a repayment-success event can close this screen at any point;
        // onDestroy undoes this.
        EventBus.getDefault().register(context);
        Bundle bundleData = getIntent().getExtras();
        if (bundleData != null) {
            // Stays 0 when the key is absent, because Bundle.getInt defaults to 0.
            billId = bundleData.getInt("billId");
            // The cast expects a DataBean under this key; a different serialized type would throw
            // ClassCastException.
            loanBillDetailDataBean = (LoanBillDetailResponse.DataBean) bundleData.getSerializable("loanBillDetailDataBean");
        }
        showTitleNameAndBackArrow(getString(R.string.repayment_calculation_title), true);
        initView();
        initData();
        // Must run after initView, because it writes into the views found there.
        insertLoanBillDetail(loanBillDetailDataBean);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        mIvSettings = (ImageView) findViewById(R.id.iv_settings);
        mRlSettings = (RelativeLayout) findViewById(R.id.rl_settings);
        mIvCustomerTel = (ImageView) findViewById(R.id.iv_customer_tel);
        mRlLoanTel = (RelativeLayout) findViewById(R.id.rl_loan_tel);
        mTvRightName = (TextView) findViewById(R.id.tv_right_name);
        mRlRightTxt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        mToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        mIvStatusIcon = (ImageView) findViewById(R.id.iv_status_icon);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvRepaymentTotalMoney = (TextView) findViewById(R.id.tv_repayment_total_money);
        mTvRepaymentDate = (TextView) findViewById(R.id.tv_repayment_date);
        mTvShouldRepay = (TextView) findViewById(R.id.tv_should_repay);
        mTvPhases = (TextView) findViewById(R.id.tv_phases);
        mTvLoanMoney = (TextView) findViewById(R.id.tv_loan_money);
        mTvRepaymentPrincipal = (TextView) findViewById(R.id.tv_repayment_principal);
        mTvRepaymentInterest = (TextView) findViewById(R.id.tv_repayment_interest);
        mTvRepaymentMethod = (TextView) findViewById(R.id.tv_repayment_method);
        mLlRepaymentDetail = (LinearLayout) findViewById(R.id.ll_repayment_detail);
        mLlConfirmRepayment = (LinearLayout) findViewById(R.id.ll_confirm_repayment);
        // The activity is the listener itself; onClick tells the views apart by id.
        mLlConfirmRepayment.setOnClickListener(this);
    }

    private void initData() {
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read at click time; a null or empty value skips the call.
                if (!TextUtils.isEmpty(Cons.customerTel)) HelpUtil.callPhone(Cons.customerTel, context);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        // Either home activity's REFRESH_AFTER_REPAYMENT_SUCCESS tag finishes the screen on the
        // main thread; any other tag is ignored.
        if (LoanHomeActivity.REFRESH_AFTER_REPAYMENT_SUCCESS.equals(event.getTag()) || LoanHomeNewActivity.REFRESH_AFTER_REPAYMENT_SUCCESS.equals(event.getTag())) finish();
    }

    private void insertLoanBillDetail(LoanBillDetailResponse.DataBean billDetail) {
        // Status 4 is the only value that shows the status icon; every other status hides it.
        if (billDetail.getStatus() == 4) mIvStatusIcon.setVisibility(View.VISIBLE);
        else mIvStatusIcon.setVisibility(View.GONE);
        nextPaymentMoney = billDetail.getNextPaymentMoney();
        // The same next payment amount fills both the total row and the should-repay row, each
        // formatted by HelpUtil.changeF2Y with the rmb prefix.
        mTvRepaymentTotalMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(billDetail.getNextPaymentMoney()));
        // The date string is shown as received, and onClick later reads it back from this view.
        mTvRepaymentDate.setText(billDetail.getNextPaymentDate());
        mTvShouldRepay.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(billDetail.getNextPaymentMoney()));
        // For example, current phase 2 of 6 total phases shows the classifier string, then "2/6",
        // then the stage string.
        mTvPhases.setText(getString(R.string.repayment_calculation_classifier) + billDetail.getCurrentPhase() + "/" + billDetail.getTotalPhases() + getString(R.string.repayment_calculation_stage));
        mTvLoanMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(billDetail.getLoanMoney()));
        mTvRepaymentPrincipal.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(billDetail.getNextPaymentPrincipal()));
        mTvRepaymentInterest.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(billDetail.getNextPaymentInterest()));
        // The method row always shows the fixed tips string rather than a value taken from the
        // bill.
        mTvRepaymentMethod.setText(getString(R.string.repayment_calculation_tips));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_confirm_repayment) {
            Bundle bundle = new Bundle();
            bundle.putInt("billId", billId);
            bundle.putInt("nextPaymentMoney", nextPaymentMoney);
            // The date is read back from the view, so it is the same string that
            // insertLoanBillDetail set from getNextPaymentDate.
            bundle.putString("nextPaymentDate", mTvRepaymentDate.getText().toString());
            ARouterUtils.navigation("/SmallLoan/RepaymentTypeActivity", bundle); //选择还款方式
        }
    }
}
