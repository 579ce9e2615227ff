// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.common.message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The local store of one conversation (a workgroup's, or the message box): its messages in
 * order, the unread count, and the current service session.
 */
public class JXConversation {

    public enum SessionStatus {
        /** served by an agent */
        Actived,
        /** no agent online: the robot answers */
        Robot,
        /** no session */
        Deactived
    }

    private final long id;
    private final String skillsId;
    private final JXMessage.ChatType chatType;
    private final List<JXMessage> messages = new ArrayList<>();
    private int unreadCount;
    private String sessionId;
    private SessionStatus sessionStatus = SessionStatus.Deactived;

    public JXConversation(long id, String skillsId, JXMessage.ChatType chatType) {
        this.id = id;
        this.skillsId = skillsId;
        this.chatType = chatType;
    }

    public long getId() {
        return id;
    }

    public String getSkillsId() {
        return skillsId;
    }

    public JXMessage.ChatType getChatType() {
        return chatType;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized SessionStatus getSessionStatus() {
        return sessionStatus;
    }

    /**
     * Starts a session (a new id) or, with Deactived, ends it.
     */
    public synchronized void setSession(String sessionId, SessionStatus status) {
        this.sessionId = sessionId;
        this.sessionStatus = status;
    }

    /**
     * Adds a message at the end; a received one counts as unread.
     */
    public synchronized void addMessage(JXMessage message) {
        message.setConversationId(id);
        messages.add(message);
        if (message.getDirect() == JXMessage.Direction.RECEIVE) {
            unreadCount++;
        }
    }

    public synchronized void removeMessage(String messageId) {
        Iterator<JXMessage> it = messages.iterator();
        while (it.hasNext()) {
            if (it.next().getMessageId().equals(messageId)) {
                it.remove();
            }
        }
    }

    public synchronized List<JXMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public synchronized void setAsRead() {
        unreadCount = 0;
    }
}
