/*
 * When a JPush notification is tapped, starts the launch screen and passes the notification's text
 * and extras along as intent extras.
 */
package com.galnevex.jfcrowdfunding.receiver;

import android.content.Context;
import android.content.Intent;

import com.galnevex.jfcrowdfunding.activity.index.IndexActivity;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * JPush 消息接收：点开通知栏消息时从启动页打开 App，通知内容和附加字段随之带到 MainActivity.doJPushJump。
 */
public class MessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("notificationContent", message.notificationContent);
        intent.putExtra("notificationExtras", message.notificationExtras);
        // A receiver's context is not an activity, so starting an activity from it needs NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
