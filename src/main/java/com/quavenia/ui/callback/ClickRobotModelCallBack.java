/*
 * Shares one OnClickRobotModelCallback through the instance returned by getIntence, so the
 * listener set by setOnClickCallback is the one later asked for onRobotModelEnter.
 */
package com.quavenia.ui.callback;

public class ClickRobotModelCallBack {
    private static ClickRobotModelCallBack callback;
    private OnClickRobotModelCallback mOnClickCallback;

    private ClickRobotModelCallBack() {

    }

    public static ClickRobotModelCallBack getIntence() {
        if (callback == null) {
            synchronized (ClickRobotModelCallBack.class) {
                if (callback == null) {
                    // Built only when the field is still null after taking the lock, which gives a
                    // single instance.
                    callback = new ClickRobotModelCallBack();
                }
            }

        }
        return callback;
    }

    public void setOnClickCallback(OnClickRobotModelCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    /**
     * Returns null until a listener is set.
     */
    public OnClickRobotModelCallback getOnClickCallback(){
        return mOnClickCallback;
    }
}
