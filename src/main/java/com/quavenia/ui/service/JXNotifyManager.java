/*
 * Forwards IM core events to the app's notification callback, through one process-wide instance.
 * setApplicationContext must come first: it stores the context and registers the listener, and
 * until then onEvent returns early. Each event first passes a check for a callback and a context,
 * then a switch on its kind decides whether the callback is asked and with which data.
 */
package com.quavenia.ui.service;

import android.app.NotificationManager;
import android.content.Context;

import com.quavenia.im.callback.JXEventListner;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.manager.JXEventNotifier;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.callback.ClickNotificationCallBack;
import com.quavenia.ui.callback.OnClickNotificationCallback;

/**
 * Turns IM events into notifications through the app's notification callback: service messages
 * and recalls while no chat page is shown, and every push message.
 */
public class JXNotifyManager implements JXEventListner {
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static JXNotifyManager instance;
    private Context applicationContext;

    private JXNotifyManager() {
    }

    public static synchronized JXNotifyManager getInstance() {
        if (instance == null) {
            instance = new JXNotifyManager();
        }
        return instance;
    }

    /**
     * Keeps the context the notifications are shown with and starts listening to the IM core.
     */
    public void setApplicationContext(Context context) {
        this.applicationContext = context;
        JXImManager.Message.getInstance().registerEventListener(this);
    }

    @Override
    public void onEvent(JXEventNotifier event) {
        OnClickNotificationCallback callback = ClickNotificationCallBack.getIntence().getOnClickCallback();
        // Without an app callback, or before setApplicationContext, events are dropped and nothing
        // is shown.
        if (callback == null || applicationContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        switch (event.getEvent()) {
            case MESSAGE_NEW:
                // New messages and recalls notify only while JXUiHelper reports that no chat page
                // is shown.
                if (!JXUiHelper.getInstance().isChatPage()) {
                    callback.showIncomingMessageNotify(applicationContext, (JXMessage) event.getData(), manager);
                }
                break;
            case RECALL_INCOMING:
                if (!JXUiHelper.getInstance().isChatPage()) {
                    // For a recall the event data is a String, unlike the JXMessage carried by the
                    // other two kinds.
                    callback.notifyRecallIncoming(applicationContext, (String) event.getData(), manager);
                }
                break;
            case MESSAGE_PUSH:
                // Push messages notify whether or not a chat page is shown.
                callback.showMessagePushNotify(applicationContext, (JXMessage) event.getData(), manager);
                break;
            default:
                break;
        }
    }
}
