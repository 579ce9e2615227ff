/*
 * Declares one no-argument method, invoked for the cancel action.
 */
package com.lxj.xpopup.interfaces;

/**
 * 取消按钮的回调
 */
public interface OnCancelListener {
    void onCancel();
}
