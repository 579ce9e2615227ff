/*
 * Listener held by ClickRobotModelCallBack and called through onRobotModelEnter.
 */
package com.quavenia.ui.callback;

public interface OnClickRobotModelCallback {
    void onRobotModelEnter();
}
