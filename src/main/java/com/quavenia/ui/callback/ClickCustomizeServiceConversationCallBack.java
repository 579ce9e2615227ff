/*
 * Keeps one shared registry for an OnClickCustomizeServiceConversationCallback. One side registers
 * the listener with setOnClickCallback, and another reads it back through getOnClickCallback on
 * the same lazily created instance.
 */
package com.quavenia.ui.callback;

public class ClickCustomizeServiceConversationCallBack {
    private static ClickCustomizeServiceConversationCallBack callback;
    private OnClickCustomizeServiceConversationCallback mOnClickCallback;

    private ClickCustomizeServiceConversationCallBack() {

    }

    public static ClickCustomizeServiceConversationCallBack getIntence() {
        if (callback == null) {
            synchronized (ClickCustomizeServiceConversationCallBack.class) {
                // Re-checked inside the lock so that concurrent first calls end up with a single
                // instance.
                if (callback == null) {
                    callback = new ClickCustomizeServiceConversationCallBack();
                }
            }

        }
        return callback;
    }

    public void setOnClickCallback(OnClickCustomizeServiceConversationCallback onClickCallback){
        mOnClickCallback = onClickCallback;
    }

    /**
     * Returns null until a listener has been set, so callers check before invoking
     * clickCustomizeServiceConversation.
     */
    public OnClickCustomizeServiceConversationCallback getOnClickCallback(){
        return mOnClickCallback;
    }
}
