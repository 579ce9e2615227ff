/*
 * Lists the payments already made against one bill. onCreate reads billId from the intent extras
 * and sets up the title, the customer-phone button and the RecyclerView. It then posts the id with
 * the user token to the repayment-record endpoint. The reply refills the list shown by the adapter
 * and switches between the list and a no-data layout, depending on whether any rows came back. A
 * loading dialog covers the request and is closed through the handler on success and failure
 * alike.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.adapter.loan.RepaymentRecordListAdapter;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.loan.RepaymentRecordResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepaymentRecordActivity extends BaseActivity {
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
    private RecyclerView mRvRepaymentRecord;
    private LinearLayout mLlNoData;

    /**
     * Bill whose records are requested. It is 0 when the intent has no extras or no billId key,
     * and 0 is still sent to the server in that case.
     */
    int billId;

    //还款记录
    private RepaymentRecordListAdapter repaymentRecordListAdapter;
    private int layoutIdRepaymentRecord = R.layout.item_activity_repayment_record;
    /**
     * Rows shared with repaymentRecordListAdapter. They are refilled in place on each reply.
     */
    private List<RepaymentRecordResponse.DataBean.ListBean> listRepaymentRecord = new ArrayList<>();


    /**
     * Message 10 closes the loading dialog. Routing it through this handler runs the dismissal on
     * the thread that created the handler, not inside the HTTP callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    RxDialogToolCustom.loadingHttpCancel();
                    break;
                default:
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_record);
        context = this;

        Bundle b = getIntent().getExtras();
        if (b != null) {
            billId = b.getInt("billId");
        }

        showTitleNameAndBackArrow(getString(R.string.repayment_record_title), true);
        initView();
        initData();
        // Runs last so that the RecyclerView found in initView exists before its adapter is set
        // and the request starts.
        initRecycleView();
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
        mRvRepaymentRecord = findViewById(R.id.rv_repayment_record);
        mLlNoData = findViewById(R.id.ll_no_data);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Vertical, non-reversed layout. No divider decoration is added on this screen.
        mRvRepaymentRecord.setLayoutManager(layoutManager);
    }

    private void initData() {
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing until a customer phone number has been stored.
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
        });
    }

    //初始化还款记录
    private void initRecycleView() {
        repaymentRecordListAdapter = new RepaymentRecordListAdapter(this, listRepaymentRecord, layoutIdRepaymentRecord);
        mRvRepaymentRecord.setAdapter(repaymentRecordListAdapter);

        // The adapter is attached before the request so that insertRepaymentRecord has an adapter
        // to notify.
        getRepaymentRecord(billId, Cons.token);
    }

    //============================================还款记录========================================================

    public void getRepaymentRecord(int billId, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> params = LibApplication.getBaseMapList();
        // This endpoint takes the bill number under the key id, not billId.
        params.put("id", String.valueOf(billId));
        new HLHttpUtils<RepaymentRecordResponse>()
                .postWithToken(params, Cons.REPAYMENT_RECORD(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<RepaymentRecordResponse>() {

                    @Override
                    public void onSuccess(RepaymentRecordResponse response) {
                        // With null data, the list and the no-data layout keep whatever visibility
                        // they already had.
                        if (response.getData() != null) {
                            insertRepaymentRecord(response);
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void result(String result) {
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // The dialog is closed before the server's error text is shown as a toast.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, errorMsg);
                    }
                });

    }

    private void insertRepaymentRecord(RepaymentRecordResponse response) {
        listRepaymentRecord.clear();
        listRepaymentRecord.addAll(response.getData().getList());
        // Example: three records show the RecyclerView and hide the no-data layout. An empty list
        // hides the RecyclerView and shows the no-data layout instead.
        if (listRepaymentRecord.size() > 0) {
            mRvRepaymentRecord.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        } else {
            mRvRepaymentRecord.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }
        repaymentRecordListAdapter.notifyDataSetChanged();
    }
}
