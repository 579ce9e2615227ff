/*
 * Builds the screen configuration for the NetEase quick-login SDK, shown as a dialog as wide as
 * the screen and half its height. Besides styling, it inflates a custom view whose click opens a
 * regular login page, and a loading view whose frame animation is started before the config is
 * built. Agreement links come from Cons, and a login listener turns a refusal of the privacy terms
 * into a toast. Each call inflates new views, starts a new animation and returns a freshly built
 * UnifyUiConfig.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.animutils.AnimationsContainer;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UiConfigs {


    public static UnifyUiConfig uiConfig(Context context) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Half the screen height, truncated: a 2340-pixel-high screen gives a 1170-pixel dialog,
        // passed with the full screen width to setDialogMode below.
        int dialogHeight = (int) (DisplayUtils.getScreenHeight(context) * 0.5);
        UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder();

        // Inflated without a parent, so its layout params are set by hand below before the view
        // goes to addCustomView.
        View otherLoginView = LayoutInflater.from(context).inflate(R.layout.custom_other_login, null);
        TextView tvText = otherLoginView.findViewById(R.id.tv_text);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target page depends on the shared Cons.isComeHomeCoupon flag as read at
                // click time, not when the config was built.
                if (Cons.isComeHomeCoupon) {
                    IntentUtils.toLoginCoupon2(context);
                } else {
                    IntentUtils.toLogin2(context);
                }
                // The click is reported to the analytics helper after navigation has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Centers the view horizontally at the top of a RelativeLayout parent, pushed down by the
        // dp_142 dimension; this matches the "relative" type given to addCustomView.
        RelativeLayout.LayoutParams otherLoginViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherLoginViewLp.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp_142), 0, 0);
        otherLoginViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        otherLoginView.setLayoutParams(otherLoginViewLp);


        View loadingView = LayoutInflater.from(context).inflate(R.layout.custiom_yd_progress, null);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(llp);
        // Only this inner layout, not the inflated root, is later handed to setLoadingView, and
        // its background is made transparent.
        LinearLayout ll = loadingView.findViewById(R.id.loading_flash);
        ll.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        ImageView image = loadingView.findViewById(R.id.iv_loading);
        // The frame animation from the anim_loading array is drawn into iv_loading and started
        // here, so it is already running whenever the loading view is shown.
        AnimationsContainer.FramesSequenceAnimation framesSequenceAnimation = AnimationsContainer.getInstance(R.array.anim_loading, 25).createProgressDialogAnim(image);
        framesSequenceAnimation.start();

        // Every size is read in pixels from a dimension resource and converted with
        // DisplayUtils.px2dp before being passed, so builder values follow the dp resources. The
        // chain sets, in order, the status bar, a close icon on the right of the navigation bar,
        // the masked number and slogan, the login button, the privacy text with its two agreement
        // links and checkbox images, the dialog size, the login listener, the loading view, the
        // custom view, the rounded background and the enter and exit animations.
        builder.setStatusBarColor(Color.parseColor("#ffffff"))
                .setStatusBarDarkColor(true)

                .setNavigationHeight(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_55)))
                .setNavigationTitle(" ")
                .setNavigationIcon("login_close")
                .setNavigationIconGravity(Gravity.RIGHT)
                .setNavigationBackIconWidth(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_17)))
                .setNavigationBackIconHeight(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_17)))
                .setNavigationIconMargin(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_19)))

                .setMaskNumberColor(Color.parseColor("#333333"))
                .setMaskNumberSize(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_28)))
                .setMaskNumberTypeface(Typeface.DEFAULT_BOLD)
                .setMaskNumberTopYOffset(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_1)))

                .setSloganSize(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_11)))
                .setSloganColor(Color.parseColor("#767E8C"))
                .setSloganTopYOffset(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_40)))

                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnBackgroundRes("shape_all_ellipse_4bc0ff_radius24")
                .setLoginBtnWidth(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_278)))
                .setLoginBtnHeight(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_38)))
                .setLoginBtnTextSize(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_13)))
                .setLoginBtnTopYOffset(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_88)))


                .setPrivacyTextStart("使用手机号码登录并同意")
                .setPrivacyTextColor(Color.parseColor("#333333"))
                .setProtocolText("《云待用户协议》")
                .setPrivacyTextColor(Color.parseColor("#333333"))
                .setProtocolLink(Cons.USER_AGREEMENT_H5())
                .setPrivacyProtocolColor(Color.parseColor("#4BC0FF"))

                .setProtocol2Text("《云待隐私政策》")
                .setProtocol2Link(Cons.PRIVACH_POLICY())
                .setPrivacyProtocolColor(Color.parseColor("#4BC0FF"))
                .setPrivacyTextEnd("")
                .setPrivacySize(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.sp_11)))
                .setPrivacyBottomYOffset(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_37)))
                .setPrivacyMarginLeft(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_47)))
                .setPrivacyMarginRight(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_47)))
                .setCheckBoxGravity(Gravity.TOP)
                .setPrivacyCheckBoxWidth(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_14)))
                .setPrivacyCheckBoxHeight(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_14)))
                .setPrivacyTextMarginLeft(DisplayUtils.px2dp(context, context.getResources().getDimensionPixelSize(R.dimen.dp_6)))
                .setPrivacyState(false)
                .setPrivacyTextGravityCenter(true)
                .setPrivacyTextLayoutGravity(Gravity.TOP)
                .setHidePrivacySmh(false)
                .setCheckedImageName("login_check_cus")
                .setUnCheckedImageName("login_uncheck_cus")
                .setProtocolPageNavTitle("移动服务及隐私协议", "联通服务及隐私协议", "电信服务及隐私协议")
                .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
                .setDialogMode(true, screenWidth, dialogHeight, 0, 0, true)
                .setPrivacyDialogAuto(true)
                .setPrivacyTextGravityCenter(false)
                .setProtocolDialogMode(false)
                .setLoginListener(new LoginListener() {
                    // Set through the SDK's LoginListener for a login attempt whose privacy terms
                    // were not accepted.
                    @Override
                    public boolean onDisagreePrivacy(final TextView privacyTextView, Button loginBtn) {
                        try {
                            // The displayed privacy text is reused as the toast with its leading
                            // prompt swapped: "使用手机号码登录并同意《云待用户协议》" becomes "请先同意《云待用户协议》". Any
                            // exception, such as a null text, is swallowed so the listener still
                            // returns.
                            HelpUtil.showToast(context, privacyTextView.getText().toString().replace("使用手机号码登录并同意", "请先同意"));
                        } catch (Exception e) {

                        }
                        return true;
                    }
                })
                .setLoadingVisible(true)
                .setLoadingView(ll)
                .addCustomView(otherLoginView, "relative", 0, null)
                .setBackgroundImageDrawable(context.getDrawable(R.drawable.shape_all_custom_white_bg_top_radius_16))
                .setActivityTranslateAnimation("xd_dialog_enter", "xd_dialog_exit");


        // The built config holds the views and running animation created above.
        return builder.build(context);

    }


}
