/*
 * Shares one OnClickLeaveMsgCallback across the app through a single lazily built instance, and
 * the last listener passed to setOnClickCallback replaces any earlier one.
 */
package com.quavenia.ui.callback;

/**
 * 留言点击回调
 */
public class ClickLeaveMsgCallBack {
    private static ClickLeaveMsgCallBack callback;
    private OnClickLeaveMsgCallback mOnClickCallback;

    private ClickLeaveMsgCallBack() {

    }

    public static ClickLeaveMsgCallBack getIntence() {
        if (callback == null) {
            synchronized (ClickLeaveMsgCallBack.class) {
                // The second null check under the lock keeps racing first callers from building
                // two instances.
                if (callback == null) {
                    callback = new ClickLeaveMsgCallBack();
                }
            }

        }
        return callback;
    }

    public void setOnClickCallback(OnClickLeaveMsgCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    /**
     * Null until setOnClickCallback runs, so callers check before calling clickLeaveMsg.
     */
    public OnClickLeaveMsgCallback getOnClickCallback(){
        return mOnClickCallback;
    }
}
