/*
 * Builds one notification per call on a single channel and posts it under the caller's id,
 * remembering the manager so all of them can be cancelled later.
 */
package com.quavenia.ui.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Shows the chat notifications; each kind of notification has its own id, so a new one replaces
 * the last of its kind.
 */
public class JXNotificationUtils {
    /**
     * The channel every chat notification uses; on Android 8 and later a notification needs its
     * channel to exist.
     */
    private static final String CHANNEL_ID = "jx_chat";
    private static NotificationManager notificationManager;

    public static void showNotification(Context context, String title, String content, String ticker,
                                        PendingIntent intent, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; creating a channel whose id already exists leaves that channel
            // in place.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "客服消息", NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        // Posting under an id that is already shown replaces that notification.
        manager.notify(notifyId, notification);
        // Kept for cancelAllNotifty; until the first notification it stays null and cancelling
        // does nothing.
        notificationManager = manager;
    }

    /**
     * Removes every chat notification shown so far.
     */
    public static void cancelAllNotifty() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
