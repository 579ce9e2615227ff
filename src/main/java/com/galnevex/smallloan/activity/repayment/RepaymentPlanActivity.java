/*
 * Shows a loan's repayment schedule in one RecyclerView, choosing between two sources at creation.
 * When the launching intent carries a positive billId, the screen fetches the remaining repayment
 * plan from the server and fills the list when the reply arrives. Otherwise it shows the plan list
 * passed in the intent extras as is. A loading dialog is shown before the request and closed
 * through the handler on both success and failure. The toolbar's right button dials the customer
 * phone number held in Cons.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.adapter.loan.RepaymentPlanListAdapter;
import com.galnevex.smallloan.adapter.loan.SurplusRepaymentPlanListAdapter;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.loan.RepaymentPlanResponse;
import com.galnevex.smallloan.bean.loan.SurplusRepaymentPlanResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepaymentPlanActivity extends BaseActivity {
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
    private RecyclerView mRvRepaymentPlan;

    /**
     * Bill to query. It stays 0 when the intent has no extras or no billId key, because
     * Bundle.getInt returns 0 for a missing key, and that selects the local plan list in onCreate.
     */
    int billId;

    //还款计划
    private RepaymentPlanListAdapter repaymentPlanListAdapter;
    private int layoutIdRepaymentPlan = R.layout.item_activity_repayment_plan;
    /**
     * Plan rows supplied by the caller through the intent. onCreate replaces this with the
     * deserialized extra, so the empty default remains only when there are no extras.
     */
    private List<RepaymentPlanResponse.DataBean.ListBean> listRepaymentPlan = new ArrayList<>();

    //剩余还款计划
    private SurplusRepaymentPlanListAdapter surplusRepaymentPlanListAdapter;
    private int layoutIdSurplusRepaymentPlan = R.layout.item_activity_repayment_plan;
    /**
     * Remaining-plan rows. This same instance is given to its adapter and later cleared and
     * refilled from the server reply.
     */
    private List<SurplusRepaymentPlanResponse.DataBean.ListBean> listSurplusRepaymentPlan = new ArrayList<>();

    /**
     * Handles message 10 by closing the loading dialog. The HTTP callbacks send this message
     * instead of closing the dialog directly, so the dismissal runs on the thread that created the
     * handler. Returning false lets the message fall through to Handler.handleMessage.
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
        setContentView(R.layout.activity_repayment_plan);
        context = this;

        Bundle b = getIntent().getExtras();
        if (b != null) {
            billId = b.getInt("billId");
            listRepaymentPlan = (List<RepaymentPlanResponse.DataBean.ListBean>) b.getSerializable("listRepaymentPlan");
        }

        showTitleNameAndBackArrow(getString(R.string.repayment_plan_title), true);
        initView();
        initData();

        // Example: billId 25 fetches the remaining plan for bill 25. A billId of 0 or a negative
        // value shows listRepaymentPlan from the extras with no network call.
        if (billId > 0) {
            initRecycleViewSurplusRepaymentPlan();
        } else {
            initRecycleViewRepaymentPlan();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar. autoDarkModeEnable lets ImmersionBar switch the status bar icons to
        // dark so they stay visible on white.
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
        mRvRepaymentPlan = findViewById(R.id.rv_repayment_plan);

        // Vertical, non-reversed list. Both plan modes reuse this one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvRepaymentPlan.setLayoutManager(layoutManager);
    }

    private void initData() {
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when a customer number has been stored. An empty or null value makes
                // the click do nothing.
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
        });
    }

    //还款计划
    private void initRecycleViewRepaymentPlan() {
        // Binds the intent-supplied list directly. No request is made, so the rows shown are
        // exactly those from the extras.
        repaymentPlanListAdapter = new RepaymentPlanListAdapter(this, listRepaymentPlan, layoutIdRepaymentPlan);
        mRvRepaymentPlan.addItemDecoration(new DividerLinearItemDecoration(
                getResources().getColor(R.color.gray_EEEEEE),
                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getColor(R.color.gray_EEEEEE),
                0));
        mRvRepaymentPlan.setAdapter(repaymentPlanListAdapter);

        repaymentPlanListAdapter.notifyDataSetChanged();
    }

    //剩余还款计划
    private void initRecycleViewSurplusRepaymentPlan() {
        // The adapter starts with an empty list. Rows appear only after the reply to
        // getSurplusRepaymentPlan refills it.
        surplusRepaymentPlanListAdapter = new SurplusRepaymentPlanListAdapter(this, listSurplusRepaymentPlan, layoutIdSurplusRepaymentPlan);
        mRvRepaymentPlan.addItemDecoration(new DividerLinearItemDecoration(
                getResources().getColor(R.color.gray_EEEEEE),
                getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getColor(R.color.gray_EEEEEE),
                0));
        mRvRepaymentPlan.setAdapter(surplusRepaymentPlanListAdapter);

        // Must follow setAdapter, because insertSurplusRepaymentPlan notifies
        // surplusRepaymentPlanListAdapter when the reply arrives.
        getSurplusRepaymentPlan(billId, Cons.token);
    }


    //============================================剩余还款计划========================================================

    public void getSurplusRepaymentPlan(int billId, String token) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        // Starts from the shared base parameter map and adds billId as a string, then posts it
        // with the token to the remaining-plan endpoint.
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("billId", String.valueOf(billId));
        new HLHttpUtils<SurplusRepaymentPlanResponse>()
                .postWithToken(params, Cons.SURPLUS_REPAYMENT_PLAN(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<SurplusRepaymentPlanResponse>() {

                    @Override
                    public void onSuccess(SurplusRepaymentPlanResponse response) {
                        // A reply with null data leaves the current rows untouched. The dialog is
                        // closed either way.
                        if (response.getData() != null) {
                            insertSurplusRepaymentPlan(response);
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void result(String result) {
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // Closes the dialog before showing the server's error text as a toast.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, errorMsg);
                    }
                });

    }

    /**
     * Replaces the contents of listSurplusRepaymentPlan in place instead of assigning a new list,
     * then asks the adapter to redraw all rows.
     */
    private void insertSurplusRepaymentPlan(SurplusRepaymentPlanResponse response) {
        listSurplusRepaymentPlan.clear();
        listSurplusRepaymentPlan.addAll(response.getData().getList());
        surplusRepaymentPlanListAdapter.notifyDataSetChanged();
    }
}
