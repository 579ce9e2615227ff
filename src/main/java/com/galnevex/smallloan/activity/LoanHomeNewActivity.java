/*
 * Drives the loan centre screen. onCreate registers with EventBus, wires the entry buttons and the
 * title-bar button, builds the bill list and posts the first UNCLEARED_BILL_LIST request; the
 * response fills the rows and picks between the list and the empty view. Tapping a row opens the
 * bill detail with that row's ids and phase counts, and the title-bar button opens a menu whose
 * listener routes and then dismisses it. The Event subscriber repeats the request when a
 * commit-loan or repayment tag arrives. LoanHomeActivity reuses all of this, swapping in its own
 * title, status bar and right-button action through the protected hooks.
 */
package com.galnevex.smallloan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.adapter.loan.UnclearedBillListAdapter;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.loan.UnclearedBillListResponse;
import com.galnevex.smallloan.utils.dialogutils.XPopupDialogUtil;
import com.galnevex.smallloan.utils.dialogutils.customdialog.ShowRightMenuLoanHomeNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 借贷中心：申请借款、我的账单、电子借条的入口，下面列出未结清的账单（UNCLEARED_BILL_LIST）。
 * 右上角的菜单有须知、认证、账单和客服。借款提交或还款成功后重新加载账单。
 */
public class LoanHomeNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * EventBus tags, compared with equals(): posted after a loan is committed and after a
     * repayment succeeds.
     */
    public static String REFRESH_AFTER_COMMIT_LOAN = "借款提交成功刷新借贷中心";
    /**
     * A subclass field with the same name hides this one rather than replacing it, so Event below
     * always compares against this class's value.
     */
    public static String REFRESH_AFTER_REPAYMENT_SUCCESS = "还款成功刷新借贷中心";

    /**
     * Same object as this, set first in onCreate; each later step that needs a Context uses it, so
     * it is null before onCreate runs.
     */
    Context context;
    private Button mBtnApplyLoan;
    private LinearLayout mLlMyBill;
    private LinearLayout mLlElectronicIous;
    private RecyclerView mRvUnclearedBill;
    private LinearLayout mLlNoData;
    /**
     * Menu built on each right-button click; RightMenuOnClickListener dismisses it, which relies
     * on onRightClick having created it first.
     */
    private ShowRightMenuLoanHomeNew showRightMenu;

    //未结清的账单
    private UnclearedBillListAdapter unclearedBillListAdapter;
    private int layoutIdUnclearedBill = R.layout.item_fragment_uncleared_bill;
    /**
     * Row positions from the adapter's click callback index into this list, and the empty check
     * reads its size.
     */
    private List<UnclearedBillListResponse.DataBean.ListBean> listUnclearedBill = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_home);
        context = this;
        // Registered here and unregistered in onDestroy, so Event runs only while this screen
        // exists.
        EventBus.getDefault().register(this);
        // getTitleName is overridable, so LoanHomeActivity's title is used here and again in
        // initData.
        showTitleNameAndBackArrow(getTitleName(), true);
        initView();
        initData();
        initRecycleView();
        // Cons.token is read at call time, both here and on each refresh from Event.
        getUnclearedBillList(Cons.token);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called for an instance that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 标题，也决定标题栏右边显示哪个按钮（见 showRightBtn）
     */
    protected String getTitleName() {
        return getString(R.string.loan_home_title_new);
    }

    private void initView() {
        mBtnApplyLoan = findViewById(R.id.btn_apply_loan);
        mBtnApplyLoan.setOnClickListener(this);
        mLlMyBill = findViewById(R.id.ll_my_bill);
        mLlMyBill.setOnClickListener(this);
        mLlElectronicIous = findViewById(R.id.ll_electronic_ious);
        mLlElectronicIous.setOnClickListener(this);
        mRvUnclearedBill = findViewById(R.id.rv_uncleared_bill);
        mLlNoData = findViewById(R.id.ll_no_data);
    }

    private void initData() {
        showRightBtn(getTitleName(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates rather than acting directly, so a subclass's onRightClick override
                // decides what the button does.
                onRightClick(view);
            }
        });
    }

    /**
     * 标题栏右边的按钮：这里弹出右侧菜单
     */
    protected void onRightClick(View view) {
        // A new menu is built on each click and kept in the field so that the menu's own click
        // handler can dismiss it.
        showRightMenu = new ShowRightMenuLoanHomeNew(context, new RightMenuOnClickListener());
        XPopupDialogUtil.showLoanHomeNewRightMenus(context, view, showRightMenu);
    }

    private void initRecycleView() {
        mRvUnclearedBill.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        unclearedBillListAdapter = new UnclearedBillListAdapter(context, listUnclearedBill, layoutIdUnclearedBill);
        mRvUnclearedBill.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.gray_EEEEEE), getResources().getDimensionPixelOffset(R.dimen.dp_1),
                getResources().getColor(R.color.gray_EEEEEE), 0));
        mRvUnclearedBill.setAdapter(unclearedBillListAdapter);
        unclearedBillListAdapter.setOnItemClickListener(new UnclearedOnItemClickListener());
    }

    /**
     * 借款提交、还款成功后重新加载账单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        if (REFRESH_AFTER_COMMIT_LOAN.equals(event.getTag()) || REFRESH_AFTER_REPAYMENT_SUCCESS.equals(event.getTag())) {
            getUnclearedBillList(Cons.token);
        }
    }

    /**
     * 未结清的账单列表
     */
    private void getUnclearedBillList(String token) {
        // Sends only the shared base parameters from LibApplication; the token goes with the
        // request separately.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<UnclearedBillListResponse>().postWithToken(mapList, Cons.UNCLEARED_BILL_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<UnclearedBillListResponse>() {
            @Override
            public void onSuccess(UnclearedBillListResponse response) {
                // A response with null data changes nothing on screen, leaving the previous rows
                // and empty view as they were.
                if (response.getData() != null) {
                    processingDataUncleared(response);
                }
            }

            @Override
            public void result(String result) {

            }

            @Override
            public void onFailure(String code, String message) {
                // Failures show the server's message as a toast and leave the list as it was.
                HelpUtil.showToast(context, message);
            }
        });
    }

    private void processingDataUncleared(UnclearedBillListResponse response) {
        unclearedBillListAdapter.setData(response.getData().getList());
        // 没有未结清的账单时显示提示
        doHideNoDataView(mLlNoData, listUnclearedBill.size() == 0);
        mRvUnclearedBill.setVisibility(listUnclearedBill.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each entry opens its screen through an ARouter path; an unmatched id does nothing.
        if (R.id.btn_apply_loan == id) {
            ARouterUtils.navigation("/SmallLoan/LoanApplicationActivity");
        } else if (R.id.ll_my_bill == id) {
            ARouterUtils.navigation("/SmallLoan/MyLoanBillActivity");
        } else if (R.id.ll_electronic_ious == id) {
            ARouterUtils.navigation("/ElectronicIous/ElectronicIousActivity");
        }
    }

    /**
     * 账单条目：与我的账单一样打开账单详情
     */
    class UnclearedOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            // Passes the bill's id, status, repayment status and phase counts under fixed keys.
            // position indexes listUnclearedBill, so that list must hold the rows the adapter
            // shows.
            bundle.putInt("billId", listUnclearedBill.get(position).getId());
            bundle.putInt("billStatus", listUnclearedBill.get(position).getStatus());
            bundle.putInt("repaymentStatus", listUnclearedBill.get(position).getRepaymentStatus()); //还款状态
            bundle.putInt("currentPhase", listUnclearedBill.get(position).getCurrentPhase());  //当前期数
            bundle.putInt("totalPhases", listUnclearedBill.get(position).getTotalPhases());    //总期数
            ARouterUtils.navigation("/SmallLoan/LoanBillDetailActivity", bundle);
        }
    }

    /**
     * 右侧菜单：须知、认证、账单、客服，点完关闭菜单
     */
    class RightMenuOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.ll_xuzhi == id) {
                Bundle bundle = new Bundle();
                // Opens the loan agreement H5 page in the shared web view, with Flags naming the
                // page.
                bundle.putString("H5Url", Cons.LOAN_AGREEMENT_H5());
                bundle.putString("Flags", "借款须知");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
            } else if (R.id.ll_renzheng == id) {
                // 账户安全页显示实名认证状态，并从那里去认证
                ARouterUtils.navigation("/Me/AccountSecurityActivity");
            } else if (R.id.ll_zhangdan == id) {
                ARouterUtils.navigation("/SmallLoan/MyLoanBillActivity");
            } else if (R.id.ll_kefu == id) {
                // The call is skipped when no customer number is set, but the menu still closes.
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
            // Runs for every click, including ids not matched above.
            showRightMenu.doDismiss();
        }
    }
}
