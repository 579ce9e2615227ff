/*
 * Lists one month of bill records for the signed-in user, showing either wallet entries or coin
 * entries depending on the labelPosition extra. onCreate reads that extra, sets the title,
 * attaches WalletDetailsAdapter to listBill and requests the current month. Choosing another month
 * in the date picker updates queryMonth and repeats getBillList. Each request shows the loading
 * view, and both callbacks post message 10 so the handler hides it again; insertData refreshes the
 * shared list and switches between the list and the empty-state layout.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.me.WalletDetailsAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.BillListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 钱包明细--云币明细
 */
public class WalletDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLlQueryDate;
    private TextView mTvQueryDate;
    private LinearLayout mLlNoData;
    private LinearLayout mLlRecycleView;
    Context context;
    /**
     * Defaults to 0 when the intent carries no extras, so the screen then shows wallet entries.
     */
    private int labelPosition;//标签位置--0钱包明细，1云币明细
    private List<BillListResponse.DataBean.ListVOBean.ListBean> listBill = new ArrayList<>();
    private WalletDetailsAdapter walletDetailsAdapter;
    /**
     * Holds the month currently queried, in yyyy-MM form; the date picker opens at this value.
     */
    private String queryMonth = "";
    private LoadingFlashView loadingView;

    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Both request callbacks send this message, so the loading view shown in
                // getBillList is hidden whether the request succeeds or fails.
                case 10://获取数据
                    hideLoadingYD(loadingView);
                    break;
                default:
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_details);
        context = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            labelPosition = bundle.getInt("labelPosition");
        }
        if (labelPosition == 0) {//0钱包明细，1云币明细
            showTitleNameAndBackArrow("钱包明细", true);
        } else {
            showTitleNameAndBackArrow("云币明细", true);
        }
        initView();
        initRecycleView();
        initData();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(0xffFFFFFF)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        loadingView = (LoadingFlashView) findViewById(R.id.loadingView);
        mLlQueryDate = (LinearLayout) findViewById(R.id.ll_query_date);
        mTvQueryDate = (TextView) findViewById(R.id.tv_query_date);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mLlRecycleView = (LinearLayout) findViewById(R.id.ll_recycleView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        mLlQueryDate.setOnClickListener(this);
    }

    private void initRecycleView() {
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is given listBill itself, so insertData clears and refills that same list
        // instead of assigning a new one.
        walletDetailsAdapter = new WalletDetailsAdapter(listBill);
        //设置adapter
        mRecyclerView.setAdapter(walletDetailsAdapter);
    }

    private void initData() {
        Calendar cale = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        // Formats the current month as yyyy-MM. The label replaces the dash with 年 and appends 月,
        // so yyyy-MM is shown as yyyy年MM月.
        queryMonth = dateFormat.format(cale.getTime());
        mTvQueryDate.setText(queryMonth.replace("-", "年") + "月");

        getBillList(queryMonth, labelPosition, HelpUtil.getUserToken());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_query_date:
                // A selection overwrites queryMonth, relabels the header and reloads with the same
                // labelPosition.
                CustomDialogUtil.showTimePickerBirthday(context, "",
                        queryMonth, true, true,
                        false, false, false, false, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                                queryMonth = dateFormat.format(date);
                                mTvQueryDate.setText(queryMonth.replace("-", "年") + "月");
                                getBillList(queryMonth, labelPosition, HelpUtil.getUserToken());
                            }
                        });
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The parameters shadow the fields of the same name; both callers pass those fields, so the
     * request always matches the month and label on screen.
     */
    public void getBillList(String queryMonth, int labelPosition, String token) {
        showLoadingYD(loadingView, 2);
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("commonUserId", "" + HelpUtil.getUserId());
        map.put("month", queryMonth);
        // Maps the screen's 0/1 label to the server's 1/2 type: 0 sends type=1 and any other label
        // sends type=2.
        if (labelPosition == 0) {//0钱包明细，1云币明细
            map.put("type", String.valueOf(1));//1钱包明细，2云币明细
        } else {
            map.put("type", String.valueOf(2));//1钱包明细，2云币明细
        }
        new HLHttpUtils<BillListResponse>().get(map, Cons.BILL_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BillListResponse>() {
                    @Override
                    public void onSuccess(BillListResponse classesResponse) {
                        // A response without data leaves the current list on screen, and the
                        // callback only hides the loading view.
                        if (classesResponse.getData() != null) {
                            insertData(classesResponse);
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, errorMessage);
                    }

                    @Override
                    public void result(String result) {

                    }

                });
    }

    private void insertData(BillListResponse classesResponse) {
        // Each record gets the response-level newDataFlag copied onto it before the list is
        // replaced, so every item carries the flag itself.
        for (BillListResponse.DataBean.ListVOBean.ListBean listBean
                : classesResponse.getData().getListVO().getList()) {
            listBean.setNewDataFlag(classesResponse.getData().getNewDataFlag());
        }
        listBill.clear();
        listBill.addAll(classesResponse.getData().getListVO().getList());
        // An empty result hides the list and shows the no-data layout instead.
        if (listBill.size() > 0) {//有数据
            mLlRecycleView.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            walletDetailsAdapter.notifyDataSetChanged();
        } else {
            mLlRecycleView.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }


}
