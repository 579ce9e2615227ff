// Stand-in for RongCloud IM (io.rong.*), not served: only what this app calls.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * A user's display name and avatar, keyed by user id.
 */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }
}
