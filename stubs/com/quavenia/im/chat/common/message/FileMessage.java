// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.common.message;

/**
 * An image, video or other file the visitor sends, by its local uri.
 */
public class FileMessage extends JXMessage {
    private final String localUri;

    public FileMessage(Type type, ChatType chatType, String to, String localUri) {
        super(type, chatType, to);
        this.localUri = localUri;
    }

    public String getLocalUri() {
        return localUri;
    }
}
