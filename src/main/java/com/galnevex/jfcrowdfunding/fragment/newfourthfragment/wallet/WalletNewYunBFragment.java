/*
 * Shows the yunCoin side of the wallet by requesting the same balance endpoint as the cash page,
 * then drawing only the coin count and the coins locked in trades. A negative count is shown as
 * "0" with the real value in brackets beside it, and the locked-coins row appears only when that
 * amount is above zero. Tapping the details row opens the wallet details page on label 1, with
 * fast repeat taps ignored. The views must be looked up before the request is sent, because the
 * callback writes into them; refresh() sends the request again.
 */
package com.galnevex.jfcrowdfunding.fragment.newfourthfragment.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.me.MyBalanceResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

public class WalletNewYunBFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvMoney;
    private TextView mTvMoney1;
    private LinearLayout mLlYunbProportion;
    private TextView mTvDetails;
    private LinearLayout mLlDetails;
    private LinearLayout mLlCashInWithdrawal;
    private TextView mTvLockMoney;
    /**
     * All seven values are copied from each successful reply, but only yunCoin and lockYunCoin are
     * drawn here.
     */
    private int balance;//账户余额(单位为分)
    private int takeOutLimit;//提现次数限制
    private int hasTakeOutList;//是否有提现记录(值1表示有)
    private int yunCoin;//云币
    private String takeOutToCardDescription;//提现到银行卡描述
    private int lockBalance;//锁定在交易的余额(单位为分)
    private int lockYunCoin;//锁定在交易的云币

    private int realNameCertificationStatus;//实名认证状态

    /**
     * 获取当前页的position
     */
    public static final String CURRENT_POSITION = "current_position";
    private int currentPosition = 0;
    /**
     * 获取当前页的视图
     */
    public static final String VIEW_PAGE = "view_page";
    View view;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            }
            return false;
        }
    });


    public WalletNewYunBFragment() {
    }

    /**
     * The position is also placed in the arguments by newInstance so onCreate can restore it if
     * the framework recreates the fragment.
     */
    public WalletNewYunBFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public static WalletNewYunBFragment newInstance(int currentPosition) {
        WalletNewYunBFragment fragment = new WalletNewYunBFragment(currentPosition);
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field keeps whatever the constructor set, or 0.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_wallet_new_yunb, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View view) {
        mLlDetails = (LinearLayout) view.findViewById(R.id.ll_details);
        mTvDetails = (TextView) view.findViewById(R.id.tv_details);
        mLlYunbProportion = (LinearLayout) view.findViewById(R.id.ll_yunb_proportion);
        mTvMoney = (TextView) view.findViewById(R.id.tv_money);
        mTvMoney1 = (TextView) view.findViewById(R.id.tv_money1);
        mLlCashInWithdrawal = (LinearLayout) view.findViewById(R.id.ll_cash_in_withdrawal);
        mTvLockMoney = (TextView) view.findViewById(R.id.tv_lock_money);
        // Only the details row is wired here, and onClick tells rows apart by view id.
        mLlDetails.setOnClickListener(this);
    }

    private void initData() {
        // Both this call and refresh pass false, and getMyBalance does not read the flag.
        getMyBalance(HelpUtil.getUserToken(), false);
    }

    public void refresh() {
        getMyBalance(HelpUtil.getUserToken(), false);
    }

    private void getMyBalance(String token, boolean isShow) {
        Map<String, String> baseMap = LibApplication.getBaseMapList();
        HLHttpUtils<MyBalanceResponse> httpUtils = new HLHttpUtils<>();

        httpUtils.get(baseMap, Cons.MY_BALANCE(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MyBalanceResponse>() {
                    @Override
                    public void result(String result) {

                    }

                    @Override
                    public void onSuccess(MyBalanceResponse response) {
                        // When data is null the views keep their earlier contents.
                        if (response.getData() != null) {
                            balance = response.getData().getBalance();
                            takeOutLimit = response.getData().getTakeOutLimit();
                            hasTakeOutList = response.getData().getHasTakeOutList();
                            yunCoin = response.getData().getYunCoin();
                            takeOutToCardDescription = response.getData().getTakeOutToCardDescription();
                            lockBalance = response.getData().getLockBalance();
                            lockYunCoin = response.getData().getLockYunCoin();
                            // For example, yunCoin -30 shows "0" in mTvMoney and "(-30)" in
                            // mTvMoney1; 120 shows "120" and hides the bracket view.
                            if (yunCoin < 0) {
                                mTvMoney1.setVisibility(View.VISIBLE);
                                mTvMoney.setText("0");
                                mTvMoney1.setText("(" + yunCoin + ")");
                            } else {
                                mTvMoney1.setVisibility(View.GONE);
                                mTvMoney.setText(String.valueOf(yunCoin));
                            }
                            // A locked amount of 0 or below hides the whole row, so only a
                            // positive amount such as 15 shows "15".
                            if (lockYunCoin > 0) {
                                mLlCashInWithdrawal.setVisibility(View.VISIBLE);
                                mTvLockMoney.setText(String.valueOf(lockYunCoin));
                            } else {
                                mLlCashInWithdrawal.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failure only shows the server message; the counts on screen stay as they
                        // were.
                        HelpUtil.showToast(getContext(), msg);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_details:
                // A tap counted as a fast repeat is still reported to tracking, but the navigation
                // is skipped.
                if(ClickUtils.isFastDoubleClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Bundle bundle = new Bundle();
                // Label position 1 is passed so the details page opens on that label.
                bundle.putInt("labelPosition", 1);
                ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
                break;
        }
        // Ids with no case here reach only this tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
