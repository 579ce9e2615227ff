/*
 * Holds the one registered OnClickNotificationCallback, reached through getIntence, so
 * notification-showing code can hand its Context, message and NotificationManager to a listener
 * set elsewhere.
 */
package com.quavenia.ui.callback;

public class ClickNotificationCallBack {
    private static ClickNotificationCallBack callback;
    private OnClickNotificationCallback mOnClickCallback;

    private ClickNotificationCallBack() {

    }

    public static ClickNotificationCallBack getIntence() {
        if (callback == null) {
            synchronized (ClickNotificationCallBack.class) {
                // The second null check under the lock keeps concurrent first callers from
                // creating two instances.
                if (callback == null) {
                    callback = new ClickNotificationCallBack();
                }
            }

        }
        return callback;
    }

    public void setOnClickCallback(OnClickNotificationCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    /**
     * Returns null until a listener is registered.
     */
    public OnClickNotificationCallback getOnClickCallback(){
        return mOnClickCallback;
    }
}
