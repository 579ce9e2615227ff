/*
 * Declares one no-argument method, invoked for the confirm action.
 */
package com.lxj.xpopup.interfaces;

/**
 * 确认按钮的回调
 */
public interface OnConfirmListener {
    void onConfirm();
}
