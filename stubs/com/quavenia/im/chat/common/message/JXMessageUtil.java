// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.common.message;

/**
 * Makes the messages a visitor sends; each starts as SEND / SENDING.
 */
public class JXMessageUtil {

    public static TextMessage createSendTextMessage(JXMessage.ChatType chatType, String to, String content) {
        return new TextMessage(chatType, to, content);
    }

    public static RichTextMessage createSendRichMessage(JXMessage.ChatType chatType, String to, String title,
                                                       String content, String url, String imgUrl) {
        return new RichTextMessage(chatType, to, title, content, url, imgUrl);
    }

    public static FileMessage createSendFileMessage(JXMessage.ChatType chatType, String to, JXMessage.Type type, String localUri) {
        return new FileMessage(type, chatType, to, localUri);
    }
}
