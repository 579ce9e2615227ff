/*
 * Hub page for electronic IOUs: it shows the payable and receivable totals, a list of pending IOU
 * actions, and links to the other IOU pages. onCreate registers with EventBus, binds the views,
 * builds the RecyclerView (which also requests the pending list), and requests the summary behind
 * a loading dialog. Tapping a pending item opens the borrow, lend or write-off confirmation page,
 * chosen by the item's type, and passes the item's id as lendId. When a MessageEventObject arrives
 * carrying either refresh tag, such as the one ConfirmWriteOffActivity posts after a write-off,
 * both lists reload without a dialog. onDestroy unregisters from EventBus.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.adapter.iou.PendingMessageAdapter;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.iou.IOUSummaryResponse;
import com.galnevex.smallloan.bean.iou.PendingMessageResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ElectronicIous/ElectronicIousActivity")
public class ElectronicIousActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Event reads these tags with getTag and compares them using equals. Both tags trigger the
     * same reload of the summary and the pending list.
     */
    public static String REFRESH_THIS_VIIEW = "欠条拒绝或者成功刷新当前页面";
    public static String REFRESH_THIS_VIIEW_BY_SEND = "欠条创建发送成功刷新当前页面";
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
    private TextView mTvPayableLoan;
    private LinearLayout mLlElectronicUp;
    private TextView mTvReceivableLoan;
    private LinearLayout mLlElectronicDown;
    private TextView mTvObligor;
    private LinearLayout mLlBorrowFromHim;
    private TextView mTvCreditor;
    private LinearLayout mLlLendToHim;
    private RecyclerView mRvPendingDisposal;
    private TextView mTvAgreement;
    private LinearLayout mLlPendingDisponsal;

    private PendingMessageAdapter pendingMessageAdapter;//待处理借款adapter
    private int layoutIdPendingMessage = R.layout.item_activity_electronic_ious;//对应的layout
    /**
     * This is the same list instance that initRecycleView gives to the adapter.
     * processingDataPendingMessage clears and refills it in place, so the adapter sees new items
     * without being rebuilt, and onItemClick reads type and id from it by position.
     */
    private List<PendingMessageResponse.DataBean.ListBean> listPendingMessage = new ArrayList<>();


    /**
     * Only getIOUSummary sends message 10, which closes the loading dialog on this handler's
     * looper. The pending-list request never opens a dialog.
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
        setContentView(R.layout.activity_electronic_ious);

        context = this;
        // The subscriber is sticky, so registering here also delivers a matching event that was
        // already posted with postSticky.
        EventBus.getDefault().register(this);

        showTitleNameAndBackArrow(getString(R.string.electronic_ious_title), true);
        initView();
        initData();
        // initRecycleView sends the pending-list request itself, after the adapter exists, so the
        // response can safely notify it.
        initRecycleView();
        // The first summary load passes true to show the loading dialog. Later reloads from Event
        // pass false.
        getIOUSummary(Cons.token, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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
        mTvPayableLoan = findViewById(R.id.tv_payable_loan);
        mLlElectronicUp = findViewById(R.id.ll_electronic_up);
        mLlElectronicUp.setOnClickListener(this);
        mTvReceivableLoan = findViewById(R.id.tv_receivable_loan);
        mLlElectronicDown = findViewById(R.id.ll_electronic_down);
        mLlElectronicDown.setOnClickListener(this);
        mTvObligor = findViewById(R.id.tv_obligor);
        mLlBorrowFromHim = findViewById(R.id.ll_borrow_from_him);
        mLlBorrowFromHim.setOnClickListener(this);
        mTvCreditor = findViewById(R.id.tv_creditor);
        mLlLendToHim = findViewById(R.id.ll_lend_to_him);
        mLlLendToHim.setOnClickListener(this);
        mRvPendingDisposal = findViewById(R.id.rv_pending_disposal);
        mLlPendingDisponsal = findViewById(R.id.ll_pending_disponsal);
        mLlPendingDisponsal.setOnClickListener(this);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mTvAgreement.setOnClickListener(this);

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

    //初始化recycleview
    private void initRecycleView() {
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvPendingDisposal.setLayoutManager(layoutManager);
        //配置适配器
        pendingMessageAdapter = new PendingMessageAdapter(context, listPendingMessage, layoutIdPendingMessage);
        mRvPendingDisposal.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getColor(R.color.app_default_color), 0));
        mRvPendingDisposal.setAdapter(pendingMessageAdapter);
        // The listener is a named inner class, so it can read listPendingMessage directly.
        pendingMessageAdapter.setOnItemClickListener(new PendingMsgOnItemClickListener());

        getPendingMessage(Cons.token);
    }

    //待处理消息item 点击事件
    class PendingMsgOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // The type selects the target page: 1 opens ConfirmBorrowedActivity, 2 opens
            // ConfirmLendActivity, and 3 or 4 both open the write-off page. Any other type does
            // nothing. For example, an item with type 4 and id 57 opens ConfirmWriteOffActivity
            // with lendId 57. Because no view-only flag is passed, that page shows its commit bar.
            int type = listPendingMessage.get(position).getType();
            int lendId = listPendingMessage.get(position).getId();
            switch (type) {
                case 1: {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("lendId", lendId);
                    ARouterUtils.navigation("/ElectronicIous/ConfirmBorrowedActivity", mBundle);
                    break;
                }
                case 2: {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("lendId", lendId);
                    ARouterUtils.navigation("/ElectronicIous/ConfirmLendActivity", mBundle);
                    break;
                }
                case 3:
                case 4: {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("lendId", lendId);
                    ARouterUtils.navigation("/ElectronicIous/ConfirmWriteOffActivity", mBundle);
                    break;
                }
            }
        }
    }


    /**
     * Runs on the main thread, so the reload requests start on the UI thread. The summary reload
     * passes false, so a background refresh shows no loading dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject messageEventObject) {
        if (REFRESH_THIS_VIIEW.equals(messageEventObject.getTag())) {
            getIOUSummary(Cons.token, false);
            getPendingMessage(Cons.token);
        } else if (REFRESH_THIS_VIIEW_BY_SEND.equals(messageEventObject.getTag())) {
            getIOUSummary(Cons.token, false);
            getPendingMessage(Cons.token);
        }
    }


    /**
     * 欠条概要
     */
    public void getIOUSummary(String token, boolean isShowDialogLoad) {
        if (isShowDialogLoad) {
            RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        }

        // The summary request sends only the base parameter map, with no extra fields.
        Map<String, String> map = LibApplication.getBaseMapList();
        new HLHttpUtils<IOUSummaryResponse>()
                .postWithToken(map, Cons.IOU_SUMMARY(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<IOUSummaryResponse>() {
                    @Override
                    public void onSuccess(IOUSummaryResponse response) {

                        if (response.getData() != null) {
                            insertIOUSummary(response);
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

    private void insertIOUSummary(IOUSummaryResponse response) {
        // Each amount is passed through HelpUtil.changeF2Y and then prefixed with the rmb string
        // resource.
        mTvPayableLoan.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(response.getData().getPayableLoan()));
        mTvReceivableLoan.setText(getString(R.string.rmb) + HelpUtil.changeF2Y(response.getData().getReceivableLoan()));
    }


    /**
     * 待处理消息
     */
    private void getPendingMessage(String token) {
        // This request runs without a loading dialog, and a failure only shows a toast. The list
        // and the section's visibility keep their last state.
        Map<String, String> map = LibApplication.getBaseMapList();
        new HLHttpUtils<PendingMessageResponse>()
                .postWithToken(map, Cons.PENDING_MESSAGE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<PendingMessageResponse>() {
                    @Override
                    public void onSuccess(PendingMessageResponse response) {

                        if (response.getData() != null) {
                            processingDataPendingMessage(response);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 处理数据 获取待处理消息
     */
    private void processingDataPendingMessage(PendingMessageResponse response) {
        // The list contents are replaced rather than appended to, so repeated refreshes do not add
        // duplicate rows.
        listPendingMessage.clear();
        listPendingMessage.addAll(response.getData().getList());
        //刷新列表
        if (listPendingMessage.size() > 0) {
            mLlPendingDisponsal.setVisibility(View.VISIBLE);
            pendingMessageAdapter.notifyDataSetChanged();
        } else {
            mLlPendingDisponsal.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Each entry point opens another page by its route path. Only the agreement link passes
        // extras.
        switch (v.getId()) {
            case R.id.ll_electronic_up: {
                ARouterUtils.navigation("/ElectronicIous/PayableLoanActivity");
                break;
            }
            case R.id.ll_electronic_down: {
                ARouterUtils.navigation("/ElectronicIous/ReceivableLoanActivity");
                break;
            }
            case R.id.ll_borrow_from_him: {
                ARouterUtils.navigation("/ElectronicIous/BorrowMoneyActivity");
                break;
            }
            case R.id.ll_lend_to_him: {
                ARouterUtils.navigation("/ElectronicIous/LendMoneyActivity");
                break;
            }
            case R.id.tv_agreement: {
                // The web-view route receives the agreement URL from Cons under "H5Url" and a page
                // label under "Flags".
                Bundle bundle = new Bundle();
                bundle.putString("H5Url", Cons.LOAN_AGREEMENT_H5());
                bundle.putString("Flags", "借款协议");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
            }
            default:
                break;
        }
    }
}
