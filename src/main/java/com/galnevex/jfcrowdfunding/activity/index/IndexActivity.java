/*
 * Launch screen that reads a share link's query parameters and any push-notification extras in
 * onCreate, loads the saved session in initView, and chains two token requests when both a token
 * and a refresh token exist. If the policy was accepted earlier it plays two frame animations and,
 * after 1.5 s, opens either the guide screen or the main screen. Otherwise an agreement dialog
 * makes that choice first. Fields filled during onCreate and initView are read later by the
 * delayed runnable, which bundles them for the main screen; onDestroy cancels that runnable and
 * stops the animations.
 */
package com.galnevex.jfcrowdfunding.activity.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.animutils.AnimationsContainer;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.activity.order.callback.INetEaseResultCallBack;
import com.galnevex.jfcrowdfunding.application.CrowdFundingApplication;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.login.QuickLoginResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.galnevex.jfcrowdfunding.utils.LogoutUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.indexagreement.CustomIndexAgreementDialog;
import com.lxj.xpopup.XPopup;
import com.vondear.rxtool.RxSPTool;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity {

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A status bar color of 0 is fully transparent in Android's ARGB int format.
        ImmersionBar.with(this).statusBarColorInt(0).autoDarkModeEnable(true).init();
    }

    Context context;
    /**
     * Stays "" when the intent has no data URI, so the main screen then receives an empty host;
     * uri.getHost() may also store null here.
     */
    private String host = "";
    /**
     * The numeric link fields keep 0 when a link does not set them, and 0 is what gets forwarded
     * in the bundle.
     */
    private long goodsId = 0;
    private long goodsSaleId = 0;
    private long invitationOrderId = 0;
    private long dynamicId = 0;
    private String shareId;
    private String headImageUrl;
    private String phone;
    private int resource;
    /**
     * These "" defaults survive only when there are no extras; if extras exist but lack a key,
     * getString stores null instead.
     */
    private String notificationContent = "";
    private String notificationExtras = "";
    private String account;
    private String token;
    private String refreshToken;
    private String userHeadImg;
    private long RongIMId;
    private String RongIMToken;
    private long userId;
    private int isAuth;
    private int canLoan;

    private String mClipContent = "";
    private boolean mIsRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        context = this;
        Intent intent = getIntent();
        intent.getScheme();

        Uri uri = intent.getData();
        if (uri != null) {
            host = uri.getHost();
            // Logs the whole incoming URI, query parameters included.
            Log.e("HQ", "onCreate: 分享链接------------------------------------------" + uri);
            try {
            if ("goodsdetails".equals(host)) {
                // A goodsdetails link should carry numeric goodsId, orderId and resource parameters;
                // a missing or non-numeric one stops the parsing and the rest keep their defaults.
                // goodsSaleId is optional, and headImageUrl and phone are only read when it is present.
                goodsId = Long.parseLong(uri.getQueryParameter("goodsId"));
                // Example: goodsdetails?goodsId=12&orderId=abc sets goodsId to 12, then throws
                // here, so invitationOrderId, goodsSaleId and resource stay 0;
                // Long.parseLong(null) also throws NumberFormatException, so an absent parameter
                // ends up in the same catch.
                invitationOrderId = Long.parseLong(uri.getQueryParameter("orderId"));
                if (uri.getQueryParameter("goodsSaleId") != null) {
                    goodsSaleId = Long.parseLong(uri.getQueryParameter("goodsSaleId"));
                    headImageUrl = uri.getQueryParameter("headImageUrl");
                    phone = uri.getQueryParameter("phone");
                }
                resource = Integer.parseInt(uri.getQueryParameter("resource"));
            } else if ("goodsShare".equals(host)) {
                // shareId, headImageUrl and phone are kept as raw strings, so only the resource
                // parse can fail for this host.
                shareId = uri.getQueryParameter("shareId");
                headImageUrl = uri.getQueryParameter("headImageUrl");
                phone = uri.getQueryParameter("phone");
                resource = Integer.parseInt(uri.getQueryParameter("resource"));
            } else if ("dynamicdetails".equals(host)) {
                // Parsed as a long to match the field.
                dynamicId = Long.parseLong(uri.getQueryParameter("dynamicId"));
            }
            } catch (NumberFormatException e) {
                // The failure is only logged; fields parsed before the bad one keep their new
                // values and startup continues.
                Log.e("HQ", "onCreate: invalid link parameter", e);
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notificationContent = extras.getString("notificationContent");
            notificationExtras = extras.getString("notificationExtras");
        }

        // Runs after link and extras parsing, so the runnable scheduled from here already sees
        // every forwarded field.
        initView();
        HelpUtil.removeAddressId(IndexActivity.this);
    }

    private boolean isAgreePolicy;
    private boolean isStart;
    private Handler mJumpHandler;
    private Runnable mJumpRunnable;

    protected void initView() {
        mIvGifLogo = (ImageView) findViewById(R.id.iv_gif_logo);
        mIvGifText = (ImageView) findViewById(R.id.iv_gif_text);
        account = HelpUtil.getUserAccount();
        token = HelpUtil.getUserToken();
        refreshToken = HelpUtil.getUserRefreshToken();
        userId = HelpUtil.getUserId();
        isAuth = HelpUtil.getUserIsAuth();
        canLoan = HelpUtil.getUserCanLoan();
        userHeadImg = RxSPTool.getString(context, "userHeadImg");
        RongIMId = RxSPTool.getLong(context, "RongIMId");
        RongIMToken = RxSPTool.getString(context, "RongIMToken");

        // Both tokens present starts the NetEase-token request, whose success feeds
        // getRefreshToken; a token without a refresh token forces logout; with no token nothing is
        // requested.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(refreshToken)) {
            HomeRequsetManager.getInstance().getNetEaseToken(new INetEaseResultCallBack() {
                @Override
                public void onSuccess(int code, String msg, String netEaseToken) {
                    LogUtil.e(LibApplication.class.getSimpleName(), "onSuccess , code = " + code + " msg = " + msg);
                    getRefreshToken(netEaseToken);
                }
            });
        } else if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(refreshToken)) {
            LogoutUtils.getInstance().doLogout(this);//注销
        }

        // Defaults to false when the key is missing; when true it is reset to false at once, so
        // only this launch goes to the guide, while isStart keeps the value read for the runnable.
        isStart = (Boolean) SPUtils.get(context, "isFirstStart", false);
        if (isStart) {
            SPUtils.put(context, "isFirstStart", false);
        }
        // An earlier acceptance skips the dialog; otherwise the dialog decides whether animations
        // and navigation happen at all.
        isAgreePolicy = SPUtils.getAgreePolicy(this);
        if (isAgreePolicy) {
            openAnimation();
            jumpHandler();
        } else {
            showDialog();
        }
    }

    /**
     * Exchanges the NetEase token plus the stored refresh token for new credentials; this runs
     * asynchronously and may finish after the 1.5 s navigation has already happened.
     */
    private void getRefreshToken(String netEaseToken) {
        HomeRequsetManager.getInstance().getAccessToken(netEaseToken, refreshToken, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                if (response != null && response instanceof QuickLoginResponse) {
                    QuickLoginResponse quickLoginResponse = (QuickLoginResponse) response;
                    if (null != quickLoginResponse) {
                        //保存 token refreshToken
                        RxSPTool.putString(IndexActivity.this, "token", quickLoginResponse.getData().getToken());
                        Cons.token = quickLoginResponse.getData().getToken();
                        RxSPTool.putString(IndexActivity.this, "refreshToken", quickLoginResponse.getData().getRefreshToken());
                    }
                }

            }

            @Override
            public void onResult(String result) {
                // onResult inspects the raw response body; a body that is not JSON or lacks
                // errCode is silently ignored.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("errCode");
                    //登录状态无效时 需要重新登录
                    if (code == 401 || code == 4001) {
                        LogoutUtils.getInstance().doLogout(IndexActivity.this);//注销
                    }
                } catch (JSONException e) {

                }
            }

            // Request errors are ignored, so the current tokens stay as they are.
            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });

    }

    /**
     * The dialog's own buttons are the only way out, because back presses and outside touches are
     * set not to dismiss it.
     */
    private void showDialog() {
        CustomIndexAgreementDialog customIndexAgreementDialog = new CustomIndexAgreementDialog(this);
        customIndexAgreementDialog.setCustomIndexAgreementDialog(getString(R.string.index_dialog_refuse), getString(R.string.index_dialog_agree));
        customIndexAgreementDialog.setOnDoYesClickListener(new CustomIndexAgreementDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View view, boolean isAgree) {
                customIndexAgreementDialog.dismiss();
                isAgreePolicy = isAgree;
                // The answer is saved under isAgreePolicy, which SPUtils.getAgreePolicy reads on
                // later launches to skip this dialog.
                SPUtils.put(context, "isAgreePolicy", isAgree);
                if (isAgree) {
                    openAnimation();
                    // Both application init calls run only after the user agrees on this dialog,
                    // and before the navigation delay starts.
                    LibApplication.init();
                    CrowdFundingApplication.init();
                    jumpHandler();
                } else {
                    // On refusal, collection authorization is switched off through JCollectionAuth
                    // and the activity closes without navigating.
                    JCollectionAuth.setAuth(context, false);
                    finish();
                }

            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customIndexAgreementDialog)
                .show();
    }

    private ImageView mIvGifLogo, mIvGifText;
    AnimationsContainer.FramesSequenceAnimation mAnimLogoContainer, mAnimTextContainer;

    /**
     * Each sequence takes its frames from an array resource and draws them into its ImageView; the
     * references are kept so the runnable or onDestroy can stop them.
     */
    private void openAnimation() {
        mAnimLogoContainer = AnimationsContainer
                .getInstance(R.array.anim_index_gif_logo, 30)
                .createProgressDialogAnim(mIvGifLogo);
        mAnimLogoContainer.start();
        mAnimTextContainer = AnimationsContainer
                .getInstance(R.array.anim_index_gif_text, 30)
                .createProgressDialogAnim(mIvGifText);
        mAnimTextContainer.start();
    }

    private void jumpHandler() {
        // Created on the main thread, so the runnable is posted to the UI looper and may call
        // finish directly.
        mJumpHandler = new Handler();
        mJumpRunnable = new Runnable() {
            @Override
            public void run() {
                // Stopping and nulling each animation here means onDestroy, which runs after
                // finish, finds null and does not stop it again.
                if (mAnimLogoContainer != null) {
                    mAnimLogoContainer.stop();
                    mAnimLogoContainer = null;
                }
                if (mAnimTextContainer != null) {
                    mAnimTextContainer.stop();
                    mAnimTextContainer = null;
                }
                // The guide path forwards only the head image and RongIM values via Cons; link and
                // notification data are not passed on.
                if (isStart) {
                    //引导页
                    Cons.userHeadImg = userHeadImg;
                    Cons.RongIMId = RongIMId;
                    Cons.RongIMToken = RongIMToken;
                    ARouterUtils.navigation("/Index/GuideActivity");
                    finish();
                    // Passing 0 for both resources disables the transition animation when this
                    // activity closes.
                    overridePendingTransition(0, 0);
                } else {
                    //首页
                    Cons.userHeadImg = userHeadImg;
                    Cons.RongIMId = RongIMId;
                    Cons.RongIMToken = RongIMToken;
                    // Every link field is written, including the 0, null or "" defaults, so the
                    // main screen must treat those as absent.
                    Bundle bundle = new Bundle();
                    bundle.putString("host", host);
                    bundle.putLong("goodsId", goodsId);
                    bundle.putLong("invitationOrderId", invitationOrderId);
                    bundle.putString("shareId", shareId);
                    bundle.putString("headImageUrl", headImageUrl);
                    bundle.putString("phone", phone);
                    bundle.putLong("goodsSaleId", goodsSaleId);
                    bundle.putLong("dynamicId", dynamicId);
                    bundle.putInt("resource", resource);
                    bundle.putString("notificationContent", notificationContent);
                    bundle.putString("notificationExtras", notificationExtras);
                    ARouterUtils.navigation("/Home/MainActivity", bundle);
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        };
        // The 1500 ms delay sets how long the launch animation plays before navigation.
        mJumpHandler.postDelayed(mJumpRunnable, 1500L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mJumpHandler is null when the policy was refused, because jumpHandler was never called
        // in that case.
        if (mJumpHandler != null) {
            // Removing the pending runnable stops navigation from firing after the activity is
            // gone, for example when the user leaves within the 1.5 s window.
            mJumpHandler.removeCallbacks(mJumpRunnable);
        }
        if (mAnimLogoContainer != null) {
            mAnimLogoContainer.stop();
            mAnimLogoContainer = null;
        }
        if (mAnimTextContainer != null) {
            mAnimTextContainer.stop();
            mAnimTextContainer = null;
        }
    }

}
