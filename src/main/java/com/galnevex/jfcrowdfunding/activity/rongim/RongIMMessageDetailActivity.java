/*
 * Opens one conversation from an Intent whose data URI carries targetId and title as query
 * parameters and the conversation type as its last path segment. The title goes into the toolbar,
 * then getChatMessage posts the single target id as userChatIds with the global token. Each user
 * in the reply is written into RongIM's user info cache as id, name and avatar URI. As a
 * RongIM.UserInfoProvider, getUserInfo logs the requested id and returns null.
 */
package com.galnevex.jfcrowdfunding.activity.rongim;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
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
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * RongCloud 自定义会话详情页面
 */
public class RongIMMessageDetailActivity extends BaseActivity implements RongIM.UserInfoProvider {

    Context context;
    String type;
    String title;
    String targetId;

    private String userChatIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rongim_message_detail);
        context = this;
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);

        // The query parameters and last path segment are read from the Intent's data URI in one
        // pass; the conversation type is kept in the type field.
        Intent intent = getIntent();
        if (intent != null) {
            // 聊天对象ID，例如被呼叫方ID
            targetId = intent.getData().getQueryParameter("targetId");
            // 聊天标题，被呼叫方用户名等
            title = intent.getData().getQueryParameter("title");
            // 聊天会话类型
            type = intent.getData().getLastPathSegment();

        }
        // title stays null here when there was no Intent.
        showTitleNameAndBackArrow(title, true);

        // Only one id is sent, so the request asks for the profile of this chat partner alone.
        getChatMessage(String.valueOf(targetId), Cons.token);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    @Override
    public UserInfo getUserInfo(String s) {
        LogUtil.e("infoD", "getUserInfo: " + s);
        refreshUserInfo(s);
        return null;
    }

    private void refreshUserInfo(String s) {
    }


    /**
     * 获取聊天用户信息并刷新缓存
     */
    private void getChatMessage(String userChatIds, String token) {

        // The base parameter map from LibApplication gets the single target id under the same key
        // the list screen uses.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("userChatIds", userChatIds);

        HLHttpUtils<ChatMessageResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithToken(mapList, Cons.CHAT_MESSAGE(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<ChatMessageResponse>() {
            @Override
            public void result(String result) {

            }

            @Override
            public void onSuccess(ChatMessageResponse result) {

                // Any missing data, missing list or empty list returns before the loop, leaving
                // the cache as it was.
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
                    // chatId is converted with String.valueOf to match RongIM's string user ids; a
                    // null head URL yields a null portrait Uri.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(info.getChatId()), info.getChatName(), headUrl == null ? null : Uri.parse(headUrl)));
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                // Shows the server's message as a toast on this activity.
                HelpUtil.showToast(context, msg);

            }
        });
    }

}
