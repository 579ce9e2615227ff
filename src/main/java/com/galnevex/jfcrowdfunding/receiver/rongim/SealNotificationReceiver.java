/*
 * Receives notification events from the RongCloud push SDK and only writes a debug log when a
 * notification arrives or is clicked.
 */
package com.galnevex.jfcrowdfunding.receiver.rongim;

import android.content.Context;

import com.galnevex.baselibrary.utils.normalutils.LogUtil;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送通知接收
 */
public class SealNotificationReceiver extends PushMessageReceiver {

    /**
     * Both handlers return false, which reports the event as not consumed and leaves the rest to
     * the SDK's own handling.
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        LogUtil.d("infoD", "onNotificationMessageArrived: ");
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        LogUtil.d("infoD", "onNotificationMessageArrived: ");
        return false;
    }
}
