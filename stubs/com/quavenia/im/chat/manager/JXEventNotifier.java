// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.manager;

/**
 * One IM event and its data: the message for the message events, the skills id for
 * RECALL_INCOMING, the conversation for SESSION_END.
 */
public class JXEventNotifier {

    public enum Event {
        /** a message from the service side arrived */
        MESSAGE_NEW,
        /** a push message arrived in the message box */
        MESSAGE_PUSH,
        /** a message the visitor sent was stored */
        MESSAGE_SEND,
        /** an agent asks the visitor to come back to a workgroup */
        RECALL_INCOMING,
        /** a session ended */
        SESSION_END
    }

    private final Event event;
    private final Object data;

    public JXEventNotifier(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
