/*
 * Shows one electronic IOU fetched from the server and, unless opened in view-only mode, lets the
 * user confirm its write-off. onCreate reads lendId and the mode flag from the intent extras, sets
 * the title, binds the views, then calls getLendDetail, whose success callback fills the IOU
 * sentence and the name and ID fields of both parties. Tapping the commit bar opens a confirm
 * dialog that runs doConfirmWriteOffLoan; on success it posts a refresh event for
 * ElectronicIousActivity and closes the page. Both requests open a loading dialog that the handler
 * dismisses when it receives message 10.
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

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.galnevex.smallloan.bean.iou.LoanDetailResponse;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.vondear.rxtool.RxTextTool;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * ElectronicIousActivity opens this route for pending items of type 3 or 4 and passes the item id
 * as "lendId".
 */
@Route(path = "/ElectronicIous/ConfirmWriteOffActivity")
public class ConfirmWriteOffActivity extends BaseActivity implements View.OnClickListener {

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
    private LinearLayout mLlRepaymentDetail;
    private LinearLayout mLlCommit;
    private TextView mTvIousInfo;
    private TextView mTvObligor;
    private TextView mTvObligorIdcardno;
    private TextView mTvCreditor;
    private TextView mTvCreditorIdcardno;
    /**
     * When true, the page is view-only: initView hides the commit bar and onCreate uses the detail
     * title instead of the confirm title.
     */
    boolean isComeFormPayableOrReceivable = false;

    private String imageUrl;
    /**
     * Sent as the "id" parameter of both the detail request and the write-off request; it stays 0
     * when the intent carries no extras.
     */
    int lendId;


    /**
     * Both request callbacks close the loading dialog by sending message 10 here, so the dismissal
     * runs on the looper the handler was created with, which is the thread that built the
     * activity. Other message codes are ignored.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_writeoff);
        context = this;

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            lendId = mBundle.getInt("lendId");
            // Defaults to false, so a caller that passes only lendId, as the pending list does,
            // gets the version of the page that can be confirmed.
            isComeFormPayableOrReceivable = mBundle.getBoolean("isComeFormPayableOrReceivable", false);
        }

        if (isComeFormPayableOrReceivable) {
            showTitleNameAndBackArrow(getString(R.string.confirm_wriiteoff_detail_title), true);
        } else {
            showTitleNameAndBackArrow(getString(R.string.confirm_wriiteoff_title), true);

        }
        // The flag must already be read before initView, which uses it to show or hide the commit
        // bar. initView must also run before getLendDetail, so the TextViews exist when the
        // response callback fills them.
        initView();
        initData();
        getLendDetail(lendId, Cons.token);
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
        mLlRepaymentDetail = findViewById(R.id.ll_repayment_detail);
        mLlCommit = findViewById(R.id.ll_commit);
        mLlCommit.setOnClickListener(this);
        mTvIousInfo = findViewById(R.id.tv_ious);
        mTvObligor = findViewById(R.id.tv_obligor);
        mTvObligorIdcardno = findViewById(R.id.tv_obligor_idcardno);
        mTvCreditor = findViewById(R.id.tv_creditor);
        mTvCreditorIdcardno = findViewById(R.id.tv_creditor_idcardno);

        if (isComeFormPayableOrReceivable) {
            mLlCommit.setVisibility(View.GONE);
        } else {
            mLlCommit.setVisibility(View.VISIBLE);
        }
    }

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
     * 获取欠条详情
     */
    private void getLendDetail(int lendId, String token) {
        // The dialog opens before the request and is closed from both onSuccess and onFailure, so
        // it does not stay open on an error.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));

        // The id is added on top of the shared base parameter map that LibApplication returns.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("id", String.valueOf(lendId));

        new HLHttpUtils<LoanDetailResponse>()
                .postWithToken(map, Cons.LEND_DETAIL(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<LoanDetailResponse>() {
                    @Override
                    public void onSuccess(LoanDetailResponse response) {

                        // A response without data leaves the text fields empty, but the dialog is
                        // still closed on the next line.
                        if (response.getData() != null) {
                            processingDataLendDetail(response);
                        }
                        handler.sendEmptyMessage(10);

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


    /**
     * 处理数据 显示欠条详情
     */
    private void processingDataLendDetail(LoanDetailResponse response) {
        // Builds a single paragraph that starts with four spaces of indent and puts the borrower,
        // lender, amount, start and end dates and annual rate in bold. The amount goes through
        // HelpUtil.changeF2Y. The rate is printed with String.valueOf exactly as the server
        // returned it.
        RxTextTool.getBuilder("    ")
                .append(response.getData().getBorrowerName()).setBold()
                .append(" 欠 ")
                .append(response.getData().getLenderName()).setBold()
                .append(" 共计 ")
                .append(HelpUtil.changeF2Y(response.getData().getMoney())).setBold()
                .append(" 元，欠款期限为 ")
                .append(response.getData().getStartDate()).setBold()
                .append(" 至 ")
                .append(response.getData().getEndDate()).setBold()
                .append(" 。并承诺按年利率 ")
                .append(String.valueOf(response.getData().getRate())).setBold()
                .append(" 支付利息，于到期日偿还本息。")
                .into(mTvIousInfo);
        // Each party field uses its own builder with an empty prefix, so the view shows only the
        // bold value.
        RxTextTool.getBuilder("").append(response.getData().getBorrowerName()).setBold().into(mTvObligor);
        RxTextTool.getBuilder("").append(response.getData().getBorrowerIDCard()).setBold().into(mTvObligorIdcardno);
        RxTextTool.getBuilder("").append(response.getData().getLenderName()).setBold().into(mTvCreditor);
        RxTextTool.getBuilder("").append(response.getData().getLenderIDCard()).setBold().into(mTvCreditorIdcardno);
    }

    //确认销账
    private void doConfirmWriteOffLoan(int lendId, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));

        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("id", String.valueOf(lendId));

        new HLHttpUtils<BaseResponse>()
                .postWithToken(map, Cons.CONFIRM_WRITE_OFF_LOAN(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handler.sendEmptyMessage(10);
                        // The tag posted here matches REFRESH_THIS_VIIEW in
                        // ElectronicIousActivity, whose subscriber then reloads both the summary
                        // and the pending list. The event is posted before finish, so the list
                        // page is already refreshed when it comes back into view.
                        HelpUtil.showToast(context, "成功销账");
                        EventBus.getDefault().post(new MessageEventObject(ElectronicIousActivity.REFRESH_THIS_VIIEW, ""));
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure the page stays open with the commit bar visible, so the user
                        // can try again.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_commit: {
                // The write-off request is sent only from the dialog's confirm callback, and it
                // uses the lendId read in onCreate.
                CustomDialogUtil.showDeleteAddress(context, "", "是否确认销账？", "取消", "确认", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        doConfirmWriteOffLoan(lendId, Cons.token);
                    }
                }, null);
                break;
            }
            default:
                break;
        }
    }
}
