/*
 * Lists the current user's payable loans fetched from the server and lets them send a write-off
 * reminder for one entry. onCreate inflates the layout, binds views, wires the toolbar's right
 * button to phone customer service, then builds the RecyclerView and only then requests the list.
 * The list request and the reminder request both show a loading dialog first and dismiss it
 * through the shared Handler with message 10, on success and on failure alike. Tapping a row opens
 * the write-off confirmation route; tapping a row's write-off control asks for confirmation, posts
 * the reminder, broadcasts a refresh event and closes this screen.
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
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.adapter.iou.RepaymentLoanListAdapter;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.iou.RepaymentLoanListResponse;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayableLoanActivity extends BaseActivity {
    /**
     * Assigned to this activity in onCreate and used as the Context for dialogs, toasts, the
     * adapter and phone calls; it is null before onCreate runs.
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
    private RecyclerView mRvPayableLoan;
    private RepaymentLoanListAdapter repaymentLoanListAdapter;
    /**
     * Row layout handed to the adapter for every list item.
     */
    private int layoutIdRepaymentLoan = R.layout.item_activity_payable_loan;
    /**
     * The adapter is given this same list instance, so refreshes clear and refill it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<RepaymentLoanListResponse.DataBean.ListBean> listRepaymentLoan = new ArrayList<>();
    private LinearLayout mLlNoData;


    /**
     * Created with the activity on the UI thread, so dismissal always runs there; code 10 is the
     * only one acted on and means "close the loading dialog". Returning false lets Handler's own
     * handleMessage still see the message.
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
        // The layout must be inflated before initView, or findViewById returns null for every
        // view.
        setContentView(R.layout.activity_payable_loan);
        context = PayableLoanActivity.this;
        //显示标题和返回箭头
        showTitleNameAndBackArrow(getString(R.string.payable_loan_title), true);
        // Views are bound first because initRecycleView uses the list and empty-state views, and
        // its request can finish and touch them.
        initView();
        initData();
        initRecycleView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // autoDarkModeEnable lets ImmersionBar switch the status-bar icons to dark on the white
        // bar.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    /**
     * Of the views bound here, only the list and the empty-state container are used later in this
     * class.
     */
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
        mRvPayableLoan = (RecyclerView) findViewById(R.id.rv_payable_loan);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void initData() {
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for null as well as "", so with no number configured
                // the tap does nothing.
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
        mRvPayableLoan.setLayoutManager(mLayoutManager);
        // Adapter and activity share listRepaymentLoan, so a list position also indexes this
        // field.
        repaymentLoanListAdapter = new RepaymentLoanListAdapter(context, listRepaymentLoan, layoutIdRepaymentLoan);
        mRvPayableLoan.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getColor(R.color.app_default_color), 0));
        mRvPayableLoan.setAdapter(repaymentLoanListAdapter);
        repaymentLoanListAdapter.setOnItemClickListener(new PayableLoanActivity.RepaymentLoanOnItemClickListener());
        repaymentLoanListAdapter.setOnWriteOffClickListener(new PayableLoanActivity.MyOnWriteOffClickListener());

        // Requested last so the adapter and both listeners exist before a response can arrive.
        getRepaymentLoanList(Cons.token);
    }


    /**
     * 获取应付借款列表
     */
    private void getRepaymentLoanList(String token) {
        // Shown before the request; each callback below must send message 10 or the dialog stays
        // up.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        // The list request sends only the base parameters; the token travels separately through
        // postWithToken.
        Map<String, String> baseMap = LibApplication.getBaseMapList();
        new HLHttpUtils<RepaymentLoanListResponse>()
                .postWithToken(baseMap, Cons.REPAYMENT_LOAN_LIST(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<RepaymentLoanListResponse>() {

                    @Override
                    public void result(String str) {

                    }

                    @Override
                    public void onSuccess(RepaymentLoanListResponse repaymentLoanListResponse) {
                        // When data is null the list and views are left as they were, with no
                        // toast, but the dialog is still dismissed below.
                        if (repaymentLoanListResponse.getData() != null) {
                            processingDataRepaymentLoan(repaymentLoanListResponse);
                        }
                        handler.sendEmptyMessage(10);

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Dismisses first, then shows the server's message; the current list is
                        // kept.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }
                });
    }

    /**
     * Replaces the list contents with the response list and picks a view: 3 items gives a visible
     * list refreshed through the adapter, 0 items hides the list and shows the empty-state
     * container.
     */
    private void processingDataRepaymentLoan(RepaymentLoanListResponse repaymentLoanListResponse) {
        listRepaymentLoan.clear();
        listRepaymentLoan.addAll(repaymentLoanListResponse.getData().getList());
        // On an empty result the adapter is not notified; the hidden RecyclerView keeps stale rows
        // out of sight until a later non-empty response notifies it.
        if (repaymentLoanListResponse.getData().getList().size() > 0) {
            mLlNoData.setVisibility(View.GONE);
            mRvPayableLoan.setVisibility(View.VISIBLE);
            //刷新数据
            repaymentLoanListAdapter.notifyDataSetChanged();
        } else {
            mLlNoData.setVisibility(View.VISIBLE);
            mRvPayableLoan.setVisibility(View.GONE);
        }

    }


    /**
     * Sends the tapped row's id as "lendId" with the flag set to true to the confirmation route;
     * position indexes the shared list.
     */
    class RepaymentLoanOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("lendId", listRepaymentLoan.get(position).getId());
            bundle.putBoolean("isComeFormPayableOrReceivable", true);
            ARouterUtils.navigation("/ElectronicIous/ConfirmWriteOffActivity", bundle);

        }
    }

    /**
     * 发送销账提醒
     */

    private void doRemindWriteOffLoan(int id, String token) {
        // Same loading-dialog rule as the list request: both callbacks dismiss through message 10.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> baseMap = LibApplication.getBaseMapList();
        // The id goes as a decimal string, for example 42 becomes "42".
        baseMap.put("id", String.valueOf(id));
        new HLHttpUtils<BaseResponse>()
                .postWithToken(baseMap, Cons.REMIND_WRITE_OFF_LOAN(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {

                    @Override
                    public void result(String str) {

                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Dismisses the dialog before the toast and before finishing the activity.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, "发送销账提醒成功");
                        //刷新电子借条
                        EventBus.getDefault().post(new MessageEventObject(ElectronicIousActivity.REFRESH_THIS_VIIEW, ""));
                        finish();

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure the screen stays open and shows the server's message.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }
                });
    }

    /**
     * Handles a row's write-off control by asking for confirmation; the cancel side gets no
     * listener.
     */
    class MyOnWriteOffClickListener implements RepaymentLoanListAdapter.OnWriteOffClickListener {
        @Override
        public void onItemClick(View view, int position, int id) {
            Bundle bundle = new Bundle();
            bundle.putInt("lendId", listRepaymentLoan.get(position).getId());

            CustomDialogUtil.showDeleteAddress(context, "", "是否确认发送销账提醒？", "取消", "确认", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Uses the id supplied by the adapter callback, not the entry looked up by
                    // position.
                    doRemindWriteOffLoan(id,Cons.token);
                }
            }, null);
        }
    }
}
