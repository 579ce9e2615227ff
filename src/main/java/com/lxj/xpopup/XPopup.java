/*
 * Collects popup settings through a chained builder and hands them to a popup view. Each Builder
 * owns one PopupInfo, and every setter writes one field into it and returns the same builder.
 * asCustom stores that PopupInfo on the given BasePopupView, which reads the settings when show()
 * runs. The XPopup class itself has only a private constructor and serves as a holder for Builder.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * 弹窗入口：new XPopup.Builder(context).设置….asCustom(popupView).show()
 */
public class XPopup {

    /**
     * Private, so XPopup is never instantiated and only its nested Builder is used.
     */
    private XPopup() {
    }

    public static class Builder {
        /**
         * One PopupInfo per builder. asCustom hands over this same object, so calling more setters
         * on the builder afterwards still changes the popup it was given.
         */
        private final PopupInfo popupInfo = new PopupInfo();

        /**
         * The context is kept so show() can fall back to it when the popup's own context does not
         * lead to an Activity.
         */
        public Builder(Context context) {
            popupInfo.context = context;
        }

        /**
         * 按返回键是否关闭弹窗，默认 true
         */
        public Builder dismissOnBackPressed(boolean isDismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = isDismissOnBackPressed;
            return this;
        }

        /**
         * 点击弹窗以外的区域是否关闭弹窗，默认 true
         */
        public Builder dismissOnTouchOutside(boolean isDismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = isDismissOnTouchOutside;
            return this;
        }

        /**
         * 关闭后是否销毁弹窗，默认 false
         */
        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            popupInfo.isDestroyOnDismiss = isDestroyOnDismiss;
            return this;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            popupInfo.popupAnimation = popupAnimation;
            return this;
        }

        /**
         * 依附类弹窗的目标 View
         */
        public Builder atView(View atView) {
            // Read by AttachPopupView, which places the popup relative to this view's on-screen
            // rectangle.
            popupInfo.atView = atView;
            return this;
        }

        public Builder isViewMode(boolean viewMode) {
            popupInfo.isViewMode = viewMode;
            return this;
        }

        /**
         * 是否有半透明的阴影背景，默认 true
         */
        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            popupInfo.popupPosition = popupPosition;
            return this;
        }

        /**
         * 弹窗以外的点击是否传给下面的界面，默认 false
         */
        public Builder isClickThrough(boolean isClickThrough) {
            popupInfo.isClickThrough = isClickThrough;
            return this;
        }

        /**
         * 显示时是否自动弹出输入法，默认 false
         */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            popupInfo.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback xPopupCallback) {
            popupInfo.xPopupCallback = xPopupCallback;
            return this;
        }

        public Builder offsetX(int offsetX) {
            popupInfo.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        /**
         * 把设置交给自定义弹窗，返回它，再调用 show() 显示
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            // Overwrites any PopupInfo the view already had; the popup reads these values on its
            // next show().
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
