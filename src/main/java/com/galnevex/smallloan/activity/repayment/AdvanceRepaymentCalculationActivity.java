/*
 * Fetches an early-repayment calculation for one bill, shows its principal, interest and total,
 * and then lets the user go on to choose a payment method. onCreate reads billId from the intent
 * extras, builds the views and posts the request with Cons.token while a loading dialog is shown.
 * The response's repayment money is kept in nextPaymentMoney. The confirm button forwards that
 * amount, billId and an empty date to the repayment-type route. Both request outcomes dismiss the
 * dialog through the handler, and a repayment-success event from either home screen finishes the
 * activity.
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
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.LoanHomeActivity;
import com.galnevex.smallloan.activity.LoanHomeNewActivity;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.loan.AdvanceRepaymentInterestResponse;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvanceRepaymentCalculationActivity extends BaseActivity implements View.OnClickListener {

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
    private TextView mTvRepaymentPrincipal;
    private TextView mTvRepaymentInterest;
    private TextView mTvRepaymentTotal;
    private LinearLayout mLlRepaymentDetail;
    private LinearLayout mLlConfirmRepayment;
    /**
     * Stays 0 when the intent has no extras or no "billId" key, because Bundle.getInt defaults to
     * 0; that 0 is then sent as the request id.
     */
    int billId;
    /**
     * Set only by a successful response that carries data; until then a confirm click forwards 0.
     */
    int nextPaymentMoney;

    /**
     * Created during field initialisation on the main thread, so a what-10 message sent from
     * either network callback dismisses the loading dialog on that thread. Returning false lets
     * the Handler's own handleMessage run after this callback.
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
        setContentView(R.layout.activity_advance_repayment_calculation);
        context = this;
        // Registered before the request goes out, so a repayment-success event can close the
        // screen even while the request is in flight; onDestroy undoes this.
        EventBus.getDefault().register(context);
        Bundle bundleData = getIntent().getExtras();
        if (bundleData != null) billId = bundleData.getInt("billId");
        showTitleNameAndBackArrow(getString(R.string.repayment_calculation_title), true);
        initView();
        initData();
        // Runs after initView because insertAdvanceRepaymentInterest writes into the text views
        // that initView finds.
        getAdvanceRepaymentInterest(billId, Cons.token);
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
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvRepaymentPrincipal = (TextView) findViewById(R.id.tv_repayment_principal);
        mTvRepaymentInterest = (TextView) findViewById(R.id.tv_repayment_interest);
        mTvRepaymentTotal = (TextView) findViewById(R.id.tv_repayment_total);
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

    /**
     * 获取订单提前还款试算
     *
     * @param id    账单id
     * @param token 用户token
     */
    public void getAdvanceRepaymentInterest(int id, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        // The bill id is sent as a string under "id" along with the base parameters, while the
        // token travels separately through postWithToken.
        baseMapList.put("id", String.valueOf(id));
        HLHttpUtils<AdvanceRepaymentInterestResponse> advanceRepaymentInterestResponseHLHttpUtils = new HLHttpUtils<>();
        advanceRepaymentInterestResponseHLHttpUtils.postWithToken(baseMapList, Cons.ADVANCE_REPAYMENT_INTEREST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<AdvanceRepaymentInterestResponse>() {
            @Override
            public void onSuccess(AdvanceRepaymentInterestResponse result) {
                // A response without data leaves the amounts blank and nextPaymentMoney unchanged,
                // but the dialog is still dismissed.
                if (result.getData() != null) insertAdvanceRepaymentInterest(result);
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure also dismisses the dialog and then shows the server message as a toast;
                // the screen keeps whatever it showed before.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {
            }
        });
    }

    private void insertAdvanceRepaymentInterest(AdvanceRepaymentInterestResponse advanceRepaymentInterest) {
        // The total repayment money is stored, not the principal or interest, and it is the amount
        // the confirm button forwards.
        nextPaymentMoney = advanceRepaymentInterest.getData().getRepaymentMoney();
        // All three amounts go through HelpUtil.changeF2Y before display; interest and total are
        // prefixed with the rmb string.
        mTvRepaymentPrincipal.setText(HelpUtil.changeF2Y(advanceRepaymentInterest.getData().getRepaymentPrincipal()));
        mTvRepaymentInterest.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(advanceRepaymentInterest.getData().getRepaymentInterest()));
        mTvRepaymentTotal.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(advanceRepaymentInterest.getData().getRepaymentMoney()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_confirm_repayment) {
            Bundle bundle = new Bundle();
            bundle.putInt("billId", billId);
            bundle.putInt("nextPaymentMoney", nextPaymentMoney);
            bundle.putString("nextPaymentDate", "");//无还款日期传空
            // The target receives billId, nextPaymentMoney and nextPaymentDate under the same keys
            // and route that RepaymentCalculationActivity uses, so one screen serves both entry
            // points.
            ARouterUtils.navigation("/SmallLoan/RepaymentTypeActivity", bundle); //选择还款方式
        }
    }
}
