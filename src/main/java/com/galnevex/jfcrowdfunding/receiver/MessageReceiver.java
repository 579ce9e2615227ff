package com.galnevex.jfcrowdfunding.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.jfcrowdfunding.activity.MainActivity;

/**
 * Local-broadcast receiver of the main screen for push custom messages
 * (MainActivity.MESSAGE_RECEIVED_ACTION, message under KEY_MESSAGE, extras as JSON under
 * KEY_EXTRAS). It records them in the log; the screen jumps are made from the notification extras
 * instead (MainActivity.doJPushJump).
 */
public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !MainActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra(MainActivity.KEY_MESSAGE);
        String extras = intent.getStringExtra(MainActivity.KEY_EXTRAS);
        StringBuilder showMsg = new StringBuilder();
        showMsg.append(MainActivity.KEY_MESSAGE).append(" : ").append(message).append("\n");
        if (!TextUtils.isEmpty(extras)) {
            showMsg.append(MainActivity.KEY_EXTRAS).append(" : ").append(extras).append("\n");
        }
        LogUtil.e("MessageReceiver", showMsg.toString());
    }
}
