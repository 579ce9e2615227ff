/*
 * Lists the current user's receivable loans fetched from the server, following the same sequence
 * as the payable loan screen: inflate, bind views, wire the customer-service button, build the
 * RecyclerView, then request the list. It inflates the activity_payable_loan layout and its
 * rv_payable_loan list, with its own row layout and adapter. The list request shows a loading
 * dialog that the shared Handler closes on message 10 after success or failure. Tapping a row
 * opens the write-off confirmation route; the row's write-off control only shows a toast.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.adapter.iou.ReceivableLoanListAdapter;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.iou.ReceivableLoanListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReceivableLoanActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate; used for dialogs, toasts, the adapter and phone calls, and
     * null before that.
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
    private RecyclerView mRvReceivableLoan;
    private ReceivableLoanListAdapter receivableLoanListAdapter;
    /**
     * Row layout passed to the adapter for each receivable entry.
     */
    private int layoutIdReceivableLoan = R.layout.item_activity_receivable_loan;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ReceivableLoanListResponse.DataBean.ListBean> listReceivableLoan = new ArrayList<>();
    private LinearLayout mLlNoData;

    /**
     * Lives on the UI thread with the activity; code 10 closes the loading dialog, and no other
     * code does anything.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    RxDialogToolCustom.loadingHttpCancel();
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The payable screen's layout is inflated here, so every id bound in initView comes from
        // that layout.
        setContentView(R.layout.activity_payable_loan);
        context = ReceivableLoanActivity.this;
        //显示标题和返回箭头
        showTitleNameAndBackArrow(getString(R.string.receivable_loan_title), true);

        // Views must be bound before initRecycleView, whose request can complete and update them.
        initView();
        initData();
        initRecycleView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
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
        // rv_payable_loan is the list id inside the shared layout.
        mRvReceivableLoan = (RecyclerView) findViewById(R.id.rv_payable_loan);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void initData() {
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty covers both null and "", so the tap is ignored when no number is set.
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
        });
    }

    //初始化recycleview
    private void initRecycleView() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvReceivableLoan.setLayoutManager(mLayoutManager);
        // The adapter holds the same list instance, so positions it reports index
        // listReceivableLoan.
        receivableLoanListAdapter = new ReceivableLoanListAdapter(context, listReceivableLoan, layoutIdReceivableLoan);
        mRvReceivableLoan.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getColor(R.color.app_default_color), 0));
        mRvReceivableLoan.setAdapter(receivableLoanListAdapter);
        receivableLoanListAdapter.setOnItemClickListener(new ReceivableLoanActivity.ReceivableOnItemClickListener());
        receivableLoanListAdapter.setOnWriteOffClickListener(new ReceivableLoanActivity.MyOnWriteOffClickListener());

        // Issued only after the adapter and listeners are in place.
        getReceivableLoanList(Cons.token);
    }


    /**
     * 获取应收借款列表
     */
    private void getReceivableLoanList(String token) {
        // Every callback must send message 10, or this dialog is never closed.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> baseMap = LibApplication.getBaseMapList();
        new HLHttpUtils<ReceivableLoanListResponse>()
                .postWithToken(baseMap, Cons.RECEIVABLE_LOAN_LIST(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<ReceivableLoanListResponse>() {

                    @Override
                    public void result(String str) {

                    }

                    @Override
                    public void onSuccess(ReceivableLoanListResponse receivableLoanListResponse) {
                        // A null data block leaves the current list untouched, shows no message,
                        // and still closes the dialog.
                        if (receivableLoanListResponse.getData() != null) {
                            processingDataReceivableLoan(receivableLoanListResponse);
                        }
                        handler.sendEmptyMessage(10);

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The dialog closes and the server message is shown; existing rows remain.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }
                });
    }

    /**
     * Clears and refills the shared list from the response; for example 2 entries show the list
     * and refresh the adapter, while 0 entries hide it and show the empty-state container.
     */
    private void processingDataReceivableLoan(ReceivableLoanListResponse receivableLoanListResponse) {
        listReceivableLoan.clear();
        listReceivableLoan.addAll(receivableLoanListResponse.getData().getList());
        // With zero entries the adapter is not notified, but hiding the RecyclerView keeps old
        // rows from being seen.
        if (receivableLoanListResponse.getData().getList().size() > 0) {
            mLlNoData.setVisibility(View.GONE);
            mRvReceivableLoan.setVisibility(View.VISIBLE);
            //刷新数据
            receivableLoanListAdapter.notifyDataSetChanged();
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
            mRvReceivableLoan.setVisibility(View.GONE);
        }

    }


    /**
     * Passes the tapped entry's id as "lendId" with the flag true to the confirmation route, the
     * same keys and values the payable screen sends, so the bundle alone does not tell the two
     * lists apart.
     */
    class ReceivableOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("lendId", listReceivableLoan.get(position).getId());
            bundle.putBoolean("isComeFormPayableOrReceivable", true);
            ARouterUtils.navigation("/ElectronicIous/ConfirmWriteOffActivity", bundle);

        }
    }


    /**
     * Handles the write-off control of a row by showing a toast; this listener makes no network
     * request.
     */
    class MyOnWriteOffClickListener implements ReceivableLoanListAdapter.OnWriteOffClickListener {
        @Override
        public void onItemClick(View view, int position, int id) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", listReceivableLoan.get(position).getId());

            HelpUtil.showToast(context,"qqqqq");
        }
    }


}
