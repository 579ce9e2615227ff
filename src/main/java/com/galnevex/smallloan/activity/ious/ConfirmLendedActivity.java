/*
 * Shows one IOU record for the user to accept or decline as lender. onCreate reads an int "lendId"
 * extra and builds the views, then getLendDetail posts that id with Cons.token to
 * Cons.LEND_DETAIL() and fills the text views and image from the borrower fields of the response.
 * Tapping ll_commit or ll_refuse sends the same id to Cons.CONFIRM_LEND_LOAN() with type 1 or 2.
 * Every request opens a loading dialog, and both callbacks close it through message 10 on handler.
 * A successful confirmation posts a refresh event on EventBus and then finishes the activity.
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
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.iou.LoanDetailResponse;
import com.squareup.picasso.Picasso;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity implements View.OnClickListener itself, so the commit, refuse and image areas share
 * one onClick.
 */
public class ConfirmLendedActivity extends BaseActivity implements View.OnClickListener {

    Context context;

    /**
     * Id taken from the "lendId" extra, or 0 when the intent has no extras. The same value is used
     * by the detail request and by both confirmation requests.
     */
    int lendId;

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
    private TextView mTvLender;
    private TextView mTvMoney;
    private TextView mTvStartDate;
    private LinearLayout mLlStartDate;
    private TextView mTvEndDate;
    private LinearLayout mLlEndDate;
    private TextView mTvRate;
    private TextView mTvInterest;
    private LinearLayout mLlLender;
    private LinearLayout mLlPhotoPositive;
    private ImageView mIvPhotoPositive;
    private RelativeLayout mRlPhotoPositive;
    private LinearLayout mLlRepaymentDetail;
    private LinearLayout mLlRefuse;
    private LinearLayout mLlCommit;
    /**
     * Set by processingDataLendDetail and read by onClick. While it is null or empty, tapping the
     * image does nothing.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView so that findViewById finds the views. initView
        // must come before getLendDetail so the fields are set when the response is applied.
        setContentView(R.layout.activity_confirm_lended);
        // context is set before initData and getLendDetail use it for the dialog, toasts and phone
        // call.
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lendId = bundle.getInt("lendId");
        }
        showTitleNameAndBackArrow(getResources().getString(R.string.confirm_lended_title), true);
        initView();
        initData();
        getLendDetail(lendId, Cons.token);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // This sets a white status bar, and autoDarkModeEnable lets the library choose icon
        // colours readable on white.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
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
        mTvLender = (TextView) findViewById(R.id.tv_lender);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mLlStartDate = (LinearLayout) findViewById(R.id.ll_start_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mLlEndDate = (LinearLayout) findViewById(R.id.ll_end_date);
        mTvRate = (TextView) findViewById(R.id.tv_rate);
        mTvInterest = (TextView) findViewById(R.id.tv_interest);
        mLlLender = (LinearLayout) findViewById(R.id.ll_lender);
        mLlPhotoPositive = (LinearLayout) findViewById(R.id.ll_photo_positive);
        mIvPhotoPositive = (ImageView) findViewById(R.id.iv_photo_positive);
        mRlPhotoPositive = (RelativeLayout) findViewById(R.id.rl_photo_positive);
        // Only the image area and the two buttons get a listener here; the other views are only
        // looked up.
        mRlPhotoPositive.setOnClickListener(this);
        mLlRepaymentDetail = (LinearLayout) findViewById(R.id.ll_repayment_detail);
        mLlRefuse = (LinearLayout) findViewById(R.id.ll_refuse);
        mLlRefuse.setOnClickListener(this);
        mLlCommit = (LinearLayout) findViewById(R.id.ll_commit);
        mLlCommit.setOnClickListener(this);
    }

    private void initData() {
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read from Cons.customerTel when the button is tapped, and
                // the tap is ignored if it is null or empty.
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
        });
    }

    private void getLendDetail(int lendId, String token) {
        // The loading dialog shown here is closed by message 10 on both the success path and the
        // failure path.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        HLHttpUtils mHttpUtils = new HLHttpUtils();
        Map<String, String> map = LibApplication.getBaseMapList();
        // The parameters are the base map from LibApplication plus "id", e.g. lendId 7 becomes
        // "id"="7".
        map.put("id", String.valueOf(lendId));
        mHttpUtils.postWithToken(map, Cons.LEND_DETAIL(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<LoanDetailResponse>() {
            @Override
            public void onSuccess(LoanDetailResponse loanDetailResponse) {
                // Without data the views keep their layout text, but the dialog is still closed.
                if (loanDetailResponse.getData() != null) {
                    processingDataLendDetail(loanDetailResponse);
                }
                // Closing through handler runs loadingHttpCancel on handler's thread instead of on
                // whatever thread delivers this callback.
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String s, String s1) {
                handler.sendEmptyMessage(10);
                // Only s1 is shown; s is unused.
                HelpUtil.showToast(context, s1);
            }

            @Override
            public void result(String s) {

            }
        });
    }

    private void processingDataLendDetail(LoanDetailResponse response) {
        // mTvLender receives the borrower name, and imageUrl takes getBorrowerAutogra. This
        // mirrors the borrowing screen, which reads the lender fields.
        mTvLender.setText(response.getData().getBorrowerName());
        mTvMoney.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(response.getData().getMoney()));
        mTvStartDate.setText(response.getData().getStartDate());
        mTvEndDate.setText(response.getData().getEndDate());
        // Concatenating "" yields a String, so the CharSequence overload of setText is called.
        mTvRate.setText(response.getData().getRate() + "");
        mTvInterest.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(response.getData().getInterest()));
        imageUrl = response.getData().getBorrowerAutogra();
        if (!TextUtils.isEmpty(imageUrl)) {
            // While loading, Picasso shows the placeholder drawable, and it swaps in the error
            // drawable if the load fails.
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).into(mIvPhotoPositive);
        }

    }

    /**
     * type goes into the "type" parameter and chooses the toast: onClick passes 1 for commit and 2
     * for refuse, and any value other than 1 shows the second text.
     */
    private void doConfirmLendLoan(int id, int type, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        HLHttpUtils mHttpUtils = new HLHttpUtils();
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("id", String.valueOf(id));
        map.put("type", String.valueOf(type));
        mHttpUtils.postWithToken(map, Cons.CONFIRM_LEND_LOAN(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handler.sendEmptyMessage(10);
                if (type == 1) {
                    HelpUtil.showToast(context, "成功借出");
                } else {
                    HelpUtil.showToast(context, "拒绝借出");
                }
                // The refresh event keyed by ElectronicIousActivity.REFRESH_THIS_VIIEW is posted
                // before finish. A failure posts nothing and leaves the screen open.
                EventBus.getDefault().post(new MessageEventObject(ElectronicIousActivity.REFRESH_THIS_VIIEW, ""));
                finish();
            }

            @Override
            public void onFailure(String s, String s1) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, s1);
            }

            @Override
            public void result(String s) {

            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        // Refuse maps to type 2 and commit to type 1, each with the intent's id and the current
        // Cons.token.
        if (R.id.ll_refuse == id) {
            doConfirmLendLoan(lendId, 2, Cons.token);
        } else if (R.id.ll_commit == id) {
            doConfirmLendLoan(lendId, 1, Cons.token);
        } else if (R.id.rl_photo_positive == id) {
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageDialogUtil.showBigImageSingle(context, mIvPhotoPositive, imageUrl);
            }
        }
    }

    /**
     * As a field initializer, the handler binds to the looper of the thread constructing the
     * activity and exists before onCreate starts any request. Messages other than 10 are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    RxDialogToolCustom.loadingHttpCancel();
                    break;
            }
            // Returning false lets Handler.handleMessage also run, which is empty for a plain
            // Handler.
            return false;
        }
    });
}
