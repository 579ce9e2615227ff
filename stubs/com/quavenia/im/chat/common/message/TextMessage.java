// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.common.message;

public class TextMessage extends JXMessage {
    private final String content;

    public TextMessage(ChatType chatType, String to, String content) {
        super(Type.TEXT, chatType, to);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
