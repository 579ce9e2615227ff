// Stand-in for RongCloud IM (io.rong.*), not served: only what this app calls.
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the user infos the app hands over, by user id, for the conversation screens.
 */
public class RongIM {
    private static RongIM instance;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();

    private RongIM() {
    }

    public static synchronized RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * Answers the user info of a user id.
     */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
