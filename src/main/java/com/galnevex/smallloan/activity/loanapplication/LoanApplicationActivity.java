/*
 * Loan application screen where the user enters an amount, picks a term from a server-supplied
 * list, chooses receiving and repayment bank cards, agrees to the contract and submits. onCreate
 * registers with EventBus and fetches the term list. After that, either picking a term tag or
 * typing an amount requests a repayment plan, but only once both an amount and a term are present;
 * the result fills in the first instalment and the total interest. Bank cards come back as
 * EventBus events, and receiveOrRepayment records which row opened the account screen. Every
 * request shows a loading dialog, which the request callbacks close by sending message 10 to the
 * shared handler.
 */
package com.galnevex.smallloan.activity.loanapplication;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.activity.LoanHomeNewActivity;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.loan.BindBankCardListLoanApplicationResponse;
import com.galnevex.smallloan.bean.loan.LoanPhasesListResponse;
import com.galnevex.smallloan.bean.loan.RepaymentPlanResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoanApplicationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate; used as the EventBus subscriber, for toasts and dialogs, and as the
     * inflater source.
     */
    Context context;

    private View mViewStatus;

    private ImageView mIvBackArrow;
    private RelativeLayout mRlBack;
    private TextView mTvTitleBar;
    private ImageView mIvSettings;
    private RelativeLayout mRlSettings;
    private ImageView mIvCustomerTel;
    private RelativeLayout mRlLoanTel;
    private TextView mTvRightName;
    private RelativeLayout mRlRightTxt;
    private RelativeLayout mToolBar;
    private TextView mTvLoanYuan;
    private EditText mEdtLoanMuch;
    private TextView mTvLoanPhases;
    private LinearLayout mLlLoanCycle;
    private LinearLayout mLlLoanPhases;
    private TextView mTvCurrentPhase;
    private TextView mTvLoanMoney;
    private LinearLayout mLlRepaymentPlan;
    private TextView mTvLoanInterest;
    private LinearLayout mLlGrossInterests;
    private TextView mTvReceiveAccount;
    private LinearLayout mLlReceiveAccount;
    private TextView mTvRepaymentAccount;
    private LinearLayout mLlRepaymentAccount;
    private CheckBox mCbCheck;
    private TextView mTvContract;
    private TextView mTvContract2;
    private LinearLayout mLlAgree;
    private Button mBtnSubmit;
    private ImageView mIvArrowPhases;
    private TagFlowLayout mFlowLayout;


    /**
     * Only its parity matters: an odd count means the term tags are shown. The first tap gives 1,
     * so the layout is visible; the second gives 2, so it is hidden.
     */
    int loanPhasesClicks = 0;
    /**
     * Index of the currently selected term tag, or -1 before any tag has been tapped. It is used
     * to clear the old selection by hand and to restore the selection after initFlowData rebuilds
     * the tags.
     */
    int loanPhasesPosition = -1;
    /**
     * Stays empty until the term list request succeeds; while it is empty, initFlowData returns at
     * once and no tags appear.
     */
    private List<LoanPhasesListResponse.DataBean.ListBean> listLoanPhases = new ArrayList<>();
    /**
     * Numeric term sent as the phases parameter, such as "6" for the label "6个月". It stays empty
     * until a term is chosen, and the amount watcher makes no plan request while it is empty.
     */
    String strLoanPhases = "";

    /**
     * Passed to the repayment plan screen. If it is still empty, tapping that row only shows a
     * toast.
     */
    private List<RepaymentPlanResponse.DataBean.ListBean> listRepaymentPlan = new ArrayList<>();

    /**
     * Card numbers and the bank name filled in by Event. Submit requires receiveAccount, but
     * repaymentAccount is not checked and may be sent as an empty string.
     */
    String receiveAccount = "";
    String repaymentAccount = "";
    String receiveBankName = "";
    /**
     * 0 means the next card event belongs to the receiving account, 1 means the repayment account.
     * onClick sets it before opening the account screen.
     */
    int receiveOrRepayment = 0;

    /**
     * Message 10 closes the loading dialog, so network callbacks close it by posting here. The
     * same handler also queues the delayed plan requests from the amount watcher.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                // 关闭加载框
                RxDialogToolCustom.loadingHttpCancel();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_application);
        context = this;
        // Registers so that Event receives card-selection and refresh events; onDestroy
        // unregisters.
        EventBus.getDefault().register(context);
        showTitleNameAndBackArrow(getString(R.string.loan_application_title), true);

        initView();
        initData();
        // The term list is fetched only once, here, using the global token.
        getLoanPhasesList(Cons.token);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mIvBackArrow = findViewById(R.id.iv_back_arrow);
        mRlBack = findViewById(R.id.rl_back);
        mTvTitleBar = findViewById(R.id.tv_title_bar);
        mIvSettings = findViewById(R.id.iv_settings);
        mRlSettings = findViewById(R.id.rl_settings);
        mIvCustomerTel = findViewById(R.id.iv_customer_tel);
        mRlLoanTel = findViewById(R.id.rl_loan_tel);
        mTvRightName = findViewById(R.id.tv_right_name);
        mRlRightTxt = findViewById(R.id.rl_right_txt);
        mToolBar = findViewById(R.id.tool_bar);
        mTvLoanYuan = findViewById(R.id.tv_loan_yuan);
        mEdtLoanMuch = findViewById(R.id.edt_loan_much);
        //借款金额的监听
        mEdtLoanMuch.addTextChangedListener(new MyTextWatcherListener());

        mTvLoanPhases = findViewById(R.id.tv_loan_phases);
        mLlLoanCycle = findViewById(R.id.ll_loan_cycle);
        mLlLoanCycle.setOnClickListener(this);
        mLlLoanPhases = findViewById(R.id.ll_loan_phases);
        mLlLoanPhases.setOnClickListener(this);
        mTvCurrentPhase = findViewById(R.id.tv_current_phase);
        mTvLoanMoney = findViewById(R.id.tv_loan_money);
        mLlRepaymentPlan = findViewById(R.id.ll_repayment_plan);
        mLlRepaymentPlan.setOnClickListener(this);
        mTvLoanInterest = findViewById(R.id.tv_loan_interest);
        mLlGrossInterests = findViewById(R.id.ll_gross_interests);
        mLlGrossInterests.setOnClickListener(this);
        mTvReceiveAccount = findViewById(R.id.tv_receive_account);
        mLlReceiveAccount = findViewById(R.id.ll_receive_account);
        mLlReceiveAccount.setOnClickListener(this);
        mTvRepaymentAccount = findViewById(R.id.tv_repayment_account);
        mLlRepaymentAccount = findViewById(R.id.ll_repayment_account);
        mLlRepaymentAccount.setOnClickListener(this);
        mCbCheck = findViewById(R.id.cb_check);
        mTvContract = findViewById(R.id.tv_contract);
        mTvContract.setOnClickListener(this);
        mTvContract2 = findViewById(R.id.tv_contract2);
        mTvContract2.setOnClickListener(this);
        mLlAgree = findViewById(R.id.ll_agree);
        mLlAgree.setOnClickListener(this);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mIvArrowPhases = findViewById(R.id.iv_arrow_phases);
        mFlowLayout = findViewById(R.id.flowLayout);

        mTvLoanYuan.setText(getString(R.string.rmb));
        // Starts unchecked, so the user must agree explicitly before submit passes validation.
        mCbCheck.setChecked(false);

    }

    private void initData() {

        // The right title button dials the customer number, and does nothing when that number is
        // empty.
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEvent) {
        if (Cons.LOAN_RECEIVE_AND_REPAYMENT.equals(messageEvent.getTag())) {
            String tel = (String) messageEvent.getMessage();
            BindBankCardListLoanApplicationResponse bindBankCardListLoanApplicationResponse = GsonUtil.gsonToBean(tel, BindBankCardListLoanApplicationResponse.class);

            // receiveOrRepayment was set by whichever account row was tapped last, so the same
            // event fills either the receiving row or the repayment row.
            if (receiveOrRepayment == 0) {
                receiveAccount = bindBankCardListLoanApplicationResponse.getBankCardNo();
                // Only the receiving side keeps the bank name, because doCommitLoan later builds
                // the result text from it.
                receiveBankName = bindBankCardListLoanApplicationResponse.getBankName();
                mTvReceiveAccount.setText(bindBankCardListLoanApplicationResponse.getBankName() + " " + receiveAccount.substring(receiveAccount.length() - 4));
            } else {
                repaymentAccount = bindBankCardListLoanApplicationResponse.getBankCardNo();
                mTvRepaymentAccount.setText(bindBankCardListLoanApplicationResponse.getBankName() + " " + repaymentAccount.substring(repaymentAccount.length() - 4));
            }
        } else if (LoanHomeNewActivity.REFRESH_AFTER_COMMIT_LOAN.equals(messageEvent.getTag())) {
            // A refresh event after a loan is committed closes this screen.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only the callbacks posted with mEdtLoanMuch as their token, which are the
        // pending delayed plan requests, so none of them fire after destroy.
        handler.removeCallbacksAndMessages(mEdtLoanMuch);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    //获取借款期数列表
    public void getLoanPhasesList(String token) {

        //业务请求参数
        Map<String, String> map = LibApplication.getBaseMapList();
        //数据请求获取
        new HLHttpUtils<LoanPhasesListResponse>()
                .postWithToken(map, Cons.LOAN_PHASES_LIST(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<LoanPhasesListResponse>() {
                    @Override
                    public void onSuccess(LoanPhasesListResponse loanPhasesListResponse) {

                        // With null data the previous term list is left unchanged.
                        if (loanPhasesListResponse.getData() != null) {
                            insertLoanPhasesList(loanPhasesListResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * Clears the list before adding, so a repeated call replaces the terms instead of duplicating
     * them.
     */
    private void insertLoanPhasesList(LoanPhasesListResponse loanPhasesListResponse) {
        listLoanPhases.clear();
        listLoanPhases.addAll(loanPhasesListResponse.getData().getList());
    }

    /******************      计划还款      ***********************/
    //获取还款列表
    public void getRepaymentPlan(String money, String phases, String token) {

        //弹出数据加载框
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        //业务请求参数
        Map<String, String> map = LibApplication.getBaseMapList();
        // Callers pass the amount already converted by HelpUtil.changeY2F.
        map.put("money", money);    //借款金额，单位分
        map.put("phases", phases);    //借款期数
        //数据请求获取
        new HLHttpUtils<RepaymentPlanResponse>()
                .postWithToken(map, Cons.REPAYMENT_PLAN(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<RepaymentPlanResponse>() {
                    @Override
                    public void onSuccess(RepaymentPlanResponse repaymentPlanResponse) {

                        // The loading dialog is closed whether or not the response has data.
                        if (repaymentPlanResponse.getData() != null) {
                            insertRepaymentPlan(repaymentPlanResponse);
                        }

                        // 关闭加载框
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Closes the dialog before the toast, so the error message is not hidden
                        // behind the loading view.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * The first plan entry is treated as the current instalment and shows its date and amount. The
     * interest field fills the total-interest row; both amounts go through HelpUtil.changeF2Y. The
     * whole list is then stored for the plan screen.
     */
    private void insertRepaymentPlan(RepaymentPlanResponse repaymentPlanResponse) {

        mTvCurrentPhase.setText("当期" + repaymentPlanResponse.getData().getList().get(0).getPaymentDate());
        mTvLoanMoney.setText("，应还" + getString(R.string.rmb) + HelpUtil.changeF2Y(repaymentPlanResponse.getData().getList().get(0).getMoney()));
        mTvLoanInterest.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(repaymentPlanResponse.getData().getInterest()));

        listRepaymentPlan.clear();
        listRepaymentPlan.addAll(repaymentPlanResponse.getData().getList());
    }


    /**
     * Submits the application with the amount as already converted by the caller. Inside the
     * callback, receiveAccount refers to this method's parameter, which shadows the field of the
     * same name.
     */
    public void doCommitLoan(String money, String phases, String receiveAccount, String repaymentAccount, String token) {

        //弹出数据加载框
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        //业务请求参数
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("money", money);    //借款金额，单位分
        map.put("phases", phases);    //借款期数
        map.put("receiveAccount", receiveAccount);    //收款账户
        map.put("repaymentAccount", repaymentAccount);    //还款账户
        //数据请求获取
        new HLHttpUtils<BaseResponse>()
                .postWithToken(map, Cons.COMMIT_LOAN(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // 关闭加载框
                        handler.sendEmptyMessage(10);

                        // Posts under LoanHomeNewActivity's refresh tag so that listeners for that
                        // tag can update after a successful commit.
                        EventBus.getDefault().post(new MessageEvent(LoanHomeNewActivity.REFRESH_AFTER_COMMIT_LOAN, ""));

                        // The result screen receives the receiving bank name followed by the card
                        // number as formatted by HelpUtil.formatBankCard.
                        String strReceiveInfo = receiveBankName + " " + HelpUtil.formatBankCard(receiveAccount);
                        Bundle bundle = new Bundle();
                        bundle.putString("receiveInfo", strReceiveInfo);
                        ARouterUtils.navigation("/SmallLoan/LoanApplicationResultActivity", bundle);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id; the gross-interest row has an empty branch and does
        // nothing.
        int ids = view.getId();
        if (R.id.ll_loan_phases == ids) {
            loanPhasesClicks++;
            if ((loanPhasesClicks & 1) == 1) {
                mIvArrowPhases.setBackgroundResource(R.drawable.icon_loan_arrow_up);
                mFlowLayout.setVisibility(View.VISIBLE);
            } else {
                mIvArrowPhases.setBackgroundResource(R.drawable.icon_loan_arrow_down);
                mFlowLayout.setVisibility(View.GONE);
            }
            // The tags are rebuilt on every toggle, both when opening and when closing, so a term
            // list that arrived late still appears.
            initFlowData();
        } else if (R.id.ll_repayment_plan == ids) {
            if (listRepaymentPlan.size() > 0) {
                Bundle bundle = new Bundle();
                // The cast holds because listRepaymentPlan is an ArrayList, which implements
                // Serializable.
                bundle.putSerializable("listRepaymentPlan", (Serializable) listRepaymentPlan);
                ARouterUtils.navigation("/SmallLoan/RepaymentPlanActivity", bundle);
            } else
                HelpUtil.showToast(context, "暂无还款计划");
        } else if (R.id.ll_gross_interests == ids) {
        } else if (R.id.ll_receive_account == ids) {
            // Must be set before navigating, since the chosen card comes back later through Event
            // and is routed by this flag.
            receiveOrRepayment = 0;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isComeFromCrashWithdrawal", true);
            ARouterUtils.navigation("/Settings/PaymentAccountActivity", bundle);
        } else if (R.id.ll_repayment_account == ids) {
            receiveOrRepayment = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isComeFromCrashWithdrawal", true);
            ARouterUtils.navigation("/Settings/PaymentAccountActivity", bundle);
        } else if (R.id.tv_contract == ids) {
            Bundle bundle = new Bundle();
            // Both contract links open the same agreement page in the web view.
            bundle.putString("H5Url", Cons.LOAN_AGREEMENT_H5());
            bundle.putString("Flags", "借款协议");
            ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
        } else if (R.id.tv_contract2 == ids) {
            Bundle bundle = new Bundle();
            bundle.putString("H5Url", Cons.LOAN_AGREEMENT_H5());
            bundle.putString("Flags", "借款协议");
            ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
        } else if (R.id.ll_agree == ids) {  //是否同意按钮操作
            // Tapping anywhere on the agreement row flips the checkbox, not only tapping the box
            // itself.
            if (mCbCheck.isChecked()) {
                mCbCheck.setChecked(false);
            } else {
                mCbCheck.setChecked(true);
            }
        } else if (R.id.btn_submit == ids) {
            // Checks run in order (amount, term label, receiving account, agreement), and only the
            // first failure is shown.
            if (TextUtils.isEmpty(editTextContent(mEdtLoanMuch))) {
                HelpUtil.showToast(context, "请输入借款金额");
            } else if (TextUtils.isEmpty(textViewTextContent(mTvLoanPhases))) {
                HelpUtil.showToast(context, "请选择借款周期");
            } else if (TextUtils.isEmpty(receiveAccount)) {
                HelpUtil.showToast(context, "请选择收款账户");
            } else if (!mCbCheck.isChecked()) {
                HelpUtil.showToast(context, "请阅读并同意《合同》");
            } else {
                // The typed amount is parsed as a double and converted with HelpUtil.changeY2F;
                // for example, "1500.5" is parsed to 1500.5 before conversion.
                doCommitLoan(String.valueOf(HelpUtil.changeY2F(Double.parseDouble(editTextContent(mEdtLoanMuch)))),
                        strLoanPhases, receiveAccount, repaymentAccount, Cons.token);
            }
        }
    }

    /**
     * A single-column picker built from the same term list, which passes empty second- and
     * third-column lists. Choosing an entry sets the term, and it also requests a plan when an
     * amount has been entered.
     */
    private void initOptionsPickerPhases() {

        final List<String> listPhases = new ArrayList<>();
        //将借款期数装入列表中
        for (int i = 0; i < listLoanPhases.size(); i++) {
            listPhases.add(listLoanPhases.get(i).getLoanPhases() + "个月");
        }
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

        //选择借款期数的选择器
        CustomDialogUtil.showOptionsPickerSex(context, "", listPhases, options2Items, options3Items, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes both listPhases and listLoanPhases, because the two
                        // lists were built in the same order.
                        String tx = listPhases.get(options1);
                        mTvLoanPhases.setText(tx);
                        strLoanPhases = String.valueOf(listLoanPhases.get(options1).getLoanPhases());

                        if (!TextUtils.isEmpty(editTextContent(mEdtLoanMuch))) {
                            double loanMuch = Double.parseDouble(editTextContent(mEdtLoanMuch));
                            getRepaymentPlan(String.valueOf(HelpUtil.changeY2F(loanMuch)), strLoanPhases, Cons.token);
                        }
                    }
                }
        );
    }

    private void initFlowData() {

        // Until the term list has loaded, there is nothing to show.
        if (listLoanPhases.size() == 0) {
            return;
        }

        mFlowLayout.removeAllViews();

        final List<String> listPhases = new ArrayList<>();
        //将借款期数装入列表中
        for (int i = 0; i < listLoanPhases.size(); i++) {
            // Each term becomes a label such as "12个月"; the label at a given position maps back to
            // listLoanPhases at the same index.
            listPhases.add(listLoanPhases.get(i).getLoanPhases() + "个月");
        }
        String strData[] = listPhases.toArray(new String[0]);

        final LayoutInflater inflator = LayoutInflater.from(context);
        // Limits the layout to a single selected tag; the click listener below also moves the
        // selected state by hand.
        mFlowLayout.setMaxSelectCount(1);

        TagAdapter tagAdapter = new TagAdapter<String>(strData) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflator.inflate(R.layout.item_loan_application_flow_tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Clears the previously selected tag before marking the new one, so only one tag
                // looks selected.
                if (loanPhasesPosition > -1)
                    parent.getChildAt(loanPhasesPosition).setSelected(false);
                parent.getChildAt(position).setSelected(true);
                strLoanPhases = String.valueOf(listLoanPhases.get(position).getLoanPhases());
                mTvLoanPhases.setText(listPhases.get(position));
                loanPhasesPosition = position;

                String mLoanMoney = editTextContent(mEdtLoanMuch);
                if (!TextUtils.isEmpty(mLoanMoney)) {
                    // A lone "." would fail to parse, so it is turned into 0.0. That value is not
                    // above 0, so no request is sent.
                    if (".".equals(mLoanMoney))
                        mLoanMoney = "0.0";
                    // For example, an amount of "2000" with a 12-month tag requests a plan with
                    // phases "12".
                    double digitLoanMoney = Double.parseDouble(mLoanMoney);
                    if (digitLoanMoney > 0)
                        getRepaymentPlan(String.valueOf(HelpUtil.changeY2F(digitLoanMoney)), strLoanPhases, Cons.token);
                }
                // Returning true reports that the tap has been handled.
                return true;
            }
        });

        // After a rebuild, re-marks the tag chosen earlier so it stays visibly selected when the
        // layout is reopened.
        if (!TextUtils.isEmpty(textViewTextContent(mTvLoanPhases)) && loanPhasesPosition > -1) {
            mFlowLayout.getChildAt(loanPhasesPosition).setSelected(true);
        }

    }

    /**
     * 监听文字变化
     */
    class MyTextWatcherListener implements TextWatcher {

        /**
         * Each text change schedules its own request one second later, and earlier pending ones
         * are not cancelled. Typing "50" therefore queues requests for 5 and for 50. The amount is
         * captured when the change happens, but the term is read when the request runs.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入为空时不处理
            if (s.length() == 0) {
                // An empty field would make parseDouble throw.
                return;
            }
            //只输入小数点时金额为0，不请求还款计划
            if (".".equals(s.toString())) {
                return;
            }
            final double loanMuch = Double.parseDouble(s.toString());

            // mEdtLoanMuch is used as the token so that onDestroy can remove these pending
            // runnables.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (loanMuch > 0 && !TextUtils.isEmpty(strLoanPhases))
                        getRepaymentPlan(String.valueOf(HelpUtil.changeY2F(loanMuch)), strLoanPhases, Cons.token);
                }
            }, mEdtLoanMuch, SystemClock.uptimeMillis() + 1000);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

}
