/*
 * Turns each JXMessage in the shared list into one recycled row. Every row uses a single layout
 * that holds all kinds of part: a tip bar, left and right bubbles, a sent image, an order card and
 * a question list. getView hides all parts, and then bind chooses one kind by checking, in a fixed
 * order, the revoked status, the marker attributes of locally made messages, the order attributes
 * and finally the message class. Text goes through linkify, which makes links clickable and sends
 * them to onLinkClick. Taps on tips, questions, order cards and links leave through EventBus
 * events or through callbacks the app keeps in singletons.
 */
package com.quavenia.ui.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.quavenia.im.chat.common.message.FileMessage;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.RichTextMessage;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.ui.JXUiHelper;
import com.quavenia.ui.R;
import com.quavenia.ui.callback.ClickCustomizeServiceConversationCallBack;
import com.quavenia.ui.callback.ClickOrderUrlCallBack;
import com.quavenia.ui.callback.ClickReturnExchangeCallBack;
import com.quavenia.ui.callback.OnClickCustomizeServiceConversationCallback;
import com.quavenia.ui.callback.OnClickOrderUrlCallback;
import com.quavenia.ui.callback.OnClickReturnExchangeCallback;
import com.quavenia.ui.model.QuestionType;
import com.quavenia.ui.model.YDOrderAttribute;
import com.quavenia.ui.utils.JXCommonUtils;
import com.quavenia.ui.view.JXChatFragment;
import com.quavenia.ui.view.JXWebViewActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rows of a conversation: text bubbles (sent on the right, received on the left), images,
 * order cards, the locally inserted question messages and the session tips.
 */
public class JXChatAdapter extends JXBasicAdapter<JXMessage, ListView> {

    private static final Pattern URL = Pattern.compile("https?://\\S+");

    private final LayoutInflater inflater;

    public JXChatAdapter(Context context, List<JXMessage> messages) {
        super(context, messages);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Shows one more message at the end.
     */
    public void addSendMessage(JXMessage message) {
        // Adds to the list passed to the constructor itself, so the caller's list gains the
        // message too.
        list.add(message);
        notifyDataSetChanged();
    }

    /**
     * Shows these messages instead of the current ones.
     */
    public void setMessages(List<JXMessage> messages) {
        // Clears and refills the same list object, so the adapter and the caller keep sharing it;
        // if messages is that very list, clear empties it first and nothing is added back.
        list.clear();
        list.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list view has none to recycle; the ViewHolder is kept as
        // its tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jx_item_chat, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must run before bind: each bind path only makes its own parts visible, so without this a
        // recycled row would still show parts of the message it held before.
        holder.hideAll();
        bind(holder, list.get(position));
        return convertView;
    }

    private void bind(ViewHolder holder, final JXMessage message) {
        Map<String, Object> attributes = message.getAttributes();
        // Decides the side of text bubbles: SEND goes right, any other direction goes left.
        boolean send = message.getDirect() == JXMessage.Direction.SEND;
        // The branches are checked in this order and the first match wins, so a revoked message
        // shows the revoke tip whatever its attributes or class.
        if (message.getStatus() == JXMessage.Status.REVOKE) {
            showTip(holder, context.getString(R.string.jx_agent_revoke_a_message), null, null);
        } else if ("reconnectMessage".equals(attributes.get("reconnectMessageAttribute"))) {
            // the session ended: offer to ask for service again
            showTip(holder, context.getString(R.string.jx_session_end_tip), context.getString(R.string.jx_reconnect),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts CUSTOME_RECONNECT with an empty payload on the default
                            // EventBus; the reconnect itself is left to its subscribers.
                            EventBus.getDefault().post(new MessageEventObject(JXChatFragment.CUSTOME_RECONNECT, ""));
                        }
                    });
        } else if ("localSendMessage".equals(attributes.get("localSendMessageAttribute"))) {
            // Locally sent messages always go to the right, whatever their direction, and their
            // content attribute is shown without link spans.
            showText(holder, true, stringAttribute(attributes, "content"));
        } else if ("customQuestionLayout".equals(attributes.get("customQuestion"))) {
            bindQuestion(holder, message, attributes);
        } else if (attributes.containsKey(YDOrderAttribute.ORDER_TYPE.value())) {
            // Any message carrying the order-type key becomes an order card, even a TextMessage,
            // because this check comes before the class checks.
            bindOrder(holder, attributes);
        } else if (message instanceof TextMessage) {
            showText(holder, send, linkify(((TextMessage) message).getContent()));
        } else if (message instanceof RichTextMessage) {
            RichTextMessage rich = (RichTextMessage) message;
            String title = rich.getTitle() == null ? "" : rich.getTitle();
            String content = rich.getContent() == null ? "" : rich.getContent();
            // Example: title "Hi" and content "Body" show as "Hi\nBody"; empty content shows only
            // "Hi"; a null title becomes empty, so content "x" alone shows as "\nx".
            showText(holder, send, linkify(TextUtils.isEmpty(content) ? title : title + "\n" + content));
        } else if (message instanceof FileMessage && message.getType() == JXMessage.Type.IMAGE && send) {
            holder.llRight.setVisibility(View.VISIBLE);
            holder.ivRightImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(Uri.parse(((FileMessage) message).getLocalUri())).into(holder.ivRightImage);
        } else {
            // Every other message shows a label for its type instead of its content; for example,
            // a received image shows the jx_image_message string.
            showText(holder, send, context.getString(typeLabel(message.getType())));
        }
    }

    /**
     * The question list, the robot's greeting, or the answer to one question (with the link to
     * the return-exchange rules for that question).
     */
    private void bindQuestion(ViewHolder holder, JXMessage message, Map<String, Object> attributes) {
        // The attribute is cast to Integer wherever it is compared, so when present it must hold
        // an Integer; when it is null, none of the three special cases apply and the content shows
        // as a plain bubble.
        Object questionType = attributes.get("QUESTION_TYPE");
        String content = stringAttribute(attributes, "content");
        // The question list takes the whole row: each of its three entries posts its own key, and
        // no text bubble is shown.
        if (questionType != null && (Integer) questionType == QuestionType.ALLQUESTION.value()) {
            holder.llQuestions.setVisibility(View.VISIBLE);
            holder.tvQuestionLogistics.setOnClickListener(questionClick("logisticsQuestion"));
            holder.tvQuestionExchange.setOnClickListener(questionClick("exchangeQuestion"));
            holder.tvQuestionModify.setOnClickListener(questionClick("modifyQuestion"));
            return;
        }
        // A text-layout question without content falls back to the robot greeting string.
        if (questionType != null && (Integer) questionType == QuestionType.TEXT_LAYOUT.value() && TextUtils.isEmpty(content)) {
            content = context.getString(R.string.jx_robot_welcome);
        }
        // Here the side follows the message's own direction, unlike the local-send branch, which
        // always uses the right side.
        showText(holder, message.getDirect() == JXMessage.Direction.SEND, linkify(content));
        if (questionType != null && (Integer) questionType == QuestionType.EXCHANGEQUESTION.value()) {
            // Only the exchange question gets the link; hideAll hides it again for every other
            // row.
            holder.tvLeftLink.setVisibility(View.VISIBLE);
            holder.tvLeftLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is looked up when the user taps, so it reaches whichever
                    // callback is registered then; with none registered the tap does nothing.
                    OnClickReturnExchangeCallback callback = ClickReturnExchangeCallBack.getIntence().getOnClickCallback();
                    if (callback != null) {
                        callback.onReturnExchangeClick();
                    }
                }
            });
        }
    }

    private View.OnClickListener questionClick(final String question) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question key (logisticsQuestion, exchangeQuestion or modifyQuestion) is the
                // event's payload.
                EventBus.getDefault().post(new MessageEventObject(JXChatFragment.DO_CUSTOM_SERVICE_SOME_QUESTION_CLICK, question));
            }
        };
    }

    /**
     * The goods or order card the visitor sent; a tap hands its link to the app.
     */
    private void bindOrder(ViewHolder holder, Map<String, Object> attributes) {
        holder.llOrder.setVisibility(View.VISIBLE);
        holder.tvOrderName.setText(stringAttribute(attributes, YDOrderAttribute.ORDER_NAME.value()));
        // The amount is read as whole hundredths: 1999 shows as 19.99 and 5 as 0.05; a missing or
        // non-numeric value shows 0.00, and Locale.CHINA keeps the decimal separator a point.
        int money = intAttribute(attributes, YDOrderAttribute.ORDER_MONEY.value());
        holder.tvOrderMoney.setText(context.getString(R.string.jx_order_money_format,
                String.format(Locale.CHINA, "%.2f", money / 100.0)));
        String orderId = stringAttribute(attributes, YDOrderAttribute.ORDER_ID.value());
        int goodsNum = intAttribute(attributes, YDOrderAttribute.ORDER_NUM.value());
        // An order id takes precedence over the goods count; with neither, the line is cleared so
        // a recycled row does not keep the old text.
        if (!TextUtils.isEmpty(orderId)) {
            holder.tvOrderExtra.setText(context.getString(R.string.jx_order_id_format, orderId));
        } else if (goodsNum > 0) {
            holder.tvOrderExtra.setText(context.getString(R.string.jx_goods_num_format, goodsNum));
        } else {
            holder.tvOrderExtra.setText("");
        }
        Glide.with(context).load(stringAttribute(attributes, YDOrderAttribute.ORDER_MAIN_IMAGE_URL.value())).into(holder.ivOrderImage);
        // Captured when the row is bound; a missing URL reaches the callback as an empty string.
        final String url = stringAttribute(attributes, YDOrderAttribute.ORDER_URL.value());
        holder.llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickCustomizeServiceConversationCallback callback = ClickCustomizeServiceConversationCallBack.getIntence().getOnClickCallback();
                if (callback != null) {
                    callback.clickCustomizeServiceConversation(url);
                }
            }
        });
    }

    /**
     * Without an action, the action view stays hidden from hideAll, so a listener left on it from
     * an earlier row cannot be tapped.
     */
    private void showTip(ViewHolder holder, String tip, String action, View.OnClickListener listener) {
        holder.llTip.setVisibility(View.VISIBLE);
        holder.tvTip.setText(tip);
        if (action != null) {
            holder.tvTipAction.setVisibility(View.VISIBLE);
            holder.tvTipAction.setText(action);
            holder.tvTipAction.setOnClickListener(listener);
        }
    }

    /**
     * The right text view is toggled on its own because the sent-image branch shows the same right
     * container with only the image; the left text view is never hidden, so showing llLeft is
     * enough.
     */
    private void showText(ViewHolder holder, boolean send, CharSequence text) {
        if (send) {
            holder.llRight.setVisibility(View.VISIBLE);
            holder.tvRightContent.setVisibility(View.VISIBLE);
            holder.tvRightContent.setText(text);
        } else {
            holder.llLeft.setVisibility(View.VISIBLE);
            holder.tvLeftContent.setText(text);
        }
    }

    /**
     * HTML text keeps its links; in plain text every http(s) address becomes one. A tapped link
     * goes to onLinkClick.
     */
    private CharSequence linkify(String text) {
        // A null text shows as empty instead of failing.
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder;
        // HTML is parsed so that its anchors become URLSpans; bare addresses inside HTML text are
        // not matched by URL.
        if (JXCommonUtils.isHtmlText(text)) {
            builder = new SpannableStringBuilder(Html.fromHtml(text));
        } else {
            builder = new SpannableStringBuilder(text);
            Matcher matcher = URL.matcher(text);
            while (matcher.find()) {
                // Each match gets a URLSpan first, so both branches leave the same kind of span
                // for the loop below.
                builder.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Each URLSpan is swapped for a ClickableSpan over the same range, so a tap runs
        // onLinkClick instead of URLSpan's default of opening the address in an outside app;
        // getSpans returns an array, so removing spans while looping over it is fine.
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onLinkClick(span.getURL());
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Order and real-name links go to the app's order-url callback; other links open in the
     * chat's web page. Every link listener hears of it.
     */
    private void onLinkClick(String url) {
        // Link listeners are told first, whichever branch then handles the URL.
        JXUiHelper.getInstance().notifyLinkClick(url);
        if (url.contains("http://orderId.") || url.contains("http://changeRealName.")) {
            OnClickOrderUrlCallback callback = ClickOrderUrlCallBack.getIntence().getOnClickCallback();
            if (callback != null) {
                callback.onOrderUrlCick(url);
            }
        } else {
            // Every other address opens in JXWebViewActivity, which loads the EXTRA_WEBVIEW_URL
            // extra.
            context.startActivity(new Intent(context, JXWebViewActivity.class).putExtra("EXTRA_WEBVIEW_URL", url));
        }
    }

    /**
     * Any type not listed gets the file label.
     */
    private static int typeLabel(JXMessage.Type type) {
        switch (type) {
            case IMAGE:
                return R.string.jx_image_message;
            case VOICE:
                return R.string.jx_voice_message;
            case LOCATION:
                return R.string.jx_location_message;
            case VIDEO:
                return R.string.jx_video_message;
            case RICHTEXT:
                return R.string.jx_rich_message;
            default:
                return R.string.jx_file_message;
        }
    }

    /**
     * Never returns null: a missing or null value becomes the empty string, and anything else
     * becomes its toString.
     */
    private static String stringAttribute(Map<String, Object> attributes, String key) {
        Object value = attributes.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * Any Number is truncated to int, so 19.99 gives 19; a String such as "5", another non-number
     * or a missing key gives 0.
     */
    private static int intAttribute(Map<String, Object> attributes, String key) {
        Object value = attributes.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Holds every part of the one row layout, looked up once for each inflated row.
     */
    static class ViewHolder {
        final LinearLayout llTip;
        final TextView tvTip;
        final TextView tvTipAction;
        final LinearLayout llLeft;
        final TextView tvLeftContent;
        final TextView tvLeftLink;
        final LinearLayout llRight;
        final TextView tvRightContent;
        final ImageView ivRightImage;
        final LinearLayout llOrder;
        final ImageView ivOrderImage;
        final TextView tvOrderName;
        final TextView tvOrderMoney;
        final TextView tvOrderExtra;
        final LinearLayout llQuestions;
        final TextView tvQuestionLogistics;
        final TextView tvQuestionExchange;
        final TextView tvQuestionModify;

        ViewHolder(View view) {
            llTip = (LinearLayout) view.findViewById(R.id.jx_ll_tip);
            tvTip = (TextView) view.findViewById(R.id.jx_tv_tip);
            tvTipAction = (TextView) view.findViewById(R.id.jx_tv_tip_action);
            llLeft = (LinearLayout) view.findViewById(R.id.jx_ll_left);
            tvLeftContent = (TextView) view.findViewById(R.id.jx_tv_left_content);
            tvLeftLink = (TextView) view.findViewById(R.id.jx_tv_left_link);
            llRight = (LinearLayout) view.findViewById(R.id.jx_ll_right);
            tvRightContent = (TextView) view.findViewById(R.id.jx_tv_right_content);
            ivRightImage = (ImageView) view.findViewById(R.id.jx_iv_right_image);
            llOrder = (LinearLayout) view.findViewById(R.id.jx_ll_order);
            ivOrderImage = (ImageView) view.findViewById(R.id.jx_iv_order_image);
            tvOrderName = (TextView) view.findViewById(R.id.jx_tv_order_name);
            tvOrderMoney = (TextView) view.findViewById(R.id.jx_tv_order_money);
            tvOrderExtra = (TextView) view.findViewById(R.id.jx_tv_order_extra);
            llQuestions = (LinearLayout) view.findViewById(R.id.jx_ll_questions);
            tvQuestionLogistics = (TextView) view.findViewById(R.id.jx_tv_question_logistics);
            tvQuestionExchange = (TextView) view.findViewById(R.id.jx_tv_question_exchange);
            tvQuestionModify = (TextView) view.findViewById(R.id.jx_tv_question_modify);
            // Lets the ClickableSpans from linkify receive taps inside the bubbles.
            tvLeftContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvRightContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Rows are recycled, so every part starts hidden.
         */
        void hideAll() {
            llTip.setVisibility(View.GONE);
            // The tip action and the left link are hidden one by one, because other branches show
            // their containers without touching them.
            tvTipAction.setVisibility(View.GONE);
            llLeft.setVisibility(View.GONE);
            tvLeftLink.setVisibility(View.GONE);
            llRight.setVisibility(View.GONE);
            tvRightContent.setVisibility(View.GONE);
            ivRightImage.setVisibility(View.GONE);
            llOrder.setVisibility(View.GONE);
            llQuestions.setVisibility(View.GONE);
        }
    }
}
