// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.common.message;

/**
 * Keys of the attributes the service side puts on its messages.
 */
public enum JXMessageAttribute {
    SKILLS_ID("skillsId"),
    TYPE("type");

    private final String value;

    JXMessageAttribute(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
