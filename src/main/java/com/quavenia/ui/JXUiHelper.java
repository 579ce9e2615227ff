package com.quavenia.ui;

import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.listeners.JXLinkClickListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State shared by the chat pages: the suborg and channel being served, whether a chat page is
 * shown, the link listeners, and the switches of the chat UI.
 */
public class JXUiHelper {
    /** key of the message box conversation */
    public static final String MESSAGE_BOX_KEY = "messageBox";

    private static JXUiHelper instance;

    private final List<JXLinkClickListener> linkClickListeners = new CopyOnWriteArrayList<>();
    private String suborgId;
    private String currentChannelNo;
    private boolean chatPage;

    // switches of this chat UI: common-question list instead of quick questions, re-request after
    // a channel change, images to the robot, video call, self-service order page
    private final boolean useCommonQuestion = false;
    private final boolean reRequestAfterChangeChannel = false;
    private final boolean sendImgToRobot = false;
    private final boolean videoCall = false;
    private final String selfServiceOrderUrl = "";

    private JXUiHelper() {
    }

    public static synchronized JXUiHelper getInstance() {
        if (instance == null) {
            instance = new JXUiHelper();
        }
        return instance;
    }

    public synchronized void setSuborgId(String suborgId) {
        this.suborgId = suborgId;
    }

    public synchronized String getSuborgId() {
        return suborgId;
    }

    public synchronized void setCurrentChannelNo(String channelNo) {
        this.currentChannelNo = channelNo;
    }

    public synchronized boolean isSameChannelNo(String channelNo) {
        return channelNo != null && channelNo.equals(currentChannelNo);
    }

    public boolean reRequestAfterChangeChannelEnable() {
        return reRequestAfterChangeChannel;
    }

    public boolean isUseCommonQuestion() {
        return useCommonQuestion;
    }

    public boolean sendImgToRobotEnable() {
        return sendImgToRobot;
    }

    public boolean isVideoCallEnable() {
        return videoCall;
    }

    public String getSelfServiceOrderUrl() {
        return selfServiceOrderUrl;
    }

    /**
     * Unread messages of the message box.
     */
    public int getMessageBoxUnreadCount() {
        return JXImManager.Conversation.getInstance()
                .getConversation(MESSAGE_BOX_KEY, JXMessage.ChatType.MESSAGE_BOX).getUnreadCount();
    }

    public synchronized void setChatPage(boolean chatPage) {
        this.chatPage = chatPage;
    }

    public synchronized boolean isChatPage() {
        return chatPage;
    }

    public void addLinkClickListener(JXLinkClickListener listener) {
        linkClickListeners.add(listener);
    }

    /**
     * Tells every link listener of a tapped link.
     */
    public void notifyLinkClick(String link) {
        for (JXLinkClickListener listener : linkClickListeners) {
            listener.onLinkClick(link);
        }
    }
}
