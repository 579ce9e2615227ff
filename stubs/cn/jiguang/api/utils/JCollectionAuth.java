// Stand-in for JPush's JCore (cn.jiguang.api.utils), not served: only what this app calls.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth = true;

    /**
     * Allows or forbids JPush's data collection. No push service runs here, so nothing else changes.
     */
    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
