/*
 * Listener held by ClickReconnectCallBack and asked to send a reconnect message.
 */
package com.quavenia.ui.callback;

public interface OnClickReconnectCallback {
    void onSendReconnectMessage();
}
