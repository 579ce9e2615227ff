/*
 * Lets the user start a change of the real-name identity on the account, with side entries for
 * withdrawing funds and for the bound bank card list. Taps go through onViewClicked. Withdrawal
 * navigates by route, the bank card entry first fetches the card list, and the confirm entry asks
 * the server to check the account before opening the update-info screen. Before some of these
 * navigations it sets one of two static flags in Cons. onResume clears both flags whenever this
 * screen returns to the foreground. The static mInstance exposes the live instance to other code.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.BindBankCardListResponse;
import com.galnevex.jfcrowdfunding.bean.me.CertificationInfoResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;

import java.util.Map;

/**
 * 更换实名页面
 */
public class UpdateAuthActivity extends BaseActivity {
    /**
     * Holds the most recently created instance. It is assigned in onCreate and cleared in onDestroy
     * when it still refers to the destroyed instance.
     */
    public static UpdateAuthActivity mInstance;
    /**
     * These views are filled by the ButterKnife bind call in onCreate and stay null before it.
     */
    @BindView(R.id.tv_withdraw)
    TextView mTvWithDraw;
    @BindView(R.id.tv_unbind)
    TextView mTvUnbind;
    @BindView(R.id.ll_is_ok)
    LinearLayout mLlIsOk;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingFlashView;

    /**
     * Kept so onDestroy can release the bindings.
     */
    private Unbinder mBinder;

    /**
     * Set only when the certification info request succeeds with non-null data; otherwise they
     * stay null.
     */
    private String userName;
    private String userIdCardNo;
    private String userIdCardFrontImage;
    private String userIdCardBackImage;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)//此处修改状态栏背景色
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_auth);
        mInstance = this;
        //初始化控件
        mBinder = ButterKnife.bind(UpdateAuthActivity.this);
        showTitleNameAndBackArrow("更换实名", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are cleared on every resume, so a flag set just before leaving lasts only
        // until the user comes back here.
        Cons.isComeUpdateAuthActivity = false;
        Cons.isComeUpdateAuthActivity2 = false;
    }

    @OnClick({R.id.tv_withdraw, R.id.tv_unbind, R.id.ll_is_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                //提现
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // The flag is set before navigating so that it is already true when the wallet
                // screen starts.
                Cons.isComeUpdateAuthActivity = true;
                ARouterUtils.navigation("/Me/WalletNewAssetsYunBActivity");
                break;
            case R.id.tv_unbind:
                //更改绑定银行卡列表
                getBindBankCardList(HelpUtil.getUserToken());
                break;
            case R.id.ll_is_ok:
                checkAccountBeforeChange(HelpUtil.getUserToken());
                break;
            default:
                break;
        }
    }

    /**
     * 更换实名前校验账户
     */
    public void checkAccountBeforeChange(String userToken) {
        // The loading view is hidden in both the success and error callbacks, so it closes
        // whichever way the check ends. onResult does nothing.
        showLoadingYD(loadingFlashView, 2);
        HomeRequsetManager.getInstance().checkAccountBeforeChange(userToken, new IHomeResultCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoadingYD(loadingFlashView);
                // The second flag marks that the update-info screen was reached through a passed
                // account check.
                Cons.isComeUpdateAuthActivity2 = true;
                //校验成功，跳转到更新实名信息页面
                IntentUtils.gotoUpdateAuthInfoActivity(UpdateAuthActivity.this, false);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(context, errorMessage);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * 获取银行卡列表
     *
     * @param userToken token
     */
    public void getBindBankCardList(String userToken) {
        // The list request uses the shared base parameters from LibApplication and the user token,
        // and the loading view is hidden on both outcomes.
        showLoadingYD(loadingFlashView, 2);
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        HLHttpUtils<BindBankCardListResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(baseMapList, Cons.BIND_BANKCARD_LIST(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BindBankCardListResponse>() {

            @Override
            public void onSuccess(BindBankCardListResponse bindBankCardListResponse) {
                hideLoadingYD(loadingFlashView);
                // Navigation happens only with data present and at least one card. For example, an
                // empty list gives size 0 and shows the "no bound card" toast instead.
                if (bindBankCardListResponse.getData() != null && bindBankCardListResponse.getData().getList().size() > 0) {
                    Cons.isComeUpdateAuthActivity = true;
                    IntentUtils.gotoBankActivity(UpdateAuthActivity.this, false);
                } else {
                    HelpUtil.showToast(context, "没有绑定的银行卡！");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                hideLoadingYD(loadingFlashView);
                HelpUtil.showToast(context, errorMessage);
            }

            @Override
            public void result(String resultDecoder) {

            }

        });
    }

    /**
     * 实名认证信息
     *
     * @param userToken token
     */
    private void getCertificationInfo(String userToken) {
        // Unlike the two requests above, this one shows no loading view; a failure only shows a
        // toast.
        Map<String, String> baseMapList = LibApplication.getBaseMapList();
        HLHttpUtils<CertificationInfoResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.get(baseMapList, Cons.CERTIFICATION_INFO(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {

            @Override
            public void onSuccess(CertificationInfoResponse certificationInfoResponse) {
                if (certificationInfoResponse.getData()!=null) {
                    userName = certificationInfoResponse.getData().getName();
                    userIdCardNo = certificationInfoResponse.getData().getIdCardNo();
                    userIdCardFrontImage = certificationInfoResponse.getData().getIdCardFrontImage();
                    userIdCardBackImage = certificationInfoResponse.getData().getIdCardBackImage();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                HelpUtil.showToast(context, errorMessage);
            }

            @Override
            public void result(String resultDecoder) {

            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before ButterKnife.bind
        // ran.
        if (mBinder != null) {
            mBinder.unbind();
        }
        // The static reference is cleared only if it still points at this instance, so a newer
        // instance that replaced it is not wiped.
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
