/*
 * Keeps one OnClickSendProductCallback on a single lazily created instance. Code that registers
 * the listener and code that calls onSendProductLayoutHide meet through getIntence.
 */
package com.quavenia.ui.callback;

public class ClickSendProductCallBack {
    private static ClickSendProductCallBack callback;
    private OnClickSendProductCallback mOnClickCallback;

    private ClickSendProductCallBack() {

    }

    public static ClickSendProductCallBack getIntence() {
        if (callback == null) {
            synchronized (ClickSendProductCallBack.class) {
                if (callback == null) {
                    callback = new ClickSendProductCallBack();
                }
            }

        }
        return callback;
    }

    /**
     * Replaces any earlier listener, so only the latest one is kept.
     */
    public void setOnClickCallback(OnClickSendProductCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    /**
     * Returns null if no listener has been set.
     */
    public OnClickSendProductCallback getOnClickCallback(){
        return mOnClickCallback;
    }
}
