package com.lxj.xpopup.enums;

/**
 * 依附类弹窗相对于 atView 的位置；不设置时按上下空间自动选择
 */
public enum PopupPosition {
    Top,
    Bottom
}
