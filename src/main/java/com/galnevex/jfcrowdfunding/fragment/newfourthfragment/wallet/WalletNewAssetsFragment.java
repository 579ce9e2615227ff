/*
 * Shows the wallet's balance screen and sends the user on to withdrawal or card-binding pages.
 * onCreateView inflates the layout, binds the views and click listeners, then starts two
 * independent requests. The balance request stores the amounts in fields, shows the balance and
 * withdrawal threshold, and toggles a locked-amount card. The certification request stores
 * realNameCertificationStatus and swaps the bound and unbound panels. onClick reads that status,
 * so until the certification response arrives the withdrawal rows behave as uncertified (status
 * 0). refresh re-runs both requests.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.enjoytoday.shadow.ShadowLayout;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.galnevex.jfcrowdfunding.bean.me.MyBalanceResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

public class WalletNewAssetsFragment extends BaseFragment implements View.OnClickListener {

    public static final String VIEW_PAGE = "view_page";
    /**
     * Key under which newInstance stores the page position in the arguments Bundle; onCreate reads
     * it back.
     */
    public static final String CURRENT_POSITION = "current_position";
    private TextView mTvDetails;
    private LinearLayout mLlDetails;
    private TextView mTvMoneyIcon;
    private TextView mTvMoney;
    private RelativeLayout mRlCashInWithdrawal;
    private ShadowLayout mSlCashInWithdrawal;
    private TextView mTvLockMoneyIcon;
    private TextView mTvLockMoney;
    private LinearLayout mLlZfb;
    private LinearLayout mLlWx;
    private LinearLayout mLlBank;
    private TextView mTvOtherMode;
    private RelativeLayout mRlOtherMode;
    private ImageView mIvStretch;
    View view;
    private LinearLayout mLlBound;
    private LinearLayout mLlUnbound;
    private LinearLayout mLlImmediateWithdraw;
    private TextView mTvBankTips;
    /**
     * These amount fields are written only by a successful getMyBalance response and are 0 until
     * then.
     */
    private int takeOutLimit;
    private int balance;
    private int hasTakeOutList;//是否有锁定中的申请 1：有 0：没有
    private int cardApplyCashThreshold;
    private int yunCoin;
    private String takeOutToCardDescription;
    private int lockYunCoin;
    private int lockBalance;
    private int commissionRate;//佣金比例
    //当前页面位置
    private int currentPosition=0;


    /**
     * 实名认证状态 1：通过，0：未通过
     */
    private int realNameCertificationStatus;
    /**
     * Messages with what == 1 take no action, and returning false leaves every message unconsumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    break;
            }
            return false;
        }
    });

    /**
     * The framework recreates fragments through the no-argument constructor. In that case
     * currentPosition comes only from the arguments read in onCreate.
     */
    public WalletNewAssetsFragment() {
    }

    /**
     * This sets the field directly. A fragment built this way without newInstance has no
     * arguments, so its position is lost when the fragment is recreated.
     */
    public WalletNewAssetsFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Stores the position both ways. For example, newInstance(2) sets the field to 2 and puts
     * current_position=2 in the arguments, so after recreation onCreate restores 2.
     */
    public static WalletNewAssetsFragment newInstance(int currentPosition) {
        WalletNewAssetsFragment fragment = new WalletNewAssetsFragment(currentPosition);
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, currentPosition keeps the value set by the constructor, or 0.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_new_assets, container, false);
        // Views are bound before the requests start so that the callbacks find the view fields
        // already set.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mLlDetails = view.findViewById(R.id.ll_details);
        mTvDetails = view.findViewById(R.id.tv_details);
        mTvMoneyIcon = view.findViewById(R.id.tv_money_icon);
        mTvMoney = view.findViewById(R.id.tv_money);
        mRlCashInWithdrawal =view.findViewById(R.id.rl_cash_in_withdrawal);
        mSlCashInWithdrawal =view.findViewById(R.id.sl_cash_in_withdrawal);
        mTvLockMoneyIcon = view.findViewById(R.id.tv_lock_money_icon);
        mTvLockMoney =view.findViewById(R.id.tv_lock_money);
        mLlZfb =view.findViewById(R.id.ll_zfb);
        mLlWx = view.findViewById(R.id.ll_wx);
        mLlBank =view.findViewById(R.id.ll_bank);
        mTvOtherMode = view.findViewById(R.id.tv_other_mode);
        mRlOtherMode =view.findViewById(R.id.rl_other_mode);
        mIvStretch = view.findViewById(R.id.iv_stretch);
        mLlBound =view.findViewById(R.id.ll_bound);
        mLlUnbound = view.findViewById(R.id.ll_unbound);
        mLlImmediateWithdraw = view.findViewById(R.id.ll_immediate_withdraw);
        mTvBankTips = view.findViewById(R.id.tv_bank_tips);
        // Only these six views get listeners. Each click goes to onClick, which switches on the
        // view id.
        mLlDetails.setOnClickListener(this);
        mLlBank.setOnClickListener(this);
        mLlZfb.setOnClickListener(this);
        mLlWx.setOnClickListener(this);
        mRlOtherMode.setOnClickListener(this);
        mLlImmediateWithdraw.setOnClickListener(this);
    }

    private void initData() {
        // Both requests read the token at call time, so a token change is picked up on the next
        // call.
        getMyBalance(HelpUtil.getUserToken(), false);
        getCertificationStatus(HelpUtil.getUserToken());
    }


    /**
     * Re-issues the same two requests as initData without inflating the layout again.
     */
    public void refresh(){
        getMyBalance(HelpUtil.getUserToken(), false);
        getCertificationStatus(HelpUtil.getUserToken());
    }

    /**
     * 我的余额
     */
    private void getMyBalance(String token, boolean isEnableLoading) {
        //请求参数
        Map<String, String> params = LibApplication.getBaseMapList();
        // Built from the base parameter map plus the token. A successful response fills the amount
        // fields and the balance views together.
        new HLHttpUtils<MyBalanceResponse>().
                //传入请求参数
                        get(params,
                        Cons.MY_BALANCE(),
                        //传入token
                        token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MyBalanceResponse>() {
                    @Override
                    public void onSuccess(MyBalanceResponse entity) {
                        // If data is null, all fields and views keep their previous values.
                        if (entity.getData() != null) {
                            balance = entity.getData().getBalance();
                            takeOutLimit = entity.getData().getTakeOutLimit();
                            hasTakeOutList = entity.getData().getHasTakeOutList();
                            yunCoin = entity.getData().getYunCoin();
                            takeOutToCardDescription = entity.getData().getTakeOutToCardDescription();
                            lockBalance = entity.getData().getLockBalance();
                            lockYunCoin = entity.getData().getLockYunCoin();
                            cardApplyCashThreshold = entity.getData().getCardApplyCashThreshold();
                            commissionRate = entity.getData().getCommissionRate();
                            mTvMoneyIcon.setText(getString(R.string.rmb));
                            // The integer balance goes through HelpUtil.changeF2Y and then
                            // HelpUtil.changeTVsize before display.
                            mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(balance, false)));
                            // Shows the threshold as "(withdrawable once X yuan reached)", with X
                            // taken from changeF2Y(cardApplyCashThreshold).
                            mTvBankTips.setText("(满" + HelpUtil.changeF2Y(cardApplyCashThreshold, false) + "元可提现)");
                            // A fresh LayoutParams object is built on each success with full width
                            // and wrapped height. Only its margins differ between the two branches
                            // below.
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Only a value of exactly 1 shows the locked-amount card with a top
                            // margin of dp_13. Any other value hides the card and uses dp_19. Both
                            // branches use a left margin of dp_19, a right margin of dp_0 and a
                            // bottom margin of dp_17.
                            if (hasTakeOutList == 1) {
                                mSlCashInWithdrawal.setVisibility(View.VISIBLE);
                                mTvLockMoneyIcon.setText(getString(R.string.rmb));
                                mTvLockMoney.setText(HelpUtil.changeF2Y(lockBalance,false));
                                // Dimensions are read through mActivity from BaseFragment, which
                                // converts the dp resources to pixels for the current screen.
                                linearParams.setMargins(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_19), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_13),
                                        mActivity.getResources().getDimensionPixelSize(R.dimen.dp_0),mActivity.getResources().getDimensionPixelSize(R.dimen.dp_17));
                            } else {
                                mSlCashInWithdrawal.setVisibility(View.GONE);
                                linearParams.setMargins(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_19), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_19),
                                        mActivity.getResources().getDimensionPixelSize(R.dimen.dp_0),mActivity.getResources().getDimensionPixelSize(R.dimen.dp_17));

                            }
                            // Applied after the branch, so mLlBound's top margin always matches
                            // whether the locked card is visible.
                            mLlBound.setLayoutParams(linearParams);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        // The server message is shown as a toast, and the fields keep their
                        // earlier values.
                        HelpUtil.showToast(getContext(), message);
                    }

                    @Override
                    public void result(String json) {

                    }
                });


    }

    /***
     * 认证状态查询
     */
    private void getCertificationStatus(String token) {
        //请求参数
        Map<String, String> params = LibApplication.getBaseMapList();
        new HLHttpUtils<CertificationStatusResponse>().
                get(
                        params,
                        Cons.CERTIFICATION_STATUS(),
                        token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {
                    @Override
                    public void onSuccess(CertificationStatusResponse entity) {
                        // When data is null the status keeps its previous value (0 at first), but
                        // the panels below are still updated from it.
                        if (entity.getData() != null) {
                            realNameCertificationStatus = entity.getData().getRealNameCertificationStatus();
                        }
                        //控制显示实名认证
                        showRealNameCertificationView();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        //请求失败
                        HelpUtil.showToast(getContext(), message);

                    }

                    @Override
                    public void result(String json) {

                    }
                });
    }

    /**
     * 控制显示实名认证，1：通过，0：未通过
     */
    private void showRealNameCertificationView() {
        // Only 1 and 0 are handled. Any other status leaves both panels as the layout or the last
        // update set them.
        if (realNameCertificationStatus == 1) {
            mLlBound.setVisibility(View.VISIBLE);
            mLlUnbound.setVisibility(View.GONE);
        } else if (realNameCertificationStatus == 0) {
            mLlBound.setVisibility(View.GONE);
            mLlUnbound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    // Each path reaches trackViewOnClick exactly once. Throttled clicks record the click and
    // return early, and every other path breaks out to the call at the end.
    switch (v.getId()){
        case R.id.ll_details:
            // A click that ClickUtils.isFastDoubleClick reports as a repeat is still recorded, but
            // it skips navigation.
            if(ClickUtils.isFastDoubleClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Bundle bundle = new Bundle();
            // labelPosition 0 is passed to the details page as its initial tab.
            bundle.putInt("labelPosition",  0);
            ARouterUtils.navigation("/Me/WalletDetailsActivity", bundle);
            break;
        // No double-click guard is used here because the click only toggles local views. Repeated
        // taps just flip the bank row back and forth.
        case R.id.rl_other_mode://收起/展开其他提现方式
            // Only GONE counts as collapsed. A bank row that is VISIBLE or INVISIBLE is hidden,
            // and the label and arrow switch back to the "other methods" state.
            if (mLlBank.getVisibility() == View.GONE) {
                mLlBank.setVisibility(View.VISIBLE);
                mTvOtherMode.setText("收起");
                mIvStretch.setBackgroundResource(R.drawable.icon_withdraw_up);
            } else {
                mLlBank.setVisibility(View.GONE);
                mTvOtherMode.setText("其他提现方式");
                mIvStretch.setBackgroundResource(R.drawable.icon_withdraw_down);
            }
            break;
        case R.id.ll_zfb://支付宝提现
            if(ClickUtils.isFastDoubleClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Certified users open the withdrawal page with withdrawType 1. Any other status,
            // including the default 0 before the certification response, opens the add-card page
            // with isComeFromAuthentication = 1.
            if (realNameCertificationStatus == 1) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("withdrawType", 1);
                ARouterUtils.navigation("/Me/WithdrawalZfbCardActivity", bundle1);
            }else {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("isComeFromAuthentication", 1);
                ARouterUtils.navigation("/Settings/AddBankCardOneActivity",bundle1);
            }
            break;
        case R.id.ll_wx://微信提现
            if(ClickUtils.isFastDoubleClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Same gate as the Alipay row, but with withdrawType 2. Across the three rows the
            // mapping is bank 0, Alipay 1, WeChat 2.
            if (realNameCertificationStatus == 1) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("withdrawType", 2);
                ARouterUtils.navigation("/Me/WithdrawalZfbCardActivity", bundle1);
            }else {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("isComeFromAuthentication", 1);
                ARouterUtils.navigation("/Settings/AddBankCardOneActivity",bundle1);
            }
            break;
        case R.id.ll_bank://银行提现

            if(ClickUtils.isFastDoubleClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The bank row sends withdrawType 0 to the same withdrawal page when the status is 1.
            if (realNameCertificationStatus == 1) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("withdrawType", 0);
                ARouterUtils.navigation("/Me/WithdrawalZfbCardActivity", bundle1);
            }else {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("isComeFromAuthentication", 1);
                ARouterUtils.navigation("/Settings/AddBankCardOneActivity",bundle1);
            }
            break;
        case R.id.ll_immediate_withdraw://立即提现
            if(ClickUtils.isFastDoubleClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // This button always goes to the add-card page with isComeFromAuthentication = 1,
            // whatever the certification status.
            Bundle bundle2 = new Bundle();
            bundle2.putInt("isComeFromAuthentication", 1);
            ARouterUtils.navigation("/Settings/AddBankCardOneActivity",bundle2);
            break;
    }
        // The single tracking call for the cases that end with break, and for any id not listed in
        // the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
