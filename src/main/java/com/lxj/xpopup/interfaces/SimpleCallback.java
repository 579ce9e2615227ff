/*
 * All four lifecycle methods have empty bodies, so a subclass that overrides only onDismiss still
 * compiles and ignores onCreated, onShow and beforeDismiss.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * XPopupCallback 的空实现，只重写需要的方法即可
 */
public class SimpleCallback implements XPopupCallback {
    @Override
    public void onCreated(BasePopupView popupView) {
    }

    @Override
    public void onShow(BasePopupView popupView) {
    }

    @Override
    public void beforeDismiss(BasePopupView popupView) {
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
    }
}
