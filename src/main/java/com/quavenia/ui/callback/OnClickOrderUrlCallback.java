/*
 * Listener held by ClickOrderUrlCallBack and handed the url of a clicked order.
 */
package com.quavenia.ui.callback;

public interface OnClickOrderUrlCallback {
    void onOrderUrlCick(String url);
}
