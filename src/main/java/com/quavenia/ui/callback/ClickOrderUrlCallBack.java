/*
 * Keeps one shared OnClickOrderUrlCallback on a lazily created single instance, so a registered
 * listener receives the url passed to onOrderUrlCick from wherever the click is handled.
 */
package com.quavenia.ui.callback;

public class ClickOrderUrlCallBack {
    private static ClickOrderUrlCallBack callback;
    private OnClickOrderUrlCallback mOnClickCallback;

    private ClickOrderUrlCallBack() {

    }

    public static ClickOrderUrlCallBack getIntence() {
        if (callback == null) {
            synchronized (ClickOrderUrlCallBack.class) {
                if (callback == null) {
                    callback = new ClickOrderUrlCallBack();
                }
            }

        }
        return callback;
    }

    /**
     * Overwrites any earlier listener, and passing null clears it, after which the getter returns
     * null.
     */
    public void setOnClickCallback(OnClickOrderUrlCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    public OnClickOrderUrlCallback getOnClickCallback() {
        return mOnClickCallback;
    }
}
