/*
 * Listener held by ClickReturnExchangeCallBack, whose single method takes no arguments.
 */
package com.quavenia.ui.callback;

public interface OnClickReturnExchangeCallback {
    /**
     * 退换货点击
     */
    void onReturnExchangeClick();
}
