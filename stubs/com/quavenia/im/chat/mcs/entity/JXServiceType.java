// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.mcs.entity;

/**
 * A kind of service a visitor can choose before being routed, shown by its description.
 */
public class JXServiceType {
    private final String desc;

    public JXServiceType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
