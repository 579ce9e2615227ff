/*
 * Listener held by ClickLeaveMsgCallBack, whose clickLeaveMsg call takes no arguments.
 */
package com.quavenia.ui.callback;

public interface OnClickLeaveMsgCallback {
    void clickLeaveMsg();
}
