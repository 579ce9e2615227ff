// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.common.message;

/**
 * A card: title, content, a link and an image.
 */
public class RichTextMessage extends JXMessage {
    private final String title;
    private final String content;
    private final String url;
    private final String imgUrl;

    public RichTextMessage(ChatType chatType, String to, String title, String content, String url, String imgUrl) {
        super(Type.RICHTEXT, chatType, to);
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
