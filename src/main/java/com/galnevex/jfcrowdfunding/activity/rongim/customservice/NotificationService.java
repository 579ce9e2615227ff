/*
 * Turns instant-messaging events into Android status-bar notifications that open the chat screen
 * when tapped. When the service is created it registers one callback object on the
 * ClickNotificationCallBack singleton, and the messaging library calls back into it. Each of the
 * three handlers builds an Intent for JXChatUIActivity with extras the chat screen reads. It wraps
 * that Intent in a PendingIntent with request code 0, picks a title and body text, and passes
 * everything to JXNotificationUtils.showNotification. The service has no binding and holds no
 * state of its own; it works only while it is running.
 */
package com.galnevex.jfcrowdfunding.activity.rongim.customservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.rongim.JXChatUIActivity;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.JXMessageAttribute;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.im.util.log.JXLog;
import com.quavenia.ui.callback.ClickNotificationCallBack;
import com.quavenia.ui.callback.OnClickNotificationCallback;
import com.quavenia.ui.utils.JXCommonUtils;
import com.quavenia.ui.utils.JXNotificationUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 消息通知服务
 */
public class NotificationService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here ties the callback to the service's life: notifications are handled only
        // after the service has been created.
        monitorNotification();
    }

    private void monitorNotification() {
        // Each registration replaces the callback held by the singleton, so restarting the service
        // installs a new anonymous instance in place of the old one.
        ClickNotificationCallBack.getIntence().setOnClickCallback(
                new OnClickNotificationCallback() {
                    @Override
                    public void notifyRecallIncoming(Context context,String chatKey, NotificationManager notificationManager) {
                        // Handles a recalled incoming message: the tap target carries the chat key
                        // and intentType false, and the body is always the fixed recall tip.
                        Intent notificationIntent = new Intent(context, JXChatUIActivity.class);
                        notificationIntent.putExtra("intentType", false);
                        notificationIntent.putExtra("EXTRA_CHAT_KEY", chatKey);
                        // Each PendingIntent creation is bracketed by two analytics hook calls
                        // that take the same context, request code, Intent and flag, so any change
                        // to one of these must be made in all three calls.
                        PushAutoTrackHelper.hookIntentGetActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        // With request code 0 and FLAG_CANCEL_CURRENT, each new notification
                        // cancels the PendingIntent of the one before it. Only the most recent
                        // notification's extras reach the chat screen, and tapping an older one
                        // does nothing.
                        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        PushAutoTrackHelper.hookPendingIntentGetActivity(intent, context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        String contentString = context.getString(R.string.jx_recall_tips);
                        String ticker = context.getString(R.string.jx_imcoming_message_ticker_text, contentString);
                        // The last argument reuses the ticker string resource id, which the same
                        // call in the other handlers also passes.
                        JXNotificationUtils.showNotification(context, context.getString(R.string.jx_callbac_tips), contentString, ticker, intent, R.string.jx_imcoming_message_ticker_text);
                    }

                    @Override
                    public void showIncomingMessageNotify(Context context, JXMessage message, NotificationManager nm) {
                        // The sender id is the default title. It is replaced by the admin label
                        // below when the message carries a type attribute.
                        String sender = message.getFrom();
                        Intent notificationIntent = new Intent(context, JXChatUIActivity.class);
                        long conversationId = message.getConversationId();
                        JXConversation conversation = JXImManager.Conversation.getInstance().getConversationById(conversationId);
                        String chatKey = null;
                        // Robot messages take the skills id from their conversation. Every other
                        // message, and a robot message whose conversation is not found, reads it
                        // from the SKILLS_ID attribute, which may be absent and leave the extra
                        // null.
                        if (message.fromRobot() && conversation != null) {
                            chatKey = conversation.getSkillsId();
                        } else {
                            chatKey = (String) message.getAttributes().get(JXMessageAttribute.SKILLS_ID.value());
                        }
                        notificationIntent.putExtra("EXTRA_CHAT_KEY", chatKey);
                        String suborgId = message.getSuborgId();
                        notificationIntent.putExtra("EXTRA_SUBORG_ID_KEY", suborgId);
                        // The TYPE attribute selects both the intentType extra and the title, and
                        // it can suppress the notification entirely.
                        String type = (String) message.getAttributes().get(JXMessageAttribute.TYPE.value());
                        JXLog.i("[JXNotificationUtils.showIncomingMessageNotify] type:" + type);
                        if (type != null) {
                            // A type value ending in "K" returns before any PendingIntent or
                            // notification is made, so these messages stay silent.
                            if (type.endsWith("K")) {
                                return;
                            }
                            notificationIntent.putExtra("intentType", true);
                            sender = context.getString(R.string.jx_admin);
                        } else if (conversation == null || conversation.getSessionStatus() != JXConversation.SessionStatus.Deactived) {
                            notificationIntent.putExtra("intentType", false);
                        } else {
                            notificationIntent.putExtra("intentType", true);
                        }

                        PushAutoTrackHelper.hookIntentGetActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        PushAutoTrackHelper.hookPendingIntentGetActivity(intent, context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                        String contentString = null;
                        JXMessage.Type messageType = message.getType();
                        // A revoked message shows the revoke notice whatever its type, so the
                        // switch below runs only for messages that were not revoked.
                        if (message.getStatus() == JXMessage.Status.REVOKE) {
                            contentString = context.getString(R.string.jx_agent_revoke_a_message);
                        } else {

                            switch (messageType) {
                                case TEXT: {
                                    // The cast relies on every TEXT-typed message being a
                                    // TextMessage. The regex then swaps every bracket pair holding
                                    // two or three characters, so "hi [ok]" becomes "hi " followed
                                    // by the expression tip text.
                                    contentString = ((TextMessage) message).getContent();
                                    // 如果是表情包，则替换成表情包名称翻译。
                                    contentString = contentString.replaceAll("\\[.{2,3}\\]",
                                            context.getString(R.string.jx_expression_tips));
                                    // If the text is detected as HTML, the whole body is replaced
                                    // by the rich-text label, which also discards any expression
                                    // substitutions just made.
                                    if (JXCommonUtils.isHtmlText(contentString)) {
                                        contentString = context.getString(R.string.jx_rich_text_message);
                                    }
                                    break;
                                }
                                case IMAGE: {
                                    contentString = context.getString(R.string.jx_image_message);
                                    break;
                                }
                                case VOICE: {
                                    contentString = context.getString(R.string.jx_voice_message);
                                    break;
                                }
                                case VIDEO: {
                                    contentString = context.getString(R.string.jx_video_message);
                                    break;
                                }
                                case RICHTEXT: {
                                    contentString = context.getString(R.string.jx_rich_message);
                                    break;
                                }
                                case LOCATION: {
                                    contentString = context.getString(R.string.jx_location_message);
                                    break;
                                }
                                case FILE: {
                                    contentString = context.getString(R.string.jx_file_message);
                                    break;
                                }
                                // Any other message type still produces a notification, but with
                                // an empty body.
                                default:
                                    contentString = "";
                                    break;
                            }
                        }
                        // The body text is formatted into the ticker resource, so the ticker
                        // always includes whatever body was chosen above.
                        String ticker = context.getString(R.string.jx_imcoming_message_ticker_text, contentString);
                        JXNotificationUtils.showNotification(context, sender, contentString, ticker, intent, R.string.jx_imcoming_message_ticker_text);
                    }

                    @Override
                    public void showMessagePushNotify(Context context, JXMessage message, NotificationManager nm) {
                        // Push notifications open the message-center view of the chat screen. They
                        // pass a chat type of 32 and a title instead of a chat key.
                        Intent notificationIntent = new Intent();
                        notificationIntent.setClass(context, JXChatUIActivity.class);
                        notificationIntent.putExtra("EXTRA_CHAT_TYPE", 32);
                        notificationIntent.putExtra("EXTRA_CHAT_TITLE_KEY",
                                context.getString(R.string.jx_message_center));
                        PushAutoTrackHelper.hookIntentGetActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                        PushAutoTrackHelper.hookPendingIntentGetActivity(intent, context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                        JXMessage.Type messageType = message.getType();
                        // Only TEXT push messages produce a notification; for any other type the
                        // PendingIntent is created but never shown.
                        if (JXMessage.Type.TEXT == messageType) {
                            String contentString = ((TextMessage) message).getContent();
                            String ticker = context.getString(R.string.jx_push_message_ticker_text, contentString);
                            JXNotificationUtils.showNotification(context,
                                    context.getString(R.string.jx_push_message_title), contentString, ticker,
                                    intent, R.string.jx_push_message_ticker_text);
                        }
                    }

                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // requests.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Both start paths report to the analytics helper before delegating, so the default start
        // behaviour is unchanged.
        PushAutoTrackHelper.onServiceStart(this, intent, startId);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
