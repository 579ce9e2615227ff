/*
 * Carries a mutable string tag and string text as a single EventBus payload, so one event class
 * can serve many senders that are told apart by tag.
 */
package com.galnevex.baselibrary.base.eventbus;

/**
 * EventBus 消息：标签 + 文本内容。
 */
public class MessageEvent {

    private String tag;
    private String message;

    public MessageEvent(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
