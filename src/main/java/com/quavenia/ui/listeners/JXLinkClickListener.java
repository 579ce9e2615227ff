package com.quavenia.ui.listeners;

/**
 * Told of every link tapped in a chat message.
 */
public interface JXLinkClickListener {
    void onLinkClick(String link);
}
