/*
 * Listener held by ClickNotificationCallBack. Each method receives a Context and a
 * NotificationManager, together with either a plain message string or a JXMessage to show.
 */
package com.quavenia.ui.callback;

import android.app.NotificationManager;
import android.content.Context;

import com.quavenia.im.chat.common.message.JXMessage;

public interface OnClickNotificationCallback {
    void notifyRecallIncoming(Context context, String message, NotificationManager manager);

    void showMessagePushNotify(Context context, JXMessage message, NotificationManager manager);

    void showIncomingMessageNotify(Context context, JXMessage msg, NotificationManager manager);
}
