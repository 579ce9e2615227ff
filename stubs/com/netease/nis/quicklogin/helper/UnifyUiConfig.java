// Stand-in for NetEase one-click login (com.netease.nis.quicklogin), not served: only what this app calls.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.listener.LoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The look of the one-click auth page: every builder setting is kept by name, with the custom
 * views and the container each goes in.
 */
public class UnifyUiConfig {
    private final Map<String, Object> values;
    private final List<CustomView> customViews;

    private UnifyUiConfig(Map<String, Object> values, List<CustomView> customViews) {
        this.values = values;
        this.customViews = customViews;
    }

    private static class CustomView {
        final View view;
        final String container;
        final int type;
        final View.OnClickListener listener;

        CustomView(View view, String container, int type, View.OnClickListener listener) {
            this.view = view;
            this.container = container;
            this.type = type;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            return put("statusBarColor", statusBarColor);
        }

        public Builder setStatusBarDarkColor(boolean statusBarDarkColor) {
            return put("statusBarDarkColor", statusBarDarkColor);
        }

        public Builder setNavigationHeight(int navigationHeight) {
            return put("navigationHeight", navigationHeight);
        }

        public Builder setNavigationTitle(String navigationTitle) {
            return put("navigationTitle", navigationTitle);
        }

        public Builder setNavigationIcon(String navigationIcon) {
            return put("navigationIcon", navigationIcon);
        }

        public Builder setNavigationIconGravity(int navigationIconGravity) {
            return put("navigationIconGravity", navigationIconGravity);
        }

        public Builder setNavigationBackIconWidth(int navigationBackIconWidth) {
            return put("navigationBackIconWidth", navigationBackIconWidth);
        }

        public Builder setNavigationBackIconHeight(int navigationBackIconHeight) {
            return put("navigationBackIconHeight", navigationBackIconHeight);
        }

        public Builder setNavigationIconMargin(int navigationIconMargin) {
            return put("navigationIconMargin", navigationIconMargin);
        }

        public Builder setMaskNumberColor(int maskNumberColor) {
            return put("maskNumberColor", maskNumberColor);
        }

        public Builder setMaskNumberSize(int maskNumberSize) {
            return put("maskNumberSize", maskNumberSize);
        }

        public Builder setMaskNumberTypeface(Typeface maskNumberTypeface) {
            return put("maskNumberTypeface", maskNumberTypeface);
        }

        public Builder setMaskNumberTopYOffset(int maskNumberTopYOffset) {
            return put("maskNumberTopYOffset", maskNumberTopYOffset);
        }

        public Builder setSloganSize(int sloganSize) {
            return put("sloganSize", sloganSize);
        }

        public Builder setSloganColor(int sloganColor) {
            return put("sloganColor", sloganColor);
        }

        public Builder setSloganTopYOffset(int sloganTopYOffset) {
            return put("sloganTopYOffset", sloganTopYOffset);
        }

        public Builder setLoginBtnText(String loginBtnText) {
            return put("loginBtnText", loginBtnText);
        }

        public Builder setLoginBtnTextColor(int loginBtnTextColor) {
            return put("loginBtnTextColor", loginBtnTextColor);
        }

        public Builder setLoginBtnBackgroundRes(String loginBtnBackgroundRes) {
            return put("loginBtnBackgroundRes", loginBtnBackgroundRes);
        }

        public Builder setLoginBtnWidth(int loginBtnWidth) {
            return put("loginBtnWidth", loginBtnWidth);
        }

        public Builder setLoginBtnHeight(int loginBtnHeight) {
            return put("loginBtnHeight", loginBtnHeight);
        }

        public Builder setLoginBtnTextSize(int loginBtnTextSize) {
            return put("loginBtnTextSize", loginBtnTextSize);
        }

        public Builder setLoginBtnTopYOffset(int loginBtnTopYOffset) {
            return put("loginBtnTopYOffset", loginBtnTopYOffset);
        }

        public Builder setPrivacyTextStart(String privacyTextStart) {
            return put("privacyTextStart", privacyTextStart);
        }

        public Builder setPrivacyTextColor(int privacyTextColor) {
            return put("privacyTextColor", privacyTextColor);
        }

        public Builder setProtocolText(String protocolText) {
            return put("protocolText", protocolText);
        }

        public Builder setProtocolLink(String protocolLink) {
            return put("protocolLink", protocolLink);
        }

        public Builder setPrivacyProtocolColor(int privacyProtocolColor) {
            return put("privacyProtocolColor", privacyProtocolColor);
        }

        public Builder setProtocol2Text(String protocol2Text) {
            return put("protocol2Text", protocol2Text);
        }

        public Builder setProtocol2Link(String protocol2Link) {
            return put("protocol2Link", protocol2Link);
        }

        public Builder setPrivacyTextEnd(String privacyTextEnd) {
            return put("privacyTextEnd", privacyTextEnd);
        }

        public Builder setPrivacySize(int privacySize) {
            return put("privacySize", privacySize);
        }

        public Builder setPrivacyBottomYOffset(int privacyBottomYOffset) {
            return put("privacyBottomYOffset", privacyBottomYOffset);
        }

        public Builder setPrivacyMarginLeft(int privacyMarginLeft) {
            return put("privacyMarginLeft", privacyMarginLeft);
        }

        public Builder setPrivacyMarginRight(int privacyMarginRight) {
            return put("privacyMarginRight", privacyMarginRight);
        }

        public Builder setCheckBoxGravity(int checkBoxGravity) {
            return put("checkBoxGravity", checkBoxGravity);
        }

        public Builder setPrivacyCheckBoxWidth(int privacyCheckBoxWidth) {
            return put("privacyCheckBoxWidth", privacyCheckBoxWidth);
        }

        public Builder setPrivacyCheckBoxHeight(int privacyCheckBoxHeight) {
            return put("privacyCheckBoxHeight", privacyCheckBoxHeight);
        }

        public Builder setPrivacyTextMarginLeft(int privacyTextMarginLeft) {
            return put("privacyTextMarginLeft", privacyTextMarginLeft);
        }

        public Builder setPrivacyState(boolean privacyState) {
            return put("privacyState", privacyState);
        }

        public Builder setPrivacyTextGravityCenter(boolean privacyTextGravityCenter) {
            return put("privacyTextGravityCenter", privacyTextGravityCenter);
        }

        public Builder setPrivacyTextLayoutGravity(int privacyTextLayoutGravity) {
            return put("privacyTextLayoutGravity", privacyTextLayoutGravity);
        }

        public Builder setHidePrivacySmh(boolean hidePrivacySmh) {
            return put("hidePrivacySmh", hidePrivacySmh);
        }

        public Builder setCheckedImageName(String checkedImageName) {
            return put("checkedImageName", checkedImageName);
        }

        public Builder setUnCheckedImageName(String unCheckedImageName) {
            return put("unCheckedImageName", unCheckedImageName);
        }

        public Builder setProtocolPageNavColor(int protocolPageNavColor) {
            return put("protocolPageNavColor", protocolPageNavColor);
        }

        public Builder setPrivacyDialogAuto(boolean privacyDialogAuto) {
            return put("privacyDialogAuto", privacyDialogAuto);
        }

        public Builder setProtocolDialogMode(boolean protocolDialogMode) {
            return put("protocolDialogMode", protocolDialogMode);
        }

        public Builder setLoginListener(LoginListener loginListener) {
            return put("loginListener", loginListener);
        }

        public Builder setLoadingVisible(boolean loadingVisible) {
            return put("loadingVisible", loadingVisible);
        }

        public Builder setLoadingView(View loadingView) {
            return put("loadingView", loadingView);
        }

        public Builder setBackgroundImageDrawable(Drawable backgroundImageDrawable) {
            return put("backgroundImageDrawable", backgroundImageDrawable);
        }

        public Builder setProtocolPageNavTitle(String cmccTitle, String cuccTitle, String ctccTitle) {
            return put("protocolPageNavTitle", new String[]{cmccTitle, cuccTitle, ctccTitle});
        }

        /**
         * Shows the auth page as a dialog of the given size and offset.
         */
        public Builder setDialogMode(boolean dialogMode, int width, int height, int x, int y, boolean bottom) {
            put("dialogMode", dialogMode);
            return put("dialogRect", new int[]{width, height, x, y, bottom ? 1 : 0});
        }

        public Builder setActivityTranslateAnimation(String enterAnimation, String exitAnimation) {
            return put("activityTranslateAnimation", new String[]{enterAnimation, exitAnimation});
        }

        /**
         * Adds a view to the named container of the auth page; the listener may be null.
         */
        public Builder addCustomView(View view, String container, int type, View.OnClickListener listener) {
            customViews.add(new CustomView(view, container, type, listener));
            return this;
        }

        public UnifyUiConfig build(Context context) {
            // Only copies the settings and custom views. Nothing in this stub ever reads them
            // back, so no setting changes anything on screen, unlike the NetEase SDK, whose
            // one-click auth page is laid out from this config.
            return new UnifyUiConfig(new HashMap<>(values), new ArrayList<>(customViews));
        }
    }
}
