package com.galnevex.jfcrowdfunding.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.galnevex.baselibrary.utils.normalutils.LogUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands alias requests to JPush under the caller's sequence number. The login screens set the
 * alias (action 2, the user's phone); logout deletes it (action 3).
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    /**
     * 设置别名
     */
    public static final int ACTION_SET = 2;
    /**
     * 删除别名
     */
    public static final int ACTION_DELETE = 3;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * 处理设置/删除别名的请求。Only alias requests are handled; anything else is logged and dropped.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null || !tagAliasBean.isAliasAction) {
            LogUtil.e(TAG, "not an alias request");
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                // An empty alias cannot be set.
                if (TextUtils.isEmpty(tagAliasBean.alias)) {
                    LogUtil.e(TAG, "alias is empty");
                    return;
                }
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                LogUtil.e(TAG, "unknown alias action " + tagAliasBean.action);
                break;
        }
    }

    /**
     * 别名请求
     */
    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
