/*
 * Inserts locally built rich-text messages into an open customer-service chat without sending
 * anything to the server, plus one pass-through for sending an order message. Each insert method
 * creates a RichTextMessage with fixed placeholder product fields and tags it with a marker
 * attribute and a content attribute. It then appends the message to the conversation and the
 * adapter, scrolls the list to the bottom, and records the message id in the shared Cons state.
 * The view and model arguments are all optional: each null one is skipped on its own, so callers
 * may update only part of the UI.
 */
package com.galnevex.jfcrowdfunding.activity.rongim.customserviceutils;

import android.content.Context;
import android.widget.ListView;

import com.galnevex.baselibrary.cons.Cons;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.JXMessageUtil;
import com.quavenia.im.chat.common.message.RichTextMessage;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.entities.YDOrderInfo;
import com.quavenia.ui.model.QuestionType;
import com.quavenia.ui.presenter.JXChatPresenter;
import com.quavenia.ui.view.adapter.JXChatAdapter;

/**
 * Holds only the context passed in, so one instance can serve several inserts into the same or
 * different chats.
 */
public class CustomizeServiceUtils {

    private final Context context;

    public CustomizeServiceUtils(Context mContext) {
        this.context = mContext;
    }

    /**
     * Builds a custom-question card with the given text. The imageUrl and messageId parameters are
     * not read in this body.
     */
    public void doInsertIncomingMessage(String text, String imageUrl, String messageId, int  questionType, ListView mList, JXChatAdapter chatAdapter, JXConversation mConversation) {

        // The product name, description and image URL are fixed placeholder strings, not real
        // product data; the card is told apart by the attributes set below.
        RichTextMessage message = JXMessageUtil.createSendRichMessage(JXMessage.ChatType.CUSTOMER_SERVICE,
                JXUiHelper.getInstance().getSuborgId(), "productName",
                "productDescription", null, "productImgUrl");

        message.setType(JXMessage.Type.RICHTEXT);
        // The customQuestion marker is what distinguishes these cards from the other local
        // messages built in this class, which use different attribute keys.
        message.setAttributes("customQuestion", "customQuestionLayout");  //自定义消息类型
        message.setAttributes("content", text);  //消息文本内容
        //会话类型
        if (questionType == QuestionType.ALLQUESTION.value()) {   //all
            // For ALLQUESTION the direction is left as createSendRichMessage set it, while the
            // other three types force RECEIVE. A questionType that matches none of the four gets
            // no QUESTION_TYPE attribute and keeps its original direction.
            message.setAttributes("QUESTION_TYPE", QuestionType.ALLQUESTION.value());
        } else if (questionType == QuestionType.LOGISTICSQUESTION.value()) { // logistics
            message.setAttributes("QUESTION_TYPE", QuestionType.LOGISTICSQUESTION.value());
            message.setDirect(JXMessage.Direction.RECEIVE);  //直接接收该条消息
        } else if (questionType == QuestionType.EXCHANGEQUESTION.value()) { //exchange
            message.setAttributes("QUESTION_TYPE", QuestionType.EXCHANGEQUESTION.value());
            message.setDirect(JXMessage.Direction.RECEIVE);  //直接接收该条消息
        } else if (questionType == QuestionType.MODIFYQUESTION.value()) { // modify
            message.setAttributes("QUESTION_TYPE", QuestionType.MODIFYQUESTION.value());
            message.setDirect(JXMessage.Direction.RECEIVE);  //直接接收该条消息
        }

        //添加到会话列表中
        if (mConversation != null)
            mConversation.addMessage(message);
        // The conversation, adapter, list and shared id list are each checked separately, so for
        // example a null adapter still lets the message join the conversation and have its id
        // recorded.
        if (chatAdapter != null)
            chatAdapter.addSendMessage(message);
        //滑动到最低部
        if (mList != null)
            mList.setSelection(mList.getCount() - 1);
        //保存此条消息ID
        if (Cons.messageIdList != null)
            Cons.messageIdList.add(message.getMessageId());

    }

    /**
     * 机器人问客户的消息（欢迎语不算）
     */
    public void doInsertLocalRobotEnterMessage(String text, String imageUrl, String messageId, int questionType, ListView mList, JXChatAdapter chatAdapter, JXConversation mConversation) {
        // Same steps as doInsertIncomingMessage, but it also accepts TEXT_LAYOUT, which gets a
        // QUESTION_TYPE attribute and RECEIVE direction. imageUrl and messageId are again not
        // read.
        RichTextMessage message = JXMessageUtil.createSendRichMessage(JXMessage.ChatType.CUSTOMER_SERVICE,
                JXUiHelper.getInstance().getSuborgId(), "productName",
                "productDescription", null, "productImgUrl");

        //消息类型
        message.setType(JXMessage.Type.RICHTEXT);  //图文
        message.setAttributes("customQuestion", "customQuestionLayout");  //自定义消息类型
        message.setAttributes("content", text);  //消息文本内容
        if (questionType == QuestionType.ALLQUESTION.value()) {
            message.setAttributes("QUESTION_TYPE", QuestionType.ALLQUESTION.value());
        } else if (questionType == QuestionType.LOGISTICSQUESTION.value()) {
            message.setAttributes("QUESTION_TYPE", QuestionType.LOGISTICSQUESTION.value());
            message.setDirect(JXMessage.Direction.RECEIVE);  //直接接收该条消息
        } else if (questionType == QuestionType.EXCHANGEQUESTION.value()) {
            message.setAttributes("QUESTION_TYPE", QuestionType.EXCHANGEQUESTION.value());
            message.setDirect(JXMessage.Direction.RECEIVE);  //直接接收该条消息
        } else if (questionType == QuestionType.MODIFYQUESTION.value()) { // modify
            message.setAttributes("QUESTION_TYPE", QuestionType.MODIFYQUESTION.value());
            message.setDirect(JXMessage.Direction.RECEIVE);  //直接接收该条消息
        } else if (questionType == QuestionType.TEXT_LAYOUT.value()) { // 纯文字
            // TEXT_LAYOUT is handled only here. Passing it to doInsertIncomingMessage leaves the
            // message without a QUESTION_TYPE attribute.
            message.setAttributes("QUESTION_TYPE", QuestionType.TEXT_LAYOUT.value());
            message.setDirect(JXMessage.Direction.RECEIVE);  //直接接收该条消息
        }

        //添加到会话列表中
        if (mConversation != null)
            mConversation.addMessage(message);
        if (chatAdapter != null)
            chatAdapter.addSendMessage(message);
        //滑动到最低部
        if (mList != null)
            mList.setSelection(mList.getCount() - 1);
        //保存此条消息ID
        if (Cons.messageIdList != null)
            Cons.messageIdList.add(message.getMessageId());

    }

    /**
     * 插入正在发送中的
     */
    public void doInsertLocalSendMessage(String sendInfo, ListView mList, JXChatAdapter chatAdapter, JXConversation mConversation) {

        // Builds a placeholder for a message the user is sending, marked with the localSendMessage
        // attribute so the adapter can tell it apart from question cards.
        RichTextMessage message = JXMessageUtil.createSendRichMessage(JXMessage.ChatType.CUSTOMER_SERVICE,
                JXUiHelper.getInstance().getSuborgId(), "productName",
                "productDescription", null, "productImgUrl");

        message.setType(JXMessage.Type.RICHTEXT);  //图文

        // Unlike the question cards, this one is always marked SEND whatever its content.
        message.setDirect(JXMessage.Direction.SEND);//发送方向
        message.setAttributes("localSendMessageAttribute", "localSendMessage");  //自定义消息类型
        message.setAttributes("content", sendInfo);  //消息文本内容


        //添加到会话列表中
        if (mConversation != null)
            mConversation.addMessage(message);
        if (chatAdapter != null)
            chatAdapter.addSendMessage(message);
        //滑动到最低部
        if (mList != null)
            mList.setSelection(mList.getCount() - 1);
        //保存此条消息ID
        Cons.MESSAGE_ID = message.getMessageId();

        // This id is both stored in Cons.MESSAGE_ID, overwriting the id of any earlier
        // placeholder, and appended to the shared list. Only the latest placeholder stays
        // reachable through the single field.
        if (Cons.messageIdList != null)
            Cons.messageIdList.add(message.getMessageId());

    }

    /**
     * 插入重连提示消息
     */
    public void doInsertLocalReconnectMessage(String sendInfo, ListView mList, JXChatAdapter chatAdapter, JXConversation mConversation) {
        // Builds a reconnect notice marked with the reconnectMessage attribute. Its direction is
        // left as created.
        RichTextMessage message = JXMessageUtil.createSendRichMessage(JXMessage.ChatType.CUSTOMER_SERVICE,
                JXUiHelper.getInstance().getSuborgId(), "productName",
                "productDescription", null, "productImgUrl");

        message.setType(JXMessage.Type.RICHTEXT);  //图文
        message.setAttributes("reconnectMessageAttribute", "reconnectMessage");  //自定义消息类型
        message.setAttributes("content", sendInfo);  //消息文本内容


        //添加到会话列表中
        if (mConversation != null)
            mConversation.addMessage(message);
        // Unlike the other inserts, this one overwrites Cons.MESSAGE_ID but never adds the id to
        // Cons.messageIdList.
        if (chatAdapter != null)
            chatAdapter.addSendMessage(message);
        //滑动到最低部
        if (mList != null)
            mList.setSelection(mList.getCount() - 1);
        //保存此条消息ID
        Cons.MESSAGE_ID = message.getMessageId();

    }

    /**
     * 客户请求服务信息
     */
    public void doSendCustomizeServiceMessageProvider(String suborg, YDOrderInfo orderInfo, JXChatPresenter mPresenter) {
        // Sends the order through the presenter; if no presenter is given, nothing is sent and no
        // error is raised.
        if (mPresenter != null)
            mPresenter.sendYundaiOrderMessage(suborg, orderInfo);
    }


}
