/*
 * Lists the user's bound bank cards as collection accounts, or an "add card" placeholder when
 * there are none. The list is fetched with the user token on open and again whenever a
 * MessageEvent tagged REFRESH_BANK_CAED arrives. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy. Both the title-bar button and the placeholder open the bank-add
 * flow. When opened with isComeFromCrashWithdrawal set, tapping a card broadcasts it both as an
 * object and as JSON, then closes the page so the caller can use the choice.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.withdrawal.WithdrawalZfbCardActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.me.setting.BindBankCardListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.BindBankCardListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收款账号
 */

public class PaymentAccountActivity extends BaseActivity implements View.OnClickListener {

    Context context;

    private LoadingFlashView loadingFlashView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLlBankAdd;
    private RelativeLayout mRlRightTxt;
    private ShadowNoRadiusLayout mSrlBankAdd;

    /**
     * Defaults to false when the extra or the extras are absent. Only when it is true does tapping
     * a card do anything.
     */
    private boolean isComeFromCrashWithdrawal;

    private int layoutIdPayment = R.layout.item_activity_payment_account;
    private BindBankCardListAdapter bindBankCardListAdapter;
    /**
     * The same list instance is given to the adapter. insertData replaces its contents in place
     * rather than assigning a new list, then notifies the adapter.
     */
    private List<BindBankCardListResponse.DataBean.ListBean> listBankCard = new ArrayList<>();


    // Message 10 hides the loading view once the card list request has finished
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    hideLoadingYD(loadingFlashView);
                    break;
            }
            // Returning false leaves the message unmarked as handled, so Handler's own
            // handleMessage is still called after this callback.
            return false;
        }
    });


    /**
     * Tag compared by equals in Event; any MessageEvent carrying this exact string triggers a
     * reload.
     */
    public static String REFRESH_BANK_CAED = "New collection account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_account);

        context = this;

        // Registered before initData starts the first request, so a refresh event sent while the
        // page is open is received.
        EventBus.getDefault().register(context);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            isComeFromCrashWithdrawal = extras.getBoolean("isComeFromCrashWithdrawal", false);
        }

        initView();
        initRecycleView();
        initData();
    }

    /**
     * 状态栏颜色
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        showTitleNameAndBackArrow(getString(R.string.payment_account_payment), true);

        mRlRightTxt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        loadingFlashView = (LoadingFlashView) findViewById(R.id.loadingView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSrlBankAdd = (ShadowNoRadiusLayout) findViewById(R.id.sl_bank_add);
        mLlBankAdd = (LinearLayout) findViewById(R.id.ll_bank_add);
        mLlBankAdd.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }

    private void initRecycleView() {
        bindBankCardListAdapter = new BindBankCardListAdapter(PaymentAccountActivity.this, listBankCard, layoutIdPayment);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_0)
                , getResources().getColor(R.color.app_default_color), 0));
        mRecyclerView.setAdapter(bindBankCardListAdapter);
        bindBankCardListAdapter.setOnItemClickListener(new PaymentOnItemClickListener());
    }

    private void initData() {
        // The title-bar button opens the add flow in BANK_UPDATE mode, while the placeholder below
        // uses BANK_BIND. Both clear Cons.isFromBankCome first.
        showRightBtn(getString(R.string.payment_account_adding), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cons.isFromBankCome = false;
                IntentUtils.gotoBandAddOneActivity(PaymentAccountActivity.this, BankAddActivity.BANK_UPDATE, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getBindBankCardList(HelpUtil.getUserToken());
    }

    /**
     * Runs on the main thread, so the reload it starts may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        String flag = event.getTag();
        if (REFRESH_BANK_CAED.equals(flag)) {
            getBindBankCardList(HelpUtil.getUserToken());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering a subscriber that is not registered cannot throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows the loading view, then sends a GET with the base parameter map and the token. Success
     * and failure both post message 10 to the handler, so the loading view is hidden either way.
     */
    public void getBindBankCardList(String token) {
        showLoadingYD(loadingFlashView, 2);

        Map<String, String> mapList = LibApplication.getBaseMapList();

        new HLHttpUtils<BindBankCardListResponse>().get(mapList, Cons.BIND_BANKCARD_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BindBankCardListResponse>() {
            @Override
            public void result(String desc) {

            }

            @Override
            public void onSuccess(BindBankCardListResponse bindBankCardListResponse) {
                // When data is null, insertData is skipped and the previous list and visibility
                // stay as they were.
                if (bindBankCardListResponse.getData() != null) {
                    insertData(bindBankCardListResponse);
                }

                handler.sendEmptyMessage(10);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                handler.sendEmptyMessage(10);

                HelpUtil.showToast(context, message);
            }
        });
    }

    private void insertData(BindBankCardListResponse bindBankCardListResponse) {
        // With two cards, the list and title-bar button are shown and the placeholder hidden. With
        // zero cards the reverse happens, and the old list contents are left in place but hidden.
        if (bindBankCardListResponse != null && bindBankCardListResponse.getData().getList().size() > 0) {
            mRlRightTxt.setVisibility(View.VISIBLE);
            mSrlBankAdd.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);

            listBankCard.clear();
            listBankCard.addAll(bindBankCardListResponse.getData().getList());
            bindBankCardListAdapter.notifyDataSetChanged();
        } else {
            mRlRightTxt.setVisibility(View.GONE);
            mSrlBankAdd.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bank_add:
                Cons.isFromBankCome = false;
                IntentUtils.gotoBandAddOneActivity(PaymentAccountActivity.this, BankAddActivity.BANK_BIND, false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    class PaymentOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Outside the withdrawal flow, tapping a card does nothing.
            if (isComeFromCrashWithdrawal) {
                // The first event delivers the chosen card bean to the withdrawal card screen
                // under its selection tag.
                EventBus.getDefault().post(new MessageEventObject(WithdrawalZfbCardActivity.CHOOSE_PAYMENT_ACCONUT_SUCCESS, listBankCard.get(position)));

                // The same card is also serialized with GSON and posted as a string under the
                // shared loan receive/repayment tag, for receivers that expect JSON rather than
                // the bean.
                String jsonString = GsonUtil.toJson(listBankCard.get(position));
                EventBus.getDefault().post(new MessageEventObject(Cons.LOAN_RECEIVE_AND_REPAYMENT, jsonString));

                // Closing right after posting returns the user to the screen that asked for a
                // card.
                finish();
            }


        }
    }
}
