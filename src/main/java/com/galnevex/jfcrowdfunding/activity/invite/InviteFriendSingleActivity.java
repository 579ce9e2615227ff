/*
 * Shows a buyer the invitation reward for one order and lets them share the product with friends
 * through a share SDK. onCreate copies order and goods details from the launching intent's extras
 * into fields. initView then binds the views, and initData fires two independent requests: one
 * fills the reward amount, remaining invitation count and coin multiplier, the other fills the
 * member level. Tapping the invite row asks for storage permissions and opens a share board, whose
 * listener builds a web link from the stored fields and shares it to the chosen platform. Share
 * outcomes return through shareListener as toasts, and onActivityResult forwards results to the
 * share SDK.
 */
package com.galnevex.jfcrowdfunding.activity.invite;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsInvitationAwardResponse;
import com.galnevex.jfcrowdfunding.bean.me.MineMembershipLevelResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.wechatutils.MMessageAct;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.invitefriends.CustomInviteFriendsAboutYunBDialog;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

/**
 * 邀请好友一起购买 页面
 */
public class InviteFriendSingleActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private TextView mTvAboutYunb;
    private TextView mTvInviteFriends;
    private LinearLayout mLlInvite;
    /**
     * Set to this activity in onCreate; the request and share callbacks use it to show toasts.
     */
    Context context;
    /**
     * Stays 0 when the activity starts without extras, and is then sent as-is to the award request
     * and into the share link.
     */
    private Long orderId = 0L;
    private long goodsId;
    /**
     * Reward multiplier shown as a badge only when greater than 1; the value comes from the
     * extras, not from the award response.
     */
    private int rewardsCoinMultiple;
    private int inviteFriendIdentify;
    private long goodsSaleId;
    private int cloudCoin;
    private String shareMainImage;
    private String shareGoodsName;
    private String shareGoodsIntroduce;
    private TextView mTvYunbNum;
    private ImageView mIvQuestion;
    private TextView mTvCanReward1;
    private TextView mTvCanReward2;
    private TextView mTvMultiple;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_single);
        context = this;

        // getLong and getInt return 0 and getString returns null for a missing key, so each field
        // below still gets a value when a key was not supplied.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getLong("orderId");
            goodsId = bundle.getLong("goodsId");
            goodsSaleId = bundle.getLong("goodsSaleId");
            cloudCoin = bundle.getInt("cloudCoin");
            shareMainImage = bundle.getString("shareMainImage");
            shareGoodsName = bundle.getString("shareGoodsName");
            shareGoodsIntroduce = bundle.getString("shareGoodsIntroduce");
            rewardsCoinMultiple = bundle.getInt("rewardsCoinMultiple");
            inviteFriendIdentify = bundle.getInt("inviteFriendIdentify");
        }

        // initView must run before initData, because the request callbacks write into the views it
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    private void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mLlInvite = (LinearLayout) findViewById(R.id.ll_invite);
        mLlInvite.setOnClickListener(this);
        mIvQuestion = (ImageView) findViewById(R.id.iv_question);
        mIvQuestion.setOnClickListener(this);
        mTvCanReward1 = (TextView) findViewById(R.id.tv_can_reward_1);
        mTvCanReward2 = (TextView) findViewById(R.id.tv_can_reward_2);
        mTvAboutYunb = (TextView) findViewById(R.id.tv_about_yunb);
        mTvAboutYunb.setOnClickListener(this);
        mTvInviteFriends = (TextView) findViewById(R.id.tv_invite_friends);
        mTvYunbNum = (TextView) findViewById(R.id.tv_yunb_num);
        mTvMultiple = (TextView) findViewById(R.id.tv_multiple);
    }

    private void initData() {
        // The two requests run independently and each writes only its own views, so their
        // callbacks may arrive in either order.
        getGoodsInvitationAward(orderId, HelpUtil.getUserToken());
        getMineMembershipLevel(HelpUtil.getUserToken());
    }

    private void getGoodsInvitationAward(long orderId, String userToken) {
        GoodsRequsetManager.getInstance().getGoodsInvitationAward(orderId, userToken, new ICurrencyResultCallBack() {

            @Override
            public void onSuccess(Object result) {
                // Results of any other type are ignored, leaving the reward views as the layout
                // defines them.
                if (result instanceof GoodsInvitationAwardResponse) {
                    GoodsInvitationAwardResponse response = (GoodsInvitationAwardResponse) result;
                    mTvInviteFriends.setText("邀请好友一起来买");
                    // For example, a multiple of 3 shows the badge "x3", while 0 or 1 hides it.
                    if (rewardsCoinMultiple > 1) {
                        mTvMultiple.setText("x" + rewardsCoinMultiple);
                        mTvMultiple.setVisibility(View.VISIBLE);
                    } else {
                        mTvMultiple.setVisibility(View.GONE);
                    }
                    // Shows the reward amount and how many more invitations can still be rewarded,
                    // both taken from the response data.
                    mTvYunbNum.setText(String.valueOf(response.getData().getInvitationMoney()));
                    mTvCanReward2.setText(String.valueOf(response.getData().getCanInvitationNum()));
                    mTvCanReward2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResult(String result) {

            }

            @Override
            public void onError(String code, String msg) {
                // Errors only show the server message; the views keep their previous content.
                HelpUtil.showToast(context, msg);
            }
        });
    }


    private void getMineMembershipLevel(String userToken) {
        // Starts from the shared base parameter map supplied by LibApplication and sends it with
        // the user token as a GET request.
        Map<String, String> map = LibApplication.getBaseMapList();
        new HLHttpUtils<MineMembershipLevelResponse>().get(map, Cons.MINE_MEMBER_SHIP_LEVEL(), userToken).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<MineMembershipLevelResponse>() {
            @Override
            public void onFailure(String code, String msg) {
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {
            }

            @Override
            public void onSuccess(MineMembershipLevelResponse response) {
                // When the response carries no data, the level view keeps the visibility set in
                // the layout.
                if (response.getData() != null) {
                    int level = response.getData().getLevel();
                    mTvCanReward1.setText(String.valueOf(level));
                    mTvCanReward1.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every path except the fast-double-click return reaches the tracking call after the
        // switch, so each click is recorded once.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_invite:
                shareMethod();
                break;
            case R.id.iv_question:
                // The dialog shows a fixed rule title and content; back presses and outside taps
                // are disabled below, so only its confirm button closes it.
                CustomInviteFriendsAboutYunBDialog customInviteFriendsAboutYunBDialog = new CustomInviteFriendsAboutYunBDialog(InviteFriendSingleActivity.this);
                customInviteFriendsAboutYunBDialog.setCustomIndexAgreementDialog(getString(R.string.invite_friend_invite_yunb_rule_title_4),  getString(R.string.invite_friend_invite_yunb_rule_content_4_2));
                customInviteFriendsAboutYunBDialog.setOnDoYesClickListener(new CustomInviteFriendsAboutYunBDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isConfirm) {
                        if (isConfirm) {
                            customInviteFriendsAboutYunBDialog.dismiss();
                        }
                    }
                });
                new XPopup.Builder(InviteFriendSingleActivity.this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customInviteFriendsAboutYunBDialog)
                        .show();
                break;
            case R.id.tv_about_yunb:
                // A repeated tap within the click-guard window is tracked and dropped here,
                // because returning skips the tracking call after the switch.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens the rules page in the routed web view, passing its URL and the page title.
                bundle.putString("H5Url", Cons.ACTIVITY_RULES_H5());
                bundle.putString("Flags", "邀请规则");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareMethod() {
        // The permission request is asynchronous; the share board opens only when both storage
        // permissions are granted, and otherwise a refusal toast is shown.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // The board offers QQ, WeChat and WeChat Moments; the user's choice is
                        // handled by shareBoardlistener.
                        new ShareAction(activity).setDisplayList(
                                        SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.WEIXIN,
                                        SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setShareboardclickCallback(shareBoardlistener)
                                .open();
                    } else {
                        HelpUtil.showToast(activity, activity.getResources().getString(R.string.permission_refused_tips));
                    }
                });
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            String shareTitle;
            // Replaces the introduction taken from the extras with a fixed invitation sentence on
            // every share, so friends always see that sentence as the description.
            shareGoodsIntroduce = "喜欢的话就一起买吧～优惠一起享，还有福利一起领！";
            // Appends an image-processing query to the main image URL so the thumbnail is
            // requested in JPG format.
            UMImage image = new UMImage(InviteFriendSingleActivity.this, shareMainImage + "?x-oss-process=image/format,jpg");
            // Appends goodsId directly after the base URL with no key of its own, then the order
            // id, the sharer's account and avatar, the sale id and the cloud-coin amount as query
            // parameters; with goodsId 42 and orderId 7 the link continues "42&orderId=7&phone=…".
            UMWeb web = new UMWeb(Cons.SHARE_PRODUCT_LINK_H5() + goodsId + "&orderId=" + orderId + "&phone=" + HelpUtil.getUserAccount() + "&headImageUrl=" + HelpUtil.getUserHeadImageUrl() + "&goodsSaleId=" + goodsSaleId + "&cloudCoin=" + cloudCoin);
            shareTitle = "【好友邀请】" + shareGoodsName;

            web.setTitle(shareTitle);
            web.setThumb(image);
            web.setDescription(shareGoodsIntroduce);

            // Each platform branch first checks that the matching client app is installed and
            // returns with an install prompt if it is not, then shares the same web media with
            // shareListener as the callback.
            if (share_media == SHARE_MEDIA.QQ) {
                boolean flag = MMessageAct.checkQQ(activity);
                if (!flag) {
                    HelpUtil.showToast(activity, getResources().getString(R.string.install_qq));
                    return;
                }
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();

            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                boolean flag = MMessageAct.checkWeChat(activity);
                if (!flag) {
                    HelpUtil.showToast(activity, getResources().getString(R.string.install_wechat));
                    return;
                }
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.QZONE) {
                boolean flag = MMessageAct.checkQQ(activity);
                if (!flag) {
                    HelpUtil.showToast(activity, getResources().getString(R.string.install_qq));
                    return;
                }
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();

            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                boolean flag = MMessageAct.checkWeChat(activity);
                if (!flag) {
                    HelpUtil.showToast(activity, getResources().getString(R.string.install_wechat));
                    return;
                }
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        }
    };

    /**
     * Receives the outcome of a platform share started above; every outcome except onStart shows a
     * toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            HelpUtil.showToast(context, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The toast appends the throwable's message to the failure text.
            HelpUtil.showToast(context, "分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            HelpUtil.showToast(context, "分享取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so the platform client's reply can reach
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
