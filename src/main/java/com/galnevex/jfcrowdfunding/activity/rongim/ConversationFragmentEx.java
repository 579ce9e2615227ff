/*
 * Adds a goods-or-order link card, shortcut buttons, canned FAQ replies and a refund flow on top
 * of the base chat fragment. onCreateView finds the extra views and registers with EventBus;
 * onViewCreated then runs initData. initData fills the card from the fragment arguments, installs
 * handlers on the shared click-callback holders, and starts two asynchronous requests. Those
 * requests fill realNameCertificationStatus and listDataDictionaryList, which the later refund and
 * after-sale dialogs read. EventBus events, delivered until onDestroy unregisters, insert FAQ
 * answers, refresh certification, trigger reconnection or open the refund dialog.
 */
package com.galnevex.jfcrowdfunding.activity.rongim;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.rongim.customserviceutils.CustomizeServiceUtils;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.galnevex.jfcrowdfunding.bean.me.CertificationStatusResponse;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.aftersaleservice.CustomGoodsCustomerReasonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.customservicemessage.CustomServiceMessageApplyRefundDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.customservicemessage.CustomServiceMessageAuthRefundDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCustomerRefundDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureAndDeleteReasonImageDialog;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.JXMessageAttribute;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.im.util.log.JXLog;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.callback.ClickCustomizeServiceConversationCallBack;
import com.quavenia.ui.callback.ClickLeaveMsgCallBack;
import com.quavenia.ui.callback.ClickNotificationCallBack;
import com.quavenia.ui.callback.ClickOrderUrlCallBack;
import com.quavenia.ui.callback.ClickReconnectCallBack;
import com.quavenia.ui.callback.ClickReturnExchangeCallBack;
import com.quavenia.ui.callback.ClickRobotModelCallBack;
import com.quavenia.ui.callback.ClickSendProductCallBack;
import com.quavenia.ui.callback.OnClickCustomizeServiceConversationCallback;
import com.quavenia.ui.callback.OnClickLeaveMsgCallback;
import com.quavenia.ui.callback.OnClickNotificationCallback;
import com.quavenia.ui.callback.OnClickOrderUrlCallback;
import com.quavenia.ui.callback.OnClickReconnectCallback;
import com.quavenia.ui.callback.OnClickReturnExchangeCallback;
import com.quavenia.ui.callback.OnClickRobotModelCallback;
import com.quavenia.ui.callback.OnClickSendProductCallback;
import com.quavenia.ui.entities.YDOrderInfo;
import com.quavenia.ui.listeners.JXLinkClickListener;
import com.quavenia.ui.model.QuestionType;
import com.quavenia.ui.utils.JXCommonUtils;
import com.quavenia.ui.utils.JXNotificationUtils;
import com.quavenia.ui.view.JXChatFragment;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragmentEx extends JXChatFragment {
    /**
     * Read from the "status" argument. A value of 2 shows the modify button in place of the query
     * button, and the value is copied into the order info that gets sent.
     */
    private int mOrderStatus;
    private long mGoodId;
    private String mMainImageUrl;
    private String mName;
    /**
     * Raw amount from the "money" argument. It is passed through HelpUtil.changeF2Y for display
     * and sent unchanged in YDOrderInfo.
     */
    private int mMoney;
    private String mPayTime;
    /**
     * Zero selects the single-goods layout with a price. Any other value selects the totals layout
     * with a count.
     */
    private int mGoodsNum;

    /**
     * Empty or null means the card refers to a goods item; otherwise it refers to an order. This
     * choice decides both the button label and the URL that gets sent.
     */
    private String orderId = "";

    // 实名认证状态，0为未认证
    private int realNameCertificationStatus = 0;

    /**
     * Last order id taken from a tapped order link or typed into the refund dialog, or 0 when
     * parsing fails. POP_UP_ORDER_DIALOG reopens the refund dialog pre-filled with this value.
     */
    private long orderIdLong;
    private long userIdLong;
    /**
     * Selected after-sale reason. Zero means none is chosen: submit is blocked on 0, and the value
     * is reset to 0 on cancel and after a successful apply.
     */
    private long reasonId = 0;
    private String reasonContent = "";

    private String remarksContent = "";
    /**
     * Reason options filled by getDataDictionaryList. The same list instance is handed to the
     * reason dialog, so it is refilled in place rather than replaced.
     */
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList = new ArrayList<>();

    private OrderDetailResponse.DataBean orderDetailDataBean;

    /**
     * The card offering to send the goods or order link. It is hidden after sending, on cancel,
     * when the arguments carry no data, and when the send-product callback fires.
     */
    private RelativeLayout mRlSendLayout;
    private ImageView mIvMainImage;
    private TextView mTvGoodName;
    private TextView mTvGoodMoney;
    private TextView mTvOrderMoney;
    private TextView mTvGoodsNum;
    private RelativeLayout mRlNormal;
    private RelativeLayout mRlDetails;
    private TextView mTvSendButton;
    private RelativeLayout mRlCancle;

    private TextView mTvFaq;

    private TextView mTvOrderQuery;
    private TextView mTvOrderModify;
    private TextView mTvAfterSalesService;
    private TextView mTvEvaluation;

    /**
     * Kept as a field so the delayed dismiss posted from its own button can still reach it.
     */
    CustomServiceMessageAuthRefundDialog customServiceMessageAuthRefundDialog;
    private CustomizeServiceUtils customizeServiceUtils;
    /**
     * Optional host hook, called only when a CUSTOME_RECONNECT event arrives.
     */
    private OnReconnectCustomerCallback mOnReconnectCustomerCallback;

    private CustomCustomerRefundDialog customCustomerRefundDialog;
    CustomGoodsCustomerReasonDialog customGoodsCustomerReasonDialog;

    CustomServiceMessageApplyRefundDialog customServiceMessageApplyRefundDialog;

    /**
     * EventBus tag that makes Event open the refund dialog for orderIdLong.
     */
    public static String POP_UP_ORDER_DIALOG = "pop_up_order_dialog";// 需要弹出我要退款弹窗

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call must run first, because it inflates the view that holds every id looked up
        // below.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Pairs with the unregister in onDestroy. Because Event is a sticky subscriber, a sticky
        // MessageEventObject posted earlier is delivered as soon as this registration happens.
        EventBus.getDefault().register(this);

        mIvMainImage = v.findViewById(R.id.iv_main_image);
        mTvGoodName = v.findViewById(R.id.tv_goods_name);
        mTvGoodMoney = v.findViewById(R.id.tv_goods_money);
        mTvOrderMoney = v.findViewById(R.id.tv_order_money);
        mTvGoodsNum = v.findViewById(R.id.tv_goods_num);
        mRlNormal = v.findViewById(R.id.rl_normal);
        mRlDetails = v.findViewById(R.id.rl_details);
        mTvSendButton = v.findViewById(R.id.tv_send_button);

        mTvFaq = v.findViewById(R.id.tv_faq);

        mTvOrderQuery = v.findViewById(R.id.tv_order_query);
        mTvOrderModify = v.findViewById(R.id.tv_order_modify);
        mTvAfterSalesService = v.findViewById(R.id.tv_after_sales_service);
        mTvEvaluation = v.findViewById(R.id.tv_evaluation);

        // The card root, rc_send_layout_link. Tapping it opens goods details for mGoodId.
        mRlSendLayout = v.findViewById(R.id.rc_send_layout_link);
        mRlCancle = v.findViewById(R.id.rl_cancel);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData needs the views found in onCreateView, so it must run after them. It also uses
        // the base fragment's conversation and list fields.
        initData();

        JXUiHelper.getInstance().addLinkClickListener(new JXLinkClickListener() {
            @Override
            public void onLinkClick(String link) {

            }
        });

        // All eight views share one listener, which branches on the view id.
        mTvFaq.setOnClickListener(mOnClickListener);
        mTvOrderQuery.setOnClickListener(mOnClickListener);
        mTvOrderModify.setOnClickListener(mOnClickListener);
        mTvAfterSalesService.setOnClickListener(mOnClickListener);
        mTvEvaluation.setOnClickListener(mOnClickListener);
        mTvSendButton.setOnClickListener(mOnClickListener);
        mRlCancle.setOnClickListener(mOnClickListener);
        mRlSendLayout.setOnClickListener(mOnClickListener);
    }

    private void initData() {
        // Reads the fragment arguments, which are taken to be present. Absent int and long keys
        // read as 0 and absent strings as null. For example, a missing "goodsNum" gives 0 and
        // selects the single-goods layout.
        mOrderStatus = getArguments().getInt("status");
        mGoodId = getArguments().getLong("goodId");
        orderId = getArguments().getString("orderId");
        mMainImageUrl = getArguments().getString("mainImage");
        mName = getArguments().getString("name");
        mMoney = getArguments().getInt("money");
        mPayTime = getArguments().getString("payTime");
        mGoodsNum = getArguments().getInt("goodsNum");

        GlideUtil.getInstance().loadImage(getActivity(), mMainImageUrl, mIvMainImage);

        mTvGoodName.setText(mName);
        // Example: goodsNum 3 hides the normal layout and shows "合计", the rmb sign and the
        // changeF2Y form of mMoney, followed by "共3件商品".
        if (mGoodsNum == 0) {
            mRlNormal.setVisibility(View.VISIBLE);
            mRlDetails.setVisibility(View.GONE);
            // The price string goes through changeF2Y and then changeTVsize before being prefixed
            // with the currency sign.
            mTvGoodMoney.setText(getResources().getString(R.string.rmb) + " " + HelpUtil.changeTVsize(HelpUtil.changeF2Y(mMoney, false)));
        } else {
            mRlNormal.setVisibility(View.GONE);
            mRlDetails.setVisibility(View.VISIBLE);
            mTvOrderMoney.setText("合计" + getActivity().getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(mMoney, false));
            mTvGoodsNum.setText("共" + mGoodsNum + "件商品");
        }

        // Handlers are installed on singleton holders obtained through getIntence. They keep
        // references to this fragment beyond this call.
        ClickCustomizeServiceConversationCallBack.getIntence().setOnClickCallback(new OnClickCustomizeServiceConversationCallback() {
            @Override
            public void clickCustomizeServiceConversation(String message) {
                // Only messages containing the H5 base URL are handled, and goodsId is checked
                // before orderId. A link built in onClick such as ".../productDetail?goodsId=42"
                // yields 42. A link like ".../customerRefund?userId=7&orderId=99" has no
                // "?goodsId=", so the split on "&orderId=" yields 99.
                if (message.contains(Cons.BASE_URL_H5)) {
                    if (message.contains("?goodsId=")) {
                        IntentUtils.gotoGoodsDetailsActivity(Long.parseLong(message.split("\\?goodsId=")[1]));
                    } else if (message.contains("&orderId=")) {
                        IntentUtils.gotoOrderDetailActivity(Long.parseLong(message.split("&orderId=")[1]));
                    }
                }
            }
        });

        ClickOrderUrlCallBack.getIntence().setOnClickCallback(new OnClickOrderUrlCallback() {
            @Override
            public void onOrderUrlCick(String orderUrl) {
                // Rapid repeat taps are ignored so one link does not start two requests or
                // dialogs.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                if (orderUrl.contains("http://orderId.")) {
                    try {
                        orderIdLong = Long.parseLong(orderUrl.split("http://orderId.")[1].trim());
                    } catch (NumberFormatException e) {
                        orderIdLong = 0;
                    }

                    // realNameCertificationStatus stays 0 until getCertificationStatus succeeds.
                    // Until then every order link shows the certification dialog instead of
                    // running the refund pre-check.
                    if (realNameCertificationStatus == 0) {
                        showRealNameCertificationDialog(String.valueOf(orderIdLong));
                    } else {
                        beforeSettleRefundCheck(HelpUtil.getUserToken(), orderIdLong);
                    }

                } else if (orderUrl.contains("http://changeRealName.")) {
                    try {
                        userIdLong = Long.parseLong(orderUrl.split("http://changeRealName.")[1].trim());
                        if (HelpUtil.getUserId() != userIdLong) {
                            HelpUtil.showToast(getContext(), "当前链接身份信息与您身份信息不符");
                            return;
                        }
                        // 跳转实名认证
                        IntentUtils.gotoUpdateAuthActivity(getActivity(), false);
                    } catch (NumberFormatException e) {
                        HelpUtil.showToast(getContext(), "用户id不存在");
                        e.printStackTrace();
                    }
                }
            }
        });

        ClickReconnectCallBack.getIntence().setOnClickCallback(new OnClickReconnectCallback() {
            @Override
            public void onSendReconnectMessage() {

                // Created lazily and shared with robotSendLocalMessage, so whichever path runs
                // first builds it.
                if (customizeServiceUtils == null) {
                    customizeServiceUtils = new CustomizeServiceUtils(getActivity());
                }

                // 创建并发送消息
                customizeServiceUtils.doInsertLocalReconnectMessage("", chatListView, chatAdapter, conversation);
            }
        });

        ClickSendProductCallBack.getIntence().setOnClickCallback(new OnClickSendProductCallback() {
            @Override
            public void onSendProductLayoutHide() {
                // 延迟隐藏
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mRlSendLayout.setVisibility(View.GONE);
                    }
                }, 500);
            }
        });

        // Removes from this conversation every message whose id is listed in Cons.messageIdList.
        // It is skipped when either the list or the conversation is null.
        if (Cons.messageIdList != null && conversation != null) {
            for (String messageId : Cons.messageIdList) {
                conversation.removeMessage(messageId);
            }
        }

        ClickRobotModelCallBack.getIntence().setOnClickCallback(new OnClickRobotModelCallback() {
            @Override
            public void onRobotModelEnter() {
                robotSendLocalMessage();
            }
        });

        ClickLeaveMsgCallBack.getIntence().setOnClickCallback(new OnClickLeaveMsgCallback() {
            @Override
            public void clickLeaveMsg() {

                // 跳转留言H5页面
                IntentUtils.gotoWebViewActivity(Cons.LEAVE_MSG_H5() + "?token=" + HelpUtil.getUserToken(), "");
            }
        });

        ClickReturnExchangeCallBack.getIntence().setOnClickCallback(new OnClickReturnExchangeCallback() {
            @Override
            public void onReturnExchangeClick() {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // 跳转关于赔付退换货H5页面
                IntentUtils.gotoWebViewActivity(Cons.ABOUT_COMPENSATION_H5(), "");
            }
        });

        // Each of the three handlers builds an Intent to JXChatUIActivity and wraps it in a
        // PendingIntent with request code 0 and FLAG_CANCEL_CURRENT. The analytics hook calls
        // surround getActivity and use the same arguments.
        ClickNotificationCallBack.getIntence().setOnClickCallback(new OnClickNotificationCallback() {
            @Override
            public void notifyRecallIncoming(Context context, String chatKey, NotificationManager notificationManager) {
                // Recall notice: the ticker, title and body come from fixed string resources, and
                // intentType is false.
                Intent mIntent = new Intent(context, JXChatUIActivity.class);
                mIntent.putExtra("intentType", false);    //设置此值以控制通知的样式；
                mIntent.putExtra("EXTRA_CHAT_KEY", chatKey);

                PushAutoTrackHelper.hookIntentGetActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                // get ticker text
                String tickerText = context.getString(R.string.jx_imcoming_message_ticker_text, context.getString(R.string.jx_recall_tips));
                // get title
                String title = context.getString(R.string.jx_callbac_tips);

                JXNotificationUtils.showNotification(context, title, context.getString(R.string.jx_recall_tips), tickerText, contentIntent, R.string.jx_imcoming_message_ticker_text);
            }

            @Override
            public void showIncomingMessageNotify(Context context, JXMessage message, NotificationManager notificationManager) {
                // create the intent to jump
                Intent mIntent = new Intent(context, JXChatUIActivity.class);
                long conversationId = message.getConversationId();
                JXConversation conversation = JXImManager.Conversation.getInstance().getConversationById(conversationId);
                // Robot messages whose conversation is found use that conversation's skills id.
                // All others use the SKILLS_ID attribute of the message.
                mIntent.putExtra("EXTRA_CHAT_KEY", message.fromRobot() && conversation != null
                        ? conversation.getSkillsId()
                        : (String) message.getAttributes().get(JXMessageAttribute.SKILLS_ID.value()));
                mIntent.putExtra("EXTRA_SUBORG_ID_KEY", message.getSuborgId());

                String from = message.getFrom();
                String type = (String) message.getAttributes().get(JXMessageAttribute.TYPE.value());
                JXLog.i("[JXNotificationUtils.showIncomingMessageNotify] type:" + type);
                // When a type attribute is present, a value ending in "K" suppresses the
                // notification entirely. Any other value sets intentType to true and replaces the
                // title with the admin string.
                if (type != null) {
                    if (type.endsWith("K")) {
                        return;
                    }
                    mIntent.putExtra("intentType", true);
                    from = context.getString(R.string.jx_admin);
                } else {
                    // With no type attribute, intentType is true only for a Deactived session. A
                    // missing conversation gives a null status, which counts as not Deactived, so
                    // intentType becomes false.
                    JXConversation.SessionStatus sessionStatus = conversation != null ? conversation.getSessionStatus() : null;
                    if (sessionStatus != JXConversation.SessionStatus.Deactived) {
                        mIntent.putExtra("intentType", false);
                    } else {
                        mIntent.putExtra("intentType", true);
                    }
                }

                PushAutoTrackHelper.hookIntentGetActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                // get ticker text
                JXMessage.Type messageType = message.getType();
                String title = from;
                String tickerText = "";
                // Revoked messages get fixed text whatever their type.
                if (message.getStatus() == JXMessage.Status.REVOKE) {
                    tickerText = context.getString(R.string.jx_agent_revoke_a_message);
                } else {
                    switch (messageType) {

                        case TEXT:
                            tickerText = ((TextMessage) message).getContent();
                            // Replaces each bracketed token of 2 or 3 characters with the
                            // expression label. For example, "hi[ab]" becomes "hi" followed by
                            // that label. If the result is HTML, the rich-text label replaces it
                            // entirely.
                            String exp_regex = "\\[.{2,3}\\]";//正则表达式，表情含有[]；
                            tickerText = tickerText.replaceAll(exp_regex, context.getString(R.string.jx_expression_tips));
                            if (JXCommonUtils.isHtmlText(tickerText)) {
                                tickerText = context.getString(R.string.jx_rich_text_message);
                            }
                            break;
                        case IMAGE:
                            tickerText = context.getString(R.string.jx_image_message);
                            break;
                        case VOICE:
                            tickerText = context.getString(R.string.jx_voice_message);
                            break;
                        case LOCATION:
                            tickerText = context.getString(R.string.jx_location_message);
                            break;
                        case FILE:
                            tickerText = context.getString(R.string.jx_file_message);
                            break;
                        case VIDEO:
                            tickerText = context.getString(R.string.jx_video_message);
                            break;
                        case RICHTEXT: {
                            tickerText = context.getString(R.string.jx_rich_message);
                            break;
                        }

                        // Types not listed leave tickerText empty, but the notification is still
                        // shown.
                        default:
                            break;
                    }
                }

                // The message text is used as the body, and it is also wrapped in the incoming
                // ticker format.
                JXNotificationUtils.showNotification(context, title, tickerText, context.getString(R.string.jx_imcoming_message_ticker_text, tickerText), contentIntent, R.string.jx_imcoming_message_ticker_text);
            }

            @Override
            public void showMessagePushNotify(Context context, JXMessage message, NotificationManager notificationManager) {
                // create the intent to jump
                Intent mIntent = new Intent();
                mIntent.setClass(context, JXChatUIActivity.class);
                // Opens the chat screen with a fixed chat type and the message-center title
                // instead of a specific chat key.
                mIntent.putExtra("EXTRA_CHAT_TYPE", 32);
                mIntent.putExtra("EXTRA_CHAT_TITLE_KEY", context.getString(R.string.jx_message_center));

                PushAutoTrackHelper.hookIntentGetActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                // get ticker text
                JXMessage.Type messageType = message.getType();
                String title = context.getString(R.string.jx_push_message_title);
                // Only TEXT push messages produce a notification; other types return without
                // showing anything.
                if (JXMessage.Type.TEXT == messageType) {
                    String text = ((TextMessage) message).getContent();
                    String tickerText = context.getString(R.string.jx_push_message_ticker_text, text);
                    JXNotificationUtils.showNotification(context, title, text, tickerText, contentIntent, R.string.jx_push_message_ticker_text);
                }
            }
        });

        // Both requests are asynchronous. The fields they fill keep their defaults until a success
        // callback runs.
        getCertificationStatus(HelpUtil.getUserToken());
        // 原因类别
        getDataDictionaryList(1, 1, HelpUtil.getUserToken());

        // The label follows the same empty-orderId test that chooses the URL in onClick, so the
        // label matches what gets sent.
        if (TextUtils.isEmpty(orderId)) {
            mTvSendButton.setText(getResources().getString(R.string.rongim_send_goods_link_tip));
        } else {
            mTvSendButton.setText(getResources().getString(R.string.rongim_send_order_link_tip));
        }

        if (mOrderStatus == 2) {
            mTvOrderModify.setVisibility(View.VISIBLE);
            mTvOrderQuery.setVisibility(View.GONE);
        } else {
            mTvOrderModify.setVisibility(View.GONE);
            mTvOrderQuery.setVisibility(View.VISIBLE);
        }

        // The card is hidden only when all three of image URL, name and pay time are empty.
        if (TextUtils.isEmpty(mMainImageUrl) && TextUtils.isEmpty(mName) && TextUtils.isEmpty(mPayTime)) {
            mRlSendLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the base mContext instead of getActivity when creating the shared helper lazily. After
     * a 350 ms delay it inserts the robot-enter message and then the full question list, in that
     * order.
     */
    private void robotSendLocalMessage() {
        if (customizeServiceUtils == null) {
            customizeServiceUtils = new CustomizeServiceUtils(mContext);
        }

        // 延迟发送消息
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 插入机器人进入消息和常见问题消息
                customizeServiceUtils.doInsertLocalRobotEnterMessage("", String.valueOf(HelpUtil.getUserId()), "service", QuestionType.TEXT_LAYOUT.value(), chatListView, chatAdapter, conversation);
                customizeServiceUtils.doInsertIncomingMessage("", String.valueOf(HelpUtil.getUserId()), "service", QuestionType.ALLQUESTION.value(), chatListView, chatAdapter, conversation);
            }
        }, 350);
    }

    /**
     * Dispatches on the view id. The tracking call at the end runs for every click, including ids
     * that match no branch.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rc_send_layout_link) {
                IntentUtils.gotoGoodsDetailsActivity(mGoodId);
            } else if (v.getId() == R.id.rl_cancel) {
                mRlSendLayout.setVisibility(View.GONE);
            } else if (v.getId() == R.id.tv_send_button) {
                // Copies every argument-derived field into the order info, which the helper sends
                // as the message payload.
                YDOrderInfo orderInfo = new YDOrderInfo();
                orderInfo.setOrderId(orderId);
                orderInfo.setmGoodId(mGoodId);
                orderInfo.setmDate(mPayTime);
                orderInfo.setmGoodsStatus(mOrderStatus);
                orderInfo.setmMainImageUrl(mMainImageUrl);
                orderInfo.setmName(mName);
                orderInfo.setmMoney(mMoney);
                orderInfo.setGoodsNum(mGoodsNum);
                String orderInfoUrl = "";
                // An empty orderId gives a product link, for example
                // ".../mh/#/productDetail?goodsId=42". Otherwise it gives a refund link carrying
                // the user id and orderId. Both forms are parsed back by the conversation click
                // handler above.
                if (TextUtils.isEmpty(orderId)) {
                    orderInfoUrl = Cons.BASE_URL_H5 + "mh/#/productDetail?goodsId=" + mGoodId;
                } else if (!TextUtils.isEmpty(orderId)) {
                    orderInfoUrl = Cons.BASE_URL_H5 + "mh/#/customerRefund?userId=" + HelpUtil.getUserId() + "&orderId=" + orderId;
                }

                orderInfo.setmUrl(orderInfoUrl);

                // 创建并发送消息
                CustomizeServiceUtils customizeServiceUtils = new CustomizeServiceUtils(getActivity());
                // Sent through the base chatPresenter under the "OrderInfo" tag. After that the
                // card is hidden, so it can be sent only once per view.
                customizeServiceUtils.doSendCustomizeServiceMessageProvider("OrderInfo", orderInfo, chatPresenter);

                // 隐藏需要发送的商品或订单
                mRlSendLayout.setVisibility(View.GONE);
            } else if (v.getId() == R.id.tv_faq) {
                // Faq获取可以自助回答的问题
                // 创建并发送消息
                CustomizeServiceUtils customizeServiceUtils = new CustomizeServiceUtils(getActivity());
                // Inserts the same all-questions reply that the robot-enter path inserts.
                customizeServiceUtils.doInsertIncomingMessage("", String.valueOf(HelpUtil.getUserId()), "service", QuestionType.ALLQUESTION.value(), chatListView, chatAdapter, conversation);
            } else if (v.getId() == R.id.tv_order_query) {
                IntentUtils.gotoOrderActivity(getActivity(), 0, false);
            } else if (v.getId() == R.id.tv_order_modify) {
                // This button is visible only when mOrderStatus is 2, and it parses orderId as a
                // long.
                IntentUtils.gotoOrderDetailActivity(Long.parseLong(orderId));
            } else if (v.getId() == R.id.tv_after_sales_service) {
                // Finishes any live AfterSaleServiceActivity held in its static mInstance before
                // starting a new one.
                if (AfterSaleServiceActivity.mInstance != null && !AfterSaleServiceActivity.mInstance.isFinishing()) {
                    AfterSaleServiceActivity.mInstance.finish();
                }
                IntentUtils.gotoAfterSaleServiceActivity(getActivity(), 0, false);
            } else if (v.getId() == R.id.tv_evaluation) {
                IntentUtils.gotoOrderActivity(getActivity(), 3, false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Runs on the main thread and also receives sticky events. Each tag is compared as
     * constant.equals(tag), so a null tag matches nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEventObject messageEventObject) {

        if (DO_CUSTOM_SERVICE_SOME_QUESTION_CLICK.equals(messageEventObject.getTag())) {
            // 点击常见问题
            String result = (String) messageEventObject.getMessage();
            // Each known value first inserts the question as a local outgoing message, then
            // inserts the canned answer as an incoming message with its QuestionType. Any other
            // value does nothing.
            switch (result) {
                case "logisticsQuestion":
                    // 创建并发送本地消息
                    CustomizeServiceUtils customizeServiceUtilsLocalLogistics = new CustomizeServiceUtils(getActivity());
                    customizeServiceUtilsLocalLogistics.doInsertLocalSendMessage("物流与发货时间", chatListView, chatAdapter, conversation);
                    // 创建并发送收到的消息
                    customizeServiceUtilsLocalLogistics.doInsertIncomingMessage(getString(R.string.dialog_custom_service_message_question_logistics), String.valueOf(HelpUtil.getUserId()), "service", QuestionType.LOGISTICSQUESTION.value(), chatListView, chatAdapter, conversation);
                    break;
                case "exchangeQuestion":
                    // 创建并发送本地消息
                    CustomizeServiceUtils customizeServiceUtilsLocalExchange = new CustomizeServiceUtils(getActivity());
                    customizeServiceUtilsLocalExchange.doInsertLocalSendMessage("如何申请退换货", chatListView, chatAdapter, conversation);
                    // 创建并发送收到的消息
                    customizeServiceUtilsLocalExchange.doInsertIncomingMessage(getString(R.string.dialog_custom_service_message_question_exchange), String.valueOf(HelpUtil.getUserId()), "service", QuestionType.EXCHANGEQUESTION.value(), chatListView, chatAdapter, conversation);
                    break;
                case "modifyQuestion":
                    // 创建并发送本地消息
                    CustomizeServiceUtils customizeServiceUtilsLocalModify = new CustomizeServiceUtils(getActivity());
                    customizeServiceUtilsLocalModify.doInsertLocalSendMessage("如何修改收货地址", chatListView, chatAdapter, conversation);
                    // 创建并发送收到的消息
                    customizeServiceUtilsLocalModify.doInsertIncomingMessage(getString(R.string.dialog_custom_service_message_question_modify), String.valueOf(HelpUtil.getUserId()), "service", QuestionType.MODIFYQUESTION.value(), chatListView, chatAdapter, conversation);
                    break;

            }

        } else if (REFRESH_REAL_NAME_CERTIFICATION_STATUS.equals(messageEventObject.getTag())) {
            // 获取最新实名认证结果
            getCertificationStatus(HelpUtil.getUserToken());

        } else if (CUSTOME_RECONNECT.equals(messageEventObject.getTag())) {
            // Drops the message with id Cons.MESSAGE_ID before notifying the host. The callback is
            // skipped when none was set.
            conversation.removeMessage(Cons.MESSAGE_ID);
            if (mOnReconnectCustomerCallback != null) {
                mOnReconnectCustomerCallback.onReconnectCustomer();
            }
        } else if (POP_UP_ORDER_DIALOG.equals(messageEventObject.getTag())) {
            // 弹出我要退款弹窗
            showCustomerRefundDialog(String.valueOf(orderIdLong));
        }
    }

    public interface OnReconnectCustomerCallback {
        void onReconnectCustomer();
    }

    /**
     * The setter replaces any earlier callback; passing null turns the reconnect hook off.
     */
    public void setOnReconnectCustomerCallback(OnReconnectCustomerCallback onReconnectCustomerCallback) {
        mOnReconnectCustomerCallback = onReconnectCustomerCallback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that unregister runs only while this fragment is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 显示授权退款弹窗
     */
    private void showAuthRefundDialog(int type) {
        // Type 1 uses the authentication title, icon, text and button. Any other type uses the
        // tips set.
        String title;
        int icon;
        String content;
        String btnStr;

        if (type == 1) {
            title = getString(R.string.dialog_custom_service_message_authentication_title);
            icon = R.drawable.icon_custom_service_message_authentication;
            content = getString(R.string.dialog_custom_service_message_authentication_content);
            btnStr = getString(R.string.dialog_custom_service_message_authentication_btn);
        } else {
            title = getString(R.string.dialog_custom_service_message_tips_title);
            icon = R.drawable.icon_custom_service_message_tips;
            content = getString(R.string.dialog_custom_service_message_tips_content);
            btnStr = getString(R.string.dialog_custom_service_message_tips_btn);
        }

        customServiceMessageAuthRefundDialog = new CustomServiceMessageAuthRefundDialog(getContext());
        customServiceMessageAuthRefundDialog.setCustomServiceMessageAuthRefundDialog(title, icon, content, btnStr);
        // For type 1 the button opens the add-card page and dismisses after 1000 ms. For other
        // types it dismisses at once.
        customServiceMessageAuthRefundDialog.setOnDoYesClickListener(new CustomServiceMessageAuthRefundDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View v, boolean isOnclick) {
                if (type == 1) {
                    // 跳转添加结算卡
                    IntentUtils.gotoAddBankCardOneActivity(1);
                    //延迟隐藏
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (customServiceMessageAuthRefundDialog != null) {
                                customServiceMessageAuthRefundDialog.dismiss();
                            }
                        }
                    }, 1000);

                } else {
                    if (customServiceMessageAuthRefundDialog != null) {
                        customServiceMessageAuthRefundDialog.dismiss();
                    }
                }
            }
        });

        // Back press and outside taps are disabled, so only the button closes the dialog.
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customServiceMessageAuthRefundDialog)
                .show();
    }


    /**
     * Stores the certification status only when the response carries data; otherwise the previous
     * value stays. A failure shows the server message as a toast.
     */
    private void getCertificationStatus(String token) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<CertificationStatusResponse>().get(mapList, Cons.CERTIFICATION_STATUS(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<CertificationStatusResponse>() {
            @Override
            public void onSuccess(CertificationStatusResponse certificationStatusResponse) {
                if (certificationStatusResponse.getData() != null) {
                    realNameCertificationStatus = certificationStatusResponse.getData().getRealNameCertificationStatus();
                }
            }

            @Override
            public void result(String message) {

            }

            @Override
            public void onFailure(String error_code, String error_message) {
                HelpUtil.showToast(getContext(), error_message);
            }
        });
    }

    /**
     * Sends the id as combineOrderId. On success it opens the refund page for that id and closes
     * the refund dialog if one exists.
     */
    private void beforeSettleRefundCheck(String token, long orderIdLong) {
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("combineOrderId", String.valueOf(orderIdLong));
        new HLHttpUtils<BaseResponse>()
                .get(mapList, Cons.BEFORE_SETTLE_REFUND_CHECK(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String message) {

                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // 跳转退款页
                        IntentUtils.gotoCustomerRefundActivity(getActivity(), orderIdLong, false);
                        // 隐藏弹窗
                        if (customCustomerRefundDialog != null) {
                            customCustomerRefundDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String error_code, String error_message) {
                        // One code gets a fixed toast about the order number. Three other codes
                        // close the refund dialog and show the refusal dialog with the
                        // frequent-request tip. Anything else shows the server message.
                        if (TextUtils.equals(error_code, "400600")) {
                            HelpUtil.showToast(getContext(), "订单号不可用，请确认后重新填写");
                        } else if (TextUtils.equals(error_code, "400701") || TextUtils.equals(error_code, "400702") || TextUtils.equals(error_code, "400703")) {
                            if (customCustomerRefundDialog != null) {
                                customCustomerRefundDialog.dismiss();
                            }
                            // 弹出提示窗
                            showRefundRefuseDialog(getResources().getString(R.string.dialog_customer_refund_frequent_tips));
                        } else {
                            HelpUtil.showToast(getContext(), error_message);
                        }
                    }
                });
    }

    /**
     * 订单详情
     *
     * @param orderIdLong 订单号
     * @param token       token
     */
    private void getOrderDetail(Long orderIdLong, String token) {
        // Stores the detail and opens the apply dialog only when the result is an
        // OrderDetailResponse. Other result types are ignored.
        OrderRequsetManager.getInstance().getOrderDetail(orderIdLong, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof OrderDetailResponse) {
                    OrderDetailResponse orderDetailResponse = (OrderDetailResponse) obj;
                    orderDetailDataBean = orderDetailResponse.getData();

                    showApplyRefundDailog();
                }
            }

            @Override
            public void onResult(String str) {

            }

            @Override
            public void onError(String code, String error) {
                HelpUtil.showToast(getContext(), error);
            }
        });
    }

    /**
     * 获取申请原因列表
     *
     * @param classid    类别
     * @param reasonType 原因类型
     * @param token      token
     */
    private void getDataDictionaryList(int classid, int reasonType, String token) {
        // All values are sent as strings under the keys classisId and reasonType.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("classisId", String.valueOf(classid));
        mapList.put("reasonType", String.valueOf(reasonType));

        new HLHttpUtils<DataDictionaryListResponse>()
                .get(mapList, Cons.DATA_DICTIONARY_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<DataDictionaryListResponse>() {
                    @Override
                    public void onSuccess(DataDictionaryListResponse dataDictionaryListResponse) {
                        // Cleared and refilled in place, so the list instance shared with the
                        // reason dialog stays the same. A response without data keeps the old
                        // items.
                        if (dataDictionaryListResponse.getData() != null) {
                            listDataDictionaryList.clear();
                            listDataDictionaryList.addAll(dataDictionaryListResponse.getData().getList());
                        }
                    }

                    @Override
                    public void result(String message) {

                    }

                    @Override
                    public void onFailure(String error_code, String error_message) {
                        HelpUtil.showToast(getContext(), error_message);
                    }
                });
    }

    /**
     * 申请售后弹窗
     */
    private void showApplyRefundDailog() {
        // Pre-fills the dialog with the stored order detail and any previously chosen reason text.
        customServiceMessageApplyRefundDialog = new CustomServiceMessageApplyRefundDialog(getContext());
        customServiceMessageApplyRefundDialog.setCustomServiceMessageApplyRefundDialog(orderDetailDataBean, reasonContent);
        customServiceMessageApplyRefundDialog.setReasonContent(reasonContent);
        customServiceMessageApplyRefundDialog.setOnRefundReasonClickListener(new CustomServiceMessageApplyRefundDialog.OnRefundReasonClickListener() {
            @Override
            public void onItemClick(View v) {
                // 重置原因选择
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    listDataDictionaryList.get(i).setSelected(false);
                }

                customGoodsCustomerReasonDialog = new CustomGoodsCustomerReasonDialog(getContext());
                customGoodsCustomerReasonDialog.setCustomGoodsDetailsParamDialog("申请原因", listDataDictionaryList, reasonId);
                customGoodsCustomerReasonDialog.setOnSelectedClickListener(new CustomGoodsCustomerReasonDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View v, long reasonNewId, String reasonNewContent) {
                        // The chosen id and text are kept in fields, so they persist after the
                        // picker and apply dialogs close. The text is then shown in the apply
                        // dialog.
                        reasonId = reasonNewId;
                        reasonContent = reasonNewContent;

                        customServiceMessageApplyRefundDialog.setReasonContent(reasonContent);
                        customGoodsCustomerReasonDialog.dismiss();
                    }
                });

                new XPopup.Builder(getContext())
                        .asCustom(customGoodsCustomerReasonDialog)
                        .show();
            }
        });

        customServiceMessageApplyRefundDialog.setOnDoCancelClickListener(new CustomServiceMessageApplyRefundDialog.OnDoCancelClickListener() {
            @Override
            public void onItemClick(View v) {
                // 重置申请原因
                reasonId = 0;
                reasonContent = "";

                customServiceMessageApplyRefundDialog.dismiss();
            }
        });

        customServiceMessageApplyRefundDialog.setOnDoYesClickListener(new CustomServiceMessageApplyRefundDialog.OnDoYesClickListener() {
            @Override
            public void onItemClick(View v, String remarks) {
                // The remarks are saved before the reason check, so they are kept even when submit
                // is blocked.
                remarksContent = remarks;

                if (0 == reasonId) {
                    HelpUtil.showToast(getContext(), "请选择原因");
                    return;
                }
                // 申请售后
                doApplyAfterSale(orderIdLong, 0, 1, reasonId, remarksContent, new String[]{}, HelpUtil.getUserToken());
            }
        });

        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customServiceMessageApplyRefundDialog)
                .show();
    }

    /**
     * 申请售后
     *
     * @param orderId       订单编号
     * @param type          订单类型
     * @param afterSaleType 售后类型
     * @param reasondId     申请原因
     * @param description   备注
     * @param images        图片
     * @param token         token
     */
    private void doApplyAfterSale(
            long orderId,
            int type,
            int afterSaleType,
            long reasondId,
            String description,
            String[] images,
            String token) {

        // Every argument is converted with String.valueOf before being put in the map.
        Map<String, Object> mapList = LibApplication.getBaseMapListObject();
        mapList.put("orderId", String.valueOf(orderId));
        mapList.put("type", String.valueOf(type));
        mapList.put("afterSaleType", String.valueOf(afterSaleType));
        mapList.put("reasonId", String.valueOf(reasondId));
        mapList.put("description", description);

        new HLHttpUtils<BaseResponse>()
                .postWithToken(mapList, Cons.APPLY_AFTER_SALE(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String message) {

                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Opens the success screen with isApplyCustomer false. Then, after 1000
                        // ms, it clears the reason and closes the apply dialog.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isApplyCustomer", false);
                        ARouterUtils.navigation("/CustomerService/GoodsCustomerSuccessActivity", bundle);

                        //延迟清空申请原因并隐藏申请售后弹窗
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                reasonId = 0;
                                reasonContent = "";
                                if (customServiceMessageApplyRefundDialog != null) {
                                    customServiceMessageApplyRefundDialog.dismiss();
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(String error_code, String error_message) {
                        HelpUtil.showToast(getContext(), error_message);
                    }
                });
    }

    /**
     * 我要退款弹窗
     */
    private void showCustomerRefundDialog(String mOrderIdLong) {
        // Builds the dialog pre-filled with the given id string. Back press and outside taps
        // cannot close it.
        customCustomerRefundDialog = new CustomCustomerRefundDialog(getActivity());
        customCustomerRefundDialog.setCustomCustomerRefundDialog(mOrderIdLong);
        customCustomerRefundDialog.setOnDoClickListener(new CustomCustomerRefundDialog.OnDoClickListener() {
            @Override
            public void onIsOKClick(String orderId) {
                // The typed id replaces orderIdLong; text that is not a number becomes 0.
                try {
                    orderIdLong = Long.parseLong(orderId);
                } catch (NumberFormatException e) {
                    orderIdLong = 0;
                }

                // Uncertified users get the certification dialog, and the refund dialog is closed.
                // Certified users go to the pre-check, which closes the dialog itself on success
                // or on the frequent-request codes.
                if (realNameCertificationStatus == 0) {
                    showRealNameCertificationDialog(String.valueOf(orderIdLong));
                    if (customCustomerRefundDialog != null) {
                        customCustomerRefundDialog.dismiss();
                    }
                } else {
                    // 点击开始退款
                    beforeSettleRefundCheck(HelpUtil.getUserToken(), orderIdLong);
                }
            }
        });

        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCustomerRefundDialog)
                .show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 弹窗提醒完善认证信息
    private void showRealNameCertificationDialog(String orderId) {
        // Confirm opens the add-card page with argument 1 and then dismisses. The dialog cannot be
        // closed by back press or an outside tap.
        CustomSureAndDeleteReasonImageDialog customSureAndDeleteReasonImageDialog = new CustomSureAndDeleteReasonImageDialog(getActivity());
        customSureAndDeleteReasonImageDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_tips), R.drawable.icon_cei_circle, getResources().getString(R.string.dialog_real_name_incomplete_tips), getResources().getString(R.string.dialog_real_name_ceil_tips));
        customSureAndDeleteReasonImageDialog.setOnDoClickListener(new CustomSureAndDeleteReasonImageDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View v) {
                // 跳转添加结算卡
                IntentUtils.gotoAddBankCardOneActivity(1);
                customSureAndDeleteReasonImageDialog.dismiss();
            }
        });

        new XPopup.Builder(getActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customSureAndDeleteReasonImageDialog)
                .show();
    }

    /**
     * 退款失败提示弹窗
     *
     * @param msg 提示内容
     */
    private void showRefundRefuseDialog(String msg) {
        // Shows msg with the refusal icon and a single confirm button. The button only dismisses
        // the dialog.
        CustomSureAndDeleteReasonImageDialog customSureAndDeleteReasonImageDialog = new CustomSureAndDeleteReasonImageDialog(getActivity());
        customSureAndDeleteReasonImageDialog.setCustomCommonDialog(
                getResources().getString(R.string.dialog_tips),
                R.drawable.icon_refund_refuse,
                msg,
                getResources().getString(R.string.dialog_sure));
        customSureAndDeleteReasonImageDialog.setOnDoClickListener(new CustomSureAndDeleteReasonImageDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View v) {
                customSureAndDeleteReasonImageDialog.dismiss();
            }
        });

        new XPopup.Builder(getActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customSureAndDeleteReasonImageDialog)
                .show();
    }
}
