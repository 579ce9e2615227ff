// Stand-in for the customer-service IM core (com.quavenia.im), not served: only what this app calls.
package com.quavenia.im.chat.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavenia.im.callback.JXEventListner;
import com.quavenia.im.chat.common.entity.JXCommonQuestion;
import com.quavenia.im.chat.common.entity.JXCustomerConfig;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.mcs.entity.JXCustomerServiceEntity;
import com.quavenia.im.chat.mcs.entity.JXServiceType;
import com.quavenia.im.chat.mcs.entity.JXWorkgroup;
import com.quavenia.im.util.log.JXLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM core without its server: it logs the visitor in, keeps every conversation and the
 * messages the app sends in memory, and tells the registered listeners. No agent is on the other
 * side, so a request for customer service is answered by the robot and nothing arrives from the
 * service side.
 */
public class JXImManager {
    private static JXImManager instance;

    // no server here, so no app key is configured
    private final String appKey = "";
    private String channelNumber;

    private JXImManager() {
    }

    public static synchronized JXImManager getInstance() {
        if (instance == null) {
            instance = new JXImManager();
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    /**
     * The visitor's login. The id is the app's customer id when one is configured, otherwise a
     * visitor id kept on the device.
     */
    public static class Login {
        private static Login instance;
        private String userId;

        public static synchronized Login getInstance() {
            if (instance == null) {
                instance = new Login();
            }
            return instance;
        }

        public synchronized boolean login(Context context) {
            JXCustomerConfig config = Config.getInstance().getCustomerConfig();
            if (config != null && config.getCid() != null && config.getCid().length() > 0) {
                userId = config.getCid();
            } else {
                SharedPreferences sp = context.getSharedPreferences("jx_im", Context.MODE_PRIVATE);
                userId = sp.getString("visitorId", null);
                if (userId == null) {
                    userId = "visitor_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                    sp.edit().putString("visitorId", userId).apply();
                }
            }
            JXLog.d("[Login.login] userId = " + userId);
            return true;
        }

        public synchronized boolean isLogin() {
            return userId != null;
        }

        public synchronized String getUserId() {
            return userId;
        }
    }

    /**
     * The visitor's customer-service side: workgroups, session requests and the features the
     * service offers. The service here has one workgroup, no service types, no quick or common
     * questions, no file, video or location sending, and no satisfaction survey.
     */
    public static class McsUser {
        private static McsUser instance;
        private final List<JXWorkgroup> workgroups = Collections.singletonList(new JXWorkgroup("service", "在线客服"));
        /** the workgroup each suborg is being served by */
        private final Map<String, JXWorkgroup> servingWorkgroups = new HashMap<>();
        private final Map<String, Integer> satisfactions = new HashMap<>();
        private String suborgId;
        private String locationWebUrl;

        public static synchronized McsUser getInstance() {
            if (instance == null) {
                instance = new McsUser();
            }
            return instance;
        }

        public synchronized void setSuborgId(String suborgId) {
            this.suborgId = suborgId;
        }

        public synchronized String getSuborgId() {
            return suborgId;
        }

        public JXCustomerServiceEntity getCustomerServicesWithServiceType(String suborgId) {
            return new JXCustomerServiceEntity(new ArrayList<JXServiceType>(), new ArrayList<>(workgroups));
        }

        /**
         * The workgroup whose session is still open for the suborg, or null when a new request
         * has to be made.
         */
        public synchronized JXWorkgroup isNeedRequest(String suborgId) {
            return servingWorkgroups.get(suborgId);
        }

        /**
         * Asks the workgroup for service. With no agent online the robot takes the session.
         * Returns the conversation, or null for an unknown workgroup.
         */
        public JXConversation requestCustomerService(String suborgId, String mcsId, String extendData) {
            JXWorkgroup workgroup = null;
            for (JXWorkgroup w : workgroups) {
                if (w.getMcsId().equals(mcsId)) {
                    workgroup = w;
                }
            }
            if (workgroup == null) {
                return null;
            }
            JXConversation conversation = Conversation.getInstance().getConversation(mcsId, JXMessage.ChatType.CUSTOMER_SERVICE);
            if (conversation.getSessionStatus() == JXConversation.SessionStatus.Deactived) {
                conversation.setSession(UUID.randomUUID().toString(), JXConversation.SessionStatus.Robot);
            }
            synchronized (this) {
                servingWorkgroups.put(suborgId, workgroup);
            }
            JXLog.d("[McsUser.requestCustomerService] " + mcsId + " extendData = " + extendData);
            return conversation;
        }

        /**
         * Ends the session with the workgroup and tells the listeners (SESSION_END).
         */
        public void releaseCustomerService(String suborgId, String mcsId) {
            synchronized (this) {
                servingWorkgroups.remove(suborgId);
            }
            JXConversation conversation = Conversation.getInstance().getConversation(mcsId, JXMessage.ChatType.CUSTOMER_SERVICE);
            if (conversation.getSessionStatus() != JXConversation.SessionStatus.Deactived) {
                conversation.setSession(null, JXConversation.SessionStatus.Deactived);
                Message.getInstance().notifyListeners(new JXEventNotifier(JXEventNotifier.Event.SESSION_END, conversation));
            }
        }

        public List<String> getQuickQuestions(String suborgId) {
            return new ArrayList<>();
        }

        public List<JXCommonQuestion> getCommonQuestions(String suborgId) {
            return new ArrayList<>();
        }

        public boolean canSendPic() {
            return false;
        }

        public boolean canSendVideo() {
            return false;
        }

        public synchronized boolean canSendLocation() {
            return locationWebUrl != null;
        }

        public synchronized String getLocationWebUrl() {
            return locationWebUrl;
        }

        public boolean isVisitorSatisfyOpen() {
            return false;
        }

        /**
         * Keeps the visitor's rating of a session.
         */
        public synchronized void submitSatisfaction(String sessionId, int score) {
            satisfactions.put(sessionId, score);
        }

        /**
         * The visitor's parameters for the self-service page.
         */
        public synchronized String getSelfServiceParameter() {
            return "?cid=" + Login.getInstance().getUserId() + "&suborgId=" + suborgId;
        }
    }

    public static class Config {
        private static Config instance;
        private JXCustomerConfig customerConfig;

        public static synchronized Config getInstance() {
            if (instance == null) {
                instance = new Config();
            }
            return instance;
        }

        public synchronized void setCustomerConfig(JXCustomerConfig customerConfig) {
            this.customerConfig = customerConfig;
        }

        public synchronized JXCustomerConfig getCustomerConfig() {
            return customerConfig;
        }

        /**
         * Whether the robot asks for a rating; the service here does not.
         */
        public boolean robotSatisfyEnable() {
            return false;
        }
    }

    /**
     * Sends messages and tells the listeners of every event.
     */
    public static class Message {
        private static Message instance;
        private final List<JXEventListner> listeners = new CopyOnWriteArrayList<>();

        public static synchronized Message getInstance() {
            if (instance == null) {
                instance = new Message();
            }
            return instance;
        }

        public void registerEventListener(JXEventListner listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeEventListener(JXEventListner listener) {
            listeners.remove(listener);
        }

        /**
         * Sends a message in the conversation. With no server behind, sending means storing it:
         * it is stored as SUCCESS and the listeners hear MESSAGE_SEND.
         */
        public void sendMessage(JXConversation conversation, JXMessage message) {
            message.setFrom(Login.getInstance().getUserId());
            message.setSuborgId(McsUser.getInstance().getSuborgId());
            message.setStatus(JXMessage.Status.SUCCESS);
            conversation.addMessage(message);
            notifyListeners(new JXEventNotifier(JXEventNotifier.Event.MESSAGE_SEND, message));
        }

        void notifyListeners(JXEventNotifier event) {
            for (JXEventListner listener : listeners) {
                listener.onEvent(event);
            }
        }
    }

    /**
     * The conversations, made on first use: one per workgroup key and chat type.
     */
    public static class Conversation {
        private static Conversation instance;
        private final Map<String, JXConversation> byKey = new HashMap<>();
        private final Map<Long, JXConversation> byId = new HashMap<>();

        public static synchronized Conversation getInstance() {
            if (instance == null) {
                instance = new Conversation();
            }
            return instance;
        }

        public synchronized JXConversation getConversation(String key, JXMessage.ChatType chatType) {
            JXConversation conversation = byKey.get(chatType + "/" + key);
            if (conversation == null) {
                conversation = new JXConversation(byId.size() + 1, key, chatType);
                byKey.put(chatType + "/" + key, conversation);
                byId.put(conversation.getId(), conversation);
            }
            return conversation;
        }

        public synchronized JXConversation getConversationById(long id) {
            return byId.get(id);
        }

        public synchronized JXConversation getConversationBySessionId(String sessionId) {
            for (JXConversation conversation : byId.values()) {
                if (sessionId != null && sessionId.equals(conversation.getSessionId())) {
                    return conversation;
                }
            }
            return null;
        }

        public synchronized int getAllUnreadCount() {
            int count = 0;
            for (JXConversation conversation : byId.values()) {
                count += conversation.getUnreadCount();
            }
            return count;
        }
    }
}
