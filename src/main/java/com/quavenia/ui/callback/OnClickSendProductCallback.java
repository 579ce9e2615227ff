/*
 * Listener held by ClickSendProductCallBack and asked to hide the send-product layout.
 */
package com.quavenia.ui.callback;

public interface OnClickSendProductCallback {
    void onSendProductLayoutHide();
}
