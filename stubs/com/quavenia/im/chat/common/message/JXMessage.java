// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.common.message;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: its kind, direction, status, sender and receiver, and free attributes.
 */
public class JXMessage {

    public enum Type {
        TEXT,
        IMAGE,
        VOICE,
        LOCATION,
        FILE,
        VIDEO,
        RICHTEXT
    }

    public enum ChatType {
        CUSTOMER_SERVICE,
        MESSAGE_BOX
    }

    public enum Direction {
        SEND,
        RECEIVE
    }

    public enum Status {
        SENDING,
        SUCCESS,
        REVOKE
    }

    private final String messageId = UUID.randomUUID().toString();
    private final Map<String, Object> attributes = new HashMap<>();
    private final ChatType chatType;
    private final String to;
    private Type type;
    private Direction direct = Direction.SEND;
    private Status status = Status.SENDING;
    private long conversationId;
    private String from;
    private String suborgId;
    private boolean fromRobot;

    protected JXMessage(Type type, ChatType chatType, String to) {
        this.type = type;
        this.chatType = chatType;
        this.to = to;
    }

    public String getMessageId() {
        return messageId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Direction getDirect() {
        return direct;
    }

    public void setDirect(Direction direct) {
        this.direct = direct;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSuborgId() {
        return suborgId;
    }

    public void setSuborgId(String suborgId) {
        this.suborgId = suborgId;
    }

    public boolean fromRobot() {
        return fromRobot;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(String key, Object value) {
        attributes.put(key, value);
    }
}
