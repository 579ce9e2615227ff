package com.lxj.xpopup.enums;

/**
 * 弹窗出现的动画，由 XPopup.Builder.popupAnimation 设置
 */
public enum PopupAnimation {
    // 没有动画
    NoAnimation,
    // 从上方平移进入
    TranslateFromTop
}
