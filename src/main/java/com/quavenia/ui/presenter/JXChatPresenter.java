/*
 * Builds and sends messages for one conversation through the IM core, and runs the page's dialogs
 * around that conversation. Each send method creates a message with JXMessageUtil from the
 * conversation's chat type and the suborg id held by JXUiHelper, then hands it to the message
 * manager together with the conversation. The quick-question and rating dialogs end in calls back
 * into the IM core. A picked quick question goes out through sendTextMessage. The activity
 * supplies system services, strings, dialogs and toasts, and the rating can finish it.
 */
package com.quavenia.ui.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.JXMessageUtil;
import com.quavenia.im.chat.common.message.RichTextMessage;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.R;
import com.quavenia.ui.callback.ClickSendProductCallBack;
import com.quavenia.ui.callback.OnClickSendProductCallback;
import com.quavenia.ui.entities.YDOrderInfo;
import com.quavenia.ui.model.YDOrderAttribute;
import com.quavenia.ui.utils.JXCommonUtils;

import java.util.List;

/**
 * The chat page's actions on its conversation: sending through the IM core, copying, quick
 * questions and the service rating.
 */
public class JXChatPresenter {
    /**
     * Source of the clipboard service, strings, toasts and dialogs; the rating dialog may also
     * finish it.
     */
    private final Activity activity;
    /**
     * Every message built here takes its chat type from this conversation and is sent into it; the
     * rating falls back to its session id.
     */
    private final JXConversation conversation;

    public JXChatPresenter(Activity activity, JXConversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
    }

    /**
     * Text is sent as given; the fragment trims it and skips blank input before calling here,
     * while quick questions arrive unchanged.
     */
    public void sendTextMessage(String text) {
        JXImManager.Message.getInstance().sendMessage(conversation,
                JXMessageUtil.createSendTextMessage(conversation.getChatType(), JXUiHelper.getInstance().getSuborgId(), text));
    }

    /**
     * Sends a goods or order card; type names the card kind ("OrderInfo"). The app's send-product
     * callback then hears that the card to send may hide.
     */
    public void sendYundaiOrderMessage(String type, YDOrderInfo orderInfo) {
        // The card's rich content is the name, order id, link and main image; the attributes below
        // carry these again, plus goods id, money, count, date and status, each under its
        // YDOrderAttribute key.
        RichTextMessage message = JXMessageUtil.createSendRichMessage(conversation.getChatType(),
                JXUiHelper.getInstance().getSuborgId(), orderInfo.getmName(), orderInfo.getOrderId(),
                orderInfo.getmUrl(), orderInfo.getmMainImageUrl());
        // The attributes are set before sendMessage, since the message is handed over in the state
        // it has at that call.
        message.setAttributes(YDOrderAttribute.ORDER_TYPE.value(), type);
        message.setAttributes(YDOrderAttribute.ORDER_ID.value(), orderInfo.getOrderId());
        message.setAttributes(YDOrderAttribute.ORDER_GOOD_ID.value(), orderInfo.getmGoodId());
        message.setAttributes(YDOrderAttribute.ORDER_NAME.value(), orderInfo.getmName());
        message.setAttributes(YDOrderAttribute.ORDER_MONEY.value(), orderInfo.getmMoney());
        message.setAttributes(YDOrderAttribute.ORDER_NUM.value(), orderInfo.getGoodsNum());
        message.setAttributes(YDOrderAttribute.ORDER_DATE.value(), orderInfo.getmDate());
        message.setAttributes(YDOrderAttribute.ORDER_GOOD_STATUS.value(), orderInfo.getmGoodsStatus());
        message.setAttributes(YDOrderAttribute.ORDER_MAIN_IMAGE_URL.value(), orderInfo.getmMainImageUrl());
        message.setAttributes(YDOrderAttribute.ORDER_URL.value(), orderInfo.getmUrl());
        JXImManager.Message.getInstance().sendMessage(conversation, message);
        // The callback is looked up after sending; when the app set none, nothing more happens.
        OnClickSendProductCallback callback = ClickSendProductCallBack.getIntence().getOnClickCallback();
        if (callback != null) {
            callback.onSendProductLayoutHide();
        }
    }

    /**
     * Sends an image or video the visitor picked or took, by its local uri.
     */
    public void sendFileMessage(JXMessage.Type type, String localUri) {
        // The local uri string is passed through unchanged; the fragment gives the returned uri
        // for picked media and a file uri for a taken photo.
        JXImManager.Message.getInstance().sendMessage(conversation,
                JXMessageUtil.createSendFileMessage(conversation.getChatType(), JXUiHelper.getInstance().getSuborgId(), type, localUri));
    }

    public void copyTextMessage(String text) {
        // The clip is labelled "text", and the toast confirms the copy.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        JXCommonUtils.showToast(activity, activity.getString(R.string.jx_copied));
    }

    /**
     * Loads the workgroup's quick questions and lets the visitor send one.
     */
    public void fetchQuickQuestion() {
        // AsyncTask runs the loading on a background thread and onPostExecute on the main thread,
        // where the dialog can be built.
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... voids) {
                return JXImManager.McsUser.getInstance().getQuickQuestions(JXUiHelper.getInstance().getSuborgId());
            }

            @Override
            protected void onPostExecute(final List<String> questions) {
                // The result can arrive after the page started closing; in that case no toast or
                // dialog is shown.
                if (activity.isFinishing()) {
                    return;
                }
                // A null list and an empty list both end in the same toast.
                if (questions == null || questions.isEmpty()) {
                    JXCommonUtils.showToast(activity, activity.getString(R.string.jx_no_quick_question));
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.jx_quick_question_title)
                        .setItems(questions.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row's index, so it picks the matching entry
                                // from the final list that was shown.
                                sendTextMessage(questions.get(which));
                            }
                        })
                        .show();
            }
        }.execute();
    }

    /**
     * Asks the visitor to rate a session (the current one when sessionId is null) and keeps the
     * rating in the IM core; with finishAfter the page closes afterwards.
     */
    public void fetchEvaluateInfo(String sessionId, final boolean finishAfter) {
        // An explicit session id wins; when both are null there is nothing to rate and the toast
        // ends the call.
        final String session = sessionId != null ? sessionId : conversation.getSessionId();
        if (session == null) {
            JXCommonUtils.showToast(activity, activity.getString(R.string.jx_evaluate_no_session));
            return;
        }
        // The score depends on the array length: with five options the first row gives 5 and the
        // fifth gives 1; with three options the first gives 3.
        final String[] options = activity.getResources().getStringArray(R.array.jx_evaluate_options);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.jx_evaluate_title)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the first option is the best: 5 points down to 1
                        JXImManager.McsUser.getInstance().submitSatisfaction(session, options.length - which);
                        // The thanks toast and the optional finish follow the submit call within
                        // the same tap.
                        JXCommonUtils.showToast(activity, activity.getString(R.string.jx_evaluate_thanks));
                        if (finishAfter) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
