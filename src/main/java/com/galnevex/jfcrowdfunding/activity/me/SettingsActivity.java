/*
 * Settings screen showing the user's avatar, name and membership grade, with rows leading to
 * account security, personal data, receiving address, sharing, about-us and logout. onCreate reads
 * optional identity extras, builds the views, runs initData and then registers for sticky
 * MessageEvents. initData decides by the stored user token: with none it shows a logged-out
 * header; with one it starts two requests whose callbacks later fill the avatar, name and grade
 * row. Later events rerun initData after login, a nickname change or a submitted authentication,
 * and close the screen on logout. The static mInstance points at the newest instance while it
 * lives.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.CertificationInfoResponse;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.galnevex.jfcrowdfunding.bean.me.MineMembershipLevelResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.UserInformationResponse;
import com.galnevex.jfcrowdfunding.fragment.newfirstfragment.NewFirstTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.utils.LogoutUtils;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomConfirmReceiveGoodsDialog;
import com.lxj.xpopup.XPopup;
import com.squareup.picasso.Picasso;
import com.vondear.rxtool.RxSPTool;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener; onClick dispatches on the view id of each row registered in
 * initView.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLlAccountSecurity,//    账号安全
            mLlPersonalInfo,
            mLlShare,
            mLlAboutUs,
            mLlLogout,
            mLlAddress;//收货地址
    private TextView mTvLogout;
    private ImageView mIvUserHeader;
    private TextView mTvUserName;
    private LinearLayout mLlBg, mLlGrade;
    private ImageView mIvGrade;
    private TextView mTvGradeDescription;

    public static final int PHONE_LENGTH = 11;

    Context context;
    private String userName;
    private String userIdCardNo;
    private String userIdCardFrontImage;
    private String userIdCardBackImage;
    private String userAlipayAccount;
    /**
     * Created anew on each logout tap and kept in a field so the dialog's own listener and
     * doLogout can dismiss it.
     */
    CustomConfirmReceiveGoodsDialog customConfirmReceiveGoodsDialog;// 退出登录弹窗
    /**
     * Set true only by the IS_REFRESH_RECOMMEND event and reset to false every time initData runs.
     */
    private boolean isClickRecommendSwitch = false;

    /**
     * Static reference to the latest created instance. It is set in onCreate and cleared in
     * onDestroy.
     */
    public static SettingsActivity mInstance;
    //    发布成功
    public static String AUTHENTICATION_COMMIT_SUCCESS = "Account authentication application submitted successfully";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mInstance = this;
        context = this;
        // Extras are optional: without a bundle the identity fields stay null, and
        // getCertificationInfo, when it succeeds with data, overwrites them from the server.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("userName");
            userIdCardNo = bundle.getString("userIdCardNo");
            userIdCardFrontImage = bundle.getString("userIdCardFrontImage");
            userIdCardBackImage = bundle.getString("userIdCardBackImage");
        }
        showTitleNameAndBackArrow(getString(R.string.settings_settings), true);

        initView();
        initData();
        // Registration delivers the latest sticky MessageEvent straight away, so it comes after
        // initView and initData.
        EventBus.getDefault().register(context);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true) // 默认为false
                .init();
    }

    private void initView() {
        mLlLogout = findViewById(R.id.ll_logout);
        mTvLogout = findViewById(R.id.tv_logout);
        mLlLogout.setOnClickListener(this);
        mLlPersonalInfo = findViewById(R.id.ll_personal_info);
        mLlPersonalInfo.setOnClickListener(this);
        mIvUserHeader = findViewById(R.id.iv_user_header);
        mTvUserName = findViewById(R.id.tv_user_name);
        mLlAddress = findViewById(R.id.ll_address);
        mLlAddress.setOnClickListener(this);
        mLlAccountSecurity = findViewById(R.id.ll_account_security);
        mLlAccountSecurity.setOnClickListener(this);
        mLlShare = findViewById(R.id.ll_share);
        mLlShare.setOnClickListener(this);
        mLlAboutUs = findViewById(R.id.ll_about_us);
        mLlAboutUs.setOnClickListener(this);

//        显示会员等级
        mLlBg = findViewById(R.id.ll_bg);
        mLlGrade = findViewById(R.id.ll_grade);
        mIvGrade = findViewById(R.id.iv_grade);
        mTvGradeDescription = findViewById(R.id.tv_grade_description);
    }

    // 判断token来显示相应的Logo
    private void initData() {
        // An empty or null token counts as logged out. Because events can rerun this method, each
        // branch sets every visibility it relies on. In the logged-in branch the grade row is
        // shown at once and may be hidden again when the level reply arrives.
        if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
            mLlLogout.setVisibility(View.GONE);
            mIvUserHeader.setImageResource(R.drawable.icon_home_fourth_default_header_2);
            mTvUserName.setText("");
            mLlGrade.setVisibility(View.INVISIBLE);
        } else {
            mLlLogout.setVisibility(View.VISIBLE);
            mLlGrade.setVisibility(View.VISIBLE);
            getUserInformation(HelpUtil.getUserToken());
            getMineMembershipLevel(HelpUtil.getUserToken());
        }
        isClickRecommendSwitch = false;
    }

    /**
     * sticky = true makes register() hand over the last posted MessageEvent right away, and
     * ThreadMode.MAIN runs this on the main thread so initData and finish may touch the UI. Tags
     * matching none of the branches are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent event) {
        if (AUTHENTICATION_COMMIT_SUCCESS.equals(event.getTag())) {
            initData();
        } else if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(event.getTag()) || NewFourthTabFragment.REFRESH_NICKNAME.equals(event.getTag())) { //重新登录时重新刷新数据
            initData();
        } else if ("LOGOUT".equals(event.getTag())) {
            finish();
        } else if (NewFirstTabFragment.IS_REFRESH_RECOMMEND.equals(event.getTag())){
            isClickRecommendSwitch = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this instance, so a newer SettingsActivity created
        // before this one is destroyed keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
        // The check keeps unregister from running for a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //    获取认证状态
    private void getCertificationStatus(String token) {
        // Each request here starts from LibApplication.getBaseMapList() and passes the user token;
        // the callbacks run later, after the method has returned.
        Map<String, String> mlist = LibApplication.getBaseMapList();
        new HLHttpUtils<CertificationStatusResponse>()
                .get(mlist, Cons.CERTIFICATION_STATUS(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {
                    @Override
                    public void onSuccess(CertificationStatusResponse response) {
                        // The status is saved under "isAuth" only when data is present; success
                        // and failure both send message 10 to the handler.
                        if (response.getData() != null) {
                            insertData(response);
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(SettingsActivity.this.context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * Message 10 matches a case that does nothing; returning false lets the Handler go on to its
     * own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    break;
            }
            return false;
        }
    });

    /**
     * Called from initData with the current token; the header changes only when the reply arrives.
     */
    public void getUserInformation(String token) {
        Map<String, String> mlist = LibApplication.getBaseMapList();
        new HLHttpUtils<UserInformationResponse>()
            .get(mlist, Cons.USER_INFORMATION(), token)
            .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserInformationResponse>() {

                // The avatar is loaded only for a non-empty URL, with the default header as
                // placeholder and on error. The name shown comes from HelpUtil.getUserAccount, not
                // from the response. A failure is ignored, so the header keeps what initData or an
                // earlier reply set.
                @Override
                public void onSuccess(UserInformationResponse response) {
                    if (response.getData() != null) {
                        if (!TextUtils.isEmpty(response.getData().getHeadImageUrl())) {
                            Picasso.with(context)
                                .load(response.getData().getHeadImageUrl())
                                .placeholder(R.drawable.icon_home_fourth_default_header_2)
                                .error(R.drawable.icon_home_fourth_default_header_2)
                                .into(mIvUserHeader);
                        }
                        mTvUserName.setText(HelpUtil.getUserAccount());
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                }

                @Override
                public void result(String result) {

                }
            });
    }

    /**
     * Relies on getData() being non-null; its only caller checks that before calling.
     */
    private void insertData(CertificationStatusResponse bean) {
        RxSPTool.putInt(context, "isAuth", bean.getData().getStatus());
    }

    //    获取认证信息
    private void getCertificationInfo(String token) {
        Map<String, String> mlist = LibApplication.getBaseMapList();
        new HLHttpUtils<CertificationInfoResponse>()
                .get(mlist, Cons.CERTIFICATION_INFO(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationInfoResponse>() {
                    // All five identity fields are replaced only when data is present; a reply
                    // without data leaves the values from the extras in place.
                    @Override
                    public void onSuccess(CertificationInfoResponse response) {
                        if (response.getData() != null) {
                            userName = response.getData().getName();
                            userIdCardNo = response.getData().getIdCardNo();
                            userIdCardFrontImage = response.getData().getIdCardFrontImage();
                            userIdCardBackImage = response.getData().getIdCardBackImage();
                            userAlipayAccount = response.getData().getAlipayAccount();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(SettingsActivity.this.context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    private void getMineMembershipLevel(String token) {
        Map<String, String> mlist = LibApplication.getBaseMapList();
        new HLHttpUtils<MineMembershipLevelResponse>()
                .get(mlist, Cons.MINE_MEMBER_SHIP_LEVEL(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MineMembershipLevelResponse>() {
                    // Only a reply with data updates the grade row; a failure shows the server
                    // message and leaves the row as initData set it.
                    @Override
                    public void onSuccess(MineMembershipLevelResponse response) {
                        if (response.getData() != null) {
                            processingMineMembershipLevel(response);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(SettingsActivity.this, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    //    用户等级 0 非会员  1 普卡  2 银卡  3 金卡  4 钻卡
    private void processingMineMembershipLevel(MineMembershipLevelResponse mMineMembershipLevelResponse) {

        // 0 marks no matching level: level 0 and any value outside 1 to 4 keep it, and the check
        // below then hides the row. Android resource ids are positive, so any matched level passes
        // backIcon > 0. For example, level 2 shows icon_me_grade_two with its caption, while level
        // 7 hides the row.
        int backIcon = 0;
        String data = "";
        switch (mMineMembershipLevelResponse.getData().getLevel()) {

            case 0:
                break;
            case 1:
                backIcon = R.drawable.icon_me_grade_one;
                data = "普卡会员";
                break;
            case 2:
                backIcon = R.drawable.icon_me_grade_two;
                data = "银卡会员";
                break;
            case 3:
                backIcon = R.drawable.icon_me_grade_three;
                data = "金卡会员";
                break;
            case 4:
                backIcon = R.drawable.icon_me_grade_four;
                data = "钻卡会员";
                break;
        }

        if (backIcon > 0) {
            mLlGrade.setVisibility(View.VISIBLE);
            mIvGrade.setBackgroundResource(backIcon);
            mTvGradeDescription.setText(data);
        } else {
            // INVISIBLE rather than GONE, so the row keeps its layout space whether or not a grade
            // is shown.
            mLlGrade.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Rows that open screens first drop a tap that ClickUtils reports as a fast double click.
        // Account security, address and personal info also send a user without a token to login
        // and return, while about-us and share open regardless of login.
        switch(v.getId()){
            case R.id.ll_about_us:
                if(ClickUtils.isFastDoubleClick()){
                    return;
                }
                ARouterUtils.navigation("/Settings/AboutUsActivity");
                break;
            case R.id.ll_account_security:
                if(ClickUtils.isFastDoubleClick()){
                    return;
                }
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                    return;
                }
                ARouterUtils.navigation("/Me/AccountSecurityActivity");
                break;
            case R.id.ll_address:
                if (ClickUtils.isFastDoubleClick()){
                    return;
                }
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                    return;
                }
                ARouterUtils.navigation("/Settings/ReceivingAddressActivity");
                break;
            case R.id.ll_logout:
                // 退出登录
                customConfirmReceiveGoodsDialog = new CustomConfirmReceiveGoodsDialog(SettingsActivity.this);
                customConfirmReceiveGoodsDialog.setCustomConfirmReceiveGoodsDialog(
                        getResources().getString(R.string.dialog_tips),
                        getString(R.string.settings_logout_tips));

                // Yes logs out only when the network is connected; without it a toast is shown and
                // the dialog stays open. No just dismisses the dialog.
                customConfirmReceiveGoodsDialog.setOnDoYesClickListener(new CustomConfirmReceiveGoodsDialog.OnDoYesClickListener() {
                            @Override
                            public void onItemClick(View v, boolean isYes) {
                                if (isYes) {
                                    //是 退出登录
                                    if (!HelpUtil.isNetworkConnected(LibApplication.context)) {
                                        HelpUtil.showToast(SettingsActivity.this.context, "网络连接失败，当前没有网络！");
                                    } else {
                                        doLogout();
                                     }
                                } else {
                                        //关闭
                                        customConfirmReceiveGoodsDialog.dismiss();
                                }
                            }
                        });
                // Back presses and outside touches are disabled, so the dialog's buttons decide
                // how it closes.
                new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customConfirmReceiveGoodsDialog)
                        .show();
                break;
            case R.id.ll_personal_info:
                if (ClickUtils.isFastDoubleClick()){
                    return;
                }
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                    return;
                }
                ARouterUtils.navigation("/Settings/PersonalDataActivity");
                break;
            case R.id.ll_share:
                if (ClickUtils.isFastDoubleClick()){
                    return;
                }
                ARouterUtils.navigation("/Settings/ShareAppActivity");
                break;
        }
    }

    /**
     * Dismisses the dialog, runs LogoutUtils, then finishes 200 ms later. The Handler is created
     * on the main thread's looper because the dialog callback that leads here runs on the main
     * thread.
     */
    private void doLogout() {
        //关闭
        customConfirmReceiveGoodsDialog.dismiss();
        LogoutUtils.getInstance().doLogout(SettingsActivity.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }
}
