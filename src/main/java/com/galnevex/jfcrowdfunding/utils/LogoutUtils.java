package com.galnevex.jfcrowdfunding.utils;

import android.content.Context;

import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.receiver.TagAliasOperatorHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.vondear.rxtool.RxSPTool;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销：清除登录时保存的用户信息，删除推送别名，并通知各页面（MainActivity.LOGOUT）。
 * Used by Settings (log out), account cancellation, and the main and splash screens when the login
 * is no longer valid. It does not navigate: the caller decides where to go next.
 */
public class LogoutUtils {

    /**
     * The RxSPTool keys the login screens write (token, refreshToken, userId, isAuth, canLoan,
     * account, password, the nickname and avatar, and the push alias).
     */
    private static final String[] USER_KEYS = {"token", "refreshToken", "userId", "isAuth", "canLoan",
            "account", "password", "userNickName", "userHeadImg", "JPushAlias"};

    private static LogoutUtils instance;

    private LogoutUtils() {
    }

    public static synchronized LogoutUtils getInstance() {
        if (instance == null) {
            instance = new LogoutUtils();
        }
        return instance;
    }

    public void doLogout(Context context) {
        //删除极光推送别名
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(context.getApplicationContext(), 1, tagAliasBean);

        //清除用户信息
        for (String key : USER_KEYS) {
            RxSPTool.remove(context, key);
        }
        HelpUtil.removeAddressId(context);
        Cons.userNickName = "";
        Cons.userHeadImg = "";
        Cons.token = "";
        Cons.userLoanIdCardName = "";
        Cons.userLoanIdCardNumber = "";
        //神策用户退出
        SensorsDataAPI.sharedInstance().logout();

        //通知页面刷新（订阅 MessageEvent 与 MessageEventObject 的页面都能收到）
        EventBus.getDefault().post(new MessageEvent(MainActivity.LOGOUT, ""));
        EventBus.getDefault().post(new MessageEventObject(MainActivity.LOGOUT, ""));
    }
}
