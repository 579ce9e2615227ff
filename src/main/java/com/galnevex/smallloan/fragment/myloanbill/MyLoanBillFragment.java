/*
 * Shows one of two loan bill lists, chosen by the position passed in: 0 loads the uncleared bills
 * and any other value loads the history bills. onCreateView inflates the layout, initView finds
 * the views, and initData shows the chosen RecyclerView, attaches its adapter and posts the list
 * request with Cons.token. A reply with data goes to the adapter and decides whether the no-data
 * view shows, while a failure toasts the server message. Tapping a row reads that row from the
 * list field given to the adapter and opens the bill detail route with its fields.
 */
package com.galnevex.smallloan.fragment.myloanbill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.galnevex.smallloan.adapter.loan.HistoryBillListAdapter;
import com.galnevex.smallloan.adapter.loan.UnclearedBillListAdapter;
import com.galnevex.smallloan.base.BaseFragment;
import com.galnevex.smallloan.bean.loan.HistoryBillListResponse;
import com.galnevex.smallloan.bean.loan.UnclearedBillListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyLoanBillFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;
    private int currentPage = 1;
    private boolean isNoMoreData = false;

    private View view;

    private FrameLayout mFrame;
    private RecyclerView mRvUnclearedList;
    private LinearLayout mLlNoData;
    private RecyclerView mRvHistoryList;
    public static final String IS_ONESELF = "is_oneself";
    private int currentPosition;
    private int userId;
    private UnclearedBillListAdapter unclearedBillListAdapter;
    private int layoutIdUnclearedBill = R.layout.item_fragment_uncleared_bill;
    private List<UnclearedBillListResponse.DataBean.ListBean> listUnclearedBill = new ArrayList<>();
    private HistoryBillListAdapter historyBillListAdapter;
    private int layoutIdHistoryBill = R.layout.item_fragment_history_bill;
    private List<HistoryBillListResponse.DataBean.ListBean> listHistoryBill = new ArrayList<>();
    /**
     * Message 10 closes the loading dialog; returning false lets the Handler's own handleMessage
     * run as well.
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

    /**
     * Keeps the position directly; newInstance also writes it to the arguments, which onCreate
     * prefers.
     */
    public MyLoanBillFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * The system recreates fragments through a no-argument constructor; the position then comes
     * back from the arguments.
     */
    public MyLoanBillFragment() {
    }

    public static MyLoanBillFragment newInstance(int currentPosition, boolean isOneself) {
        MyLoanBillFragment fragment = new MyLoanBillFragment(currentPosition);
        Bundle args = new Bundle();
        // The position goes into the arguments so it survives recreation.
        args.putInt(CURRENT_POSITION, currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /***
     * 设置当前位置item key
     */
    public static final String CURRENT_POSITION = "current_position";
    public static final String VIEW_PAGE = "view_page";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over the constructor value; with no arguments, the constructor value
        // stays, or 0 from the no-argument constructor, which selects the uncleared list.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_loan_bill, container, false);
        // initView must run first, since initData uses the views it finds.
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void initView(View view) {
        mFrame = (FrameLayout) view.findViewById(R.id.frame);
        mRvUnclearedList = (RecyclerView) view.findViewById(R.id.rv_uncleared_list);
        mRvHistoryList = (RecyclerView) view.findViewById(R.id.rv_history_list);
        mLlNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
    }


    /**
     * 填充数据
     */
    private void initData() {
        // Only 0 selects the uncleared list; 1, 2 or any other value shows history. The adapter is
        // built before the request so the reply has somewhere to go.
        if (currentPosition == 0) {
            mRvUnclearedList.setVisibility(View.VISIBLE);
            mRvHistoryList.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRvUnclearedList.setLayoutManager(linearLayoutManager);
            initRecycleViewUncleared();
            getUnclearedBillList(Cons.token);
        } else {
            mRvUnclearedList.setVisibility(View.GONE);
            mRvHistoryList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRvHistoryList.setLayoutManager(linearLayoutManager);
            initRecycleViewHistory();
            getHistoryBillList(Cons.token);
        }

    }

    /**
     * 初始化view的使用
     */
    private void initRecycleViewUncleared() {
        unclearedBillListAdapter = new UnclearedBillListAdapter(mActivity, listUnclearedBill, layoutIdUnclearedBill);
        // Adds a 1 dp gray divider between rows; the decoration is added each time this runs,
        // which is once per created view.
        mRvUnclearedList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.gray_EEEEEE), getResources().getDimensionPixelOffset(R.dimen.dp_1),
                getResources().getColor(R.color.gray_EEEEEE), 0));
        mRvUnclearedList.setAdapter(unclearedBillListAdapter);
        // Row clicks go to UnclearedOnItemClickListener, which reads listUnclearedBill by
        // position.
        unclearedBillListAdapter.setOnItemClickListener(new UnclearedOnItemClickListener());
    }

    private void initRecycleViewHistory() {
        historyBillListAdapter = new HistoryBillListAdapter(mActivity, listHistoryBill, layoutIdHistoryBill);
        mRvHistoryList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.gray_EEEEEE), getResources().getDimensionPixelOffset(R.dimen.dp_1),
                getResources().getColor(R.color.gray_EEEEEE), 0));
        mRvHistoryList.setAdapter(historyBillListAdapter);
        historyBillListAdapter.setOnItemClickListener(new HistoryOnItemClickListener());
    }

    /**
     * 已逾期/待还的账单列表
     */
    private void getUnclearedBillList(String token) {
        // Posts the base parameter map from LibApplication, with the token, to the uncleared bill
        // address.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<UnclearedBillListResponse>().postWithToken(mapList, Cons.UNCLEARED_BILL_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<UnclearedBillListResponse>() {
            @Override
            public void onSuccess(UnclearedBillListResponse xJsonObject) {
                // A reply without data is ignored, leaving the list and the no-data view as they
                // were.
                if (xJsonObject.getData() != null) {
                    processingDataUncleared(xJsonObject);
                }

            }

            @Override
            public void result(String result) {

            }

            @Override
            public void onFailure(String code, String message) {
                // Failures only toast the server message; the list keeps its previous contents.
                HelpUtil.showToast(getContext(), message);
            }
        });
    }

    /**
     * 已逾期/待还的账单列表
     *
     * @param xJsonObject
     */
    private void processingDataUncleared(UnclearedBillListResponse xJsonObject) {
        unclearedBillListAdapter.setData(xJsonObject.getData().getList());
        // The no-data view shows when the list is empty: 0 rows passes true and makes it visible,
        // while 3 rows passes false and hides it.
        doHideNoDataView(mLlNoData, xJsonObject.getData().getList().size() > 0 ? false : true);
    }


    /**
     * 已还清/已还款的账单列表
     */
    private void getHistoryBillList(String token) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<HistoryBillListResponse>().postWithToken(mapList, Cons.HISTORY_BILL_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<HistoryBillListResponse>() {
            @Override
            public void onSuccess(HistoryBillListResponse xJsonObject) {
                // As with the uncleared list, null data leaves the screen unchanged.
                if (xJsonObject.getData() != null) {
                    processingDataHistory(xJsonObject);
                }
            }

            @Override
            public void result(String result) {

            }

            @Override
            public void onFailure(String code, String message) {
                HelpUtil.showToast(getContext(), message);
            }
        });
    }

    /**
     * 已还清/已还款的账单列表
     *
     * @param xJsonObject
     */
    private void processingDataHistory(HistoryBillListResponse xJsonObject) {
        // Same flow as processingDataUncleared, over the history adapter; both share mLlNoData,
        // but only one list is active per fragment.
        historyBillListAdapter.setData(xJsonObject.getData().getList());
        doHideNoDataView(mLlNoData, xJsonObject.getData().getList().size() > 0 ? false : true);
    }


    class HistoryOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // History rows send id, status and refuse reason; the position indexes
            // listHistoryBill, the list handed to the history adapter.
            Bundle bundle = new Bundle();
            bundle.putInt("billId", listHistoryBill.get(position).getId());
            bundle.putInt("billStatus", listHistoryBill.get(position).getStatus());
            bundle.putString("refuseReason", listHistoryBill.get(position).getRefuseReason());
            ARouterUtils.navigation("/SmallLoan/LoanBillDetailActivity", bundle);
        }
    }

    class UnclearedOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Uncleared rows send id, status, repayment status and current and total phase to the
            // same detail route as history rows, without a refuse reason.
            Bundle bundle = new Bundle();
            bundle.putInt("billId", listUnclearedBill.get(position).getId());
            bundle.putInt("billStatus", listUnclearedBill.get(position).getStatus());
            bundle.putInt("repaymentStatus", listUnclearedBill.get(position).getRepaymentStatus()); //还款状态
            bundle.putInt("currentPhase", listUnclearedBill.get(position).getCurrentPhase());  //当前期数
            bundle.putInt("totalPhases", listUnclearedBill.get(position).getTotalPhases());    //总期数
            ARouterUtils.navigation("/SmallLoan/LoanBillDetailActivity", bundle);

        }
    }


}
