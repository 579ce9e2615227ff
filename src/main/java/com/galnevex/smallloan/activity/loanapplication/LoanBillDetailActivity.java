/*
 * Shows the detail screen for a single loan bill and routes the user to repayment, plan, record
 * and contract screens. onCreate reads the bill id and several status values from the launching
 * Intent, binds the views, then posts a detail request. The response fills the views through
 * insertLoanBillDetail, where the server status picks one of four layouts and the intent's
 * repaymentStatus can override it afterwards. The fetched data bean is kept in a field so the
 * repayment click can pass it on. EventBus events from other screens can close this Activity once
 * a repayment succeeds.
 */
package com.galnevex.smallloan.activity.loanapplication;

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
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.LoanHomeActivity;
import com.galnevex.smallloan.activity.LoanHomeNewActivity;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.loan.BindBankCardListLoanApplicationResponse;
import com.galnevex.smallloan.bean.loan.LoanBillDetailResponse;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoanBillDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this Activity itself; it is used as the Context for dialogs, toasts, dialing and
     * EventBus registration.
     */
    Context context;
    /**
     * Filled from the launching Intent's extras; Bundle.getInt returns 0 for any missing key, so
     * absent extras leave these at 0 and billId 0 is then sent in the request.
     */
    int billId;
    int billStatus;
    int repaymentStatus;
    int currentPhase;
    int totalPhases;
    /**
     * Fallback text for the rejection row, used only when the server response carries an empty
     * refuse reason.
     */
    String refuseReason;
    /**
     * Starts as an empty bean rather than null, so the repayment click can still serialize
     * something if the detail request failed or returned no data.
     */
    LoanBillDetailResponse.DataBean loanBillDetailDataBean = new LoanBillDetailResponse.DataBean();

    private ImageView mIvBackArrow;

    private TextView mTvTitleBar;

    private ImageView mIvCustomerTel;

    private RelativeLayout mRlLoanTel;

    private TextView mTvRightName;

    private RelativeLayout mRlRightTxt;

    private RelativeLayout mToolBar;

    private View mViewStatus;

    private RelativeLayout mRlBack;

    private RelativeLayout mRlSettings;

    private ImageView mIvSettings;

    private ImageView mIvStatusIcon;

    private ImageView mIvRightBg;

    private TextView mTvTopStatus;

    private TextView mTvTips;

    private TextView mTvLaonTotalMoney;

    private TextView mTvNextRepaymentDate;

    private TextView mTvRepaymentMoney;

    private LinearLayout mLlNextRepaymentDate;

    private LinearLayout mLlGotoRepayment;

    private TextView mTvTips2;

    private TextView mTvSeeRepaymentPlan;

    private TextView mTvLoanMoney;

    private LinearLayout mLlSeeRepaymentPlan;

    private ImageView mIvArrowOne;

    private ImageView mIvArrowTwo;

    private TextView mTvEarlyRepayment;

    private TextView mTvWeight;

    private TextView mTvRejectReason;

    private TextView mTvEarlyLine;

    private LinearLayout mLlEarlyRepayment;

    private LinearLayout mLlGotorepayment;

    private TextView mTvLoanMoneyBottom;

    private TextView mTvContractPeriod;

    private TextView mTvRepaymentMethod;

    private LinearLayout mLlSeeContract;

    private TextView mTvRepaidPrincipal;

    private TextView mTvRepaidInterest;

    private LinearLayout mLlSeeRecord;

    private LinearLayout mLlRepaymentdetail;

    /**
     * Order matters here: extras must be read before initView, because initView decides the
     * early-repayment row's visibility from currentPhase, billStatus, totalPhases and
     * repaymentStatus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_bill_detail);
        context = this;
        // Registers for the MessageEventObject subscriber below; onDestroy undoes it.
        EventBus.getDefault().register(context);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            billId = bundle.getInt("billId");
            billStatus = bundle.getInt("billStatus");
            repaymentStatus = bundle.getInt("repaymentStatus");
            currentPhase = bundle.getInt("currentPhase");
            totalPhases = bundle.getInt("totalPhases");
            refuseReason = bundle.getString("refuseReason");
        }

        showTitleNameAndBackArrow(getString(R.string.loan_bill_detail_title), true);

        // initView must finish before the request is sent, because the response callback writes
        // straight into the view fields that initView assigns.
        initView();
        initData();

        // Uses the shared token from Cons; the bill id is whatever the Intent supplied, 0 if none.
        getLoanBillDetail(billId, Cons.token);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering never runs for an object that is not registered, which
        // EventBus would otherwise only log as a warning.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets a white status bar; autoDarkModeEnable lets ImmersionBar switch the status bar
        // icons to dark so they stay readable on white.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();

    }

    /**
     * Looks up every view and attaches this Activity as click handler only to the five rows that
     * onClick handles; the other views are display-only.
     */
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
        mIvRightBg = (ImageView) findViewById(R.id.iv_right_bg);
        mTvTopStatus = (TextView) findViewById(R.id.tv_top_status);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvLaonTotalMoney = (TextView) findViewById(R.id.tv_laon_total_money);
        mTvNextRepaymentDate = (TextView) findViewById(R.id.tv_next_repayment_date);
        mTvRepaymentMoney = (TextView) findViewById(R.id.tv_repayment_money);
        mLlNextRepaymentDate = (LinearLayout) findViewById(R.id.ll_next_repayment_date);
        mLlGotoRepayment = (LinearLayout) findViewById(R.id.ll_goto_repayment);
        mLlGotoRepayment.setOnClickListener(this);
        mTvTips2 = (TextView) findViewById(R.id.tv_tips2);
        mTvSeeRepaymentPlan = (TextView) findViewById(R.id.tv_see_repayment_plan);
        mTvLoanMoney = (TextView) findViewById(R.id.tv_loan_money);
        mLlSeeRepaymentPlan = (LinearLayout) findViewById(R.id.ll_see_repayment_plan);
        mLlSeeRepaymentPlan.setOnClickListener(this);
        mIvArrowOne = (ImageView) findViewById(R.id.iv_arrow_one);
        mIvArrowTwo = (ImageView) findViewById(R.id.iv_arrow_two);
        mTvEarlyRepayment = (TextView) findViewById(R.id.tv_early_repayment);
        mTvWeight = (TextView) findViewById(R.id.tv_weight);
        mTvRejectReason = (TextView) findViewById(R.id.tv_reject_reason);
        mTvEarlyLine = (TextView) findViewById(R.id.tv_early_line);
        mLlEarlyRepayment = (LinearLayout) findViewById(R.id.ll_early_repayment);
        mLlEarlyRepayment.setOnClickListener(this);
        mLlGotorepayment = (LinearLayout) findViewById(R.id.ll_gotorepayment);
        mTvLoanMoneyBottom = (TextView) findViewById(R.id.tv_loan_money_bottom);
        mTvContractPeriod = (TextView) findViewById(R.id.tv_contract_period);
        mTvRepaymentMethod = (TextView) findViewById(R.id.tv_repayment_method);
        mLlSeeContract = (LinearLayout) findViewById(R.id.ll_see_contract);
        mLlSeeContract.setOnClickListener(this);
        mTvRepaidPrincipal = (TextView) findViewById(R.id.tv_repaid_principal);
        mTvRepaidInterest = (TextView) findViewById(R.id.tv_repaid_interest);
        mLlSeeRecord = (LinearLayout) findViewById(R.id.ll_see_record);
        mLlSeeRecord.setOnClickListener(this);
        mLlRepaymentdetail = (LinearLayout) findViewById(R.id.ll_repaymentdetail);

        // && binds tighter than ||, so the rows hide when (currentPhase > 0, billStatus is 2 and
        // currentPhase equals totalPhases) or when repaymentStatus is 4. Example: phase 6 of 6
        // with billStatus 2 hides them; phase 3 of 6 with repaymentStatus 1 shows them.
        // insertLoanBillDetail repeats this check after filling the views.
        if (currentPhase > 0 && billStatus == 2 && currentPhase == totalPhases || repaymentStatus==4) {//最后一期已还款，全部还完
            mTvEarlyLine.setVisibility(View.GONE);
            mLlEarlyRepayment.setVisibility(View.GONE);
        } else {
            mTvEarlyLine.setVisibility(View.VISIBLE);
            mLlEarlyRepayment.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Adds the title bar's right button, which dials the customer phone number only when
     * Cons.customerTel is non-empty; otherwise a tap does nothing.
     */
    private void initData() {
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
        });

    }

    /**
     * Delivered on the main thread, so the handler may touch views or finish the Activity
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        if (Cons.LOAN_RECEIVE_AND_REPAYMENT.equals(event.getTag())) {//绑卡结果回调
            // The cast assumes the event's message is a JSON String; any other payload type would
            // throw ClassCastException here.
            BindBankCardListLoanApplicationResponse bindBankCardListLoanApplicationResponse = GsonUtil.gsonToBean((String) event.getMessage(), BindBankCardListLoanApplicationResponse.class);

        } else if (LoanHomeActivity.REFRESH_AFTER_REPAYMENT_SUCCESS.equals(event.getTag()) || LoanHomeNewActivity.REFRESH_AFTER_REPAYMENT_SUCCESS.equals(event.getTag())) {//还款成功刷新
            // Either home screen's refresh tag closes this detail screen, so the user returns to a
            // list that is being refreshed.
            finish();
        }
    }

    /**
     * Built during field initialization on the main thread, so it runs on the main looper; the
     * HTTP callbacks post message 10 to it so that dismissing the loading dialog always happens
     * there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing by
            // default.
            return false;
        }
    });

    /**
     * 获取借款账单详情
     */
    public void getLoanBillDetail(int billId, String token) {
        // The loading dialog is shown before the request, and both onSuccess and onFailure send
        // message 10, so it is dismissed whichever way the call ends.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        // Starts from the shared base parameter map from LibApplication and adds only the bill id
        // under the key "id".
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("id", String.valueOf(billId));
        new HLHttpUtils<LoanBillDetailResponse>().postWithToken(map, Cons.LOAN_BILL_DETAIL(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<LoanBillDetailResponse>() {
                    @Override
                    public void onSuccess(LoanBillDetailResponse loanBillDetailResponse) {
                        // With null data the views keep their layout defaults and
                        // loanBillDetailDataBean stays the empty bean from field initialization.
                        if (null != loanBillDetailResponse.getData()) {
                            insertLoanBillDetail(loanBillDetailResponse);
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String type, String message) {
                        // The dialog is dismissed before the toast, so the error message is not
                        // shown behind a still-open loading dialog.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, message);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 借款和还款现金进度
     */
    private void insertLoanBillDetail(LoanBillDetailResponse result) {
        // Stores the bean for onClick; the repayment screen receives this exact object as a
        // Serializable extra.
        loanBillDetailDataBean = result.getData();
        int status = result.getData().getStatus();
        // Each amount goes through HelpUtil.changeF2Y before the rmb prefix string is added; the
        // top total is set the same way for every status.
        mTvLaonTotalMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getLoanMoney()));
        // Only statuses 1, 2, 3 and 5 have a case; any other value skips the switch and leaves the
        // views as the layout XML and initView left them, apart from the overdue and
        // early-repayment blocks below.
        switch (status) {
            case 1://放款中
                mTvTopStatus.setVisibility(View.VISIBLE);
                mTvTopStatus.setText(getString(R.string.loan_bill_detail_fangkuanzhong));
                mTvTopStatus.setTextColor(Color.parseColor("#282828"));
                mIvStatusIcon.setVisibility(View.GONE);
                // The icon is given a background even though it is hidden here; the later
                // repaymentStatus 4 block makes it visible and sets its own background.
                mIvStatusIcon.setBackgroundResource(R.drawable.icon_loan_bill_detail_relaxation);
                mIvRightBg.setVisibility(View.VISIBLE);
                mIvRightBg.setBackgroundResource(R.drawable.icon_loan_bill_detail_shenhe);


                mLlNextRepaymentDate.setVisibility(View.GONE);
                // The next-payment date and amount are still written although their row is hidden,
                // so the texts are current if a later step makes the row visible.
                mTvNextRepaymentDate.setText(result.getData().getNextPaymentDate());
                mTvRepaymentMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getNextPaymentMoney()));
                mLlGotoRepayment.setVisibility(View.GONE);
                mTvTips2.setVisibility(View.VISIBLE);
                mTvTips2.setText(getString(R.string.loan_bill_detail_tips4));
                mLlGotorepayment.setVisibility(View.VISIBLE);
                // In this layout the two link rows show labels and values instead of arrows: the
                // first row is labeled as the loan amount and the second as the repayment method.
                mTvSeeRepaymentPlan.setText(getString(R.string.loan_bill_detail_loanmoney));
                mTvEarlyRepayment.setText(getString(R.string.loan_bill_detail_repaymentmethod));

                mIvArrowOne.setVisibility(View.GONE);//影藏箭头信息
                mTvLoanMoney.setVisibility(View.VISIBLE);//显示借款金额
                mIvArrowTwo.setVisibility(View.GONE);//影藏箭头信息
                mTvRejectReason.setVisibility(View.VISIBLE);//显示还款方式

                mTvLoanMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getLoanMoney()));
                mTvRejectReason.setText(getString(R.string.loan_bill_detail_tips3));
                // The repayment-detail block is hidden; the bottom texts below are filled anyway.
                mLlRepaymentdetail.setVisibility(View.GONE);

                mTvLoanMoneyBottom.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getLoanMoney()));
                mTvContractPeriod.setText(result.getData().getLoanDate() + "~" + result.getData().getLoanEndDate());
                mTvRepaymentMethod.setText(getString(R.string.loan_bill_detail_tips3));
                mTvRepaidPrincipal.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidPrincipal()));
                mTvRepaidInterest.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidInterest()));
                break;
            case 2://待还款
                // Status 2 does not touch mTvTopStatus or mIvRightBg, so they keep whatever the
                // layout XML declares.
                mIvStatusIcon.setVisibility(View.GONE);

                mLlNextRepaymentDate.setVisibility(View.VISIBLE);
                mTvNextRepaymentDate.setText(result.getData().getNextPaymentDate());
                mTvRepaymentMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getNextPaymentMoney()));
                mLlGotoRepayment.setVisibility(View.VISIBLE);
                mTvTips2.setVisibility(View.GONE);

                mLlGotorepayment.setVisibility(View.VISIBLE);
                // The two rows go back to navigation labels with arrows; the value texts beside
                // them are hidden.
                mTvSeeRepaymentPlan.setText(getString(R.string.loan_bill_detail_seerepaymentplan));
                mTvEarlyRepayment.setText(getString(R.string.loan_bill_detail_earlyrepayment));

                mIvArrowOne.setVisibility(View.VISIBLE);//显示箭头信息
                mTvLoanMoney.setVisibility(View.GONE);//影藏借款金额
                mIvArrowTwo.setVisibility(View.VISIBLE);//显示箭头信息
                mTvRejectReason.setVisibility(View.GONE);//影藏还款方式
                mLlRepaymentdetail.setVisibility(View.VISIBLE);

                mTvLoanMoneyBottom.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getLoanMoney()));
                mTvContractPeriod.setText(result.getData().getLoanDate() + "~" + result.getData().getLoanEndDate());
                mTvRepaymentMethod.setText(getString(R.string.loan_bill_detail_tips3));
                mTvRepaidPrincipal.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidPrincipal()));
                mTvRepaidInterest.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidInterest()));
                // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the rows
                // around it do not shift when repaymentStatus is 3.
                if (repaymentStatus == 3) {//隐藏立即还款这个按钮
                    mLlGotoRepayment.setVisibility(View.INVISIBLE);
                } else {
                    mLlGotoRepayment.setVisibility(View.VISIBLE);
                }
                break;
            // Status 3 hides mLlGotorepayment, which holds the plan and early-repayment rows,
            // while still setting their labels.
            case 3://已结清
                mTvTopStatus.setVisibility(View.VISIBLE);
                mTvTopStatus.setText(getString(R.string.loan_bill_detail_yijieqing));
                mTvTopStatus.setTextColor(Color.parseColor("#282828"));
                mIvStatusIcon.setVisibility(View.GONE);
                mIvStatusIcon.setBackgroundResource(R.drawable.icon_loan_bill_detail_relaxation);
                mIvRightBg.setVisibility(View.VISIBLE);
                mIvRightBg.setBackgroundResource(R.drawable.icon_loan_bill_detail_yijieqing);


                mLlNextRepaymentDate.setVisibility(View.GONE);
                mTvNextRepaymentDate.setText(result.getData().getNextPaymentDate());
                mTvRepaymentMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getNextPaymentMoney()));
                mLlGotoRepayment.setVisibility(View.GONE);
                mTvTips2.setVisibility(View.VISIBLE);
                mTvTips2.setText(getString(R.string.loan_bill_detail_tips2));

                mLlGotorepayment.setVisibility(View.GONE);
                mTvSeeRepaymentPlan.setText(getString(R.string.loan_bill_detail_seerepaymentplan));
                mTvEarlyRepayment.setText(getString(R.string.loan_bill_detail_earlyrepayment));

                mIvArrowOne.setVisibility(View.VISIBLE);//显示箭头信息
                mTvLoanMoney.setVisibility(View.GONE);//影藏借款金额
                mIvArrowTwo.setVisibility(View.VISIBLE);//显示箭头信息
                mTvRejectReason.setVisibility(View.GONE);//影藏还款方式
                mLlRepaymentdetail.setVisibility(View.VISIBLE);

                mTvLoanMoneyBottom.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getLoanMoney()));
                mTvContractPeriod.setText(result.getData().getLoanDate() + "~" + result.getData().getLoanEndDate());
                mTvRepaymentMethod.setText(getString(R.string.loan_bill_detail_tips3));
                mTvRepaidPrincipal.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidPrincipal()));
                mTvRepaidInterest.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidInterest()));
                break;
            // Rejected bills reuse the status-1 label layout, but the second row is labeled as the
            // rejection reason and the top text uses a lighter color.
            case 5://审核不通过
                mTvTopStatus.setVisibility(View.VISIBLE);
                mTvTopStatus.setText(getString(R.string.loan_bill_detail_shenhebutonguo));
                mTvTopStatus.setTextColor(Color.parseColor("#b0b0b0"));
                mIvStatusIcon.setVisibility(View.GONE);
                mIvStatusIcon.setBackgroundResource(R.drawable.icon_loan_bill_detail_relaxation);
                mIvRightBg.setVisibility(View.VISIBLE);
                mIvRightBg.setBackgroundResource(R.drawable.icon_loan_bill_detail_jujue);

                mLlNextRepaymentDate.setVisibility(View.GONE);
                mTvNextRepaymentDate.setText(result.getData().getNextPaymentDate());
                mTvRepaymentMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getNextPaymentMoney()));
                mLlGotoRepayment.setVisibility(View.GONE);
                mTvTips2.setVisibility(View.VISIBLE);
                mTvTips2.setText(getString(R.string.loan_bill_detail_tips5));
                mLlGotorepayment.setVisibility(View.VISIBLE);
                mTvSeeRepaymentPlan.setText(getString(R.string.loan_bill_detail_loanmoney));
                mTvEarlyRepayment.setText(getString(R.string.loan_bill_detail_rejectreason));

                // Clearing the listeners makes the plan and early-repayment rows inert for this
                // status; nothing in this class attaches them again, so they stay inert for the
                // rest of this Activity instance.
                mLlSeeRepaymentPlan.setOnClickListener(null);
                mLlEarlyRepayment.setOnClickListener(null);
                mIvArrowOne.setVisibility(View.GONE);//影藏箭头信息
                mTvLoanMoney.setVisibility(View.VISIBLE);//显示借款金额
                mIvArrowTwo.setVisibility(View.GONE);//影藏箭头信息
                mTvRejectReason.setVisibility(View.VISIBLE);//显示拒绝原因

                mTvLoanMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getLoanMoney()));
                // The server's refuse reason is preferred; only an empty or null one falls back to
                // the value from the Intent extras.
                if (TextUtils.isEmpty(result.getData().getRefuseReason())) {
                    mTvRejectReason.setText(refuseReason);
                } else {
                    mTvRejectReason.setText(result.getData().getRefuseReason());
                }
                mLlRepaymentdetail.setVisibility(View.GONE);

                mTvLoanMoneyBottom.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getLoanMoney()));
                mTvContractPeriod.setText(result.getData().getLoanDate() + "~" + result.getData().getLoanEndDate());
                mTvRepaymentMethod.setText(getString(R.string.loan_bill_detail_tips3));
                mTvRepaidPrincipal.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidPrincipal()));
                mTvRepaidInterest.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidInterest()));
                break;
        }
        // This check runs after the switch and uses the Intent's repaymentStatus, not the server
        // status, so a value of 4 overrides whatever layout the switch picked. It shows the
        // overdue icon, the next-payment row, the repay button and the detail block.
        if (repaymentStatus == 4) {//逾期
            mIvStatusIcon.setVisibility(View.VISIBLE);
            mIvStatusIcon.setBackgroundResource(R.drawable.icon_loan_bill_detail_overdue);
            mLlNextRepaymentDate.setVisibility(View.VISIBLE);
            mTvNextRepaymentDate.setText(result.getData().getNextPaymentDate());
            mTvRepaymentMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getNextPaymentMoney()));
            mLlGotoRepayment.setVisibility(View.VISIBLE);
            mTvTips2.setVisibility(View.GONE);

            mLlGotorepayment.setVisibility(View.VISIBLE);
            mTvSeeRepaymentPlan.setText(getString(R.string.loan_bill_detail_seerepaymentplan));
            mTvEarlyRepayment.setText(getString(R.string.loan_bill_detail_earlyrepayment));

            mIvArrowOne.setVisibility(View.VISIBLE);//显示箭头信息
            mTvLoanMoney.setVisibility(View.GONE);//影藏借款金额
            mIvArrowTwo.setVisibility(View.VISIBLE);//显示箭头信息
            mTvRejectReason.setVisibility(View.GONE);//影藏还款方式
            mLlRepaymentdetail.setVisibility(View.VISIBLE);

            mTvLoanMoneyBottom.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getLoanMoney()));
            mTvContractPeriod.setText(result.getData().getLoanDate() + "~" + result.getData().getLoanEndDate());
            mTvRepaymentMethod.setText(getString(R.string.loan_bill_detail_tips3));
            mTvRepaidPrincipal.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidPrincipal()));
            mTvRepaidInterest.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(result.getData().getPaidInterest()));
        }

        // Same rule as in initView, applied again after the layout is filled. Since
        // repaymentStatus 4 always hides the early-repayment row, an overdue bill shows the repay
        // button but no early-repayment entry.
        if (currentPhase > 0 && billStatus == 2 && currentPhase == totalPhases || repaymentStatus==4) {//最后一期已还款，全部还完
            mTvEarlyLine.setVisibility(View.GONE);
            mLlEarlyRepayment.setVisibility(View.GONE);
        } else {
            mTvEarlyLine.setVisibility(View.VISIBLE);
            mLlEarlyRepayment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares view ids in an if/else chain; ids that match no branch, such as the title bar
     * views, are ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.ll_goto_repayment == i) {//去还款
            // Only this branch passes the fetched bill bean as well as the id; the bean is the
            // empty initial one if no data has arrived yet.
            Bundle bundle = new Bundle();
            bundle.putInt("billId", billId);
            bundle.putSerializable("loanBillDetailDataBean", loanBillDetailDataBean);
            ARouterUtils.navigation("/SmallLoan/RepaymentCalculationActivity", bundle);
        } else if (R.id.ll_see_repayment_plan == i) {//查看还款计划
            // The plan, early-repayment and record screens each get only the bill id under the key
            // "billId" and load their own data.
            Bundle bundle = new Bundle();
            bundle.putInt("billId", billId);
            ARouterUtils.navigation("/SmallLoan/RepaymentPlanActivity", bundle);
        } else if (R.id.ll_early_repayment == i) {//提前还款
            Bundle bundle = new Bundle();
            bundle.putInt("billId", billId);
            ARouterUtils.navigation("/SmallLoan/AdvanceRepaymentCalculationActivity", bundle);
        } else if (R.id.ll_see_contract == i) {//查看合同
            Bundle bundle = new Bundle();
            // Opens the shared WebView route with the URL from Cons.MAIJIA() under "H5Url" and a
            // fixed label under "Flags"; no bill id is passed.
            bundle.putString("H5Url", Cons.MAIJIA());
            bundle.putString("Flags", "借款合同");
            ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
        } else if (R.id.ll_see_record == i) {//查看还款记录
            Bundle bundle = new Bundle();
            bundle.putInt("billId", billId);
            ARouterUtils.navigation("/SmallLoan/RepaymentRecordActivity", bundle);
        }
    }

}
