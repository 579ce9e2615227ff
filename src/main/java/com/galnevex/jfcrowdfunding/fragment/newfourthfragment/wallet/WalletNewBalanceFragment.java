/*
 * Shows one wallet page whose content depends on a position argument: position 0 shows the cash
 * balance, kept in fen and passed through HelpUtil.changeF2Y for display, with a withdrawal
 * button; any other position shows the yunCoin count and hides the button. When the view is
 * created it requests the balance and, for position 0 only, the real-name certification status,
 * and refresh() repeats both requests on the existing views. The fields hold the latest response
 * values and are shared between the network callbacks and the click handler. Where the withdrawal
 * button leads depends on the certification status last fetched, and whether it is enabled depends
 * on the withdrawal-record flag in the balance response.
 */
package com.galnevex.jfcrowdfunding.fragment.newfourthfragment.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.galnevex.jfcrowdfunding.bean.me.MyBalanceResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

import java.util.Map;

public class WalletNewBalanceFragment extends BaseFragment {
    private ImageView mIvBalance;
    private TextView mTvRmb;
    private TextView mTvTips;
    private TextView mTvAccountBalance;
    private LinearLayout mLlCrashWithdrawal;
    private TextView mTvCrashWithdrawal;
    private TextView mTvLock;

    /**
     * Copied from the latest successful balance response and kept until the next one; the fen
     * amounts are passed to HelpUtil.changeF2Y only when they are drawn.
     */
    private int balance;//账户余额(单位为分)
    private int takeOutLimit;//提现次数限制
    private int hasTakeOutList;//是否有提现记录(值1表示有)
    private int yunCoin;//云币
    private String takeOutToCardDescription;//提现到银行卡描述
    private int lockBalance;//锁定在交易的余额(单位为分)
    private int lockYunCoin;//锁定在交易的云币

    /**
     * Stays 0 until getCertificationStatus succeeds, so a tap before that reply arrives goes to
     * the bank-card page rather than the withdrawal choice.
     */
    private int realNameCertificationStatus;//实名认证状态

    /**
     * 获取当前页的position
     */
    public static final String CURRENT_POSITION = "current_position";
    /**
     * 0 selects the cash layout and the certification request; any other value selects the yunCoin
     * layout.
     */
    private int currentPosition = 0;
    /**
     * 获取当前页的视图
     */
    public static final String VIEW_PAGE = "view_page";
    View view;

    /**
     * Receives message 10 after each balance request ends, on success and on failure; the callback
     * handles no case and returns false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            }
            return false;
        }
    });


    public WalletNewBalanceFragment() {
    }

    /**
     * Stores the position directly, while newInstance also writes it into the arguments so
     * onCreate can restore it when the framework recreates the fragment with the no-arg
     * constructor.
     */
    public WalletNewBalanceFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public static WalletNewBalanceFragment newInstance(int currentPosition) {
        WalletNewBalanceFragment fragment = new WalletNewBalanceFragment(currentPosition);
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when no Bundle was set, as with the bare no-arg constructor,
        // which leaves the default position 0.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_wallet_new, container, false);
        // initView must run first, because initData attaches a listener to mLlCrashWithdrawal and
        // the network callbacks write into the views found there.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View view) {
        mIvBalance = view.findViewById(R.id.iv_balance);
        mTvRmb = view.findViewById(R.id.tv_rmb);
        mTvTips = view.findViewById(R.id.tv_tips);
        mTvAccountBalance = view.findViewById(R.id.tv_account_balance);
        mLlCrashWithdrawal = view.findViewById(R.id.ll_crash_withdrawal);
        mTvCrashWithdrawal = view.findViewById(R.id.tv_crash_withdrawal);
        mTvLock = view.findViewById(R.id.tv_lock);
        // Position 0 gets the cash icon, currency sign, cash tips and a visible withdrawal button;
        // every other position gets the yunCoin icon and tips, with the currency sign and button
        // gone.
        if (currentPosition == 0) {
            mIvBalance.setBackgroundResource(R.drawable.icon_wallet_rmb_new);
            mTvRmb.setVisibility(View.VISIBLE);
            mTvTips.setText(getString(R.string.wallet_tips));
            mLlCrashWithdrawal.setVisibility(View.VISIBLE);
        } else {
            mIvBalance.setBackgroundResource(R.drawable.icon_wallet_yunb_new);
            mTvRmb.setVisibility(View.GONE);
            mTvTips.setText(getString(R.string.wallet_yunb_tips));
            mLlCrashWithdrawal.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mLlCrashWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 1 opens the withdrawal choice and passes it the description from the last
                // balance reply; any other status, including the initial 0, opens the
                // add-bank-card page with isComeFromAuthentication set to 1.
                if (realNameCertificationStatus == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("takeOutToCardDescription", takeOutToCardDescription);
                    ARouterUtils.navigation("/Me/WithdrawalChooseActivity", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isComeFromAuthentication", 1);
                    ARouterUtils.navigation("/Settings/AddBankCardOneActivity", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The true here and the false in refresh are not read by getMyBalance.
        getMyBalance(HelpUtil.getUserToken(), true);
        // Only position 0 shows the withdrawal button, so only there is the certification status
        // requested.
        if (currentPosition == 0)
            getCertificationStatus(HelpUtil.getUserToken());
    }

    /**
     * Reloads the data into the views built by onCreateView, so it must not be called before
     * onCreateView has run.
     */
    public void refresh() {
        getMyBalance(HelpUtil.getUserToken(), false);
        if (currentPosition == 0)
            getCertificationStatus(HelpUtil.getUserToken());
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
                        // When data is null the fields and views keep their previous values, but
                        // message 10 is still sent below.
                        if (response.getData() != null) {
                            balance = response.getData().getBalance();
                            takeOutLimit = response.getData().getTakeOutLimit();
                            hasTakeOutList = response.getData().getHasTakeOutList();
                            yunCoin = response.getData().getYunCoin();
                            takeOutToCardDescription = response.getData().getTakeOutToCardDescription();
                            lockBalance = response.getData().getLockBalance();
                            lockYunCoin = response.getData().getLockYunCoin();
                            // For example, in the yunCoin branch a lockYunCoin of 50 sets mTvLock
                            // to the wallet_lock_yuncoin text followed by "50"; the cash branch
                            // adds the rmb text and the converted lockBalance instead.
                            if (currentPosition == 0) {
                                RxTextTool.getBuilder("")
                                        .append(HelpUtil.changeF2Y(balance, false)).setBold()
                                        .into(mTvAccountBalance);
                                mTvLock.setText(getString(R.string.wallet_lock_banalance) + getString(R.string.rmb)
                                        + HelpUtil.changeF2Y(lockBalance, false));
                            } else {
                                RxTextTool.getBuilder("")
                                        .append(String.valueOf(yunCoin)).setBold()
                                        .into(mTvAccountBalance);
                                mTvLock.setText(getString(R.string.wallet_lock_yuncoin) + lockYunCoin);
                            }
                            // Every branch sets the background, enabled flag, clickable flag and
                            // label together, so a later refresh that reports no record re-enables
                            // a button that an earlier reply had disabled. This runs for every
                            // position, even where the button is hidden.
                            if (hasTakeOutList == 1) {
                                mLlCrashWithdrawal.setBackgroundResource(R.drawable.shape_all_ellipse_gray_999999);
                                mLlCrashWithdrawal.setEnabled(false);
                                mLlCrashWithdrawal.setClickable(false);
                                mTvCrashWithdrawal.setText(getString(R.string.wallet_cash_in_withdrawal));
                            } else {
                                mLlCrashWithdrawal.setBackgroundResource(R.drawable.shape_all_ellipse_blue_73d9ff);
                                mLlCrashWithdrawal.setEnabled(true);
                                mLlCrashWithdrawal.setClickable(true);
                                mTvCrashWithdrawal.setText(getString(R.string.wallet_cash_withdrawal));
                            }

                        }
                        // Sent after both outcomes so anything waiting on the handler sees the
                        // request end, whatever the result.
                        handler.sendEmptyMessage(10);

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        // Only shows the server message; the fields and views keep their earlier
                        // values.
                        HelpUtil.showToast(getContext(), msg);

                    }
                });
    }

    private void getCertificationStatus(String token) {
        Map<String, String> baseMap = LibApplication.getBaseMapList();
        HLHttpUtils<CertificationStatusResponse> httpUtils = new HLHttpUtils<>();

        httpUtils.get(baseMap, Cons.CERTIFICATION_STATUS(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {
                    @Override
                    public void result(String result) {

                    }

                    @Override
                    public void onSuccess(CertificationStatusResponse response) {
                        // Only the field is updated; nothing is redrawn, and the new value takes
                        // effect on the next tap of the withdrawal button.
                        if (response.getData() != null) {
                            realNameCertificationStatus = response.getData().getRealNameCertificationStatus();
                        }

                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(getContext(), msg);
                    }
                });
    }
}
