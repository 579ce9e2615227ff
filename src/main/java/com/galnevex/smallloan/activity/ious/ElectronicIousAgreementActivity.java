/*
 * Shows a confirmation screen for an electronic IOU and, once the user confirms, posts it to the
 * server. onCreate reads the loan terms and both parties' ids, names, ID numbers and signatures
 * from the launching Intent's extras. processingDataLendDetail then works out the current user's
 * role from which id is zero, copies the other party into the other* fields and renders the IOU
 * text. Tapping the commit area opens a confirm dialog that sends a lend or borrow request with
 * the other party's id and signature. Handler message 10 closes the loading dialog on either
 * outcome, and success also broadcasts a refresh event and closes the screen.
 */
package com.galnevex.smallloan.activity.ious;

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
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.base.BaseActivity;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.vondear.rxtool.RxTextTool;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 电子欠条协议界面
 */
public class ElectronicIousAgreementActivity extends BaseActivity implements View.OnClickListener {

    private View mViewStatus;
    //标题部分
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

    /**
     * Only mLlCommit gets a click listener; mLlRepaymentDetail is looked up but not otherwise used
     * in this class.
     */
    private LinearLayout mLlRepaymentDetail,mLlCommit;

    private TextView mTvIousInfo;
    private TextView mTvObligor;
    private TextView mTvObligorIdcardno;
    private TextView mTvCreditor;
    private TextView mTvCreditorIdcardno;

    Context context;
    //传入的欠条参数
    int money;
    /**
     * Filled from the Intent extras in onCreate; if there are no extras, the ints stay 0 and the
     * strings stay null, so neither role branch below matches.
     */
    String startDate;
    String endDate;
    String rate;
    int borrowerId;
    String borrowerName;
    String borrowerIdCardNo;
    String borrowerAutograph;
    int lenderId;
    String lenderName;
    String lenderIdCardNo;
    String lenderAutograph;
    //对方用户信息
    int otherId = 0;
    /**
     * The other party's data is copied from either the borrower or the lender fields by
     * processingDataLendDetail. These defaults of 0 and empty strings stay in place when neither
     * role test matches, and the request in onClick is then never sent.
     */
    String otherName = "";
    String otherIdCardNo = "";
    String otherAutograph = "";
    /**
     * Network callbacks close the loading dialog by posting message 10 here rather than calling
     * the dialog tool directly, so the dismissal runs on the looper this Handler was created with.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }
            // Returning false marks the message as not handled by the callback, so
            // Handler.handleMessage still runs as well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_confirm_electronicious);
        context=this;

        //接受传值
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 for a missing key, which the role tests treat as "no id".
        if (extras != null) {
            money=extras.getInt("money");
            startDate=extras.getString("startDate");
            endDate=extras.getString("endDate");
            rate=extras.getString("rate");
            borrowerId=extras.getInt("borrowerId");
            borrowerName=extras.getString("borrowerName");
            borrowerIdCardNo=extras.getString("borrowerIdCardNo");
            borrowerAutograph=extras.getString("borrowerAutograph");
            lenderId=extras.getInt("lenderId");
            lenderName=extras.getString("lenderName");
            lenderIdCardNo=extras.getString("lenderIdCardNo");
            lenderAutograph=extras.getString("lenderAutograph");
        }

        //标题栏设置
        showTitleNameAndBackArrow(getString(R.string.confirm_wriiteoff_electronicious_title), true);

        //初始化
        initView();
        // Order matters: initView must run before processingDataLendDetail, which writes into the
        // TextViews it finds, and both run after the extras are read.
        initData();
        processingDataLendDetail();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets a white status bar; autoDarkModeEnable lets the library choose dark status bar
        // icons for the light background.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)    //状态栏颜色
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        //标题栏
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
        mLlRepaymentDetail = (LinearLayout) findViewById(R.id.ll_repayment_detail);
        mLlCommit = (LinearLayout) findViewById(R.id.ll_commit);
        mLlCommit.setOnClickListener(this);

        mTvIousInfo = (TextView) findViewById(R.id.tv_ious);
        mTvObligor = (TextView) findViewById(R.id.tv_obligor);
        mTvObligorIdcardno = (TextView) findViewById(R.id.tv_obligor_idcardno);
        mTvCreditor = (TextView) findViewById(R.id.tv_creditor);
        mTvCreditorIdcardno = (TextView) findViewById(R.id.tv_creditor_idcardno);


    }

    private void initData() {
        // The right-hand title button dials the customer service number in Cons.customerTel, and
        // does nothing while that value is null or empty.
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
        });
    }

    private void processingDataLendDetail() {
        // Role rule: a zero lenderId with a positive borrowerId means the current user is the
        // lender and the other party is the borrower; the reverse pattern means the current user
        // borrows. For example, lenderId=0 and borrowerId=12 copies borrowerName into otherName.
        if(lenderId==0&&borrowerId>0){
            //借款用户信息
            otherId=borrowerId;
            otherName=borrowerName;
            otherIdCardNo=borrowerIdCardNo;
            otherAutograph=borrowerAutograph;
        } else if(lenderId>0&&borrowerId==0){
            //贷款用户信息
            otherId=lenderId;
            otherName=lenderName;
            otherIdCardNo=lenderIdCardNo;
            otherAutograph=lenderAutograph;
        }

        // The four leading spaces indent the paragraph. The borrower is named as the one who owes:
        // otherName when the current user lends, the current user when borrowing. Only the amount
        // shown is converted with changeF2Y; the request sends the raw integer.
        boolean isLend = lenderId == 0 && borrowerId > 0;
        // isLend repeats the first role test. With lenderId=0 and borrowerId=12, the obligor is
        // otherName and the creditor is Cons.userLoanIdCardName. When neither test matched, isLend
        // is false and the creditor shown is the empty otherName.
        String obligorName = isLend ? otherName : Cons.userLoanIdCardName;
        String creditorName = isLend ? Cons.userLoanIdCardName : otherName;
        RxTextTool.getBuilder("    ")
                .append(obligorName).setBold()
                .append(" 欠 ").append(creditorName).setBold()
                .append(" 共计 ").append(HelpUtil.changeF2Y(money)).setBold()
                .append(" 元，欠款期限为 ").append(startDate).setBold()
                .append(" 至 ").append(endDate).setBold()
                .append(" 。并承诺按年利率 ").append(rate).setBold()
                .append(" 支付利息，于到期日偿还本息。")
                .into(mTvIousInfo);
        RxTextTool.getBuilder("").append(obligorName).setBold().into(mTvObligor);
        // ID numbers follow the same swap as the names: the other party's number when lending, the
        // current user's Cons.userLoanIdCardNumber when borrowing.
        RxTextTool.getBuilder("").append(isLend ? otherIdCardNo : Cons.userLoanIdCardNumber).setBold().into(mTvObligorIdcardno);
        // The other party's side is empty if no role branch matched.
        RxTextTool.getBuilder("").append(creditorName).setBold().into(mTvCreditor);
        RxTextTool.getBuilder("").append(isLend ? Cons.userLoanIdCardNumber : otherIdCardNo).setBold().into(mTvCreditorIdcardno);
    }

    /**
     * 放款（自己是贷款用户）
     *
     * @param money          借款金额
     * @param startDate      贷款期限开始时间
     * @param endDate        贷款期限结束时间
     * @param rate           贷款年利率
     * @param borrowerId     借款用户id
     * @param borrowerAutograph  借款用户签名
     */
    public void doLendMoney(int money, String startDate, String endDate, String rate, int borrowerId, String borrowerAutograph, String token) {
        //显示等待dialog
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        //与参数相关
        Map<String, String> finalRequestParameter = LibApplication.getBaseMapList();
        // The keys are added to the base map from LibApplication.getBaseMapList; the borrower id
        // and signature sent here are the other party's values passed from onClick.
        finalRequestParameter.put("money", String.valueOf(money));
        finalRequestParameter.put("startDate", startDate);
        finalRequestParameter.put("endDate", endDate);
        finalRequestParameter.put("rate", rate);
        finalRequestParameter.put("borrowerId", String.valueOf(borrowerId));
        finalRequestParameter.put("borrowerAutograph", borrowerAutograph);
        //网络请求
        new HLHttpUtils<BaseResponse>()
                .postWithToken(finalRequestParameter, Cons.LEND_MONEY(),token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String result) {
                    }

                    @Override
                    public void onSuccess(BaseResponse body) {
                        // Success and failure both post message 10, so the loading dialog opened
                        // at the start of this method is closed either way.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, "电子欠条已发送给Ta");
                        EventBus.getDefault().post(new MessageEventObject(ElectronicIousActivity.REFRESH_THIS_VIIEW_BY_SEND, ""));
                        // Finishing only on success means the same screen and data are kept after
                        // a failure, and the user can confirm again.
                        finish();
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        // errMsg from the callback is shown as is; the screen stays open.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, errMsg);
                    }

                });
    }

    /**
     * 借款（自己是借款用户）
     *
     * @param money          借款金额
     * @param startDate      贷款期限开始时间
     * @param endDate        贷款期限结束时间
     * @param rate           贷款年利率
     * @param lenderId     贷款用户id
     * @param lenderAutograph  贷款用户签名
     */
    public void doBorrowMoney(int money, String startDate, String endDate, String rate, int lenderId, String lenderAutograph, String token) {
        //显示等待dialog
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        //与参数相关
        Map<String, String> finalRequestParameter = LibApplication.getBaseMapList();
        // Mirrors doLendMoney, but sends lenderId and lenderAutograph to Cons.BORROW_MONEY because
        // here the other party is the lender.
        finalRequestParameter.put("money", String.valueOf(money));
        finalRequestParameter.put("startDate", startDate);
        finalRequestParameter.put("endDate", endDate);
        finalRequestParameter.put("rate", rate);
        finalRequestParameter.put("lenderId", String.valueOf(lenderId));
        finalRequestParameter.put("lenderAutograph", lenderAutograph);
        //网络请求
        new HLHttpUtils<BaseResponse>()
                .postWithToken(finalRequestParameter, Cons.BORROW_MONEY(),token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String result) {
                    }

                    @Override
                    public void onSuccess(BaseResponse body) {
                        // The same refresh event as in doLendMoney is posted, so the listener in
                        // ElectronicIousActivity cannot tell which of the two requests was sent.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, "电子欠条已发送给Ta");
                        EventBus.getDefault().post(new MessageEventObject(ElectronicIousActivity.REFRESH_THIS_VIIEW_BY_SEND, ""));
                        finish();
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, errMsg);
                    }

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_commit://电子欠条
                // The request is sent only from the dialog's confirm listener; the cancel action
                // passes null, so cancelling just closes the dialog.
                CustomDialogUtil.showDeleteAddress(context, "","是否确认将电子欠条发送给Ta？", "取消", "确认", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Re-applies the role rule from processingDataLendDetail: when the current
                        // user lends, the other party is the borrower, so otherId and
                        // otherAutograph fill the borrower arguments.
                        if(lenderId==0&&borrowerId>0){
                            doLendMoney(money,startDate,endDate,rate,otherId,otherAutograph,Cons.token);
                        } else if(lenderId>0&&borrowerId==0){
                            // When the current user borrows, otherId and otherAutograph fill the
                            // lender arguments. If neither branch matches, confirming sends
                            // nothing and shows no message.
                            doBorrowMoney(money,startDate,endDate,rate,otherId,otherAutograph,Cons.token);
                        }
                    }
                }, null);
                break;

        }
    }
}
