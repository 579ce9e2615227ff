/*
 * Shows an app-sharing screen that displays the installed version and offers a share board for QQ,
 * WeChat and WeChat Moments behind the right toolbar button. Tapping the button asks for the two
 * storage permissions and opens the board only if they are granted. When the user picks a
 * platform, shareBoardlistener builds a web-link share and checks that the matching client is
 * installed before sharing. Results come back through shareListener as toasts. onActivityResult
 * must forward to UMShareAPI so those callbacks can fire after the other app returns.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.AppUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.interfacerequestutils.wechatutils.MMessageAct;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.NotificationMsgPopup;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.functions.Consumer;

/**
 * 分享应用activity
 */
public class ShareAppActivity extends BaseActivity {
    private TextView mTvVersionName;
    /**
     * Assigned in onCreate and used by the share callbacks to show their toasts.
     */
    Context context;
    boolean mIsFirstRequest = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        context = ShareAppActivity.this;
        // The title comes from resources, and true asks the base activity to show the back arrow.
        showTitleNameAndBackArrow(getString(R.string.share_share), true);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)//此处修改状态栏背景色
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mTvVersionName = findViewById(R.id.tv_version_name);
        // The version name is read at runtime and shown with a "V" prefix.
        mTvVersionName.setText("当前版本：V" + AppUtils.getVerName(context));
    }

    private void initData() {
        // Clicking requests both storage permissions each time, and the board opens only from
        // inside the subscription once the user has answered.
        showRightBtn(getString(R.string.share_firend), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits true only when every requested permission is
                        // granted, so denying either one leads to the toast branch.
                        if (aBoolean) {
                            new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setShareboardclickCallback(shareBoardlistener)
                                    .open();
                        } else {
                            HelpUtil.showToast(activity, activity.getResources().getString(R.string.permission_refused_tips));
                        }
                    }
                });
                // Reports the click to the analytics SDK after the permission request has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * UMeng分享弹框
     */
    private void shareMethod() {
        // Only the read permission is checked up front. If it is already granted, the board opens
        // at once with no popup or request.
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ,
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(shareBoardlistener)
                    .open();
        } else {
            // The notification popup slides in from the top while the system permission dialog is
            // shown, and it is destroyed on dismiss.
            NotificationMsgPopup notificationMsgPopup = new NotificationMsgPopup(activity);
            new XPopup.Builder(
                    activity)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(notificationMsgPopup).show();
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    // The popup is dismissed whatever the answer. On refusal nothing else is
                    // shown, unlike the toast in the right-button handler.
                    notificationMsgPopup.dismiss();
                    if (aBoolean) {
                        new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ,
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setShareboardclickCallback(shareBoardlistener)
                                .open();
                    }
                }
            });
        }
    }

    // 分享面板监听
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        // Every platform gets the same web share, with the app logo as thumbnail, the download
        // page link, a fixed title and a fixed description. QQ and QZONE require QQ to be
        // installed, and WeChat and Moments require WeChat; otherwise a toast is shown and nothing
        // is shared. A platform outside these four does nothing.
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image = new UMImage(ShareAppActivity.this, R.drawable.icon_app_logo);
            // The share link is the app download page from Cons.
            UMWeb web = new UMWeb(Cons.APP_SHARE_DOWNLOAD_H5());
            web.setTitle("云待客户端");//标题
            web.setThumb(image);  //缩略图
            web.setDescription("云待商城，真团才是真便宜！创新模式，重新定义团购~");//描述
            if (share_media == SHARE_MEDIA.QQ) {
                if (!MMessageAct.checkQQ(activity)) {
                    HelpUtil.showToast(activity, getResources().getString(R.string.install_qq));
                    return;
                }
                new ShareAction(activity).setPlatform(share_media)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                if (!MMessageAct.checkWeChat(activity)) {
                    HelpUtil.showToast(activity, getResources().getString(R.string.install_wechat));
                    return;
                }
                new ShareAction(activity).setPlatform(share_media)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.QZONE) {
                if (!MMessageAct.checkQQ(activity)) {
                    HelpUtil.showToast(activity, getResources().getString(R.string.install_qq));
                    return;
                }
                new ShareAction(activity).setPlatform(share_media)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (!MMessageAct.checkWeChat(activity)) {
                    HelpUtil.showToast(activity, getResources().getString(R.string.install_wechat));
                    return;
                }
                new ShareAction(activity).setPlatform(share_media)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        }
    };

    /**
     * Turns each share outcome into a toast. Start is ignored, and the error toast appends the
     * throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            HelpUtil.showToast(context, "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HelpUtil.showToast(context, "分享失败" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HelpUtil.showToast(context, "分享取消");

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 友盟分享需回调
         * */
        UMShareAPI.get(ShareAppActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
