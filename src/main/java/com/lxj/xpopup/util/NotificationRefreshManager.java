/*
 * Process-wide registry that fans out string messages to registered listeners. The lazy singleton
 * holds one copy-on-write list that registration, removal and sending all share.
 */
package com.lxj.xpopup.util;

import android.text.TextUtils;

import com.lxj.xpopup.interfaces.OnNotificationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广播管理类
 */
public class NotificationRefreshManager {

    /**
     * Copy-on-write lets listeners register or unregister while sendBroadCast is iterating,
     * without a concurrent-modification error.
     */
    private List<OnNotificationListener> iListenerList = new CopyOnWriteArrayList<>();
    private volatile static NotificationRefreshManager listenerManager;

    /**
     * Description：NotificationRefreshManager实例
     */
    public static NotificationRefreshManager getInstance() {
        // Double-checked locking on the volatile field creates a single instance even when threads
        // race here.
        if (listenerManager == null) {
            synchronized (NotificationRefreshManager.class) {
                if (listenerManager == null) listenerManager = new NotificationRefreshManager();
            }
        }
        return listenerManager;
    }

    /**
     * Description：注册
     */
    public void registerListtener(OnNotificationListener listener) {
        iListenerList.add(listener);
    }

    /**
     * Description：解除注册
     */
    public void unRegisterListener(OnNotificationListener listener) {
        if (iListenerList.contains(listener)) {
            iListenerList.remove(listener);
        }
    }

    /**
     * Description：发送广播
     */
    public void sendBroadCast(String message, String classname) {
        // With a class name, only the first listener whose class simple name matches is notified,
        // then the loop stops. With a null or empty name, every listener is notified. The message
        // goes in as the tag and the class name as the key.
        for (OnNotificationListener listener : iListenerList) {
            if (!TextUtils.isEmpty(classname)) {
                if (listener.getClass().getSimpleName().equals(classname)) {
                    listener.onNotification(message, classname);
                    return;
                }
            } else {
                listener.onNotification(message, classname);
            }
        }
    }
}
