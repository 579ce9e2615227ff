package com.quavenia.ui.listeners;

/**
 * Implemented by the page hosting the chat fragment.
 */
public interface JXChatGeneralCallback {
    /**
     * true when the robot serves the session, false when an agent does.
     */
    void onChatSession(boolean chatSession);

    void onMessageBoxClick();

    /**
     * An item of the function panel was tapped; resId is the item's image.
     */
    void onFunctionItemClick(int position, int resId);
}
