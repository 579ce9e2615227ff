// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.callback;

import com.quavenia.im.chat.manager.JXEventNotifier;

/**
 * Registered with JXImManager.Message; told of every IM event, on the thread that caused it.
 */
public interface JXEventListner {
    void onEvent(JXEventNotifier event);
}
