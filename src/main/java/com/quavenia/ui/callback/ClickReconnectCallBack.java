/*
 * Shares one OnClickReconnectCallback through the single instance from getIntence, so a listener
 * registered once can be asked later to send a reconnect message.
 */
package com.quavenia.ui.callback;

public class ClickReconnectCallBack {
    private static ClickReconnectCallBack callback;
    private OnClickReconnectCallback mOnClickCallback;

    private ClickReconnectCallBack() {

    }

    public static ClickReconnectCallBack getIntence() {
        if (callback == null) {
            synchronized (ClickReconnectCallBack.class) {
                // Checked again inside the lock so that only one instance is built when threads
                // race.
                if (callback == null) {
                    callback = new ClickReconnectCallBack();
                }
            }

        }
        return callback;
    }

    public void setOnClickCallback(OnClickReconnectCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    /**
     * Returns null until setOnClickCallback has run.
     */
    public OnClickReconnectCallback getOnClickCallback(){
        return mOnClickCallback;
    }
}
