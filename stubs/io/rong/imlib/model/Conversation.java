// Stand-in for RongCloud IM (io.rong.*), not served: only what this app calls.
package io.rong.imlib.model;

/**
 * A conversation with one target (user) id.
 */
public class Conversation {
    private final String targetId;

    public Conversation(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
