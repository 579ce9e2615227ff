// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.mcs.entity;

/**
 * A workgroup (skill group) of agents a visitor can ask for, by its mcs id.
 */
public class JXWorkgroup {
    private final String mcsId;
    private final String displayName;

    public JXWorkgroup(String mcsId, String displayName) {
        this.mcsId = mcsId;
        this.displayName = displayName;
    }

    public String getMcsId() {
        return mcsId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
