package com.galnevex.jfcrowdfunding.activity.rongim.customservicejximutils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.activity.rongim.JXChatUIActivity;
import com.quavenia.im.chat.common.entity.JXCustomerConfig;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.callback.ClickCallBack;
import com.quavenia.ui.callback.OnClickCallback;
import com.vondear.rxtool.RxSPTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point for opening the customer-service chat with order details and the current user's
 * profile.
 */
public class CustomServiceJXImUtils {

    public static final String TAG = CustomServiceJXImUtils.class.getSimpleName();

    /**
     * volatile is needed for the double-checked locking below, so no thread sees a partly built
     * instance.
     */
    private static volatile CustomServiceJXImUtils instance;

    public static CustomServiceJXImUtils getInstance() {
        if (instance == null) {
            synchronized (CustomServiceJXImUtils.class) {
                if (instance == null) {
                    instance = new CustomServiceJXImUtils();
                }
            }
        }
        return instance;
    }
    public void doJump(int orderStatus, String productId, String orderNum, String headImage, int goodsNum, String goodsName, String shoppingTime, String imageUrl, String title, String messageId) {
        JSONObject orderInfo = new JSONObject();
        JSONObject userInfo = new JSONObject();
        try {

            orderInfo.put("status", orderStatus);
            orderInfo.put("goodId", productId);  //商品id
            orderInfo.put("orderId", orderNum);  //订单号
            orderInfo.put("mainImage", headImage);//商品主图
            orderInfo.put("money", goodsNum);  //金额
            orderInfo.put("name", goodsName);   //商品名称
            orderInfo.put("payTime", shoppingTime);  //支付时间
            userInfo.put("userRongId", HelpUtil.getUserId());   //用户id
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * orderMoney is stored as "money" and goodsNum as "goodsNum". The order of the int parameters
     * differs from doJump.
     */
    public void doJXImJump(Context mContext, int orderStatus, String productId, String orderNum, String headImage, int orderMoney, String goodsName,
                           String shoppingTime, int goodsNum, String messageId, String key, String title) {
        JSONObject orderInfo = new JSONObject();
        JSONObject userInfo = new JSONObject();
        try {
            // If any put throws, the keys after it are skipped. The partial JSON is still cached
            // and the chat still opens.
            orderInfo.put("status", orderStatus);
            orderInfo.put("goodId", productId);  //商品id
            orderInfo.put("orderId", orderNum);  //订单号
            orderInfo.put("mainImage", headImage);//商品主图
            orderInfo.put("money", orderMoney);  //金额
            orderInfo.put("name", goodsName);   //商品名称
            orderInfo.put("payTime", shoppingTime);  //支付时间
            orderInfo.put("goodsNum", goodsNum);  //商品数量
            userInfo.put("userRongId", HelpUtil.getUserId());   //用户id
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //缓存订单信息json串
        RxSPTool.putString(mContext, "CustomServiceJumpJsonInfo", orderInfo.toString());
        // The customer config is set before the chat activity starts, so the chat opens with the
        // current user's details.
        JXCustomerConfig config = getConfig();
        JXImManager.Config.getInstance().setCustomerConfig(config);

        // The flag is set before startActivity so the chat screen can read it when it starts.
        Cons.isFromActivityComeCustom = true;

        Intent intent = new Intent(mContext, JXChatUIActivity.class);
        intent.putExtra("EXTRA_CHAT_KEY", key);
        intent.putExtra("EXTRA_CHAT_TITLE_KEY", title);
        mContext.startActivity(intent);
        // Every call registers a new callback that holds this mContext. Later clicks start
        // activities from that context.
        ClickCallBack.getIntence().setOnClickCallback(new OnClickCallback() {
            @Override
            public void clickInit(int index, final String chatKey, String title, String extend) {
                // Index 24 opens a chat by key with its extend data. Index 32 opens the message
                // center. Any other index is ignored.
                if (index == 24) { //跳转到图文客服
                    Intent intent = new Intent();
                    intent.setClass(mContext, JXChatUIActivity.class);
                    intent.putExtra("EXTRA_CHAT_KEY", chatKey);
                    intent.putExtra("EXTRA_CHAT_TITLE_KEY", title);
                    intent.putExtra("EXTRA_CHAT_EXTEND_DATE", extend);
                    mContext.startActivity(intent);
                } else if (index == 32) {//跳转到消息中心
                    Intent intent = new Intent();
                    intent.setClass(mContext, JXChatUIActivity.class);
                    intent.putExtra("EXTRA_CHAT_TYPE", 32);
                    intent.putExtra("EXTRA_CHAT_TITLE_KEY", title);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * 配置客户信息
     */
    private JXCustomerConfig getConfig() {
        //获取用户昵称，为空时使用账号
        String userNickName = RxSPTool.getContent(LibApplication.context, "userNickName");
        // The nickname falls back to the account when it is null or empty.
        if (TextUtils.isEmpty(userNickName)) {
            userNickName = HelpUtil.getUserAccount();
        }

        JXCustomerConfig userConfig = new JXCustomerConfig();
        // The account value is used for cid, mobile and phone alike.
        userConfig.setCid(HelpUtil.getUserAccount());
        userConfig.setName(userNickName);
        userConfig.setMobile(HelpUtil.getUserAccount());
        userConfig.setPhone(HelpUtil.getUserAccount());
        return userConfig;
    }

    /**
     * 获取消息数量
     */
    public int getUnreadMessageNum() {
        // This counts unread messages in all conversations, not only the customer-service one.
        return JXImManager.Conversation.getInstance().getAllUnreadCount();
    }

    /**
     * 置为已读
     */
    public void doReadMessage() {
        //得到客服会话
        JXConversation conversation = JXImManager.Conversation.getInstance()
                .getConversation("service", JXMessage.ChatType.CUSTOMER_SERVICE);
        //设置为已读
        conversation.setAsRead();
    }

}
