package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * XPopup.Builder 收集的弹窗设置，asCustom 时交给弹窗
 */
public class PopupInfo {
    // Builder 的 Context，弹窗自己的 Context 找不到 Activity 时用它
    public Context context;
    // 按返回键是否关闭弹窗
    public boolean dismissOnBackPressed = true;
    // 点击弹窗以外的区域是否关闭弹窗
    public boolean dismissOnTouchOutside = true;
    // 弹窗后面是否有半透明的阴影背景
    public boolean hasShadowBg = true;
    // 关闭后是否销毁（调用 onDestroy，下次显示时重新创建）
    public boolean isDestroyOnDismiss = false;
    public PopupAnimation popupAnimation;
    // 依附类弹窗的目标 View
    public View atView;
    public PopupPosition popupPosition;
    public int offsetX;
    public int offsetY;
    // 弹窗以外的点击是否传给下面的界面
    public boolean isClickThrough = false;
    // 显示时是否自动弹出输入法
    public boolean autoOpenSoftInput = false;
    // 弹窗总是加在 Activity 的 DecorView 上，这个设置只记录调用方的选择
    public boolean isViewMode = false;
    // 记录调用方是否允许拖动关闭；没有实现拖动手势
    public boolean enableDrag = true;
    public XPopupCallback xPopupCallback;
}
