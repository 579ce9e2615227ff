/*
 * Receives a message tag and key from a notification broadcast.
 */
package com.lxj.xpopup.interfaces;

@FunctionalInterface
public interface OnNotificationListener {
    void onNotification(String tag, String key);
}
