/*
 * Holds one OnClickReturnExchangeCallback on a lazily created single instance. One part of the app
 * registers it, and another fetches it to call onReturnExchangeClick.
 */
package com.quavenia.ui.callback;

/**
 * 退换货点击回调
 */
public class ClickReturnExchangeCallBack {
    private static ClickReturnExchangeCallBack callback;
    private OnClickReturnExchangeCallback mOnClickCallback;

    private ClickReturnExchangeCallBack() {

    }

    public static ClickReturnExchangeCallBack getIntence() {
        if (callback == null) {
            synchronized (ClickReturnExchangeCallBack.class) {
                if (callback == null) {
                    // The inner null check under the class lock stops a second instance when two
                    // threads race past the outer check.
                    callback = new ClickReturnExchangeCallBack();
                }
            }

        }
        return callback;
    }

    public void setOnClickCallback(OnClickReturnExchangeCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    /**
     * Returns null when nothing is registered, so callers check before invoking it.
     */
    public OnClickReturnExchangeCallback getOnClickCallback() {
        return mOnClickCallback;
    }
}
