/*
 * Lists two fixed notification entries, order and system, that open their own screens, and
 * preloads chat user profiles when created. initData asks RongIMClient for the local conversation
 * list and joins the target ids into one comma-separated string in userChatIds. getChatMessage
 * then posts that string with the global token to the chat-message endpoint. Each returned entry
 * is written into RongIM's user info cache as id, name and avatar URI, so RongIM can show names
 * and pictures for those chats. Server failures show a toast, while RongIM errors are ignored.
 */
package com.galnevex.jfcrowdfunding.activity.rongim;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.widget.WindowSoftModeAdjustResizeExecutor;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.rongim.ChatMessageResponse;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * RongCloud 自定义会话列表页面
 */
public class NotificationRongIMMessageListActivity extends BaseActivity implements View.OnClickListener {
    Context context;

    private RelativeLayout mRlOrderInfo;
    private RelativeLayout mRlSystemInfo;

    private ImageView mIvOrder, mIvSystem;

    /**
     * Appended to on each successful conversation-list callback and never cleared in this class;
     * it starts empty so the first id has no leading comma.
     */
    private String userChatIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_rongim_message_list);
        context = this;
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        showTitleNameAndBackArrow(getString(R.string.notification_rongim_list_title), true);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mIvOrder = (ImageView) findViewById(R.id.iv_order);

        mRlOrderInfo = (RelativeLayout) findViewById(R.id.rl_order_info);
        mRlOrderInfo.setOnClickListener(this);

        mIvSystem = (ImageView) findViewById(R.id.iv_system);

        mRlSystemInfo = (RelativeLayout) findViewById(R.id.rl_system_info);
        mRlSystemInfo.setOnClickListener(this);

    }


    private void initData() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null or empty list returns here, so no chat-message request is sent at all.
                if (conversations == null)
                    return;
                if (0 == conversations.size())
                    return;

                int cconversationsSize = conversations.size();
                LogUtil.e("infoD", "cconversationsSize+++++" + cconversationsSize);
                for (int i = 0; i < cconversationsSize; i++) {

                    // A comma follows every id except the last; for ids a, b and c the string
                    // becomes "a,b,c".
                    if (i < cconversationsSize - 1) {
                        userChatIds += conversations.get(i).getTargetId() + ",";
                    } else if (i == cconversationsSize - 1) {
                        userChatIds += conversations.get(i).getTargetId();
                    }

                }
                LogUtil.e("infoD", "targetId+++++" + userChatIds);
                // Cons.token is read at callback time, so it is the token current when the
                // conversation list arrives.
                getChatMessage(userChatIds, Cons.token);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

    }


    private void getChatMessage(String userChatIds, String token) {

        // Starts from LibApplication's base parameter map and adds userChatIds as the only
        // page-specific parameter.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("userChatIds", userChatIds);

        HLHttpUtils<ChatMessageResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithToken(mapList, Cons.CHAT_MESSAGE(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<ChatMessageResponse>() {
            @Override
            public void result(String result) {

            }

            @Override
            public void onSuccess(ChatMessageResponse result) {

                // Each guard returns before the loop, so a missing data object, a missing list or
                // an empty list leaves the RongIM cache unchanged.
                if (null == result.getData())
                    return;
                if (null == result.getData().getList())
                    return;
                if (0 >= result.getData().getList().size())
                    return;

                List<ChatMessageResponse.DataBean.ListBean> list = result.getData().getList();
                for (int i = 0; i < list.size(); i++) {
                    ChatMessageResponse.DataBean.ListBean info = list.get(i);
                    String headUrl = info.getChatHeadUrl();
                    // The numeric chatId is turned into a String to serve as the RongIM user id; a
                    // null head URL gives a null portrait instead of parsing it.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(info.getChatId()), info.getChatName(), headUrl == null ? null : Uri.parse(headUrl)));
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                // Shows the server message using the context stored in onCreate.
                HelpUtil.showToast(context, msg);

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Routes by the clicked view id to an ARouter path; any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_order_info:
                // 订单通知
                ARouterUtils.navigation("/Message/MessageNoticeOrderActivity");
                break;
            case R.id.rl_system_info:
                // 系统通知
                ARouterUtils.navigation("/Message/MessageNoticeSystemActivity");
                break;

            default:
                break;
        }
    }
}
