/*
 * Holds a mutable tag plus an untyped payload. getMessage returns Object, so a cast that does not
 * match what the sender posted under that tag fails only at run time, with ClassCastException.
 */
package com.galnevex.baselibrary.base.eventbus;

/**
 * EventBus 消息：标签 + 任意对象（接收方按标签强转）。
 */
public class MessageEventObject {

    private String tag;
    private Object message;

    public MessageEventObject(String tag, Object message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
