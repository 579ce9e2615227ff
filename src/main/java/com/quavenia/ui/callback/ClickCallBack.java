/*
 * Holds one process-wide OnClickCallback so that code registering a listener and code firing it
 * later share it through getIntence, without passing references between them.
 */
package com.quavenia.ui.callback;

/**
 * 进入初始化页面
 */
public class ClickCallBack {
    private static ClickCallBack callback;
    private OnClickCallback mOnClickCallback;

    private ClickCallBack() {

    }

    public static ClickCallBack getIntence() {
        if (callback == null) {
            synchronized (ClickCallBack.class) {
                // Checked again under the class lock so that two threads which both saw null don't
                // each create an instance.
                if (callback == null) {
                    callback = new ClickCallBack();
                }
            }

        }
        return callback;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    public OnClickCallback getOnClickCallback(){
        return mOnClickCallback;
    }
}
