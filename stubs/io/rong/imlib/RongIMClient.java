// Stand-in for RongCloud IM (io.rong.*), not served: only what this app calls.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The local IM store. No RongCloud server is reached here, so no conversation ever arrives and
 * the list stays empty.
 */
public class RongIMClient {
    private static RongIMClient instance;
    private final List<Conversation> conversations = new ArrayList<>();

    private RongIMClient() {
    }

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        callback.onSuccess(new ArrayList<>(conversations));
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
    }
}
