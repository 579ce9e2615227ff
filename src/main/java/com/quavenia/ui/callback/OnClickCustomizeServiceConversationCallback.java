/*
 * Listener held by ClickCustomizeServiceConversationCallBack and given the id of a conversation.
 */
package com.quavenia.ui.callback;

public interface OnClickCustomizeServiceConversationCallback {
    void clickCustomizeServiceConversation(String conversationId);
}
