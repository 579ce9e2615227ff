package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 弹窗生命周期的回调，按 onCreated → onShow → beforeDismiss → onDismiss 的顺序调用
 */
public interface XPopupCallback {
    /**
     * 弹窗的布局第一次创建完成（onCreate 之后）
     */
    void onCreated(BasePopupView popupView);

    /**
     * 弹窗显示出来之后
     */
    void onShow(BasePopupView popupView);

    /**
     * 弹窗移除之前
     */
    void beforeDismiss(BasePopupView popupView);

    /**
     * 弹窗移除之后
     */
    void onDismiss(BasePopupView popupView);
}
